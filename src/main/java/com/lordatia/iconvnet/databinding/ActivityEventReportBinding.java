/*
 * Wraps the inflated activity_event_report layout in an object holding typed references to its 26
 * identified child views and included sub-layouts, so callers reach them without repeated lookups.
 * Either inflate overload builds the view tree and hands its root to bind. bind resolves every
 * required ID in a fixed order and passes the results to the private constructor. The two included
 * layouts are exposed as their own binding objects, built by calling those classes' bind on each
 * include's root. All references are final and set once, so they are not refreshed if the tree
 * changes later, and bind fails with an exception rather than returning a partial object.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.duplex.views.VoiceWaveView;

public final class ActivityEventReportBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed through getRoot; bind obtains it by
   * casting the view it was given, not by an ID lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final RelativeLayout defVideoView;

  @NonNull
  public final FrameLayout flActionbar;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final LinearLayout llReportContent;

  @NonNull
  public final LinearLayout progerssContainer;

  @NonNull
  public final ImageButton reportBtnNative;

  @NonNull
  public final ImageButton reportBtnTake;

  @NonNull
  public final ImageButton reportBtnVoice;

  @NonNull
  public final TextView reportDetailText;

  @NonNull
  public final TextView reportImageText;

  @NonNull
  public final LinearLayout reportItemDetail;

  @NonNull
  public final RelativeLayout reportItemPanel;

  @NonNull
  public final LinearLayout reportItemTake;

  @NonNull
  public final LinearLayout reportItemVid;

  @NonNull
  public final ScrollView reportPanel;

  @NonNull
  public final RelativeLayout rlUpLoad;

  @NonNull
  public final TextView tvUpLoad;

  @NonNull
  public final ImageView unionDefaultPicViewId;

  /**
   * Binding for an included layout rather than a plain view; bind finds the include's root by ID
   * and passes it to ChatLeftAudioFileBinding.bind, so the included children are reached through
   * this nested object.
   */
  @NonNull
  public final ChatLeftAudioFileBinding unionDefaultVoiceViewId;

  @NonNull
  public final EditText unionReportVideoDesc;

  @NonNull
  public final ProgressBar unionReportVideoProgressbar;

  @NonNull
  public final TextView unionReportVideoProgressbarSize;

  @NonNull
  public final TextView unionReportVideoProgressbarText;

  /**
   * Nested binding for the included action bar layout, built the same way from the view with ID
   * viewGlobalActionbar.
   */
  @NonNull
  public final ViewGlobalActionbarBinding viewGlobalActionbar;

  /**
   * Project-specific view class; the lookup result is assigned as VoiceWaveView, so a view of
   * another class at this ID would fail during bind with ClassCastException.
   */
  @NonNull
  public final VoiceWaveView voiceWave;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument;
   * the constructor itself only stores them.
   */
  private ActivityEventReportBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
      @NonNull RelativeLayout defVideoView, @NonNull FrameLayout flActionbar,
      @NonNull ImageView ivPreview, @NonNull LinearLayout llReportContent,
      @NonNull LinearLayout progerssContainer, @NonNull ImageButton reportBtnNative,
      @NonNull ImageButton reportBtnTake, @NonNull ImageButton reportBtnVoice,
      @NonNull TextView reportDetailText, @NonNull TextView reportImageText,
      @NonNull LinearLayout reportItemDetail, @NonNull RelativeLayout reportItemPanel,
      @NonNull LinearLayout reportItemTake, @NonNull LinearLayout reportItemVid,
      @NonNull ScrollView reportPanel, @NonNull RelativeLayout rlUpLoad,
      @NonNull TextView tvUpLoad, @NonNull ImageView unionDefaultPicViewId,
      @NonNull ChatLeftAudioFileBinding unionDefaultVoiceViewId,
      @NonNull EditText unionReportVideoDesc, @NonNull ProgressBar unionReportVideoProgressbar,
      @NonNull TextView unionReportVideoProgressbarSize,
      @NonNull TextView unionReportVideoProgressbarText,
      @NonNull ViewGlobalActionbarBinding viewGlobalActionbar, @NonNull VoiceWaveView voiceWave) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.defVideoView = defVideoView;
    this.flActionbar = flActionbar;
    this.ivPreview = ivPreview;
    this.llReportContent = llReportContent;
    this.progerssContainer = progerssContainer;
    this.reportBtnNative = reportBtnNative;
    this.reportBtnTake = reportBtnTake;
    this.reportBtnVoice = reportBtnVoice;
    this.reportDetailText = reportDetailText;
    this.reportImageText = reportImageText;
    this.reportItemDetail = reportItemDetail;
    this.reportItemPanel = reportItemPanel;
    this.reportItemTake = reportItemTake;
    this.reportItemVid = reportItemVid;
    this.reportPanel = reportPanel;
    this.rlUpLoad = rlUpLoad;
    this.tvUpLoad = tvUpLoad;
    this.unionDefaultPicViewId = unionDefaultPicViewId;
    this.unionDefaultVoiceViewId = unionDefaultVoiceViewId;
    this.unionReportVideoDesc = unionReportVideoDesc;
    this.unionReportVideoProgressbar = unionReportVideoProgressbar;
    this.unionReportVideoProgressbarSize = unionReportVideoProgressbarSize;
    this.unionReportVideoProgressbarText = unionReportVideoProgressbarText;
    this.viewGlobalActionbar = viewGlobalActionbar;
    this.voiceWave = voiceWave;
  }

  /**
   * Satisfies ViewBinding; the result is the very view that was given to bind, cast to
   * LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater has no parent from which to derive layout params for
   * the root.
   */
  @NonNull
  public static ActivityEventReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because it is dereferenced
   * to add the view; when false, parent may be null and is used only by the inflater.
   */
  @NonNull
  public static ActivityEventReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false even when attaching is requested: the parent still lets the inflater
    // create matching layout params for the root, and adding is done explicitly below so the
    // returned view is the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_event_report, parent, false);
    // Adding happens before bind, so if an ID is missing the view has already been added to parent
    // when the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated tree whose root is a LinearLayout containing all 26 IDs; each
   * lookup searches the root and its descendants.
   */
  @NonNull
  public static ActivityEventReportBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up; it is assigned before each lookup so that after a
    // break it names the first view that was not found.
    int id;
    // Labeled block used as a single failure exit: any null lookup breaks out to the exception
    // code after the block, and only full success reaches the return inside it.
    missingId: {
      id = R.id.check_box;
      CheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.defVideoView;
      RelativeLayout defVideoView = rootView.findViewById(id);
      if (defVideoView == null) {
        break missingId;
      }

      id = R.id.flActionbar;
      FrameLayout flActionbar = rootView.findViewById(id);
      if (flActionbar == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      ImageView ivPreview = rootView.findViewById(id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.llReportContent;
      LinearLayout llReportContent = rootView.findViewById(id);
      if (llReportContent == null) {
        break missingId;
      }

      id = R.id.progerssContainer;
      LinearLayout progerssContainer = rootView.findViewById(id);
      if (progerssContainer == null) {
        break missingId;
      }

      id = R.id.report_btn_native;
      ImageButton reportBtnNative = rootView.findViewById(id);
      if (reportBtnNative == null) {
        break missingId;
      }

      id = R.id.report_btn_take;
      ImageButton reportBtnTake = rootView.findViewById(id);
      if (reportBtnTake == null) {
        break missingId;
      }

      id = R.id.report_btn_voice;
      ImageButton reportBtnVoice = rootView.findViewById(id);
      if (reportBtnVoice == null) {
        break missingId;
      }

      id = R.id.report_detail_text;
      TextView reportDetailText = rootView.findViewById(id);
      if (reportDetailText == null) {
        break missingId;
      }

      id = R.id.report_image_text;
      TextView reportImageText = rootView.findViewById(id);
      if (reportImageText == null) {
        break missingId;
      }

      id = R.id.report_item_detail;
      LinearLayout reportItemDetail = rootView.findViewById(id);
      if (reportItemDetail == null) {
        break missingId;
      }

      id = R.id.report_item_panel;
      RelativeLayout reportItemPanel = rootView.findViewById(id);
      if (reportItemPanel == null) {
        break missingId;
      }

      id = R.id.report_item_take;
      LinearLayout reportItemTake = rootView.findViewById(id);
      if (reportItemTake == null) {
        break missingId;
      }

      id = R.id.report_item_vid;
      LinearLayout reportItemVid = rootView.findViewById(id);
      if (reportItemVid == null) {
        break missingId;
      }

      id = R.id.report_panel;
      ScrollView reportPanel = rootView.findViewById(id);
      if (reportPanel == null) {
        break missingId;
      }

      id = R.id.rlUpLoad;
      RelativeLayout rlUpLoad = rootView.findViewById(id);
      if (rlUpLoad == null) {
        break missingId;
      }

      id = R.id.tvUpLoad;
      TextView tvUpLoad = rootView.findViewById(id);
      if (tvUpLoad == null) {
        break missingId;
      }

      id = R.id.union_default_pic_view_id;
      ImageView unionDefaultPicViewId = rootView.findViewById(id);
      if (unionDefaultPicViewId == null) {
        break missingId;
      }

      // The include's root is fetched as a plain View and checked for null before being handed to
      // the nested bind, which builds the nested binding from it.
      id = R.id.union_default_voice_view_id;
      View unionDefaultVoiceViewId = rootView.findViewById(id);
      if (unionDefaultVoiceViewId == null) {
        break missingId;
      }
      ChatLeftAudioFileBinding binding_unionDefaultVoiceViewId = ChatLeftAudioFileBinding.bind(unionDefaultVoiceViewId);

      id = R.id.union_report_video_desc;
      EditText unionReportVideoDesc = rootView.findViewById(id);
      if (unionReportVideoDesc == null) {
        break missingId;
      }

      id = R.id.union_report_video_progressbar;
      ProgressBar unionReportVideoProgressbar = rootView.findViewById(id);
      if (unionReportVideoProgressbar == null) {
        break missingId;
      }

      id = R.id.union_report_video_progressbar_size;
      TextView unionReportVideoProgressbarSize = rootView.findViewById(id);
      if (unionReportVideoProgressbarSize == null) {
        break missingId;
      }

      id = R.id.union_report_video_progressbar_text;
      TextView unionReportVideoProgressbarText = rootView.findViewById(id);
      if (unionReportVideoProgressbarText == null) {
        break missingId;
      }

      // Same include pattern as above: null-check the included root, then build
      // ViewGlobalActionbarBinding from it.
      id = R.id.viewGlobalActionbar;
      View viewGlobalActionbar = rootView.findViewById(id);
      if (viewGlobalActionbar == null) {
        break missingId;
      }
      ViewGlobalActionbarBinding binding_viewGlobalActionbar = ViewGlobalActionbarBinding.bind(viewGlobalActionbar);

      id = R.id.voice_wave;
      VoiceWaveView voiceWave = rootView.findViewById(id);
      if (voiceWave == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type fails here with
      // ClassCastException, after every lookup has already succeeded.
      return new ActivityEventReportBinding((LinearLayout) rootView, checkBox, defVideoView,
          flActionbar, ivPreview, llReportContent, progerssContainer, reportBtnNative, reportBtnTake,
          reportBtnVoice, reportDetailText, reportImageText, reportItemDetail, reportItemPanel,
          reportItemTake, reportItemVid, reportPanel, rlUpLoad, tvUpLoad, unionDefaultPicViewId,
          binding_unionDefaultVoiceViewId, unionReportVideoDesc, unionReportVideoProgressbar,
          unionReportVideoProgressbarSize, unionReportVideoProgressbarText,
          binding_viewGlobalActionbar, voiceWave);
    }
    // Reached only through a break. Example: if check_box is found but defVideoView is not, id
    // still holds R.id.defVideoView and the message names it, and the later IDs are never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers catching that type see this failure; no partial
    // binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
