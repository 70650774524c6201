/*
 * Shows and edits video settings: default camera, resolution with its paired bit rate, default
 * upload dispatcher, auto-record and a link to advanced settings. onCreate loads the layout,
 * subscribes to dispatcher-list events and requests a fresh list. initView wires the click
 * handlers and fills the picker lists before initData reads the saved values. A picker choice goes
 * from onClick through showPopMenu into dealPopMenuResult, which reads mCurMenuType, set in
 * onClick just before, to know what the position means. Resolution and bit rate are saved in the
 * configuration service and also pushed to MediaSessionMgr; onPause writes back a hand-typed bit
 * rate.
 */
package com.lordatia.iconvnet.duplex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.FullScreenActivity;
import com.lordatia.iconvnet.bean.DispathcerListBean;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.duplex.globe.Globe;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.keyreceiver.CarReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.RG170ReceiverManager;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.lordatia.iconvnet.views.BaseGlobalActionbarView;
import com.lordatia.iconvnet.views.ChooseMembersDialog;
import com.lordatia.iconvnet.views.ChooseMembersView;
import com.lordatia.iconvnet.views.SettingsItemView;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.fenvavia.ngn.media.NgnCameraProducer;
import org.fenvavia.ngn.services.INgnConfigurationService;
import org.fenvavia.ngn.utils.NgnConfigurationEntry;
import org.fenvavia.tinyWRAP.MediaSessionMgr;
import org.fenvavia.tinyWRAP.tmedia_pref_video_size_t;

public class UnionVideoSettingsActivity extends FullScreenActivity {

    private static final String TAG = "TAG_UnionVideoSettings";

    /** 选择对话框显示的选项数据 **/
    private List<Object> mCameraTypeStrs = new ArrayList<>();
    /**
     * Kept in step with mCameraTypeStrs: the same index is the same camera in both lists, because
     * initPopMenuData always adds to the two lists together.
     */
    private List<Globe.CAMERA_TYPE> mCameraTypes = new ArrayList<>();
    /**
     * Labels in the order HD, SD, fluent, which matches the positions 0, 1 and 2 that
     * dealPopMenuResult maps to 720p, VGA and QVGA.
     */
    private List<Object> mVideoSizeStrs = new ArrayList<>();

    private List<Object> mVideoRateStrs = new ArrayList<>();

    private SettingsItemView mDefaultCameraItem;

    private SettingsItemView mVideoSizeItem;

    /**
     * Holds the bit rate as text; onPause parses it back and applies it.
     */
    private EditText mEtBitRate;

    /** 默认上传调度员 **/
    private SettingsItemView mDispatcherItem;

    private SettingsItemView mAutoRecordItem;

    private INgnConfigurationService mConfigurationService;

    /**
     * Name of a tmedia_pref_video_size_t constant as stored in the configuration service, for
     * example the 720p constant's toString().
     */
    private String mVideoSizeConfig;
    private int mBitRate;

    /**
     * Tells dealPopMenuResult whether the shared picker was showing cameras or resolutions.
     */
    enum POP_MENU_TYPE {
        DEFAULT_CAMERA, VIDEO_RESOLUTION,
    }

    private POP_MENU_TYPE mCurMenuType = POP_MENU_TYPE.DEFAULT_CAMERA;

    /**
     * Cleared and refilled on each updateDispatcherList call, and handed to the member chooser as
     * the full choice set.
     */
    private List<CompanyMember> mAllDispatchMembers = new ArrayList<CompanyMember>();

    /**
     * Null when no dispatcher list is available; otherwise the saved default, or the first
     * dispatcher.
     */
    private CompanyMember mCurDispatcherMember;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Picks a different layout for the Moto app channel; both layouts must provide every view
        // id looked up in initView.
        setContentView(ModelManager.isMotoAppChannel() ? R.layout.moto_activity_union_video_settings :
                R.layout.activity_union_video_settings);
        // Unregistering first leaves this instance with a single subscription for
        // DispathcerListBean events.
        EventBus.getDefault().unregister(this, DispathcerListBean.class);
        EventBus.getDefault().register(this, DispathcerListBean.class);

        mConfigurationService = Engine.getInstance().getConfigurationService();

        // Views are built before the dispatcher request, so mDispatcherItem already exists when
        // the reply event calls updateDispatcherList.
        initView();
        
        //请求最新的调度员列表
        MediaOp.requestDispatcherList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        
        // An empty field leaves the stored rate unchanged; otherwise, for example, typing 900
        // saves 900 and sets both the upload and download maximums to 900.
        String bitrate = mEtBitRate.getText().toString();
        if (!TextUtils.isEmpty(bitrate)) {
            mBitRate = Integer.parseInt(bitrate);
            mConfigurationService.putInt(NgnConfigurationEntry.QOS_VIDEO_BITERATE, mBitRate);
            mConfigurationService.commit();

            MediaSessionMgr.defaultsSetBandwidthVideoUploadMax(mBitRate);
            MediaSessionMgr.defaultsSetBandwidthVideoDownloadMax(mBitRate);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the subscription so events no longer reach a destroyed activity.
        EventBus.getDefault().unregister(this, DispathcerListBean.class);
    }

