/*
 * Binds a layout whose single required child is a PD01BaseHomeContentView under a RelativeLayout
 * root. Both inflate overloads end in bind. bind looks up that one id and either returns the
 * binding or throws a NullPointerException naming the id.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.pd01.home.PD01BaseHomeContentView;

/**
 * A ViewBinding creates a type-safe reference to a layout and the views in the layout.
 */
public final class ActivityPd01MainLayoutBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as a view class from the app's own package; findViewById's generic result is cast to
     * it, so a different class under this id fails with ClassCastException.
     */
    @NonNull
    public final PD01BaseHomeContentView viewContent;

    private ActivityPd01MainLayoutBinding(@NonNull RelativeLayout rootView,
                                          @NonNull PD01BaseHomeContentView viewContent) {
        this.rootView = rootView;
        this.viewContent = viewContent;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPd01MainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPd01MainLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflated root, not the parent, comes back; attaching with
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_pd01_main_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPd01MainLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Even with one lookup, the label sends the failure to the throw below, where id names the
        // missing view.
        missingId:
        {
            id = R.id.viewContent;
            PD01BaseHomeContentView viewContent = rootView.findViewById(id);
            if (viewContent == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a RelativeLayout.
            return new ActivityPd01MainLayoutBinding((RelativeLayout) rootView, viewContent);
        }
        // Only reached through the break; getResourceName turns id into its full resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
