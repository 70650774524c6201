/*
 * Holds one tab's data, namely its id, label, icon resource and unread count, along with the views
 * bound to it. This lets code that draws a tab bar reach a tab's label, indicator, selection line
 * and unread badge through one object. The class only stores and returns these values; nothing in
 * it updates a view when a value changes.
 */
package com.lordatia.iconvnet.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TabItem {
    private int id;

    private String name;

    /**
     * Stays 0 unless the four-argument constructor or setUnreadCount sets it.
     */
    private int unreadCount;

    /**
     * Android resource id, stored as given without any check.
     */
    private int iconResId;

    /**
     * None of the constructors take views, so every view field starts null and must be set through
     * its setter once the tab's layout exists.
     */
    private View itemView;

    private TextView textView;

    private TextView viewIndicator;

    private View viewSelectLine;

    private TextView tvUnreadCount;

    private ImageView ivUnreadDot;

    public RelativeLayout getRlUnreadLayout() {
        return rlUnreadLayout;
    }

    public void setRlUnreadLayout(RelativeLayout rlUnreadLayout) {
        this.rlUnreadLayout = rlUnreadLayout;
    }

    /**
     * Declared after its accessors, but it is an ordinary instance field like the others.
     */
    private RelativeLayout rlUnreadLayout;

    public TextView getTvUnreadCount() {
        return tvUnreadCount;
    }

    public void setTvUnreadCount(TextView tvUnreadCount) {
        this.tvUnreadCount = tvUnreadCount;
    }

    public ImageView getIvUnreadDot() {
        return ivUnreadDot;
    }

    public void setIvUnreadDot(ImageView ivUnreadDot) {
        this.ivUnreadDot = ivUnreadDot;
    }

    /**
     * Public and mutable. It is true unless the boolean constructor passes false, and nothing in
     * this class reads it.
     */
    public boolean canClick = true;

    /**
     * Leaves unreadCount at 0 and canClick true.
     */
    public TabItem(int id, String name, int iconResId) {
        this.id = id;
        this.name = name;
        this.iconResId = iconResId;
    }

    public TabItem(int id, String name, int iconResId, int unreadCount) {
        this.id = id;
        this.name = name;
        this.iconResId = iconResId;
        this.unreadCount = unreadCount;
    }

    /**
     * Leaves unreadCount at 0.
     */
    public TabItem(int id, String name, int iconResId, boolean canClick) {
        this.id = id;
        this.name = name;
        this.iconResId = iconResId;
        this.canClick = canClick;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public TextView getViewIndicator() {
        return viewIndicator;
    }

    public void setViewIndicator(TextView viewIndicator) {
        this.viewIndicator = viewIndicator;
    }

    public View getViewSelectLine() {
        return viewSelectLine;
    }

    public void setViewSelectLine(View viewSelectLine) {
        this.viewSelectLine = viewSelectLine;
    }

    public View getItemView() {
        return itemView;
    }

    public void setItemView(View itemView) {
        this.itemView = itemView;
    }
}
