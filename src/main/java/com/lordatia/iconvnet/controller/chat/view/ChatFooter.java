/*
 * Implements the chat input footer: a text mode with an editor, emoji panel and send button, and a
 * hold-to-talk voice mode that records through PttAudioManager into EncodePcmQueueManager. Text is
 * wrapped as ContentRichText, picked or captured media as ContentImage, and recordings as
 * ContentVoice; each goes through MessageAdapter.genOutChatItem and is handed to
 * CachedMsgDirector.dispatchActivedMessage. A voice recording begins on touch down with a popup
 * and a 60 second CountDownTimer. It ends when the finger lifts or the countdown reaches zero,
 * which calls stopRecordEncode. The encoder's asynchronous result, keyed by the static mSeq,
 * decides whether the file is sent or deleted. Media chosen in other activities returns through
 * onActivityResult, keyed by request code.
 */
package com.lordatia.iconvnet.controller.chat.view;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.DisposeImageBean;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.chat.CachedMsgDirector;
import com.lordatia.iconvnet.controller.chat.ChatFaceManager;
import com.lordatia.iconvnet.controller.chat.ChatItem;
import com.lordatia.iconvnet.controller.chat.ChatSession;
import com.lordatia.iconvnet.controller.chat.activity.ChatActivity;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentImage;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentRichText;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentVoice;
import com.lordatia.iconvnet.controller.chat.network.MessageAdapter;
import com.lordatia.iconvnet.controller.conference.Conference;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.Conversation;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.lordatia.iconvnet.controller.data.FunctionSetManager;
import com.lordatia.iconvnet.controller.services.EncodePcmQueueManager;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.Tools;
import com.lordatia.iconvnet.global.keyreceiver.CL310ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.GlobalReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.HyteraReceiverManager;
import com.lordatia.iconvnet.utils.FileUtils;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.views.SelectPopupwindow;
import com.lordatia.iconvnet.views.SysIntentPerformer;
import com.zenbeza.account.controller.FileManager;
import com.zenbeza.account.controller.OBJTYPE;
import com.zenbeza.bitmap.BitmapCache;
import com.zenbeza.controller.media.PttAudioManager;
import com.zenbeza.string.TimeRandomString;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ChatFooter extends LinearLayout implements SysIntentResultHandler,
        IUncatchedKeyHandler, IUncatchedTouchHandler, View.OnClickListener {

    /**
     * Log tag shared by every Tracer and Log call in this class, including the inner listeners.
     */
    private static final String TAG = "ChatFooter";
    /**
     * 输入模式, {@link ChatFooter#INPUT_MAIN_METHOD_TEXT} or
     * {@link ChatFooter#INPUT_MAIN_METHOD_VOICE},默认是
     * {@link ChatFooter#INPUT_MAIN_METHOD_TEXT}
     */
    private int mInputMainMode = INPUT_MAIN_METHOD_TEXT;
    /**
     * 文本输入
     */
    public static final int INPUT_MAIN_METHOD_TEXT = 0;
    /**
     * 按键播报
     */
    public static final int INPUT_MAIN_METHOD_VOICE = 1;

    /**
     * Inner row holding the mode button, editor and buttons; refreshMainInputMethod makes it
     * visible in both modes.
     */
    private LinearLayout mChatFooter;
    /**
     * 按键播报
     */
    private TextView mSpeakClick;
    /**
     * Chat footer 总Layout
     */
    private View mChatFooterFrame;
    /**
     * 模式转换按钮，实现按键播报和文本输入的切换
     */
    private ImageButton mBtnChatMode;
    /**
     * 表情
     */
    private ImageButton mBtnSelectFace;
    /**
     * 图片，拍照
     */
    private ImageButton mBtnPic;
    /**
     * 文本输入
     */
    private LinearLayout mTextModeLinearLayout;
    /**
     * 文本输入文本编辑框
     */
    private EditText mEditor;
    /**
     * 文本输入发送按钮
     */
    private Button mBtnSend;
    /**
     * 表情选择框
     */
    private ChatFooterFacePanel mFuncFacePanel;
    /**
     * Grid of media function buttons (picture, capture, video) filled by setupFuncPanel; toggled
     * by the picture button and kept visible on M21PM1 devices.
     */
    private ChatFooterFuncSubPanel mFuncSubPanel;
    /**
     * Fetched in init but closeKeyboard fetches its own manager from getContext().
     */
    private InputMethodManager mInputMethod;
    private Context mContext;

    /**
     * Picture source chooser created on each picture-tile click and dismissed first thing in
     * mItemClickListener.
     */
    private SelectPopupwindow mPopupwindow;

    /**
     * Static encode session number from EncodePcmQueueManager.startEncodePcm: -1 before any
     * recording, greater than 0 while a session is live, 0 after its result has been handled.
     * Every PCM and result callback checks it is above 0, so late callbacks from a closed session
     * are dropped. Being static, all ChatFooter instances share it.
     */
    private static int mSeq = -1;

    /**
     * When true at encode success, the recorded file is deleted instead of sent; set by sliding up
     * out of the button area or by a press shorter than one second.
     */
    private boolean mCancelSend;

    /**
     * Longest recording in milliseconds: 60f * 1000 = 60000, passed to startRecordTimer on each
     * touch down.
     */
    private static final int MAX_RECORD_TIME = (int) (60f * 1000);

    /**
     * Public static flag set true when the function or face panel opens and false when it closes
     * or when any media or voice message is dispatched.
     */
    public static boolean mSoftShowing = false;

    /**
     * Wall-clock time recording actually started; used both as the voice message's start time and
     * to compute its duration when encoding finishes.
     */
    private long mStartRecordTime = 0;

    /**
     * Time of the last lift of the talk button; a new press within 250 ms of it is ignored in
     * ACTION_DOWN.
     */
    private long mKeyLastUpTime = 0;

    /**
     * Countdown that drives the recording popup text; non-null only between startRecordTimer and
     * stopRecordEncode, and stopRecordEncode does nothing while it is null.
     */
    private CountDownTimer mRecordTimer;

    /**
     * Elapsed-seconds label inside the popup; rebound each time the popup is inflated.
     */
    private TextView mTvRecordTime;

    /**
     * Record button image in the popup; it stays null until the first popup is shown, and the
     * encode listener posts its UI work through this view, so results before that are skipped.
     */
    private ImageView mIvRecordBtn;



    /**
     * The recording popup; replaced on every showRecordPopWindow call after the previous one is
     * dismissed.
     */
    private PopupWindow mRecordPopWindow;
    /**
     * Time of the latest ACTION_DOWN on the talk button; ACTION_UP subtracts it to get the press
     * length, then resets it to 0.
     */
    private long startTime = 0;

    /**
     * All three constructors end in init, so the layout and listeners are set up however the view
     * is created.
     */
    public ChatFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ChatFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatFooter(Context context) {
        this(context, null);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Dims or restores the whole chat activity window; nothing happens when no chat activity
        // is registered with ChatSession.
        Activity mActivity = ChatSession.getChatActivity();
        if (mActivity != null) {
            WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
            lp.alpha = bgAlpha;
            mActivity.getWindow().setAttributes(lp);
        }
    }
  
    /**
     * 显示录音的PopupWindow
     */
    private void showRecordPopWindow() {
        // Dismissing first restores the alpha to 1.0 and stops old animations, so a repeated press
        // never leaves two popups; the dimming below then applies to the fresh one.
        dismissRecordPopWindow();
        backgroundAlpha(0.5f);
        Activity mActivity = ChatSession.getChatActivity();
        // The window is already dimmed here; on a finishing activity the method returns before
        // showing anything.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.record_popupwindow, null); // 加载布局文件
        LinearLayout llContent = view.findViewById(R.id.popWindow);

        ImageView ivRecordCancel = view.findViewById(R.id.ivRecordCancel);
        ivRecordCancel.setVisibility(View.VISIBLE);
        ivRecordCancel.setBackgroundResource(R.drawable.pop_record_cancel);
        // These popup views are stored in fields because the timer ticks and the ACTION_MOVE
        // branch update them after this method returns.
        mIvRecordCancel = ivRecordCancel;

        mLlRecordAnim = view.findViewById(R.id.llRecordAnim);
        mTvRecordDownTime = view.findViewById(R.id.tvRecordDownTime);

        mIvRecordBtn = view.findViewById(R.id.ivRecordBtn);
        mTvReleaseCancel = view.findViewById(R.id.tvReleaseCancel);
        mTvRecordTime = view.findViewById(R.id.tvRecordTime);

        ImageView ivRecordAnimLeft = view.findViewById(R.id.ivRecordAnimLeft);
        ImageView ivRecordAnimRight = view.findViewById(R.id.ivRecordAnimRight);

        // The two side images must have AnimationDrawable backgrounds in the layout, or these
        // casts throw ClassCastException.
        mRecordAnimLeft = (AnimationDrawable) ivRecordAnimLeft.getBackground();
        mRecordAnimRight = (AnimationDrawable) ivRecordAnimRight.getBackground();
        mRecordAnimLeft.start();
        mRecordAnimRight.start();
        // 创建PopupWindow对象
        mRecordPopWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        // ARGB colour with alpha 0x7F, a half-transparent black backdrop for the popup.
        ColorDrawable dw = new ColorDrawable(0x7F000000);

        // 设置PopupWindow的背景
        mRecordPopWindow.setBackgroundDrawable(dw);
        // With clipping off the popup may be drawn past the screen edges when anchored at the
        // bottom of the decor view.
        mRecordPopWindow.setClippingEnabled(false);
        // 设置PopupWindow显示在底部
        mRecordPopWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

    }
  
    /**
     * 隐藏录音的PopupWindow
     */
    private void dismissRecordPopWindow() {
        // Safe to call when no popup was ever shown: each step checks for null, and the window
        // alpha is always put back to 1.0.
        Tracer.d(TAG, "mRecordPopWindow:" + mRecordPopWindow);
        if (mRecordPopWindow != null) {
            mRecordPopWindow.dismiss();
        }
        if (mRecordAnimLeft != null) {
            mRecordAnimLeft.stop();
        }
        if (mRecordAnimRight != null) {
            mRecordAnimRight.stop();
        }
        backgroundAlpha(1.0f);
    }

    /**
     * 录音结束处理，包括编码结束，编码结果的分发
     */
    private void stopRecordEncode() {
        // The timer doubles as the "recording active" marker: clearing it here makes a second call
        // (for example the countdown reaching zero followed by the finger lifting) a no-op.
        if (null != mRecordTimer) {
            mRecordTimer.cancel();
            // onFinish is called by hand because cancel does not invoke it; here it only writes a
            // log line.
            mRecordTimer.onFinish();
            mRecordTimer = null;

            Conference activedConference = ConferencesHolder.getActivedConference();
            boolean isTalking = false;
            if (activedConference != null) {
                isTalking = activedConference.isTalking();
            }
            // Only a session that actually started (startEncodePcm returned above 0) is stopped;
            // the encoder later reports through mEncodePcmListener.
            if (mSeq > 0) {
                EncodePcmQueueManager.getInstance().stopEncodePcm();
                //do not stop ppt audio
                if (!isTalking) {
                    PttAudioManager.getInstance().stopSpeaking();
                }
            }
            // Removes the PCM feed listener even when no session started, so no more data is
            // passed on.
            PttAudioManager.getInstance().removePcmRecordListener(mPcmRecordListener);
        }
    }

    /**
     * 开启定时器
     *
     * @param mCountDown
     */
    private void startRecordTimer(long mCountDown) {
        // Any previous countdown is ended first so only one timer ever updates the popup.
        if (null != mRecordTimer) {
            mRecordTimer.cancel();
            mRecordTimer.onFinish();
            mRecordTimer = null;
        }
        // Ticks every 500 ms; each tick shows whole seconds left, so the popup text changes about
        // once a second.
        mRecordTimer = new CountDownTimer(mCountDown, 500) {

            @Override
            public void onTick(final long millisUntilFinished) {
                // Example: 45300 ms left gives second = 45 and millisecond = 300; only second is
                // used below.
                final long second = millisUntilFinished / 1000;
                final long millisecond = millisUntilFinished % 1000;
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Above 10 seconds left the popup shows elapsed time as 60 - second, e.g.
                        // 45 left shows 15"; from 10 down it switches to a countdown label such as
                        // 9".
                        if (second > 10) {
                            post(new Runnable() {

                                @Override
                                public void run() {
                                    mLlRecordAnim.setVisibility(View.VISIBLE);
                                    mTvRecordDownTime.setVisibility(View.GONE);
                                    mTvRecordTime.setText((60 - second) + "\"");
                                }
                            });
                        } else {
                            post(new Runnable() {

                                @Override
                                public void run() {
                                    mLlRecordAnim.setVisibility(View.GONE);
                                    mTvRecordDownTime.setVisibility(View.VISIBLE);
                                    mTvRecordDownTime.setText(getContext().getString(
                                            R.string.str_record_downtime, second + "\""));
                                }
                            });
                            // Once fewer than 1000 ms remain the integer division yields 0 and
                            // recording stops automatically, before the finger lifts.
                            if (second == 0) {
                                Tracer.d(TAG, "CountDownTimer onTick, stopRecordEncode, millisUntilFinished = " + millisUntilFinished);
                                stopRecordEncode();
                            }
                        }

                    }
                });

            }

            @Override
            public void onFinish() {
                Log.i(TAG, "倒计时结束。");
            }
        };
        mRecordTimer.start();

    }

    private ImageView mIvRecordCancel;

    private TextView mTvReleaseCancel;

    private LinearLayout mLlRecordAnim;

    private AnimationDrawable mRecordAnimLeft;

    private AnimationDrawable mRecordAnimRight;

    private TextView mTvRecordDownTime;

    /**
     * 初始化聊天输入框
     *
     * @param context
     */
    private void init(Context context) {
        mContext = context;
        mInputMethod = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Layout choice by device: CL310A phones get the i7 frame, the Moto app channel gets its
        // own frame, every other build the default one; all must contain the same view ids.
        int frameLayoutID = CL310ReceiverManager.isCL310APhone() ? R.layout.chat_footer_frame_i7 :
                ModelManager.isMotoAppChannel() ? R.layout.moto_chat_footer_frame :
                        R.layout.chat_footer_frame;

        mChatFooterFrame = LayoutInflater.from(context).inflate(frameLayoutID,
                this);
        mBtnChatMode = (ImageButton) mChatFooterFrame
                .findViewById(R.id.btn_chat_footer_mode);
        // The mode switch button is hidden on Hytera devices, so those users stay in the starting
        // text mode unless another path changes it.
        if (!HyteraReceiverManager.isHytera()) {
            mBtnChatMode.setVisibility(View.VISIBLE);
        } else {
            mBtnChatMode.setVisibility(View.GONE);
        }
        mSpeakClick = (TextView) mChatFooterFrame.findViewById(R.id.speak_vedio_type);
        mSpeakClick.setOnTouchListener(mSpeakTouchListener);

        mBtnSelectFace = (ImageButton) mChatFooterFrame
                .findViewById(R.id.btn_chat_footer_select);
        mBtnPic = (ImageButton) mChatFooterFrame
                .findViewById(R.id.btn_chat_footer_pic);
        mBtnSend = (Button) mChatFooterFrame
                .findViewById(R.id.btn_chat_footer_send);
        mEditor = (EditText) mChatFooterFrame
                .findViewById(R.id.edit_chat_footer_type);

        mTextModeLinearLayout = (LinearLayout) mChatFooterFrame
                .findViewById(R.id.ll_chat_footer_text);

        mFuncFacePanel = (ChatFooterFacePanel) mChatFooterFrame
                .findViewById(R.id.ll_chat_footer_func_face_panel);
        mFuncSubPanel = (ChatFooterFuncSubPanel) mChatFooterFrame
                .findViewById(R.id.ll_chat_footer_func_sub_panel);
        mChatFooter = (LinearLayout) mChatFooterFrame.findViewById(R.id.chat_footer);
        refreshSendButton();
        refreshMainInputMethod();
        // Focus is requested one second later, after the view has been laid out and attached.
        mEditor.postDelayed(new Runnable() {

            @Override
            public void run() {
                mEditor.requestFocus();
            }
        }, 1000);

        setupFuncPanel();
        mBtnChatMode.setOnClickListener(this);
        mBtnSelectFace.setOnClickListener(this);
        mBtnPic.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);
        mEditor.setOnClickListener(this);

        // no camera available and no external camera support, so hide the photo button
        if (!ModelManager.supportExternalCamera() && Camera.getNumberOfCameras() <= 0) {
            mBtnPic.setVisibility(View.GONE);
        }

        // On M21PM1 phones the text row and face panel are hidden and the function panel is forced
        // visible with the keyboard closed, so media buttons are the only input.
        if (GlobalReceiverManager.isM21PM1Phone()) {
            View chat_footer = mChatFooterFrame.findViewById(R.id.chat_footer);
            chat_footer.setVisibility(View.GONE);
            mFuncFacePanel.setVisibility(View.GONE);
            if (mFuncSubPanel.getVisibility() == View.VISIBLE) {
                mSoftShowing = false;
            } else {
                mFuncSubPanel.setVisibility(View.VISIBLE);
                closeKeyboard();
                mSoftShowing = true;
            }
        }
        // Any IME action just closes the keyboard and is consumed, so the keyboard action key
        // never sends a message.
        mEditor.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                closeKeyboard();
                return true;
            }
        });
        // Enter or D-pad center sends the text. The key code is checked without the action, so
        // both the down and the up event arrive; the first sends and clears the editor, the second
        // finds it empty and sends nothing but is still consumed.
        mEditor.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                    sendMessageIfNeed();
                    return true;
                }
                return false;
            }
        });
        mEditor.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshSendButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Editable is never null here, so the send button is made visible; the
                // refreshSendButton call just after then settles its real state from the text
                // length.
                if (s != null) {
                    mBtnSend.setVisibility(View.VISIBLE);
                } else {
                    mBtnSend.setVisibility(View.GONE);
                }
                refreshSendButton();
            }
        });
    }

    /**
     * 刷新发送按钮的状态
     */
    private void refreshSendButton() {
        // The send button is shown only while the editor holds at least one character; e.g. after
        // clearing with setText("") it goes back to GONE.
        if (mEditor.getText() == null || mEditor.getText().length() == 0) {
            mBtnSend.setVisibility(View.GONE);
        } else {
            mBtnSend.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新输入模式
     */
    private void refreshMainInputMethod() {
        // Text mode shows the editor and hides the talk button and both panels; voice mode closes
        // the keyboard, shows the talk button and hides the editor and both panels. The mode
        // button icon always offers the other mode.
        Tracer.i(TAG, "refreshMainInputMethod mInputMainMode: " + mInputMainMode);
        switch (mInputMainMode) {
            case INPUT_MAIN_METHOD_TEXT:
                mBtnChatMode.setImageResource(R.drawable.btn_chat_mode_vocie_type);
                mEditor.setVisibility(View.VISIBLE);
                mSpeakClick.setVisibility(View.GONE);
                // M21PM1 phones keep the function panel visible in text mode because it is their
                // main input.
                if (!GlobalReceiverManager.isM21PM1Phone()) {
                    mFuncSubPanel.setVisibility(View.GONE);
                }
                mFuncFacePanel.setVisibility(View.GONE);
                mChatFooter.setVisibility(View.VISIBLE);
                break;
            case INPUT_MAIN_METHOD_VOICE:
                closeKeyboard();
                mBtnChatMode.setImageResource(R.drawable.icon_keyboard_nomal);
                mSpeakClick.setVisibility(View.VISIBLE);
                mEditor.setVisibility(View.GONE);
                mFuncSubPanel.setVisibility(View.GONE);
                mFuncFacePanel.setVisibility(View.GONE);
                mChatFooter.setVisibility(View.VISIBLE);
                break;
            default:
                break;

        }
    }

    /**
     * 布局功能面板。
     */
    private void setupFuncPanel() {
        int[] funcArray;
        // A one-to-one chat always gets picture, capture and video. Other chats depend on
        // FunctionSetManager: both rights give all three, picture only gives picture and capture,
        // video only gives video, none gives an empty panel and hides the picture button.
        if (ChatSession.getChat_type() == ChatActivity.TYPE_PERSON) {
            funcArray = new int[]{R.drawable.chat_btn_picture_selector,
                    R.drawable.chat_btn_capture_selector, R.drawable.chat_btn_video_selector};
        } else {
            if (FunctionSetManager.canSendPicture() && FunctionSetManager.canSendVideo()) {
                funcArray = new int[]{R.drawable.chat_btn_picture_selector,
                        R.drawable.chat_btn_capture_selector, R.drawable.chat_btn_video_selector};
            } else if (FunctionSetManager.canSendPicture()) {
                funcArray = new int[]{R.drawable.chat_btn_picture_selector,
                        R.drawable.chat_btn_capture_selector};
            } else if (FunctionSetManager.canSendVideo()) {
                funcArray = new int[]{R.drawable.chat_btn_video_selector};
            } else {
                funcArray = new int[]{};
                mBtnPic.setVisibility(View.GONE);
            }
        }

        // On Hytera devices with either right, the list is replaced by the picture icon alone,
        // whatever was chosen above.
        if (HyteraReceiverManager.isHytera() && (FunctionSetManager.canSendPicture() ||
                FunctionSetManager.canSendVideo())) {
            funcArray = new int[]{R.drawable.chat_btn_picture_selector};
        }
        mFuncSubPanel.fillFuncSubPanel(funcArray, new OnFuncClickListener());

        // Face resource ids come from the chat_face array resource; a missing entry is stored as
        // 0.
        TypedArray typedArray = getResources().obtainTypedArray(R.array.chat_face);
        int length = typedArray.length();
        int[] faceIds = new int[length];
        for (int i = 0; i < length; i++) {
            faceIds[i] = typedArray.getResourceId(i, 0);
        }
        // The delete drawable id is passed along so its tile can be told apart from face tiles by
        // tag in FaceGridOnItemClickListener.
        mFuncFacePanel.fillPanel(faceIds, R.drawable.chat_selector_iv_footer_face_del
                , new FaceGridOnItemClickListener());
    }

    /**
     * 删除文字输入框中的最后一个字符
     */
    public boolean deleteByteIfNeed() {
        if (mEditor != null && mEditor.hasFocus()) {
            String mEditorString = mEditor.getText().toString();
            int position = mEditor.getText().length();
            Tracer.e(TAG, "mEditor = " + mEditorString);
            if (mEditorString.length() != 0) {
                String substring = mEditorString.substring(0, position - 1);
                Tracer.e(TAG, "substring = " + substring);
                mEditor.setText(substring);
                mEditor.setSelection(position - 1);
                return true;
            }
        }

        return false;
    }

    /**
     * 用于按键监听时发送文字输入框的内容
     */
    public boolean sendMessageIfNeed() {
        if (mEditor != null && mEditor.hasFocus()) {
            String mEditorString = mEditor.getText().toString();
            if (mEditorString.length() > 0) {
                ChatItem item = MessageAdapter.genOutChatItem(new ContentRichText(mEditorString));
                CachedMsgDirector.dispatchActivedMessage(mContext, item);
                mEditor.setText("");
                mEditor.requestFocus();
                return true;
            }
        }
        return false;
    }

    /**
     * 关闭键盘
     */
    private void closeKeyboard() {
        // Hides the keyboard using the editor's window token, so it works only while the editor is
        // attached to a window.
        InputMethodManager inputMethodManager = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(mEditor.getWindowToken(), 0);
    }

    /**
     * 重置输入模式为文本输入
     */
    private void resetChatFooter() {
        // Only the field changes; the visible views update on the next refreshMainInputMethod
        // call.
        mInputMainMode = INPUT_MAIN_METHOD_TEXT;
    }

    /**
     * 隐藏所有面板
     */
    public void hideAllPanel() {
        mFuncFacePanel.setVisibility(View.GONE);
        mFuncSubPanel.setVisibility(View.GONE);
    }

    /**
     * Turns a picked media Uri into a file path. A content Uri is resolved through its MediaStore
     * DATA column, a file Uri gives its path directly, and any other scheme gives null.
     */
    private String convertMediaUriToPath(Uri uri) {
        Tracer.d(TAG, "documentUri = " + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                ? DocumentsContract.isDocumentUri(mContext, uri) : false));
        String path = null;
        if ("content".equals(uri.getScheme())) {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try {
                cursor = getContext().getContentResolver().query(
                        uri, filePathColumn, null, null, null);
                if (cursor != null) {
                    // getColumnIndexOrThrow throws if the provider has no DATA column; the finally
                    // block still closes the cursor.
                    int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                    cursor.moveToFirst();
                    path = cursor.getString(columnIndex);
                }
            }  finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if ("file".equals(uri.getScheme())) {
            path = uri.getPath();
        }

        return path;
    }

    /**
     * Finds the MediaStore content Uri for a file path by matching the DATA column. With no match,
     * an existing file is inserted into the external images table and the new Uri returned; a
     * missing file gives null.
     */
    private Uri getImageContentUri(Context context, String imagePath) {
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{imagePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            // 如果图片不在手机的共享图片数据库，就先把它插入。
            File imageFile = new File(imagePath);
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, imagePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Same lookup-or-insert as getImageContentUri, against the external video table instead of
     * images.
     */
    private Uri getVideoContentUri(Context context, String videoPath) {
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID},
                MediaStore.Video.Media.DATA + "=? ",
                new String[]{videoPath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/video/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            // 如果视频不在手机的共享视频数据库，就先把它插入。
            File videoFile = new File(videoPath);
            if (videoFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DATA, videoPath);
                return context.getContentResolver().insert(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_chat_footer_mode:
                // Toggles between the two modes; any other stored value is left as is.
                switch (mInputMainMode) {
                    case INPUT_MAIN_METHOD_TEXT:
                        mInputMainMode = INPUT_MAIN_METHOD_VOICE;
                        break;
                    case INPUT_MAIN_METHOD_VOICE:
                        mInputMainMode = INPUT_MAIN_METHOD_TEXT;
                        break;
                    default:
                        break;
                }
                refreshMainInputMethod();
                refreshSendButton();
                break;
            // Tapping the editor always returns to text mode, even when a panel was open.
            case R.id.edit_chat_footer_type:
                mInputMainMode = INPUT_MAIN_METHOD_TEXT;
                refreshSendButton();
                refreshMainInputMethod();
                break;

            case R.id.btn_chat_footer_pic:
                // 点击图片
                mFuncFacePanel.setVisibility(View.GONE);
                // The picture button toggles the function panel. Opening it closes the keyboard
                // and the face panel and shows the editor in text mode.
                if (mFuncSubPanel.getVisibility() == View.VISIBLE) {
                    mFuncSubPanel.setVisibility(View.GONE);
                    mSoftShowing = false;
                } else {
                    mFuncSubPanel.setVisibility(View.VISIBLE);

                    closeKeyboard();
                    mSoftShowing = true;
                    mInputMainMode = INPUT_MAIN_METHOD_TEXT;
                    mEditor.setVisibility(View.VISIBLE);
                    mSpeakClick.setVisibility(View.GONE);
                }
                break;
            // The face button toggles the emoji panel the same way, and also focuses the editor so
            // picked faces land in it.
            case R.id.btn_chat_footer_select:
                mFuncSubPanel.setVisibility(View.GONE);

                if (mFuncFacePanel.getVisibility() == View.VISIBLE) {
                    mFuncFacePanel.setVisibility(View.GONE);
                    mSoftShowing = false;
                } else {
                    closeKeyboard();
                    mFuncFacePanel.setVisibility(View.VISIBLE);
                    mSoftShowing = true;
                    mInputMainMode = INPUT_MAIN_METHOD_TEXT;
                    mEditor.setVisibility(View.VISIBLE);
                    mEditor.requestFocus();
                    mSpeakClick.setVisibility(View.GONE);
                }
                break;

            case R.id.btn_chat_footer_send:
                Editable mEditorText = mEditor.getText();
                String sendText = mEditorText.toString();
                // The limit is checked on the Base64 form of the text's bytes (UTF-8 on Android)
                // with no padding or line breaks. Its length is the byte count times 4/3 rounded
                // up, so 637 bytes give 850 characters and pass, while 638 give 851 and are
                // refused with a toast.
                String base64Msg = Base64.encodeToString(
                        sendText.getBytes(), Base64.NO_WRAP | Base64.NO_PADDING);

                Tracer.d(TAG, "sendText length = " + sendText.length() + "," + sendText
                        + "\nbase64Msg length = " + base64Msg.length() + "," + base64Msg);

                if (base64Msg.length() > 850) {
                    ToastUtils.getInstance(BaseApplication.getContext()).showToast(
                            getResources().getString(R.string.str_content_too_long));
                    return;
                }
                // Empty text is not sent, but the editor is still cleared below.
                if (mEditorText.length() > 0) {
                    ChatItem item = MessageAdapter.genOutChatItem(new ContentRichText(mEditor
                            .getText().toString()));
                    CachedMsgDirector.dispatchActivedMessage(mContext, item);
                }
                mEditor.setText("");
                break;
            default:
                break;

        }
    }

    /**
     * 未处理按键的拦截：返回键关闭已打开的面板
     */
    @Override
    public boolean onUncatchedKey(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0
                && (mFuncSubPanel.getVisibility() == View.VISIBLE
                || mFuncFacePanel.getVisibility() == View.VISIBLE)) {
            if (!GlobalReceiverManager.isM21PM1Phone()) {
                mFuncSubPanel.setVisibility(View.GONE);
            }
            mFuncFacePanel.setVisibility(View.GONE);
            resetChatFooter();
            return true;
        }
        return false;
    }

    /**
     * 未处理触摸事件的拦截：抬起时重置输入模式
     */
    @Override
    public boolean onUncatchedTouch(MotionEvent event) {
        if (MotionEvent.ACTION_UP == event.getAction()) {
            resetChatFooter();
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tracer.i(TAG, "onActivityResult========= data: " + data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 0:
                if (data == null) {
                    Tracer.i(TAG, "require local image, intent result is null。");
                    return;
                }
                        //解析获取到的图片
                String path = convertMediaUriToPath(data.getData());
                Tracer.w(TAG, "filePath = " + path);

                // Above Android P (Android Q and later) the picked image is decoded through its
                // content Uri and rewritten as a JPEG in the app's own pictures folder. The path
                // becomes that copy, or "" if any step failed.
                if(android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.P){
                    // compatible Android Q
                    Uri imageContentUri = getImageContentUri(mContext, path);
                    Bitmap bitmap =getBitmapFromUri(mContext, imageContentUri);
                    File myfile = bitmap == null ? null : getImageGalleryFile(mContext,bitmap);
                    path = myfile == null ? "" : myfile.getAbsolutePath();

                    Tracer.w(TAG, "imageContentUri = " + imageContentUri +", filePath = " + path);
                }

                boolean isValidImage = false;

                // A path is sent only if BitmapCache accepts it as an image and it is non-empty;
                // both failures show the same invalid-picture toast.
                if (!BitmapCache.isValidImage(path)) {
                    isValidImage = false;
                    ToastUtils.getInstance(getContext()).showToast(getContext().getString(R.string.str_invalid_picture));
                } else if (!TextUtils.isEmpty(path)) {
                    isValidImage = true;
                } else {
                    isValidImage = false;
                    ToastUtils.getInstance(getContext()).showToast(getContext().getString(R.string.str_invalid_picture));
                }

                if (isValidImage) {
                    if (!TextUtils.isEmpty(path)) {
                        dispatchMessage(path);
                    }
                }
                break;
            case 1:
                // A picked video is checked to be non-empty and to look like a video file by
                // Utils.isVideoFileFromPath before sending; otherwise the invalid-picture toast is
                // shown.
                String filePath = data.getStringExtra("media_path");
                Tracer.e(TAG, "local vedio path = " + filePath);
                boolean isValidVedio = false;
                if (!TextUtils.isEmpty(filePath) && Utils.isVideoFileFromPath(filePath)) {
                    isValidVedio = true;
                } else {
                    ToastUtils.getInstance(getContext()).showToast(getContext().getString(R.string.str_invalid_picture));
                }
                if (isValidVedio) {
                    dispatchMessage(filePath);
                }
                break;
            case 2:
                String audioTmpCapturePath = data.getStringExtra("media_path");
                // The duration extra is read as an int with 0 as default and stored as the voice
                // length; this path sends a picked audio file as a voice message directly.
                long audiorecTime = data.getIntExtra("media_duration", 0);
                Tracer.e(TAG, "local audio path = " + audioTmpCapturePath + ", duration = " + audiorecTime);
                ContentVoice audioCv = new ContentVoice();
                audioCv.setLocalPath(audioTmpCapturePath);

                audioCv.setRecTime(audiorecTime);
                ChatItem mAudioChatItem = MessageAdapter.genOutChatItem(audioCv);
                mAudioChatItem.sendPreproc = true;
                ChatFooter.mSoftShowing = false;
                CachedMsgDirector.dispatchActivedMessage(mContext, mAudioChatItem);
                break;
            case 4:
                if (data == null) {
                    Tracer.d(TAG, "require video record, intent result is null");
                    break;
                }
                // The recorded video is registered with the media store through
                // FileUtils.syncMediaFile before the empty-path check, then sent.
                String videoPath = data.getStringExtra("result_video_record");
                FileUtils.syncMediaFile(mContext, videoPath);
                if (!TextUtils.isEmpty(videoPath)) {
                    dispatchMessage(videoPath);
                }
                break;

            case 3:
                // A captured photo is read from the temp path SysIntentPerformer uses and
                // processed off the main thread by SaveAsycTask.
                String tmpCapturePath = SysIntentPerformer.getImageTempFilePath(mContext);
                Tracer.d(TAG, "tmpCapturePath = " + tmpCapturePath);
                SaveAsycTask task = new SaveAsycTask();
                task.execute(tmpCapturePath);
                break;

            default:
                break;
        }
    }

    /**
     * 处理拍照后的图片，主要是图片的压缩
     */
    private class SaveAsycTask extends AsyncTask<String, Object, String> {

        @Override
        protected String doInBackground(String... params) {
            String tempPath = params[0];
            Tracer.d(TAG, "tempPath = " + tempPath);
            return Tools.disposeImage(tempPath);
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String filePath) {
            Tracer.d(TAG, "filePath = " + filePath);
            if (!TextUtils.isEmpty(filePath)) {
                dispatchMessage(filePath);
                EventBus.getDefault().post(new DisposeImageBean());
            }

        }
    }

    /**
     * 消息分发
     *
     * @param filePath
     */
    private void dispatchMessage(String filePath) {
        Tracer.i(TAG, "dispatchMessage filePath: " + filePath);
        ContentImage ci = new ContentImage();
        ci.setLocalPath(filePath);
        ChatItem item = MessageAdapter.genOutChatItem(ci);
        item.sendPreproc = true;
        ChatFooter.mSoftShowing = false;
        CachedMsgDirector.dispatchActivedMessage(mContext, item);
    }

    /**
     * 语音消息分发
     *
     * @param filePath
     * @param recTime
     */
    private void dispatchVoiceMessage(String filePath, long recTime) {
        Tracer.i(TAG, "dispatch voice Message filePath-->" + filePath);
        ContentVoice voice = new ContentVoice();
        voice.setLocalPath(filePath);
        voice.setRecTime(recTime);
        voice.setRecStartTime(mStartRecordTime);

        ChatItem item = MessageAdapter.genOutChatItem(voice);
        item.sendPreproc = true;
        ChatFooter.mSoftShowing = false;
        CachedMsgDirector.dispatchActivedMessage(mContext, item);

    }

    /**
     * Handles taps in the emoji grid. Each tile's tag holds its drawable id: the delete id erases
     * before the cursor, and any other id is turned into its face string and appended as an image
     * span.
     */
    class FaceGridOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            Integer in = (Integer) view.getTag();
            Tracer.d(TAG, "view: " + view + " id: " + in);
            // The delete tile removes the last face span, or one char, before the cursor. Its
            // length comes from ChatFaceManager.matchLastSpan on the text before the cursor.
            if (in == R.drawable.chat_selector_iv_footer_face_del) {
                int index = mEditor.getSelectionStart();
                if (index >= 1) {
                    Editable edit = mEditor.getText();
                    int count = ChatFaceManager.matchLastSpan(edit.subSequence(0, index).toString());
                    edit.delete(index - count, index);
                }
            } else {
                // Face images are sized to 1.2 times the editor text size, e.g. 40 px text gives a
                // 48 x 48 bounds.
                Rect rect = new Rect(0, 0,
                        (int) (1.2 * mEditor.getTextSize()), (int) (1.2 * mEditor.getTextSize()));
                String faceString = ChatFaceManager.convertIdToString(in);
                SpannableString span = ChatFaceManager.stringFilter(mContext, faceString, rect);
                mEditor.append(span);
                Tracer.d(TAG, "new text: " + mEditor.getEditableText() + " span: " + span
                        + " faceString: " + faceString);
                // 拼接特殊字
            }
        }
    }

    /**
     * Handles taps on function panel icons by switching on the drawable id stored as each icon's
     * tag, the same ids setupFuncPanel passed to fillFuncSubPanel.
     */
    class OnFuncClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            Tracer.d(TAG, "点击功能图标");

            Integer in = (Integer) v.getTag();
            // Unboxing the tag throws if an icon has no Integer tag.
            switch (in) {
                case R.drawable.chat_btn_voice_selector:// 实时对讲
                    // Only a single chat starts the call, a temporary group call with its target.
                    if (ChatSession.getChat_type() == ChatActivity.TYPE_PERSON) {
                        long targetId = ChatSession.getTargetId();
                        ConversationsHolder.makeCall(mContext, Conversation.CALL_TYPE_TEMP_GROUP_CALL, SipLoginAccountInfo.getUin(), targetId
                                + "");
                    }
                    break;
                case R.drawable.chat_btn_video_selector:
                    //如果当前正在做视频或者语音请稍后，已经在拨号中，不在重复拨号
                    if (GlobalDefine.sIsVideoShowing) {
                        Tracer.d(TAG, "video call in process, please try again later");
                        ToastUtils.getInstance(BaseApplication.getContext()).showToast(R.string.str_video_call_in_process);
                        return;
                    }
                    if (GlobalDefine.sIsAudioCallng) {
                        Tracer.d(TAG, "audio listening, please try again later");
                        ToastUtils.getInstance(BaseApplication.getContext()).showToast(R.string.str_audio_monitoring);
                        return;
                    }
                    if (!GlobalReceiverManager.isM21PM1Phone()) {
                        mFuncSubPanel.setVisibility(View.GONE);
                    }
                    if (mContext != null) {
                        SysIntentPerformer.askVideoRecord((Activity) mContext);
                    }
                    break;
                case R.drawable.chat_btn_picture_selector:

                    // The source chooser opens only when sending to the dispatcher and sending
                    // pictures are both allowed; the panel is closed either way except on M21PM1.
                    if (FunctionSetManager.canSendMsgToDispatcher() && FunctionSetManager.canSendPicture()) {
                        mPopupwindow = new SelectPopupwindow(mContext, mItemClickListener, 0);
                        mPopupwindow.showAtLocation(((View) (getParent())), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }

                    if (!GlobalReceiverManager.isM21PM1Phone()) {
                        mFuncSubPanel.setVisibility(View.GONE);
                    }
                    break;
                case R.drawable.chat_btn_capture_selector:
                    // Photo capture is refused only during a video call; an audio call does not
                    // block it.
                    if (GlobalDefine.sIsVideoShowing) {
                        Tracer.d(TAG, "video call in process, please try again later");
                        ToastUtils.getInstance(BaseApplication.getContext()).showToast(R.string.str_video_call_in_process);
                        return;
                    }
                    if (!GlobalReceiverManager.isM21PM1Phone()) {
                        mFuncSubPanel.setVisibility(View.GONE);
                    }
                    if (mContext != null) {
                        // mContext must be the hosting Activity, since it is cast to start the
                        // capture; the result comes back to onActivityResult.
                        SysIntentPerformer.askCapturePhoto((Activity) mContext, false);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 为弹出窗口实现监听类
     */
    private OnClickListener mItemClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            mPopupwindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_select_pic:
                    Tracer.d(TAG, "click pic");
                    SysIntentPerformer.askLocalImage((Activity) mContext);
                    break;
                case R.id.btn_select_record:
                    Tracer.d(TAG, "click recording");
                    SysIntentPerformer.askLocalAudio((Activity) mContext);
                    break;
                case R.id.btn_select_video:
                    Tracer.d(TAG, "click video");
                    SysIntentPerformer.askLocalVideo((Activity) mContext);
                    break;
                case R.id.btn_select_cancel:
                    Tracer.d(TAG, "click cancel");
                    break;

            }
        }
    };

    /**
     * 按键播报的触屏事件
     */
    private View.OnTouchListener mSpeakTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Conference activedConference = ConferencesHolder.getActivedConference();
            // If the active conference is mid talk the microphone is taken, so a press shows a
            // failure toast instead of recording.
            boolean isTalking = false;
            if (activedConference != null) {
                isTalking = activedConference.isTalking();
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Tracer.i(TAG, "---ACTION_DOWN--" + v);
                    startTime = System.currentTimeMillis();
                    // A press within 250 ms of the previous lift is ignored as a bounce, e.g. lift
                    // at t=1000 and press at t=1200 does nothing.
                    if (startTime - mKeyLastUpTime < 250) {
                        break;
                    }
                    mCancelSend = false;
                    if (!isTalking) {
                        showRecordPopWindow();
                        startRecordTimer(MAX_RECORD_TIME);
                        // Record path
                        File file = new File(FileManager.getChatVoice(OBJTYPE.USER,
                                TimeRandomString.generateSequenceNo() + ".slk"));
                        Log.i(TAG, "=======dir: " + file.getParent() + " fileName-->" + file.getName());

                        mSeq = EncodePcmQueueManager.getInstance().startEncodePcm(
                                false, mEncodePcmListener, file.getParent(), file.getName());
                        // A session number of 0 or below means the encoder did not start; the
                        // popup is closed. The timer keeps running until the finger lifts and
                        // stopRecordEncode clears it.
                        if (mSeq <= 0) {
                            dismissRecordPopWindow();
                            Tracer.i(TAG, "Recording failed.");
                            ToastUtils.getInstance(mContext).showToast("Recording failed");
                        } else {
                            Tracer.i(TAG, "Recording start.-->" + mSeq);
                            //开始录音
                            PttAudioManager.getInstance().addPcmRecordListener(mPcmRecordListener);
                            PttAudioManager.getInstance().startSpeaking();
                            mStartRecordTime = System.currentTimeMillis();
                        }
                    } else {
                        ToastUtils.getInstance(mContext).showToast("Recording failed");
                        Tracer.i(TAG, "Recording failed.the mic had locked.");
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves before any popup was shown are ignored, since the cancel views below
                    // would still be null.
                    if (mIvRecordBtn == null) {
                        break;
                    } else {
                        int btnHeight = mIvRecordBtn.getHeight();
                        int btnMHeight = mIvRecordBtn.getMeasuredHeight();
                        float y = event.getY();
                        int[] btnXY = new int[2];
                        mIvRecordBtn.getLocationOnScreen(btnXY);
                        float btnxy1 = mIvRecordBtn.getY();

                        int[] pXy = new int[2];
                        int pMHeight = getMeasuredHeight();
                        getLocationOnScreen(pXy);

                        // finger moved above the record button area: release to cancel
                        if (pMHeight > 0 && btnMHeight > 0 && y < (pMHeight - btnMHeight)) {
                            mCancelSend = true;
                            Tracer.i(TAG, "触发取消录音" + "=================" + (pMHeight - btnMHeight));
                            mTvReleaseCancel.setVisibility(View.VISIBLE);
                            mIvRecordCancel.setBackgroundResource(R.drawable.pop_record_cancel_selected);
                        } else {
                            mCancelSend = false;
                            mTvReleaseCancel.setVisibility(View.INVISIBLE);
                            mIvRecordCancel.setBackgroundResource(R.drawable.pop_record_cancel);
                        }
                        break;
                    }

                // Lift and system cancel are treated the same. A press shorter than 1000 ms still
                // stops the recording but marks it cancelled, so the encoded file is deleted
                // instead of sent.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mKeyLastUpTime = System.currentTimeMillis();
                    long downTime = mKeyLastUpTime - startTime;
                    Tracer.i(TAG, "ACTION UP.PCM ENCODE STOP.-->" + isTalking + " -->" + mSeq + ", downTime = " + downTime);
                    if (downTime < 1000) {
                        ToastUtils.getInstance(BaseApplication.getContext()).showToast(
                                mContext.getString(R.string.str_talk_time_too_short));
                        mCancelSend = true;
                    }
                    startTime = 0;

                    stopRecordEncode();
                    break;
            }
            return true;
        }
    };

    /**
     * Pcm录音数据的回调
     */
    private PttAudioManager.IPcmRecordListener mPcmRecordListener = new PttAudioManager.IPcmRecordListener() {

        @Override
        public void onPcmCallback(byte[] data, int length) {
            if (mSeq > 0) {
                EncodePcmQueueManager.getInstance().putPcmData(mSeq, data);
            }
        }
    };


    /**
     * 编码结束的回调-- 这里的编码结果，启动了按键播报，同时需要处理PTT
     */
    private EncodePcmQueueManager.IEncodePcmListener mEncodePcmListener = new EncodePcmQueueManager.IEncodePcmListener() {

        @Override
        public void onEncodeResult(final int ret, int seq, final String path) {

            Tracer.d(TAG, "mSeq:" + mSeq + ", ret = " + ret + ", mIvRecordBtn = " + mIvRecordBtn
                    );
            if (mIvRecordBtn != null) {
                mIvRecordBtn.post(new Runnable() {
                    @Override
                    public void run() {

                        // Checked again inside the posted runnable because mSeq may have been
                        // reset between the callback and the run; setting it to 0 below makes a
                        // repeated result do nothing.
                        if (mSeq > 0) {
                            switch (ret) {
                                case 1:
                                    // Encode failed
                                    ToastUtils.getInstance(mContext).showToast("Recording failed");
                                    Tracer.e(TAG, "mSeq = 0, ret = 1", new Throwable());
                                    mSeq = 0;
                                    //停止不用的录音监听
                                    PttAudioManager.getInstance().removePcmRecordListener(mPcmRecordListener);
                                    dismissRecordPopWindow();
                                    break;
                                case 0:
                                    break;
                                // Success, need to send
                                case 2:
                                    mSeq = 0;
                                    dismissRecordPopWindow();
                                    // The duration runs from recording start to when the encode
                                    // result is handled, so it includes encoder finishing time.
                                    long recTime = System.currentTimeMillis() - mStartRecordTime;
                                    Tracer.e(TAG, "mSeq = 0, ret = 2", new Throwable());
                                    // If ForceStop,then not send
                                    if (mCancelSend) {
                                        File file = new File(path);
                                        if (file.exists()) {
                                            file.delete();
                                        }
                                    } else {
                                        //停止录音
                                        PttAudioManager.getInstance().removePcmRecordListener(mPcmRecordListener);
                                        dispatchVoiceMessage(path, recTime);
                                    }
                                    break;
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * Copies the descriptor's contents, 1024 bytes at a time, into a new <millis>.mp4 in the app's
     * external movies folder. Returns the file, or null on an IOException.
     */
    public static File getVideoGalleryFile(Context context, ParcelFileDescriptor descriptor) {
        File appDir;
        File file;

        // getExternalFilesDir can return null when external storage is unavailable, and then this
        // line throws NullPointerException.
        appDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES).getAbsolutePath());

        if (!appDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".mp4";
        file = new File(appDir, fileName);

        try {
            FileOutputStream fos = new FileOutputStream(file);

            FileInputStream inputStream = new FileInputStream(descriptor.getFileDescriptor());
            byte[] buffer = new byte[1024];
            int byteCount = 0;
            while((byteCount = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, byteCount);
            }
            inputStream.close();

            fos.flush();
            fos.close();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into a new <millis>.jpg in the app's external
     * pictures folder. Returns the file only if compress reports success, and null on failure or
     * IOException.
     */
    public static File getImageGalleryFile(Context context, Bitmap bitmap) {

        File appDir;
        File file = null;
        appDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath());
        if (!appDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        file = new File(appDir, fileName);

        try {
            FileOutputStream fos = new FileOutputStream(file);
            boolean compress = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            if (compress) {
                return file;
            } else {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Decodes a bitmap from the Uri through a read-only file descriptor; any exception, including
     * a null Uri or an unreadable stream, yields null. The onActivityResult image path relies on
     * this null to fall back to an empty path.
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri) {

        try {
            ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            Bitmap image = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor());
            parcelFileDescriptor.close();
            return image;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
