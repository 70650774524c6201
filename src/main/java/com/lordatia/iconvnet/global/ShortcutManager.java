/*
 * Holds one shared list of four shortcut labels, read from string resources in a fixed order:
 * contacts, groups, history and settings. getShowList returns null until initShortcut has run.
 */
package com.lordatia.iconvnet.global;

import android.content.Context;

import com.lordatia.iconvnet.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责手柄快捷键实例管理
 */
public class ShortcutManager {

    private static ShortcutManager instance;

    public List<String> getShowList() {
        return showList;
    }

    public void setShowList(List<String> showList) {
        this.showList = showList;
    }

    private List<String> showList;

    private Context mContext;

    private ShortcutManager() {
    }

    public static ShortcutManager getInstance() {
        if (instance == null) {
            instance = new ShortcutManager();
        }
        return instance;

    }

    /**
     * Each call builds a fresh list, replacing any list set earlier through setShowList.
     */
    public void initShortcut(Context context) {
        mContext = context;
        showList = new ArrayList<>();
        showList.add(mContext.getString(R.string.str_contact_title));
        showList.add(mContext.getString(R.string.str_menu_group));
        showList.add(mContext.getString(R.string.str_history_record));
        showList.add(mContext.getString(R.string.str_settings_title));

    }


}
