/*
 * Binds the dialog_fare_estimate_resp layout, whose root must be a LinearLayout, exposing two
 * buttons, an edit field, a nested LinearLayout and three text views. The inflate overloads create
 * the hierarchy; bind resolves each view by ID in a fixed sequence and stores them in final fields
 * through the private constructor. If any ID is absent, bind stops at that one and throws a
 * NullPointerException naming it, so a returned binding always has every field set.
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

public final class DialogFareEstimateRespBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Every public field is final and assigned once in the constructor from bind's lookups, so none
   * is null on an instance that bind returns.
   */
  public final Button btnFtcePRINT;

  public final Button btnFtceYES;

  public final EditText etFtceAmountNegotiatedCost;

  public final TextView lblFtceAmountNegotiatedCost;

  /**
   * A LinearLayout nested below the root, distinct from rootView; it is found by ID like the other
   * children.
   */
  public final LinearLayout llEstimatedCost;

  public final TextView tvFtceAmountEstimatedCost;

  public final TextView tvFtceLblAmountEstimatedCost;

  private DialogFareEstimateRespBinding(LinearLayout rootView, Button btnFtcePRINT,
      Button btnFtceYES, EditText etFtceAmountNegotiatedCost, TextView lblFtceAmountNegotiatedCost,
      LinearLayout llEstimatedCost, TextView tvFtceAmountEstimatedCost,
      TextView tvFtceLblAmountEstimatedCost) {
    this.rootView = rootView;
    this.btnFtcePRINT = btnFtcePRINT;
    this.btnFtceYES = btnFtceYES;
    this.etFtceAmountNegotiatedCost = etFtceAmountNegotiatedCost;
    this.lblFtceAmountNegotiatedCost = lblFtceAmountNegotiatedCost;
    this.llEstimatedCost = llEstimatedCost;
    this.tvFtceAmountEstimatedCost = tvFtceAmountEstimatedCost;
    this.tvFtceLblAmountEstimatedCost = tvFtceLblAmountEstimatedCost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFareEstimateRespBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, giving a standalone hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFareEstimateRespBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater only uses parent for layout params; attaching is done
    // separately so bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_fare_estimate_resp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFareEstimateRespBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in this order and id tracks the current one. If btn_ftce_PRINT and
      // btn_ftce_YES resolve but et_ftce_amount_negotiated_cost does not, the break leaves id at
      // that edit field's ID and the message reports it.
      id = R.id.btn_ftce_PRINT;
      Button btnFtcePRINT = ViewBindings.findChildViewById(rootView, id);
      if (btnFtcePRINT == null) {
        break missingId;
      }

      id = R.id.btn_ftce_YES;
      Button btnFtceYES = ViewBindings.findChildViewById(rootView, id);
      if (btnFtceYES == null) {
        break missingId;
      }

      id = R.id.et_ftce_amount_negotiated_cost;
      EditText etFtceAmountNegotiatedCost = ViewBindings.findChildViewById(rootView, id);
      if (etFtceAmountNegotiatedCost == null) {
        break missingId;
      }

      id = R.id.lbl_ftce_amount_negotiated_cost;
      TextView lblFtceAmountNegotiatedCost = ViewBindings.findChildViewById(rootView, id);
      if (lblFtceAmountNegotiatedCost == null) {
        break missingId;
      }

      // The R constant must match the layout's ID spelling exactly, including its mixed case; a
      // mismatch is caught here as a missing view.
      id = R.id.ll_Estimated_Cost;
      LinearLayout llEstimatedCost = ViewBindings.findChildViewById(rootView, id);
      if (llEstimatedCost == null) {
        break missingId;
      }

      id = R.id.tv_ftce_amount_estimated_cost;
      TextView tvFtceAmountEstimatedCost = ViewBindings.findChildViewById(rootView, id);
      if (tvFtceAmountEstimatedCost == null) {
        break missingId;
      }

      id = R.id.tv_ftce_lbl_amount_estimated_cost;
      TextView tvFtceLblAmountEstimatedCost = ViewBindings.findChildViewById(rootView, id);
      if (tvFtceLblAmountEstimatedCost == null) {
        break missingId;
      }

      // The unchecked LinearLayout cast is the only type check on the root; it fails with
      // ClassCastException if the layout's top element changes type.
      return new DialogFareEstimateRespBinding((LinearLayout) rootView, btnFtcePRINT, btnFtceYES,
          etFtceAmountNegotiatedCost, lblFtceAmountNegotiatedCost, llEstimatedCost,
          tvFtceAmountEstimatedCost, tvFtceLblAmountEstimatedCost);
    }
    // Control arrives here only by a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
