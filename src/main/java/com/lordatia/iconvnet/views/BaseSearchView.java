/*
 * Base search-bar layout that defines the ISearchCallback contract and a search-mode flag. Its
 * content, mode and callback methods are empty here, so nothing in this class changes
 * mIsSearchMode from false, and isSearchMode just reports that flag.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BaseSearchView extends LinearLayout {

    /**
     * Protected, so subclasses that enter or leave search mode can update it.
     */
    protected boolean mIsSearchMode = false;

    public interface ISearchCallback {
        /**
         * 搜索框文字改变时回调
         *
         * @param text 搜索框文字
         */
        public void searchChanged(String text);

        /**
         * 搜索框进入时回调
         *
         * @param enterSearch ture--进入;false--退出;
         */
        public void searchModeChanged(boolean enterSearch);
    }


    public BaseSearchView(Context context) {
        super(context);
    }

    public BaseSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaseSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSearchContent(String content) {
    }

    /**
     * 进入搜索框模式
     */
    public void enterSearchMode() {
    }

    /**
     * 退出搜索框模式
     */
    public void exitSearchMode() {
    }

    public boolean isSearchMode() {
        return mIsSearchMode;
    }

    /**
     * 设置监听
     */
    public void setSearchCallback(ISearchCallback callback) {
    }
}
