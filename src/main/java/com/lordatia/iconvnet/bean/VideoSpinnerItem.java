/*
 * Describes one item with a string id, an integer drawable resource and a content string, all set
 * by the constructor.
 */
package com.lordatia.iconvnet.bean;

public class VideoSpinnerItem {
    public String id;
    public int drawableId;
    public String content;

    public VideoSpinnerItem(String id, int drawableId, String content) {
        this.id = id;
        this.drawableId = drawableId;
        this.content = content;
    }

    /**
     * Quotes id and content so that empty and null strings can be told apart in the output.
     */
    @Override
    public String toString() {
        return "VideoSpinnerItem{" +
                "id='" + id + '\'' +
                ", drawableId=" + drawableId +
                ", content='" + content + '\'' +
                '}';
    }
}
