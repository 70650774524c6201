/*
 * Wraps any object as its content; because the class is Serializable, serializing it works only
 * when that content is serializable or null.
 */
package com.lordatia.iconvnet.bean;

import java.io.Serializable;

public class ShowMapBean implements Serializable {
    public Object content;

    public ShowMapBean(Object content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "ShowMapBean{" +
                "content=" + content +
                '}';
    }
}
