/*
 * Gives typed, non-null references to the identified views of the softmeter_start_tab layout, so
 * callers read fields instead of searching the tree themselves. The only way to get an instance is
 * bind, either called directly on an existing view tree or reached through inflate, which builds
 * the layout first. bind looks up each id under the root in a fixed order, stops at the first one
 * it cannot find, and otherwise passes every result to the private constructor. The root
 * RelativeLayout is both softmeterTab and the value returned by getRoot, and all fields are final,
 * so a binding stays tied to the one tree it was built from.
 */
package ralleren.ncs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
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
 * Implementing ViewBinding lets code that handles bindings of any layout reach this layout's root
 * through getRoot.
 */
public final class SoftmeterStartTabBinding implements ViewBinding {
  /**
   * This is the same RelativeLayout object as softmeterTab; it stays private and is reached
   * through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound to R.id.add; sub is bound the same way to R.id.sub.
   */
  @NonNull
  public final ImageView add;

  /**
   * btnClear, hiredButton and timeOffButton are ToggleButtons, so each of their ids must name a
   * ToggleButton or a subclass in the layout.
   */
  @NonNull
  public final ToggleButton btnClear;

  @NonNull
  public final Button btnGetRoute;

  @NonNull
  public final Button btnVerify;

  @NonNull
  public final TextView confirmationNum;

  @NonNull
  public final EditText etCode;

  /**
   * Declared as AutoCompleteTextView rather than EditText, so the et_destination view must be of
   * that class, or bind fails with a ClassCastException.
   */
  @NonNull
  public final AutoCompleteTextView etDestination;

  @NonNull
  public final EditText etNegotiatedAmount;

  @NonNull
  public final EditText etPickup;

  /**
   * extrasValue, fareValue and meterState use the app's TextView_CustomFont class, not a plain
   * TextView.
   */
  @NonNull
  public final TextView_CustomFont extrasValue;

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
  public final LinearLayout llPassenger;

  /**
   * llPassenger1 to llPassenger4 are separate fields bound to ll_passenger1 to ll_passenger4;
   * llPassenger is bound to ll_passenger.
   */
  @NonNull
  public final LinearLayout llPassenger1;

  @NonNull
  public final LinearLayout llPassenger2;

  @NonNull
  public final LinearLayout llPassenger3;

  @NonNull
  public final LinearLayout llPassenger4;

  @NonNull
  public final LinearLayout llRoutes;

  @NonNull
  public final ListView lvSuggestions;

  @NonNull
  public final TextView_CustomFont meterState;

  @NonNull
  public final TextView passengerName;

  @NonNull
  public final RelativeLayout rlBottomView;

  /**
   * rlRoute1 and rlRoute2 are bound to rl_route1 and rl_route2; the tvRoute1 and tvRoute2 fields
   * below hold five TextViews for each of them.
   */
  @NonNull
  public final RelativeLayout rlRoute1;

  @NonNull
  public final RelativeLayout rlRoute2;

  @NonNull
  public final ProgressBar searchProgressBar;

  /**
   * No id lookup fills this field: bind sets it to the root view itself, so it is always the same
   * object as rootView.
   */
  @NonNull
  public final RelativeLayout softmeterTab;

  /**
   * The type comes from the app's speedometer package, so the layout must declare that class for
   * this id.
   */
  @NonNull
  public final SpeedometerGauge speedometer;

  @NonNull
  public final ImageView sub;

  @NonNull
  public final ToggleButton timeOffButton;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvDestination;

  @NonNull
  public final TextView tvNegotiatedAmount;

  @NonNull
  public final TextView tvPickup;

  /**
   * Route 1 has five text fields (estimated time, fare, miles, name, type), bound to the
   * tv_route1_ ids; route 2 repeats the set with tv_route2_ ids.
   */
  @NonNull
  public final TextView tvRoute1EstimatedTime;

  @NonNull
  public final TextView tvRoute1Fare;

  @NonNull
  public final TextView tvRoute1Miles;

  @NonNull
  public final TextView tvRoute1Name;

  @NonNull
  public final TextView tvRoute1Type;

  @NonNull
  public final TextView tvRoute2EstimatedTime;

  @NonNull
  public final TextView tvRoute2Fare;

