/*
 * Work tab that always shows the normal work view and shows the dispatcher view only to managers.
 * Manager status is read once, when the view is created. Menu presses go to both views, whether or
 * not the dispatcher view is visible.
 */
package com.lordatia.iconvnet.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.views.DispatcherWorkView;
import com.lordatia.iconvnet.views.NormalWorkView;
import com.zenbeza.tracer.Tracer;

public class WorkFragment extends BaseFragment {
    private NormalWorkView mNormalWorkView;
    private DispatcherWorkView mDispatcherWorkView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work, null);
        mNormalWorkView = (NormalWorkView) view.findViewById(R.id.normal_work_view);
        mDispatcherWorkView = (DispatcherWorkView) view.findViewById(R.id.viewDispatcherWork);
        mDispatcherWorkView.setVisibility(SipLoginAccountInfo.isIsManager() ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onMenuPressed() {
        // The log line below reads the window's current focus, so without an activity or a window
        // the call returns before either view is told.
        if (getLifecycleActivity() == null || getLifecycleActivity().getWindow() == null)
            return;
        Tracer.d("WorkFragment", "work fragment:" + getLifecycleActivity().getWindow().getCurrentFocus());
        // The dispatcher view also gets the menu press while it is hidden.
        mNormalWorkView.onMenuPressed();
        mDispatcherWorkView.onMenuPressed();
    }
}
