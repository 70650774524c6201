/*
 * Shows the radio module's identity data as a read-only list and links to the work-record menu and
 * the MCU update screen. onCreate takes the information bean from PD01DmrManager. If there is
 * none, the activity closes at once. Otherwise initView binds the rows, registers the activity as
 * click listener and calls updateView, which fills each row's summary from the bean. Taps on back,
 * record and update go through onClick.
 */
package com.lordatia.iconvnet.pd01.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.GlobalActionbarView;
import com.lordatia.iconvnet.views.SettingsItemView;
import com.lordatia.pd01dmrlib.data.MotoInfomationBean;
import com.lordatia.pd01dmrlib.service.PD01DmrManager;

public class PD01MotoInfoActivity extends PD01BaseActivity {

    private GlobalActionbarView mGlobalActionbarView;
    private TextView mTvTitle;

    private SettingsItemView mMotoIdItemView, mMotoSerialNumItemView, mMotoFirmwareVerItemView, mMotoHarwareVerItemView,
            mMotoSoftwareVerItemView, mMotoWideBandItemView;

    private MotoInfomationBean mMotoInfomationBean;
    /**
     * Labels for the band code, picked by position: updateView uses the bean's band value directly
     * as the index, so only values 0 to 5 have a label.
     */
    private String[] mWideBandArr = {"VHF Band", "UHF Range 1 Band", "UHF Range 2 Band", "UHF Wide Band", "350MHz Band", "800 - 900MHz Band"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pd01_activity_moto_info);

        // When the bean is missing, the activity finishes before initView runs, so updateView is
        // never reached and can assume a non-null bean.
        mMotoInfomationBean = PD01DmrManager.getMotoInfomationBean();
        if (mMotoInfomationBean == null) {
            finish();
            return;
        }

        initView();
    }

    private void initView() {
        findViewById(R.id.ivBack).setOnClickListener(this);

        mGlobalActionbarView = (GlobalActionbarView) findViewById(R.id.viewGlobalActionbar);
        mGlobalActionbarView.setBackgroundColor(getResources().getColor(R.color.global_actionbar_green_color));
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText(getString(R.string.str_moto_infomation));

        mMotoIdItemView = (SettingsItemView) findViewById(R.id.viewMotoId);
        mMotoSerialNumItemView = (SettingsItemView) findViewById(R.id.viewMotoSerialNum);
        mMotoFirmwareVerItemView = (SettingsItemView) findViewById(R.id.viewMotoFirmwareVer);
        mMotoHarwareVerItemView = (SettingsItemView) findViewById(R.id.viewMotoHarwareVer);
        mMotoSoftwareVerItemView = (SettingsItemView) findViewById(R.id.viewMotoSoftwareVer);
        mMotoWideBandItemView = (SettingsItemView) findViewById(R.id.viewMotoWideBand);

        findViewById(R.id.viewMotoRecord).setOnClickListener(this);
        findViewById(R.id.viewMotoMcuUpdate).setOnClickListener(this);

        updateView();
    }

    private void updateView() {
        // Left-pad the ID with zeros to six digits
        String DMR_ID = mMotoInfomationBean.motoId + "";
        // The length is read once before the loop because the loop grows DMR_ID. For motoId 1234
        // the loop runs 6 - 4 = 2 times, giving "001234". An ID already six or more characters
        // long is left as is.
        int length = DMR_ID.length();
        for (int i = 0; i < 6 - length; i++) {
            DMR_ID = "0" + DMR_ID;
        }
        mMotoIdItemView.setSummary(DMR_ID);
        mMotoSerialNumItemView.setSummary(mMotoInfomationBean.motoSerialNumber);
        mMotoFirmwareVerItemView.setSummary(mMotoInfomationBean.motoFirmwareVer);
        mMotoHarwareVerItemView.setSummary(mMotoInfomationBean.obHardwareVer);
        mMotoSoftwareVerItemView.setSummary(mMotoInfomationBean.obSoftwareVer);
        // For example, band 3 shows "UHF Wide Band".
        mMotoWideBandItemView.setSummary(mWideBandArr[mMotoInfomationBean.band]);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.viewMotoRecord:
                PD01RecordMenuActivity.launchActivity(this);
                break;
            case R.id.viewMotoMcuUpdate:
                PD01McuUpdateActivity.launchActivity(this);
                break;
        }
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from a Context that is not an Activity.
     */
    public static void launchActivity(Context mContext) {
        Intent mIntent = new Intent(mContext, PD01MotoInfoActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(mIntent);
    }
}
