/*
 * Holds typed references to the views of one row layout whose root is a RelativeLayout, so callers
 * can set text, images and visibility without searching the tree again. Both inflate overloads end
 * in bind, which looks up each required child by ID in a fixed order. It either returns a binding
 * with every field set or throws, naming the first ID it could not find. The root is kept twice,
 * privately for getRoot and publicly as itemView, so both refer to one object.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

/**
 * Instances come only from bind, since the constructor is private, so every public field is
 * non-null once construction succeeds.
 */
public final class ItemGroupCallLogRightBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final TextView callTime;
    public final TextView callTimeDate;
    public final TextView callerName;
    public final ImageView callerPic;
    public final ImageView chooseBtn;
    /**
     * Same object as rootView, because bind passes the cast root for both constructor parameters.
     */
    public final RelativeLayout itemView;
    public final ImageView speakAnimView;
    public final RelativeLayout speakAnimViewLayout;
    public final TextView speakTime;
    public final TextView tvTalkTime;

    private ItemGroupCallLogRightBinding(
            RelativeLayout rootView,
            TextView callTime,
            TextView callTimeDate,
            TextView callerName,
            ImageView callerPic,
            ImageView chooseBtn,
            RelativeLayout itemView,
            ImageView speakAnimView,
            RelativeLayout speakAnimViewLayout,
            TextView speakTime,
            TextView tvTalkTime
    ) {
        this.rootView = rootView;
        this.callTime = callTime;
        this.callTimeDate = callTimeDate;
        this.callerName = callerName;
        this.callerPic = callerPic;
        this.chooseBtn = chooseBtn;
        this.itemView = itemView;
        this.speakAnimView = speakAnimView;
        this.speakAnimViewLayout = speakAnimViewLayout;
        this.speakTime = speakTime;
        this.tvTalkTime = tvTalkTime;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGroupCallLogRightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; with true and a null parent,
     * parent.addView throws a NullPointerException.
     */
    @NonNull
    public static ItemGroupCallLogRightBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false and adding the view by hand below keeps the returned view as this layout's
        // own root, which bind needs; a non-null parent still lends its layout params to that
        // root.
        View root = inflater.inflate(R.layout.item_group_call_log_right, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Besides the NullPointerException for a missing child, a root that is not a RelativeLayout
     * fails with ClassCastException, but that cast only runs after the first five children are
     * found.
     */
    @NonNull
    public static ItemGroupCallLogRightBinding bind(@NonNull View rootView) {
        // viewId always holds the ID being searched for, so a null lookup can be reported by name;
        // for example, if call_time and call_time_date exist but caller_name does not, viewId ends
        // as R.id.caller_name and the message names it.
        int viewId = R.id.call_time;
        TextView callTime = rootView.findViewById(R.id.call_time);
        if (callTime != null) {
            viewId = R.id.call_time_date;
            TextView callTimeDate = rootView.findViewById(R.id.call_time_date);
            if (callTimeDate != null) {
                viewId = R.id.caller_name;
                TextView callerName = rootView.findViewById(R.id.caller_name);
                if (callerName != null) {
                    viewId = R.id.caller_pic;
                    ImageView callerPic = rootView.findViewById(R.id.caller_pic);
                    if (callerPic != null) {
                        viewId = R.id.choose_btn;
                        ImageView chooseBtn = rootView.findViewById(R.id.choose_btn);
                        if (chooseBtn != null) {
                            RelativeLayout itemView = (RelativeLayout) rootView;
                            viewId = R.id.speak_anim_view;
                            ImageView speakAnimView = rootView.findViewById(R.id.speak_anim_view);
                            if (speakAnimView != null) {
                                viewId = R.id.speak_anim_view_layout;
                                RelativeLayout speakAnimViewLayout =
                                        rootView.findViewById(R.id.speak_anim_view_layout);
                                if (speakAnimViewLayout != null) {
                                    viewId = R.id.speak_time;
                                    TextView speakTime = rootView.findViewById(R.id.speak_time);
                                    if (speakTime != null) {
                                        viewId = R.id.tv_talk_time;
                                        TextView talkTime = rootView.findViewById(R.id.tv_talk_time);
                                        if (talkTime != null) {
                                            return new ItemGroupCallLogRightBinding(
                                                    itemView,
                                                    callTime,
                                                    callTimeDate,
                                                    callerName,
                                                    callerPic,
                                                    chooseBtn,
                                                    itemView,
                                                    speakAnimView,
                                                    speakAnimViewLayout,
                                                    speakTime,
                                                    talkTime
                                            );
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, so no partly filled binding is ever
        // returned; getResourceName turns the numeric ID into its full resource name for the
        // message.
        throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(viewId));
    }
}
