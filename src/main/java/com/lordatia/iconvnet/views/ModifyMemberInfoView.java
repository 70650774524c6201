/*
 * Inflates a layout holding an account field, a name field and two password fields into this
 * LinearLayout. updateView fills the account and name from a CompanyMember. The getters hand out
 * the name field and both password fields so the caller can read what the user typed; the account
 * field is filled here but has no getter.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.database.entity.CompanyMember;

public class ModifyMemberInfoView extends LinearLayout {

    private EditText mEtAccount;
    private EditText mEtName;
    private EditText mOptPassword;
    private EditText mUserPassword;

    public ModifyMemberInfoView(Context context) {
        this(context, null);
    }

    public ModifyMemberInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModifyMemberInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The layout is inflated with attachToRoot false and then added by addView below. Passing
        // this as root still gives the content layout params suited to a LinearLayout parent;
        // without the addView call nothing would show.
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.view_modify_member_info, this, false);

        mEtAccount = contentView.findViewById(R.id.etAccount);
        mEtName = contentView.findViewById(R.id.etName);
        mOptPassword = contentView.findViewById(R.id.optPassword);
        mUserPassword = contentView.findViewById(R.id.userPassword);
        addView(contentView);
    }

    /**
     * A null member leaves whatever the fields already hold. The password fields are never filled
     * from the member.
     */
    public void updateView(CompanyMember member) {
        if (member != null) {
            mEtAccount.setText(member.getPhone());
            mEtName.setText(member.getUserName());
        }
    }

    public EditText getOptPswEt() {
        return mOptPassword;
    }

    public EditText getUserPswEt() {
        return mUserPassword;
    }

    public EditText getUNameEt() {
        return mEtName;
    }
}