    private void initView() {
        BaseGlobalActionbarView actionbar = (BaseGlobalActionbarView) findViewById(R.id.viewGlobalActionbar);
        actionbar.setTitle(getString(R.string.str_video_settings));
        // Back, advanced and the item clicks all go to this activity's onClick, which calls
        // super.onClick before its own switch.
        actionbar.findViewById(R.id.ivBack).setOnClickListener(this);

        mDefaultCameraItem = (SettingsItemView) findViewById(R.id.viewDefaultCameraItem);
        mVideoSizeItem = (SettingsItemView) findViewById(R.id.viewVideoSizeItem);
        mEtBitRate = (EditText) findViewById(R.id.etBitRate);
        mDispatcherItem = (SettingsItemView) findViewById(R.id.viewDispatcherItem);
        mAutoRecordItem = (SettingsItemView) findViewById(R.id.viewAutoRecord);
        findViewById(R.id.viewAdvancedItem).setOnClickListener(this);

        mDefaultCameraItem.setOnClickListener(this);
        mVideoSizeItem.setOnClickListener(this);
        mDispatcherItem.setOnClickListener(this);
        mAutoRecordItem.setOnClickListener(this);

        initPopMenuData();
        initData();
    }

    /**
     * The camera label is looked up by the position of the saved CAMERA_TYPE in mCameraTypes.
     * mCameraTypeStrs must therefore be filled first, which initView does by calling
     * initPopMenuData before initData.
     */
    private void initData() {
        // indexOf gives -1 when the saved camera is not in the offered list, such as the front
        // camera on an RG170 phone; the label is then left unset.
        int cameraIndex = mCameraTypes.indexOf(SPSettingsUtils.loadCameraType());
        if (cameraIndex >= 0) {
            mDefaultCameraItem.setValue((String) mCameraTypeStrs.get(cameraIndex));
        }

        mVideoSizeConfig = mConfigurationService.getString(
                NgnConfigurationEntry.QOS_PREF_VIDEO_SIZE,
                NgnConfigurationEntry.DEFAULT_QOS_PREF_VIDEO_SIZE);
        mVideoSizeItem.setValue(videoSolutionText(mVideoSizeConfig));

        mAutoRecordItem.setChecked(SPSettingsUtils.loadAutoRecordVideo());

        // Falls back to 700, the same rate the SD preset uses.
        mBitRate = mConfigurationService.getInt(
                NgnConfigurationEntry.QOS_VIDEO_BITERATE, 700);
        mEtBitRate.setText("" + mBitRate);
        // Puts the cursor after the last digit; for 700 the text "700" has length 3.
        mEtBitRate.setSelection((mBitRate + "").length());

        updateDispatcherList();

        // On the car platform the camera and resolution rows are hidden, though their values are
        // still loaded above.
        if (CarReceiverManager.isCarPlatform()) {
            mDefaultCameraItem.setVisibility(View.GONE);
            mVideoSizeItem.setVisibility(View.GONE);
        }
    }

    private void initPopMenuData() {
        // Cameras are added in the order back, front, USB, skipping unsupported ones and the front
        // camera on RG170 phones, so indexes shift: with only back and USB, USB is at index 1.
        List<Globe.CAMERA_TYPE> cameras = Globe.getSupportCameraType();

        if (cameras.contains(Globe.CAMERA_TYPE.CAMERA_BACK)) {
            mCameraTypeStrs.add(getString(R.string.str_camera_back));
            mCameraTypes.add(Globe.CAMERA_TYPE.CAMERA_BACK);
        }

        if (cameras.contains(Globe.CAMERA_TYPE.CAMERA_FRONT)) {
            if (!RG170ReceiverManager.isRG170Phone()) {
                mCameraTypeStrs.add(getString(R.string.str_camera_front));
                mCameraTypes.add(Globe.CAMERA_TYPE.CAMERA_FRONT);
            }
        }

        if (cameras.contains(Globe.CAMERA_TYPE.CAMERA_USB)) {
            mCameraTypeStrs.add(getString(R.string.str_camera_usb));
            mCameraTypes.add(Globe.CAMERA_TYPE.CAMERA_USB);
        }

        mVideoSizeStrs.add(getString(R.string.video_high_definition));
        mVideoSizeStrs.add(getString(R.string.video_standard_definition));
        mVideoSizeStrs.add(getString(R.string.video_fluent));
    }

