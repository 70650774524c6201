/*
 * Exposes the views of the activity_other_settings layout through typed fields: two Spinners, two
 * LinearLayout rows, eight SettingsItemView entries, and an included action bar held as its own
 * binding, all under a LinearLayout root. Callers inflate through either inflate overload or pass
 * an existing root to bind. bind resolves the thirteen children one by one in field order and
 * binds the included action bar as soon as it is found. The instance is built only after every
 * lookup succeeds, and otherwise bind throws with the first id it could not find.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.SettingsItemView;

public final class ActivityOtherSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner customPttSpinner;

  @NonNull
  public final Spinner customSosSpinner;

  @NonNull
  public final LinearLayout llCustomPtt;

  @NonNull
  public final LinearLayout llCustomSos;

  /**
   * Typed as the custom SettingsItemView, so the view found under this id must be that class. If
   * it is not, the generic findViewById result fails its cast when it is assigned.
   */
  @NonNull
  public final SettingsItemView viewAutoAnswer;

  @NonNull
  public final SettingsItemView viewDial;

  @NonNull
  public final SettingsItemView viewDormant;

  /**
   * Unlike the other fields, this holds a nested binding for an included layout, not a View.
   */
  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  @NonNull
  public final SettingsItemView viewManDownItem;

  @NonNull
  public final SettingsItemView viewOfflineMap;

  @NonNull
  public final SettingsItemView viewRunFrontItem;

  @NonNull
  public final SettingsItemView viewStaticAlarmItem;

  @NonNull
  public final SettingsItemView viewWakeUpItem;

  /**
   * Private, so every instance comes from bind with all thirteen references already checked for
   * null.
   */
  private ActivityOtherSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner customPttSpinner, @NonNull Spinner customSosSpinner,
      @NonNull LinearLayout llCustomPtt, @NonNull LinearLayout llCustomSos,
      @NonNull SettingsItemView viewAutoAnswer, @NonNull SettingsItemView viewDial,
      @NonNull SettingsItemView viewDormant, @NonNull ViewGlobalActionbarBinding viewGlobalActionbar,
      @NonNull SettingsItemView viewManDownItem, @NonNull SettingsItemView viewOfflineMap,
      @NonNull SettingsItemView viewRunFrontItem, @NonNull SettingsItemView viewStaticAlarmItem,
      @NonNull SettingsItemView viewWakeUpItem) {
    this.rootView = rootView;
    this.customPttSpinner = customPttSpinner;
    this.customSosSpinner = customSosSpinner;
    this.llCustomPtt = llCustomPtt;
    this.llCustomSos = llCustomSos;
    this.viewAutoAnswer = viewAutoAnswer;
    this.viewDial = viewDial;
    this.viewDormant = viewDormant;
    this.viewGlobalActionbar = viewGlobalActionbar;
    this.viewManDownItem = viewManDownItem;
    this.viewOfflineMap = viewOfflineMap;
    this.viewRunFrontItem = viewRunFrontItem;
    this.viewStaticAlarmItem = viewStaticAlarmItem;
    this.viewWakeUpItem = viewWakeUpItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtherSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtherSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and calls addView only when attachToParent is true, so a null
    // parent works only when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_other_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtherSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order follows the field order, from customPttSpinner to viewWakeUpItem. That order
    // decides which id the error reports when several are absent.
    missingId: {
      id = R.id.customPttSpinner;
      Spinner customPttSpinner = rootView.findViewById(id);
      if (customPttSpinner == null) {
        break missingId;
      }

      id = R.id.customSosSpinner;
      Spinner customSosSpinner = rootView.findViewById(id);
      if (customSosSpinner == null) {
        break missingId;
      }

      id = R.id.llCustomPtt;
      LinearLayout llCustomPtt = rootView.findViewById(id);
      if (llCustomPtt == null) {
        break missingId;
      }

      id = R.id.llCustomSos;
      LinearLayout llCustomSos = rootView.findViewById(id);
      if (llCustomSos == null) {
        break missingId;
      }

      id = R.id.viewAutoAnswer;
      SettingsItemView viewAutoAnswer = rootView.findViewById(id);
      if (viewAutoAnswer == null) {
        break missingId;
      }

      id = R.id.viewDial;
      SettingsItemView viewDial = rootView.findViewById(id);
      if (viewDial == null) {
        break missingId;
      }

      id = R.id.viewDormant;
      SettingsItemView viewDormant = rootView.findViewById(id);
      if (viewDormant == null) {
        break missingId;
      }

      id = R.id.viewGlobalActionbar;
      // Found as a plain View in the middle of the sequence and bound right away, before
      // viewManDownItem and the later items are looked up. A failure inside the nested bind
      // reaches the caller without passing through the missingId path.
      View viewGlobalActionbar = rootView.findViewById(id);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      id = R.id.viewManDownItem;
      SettingsItemView viewManDownItem = rootView.findViewById(id);
      if (viewManDownItem == null) {
        break missingId;
      }

      id = R.id.viewOfflineMap;
      SettingsItemView viewOfflineMap = rootView.findViewById(id);
      if (viewOfflineMap == null) {
        break missingId;
      }

      id = R.id.viewRunFrontItem;
      SettingsItemView viewRunFrontItem = rootView.findViewById(id);
      if (viewRunFrontItem == null) {
        break missingId;
      }

      id = R.id.viewStaticAlarmItem;
      SettingsItemView viewStaticAlarmItem = rootView.findViewById(id);
      if (viewStaticAlarmItem == null) {
        break missingId;
      }

      id = R.id.viewWakeUpItem;
      SettingsItemView viewWakeUpItem = rootView.findViewById(id);
      if (viewWakeUpItem == null) {
        break missingId;
      }

      // rootView has to be a LinearLayout; any other type fails this cast even though all thirteen
      // lookups succeeded.
      return new ActivityOtherSettingsBinding((LinearLayout) rootView, customPttSpinner,
          customSosSpinner, llCustomPtt, llCustomSos, viewAutoAnswer, viewDial, viewDormant,
          binding_viewGlobalActionbar, viewManDownItem, viewOfflineMap, viewRunFrontItem,
          viewStaticAlarmItem, viewWakeUpItem);
    }
    // Example: a tree missing only viewWakeUpItem passes the twelve earlier checks, breaks with id
    // at R.id.viewWakeUpItem, and getResourceName yields a name ending in id/viewWakeUpItem for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
