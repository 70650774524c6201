/*
 * Shows a settings screen whose content comes from its layout; the code only sets the action bar
 * title and makes the back icon call onBackPressed. launchActivity adds FLAG_ACTIVITY_NEW_TASK, so
 * it can be started from a non-Activity context.
 */
package com.lordatia.iconvnet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.GlobalActionbarView;

public class SettingsActivity extends FullScreenActivity implements View.OnClickListener {

    private GlobalActionbarView mViewGlobalActionbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_content);

        initView();
    }


    private void initView() {
        mViewGlobalActionbar = (GlobalActionbarView) findViewById(R.id.viewGlobalActionbar);
        // The back icon is found from the activity root rather than inside the bar, so its id must
        // be unique within the layout.
        View ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        mViewGlobalActionbar.setTitle(getString(R.string.str_settings_title));
    }


    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            case R.id.ivBack:
                onBackPressed();
                break;

        }
    }

    public static void launchActivity(Context context) {
        Intent intent = new Intent();
        // The package is set to this app's own, so the intent resolves only to this activity.
        intent.setPackage(context.getPackageName());
        intent.setClass(context, SettingsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
