/*
 * Binds the dialog_policy layout, exposing agree and disagree buttons, a ScrollView, a content
 * TextView and one more TextView as typed fields. inflate builds the views and passes the root to
 * bind, which finds the five children in declaration order and casts the root to LinearLayout.
 * Construction succeeds only when all five are present, so every binding instance has every field
 * set.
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

public final class DialogPolicyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Both buttons are found by ID under the root rather than by position, so their place in the
     * layout tree can change without affecting bind.
     */
    @NonNull
    public final Button btnAgreePolicy;

    @NonNull
    public final Button btnDisagreePolicy;

    /**
     * svPolicyContent and tvPolicyContent are separate lookups, and bind does not check that the
     * text view sits inside the scroll view.
     */
    @NonNull
    public final ScrollView svPolicyContent;

    @NonNull
    public final TextView tvGoPrivacyPolicy;

    @NonNull
    public final TextView tvPolicyContent;

    private DialogPolicyBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnAgreePolicy, @NonNull Button btnDisagreePolicy,
            @NonNull ScrollView svPolicyContent, @NonNull TextView tvGoPrivacyPolicy,
            @NonNull TextView tvPolicyContent) {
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
    public static DialogPolicyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPolicyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is created detached, and addView below attaches it only when asked, which
        // requires parent to be non-null.
        View root = inflater.inflate(R.layout.dialog_policy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPolicyBinding bind(@NonNull View rootView) {
        // Holds the ID of the first view not found; it is assigned only on the break paths, so the
        // return inside the block never reads it.
        int id;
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

            return new DialogPolicyBinding((LinearLayout) rootView, btnAgreePolicy,
                    btnDisagreePolicy, svPolicyContent, tvGoPrivacyPolicy, tvPolicyContent);
        }
        // Example: with both buttons present and sv_policy_content absent, the lookups stop at the
        // third check, id is R.id.sv_policy_content, and the two later TextView lookups never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
