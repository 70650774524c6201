/*
 * Builds the other-settings screen: it picks a layout by app channel, wires each settings row to
 * onClick, loads stored switch states and custom-key choices through SPSettingsUtils, and then
 * shows or hides rows by model, channel and sensor support. Switch rows flip their checked state
 * on click and write it straight back to preferences, while other rows open further screens. When
 * either custom-key spinner is moved to its second entry, it arms a capture flag, and the next key
 * press reaching onKeyDown is stored as that function's key code. The two capture flags exclude
 * each other, so only one key is captured at a time.
 */
package com.lordatia.iconvnet.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.http.HostProperties;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.lordatia.iconvnet.views.BaseGlobalActionbarView;
import com.lordatia.iconvnet.views.SettingsItemView;
import com.zenbeza.tracer.Tracer;

public class OtherSettingsActivity extends FullScreenActivity {
    private static final String TAG = "OtherSettingsActivity";

    private BaseGlobalActionbarView mViewGlobalActionbar;
    private SettingsItemView mManDownItem;
    private SettingsItemView mStaticAlarmItem;
    private SettingsItemView mOfflineMapItem;
    private SettingsItemView mRunFrontItemView;
    private SettingsItemView mWakeUpItemView;
    private SettingsItemView mDormantView;
    private SettingsItemView mAutoAnswerView;
    private SettingsItemView mDial;

