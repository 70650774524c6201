/*
 * Wraps a LinearLayout-rooted layout made mostly of LinearLayout rows, together with the
 * gpsReportFreq and spinnerLabel TextViews. Both inflate overloads build the tree and call bind.
 * bind finds each child by id, in field declaration order, and stops at the first absent one. It
 * either builds the binding from all the references or throws a NullPointerException that names
 * that id. The fields are public and final, so callers reach the rows directly and cannot rebind
 * them.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ViewTerminalFunctionsBinding implements ViewBinding {
  /**
   * Returned by getRoot; filled from bind's argument cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout funcPriority;

  @NonNull
  public final LinearLayout gpsReport;

  /**
   * One of only two TextView children; the rest of the children are LinearLayout.
   */
  @NonNull
  public final TextView gpsReportFreq;

  @NonNull
  public final LinearLayout gpsSpinnerBtn;

  @NonNull
  public final LinearLayout llGpsReportMode;

  @NonNull
  public final LinearLayout llRemoteCtrlMode;

  @NonNull
  public final LinearLayout llVolEncrypt;

  @NonNull
  public final LinearLayout pttVoiceEnd;

  @NonNull
  public final LinearLayout pttVoiceStart;

  @NonNull
  public final LinearLayout recVoiceEnd;

  @NonNull
  public final LinearLayout recVoiceStart;

  @NonNull
  public final LinearLayout remoteDead;

  @NonNull
  public final LinearLayout spinnerBtn;

  @NonNull
  public final TextView spinnerLabel;

  @NonNull
  public final LinearLayout stopReceiving;

  @NonNull
  public final LinearLayout stopTalking;

  @NonNull
  public final LinearLayout vibrateSos;

  @NonNull
  public final LinearLayout voiceFence;

  /**
   * Nearly every parameter is a LinearLayout, so swapping two arguments in the bind call would
   * compile yet attach each field to the wrong row; keep the call order in step with this
   * signature.
   */
  private ViewTerminalFunctionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout funcPriority, @NonNull LinearLayout gpsReport,
      @NonNull TextView gpsReportFreq, @NonNull LinearLayout gpsSpinnerBtn,
      @NonNull LinearLayout llGpsReportMode, @NonNull LinearLayout llRemoteCtrlMode,
      @NonNull LinearLayout llVolEncrypt, @NonNull LinearLayout pttVoiceEnd,
      @NonNull LinearLayout pttVoiceStart, @NonNull LinearLayout recVoiceEnd,
      @NonNull LinearLayout recVoiceStart, @NonNull LinearLayout remoteDead,
      @NonNull LinearLayout spinnerBtn, @NonNull TextView spinnerLabel,
      @NonNull LinearLayout stopReceiving, @NonNull LinearLayout stopTalking,
      @NonNull LinearLayout vibrateSos, @NonNull LinearLayout voiceFence) {
    this.rootView = rootView;
    this.funcPriority = funcPriority;
    this.gpsReport = gpsReport;
    this.gpsReportFreq = gpsReportFreq;
    this.gpsSpinnerBtn = gpsSpinnerBtn;
    this.llGpsReportMode = llGpsReportMode;
    this.llRemoteCtrlMode = llRemoteCtrlMode;
    this.llVolEncrypt = llVolEncrypt;
    this.pttVoiceEnd = pttVoiceEnd;
    this.pttVoiceStart = pttVoiceStart;
    this.recVoiceEnd = recVoiceEnd;
    this.recVoiceStart = recVoiceStart;
    this.remoteDead = remoteDead;
    this.spinnerBtn = spinnerBtn;
    this.spinnerLabel = spinnerLabel;
    this.stopReceiving = stopReceiving;
    this.stopTalking = stopTalking;
    this.vibrateSos = vibrateSos;
    this.voiceFence = voiceFence;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTerminalFunctionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTerminalFunctionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching happens below, and only when
    // asked, so a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_terminal_functions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTerminalFunctionsBinding bind(@NonNull View rootView) {
    // Set before each lookup, id still holds the failed id after a break, which is what the error
    // path reports.
    int id;
    // Any failed lookup breaks out of this block past the return and falls through to the throw
    // after it.
    missingId: {
      id = R.id.funcPriority;
      // findViewById searches the root and its descendants; a matching view of a non-LinearLayout
      // class throws ClassCastException at this assignment rather than breaking.
      LinearLayout funcPriority = rootView.findViewById(id);
      if (funcPriority == null) {
        break missingId;
      }

      id = R.id.gpsReport;
      LinearLayout gpsReport = rootView.findViewById(id);
      if (gpsReport == null) {
        break missingId;
      }

      id = R.id.gpsReportFreq;
      // Typed as TextView, so a LinearLayout carrying this id fails with ClassCastException here.
      TextView gpsReportFreq = rootView.findViewById(id);
      if (gpsReportFreq == null) {
        break missingId;
      }

      id = R.id.gpsSpinnerBtn;
      LinearLayout gpsSpinnerBtn = rootView.findViewById(id);
      if (gpsSpinnerBtn == null) {
        break missingId;
      }

      id = R.id.llGpsReportMode;
      LinearLayout llGpsReportMode = rootView.findViewById(id);
      if (llGpsReportMode == null) {
        break missingId;
      }

      id = R.id.llRemoteCtrlMode;
      LinearLayout llRemoteCtrlMode = rootView.findViewById(id);
      if (llRemoteCtrlMode == null) {
        break missingId;
      }

      id = R.id.llVolEncrypt;
      LinearLayout llVolEncrypt = rootView.findViewById(id);
      if (llVolEncrypt == null) {
        break missingId;
      }

      id = R.id.pttVoiceEnd;
      LinearLayout pttVoiceEnd = rootView.findViewById(id);
      if (pttVoiceEnd == null) {
        break missingId;
      }

      // For example, if every id through pttVoiceEnd is found but pttVoiceStart is absent, id is
      // R.id.pttVoiceStart at the break and the later ids are never searched.
      id = R.id.pttVoiceStart;
      LinearLayout pttVoiceStart = rootView.findViewById(id);
      if (pttVoiceStart == null) {
        break missingId;
      }

      id = R.id.recVoiceEnd;
      LinearLayout recVoiceEnd = rootView.findViewById(id);
      if (recVoiceEnd == null) {
        break missingId;
      }

      id = R.id.recVoiceStart;
      LinearLayout recVoiceStart = rootView.findViewById(id);
      if (recVoiceStart == null) {
        break missingId;
      }

      id = R.id.remoteDead;
      LinearLayout remoteDead = rootView.findViewById(id);
      if (remoteDead == null) {
        break missingId;
      }

      id = R.id.spinnerBtn;
      LinearLayout spinnerBtn = rootView.findViewById(id);
      if (spinnerBtn == null) {
        break missingId;
      }

      id = R.id.spinnerLabel;
      // The second TextView lookup; the same ClassCastException applies if the view with this id
      // is not a TextView.
      TextView spinnerLabel = rootView.findViewById(id);
      if (spinnerLabel == null) {
        break missingId;
      }

      id = R.id.stopReceiving;
      LinearLayout stopReceiving = rootView.findViewById(id);
      if (stopReceiving == null) {
        break missingId;
      }

      id = R.id.stopTalking;
      LinearLayout stopTalking = rootView.findViewById(id);
      if (stopTalking == null) {
        break missingId;
      }

      id = R.id.vibrateSos;
      LinearLayout vibrateSos = rootView.findViewById(id);
      if (vibrateSos == null) {
        break missingId;
      }

      id = R.id.voiceFence;
      LinearLayout voiceFence = rootView.findViewById(id);
      if (voiceFence == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root that is not a LinearLayout
      // throws ClassCastException at this point.
      return new ViewTerminalFunctionsBinding((LinearLayout) rootView, funcPriority, gpsReport,
          gpsReportFreq, gpsSpinnerBtn, llGpsReportMode, llRemoteCtrlMode, llVolEncrypt,
          pttVoiceEnd, pttVoiceStart, recVoiceEnd, recVoiceStart, remoteDead, spinnerBtn,
          spinnerLabel, stopReceiving, stopTalking, vibrateSos, voiceFence);
    }
    // getResourceName gives the full resource name of the id left by the break, used in the thrown
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
