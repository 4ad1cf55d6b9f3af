/*
 * Holds typed references to the seven child views of the R.layout.dialog_payment_selection layout
 * plus its RelativeLayout root. Either inflate method inflates that layout, attaches it only on
 * request and then calls bind. bind finds each ID in alphabetical field order and throws at the
 * first one that is absent.
 */
package ralleren.ncs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralleren.ncs.R;

public final class DialogPaymentSelectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed only as View, so any kind of widget with this ID passes the lookup; border1 and border2
   * are the same.
   */
  @NonNull
  public final View border;

  @NonNull
  public final View border1;

  @NonNull
  public final View border2;

  @NonNull
  public final TextView tvDcApp;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvMars;

  @NonNull
  public final TextView tvUberApp;

  /**
   * Reached only from bind after every lookup succeeded, so no field is ever null.
   */
  private DialogPaymentSelectionBinding(@NonNull RelativeLayout rootView, @NonNull View border,
      @NonNull View border1, @NonNull View border2, @NonNull TextView tvDcApp,
      @NonNull TextView tvDialogTitle, @NonNull TextView tvMars, @NonNull TextView tvUberApp) {
    this.rootView = rootView;
    this.border = border;
    this.border1 = border1;
    this.border2 = border2;
    this.tvDcApp = tvDcApp;
    this.tvDialogTitle = tvDialogTitle;
    this.tvMars = tvMars;
    this.tvUberApp = tvUberApp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaymentSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaymentSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The one-argument inflate passes a null parent and false, so that path never reaches addView;
    // with a null parent, attachToParent must stay false.
    View root = inflater.inflate(R.layout.dialog_payment_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaymentSelectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.border;
      // The first lookup. If border is absent, the block is left at once and the message names
      // border even when other views are also missing.
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.border1;
      View border1 = ViewBindings.findChildViewById(rootView, id);
      if (border1 == null) {
        break missingId;
      }

      id = R.id.border2;
      View border2 = ViewBindings.findChildViewById(rootView, id);
      if (border2 == null) {
        break missingId;
      }

      id = R.id.tv_dc_app;
      // The generic result is cast to TextView when assigned, so a view of another type with this
      // ID throws ClassCastException here rather than breaking out.
      TextView tvDcApp = ViewBindings.findChildViewById(rootView, id);
      if (tvDcApp == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_Mars;
      TextView tvMars = ViewBindings.findChildViewById(rootView, id);
      if (tvMars == null) {
        break missingId;
      }

      id = R.id.tv_uber_app;
      TextView tvUberApp = ViewBindings.findChildViewById(rootView, id);
      if (tvUberApp == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new DialogPaymentSelectionBinding((RelativeLayout) rootView, border, border1, border2,
          tvDcApp, tvDialogTitle, tvMars, tvUberApp);
    }
    // id still holds the ID whose lookup failed, so the message names that one view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
