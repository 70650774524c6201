/*
 * Uploads a new avatar image and then asks the server to make it the user's avatar, reporting the
 * outcome through EventBus. setUserAvatar uses a single shared instance, decodes the image to a
 * bitmap, and starts a PicUploadTask to the "MoodShareUrl" host, replacing any running task. A
 * JSON reply whose error field is "0" leads to setUserAvatarReq, which registers for ack and
 * result events and sends the request through MediaOp. onEvent handlers and upload failures all
 * end in onCompleted, which unregisters, posts a SetUserAvatarResult and, on success, stores the
 * new avatar URL. The int returned to callers only says whether the upload started, and the real
 * outcome arrives as the posted event.
 */
package com.lordatia.iconvnet.controller.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.lordatia.iconvnet.bean.RequestAckMessage;
import com.lordatia.iconvnet.bean.SetUserAvatarRetBean;
import com.lordatia.iconvnet.bean.UploadUserAvatarGson;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.http.HostProperties;
import com.lordatia.iconvnet.http.file.IFileNetIOListener;
import com.lordatia.iconvnet.http.file.PicUploadTask;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;

public class SetUserAvatarUtil {

    private final static String THIS_FILE = "SetUserAvatarUtil";
    private static SetUserAvatarUtil instance = null;

    private Context appContext = null;
    private PicUploadTask mUploadTask = null;
    private String imageLocalFile = null;
    private Bitmap bitmapAvatar = null;
    private String imageFileUrl = null;
    private String avatarOriFile = null;

    /**
     * Compared with each RequestAckMessage's msgId, and reset to -1 by onCompleted.
     */
    private int mSetUserAvatarMsgId = -1;

    /**
     * Error codes carried by SetUserAvatarResult.error and lastError.
     */
    public final static int ERROR_TYPE_SUCCESS = 0;
    public final static int ERROR_TYPE_UPLOAD = 1;
    public final static int ERROR_TYPE_SET_SERVER = 2;
    public final static int ERROR_TYPE_IMAGE_TOO_SMALL = 3;
    public final static int ERROR_TYPE_CANCELED = 4;

    public final static int ERROR_TYPE_IMAGE_NOT_FOUND = 4;

    /**
     * Static and set only when the image path is empty.
     */
    private static int lastError;

    /**
     * Keeps the application context, so the long-lived singleton does not hold onto a
     * shorter-lived context.
     */
    public SetUserAvatarUtil(final Context context) {
        super();
        this.appContext = context.getApplicationContext();
    }

