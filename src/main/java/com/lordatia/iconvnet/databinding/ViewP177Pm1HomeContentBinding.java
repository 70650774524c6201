/*
 * Gives typed, direct references to the views of the view_p177_pm1_home_content layout, so callers
 * do not have to look each one up themselves. Both inflate overloads build the view tree from that
 * layout and pass its root to bind. bind looks up each required child by id in a fixed order and
 * stops at the first one that is not found, throwing an exception that names that id. When every
 * lookup succeeds, bind hands all the views to the private constructor, which stores them in final
 * fields, so a binding stays tied to the one tree it was built from. getRoot returns the outermost
 * RelativeLayout that bind received.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.P177ViewPager;

/**
 * Implements ViewBinding, so generic code can reach the layout root through getRoot without
 * knowing the concrete type. Every instance comes from bind, so each public field refers to a view
 * inside the tree returned by getRoot.
 */
public final class ViewP177Pm1HomeContentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object that was passed to bind,
   * cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout account;

  @NonNull
  public final TextView currentUser;

  @NonNull
  public final LinearLayout groups;

  @NonNull
  public final ImageView imVolume;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView ivGroupAvatar;

  @NonNull
  public final ImageView ivKeyLock;

  @NonNull
  public final ImageView ivMenuEncrypt;

  @NonNull
  public final ImageView ivPttStatus;

  @NonNull
  public final ImageView ivSpeakTime;

  @NonNull
  public final ImageView ivSpeakerName;

  @NonNull
  public final ImageView ivStatusBluetooth;

  @NonNull
  public final ImageView ivStatusHeadset;

  @NonNull
  public final ImageView ivStatusLocation;

  @NonNull
  public final ImageView ivStatusManDownAlarm;

  @NonNull
  public final ImageView ivStatusPower;

  @NonNull
  public final ImageView ivStatusSignal1;

  @NonNull
  public final ImageView ivStatusSignal2;

  @NonNull
  public final ImageView ivStatusStaticAlarm;

  @NonNull
  public final ImageView ivStatusWifi;

  /**
   * Declared as an ImageView, because the view with id iv_user_name is bound with that type. Its
   * text counterparts are tvUserName and tvUserName1.
   */
  @NonNull
  public final ImageView ivUserName;

  @NonNull
  public final ImageView ivUserStatus;

  @NonNull
  public final LinearLayout llActiveStatus;

  @NonNull
  public final LinearLayout llAddDot;

  @NonNull
  public final LinearLayout llMenuGroup;

  @NonNull
  public final LinearLayout llTalkStatus;

  @NonNull
  public final RelativeLayout rlMenuGroup;

  @NonNull
  public final RelativeLayout rlStatusBar;

  @NonNull
  public final RelativeLayout rlStatusNotification;

  @NonNull
  public final RelativeLayout rlStatusSignal;

  @NonNull
  public final RelativeLayout rlStatusSignal1;

  @NonNull
  public final RelativeLayout rlTime;

  @NonNull
  public final RelativeLayout rlViewpagerMenu;

  @NonNull
  public final RelativeLayout rlVolume;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvMenu;

  @NonNull
  public final TextView tvMenuGroupName;

  @NonNull
  public final TextView tvMenuMeaning;

  /**
   * Typed as a Chronometer, not a TextView, even though it shares the tv prefix. Chronometer
   * methods such as start and stop are therefore available on it without a cast.
   */
  @NonNull
  public final Chronometer tvMenuSpeakTime;

  @NonNull
  public final TextView tvMenuSpeakerName;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvStatusSignalStrenth;

  @NonNull
  public final TextView tvStatusSignalStrenth2;

  /**
   * Bound from the id tv_user_name. tvUserName1 below comes from a different id, tvUserName, so
   * the two fields refer to separate views.
   */
  @NonNull
  public final TextView tvUserName;

  /**
   * The suffix 1 keeps this field from clashing with tvUserName above, because the id tvUserName
   * would otherwise map to the same field name as tv_user_name.
   */
  @NonNull
  public final TextView tvUserName1;

  @NonNull
  public final RelativeLayout viewBottom;

  @NonNull
  public final RelativeLayout viewContent;

  @NonNull
  public final LinearLayout viewGroupDesc;

  @NonNull
  public final LinearLayout viewTitle;

  /**
   * Typed with the project's own P177ViewPager class, so callers get that subclass's members
   * directly. If the layout declared a different class under this id, the lookup in bind would
   * fail with a cast error rather than with the missing-view exception.
   */
  @NonNull
  public final P177ViewPager viewpagerMenu;

  /**
   * Private, so bind is the only way to get an instance. Because bind checks every argument for
   * null before calling here, each field is guaranteed non-null. The parameter order must stay in
   * step with the call at the end of bind, since many parameters share a type and a swap would
   * still compile.
   */
  private ViewP177Pm1HomeContentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout account, @NonNull TextView currentUser, @NonNull LinearLayout groups,
      @NonNull ImageView imVolume, @NonNull ImageView imageView, @NonNull ImageView imageView2,
      @NonNull ImageView ivGroupAvatar, @NonNull ImageView ivKeyLock,
      @NonNull ImageView ivMenuEncrypt, @NonNull ImageView ivPttStatus,
      @NonNull ImageView ivSpeakTime, @NonNull ImageView ivSpeakerName,
      @NonNull ImageView ivStatusBluetooth, @NonNull ImageView ivStatusHeadset,
      @NonNull ImageView ivStatusLocation, @NonNull ImageView ivStatusManDownAlarm,
      @NonNull ImageView ivStatusPower, @NonNull ImageView ivStatusSignal1,
      @NonNull ImageView ivStatusSignal2, @NonNull ImageView ivStatusStaticAlarm,
      @NonNull ImageView ivStatusWifi, @NonNull ImageView ivUserName,
      @NonNull ImageView ivUserStatus, @NonNull LinearLayout llActiveStatus,
      @NonNull LinearLayout llAddDot, @NonNull LinearLayout llMenuGroup,
      @NonNull LinearLayout llTalkStatus, @NonNull RelativeLayout rlMenuGroup,
      @NonNull RelativeLayout rlStatusBar, @NonNull RelativeLayout rlStatusNotification,
      @NonNull RelativeLayout rlStatusSignal, @NonNull RelativeLayout rlStatusSignal1,
      @NonNull RelativeLayout rlTime, @NonNull RelativeLayout rlViewpagerMenu,
      @NonNull RelativeLayout rlVolume, @NonNull SeekBar seekbar, @NonNull TextView tvGroupName,
      @NonNull TextView tvMenu, @NonNull TextView tvMenuGroupName, @NonNull TextView tvMenuMeaning,
      @NonNull Chronometer tvMenuSpeakTime, @NonNull TextView tvMenuSpeakerName,
      @NonNull TextView tvSelect, @NonNull TextView tvStatusSignalStrenth,
      @NonNull TextView tvStatusSignalStrenth2, @NonNull TextView tvUserName,
      @NonNull TextView tvUserName1, @NonNull RelativeLayout viewBottom,
      @NonNull RelativeLayout viewContent, @NonNull LinearLayout viewGroupDesc,
      @NonNull LinearLayout viewTitle, @NonNull P177ViewPager viewpagerMenu) {
    // Plain one-to-one assignments with no copying. The binding holds the same view objects that
    // live in the inflated tree.
    this.rootView = rootView;
    this.account = account;
    this.currentUser = currentUser;
    this.groups = groups;
    this.imVolume = imVolume;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.ivGroupAvatar = ivGroupAvatar;
    this.ivKeyLock = ivKeyLock;
    this.ivMenuEncrypt = ivMenuEncrypt;
    this.ivPttStatus = ivPttStatus;
    this.ivSpeakTime = ivSpeakTime;
    this.ivSpeakerName = ivSpeakerName;
    this.ivStatusBluetooth = ivStatusBluetooth;
    this.ivStatusHeadset = ivStatusHeadset;
    this.ivStatusLocation = ivStatusLocation;
    this.ivStatusManDownAlarm = ivStatusManDownAlarm;
    this.ivStatusPower = ivStatusPower;
    this.ivStatusSignal1 = ivStatusSignal1;
    this.ivStatusSignal2 = ivStatusSignal2;
    this.ivStatusStaticAlarm = ivStatusStaticAlarm;
    this.ivStatusWifi = ivStatusWifi;
    this.ivUserName = ivUserName;
    this.ivUserStatus = ivUserStatus;
    this.llActiveStatus = llActiveStatus;
    this.llAddDot = llAddDot;
    this.llMenuGroup = llMenuGroup;
    this.llTalkStatus = llTalkStatus;
    this.rlMenuGroup = rlMenuGroup;
    this.rlStatusBar = rlStatusBar;
    this.rlStatusNotification = rlStatusNotification;
    this.rlStatusSignal = rlStatusSignal;
    this.rlStatusSignal1 = rlStatusSignal1;
    this.rlTime = rlTime;
    this.rlViewpagerMenu = rlViewpagerMenu;
    this.rlVolume = rlVolume;
    this.seekbar = seekbar;
    this.tvGroupName = tvGroupName;
    this.tvMenu = tvMenu;
    this.tvMenuGroupName = tvMenuGroupName;
    this.tvMenuMeaning = tvMenuMeaning;
    this.tvMenuSpeakTime = tvMenuSpeakTime;
    this.tvMenuSpeakerName = tvMenuSpeakerName;
    this.tvSelect = tvSelect;
    this.tvStatusSignalStrenth = tvStatusSignalStrenth;
    this.tvStatusSignalStrenth2 = tvStatusSignalStrenth2;
    this.tvUserName = tvUserName;
    this.tvUserName1 = tvUserName1;
    this.viewBottom = viewBottom;
    this.viewContent = viewContent;
    this.viewGroupDesc = viewGroupDesc;
    this.viewTitle = viewTitle;
    this.viewpagerMenu = viewpagerMenu;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers can use RelativeLayout
   * members without casting.
   */
  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach. The caller must add getRoot() to a container
   * itself. Without a parent, the root's layout parameters from the layout file are not resolved
   * against any container.
   */
  @NonNull
  public static ViewP177Pm1HomeContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewP177Pm1HomeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater, even when the caller asks for attachment. With true,
    // LayoutInflater would return the parent instead of the layout's own root, and bind would then
    // search and cast the wrong view. Passing the parent still lets the inflater build layout
    // parameters that suit it.
    View root = inflater.inflate(R.layout.view_p177_pm1_home_content, parent, false);
    // Attachment is done by hand so that root stays the layout's own top view. A true
    // attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attachment. findViewById searches only root and its descendants, so adding
    // root to a parent does not change which views are found.
    return bind(root);
  }

  /**
   * Can also be used on a tree that is already inflated, for example one created from an include.
   * rootView must itself be a RelativeLayout, or the cast before the constructor call throws
   * ClassCastException. findViewById checks rootView and all its descendants, so the root can
   * match an id as well.
   */
  @NonNull
  public static ViewP177Pm1HomeContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break from this labeled block skips the return and falls through to the error path below.
    // That path is reached only when a lookup yields null, and id then holds the id that failed.
    missingId: {
      // Lookups run in the same order as the fields. Only the first missing view is reported: if
      // account is found but currentUser is not, the break happens with id set to
      // R.id.currentUser, and the later views are never searched.
      id = R.id.account;
      // findViewById is generic, so the result is cast to the local's type on assignment. A view
      // that exists but has another class throws ClassCastException here instead of reaching the
      // null check.
      LinearLayout account = rootView.findViewById(id);
      if (account == null) {
        break missingId;
      }

      id = R.id.currentUser;
      TextView currentUser = rootView.findViewById(id);
      if (currentUser == null) {
        break missingId;
      }

      id = R.id.groups;
      LinearLayout groups = rootView.findViewById(id);
      if (groups == null) {
        break missingId;
      }

      // The resource id im_volume has an underscore form, while the field uses camel case. Ids of
      // both styles, such as ivPttStatus and iv_status_wifi, are mixed through this method.
      id = R.id.im_volume;
      ImageView imVolume = rootView.findViewById(id);
      if (imVolume == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.iv_group_avatar;
      ImageView ivGroupAvatar = rootView.findViewById(id);
      if (ivGroupAvatar == null) {
        break missingId;
      }

      id = R.id.iv_key_lock;
      ImageView ivKeyLock = rootView.findViewById(id);
      if (ivKeyLock == null) {
        break missingId;
      }

      id = R.id.iv_menu_encrypt;
      ImageView ivMenuEncrypt = rootView.findViewById(id);
      if (ivMenuEncrypt == null) {
        break missingId;
      }

      id = R.id.ivPttStatus;
      ImageView ivPttStatus = rootView.findViewById(id);
      if (ivPttStatus == null) {
        break missingId;
      }

      id = R.id.iv_speak_time;
      ImageView ivSpeakTime = rootView.findViewById(id);
      if (ivSpeakTime == null) {
        break missingId;
      }

      id = R.id.iv_speaker_name;
      ImageView ivSpeakerName = rootView.findViewById(id);
      if (ivSpeakerName == null) {
        break missingId;
      }

      id = R.id.iv_status_bluetooth;
      ImageView ivStatusBluetooth = rootView.findViewById(id);
      if (ivStatusBluetooth == null) {
        break missingId;
      }

      id = R.id.iv_status_headset;
      ImageView ivStatusHeadset = rootView.findViewById(id);
      if (ivStatusHeadset == null) {
        break missingId;
      }

      id = R.id.iv_status_location;
      ImageView ivStatusLocation = rootView.findViewById(id);
      if (ivStatusLocation == null) {
        break missingId;
      }

      id = R.id.iv_status_man_down_alarm;
      ImageView ivStatusManDownAlarm = rootView.findViewById(id);
      if (ivStatusManDownAlarm == null) {
        break missingId;
      }

      id = R.id.iv_status_power;
      ImageView ivStatusPower = rootView.findViewById(id);
      if (ivStatusPower == null) {
        break missingId;
      }

      id = R.id.iv_status_signal1;
      ImageView ivStatusSignal1 = rootView.findViewById(id);
      if (ivStatusSignal1 == null) {
        break missingId;
      }

      id = R.id.iv_status_signal2;
      ImageView ivStatusSignal2 = rootView.findViewById(id);
      if (ivStatusSignal2 == null) {
        break missingId;
      }

      id = R.id.iv_status_static_alarm;
      ImageView ivStatusStaticAlarm = rootView.findViewById(id);
      if (ivStatusStaticAlarm == null) {
        break missingId;
      }

      id = R.id.iv_status_wifi;
      ImageView ivStatusWifi = rootView.findViewById(id);
      if (ivStatusWifi == null) {
        break missingId;
      }

      id = R.id.iv_user_name;
      ImageView ivUserName = rootView.findViewById(id);
      if (ivUserName == null) {
        break missingId;
      }

      id = R.id.ivUserStatus;
      ImageView ivUserStatus = rootView.findViewById(id);
      if (ivUserStatus == null) {
        break missingId;
      }

      id = R.id.ll_active_status;
      LinearLayout llActiveStatus = rootView.findViewById(id);
      if (llActiveStatus == null) {
        break missingId;
      }

      id = R.id.ll_add_dot;
      LinearLayout llAddDot = rootView.findViewById(id);
      if (llAddDot == null) {
        break missingId;
      }

      id = R.id.ll_menu_group;
      LinearLayout llMenuGroup = rootView.findViewById(id);
      if (llMenuGroup == null) {
        break missingId;
      }

      id = R.id.llTalkStatus;
      LinearLayout llTalkStatus = rootView.findViewById(id);
      if (llTalkStatus == null) {
        break missingId;
      }

      id = R.id.rl_menu_group;
      RelativeLayout rlMenuGroup = rootView.findViewById(id);
      if (rlMenuGroup == null) {
        break missingId;
      }

      id = R.id.rl_status_bar;
      RelativeLayout rlStatusBar = rootView.findViewById(id);
      if (rlStatusBar == null) {
        break missingId;
      }

      id = R.id.rl_status_notification;
      RelativeLayout rlStatusNotification = rootView.findViewById(id);
      if (rlStatusNotification == null) {
        break missingId;
      }

      id = R.id.rl_status_signal;
      RelativeLayout rlStatusSignal = rootView.findViewById(id);
      if (rlStatusSignal == null) {
        break missingId;
      }

      id = R.id.rl_status_signal1;
      RelativeLayout rlStatusSignal1 = rootView.findViewById(id);
      if (rlStatusSignal1 == null) {
        break missingId;
      }

      id = R.id.rl_time;
      RelativeLayout rlTime = rootView.findViewById(id);
      if (rlTime == null) {
        break missingId;
      }

      id = R.id.rl_viewpager_menu;
      RelativeLayout rlViewpagerMenu = rootView.findViewById(id);
      if (rlViewpagerMenu == null) {
        break missingId;
      }

      id = R.id.rl_volume;
      RelativeLayout rlVolume = rootView.findViewById(id);
      if (rlVolume == null) {
        break missingId;
      }

      // A missing seekbar stops binding just like a missing layout container. No view is optional
      // in this binding, so every id must exist in the layout.
      id = R.id.seekbar;
      SeekBar seekbar = rootView.findViewById(id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.tvGroupName;
      TextView tvGroupName = rootView.findViewById(id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tvMenu;
      TextView tvMenu = rootView.findViewById(id);
      if (tvMenu == null) {
        break missingId;
      }

      id = R.id.tv_menu_group_name;
      TextView tvMenuGroupName = rootView.findViewById(id);
      if (tvMenuGroupName == null) {
        break missingId;
      }

      id = R.id.tv_menu_meaning;
      TextView tvMenuMeaning = rootView.findViewById(id);
      if (tvMenuMeaning == null) {
        break missingId;
      }

      // Looked up as a Chronometer. The element with this id must be a Chronometer or a subclass,
      // or the assignment fails with a cast error.
      id = R.id.tv_menu_speak_time;
      Chronometer tvMenuSpeakTime = rootView.findViewById(id);
      if (tvMenuSpeakTime == null) {
        break missingId;
      }

      id = R.id.tv_menu_speaker_name;
      TextView tvMenuSpeakerName = rootView.findViewById(id);
      if (tvMenuSpeakerName == null) {
        break missingId;
      }

      id = R.id.tvSelect;
      TextView tvSelect = rootView.findViewById(id);
      if (tvSelect == null) {
        break missingId;
      }

      // Spelled exactly as the layout's id, signalStrenth, and the second lookup adds a 2 suffix.
      // Renaming either id in the layout means changing these references to match, or the build
      // breaks.
      id = R.id.tv_status_signalStrenth;
      TextView tvStatusSignalStrenth = rootView.findViewById(id);
      if (tvStatusSignalStrenth == null) {
        break missingId;
      }

      id = R.id.tv_status_signalStrenth2;
      TextView tvStatusSignalStrenth2 = rootView.findViewById(id);
      if (tvStatusSignalStrenth2 == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // This is the id tvUserName, not tv_user_name, which was looked up just above. It fills the
      // field tvUserName1.
      id = R.id.tvUserName;
      TextView tvUserName1 = rootView.findViewById(id);
      if (tvUserName1 == null) {
        break missingId;
      }

      id = R.id.viewBottom;
      RelativeLayout viewBottom = rootView.findViewById(id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.viewContent;
      RelativeLayout viewContent = rootView.findViewById(id);
      if (viewContent == null) {
        break missingId;
      }

      id = R.id.viewGroupDesc;
      LinearLayout viewGroupDesc = rootView.findViewById(id);
      if (viewGroupDesc == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      LinearLayout viewTitle = rootView.findViewById(id);
      if (viewTitle == null) {
        break missingId;
      }

      // The last lookup. Once it succeeds, every local is non-null, and control reaches the
      // constructor call without passing through the error path.
      id = R.id.viewpager_menu;
      P177ViewPager viewpagerMenu = rootView.findViewById(id);
      if (viewpagerMenu == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after every child has been found. A root of
      // another type is therefore reported as a cast failure, and only when all ids are present.
      return new ViewP177Pm1HomeContentBinding((RelativeLayout) rootView, account, currentUser,
          groups, imVolume, imageView, imageView2, ivGroupAvatar, ivKeyLock, ivMenuEncrypt,
          ivPttStatus, ivSpeakTime, ivSpeakerName, ivStatusBluetooth, ivStatusHeadset,
          ivStatusLocation, ivStatusManDownAlarm, ivStatusPower, ivStatusSignal1, ivStatusSignal2,
          ivStatusStaticAlarm, ivStatusWifi, ivUserName, ivUserStatus, llActiveStatus, llAddDot,
          llMenuGroup, llTalkStatus, rlMenuGroup, rlStatusBar, rlStatusNotification, rlStatusSignal,
          rlStatusSignal1, rlTime, rlViewpagerMenu, rlVolume, seekbar, tvGroupName, tvMenu,
          tvMenuGroupName, tvMenuMeaning, tvMenuSpeakTime, tvMenuSpeakerName, tvSelect,
          tvStatusSignalStrenth, tvStatusSignalStrenth2, tvUserName, tvUserName1, viewBottom,
          viewContent, viewGroupDesc, viewTitle, viewpagerMenu);
    }
    // getResourceName turns the numeric id back into its qualified name, of the form
    // package:id/entry. The message then shows a readable id instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the id name. Callers see the failure during
    // binding, instead of as a later null dereference when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