    /**
     * 获取调度员列表并更新界面
     */
    private void updateDispatcherList() {
        List<CompanyMember> list = GroupsHodler.getDispatcherList();
        
        // Resolves the saved uid to a member; this may be null if the uid is unknown.
        mCurDispatcherMember = GroupsHodler.getCompanyMember(SPSettingsUtils.loadVideoUpdloadDefaultMember());
        mAllDispatchMembers.clear();
        
        // With a non-empty list the item becomes clickable, a missing default falls back to the
        // first dispatcher, and the chosen uid is saved again.
        if (list != null && list.size() > 0) {
            mDispatcherItem.setOnClickListener(this);
            mAllDispatchMembers.addAll(list);
            
            if(mCurDispatcherMember == null) {
                mCurDispatcherMember = mAllDispatchMembers.get(0);
            }
            
            SPSettingsUtils.saveVideoUpdloadDefaultMember(mCurDispatcherMember.getUid());
        } else {
            mDispatcherItem.setOnClickListener(null);
            Tracer.i(TAG, "未获取到调度员列表。");
            
            mCurDispatcherMember = null;
            // With no list the stored default is reset to 0L and the item stops reacting to
            // clicks.
            SPSettingsUtils.saveVideoUpdloadDefaultMember(0L);
        }
        
        // Label is the member's user name, or the uid as text when the name is null, or the
        // no-contacts hint when there is no member.
        String name = getString(R.string.str_hint_none_contacts);
        if(mCurDispatcherMember != null) {
            if(mCurDispatcherMember.getUserName() == null) {
                name = "" + mCurDispatcherMember.getUid();
            } else {
                name = mCurDispatcherMember.getUserName();
            }
        }
        mDispatcherItem.setValue(name);
    }
    
