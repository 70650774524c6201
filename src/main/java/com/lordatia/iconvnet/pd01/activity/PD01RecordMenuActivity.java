/*
 * Shows the work-record menu, with a switch that turns recording on or off and an entry that opens
 * the recorded-conversation history. initView sets the switch from the value saved through
 * SPSettingsUtils. Each tap on the switch row flips it and saves the new state at once, so the
 * next visit shows the same setting.
 */
package com.lordatia.iconvnet.pd01.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.lordatia.iconvnet.views.GlobalActionbarView;
import com.lordatia.iconvnet.views.SettingsItemView;

public class PD01RecordMenuActivity extends PD01BaseActivity {
    
    private GlobalActionbarView mGlobalActionbarView;
    private TextView mTvTitle;
    private SettingsItemView mViewRecordSwitch;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pd01_activity_record_menu);
        
        initView();
    }
    
    private void initView() {
        findViewById(R.id.ivBack).setOnClickListener(this);
        
        mGlobalActionbarView = (GlobalActionbarView) findViewById(R.id.viewGlobalActionbar);
        mGlobalActionbarView.setBackgroundColor(getResources().getColor(R.color.global_actionbar_green_color));
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText(getString(R.string.str_work_record));
    
    
        mViewRecordSwitch = (SettingsItemView) findViewById(R.id.viewRecordSwitch);
        mViewRecordSwitch.setOnClickListener(this);
        findViewById(R.id.viewRecordList).setOnClickListener(this);
    
        // The switch reflects the stored setting rather than a layout default.
        mViewRecordSwitch.setChecked(SPSettingsUtils.loadPD01RecordSwitch());
    }
    
    
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.viewRecordList:
                PD01RecordHistoryActivity.launchActivity(this);
                break;
    
            case R.id.viewRecordSwitch:
                // The state is flipped first and then read back for saving, so the stored value
                // always matches what the switch shows.
                mViewRecordSwitch.setChecked(!mViewRecordSwitch.isChecked());
                SPSettingsUtils.savePD01RecordSwitch(mViewRecordSwitch.isChecked());
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from a Context that is not an Activity, as
     * PD01MotoInfoActivity does with itself.
     */
    public static void launchActivity(Context mContext){
        Intent mIntent = new Intent(mContext, PD01RecordMenuActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(mIntent);
    }
}
