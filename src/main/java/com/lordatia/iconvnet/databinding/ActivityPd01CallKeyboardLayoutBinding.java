/*
 * Gives typed access to one layout that combines a frame, a RecyclerView and a text view with
 * three included sub-layouts under a RelativeLayout root. Each included sub-layout is wrapped in
 * its own binding class. bind walks the six ids in order, and for each included view it builds
 * that view's binding at once through the matching class's bind. The fields for those three
 * therefore hold binding objects rather than views. The first id that finds nothing ends the walk
 * with a NullPointerException naming it, so the private constructor only receives fully resolved
 * arguments.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

/**
 * A ViewBinding creates a type-safe reference to a layout and the views in the layout.
 */
public final class ActivityPd01CallKeyboardLayoutBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    /**
     * A binding object, not a view: bind wraps the view found under callKeyboardView before
     * storing it here, and viewGlobalActionbar and viewSearch below follow the same pattern.
     */
    @NonNull
    public final ViewPd01CallKeyboardBinding callKeyboardView;
    @NonNull
    public final FrameLayout flActionbar;
    @NonNull
    public final RecyclerView recyclerview;
    @NonNull
    public final TextView tvhints;
    @NonNull
    public final ViewGlobalActionbarBinding viewGlobalActionbar;
    @NonNull
    public final ViewMainSearchBinding viewSearch;

    /**
     * Private and called only from bind, after every lookup has passed its null check.
     */
    private ActivityPd01CallKeyboardLayoutBinding(@NonNull RelativeLayout rootView,
                                                  @NonNull ViewPd01CallKeyboardBinding callKeyboardView,
                                                  @NonNull FrameLayout flActionbar,
                                                  @NonNull RecyclerView recyclerview, @NonNull TextView tvhints,
                                                  @NonNull ViewGlobalActionbarBinding viewGlobalActionbar,
                                                  @NonNull ViewMainSearchBinding viewSearch) {
        this.rootView = rootView;
        this.callKeyboardView = callKeyboardView;
        this.flActionbar = flActionbar;
        this.recyclerview = recyclerview;
        this.tvhints = tvhints;
        this.viewGlobalActionbar = viewGlobalActionbar;
        this.viewSearch = viewSearch;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPd01CallKeyboardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPd01CallKeyboardLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent,
                                                                boolean attachToParent) {
        // inflate returns the inflated root, not the parent, because attachToRoot is false;
        // attaching is done separately and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_pd01_call_keyboard_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPd01CallKeyboardLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The lookup order is callKeyboardView, flActionbar, recyclerview, tvhints,
        // viewGlobalActionbar, viewSearch, and a break leaves id on the id that failed. For
        // example, a missing tvhints stops the walk before either of the last two nested binds
        // runs.
        missingId:
        {
            id = R.id.callKeyboardView;
            View callKeyboardView = rootView.findViewById(id);
            if (callKeyboardView == null) {
                break missingId;
            }
            // This nested bind runs before flActionbar is looked up, so it is called even when a
            // later id turns out to be missing.
            ViewPd01CallKeyboardBinding binding_callKeyboardView = ViewPd01CallKeyboardBinding.bind(callKeyboardView);

            id = R.id.flActionbar;
            FrameLayout flActionbar = rootView.findViewById(id);
            if (flActionbar == null) {
                break missingId;
            }

            id = R.id.recyclerview;
            RecyclerView recyclerview = rootView.findViewById(id);
            if (recyclerview == null) {
                break missingId;
            }

            id = R.id.tvhints;
            TextView tvhints = rootView.findViewById(id);
            if (tvhints == null) {
                break missingId;
            }

            id = R.id.viewGlobalActionbar;
            View viewGlobalActionbar = rootView.findViewById(id);
            if (viewGlobalActionbar == null) {
                break missingId;
            }
            ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

            id = R.id.viewSearch;
            View viewSearch = rootView.findViewById(id);
            if (viewSearch == null) {
                break missingId;
            }
            // The last nested binding; after it, every constructor argument is ready.
            ViewMainSearchBinding binding_viewSearch = ViewMainSearchBinding.bind(viewSearch);

            // Reached only when all six lookups succeeded; rootView is cast to RelativeLayout, so
            // a layout with another root type fails here with ClassCastException.
            return new ActivityPd01CallKeyboardLayoutBinding((RelativeLayout) rootView,
                    binding_callKeyboardView, flActionbar, recyclerview, tvhints,
                    binding_viewGlobalActionbar, binding_viewSearch);
        }
        // Only reached through a break; id still holds the failed id, and getResourceName turns it
        // into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
