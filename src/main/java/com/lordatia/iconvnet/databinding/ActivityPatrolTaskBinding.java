/*
 * Holds direct, typed references to the views of one inflated layout so callers read fields
 * instead of repeating lookups. Both inflate overloads end in bind, and bind is the only caller of
 * the private constructor. bind looks up each required id under the given root in a fixed order.
 * It wraps the included action bar view in its own binding object, then hands everything to the
 * constructor. A lookup that returns null stops the chain and throws a NullPointerException naming
 * that id, so a built object only exists when every view lookup succeeded.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
public final class ActivityPatrolTaskBinding implements ViewBinding {

    /**
     * The same view that was passed to bind, typed as RelativeLayout because bind casts it;
     * getRoot returns it unchanged.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivEnterGpsArea;
    @NonNull
    public final ImageView ivPatrolGpsAuto;
    @NonNull
    public final LinearLayout llEnterGpsArea;
    @NonNull
    public final LinearLayout llPatrolGps;
    @NonNull
    public final RecyclerView lvPatrolInfo;
    @NonNull
    public final RelativeLayout rlGpsAuto;
    @NonNull
    public final TextView tvEnterGpsArea;
    @NonNull
    public final TextView tvPatrolGpsAuto;
    /**
     * A binding object built from the view found under the viewGlobalActionbar id, not a view
     * itself.
     */
    @NonNull
    public final ViewGlobalActionbarBinding viewGlobalActionbar;

    /**
     * Private, so bind is the only caller and every argument has already passed its null check;
     * all fields are final and never change after this.
     */
    private ActivityPatrolTaskBinding(@NonNull RelativeLayout rootView,
                                      @NonNull ImageView ivEnterGpsArea, @NonNull ImageView ivPatrolGpsAuto,
                                      @NonNull LinearLayout llEnterGpsArea, @NonNull LinearLayout llPatrolGps,
                                      @NonNull RecyclerView lvPatrolInfo, @NonNull RelativeLayout rlGpsAuto,
                                      @NonNull TextView tvEnterGpsArea, @NonNull TextView tvPatrolGpsAuto,
                                      @NonNull ViewGlobalActionbarBinding viewGlobalActionbar) {
        this.rootView = rootView;
        this.ivEnterGpsArea = ivEnterGpsArea;
        this.ivPatrolGpsAuto = ivPatrolGpsAuto;
        this.llEnterGpsArea = llEnterGpsArea;
        this.llPatrolGps = llPatrolGps;
        this.lvPatrolInfo = lvPatrolInfo;
        this.rlGpsAuto = rlGpsAuto;
        this.tvEnterGpsArea = tvEnterGpsArea;
        this.tvPatrolGpsAuto = tvPatrolGpsAuto;
        this.viewGlobalActionbar = viewGlobalActionbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, leaving the caller to place getRoot() into a
     * view hierarchy.
     */
    @NonNull
    public static ActivityPatrolTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPatrolTaskBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so the returned view is this layout's own root rather than
        // the parent; a given parent only supplies layout params for that root.
        View root = inflater.inflate(R.layout.activity_patrol_task, parent, false);
        // attachToParent true needs a non-null parent, because addView is called on it without a
        // check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each field's id under rootView in declaration order and returns a binding only if
     * all of them are found; rootView must be a RelativeLayout or the cast at the end throws
     * ClassCastException.
     */
    @NonNull
    public static ActivityPatrolTaskBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each failed lookup breaks out with id still holding the id just searched, while success
        // returns from inside, so the code after the block runs only on failure. Example: if
        // ll_enter_gps_area is found but ll_patrol_gps is not, id holds the ll_patrol_gps value
        // when the block exits and nothing after it is looked up.
        missingId:
        {
            id = R.id.iv_enter_gps_area;
            ImageView ivEnterGpsArea = rootView.findViewById(id);
            if (ivEnterGpsArea == null) {
                break missingId;
            }

            id = R.id.iv_patrol_gps_auto;
            ImageView ivPatrolGpsAuto = rootView.findViewById(id);
            if (ivPatrolGpsAuto == null) {
                break missingId;
            }

            id = R.id.ll_enter_gps_area;
            LinearLayout llEnterGpsArea = rootView.findViewById(id);
            if (llEnterGpsArea == null) {
                break missingId;
            }

            id = R.id.ll_patrol_gps;
            LinearLayout llPatrolGps = rootView.findViewById(id);
            if (llPatrolGps == null) {
                break missingId;
            }

            id = R.id.lv_patrol_info;
            RecyclerView lvPatrolInfo = rootView.findViewById(id);
            if (lvPatrolInfo == null) {
                break missingId;
            }

            id = R.id.rl_gps_auto;
            RelativeLayout rlGpsAuto = rootView.findViewById(id);
            if (rlGpsAuto == null) {
                break missingId;
            }

            id = R.id.tv_enter_gps_area;
            TextView tvEnterGpsArea = rootView.findViewById(id);
            if (tvEnterGpsArea == null) {
                break missingId;
            }

            id = R.id.tv_patrol_gps_auto;
            TextView tvPatrolGpsAuto = rootView.findViewById(id);
            if (tvPatrolGpsAuto == null) {
                break missingId;
            }

            id = R.id.viewGlobalActionbar;
            View viewGlobalActionbar = rootView.findViewById(id);
            if (viewGlobalActionbar == null) {
                break missingId;
            }
            // The nested binding is built right after its view is found, so the constructor
            // receives a binding object rather than the raw included view.
            ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

            return new ActivityPatrolTaskBinding((RelativeLayout) rootView, ivEnterGpsArea,
                    ivPatrolGpsAuto, llEnterGpsArea, llPatrolGps, lvPatrolInfo, rlGpsAuto, tvEnterGpsArea,
                    tvPatrolGpsAuto, binding_viewGlobalActionbar);
        }
        // Reached only through a break; getResourceName turns the failing id into its full
        // package:type/entry name so the message says which view the layout lacks. The local
        // string may share the label's name because Java keeps labels in a separate namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
