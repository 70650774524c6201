/*
 * Binds the dialog_userinfo_choose_pic layout, giving typed access to three TextViews for album,
 * camera and default choices under a LinearLayout root. inflate inflates the layout and passes its
 * root to bind, which resolves the three IDs in order and constructs the binding only when all are
 * found.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class DialogUserinfoChoosePicBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvChooseAlbum;

    @NonNull
    public final TextView tvChooseCamera;

    @NonNull
    public final TextView tvChooseDefault;

    private DialogUserinfoChoosePicBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvChooseAlbum, @NonNull TextView tvChooseCamera,
            @NonNull TextView tvChooseDefault) {
        this.rootView = rootView;
        this.tvChooseAlbum = tvChooseAlbum;
        this.tvChooseCamera = tvChooseCamera;
        this.tvChooseDefault = tvChooseDefault;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUserinfoChoosePicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUserinfoChoosePicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation and attachment are split: the inflater gets parent for layout params only, and
        // addView attaches when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_userinfo_choose_pic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUserinfoChoosePicBinding bind(@NonNull View rootView) {
        // Carries the first unresolved ID out of the labeled block to the throw below.
        int id;
        missingId: {
            TextView tvChooseAlbum = (TextView) rootView.findViewById(R.id.tvChooseAlbum);
            if (tvChooseAlbum == null) {
                id = R.id.tvChooseAlbum;
                break missingId;
            }

            TextView tvChooseCamera = (TextView) rootView.findViewById(R.id.tvChooseCamera);
            if (tvChooseCamera == null) {
                id = R.id.tvChooseCamera;
                break missingId;
            }

            TextView tvChooseDefault = (TextView) rootView.findViewById(R.id.tvChooseDefault);
            if (tvChooseDefault == null) {
                id = R.id.tvChooseDefault;
                break missingId;
            }

            // Reached only when all three lookups succeed, and the root cast happens last, so a
            // wrong root type shows up here as ClassCastException.
            return new DialogUserinfoChoosePicBinding((LinearLayout) rootView, tvChooseAlbum,
                    tvChooseCamera, tvChooseDefault);
        }
        // Example: if tvChooseAlbum exists but tvChooseCamera does not, id is R.id.tvChooseCamera,
        // tvChooseDefault is never searched, and getResourceName supplies the text appended to the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