    /**
     * Called by EventBus when a DispathcerListBean is posted; the refresh is moved onto the UI
     * thread because it touches views.
     */
    public void onEvent(DispathcerListBean lists) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //收到调度员列表后，刷新一下
                updateDispatcherList();
            }
        });
    }

    /**
     * Maps a stored size name to its label; QVGA and any unrecognised value both show the fluent
     * label. The result is always one of the three strings in mVideoSizeStrs.
     */
    private String videoSolutionText(String res) {
        if(res.equals(tmedia_pref_video_size_t.tmedia_pref_video_size_vga.toString())) {
            return getString(R.string.video_standard_definition);
        } else if(res.equals(tmedia_pref_video_size_t.tmedia_pref_video_size_720p.toString())) {
            return getString(R.string.video_high_definition);
        } else if(res.equals(tmedia_pref_video_size_t.tmedia_pref_video_size_qvga.toString())) {
            return getString(R.string.video_fluent);
        }
        
        return getString(R.string.video_fluent);
    }
    private void dealPopMenuResult(int position) {
        switch (mCurMenuType) {
        case DEFAULT_CAMERA:
            // The position indexes mCameraTypes because the picker was filled from
            // mCameraTypeStrs, which shares its order.
            SPSettingsUtils.saveCameraType(mCameraTypes.get(position));
            mDefaultCameraItem.setValue((String) mCameraTypeStrs.get(position));

            // Re-reads the just-saved type so the USB flag, the front-facing config entry and
            // NgnCameraProducer all agree with the stored value.
            Globe.sUseUsbCamera = SPSettingsUtils.loadCameraType() == Globe.CAMERA_TYPE.CAMERA_USB;

            //音视频库在打开相机时根据useFrontFacingCamera来判断打开的相机
            mConfigurationService.putBoolean(
                    NgnConfigurationEntry.GENERAL_USE_FFC,
                    SPSettingsUtils.loadCameraType() == Globe.CAMERA_TYPE.CAMERA_FRONT);
            mConfigurationService.commit();
            NgnCameraProducer.useFrontFacingCamera = SPSettingsUtils.loadCameraType() == Globe.CAMERA_TYPE.CAMERA_FRONT;
            break;
        case VIDEO_RESOLUTION:
            // Each position sets a size and bit rate pair: 0 gives 720p at 1200, 1 gives VGA at
            // 700, anything else gives QVGA at 300.
            if (position == 0) {
                mVideoSizeConfig = tmedia_pref_video_size_t.tmedia_pref_video_size_720p
                        .toString();
                mBitRate = 1200;
            } else if (position == 1) {
                mVideoSizeConfig = tmedia_pref_video_size_t.tmedia_pref_video_size_vga
                        .toString();
                mBitRate = 700;
            } else {
                mVideoSizeConfig = tmedia_pref_video_size_t.tmedia_pref_video_size_qvga.toString();
                mBitRate = 300;
            }
            
            //先保存到配置，后面呼叫时使用
            mConfigurationService.putString(
                    NgnConfigurationEntry.QOS_PREF_VIDEO_SIZE, mVideoSizeConfig);
            mConfigurationService.putInt(
                    NgnConfigurationEntry.QOS_VIDEO_BITERATE, mBitRate);
            mConfigurationService.commit();
            
            //马上更新生效
            MediaSessionMgr.defaultsSetPrefVideoSize(tmedia_pref_video_size_t.valueOf(mVideoSizeConfig));
            // Applied to the media defaults right away so the new size and rate take effect
            // without waiting for the configuration to be reloaded.
            MediaSessionMgr.defaultsSetBandwidthVideoUploadMax(mBitRate);
            MediaSessionMgr.defaultsSetBandwidthVideoDownloadMax(mBitRate);

            mVideoSizeItem.setValue(videoSolutionText(mVideoSizeConfig));
            // Updates the bit-rate field as well, so the next onPause reads and reapplies this
            // preset rate rather than an older typed value.
            mEtBitRate.setText("" + mBitRate);
            break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

        case R.id.viewAdvancedItem:
            AdvancedVideoSettingsActivity.launchActivity(this);
            break;

        case R.id.viewAutoRecord:
            // Flips the switch and saves the new state immediately.
            mAutoRecordItem.setChecked(!mAutoRecordItem.isChecked());
            SPSettingsUtils.saveAutoRecordVideo(mAutoRecordItem.isChecked());
            break;

        case R.id.viewDefaultCameraItem:
            mCurMenuType = POP_MENU_TYPE.DEFAULT_CAMERA;
            Globe.CAMERA_TYPE type = SPSettingsUtils.loadCameraType();
            // Math.max turns a -1 index, from a saved camera not in the list, into a preselection
            // of the first entry.
            showPopMenu(mCameraTypeStrs, Math.max(0, mCameraTypes.indexOf(type)));
            break;
        case R.id.viewDispatcherItem:
            List<CompanyMember> selectedList = new ArrayList<CompanyMember>();
            // The current dispatcher is passed in as the preselected member of a single-choice
            // dialog.
            selectedList.add(mCurDispatcherMember);
            ChooseMembersDialog.showDialog(this, new ChooseMembersDialog.IChooseMembersListener() {
                @Override
                public void onChooseMembersChange(List<CompanyMember> cList) {
                    // An empty or null result keeps the current dispatcher unchanged.
                    if (cList != null && cList.size() > 0) {
                        mCurDispatcherMember = cList.get(0);
                        SPSettingsUtils.saveVideoUpdloadDefaultMember(mCurDispatcherMember.getUid());
                        // Refreshing re-resolves the saved uid and updates the row's label.
                        updateDispatcherList();
                    }
                }
            }, selectedList, mAllDispatchMembers, ChooseMembersView.CHOOSE_TYPE.CHOOSE_SINGLE);
            break;
        case R.id.viewVideoSizeItem:
            mCurMenuType = POP_MENU_TYPE.VIDEO_RESOLUTION;
            String videoSolution = videoSolutionText(mVideoSizeConfig);
            // videoSolutionText returns one of the strings in mVideoSizeStrs, so this index is
            // always 0, 1 or 2.
            showPopMenu(mVideoSizeStrs, mVideoSizeStrs.indexOf(videoSolution));
            break;
        }
    }

    private void showPopMenu(final List<Object> strs, int curr) {
        // Divider and title background use the colour for the current app channel.
        String bgColor = ModelManager.isMotoAppChannel() ? "#ff22d59d" : "#ff055fc1";
        //条件选择器
        OptionsPickerView pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                Tracer.i(TAG, "options1: " + options1 + " options2: " + option2 + " options3: " + options3);
                // Only the first column is used, since the picker is given a single list.
                dealPopMenuResult(options1);
            }
        })
                .setTitleText("")
                .setContentTextSize(20)
                .setDividerColor(Color.parseColor(bgColor))
                .setSelectOptions(curr)
                .setBgColor(Color.WHITE)
                .setSubmitText(getString(R.string.str_btn_ok))
                .setCancelText(getString(R.string.str_btn_cancel))
                .setTitleBgColor(Color.parseColor(bgColor))
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.WHITE)
                .setSubmitColor(Color.WHITE)
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .setOutSideColor(0)//设置外部遮罩颜色
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                })
                .build();

        // Options are set after build; the picker shows a single column built from the given list.
        pvCustomOptions.setPicker(strs);
        pvCustomOptions.show();
    }

    public static void launchActivity(Context context) {
        Intent intent = new Intent();
        // Targets this app's package and class explicitly; FLAG_ACTIVITY_NEW_TASK lets a
        // non-activity context start it.
        intent.setPackage(context.getPackageName());
        intent.setClass(context, UnionVideoSettingsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
