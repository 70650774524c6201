/*
 * Resolves fifteen children of one layout into final public fields on a RelativeLayout root. The
 * children are plain views, image views, linear layouts, text views and two included sub-layouts.
 * Both inflate overloads create the view tree and call bind. bind checks each id in field order
 * and builds a binding for each of the two included views as soon as that view is found. One
 * missing id aborts with a NullPointerException that carries its resource name, so a built object
 * never holds a null view field.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

/**
 * A ViewBinding creates a type-safe reference to a layout and the views in the layout.
 */
public final class ActivityPd01ContactInfoBinding implements ViewBinding {

    /**
     * The view passed to bind, kept as a RelativeLayout after bind's cast and returned by getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed only as View, so bottomDivider and divider accept whatever view class the layout uses
     * under those ids.
     */
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final View divider;
    @NonNull
    public final FrameLayout flActionbar;
    @NonNull
    public final ImageView ivContactType;
    @NonNull
    public final ImageView ivPhoneCall;
    @NonNull
    public final ImageView ivPhoneMsg;
    @NonNull
    public final LinearLayout llMsgGo;
    @NonNull
    public final LinearLayout llRadioAction;
    @NonNull
    public final LinearLayout llVoiceCall;
    @NonNull
    public final LinearLayout phoneAction;
    @NonNull
    public final TextView tvContactId;
    @NonNull
    public final TextView tvContactName;
    @NonNull
    public final TextView tvPhoneNum;
    /**
     * Binding objects rather than views: this one and viewSearch wrap the views found under their
     * ids, and no other code in this class touches those included views directly.
     */
    @NonNull
    public final ViewGlobalActionbarBinding viewGlobalActionbar;
    @NonNull
    public final ViewMainSearchBinding viewSearch;

    /**
     * Private and called only from bind, with arguments in the same order as the lookups. Swapping
     * two parameters of the same type, such as two LinearLayouts, would still compile but store
     * the wrong views.
     */
    private ActivityPd01ContactInfoBinding(@NonNull RelativeLayout rootView,
                                           @NonNull View bottomDivider, @NonNull View divider,
                                           @NonNull FrameLayout flActionbar, @NonNull ImageView ivContactType,
                                           @NonNull ImageView ivPhoneCall, @NonNull ImageView ivPhoneMsg,
                                           @NonNull LinearLayout llMsgGo, @NonNull LinearLayout llRadioAction,
                                           @NonNull LinearLayout llVoiceCall, @NonNull LinearLayout phoneAction,
                                           @NonNull TextView tvContactId, @NonNull TextView tvContactName,
                                           @NonNull TextView tvPhoneNum,
                                           @NonNull ViewGlobalActionbarBinding viewGlobalActionbar,
                                           @NonNull ViewMainSearchBinding viewSearch) {
        this.rootView = rootView;
        this.bottomDivider = bottomDivider;
        this.divider = divider;
        this.flActionbar = flActionbar;
        this.ivContactType = ivContactType;
        this.ivPhoneCall = ivPhoneCall;
        this.ivPhoneMsg = ivPhoneMsg;
        this.llMsgGo = llMsgGo;
        this.llRadioAction = llRadioAction;
        this.llVoiceCall = llVoiceCall;
        this.phoneAction = phoneAction;
        this.tvContactId = tvContactId;
        this.tvContactName = tvContactName;
        this.tvPhoneNum = tvPhoneNum;
        this.viewGlobalActionbar = viewGlobalActionbar;
        this.viewSearch = viewSearch;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPd01ContactInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPd01ContactInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the parent supply layout params while
        // the return value stays the inflated root that bind needs.
        View root = inflater.inflate(R.layout.activity_pd01_contact_info, parent, false);
        // When attachToParent is true the parent must be non-null; the one-argument inflate always
        // passes false, so it never reaches addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires rootView to be the layout's root or an ancestor of all fifteen ids, since each
     * lookup searches only rootView and its descendants.
     */
    @NonNull
    public static ActivityPd01ContactInfoBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The label lets any of the fifteen checks exit with a single break, leaving id at the id
        // that failed; the return inside the block means a successful run never falls through to
        // the throw.
        missingId:
        {
            // findViewById returns null when neither rootView nor any descendant carries the id,
            // and that null is the only case the check below handles.
            id = R.id.bottomDivider;
            View bottomDivider = rootView.findViewById(id);
            if (bottomDivider == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.flActionbar;
            FrameLayout flActionbar = rootView.findViewById(id);
            if (flActionbar == null) {
                break missingId;
            }

            id = R.id.ivContactType;
            ImageView ivContactType = rootView.findViewById(id);
            if (ivContactType == null) {
                break missingId;
            }

            id = R.id.ivPhoneCall;
            ImageView ivPhoneCall = rootView.findViewById(id);
            if (ivPhoneCall == null) {
                break missingId;
            }

            id = R.id.ivPhoneMsg;
            ImageView ivPhoneMsg = rootView.findViewById(id);
            if (ivPhoneMsg == null) {
                break missingId;
            }

            id = R.id.llMsgGo;
            LinearLayout llMsgGo = rootView.findViewById(id);
            if (llMsgGo == null) {
                break missingId;
            }

            id = R.id.llRadioAction;
            LinearLayout llRadioAction = rootView.findViewById(id);
            if (llRadioAction == null) {
                break missingId;
            }

            id = R.id.llVoiceCall;
            LinearLayout llVoiceCall = rootView.findViewById(id);
            if (llVoiceCall == null) {
                break missingId;
            }

            id = R.id.phoneAction;
            LinearLayout phoneAction = rootView.findViewById(id);
            if (phoneAction == null) {
                break missingId;
            }

            id = R.id.tvContactId;
            TextView tvContactId = rootView.findViewById(id);
            if (tvContactId == null) {
                break missingId;
            }

            id = R.id.tvContactName;
            TextView tvContactName = rootView.findViewById(id);
            if (tvContactName == null) {
                break missingId;
            }

            id = R.id.tvPhoneNum;
            TextView tvPhoneNum = rootView.findViewById(id);
            if (tvPhoneNum == null) {
                break missingId;
            }

            // Example: with all thirteen earlier views present but no viewGlobalActionbar, the
            // break fires here, viewSearch is never looked up, and the message names
            // viewGlobalActionbar.
            id = R.id.viewGlobalActionbar;
            View viewGlobalActionbar = rootView.findViewById(id);
            if (viewGlobalActionbar == null) {
                break missingId;
            }
            // Built at once, before viewSearch is looked up.
            ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

            id = R.id.viewSearch;
            View viewSearch = rootView.findViewById(id);
            if (viewSearch == null) {
                break missingId;
            }
            ViewMainSearchBinding binding_viewSearch = ViewMainSearchBinding.bind(viewSearch);

            // Every check passed; the argument list mirrors the lookup order, and the cast
            // requires the layout's root to be a RelativeLayout, otherwise a ClassCastException is
            // thrown instead of the NullPointerException below.
            return new ActivityPd01ContactInfoBinding((RelativeLayout) rootView, bottomDivider,
                    divider, flActionbar, ivContactType, ivPhoneCall, ivPhoneMsg, llMsgGo, llRadioAction,
                    llVoiceCall, phoneAction, tvContactId, tvContactName, tvPhoneNum,
                    binding_viewGlobalActionbar, binding_viewSearch);
        }
        // Only reached through a break; getResourceName gives the full package:type/entry name for
        // id, which is appended to the fixed message before throwing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
