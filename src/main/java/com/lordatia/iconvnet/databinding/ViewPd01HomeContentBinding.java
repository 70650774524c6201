/*
 * Binds the home content layout: a RelativeLayout root, three directly held views, and three
 * included sections, each wrapped in its own binding class. inflate loads the layout without
 * attaching it, optionally adds it to the parent, and calls bind. bind looks up the children in
 * field order; for each included section it finds the section's root by id and passes it to that
 * section's bind. The first missing id ends the lookups with a NullPointerException that names it.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.HomeViewPager;

public final class ViewPd01HomeContentBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout flActionbar;

    @NonNull
    public final LinearLayout llActionbar;

    /**
     * Holds a binding object rather than a view, built from the include's root found by id;
     * viewSearch and viewTopNavigateBar work the same way.
     */
    @NonNull
    public final Pd01ViewMainActionbarBinding viewMainActionbar;

    @NonNull
    public final HomeViewPager viewPager;

    @NonNull
    public final ViewMainSearchBinding viewSearch;

    @NonNull
    public final ViewTopnavigatebarBinding viewTopNavigateBar;

    private ViewPd01HomeContentBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout flActionbar, @NonNull LinearLayout llActionbar,
            @NonNull Pd01ViewMainActionbarBinding viewMainActionbar,
            @NonNull HomeViewPager viewPager, @NonNull ViewMainSearchBinding viewSearch,
            @NonNull ViewTopnavigatebarBinding viewTopNavigateBar) {
        this.rootView = rootView;
        this.flActionbar = flActionbar;
        this.llActionbar = llActionbar;
        this.viewMainActionbar = viewMainActionbar;
        this.viewPager = viewPager;
        this.viewSearch = viewSearch;
        this.viewTopNavigateBar = viewTopNavigateBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPd01HomeContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPd01HomeContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation even when a parent is given, so the parent only provides
        // layout params; addView below does the attaching and needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.view_pd01_home_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPd01HomeContentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.flActionbar;
            FrameLayout flActionbar = rootView.findViewById(id);
            if (flActionbar == null) {
                break missingId;
            }

            id = R.id.llActionbar;
            LinearLayout llActionbar = rootView.findViewById(id);
            if (llActionbar == null) {
                break missingId;
            }

            id = R.id.viewMainActionbar;
            // Looked up as a plain View and left to the nested binding to type; the nested bind
            // runs only after this null check passes.
            View viewMainActionbar = rootView.findViewById(id);
            if (viewMainActionbar == null) {
                break missingId;
            }
            Pd01ViewMainActionbarBinding binding_viewMainActionbar = Pd01ViewMainActionbarBinding.bind(viewMainActionbar);

            id = R.id.viewPager;
            HomeViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.viewSearch;
            View viewSearch = rootView.findViewById(id);
            if (viewSearch == null) {
                break missingId;
            }
            ViewMainSearchBinding binding_viewSearch = ViewMainSearchBinding.bind(viewSearch);

            id = R.id.viewTopNavigateBar;
            View viewTopNavigateBar = rootView.findViewById(id);
            if (viewTopNavigateBar == null) {
                break missingId;
            }
            ViewTopnavigatebarBinding binding_viewTopNavigateBar = ViewTopnavigatebarBinding.bind(viewTopNavigateBar);

            // The root is cast only here, after every lookup, so a root that is not a
            // RelativeLayout fails with ClassCastException only once all children and nested
            // bindings have been found.
            return new ViewPd01HomeContentBinding((RelativeLayout) rootView, flActionbar,
                    llActionbar, binding_viewMainActionbar, viewPager, binding_viewSearch,
                    binding_viewTopNavigateBar);
        }
        // id still holds the last id tried, which is the missing one, because each lookup sets it
        // just before searching.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
