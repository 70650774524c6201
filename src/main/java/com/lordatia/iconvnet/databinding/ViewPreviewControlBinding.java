/*
 * Binds the preview control layout to 39 typed, non-null fields: preview, record and talk start
 * and stop buttons, capture, sound, hard decode and smart toggles, a group of fish-eye mode
 * buttons, rate controls, traffic and title texts, and three edit fields. inflate adds the layout
 * to a caller-supplied parent and then delegates to bind. bind runs a fixed sequence of id lookups
 * from the given root and constructs the binding only if every lookup succeeds; otherwise it
 * throws on the first missing id. The resulting object only holds references, and getRoot returns
 * the view the search started from. Many ids, such as captureButton and recordPathText, match
 * those bound for the playback control layout.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

/**
 * The private constructor means bind is the only way to obtain an instance, so holding one
 * guarantees that all 39 views were present under the searched root.
 */
public final class ViewPreviewControlBinding implements ViewBinding {
  /**
   * Set to whatever view bind searched; with inflate this is the parent container, so getRoot does
   * not return a view created by this class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatButton captureButton;

  @NonNull
  public final TextView captureText;

  @NonNull
  public final AppCompatButton closeHardDecodeButton;

  @NonNull
  public final AppCompatButton closeSmartButton;

  @NonNull
  public final AppCompatButton closeSoundButton;

  /**
   * These buttons, together with openFishEyeButton and fishEyeTitleText, make up the fish-eye
   * group; the binding only exposes them and does not enable or disable any of them.
   */
  @NonNull
  public final AppCompatButton exitFishEyeButton;

  @NonNull
  public final AppCompatButton fish180Button;

  @NonNull
  public final AppCompatButton fish360Button;

  @NonNull
  public final AppCompatButton fishCycButton;

  @NonNull
  public final AppCompatButton fishCycSplButton;

  @NonNull
  public final TextView fishEyeTitleText;

  @NonNull
  public final AppCompatButton fishOriginButton;

  @NonNull
  public final AppCompatButton fishPlaButton;

  @NonNull
  public final AppCompatButton fishPtzButton;

  @NonNull
  public final AppCompatButton fishSemButton;

  @NonNull
  public final AppCompatButton getRateButton;

  @NonNull
  public final AppCompatButton halfRateButton;

  @NonNull
  public final AppCompatButton openFishEyeButton;

  @NonNull
  public final AppCompatButton openHardDecodeButton;

  @NonNull
  public final AppCompatButton openSmartButton;

  @NonNull
  public final AppCompatButton openSoundButton;

  @NonNull
  public final TextView playTitleText;

  /**
   * The three EditText fields (previewUrlEdit, rateEdit, talkUrlEdit) are the only editable views
   * here; the binding never reads or checks their text, so any parsing is left to the caller.
   */
  @NonNull
  public final EditText previewUrlEdit;

  @NonNull
  public final TextView previewUrlTitleText;

  @NonNull
  public final EditText rateEdit;

  @NonNull
  public final TextView rateText;

  @NonNull
  public final TextView rateTipText;

  @NonNull
  public final TextView recordPathText;

  @NonNull
  public final TextView settingTitleText;

  @NonNull
  public final TextView soundTitleText;

  @NonNull
  public final AppCompatButton startPreviewButton;

  @NonNull
  public final AppCompatButton startRecordButton;

  @NonNull
  public final AppCompatButton startTalkButton;

  @NonNull
  public final AppCompatButton stopPreviewButton;

  @NonNull
  public final AppCompatButton stopRecordButton;

  @NonNull
  public final AppCompatButton stopTalkButton;

  @NonNull
  public final EditText talkUrlEdit;

  @NonNull
  public final TextView talkUrlTitleText;

  @NonNull
  public final TextView trafficText;

