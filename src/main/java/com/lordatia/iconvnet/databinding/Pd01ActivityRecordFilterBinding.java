/*
 * Binds the pd01_activity_record_filter layout: an action bar frame, seven PD01ChInfoItemView
 * rows, a PD01TimePickerView, and two included layouts. inflate creates the view tree without
 * attaching it, adds it to a parent if asked, then calls bind. bind looks up each id in turn,
 * turns the two includes into nested binding objects last, and passes everything to the private
 * constructor. If a lookup comes back empty, bind gives up and throws, reporting the resource name
 * of the first id it could not find.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.pd01.views.PD01ChInfoItemView;
import com.lordatia.iconvnet.pd01.views.PD01TimePickerView;

/**
 * Immutable holder. Every public field is final and set once from bind, so callers can read the
 * views directly without their own null checks.
 */
public final class Pd01ActivityRecordFilterBinding implements ViewBinding {
  /**
   * Reached through getRoot; it is the tree's top view, the one passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flActionbar;

  @NonNull
  public final PD01ChInfoItemView itemCallType;

  @NonNull
  public final PD01ChInfoItemView itemCallerId;

  @NonNull
  public final PD01ChInfoItemView itemCallerName;

  @NonNull
  public final PD01ChInfoItemView itemChName;

  @NonNull
  public final PD01ChInfoItemView itemChType;

  @NonNull
  public final PD01ChInfoItemView itemGroupId;

  @NonNull
  public final PD01ChInfoItemView itemGroupName;

  /**
   * Typed as PD01TimePickerView, so the layout must declare that class at this id; a view of
   * another class here would fail the cast findViewById makes.
   */
  @NonNull
  public final PD01TimePickerView timePickerView;

  /**
   * These last two fields hold binding objects, not views, so their own children are one level
   * further in.
   */
  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  @NonNull
  public final ViewMainSearchBinding viewSearch;

  /**
   * Takes already-checked references in the same order that bind finds them.
   */
  private Pd01ActivityRecordFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flActionbar, @NonNull PD01ChInfoItemView itemCallType,
      @NonNull PD01ChInfoItemView itemCallerId, @NonNull PD01ChInfoItemView itemCallerName,
      @NonNull PD01ChInfoItemView itemChName, @NonNull PD01ChInfoItemView itemChType,
      @NonNull PD01ChInfoItemView itemGroupId, @NonNull PD01ChInfoItemView itemGroupName,
      @NonNull PD01TimePickerView timePickerView,
      @NonNull ViewGlobalActionbarBinding viewGlobalActionbar,
      @NonNull ViewMainSearchBinding viewSearch) {
    this.rootView = rootView;
    this.flActionbar = flActionbar;
    this.itemCallType = itemCallType;
    this.itemCallerId = itemCallerId;
    this.itemCallerName = itemCallerName;
    this.itemChName = itemChName;
    this.itemChType = itemChType;
    this.itemGroupId = itemGroupId;
    this.itemGroupName = itemGroupName;
    this.timePickerView = timePickerView;
    this.viewGlobalActionbar = viewGlobalActionbar;
    this.viewSearch = viewSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Pd01ActivityRecordFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Pd01ActivityRecordFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is left to the next step so bind gets
    // the layout root rather than the parent.
    View root = inflater.inflate(R.layout.pd01_activity_record_filter, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Pd01ActivityRecordFilterBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and falls through to the exception below.
    missingId: {
      id = R.id.flActionbar;
      FrameLayout flActionbar = rootView.findViewById(R.id.flActionbar);
      if (flActionbar == null) {
        break missingId;
      }

      id = R.id.itemCallType;
      PD01ChInfoItemView itemCallType = rootView.findViewById(R.id.itemCallType);
      if (itemCallType == null) {
        break missingId;
      }

      id = R.id.itemCallerId;
      PD01ChInfoItemView itemCallerId = rootView.findViewById(R.id.itemCallerId);
      if (itemCallerId == null) {
        break missingId;
      }

      id = R.id.itemCallerName;
      PD01ChInfoItemView itemCallerName = rootView.findViewById(R.id.itemCallerName);
      if (itemCallerName == null) {
        break missingId;
      }

      id = R.id.itemChName;
      PD01ChInfoItemView itemChName = rootView.findViewById(R.id.itemChName);
      if (itemChName == null) {
        break missingId;
      }

      id = R.id.itemChType;
      PD01ChInfoItemView itemChType = rootView.findViewById(R.id.itemChType);
      if (itemChType == null) {
        break missingId;
      }

      id = R.id.itemGroupId;
      PD01ChInfoItemView itemGroupId = rootView.findViewById(R.id.itemGroupId);
      if (itemGroupId == null) {
        break missingId;
      }

      id = R.id.itemGroupName;
      PD01ChInfoItemView itemGroupName = rootView.findViewById(R.id.itemGroupName);
      if (itemGroupName == null) {
        break missingId;
      }

      id = R.id.timePickerView;
      PD01TimePickerView timePickerView = rootView.findViewById(R.id.timePickerView);
      if (timePickerView == null) {
        break missingId;
      }

      // The include is first found as a plain View; its binding is built only after it is
      // confirmed present.
      id = R.id.viewGlobalActionbar;
      View viewGlobalActionbar = rootView.findViewById(R.id.viewGlobalActionbar);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      id = R.id.viewSearch;
      View viewSearch = rootView.findViewById(R.id.viewSearch);
      if (viewSearch == null) {
        break missingId;
      }
      ViewMainSearchBinding binding_viewSearch = ViewMainSearchBinding.bind(viewSearch);

      // Casting rootView assumes the layout's root is a RelativeLayout; another root type throws
      // ClassCastException here.
      return new Pd01ActivityRecordFilterBinding((RelativeLayout) rootView, flActionbar, itemCallType,
          itemCallerId, itemCallerName, itemChName, itemChType, itemGroupId, itemGroupName,
          timePickerView, binding_viewGlobalActionbar, binding_viewSearch);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
