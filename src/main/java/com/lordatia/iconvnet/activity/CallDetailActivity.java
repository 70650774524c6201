/*
 * Reads a CallDetail from the launching intent, splits its uid, name and status strings on commas
 * into three parallel arrays, and binds one row per uid. Each row looks up the member by uid for
 * its avatar and tap action. Name and status fall back when their arrays are shorter than the uid
 * array. A tap opens a MemberActionSpinner that was given the same CallDetail.
 */
package com.lordatia.iconvnet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.database.entity.CallDetail;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.global.Tools;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.views.GlobalActionbarView;
import com.lordatia.iconvnet.views.MemberActionSpinner;
import com.zenbeza.string.StringUtil;

/**
 * The members of one call record (its comma-separated uid, name and status lists) with the
 * state each one left the call in; a tap offers the call-back actions for that member.
 */
public class CallDetailActivity extends FullScreenActivity {

    /**
     * Written by launchActivity and read back in onCreate; both must use this same key.
     */
    private static final String KEY_CALL_DETAIL = "call_detail";

    private CallDetail mCallDetail;
    /**
     * Empty by default so a missing record or list gives zero rows instead of a null array.
     */
    private String[] mUids = new String[0];
    private String[] mNames = new String[0];
    private String[] mStatuses = new String[0];
    private MemberActionSpinner mMemberActionSpinner;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_detail);
        mCallDetail = (CallDetail) getIntent().getSerializableExtra(KEY_CALL_DETAIL);

        mGlobalActionbarView = (GlobalActionbarView) findViewById(R.id.viewGlobalActionbar);
        findViewById(R.id.ivBack).setOnClickListener(this);
        // Without a record the title is left as it is and all three arrays stay empty.
        if (mCallDetail != null) {
            mGlobalActionbarView.setTitle(StringUtil.formatGivenDate(mCallDetail.getStartTime()));
            if (mCallDetail.getUidList() != null) {
                // split keeps the record's order, so index i of each array refers to one member;
                // for example, uids "7,9" with names "A,B" show uid 9 as B. An empty string still
                // splits into one empty entry, and so one row.
                mUids = mCallDetail.getUidList().split(",");
            }
            if (mCallDetail.getNameList() != null) {
                mNames = mCallDetail.getNameList().split(",");
            }
            if (mCallDetail.getStatusList() != null) {
                mStatuses = mCallDetail.getStatusList().split(",");
            }
        }
        mMemberActionSpinner = new MemberActionSpinner(this);
        // The spinner gets the record before any row exists, so every tap acts on the same call.
        mMemberActionSpinner.setCallDetail(mCallDetail);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new DetailAdapter());
    }

    /**
     * Member state in a temporary call: 1 answered, 2 left, 3 refused, 5 busy, else no answer.
     */
    private String getStatusText(int status) {
        switch (status) {
            case 1:
                return getString(R.string.tip_other_accept_you_call);
            // Statuses 2 and 3 fall through to the same hung-up text.
            case 2:
            case 3:
                return getString(R.string.tip_other_hung_up);
            case 5:
                return getString(R.string.str_call_closed5);
            // Any other code, such as 0 or 4, gives an empty string and the row shows no status.
            default:
                return "";
        }
    }

    class DetailAdapter extends RecyclerView.Adapter<DetailHolder> {
        @Override
        public DetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DetailHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_detail_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(DetailHolder holder, int position) {
            // The uid is parsed with Utils.string2Long; a uid with no known member gets a blank
            // avatar and no tap action.
            final CompanyMember member = GroupsHodler.getCompanyMember(Utils.string2Long(mUids[position]));
            // The name falls back to the raw uid when the name list is shorter; three uids and two
            // names show the third uid as text.
            holder.viewUserName.setText(position < mNames.length ? mNames[position] : mUids[position]);
            // Status is blank when the status list is shorter, otherwise the code is parsed and
            // mapped by getStatusText.
            holder.callStatus.setText(position < mStatuses.length ? getStatusText(Utils.string2Int(mStatuses[position])) : "");
            if (member != null) {
                Tools.loadImageView(holder.viewHeader, member.getUserAvatar() == null ? "" : member.getUserAvatar(), member.getStatus());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMemberActionSpinner.showMemberActionSpiner(v, member, mRecyclerView.getMeasuredHeight(), (int) v.getY());
                    }
                });
            } else {
                Tools.loadImageView(holder.viewHeader, "", 0);
                // Cleared explicitly because holders are recycled; otherwise a row for an unknown
                // uid would keep a previous member's click action.
                holder.itemView.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            // The row count follows the uid array only; the name and status arrays are optional
            // extras.
            return mUids.length;
        }
    }

    static class DetailHolder extends RecyclerView.ViewHolder {
        ImageView viewHeader;
        TextView viewUserName;
        TextView callStatus;

        DetailHolder(View itemView) {
            super(itemView);
            viewHeader = (ImageView) itemView.findViewById(R.id.viewHeader);
            viewUserName = (TextView) itemView.findViewById(R.id.viewUserName);
            callStatus = (TextView) itemView.findViewById(R.id.callStatus);
        }
    }

    public static void launchActivity(Context context, CallDetail detail) {
        Intent intent = new Intent(context, CallDetailActivity.class);
        intent.putExtra(KEY_CALL_DETAIL, detail);
        context.startActivity(intent);
    }
}
