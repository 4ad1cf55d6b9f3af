/*
 * Wraps the fare estimate screen's inflated view tree in an object whose public fields hold its
 * buttons, pickup and drop-off text fields, state spinners and layout rows. Callers either inflate
 * the layout through one of the two inflate methods or pass an existing root to bind, and both
 * paths end in bind. bind looks up every child by ID and calls the private constructor only after
 * all lookups succeed. If any one child is absent, construction stops with an exception, so an
 * existing binding always has all thirteen child fields set, plus the root.
 */
package ralleren.ncs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralleren.ncs.R;

public final class FareEstimateScreenBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, returned by getRoot; the cast in bind requires it to be
   * a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCloseFes;

  @NonNull
  public final Button btnEstimateFareFes;

  @NonNull
  public final EditText etDropCityFes;

  @NonNull
  public final EditText etDropStreetFes;

  @NonNull
  public final EditText etDropZipFes;

  @NonNull
  public final EditText etPickCityFes;

  @NonNull
  public final EditText etPickStreetFes;

  @NonNull
  public final EditText etPickZipFes;

  @NonNull
  public final LinearLayout llBottomButtonsFes;

  @NonNull
  public final LinearLayout llDropOffAddressFes;

  @NonNull
  public final LinearLayout llPickupAddressFes;

  @NonNull
  public final Spinner spinnerDropStateFes;

  @NonNull
  public final Spinner spinnerPickStateFes;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view, so each field
   * is set once here and never changes.
   */
  private FareEstimateScreenBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCloseFes,
      @NonNull Button btnEstimateFareFes, @NonNull EditText etDropCityFes,
      @NonNull EditText etDropStreetFes, @NonNull EditText etDropZipFes,
      @NonNull EditText etPickCityFes, @NonNull EditText etPickStreetFes,
      @NonNull EditText etPickZipFes, @NonNull LinearLayout llBottomButtonsFes,
      @NonNull LinearLayout llDropOffAddressFes, @NonNull LinearLayout llPickupAddressFes,
      @NonNull Spinner spinnerDropStateFes, @NonNull Spinner spinnerPickStateFes) {
    this.rootView = rootView;
    this.btnCloseFes = btnCloseFes;
    this.btnEstimateFareFes = btnEstimateFareFes;
    this.etDropCityFes = etDropCityFes;
    this.etDropStreetFes = etDropStreetFes;
    this.etDropZipFes = etDropZipFes;
    this.etPickCityFes = etPickCityFes;
    this.etPickStreetFes = etPickStreetFes;
    this.etPickZipFes = etPickZipFes;
    this.llBottomButtonsFes = llBottomButtonsFes;
    this.llDropOffAddressFes = llDropOffAddressFes;
    this.llPickupAddressFes = llPickupAddressFes;
    this.spinnerDropStateFes = spinnerDropStateFes;
    this.spinnerPickStateFes = spinnerPickStateFes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attaching, so the returned root
   * has no parent until the caller adds it somewhere.
   */
  @NonNull
  public static FareEstimateScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FareEstimateScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so root is the layout's own top view; a
    // given parent still supplies its layout parameters. Attaching is done on the next line
    // instead, where a true attachToParent with a null parent fails.
    View root = inflater.inflate(R.layout.fare_estimate_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FareEstimateScreenBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up; when a lookup returns null, the break leaves it
    // pointing at that ID, and the error after the block names it.
    int id;
    // Lookups run in order and leave this block at the first null, so only the earliest missing
    // view is reported. For example, if every view down to et_drop_street_fes is found but
    // et_drop_zip_fes is not, id still holds R.id.et_drop_zip_fes when control reaches the error.
    missingId: {
      id = R.id.btn_close_fes;
      Button btnCloseFes = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseFes == null) {
        break missingId;
      }

      id = R.id.btn_estimate_fare_fes;
      Button btnEstimateFareFes = ViewBindings.findChildViewById(rootView, id);
      if (btnEstimateFareFes == null) {
        break missingId;
      }

      id = R.id.et_drop_city_fes;
      EditText etDropCityFes = ViewBindings.findChildViewById(rootView, id);
      if (etDropCityFes == null) {
        break missingId;
      }

      id = R.id.et_drop_street_fes;
      EditText etDropStreetFes = ViewBindings.findChildViewById(rootView, id);
      if (etDropStreetFes == null) {
        break missingId;
      }

      id = R.id.et_drop_zip_fes;
      EditText etDropZipFes = ViewBindings.findChildViewById(rootView, id);
      if (etDropZipFes == null) {
        break missingId;
      }

      id = R.id.et_pick_city_fes;
      EditText etPickCityFes = ViewBindings.findChildViewById(rootView, id);
      if (etPickCityFes == null) {
        break missingId;
      }

      id = R.id.et_pick_street_fes;
      EditText etPickStreetFes = ViewBindings.findChildViewById(rootView, id);
      if (etPickStreetFes == null) {
        break missingId;
      }

      id = R.id.et_pick_zip_fes;
      EditText etPickZipFes = ViewBindings.findChildViewById(rootView, id);
      if (etPickZipFes == null) {
        break missingId;
      }

      id = R.id.ll_bottom_buttons_fes;
      LinearLayout llBottomButtonsFes = ViewBindings.findChildViewById(rootView, id);
      if (llBottomButtonsFes == null) {
        break missingId;
      }

      id = R.id.ll_drop_off_address_fes;
      LinearLayout llDropOffAddressFes = ViewBindings.findChildViewById(rootView, id);
      if (llDropOffAddressFes == null) {
        break missingId;
      }

      id = R.id.ll_pickup_address_fes;
      LinearLayout llPickupAddressFes = ViewBindings.findChildViewById(rootView, id);
      if (llPickupAddressFes == null) {
        break missingId;
      }

      id = R.id.spinner_drop_state_fes;
      Spinner spinnerDropStateFes = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDropStateFes == null) {
        break missingId;
      }

      id = R.id.spinner_pick_state_fes;
      Spinner spinnerPickStateFes = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPickStateFes == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups have succeeded; the cast throws ClassCastException
      // if the layout's top view is not a RelativeLayout.
      return new FareEstimateScreenBinding((RelativeLayout) rootView, btnCloseFes,
          btnEstimateFareFes, etDropCityFes, etDropStreetFes, etDropZipFes, etPickCityFes,
          etPickStreetFes, etPickZipFes, llBottomButtonsFes, llDropOffAddressFes,
          llPickupAddressFes, spinnerDropStateFes, spinnerPickStateFes);
    }
    // getResourceName turns the numeric ID into its full resource name, so the exception message
    // names the view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
