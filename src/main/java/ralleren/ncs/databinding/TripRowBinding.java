/*
 * Holds typed references to the twenty-one child views of the trip row layout, plus the
 * LinearLayout root exposed both through getRoot and through the tripRow field. Both inflate
 * overloads build the layout and delegate to bind. bind looks up each child by id in a fixed order
 * and throws on the first absent one, naming it. When every lookup succeeds, bind calls the
 * private constructor, which stores each view once in a final field. The binding is therefore tied
 * to the single view tree it was built from.
 */
package ralleren.ncs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralleren.ncs.R;

public final class TripRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amb;

  /**
   * Field names are camel-case forms of the ids, e.g. id btn_trip_action gives btnTripAction and
   * ll_pssngr_count gives llPssngrCount. Ids already in camel case, such as customerName, keep
   * their spelling.
   */
  @NonNull
  public final Button btnTripAction;

  @NonNull
  public final ImageView collapseIcon;

  @NonNull
  public final TextView customerName;

  @NonNull
  public final TextView dropoffTime;

  @NonNull
  public final TextView dropzone;

  @NonNull
  public final FrameLayout flMileage;

  @NonNull
  public final LinearLayout llCustomerName;

  @NonNull
  public final LinearLayout llPickdropTime;

  @NonNull
  public final LinearLayout llPickdropZones;

  @NonNull
  public final LinearLayout llPssngrCount;

  @NonNull
  public final LinearLayout llTripnumSharedkey;

  @NonNull
  public final TextView manifestID;

  @NonNull
  public final TextView mileage;

  @NonNull
  public final ImageView navigateIcon;

  @NonNull
  public final TextView pickupTime;

  @NonNull
  public final TextView pickzone;

  @NonNull
  public final TextView sharedKey;

  @NonNull
  public final TextView tripID;

  @NonNull
  public final ImageView tripIcon;

  /**
   * Not looked up by id. bind sets it to the root itself, so tripRow == getRoot() for every
   * instance.
   */
  @NonNull
  public final LinearLayout tripRow;

  @NonNull
  public final TextView wheel;

  /**
   * Private and fed only by bind. The first argument and tripRow receive the same reference.
   */
  private TripRowBinding(@NonNull LinearLayout rootView, @NonNull TextView amb,
      @NonNull Button btnTripAction, @NonNull ImageView collapseIcon,
      @NonNull TextView customerName, @NonNull TextView dropoffTime, @NonNull TextView dropzone,
      @NonNull FrameLayout flMileage, @NonNull LinearLayout llCustomerName,
      @NonNull LinearLayout llPickdropTime, @NonNull LinearLayout llPickdropZones,
      @NonNull LinearLayout llPssngrCount, @NonNull LinearLayout llTripnumSharedkey,
      @NonNull TextView manifestID, @NonNull TextView mileage, @NonNull ImageView navigateIcon,
      @NonNull TextView pickupTime, @NonNull TextView pickzone, @NonNull TextView sharedKey,
      @NonNull TextView tripID, @NonNull ImageView tripIcon, @NonNull LinearLayout tripRow,
      @NonNull TextView wheel) {
    this.rootView = rootView;
    this.amb = amb;
    this.btnTripAction = btnTripAction;
    this.collapseIcon = collapseIcon;
    this.customerName = customerName;
    this.dropoffTime = dropoffTime;
    this.dropzone = dropzone;
    this.flMileage = flMileage;
    this.llCustomerName = llCustomerName;
    this.llPickdropTime = llPickdropTime;
    this.llPickdropZones = llPickdropZones;
    this.llPssngrCount = llPssngrCount;
    this.llTripnumSharedkey = llTripnumSharedkey;
    this.manifestID = manifestID;
    this.mileage = mileage;
    this.navigateIcon = navigateIcon;
    this.pickupTime = pickupTime;
    this.pickzone = pickzone;
    this.sharedKey = sharedKey;
    this.tripID = tripID;
    this.tripIcon = tripIcon;
    this.tripRow = tripRow;
    this.wheel = wheel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that inflates with no parent and no attach. The row then keeps whatever
    // layout params the inflater assigns without a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps the inflater from attaching. The parent is used only for layout params, and
    // attaching is done by addView when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.trip_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // First of the lookups. If amb is absent, the block is left at once, none of the other
      // twenty ids are searched, and the exception names amb.
      id = R.id.amb;
      TextView amb = ViewBindings.findChildViewById(rootView, id);
      if (amb == null) {
        break missingId;
      }

      id = R.id.btn_trip_action;
      Button btnTripAction = ViewBindings.findChildViewById(rootView, id);
      if (btnTripAction == null) {
        break missingId;
      }

      id = R.id.collapse_icon;
      ImageView collapseIcon = ViewBindings.findChildViewById(rootView, id);
      if (collapseIcon == null) {
        break missingId;
      }

      id = R.id.customerName;
      TextView customerName = ViewBindings.findChildViewById(rootView, id);
      if (customerName == null) {
        break missingId;
      }

      id = R.id.dropoffTime;
      TextView dropoffTime = ViewBindings.findChildViewById(rootView, id);
      if (dropoffTime == null) {
        break missingId;
      }

      id = R.id.dropzone;
      TextView dropzone = ViewBindings.findChildViewById(rootView, id);
      if (dropzone == null) {
        break missingId;
      }

      // The mileage text has its own id, separate from this FrameLayout, and both must be present
      // for bind to succeed.
      id = R.id.fl_mileage;
      FrameLayout flMileage = ViewBindings.findChildViewById(rootView, id);
      if (flMileage == null) {
        break missingId;
      }

      id = R.id.ll_customer_name;
      LinearLayout llCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (llCustomerName == null) {
        break missingId;
      }

      id = R.id.ll_pickdrop_time;
      LinearLayout llPickdropTime = ViewBindings.findChildViewById(rootView, id);
      if (llPickdropTime == null) {
        break missingId;
      }

      id = R.id.ll_pickdrop_zones;
      LinearLayout llPickdropZones = ViewBindings.findChildViewById(rootView, id);
      if (llPickdropZones == null) {
        break missingId;
      }

      id = R.id.ll_pssngr_count;
      LinearLayout llPssngrCount = ViewBindings.findChildViewById(rootView, id);
      if (llPssngrCount == null) {
        break missingId;
      }

      id = R.id.ll_tripnum_sharedkey;
      LinearLayout llTripnumSharedkey = ViewBindings.findChildViewById(rootView, id);
      if (llTripnumSharedkey == null) {
        break missingId;
      }

      id = R.id.manifestID;
      TextView manifestID = ViewBindings.findChildViewById(rootView, id);
      if (manifestID == null) {
        break missingId;
      }

      id = R.id.mileage;
      TextView mileage = ViewBindings.findChildViewById(rootView, id);
      if (mileage == null) {
        break missingId;
      }

      id = R.id.navigateIcon;
      ImageView navigateIcon = ViewBindings.findChildViewById(rootView, id);
      if (navigateIcon == null) {
        break missingId;
      }

      id = R.id.pickupTime;
      TextView pickupTime = ViewBindings.findChildViewById(rootView, id);
      if (pickupTime == null) {
        break missingId;
      }

      id = R.id.pickzone;
      TextView pickzone = ViewBindings.findChildViewById(rootView, id);
      if (pickzone == null) {
        break missingId;
      }

      id = R.id.sharedKey;
      TextView sharedKey = ViewBindings.findChildViewById(rootView, id);
      if (sharedKey == null) {
        break missingId;
      }

      id = R.id.tripID;
      TextView tripID = ViewBindings.findChildViewById(rootView, id);
      if (tripID == null) {
        break missingId;
      }

      id = R.id.trip_icon;
      ImageView tripIcon = ViewBindings.findChildViewById(rootView, id);
      if (tripIcon == null) {
        break missingId;
      }

      // This cast happens before wheel is checked. If every earlier lookup succeeds but the root
      // is not a LinearLayout, a ClassCastException is thrown here even when wheel is also
      // missing.
      LinearLayout tripRow = (LinearLayout) rootView;

      // Last lookup. If it fails, id holds R.id.wheel and the exception message names wheel.
      id = R.id.wheel;
      TextView wheel = ViewBindings.findChildViewById(rootView, id);
      if (wheel == null) {
        break missingId;
      }

      // rootView appears both as the root argument and, through tripRow, as a child argument. The
      // two constructor slots point to one view.
      return new TripRowBinding((LinearLayout) rootView, amb, btnTripAction, collapseIcon,
          customerName, dropoffTime, dropzone, flMileage, llCustomerName, llPickdropTime,
          llPickdropZones, llPssngrCount, llTripnumSharedkey, manifestID, mileage, navigateIcon,
          pickupTime, pickzone, sharedKey, tripID, tripIcon, tripRow, wheel);
    }
    // id is exactly the value assigned just before the failing lookup, because every assignment
    // precedes its search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
