/*
 * Settings screen for two stored values: a heartbeat interval and a sensor sensitivity, each saved
 * by its own confirm button. The interval is entered in seconds, clamped to 3–60, and stored in
 * milliseconds. The sensitivity is rejected with a toast if it is empty or below 10.
 * launchActivity opens the screen from any activity.
 */
package com.lordatia.iconvnet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.lordatia.iconvnet.views.CustomEditText;
import com.lordatia.iconvnet.views.TitleBarRelativeLayout;

public class SetHeartBeatActivity extends Activity implements View.OnClickListener{
    private static final String TAG = "SetHeartBeatActivity";
    private TextView mBtnOk;
    private TextView mBtAcOk;
    private CustomEditText mEdHeartBeat;
    private CustomEditText mSensorSensitivity;
    private TitleBarRelativeLayout rlTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_heartbeat);
        initView();
    }

    private void initView() {
        rlTitle = (TitleBarRelativeLayout) findViewById(R.id.rl_title);
        rlTitle.setTitleText(getString(R.string.str_heart_beat_time));
        mEdHeartBeat = (CustomEditText) findViewById(R.id.edHeartBeat);
        mSensorSensitivity = (CustomEditText) findViewById(R.id.edPeripheralSensitivity);
        mBtnOk = (TextView) findViewById(R.id.btn_ok);
        mBtAcOk = (TextView) findViewById(R.id.btn_sensitivity_ok);
        mBtnOk.setOnClickListener(this);
        mBtAcOk.setOnClickListener(this);
        // The stored value is in milliseconds and integer division drops the remainder, so 15500
        // is shown as "15".
        mEdHeartBeat.setText(SPSettingsUtils.loadHeartBeatInterval() / 1000 + "");
        mSensorSensitivity.setText(SPSettingsUtils.loadSensorSensitivity() + "");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // The entry is clamped to 3–60 seconds: 0, 1 or 2 become 3, and 90 becomes 60,
                // which is saved as 60000 ms.
                int time = Utils.string2Int(mEdHeartBeat.getText());
                if(time <= 2){
                    time = 3;
                }
                if(time > 60){
                    time = 60;
                }
                // The clamped value is written back so the field shows what was actually saved.
                mEdHeartBeat.setText(time + "");
                SPSettingsUtils.saveHeartBeatInterval(time * 1000);
                Toast.makeText(this, time + "s", Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_sensitivity_ok:
                String sensor = mSensorSensitivity.getText();
                if(TextUtils.isEmpty(sensor)){
                    Toast.makeText(this,"请输入数据！",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Values of 10 and above are saved as entered.
                int madix = Utils.string2Int(sensor);
                if(madix < 10){
                    Toast.makeText(this, "请输入大于10的数值", Toast.LENGTH_SHORT).show();
                    return;
                }
                SPSettingsUtils.saveSensorSensitivity(madix);
                Toast.makeText(this, "设置灵敏度：" + madix, Toast.LENGTH_SHORT).show();
                break;
            default:break;
        }
    }

    /**
     * Starts this screen from the given activity, with no extras.
     */
    public static void launchActivity(Activity activity){
        activity.startActivity(new Intent(activity,SetHeartBeatActivity.class));
    }
}
