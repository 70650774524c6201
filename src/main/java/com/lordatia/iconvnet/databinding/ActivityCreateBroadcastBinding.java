/*
 * Binds the activity_create_broadcast layout, exposing twenty views under a LinearLayout root:
 * three RadioButtons, a RadioGroup, the etContent input and six ll rows. Also exposed are the
 * spinnerBtn row with its spinnerLabel, five tv TextViews, a WeekSelectView and a nested action
 * bar binding. inflate builds the tree, and bind resolves the twenty lookups in alphabetical field
 * order before the private constructor stores them. A view absent from the layout therefore stops
 * construction with the id of the first one missing.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.WeekSelectView;

public final class ActivityCreateBroadcastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * allMember, chooseGroup and chooseMember are kept as separate fields next to radioGroup.
   * Nothing here relates them, so which buttons the group contains is decided by the layout alone.
   */
  @NonNull
  public final RadioButton allMember;

  @NonNull
  public final RadioButton chooseGroup;

  @NonNull
  public final RadioButton chooseMember;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final LinearLayout llAlarmTime;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llEffectTime;

  @NonNull
  public final LinearLayout llEndDate;

  @NonNull
  public final LinearLayout llStartDate;

  @NonNull
  public final LinearLayout llTimeZone;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final LinearLayout spinnerBtn;

  @NonNull
  public final TextView spinnerLabel;

  @NonNull
  public final TextView tvAlarmTime;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvShowBroadcastHis;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvTimeZone;

  /**
   * Holds the nested action bar's binding rather than its View, so its children are reached
   * through this object.
   */
  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  @NonNull
  public final WeekSelectView weekSelectView;

  /**
   * Takes the twenty views in the same order bind passes them. Many parameters share a type,
   * LinearLayout and TextView in particular, so swapping two of them here or in the call would mix
   * up views without any compile error.
   */
  private ActivityCreateBroadcastBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton allMember, @NonNull RadioButton chooseGroup,
      @NonNull RadioButton chooseMember, @NonNull EditText etContent,
      @NonNull LinearLayout llAlarmTime, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llEffectTime, @NonNull LinearLayout llEndDate,
      @NonNull LinearLayout llStartDate, @NonNull LinearLayout llTimeZone,
      @NonNull RadioGroup radioGroup, @NonNull LinearLayout spinnerBtn,
      @NonNull TextView spinnerLabel, @NonNull TextView tvAlarmTime, @NonNull TextView tvEndDate,
      @NonNull TextView tvShowBroadcastHis, @NonNull TextView tvStartDate,
      @NonNull TextView tvTimeZone, @NonNull ViewGlobalActionbarBinding viewGlobalActionbar,
      @NonNull WeekSelectView weekSelectView) {
    this.rootView = rootView;
    this.allMember = allMember;
    this.chooseGroup = chooseGroup;
    this.chooseMember = chooseMember;
    this.etContent = etContent;
    this.llAlarmTime = llAlarmTime;
    this.llContent = llContent;
    this.llEffectTime = llEffectTime;
    this.llEndDate = llEndDate;
    this.llStartDate = llStartDate;
    this.llTimeZone = llTimeZone;
    this.radioGroup = radioGroup;
    this.spinnerBtn = spinnerBtn;
    this.spinnerLabel = spinnerLabel;
    this.tvAlarmTime = tvAlarmTime;
    this.tvEndDate = tvEndDate;
    this.tvShowBroadcastHis = tvShowBroadcastHis;
    this.tvStartDate = tvStartDate;
    this.tvTimeZone = tvTimeZone;
    this.viewGlobalActionbar = viewGlobalActionbar;
    this.weekSelectView = weekSelectView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateBroadcastBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so layout parameters declared on the root element are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateBroadcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root. Passing true would return parent
    // instead, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_create_broadcast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateBroadcastBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run top to bottom and stop at the first null. With twenty required views, the
    // message names only that first absent one, so a layout lacking several reveals them one per
    // run.
    missingId: {
      id = R.id.allMember;
      RadioButton allMember = rootView.findViewById(id);
      if (allMember == null) {
        break missingId;
      }

      id = R.id.chooseGroup;
      RadioButton chooseGroup = rootView.findViewById(id);
      if (chooseGroup == null) {
        break missingId;
      }

      id = R.id.chooseMember;
      RadioButton chooseMember = rootView.findViewById(id);
      if (chooseMember == null) {
        break missingId;
      }

      id = R.id.etContent;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.llAlarmTime;
      LinearLayout llAlarmTime = rootView.findViewById(id);
      if (llAlarmTime == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llEffectTime;
      LinearLayout llEffectTime = rootView.findViewById(id);
      if (llEffectTime == null) {
        break missingId;
      }

      id = R.id.llEndDate;
      LinearLayout llEndDate = rootView.findViewById(id);
      if (llEndDate == null) {
        break missingId;
      }

      id = R.id.llStartDate;
      LinearLayout llStartDate = rootView.findViewById(id);
      if (llStartDate == null) {
        break missingId;
      }

      id = R.id.llTimeZone;
      LinearLayout llTimeZone = rootView.findViewById(id);
      if (llTimeZone == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.spinnerBtn;
      LinearLayout spinnerBtn = rootView.findViewById(id);
      if (spinnerBtn == null) {
        break missingId;
      }

      id = R.id.spinnerLabel;
      TextView spinnerLabel = rootView.findViewById(id);
      if (spinnerLabel == null) {
        break missingId;
      }

      id = R.id.tvAlarmTime;
      TextView tvAlarmTime = rootView.findViewById(id);
      if (tvAlarmTime == null) {
        break missingId;
      }

      id = R.id.tvEndDate;
      TextView tvEndDate = rootView.findViewById(id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tvShowBroadcastHis;
      TextView tvShowBroadcastHis = rootView.findViewById(id);
      if (tvShowBroadcastHis == null) {
        break missingId;
      }

      id = R.id.tvStartDate;
      TextView tvStartDate = rootView.findViewById(id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.tvTimeZone;
      TextView tvTimeZone = rootView.findViewById(id);
      if (tvTimeZone == null) {
        break missingId;
      }

      // The action bar container is checked for presence like the others before it is wrapped.
      id = R.id.viewGlobalActionbar;
      View viewGlobalActionbar = rootView.findViewById(id);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      // This runs before weekSelectView is looked up, so if ViewGlobalActionbarBinding.bind
      // throws, weekSelectView is not checked at all.
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      id = R.id.weekSelectView;
      WeekSelectView weekSelectView = rootView.findViewById(id);
      if (weekSelectView == null) {
        break missingId;
      }

      // The cast needs the root passed to bind to be a LinearLayout. The argument order must match
      // the constructor, which the shared parameter types cannot enforce.
      return new ActivityCreateBroadcastBinding((LinearLayout) rootView, allMember, chooseGroup,
          chooseMember, etContent, llAlarmTime, llContent, llEffectTime, llEndDate, llStartDate,
          llTimeZone, radioGroup, spinnerBtn, spinnerLabel, tvAlarmTime, tvEndDate,
          tvShowBroadcastHis, tvStartDate, tvTimeZone, binding_viewGlobalActionbar, weekSelectView);
    }
    // For example, a layout lacking tvTimeZone breaks out with id equal to R.id.tvTimeZone, and
    // the message is the fixed prefix followed by a name ending in id/tvTimeZone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
