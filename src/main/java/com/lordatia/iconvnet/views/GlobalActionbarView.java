/*
 * An action bar view that binds its child views once the layout is inflated and enlarges or
 * shrinks the title and icons on two kinds of device. It can swap its group-button area for a
 * spinner that picks one element from a list of ChatGroup or ChatHistory objects.
 * setIGroupChangeListener stores the list, selects its first element and creates the popup once.
 * After that, setGroupObject or a pick from the popup moves the selection, and only popup picks
 * reach the listener. Spinner labels are rebuilt from the list on every refresh, and each item's
 * id is its list index as text.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.utils.Utils;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.SpinnerItem;
import com.lordatia.iconvnet.database.entity.ChatGroup;
import com.lordatia.iconvnet.database.entity.ChatHistory;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.keyreceiver.CL310ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.GlobalReceiverManager;
import com.zenbeza.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局actionbarview
 */
public class GlobalActionbarView extends BaseGlobalActionbarView implements View.OnClickListener, SpinerPopWindow.OnSpinnerItemListener {
    /**
     * Root of the bar; PM1 phones get its height set to 50dp in onFinishInflate.
     */
    private View mActionbarView;
    private LinearLayout mLlGroupsBtn;
    private LinearLayout mLlSpinnerPar;
    private LinearLayout mSpinnerBtn;
    private TextView mSpinnerLabel;

    private ImageView mIvBack;
    private ImageView mIvSearch;
    private ImageView mIvFilter;
    private ImageView mIvLocate;
    private ImageView mIvTempCall;
    private ImageView mIvMessage;
    private ImageView mIvCall;
    private ImageView mIvVideo;
    private ImageView mIvEdit;
    private ImageView mIvFinish;
    private TextView mTvTitle;
    private TextView mTvSummary;
    private ImageView mIvHistory;
    private ImageView mIvRange;
    private ImageView mIvMore;

    private SpinerPopWindow mSpinerPopWindow;
    private List<SpinnerItem> mSpinnerItems = new ArrayList<>();
    /**
     * The list the spinner picks from. mObject must be one of its elements, since indexOf(mObject)
     * selects both the label and the highlighted popup row.
     */
    private List<?> mObjectList = null;
    private Object mObject = null;
    private IGroupChangeListener mListener;


    /**
     * Called only when the user picks from the popup, not when setGroupObject changes the
     * selection.
     */
    public interface IGroupChangeListener{
        void changeGroup(Object object);
    }

    public GlobalActionbarView(Context context) {
        this(context, null);
    }

    public GlobalActionbarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlobalActionbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mActionbarView = findViewById(R.id.actionbarView);

        mTvTitle = findViewById(R.id.tvTitle);
        mTvSummary = findViewById(R.id.tvSelectCount);

        mLlSpinnerPar = findViewById(R.id.llSpinnerPar);
        mSpinnerBtn = findViewById(R.id.spinnerBtn);
        mSpinnerLabel = findViewById(R.id.spinnerLabel);

        mLlGroupsBtn = findViewById(R.id.llGroupsBtn);

        mIvBack = findViewById(R.id.ivBack);
        mIvSearch = findViewById(R.id.ivSearch);
        mIvFilter = findViewById(R.id.ivFilter);
        mIvLocate = findViewById(R.id.ivLocate);
        mIvTempCall = findViewById(R.id.ivTempCall);
        mIvMessage = findViewById(R.id.ivMessage);
        mIvCall = findViewById(R.id.ivCall);
        mIvVideo = findViewById(R.id.ivVideo);
        mIvEdit = findViewById(R.id.ivEdit);
        mIvFinish = findViewById(R.id.ivFinish);
        mIvHistory = findViewById(R.id.ivHistory);
        mIvRange = findViewById(R.id.ivRange);
        mIvMore = findViewById(R.id.ivMore);

