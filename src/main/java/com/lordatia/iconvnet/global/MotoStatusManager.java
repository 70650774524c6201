/*
 * Keeps one shared audio output mode (0 speaker, 1 headset, 2 bluetooth, 3 handset) and applies it
 * to the system AudioManager. changeStatus toggles the mode: between speaker and headset while a
 * wired headset is flagged connected, or between speaker and handset otherwise, and it does
 * nothing while bluetooth is connected. Every applied mode passes through changeStreamMode, which
 * sets the AudioManager mode and speakerphone state and then hands the value to setSoundStatus.
 * setSoundStatus persists the value, calls each registered listener and posts a
 * VolumeModeChangeBean on EventBus.
 */
package com.lordatia.iconvnet.global;

import android.content.Context;
import android.media.AudioManager;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.VolumeModeChangeBean;
import com.lordatia.iconvnet.controller.conference.NoscreenKeyManager;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.utils.headset.bluetooth.BluetoothManager;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 摩托罗拉特殊音量模式 管理器
 * Stream modes: 0 = speaker, 1 = headset, 2 = bluetooth, 3 = handset.
 */

public class MotoStatusManager {
    private final static String TAG = "MotoStatusManager";
    private AudioManager mAudioManager;
    private static MotoStatusManager sInstance;
    private int mSoundStatus = 0;
    private Context mContext;
    /**
     * Holds each listener at most once; setSoundStatus calls them in the order they were added.
     */
    private List<SoundModeListener> mSoundListenerList = Collections.synchronizedList(new ArrayList<SoundModeListener>());

    /**
     * Only the AudioManager is taken from the context; mContext is not assigned here.
     */
    private MotoStatusManager(Context context){
        if (mAudioManager == null)
            mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        mSoundListenerList.clear();
    }

    /**
     * Lazily creates the single instance, so the context matters only on the first call.
     */
    public static MotoStatusManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MotoStatusManager(context);
        }
        return sInstance;
    }

    public int getSoundStatus(){
        mSoundStatus = SPSettingsUtils.loadMotoStreamType();
        return mSoundStatus;
    }

    /**
     * Reads the cached mSoundStatus, which only getSoundStatus or an earlier set updates. With a
     * headset and status 0 it switches to 1; without one, status 1 or 2 matches no branch and
     * nothing changes.
     */
    public void changeStatus() {
        if(BluetoothManager.getInstance().isBluetoothConnected()) {
            Tracer.d(TAG, "bluetooth is connected");
            return;
        }

        if (NoscreenKeyManager.sHeadsetConnected) {
            if (mSoundStatus == 1) {
                changeStreamMode(0);
            }else if(mSoundStatus == 0){
                changeStreamMode(1);
            }
        } else {
            if (mSoundStatus == 0) {
                changeStreamMode(3);
            }else if(mSoundStatus == 3){
                changeStreamMode(0);
            }
        }
    }

    public void updateStatus(int streamMode){
        changeStreamMode(streamMode);
    }


    private void changeStreamMode(int streamMode){
        // An unknown mode falls to default, so no audio setting changes, yet the value is still
        // saved, broadcast and shown as an empty toast.
        String mediaMode = "";
        Tracer.d(TAG, "streamMode = " + streamMode);
        switch (streamMode) {

            case 1: // headset
                // Communication mode is set only when the wired headset flag is up; turning the
                // speakerphone off routes audio away from the loudspeaker.
                if (NoscreenKeyManager.sHeadsetConnected) {
                    mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                }
                mAudioManager.setSpeakerphoneOn(false);

                mediaMode = BaseApplication.getContext().getString(R.string.str_media_mode_headset);
                break;

            case 0: // speaker
                if (NoscreenKeyManager.sHeadsetConnected) {
                    mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                } else {
                    mAudioManager.setMode(AudioManager.MODE_NORMAL);
                }
                mAudioManager.setSpeakerphoneOn(true);

                mediaMode = BaseApplication.getContext().getString(R.string.str_media_mode_speaker);
                break;
            case 2: // bluetooth
                // Bluetooth changes no routing here; it only picks the label and records the mode.
                mediaMode = BaseApplication.getContext().getString(R.string.str_media_mode_bluetooth);
                break;
            case 3: // handset
                mAudioManager.setSpeakerphoneOn(false);

                mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                mediaMode = BaseApplication.getContext().getString(R.string.str_media_mode_handset);
                break;
            default:
                break;
        }

        setSoundStatus(streamMode);

        // The toast is optional and comes after the listeners and the event have already been
        // notified.
        if (SPSettingsUtils.loadShowMediaModeView()) {
            ToastUtils.getInstance(BaseApplication.getContext()).showToast(mediaMode );
        }

    }


    /**
     * Public entry that records and broadcasts a mode without touching the AudioManager.
     */
    public void setSoundStatus(int status){
        mSoundStatus = status;
        SPSettingsUtils.saveMotoStreamType(mSoundStatus);

        for(SoundModeListener listener:mSoundListenerList){
            listener.changeMode(mSoundStatus);
        }


        EventBus.getDefault().post(new VolumeModeChangeBean());

    }

    public void setSoundModeListener(SoundModeListener listener){

        if(!mSoundListenerList.contains(listener)){
            mSoundListenerList.add(listener);
        }
    }

    public void removeSoundModeListener(SoundModeListener listener){
        if(mSoundListenerList.contains(listener)){
            mSoundListenerList.remove(listener);
        }
    }

    public interface SoundModeListener{
        void changeMode(int mode);
    }
}
