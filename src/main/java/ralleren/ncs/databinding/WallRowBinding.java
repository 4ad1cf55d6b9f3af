/*
 * Holds typed references to the twelve text views of the wall row layout, plus the LinearLayout
 * root exposed both through getRoot and as llback. Both inflate overloads build the layout and
 * delegate to bind. bind looks up each child by id in a fixed order and throws on the first absent
 * one, naming it. When every lookup succeeds, bind hands the views to the private constructor,
 * which stores each in a final field.
 */
package ralleren.ncs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralleren.ncs.R;

public final class WallRowBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object bind stores in llback.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView distanceFromPickUpLocation;

  @NonNull
  public final TextView dropzone;

  @NonNull
  public final TextView fare;

  /**
   * Not looked up by id. bind sets it to the root itself, so llback and getRoot() are one view.
   */
  @NonNull
  public final LinearLayout llback;

  @NonNull
  public final TextView los;

  @NonNull
  public final TextView mileage;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView pickdate;

  @NonNull
  public final TextView pickupTime;

  @NonNull
  public final TextView pickzone;

  @NonNull
  public final TextView tripID;

  @NonNull
  public final TextView tvAttributes;

  /**
   * Private and called only from bind. The root and llback arguments carry the same reference.
   */
  private WallRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView distanceFromPickUpLocation, @NonNull TextView dropzone,
      @NonNull TextView fare, @NonNull LinearLayout llback, @NonNull TextView los,
      @NonNull TextView mileage, @NonNull TextView name, @NonNull TextView phone,
      @NonNull TextView pickdate, @NonNull TextView pickupTime, @NonNull TextView pickzone,
      @NonNull TextView tripID, @NonNull TextView tvAttributes) {
    this.rootView = rootView;
    this.distanceFromPickUpLocation = distanceFromPickUpLocation;
    this.dropzone = dropzone;
    this.fare = fare;
    this.llback = llback;
    this.los = los;
    this.mileage = mileage;
    this.name = name;
    this.phone = phone;
    this.pickdate = pickdate;
    this.pickupTime = pickupTime;
    this.pickzone = pickzone;
    this.tripID = tripID;
    this.tvAttributes = tvAttributes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WallRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here. The attach below runs when attachToParent is
    // true and then requires a non-null parent.
    View root = inflater.inflate(R.layout.wall_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // First lookup. If it fails, the exception names distanceFromPickUpLocation and the
      // remaining eleven ids are never searched.
      id = R.id.distanceFromPickUpLocation;
      TextView distanceFromPickUpLocation = ViewBindings.findChildViewById(rootView, id);
      if (distanceFromPickUpLocation == null) {
        break missingId;
      }

      id = R.id.dropzone;
      TextView dropzone = ViewBindings.findChildViewById(rootView, id);
      if (dropzone == null) {
        break missingId;
      }

      id = R.id.fare;
      TextView fare = ViewBindings.findChildViewById(rootView, id);
      if (fare == null) {
        break missingId;
      }

      // This cast runs after fare is found and before los is checked. A root of another type
      // therefore fails here with a ClassCastException whenever the first three lookups succeed,
      // even if later views are also missing.
      LinearLayout llback = (LinearLayout) rootView;

      // The lookups resume after the cast. For example, a missing los leaves id at R.id.los for
      // the message, and the views from mileage to tv_attributes are never checked.
      id = R.id.los;
      TextView los = ViewBindings.findChildViewById(rootView, id);
      if (los == null) {
        break missingId;
      }

      id = R.id.mileage;
      TextView mileage = ViewBindings.findChildViewById(rootView, id);
      if (mileage == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.pickdate;
      TextView pickdate = ViewBindings.findChildViewById(rootView, id);
      if (pickdate == null) {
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

      id = R.id.tripID;
      TextView tripID = ViewBindings.findChildViewById(rootView, id);
      if (tripID == null) {
        break missingId;
      }

      // The id tv_attributes maps to the field tvAttributes, the only id here that is not already
      // written the same way as its field.
      id = R.id.tv_attributes;
      TextView tvAttributes = ViewBindings.findChildViewById(rootView, id);
      if (tvAttributes == null) {
        break missingId;
      }

      // rootView is passed both as the root and, through llback, as a child argument, so the two
      // slots hold one view.
      return new WallRowBinding((LinearLayout) rootView, distanceFromPickUpLocation, dropzone, fare,
          llback, los, mileage, name, phone, pickdate, pickupTime, pickzone, tripID, tvAttributes);
    }
    // Reached only by a break. getResourceName expands the integer id into its full resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
