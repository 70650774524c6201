/*
 * Tracks pending audio-duration calculations keyed by file path, and writes each result into the
 * matching stored voice message. startCalculVoiceTime records the message id and content type
 * under the path, then asks MediaOp to measure the file. calculVoiceTimeResult looks the path up
 * and removes the entry. It then reloads the chat item, sets its recording time, saves it and
 * posts a ReLoadMsgEvent. The path map is the only shared state, so a result applies only after a
 * start call on the same instance.
 */
package com.lordatia.iconvnet.controller.chat.control;

import com.lordatia.iconvnet.controller.chat.ChatItem;
import com.lordatia.iconvnet.controller.chat.bean.ReLoadMsgEvent;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentVoice;
import com.lordatia.iconvnet.controller.chat.databases.op.ChatDBOperate;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class CalculVoiceTimeManager {

    private static final String TAG = "CalculVoiceTimeManager";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile CalculVoiceTimeManager sInstance;

    private HashMap<String,CalculateBean> mCalculateTaskMap;

    public CalculVoiceTimeManager(){
        mCalculateTaskMap = new HashMap<>();
    }

    public static CalculVoiceTimeManager getInstance(){
        if (sInstance == null){
            synchronized (CalculVoiceTimeManager.class){
                if (sInstance == null){
                    sInstance = new CalculVoiceTimeManager();
                }
            }
        }
        return sInstance;
    }


    public void startCalculVoiceTime(long id,String contentType,String filepath){
        Tracer.i(TAG, "startCalculVoiceTime----filepath-->" + filepath);
        CalculateBean bean = new CalculateBean(id, contentType, filepath);
        // Stored before the measurement request so a result for this path finds its entry. A
        // second start for the same path replaces the earlier entry.
        mCalculateTaskMap.put(filepath,bean);
        MediaOp.caculateAudioFileTimeLength(filepath);
    }

    public void calculVoiceTimeResult(String path , long time){
        if(path == null){
            Tracer.i(TAG, "the path is null.");
            return;
        }
        CalculateBean bean = mCalculateTaskMap.get(path);
        Tracer.i(TAG ,"calculVoiceTimeResult bean-->" + bean);
        if(bean != null){
            // Removing the entry means a repeated result for the same path is ignored.
            mCalculateTaskMap.remove(path);
            ChatItem chatItem = ChatDBOperate.getInstance().getChatItemById(bean.id, bean.contentType);
            Tracer.i(TAG,"calculVoiceTimeResult chatItem-->" + chatItem);
            if(chatItem != null && chatItem.mContent instanceof ContentVoice){
                ContentVoice content = (ContentVoice) chatItem.mContent;
                Tracer.i(TAG,"calculVoiceTimeResult content-->" + chatItem.mContent + " localPath-->" + content.getLocalPath());
                // Skips the update when the stored item's local path no longer matches the
                // measured file.
                if (content.getLocalPath().equals(path)){
                    content.setRecTime(time);
                    Tracer.i(TAG, "recordFilePath, 更新数据库--" + content.getRecTime());
                    ChatDBOperate.getInstance().addOrUpdateChatItem(chatItem);
                    EventBus.getDefault().post(new ReLoadMsgEvent(0,chatItem));
                }
            }

        }
    }


    class CalculateBean {
        long id;
        String filepath;
        String contentType;

        CalculateBean(long id,String contentType,String filepath){
            this.id = id;
            this.contentType = contentType;
            this.filepath = filepath;
        }

    }
}
