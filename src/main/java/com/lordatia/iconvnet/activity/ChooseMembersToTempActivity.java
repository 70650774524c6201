/*
 * Hosts a multi-choice ChooseMembersView for the group from the intent, and mirrors its selection
 * in mChooseList through onResultChange. An optional preset member is set as the default, forced
 * into the selection and copied into the list, so OK is enabled from the start. OK passes a copy
 * of the selection to ConversationsHolder.makeTempGroupCall and closes the screen.
 */
package com.lordatia.iconvnet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.lordatia.iconvnet.database.entity.ChatGroup;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.views.ChooseMembersView;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the members of a temporary group call, from a group or from every member when no
 * group is given; the member passed in is chosen already. OK places the call.
 */
public class ChooseMembersToTempActivity extends FullScreenActivity implements ChooseMembersView.IChooseMembersListener {

    private static final String KEY_CHAT_GROUP = "chat_group";
    private static final String KEY_MEMBER = "member";

    private ChooseMembersView mChooseMembersView;
    private TextView mTvOk;
    /**
     * Filled only by the preset in onCreate and by onResultChange, which replaces the whole
     * contents each time.
     */
    private final List<CompanyMember> mChooseList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_members_to_temp);
        findViewById(R.id.ivBack).setOnClickListener(this);
        ((TextView) findViewById(R.id.toolbarTitle)).setText(R.string.temporary_call_name);
        mTvOk = (TextView) findViewById(R.id.tvOk);
        mTvOk.setOnClickListener(this);

        mChooseMembersView = (ChooseMembersView) findViewById(R.id.chooseMembersView);
        mChooseMembersView.setChooseType(ChooseMembersView.CHOOSE_TYPE.CHOOSE_MUTI);
        mChooseMembersView.setChooseMemberListener(this);
        // A null group from the intent is passed straight through; the view then offers every
        // member.
        mChooseMembersView.setChatGroup((ChatGroup) getIntent().getSerializableExtra(KEY_CHAT_GROUP));
        CompanyMember member = (CompanyMember) getIntent().getSerializableExtra(KEY_MEMBER);
        if (member != null) {
            List<CompanyMember> defList = new ArrayList<>();
            defList.add(member);
            mChooseMembersView.setDefChooseMembers(defList);
            mChooseMembersView.forceChooseMember(member);
            // Seeded directly so OK is enabled for the preset member without waiting for a
            // selection callback.
            mChooseList.addAll(defList);
        }
        // OK stays disabled while nothing is chosen, so a call is never placed with an empty
        // member list.
        mTvOk.setEnabled(!mChooseList.isEmpty());
    }

    @Override
    public void onResultChange(List<CompanyMember> chooseResultList) {
        mChooseList.clear();
        // A null result is treated as an empty selection, which disables OK.
        if (chooseResultList != null) {
            mChooseList.addAll(chooseResultList);
        }
        mTvOk.setEnabled(!mChooseList.isEmpty());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvOk) {
            // A copy is passed so later changes to mChooseList cannot alter the list the call was
            // placed with; the screen closes right after.
            ConversationsHolder.makeTempGroupCall(this, new ArrayList<>(mChooseList));
            finish();
        } else {
            super.onClick(v);
        }
    }

    /**
     * @param chatGroup the group to choose from; null offers every member
     * @param member    the member chosen from the start, or null
     */
    public static void launchActivity(Context context, ChatGroup chatGroup, CompanyMember member) {
        Intent intent = new Intent(context, ChooseMembersToTempActivity.class);
        intent.putExtra(KEY_CHAT_GROUP, chatGroup);
        intent.putExtra(KEY_MEMBER, member);
        context.startActivity(intent);
    }
}
