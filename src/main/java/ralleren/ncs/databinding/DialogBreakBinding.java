/*
 * Binds the dialog_break layout. inflate builds the tree and passes its top view to bind. bind
 * casts the root to LinearLayout and keeps it as breakDialogLayout, then finds two Buttons and two
 * TextViews by ID. The first absent view aborts with a NullPointerException naming its ID.
 * Otherwise the private constructor stores the references for callers, and getRoot returns the
 * same root object.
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

public final class DialogBreakBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView. It is obtained by casting the root in bind, not by an ID lookup.
   */
  @NonNull
  public final LinearLayout breakDialogLayout;

  @NonNull
  public final Button btnAvailable;

  @NonNull
  public final Button btnUnAvailable;

  @NonNull
  public final TextView tvMessageBold;

  @NonNull
  public final TextView tvMessageTitle;

  private DialogBreakBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout breakDialogLayout, @NonNull Button btnAvailable,
      @NonNull Button btnUnAvailable, @NonNull TextView tvMessageBold,
      @NonNull TextView tvMessageTitle) {
    this.rootView = rootView;
    this.breakDialogLayout = breakDialogLayout;
    this.btnAvailable = btnAvailable;
    this.btnUnAvailable = btnUnAvailable;
    this.tvMessageBold = tvMessageBold;
    this.tvMessageTitle = tvMessageTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBreakBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBreakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's own top view, which bind
    // requires. A true attachToParent then calls addView on parent, so parent must not be null.
    View root = inflater.inflate(R.layout.dialog_break, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBreakBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing.
    int id;
    // The root cast comes first, so a root that is not a LinearLayout throws a ClassCastException
    // before any lookup. Each later break follows an assignment to id.
    missingId: {
      LinearLayout breakDialogLayout = (LinearLayout) rootView;

      id = R.id.btnAvailable;
      Button btnAvailable = ViewBindings.findChildViewById(rootView, id);
      if (btnAvailable == null) {
        break missingId;
      }

      id = R.id.btnUnAvailable;
      Button btnUnAvailable = ViewBindings.findChildViewById(rootView, id);
      if (btnUnAvailable == null) {
        break missingId;
      }

      id = R.id.tv_message_bold;
      TextView tvMessageBold = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageBold == null) {
        break missingId;
      }

      id = R.id.tv_message_title;
      TextView tvMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The root appears twice, as rootView and as
      // breakDialogLayout.
      return new DialogBreakBinding((LinearLayout) rootView, breakDialogLayout, btnAvailable,
          btnUnAvailable, tvMessageBold, tvMessageTitle);
    }
    // For example, if btnAvailable is found but btnUnAvailable is not, id holds
    // R.id.btnUnAvailable and the message ends with id/btnUnAvailable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