  @NonNull
  public final TextView tvRoute2Miles;

  @NonNull
  public final TextView tvRoute2Name;

  @NonNull
  public final TextView tvRoute2Type;

  @NonNull
  public final TextView tvRouteOptions;

  /**
   * Private, so only bind creates instances, and only after every lookup has succeeded; that is
   * why no field is ever null.
   */
  private SoftmeterStartTabBinding(@NonNull RelativeLayout rootView, @NonNull ImageView add,
      @NonNull ToggleButton btnClear, @NonNull Button btnGetRoute, @NonNull Button btnVerify,
      @NonNull TextView confirmationNum, @NonNull EditText etCode,
      @NonNull AutoCompleteTextView etDestination, @NonNull EditText etNegotiatedAmount,
      @NonNull EditText etPickup, @NonNull TextView_CustomFont extrasValue,
      @NonNull TextView_CustomFont fareValue, @NonNull RelativeLayout floatSoftmeter,
      @NonNull ToggleButton hiredButton, @NonNull ImageView imageGpsOdo,
      @NonNull ImageView imageObd, @NonNull ImageView ivCealed, @NonNull LinearLayout llPassenger,
      @NonNull LinearLayout llPassenger1, @NonNull LinearLayout llPassenger2,
      @NonNull LinearLayout llPassenger3, @NonNull LinearLayout llPassenger4,
      @NonNull LinearLayout llRoutes, @NonNull ListView lvSuggestions,
      @NonNull TextView_CustomFont meterState, @NonNull TextView passengerName,
      @NonNull RelativeLayout rlBottomView, @NonNull RelativeLayout rlRoute1,
      @NonNull RelativeLayout rlRoute2, @NonNull ProgressBar searchProgressBar,
      @NonNull RelativeLayout softmeterTab, @NonNull SpeedometerGauge speedometer,
      @NonNull ImageView sub, @NonNull ToggleButton timeOffButton, @NonNull TextView tvCode,
      @NonNull TextView tvDestination, @NonNull TextView tvNegotiatedAmount,
      @NonNull TextView tvPickup, @NonNull TextView tvRoute1EstimatedTime,
      @NonNull TextView tvRoute1Fare, @NonNull TextView tvRoute1Miles,
      @NonNull TextView tvRoute1Name, @NonNull TextView tvRoute1Type,
      @NonNull TextView tvRoute2EstimatedTime, @NonNull TextView tvRoute2Fare,
      @NonNull TextView tvRoute2Miles, @NonNull TextView tvRoute2Name,
      @NonNull TextView tvRoute2Type, @NonNull TextView tvRouteOptions) {
    this.rootView = rootView;
    this.add = add;
    this.btnClear = btnClear;
    this.btnGetRoute = btnGetRoute;
    this.btnVerify = btnVerify;
    this.confirmationNum = confirmationNum;
    this.etCode = etCode;
    this.etDestination = etDestination;
    this.etNegotiatedAmount = etNegotiatedAmount;
    this.etPickup = etPickup;
    this.extrasValue = extrasValue;
    this.fareValue = fareValue;
    this.floatSoftmeter = floatSoftmeter;
    this.hiredButton = hiredButton;
    this.imageGpsOdo = imageGpsOdo;
    this.imageObd = imageObd;
    this.ivCealed = ivCealed;
    this.llPassenger = llPassenger;
    this.llPassenger1 = llPassenger1;
    this.llPassenger2 = llPassenger2;
    this.llPassenger3 = llPassenger3;
    this.llPassenger4 = llPassenger4;
    this.llRoutes = llRoutes;
    this.lvSuggestions = lvSuggestions;
    this.meterState = meterState;
    this.passengerName = passengerName;
    this.rlBottomView = rlBottomView;
    this.rlRoute1 = rlRoute1;
    this.rlRoute2 = rlRoute2;
    this.searchProgressBar = searchProgressBar;
    this.softmeterTab = softmeterTab;
    this.speedometer = speedometer;
    this.sub = sub;
    this.timeOffButton = timeOffButton;
    this.tvCode = tvCode;
    this.tvDestination = tvDestination;
    this.tvNegotiatedAmount = tvNegotiatedAmount;
    this.tvPickup = tvPickup;
    this.tvRoute1EstimatedTime = tvRoute1EstimatedTime;
    this.tvRoute1Fare = tvRoute1Fare;
    this.tvRoute1Miles = tvRoute1Miles;
    this.tvRoute1Name = tvRoute1Name;
    this.tvRoute1Type = tvRoute1Type;
    this.tvRoute2EstimatedTime = tvRoute2EstimatedTime;
    this.tvRoute2Fare = tvRoute2Fare;
    this.tvRoute2Miles = tvRoute2Miles;
    this.tvRoute2Name = tvRoute2Name;
    this.tvRoute2Type = tvRoute2Type;
    this.tvRouteOptions = tvRouteOptions;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SoftmeterStartTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SoftmeterStartTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attach is false, so the inflater can build layout params suited to
    // the parent's type without adding the view yet.
    View root = inflater.inflate(R.layout.softmeter_start_tab, parent, false);
    // Attaching is done here rather than in the inflater, so the same inflated root reaches bind
    // either way; a null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SoftmeterStartTabBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block to the throw below, and the return at the end is
    // the only successful exit. Example: if add and btnClear are found but btn_get_route is not,
    // id still holds R.id.btn_get_route at the break, so the message names that id, and later ids
    // are never tried.
    missingId: {
      id = R.id.add;
      // findChildViewById searches the views below rootView; the assignment casts its generic
      // result, so a view of the wrong class throws ClassCastException instead of taking the
      // missing-view path.
      ImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.btnClear;
      ToggleButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_get_route;
      Button btnGetRoute = ViewBindings.findChildViewById(rootView, id);
      if (btnGetRoute == null) {
        break missingId;
      }

      id = R.id.btn_verify;
      Button btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.confirmationNum;
      TextView confirmationNum = ViewBindings.findChildViewById(rootView, id);
      if (confirmationNum == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_destination;
      AutoCompleteTextView etDestination = ViewBindings.findChildViewById(rootView, id);
      if (etDestination == null) {
        break missingId;
      }

      id = R.id.et_negotiated_amount;
      EditText etNegotiatedAmount = ViewBindings.findChildViewById(rootView, id);
      if (etNegotiatedAmount == null) {
        break missingId;
      }

      id = R.id.et_pickup;
      EditText etPickup = ViewBindings.findChildViewById(rootView, id);
      if (etPickup == null) {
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

      // The underscored id image_gps_odo maps to the camel-case field imageGpsOdo; the other
      // lookups follow the same pattern.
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

      id = R.id.ll_passenger;
      LinearLayout llPassenger = ViewBindings.findChildViewById(rootView, id);
      if (llPassenger == null) {
        break missingId;
      }

      id = R.id.ll_passenger1;
      LinearLayout llPassenger1 = ViewBindings.findChildViewById(rootView, id);
      if (llPassenger1 == null) {
        break missingId;
      }

      id = R.id.ll_passenger2;
      LinearLayout llPassenger2 = ViewBindings.findChildViewById(rootView, id);
      if (llPassenger2 == null) {
        break missingId;
      }

      id = R.id.ll_passenger3;
      LinearLayout llPassenger3 = ViewBindings.findChildViewById(rootView, id);
      if (llPassenger3 == null) {
        break missingId;
      }

      id = R.id.ll_passenger4;
      LinearLayout llPassenger4 = ViewBindings.findChildViewById(rootView, id);
      if (llPassenger4 == null) {
        break missingId;
      }

      id = R.id.ll_routes;
      LinearLayout llRoutes = ViewBindings.findChildViewById(rootView, id);
      if (llRoutes == null) {
        break missingId;
      }

      id = R.id.lv_suggestions;
      ListView lvSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (lvSuggestions == null) {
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

      id = R.id.rl_bottom_view;
      RelativeLayout rlBottomView = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomView == null) {
        break missingId;
      }

      id = R.id.rl_route1;
      RelativeLayout rlRoute1 = ViewBindings.findChildViewById(rootView, id);
      if (rlRoute1 == null) {
        break missingId;
      }

      id = R.id.rl_route2;
      RelativeLayout rlRoute2 = ViewBindings.findChildViewById(rootView, id);
      if (rlRoute2 == null) {
        break missingId;
      }

      // The id search_progressBar has mixed case, yet it still maps to searchProgressBar.
      id = R.id.search_progressBar;
      ProgressBar searchProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (searchProgressBar == null) {
        break missingId;
      }

      // softmeterTab is the root itself, not a child, so no lookup is done and id keeps its last
      // value; a root that is not a RelativeLayout throws ClassCastException here.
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

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_destination;
      TextView tvDestination = ViewBindings.findChildViewById(rootView, id);
      if (tvDestination == null) {
        break missingId;
      }

      id = R.id.tv_negotiated_amount;
      TextView tvNegotiatedAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvNegotiatedAmount == null) {
        break missingId;
      }

      id = R.id.tv_pickup;
      TextView tvPickup = ViewBindings.findChildViewById(rootView, id);
      if (tvPickup == null) {
        break missingId;
      }

      id = R.id.tv_route1_estimated_time;
      TextView tvRoute1EstimatedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRoute1EstimatedTime == null) {
        break missingId;
      }

      id = R.id.tv_route1_fare;
      TextView tvRoute1Fare = ViewBindings.findChildViewById(rootView, id);
      if (tvRoute1Fare == null) {
        break missingId;
      }

      id = R.id.tv_route1_miles;
      TextView tvRoute1Miles = ViewBindings.findChildViewById(rootView, id);
      if (tvRoute1Miles == null) {
        break missingId;
      }

      id = R.id.tv_route1_name;
      TextView tvRoute1Name = ViewBindings.findChildViewById(rootView, id);
      if (tvRoute1Name == null) {
        break missingId;
      }

      id = R.id.tv_route1_type;
      TextView tvRoute1Type = ViewBindings.findChildViewById(rootView, id);
      if (tvRoute1Type == null) {
        break missingId;
      }

      id = R.id.tv_route2_estimated_time;
      TextView tvRoute2EstimatedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRoute2EstimatedTime == null) {
        break missingId;
      }

      id = R.id.tv_route2_fare;
      TextView tvRoute2Fare = ViewBindings.findChildViewById(rootView, id);
      if (tvRoute2Fare == null) {
        break missingId;
      }

      id = R.id.tv_route2_miles;
      TextView tvRoute2Miles = ViewBindings.findChildViewById(rootView, id);
      if (tvRoute2Miles == null) {
        break missingId;
      }

      id = R.id.tv_route2_name;
      TextView tvRoute2Name = ViewBindings.findChildViewById(rootView, id);
      if (tvRoute2Name == null) {
        break missingId;
      }

      id = R.id.tv_route2_type;
      TextView tvRoute2Type = ViewBindings.findChildViewById(rootView, id);
      if (tvRoute2Type == null) {
        break missingId;
      }

      // This is the last lookup; getting past it means every required child was found.
      id = R.id.tv_route_options;
      TextView tvRouteOptions = ViewBindings.findChildViewById(rootView, id);
      if (tvRouteOptions == null) {
        break missingId;
      }

      // The root is cast again for rootView and also passed as softmeterTab, so both fields refer
      // to the same object.
      return new SoftmeterStartTabBinding((RelativeLayout) rootView, add, btnClear, btnGetRoute,
          btnVerify, confirmationNum, etCode, etDestination, etNegotiatedAmount, etPickup,
          extrasValue, fareValue, floatSoftmeter, hiredButton, imageGpsOdo, imageObd, ivCealed,
          llPassenger, llPassenger1, llPassenger2, llPassenger3, llPassenger4, llRoutes,
          lvSuggestions, meterState, passengerName, rlBottomView, rlRoute1, rlRoute2,
          searchProgressBar, softmeterTab, speedometer, sub, timeOffButton, tvCode, tvDestination,
          tvNegotiatedAmount, tvPickup, tvRoute1EstimatedTime, tvRoute1Fare, tvRoute1Miles,
          tvRoute1Name, tvRoute1Type, tvRoute2EstimatedTime, tvRoute2Fare, tvRoute2Miles,
          tvRoute2Name, tvRoute2Type, tvRouteOptions);
    }
    // Only reached through a break; getResourceName turns the numeric id into a package:type/entry
    // name for the message and throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
