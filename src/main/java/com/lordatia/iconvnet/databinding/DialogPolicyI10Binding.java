/*
 * Provides typed access to the dialog_policy_i10 layout, which uses the same view IDs as
 * dialog_policy: two buttons, a ScrollView and two TextViews. inflate hands the inflated root to
 * bind, and bind resolves each ID in turn and builds the object only once every one resolves, with
 * the root cast to LinearLayout.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class DialogPolicyI10Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Field types come from the casts in bind, so a view under btn_agree_policy that is not a
     * Button fails with ClassCastException rather than with the missing-view message.
     */
    @NonNull
    public final Button btnAgreePolicy;

    @NonNull
    public final Button btnDisagreePolicy;

    @NonNull
    public final ScrollView svPolicyContent;

    @NonNull
    public final TextView tvGoPrivacyPolicy;

    @NonNull
    public final TextView tvPolicyContent;

    private DialogPolicyI10Binding(@NonNull LinearLayout rootView,
            @NonNull Button btnAgreePolicy, @NonNull Button btnDisagreePolicy,
            @NonNull ScrollView svPolicyContent, @NonNull TextView tvGoPrivacyPolicy,
            @NonNull TextView tvPolicyContent) {
        // The constructor only stores references; all null checking happens in bind, which is its
        // only caller.
        this.rootView = rootView;
        this.btnAgreePolicy = btnAgreePolicy;
        this.btnDisagreePolicy = btnDisagreePolicy;
        this.svPolicyContent = svPolicyContent;
        this.tvGoPrivacyPolicy = tvGoPrivacyPolicy;
        this.tvPolicyContent = tvPolicyContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPolicyI10Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPolicyI10Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With parent null and attachToParent false, which is what the one-argument inflate
        // passes, the root is returned unattached and without layout params taken from a parent.
        View root = inflater.inflate(R.layout.dialog_policy_i10, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPolicyI10Binding bind(@NonNull View rootView) {
        int id;
        // Leaving this block by break means a lookup returned null; reaching its end otherwise is
        // impossible because its last statement returns.
        missingId: {
            Button btnAgreePolicy = (Button) rootView.findViewById(R.id.btn_agree_policy);
            if (btnAgreePolicy == null) {
                id = R.id.btn_agree_policy;
                break missingId;
            }

            Button btnDisagreePolicy = (Button) rootView.findViewById(R.id.btn_disagree_policy);
            if (btnDisagreePolicy == null) {
                id = R.id.btn_disagree_policy;
                break missingId;
            }

            ScrollView svPolicyContent = (ScrollView) rootView.findViewById(R.id.sv_policy_content);
            if (svPolicyContent == null) {
                id = R.id.sv_policy_content;
                break missingId;
            }

            TextView tvGoPrivacyPolicy = (TextView) rootView.findViewById(R.id.tv_go_privacy_policy);
            if (tvGoPrivacyPolicy == null) {
                id = R.id.tv_go_privacy_policy;
                break missingId;
            }

            TextView tvPolicyContent = (TextView) rootView.findViewById(R.id.tv_policy_content);
            if (tvPolicyContent == null) {
                id = R.id.tv_policy_content;
                break missingId;
            }

            return new DialogPolicyI10Binding((LinearLayout) rootView, btnAgreePolicy,
                    btnDisagreePolicy, svPolicyContent, tvGoPrivacyPolicy, tvPolicyContent);
        }
        // For example, if only tv_policy_content is missing, the four earlier checks pass, id
        // becomes R.id.tv_policy_content, and the exception text ends with that ID's resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
