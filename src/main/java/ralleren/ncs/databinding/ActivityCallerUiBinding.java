/*
 * Binds the activity_caller_ui layout: a RelativeLayout root and the ten child views held in the
 * public fields. inflate creates the tree and passes it to bind, which finds each child by id in
 * the order of the fields. bind returns a binding only when all ten are found; otherwise it throws
 * NullPointerException naming the first missing id. So a layout change that drops or renames one
 * of these ids fails at bind time rather than later.
 */
package ralleren.ncs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralleren.ncs.R;

public final class ActivityCallerUiBinding implements ViewBinding {
  /**
   * This is kept apart from the public views and returned by getRoot. bind casts the given root to
   * RelativeLayout, so another root type throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is a RelativeLayout found under the root by answer_cancel_layout; it is not the root view
   * that is passed as the constructor's first argument.
   */
  @NonNull
  public final RelativeLayout answerCancelLayout;

  @NonNull
  public final Button callerAnswerButton;

  @NonNull
  public final TextView callerCallStatus;

  @NonNull
  public final TextView callerContactName;

  @NonNull
  public final ImageButton callerHangUpButton;

  @NonNull
  public final ToggleButton callerSpeakerButton;

  @NonNull
  public final ImageView imgMic;

  @NonNull
  public final TextView labelVolume;

  @NonNull
  public final TextView outGoingCall;

  @NonNull
  public final SeekBar sbVolumeSipCalling;

  private ActivityCallerUiBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout answerCancelLayout, @NonNull Button callerAnswerButton,
      @NonNull TextView callerCallStatus, @NonNull TextView callerContactName,
      @NonNull ImageButton callerHangUpButton, @NonNull ToggleButton callerSpeakerButton,
      @NonNull ImageView imgMic, @NonNull TextView labelVolume, @NonNull TextView outGoingCall,
      @NonNull SeekBar sbVolumeSipCalling) {
    this.rootView = rootView;
    this.answerCancelLayout = answerCancelLayout;
    this.callerAnswerButton = callerAnswerButton;
    this.callerCallStatus = callerCallStatus;
    this.callerContactName = callerContactName;
    this.callerHangUpButton = callerHangUpButton;
    this.callerSpeakerButton = callerSpeakerButton;
    this.imgMic = imgMic;
    this.labelVolume = labelVolume;
    this.outGoingCall = outGoingCall;
    this.sbVolumeSipCalling = sbVolumeSipCalling;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallerUiBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is neither attached nor given layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallerUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the view is added by hand below only when asked. attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_caller_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallerUiBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which goes into the error message.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss: with both answer_cancel_layout and
      // img_mic absent, only answer_cancel_layout is reported.
      id = R.id.answer_cancel_layout;
      RelativeLayout answerCancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (answerCancelLayout == null) {
        break missingId;
      }

      id = R.id.caller_answer_button;
      Button callerAnswerButton = ViewBindings.findChildViewById(rootView, id);
      if (callerAnswerButton == null) {
        break missingId;
      }

      id = R.id.caller_call_status;
      TextView callerCallStatus = ViewBindings.findChildViewById(rootView, id);
      if (callerCallStatus == null) {
        break missingId;
      }

      id = R.id.caller_contact_name;
      TextView callerContactName = ViewBindings.findChildViewById(rootView, id);
      if (callerContactName == null) {
        break missingId;
      }

      id = R.id.caller_hang_up_button;
      ImageButton callerHangUpButton = ViewBindings.findChildViewById(rootView, id);
      if (callerHangUpButton == null) {
        break missingId;
      }

      id = R.id.caller_speaker_button;
      ToggleButton callerSpeakerButton = ViewBindings.findChildViewById(rootView, id);
      if (callerSpeakerButton == null) {
        break missingId;
      }

      id = R.id.img_mic;
      ImageView imgMic = ViewBindings.findChildViewById(rootView, id);
      if (imgMic == null) {
        break missingId;
      }

      id = R.id.label_volume;
      TextView labelVolume = ViewBindings.findChildViewById(rootView, id);
      if (labelVolume == null) {
        break missingId;
      }

      id = R.id.outGoingCall;
      TextView outGoingCall = ViewBindings.findChildViewById(rootView, id);
      if (outGoingCall == null) {
        break missingId;
      }

      id = R.id.sb_volume_sip_calling;
      // This is the last lookup; reaching the constructor call below means all ten views were
      // found and none of the fields is null.
      SeekBar sbVolumeSipCalling = ViewBindings.findChildViewById(rootView, id);
      if (sbVolumeSipCalling == null) {
        break missingId;
      }

      return new ActivityCallerUiBinding((RelativeLayout) rootView, answerCancelLayout,
          callerAnswerButton, callerCallStatus, callerContactName, callerHangUpButton,
          callerSpeakerButton, imgMic, labelVolume, outGoingCall, sbVolumeSipCalling);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
