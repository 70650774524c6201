/*
 * Shows the signed-in account's name, phone and avatar, and lets the user change the avatar, open
 * a password-gated private settings screen, or log out. Avatar changes run as a chain: the header
 * row opens a chooser dialog, the album or camera screen returns through onActivityResult, the
 * system crop screen writes a square JPEG to a temp file, and EventHandler uploads that file
 * through SetUserAvatarUtil. The upload result comes back as an EventBus event, which is turned
 * into a handler message that either refreshes the avatar or shows an error toast. The temp paths
 * and URIs made by initImageFilePath are shared state read later by onActivityResult and the
 * handler. initData must run before initImageFilePath, because it fills the path templates that
 * method formats.
 */
package com.lordatia.iconvnet.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.BaseMsg;
import com.lordatia.iconvnet.bean.UpdateUserNameMsg;
import com.lordatia.iconvnet.controller.account.SetUserAvatarUtil;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.lordatia.iconvnet.controller.data.FunctionSetManager;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.Tools;
import com.lordatia.iconvnet.global.keyreceiver.GlobalReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.HyteraReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.M50ReceiverManager;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.lordatia.iconvnet.views.BaseGlobalActionbarView;
import com.lordatia.iconvnet.views.CustomWaitProgressDialog;
import com.lordatia.iconvnet.views.SettingsItemView;
import com.lordatia.iconvnet.views.dialog.CustomEditDialog;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Locale;

/**
 * One onClick dispatches by view id, covering this screen's views and the ids of the chooser
 * dialog's options.
 */
public class UserInfomationActivity extends FullScreenActivity implements View.OnClickListener {
    private static final String TAG = UserInfomationActivity.class.getSimpleName();
    /**
     * Request codes for startActivityForResult, matched in onActivityResult; they travel apart
     * from the handler codes below, so overlapping numbers such as 3 do not clash.
     */
    public static final int CHOOSE_SMALL_PICTURE = 10;// 选择图库图片
    public static final int ASK_CAPTURE_PHOTO    = 3;// 请求拍照
    public static final int CROP_SMALL_PICTURE   = 9;//剪切
    /**
     * Message codes for EventHandler; with HANDLER_SET_AVATAR_ERROR, arg1 picks the toast: 1
     * upload error, 3 minimum picture size, 2 or any other value the set-avatar error.
     */
    private static final int HANDLER_LOGOUT = 1;
    private static final int HANDLER_SET_AVATAR_ERROR = 2;//上传头像错误
    private static final int HANDLER_SET_AVATAR_SUCCESS = 3;//修改头像成功
    private static final int HANDLER_UPDATE_AVATER_AFTER_CROP = 4;//裁剪完成后进行上传文件
    private static final int HANDLER_UPDATE_ACCOUNT = 5;//通知更新用户信息

    /**
     * Templates with one %d slot that initImageFilePath fills with a millisecond timestamp; they
     * are static, so every instance shares them, and they stay null until initData runs.
     */
    public static String CAPTURE_TEMP_FILE_FORM;
    public static String CAPTURE_TEMP_FILE_CROP;

