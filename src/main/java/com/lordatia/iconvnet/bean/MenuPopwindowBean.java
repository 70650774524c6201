package com.lordatia.iconvnet.bean;

/**
 * Entry of the pop-up menu: icon resource and title.
 */
public class MenuPopwindowBean {
    private int icon;
    private String menu;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getMenu() {
        return menu;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }
}
