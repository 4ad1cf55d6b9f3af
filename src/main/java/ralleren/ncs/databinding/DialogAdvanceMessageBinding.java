/*
 * Binds the dialog_advance_message layout to typed fields. inflate builds the tree and passes its
 * top view to bind. bind uses the root itself as advanceMessageDialogLayout, then looks up three
 * Buttons, three TextViews and two plain Views by ID. The first absent view ends the lookups with
 * a NullPointerException naming its ID. Otherwise the private constructor stores all the
 * references, and callers read the public fields and place getRoot.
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

public final class DialogAdvanceMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView. bind obtains it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final LinearLayout advanceMessageDialogLayout;

  @NonNull
  public final Button btnAdv1;

  @NonNull
  public final Button btnAdv2;

  @NonNull
  public final Button btnAdv3;

  @NonNull
  public final TextView tvAdvMsg;

  @NonNull
  public final TextView tvAdvMsgId;

  @NonNull
  public final TextView tvAdvMsgTitle;

  /**
   * Typed only as View, so bind accepts whatever kind of view carries the ID view1, and callers
   * get no subtype methods.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  private DialogAdvanceMessageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout advanceMessageDialogLayout, @NonNull Button btnAdv1,
      @NonNull Button btnAdv2, @NonNull Button btnAdv3, @NonNull TextView tvAdvMsg,
      @NonNull TextView tvAdvMsgId, @NonNull TextView tvAdvMsgTitle, @NonNull View view1,
      @NonNull View view2) {
    this.rootView = rootView;
    this.advanceMessageDialogLayout = advanceMessageDialogLayout;
    this.btnAdv1 = btnAdv1;
    this.btnAdv2 = btnAdv2;
    this.btnAdv3 = btnAdv3;
    this.tvAdvMsg = tvAdvMsg;
    this.tvAdvMsgId = tvAdvMsgId;
    this.tvAdvMsgTitle = tvAdvMsgTitle;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdvanceMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdvanceMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own top view for bind.
    // When attaching is requested, addView does it afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_advance_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdvanceMessageBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing.
    int id;
    // The root cast runs before any lookup, so a root that is not a LinearLayout throws a
    // ClassCastException first. Every break follows an assignment to id, which is what lets id be
    // read after the block.
    missingId: {
      LinearLayout advanceMessageDialogLayout = (LinearLayout) rootView;

      id = R.id.btnAdv1;
      Button btnAdv1 = ViewBindings.findChildViewById(rootView, id);
      if (btnAdv1 == null) {
        break missingId;
      }

      id = R.id.btnAdv2;
      Button btnAdv2 = ViewBindings.findChildViewById(rootView, id);
      if (btnAdv2 == null) {
        break missingId;
      }

      id = R.id.btnAdv3;
      Button btnAdv3 = ViewBindings.findChildViewById(rootView, id);
      if (btnAdv3 == null) {
        break missingId;
      }

      id = R.id.tv_adv_msg;
      TextView tvAdvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvMsg == null) {
        break missingId;
      }

      id = R.id.tv_adv_msg_id;
      TextView tvAdvMsgId = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvMsgId == null) {
        break missingId;
      }

      id = R.id.tv_adv_msg_title;
      TextView tvAdvMsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvMsgTitle == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The root is passed both as rootView and as
      // advanceMessageDialogLayout.
      return new DialogAdvanceMessageBinding((LinearLayout) rootView, advanceMessageDialogLayout,
          btnAdv1, btnAdv2, btnAdv3, tvAdvMsg, tvAdvMsgId, tvAdvMsgTitle, view1, view2);
    }
    // For example, if btnAdv1 is present but btnAdv2 is absent, id holds R.id.btnAdv2 at the break
    // and the message ends with id/btnAdv2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
