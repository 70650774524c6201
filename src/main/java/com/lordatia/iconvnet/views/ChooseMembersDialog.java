/*
 * Shows a ChooseMembersView inside a centered dialog and hands the final selection back through
 * IChooseMembersListener when the confirm button is pressed. showDialog builds the dialog, then
 * createDialog inflates the layout, wires the view and seeds the selection, and only then is the
 * dialog shown. While it is open, each selection change reported by the view is copied into
 * mCompanyMembers. The cancel button only dismisses and makes no callback.
 */
package com.lordatia.iconvnet.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.database.entity.CompanyMember;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人选择弹框
 */

public class ChooseMembersDialog extends Dialog implements View.OnClickListener {
    /**
     * Dialog-side copy of the current selection. It starts as the initial members list and is
     * refilled on each onResultChange, so confirming without touching anything returns the initial
     * members.
     */
    private List<CompanyMember> mCompanyMembers = new ArrayList<>();
    private Context mContext;
    private IChooseMembersListener mListener;

    public ChooseMembersDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public ChooseMembersDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    public ChooseMembersDialog(@NonNull Context context) {
        // Uses the CustomBaseDialog theme; showDialog builds its dialog through this constructor.
        this(context, R.style.CustomBaseDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Must run before show, because it sets the content view and the listener that onClick reads.
     * membersList must not be null, since it goes to addAll, which throws on null;
     * forceShowMemberList and chooseType may be null and then leave the view's defaults in place.
     */
    private void createDialog(IChooseMembersListener listener, List<CompanyMember> membersList, List<CompanyMember> forceShowMemberList, ChooseMembersView.CHOOSE_TYPE chooseType) {
        mListener = listener;

        // 设置内容
        setContentView(R.layout.dialog_choose_members);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();

        // 设置显示模块
        layoutParams.gravity = Gravity.CENTER;// 当前窗口在屏幕中间
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        setCanceledOnTouchOutside(true);

        final ChooseMembersView chooseMembersView = findViewById(R.id.chooseMembersView);
        chooseMembersView.setChooseMemberListener(new ChooseMembersView.IChooseMembersListener() {
            @Override
            public void onResultChange(List<CompanyMember> chooseResultList) {
                // Clearing and then copying keeps this list apart from the view's own selection
                // list; a null result leaves the selection empty.
                mCompanyMembers.clear();
                if (chooseResultList != null) {
                    mCompanyMembers.addAll(chooseResultList);
                }
            }
        });

        mCompanyMembers.addAll(membersList);
        // The view replaces its selection with these members and schedules a reload, so the rows
        // appear already checked.
        chooseMembersView.setDefChooseMembers(membersList);
        if (forceShowMemberList != null) {
            chooseMembersView.forceShowMemberList(forceShowMemberList);
        }
        if (chooseType != null) {
            chooseMembersView.setChooseType(chooseType);
        }

        findViewById(R.id.btnCancel).setOnClickListener(this);
        findViewById(R.id.btnSure).setOnClickListener(this);
    }

    public static void showDialog(Context context, IChooseMembersListener listener, List<CompanyMember> membersList) {
        // Plain variant: no forced member list, and the view keeps its default multi-choice mode.
        showDialog(context, listener, membersList, null, null);
    }

    public static void showDialog(Context context, IChooseMembersListener listener, List<CompanyMember> membersList, List<CompanyMember> forceShowMemberList, ChooseMembersView.CHOOSE_TYPE chooseType) {
        ChooseMembersDialog msgEditDialog = new ChooseMembersDialog(context);
        msgEditDialog.createDialog(listener, membersList, forceShowMemberList, chooseType);
        msgEditDialog.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel: {
                dismiss();
                break;
            }
            case R.id.btnSure: {
                // The dialog is dismissed before the listener runs, and the listener receives
                // mCompanyMembers itself, not a copy.
                dismiss();
                if (mListener != null) {
                    mListener.onChooseMembersChange(mCompanyMembers);
                }
                break;
            }
        }
    }

    public interface IChooseMembersListener {
        /**
         * 选择到变化的成员列表回调
         *
         * @param chooseMemberList 选中的成员列表
         */
        void onChooseMembersChange(List<CompanyMember> chooseMemberList);
    }

}
