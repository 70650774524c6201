// Stand-in for Android-PickerView (com.bigkoo.pickerview), which is not served from Maven Central.
// A small working single-column options picker: a bottom dialog that lists the options and reports
// the chosen index through the listeners.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    private final OptionsPickerBuilder mBuilder;
    private final List<T> mItems = new ArrayList<>();
    private int mSelected;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        mBuilder = builder;
        mSelected = builder.selectOption;
    }

    /**
     * Only the one-column overload exists; the library's setPicker also takes second and third
     * lists for linked columns.
     */
    public void setPicker(List<T> items) {
        mItems.clear();
        mItems.addAll(items);
    }

    public void setSelectOptions(int option) {
        mSelected = option;
    }

    public void show() {
        show(null);
    }

    /** Shows the picker; v is handed back to OnOptionsSelectListener on confirm. */
    public void show(final View v) {
        final Dialog dialog = new Dialog(mBuilder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(mBuilder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(mBuilder.bgColor);

        LinearLayout bar = new LinearLayout(mBuilder.context);
        bar.setBackgroundColor(mBuilder.titleBgColor);
        TextView cancel = barText(mBuilder.cancelText, mBuilder.cancelColor, 0);
        TextView title = barText(mBuilder.titleText, mBuilder.titleColor, 1);
        title.setGravity(Gravity.CENTER);
        TextView submit = barText(mBuilder.submitText, mBuilder.submitColor, 0);
        bar.addView(cancel);
        bar.addView(title);
        bar.addView(submit);
        root.addView(bar);

        final ListView list = new ListView(mBuilder.context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setDivider(new ColorDrawable(mBuilder.dividerColor));
        list.setDividerHeight(1);
        list.setAdapter(new ArrayAdapter<T>(mBuilder.context, android.R.layout.simple_list_item_single_choice, mItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBuilder.contentTextSize);
                return view;
            }
        });
        if (mSelected >= 0 && mSelected < mItems.size()) {
            list.setItemChecked(mSelected, true);
            list.setSelection(mSelected);
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSelected = position;
                if (mBuilder.changeListener != null) {
                    mBuilder.changeListener.onOptionsSelectChanged(position, 0, 0);
                }
            }
        });
        root.addView(list);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (mBuilder.selectListener != null && mSelected >= 0 && mSelected < mItems.size()) {
                    mBuilder.selectListener.onOptionsSelect(mSelected, 0, 0, v);
                }
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only the alpha of outSideColor is used, as the dim amount; the library fills the
            // area around the picker with the full colour.
            window.setDimAmount(Color.alpha(mBuilder.outSideColor) / 255f);
        }
        dialog.show();
    }

    private TextView barText(String text, int color, float weight) {
        TextView view = new TextView(mBuilder.context);
        view.setText(text);
        view.setTextColor(color);
        int pad = (int) (12 * mBuilder.context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setLayoutParams(new LinearLayout.LayoutParams(weight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : 0,
                ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return view;
    }
}
