/*
 * Gives typed, non-null access to the views of the playback control layout: capture, record, start
 * and stop playback, pause and resume, four speed buttons, sound, hard decode and smart toggles,
 * title texts and one URL edit field. Callers either use inflate, which adds the layout to a
 * parent container and then binds, or call bind on a view tree that already holds the layout. bind
 * looks up every view by id in a fixed order and builds an instance only when all 25 are found.
 * Because of that, and because every field is final, no public field is ever null. getRoot returns
 * the view the lookups started from.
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
 * Instances come only from bind, since the constructor is private, so an object of this class
 * always means that every lookup succeeded.
 */
public final class ViewPlaybackControlBinding implements ViewBinding {
  /**
   * Holds the view passed to bind; when inflate is used this is the caller's parent group, so
   * getRoot returns that container, not a newly created view.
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

  @NonNull
  public final AppCompatButton openHardDecodeButton;

  @NonNull
  public final AppCompatButton openSmartButton;

  @NonNull
  public final AppCompatButton openSoundButton;

  @NonNull
  public final AppCompatButton pauseButton;

  @NonNull
  public final TextView playTitleText;

  @NonNull
  public final EditText playbackUrlEdit;

  @NonNull
  public final TextView playbackUrlTitleText;

  @NonNull
  public final TextView recordPathText;

  @NonNull
  public final AppCompatButton resumeButton;

  @NonNull
  public final TextView settingTitleText;

  @NonNull
  public final TextView soundTitleText;

  @NonNull
  public final AppCompatButton speedEightButton;

  @NonNull
  public final AppCompatButton speedFourButton;

  @NonNull
  public final AppCompatButton speedOneButton;

  @NonNull
  public final TextView speedTitleText;

  @NonNull
  public final AppCompatButton speedTwoButton;

  @NonNull
  public final AppCompatButton startPlaybackButton;

  @NonNull
  public final AppCompatButton startRecordButton;

  @NonNull
  public final AppCompatButton stopPlaybackButton;

  @NonNull
  public final AppCompatButton stopRecordButton;

  /**
   * Stores the references exactly as bind passes them, with no checks of its own; it relies on
   * bind having rejected any null first.
   */
  private ViewPlaybackControlBinding(@NonNull View rootView, @NonNull AppCompatButton captureButton,
      @NonNull TextView captureText, @NonNull AppCompatButton closeHardDecodeButton,
      @NonNull AppCompatButton closeSmartButton, @NonNull AppCompatButton closeSoundButton,
      @NonNull AppCompatButton openHardDecodeButton, @NonNull AppCompatButton openSmartButton,
      @NonNull AppCompatButton openSoundButton, @NonNull AppCompatButton pauseButton,
      @NonNull TextView playTitleText, @NonNull EditText playbackUrlEdit,
      @NonNull TextView playbackUrlTitleText, @NonNull TextView recordPathText,
      @NonNull AppCompatButton resumeButton, @NonNull TextView settingTitleText,
      @NonNull TextView soundTitleText, @NonNull AppCompatButton speedEightButton,
      @NonNull AppCompatButton speedFourButton, @NonNull AppCompatButton speedOneButton,
      @NonNull TextView speedTitleText, @NonNull AppCompatButton speedTwoButton,
      @NonNull AppCompatButton startPlaybackButton, @NonNull AppCompatButton startRecordButton,
      @NonNull AppCompatButton stopPlaybackButton, @NonNull AppCompatButton stopRecordButton) {
    this.rootView = rootView;
    this.captureButton = captureButton;
    this.captureText = captureText;
    this.closeHardDecodeButton = closeHardDecodeButton;
    this.closeSmartButton = closeSmartButton;
    this.closeSoundButton = closeSoundButton;
    this.openHardDecodeButton = openHardDecodeButton;
    this.openSmartButton = openSmartButton;
    this.openSoundButton = openSoundButton;
    this.pauseButton = pauseButton;
    this.playTitleText = playTitleText;
    this.playbackUrlEdit = playbackUrlEdit;
    this.playbackUrlTitleText = playbackUrlTitleText;
    this.recordPathText = recordPathText;
    this.resumeButton = resumeButton;
    this.settingTitleText = settingTitleText;
    this.soundTitleText = soundTitleText;
    this.speedEightButton = speedEightButton;
    this.speedFourButton = speedFourButton;
    this.speedOneButton = speedOneButton;
    this.speedTitleText = speedTitleText;
    this.speedTwoButton = speedTwoButton;
    this.startPlaybackButton = startPlaybackButton;
    this.startRecordButton = startRecordButton;
    this.stopPlaybackButton = stopPlaybackButton;
    this.stopRecordButton = stopRecordButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Hands back the view the ids were searched from, either the parent given to inflate or the
    // view given to bind.
    return rootView;
  }