    private LinearLayout mLlCustomPtt;
    private Spinner mCustomPttSpinner;
    /**
     * True from choosing the customize entry on the PTT spinner until onKeyDown stores a key;
     * while true, the SOS spinner refuses to start its own capture.
     */
    private boolean mCustomPttKeying = false;
    private LinearLayout mLlCustomSos;
    private Spinner mCustomSosSpinner;
    /**
     * Same role as mCustomPttKeying for the SOS key, and checked by the PTT spinner in the same
     * way.
     */
    private boolean mCustomSosKeying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ModelManager.isMotoAppChannel()) {
            setContentView(R.layout.moto_activity_other_settings);
        } else {
            setContentView(R.layout.activity_other_settings);
        }


        initView();

    }

    private void initView() {

        mViewGlobalActionbar = (BaseGlobalActionbarView) findViewById(R.id.viewGlobalActionbar);
        findViewById(R.id.ivBack).setOnClickListener(this);
        mViewGlobalActionbar.setTitle(getString(R.string.str_settings_other));


        // mDial is looked up only outside the Moto channel, and updateVisibility applies the same
        // test before touching it, so it is never used when left unbound.
        if (!ModelManager.isMotoAppChannel()) {
            mDial = (SettingsItemView) findViewById(R.id.viewDial);
            // This first visibility depends on whether the named app is installed;
            // updateVisibility, reached later through initData, sets it again from channel and
            // package name.
            mDial.setVisibility(Utils.existApplication(BaseApplication.getContext(), "com.gwecom.siterecorder") ? View.VISIBLE : View.GONE);
            mDial.setOnClickListener(this);
        }

        mManDownItem = (SettingsItemView) findViewById(R.id.viewManDownItem);
        mStaticAlarmItem = (SettingsItemView) findViewById(R.id.viewStaticAlarmItem);

        mOfflineMapItem = (SettingsItemView) findViewById(R.id.viewOfflineMap);
        // The offline map row appears only when maps are supported, a BaiDuMapOffline host is
        // configured and the country is CN; failing any one of these hides it.
        boolean show = !ModelManager.notSupportShowMap() &&
                !TextUtils.isEmpty(HostProperties.getHost("BaiDuMapOffline")) &&
                "CN".equals(GlobalDefine.getCountry());
        mOfflineMapItem.setVisibility(show ? View.VISIBLE :View.GONE );
        mRunFrontItemView = (SettingsItemView) findViewById(R.id.viewRunFrontItem);

        mDormantView = (SettingsItemView) findViewById(R.id.viewDormant);
        mAutoAnswerView = (SettingsItemView) findViewById(R.id.viewAutoAnswer);

        mWakeUpItemView = (SettingsItemView) findViewById(R.id.viewWakeUpItem);

        mCustomPttSpinner = findViewById(R.id.customPttSpinner);
        mCustomSosSpinner = findViewById(R.id.customSosSpinner);
        mLlCustomPtt = findViewById(R.id.llCustomPtt);
        mLlCustomSos = findViewById(R.id.llCustomSos);
        if (ModelManager.isNoscreen()) {
            mLlCustomPtt.setVisibility(View.GONE);
            mLlCustomSos.setVisibility(View.GONE);
        }
        mManDownItem.setOnClickListener(this);
        mStaticAlarmItem.setOnClickListener(this);
        mOfflineMapItem.setOnClickListener(this);

        mDormantView.setOnClickListener(this);
        mRunFrontItemView.setOnClickListener(this);


        mAutoAnswerView.setOnClickListener(this);
        mWakeUpItemView.setOnClickListener(this);

        // initData needs every view above already bound, since it sets checked states, adapters
        // and listeners on them.
        initData();
    }

    private void initData() {
        mRunFrontItemView.setChecked(SPSettingsUtils.loadFront());

        mDormantView.setChecked(SPSettingsUtils.loadDormant());

        mAutoAnswerView.setChecked(SPSettingsUtils.loadAutoAnswer());

        mWakeUpItemView.setChecked(SPSettingsUtils.loadWakeUp());

        // Each spinner holds two entries: position 0 means no custom key and position 1 means a
        // user-chosen key; the stored position is selected before the listener is attached.
        ArrayAdapter<String> customKeyAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
        customKeyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        customKeyAdapter.add(getApplication().getString(R.string.str_none));
        customKeyAdapter.add(getApplication().getString(R.string.str_key_customize));
        mCustomPttSpinner.setAdapter(customKeyAdapter);
        mCustomPttSpinner.setSelection(SPSettingsUtils.loadCustomPttPos());
        mCustomPttSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Capture starts only when position 1 is picked while the stored position is
                // something else, so a callback reporting the choice already stored, such as the
                // spinner's first selection event, does not arm it again.
                if (position == 1 && SPSettingsUtils.loadCustomPttPos() != 1) {
                    if (mCustomSosKeying) {
                        ToastUtils.getInstance(OtherSettingsActivity.this)
                                .showToast(getString(R.string.str_cutomizing_other_feature));
                        // Selecting the stored position undoes the user's pick, so the spinner
                        // keeps showing what is saved.
                        mCustomPttSpinner.setSelection(SPSettingsUtils.loadCustomPttPos());
                        return ;
                    }
                    ToastUtils.getInstance(OtherSettingsActivity.this)
                            .showToast(getString(R.string.str_any_button_as_ptt));
                    mCustomPttKeying = true;
                    // Position 1 is stored now with key code -1, and onKeyDown later reads this
                    // position back and writes the pressed key code beside it.
                    SPSettingsUtils.saveCustomPttPos(position, -1);
                } else if (position == 0){
                    // Choosing position 0 stores key code 0 and cancels any pending capture.
                    SPSettingsUtils.saveCustomPttPos(position, 0);
                    mCustomPttKeying = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter<String> cusSosAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
        cusSosAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cusSosAdapter.add(getApplication().getString(R.string.str_none));
        cusSosAdapter.add(getApplication().getString(R.string.str_key_customize));
        mCustomSosSpinner.setAdapter(cusSosAdapter);
        mCustomSosSpinner.setSelection(SPSettingsUtils.loadCustomSosPos());
        mCustomSosSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Mirrors the PTT listener with the roles swapped: SOS capture is refused while
                // PTT capture is pending.
                if (position == 1 && SPSettingsUtils.loadCustomSosPos() != 1) {
                    if (mCustomPttKeying) {
                        ToastUtils.getInstance(OtherSettingsActivity.this)
                                .showToast(getString(R.string.str_cutomizing_other_feature));
                        mCustomSosSpinner.setSelection(SPSettingsUtils.loadCustomSosPos());
                        return ;
                    }

                    ToastUtils.getInstance(OtherSettingsActivity.this)
                            .showToast(getString(R.string.str_any_button_as_sos));
                    mCustomSosKeying = true;
                    SPSettingsUtils.saveCustomSosPos(position, -1);
                } else if (position == 0){
                    SPSettingsUtils.saveCustomSosPos(position, 0);
                    mCustomSosKeying = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        updateVisibility();
    }

    private void updateVisibility() {
        // P177 phones and ZhiFaYi devices hide both custom-key rows, their spinners and the
        // run-front row, and every other model shows them.
        boolean hide = ModelManager.isP177Phone() || ModelManager.isZhiFaYiDevice();
        mLlCustomPtt.setVisibility(hide ? View.GONE : View.VISIBLE);
        mLlCustomSos.setVisibility(hide ? View.GONE : View.VISIBLE);
        mCustomPttSpinner.setVisibility(hide ? View.GONE : View.VISIBLE);
        mCustomSosSpinner.setVisibility(hide ? View.GONE : View.VISIBLE);
        mRunFrontItemView.setVisibility(hide ? View.GONE : View.VISIBLE);

        // needLowerVolume is true only when the running package name is exactly
        // com.lordatia.iconvnet, and then both rows below are hidden.
        boolean needLowerVolume = getApplicationContext().getPackageName().equals("com.lordatia.iconvnet");
        // The man-down and static-alarm rows need an accelerometer, model support for man-down and
        // needLowerVolume false, all three at once.
        mManDownItem.setVisibility(supportAcclerometerSensor() && (!ModelManager.notSupportMandown()) && !needLowerVolume ? View.VISIBLE : View.GONE);
        mStaticAlarmItem.setVisibility(supportAcclerometerSensor() && (!ModelManager.notSupportMandown()) && !needLowerVolume ? View.VISIBLE : View.GONE);
        if (!ModelManager.isMotoAppChannel()) {
            // The dial row shows only for channel 170.32_1 under package com.lordatia.iconvnet,
            // compared without case, and this replaces the installed-app check made in initView.
            boolean hasDialApp = GlobalDefine.getChannel().equals("170.32_1") && getPackageName().equalsIgnoreCase("com.lordatia.iconvnet");
            mDial.setVisibility(hasDialApp ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // super.onClick sees every click first, including ivBack, which has no case in the switch
        // below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.viewManDownItem:
                ManDownSettingsActivity.launchActivity(this);
                break;
            case R.id.viewStaticAlarmItem:
                StaticAlarmSettingsActivity.launchActivity(this);
                break;
            case R.id.viewRunFrontItem:
                // Each switch row flips the view first and then saves the view's new state, so the
                // view and the preference keep the same value.
                mRunFrontItemView.setChecked(!mRunFrontItemView.isChecked());
                SPSettingsUtils.saveFront(mRunFrontItemView.isChecked());
                break;
            case R.id.viewDormant:
                mDormantView.setChecked(!mDormantView.isChecked());
                SPSettingsUtils.saveDormant(mDormantView.isChecked());
                // updateDormant runs only after the new dormant value has been written.
                BaseApplication.getInstance().updateDormant();
                break;
            case R.id.viewAutoAnswer:
                mAutoAnswerView.setChecked(!mAutoAnswerView.isChecked());
                SPSettingsUtils.saveAutoAnswer(mAutoAnswerView.isChecked());
                break;
            case R.id.viewWakeUpItem:
                mWakeUpItemView.setChecked(!mWakeUpItemView.isChecked());
                SPSettingsUtils.saveWakeUp(mWakeUpItemView.isChecked());
                break;
            case R.id.viewDial:
                Intent intent = new Intent();
                // Opens the dialer by explicit package and class name rather than by an action.
                intent.setClassName("com.android.dialer", "com.android.dialer.DialtactsActivity");
                startActivity(intent);
                break;
            case R.id.viewOfflineMap:
                OfflineMapActivity.launchActivity(this);
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // A pending PTT capture takes the next key press: with the SOS key stored as 25, pressing
        // 25 shows a warning and goes to super with capture still armed, while pressing 24 saves
        // 24 as the PTT key, clears the flag and consumes the press.
        if (mCustomPttKeying) {
            if (keyCode == SPSettingsUtils.loadCustomSosKeyCode()) {
                ToastUtils.getInstance(OtherSettingsActivity.this)
                        .showToast(getString(R.string.str_select_other_key));
                return super.onKeyDown(keyCode, event);
            }

            mCustomPttKeying = false;
            SPSettingsUtils.saveCustomPttPos(SPSettingsUtils.loadCustomPttPos(), keyCode);
            ToastUtils.getInstance(OtherSettingsActivity.this)
                    .showToast(getString(R.string.str_update_host_success));
            Tracer.e(TAG, "myKeyCodePtt = " + mCustomPttKeying + ", keyCodePtt = " + keyCode);
            // Returning true keeps the captured key from also acting through the base class.
            return true;
        }
        // Reached with capture pending only for SOS, since the spinner listeners never arm both
        // flags at once.
        if (mCustomSosKeying) {
            if (keyCode == SPSettingsUtils.loadCustomPttKeyCode()) {
                ToastUtils.getInstance(OtherSettingsActivity.this)
                        .showToast(getString(R.string.str_select_other_key));
                return super.onKeyDown(keyCode, event);
            }
            mCustomSosKeying = false;
            SPSettingsUtils.saveCustomSosPos(SPSettingsUtils.loadCustomSosPos(), keyCode);
            ToastUtils.getInstance(OtherSettingsActivity.this)
                    .showToast(getString(R.string.str_update_host_success));
            Tracer.e(TAG, "myKeyCodeSos = " + mCustomSosKeying + ", keyCodeSos = " + keyCode);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true only when a SensorManager is available and reports a default accelerometer.
     */
    public boolean supportAcclerometerSensor() {
        SensorManager sensormanager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
        if(sensormanager != null) {
            if(sensormanager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null)
                return false;
            else
                return true;
        } else {
            return false;
        }
    }

    /**
     * Starts this screen with an explicit intent and no extra flags.
     */
    public static void launchActivity(Context packageContext) {
        Intent intent = new Intent();
        intent.setClass(packageContext, OtherSettingsActivity.class);
        packageContext.startActivity(intent);
    }
}
