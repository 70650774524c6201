/*
 * Callbacks for a dialog's positive and negative buttons, each given the request code.
 */
package com.lordatia.iconvnet.update.ui;

public interface ISimpleDialogListener {

    public void onPositiveButtonClicked(int requestCode);

    public void onNegativeButtonClicked(int requestCode);
}
