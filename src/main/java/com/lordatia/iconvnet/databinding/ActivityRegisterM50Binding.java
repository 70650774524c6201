/*
 * Binds the activity_register_m50 layout: fourteen required child views are looked up by id and
 * kept in public final fields together with the root RelativeLayout. Both inflate overloads end in
 * bind, which is also usable on an existing root. A binding exists only when every lookup
 * succeeds, so each field is non-null once construction returns; any absent id stops the lookups
 * and raises a NullPointerException naming it.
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

public final class ActivityRegisterM50Binding implements ViewBinding {
  /**
   * Holds the exact view passed to bind, so getRoot returns the same object callers inflated or
   * supplied.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnActivate;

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
   * Only bind calls this, after checking each argument for null, so the constructor just stores
   * references.
   */
  private ActivityRegisterM50Binding(@NonNull RelativeLayout rootView, @NonNull Button btnActivate,
      @NonNull RelativeLayout btnScanQrCode, @NonNull TextView btnSetHost,
      @NonNull AutoCompleteTextView edAccount, @NonNull EditText edPassword,
      @NonNull TextView errorTip, @NonNull TextView goManagementPlatform,
      @NonNull ImageView imgLogo, @NonNull ImageView line, @NonNull LinearLayout llLogo,
      @NonNull TextView loginShortcut, @NonNull RelativeLayout rlBottomFunc,
      @NonNull ImageView scanQrCode, @NonNull TextView tvScanCode) {
    this.rootView = rootView;
    this.btnActivate = btnActivate;
    this.btnScanQrCode = btnScanQrCode;
    this.btnSetHost = btnSetHost;
    this.edAccount = edAccount;
    this.edPassword = edPassword;
    this.errorTip = errorTip;
    this.goManagementPlatform = goManagementPlatform;
    this.imgLogo = imgLogo;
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

  @NonNull
  public static ActivityRegisterM50Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, which returns a detached root whose layout_
    // attributes were not applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterM50Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout parameters; attaching happens in the next step, and
    // that step dereferences parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_register_m50, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterM50Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup stores its id in id first, so a break leaves the block with the id of the view
    // that was missing and skips every later lookup.
    missingId: {
      id = R.id.btn_activate;
      // findViewById checks rootView itself and then its descendants; assigning to Button casts
      // the result, so a different view type under btn_activate throws ClassCastException.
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

      // This lookup directly follows img_logo; the order decides which id is reported when several
      // views are missing at once.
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

      // Runs only after all fourteen lookups succeeded; parameters of the same type, such as the
      // TextViews, must stay in constructor order, because a swap still compiles.
      return new ActivityRegisterM50Binding((RelativeLayout) rootView, btnActivate, btnScanQrCode,
          btnSetHost, edAccount, edPassword, errorTip, goManagementPlatform, imgLogo, line, llLogo,
          loginShortcut, rlBottomFunc, scanQrCode, tvScanCode);
    }
    // Converts the last assigned id to its resource name, for example package:id/error_tip when
    // error_tip is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
