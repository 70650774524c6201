/*
 * Builds the app's custom dialogs. onCreateDialog supplies a plain Dialog in the custom style that
 * a touch outside does not cancel, and onCreateView passes a fresh Builder to the subclass's build
 * method before creating the content view from it. The Builder only collects an optional title, an
 * optional message and up to two buttons. create() then assembles them from the part layouts, so
 * every setter must be called before create, which runs again each time the view is made.
 */
package com.lordatia.iconvnet.update.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.lordatia.iconvnet.R;

/**
 * Dialog fragment whose content is put together by a Builder from the dialog part layouts:
 * title, message and a panel of buttons.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getLifecycleActivity(), R.style.CustomBaseDialog);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The subclass receives a Builder bound to this inflater and container and returns the one
        // to build from, so a recreated fragment rebuilds its content by calling build again.
        return build(new Builder(inflater, container)).create();
    }

    /**
     * Subclasses set the parts on the given Builder and return it; a Builder returned with nothing
     * set yields only the title layout, with its title and divider hidden and no buttons.
     */
    protected abstract Builder build(Builder initialBuilder);

    // the dialogs ask for their activity under this name
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    /**
     * Each field stays null until its setter runs, and null means that part is left out of the
     * view.
     */
    public static class Builder {
        private final LayoutInflater mInflater;
        private final ViewGroup mContainer;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private CharSequence mPositiveButtonText;
        private View.OnClickListener mPositiveButtonListener;
        private CharSequence mNegativeButtonText;
        private View.OnClickListener mNegativeButtonListener;

        public Builder(LayoutInflater inflater, ViewGroup container) {
            mInflater = inflater;
            mContainer = container;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, View.OnClickListener listener) {
            mPositiveButtonText = text;
            mPositiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, View.OnClickListener listener) {
            mNegativeButtonText = text;
            mNegativeButtonListener = listener;
            return this;
        }

        public View create() {
            // Inflated without attaching to mContainer, because the fragment attaches the returned
            // view itself; this title layout is the root that the message and the button panel are
            // added to.
            LinearLayout root = (LinearLayout) mInflater.inflate(R.layout.dialog_part_title, mContainer, false);
            TextView title = (TextView) root.findViewById(R.id.sdl__title);
            // Without a title, both the text and its divider are hidden, so no empty band is left
            // above the content.
            if (mTitle == null) {
                title.setVisibility(View.GONE);
                root.findViewById(R.id.sdl__titleDivider).setVisibility(View.GONE);
            } else {
                title.setText(mTitle);
            }

            LinearLayout content = (LinearLayout) root.findViewById(R.id.sdl__content);
            if (mMessage != null) {
                View messagePart = mInflater.inflate(R.layout.dialog_part_message, content, false);
                ((TextView) messagePart.findViewById(R.id.sdl__message)).setText(mMessage);
                content.addView(messagePart);
            }

            // The panel appears only if at least one button has text; a listener passed with null
            // text is dropped.
            if (mPositiveButtonText != null || mNegativeButtonText != null) {
                View panel = mInflater.inflate(R.layout.dialog_part_button_panel, root, false);
                LinearLayout buttons = (LinearLayout) panel.findViewById(R.id.dialog_button_panel);
                // Negative comes first, then a separator only when both buttons exist, then
                // positive: with both set the row is negative, separator, positive, and with only
                // a positive it is a single button.
                if (mNegativeButtonText != null) {
                    addButton(buttons, mNegativeButtonText, mNegativeButtonListener);
                }
                if (mPositiveButtonText != null) {
                    if (mNegativeButtonText != null) {
                        buttons.addView(mInflater.inflate(R.layout.dialog_part_button_separator, buttons, false));
                    }
                    addButton(buttons, mPositiveButtonText, mPositiveButtonListener);
                }
                root.addView(panel);
            }
            return root;
        }

        /**
         * Each button is inflated from its own layout; a null listener leaves it with no click
         * action.
         */
        private void addButton(LinearLayout buttons, CharSequence text, View.OnClickListener listener) {
            Button button = (Button) mInflater.inflate(R.layout.dialog_part_button, buttons, false);
            button.setText(text);
            button.setOnClickListener(listener);
            buttons.addView(button);
        }
    }
}
