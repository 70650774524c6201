/*
 * Hosts a dialing input field with an on-screen digit pad and action buttons, and turns taps, long
 * presses and hardware keys into edits of that field or calls on a KeyboardActionListener. Every
 * change to the field's text, whether it comes from the pad, hardware keys or setEditTextContent,
 * is forwarded through a text watcher as editTextChanged. The type field records whether the
 * custom pad or the system soft keyboard is current; toggleKeyboard only ever switches type back
 * to SYSTEM_KEYBOARD, and type becomes CUSTOM_KEYBOARD only in delayShowKeyboard. Much of the
 * behaviour forks on ModelManager.showDialerKeyboard(). setKeyboardActionListener must be called
 * before the action buttons are tapped.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.keyreceiver.CL310ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.GlobalReceiverManager;
import com.zenbeza.tracer.Tracer;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class DialerKeyboardView extends RelativeLayout implements View.OnClickListener,View.OnLongClickListener {
	private static final String TAG = "DialerKeyboardView";
	/**
	 * Starts as SYSTEM_KEYBOARD and decides three things: whether tapping the field reopens the
	 * pad, which way toggleKeyboard switches, and whether hardware digits are typed or counted.
	 */
	private KEYBOARD_TYPE type = KEYBOARD_TYPE.SYSTEM_KEYBOARD;
	private enum KEYBOARD_TYPE{
		SYSTEM_KEYBOARD,CUSTOM_KEYBOARD
	}

	public interface KeyboardActionListener {
		public void quickCall(int number);

		public void keyboardTempcall();

		public void keyboardCall();

		public void keyboardVideoCall();

		public void keyboardMessage();

		public void keyboardLocate();

		public void delayShowCustomKeyboard();

		public void editTextChanged(String text);
	}

	private EditText mEtSearch;

	private LinearLayout mActionView;
	private LinearLayout mLlNumber;
	private ImageView mInputType;
	private RelativeLayout mInputLayout;
	private RelativeLayout mRlTempCall;

	private Context mContext;

	private KeyboardActionListener mListener;

	/**
	 * Counts consecutive keyDown events for one digit key. It holds at most one entry, because a
	 * different digit clears it first and onKeyUp empties it.
	 */
	private Map<Integer, Integer> map = null;

	public DialerKeyboardView(Context context) {
		this(context, null);
	}

	public DialerKeyboardView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DialerKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		if (mContext == null) {
			mContext = context;
		}
		// Inflated with no parent and attached only at the end through addView, after all lookups
		// and listeners are set up.
		View rootView = LayoutInflater.from(context).inflate(R.layout.view_dialer_keyboard, null);
		mEtSearch = (EditText) rootView.findViewById(R.id.et_search);
		mEtSearch.addTextChangedListener(mWatcher);
		// Stops the soft keyboard from opening when the field gains focus, so digits come from the
		// pad or from hardware keys.
		hideSystemSoftKeyboard(mEtSearch);
		mActionView = (LinearLayout) rootView.findViewById(R.id.rl_action_bottom);
		mLlNumber= (LinearLayout) rootView.findViewById(R.id.ll_number);
		mInputType= (ImageView) rootView.findViewById(R.id.iv_image);
		mRlTempCall= (RelativeLayout) rootView.findViewById(R.id.rl_temp_call);
		if (CL310ReceiverManager.isCL310APhone()) {
			rootView.findViewById(R.id.iv_keyboard_locate).setVisibility(View.GONE);
		}
		rootView.findViewById(R.id.iv_keyboard_message).setVisibility(ModelManager.canShowMessage() ? View.VISIBLE : View.GONE);
		// Each of these views gets both a click and a long-click listener; onLongClick decides
		// which long presses act.
		setOnclick(rootView, R.id.et_search);
		setOnclick(rootView, R.id.rl_contact_image);
		setOnclick(rootView, R.id.iv_image);
		setOnclick(rootView, R.id.iv_temp_call);
		setOnclick(rootView, R.id.rl_temp_call);
		setOnclick(rootView, R.id.tv_number_one);
		setOnclick(rootView, R.id.tv_number_two);
		setOnclick(rootView, R.id.tv_number_three);
		setOnclick(rootView, R.id.tv_number_four);
		setOnclick(rootView, R.id.tv_number_five);
		setOnclick(rootView, R.id.tv_number_six);
		setOnclick(rootView, R.id.tv_number_seven);
		setOnclick(rootView, R.id.tv_number_eight);
		setOnclick(rootView, R.id.tv_number_nine);
		setOnclick(rootView, R.id.iv_keyboard_hide);
		setOnclick(rootView, R.id.tv_number_zero);
		setOnclick(rootView, R.id.iv_delete);
		setOnclick(rootView, R.id.iv_keyboard_message);
		setOnclick(rootView, R.id.iv_keyboard_call);
		setOnclick(rootView, R.id.iv_keyboard_video);
		setOnclick(rootView, R.id.iv_keyboard_locate);
		mInputLayout= (RelativeLayout) rootView.findViewById(R.id.rl_input_view);
		// When showDialerKeyboard() is false, both the system keyboard and the digit pad are
		// hidden, leaving onKeyDown's hardware-key branches as the input path.
		if (!ModelManager.showDialerKeyboard()) {
			mInputLayout.setBackgroundColor(getResources().getColor(R.color.global_press_blue_color));
			mEtSearch.setFocusable(true);
			hideSystemKeyboard();
            hideCustomKeyboard();
		}

		// Both map types behave the same here, because the map never holds more than one key.
		if(Build.VERSION.SDK_INT >= 19){
			map = new LinkedHashMap<Integer, Integer>();
		}else{
			map = new HashMap<Integer, Integer>();
		}
		addView(rootView);
	}

	private void setOnclick(View rootView, int resourceId) {
		rootView.findViewById(resourceId).setOnClickListener(this);
		rootView.findViewById(resourceId).setOnLongClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.iv_delete:
				delete();
				break;
			case R.id.rl_contact_image:
			case R.id.iv_image:
				toggleKeyboard();
				break;
			case R.id.tv_number_eight:
			case R.id.tv_number_five:
			case R.id.tv_number_four:
			case R.id.tv_number_nine:
			case R.id.tv_number_one:
			case R.id.tv_number_seven:
			case R.id.tv_number_six:
			case R.id.tv_number_three:
			case R.id.tv_number_two:
			case R.id.tv_number_zero:
				// The inserted digit is the button's own label text, so the layout's labels decide
				// what is typed.
				String str = ((TextView)v).getText().toString();
				insert(str);
				break;
			case R.id.iv_temp_call:
			case R.id.rl_temp_call:
				mListener.keyboardTempcall();
				break;
			case R.id.et_search:
				// Tapping the field reopens the pad only when showDialerKeyboard() is true and the
				// custom pad is current; otherwise the tap does nothing here.
				if (ModelManager.showDialerKeyboard()) {
					if (type == KEYBOARD_TYPE.CUSTOM_KEYBOARD){
						showCustomKeyboard();
						mListener.delayShowCustomKeyboard();
					}
				}
				break;
			case R.id.iv_keyboard_hide:
				hideCustomKeyboard();
				break;
			case R.id.iv_keyboard_message:
				mListener.keyboardMessage();;
				break;
			case R.id.iv_keyboard_locate:
				mListener.keyboardLocate();
				break;
			case R.id.iv_keyboard_call:
				mListener.keyboardCall();
				break;
			case R.id.iv_keyboard_video:
				mListener.keyboardVideoCall();
				break;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// When showDialerKeyboard() is true, every long press is consumed by returning true, so no
		// click follows it. Only digits one to nine reach quickCall, with the trimmed label parsed
		// as an int, e.g. "7" gives quickCall(7); zero is left out. When it is false, returning
		// false lets the normal click happen.
		if (ModelManager.showDialerKeyboard()) {
			switch (v.getId()) {
				case R.id.tv_number_eight:
				case R.id.tv_number_five:
				case R.id.tv_number_four:
				case R.id.tv_number_nine:
				case R.id.tv_number_one:
				case R.id.tv_number_seven:
				case R.id.tv_number_six:
				case R.id.tv_number_three:
				case R.id.tv_number_two:
					String text = ((TextView) v).getText().toString().trim();
					if (mListener != null) {
						mListener.quickCall(Integer.parseInt(text));
					}
					break;
			}
			return true;
		}
		return false;
	}

	/**
	 * From the custom pad, this hides the pad, shows the system keyboard, swaps the icon and sets
	 * type to SYSTEM_KEYBOARD. From the system keyboard, it hides the soft keyboard and calls the
	 * listener's delayShowCustomKeyboard without changing type.
	 */
	private void toggleKeyboard() {
		if (type == KEYBOARD_TYPE.CUSTOM_KEYBOARD) {
			hideCustomKeyboard();
			showSystemKeyboard();
			mInputType.setBackground(getResources().getDrawable(R.drawable.selector_keyboard_select_custom));
			type = KEYBOARD_TYPE.SYSTEM_KEYBOARD;
		}else{
			hideSystemKeyboard();
			mListener.delayShowCustomKeyboard();
		}
	}

	/**
	 * The only place where type becomes CUSTOM_KEYBOARD; the icon is set for switching back to the
	 * system keyboard.
	 */
	public void delayShowKeyboard(){
		showCustomKeyboard();
		mInputType.setBackground(getResources().getDrawable(R.drawable.selector_keyboard_select_sys));
		type = KEYBOARD_TYPE.CUSTOM_KEYBOARD;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// DEL or BACK removes the last character and consumes the key only while the text is
		// non-empty. With an empty field, control falls through to super.onKeyDown, so BACK can
		// act normally.
		if (event.getKeyCode() == KeyEvent.KEYCODE_DEL
				|| event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			Tracer.d(TAG, "mEtSearch = " + mEtSearch);
			if (mEtSearch != null) {
				if (mEtSearch.getEditableText().toString().length() > 0) {
					delete();
					return true;
				}
			}
		} else if (keyCode == KeyEvent.KEYCODE_0
				|| keyCode == KeyEvent.KEYCODE_1
				|| keyCode == KeyEvent.KEYCODE_2
				|| keyCode == KeyEvent.KEYCODE_3
				|| keyCode == KeyEvent.KEYCODE_4
				|| keyCode == KeyEvent.KEYCODE_5
				|| keyCode == KeyEvent.KEYCODE_6
				|| keyCode == KeyEvent.KEYCODE_7
				|| keyCode == KeyEvent.KEYCODE_8
				|| keyCode == KeyEvent.KEYCODE_9) {
			// Digit keys are handled and consumed only when showDialerKeyboard() is false;
			// otherwise they go on to super.
			if (!ModelManager.showDialerKeyboard()) {
				// With the custom pad current, digits are counted rather than typed. Holding 5
				// makes repeated keyDown events push its count to 1, 2 and so on, and at exactly
				// 50 quickCall(5) fires once; pressing 3 in between resets the map to {3:1}.
				if (type == KEYBOARD_TYPE.CUSTOM_KEYBOARD){
					if (map != null){
						if (map.size() == 0){
							map.put(keyCode, 1);
						}else if(map.containsKey(keyCode)){
							Integer integer = map.get(keyCode);
							map.put(keyCode, integer + 1);
						}else{
							map.clear();
							map.put(keyCode, 1);
						}
						Tracer.d(TAG, "keyDown:"+keyCode+" times = "+map.get(keyCode));
						if (map != null && map.size() > 0) {
							if (map.get(keyCode) == 50) {
								if (mListener != null) {
									// KEYCODE_0 through KEYCODE_9 are consecutive, so subtracting
									// KEYCODE_0 gives the digit itself.
									mListener.quickCall(keyCode - KeyEvent.KEYCODE_0);
								}
							}
						}
					}
				}else{
					// With the system keyboard type, the digit is typed as text, e.g. KEYCODE_4
					// inserts "4".
					insert(keyCode - KeyEvent.KEYCODE_0 + "");
				}
				return true;
			}
		} else if (keyCode == 1079) {
			if (mListener != null) {
				mListener.keyboardTempcall();
			}
			return true;
		} else if (keyCode == 232) {
			if (GlobalReceiverManager.isT310()) {
			if (mListener != null) {
				mListener.keyboardTempcall();
			}}
			return true;
		}else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
				|| keyCode == KeyEvent.KEYCODE_ENTER){

			Tracer.d(TAG, "keyCode = "+keyCode);
			// Enter or center starts a temp call only when the field has focus, or has been made
			// non-focusable, on keypad-only devices. It is swallowed in every case.
			if (!ModelManager.showDialerKeyboard() && (mEtSearch.hasFocus() || !mEtSearch.isFocusable())) {
				mRlTempCall.performClick();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Releasing any key clears the repeat counter, so the count toward 50 in onKeyDown starts
		// over for the next hold.
		if (!ModelManager.showDialerKeyboard()) {
			if (type == KEYBOARD_TYPE.CUSTOM_KEYBOARD) {
				if (map != null) {
					map.clear();
				}
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Inserts at the selection start rather than at the end. Because notAllowEditFocus() returns
	 * false here, it then applies requestEditTextFocus and moves the cursor to the end.
	 */
	private void insert(String text) {
		if (mEtSearch != null) {
			mEtSearch.getEditableText().insert(mEtSearch.getSelectionStart(), text);
			if (!notAllowEditFocus()) {
				requestEditTextFocus();
				mEtSearch.setSelection(mEtSearch.getText().length());
			}
		}
	}

	/**
	 * Returns false in this class, so the focus and cursor steps in insert, delete and
	 * setEditTextContent run every time; a subclass returning true skips them.
	 */
	public boolean notAllowEditFocus(){
		return false;
	}

	/**
	 * Removes the last character whatever the cursor position is. On empty text nothing is
	 * removed, but the focus and cursor steps still run.
	 */
	private void delete() {
		if (mEtSearch != null) {
			String numberString = mEtSearch.getEditableText().toString();
			if (numberString.length() > 0) {
				mEtSearch.getEditableText().delete(numberString.length() - 1, numberString.length());
			}
			if (!notAllowEditFocus()) {
				requestEditTextFocus();
				mEtSearch.setSelection(mEtSearch.getText().length());
			}
		}
	}

	/**
	 * setText fires the watcher, so the listener's editTextChanged also runs for text set from
	 * outside.
	 */
	public void setEditTextContent(String text){
		if (mEtSearch != null) {
			mEtSearch.setText(text);
			if (!notAllowEditFocus()){
				mEtSearch.setSelection(mEtSearch.getEditableText().length());
			}
		}
	}

	/**
	 * When showDialerKeyboard() is false, the field is made non-focusable instead of focused,
	 * which is the state that onKeyDown's Enter check accepts through !isFocusable().
	 */
	public void requestEditTextFocus() {
		if (!ModelManager.showDialerKeyboard()) {

			mEtSearch.setFocusable(false);
			mEtSearch.setFocusableInTouchMode(false);
		} else {

			mEtSearch.setFocusable(true);
			mEtSearch.setFocusableInTouchMode(true);
			mEtSearch.requestFocus();
		}
	}

	public void showCustomKeyboard() {
		if (mLlNumber != null) {
			mLlNumber.setVisibility(View.VISIBLE);
		}
	}

	private void hideCustomKeyboard() {
		if (mLlNumber != null) {
			mLlNumber.setVisibility(View.GONE);
		}
	}

	private void showSystemKeyboard() {
		InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(mEtSearch, 0);
	}

	private void hideSystemKeyboard() {
		InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE) ;
		imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * On API 10 and below, the TYPE_NULL input type blocks the soft keyboard. On later versions,
	 * setShowSoftInputOnFocus(false) is called through reflection, and any failure is only
	 * printed, leaving the default behaviour in place.
	 */
	public void hideSystemSoftKeyboard(EditText editText){
		if (android.os.Build.VERSION.SDK_INT <= 10) {
			editText.setInputType(InputType.TYPE_NULL);
		} else {
			try {
				Class<EditText> cls = EditText.class;
				Method setShowSoftInputOnFocus;
				setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus",
						boolean.class);
				setShowSoftInputOnFocus.setAccessible(true);
				setShowSoftInputOnFocus.invoke(editText, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setKeyboardActionListener(KeyboardActionListener listener){
		mListener = listener;
	}

	/**
	 * Only onTextChanged acts: it passes the full current text to the listener when one is set.
	 */
	TextWatcher mWatcher=new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			Tracer.d(TAG, "EditText Text changed = " + s.toString());
			if (mListener != null) {
				mListener.editTextChanged(s.toString());
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};
}
