/*
 * Binds the vertical video toolbar layout: inflate builds the tree detached, optionally adds it to
 * a parent, and bind looks up seven child views by ID in a fixed order. Before each lookup, the ID
 * is stored in id, so the exception after the block names the first view not found. The root
 * LinearLayout is used both as rootView and as videoCallMenuPanelVertical. Only a complete set of
 * views reaches the constructor.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class UnionVideoToolbarVerticalLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRecording;

  @NonNull
  public final LinearLayout llScreenshot;

  @NonNull
  public final LinearLayout llZoomOut;

  @NonNull
  public final TextView unionToolbarRecord;

  @NonNull
  public final ImageButton videoCallCapture;

  @NonNull
  public final LinearLayout videoCallMenuPanelVertical;

  @NonNull
  public final ImageButton videoCallRecord;

  @NonNull
  public final ImageButton videoFloatView;

  private UnionVideoToolbarVerticalLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llRecording, @NonNull LinearLayout llScreenshot,
      @NonNull LinearLayout llZoomOut, @NonNull TextView unionToolbarRecord,
      @NonNull ImageButton videoCallCapture, @NonNull LinearLayout videoCallMenuPanelVertical,
      @NonNull ImageButton videoCallRecord, @NonNull ImageButton videoFloatView) {
    this.rootView = rootView;
    this.llRecording = llRecording;
    this.llScreenshot = llScreenshot;
    this.llZoomOut = llZoomOut;
    this.unionToolbarRecord = unionToolbarRecord;
    this.videoCallCapture = videoCallCapture;
    this.videoCallMenuPanelVertical = videoCallMenuPanelVertical;
    this.videoCallRecord = videoCallRecord;
    this.videoFloatView = videoFloatView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnionVideoToolbarVerticalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnionVideoToolbarVerticalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root for bind to cast; attaching to parent is done
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.union_video_toolbar_vertical_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnionVideoToolbarVerticalLayoutBinding bind(@NonNull View rootView) {
    // Leaving the block reports the first required view that could not be found.
    int id;
    missingId: {
      // The check order sets the reported view: if ll_recording and video_float_view are both
      // missing, ll_recording is named.
      id = R.id.ll_recording;
      LinearLayout llRecording = (LinearLayout) rootView.findViewById(id);
      if (llRecording == null) {
        break missingId;
      }

      id = R.id.ll_screenshot;
      LinearLayout llScreenshot = (LinearLayout) rootView.findViewById(id);
      if (llScreenshot == null) {
        break missingId;
      }

      id = R.id.ll_zoom_out;
      LinearLayout llZoomOut = (LinearLayout) rootView.findViewById(id);
      if (llZoomOut == null) {
        break missingId;
      }

      id = R.id.union_toolbar_record;
      TextView unionToolbarRecord = (TextView) rootView.findViewById(id);
      if (unionToolbarRecord == null) {
        break missingId;
      }

      id = R.id.video_call_capture;
      ImageButton videoCallCapture = (ImageButton) rootView.findViewById(id);
      if (videoCallCapture == null) {
        break missingId;
      }

      // This is the root with no lookup, so a root that is not a LinearLayout fails here with a
      // ClassCastException rather than a missing-view error.
      LinearLayout videoCallMenuPanelVertical = (LinearLayout) rootView;

      // id is set again after the root step, so a failure in the next lookups reports their own ID
      // and not the capture button's.
      id = R.id.video_call_record;
      ImageButton videoCallRecord = (ImageButton) rootView.findViewById(id);
      if (videoCallRecord == null) {
        break missingId;
      }

      id = R.id.video_float_view;
      ImageButton videoFloatView = (ImageButton) rootView.findViewById(id);
      if (videoFloatView == null) {
        break missingId;
      }

      // Reached only after all seven lookups are non-null, so no public field can hold null.
      return new UnionVideoToolbarVerticalLayoutBinding((LinearLayout) rootView, llRecording,
          llScreenshot, llZoomOut, unionToolbarRecord, videoCallCapture, videoCallMenuPanelVertical,
          videoCallRecord, videoFloatView);
    }
    // id holds the failed lookup's ID, for example R.id.video_call_record, and getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
