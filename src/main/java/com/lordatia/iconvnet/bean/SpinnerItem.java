package com.lordatia.iconvnet.bean;

/**
 * Spinner entry: id is the action or key of the entry, content the text shown for it.
 */
public class SpinnerItem {
    public String id;
    public String content;

    public SpinnerItem(String id, String content) {
        this.id = id;
        this.content = content;
    }
}
