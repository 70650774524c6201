package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

/**
 * Instances of this class will be used to inflate {@link ViewGroup} locate its internal views by id
 */
public final class ActivityHistoryEventDetailBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy; bind casts it to LinearLayout, so another root type throws
   * ClassCastException.
   */
  private final LinearLayout rootView;

  public final FrameLayout flActionbar;

  public final ImageView ivPicPreview;

  public final ImageView ivVideoPreview;

  /**
   * A nested binding for the included audio item, not an ImageView despite its name.
   */
  public final ChatLeftAudioFileBinding ivVoice;

  public final RelativeLayout rlUpLoad;

  public final RelativeLayout rlVideoView;

  public final TextView tvContent;

  public final TextView tvSavePath;

  public final TextView tvTakeTime;

  public final TextView tvUpLoad;

  public final TextView tvUploadTime;

  /**
   * Nested binding for the included action bar.
   */
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  private ActivityHistoryEventDetailBinding(LinearLayout rootView,
      FrameLayout flActionbar, ImageView ivPicPreview,
      ImageView ivVideoPreview, ChatLeftAudioFileBinding ivVoice,
      RelativeLayout rlUpLoad, RelativeLayout rlVideoView,
      TextView tvContent, TextView tvSavePath, TextView tvTakeTime,
      TextView tvUpLoad, TextView tvUploadTime,
      ViewGlobalActionbarBinding viewGlobalActionbar) {
    this.rootView = rootView;
    this.flActionbar = flActionbar;
    this.ivPicPreview = ivPicPreview;
    this.ivVideoPreview = ivVideoPreview;
    this.ivVoice = ivVoice;
    this.rlUpLoad = rlUpLoad;
    this.rlVideoView = rlVideoView;
    this.tvContent = tvContent;
    this.tvSavePath = tvSavePath;
    this.tvTakeTime = tvTakeTime;
    this.tvUpLoad = tvUpLoad;
    this.tvUploadTime = tvUploadTime;
    this.viewGlobalActionbar = viewGlobalActionbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new instance of layout from xml file activity_history_event_detail.xml.
   * @param inflater The LayoutInflater object that can be used to inflate
   * any views in the layout
   * @return The newly created binding instance.
   * This must not be null.
   */
  public static ActivityHistoryEventDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new instance of layout from xml file activity_history_event_detail.xml.
   * @param inflater The LayoutInflater object that can be used to inflate
   * any views in the layout
   * @param parent Optional view to be the parent of the generated hierarchy or else simply an
   * object that provides a set of LayoutParams values for root of the returned
   * hierarchy
   * @param attachToParent Whether the inflated hierarchy should be attached to the parent parameter
   * @return The newly created binding instance.
   * This must not be null.
   */
  public static ActivityHistoryEventDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned root is always this layout; parent only provides
    // LayoutParams unless added below.
    View root = inflater.inflate(R.layout.activity_history_event_detail, parent, false);
    if (attachToParent) {
      // Only when attachToParent is true; a null parent then throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind Instances of a inflated {@link ViewGroup}
   * @param rootView The hierarchy to bind fields to
   * @return The newly created instance with internal widgets initialized
   * or its sub-layout bound.
   * This must not be null.
   */
  public static ActivityHistoryEventDetailBinding bind(View rootView) {
    int id;
    // Views are checked in declaration order; the first one missing stops binding, and later views
    // are not searched.
    missingId: {
      FrameLayout flActionbar = rootView.findViewById(R.id.flActionbar);
      if (flActionbar == null) {
        id = R.id.flActionbar;
        break missingId;
      }

      ImageView ivPicPreview = rootView.findViewById(R.id.ivPicPreview);
      if (ivPicPreview == null) {
        id = R.id.ivPicPreview;
        break missingId;
      }

      ImageView ivVideoPreview = rootView.findViewById(R.id.ivVideoPreview);
      if (ivVideoPreview == null) {
        id = R.id.ivVideoPreview;
        break missingId;
      }

      View ivVoice = rootView.findViewById(R.id.ivVoice);
      if (ivVoice == null) {
        id = R.id.ivVoice;
        break missingId;
      }
      // Bound before the remaining lookups, so a missing view inside the included audio layout is
      // reported ahead of any later missing view here.
      ChatLeftAudioFileBinding binding_ivVoice = ChatLeftAudioFileBinding.bind(ivVoice);

      RelativeLayout rlUpLoad = rootView.findViewById(R.id.rlUpLoad);
      if (rlUpLoad == null) {
        id = R.id.rlUpLoad;
        break missingId;
      }

      RelativeLayout rlVideoView = rootView.findViewById(R.id.rlVideoView);
      if (rlVideoView == null) {
        id = R.id.rlVideoView;
        break missingId;
      }

      TextView tvContent = rootView.findViewById(R.id.tvContent);
      if (tvContent == null) {
        id = R.id.tvContent;
        break missingId;
      }

      TextView tvSavePath = rootView.findViewById(R.id.tvSavePath);
      if (tvSavePath == null) {
        id = R.id.tvSavePath;
        break missingId;
      }

      TextView tvTakeTime = rootView.findViewById(R.id.tvTakeTime);
      if (tvTakeTime == null) {
        id = R.id.tvTakeTime;
        break missingId;
      }

      TextView tvUpLoad = rootView.findViewById(R.id.tvUpLoad);
      if (tvUpLoad == null) {
        id = R.id.tvUpLoad;
        break missingId;
      }

      TextView tvUploadTime = rootView.findViewById(R.id.tvUploadTime);
      if (tvUploadTime == null) {
        id = R.id.tvUploadTime;
        break missingId;
      }

      View viewGlobalActionbar = rootView.findViewById(R.id.viewGlobalActionbar);
      if (viewGlobalActionbar == null) {
        id = R.id.viewGlobalActionbar;
        break missingId;
      }
      // The nested bind can throw for views missing inside the included action bar.
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      return new ActivityHistoryEventDetailBinding((LinearLayout) rootView, flActionbar,
          ivPicPreview, ivVideoPreview, binding_ivVoice, rlUpLoad, rlVideoView, tvContent,
          tvSavePath, tvTakeTime, tvUpLoad, tvUploadTime, binding_viewGlobalActionbar);
    }
    // Turns the id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
