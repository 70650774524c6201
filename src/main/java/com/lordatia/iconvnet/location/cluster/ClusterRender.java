/*
 * ClusterOverlay calls both methods for every marker it draws, passing the cluster's size;
 * getTextColor answers with a color resource id.
 */
package com.lordatia.iconvnet.location.cluster;

import android.graphics.drawable.Drawable;

/**
 * Look of a cluster marker: background by item count and online state, and the color
 * resource of its text.
 */
public interface ClusterRender {
    Drawable getDrawAble(int clusterNum, boolean isOnline);

    int getTextColor(int clusterNum);
}
