/*
 * Holds typed references to four child views of the R.layout.dialog_share_app layout (two Buttons,
 * an EditText and a TextView) plus its LinearLayout root. The inflate methods inflate that layout,
 * attach it only when asked and call bind. bind finds each ID in alphabetical field order and
 * throws at the first one that is absent.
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

public final class DialogShareAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnShare;

  /**
   * Held as EditText, so the view with ID et_PhoneNumber must be an EditText or a subclass.
   */
  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final TextView shuttleDialogTitle;

  /**
   * Reached only from bind after all four lookups succeeded, so no field is null.
   */
  private DialogShareAppBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnShare, @NonNull EditText etPhoneNumber,
      @NonNull TextView shuttleDialogTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnShare = btnShare;
    this.etPhoneNumber = etPhoneNumber;
    this.shuttleDialogTitle = shuttleDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null because of the addView call below; the
    // one-argument inflate passes null and false.
    View root = inflater.inflate(R.layout.dialog_share_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareAppBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btnCancel;
      // btnCancel is looked up first, so if it is missing the message names it even when later
      // views are also missing.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnShare;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.et_PhoneNumber;
      EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.shuttle_dialog_title;
      TextView shuttleDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (shuttleDialogTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new DialogShareAppBinding((LinearLayout) rootView, btnCancel, btnShare, etPhoneNumber,
          shuttleDialogTitle);
    }
    // id still holds the ID whose lookup failed, and its resource name becomes the end of the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
