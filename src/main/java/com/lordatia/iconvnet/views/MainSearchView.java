/*
 * Search box that turns typing into a delayed search callback. Every text change restarts a 500 ms
 * timer on mHandler; when it fires, the clear button is shown only for non-empty text and the
 * callback receives the current text, so quick typing of "ab" gives one searchChanged("ab").
 * enterSearchMode and exitSearchMode flip mIsSearchMode, tell the callback, and move focus and the
 * soft keyboard. The text field and clear button are only looked up in onFinishInflate, so the
 * other methods need the view to have been inflated first.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.zenbeza.tracer.Tracer;

public class MainSearchView extends BaseSearchView implements View.OnClickListener {

    /**
     * 延迟触发搜索的消息
     */
    protected final static int HANDLER_SEARCH = 1;
    private EditText mEtSearch;
    private ImageButton mIbClear;
    /**
     * May stay null; every use checks it first.
     */
    private ISearchCallback mCallback;

    public MainSearchView(Context context) {
        this(context, null);
    }

    public MainSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void setSearchCallback(ISearchCallback callback) {
        mCallback = callback;
    }

    /**
     * content must not be null, since its length sets the cursor at the end.
     */
    @Override
    public void setSearchContent(String content) {
        mEtSearch.setText(content, TextView.BufferType.NORMAL);
        mEtSearch.setSelection(content.length());
        // setText already restarts the timer through the watcher; removing and resending here
        // still leaves exactly one search pending 500 ms out.
        mHandler.removeMessages(HANDLER_SEARCH);
        mHandler.sendEmptyMessageDelayed(HANDLER_SEARCH, 500);
    }

    /**
     * Removes the last character when in search mode with the field focused and non-empty, and
     * returns true to say the delete was handled; otherwise returns false and leaves the text
     * alone.
     */
    public boolean deleteByteIfNeed() {
        if (mIsSearchMode && null != mEtSearch && mEtSearch.hasFocus()) {
            String mEtSearchStr = mEtSearch.getText().toString();
            int index = mEtSearch.getText().length();
            Tracer.e("MainSearchView", "mEtSearch = " + mEtSearchStr);
            if(!(mEtSearchStr.length() == 0)){
                // Example: "abc" has index 3, so the text becomes "ab" with the cursor at 2; the
                // text change also schedules a new search.
                String substring = mEtSearchStr.substring(0, index - 1);
                Tracer.e("MainSearchView", "substring = " + substring);
                mEtSearch.setText(substring);
                mEtSearch.setSelection(index - 1);
                return true;

            }
        }
        return false;
    }

    @Override
    public void enterSearchMode() {
        // The flag is set before the callback runs, so the callback sees true.
        mIsSearchMode = true;
        if (null != mCallback) {
            mCallback.searchModeChanged(mIsSearchMode);
        }
        if (null != mEtSearch) {
            mEtSearch.requestFocus();
            showKeyboard();
        }
        setVisibility(VISIBLE);
    }

    @Override
    public void exitSearchMode() {
        if (null != mEtSearch) {
            // Clearing the text fires the watcher, so a searchChanged("") still arrives 500 ms
            // after leaving search mode; the view itself stays visible.
            mEtSearch.setText("");
        }
        mIsSearchMode = false;
        if (null != mCallback) {
            mCallback.searchModeChanged(mIsSearchMode);
        }
        closeKeyboard();
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEtSearch, 0);
    }

    private void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These lookups only happen here, so mEtSearch and mIbClear are null until inflation has
        // finished.
        mEtSearch = findViewById(R.id.etSearch);
        mIbClear = findViewById(R.id.ibClear);

        mEtSearch.addTextChangedListener(searchTextWatcher);

        mIbClear.setOnClickListener(this);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding the view clears the text, which schedules a delayed search with empty text and
        // hides the clear button when it runs.
        if(visibility!=VISIBLE){
            mEtSearch.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibClear:
                mEtSearch.setText("");
                break;
        }
    }

    private void init() {

    }

    /**
     * Only onTextChanged acts: each change cancels the pending search and schedules a new one, so
     * the search runs 500 ms after the last change.
     */
    public TextWatcher searchTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            mHandler.removeMessages(HANDLER_SEARCH);
            mHandler.sendEmptyMessageDelayed(HANDLER_SEARCH, 500);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Created with the no-argument Handler constructor, so it runs on the Looper of the thread
     * that builds the view.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_SEARCH:
                    String name = mEtSearch.getText().toString();
                    // The clear button tracks the text only when the delayed search runs, not on
                    // each keystroke.
                    if (TextUtils.isEmpty(name)) {
                        mIbClear.setVisibility(GONE);
                    } else {
                        mIbClear.setVisibility(VISIBLE);
                    }
                    if (null != mCallback) {
                        mCallback.searchChanged(name);
                    }
                    break;
            }
        }
    };
}