  @NonNull
  public static ViewPlaybackControlBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation and is not enforced when the code runs, so this explicit
    // check makes a null parent fail at once with the message "parent" rather than later inside
    // the inflater or bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, because attachToRoot
    // defaults to true when a root is given; that is why bind can then find them by searching from
    // parent.
    inflater.inflate(R.layout.view_playback_control, parent);
    // If parent already contains views with any of these ids, findViewById returns the first match
    // it reaches, which may be an older view rather than the newly inflated one.
    return bind(parent);
  }

  @NonNull
  public static ViewPlaybackControlBinding bind(@NonNull View rootView) {
    // Keeps the id currently being looked up, so after a break it still names the view that was
    // not found.
    int id;
    // Any break leaves this block and falls through to the exception below; the only normal way
    // out of the block is the return once all lookups succeed.
    missingId: {
      id = R.id.captureButton;
      // findViewById searches rootView and all its descendants; because the result is generic, a
      // view of an incompatible class under this id throws ClassCastException here instead of
      // taking the break.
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

      id = R.id.pauseButton;
      AppCompatButton pauseButton = rootView.findViewById(id);
      if (pauseButton == null) {
        break missingId;
      }

      id = R.id.playTitleText;
      TextView playTitleText = rootView.findViewById(id);
      if (playTitleText == null) {
        break missingId;
      }

      id = R.id.playbackUrlEdit;
      EditText playbackUrlEdit = rootView.findViewById(id);
      if (playbackUrlEdit == null) {
        break missingId;
      }

      id = R.id.playbackUrlTitleText;
      TextView playbackUrlTitleText = rootView.findViewById(id);
      if (playbackUrlTitleText == null) {
        break missingId;
      }

      id = R.id.recordPathText;
      TextView recordPathText = rootView.findViewById(id);
      if (recordPathText == null) {
        break missingId;
      }

      id = R.id.resumeButton;
      AppCompatButton resumeButton = rootView.findViewById(id);
      if (resumeButton == null) {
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

      id = R.id.speedEightButton;
      AppCompatButton speedEightButton = rootView.findViewById(id);
      if (speedEightButton == null) {
        break missingId;
      }

      id = R.id.speedFourButton;
      AppCompatButton speedFourButton = rootView.findViewById(id);
      if (speedFourButton == null) {
        break missingId;
      }

      id = R.id.speedOneButton;
      AppCompatButton speedOneButton = rootView.findViewById(id);
      if (speedOneButton == null) {
        break missingId;
      }

      id = R.id.speedTitleText;
      TextView speedTitleText = rootView.findViewById(id);
      if (speedTitleText == null) {
        break missingId;
      }

      id = R.id.speedTwoButton;
      AppCompatButton speedTwoButton = rootView.findViewById(id);
      if (speedTwoButton == null) {
        break missingId;
      }

      id = R.id.startPlaybackButton;
      AppCompatButton startPlaybackButton = rootView.findViewById(id);
      if (startPlaybackButton == null) {
        break missingId;
      }

      id = R.id.startRecordButton;
      AppCompatButton startRecordButton = rootView.findViewById(id);
      if (startRecordButton == null) {
        break missingId;
      }

      id = R.id.stopPlaybackButton;
      AppCompatButton stopPlaybackButton = rootView.findViewById(id);
      if (stopPlaybackButton == null) {
        break missingId;
      }

      id = R.id.stopRecordButton;
      AppCompatButton stopRecordButton = rootView.findViewById(id);
      if (stopRecordButton == null) {
        break missingId;
      }

      // Reached only when none of the 25 lookups returned null.
      return new ViewPlaybackControlBinding(rootView, captureButton, captureText,
          closeHardDecodeButton, closeSmartButton, closeSoundButton, openHardDecodeButton,
          openSmartButton, openSoundButton, pauseButton, playTitleText, playbackUrlEdit,
          playbackUrlTitleText, recordPathText, resumeButton, settingTitleText, soundTitleText,
          speedEightButton, speedFourButton, speedOneButton, speedTitleText, speedTwoButton,
          startPlaybackButton, startRecordButton, stopPlaybackButton, stopRecordButton);
    }
    // Only the first missing id in lookup order is reported; for example, if both pauseButton and
    // resumeButton are absent, the message names pauseButton, giving a full name such as
    // com.lordatia.iconvnet:id/pauseButton.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying the resource name, not as a
    // null field, so callers never have to null-check the fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
