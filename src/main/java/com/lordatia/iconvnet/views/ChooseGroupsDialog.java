/*
 * A centred dialog that wraps a ChooseGroupsView and hands back the chosen groups. showDialog
 * builds the dialog, calls createDialog to inflate the layout and preselect the given groups, then
 * shows it. The view's selection changes are copied into mChatGroups. The confirm button dismisses
 * the dialog and then passes that list to the listener; cancel and touching outside only dismiss.
 */
package com.lordatia.iconvnet.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.database.entity.ChatGroup;

import java.util.ArrayList;
import java.util.List;

public class ChooseGroupsDialog extends Dialog implements View.OnClickListener {
    private IChooseGroupsListener mListener;
    private Context mContext;
    private List<ChatGroup> mChatGroups = new ArrayList<>();

    public ChooseGroupsDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    protected ChooseGroupsDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    public ChooseGroupsDialog(@NonNull Context context) {
        this(context, R.style.CustomBaseDialog);

    }

    /**
     * Must run before show(), since it sets the content view. member must not be null, because
     * ArrayList.addAll throws on null. It seeds both mChatGroups and the view's preselection, so
     * confirming without changes returns the initial groups.
     */
    private void createDialog(IChooseGroupsListener listener, List<ChatGroup> member) {

        mListener = listener;
        setContentView(R.layout.dialog_choose_groups);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        getWindow().getAttributes().width = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        setCanceledOnTouchOutside(true);
        ChooseGroupsView groupsView = findViewById(R.id.chooseGroupsView);
        groupsView.setChooseMemberListener(new ChooseGroupsView.IChooseGroupsListener() {
            @Override
            public void onResultChange(List<ChatGroup> list) {
                // The view reports its own live selection list, so its contents are copied here
                // rather than the reference being kept.
                mChatGroups.clear();
                if (list != null) {
                    mChatGroups.addAll(list);
                }
            }
        });
        mChatGroups.addAll(member);
        groupsView.setDefChooseGroups(member);
        findViewById(R.id.btnCancel).setOnClickListener(this);
        findViewById(R.id.btnSure).setOnClickListener(this);
    }

    public static void showDialog(Context context, IChooseGroupsListener listener, List<ChatGroup> chatGroups) {
        ChooseGroupsDialog groupsDialog = new ChooseGroupsDialog(context);
        groupsDialog.createDialog(listener, chatGroups);
        groupsDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;
            // The listener receives mChatGroups itself, the list this dialog owns.
            case R.id.btnSure:
                dismiss();
                if (mListener != null) {
                    mListener.onChooseGroupsChange(mChatGroups);
                }
                break;
        }
    }

    public interface IChooseGroupsListener {
        void onChooseGroupsChange(List<ChatGroup> groups);
    }
}
