/*
 * Binds the dialog_break_options layout, which holds two Buttons and a title TextView under a
 * LinearLayout root. inflate builds the tree and hands its top view to bind. bind looks up the
 * three children by ID and throws a NullPointerException naming the first one that is absent.
 * Otherwise it stores them through the private constructor for callers to read.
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

public final class DialogBreakOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnTempOFF;

  @NonNull
  public final Button btnUnAvailable;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor only stores references. bind has already confirmed that every view exists
   * before calling it.
   */
  private DialogBreakOptionsBinding(@NonNull LinearLayout rootView, @NonNull Button btnTempOFF,
      @NonNull Button btnUnAvailable, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnTempOFF = btnTempOFF;
    this.btnUnAvailable = btnUnAvailable;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBreakOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBreakOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's top view is returned for bind. Attaching
    // afterwards through addView requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_break_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBreakOptionsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing.
    int id;
    // id is updated before each lookup, so a break carries the missing view's ID out of the block.
    missingId: {
      id = R.id.btnTempOFF;
      Button btnTempOFF = ViewBindings.findChildViewById(rootView, id);
      if (btnTempOFF == null) {
        break missingId;
      }

      id = R.id.btnUnAvailable;
      Button btnUnAvailable = ViewBindings.findChildViewById(rootView, id);
      if (btnUnAvailable == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup succeeds, so a missing child is
      // reported ahead of a wrong root type.
      return new DialogBreakOptionsBinding((LinearLayout) rootView, btnTempOFF, btnUnAvailable,
          tvTitle);
    }
    // For example, if btnTempOFF is absent, id is still R.id.btnTempOFF and the message names that
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
