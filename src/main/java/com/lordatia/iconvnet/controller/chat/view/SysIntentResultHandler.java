package com.lordatia.iconvnet.controller.chat.view;

import android.content.Intent;

/**
 * Interface definition for Activity result handle
 * can only implement.<br/>
 * Other inter package Activity result handle can inherit {@link IntentResultHandler}
 * can only implement.
 */
public interface SysIntentResultHandler {
    /**
     * @param requestCode
     * @param resultCode
     * @param data
     * @see android.app.Activity#onActivityResult(int, int, Intent)
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data);
}
