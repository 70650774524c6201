/*
 * Wraps the activity_register layout in typed fields for its account and password inputs, activate
 * button, host and QR-scan controls, error tip, logo images and bottom links. Both inflate methods
 * inflate the layout and pass the tree to bind. bind looks up each required view by id in field
 * order and either builds the binding or throws, naming the first id that has no view. Every field
 * is assigned once in the private constructor and is non-null afterwards.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot; bind casts it to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnActivate;

  /**
   * Although named as a button, this is held as a RelativeLayout, because the lookup stores it in
   * a RelativeLayout variable.
   */
  @NonNull
  public final RelativeLayout btnScanQrCode;

  @NonNull
  public final TextView btnSetHost;

  @NonNull
  public final AutoCompleteTextView edAccount;

  @NonNull
  public final EditText edPassword;

  @NonNull
  public final TextView errorTip;

  @NonNull
  public final TextView goManagementPlatform;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ImageView ivMotoName;

  @NonNull
  public final ImageView line;

  @NonNull
  public final LinearLayout llLogo;

  @NonNull
  public final TextView loginShortcut;

  @NonNull
  public final RelativeLayout rlBottomFunc;

  @NonNull
  public final ImageView scanQrCode;

  @NonNull
  public final TextView tvScanCode;

  /**
   * Private, so instances come only from bind, after all fifteen lookups have succeeded.
   */
  private ActivityRegisterBinding(@NonNull RelativeLayout rootView, @NonNull Button btnActivate,
      @NonNull RelativeLayout btnScanQrCode, @NonNull TextView btnSetHost,
      @NonNull AutoCompleteTextView edAccount, @NonNull EditText edPassword,
      @NonNull TextView errorTip, @NonNull TextView goManagementPlatform,
      @NonNull ImageView imgLogo, @NonNull ImageView ivMotoName, @NonNull ImageView line,
      @NonNull LinearLayout llLogo, @NonNull TextView loginShortcut,
      @NonNull RelativeLayout rlBottomFunc, @NonNull ImageView scanQrCode,
      @NonNull TextView tvScanCode) {
    this.rootView = rootView;
    this.btnActivate = btnActivate;
    this.btnScanQrCode = btnScanQrCode;
    this.btnSetHost = btnSetHost;
    this.edAccount = edAccount;
    this.edPassword = edPassword;
    this.errorTip = errorTip;
    this.goManagementPlatform = goManagementPlatform;
    this.imgLogo = imgLogo;
    this.ivMotoName = ivMotoName;
    this.line = line;
    this.llLogo = llLogo;
    this.loginShortcut = loginShortcut;
    this.rlBottomFunc = rlBottomFunc;
    this.scanQrCode = scanQrCode;
    this.tvScanCode = tvScanCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root is inflated with no container layout params and is not attached.
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, and the addView below attaches; parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The reported id is the first absent one in this order: for example, with both error_tip and
    // tvScanCode missing, the message names error_tip.
    missingId: {
      id = R.id.btn_activate;
      Button btnActivate = rootView.findViewById(id);
      if (btnActivate == null) {
        break missingId;
      }

      id = R.id.btn_scan_qr_code;
      RelativeLayout btnScanQrCode = rootView.findViewById(id);
      if (btnScanQrCode == null) {
        break missingId;
      }

      id = R.id.btn_set_host;
      TextView btnSetHost = rootView.findViewById(id);
      if (btnSetHost == null) {
        break missingId;
      }

      id = R.id.ed_account;
      // findViewById infers its type from this variable, so a view with this id but of another
      // class throws ClassCastException here rather than reaching the break.
      AutoCompleteTextView edAccount = rootView.findViewById(id);
      if (edAccount == null) {
        break missingId;
      }

      id = R.id.ed_password;
      EditText edPassword = rootView.findViewById(id);
      if (edPassword == null) {
        break missingId;
      }

      id = R.id.error_tip;
      TextView errorTip = rootView.findViewById(id);
      if (errorTip == null) {
        break missingId;
      }

      id = R.id.goManagementPlatform;
      TextView goManagementPlatform = rootView.findViewById(id);
      if (goManagementPlatform == null) {
        break missingId;
      }

      id = R.id.img_logo;
      ImageView imgLogo = rootView.findViewById(id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.ivMotoName;
      ImageView ivMotoName = rootView.findViewById(id);
      if (ivMotoName == null) {
        break missingId;
      }

      // The view with id line is held as an ImageView, so the layout must supply an ImageView
      // under this id.
      id = R.id.line;
      ImageView line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_logo;
      LinearLayout llLogo = rootView.findViewById(id);
      if (llLogo == null) {
        break missingId;
      }

      id = R.id.loginShortcut;
      TextView loginShortcut = rootView.findViewById(id);
      if (loginShortcut == null) {
        break missingId;
      }

      id = R.id.rlBottomFunc;
      RelativeLayout rlBottomFunc = rootView.findViewById(id);
      if (rlBottomFunc == null) {
        break missingId;
      }

      id = R.id.scan_qr_code;
      ImageView scanQrCode = rootView.findViewById(id);
      if (scanQrCode == null) {
        break missingId;
      }

      id = R.id.tvScanCode;
      TextView tvScanCode = rootView.findViewById(id);
      if (tvScanCode == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root throws
      // ClassCastException here after every lookup.
      return new ActivityRegisterBinding((RelativeLayout) rootView, btnActivate, btnScanQrCode,
          btnSetHost, edAccount, edPassword, errorTip, goManagementPlatform, imgLogo, ivMotoName,
          line, llLogo, loginShortcut, rlBottomFunc, scanQrCode, tvScanCode);
    }
    // Only a break leads here; getResourceName gives the full name of the missing id for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
