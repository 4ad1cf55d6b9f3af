/*
 * Holds typed references to the start-trip button and the address and trip-number text views of
 * the trip number list layout, under a RelativeLayout root. inflate builds the layout and
 * delegates to bind. bind checks the three ids in order and throws naming the first missing one.
 * When all three are found, bind casts the root and returns the binding.
 */
package ralleren.ncs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralleren.ncs.R;

public final class TripnoListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnStartTrip;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvTripNo;

  private TripnoListBinding(@NonNull RelativeLayout rootView, @NonNull Button btnStartTrip,
      @NonNull TextView tvAddress, @NonNull TextView tvTripNo) {
    this.rootView = rootView;
    this.btnStartTrip = btnStartTrip;
    this.tvAddress = tvAddress;
    this.tvTripNo = tvTripNo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripnoListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing supplies layout params or attaches the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripnoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching needs attachToParent true and a non-null
    // parent.
    View root = inflater.inflate(R.layout.tripno_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripnoListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checked first: if the button is absent, tv_address and tv_trip_no are never searched.
      id = R.id.btn_start_trip;
      Button btnStartTrip = ViewBindings.findChildViewById(rootView, id);
      if (btnStartTrip == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_trip_no;
      TextView tvTripNo = ViewBindings.findChildViewById(rootView, id);
      if (tvTripNo == null) {
        break missingId;
      }

      // The cast comes after all three lookups. A root of another type that has all three children
      // fails here with a ClassCastException.
      return new TripnoListBinding((RelativeLayout) rootView, btnStartTrip, tvAddress, tvTripNo);
    }
    // Turns the id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
