/*
 * Wraps an inflated dialog_split_payment layout that has a RelativeLayout root. It gives typed
 * access to the borders, the okay button, and the paid, remaining and auth-code rows with their
 * label and value texts. inflate leads to bind, which resolves each id in field order and either
 * returns a fully populated binding or throws naming the first id it could not find.
 */
package ralleren.ncs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralleren.ncs.R;

public final class DialogSplitPaymentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any view class in the layout satisfies this id; the lookup only
   * requires that the id exists.
   */
  @NonNull
  public final View bottomBorder;

  @NonNull
  public final Button btnOkay;

  /**
   * Each row container is bound alongside its label and value TextViews, so a caller can change a
   * whole row or just its text.
   */
  @NonNull
  public final LinearLayout llAuthCode;

  @NonNull
  public final LinearLayout llPaid;

  @NonNull
  public final LinearLayout llRemaining;

  @NonNull
  public final View topBorder;

  @NonNull
  public final TextView tvAuthCodeLbl;

  @NonNull
  public final TextView tvAuthCodeVal;

  @NonNull
  public final TextView tvMessageTitle;

  @NonNull
  public final TextView tvPaidAmountLbl;

  @NonNull
  public final TextView tvPaidAmountVal;

  @NonNull
  public final TextView tvRemainingAmountLbl;

  @NonNull
  public final TextView tvRemainingAmountVal;

  /**
   * Argument order must match the constructor call in bind; several neighbours share the TextView
   * type, so a swap would compile silently and put the wrong view in a field.
   */
  private DialogSplitPaymentBinding(@NonNull RelativeLayout rootView, @NonNull View bottomBorder,
      @NonNull Button btnOkay, @NonNull LinearLayout llAuthCode, @NonNull LinearLayout llPaid,
      @NonNull LinearLayout llRemaining, @NonNull View topBorder, @NonNull TextView tvAuthCodeLbl,
      @NonNull TextView tvAuthCodeVal, @NonNull TextView tvMessageTitle,
      @NonNull TextView tvPaidAmountLbl, @NonNull TextView tvPaidAmountVal,
      @NonNull TextView tvRemainingAmountLbl, @NonNull TextView tvRemainingAmountVal) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.btnOkay = btnOkay;
    this.llAuthCode = llAuthCode;
    this.llPaid = llPaid;
    this.llRemaining = llRemaining;
    this.topBorder = topBorder;
    this.tvAuthCodeLbl = tvAuthCodeLbl;
    this.tvAuthCodeVal = tvAuthCodeVal;
    this.tvMessageTitle = tvMessageTitle;
    this.tvPaidAmountLbl = tvPaidAmountLbl;
    this.tvPaidAmountVal = tvPaidAmountVal;
    this.tvRemainingAmountLbl = tvRemainingAmountLbl;
    this.tvRemainingAmountVal = tvRemainingAmountVal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSplitPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view itself. The root is added to parent only when
   * attachToParent is true, and that case requires a non-null parent because addView is called on
   * it.
   */
  @NonNull
  public static DialogSplitPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_split_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSplitPaymentBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Each break leaves id naming the view that failed, so the first missing id in field order is
    // the one reported. Success never falls out of the block, because the block ends in a return.
    missingId: {
      id = R.id.bottom_border;
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }

      id = R.id.btnOkay;
      Button btnOkay = ViewBindings.findChildViewById(rootView, id);
      if (btnOkay == null) {
        break missingId;
      }

      id = R.id.llAuthCode;
      LinearLayout llAuthCode = ViewBindings.findChildViewById(rootView, id);
      if (llAuthCode == null) {
        break missingId;
      }

      id = R.id.llPaid;
      LinearLayout llPaid = ViewBindings.findChildViewById(rootView, id);
      if (llPaid == null) {
        break missingId;
      }

      id = R.id.llRemaining;
      LinearLayout llRemaining = ViewBindings.findChildViewById(rootView, id);
      if (llRemaining == null) {
        break missingId;
      }

      id = R.id.top_border;
      View topBorder = ViewBindings.findChildViewById(rootView, id);
      if (topBorder == null) {
        break missingId;
      }

      id = R.id.tv_auth_code_lbl;
      TextView tvAuthCodeLbl = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthCodeLbl == null) {
        break missingId;
      }

      id = R.id.tv_auth_code_val;
      TextView tvAuthCodeVal = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthCodeVal == null) {
        break missingId;
      }

      id = R.id.tv_message_title;
      TextView tvMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTitle == null) {
        break missingId;
      }

      id = R.id.tv_paid_amount_lbl;
      TextView tvPaidAmountLbl = ViewBindings.findChildViewById(rootView, id);
      if (tvPaidAmountLbl == null) {
        break missingId;
      }

      id = R.id.tv_paid_amount_val;
      TextView tvPaidAmountVal = ViewBindings.findChildViewById(rootView, id);
      if (tvPaidAmountVal == null) {
        break missingId;
      }

      id = R.id.tv_remaining_amount_lbl;
      TextView tvRemainingAmountLbl = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingAmountLbl == null) {
        break missingId;
      }

      id = R.id.tv_remaining_amount_val;
      TextView tvRemainingAmountVal = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingAmountVal == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout; any other root type throws
      // ClassCastException even when all ids resolve.
      return new DialogSplitPaymentBinding((RelativeLayout) rootView, bottomBorder, btnOkay,
          llAuthCode, llPaid, llRemaining, topBorder, tvAuthCodeLbl, tvAuthCodeVal, tvMessageTitle,
          tvPaidAmountLbl, tvPaidAmountVal, tvRemainingAmountLbl, tvRemainingAmountVal);
    }
    // Turns the numeric id into its resource name before throwing, so the message points to the
    // layout entry rather than to an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
