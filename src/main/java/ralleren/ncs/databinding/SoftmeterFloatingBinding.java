/*
 * Holds direct references to the views of the softmeter_floating layout, so callers can use each
 * widget without looking it up again. Either inflate overload inflates the layout and hands the
 * root to bind. bind looks up each child by id, and the first id it cannot find raises an
 * exception with that view's resource name. Only when every lookup succeeds does it build the
 * binding through the private constructor. The result is a set of final references fixed for the
 * binding's life, and getRoot returns the root that floatSoftmeter also holds.
 */
package ralleren.ncs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralleren.ncs.R;
import ralleren.ncs.TextView_CustomFont;

public final class SoftmeterFloatingBinding implements ViewBinding {
  /**
   * The view that bind received, kept as a RelativeLayout because bind casts it to one; it is the
   * same object stored in floatSoftmeter.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is assigned once, in the constructor, from a lookup in bind and is
   * never reassigned. None can be null, because bind throws before constructing when any lookup
   * returns null. The binding only points at these views; they still belong to the tree under
   * rootView.
   */
  @NonNull
  public final ImageView add;

  @NonNull
  public final CheckBox announcementChkbox;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final LinearLayout customExtrasLl;

  @NonNull
  public final ToggleButton distanceOffButtonFloating;

  @NonNull
  public final TextView_CustomFont extrasValue;

  @NonNull
  public final TextView_CustomFont fareValue;

  /**
   * Not found by id: bind takes this from the root view itself by a cast, so it and getRoot()
   * return the same object.
   */
  @NonNull
  public final RelativeLayout floatSoftmeter;

  @NonNull
  public final ToggleButton hiredButtonFloating;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView ivSealed;

  @NonNull
  public final LinearLayout llExtraLayout;

  @NonNull
  public final LinearLayout llFareLayout;

  @NonNull
  public final LinearLayout llMeterVersion;

  @NonNull
  public final LinearLayout llRateName;

  @NonNull
  public final LinearLayout llSpeaker;

  @NonNull
  public final LinearLayout llSurcharge;

  @NonNull
  public final LinearLayout llstopTimeChkbox;

  @NonNull
  public final TextView_CustomFont meterStateFloating;

  @NonNull
  public final RelativeLayout rlFareExtras;

  @NonNull
  public final CheckBox stopTimeChkbox;

  @NonNull
  public final ImageView sub;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final ToggleButton timeOffButtonFloating;

  @NonNull
  public final TextView tvAlertMessage;

  @NonNull
  public final TextView_CustomFont tvDistanceLbl;

  @NonNull
  public final TextView_CustomFont tvDistanceValue;

  @NonNull
  public final TextView tvExtraCurrency;

  @NonNull
  public final TextView_CustomFont tvExtralbl;

  @NonNull
  public final TextView tvFareCurrency;

  @NonNull
  public final TextView_CustomFont tvFarelbl;

  @NonNull
  public final TextView tvMeterVersion;

  @NonNull
  public final TextView tvNtpCertify;

  @NonNull
  public final TextView tvSurchargeCurrency;

  @NonNull
  public final TextView_CustomFont tvSurchargeFloating;

  @NonNull
  public final TextView_CustomFont tvSurchargeLabel;

  @NonNull
  public final TextView tvTaxiRateLbl;

  @NonNull
  public final TextView tvTaxiRateVal;

  @NonNull
  public final TextView_CustomFont tvTimeLbl;