  /**
   * Plain assignment of every reference in the order bind supplies them; it does no checks itself,
   * because bind has already rejected any null.
   */
  private ViewPreviewControlBinding(@NonNull View rootView, @NonNull AppCompatButton captureButton,
      @NonNull TextView captureText, @NonNull AppCompatButton closeHardDecodeButton,
      @NonNull AppCompatButton closeSmartButton, @NonNull AppCompatButton closeSoundButton,
      @NonNull AppCompatButton exitFishEyeButton, @NonNull AppCompatButton fish180Button,
      @NonNull AppCompatButton fish360Button, @NonNull AppCompatButton fishCycButton,
      @NonNull AppCompatButton fishCycSplButton, @NonNull TextView fishEyeTitleText,
      @NonNull AppCompatButton fishOriginButton, @NonNull AppCompatButton fishPlaButton,
      @NonNull AppCompatButton fishPtzButton, @NonNull AppCompatButton fishSemButton,
      @NonNull AppCompatButton getRateButton, @NonNull AppCompatButton halfRateButton,
      @NonNull AppCompatButton openFishEyeButton, @NonNull AppCompatButton openHardDecodeButton,
      @NonNull AppCompatButton openSmartButton, @NonNull AppCompatButton openSoundButton,
      @NonNull TextView playTitleText, @NonNull EditText previewUrlEdit,
      @NonNull TextView previewUrlTitleText, @NonNull EditText rateEdit, @NonNull TextView rateText,
      @NonNull TextView rateTipText, @NonNull TextView recordPathText,
      @NonNull TextView settingTitleText, @NonNull TextView soundTitleText,
      @NonNull AppCompatButton startPreviewButton, @NonNull AppCompatButton startRecordButton,
      @NonNull AppCompatButton startTalkButton, @NonNull AppCompatButton stopPreviewButton,
      @NonNull AppCompatButton stopRecordButton, @NonNull AppCompatButton stopTalkButton,
      @NonNull EditText talkUrlEdit, @NonNull TextView talkUrlTitleText,
      @NonNull TextView trafficText) {
    this.rootView = rootView;
    this.captureButton = captureButton;
    this.captureText = captureText;
    this.closeHardDecodeButton = closeHardDecodeButton;
    this.closeSmartButton = closeSmartButton;
    this.closeSoundButton = closeSoundButton;
    this.exitFishEyeButton = exitFishEyeButton;
    this.fish180Button = fish180Button;
    this.fish360Button = fish360Button;
    this.fishCycButton = fishCycButton;
    this.fishCycSplButton = fishCycSplButton;
    this.fishEyeTitleText = fishEyeTitleText;
    this.fishOriginButton = fishOriginButton;
    this.fishPlaButton = fishPlaButton;
    this.fishPtzButton = fishPtzButton;
    this.fishSemButton = fishSemButton;
    this.getRateButton = getRateButton;
    this.halfRateButton = halfRateButton;
    this.openFishEyeButton = openFishEyeButton;
    this.openHardDecodeButton = openHardDecodeButton;
    this.openSmartButton = openSmartButton;
    this.openSoundButton = openSoundButton;
    this.playTitleText = playTitleText;
    this.previewUrlEdit = previewUrlEdit;
    this.previewUrlTitleText = previewUrlTitleText;
    this.rateEdit = rateEdit;
    this.rateText = rateText;
    this.rateTipText = rateTipText;
    this.recordPathText = recordPathText;
    this.settingTitleText = settingTitleText;
    this.soundTitleText = soundTitleText;
    this.startPreviewButton = startPreviewButton;
    this.startRecordButton = startRecordButton;
    this.startTalkButton = startTalkButton;
    this.stopPreviewButton = stopPreviewButton;
    this.stopRecordButton = stopRecordButton;
    this.stopTalkButton = stopTalkButton;
    this.talkUrlEdit = talkUrlEdit;
    this.talkUrlTitleText = talkUrlTitleText;
    this.trafficText = trafficText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the search root kept by the constructor, which is the parent group when the instance
    // came from inflate.
    return rootView;
  }

