/*
 * Pairs a list position with a title string in public fields.
 */
package com.lordatia.iconvnet.utils;

public class BottomDialogContentItem {
    public int position;
    public String title;

    public BottomDialogContentItem(int position, String title) {
        this.position = position;
        this.title = title;
    }

}
