/*
 * Image message content that moves a picture between the device and the server, over a UDP
 * transport when ModelManager.onlyUseUdpNet() is true and an HTTP path otherwise. For sending,
 * startOutgoingCompose starts an upload of localPath, then onComplete or onUploadChanged store the
 * server path in url and the file length in urlResized and call composeDone. For receiving,
 * startIncomingCompose downloads url into a fresh tmpPath, then onFileNetTaskDone or
 * onDownloadChanged point both local paths at that file. Every path reports progress through
 * composeProgress.
 */
package com.lordatia.iconvnet.controller.chat.content.bean;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.lordatia.iconvnet.controller.chat.ChatItemStatus;
import com.lordatia.iconvnet.controller.chat.bean.ChatFileUploadGson;
import com.lordatia.iconvnet.controller.chat.bean.MessageContentGson;
import com.lordatia.iconvnet.controller.chat.databases.op.ChatDBOperate;
import com.lordatia.iconvnet.controller.chat.network.IUploadTaskObserver;
import com.lordatia.iconvnet.controller.chat.nio.ChatFileUploadTask;
import com.lordatia.iconvnet.controller.data.FileDownloadQueue;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.http.HostProperties;
import com.lordatia.iconvnet.udp.DownloadCallback;
import com.lordatia.iconvnet.udp.DownloadManagerUdp;
import com.lordatia.iconvnet.udp.UploadCallback;
import com.lordatia.iconvnet.udp.UploadManagerUdp;
import com.lordatia.iconvnet.utils.FileUtils;
import com.zenbeza.account.controller.FileManager;
import com.zenbeza.account.controller.OBJTYPE;
import com.zenbeza.network.strategy.file.IFileNetIOListener;
import com.zenbeza.string.StringUtil;
import com.zenbeza.string.TimeRandomString;
import com.zenbeza.tracer.Tracer;

import java.io.File;

