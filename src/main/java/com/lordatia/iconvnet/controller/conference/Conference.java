/*
 * Tracks the state of one group's intercom session on top of the Intercom base class. The status
 * starts at QUITED and moves to JOINED once a group object is known. It then goes to ENTERING
 * through startEnter and ENTERED through enterDone, and back to QUITED on release or when a null
 * group is set. Changes to the status in these methods and to the group reference are made while
 * holding mObj. isActived reports true only when the status is ENTERED and isDisable is false.
 */
package com.lordatia.iconvnet.controller.conference;

import android.content.Context;

import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.database.entity.ChatGroup;
import com.lordatia.iconvnet.utils.Utils;
import com.zenbeza.tracer.Tracer;

/**
 * @ 描述：组通话类
 */
public class Conference extends Intercom {

    private static final String THIS_FILE = "Conference";

    private static final long serialVersionUID = 8006117142126690297L;

    public static enum EN_STATUS_CONFERENCE {
        JOINING, JOINED, ENTERING, ENTERED, ACTIVE, LEAVING, QUITING, QUITED
    }

    private EN_STATUS_CONFERENCE confStatus = EN_STATUS_CONFERENCE.QUITED;

    public long groupId = 0;

    public ChatGroup group = null;

    private boolean isDisable = false;

    private Object mObj = new Object();

    public Conference(long groupId, ChatGroup group) {
        super(1, groupId);

        this.groupId = groupId;
        this.group = group;
        // If the group lookup in the one-argument constructor returns null, the status stays
        // QUITED.
        if (group != null) {
            confStatus = EN_STATUS_CONFERENCE.JOINED;
        }
    }

    public Conference(long groupId) {
        this(groupId, GroupsHodler.getGroup(groupId));
    }

    @Override
    public void release() {
        super.release();

        synchronized (mObj) {
            confStatus = EN_STATUS_CONFERENCE.QUITED;
            group = null;
        }
        Tracer.i(THIS_FILE, "release done. gid:" + groupId);
    }

    public void setGroup(ChatGroup group) {
        if (group != null) {
            synchronized (mObj) {
                this.group = group;
                if (!isJoined()) {
                    confStatus = EN_STATUS_CONFERENCE.JOINED;
                }
            }
        } else {
            // Passing null tears the conference down instead of storing a null group.
            release();
        }
    }

    public boolean isActived() {
        boolean actived = (!isDisable && isEntered());
        Tracer.d(THIS_FILE, "isActived:" + actived + " - isDisable:" + isDisable
                + ", isEntered:" + isEntered() + ", confStatus:" + confStatus);
        return actived;
    }

    public boolean isJoined() {
        // Every state except JOINING and QUITED counts as joined, so ENTERED or LEAVING still
        // keeps the conference joined.
        return (EN_STATUS_CONFERENCE.JOINING != confStatus && EN_STATUS_CONFERENCE.QUITED != confStatus);
    }

    public boolean isEntered() {
        return (EN_STATUS_CONFERENCE.ENTERED == confStatus);
    }

    public boolean startEnter(Context context) {
        synchronized (mObj) {
            Tracer.e(THIS_FILE, "startEnter : start " + Utils.timeFormat());
            // An early return keeps an ENTERED conference from dropping back to ENTERING, and
            // skips the media directory call.
            if (isEntered()) {
                return true;
            }

            confStatus = EN_STATUS_CONFERENCE.ENTERING;
            Tracer.e(THIS_FILE, "startEnter : over " + Utils.timeFormat());
        }
        // Called after the lock is released, with the status already set to ENTERING.
        getMediaDir(context, groupId);

        return true;
    }

    public boolean enterDone() {
        synchronized (mObj) {
            // Sets ENTERED whatever the previous status was, without checking that startEnter ran
            // first.
            confStatus = EN_STATUS_CONFERENCE.ENTERED;
        }
        return true;
    }

    @Override
    public void onEvent(int event, int code, Object data) {
        super.onEvent(event, code, data);
    }

}
