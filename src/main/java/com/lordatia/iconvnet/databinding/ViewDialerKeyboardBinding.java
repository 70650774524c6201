/*
 * Binds the view_dialer_keyboard layout to one final field per view: a RelativeLayout root holding
 * a search field, ten digit buttons, eight image views and five containers. inflate builds the
 * tree, and bind resolves all twenty-four children in a fixed order before the private constructor
 * stores them, so a returned binding has every field set. One absent ID aborts the whole bind with
 * a NullPointerException naming that ID, and no partial binding is returned.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ViewDialerKeyboardBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot so callers can add the whole keyboard to a container.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only EditText among the bound views, and the first one bind looks up.
   */
  @NonNull
  public final EditText etSearch;

  /**
   * Eight ImageView fields follow, from ivDelete through ivTempCall, each matched to its own ID in
   * bind.
   */
  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivKeyboardCall;

  @NonNull
  public final ImageView ivKeyboardHide;

  @NonNull
  public final ImageView ivKeyboardLocate;

  @NonNull
  public final ImageView ivKeyboardMessage;

  @NonNull
  public final ImageView ivKeyboardVideo;

  @NonNull
  public final ImageView ivTempCall;

  @NonNull
  public final LinearLayout llNumber;

  /**
   * Typed LinearLayout, like llNumber. If the XML element with rl_action_bottom is another class,
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rlActionBottom;

  @NonNull
  public final RelativeLayout rlContactImage;

  @NonNull
  public final RelativeLayout rlInputView;

  @NonNull
  public final RelativeLayout rlTempCall;

  /**
   * The ten digit Buttons are declared and checked in alphabetical order of their spelled-out
   * names (eight, five, four, nine, one, seven, six, three, two, zero), not in numeric order.
   */
  @NonNull
  public final Button tvNumberEight;

  @NonNull
  public final Button tvNumberFive;

  @NonNull
  public final Button tvNumberFour;

  @NonNull
  public final Button tvNumberNine;

  @NonNull
  public final Button tvNumberOne;

  @NonNull
  public final Button tvNumberSeven;

  @NonNull
  public final Button tvNumberSix;

  @NonNull
  public final Button tvNumberThree;

  @NonNull
  public final Button tvNumberTwo;

  @NonNull
  public final Button tvNumberZero;

  /**
   * Parameter order must match the argument order in bind exactly. Many parameters share a type,
   * so swapping two ImageView or Button arguments would still compile but store the wrong widget
   * in a field.
   */
  private ViewDialerKeyboardBinding(@NonNull RelativeLayout rootView, @NonNull EditText etSearch,
      @NonNull ImageView ivDelete, @NonNull ImageView ivImage, @NonNull ImageView ivKeyboardCall,
      @NonNull ImageView ivKeyboardHide, @NonNull ImageView ivKeyboardLocate,
      @NonNull ImageView ivKeyboardMessage, @NonNull ImageView ivKeyboardVideo,
      @NonNull ImageView ivTempCall, @NonNull LinearLayout llNumber,
      @NonNull LinearLayout rlActionBottom, @NonNull RelativeLayout rlContactImage,
      @NonNull RelativeLayout rlInputView, @NonNull RelativeLayout rlTempCall,
      @NonNull Button tvNumberEight, @NonNull Button tvNumberFive, @NonNull Button tvNumberFour,
      @NonNull Button tvNumberNine, @NonNull Button tvNumberOne, @NonNull Button tvNumberSeven,
      @NonNull Button tvNumberSix, @NonNull Button tvNumberThree, @NonNull Button tvNumberTwo,
      @NonNull Button tvNumberZero) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivDelete = ivDelete;
    this.ivImage = ivImage;
    this.ivKeyboardCall = ivKeyboardCall;
    this.ivKeyboardHide = ivKeyboardHide;
    this.ivKeyboardLocate = ivKeyboardLocate;
    this.ivKeyboardMessage = ivKeyboardMessage;
    this.ivKeyboardVideo = ivKeyboardVideo;
    this.ivTempCall = ivTempCall;
    this.llNumber = llNumber;
    this.rlActionBottom = rlActionBottom;
    this.rlContactImage = rlContactImage;
    this.rlInputView = rlInputView;
    this.rlTempCall = rlTempCall;
    this.tvNumberEight = tvNumberEight;
    this.tvNumberFive = tvNumberFive;
    this.tvNumberFour = tvNumberFour;
    this.tvNumberNine = tvNumberNine;
    this.tvNumberOne = tvNumberOne;
    this.tvNumberSeven = tvNumberSeven;
    this.tvNumberSix = tvNumberSix;
    this.tvNumberThree = tvNumberThree;
    this.tvNumberTwo = tvNumberTwo;
    this.tvNumberZero = tvNumberZero;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialerKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root without layout parameters supplied by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialerKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value, so bind gets the layout root rather than
    // the parent. A true attachToParent requires a non-null parent, because addView is called on
    // it directly.
    View root = inflater.inflate(R.layout.view_dialer_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialerKeyboardBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each lookup is followed by its own null check, in field order. The first failure records its
    // ID and jumps past the return, so only one missing view is ever reported per call.
    missingId: {
      // findViewById searches the root and all of its descendants, so the nesting of views inside
      // the layout does not matter here.
      EditText etSearch = rootView.findViewById(R.id.et_search);
      if (etSearch == null) {
        id = R.id.et_search;
        break missingId;
      }
      ImageView ivDelete = rootView.findViewById(R.id.iv_delete);
      if (ivDelete == null) {
        id = R.id.iv_delete;
        break missingId;
      }
      ImageView ivImage = rootView.findViewById(R.id.iv_image);
      if (ivImage == null) {
        id = R.id.iv_image;
        break missingId;
      }
      ImageView ivKeyboardCall = rootView.findViewById(R.id.iv_keyboard_call);
      if (ivKeyboardCall == null) {
        id = R.id.iv_keyboard_call;
        break missingId;
      }
      ImageView ivKeyboardHide = rootView.findViewById(R.id.iv_keyboard_hide);
      if (ivKeyboardHide == null) {
        id = R.id.iv_keyboard_hide;
        break missingId;
      }
      ImageView ivKeyboardLocate = rootView.findViewById(R.id.iv_keyboard_locate);
      if (ivKeyboardLocate == null) {
        id = R.id.iv_keyboard_locate;
        break missingId;
      }
      ImageView ivKeyboardMessage = rootView.findViewById(R.id.iv_keyboard_message);
      if (ivKeyboardMessage == null) {
        id = R.id.iv_keyboard_message;
        break missingId;
      }
      ImageView ivKeyboardVideo = rootView.findViewById(R.id.iv_keyboard_video);
      if (ivKeyboardVideo == null) {
        id = R.id.iv_keyboard_video;
        break missingId;
      }
      // iv_temp_call and rl_temp_call are separate IDs, each checked on its own.
      ImageView ivTempCall = rootView.findViewById(R.id.iv_temp_call);
      if (ivTempCall == null) {
        id = R.id.iv_temp_call;
        break missingId;
      }
      // From here the container lookups run: two LinearLayouts, then three RelativeLayouts.
      LinearLayout llNumber = rootView.findViewById(R.id.ll_number);
      if (llNumber == null) {
        id = R.id.ll_number;
        break missingId;
      }
      LinearLayout rlActionBottom = rootView.findViewById(R.id.rl_action_bottom);
      if (rlActionBottom == null) {
        id = R.id.rl_action_bottom;
        break missingId;
      }
      RelativeLayout rlContactImage = rootView.findViewById(R.id.rl_contact_image);
      if (rlContactImage == null) {
        id = R.id.rl_contact_image;
        break missingId;
      }
      RelativeLayout rlInputView = rootView.findViewById(R.id.rl_input_view);
      if (rlInputView == null) {
        id = R.id.rl_input_view;
        break missingId;
      }
      RelativeLayout rlTempCall = rootView.findViewById(R.id.rl_temp_call);
      if (rlTempCall == null) {
        id = R.id.rl_temp_call;
        break missingId;
      }
      // The digit checks start here. If only tv_number_one were missing, the eight, five, four and
      // nine checks would pass first and the exception would name tv_number_one.
      Button tvNumberEight = rootView.findViewById(R.id.tv_number_eight);
      if (tvNumberEight == null) {
        id = R.id.tv_number_eight;
        break missingId;
      }
      Button tvNumberFive = rootView.findViewById(R.id.tv_number_five);
      if (tvNumberFive == null) {
        id = R.id.tv_number_five;
        break missingId;
      }
      Button tvNumberFour = rootView.findViewById(R.id.tv_number_four);
      if (tvNumberFour == null) {
        id = R.id.tv_number_four;
        break missingId;
      }
      Button tvNumberNine = rootView.findViewById(R.id.tv_number_nine);
      if (tvNumberNine == null) {
        id = R.id.tv_number_nine;
        break missingId;
      }
      Button tvNumberOne = rootView.findViewById(R.id.tv_number_one);
      if (tvNumberOne == null) {
        id = R.id.tv_number_one;
        break missingId;
      }
      Button tvNumberSeven = rootView.findViewById(R.id.tv_number_seven);
      if (tvNumberSeven == null) {
        id = R.id.tv_number_seven;
        break missingId;
      }
      Button tvNumberSix = rootView.findViewById(R.id.tv_number_six);
      if (tvNumberSix == null) {
        id = R.id.tv_number_six;
        break missingId;
      }
      Button tvNumberThree = rootView.findViewById(R.id.tv_number_three);
      if (tvNumberThree == null) {
        id = R.id.tv_number_three;
        break missingId;
      }
      Button tvNumberTwo = rootView.findViewById(R.id.tv_number_two);
      if (tvNumberTwo == null) {
        id = R.id.tv_number_two;
        break missingId;
      }
      // Last check. A missing tv_number_zero is reported only when every earlier view was found.
      Button tvNumberZero = rootView.findViewById(R.id.tv_number_zero);
      if (tvNumberZero == null) {
        id = R.id.tv_number_zero;
        break missingId;
      }
      // Reached only after all twenty-four checks pass. The root cast throws ClassCastException if
      // the layout root is not a RelativeLayout.
      return new ViewDialerKeyboardBinding((RelativeLayout) rootView, etSearch, ivDelete, ivImage,
          ivKeyboardCall, ivKeyboardHide, ivKeyboardLocate, ivKeyboardMessage, ivKeyboardVideo,
          ivTempCall, llNumber, rlActionBottom, rlContactImage, rlInputView, rlTempCall,
          tvNumberEight, tvNumberFive, tvNumberFour, tvNumberNine, tvNumberOne, tvNumberSeven,
          tvNumberSix, tvNumberThree, tvNumberTwo, tvNumberZero);
    }
    // getResourceName turns the integer ID into its full name, for example
    // com.lordatia.iconvnet:id/et_search, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