  @NonNull
  public final TextView_CustomFont tvTimeValue;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   * The parameters must follow the field order used by the call in bind, because many share a
   * type. Swapping two TextView_CustomFont arguments would still compile but would wire the wrong
   * widget to a field.
   */
  private SoftmeterFloatingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView add,
      @NonNull CheckBox announcementChkbox, @NonNull LinearLayout buttonsLayout,
      @NonNull LinearLayout customExtrasLl, @NonNull ToggleButton distanceOffButtonFloating,
      @NonNull TextView_CustomFont extrasValue, @NonNull TextView_CustomFont fareValue,
      @NonNull RelativeLayout floatSoftmeter, @NonNull ToggleButton hiredButtonFloating,
      @NonNull ImageView imageView2, @NonNull ImageView ivSealed,
      @NonNull LinearLayout llExtraLayout, @NonNull LinearLayout llFareLayout,
      @NonNull LinearLayout llMeterVersion, @NonNull LinearLayout llRateName,
      @NonNull LinearLayout llSpeaker, @NonNull LinearLayout llSurcharge,
      @NonNull LinearLayout llstopTimeChkbox, @NonNull TextView_CustomFont meterStateFloating,
      @NonNull RelativeLayout rlFareExtras, @NonNull CheckBox stopTimeChkbox,
      @NonNull ImageView sub, @NonNull TextView textView9,
      @NonNull ToggleButton timeOffButtonFloating, @NonNull TextView tvAlertMessage,
      @NonNull TextView_CustomFont tvDistanceLbl, @NonNull TextView_CustomFont tvDistanceValue,
      @NonNull TextView tvExtraCurrency, @NonNull TextView_CustomFont tvExtralbl,
      @NonNull TextView tvFareCurrency, @NonNull TextView_CustomFont tvFarelbl,
      @NonNull TextView tvMeterVersion, @NonNull TextView tvNtpCertify,
      @NonNull TextView tvSurchargeCurrency, @NonNull TextView_CustomFont tvSurchargeFloating,
      @NonNull TextView_CustomFont tvSurchargeLabel, @NonNull TextView tvTaxiRateLbl,
      @NonNull TextView tvTaxiRateVal, @NonNull TextView_CustomFont tvTimeLbl,
      @NonNull TextView_CustomFont tvTimeValue) {
    this.rootView = rootView;
    this.add = add;
    this.announcementChkbox = announcementChkbox;
    this.buttonsLayout = buttonsLayout;
    this.customExtrasLl = customExtrasLl;
    this.distanceOffButtonFloating = distanceOffButtonFloating;
    this.extrasValue = extrasValue;
    this.fareValue = fareValue;
    this.floatSoftmeter = floatSoftmeter;
    this.hiredButtonFloating = hiredButtonFloating;
    this.imageView2 = imageView2;
    this.ivSealed = ivSealed;
    this.llExtraLayout = llExtraLayout;
    this.llFareLayout = llFareLayout;
    this.llMeterVersion = llMeterVersion;
    this.llRateName = llRateName;
    this.llSpeaker = llSpeaker;
    this.llSurcharge = llSurcharge;
    this.llstopTimeChkbox = llstopTimeChkbox;
    this.meterStateFloating = meterStateFloating;
    this.rlFareExtras = rlFareExtras;
    this.stopTimeChkbox = stopTimeChkbox;
    this.sub = sub;
    this.textView9 = textView9;
    this.timeOffButtonFloating = timeOffButtonFloating;
    this.tvAlertMessage = tvAlertMessage;
    this.tvDistanceLbl = tvDistanceLbl;
    this.tvDistanceValue = tvDistanceValue;
    this.tvExtraCurrency = tvExtraCurrency;
    this.tvExtralbl = tvExtralbl;
    this.tvFareCurrency = tvFareCurrency;
    this.tvFarelbl = tvFarelbl;
    this.tvMeterVersion = tvMeterVersion;
    this.tvNtpCertify = tvNtpCertify;
    this.tvSurchargeCurrency = tvSurchargeCurrency;
    this.tvSurchargeFloating = tvSurchargeFloating;
    this.tvSurchargeLabel = tvSurchargeLabel;
    this.tvTaxiRateLbl = tvTaxiRateLbl;
    this.tvTaxiRateVal = tvTaxiRateVal;
    this.tvTimeLbl = tvTimeLbl;
    this.tvTimeValue = tvTimeValue;
  }

  /**
   * Returns the root view given to bind, which is the view a caller places on screen. Through
   * inflate this is the inflated layout root, never the parent passed in.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container, and nothing is
   * attached. The caller must add getRoot() to a window or view itself.
   */
  @NonNull
  public static SoftmeterFloatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, addView
   * below throws a NullPointerException after the layout has already been inflated.
   */
  @NonNull
  public static SoftmeterFloatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, even when attaching. With attachToRoot set to true,
    // LayoutInflater returns the parent rather than the inflated view, and bind would then cast
    // and search the wrong tree. Passing parent still lets the inflater build layout params that
    // suit that container.
    View root = inflater.inflate(R.layout.softmeter_floating, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps root pointing at the layout's own top view, so
      // bind gets the RelativeLayout it expects.
      parent.addView(root);
    }
    // Any id missing from the inflated layout surfaces here as the NullPointerException thrown by
    // bind, not as a failure inside inflate.
    return bind(root);
  }

  @NonNull
  public static SoftmeterFloatingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // A labeled block stands in for 39 separate throw statements. Each failed lookup breaks out to
    // the single throw after the block, and normal completion leaves through the return inside it.
    missingId: {
      id = R.id.add;
      // findChildViewById searches the views below rootView, and the generic result takes the type
      // of the variable. A view with this id but another class fails with a ClassCastException,
      // not the missing-view message.
      ImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.announcement_chkbox;
      CheckBox announcementChkbox = ViewBindings.findChildViewById(rootView, id);
      if (announcementChkbox == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.custom_extras_ll;
      LinearLayout customExtrasLl = ViewBindings.findChildViewById(rootView, id);
      if (customExtrasLl == null) {
        break missingId;
      }

      // Ids keep the spelling of the layout resource, such as distanceOffButton_Floating, while
      // the Java variable drops the underscore. A renamed id in the layout must be changed in this
      // line and in its field.
      id = R.id.distanceOffButton_Floating;
      ToggleButton distanceOffButtonFloating = ViewBindings.findChildViewById(rootView, id);
      if (distanceOffButtonFloating == null) {
        break missingId;
      }

      id = R.id.extrasValue;
      TextView_CustomFont extrasValue = ViewBindings.findChildViewById(rootView, id);
      if (extrasValue == null) {
        break missingId;
      }

      id = R.id.fareValue;
      TextView_CustomFont fareValue = ViewBindings.findChildViewById(rootView, id);
      if (fareValue == null) {
        break missingId;
      }

      // The root is taken by cast rather than by lookup, because the lookup only searches below
      // rootView and never returns the root itself. If bind is handed a view that is not a
      // RelativeLayout, this cast throws a ClassCastException. That happens before the remaining
      // lookups run, so no missing-view message is produced.
      RelativeLayout floatSoftmeter = (RelativeLayout) rootView;

      id = R.id.hiredButton_Floating;
      ToggleButton hiredButtonFloating = ViewBindings.findChildViewById(rootView, id);
      if (hiredButtonFloating == null) {
        break missingId;
      }

      // Views are checked in the order written here, and the first null stops the search. If both
      // imageView_2 and ivSealed were absent, only imageView_2 would be named in the exception.
      id = R.id.imageView_2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.ivSealed;
      ImageView ivSealed = ViewBindings.findChildViewById(rootView, id);
      if (ivSealed == null) {
        break missingId;
      }

      id = R.id.ll_extra_layout;
      LinearLayout llExtraLayout = ViewBindings.findChildViewById(rootView, id);
      if (llExtraLayout == null) {
        break missingId;
      }

      id = R.id.ll_fare_layout;
      LinearLayout llFareLayout = ViewBindings.findChildViewById(rootView, id);
      if (llFareLayout == null) {
        break missingId;
      }

      id = R.id.ll_meter_version;
      LinearLayout llMeterVersion = ViewBindings.findChildViewById(rootView, id);
      if (llMeterVersion == null) {
        break missingId;
      }

      id = R.id.llRateName;
      LinearLayout llRateName = ViewBindings.findChildViewById(rootView, id);
      if (llRateName == null) {
        break missingId;
      }

      id = R.id.ll_speaker;
      LinearLayout llSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (llSpeaker == null) {
        break missingId;
      }

      id = R.id.ll_surcharge;
      LinearLayout llSurcharge = ViewBindings.findChildViewById(rootView, id);
      if (llSurcharge == null) {
        break missingId;
      }

      id = R.id.llstop_time_chkbox;
      LinearLayout llstopTimeChkbox = ViewBindings.findChildViewById(rootView, id);
      if (llstopTimeChkbox == null) {
        break missingId;
      }

      id = R.id.meterState_Floating;
      TextView_CustomFont meterStateFloating = ViewBindings.findChildViewById(rootView, id);
      if (meterStateFloating == null) {
        break missingId;
      }

      id = R.id.rl_fare_extras;
      RelativeLayout rlFareExtras = ViewBindings.findChildViewById(rootView, id);
      if (rlFareExtras == null) {
        break missingId;
      }

      id = R.id.stop_time_chkbox;
      CheckBox stopTimeChkbox = ViewBindings.findChildViewById(rootView, id);
      if (stopTimeChkbox == null) {
        break missingId;
      }

      id = R.id.sub;
      ImageView sub = ViewBindings.findChildViewById(rootView, id);
      if (sub == null) {
        break missingId;
      }

      // The id textView9 matches the field name exactly, so renaming either one alone breaks the
      // lookup.
      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.timeOffButton_Floating;
      ToggleButton timeOffButtonFloating = ViewBindings.findChildViewById(rootView, id);
      if (timeOffButtonFloating == null) {
        break missingId;
      }

      id = R.id.tv_alert_message;
      TextView tvAlertMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertMessage == null) {
        break missingId;
      }

      id = R.id.tvDistanceLbl;
      TextView_CustomFont tvDistanceLbl = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceLbl == null) {
        break missingId;
      }

      id = R.id.tvDistanceValue;
      TextView_CustomFont tvDistanceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceValue == null) {
        break missingId;
      }

      id = R.id.tv_extra_currency;
      TextView tvExtraCurrency = ViewBindings.findChildViewById(rootView, id);
      if (tvExtraCurrency == null) {
        break missingId;
      }

      id = R.id.tvExtralbl;
      TextView_CustomFont tvExtralbl = ViewBindings.findChildViewById(rootView, id);
      if (tvExtralbl == null) {
        break missingId;
      }

      id = R.id.tv_fare_currency;
      TextView tvFareCurrency = ViewBindings.findChildViewById(rootView, id);
      if (tvFareCurrency == null) {
        break missingId;
      }

      id = R.id.tvFarelbl;
      TextView_CustomFont tvFarelbl = ViewBindings.findChildViewById(rootView, id);
      if (tvFarelbl == null) {
        break missingId;
      }

      id = R.id.tv_meter_version;
      TextView tvMeterVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvMeterVersion == null) {
        break missingId;
      }

      id = R.id.tv_ntp_certify;
      TextView tvNtpCertify = ViewBindings.findChildViewById(rootView, id);
      if (tvNtpCertify == null) {
        break missingId;
      }

      id = R.id.tv_surcharge_currency;
      TextView tvSurchargeCurrency = ViewBindings.findChildViewById(rootView, id);
      if (tvSurchargeCurrency == null) {
        break missingId;
      }

      // This id mixes case (tv_Surcharge_floating) and differs from tv_surcharge_label and
      // tv_surcharge_currency, so it must be copied exactly from the layout.
      id = R.id.tv_Surcharge_floating;
      TextView_CustomFont tvSurchargeFloating = ViewBindings.findChildViewById(rootView, id);
      if (tvSurchargeFloating == null) {
        break missingId;
      }

      id = R.id.tv_surcharge_label;
      TextView_CustomFont tvSurchargeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSurchargeLabel == null) {
        break missingId;
      }

      id = R.id.tv_taxi_rate_lbl;
      TextView tvTaxiRateLbl = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxiRateLbl == null) {
        break missingId;
      }

      id = R.id.tv_taxi_rate_val;
      TextView tvTaxiRateVal = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxiRateVal == null) {
        break missingId;
      }

      id = R.id.tvTimeLbl;
      TextView_CustomFont tvTimeLbl = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLbl == null) {
        break missingId;
      }

      // This is the last required view. Once it passes, every local passed to the constructor is
      // non-null.
      id = R.id.tvTimeValue;
      TextView_CustomFont tvTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeValue == null) {
        break missingId;
      }

      return new SoftmeterFloatingBinding((RelativeLayout) rootView, add, announcementChkbox,
          buttonsLayout, customExtrasLl, distanceOffButtonFloating, extrasValue, fareValue,
          floatSoftmeter, hiredButtonFloating, imageView2, ivSealed, llExtraLayout, llFareLayout,
          llMeterVersion, llRateName, llSpeaker, llSurcharge, llstopTimeChkbox, meterStateFloating,
          rlFareExtras, stopTimeChkbox, sub, textView9, timeOffButtonFloating, tvAlertMessage,
          tvDistanceLbl, tvDistanceValue, tvExtraCurrency, tvExtralbl, tvFareCurrency, tvFarelbl,
          tvMeterVersion, tvNtpCertify, tvSurchargeCurrency, tvSurchargeFloating, tvSurchargeLabel,
          tvTaxiRateLbl, tvTaxiRateVal, tvTimeLbl, tvTimeValue);
    }
    // Only reached through a break, so id always names the view whose lookup returned null;
    // getResourceName turns it into a readable name such as "ralleren.ncs:id/add" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than a binding with null fields, so any caller that
    // gets a binding can use all its view fields without null checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
