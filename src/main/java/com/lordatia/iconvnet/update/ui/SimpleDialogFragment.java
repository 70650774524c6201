/*
 * Captures its fragment arguments in onCreate for subclasses to read. By default it passes the
 * Builder through unchanged, so until build is overridden it shows only the empty dialog shell.
 */
package com.lordatia.iconvnet.update.ui;

import android.os.Bundle;

/**
 * Base of the simple message dialogs; subclasses fill the Builder and read their fragment
 * arguments from mBundleArgs.
 */
public class SimpleDialogFragment extends BaseDialogFragment {

    /**
     * The fragment arguments, null when none were set.
     */
    protected Bundle mBundleArgs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBundleArgs = getArguments();
    }

    @Override
    protected Builder build(Builder builder) {
        return builder;
    }
}
