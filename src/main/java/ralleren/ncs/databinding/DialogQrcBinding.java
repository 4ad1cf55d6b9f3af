/*
 * View binding for the dialog_qrc layout. It inflates the layout, looks up its two required
 * ImageViews by id, and returns an object holding them together with the root RelativeLayout,
 * which also serves as rlZoomedQrc. bind throws NullPointerException naming the first missing id.
 */
package ralleren.ncs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralleren.ncs.R;

public final class DialogQrcBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCloseQrc;

  @NonNull
  public final ImageView ivZoomedQRC;

  @NonNull
  public final RelativeLayout rlZoomedQrc;

  private DialogQrcBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCloseQrc,
      @NonNull ImageView ivZoomedQRC, @NonNull RelativeLayout rlZoomedQrc) {
    this.rootView = rootView;
    this.ivCloseQrc = ivCloseQrc;
    this.ivZoomedQRC = ivZoomedQRC;
    this.rlZoomedQrc = rlZoomedQrc;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQrcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQrcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and then adds the view by hand, so the parent only
    // supplies layout params; passing attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_qrc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQrcBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the missing view's
    // id, so the code after the block reports exactly that view; success returns from inside the
    // block.
    missingId: {
      id = R.id.iv_close_qrc;
      ImageView ivCloseQrc = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseQrc == null) {
        break missingId;
      }

      id = R.id.iv_zoomed_QRC;
      ImageView ivZoomedQRC = ViewBindings.findChildViewById(rootView, id);
      if (ivZoomedQRC == null) {
        break missingId;
      }

      // rlZoomedQrc is the root view itself, so this cast, and the one below, throw
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rlZoomedQrc = (RelativeLayout) rootView;

      return new DialogQrcBinding((RelativeLayout) rootView, ivCloseQrc, ivZoomedQRC, rlZoomedQrc);
    }
    // getResourceName turns the numeric id into its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
