/*
 * A PopupWindow that lists menu entries, each shown with an icon and a text, and drops down under
 * an anchor view. The constructor inflates the list, attaches an adapter over the given beans, and
 * sets the window's size and touch behavior. The caller gets row taps by passing a listener to
 * setOnItemClick.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.MenuPopwindowBean;
import com.lordatia.iconvnet.global.GlobalDefine;

import java.util.List;

public class MenuPopwindow extends PopupWindow {

    private View contentView;
    private ListView listView;

    public MenuPopwindow(final Context context, List<MenuPopwindowBean> list) {

        contentView = (LayoutInflater.from(context)).inflate(R.layout.menu_popup_window, null);
        listView = (ListView) contentView.findViewById(R.id.lv_menubar);
        MenuAdapter menuAdapter = new MenuAdapter(context, list);
        listView.setAdapter(menuAdapter);

        // Width is half the device width minus 30 px, e.g. 1080 gives 510.
        int width = GlobalDefine.mDeviceWidth;
        initDate(context , width);

    }

    public void setOnItemClick(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }


    public void showPopupWindow(View parent) {
        // Calling this again while the popup is open closes it, so one button can open and close
        // it.
        if (!this.isShowing()) {
            this.showAsDropDown(parent);
        } else {
            this.dismiss();
        }
    }

    private void initDate(Context context , int width) {
        this.setContentView(contentView);
        this.setWidth(width/2-30);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside close the popup, and the background
        // drawable set after them gives the window a gray fill.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.gray_e)));
    }

    class MenuAdapter extends BaseAdapter {

        private List<MenuPopwindowBean> list;
        private LayoutInflater layoutInflater;


        public MenuAdapter(Context context, List<MenuPopwindowBean> list) {
            this.layoutInflater = LayoutInflater.from(context);
            this.list = list;

        }

        @Override
        public int getCount() {
            // A null list yields zero rows instead of a crash.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position is used as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Inflates a new row on every call, so old rows are not reused.
            convertView = layoutInflater.inflate(R.layout.menu_popup_window_item, null);
            Holder holder = new Holder();
            holder.ivItem = (ImageView) convertView.findViewById(R.id.iv_menu_item);
            holder.tvItem = (TextView) convertView.findViewById(R.id.tv_menu_item);

            convertView.setTag(holder);

            holder.ivItem.setImageResource(list.get(position).getIcon());
            holder.tvItem.setText(list.get(position).getMenu());

            return convertView;
        }

        class Holder {
            ImageView ivItem;
            TextView tvItem;
        }

    }

}