    /**
     * The context is used only on the first call, which creates the instance.
     */
    private static synchronized SetUserAvatarUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SetUserAvatarUtil(context);
        }
        return instance;
    }

    public static int getLastError() {
        return lastError;
    }

    /**
     * Returns ERROR_TYPE_IMAGE_NOT_FOUND for an empty path, and otherwise ERROR_TYPE_SUCCESS once
     * the upload has been started.
     */
    public static int setUserAvatar(Context context, String imageFile) {
        return getInstance(context).uploadUserAvatar(imageFile);
    }

    /**
     * Returns false when no instance exists yet or no task is pending. Otherwise it returns the
     * task's own cancel result.
     */
    public static boolean cancel(Context context) {
        if (instance != null) {
            return instance.cancelAll();
        }
        return false;
    }

    private synchronized boolean cancelAll() {
        boolean cancelled = false;

        if (mUploadTask != null) {
            cancelled = mUploadTask.cancel(true);
            mUploadTask = null;
        }

        return cancelled;
    }

    private int uploadUserAvatar(String imageFile) {
        // This is the only path that sets lastError.
        if (StringUtil.emptyString(imageFile)) {
            lastError = ERROR_TYPE_IMAGE_NOT_FOUND;
            return lastError;
        }

        Uri dataUri;
        // From API 24 the file is opened through a content URI from the app's FileProvider
        // authority, and on older versions through a plain file URI.
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            dataUri = FileProvider.getUriForFile(BaseApplication.getContext(),
                    "com.lordatia.iconvnet.fileprovider",
                    new File(imageFile)
            );
        } else {
            dataUri = Uri.parse("file://" + imageFile);
        }

        // The bitmap may be null. It is only carried into the result event and is not needed for
        // the upload.
        final Bitmap bitmapFile = decodeUriAsBitmap(appContext, dataUri);

        final String url = HostProperties.getHost("MoodShareUrl");

        // Cancelling the previous task keeps a single upload listener active at a time.
        if (mUploadTask != null) {
            mUploadTask.cancel(true);
            mUploadTask = null;
        }

        imageLocalFile = imageFile;
        bitmapAvatar = bitmapFile;

        mUploadTask = new PicUploadTask();
        // A null or blank reply, unparsable JSON, a missing error field, or any error other than
        // "0" all fall through to ERROR_TYPE_UPLOAD. Only "0" returns early and waits for the
        // server's reply events.
        mUploadTask.addFileIOListener(new IFileNetIOListener() {
            @Override
            public void onFileNetTaskDone(String respons) {
                if (respons == null || respons.trim().equals("")) {

                } else {
                    Gson gsonObj = new Gson();
                    try {
                        UploadUserAvatarGson uuag = gsonObj.fromJson(respons, UploadUserAvatarGson.class);
                        String strError = uuag.error;
                        if (strError != null) {
                            if (strError.equals("0")) {
                                // The uploaded file name is both sent to the server and kept as
                                // avatarOriFile for the result event.
                                setUserAvatarReq(uuag.Ori_file);
                                avatarOriFile = uuag.Ori_file;
                                Tracer.d(THIS_FILE, "===== upload UserAvatar success ===== " + uuag.Ori_file);
                                return;
                            } else if (strError.equals("-1")) {

                            }
                        }
                    } catch (Exception e) {
                        Tracer.w(THIS_FILE, "upload UserAvatar gson error!!! - ");
                        e.printStackTrace();
                    }
                }
                Tracer.w(THIS_FILE, "upload UserAvatar error!!! - " + respons);
                onCompleted(ERROR_TYPE_UPLOAD);
            }

            @Override
            public void onFileNetProgress(int progress) {

            }
        });

        Tracer.i("PicUploadTask", "开启上传文件线程，localFile： " + imageFile + " url: " + url);
        // The task receives the local path and the upload URL as its two arguments.
        mUploadTask.execute(imageFile, url);
        return ERROR_TYPE_SUCCESS;
    }

    /**
     * Unregistering before registering keeps repeated uploads from subscribing twice. The URL is
     * kept for the success handling in onCompleted.
     */
    private void setUserAvatarReq(String fileUrl) {
        EventBus.getDefault().unregister(this, RequestAckMessage.class);
        EventBus.getDefault().register(this, RequestAckMessage.class);

        EventBus.getDefault().unregister(this, SetUserAvatarRetBean.class);
        EventBus.getDefault().register(this, SetUserAvatarRetBean.class);

        this.imageFileUrl = fileUrl;
        MediaOp.setUserAvatar(fileUrl);
    }

    /**
     * Posts the result exactly once per finished attempt and stops listening. Only on success does
     * it save the URL to AccountHolder and to the in-memory member for the current uin, if that
     * member exists.
     */
    private void onCompleted(int errorCode) {

        mSetUserAvatarMsgId = -1;

        EventBus.getDefault().unregister(this, RequestAckMessage.class);
        EventBus.getDefault().unregister(this, SetUserAvatarRetBean.class);
        EventBus.getDefault().post(new SetUserAvatarResult(errorCode, imageLocalFile, avatarOriFile, bitmapAvatar));

        if (errorCode == ERROR_TYPE_SUCCESS) {
            AccountHolder.setUserAvatar(appContext, imageFileUrl);
            CompanyMember member = GroupsHodler.getCompanyMember(SipLoginAccountInfo.getUinNum());
            if (member != null) {
                member.setUserAvatar(imageFileUrl);
            }
        }
    }

    /**
     * Only an ack whose parsed msgId equals mSetUserAvatarMsgId completes the request, and it
     * completes it as a server error.
     */
    public void onEvent(RequestAckMessage msg) {
        Integer msgid = StringUtil.parseIntNotEmpty(msg.msgId);
        if (mSetUserAvatarMsgId == msgid.intValue()) {
            onCompleted(ERROR_TYPE_SET_SERVER);
        }
    }

    public void onEvent(SetUserAvatarRetBean msg) {
        onRecSetAvatarResult(msg.ret);
    }

    /**
     * A ret of 0 means success, and any other value becomes ERROR_TYPE_SET_SERVER.
     */
    private void onRecSetAvatarResult(int result) {
        if (result != 0) {
            Tracer.w(THIS_FILE, "SetUserAvatarRep return failed !!! ret:" + result);
            onCompleted(ERROR_TYPE_SET_SERVER);
        } else {
            onCompleted(ERROR_TYPE_SUCCESS);
        }
    }

    /**
     * Returns the content as {@link android.graphics.Bitmap} or {@code null} if the data could not
     * be decoded into a bitmap.
     */
    private static Bitmap decodeUriAsBitmap(Context context, Uri dataUri) {
        // A missing file is logged and yields null, and BitmapFactory also returns null for data
        // it cannot decode.
        Bitmap bitmap = null;
        try {

            bitmap = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(dataUri));

        } catch (FileNotFoundException e) {
            Tracer.debugException(e);

        }
        return bitmap;
    }

    /**
     * Event posted on completion. It carries the local path, the uploaded file name from the reply
     * (null if upload failed), and the decoded bitmap.
     */
    static public class SetUserAvatarResult {
        public final int error;
        public final String file;
        public final String fileUrl;
        public final Bitmap bmpFile;

        public SetUserAvatarResult(int error, String file, String fileUrl, Bitmap bmpFile) {
            this.error = error;
            this.file = file;
            this.fileUrl = fileUrl;
            this.bmpFile = bmpFile;

        }

        public boolean isOk() {
            return error == ERROR_TYPE_SUCCESS;
        }
    }

}
