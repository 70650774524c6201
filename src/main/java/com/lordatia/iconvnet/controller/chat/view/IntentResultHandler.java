package com.lordatia.iconvnet.controller.chat.view;

import android.content.Intent;

/**
 * Interface definition for look package Activity result handle can implement.
 *
 * @see SysIntentResultHandler
 */
public interface IntentResultHandler {

    /**
     * Handle result.
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data);

}
