/*
 * Binds the activity_plugin_test layout, a LinearLayout holding twelve Button children, each kept
 * in a public final field. Both inflate overloads build the tree and hand it to bind, which looks
 * the buttons up in a fixed order and throws at the first absent one. A binding object therefore
 * exists only when all twelve buttons are present and the root is a LinearLayout. Callers that
 * already have the inflated root can skip inflation and call bind on it.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ActivityPluginTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each button field is assigned once in the constructor and never replaced, so it keeps pointing
   * at the view found at bind time even if the hierarchy later changes.
   */
  @NonNull
  public final Button btnTestAudio;

  @NonNull
  public final Button btnTestCameraShort;

  @NonNull
  public final Button btnTestGreenOff;

  @NonNull
  public final Button btnTestGreenOn;

  @NonNull
  public final Button btnTestLong;

  @NonNull
  public final Button btnTestLongAudio;

  @NonNull
  public final Button btnTestPttDown;

  @NonNull
  public final Button btnTestPttUp;

  @NonNull
  public final Button btnTestRedOff;

  @NonNull
  public final Button btnTestRedOn;

  @NonNull
  public final Button btnTestSos;

  @NonNull
  public final Button btnTestVideoShort;

  /**
   * Private, so instances come only from bind, which has checked every argument for null before
   * calling this.
   */
  private ActivityPluginTestBinding(@NonNull LinearLayout rootView, @NonNull Button btnTestAudio,
      @NonNull Button btnTestCameraShort, @NonNull Button btnTestGreenOff,
      @NonNull Button btnTestGreenOn, @NonNull Button btnTestLong,
      @NonNull Button btnTestLongAudio, @NonNull Button btnTestPttDown,
      @NonNull Button btnTestPttUp, @NonNull Button btnTestRedOff, @NonNull Button btnTestRedOn,
      @NonNull Button btnTestSos, @NonNull Button btnTestVideoShort) {
    this.rootView = rootView;
    this.btnTestAudio = btnTestAudio;
    this.btnTestCameraShort = btnTestCameraShort;
    this.btnTestGreenOff = btnTestGreenOff;
    this.btnTestGreenOn = btnTestGreenOn;
    this.btnTestLong = btnTestLong;
    this.btnTestLongAudio = btnTestLongAudio;
    this.btnTestPttDown = btnTestPttDown;
    this.btnTestPttUp = btnTestPttUp;
    this.btnTestRedOff = btnTestRedOff;
    this.btnTestRedOn = btnTestRedOn;
    this.btnTestSos = btnTestSos;
    this.btnTestVideoShort = btnTestVideoShort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPluginTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the inflated root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPluginTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so the returned view is always the layout root;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_plugin_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPluginTestBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Checks run in the field order above, and id is reassigned before each one. If both
      // btn_test_long and btn_test_sos are absent, the btn_test_long check runs first and breaks
      // out, so only that id is reported.
      id = R.id.btn_test_audio;
      Button btnTestAudio = rootView.findViewById(id);
      if (btnTestAudio == null) {
        break missingId;
      }

      // Field names are the snake_case ids in camelCase, e.g. btn_test_camera_short becomes
      // btnTestCameraShort; renaming an id in the layout renames its field.
      id = R.id.btn_test_camera_short;
      Button btnTestCameraShort = rootView.findViewById(id);
      if (btnTestCameraShort == null) {
        break missingId;
      }

      id = R.id.btn_test_green_off;
      Button btnTestGreenOff = rootView.findViewById(id);
      if (btnTestGreenOff == null) {
        break missingId;
      }

      id = R.id.btn_test_green_on;
      Button btnTestGreenOn = rootView.findViewById(id);
      if (btnTestGreenOn == null) {
        break missingId;
      }

      id = R.id.btn_test_long;
      Button btnTestLong = rootView.findViewById(id);
      if (btnTestLong == null) {
        break missingId;
      }

      id = R.id.btn_test_long_audio;
      Button btnTestLongAudio = rootView.findViewById(id);
      if (btnTestLongAudio == null) {
        break missingId;
      }

      id = R.id.btn_test_ptt_down;
      Button btnTestPttDown = rootView.findViewById(id);
      if (btnTestPttDown == null) {
        break missingId;
      }

      id = R.id.btn_test_ptt_up;
      Button btnTestPttUp = rootView.findViewById(id);
      if (btnTestPttUp == null) {
        break missingId;
      }

      id = R.id.btn_test_red_off;
      Button btnTestRedOff = rootView.findViewById(id);
      if (btnTestRedOff == null) {
        break missingId;
      }

      id = R.id.btn_test_red_on;
      Button btnTestRedOn = rootView.findViewById(id);
      if (btnTestRedOn == null) {
        break missingId;
      }

      id = R.id.btn_test_sos;
      Button btnTestSos = rootView.findViewById(id);
      if (btnTestSos == null) {
        break missingId;
      }

      id = R.id.btn_test_video_short;
      Button btnTestVideoShort = rootView.findViewById(id);
      if (btnTestVideoShort == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the cast throws ClassCastException if the
      // given root is not a LinearLayout.
      return new ActivityPluginTestBinding((LinearLayout) rootView, btnTestAudio,
          btnTestCameraShort, btnTestGreenOff, btnTestGreenOn, btnTestLong, btnTestLongAudio,
          btnTestPttDown, btnTestPttUp, btnTestRedOff, btnTestRedOn, btnTestSos, btnTestVideoShort);
    }
    // id holds the id of the view that broke out, and getResourceName turns it into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
