/*
 * Wraps the view tree of the warning layout and gives typed access to its two buttons and two text
 * views. Both inflate methods build the tree from R.layout.warning and pass its root to bind. bind
 * looks up each child by id once and stores it in a final field, and getRoot returns the outer
 * LinearLayout. A binding therefore exists only when all four children were found.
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

public final class WarningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogBtn1;

  @NonNull
  public final Button dialogBtn2;

  @NonNull
  public final TextView dialogText;

  @NonNull
  public final TextView dialogTitle;

  private WarningBinding(@NonNull LinearLayout rootView, @NonNull Button dialogBtn1,
      @NonNull Button dialogBtn2, @NonNull TextView dialogText, @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.dialogBtn1 = dialogBtn1;
    this.dialogBtn2 = dialogBtn2;
    this.dialogText = dialogText;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout parameters; the view is
    // added to parent only when the caller asks for it.
    View root = inflater.inflate(R.layout.warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WarningBinding bind(@NonNull View rootView) {
    // id keeps the last id looked up, so after a break it names the first missing child, checked
    // in the order dialogBtn1, dialogBtn2, dialogText, dialogTitle.
    int id;
    missingId: {
      id = R.id.dialogBtn1;
      Button dialogBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtn1 == null) {
        break missingId;
      }

      id = R.id.dialogBtn2;
      Button dialogBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtn2 == null) {
        break missingId;
      }

      id = R.id.dialogText;
      TextView dialogText = ViewBindings.findChildViewById(rootView, id);
      if (dialogText == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new WarningBinding((LinearLayout) rootView, dialogBtn1, dialogBtn2, dialogText,
          dialogTitle);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
