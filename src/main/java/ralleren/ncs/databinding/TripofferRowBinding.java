/*
 * Holds typed references to the two buttons and four text views of the trip offer row layout,
 * under a LinearLayout root. Both inflate overloads build the layout and pass its root to bind.
 * bind looks up the six ids in a fixed order and throws on the first absent one. When all are
 * found, bind calls the private constructor, which stores each view in a final field.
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

public final class TripofferRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView offerAddress;

  /**
   * Here field names match the ids letter for letter, lowercase included, e.g. offeraccept and
   * offerreject.
   */
  @NonNull
  public final Button offeraccept;

  @NonNull
  public final TextView offerdozone;

  @NonNull
  public final TextView offerfunding;

  @NonNull
  public final TextView offerpuzone;

  @NonNull
  public final Button offerreject;

  private TripofferRowBinding(@NonNull LinearLayout rootView, @NonNull TextView offerAddress,
      @NonNull Button offeraccept, @NonNull TextView offerdozone, @NonNull TextView offerfunding,
      @NonNull TextView offerpuzone, @NonNull Button offerreject) {
    // Each argument has already been null-checked by bind, which is the constructor's only caller.
    this.rootView = rootView;
    this.offerAddress = offerAddress;
    this.offeraccept = offeraccept;
    this.offerdozone = offerdozone;
    this.offerfunding = offerfunding;
    this.offerpuzone = offerpuzone;
    this.offerreject = offerreject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripofferRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripofferRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies only layout params. Attaching is done by addView, which needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.tripoffer_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripofferRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run offerAddress, offeraccept, offerdozone, offerfunding, offerpuzone,
      // offerreject. For example, a missing offerdozone stops the search there, and offerfunding
      // onward are not checked.
      id = R.id.offerAddress;
      TextView offerAddress = ViewBindings.findChildViewById(rootView, id);
      if (offerAddress == null) {
        break missingId;
      }

      id = R.id.offeraccept;
      Button offeraccept = ViewBindings.findChildViewById(rootView, id);
      if (offeraccept == null) {
        break missingId;
      }

      id = R.id.offerdozone;
      TextView offerdozone = ViewBindings.findChildViewById(rootView, id);
      if (offerdozone == null) {
        break missingId;
      }

      id = R.id.offerfunding;
      TextView offerfunding = ViewBindings.findChildViewById(rootView, id);
      if (offerfunding == null) {
        break missingId;
      }

      id = R.id.offerpuzone;
      TextView offerpuzone = ViewBindings.findChildViewById(rootView, id);
      if (offerpuzone == null) {
        break missingId;
      }

      id = R.id.offerreject;
      Button offerreject = ViewBindings.findChildViewById(rootView, id);
      if (offerreject == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds. A root that is not a LinearLayout
      // throws a ClassCastException, not the missing-view exception.
      return new TripofferRowBinding((LinearLayout) rootView, offerAddress, offeraccept, offerdozone,
          offerfunding, offerpuzone, offerreject);
    }
    // id still holds the value set just before the failing lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
