/*
 * Shows shortcut labels as list rows, each with a text and a check box, and ticks only the row
 * whose position equals the int stored under the "checked" key of the "pref_shortcut" preferences.
 * Callers pass the labels to the constructor and can swap them later through
 * notifyDataSetChanged(List), which also redraws the list.
 */
package com.lordatia.iconvnet.global;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.zenbeza.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ShortcutAdapter extends BaseAdapter {


    List<String> list = new ArrayList<>();
    private final LayoutInflater mInflater;
    private Context mContext;

    public ShortcutAdapter(Context context, List<String> data) {

        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // A null list becomes an empty one, so getCount and getView never see null.
        if (data == null) {
            data = new ArrayList<>();
        }
        list = data;
    }

    public void notifyDataSetChanged(List<String> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        list = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its two views cached in a ViewHolder tag only when no recycled row
        // is offered.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_shortcut_item, null);
            holder.cb_check = (CheckBox) convertView.findViewById(R.id.cb_check);
            holder.tv_shortcut = (TextView) convertView.findViewById(R.id.tv_shortcut);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        String shortcut = list.get(position);
        holder.tv_shortcut.setText(shortcut);

        int checkedValue = 0;
        if (list.size() > 0) {
            checkedValue = StringUtil.loadPreferenceInt(mContext, "pref_shortcut", "checked");
        }
        // Both branches set the box, because a recycled row may still show an earlier row's tick;
        // with a stored value of 2, only the third row is checked.
        if (position == checkedValue) {
            holder.cb_check.setChecked(true);
        } else {

            holder.cb_check.setChecked(false);
        }

        return convertView;
    }

    class ViewHolder {
        public CheckBox cb_check;
        public TextView tv_shortcut;
    }
}