    private LinearLayout mLlHeader;
    private LinearLayout mLlUserInfo;
    private ImageView mIvHeader;
    private EventHandler mHandler;
    private SettingsItemView mAccountItemView;
    private SettingsItemView mPrivateItemView;
    protected CustomWaitProgressDialog mProgressDialog = null;
    private BaseGlobalActionbarView mViewGlobalActionbar;
    private TextView mTvLogout;
    private Dialog mChoosePicDialog;
    private ImageView mIvNext;
    private TextView mTvHeader;
    /**
     * Capture and crop locations, kept both as Uri and as path and set together by
     * initImageFilePath; if the activity is recreated while another screen is open, these instance
     * fields start over as null.
     */
    private Uri mImageFileUriCrop = null;
    private Uri mImageFileUri = null;
    private String mImageFilePathCrop = null;
    private String mImageFilePath = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both layouts must contain every id looked up in initView, since the found views are used
        // without null checks.
        int layoutRes = R.layout.activity_user_infomation;
        if (ModelManager.isMotoAppChannel()) {
            layoutRes = R.layout.moto_activity_user_infomation;
        }
        setContentView(layoutRes);
        // Created on the main thread, so every message it handles runs on the UI thread.
        mHandler = new EventHandler();
        initView();
        initData();
    }

    private void initData() {
        // Above API 28 the public DCIM folder holds the temp images, otherwise the external
        // storage root; e.g. a capture at timestamp 1700 later becomes tmpcap_1700.jpg in that
        // folder.
        if (Build.VERSION.SDK_INT > 28 /*Android_64*/) {
            CAPTURE_TEMP_FILE_FORM = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/tmpcap_%d.jpg";
            CAPTURE_TEMP_FILE_CROP = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/tmpcap_crop_%d.jpg";
        } else {
            CAPTURE_TEMP_FILE_FORM = Environment.getExternalStorageDirectory() + "/tmpcap_%d.jpg";
            CAPTURE_TEMP_FILE_CROP = Environment.getExternalStorageDirectory() + "/tmpcap_crop_%d.jpg";
        }
    }

    private void initView() {
        findViewById(R.id.ivBack).setOnClickListener(this);
        mViewGlobalActionbar = findViewById(R.id.viewGlobalActionbar);
        mViewGlobalActionbar.setTitle(getString(R.string.persional_account_info));
        mLlUserInfo = findViewById(R.id.ll_user_info);
        mTvHeader = findViewById(R.id.tv_header);
        mIvNext = findViewById(R.id.iv_header_next);
        mLlHeader = findViewById(R.id.llHeader);
        mIvHeader = findViewById(R.id.ivHeader);
        // The header row gets this listener only when networking is not limited to UDP and some
        // camera, external or built in, is available; otherwise no listener is set here and no
        // avatar change can start from this screen.
        if (ModelManager.onlyUseUdpNet()) {
            mLlHeader.setOnClickListener(null);
        } else if (ModelManager.supportExternalCamera() || Camera.getNumberOfCameras() > 0) {
            mLlHeader.setOnClickListener(this);
        }

        if (GlobalReceiverManager.isPM1Phone()) {
            // Sizes are given in dp and passed through StringUtil.dip2Px before being set on the
            // layout params, which hold pixels.
            mLlUserInfo.getLayoutParams().height = StringUtil.dip2Px(this, 60);
            mTvHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            mIvHeader.getLayoutParams().height = StringUtil.dip2Px(this, 50);
            mIvHeader.getLayoutParams().width = StringUtil.dip2Px(this, 50);
            mIvNext.getLayoutParams().height = StringUtil.dip2Px(this, 35);
            mIvNext.getLayoutParams().width = StringUtil.dip2Px(this, 35);
        }

        mAccountItemView = (SettingsItemView) findViewById(R.id.accountItemView);
        mPrivateItemView = (SettingsItemView) findViewById(R.id.viewPrivateItem);
        mTvLogout = (TextView) findViewById(R.id.tvLogout);
        mPrivateItemView.setOnClickListener(this);
        mTvLogout.setOnClickListener(this);

        // 满足条件时隐藏退出登录按钮
        boolean flag = (!HyteraReceiverManager.isHytera() && !M50ReceiverManager.isM50Phone())
                && (ModelManager.isP177Phone() || ModelManager.isOnlyNoscreenLogin());
        // The button is hidden only when the device is neither an isHytera nor an isM50Phone
        // device and is either a P177 phone or in only-noscreen-login mode; devices of those two
        // excluded kinds always show it.
        mTvLogout.setVisibility(flag ? View.GONE : View.VISIBLE);

        // Values are read once here; later only the name is refreshed through UpdateUserNameMsg,
        // and the avatar after a successful upload.
        mAccountItemView.setTitle(SipLoginAccountInfo.getUserName());
        mAccountItemView.setSummary(SipLoginAccountInfo.getPhone());
        Tools.glideMemberBackground(mIvHeader, SipLoginAccountInfo.getUserAvatar());
        // The private functions entry needs permission to change config, and even then stays
        // hidden on P177 phones.
        if (FunctionSetManager.canModConfig()) {
            mPrivateItemView.setVisibility(ModelManager.isP177Phone() ? View.GONE : View.VISIBLE);
        } else {
            mPrivateItemView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttachedToWindow() {
        // Unregistering first keeps a repeated attach from subscribing twice; the subscription
        // lasts only from window attach to detach.
        EventBus.getDefault().unregister(this, UpdateUserNameMsg.class);
        EventBus.getDefault().register(this, UpdateUserNameMsg.class);
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this, UpdateUserNameMsg.class);
        super.onDetachedFromWindow();
    }

    /**
     * EventBus calls this on the posting thread, so the view is not touched here; the handler
     * message moves the name update onto the UI thread.
     */
    public void onEvent(UpdateUserNameMsg msg) {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(HANDLER_UPDATE_ACCOUNT);
        }
    }

    /**
     * 选择头像来源
     */
    private void choosePicDialog() {
        // A new Dialog is built on each call and replaces mChoosePicDialog; the option handlers
        // act only while it is showing, and each dismisses it first.
        LinearLayout pickPic = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_userinfo_choose_pic, null);
        mChoosePicDialog = new Dialog(this,R.style.CustomBaseDialog);
        mChoosePicDialog.setContentView(pickPic);
        mChoosePicDialog.setCanceledOnTouchOutside(true);
        mChoosePicDialog.openOptionsMenu();
        mChoosePicDialog.takeKeyEvents(true);
        // Returning false consumes no key, so the dialog's normal key handling, such as back to
        // cancel, still works.
        mChoosePicDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog,
                                 int keyCode, KeyEvent event) {
                return false;
            }
        });
        mChoosePicDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.llHeader:
                // Unsupported device types are refused first, then the avatar permission is
                // checked; only when both pass does the chooser appear.
                if (ModelManager.isP177Phone() || ModelManager.isNoscreen()) {
                    ConferencesHolder.warnFunctionDisable(this, getString(R.string.str_does_not_support_features));
                    return;
                }
                if (FunctionSetManager.canModAvatar()) {
                    choosePicDialog();
                } else {
                    ConferencesHolder.warnFunctionDisable(this, getString(R.string.str_fun_change_avatar_disable));
                }
                break;
            case R.id.tvChooseAlbum:
                setAvaterByAlbum();
                break;
            case R.id.tvChooseCamera:
                // Taking a photo is refused with a toast while GlobalDefine.sIsVideoShowing is
                // set.
                if (GlobalDefine.sIsVideoShowing) {
                    Tracer.d(TAG, "video call in process, please try again later");
                    ToastUtils.getInstance(this).showToast(R.string.str_video_call_in_process);
                    return;
                }
                setAvaterByCamera();
                break;
            case R.id.tvChooseDefault:
                setDefAvatar();
                break;
            case R.id.tvLogout:
                goLogout();
                break;
            case R.id.viewPrivateItem:
                String psw = SPSettingsUtils.loadPrivatePassword();
                // With no stored private password the screen opens at once; otherwise the typed
                // password must match first.
                if (!TextUtils.isEmpty(psw)) {
                    verifyPasswordDialog(getString(R.string.xml_register_psw));
                } else {
                    PrivateFunctionsActivity.launchActivity(this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Compares the typed text exactly with the stored password, so case and spaces count; on a
     * match it opens PrivateFunctionsActivity, otherwise it shows a toast, and in both cases it
     * closes the dialog, so another try needs a new click.
     */
    public void verifyPasswordDialog(String title) {
        CustomEditDialog customEditDialog = new CustomEditDialog(this);
        customEditDialog.setTip(title);
        customEditDialog.setPositiveButton(getString(R.string.str_btn_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String psw = customEditDialog.getEditText().getText().toString();
                if (SPSettingsUtils.loadPrivatePassword().equals(psw)) {
                    PrivateFunctionsActivity.launchActivity(UserInfomationActivity.this);
                } else {
                    ToastUtils.getInstance(UserInfomationActivity.this).showToast(getString(R.string.str_password_error));
                }
                customEditDialog.dismiss();
            }
        });
        customEditDialog.setNegativeButton(getString(R.string.str_btn_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customEditDialog.dismiss();
            }
        });
        customEditDialog.show();
    }


    /**
     * 退出本次登录至登录界面
     */
    private void goLogout() {
        // Shows progress, tears down conversations, the PTT UI and the media session, then
        // finishes through HANDLER_LOGOUT 10 ms later, which hides progress and calls the
        // application logout after these calls have returned.
        getProgressDialog().show();
        ConversationsHolder.logout(this);
        ConferencesHolder.closePttUiIfOffline();
        MediaOp.setSetUserStatus(0);
        MediaOp.logout();
        mHandler.sendEmptyMessageDelayed(HANDLER_LOGOUT, 10);
    }

    /**
     * 摄像头拍照
     */
    private void setAvaterByCamera() {
        // Does nothing unless the chooser is showing, so a click that arrives with no open dialog
        // starts no capture.
        if (mChoosePicDialog == null || !mChoosePicDialog.isShowing()) {
            return;
        }
        mChoosePicDialog.dismiss();
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)
                || ModelManager.supportExternalCamera()) {

            // 初始化图片路径
            initImageFilePath();

            // VideoRecordActivity takes the picture; OUTPUT_PATH tells it where to write and
            // ask_type asks for a still image, and the result returns as ASK_CAPTURE_PHOTO.
            Intent intent = new Intent(UserInfomationActivity.this, VideoRecordActivity.class);
            intent.putExtra("OUTPUT_PATH", mImageFilePath);
            intent.putExtra("ask_type", "type_pic");
            UserInfomationActivity.this.startActivityForResult(intent, ASK_CAPTURE_PHOTO);

        } else {
            ToastUtils.getInstance(UserInfomationActivity.this).showToast(getString(R.string.str_not_find_camera));
        }
    }

    /**
     * 从相册选择
     */
    private void setAvaterByAlbum() {
        if (mChoosePicDialog == null || !mChoosePicDialog.isShowing()) {
            return;
        }
        mChoosePicDialog.dismiss();
        // Paths are prepared for the album route too, because the crop step writes to
        // mImageFilePathCrop; any failure to start the picker, such as no app able to handle it,
        // ends in a toast.
        try {
            // 初始化图片路径
            initImageFilePath();
            Intent innerIntent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            innerIntent.setType("image/*");
            startActivityForResult(innerIntent, CHOOSE_SMALL_PICTURE);
        } catch (Exception ex) {
            ToastUtils.getInstance(UserInfomationActivity.this).showToast(getString(R.string.str_start_gallry_fail));
        }
    }

    /**
     * 默认头像
     */
    private void setDefAvatar() {
        if (mChoosePicDialog == null || !mChoosePicDialog.isShowing()) {
            return;
        }
        mChoosePicDialog.dismiss();
        getProgressDialog().show();
        String stringPath = null;
        // Above API 28 the file goes in this app's own external DCIM folder, otherwise in a
        // softphone/iconvnet folder on external storage.
        if (Build.VERSION.SDK_INT > 28 /*Android_64*/) {
            stringPath = getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath();
        } else {
            stringPath = Environment.getExternalStorageDirectory() + File.separator
                + "softphone" + File.separator
                + "iconvnet";
        }
        File file = new File(stringPath, "defaultAvatar.jpg");
        int headerResId = R.drawable.members_default_header_pic;
        if (ModelManager.isMotoAppChannel()) {
            headerResId = R.drawable.moto_members_default_header_pic;
        }
        // The bundled default drawable is written to defaultAvatar.jpg with PNG compression, and
        // that file is then uploaded the same way as a cropped photo.
        if (Build.VERSION.SDK_INT >= 21) {
            Utils.drawableToFile(UserInfomationActivity.this.getDrawable(headerResId), file.getAbsolutePath(), Bitmap.CompressFormat.PNG);
        } else {
            Utils.drawableToFile(UserInfomationActivity.this.getResources().getDrawable(headerResId), file.getAbsolutePath(), Bitmap.CompressFormat.PNG);
        }

        Tracer.d(TAG, "stringPath = " + stringPath + ", filePath = " + file.getAbsolutePath());
        if (stringPath != null) {
            // The result subscription is reset so that exactly one registration receives the
            // upload result; a nonzero return means the upload did not start, so the subscription
            // is undone and the upload-error toast (arg1 1) is queued.
            EventBus.getDefault().unregister(UserInfomationActivity.this, SetUserAvatarUtil.SetUserAvatarResult.class);
            EventBus.getDefault().register(UserInfomationActivity.this, SetUserAvatarUtil.SetUserAvatarResult.class);
            int err = SetUserAvatarUtil.setUserAvatar(this, file.getAbsolutePath());
            Tracer.i(TAG, "设置默认头像。err:" + err);
            if (err != 0) {
                EventBus.getDefault().unregister(UserInfomationActivity.this, SetUserAvatarUtil.SetUserAvatarResult.class);
                mHandler.obtainMessage(HANDLER_SET_AVATAR_ERROR, 1, 0).sendToTarget();
            }
        } else {
            mHandler.obtainMessage(HANDLER_SET_AVATAR_ERROR, 1, 0).sendToTarget();
        }
    }

    /**
     * @Title: initImageFilePath
     * @Description: 初始化
     */
    private void initImageFilePath() {
        // Both names take the current milliseconds, but the crop name reads the clock again and
        // adds one, so its number is higher; e.g. 1700 gives tmpcap_1700.jpg and
        // tmpcap_crop_1701.jpg or later.
        mImageFilePath = String.format(Locale.US, CAPTURE_TEMP_FILE_FORM, System.currentTimeMillis());
        mImageFilePathCrop = String.format(Locale.US, CAPTURE_TEMP_FILE_CROP, (System.currentTimeMillis() + 1));
        Utils.createFileAndDir(new File(mImageFilePath));
        Utils.createFileAndDir(new File(mImageFilePathCrop));
        if (Build.VERSION.SDK_INT >= 24) {
            // 7.0以上系统无法在file://路径下分享文件，改用Content URI
            mImageFileUri = FileProvider.getUriForFile(getApplicationContext(), "com.lordatia.iconvnet.fileprovider", new File(mImageFilePath));
        } else {
            mImageFileUri = Uri.parse("file://" + mImageFilePath);
        }
        mImageFileUriCrop = Uri.parse("file://" + mImageFilePathCrop);
        Tracer.e(TAG, "imageFilePath:" + mImageFilePath + ", imageFileUri:" + mImageFileUri);
    }


    /**
     * Asks the system crop screen for a square crop (aspect 2:2) scaled to outputX by outputY and
     * saved as JPEG to mImageFileUriCrop instead of being returned in the Intent; callers pass 188
     * by 188, and the result comes back under requestCode.
     */
    private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 2);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageFileUriCrop);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // 不启用人脸识别
        intent.putExtra("noFaceDetection", true);
        if (Build.VERSION.SDK_INT >= 24) {
            // From API 24 the input can be a content URI, so the crop screen is given read
            // permission on it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        startActivityForResult(intent, requestCode);
    }

    public void onEvent(SetUserAvatarUtil.SetUserAvatarResult result) {
        // Forwards the error code as arg1 and the result as obj; the handler decides whether it
        // counts as success.
        mHandler.obtainMessage(HANDLER_SET_AVATAR_SUCCESS, result.error, 0, result).sendToTarget();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ASK_CAPTURE_PHOTO:
                // Only RESULT_OK goes on to cropping; a cancelled capture leaves the temp files
                // untouched.
                if (resultCode == RESULT_OK) {
                    // 因为我们传出了mImageFileUri，所以可以直接将它裁切出我们想要的图片
                    Tracer.d(TAG, "拍照成功，裁剪图片，mImageFileUri: " + mImageFileUri);
                    cropImageUri(mImageFileUri, 188, 188, CROP_SMALL_PICTURE);
                }
                break;
            case CHOOSE_SMALL_PICTURE:// 选择
                // This result is not checked against RESULT_OK: a null Intent does nothing, a
                // picked Uri goes to cropping, and an Intent without a Uri skips cropping and
                // uploads whatever is at the crop path.
                if (data != null) {
                    if (data.getData() != null) {
                        Tracer.d(TAG, "选择图片返回，data: " + data.getData());
                        cropImageUri(data.getData(), 188, 188, CROP_SMALL_PICTURE);
                    } else {
                        if (mImageFileUriCrop != null) {
                            mHandler.obtainMessage(HANDLER_UPDATE_AVATER_AFTER_CROP, mImageFileUriCrop).sendToTarget();
                        }
                    }
                }
                break;
            case CROP_SMALL_PICTURE:// 剪切
                // The crop result is uploaded only when the crop screen returned RESULT_OK and a
                // crop URI exists.
                if (resultCode == RESULT_OK && mImageFileUriCrop != null) {
                    mHandler.obtainMessage(HANDLER_UPDATE_AVATER_AFTER_CROP, mImageFileUriCrop).sendToTarget();
                } else {
                    Tracer.d(TAG, "CROP_SMALL_PICTURE: data = " + data);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles every UI outcome on the main looper: finishing logout, starting uploads, error
     * toasts, a successful refresh and the name refresh; it may send itself further messages, as
     * when a failed result becomes HANDLER_SET_AVATAR_ERROR.
     */
    class EventHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_LOGOUT:
                    finishProgressDialog();
                    BaseApplication.getInstance().logOut();
                    break;
                case HANDLER_UPDATE_AVATER_AFTER_CROP:
                    // Uploads the crop file path, not the URI in msg.obj; if initImageFilePath
                    // never ran, the path is null and the upload-error toast follows, otherwise
                    // the outcome arrives through onEvent.
                    getProgressDialog().show();
                    Tracer.i(TAG, "图片裁剪完成,mImageFilePathCrop: " + mImageFilePathCrop);
                    if (mImageFilePathCrop != null) {
                        EventBus.getDefault().unregister(UserInfomationActivity.this, SetUserAvatarUtil.SetUserAvatarResult.class);
                        EventBus.getDefault().register(UserInfomationActivity.this, SetUserAvatarUtil.SetUserAvatarResult.class);
                        int err = SetUserAvatarUtil.setUserAvatar(UserInfomationActivity.this, mImageFilePathCrop);
                        if (err != 0) {
                            EventBus.getDefault().unregister(UserInfomationActivity.this, SetUserAvatarUtil.SetUserAvatarResult.class);
                            mHandler.obtainMessage(HANDLER_SET_AVATAR_ERROR, 1, 0).sendToTarget();
                        }
                    } else {
                        mHandler.obtainMessage(HANDLER_SET_AVATAR_ERROR, 1, 0).sendToTarget();
                    }
                    break;
                case HANDLER_SET_AVATAR_ERROR:
                    // Every avatar error ends here, so the subscription is dropped and progress
                    // hidden in one place; e.g. an upload result with error 3 shows the
                    // minimum-size toast.
                    EventBus.getDefault().unregister(UserInfomationActivity.this, SetUserAvatarUtil.SetUserAvatarResult.class);
                    finishProgressDialog();
                    if (msg.arg1 == 2) {
                        ToastUtils.getInstance(UserInfomationActivity.this).showToast(getString(R.string.settings_set_useravatar_error));
                    } else if (msg.arg1 == 1) {
                        ToastUtils.getInstance(UserInfomationActivity.this).showToast(getString(R.string.settings_upload_pic_error));
                    } else if (msg.arg1 == 3){
                        ToastUtils.getInstance(UserInfomationActivity.this).showToast(getString(R.string.settings_least_pic_size));
                    }else {
                        ToastUtils.getInstance(UserInfomationActivity.this).showToast(getString(R.string.settings_set_useravatar_error));
                    }
                    break;
                case HANDLER_SET_AVATAR_SUCCESS:
                    // Only error 0 counts as success: it posts BaseMsg(0), drops the subscription
                    // and reloads the avatar from account info; any other code, e.g. 2, is sent
                    // again as HANDLER_SET_AVATAR_ERROR with arg1 2.
                    if (msg.arg1 == 0) {
                        EventBus.getDefault().post(new BaseMsg(0));
                        EventBus.getDefault().unregister(UserInfomationActivity.this, SetUserAvatarUtil.SetUserAvatarResult.class);
                        finishProgressDialog();
                        Tools.glideMemberBackground(mIvHeader, SipLoginAccountInfo.getUserAvatar());
                    } else {
                        mHandler.obtainMessage(HANDLER_SET_AVATAR_ERROR, msg.arg1, 0).sendToTarget();
                    }
                    break;
                case HANDLER_UPDATE_ACCOUNT:
                    // This already runs on the handler's thread; the post only moves the title
                    // update to a later pass of the message loop.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mAccountItemView.setTitle(SipLoginAccountInfo.getUserName());
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected CustomWaitProgressDialog getProgressDialog() {
        // Created on first use and then reused by both logout and avatar uploads.
        if (mProgressDialog == null) {
            mProgressDialog = new CustomWaitProgressDialog(this).createDialog();
        }
        return mProgressDialog;
    }

    @Override
    protected boolean getProgressDialogIsShowing() {
        // Reports false before any dialog exists, so no dialog is created just to ask whether one
        // is showing.
        if (mProgressDialog == null)
            return false;
        else
            return mProgressDialog.isShowing();
    }

    protected void finishProgressDialog() {
        // Dismisses only a showing dialog, so calling it twice or before any dialog exists does
        // nothing.
        if (getProgressDialogIsShowing()) {
            getProgressDialog().dismiss();
        }
    }

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, UserInfomationActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers pass a Context that is not an activity, such as the
        // application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