        // The two device checks are independent, so if both match, the PM1 sizes run last and win.
        if (CL310ReceiverManager.isCL310APhone()) {
            setTitleSize(14);
            // This replaces the 14dp size set on the line above, because setTitleSize also sizes
            // mTvTitle.
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
            setIconSize(35);
        }
        if (GlobalReceiverManager.isPM1Phone()) {
            // This runs before the first layout pass, so changing the existing params in place is
            // enough for the new height to apply.
            setViewHeight(mActionbarView, 50);
            setIconSize(45);
            setTitleSize(28);
        }
    }

    /**
     * 设置返回图标是否显示
     * @param visibility
     */
    public void setIvBackVisibility(int visibility){
        // Hiding the back icon gives the title a 10dp left margin. Showing the icon again leaves
        // that margin in place.
        if( mIvBack != null ){
            mIvBack.setVisibility(visibility);
            if(visibility == View.GONE){
                // The cast requires the title's parent to be a LinearLayout.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTvTitle.getLayoutParams();
                params.leftMargin = Utils.dp2px(getContext(), 10);
                mTvTitle.setLayoutParams(params);
            }
        }
    }

    /**
     * The listener and list are replaced on every call. The first element is selected and the
     * popup is built only on the first call that passes a non-empty list. For example, [g1, g2]
     * selects g1 and shows g1's label, while a later call with another list keeps the old
     * selection.
     */
    public void setIGroupChangeListener(IGroupChangeListener listener, List<?> objectList){
        this.mListener = listener;
        this.mObjectList = objectList;
        if(mSpinerPopWindow == null && objectList != null && objectList.size() > 0){
            mObject = mObjectList.get(0);
            updateSpinerLabel();
            mSpinerPopWindow = new SpinerPopWindow(getContext(), this);
        }
    }

    /**
     * The object should be an element of the current list. The listener is not notified.
     */
    public void setGroupObject(Object object) {
        this.mObject = object;
        updateSpinerLabel();
    }

    /**
     * The work is posted so it runs on the UI thread's queue after the current work. It rebuilds
     * the labels, hides the groups button and shows the spinner.
     */
    private void updateSpinerLabel() {
        post(new Runnable() {
            @Override
            public void run() {
                generalSpinerItems();
                mLlGroupsBtn.setVisibility(GONE);
                mLlSpinnerPar.setVisibility(VISIBLE);
                mSpinnerBtn.setOnClickListener(GlobalActionbarView.this);
                // The label comes from the selection's list position. If mObject is the third
                // element, the text is mSpinnerItems.get(2).content.
                mSpinnerLabel.setText(mSpinnerItems.get(mObjectList.indexOf(mObject)).content);
            }
        });
    }

    /**
     * Labels are rebuilt before showing so they reflect the current objects. The popup is as wide
     * as the button and drops below it.
     */
    private void showSpinnerPop(View parent) {
        generalSpinerItems();
        mSpinerPopWindow.setData(mSpinnerItems, mObjectList.indexOf(mObject));
        mSpinerPopWindow.setWidth(parent.getWidth());
        mSpinerPopWindow.showAsDropDown(parent);
    }

    /**
     * A ChatGroup shows its group name, or its gid as text when the name is empty. A ChatHistory
     * shows its history name, and any other type shows an empty string.
     */
    private void generalSpinerItems() {
        mSpinnerItems.clear();
        for(int i=0; i < mObjectList.size(); i++){
            Object object = mObjectList.get(i);
            String name = "";
            if(object instanceof ChatGroup){
                ChatGroup group = (ChatGroup) object;
                name = group.getGid()+"";
                if(!TextUtils.isEmpty(group.getGroupName())){
                    name = group.getGroupName();
                }
            }else if(object instanceof ChatHistory){
                ChatHistory history = (ChatHistory) object;
                name = history.getHistoryName();
            }
            // The id is the index as text, e.g. "1" for the second element, which onSpinnerChanged
            // parses back.
            SpinnerItem item = new SpinnerItem(i+"", name);
            mSpinnerItems.add(item);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.spinnerBtn) {
            showSpinnerPop(mSpinnerBtn);
        }
    }

    @Override
    public void onSpinnerChanged(SpinnerItem item) {
        // The id is parsed back to a list index; "2" selects mObjectList.get(2).
        mObject = mObjectList.get(Integer.valueOf(item.id));
        mSpinnerLabel.setText(item.content);
        if(mListener != null){
            mListener.changeGroup(mObject);
        }
    }

    private void setViewHeight(View layout, int height) {
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        // The dp value is converted with the application context, not the view's own context.
        layoutParams.height = StringUtil.dip2Px(BaseApplication.getContext(), height);
    }

    public void performClickSearch() {
        // Fires the search icon's click listener as if it had been tapped.
        mIvSearch.performClick();
    }

    @Override
    public void setTitle(String title) {
        if (mTvTitle != null && title != null) {
            mTvTitle.setText(title);
        }
    }

    @Override
    public void setTitleSize(int size) {
        // Sizes are in dp here, while the Sp variants below scale with the user's font setting.
        if (mTvTitle != null) {
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }
    }

    public void setSummarySizeSp(int sizeSp) {
        if (mTvSummary != null) {
            mTvSummary.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        }
    }


    public void setTitleSizeSp(int sizeSp) {
        if (mTvTitle != null) {
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        }
    }

    @Override
    public ImageView getIconById(int id) {
        // Maps a layout id to the icon bound in onFinishInflate. It returns null for any other id,
        // or before inflation finishes.
        switch (id) {
            case R.id.ivBack:
                return mIvBack;
            case R.id.ivSearch:
                return mIvSearch;
            case R.id.ivFilter:
                return mIvFilter;
            case R.id.ivLocate:
                return mIvLocate;
            case R.id.ivTempCall:
                return mIvTempCall;
            case R.id.ivMessage:
                return mIvMessage;
            case R.id.ivCall:
                return mIvCall;
            case R.id.ivVideo:
                return mIvVideo;
            case R.id.ivEdit:
                return mIvEdit;
            case R.id.ivFinish:
                return mIvFinish;
            case R.id.ivHistory:
                return mIvHistory;
            case R.id.ivRange:
                return mIvRange;
            case R.id.ivMore:
                return mIvMore;
        }
        return null;
    }

    private void setIconSize(int dp){
        int px = Utils.dp2px(getContext(), dp);
        // One new params object is shared by every icon, which resets any margins or weight from
        // the layout. mIvFinish is not resized.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(px, px);
        mIvBack.setLayoutParams(params);
        mIvSearch.setLayoutParams(params);
        mIvFilter.setLayoutParams(params);
        mIvLocate.setLayoutParams(params);
        mIvTempCall.setLayoutParams(params);
        mIvMessage.setLayoutParams(params);
        mIvCall.setLayoutParams(params);
        mIvVideo.setLayoutParams(params);
        mIvEdit.setLayoutParams(params);
        mIvHistory.setLayoutParams(params);
        mIvRange.setLayoutParams(params);
        mIvMore.setLayoutParams(params);
    }

    @Override
    public void setSummary(String num) {

        if (mTvSummary != null) {
            // A null or empty value hides the summary; any other value shows it.
            if(TextUtils.isEmpty(num)){
                mTvSummary.setVisibility(GONE);
            }else{
                mTvSummary.setVisibility(VISIBLE);
                mTvSummary.setText(num);
            }
        }

    }

    /**
     * Kept in a field so the same instance can be removed on detach.
     */
    private ViewTreeObserver.OnGlobalFocusChangeListener onGlobalFocusChangeListener;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onGlobalFocusChangeListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                // Clears this view's focus whenever focus moves anywhere in the window and neither
                // the view nor a descendant holds it.
                if (!hasFocus()) {
                    clearFocus();
                }
            }
        };
        getViewTreeObserver()
                .addOnGlobalFocusChangeListener(
                        onGlobalFocusChangeListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the listener added in onAttachedToWindow, so it does not keep firing after the
        // view leaves the window.
        getViewTreeObserver()
                .removeOnGlobalFocusChangeListener(
                        onGlobalFocusChangeListener);
    }
}
