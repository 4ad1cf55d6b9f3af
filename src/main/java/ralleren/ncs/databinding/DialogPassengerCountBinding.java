/*
 * Holds typed references to the eight child views of the R.layout.dialog_passenger_count layout
 * plus its LinearLayout root. Both inflate methods end in bind, and bind can also be called on a
 * tree that already exists. bind looks up the eight IDs in a fixed order and stops at the first
 * one that is absent, so an instance exists only when every view was found.
 */
package ralleren.ncs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralleren.ncs.R;

public final class DialogPassengerCountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addPassenger;

  @NonNull
  public final Button addWheelchair;

  @NonNull
  public final Button btnYes;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final Button removePassenger;

  @NonNull
  public final Button removeWheelchair;

  @NonNull
  public final TextView tvPassengerCount;

  @NonNull
  public final TextView tvWheelchairCount;

  private DialogPassengerCountBinding(@NonNull LinearLayout rootView,
      @NonNull Button addPassenger, @NonNull Button addWheelchair, @NonNull Button btnYes,
      @NonNull TextView dialogTitle, @NonNull Button removePassenger,
      @NonNull Button removeWheelchair, @NonNull TextView tvPassengerCount,
      @NonNull TextView tvWheelchairCount) {
    this.rootView = rootView;
    this.addPassenger = addPassenger;
    this.addWheelchair = addWheelchair;
    this.btnYes = btnYes;
    this.dialogTitle = dialogTitle;
    this.removePassenger = removePassenger;
    this.removeWheelchair = removeWheelchair;
    this.tvPassengerCount = tvPassengerCount;
    this.tvWheelchairCount = tvWheelchairCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPassengerCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static DialogPassengerCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so a non-null parent still supplies
    // layout params while the attach step below stays explicit.
    View root = inflater.inflate(R.layout.dialog_passenger_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPassengerCountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the ID that failed.
    // The label and the String below share a name, which Java allows because labels have their own
    // namespace.
    missingId: {
      // Lookups follow the fields' alphabetical order, so only the first gap is reported: with
      // add_passenger and add_wheelchair present but btnYes absent, the message names btnYes and
      // the five later IDs are never looked up.
      id = R.id.add_passenger;
      Button addPassenger = ViewBindings.findChildViewById(rootView, id);
      if (addPassenger == null) {
        break missingId;
      }

      id = R.id.add_wheelchair;
      Button addWheelchair = ViewBindings.findChildViewById(rootView, id);
      if (addWheelchair == null) {
        break missingId;
      }

      id = R.id.btnYes;
      Button btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.remove_passenger;
      Button removePassenger = ViewBindings.findChildViewById(rootView, id);
      if (removePassenger == null) {
        break missingId;
      }

      id = R.id.remove_wheelchair;
      Button removeWheelchair = ViewBindings.findChildViewById(rootView, id);
      if (removeWheelchair == null) {
        break missingId;
      }

      id = R.id.tv_passenger_count;
      TextView tvPassengerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPassengerCount == null) {
        break missingId;
      }

      id = R.id.tv_wheelchair_count;
      TextView tvWheelchairCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWheelchairCount == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new DialogPassengerCountBinding((LinearLayout) rootView, addPassenger, addWheelchair,
          btnYes, dialogTitle, removePassenger, removeWheelchair, tvPassengerCount,
          tvWheelchairCount);
    }
    // getResourceName turns the numeric ID into its "package:id/name" text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
