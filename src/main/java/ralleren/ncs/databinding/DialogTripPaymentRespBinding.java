/*
 * Maps the dialog_trip_payment_resp layout onto typed public fields. inflate builds the tree from
 * the layout resource and passes its root to bind, which runs 40 lookups by id in a fixed order,
 * uses the root itself for one more field, and hands everything to the private constructor. The
 * lookups cover ten LinearLayouts, an ImageView, a Button and 28 TextViews. The first failed
 * lookup stops bind with an exception naming that id, so any instance that exists has every field
 * set.
 */
package ralleren.ncs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralleren.ncs.R;

public final class DialogTripPaymentRespBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout CreditCardLayout;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final Button btnPrintReceipt;

    @NonNull
    public final LinearLayout llAppDiscount;

    @NonNull
    public final LinearLayout llBookingFee;

    @NonNull
    public final LinearLayout llCopay;

    @NonNull
    public final LinearLayout llReceiptAuthCode;

    @NonNull
    public final LinearLayout llReceiptCreditCard;

    @NonNull
    public final LinearLayout llReceiptGateWay;

    @NonNull
    public final LinearLayout llReceiptPaidAmount;

    @NonNull
    public final LinearLayout llReceiptTransactionId;

    @NonNull
    public final LinearLayout llRecieptLayout;

    @NonNull
    public final RelativeLayout paymentDialogLayout;

    @NonNull
    public final TextView tAppDiscLabel;

    @NonNull
    public final TextView tAuthLabel;

    @NonNull
    public final TextView tBookingFeeLabel;

    @NonNull
    public final TextView tCCLabel;

    @NonNull
    public final TextView tCustomerTotalLabel;

    @NonNull
    public final TextView tDiscLabel;

    @NonNull
    public final TextView tDriverTotalLabel;

    @NonNull
    public final TextView tGateWayLabel;

    @NonNull
    public final TextView tPaidAmntLabel;

    @NonNull
    public final TextView tTransIDLabel;

    @NonNull
    public final TextView tcopayLabel;

    @NonNull
    public final TextView textraLabel;

    @NonNull
    public final TextView tfareLabel;

    @NonNull
    public final TextView ttipLabel;

    @NonNull
    public final TextView tvActualAmount;

    @NonNull
    public final TextView tvAppDiscount;

    @NonNull
    public final TextView tvAuthCode;

    @NonNull
    public final TextView tvBookingFee;

    @NonNull
    public final TextView tvCgateway;

    @NonNull
    public final TextView tvCopayVal;

    @NonNull
    public final TextView tvCreditCard;

    @NonNull
    public final TextView tvCustomerTotal;

    @NonNull
    public final TextView tvDiscount;

    @NonNull
    public final TextView tvDriverTotal;

    @NonNull
    public final TextView tvExtras;

    @NonNull
    public final TextView tvFare;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvTransactionId;

    /**
     * Private, so instances come only from bind; the arguments follow the field order, and each
     * one has already passed a null check there.
     */
    private DialogTripPaymentRespBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout CreditCardLayout,
                                         @NonNull ImageView btnClose, @NonNull Button btnPrintReceipt,
                                         @NonNull LinearLayout llAppDiscount, @NonNull LinearLayout llBookingFee,
                                         @NonNull LinearLayout llCopay, @NonNull LinearLayout llReceiptAuthCode,
                                         @NonNull LinearLayout llReceiptCreditCard,
                                         @NonNull LinearLayout llReceiptGateWay,
                                         @NonNull LinearLayout llReceiptPaidAmount,
                                         @NonNull LinearLayout llReceiptTransactionId,
                                         @NonNull LinearLayout llRecieptLayout,
                                         @NonNull RelativeLayout paymentDialogLayout,
                                         @NonNull TextView tAppDiscLabel, @NonNull TextView tAuthLabel,
                                         @NonNull TextView tBookingFeeLabel, @NonNull TextView tCCLabel,
                                         @NonNull TextView tCustomerTotalLabel, @NonNull TextView tDiscLabel,
                                         @NonNull TextView tDriverTotalLabel, @NonNull TextView tGateWayLabel,
                                         @NonNull TextView tPaidAmntLabel, @NonNull TextView tTransIDLabel,
                                         @NonNull TextView tcopayLabel, @NonNull TextView textraLabel,
                                         @NonNull TextView tfareLabel, @NonNull TextView ttipLabel,
                                         @NonNull TextView tvActualAmount, @NonNull TextView tvAppDiscount,
                                         @NonNull TextView tvAuthCode, @NonNull TextView tvBookingFee,
                                         @NonNull TextView tvCgateway, @NonNull TextView tvCopayVal,
                                         @NonNull TextView tvCreditCard, @NonNull TextView tvCustomerTotal,
                                         @NonNull TextView tvDiscount, @NonNull TextView tvDriverTotal,
                                         @NonNull TextView tvExtras, @NonNull TextView tvFare,
                                         @NonNull TextView tvTip, @NonNull TextView tvTransactionId) {
        // Stores each view reference as given; the binding keeps no other state and does not touch
        // the views itself.
        this.rootView = rootView;
        this.CreditCardLayout = CreditCardLayout;
        this.btnClose = btnClose;
        this.btnPrintReceipt = btnPrintReceipt;
        this.llAppDiscount = llAppDiscount;
        this.llBookingFee = llBookingFee;
        this.llCopay = llCopay;
        this.llReceiptAuthCode = llReceiptAuthCode;
        this.llReceiptCreditCard = llReceiptCreditCard;
        this.llReceiptGateWay = llReceiptGateWay;
        this.llReceiptPaidAmount = llReceiptPaidAmount;
        this.llReceiptTransactionId = llReceiptTransactionId;
        this.llRecieptLayout = llRecieptLayout;
        this.paymentDialogLayout = paymentDialogLayout;
        this.tAppDiscLabel = tAppDiscLabel;
        this.tAuthLabel = tAuthLabel;
        this.tBookingFeeLabel = tBookingFeeLabel;
        this.tCCLabel = tCCLabel;
        this.tCustomerTotalLabel = tCustomerTotalLabel;
        this.tDiscLabel = tDiscLabel;
        this.tDriverTotalLabel = tDriverTotalLabel;
        this.tGateWayLabel = tGateWayLabel;
        this.tPaidAmntLabel = tPaidAmntLabel;
        this.tTransIDLabel = tTransIDLabel;
        this.tcopayLabel = tcopayLabel;
        this.textraLabel = textraLabel;
        this.tfareLabel = tfareLabel;
        this.ttipLabel = ttipLabel;
        this.tvActualAmount = tvActualAmount;
        this.tvAppDiscount = tvAppDiscount;
        this.tvAuthCode = tvAuthCode;
        this.tvBookingFee = tvBookingFee;
        this.tvCgateway = tvCgateway;
        this.tvCopayVal = tvCopayVal;
        this.tvCreditCard = tvCreditCard;
        this.tvCustomerTotal = tvCustomerTotal;
        this.tvDiscount = tvDiscount;
        this.tvDriverTotal = tvDriverTotal;
        this.tvExtras = tvExtras;
        this.tvFare = tvFare;
        this.tvTip = tvTip;
        this.tvTransactionId = tvTransactionId;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Narrows the View return type of ViewBinding.getRoot to RelativeLayout, which holds
        // because bind cast the root to that class.
        return rootView;
    }

    @NonNull
    public static DialogTripPaymentRespBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is inflated without container layout params and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTripPaymentRespBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // attachToRoot is always false here, so the returned view is the layout's root even when
        // attaching; parent still lets the inflater build layout params for it.
        View root = inflater.inflate(R.layout.dialog_trip_payment_resp, parent, false);
        if (attachToParent) {
            // Throws if parent is null while attachToParent is true, since addView is called on
            // it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTripPaymentRespBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first one missing is reported by its id.
        int id;
        // The labelled block lets each failed lookup jump straight past the constructor call to
        // the throw below, with id naming the view that was missing.
        missingId: {
            id = R.id.CreditCardLayout;
            // The lookup's result is cast to the declared type of this local at the assignment, so
            // a view of another class under this id throws ClassCastException instead of reaching
            // the missing-view branch.
            LinearLayout CreditCardLayout = ViewBindings.findChildViewById(rootView, id);
            if (CreditCardLayout == null) {
                break missingId;
            }

            id = R.id.btn_close;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btn_printReceipt;
            // Assigned to Button here; a plain TextView or other view under R.id.btn_printReceipt
            // would fail this cast.
            Button btnPrintReceipt = ViewBindings.findChildViewById(rootView, id);
            if (btnPrintReceipt == null) {
                break missingId;
            }

            id = R.id.ll_app_discount;
            LinearLayout llAppDiscount = ViewBindings.findChildViewById(rootView, id);
            if (llAppDiscount == null) {
                break missingId;
            }

            id = R.id.ll_booking_fee;
            LinearLayout llBookingFee = ViewBindings.findChildViewById(rootView, id);
            if (llBookingFee == null) {
                break missingId;
            }

            id = R.id.ll_copay;
            LinearLayout llCopay = ViewBindings.findChildViewById(rootView, id);
            if (llCopay == null) {
                break missingId;
            }

            id = R.id.ll_receipt_auth_code;
            LinearLayout llReceiptAuthCode = ViewBindings.findChildViewById(rootView, id);
            if (llReceiptAuthCode == null) {
                break missingId;
            }

            id = R.id.ll_receipt_credit_card;
            LinearLayout llReceiptCreditCard = ViewBindings.findChildViewById(rootView, id);
            if (llReceiptCreditCard == null) {
                break missingId;
            }

            id = R.id.ll_receipt_gate_way;
            LinearLayout llReceiptGateWay = ViewBindings.findChildViewById(rootView, id);
            if (llReceiptGateWay == null) {
                break missingId;
            }

            id = R.id.ll_receipt_paid_amount;
            LinearLayout llReceiptPaidAmount = ViewBindings.findChildViewById(rootView, id);
            if (llReceiptPaidAmount == null) {
                break missingId;
            }

            id = R.id.ll_receipt_transaction_id;
            LinearLayout llReceiptTransactionId = ViewBindings.findChildViewById(rootView, id);
            if (llReceiptTransactionId == null) {
                break missingId;
            }

            id = R.id.llRecieptLayout;
            LinearLayout llRecieptLayout = ViewBindings.findChildViewById(rootView, id);
            if (llRecieptLayout == null) {
                break missingId;
            }

            // This cast runs in the middle of the sequence: a root that is not a RelativeLayout
            // throws ClassCastException only after the first twelve lookups succeed, and before
            // any label is checked.
            RelativeLayout paymentDialogLayout = (RelativeLayout) rootView;

            // All remaining lookups are TextViews: first the fourteen views ending in Label, then
            // the fourteen tv views.
            id = R.id.tAppDiscLabel;
            TextView tAppDiscLabel = ViewBindings.findChildViewById(rootView, id);
            if (tAppDiscLabel == null) {
                break missingId;
            }

            id = R.id.tAuthLabel;
            TextView tAuthLabel = ViewBindings.findChildViewById(rootView, id);
            if (tAuthLabel == null) {
                break missingId;
            }

            id = R.id.tBookingFeeLabel;
            TextView tBookingFeeLabel = ViewBindings.findChildViewById(rootView, id);
            if (tBookingFeeLabel == null) {
                break missingId;
            }

            id = R.id.tCCLabel;
            TextView tCCLabel = ViewBindings.findChildViewById(rootView, id);
            if (tCCLabel == null) {
                break missingId;
            }

            id = R.id.tCustomerTotalLabel;
            TextView tCustomerTotalLabel = ViewBindings.findChildViewById(rootView, id);
            if (tCustomerTotalLabel == null) {
                break missingId;
            }

            id = R.id.tDiscLabel;
            TextView tDiscLabel = ViewBindings.findChildViewById(rootView, id);
            if (tDiscLabel == null) {
                break missingId;
            }

            id = R.id.tDriverTotalLabel;
            TextView tDriverTotalLabel = ViewBindings.findChildViewById(rootView, id);
            if (tDriverTotalLabel == null) {
                break missingId;
            }

            id = R.id.tGateWayLabel;
            TextView tGateWayLabel = ViewBindings.findChildViewById(rootView, id);
            if (tGateWayLabel == null) {
                break missingId;
            }

            id = R.id.tPaidAmntLabel;
            TextView tPaidAmntLabel = ViewBindings.findChildViewById(rootView, id);
            if (tPaidAmntLabel == null) {
                break missingId;
            }

            id = R.id.tTransIDLabel;
            TextView tTransIDLabel = ViewBindings.findChildViewById(rootView, id);
            if (tTransIDLabel == null) {
                break missingId;
            }

            id = R.id.tcopayLabel;
            TextView tcopayLabel = ViewBindings.findChildViewById(rootView, id);
            if (tcopayLabel == null) {
                break missingId;
            }

            id = R.id.textraLabel;
            TextView textraLabel = ViewBindings.findChildViewById(rootView, id);
            if (textraLabel == null) {
                break missingId;
            }

            id = R.id.tfareLabel;
            TextView tfareLabel = ViewBindings.findChildViewById(rootView, id);
            if (tfareLabel == null) {
                break missingId;
            }

            id = R.id.ttipLabel;
            TextView ttipLabel = ViewBindings.findChildViewById(rootView, id);
            if (ttipLabel == null) {
                break missingId;
            }

            // Lookup order, not layout order, decides which id is reported: if both
            // tv_actual_amount and tvTip were absent, only tv_actual_amount would appear in the
            // exception.
            id = R.id.tv_actual_amount;
            TextView tvActualAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvActualAmount == null) {
                break missingId;
            }

            id = R.id.tv_app_discount;
            TextView tvAppDiscount = ViewBindings.findChildViewById(rootView, id);
            if (tvAppDiscount == null) {
                break missingId;
            }

            id = R.id.tvAuthCode;
            TextView tvAuthCode = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthCode == null) {
                break missingId;
            }

            id = R.id.tv_booking_fee;
            TextView tvBookingFee = ViewBindings.findChildViewById(rootView, id);
            if (tvBookingFee == null) {
                break missingId;
            }

            id = R.id.tv_cgateway;
            TextView tvCgateway = ViewBindings.findChildViewById(rootView, id);
            if (tvCgateway == null) {
                break missingId;
            }

            id = R.id.tv_copay_val;
            TextView tvCopayVal = ViewBindings.findChildViewById(rootView, id);
            if (tvCopayVal == null) {
                break missingId;
            }

            id = R.id.tvCreditCard;
            TextView tvCreditCard = ViewBindings.findChildViewById(rootView, id);
            if (tvCreditCard == null) {
                break missingId;
            }

            id = R.id.tvCustomerTotal;
            TextView tvCustomerTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvCustomerTotal == null) {
                break missingId;
            }

            id = R.id.tvDiscount;
            TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
            if (tvDiscount == null) {
                break missingId;
            }

            id = R.id.tvDriverTotal;
            TextView tvDriverTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvDriverTotal == null) {
                break missingId;
            }

            id = R.id.tvExtras;
            TextView tvExtras = ViewBindings.findChildViewById(rootView, id);
            if (tvExtras == null) {
                break missingId;
            }

            id = R.id.tvFare;
            TextView tvFare = ViewBindings.findChildViewById(rootView, id);
            if (tvFare == null) {
                break missingId;
            }

            id = R.id.tvTip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.tv_transaction_id;
            TextView tvTransactionId = ViewBindings.findChildViewById(rootView, id);
            if (tvTransactionId == null) {
                break missingId;
            }

            // Reached only when all 40 lookups returned non-null. rootView is cast again here,
            // which cannot fail because the same cast already succeeded for paymentDialogLayout.
            return new DialogTripPaymentRespBinding((RelativeLayout) rootView, CreditCardLayout, btnClose,
                    btnPrintReceipt, llAppDiscount, llBookingFee, llCopay, llReceiptAuthCode, llReceiptCreditCard,
                    llReceiptGateWay, llReceiptPaidAmount, llReceiptTransactionId, llRecieptLayout,
                    paymentDialogLayout, tAppDiscLabel, tAuthLabel, tBookingFeeLabel, tCCLabel,
                    tCustomerTotalLabel, tDiscLabel, tDriverTotalLabel, tGateWayLabel, tPaidAmntLabel,
                    tTransIDLabel, tcopayLabel, textraLabel, tfareLabel, ttipLabel, tvActualAmount,
                    tvAppDiscount, tvAuthCode, tvBookingFee, tvCgateway, tvCopayVal, tvCreditCard,
                    tvCustomerTotal, tvDiscount, tvDriverTotal, tvExtras, tvFare, tvTip, tvTransactionId);
        }
        // getResourceName gives the id's full package:type/name form, so for
        // R.id.tv_transaction_id the message ends in id/tv_transaction_id.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view raises NullPointerException, so callers guarding bind must catch that
        // type rather than a resource exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
