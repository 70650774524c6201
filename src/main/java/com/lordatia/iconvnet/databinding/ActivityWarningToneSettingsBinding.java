/*
 * Binds the activity_warning_tone_settings layout, whose root is a LinearLayout, to typed
 * references. These are one nested binding for an included action bar and thirteen
 * SettingsItemView items. inflate creates the tree and optionally adds it to a parent before
 * calling bind. bind resolves each id in order and wraps the action-bar view with
 * ViewGlobalActionbarBinding.bind before the remaining lookups, so any exception from that nested
 * bind propagates out of this one. The first id that resolves to nothing ends the labeled block
 * and is reported by name in a NullPointerException.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.SettingsItemView;

/**
 * Instances come only from bind through the private constructor, and every field is non-null.
 */
public final class ActivityWarningToneSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding rather than a View, built from the view found under
   * R.id.viewGlobalActionbar.
   */
  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  /**
   * Each of the thirteen items below must be a SettingsItemView or a subclass; a view of another
   * type under the same id makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final SettingsItemView viewIncoming;

  @NonNull
  public final SettingsItemView viewListenEnd;

  @NonNull
  public final SettingsItemView viewListenStart;

  @NonNull
  public final SettingsItemView viewListenVibratorItem;

  @NonNull
  public final SettingsItemView viewMute;

  @NonNull
  public final SettingsItemView viewNewMsgWarnItem;

  @NonNull
  public final SettingsItemView viewPTTEnd;

  @NonNull
  public final SettingsItemView viewPTTStart;

  @NonNull
  public final SettingsItemView viewPttErr;

  @NonNull
  public final SettingsItemView viewRecSOS;

  @NonNull
  public final SettingsItemView viewSpeechItem;

  @NonNull
  public final SettingsItemView viewStartSOS;

  @NonNull
  public final SettingsItemView viewVibratorItem;

  /**
   * Receives the nested binding already built, so construction itself performs no lookups.
   */
  private ActivityWarningToneSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ViewGlobalActionbarBinding viewGlobalActionbar,
      @NonNull SettingsItemView viewIncoming, @NonNull SettingsItemView viewListenEnd,
      @NonNull SettingsItemView viewListenStart, @NonNull SettingsItemView viewListenVibratorItem,
      @NonNull SettingsItemView viewMute, @NonNull SettingsItemView viewNewMsgWarnItem,
      @NonNull SettingsItemView viewPTTEnd, @NonNull SettingsItemView viewPTTStart,
      @NonNull SettingsItemView viewPttErr, @NonNull SettingsItemView viewRecSOS,
      @NonNull SettingsItemView viewSpeechItem, @NonNull SettingsItemView viewStartSOS,
      @NonNull SettingsItemView viewVibratorItem) {
    this.rootView = rootView;
    this.viewGlobalActionbar = viewGlobalActionbar;
    this.viewIncoming = viewIncoming;
    this.viewListenEnd = viewListenEnd;
    this.viewListenStart = viewListenStart;
    this.viewListenVibratorItem = viewListenVibratorItem;
    this.viewMute = viewMute;
    this.viewNewMsgWarnItem = viewNewMsgWarnItem;
    this.viewPTTEnd = viewPTTEnd;
    this.viewPTTStart = viewPTTStart;
    this.viewPttErr = viewPttErr;
    this.viewRecSOS = viewRecSOS;
    this.viewSpeechItem = viewSpeechItem;
    this.viewStartSOS = viewStartSOS;
    this.viewVibratorItem = viewVibratorItem;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWarningToneSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWarningToneSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root rather than the parent, which bind
    // relies on for its LinearLayout cast.
    View root = inflater.inflate(R.layout.activity_warning_tone_settings, parent, false);
    if (attachToParent) {
      // Calls addView directly, so attachToParent true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWarningToneSettingsBinding bind(@NonNull View rootView) {
    // Tracks the current lookup's id; after a break it names the one that failed.
    int id;
    missingId: {
      id = R.id.viewGlobalActionbar;
      // Found as a plain View because only its presence is checked here; typed access comes
      // through the nested binding.
      View viewGlobalActionbar = rootView.findViewById(id);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      // Runs between the null check and the next lookup, so if this nested bind throws, none of
      // the settings items are looked up.
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      // From here each item is checked in turn: if viewMute is missing, the four items before it
      // were found, and id equals R.id.viewMute at the break.
      id = R.id.viewIncoming;
      SettingsItemView viewIncoming = rootView.findViewById(id);
      if (viewIncoming == null) {
        break missingId;
      }

      id = R.id.viewListenEnd;
      SettingsItemView viewListenEnd = rootView.findViewById(id);
      if (viewListenEnd == null) {
        break missingId;
      }

      id = R.id.viewListenStart;
      SettingsItemView viewListenStart = rootView.findViewById(id);
      if (viewListenStart == null) {
        break missingId;
      }

      id = R.id.viewListenVibratorItem;
      SettingsItemView viewListenVibratorItem = rootView.findViewById(id);
      if (viewListenVibratorItem == null) {
        break missingId;
      }

      id = R.id.viewMute;
      SettingsItemView viewMute = rootView.findViewById(id);
      if (viewMute == null) {
        break missingId;
      }

      id = R.id.viewNewMsgWarnItem;
      SettingsItemView viewNewMsgWarnItem = rootView.findViewById(id);
      if (viewNewMsgWarnItem == null) {
        break missingId;
      }

      id = R.id.viewPTTEnd;
      SettingsItemView viewPTTEnd = rootView.findViewById(id);
      if (viewPTTEnd == null) {
        break missingId;
      }

      id = R.id.viewPTTStart;
      SettingsItemView viewPTTStart = rootView.findViewById(id);
      if (viewPTTStart == null) {
        break missingId;
      }

      id = R.id.viewPttErr;
      SettingsItemView viewPttErr = rootView.findViewById(id);
      if (viewPttErr == null) {
        break missingId;
      }

      id = R.id.viewRecSOS;
      SettingsItemView viewRecSOS = rootView.findViewById(id);
      if (viewRecSOS == null) {
        break missingId;
      }

      id = R.id.viewSpeechItem;
      SettingsItemView viewSpeechItem = rootView.findViewById(id);
      if (viewSpeechItem == null) {
        break missingId;
      }

      id = R.id.viewStartSOS;
      SettingsItemView viewStartSOS = rootView.findViewById(id);
      if (viewStartSOS == null) {
        break missingId;
      }

      id = R.id.viewVibratorItem;
      SettingsItemView viewVibratorItem = rootView.findViewById(id);
      if (viewVibratorItem == null) {
        break missingId;
      }

      // Reached only with all fourteen references resolved; the cast fails with ClassCastException
      // if the root is not a LinearLayout.
      return new ActivityWarningToneSettingsBinding((LinearLayout) rootView,
          binding_viewGlobalActionbar, viewIncoming, viewListenEnd, viewListenStart,
          viewListenVibratorItem, viewMute, viewNewMsgWarnItem, viewPTTEnd, viewPTTStart,
          viewPttErr, viewRecSOS, viewSpeechItem, viewStartSOS, viewVibratorItem);
    }
    // Looks up the readable resource name of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