  @NonNull
  public static ViewPreviewControlBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation does not stop a null at run time, so this check fails fast with the
    // message "parent" before the inflater or bind is reached.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this inflate overload attaches the layout's views to parent, which is
    // what lets bind locate them by searching from parent.
    inflater.inflate(R.layout.view_preview_control, parent);
    // R.id values are shared across the whole app, so if parent also holds the playback control
    // views, common ids such as captureButton may resolve to whichever matching view the search
    // reaches first.
    return bind(parent);
  }

  @NonNull
  public static ViewPreviewControlBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it still identifies the view that was
    // missing.
    int id;
    // Every failed lookup breaks out to the exception code after the block; success leaves only
    // through the return statement.
    missingId: {
      id = R.id.captureButton;
      // findViewById searches the root and all its descendants; the generic result is cast to the
      // declared type, so a view of the wrong class under this id throws ClassCastException rather
      // than taking the break.
      AppCompatButton captureButton = rootView.findViewById(id);
      if (captureButton == null) {
        break missingId;
      }

      id = R.id.captureText;
      TextView captureText = rootView.findViewById(id);
      if (captureText == null) {
        break missingId;
      }

      id = R.id.closeHardDecodeButton;
      AppCompatButton closeHardDecodeButton = rootView.findViewById(id);
      if (closeHardDecodeButton == null) {
        break missingId;
      }

      id = R.id.closeSmartButton;
      AppCompatButton closeSmartButton = rootView.findViewById(id);
      if (closeSmartButton == null) {
        break missingId;
      }

      id = R.id.closeSoundButton;
      AppCompatButton closeSoundButton = rootView.findViewById(id);
      if (closeSoundButton == null) {
        break missingId;
      }

      // From here the fish-eye buttons are checked in the same strict sequence; a layout that
      // lacks any one of them cannot be bound, even if the caller never uses the fish-eye
      // controls.
      id = R.id.exitFishEyeButton;
      AppCompatButton exitFishEyeButton = rootView.findViewById(id);
      if (exitFishEyeButton == null) {
        break missingId;
      }

      id = R.id.fish180Button;
      AppCompatButton fish180Button = rootView.findViewById(id);
      if (fish180Button == null) {
        break missingId;
      }

      id = R.id.fish360Button;
      AppCompatButton fish360Button = rootView.findViewById(id);
      if (fish360Button == null) {
        break missingId;
      }

      id = R.id.fishCycButton;
      AppCompatButton fishCycButton = rootView.findViewById(id);
      if (fishCycButton == null) {
        break missingId;
      }

      id = R.id.fishCycSplButton;
      AppCompatButton fishCycSplButton = rootView.findViewById(id);
      if (fishCycSplButton == null) {
        break missingId;
      }

      id = R.id.fishEyeTitleText;
      TextView fishEyeTitleText = rootView.findViewById(id);
      if (fishEyeTitleText == null) {
        break missingId;
      }

      id = R.id.fishOriginButton;
      AppCompatButton fishOriginButton = rootView.findViewById(id);
      if (fishOriginButton == null) {
        break missingId;
      }

      id = R.id.fishPlaButton;
      AppCompatButton fishPlaButton = rootView.findViewById(id);
      if (fishPlaButton == null) {
        break missingId;
      }

      id = R.id.fishPtzButton;
      AppCompatButton fishPtzButton = rootView.findViewById(id);
      if (fishPtzButton == null) {
        break missingId;
      }

      id = R.id.fishSemButton;
      AppCompatButton fishSemButton = rootView.findViewById(id);
      if (fishSemButton == null) {
        break missingId;
      }

      id = R.id.getRateButton;
      AppCompatButton getRateButton = rootView.findViewById(id);
      if (getRateButton == null) {
        break missingId;
      }

      id = R.id.halfRateButton;
      AppCompatButton halfRateButton = rootView.findViewById(id);
      if (halfRateButton == null) {
        break missingId;
      }

      id = R.id.openFishEyeButton;
      AppCompatButton openFishEyeButton = rootView.findViewById(id);
      if (openFishEyeButton == null) {
        break missingId;
      }

      id = R.id.openHardDecodeButton;
      AppCompatButton openHardDecodeButton = rootView.findViewById(id);
      if (openHardDecodeButton == null) {
        break missingId;
      }

      id = R.id.openSmartButton;
      AppCompatButton openSmartButton = rootView.findViewById(id);
      if (openSmartButton == null) {
        break missingId;
      }

      id = R.id.openSoundButton;
      AppCompatButton openSoundButton = rootView.findViewById(id);
      if (openSoundButton == null) {
        break missingId;
      }

      id = R.id.playTitleText;
      TextView playTitleText = rootView.findViewById(id);
      if (playTitleText == null) {
        break missingId;
      }

      // An EditText found under this id is accepted whatever its contents; an empty field still
      // counts as present.
      id = R.id.previewUrlEdit;
      EditText previewUrlEdit = rootView.findViewById(id);
      if (previewUrlEdit == null) {
        break missingId;
      }

      id = R.id.previewUrlTitleText;
      TextView previewUrlTitleText = rootView.findViewById(id);
      if (previewUrlTitleText == null) {
        break missingId;
      }

      id = R.id.rateEdit;
      EditText rateEdit = rootView.findViewById(id);
      if (rateEdit == null) {
        break missingId;
      }

      id = R.id.rateText;
      TextView rateText = rootView.findViewById(id);
      if (rateText == null) {
        break missingId;
      }

      id = R.id.rateTipText;
      TextView rateTipText = rootView.findViewById(id);
      if (rateTipText == null) {
        break missingId;
      }

      id = R.id.recordPathText;
      TextView recordPathText = rootView.findViewById(id);
      if (recordPathText == null) {
        break missingId;
      }

      id = R.id.settingTitleText;
      TextView settingTitleText = rootView.findViewById(id);
      if (settingTitleText == null) {
        break missingId;
      }

      id = R.id.soundTitleText;
      TextView soundTitleText = rootView.findViewById(id);
      if (soundTitleText == null) {
        break missingId;
      }

      id = R.id.startPreviewButton;
      AppCompatButton startPreviewButton = rootView.findViewById(id);
      if (startPreviewButton == null) {
        break missingId;
      }

      id = R.id.startRecordButton;
      AppCompatButton startRecordButton = rootView.findViewById(id);
      if (startRecordButton == null) {
        break missingId;
      }

      id = R.id.startTalkButton;
      AppCompatButton startTalkButton = rootView.findViewById(id);
      if (startTalkButton == null) {
        break missingId;
      }

      id = R.id.stopPreviewButton;
      AppCompatButton stopPreviewButton = rootView.findViewById(id);
      if (stopPreviewButton == null) {
        break missingId;
      }

      id = R.id.stopRecordButton;
      AppCompatButton stopRecordButton = rootView.findViewById(id);
      if (stopRecordButton == null) {
        break missingId;
      }

      id = R.id.stopTalkButton;
      AppCompatButton stopTalkButton = rootView.findViewById(id);
      if (stopTalkButton == null) {
        break missingId;
      }

      id = R.id.talkUrlEdit;
      EditText talkUrlEdit = rootView.findViewById(id);
      if (talkUrlEdit == null) {
        break missingId;
      }

      id = R.id.talkUrlTitleText;
      TextView talkUrlTitleText = rootView.findViewById(id);
      if (talkUrlTitleText == null) {
        break missingId;
      }

      // Last lookup; trafficText is the final view that can cause a failure.
      id = R.id.trafficText;
      TextView trafficText = rootView.findViewById(id);
      if (trafficText == null) {
        break missingId;
      }

      // Runs only after all 39 lookups returned non-null views; the argument order must match the
      // constructor's parameter order exactly, because many parameters share the same type and a
      // swap would still compile.
      return new ViewPreviewControlBinding(rootView, captureButton, captureText,
          closeHardDecodeButton, closeSmartButton, closeSoundButton, exitFishEyeButton, fish180Button,
          fish360Button, fishCycButton, fishCycSplButton, fishEyeTitleText, fishOriginButton,
          fishPlaButton, fishPtzButton, fishSemButton, getRateButton, halfRateButton, openFishEyeButton,
          openHardDecodeButton, openSmartButton, openSoundButton, playTitleText, previewUrlEdit,
          previewUrlTitleText, rateEdit, rateText, rateTipText, recordPathText, settingTitleText,
          soundTitleText, startPreviewButton, startRecordButton, startTalkButton, stopPreviewButton,
          stopRecordButton, stopTalkButton, talkUrlEdit, talkUrlTitleText, trafficText);
    }
    // Only the first missing id in lookup order is reported; for example, if exitFishEyeButton and
    // trafficText are both absent, the message names exitFishEyeButton, as
    // com.lordatia.iconvnet:id/exitFishEyeButton.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying the resource name, so no
    // partially filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
