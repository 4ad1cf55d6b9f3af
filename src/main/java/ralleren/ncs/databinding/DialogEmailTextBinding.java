/*
 * Binds the dialog_email_text layout by locating two buttons, two edit fields and a title text
 * view under a LinearLayout root and holding them as final fields. inflate builds the view
 * hierarchy and hands it to bind. bind checks each child in order and throws if one is absent.
 * Code that already has a view inflated from this layout can call bind on it directly.
 */
package ralleren.ncs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralleren.ncs.R;

public final class DialogEmailTextBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button btnCancel;

  public final Button btnSend;

  public final EditText etEmail;

  public final EditText etPhoneNumber;

  public final TextView shuttleDialogTitle;

  private DialogEmailTextBinding(LinearLayout rootView, Button btnCancel, Button btnSend,
      EditText etEmail, EditText etPhoneNumber, TextView shuttleDialogTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSend = btnSend;
    this.etEmail = etEmail;
    this.etPhoneNumber = etPhoneNumber;
    this.shuttleDialogTitle = shuttleDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEmailTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the returned root is unattached and has no parent-supplied
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmailTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView does it only when asked, and in that case a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_email_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmailTextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btnCancel;
      // The lookup result is cast to Button at this assignment, so a view with this ID but an
      // unrelated type throws ClassCastException rather than taking the missing-ID path.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSend;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etPhoneNumber;
      EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      // This is the last lookup; once it succeeds every local is non-null, which the constructor
      // relies on because it does no checks of its own.
      id = R.id.shuttle_dialog_title;
      TextView shuttleDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (shuttleDialogTitle == null) {
        break missingId;
      }

      return new DialogEmailTextBinding((LinearLayout) rootView, btnCancel, btnSend, etEmail,
          etPhoneNumber, shuttleDialogTitle);
    }
    // The exception names the first ID that failed in the order above, not every missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
