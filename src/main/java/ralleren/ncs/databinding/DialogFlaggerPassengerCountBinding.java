/*
 * Binds the dialog_flagger_passenger_count layout, a LinearLayout root holding four buttons and
 * four text views, and exposes them as final fields. A caller gets an instance from inflate, which
 * creates the hierarchy, or from bind on an existing view. Either way, bind resolves all eight
 * children in a set order before constructing. A missing child ends construction with a
 * NullPointerException naming its ID, so a partly filled binding is never handed out.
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

public final class DialogFlaggerPassengerCountBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * The fields are public and final and point into the hierarchy rooted at rootView; bind sets all
   * of them before the instance exists.
   */
  public final Button addPassenger;

  public final Button btnNo;

  public final Button btnYes;

  public final TextView dialogTitle;

  public final TextView lblFlaggerStartPrompt;

  public final Button removePassenger;

  /**
   * spacerButtons is declared as a TextView, so the view with that ID must be a TextView or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  public final TextView spacerButtons;

  public final TextView tvPassengerCount;

  private DialogFlaggerPassengerCountBinding(LinearLayout rootView, Button addPassenger,
      Button btnNo, Button btnYes, TextView dialogTitle, TextView lblFlaggerStartPrompt,
      Button removePassenger, TextView spacerButtons, TextView tvPassengerCount) {
    this.rootView = rootView;
    this.addPassenger = addPassenger;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.dialogTitle = dialogTitle;
    this.lblFlaggerStartPrompt = lblFlaggerStartPrompt;
    this.removePassenger = removePassenger;
    this.spacerButtons = spacerButtons;
    this.tvPassengerCount = tvPassengerCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFlaggerPassengerCountBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with parent null and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFlaggerPassengerCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is only used for layout params, not for attaching; a true attachToParent with a null
    // parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.dialog_flagger_passenger_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFlaggerPassengerCountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is reassigned before each lookup so a break always leaves it naming the view just found
      // absent; the first failure wins and later lookups are skipped.
      id = R.id.add_passenger;
      Button addPassenger = ViewBindings.findChildViewById(rootView, id);
      if (addPassenger == null) {
        break missingId;
      }

      id = R.id.btnNo;
      Button btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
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

      id = R.id.lbl_flaggerStartPrompt;
      TextView lblFlaggerStartPrompt = ViewBindings.findChildViewById(rootView, id);
      if (lblFlaggerStartPrompt == null) {
        break missingId;
      }

      // For example, if the first five lookups succeed and remove_passenger is absent, id remains
      // R.id.remove_passenger and the error reports that name.
      id = R.id.remove_passenger;
      Button removePassenger = ViewBindings.findChildViewById(rootView, id);
      if (removePassenger == null) {
        break missingId;
      }

      id = R.id.spacer_buttons;
      TextView spacerButtons = ViewBindings.findChildViewById(rootView, id);
      if (spacerButtons == null) {
        break missingId;
      }

      id = R.id.tv_passenger_count;
      TextView tvPassengerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPassengerCount == null) {
        break missingId;
      }

      // All eight locals are non-null here; the private constructor copies them without checking,
      // so bind is the only path that guarantees completeness.
      return new DialogFlaggerPassengerCountBinding((LinearLayout) rootView, addPassenger, btnNo,
          btnYes, dialogTitle, lblFlaggerStartPrompt, removePassenger, spacerButtons,
          tvPassengerCount);
    }
    // The resource name converts the integer ID into a readable entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
