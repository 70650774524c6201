/*
 * Shows a row of equal-width action items at the bottom of the screen and reports taps by item id.
 * showActionBar makes the parent view visible, slides it in and fills the row from TabItem data,
 * reusing existing child views and only inflating or removing the difference. dimissActionBar
 * slides the parent out and hides it when the animation ends. Each child view carries its TabItem
 * as a tag, which onClick reads to get the id it passes to the IActionCallback.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.utils.TabItem;
import com.zenbeza.tracer.Tracer;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个自定义的bottomActionBar
 */

public class BottomActionBar extends LinearLayout implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // Taps that arrive before setCallback is called are ignored.
        if (mCallback == null)
            return;

        // The tag is set in updateItemViews for every child that is bound to an item.
        TabItem item = (TabItem) v.getTag();
        final int id = item.getId();
        // Negative ids are not reported, so an item can accept taps yet send nothing.
        if (id >= 0)
            mCallback.onActionClicked(id);

    }

    public static interface IActionCallback {
        public void onActionClicked(int id);
    }

    private IActionCallback mCallback;

    private List<TabItem> mItems = new ArrayList<TabItem>();

    public BottomActionBar(Context context) {
        // Both shorter constructors chain to the three-argument one, so init runs on every
        // construction path.
        this(context,null);
    }

    public BottomActionBar(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BottomActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        // The bar starts hidden until showActionBar is called.
        setVisibility(GONE);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * every time to show the view
     * @param mItems
     */
    public void showActionBar(ArrayList<TabItem> mItems) {

        Tracer.i("BottomActionBar","rootView: "+getRootView()+" parent: "+getParent());
        ((View) getParent()).setVisibility(VISIBLE);
        startAnimation((View) getParent(), true);
        setVisibility(VISIBLE);
        setTabItems(mItems);
    }

    /**
     * every time to dimiss this view
     */
    public void dimissActionBar(){
        startAnimation((View) getParent(), false);
    }

    public void setCallback(IActionCallback callback) {
        mCallback = callback;
    }

    public TabItem getItemById(int id){

        // Searches the items from the last non-empty showActionBar call and returns null if no id
        // matches.
        for(TabItem item:mItems){
            if(item.getId()==id)
                return item;
        }

        return null;
    }



    private void setTabItems(ArrayList<TabItem> mTabItems) {
        int size = 0;
        if (mTabItems != null)
            size = mTabItems.size();

        // A null or empty list removes all child views but leaves mItems as it was, so getItemById
        // still finds the previous items.
        if (size <= 0) {
            removeAllViews();
        } else {
            mItems.clear();
            mItems.addAll(mTabItems);
            updateItemViews(mTabItems);
        }
    }

    private void updateItemViews(ArrayList<TabItem> mTabItems){
        final int origcount = getChildCount();
        final int newcount = mTabItems.size();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        LinearLayout.LayoutParams  lp;
        // Existing child views are reused: extras at the end are removed, and missing ones are
        // inflated with weight 1 so all items share the row width equally; going from 2 to 4 items
        // inflates two views, and from 4 to 2 removes the last two.
        if (origcount > newcount) {
            removeViews(newcount, origcount - newcount);
        } else if (origcount < newcount) {
            for (int index = origcount; index < newcount; index++) {
                lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.weight = 1.0f;
                View newView = inflater.inflate(R.layout.view_bottom_actionbar_content,null, false);
                addView(newView, lp);
            }
        }

        for(int i=0;i<newcount;i++){
            TabItem act = mTabItems.get(i);
            View v = getChildAt(i);
            TextView name = (TextView) v.findViewById(R.id.viewContent);
            ImageView icon = (ImageView)v.findViewById(R.id.icon);

            int resId = act.getIconResId();
            String nameStr = act.getName();

            // 0 is not a valid resource id, so it hides the icon; likewise an empty name hides the
            // label.
            if(resId==0){
                icon.setVisibility(GONE);
            }else{
                icon.setVisibility(VISIBLE);
                icon.setImageResource(act.getIconResId());
            }

            if(TextUtils.isEmpty(nameStr)){
                name.setVisibility(GONE);
            }else{
                name.setVisibility(VISIBLE);
                name.setText(nameStr);
            }

            // Only items whose canClick is set get this bar as their click listener.
            if(act.canClick) {
                v.setOnClickListener(this);
            }

            v.setTag(act);
            // Hands the item its label view.
            act.setTextView(name);

        }
    }

    public static void startAnimation(final View view, final boolean show){

        TranslateAnimation ta;
        if(show) {
            // The parent slides up from 10% of its parent's height below its resting place; the
            // hide animation runs the same distance the other way.
            ta = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.1f, Animation.RELATIVE_TO_PARENT, 0.0f);

        }else{
            ta = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.1f);
        }

        ta.setAnimationListener(new Animation.AnimationListener(){
            public void onAnimationEnd(Animation paramAnonymousAnimation)
            {
                // 0 and 8 are View.VISIBLE and View.GONE, so the view is hidden only once the
                // slide-out has finished.
                view.setVisibility(show ? 0 : 8);
            }
            public void onAnimationRepeat(Animation paramAnonymousAnimation) {}
            public void onAnimationStart(Animation paramAnonymousAnimation) {}
        });

        // Both directions take 500 ms.
        ta.setDuration(500);
        ta.setRepeatCount(0);
        ta.setRepeatMode(Animation.REVERSE);



        view.startAnimation(ta);
    }
}
