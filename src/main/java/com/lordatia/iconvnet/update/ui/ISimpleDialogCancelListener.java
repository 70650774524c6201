/*
 * Callback that receives the integer id of a dialog when that dialog is cancelled.
 */
package com.lordatia.iconvnet.update.ui;

public interface ISimpleDialogCancelListener {

    public void onCancelled(int dialogId);
}