public class ContentImage extends RTContentMessage implements
        IUploadTaskObserver, IFileNetIOListener, DownloadManagerUdp.IDownloadListener, UploadManagerUdp.IUploadListener {
    public static final String typeName = "image";
    private static final String TAG = "RTContent";
    /**
     * Confirmation states for isConfirm; an instance starts at CONFIRM_NO, and only CONFIRM_OK
     * makes isConfirm() true.
     */
    public static final int CONFIRM_OK = 0;     //已经确认
    public static final int CONFIRM_NO = 1;     //待确认
    public static final int CONFIRM_ING = 2; //确认中
    public static final String ID_SPLIT_SEP = ":";

    private long id;
    private String content = "";
    private String localPath = "";
    private String localPathResized = "";
    private String url = "";
    /**
     * Holds the image's byte length as decimal text, not a url: an uploaded 34567-byte file gives
     * "34567", and buildContent fills it from the received size.
     */
    private String urlResized = "";
    private String description = "";
    /**
     * UDP request ids; callbacks whose reqId differs from the stored one are ignored.
     */
    private long mDlReqId = 0;
    private long mUlReqId = 0;
    private long confirmTime = 0;
    private int isConfirm = CONFIRM_NO;
    public ContentImage() {
        super();
    }

    /**
     * A null id becomes 0. In UDP-only mode, an image with a url but no local file may already be
     * downloading, and a positive id from getReqIdByUrl shows this. The id is kept and this
     * instance is re-registered as the listener, so onDownloadChanged passes its reqId filter and
     * receives that task's results.
     */
    public ContentImage(Long id, String localPath, String localPathResized,
            String url, String urlResized) {
        super();
        this.id = id != null ? id : 0;
        this.localPath = localPath;
        this.localPathResized = localPathResized;
        this.url = url;
        this.urlResized = urlResized;

        if(ModelManager.onlyUseUdpNet()){
            if((localPath == null || localPath.length() <= 0 )){
                if(url != null && url.length() > 0){
                    // 下载任务已在进行中时，重新挂接监听
                    mDlReqId = DownloadManagerUdp.getInstance().getReqIdByUrl(this.url);
                    Tracer.i(TAG, "任务下载中，mDlReqId： " + mDlReqId + " this: " + this);
                    if(mDlReqId > 0){
                        DownloadManagerUdp.getInstance().forceResetListener(this.url, this);
                    }
                }
            }
        }
    }

    public ContentImage(String localPath, String localPathResized,
            String url, String urlResized) {
        this(null, localPath, localPathResized, url, urlResized);

    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getLocalPathResized() {
        return localPathResized;
    }

    public void setLocalPathResized(String localPathResized) {
        this.localPathResized = localPathResized;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlResized() {
        return urlResized;
    }

    public void setUrlResized(String urlResized) {
        this.urlResized = urlResized;
    }

    /**
     * Download target; it is copied into both local paths when a download succeeds.
     */
    private String tmpPath;


    public void setTmpPath(String tmpPath) {
        this.tmpPath = tmpPath;
    }

    private boolean fileIsImage(String filename) {

        if (filename.equalsIgnoreCase("jpg")
                || filename.equalsIgnoreCase("png")
                || filename.equalsIgnoreCase("bmp")
                || filename.equalsIgnoreCase("gif")
                || filename.equalsIgnoreCase("jpeg")) {

            return true;
        }
        return false;
    }

    /**
     * Fetches only when both local paths are empty. Returns -1 once a download is queued, -2 when
     * there is no url, and 0 when a local copy already exists.
     */
    @Override
    public int startIncomingCompose() {

        if (StringUtil.emptyString(localPath)
                && StringUtil.emptyString(localPathResized)) {
            Tracer.i(TAG, localPath + " : " + localPathResized);

            String REQ_URL = url;

            if (!StringUtil.emptyString(REQ_URL)) {
                // Defaults to ".jpg" when the url has no dot; the suffix is appended to a
                // time-based random name so that each download gets a new file.
                String suff = ".jpg";
                if (REQ_URL.indexOf(".") != -1) {
                    suff = REQ_URL.substring(REQ_URL.indexOf(".") - 1);
                    int sep = Math.max(suff.lastIndexOf('/'), suff.lastIndexOf('\\'));
                    if (sep != -1) {
                        suff = suff.substring(sep + 1);
                    }
                }

                tmpPath = FileManager.getChatImage(OBJTYPE.USER, TimeRandomString.generateSequenceNo() + suff);

                // The host prefix is used only on the HTTP path; the UDP manager gets the bare
                // url.
                String head = HostProperties.getHost("GetImageUrlHead");
                if(ModelManager.onlyUseUdpNet()){
                    mDlReqId = DownloadManagerUdp.getInstance().putDownloadTask(tmpPath, this.url, this);
                }else {
                    head = head + REQ_URL;
                    String destPath = tmpPath;
                    String url = head;
                    Tracer.i(TAG, String.format("Start incoming compose, push task to queue, destPath = %1$s, url = %2$s", destPath, url));
                    // This queue reports back through onFileNetTaskDone and onFileNetProgress.
                    FileDownloadQueue.getInstance().putTaskToQueue(new FileDownloadQueue.DownloadTask(this, url, destPath));
                    mHolderItem.mState = ChatItemStatus.COMPOSING;
                }

                Tracer.i(TAG, "startIncomingCompose." + head + " : " + head + " url: " + url + " mDlReqId: " + mDlReqId);

                return -1;
            } else {
                Tracer.i(TAG, "receive message , start compose error");

                return -2;

            }
        }

        return 0;
    }

    /**
     * Uploads only when url and urlResized are both empty, so an image that is already uploaded
     * returns 0. Returns -2 when there is no local path, otherwise -1 after starting the upload.
     */
    @Override
    public int startOutgoingCompose() {

        if (StringUtil.emptyString(url) && StringUtil.emptyString(urlResized)) {

            if (!StringUtil.emptyString(localPath)) {

                int index = localPath.lastIndexOf('.');
                // Takes the text after the last dot, e.g. "pic.png" gives "png"; a path with no
                // dot, or with a dot only at index 0, gives "unknow".
                String extName = index > 0 ? localPath.substring(index + 1) : "unknow";

                if (ModelManager.onlyUseUdpNet()) {
                    mUlReqId = UploadManagerUdp.getInstance().putUploadTask(extName, localPath, this);
                    // Reports 0% at once, before the first UDP callback arrives.
                    composeProgress(0);
                    return -1;
                } else {
                    String requrl = HostProperties
                            .getHost("ChatFileUpload");
                    new ChatFileUploadTask(this, extName).executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR,
                            localPath, requrl);
                }

                return -1;
            } else {
                Tracer.d(TAG, "start compose error");
                return -2;
            }
        }

        return 0;
    }

    /**
     * Handles the HTTP upload reply. Unparsable or null JSON, or an error other than "0", ends
     * with composeDone(-2). On success, Ori_file becomes url. If the local file still exists, its
     * length becomes urlResized; the length is read before deleteFileIfNeed may delete the file.
     * Otherwise urlResized keeps its old value.
     */
    @Override
    public void onComplete( String result1) {
        String result = result1;

        Tracer.i(TAG, "上传返回：" + result + ", localPath = " + localPath);

        Gson gson = new Gson();
        ChatFileUploadGson typeRet = null;
        try {
            typeRet = gson.fromJson(result, ChatFileUploadGson.class);
        } catch (Exception e) {
            Tracer.debugException(e);
            composeDone( -2);
            return;
        }

        if (typeRet != null && StringUtil.equalNoThrow("0", typeRet.error)) {

            url = typeRet.Ori_file;
            File file = new File(localPath);
            if (file.exists() && file.isFile()) {
                urlResized = String.valueOf(file.length());

                deleteFileIfNeed(file);
            }

            composeDone( 0);
        }else{
            composeDone( -2);
        }



    }

    /**
     * Acts only when ModelManager.notSaveMediaFile() is true. It deletes the uploaded file, then
     * every file directly inside the public DCIM directory whose name starts with "IMG-" and ends
     * with ".jpg", whether or not that file was the one uploaded.
     */
    private void deleteFileIfNeed(File file){
        if(ModelManager.notSaveMediaFile()){
            Tracer.i(TAG, "上传成功，删除文件：" + localPath);
            file.delete();
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
            File mFile = new File(path);
            if(mFile.exists() && mFile.isDirectory()){
                File[] files = mFile.listFiles();
                if(files != null && files.length > 0){
                    for(int i = 0; i < files.length; ++i) {
                        File item = files[i];
                        if (item.isFile() && !item.isDirectory()) {
                            if(item.getName().endsWith(".jpg") && item.getName().startsWith("IMG-")){
                                Tracer.i(TAG, "delete jgp/video file : " + item.getAbsolutePath());
                                if(item.delete()){
                                    --i;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void updateProgress(int progress) {
        composeProgress(progress);

    }

    /**
     * State 2 mirrors onComplete's success without deleting the file, and it points
     * mHolderItem.mContent back at this instance. States 0, 3 and 4 end with -2. State 1 reports a
     * percentage, e.g. 512 of 2048 bytes gives 25, or 0 when fileSize is not positive. Other
     * states are ignored.
     */
    @Override
    public void onUploadChanged(UploadCallback callback) {
        if (mUlReqId == callback.reqId) {
            switch (callback.state){
                case 2:
                    url = callback.serverPath;
                    File file = new File(localPath);
                    if (file.exists() && file.isFile()) {
                        urlResized = String.valueOf(file.length());
                    }
                    mHolderItem.mContent = this;
                    composeDone(0);
                    break;
                case 0:
                case 3:
                case 4:
                    composeDone(-2);
                    break;
                case 1:
                    int progress = callback.fileSize > 0 ? (int)(callback.ulSize * 100 / callback.fileSize) : 0;
                    composeProgress(progress);
                    break;
            }

        }
    }

    /**
     * Handles the HTTP download result. FileUtils.syncMediaFile runs on tmpPath whatever the
     * outcome. Only "200" counts as success: both local paths take tmpPath, the image path and the
     * holder item (marked DONE) are written to the database, and then composeDone(0) is called.
     * Any other result gives -2.
     */
    @Override
    public void onFileNetTaskDone(String result) {

        Tracer.i(TAG, String.format("result:%1$s, tmpPath:%2$s", result, tmpPath));
        FileUtils.syncMediaFile(BaseApplication.getContext(), tmpPath);
        if (StringUtil.equalNoThrow("200", result)) {
            // 成功生成图片。
            localPath = localPathResized = tmpPath;
            Tracer.i(TAG, String.format("localPath:%1$s", localPathResized));
            ChatDBOperate.getInstance().updateChatImageForPathResized(this);
            if (mHolderItem != null) {
                mHolderItem.mState = ChatItemStatus.DONE;
                ChatDBOperate.getInstance().addOrUpdateChatItem(mHolderItem);
            }
            composeDone(0);
        } else {
            composeDone(-2);
        }
    }

    @Override
    public void onFileNetProgress(int progress) {
        composeProgress(progress);
    }

    /**
     * Handles the UDP download result. State 2 replaces tmpPath with the manager's savePath and
     * points both local paths at it, without the database writes that the HTTP path makes. States
     * 0 and 3 give -2. Every other state, 4 included, counts as progress, e.g. 300 of 1200 bytes
     * gives 25.
     */
    @Override
    public void onDownloadChanged(DownloadCallback callback) {
        if (mDlReqId == callback.reqId) {
            switch (callback.state){
                case 2:
                    tmpPath = callback.savePath;
                    localPath = localPathResized = tmpPath;
                    mHolderItem.mContent = this;
                    Log.i(TAG, "localPathResized: " + localPathResized + " localPath: " + localPath);
                    composeDone(0);
                    break;
                case 0:
                case 3:
                    composeDone(-2);
                    break;
                default:
                    int progress = callback.fileSize > 0 ? (int)(callback.dlSize * 100 / callback.fileSize) : 0;
                    composeProgress(progress);
                    break;
            }

        }
    }


    @Override
    public String toString() {
        return "RTContentImage [mId=" + id + ", mLocalPath=" + localPath
                + ", mLocalPathResized=" + localPathResized + ", mUrl=" + url
                + ", mUrlResized=" + urlResized + "]";
    }

    @Override
    public String getContent() {
        return url;
    }

    /**
     * Always 0; the size travels as text in urlResized through getSimpleContent.
     */
    @Override
    public long getSize() {
        return 0;
    }

    @Override
    public String getTypeName() {
        return typeName;
    }

    @Override
    public String getSimpleContent() {
        return urlResized;
    }

    /**
     * Inverse of getContent and getSimpleContent, e.g. size 34567 gives urlResized "34567". Local
     * paths are left untouched, so startIncomingCompose still downloads when they are empty.
     */
    @Override
    public void buildContent(MessageContentGson mgson) {
        url = mgson.content;
        urlResized = String.valueOf(mgson.size);
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public long getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(long confirmTime) {
        this.confirmTime = confirmTime;
    }

    public int getIsConfirm() {
        return isConfirm;
    }

    public void setIsConfirm(int isConfirm) {
        this.isConfirm = isConfirm;
    }

    public boolean isConfirm(){
        return isConfirm == CONFIRM_OK;
    }


}
