/*
 * Lets the user pick one entry from ShortcutManager's show list. The list is initialised on first
 * use and handed to the adapter; tapping a row stores its position as an int under SHORTCUT_KEY in
 * the PREF_SHORTCUT preferences, shows the chosen label in a toast and closes the screen.
 */
package com.lordatia.iconvnet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.ShortcutAdapter;
import com.lordatia.iconvnet.global.ShortcutManager;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.views.GlobalActionbarView;
import com.zenbeza.string.StringUtil;

import java.util.ArrayList;

public class ShortcutSettingActivity extends BaseCompatActivity {

    Handler mHandler;
    /**
     * Public preference file name and key, so other classes can read the stored position with the
     * same names.
     */
    public static final String PREF_SHORTCUT = "pref_shortcut";
    public static final String SHORTCUT_KEY = "checked";
    private ShortcutManager mShortcutManager;
    private GlobalActionbarView titlebar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only P177 phones get the fullscreen flag, set before the layout is inflated.
        if (ModelManager.isP177Phone()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        mShortcutManager = ShortcutManager.getInstance();
        setContentView(R.layout.activity_shortcut);
        titlebar = (GlobalActionbarView) findViewById(R.id.titlebar);
        titlebar.setTitle(getString(R.string.str_shortcut_settings));
        ListView listView = (ListView) findViewById(R.id.lv_shortcut);
        // The adapter starts with an empty list and is filled through notifyDataSetChanged once
        // the show list exists.
        final ShortcutAdapter adapter = new ShortcutAdapter(this, new ArrayList<String>());
        listView.setAdapter(adapter);
        // The manager is a shared instance, so initShortcut runs only when no list exists yet; if
        // it is still null afterwards the list stays empty.
        if (mShortcutManager.getShowList() == null) {
            mShortcutManager.initShortcut(this);
        }
        if (mShortcutManager.getShowList() != null) {
            adapter.notifyDataSetChanged(mShortcutManager.getShowList());
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The stored value is an index into the show list, so it points to the same entry
                // only while that list keeps its order.
                StringUtil.persistentPreferenceInt(ShortcutSettingActivity.this, PREF_SHORTCUT, SHORTCUT_KEY, position);
                String show = mShortcutManager.getShowList().get(position);
                adapter.notifyDataSetChanged(mShortcutManager.getShowList());
                ToastUtils.getInstance(ShortcutSettingActivity.this).showToast(getString(R.string.str_shortcut_settings) + " " + show);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static void launchActivity(Context context) {
        Intent intent = new Intent();
        intent.setPackage(context.getPackageName());
        intent.setClass(context, ShortcutSettingActivity.class);
        // NEW_TASK allows starting from a non-Activity context, while SINGLE_TOP and
        // REORDER_TO_FRONT bring an existing instance forward instead of stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        context.startActivity(intent);

    }

}
