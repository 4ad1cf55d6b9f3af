/*
 * Binds the dialog_layout layout and exposes four action text views, a message, a title, an amount
 * edit field with its label, and two nested LinearLayouts as final fields. Its root must be a
 * LinearLayout. inflate creates the hierarchy and delegates to bind, which finds all ten children
 * in a fixed order. bind returns a complete binding or throws, naming the first absent ID. Callers
 * read and change the dialog's widgets only through these fields and pass getRoot to the dialog.
 */
package ralleren.ncs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralleren.ncs.R;

public final class DialogLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * The four action views are typed as TextView, so each ID may point at any TextView subclass but
   * nothing else.
   */
  public final TextView btnNo;

  public final TextView btnSetAndHold;

  public final TextView btnSetFare;

  public final TextView btnYES;

  public final TextView dialogMsg;

  public final TextView dialogTitle;

  /**
   * The edit field and its label are separate lookups; neither is read through llWithEditText,
   * which is bound on its own.
   */
  public final EditText etAmountForPreAuthOrPrePay;

  public final TextView lblAmountForPreAuthOrPrePay;

  /**
   * Both LinearLayout fields are nested containers below the root, not rootView itself, and are
   * resolved by ID like the other views.
   */
  public final LinearLayout llPreAuthButtons;

  public final LinearLayout llWithEditText;

  private DialogLayoutBinding(LinearLayout rootView, TextView btnNo, TextView btnSetAndHold,
      TextView btnSetFare, TextView btnYES, TextView dialogMsg, TextView dialogTitle,
      EditText etAmountForPreAuthOrPrePay, TextView lblAmountForPreAuthOrPrePay,
      LinearLayout llPreAuthButtons, LinearLayout llWithEditText) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnSetAndHold = btnSetAndHold;
    this.btnSetFare = btnSetFare;
    this.btnYES = btnYES;
    this.dialogMsg = dialogMsg;
    this.dialogTitle = dialogTitle;
    this.etAmountForPreAuthOrPrePay = etAmountForPreAuthOrPrePay;
    this.lblAmountForPreAuthOrPrePay = lblAmountForPreAuthOrPrePay;
    this.llPreAuthButtons = llPreAuthButtons;
    this.llWithEditText = llWithEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so the returned root is the layout's own
    // LinearLayout; parent only supplies layout params. With attachToParent true, a null parent
    // makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The ten lookups follow this order and id tracks each one; the first that returns null
      // breaks out with id still set to it.
      id = R.id.btnNo;
      TextView btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnSetAndHold;
      TextView btnSetAndHold = ViewBindings.findChildViewById(rootView, id);
      if (btnSetAndHold == null) {
        break missingId;
      }

      id = R.id.btnSetFare;
      TextView btnSetFare = ViewBindings.findChildViewById(rootView, id);
      if (btnSetFare == null) {
        break missingId;
      }

      id = R.id.btnYES;
      TextView btnYES = ViewBindings.findChildViewById(rootView, id);
      if (btnYES == null) {
        break missingId;
      }

      id = R.id.dialog_msg;
      TextView dialogMsg = ViewBindings.findChildViewById(rootView, id);
      if (dialogMsg == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // For example, if the six lookups before this one succeed and
      // et_amount_for_pre_auth_or_pre_pay is absent, id stays at
      // R.id.et_amount_for_pre_auth_or_pre_pay, the last three lookups are skipped and the message
      // reports that name.
      id = R.id.et_amount_for_pre_auth_or_pre_pay;
      EditText etAmountForPreAuthOrPrePay = ViewBindings.findChildViewById(rootView, id);
      if (etAmountForPreAuthOrPrePay == null) {
        break missingId;
      }

      id = R.id.lbl_amount_for_pre_auth_or_pre_pay;
      TextView lblAmountForPreAuthOrPrePay = ViewBindings.findChildViewById(rootView, id);
      if (lblAmountForPreAuthOrPrePay == null) {
        break missingId;
      }

      id = R.id.ll_preAuth_buttons;
      LinearLayout llPreAuthButtons = ViewBindings.findChildViewById(rootView, id);
      if (llPreAuthButtons == null) {
        break missingId;
      }

      id = R.id.ll_with_edit_text;
      LinearLayout llWithEditText = ViewBindings.findChildViewById(rootView, id);
      if (llWithEditText == null) {
        break missingId;
      }

      // Reached only with all ten locals non-null; the root cast throws ClassCastException if the
      // layout's top element is not a LinearLayout.
      return new DialogLayoutBinding((LinearLayout) rootView, btnNo, btnSetAndHold, btnSetFare,
          btnYES, dialogMsg, dialogTitle, etAmountForPreAuthOrPrePay, lblAmountForPreAuthOrPrePay,
          llPreAuthButtons, llWithEditText);
    }
    // getResourceName turns the failing numeric ID into its resource name so the exception
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
