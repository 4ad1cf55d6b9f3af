/*
 * Holds typed references to the views of the softmeter_new_tab layout so callers can reach them
 * without looking them up by id each time. The two inflate methods build the layout, optionally
 * add it to a parent, and then hand the root to bind. bind looks up each required child by id in a
 * fixed order, stops at the first one that is absent, and throws with that id's resource name.
 * Only when every lookup succeeds does it call the private constructor, so every public view field
 * of a constructed binding is non-null.
 */
package ralleren.ncs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralleren.ncs.R;
import ralleren.ncs.TextView_CustomFont;
import ralleren.ncs.speedometer.SpeedometerGauge;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 */
public final class SoftmeterNewTabBinding implements ViewBinding {
  /**
   * Same object as softmeterTab: bind casts the one root view once for this field and once for
   * that one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout LL2;

  @NonNull
  public final RelativeLayout RA1;

  @NonNull
  public final ImageView add;

  @NonNull
  public final TextView confirmationNum;

  @NonNull
  public final TextView elapsedDistanceLbl;

  @NonNull
  public final TextView_CustomFont elapsedDistanceVal;

  @NonNull
  public final TextView elapsedTimeLbl;

  @NonNull
  public final TextView_CustomFont elapsedTimeVal;

  @NonNull
  public final TextView_CustomFont extrasLabel;

  @NonNull
  public final TextView_CustomFont extrasValue;

  @NonNull
  public final TextView_CustomFont fareLabel;

  @NonNull
  public final TextView_CustomFont fareValue;

  @NonNull
  public final RelativeLayout floatSoftmeter;

  @NonNull
  public final ToggleButton hiredButton;

  @NonNull
  public final ImageView imageGpsOdo;

  @NonNull
  public final ImageView imageObd;

  @NonNull
  public final ImageView ivCealed;

  @NonNull
  public final TextView_CustomFont meterState;

  @NonNull
  public final TextView passengerName;

  /**
   * Not looked up by id: it is the layout's root view itself, cast to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout softmeterTab;

  @NonNull
  public final SpeedometerGauge speedometer;

  @NonNull
  public final ImageView sub;

  @NonNull
  public final ToggleButton timeOffButton;

  /**
   * Only stores the references; bind has already checked that each lookup found a view.
   */
  private SoftmeterNewTabBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout LL2,
      @NonNull RelativeLayout RA1, @NonNull ImageView add, @NonNull TextView confirmationNum,
      @NonNull TextView elapsedDistanceLbl, @NonNull TextView_CustomFont elapsedDistanceVal,
      @NonNull TextView elapsedTimeLbl, @NonNull TextView_CustomFont elapsedTimeVal,
      @NonNull TextView_CustomFont extrasLabel, @NonNull TextView_CustomFont extrasValue,
      @NonNull TextView_CustomFont fareLabel, @NonNull TextView_CustomFont fareValue,
      @NonNull RelativeLayout floatSoftmeter, @NonNull ToggleButton hiredButton,
      @NonNull ImageView imageGpsOdo, @NonNull ImageView imageObd, @NonNull ImageView ivCealed,
      @NonNull TextView_CustomFont meterState, @NonNull TextView passengerName,
      @NonNull RelativeLayout softmeterTab, @NonNull SpeedometerGauge speedometer,
      @NonNull ImageView sub, @NonNull ToggleButton timeOffButton) {
    this.rootView = rootView;
    this.LL2 = LL2;
    this.RA1 = RA1;
    this.add = add;
    this.confirmationNum = confirmationNum;
    this.elapsedDistanceLbl = elapsedDistanceLbl;
    this.elapsedDistanceVal = elapsedDistanceVal;
    this.elapsedTimeLbl = elapsedTimeLbl;
    this.elapsedTimeVal = elapsedTimeVal;
    this.extrasLabel = extrasLabel;
    this.extrasValue = extrasValue;
    this.fareLabel = fareLabel;
    this.fareValue = fareValue;
    this.floatSoftmeter = floatSoftmeter;
    this.hiredButton = hiredButton;
    this.imageGpsOdo = imageGpsOdo;
    this.imageObd = imageObd;
    this.ivCealed = ivCealed;
    this.meterState = meterState;
    this.passengerName = passengerName;
    this.softmeterTab = softmeterTab;
    this.speedometer = speedometer;
    this.sub = sub;
    this.timeOffButton = timeOffButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SoftmeterNewTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SoftmeterNewTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot set to false makes the call return the layout's own root rather
    // than the parent, which bind needs; attaching is then done separately below.
    View root = inflater.inflate(R.layout.softmeter_new_tab, parent, false);
    // When attachToParent is true, parent must be non-null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SoftmeterNewTabBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    // Each lookup sets id before searching, so a break carries the id of the first missing view;
    // for example, if LL2 is found but RA1 is not, id holds R.id.RA1 when control leaves the
    // block.
    missingId: {
      id = R.id.LL2;
      // findChildViewById returns null when no view with this id is found, rather than throwing,
      // which is what lets each step test for null and break.
      RelativeLayout LL2 = ViewBindings.findChildViewById(rootView, id);
      if (LL2 == null) {
        break missingId;
      }

      id = R.id.RA1;
      RelativeLayout RA1 = ViewBindings.findChildViewById(rootView, id);
      if (RA1 == null) {
        break missingId;
      }

      id = R.id.add;
      ImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.confirmationNum;
      TextView confirmationNum = ViewBindings.findChildViewById(rootView, id);
      if (confirmationNum == null) {
        break missingId;
      }

      id = R.id.elapsedDistanceLbl;
      TextView elapsedDistanceLbl = ViewBindings.findChildViewById(rootView, id);
      if (elapsedDistanceLbl == null) {
        break missingId;
      }

      id = R.id.elapsedDistanceVal;
      TextView_CustomFont elapsedDistanceVal = ViewBindings.findChildViewById(rootView, id);
      if (elapsedDistanceVal == null) {
        break missingId;
      }

      id = R.id.elapsedTimeLbl;
      TextView elapsedTimeLbl = ViewBindings.findChildViewById(rootView, id);
      if (elapsedTimeLbl == null) {
        break missingId;
      }

      id = R.id.elapsedTimeVal;
      TextView_CustomFont elapsedTimeVal = ViewBindings.findChildViewById(rootView, id);
      if (elapsedTimeVal == null) {
        break missingId;
      }

      id = R.id.extrasLabel;
      TextView_CustomFont extrasLabel = ViewBindings.findChildViewById(rootView, id);
      if (extrasLabel == null) {
        break missingId;
      }

      id = R.id.extrasValue;
      TextView_CustomFont extrasValue = ViewBindings.findChildViewById(rootView, id);
      if (extrasValue == null) {
        break missingId;
      }

      id = R.id.fareLabel;
      TextView_CustomFont fareLabel = ViewBindings.findChildViewById(rootView, id);
      if (fareLabel == null) {
        break missingId;
      }

      id = R.id.fareValue;
      TextView_CustomFont fareValue = ViewBindings.findChildViewById(rootView, id);
      if (fareValue == null) {
        break missingId;
      }

      id = R.id.floatSoftmeter;
      RelativeLayout floatSoftmeter = ViewBindings.findChildViewById(rootView, id);
      if (floatSoftmeter == null) {
        break missingId;
      }

      id = R.id.hiredButton;
      ToggleButton hiredButton = ViewBindings.findChildViewById(rootView, id);
      if (hiredButton == null) {
        break missingId;
      }

      // The resource ids use underscores here, while the field keeps the camel-case form, so
      // renaming one does not rename the other.
      id = R.id.image_gps_odo;
      ImageView imageGpsOdo = ViewBindings.findChildViewById(rootView, id);
      if (imageGpsOdo == null) {
        break missingId;
      }

      id = R.id.image_obd;
      ImageView imageObd = ViewBindings.findChildViewById(rootView, id);
      if (imageObd == null) {
        break missingId;
      }

      id = R.id.ivCealed;
      ImageView ivCealed = ViewBindings.findChildViewById(rootView, id);
      if (ivCealed == null) {
        break missingId;
      }

      id = R.id.meterState;
      TextView_CustomFont meterState = ViewBindings.findChildViewById(rootView, id);
      if (meterState == null) {
        break missingId;
      }

      id = R.id.passengerName;
      TextView passengerName = ViewBindings.findChildViewById(rootView, id);
      if (passengerName == null) {
        break missingId;
      }

      // This cast fails with ClassCastException, not the missing-view error, if the layout's root
      // is some other type; it sits between lookups but sets no id because nothing is searched.
      RelativeLayout softmeterTab = (RelativeLayout) rootView;

      id = R.id.speedometer;
      SpeedometerGauge speedometer = ViewBindings.findChildViewById(rootView, id);
      if (speedometer == null) {
        break missingId;
      }

      id = R.id.sub;
      ImageView sub = ViewBindings.findChildViewById(rootView, id);
      if (sub == null) {
        break missingId;
      }

      id = R.id.timeOffButton;
      ToggleButton timeOffButton = ViewBindings.findChildViewById(rootView, id);
      if (timeOffButton == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups succeed; rootView is cast again for the private
      // root field, so rootView and softmeterTab end up as the same object.
      return new SoftmeterNewTabBinding((RelativeLayout) rootView, LL2, RA1, add, confirmationNum,
          elapsedDistanceLbl, elapsedDistanceVal, elapsedTimeLbl, elapsedTimeVal, extrasLabel,
          extrasValue, fareLabel, fareValue, floatSoftmeter, hiredButton, imageGpsOdo, imageObd,
          ivCealed, meterState, passengerName, softmeterTab, speedometer, sub, timeOffButton);
    }
    // Only reached through a break, so id is the id of the missing view; getResourceName turns it
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names just the first missing view; views later in the order are never looked up,
    // so more may be absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
