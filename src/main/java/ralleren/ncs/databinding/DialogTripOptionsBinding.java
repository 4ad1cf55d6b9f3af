/*
 * Connects the views of the dialog_trip_options layout to typed fields. inflate builds the view
 * tree and hands its root to bind, which finds four TextView children by id and passes them, with
 * the root, to the private constructor. Callers reach the views through the public final fields
 * and the root through getRoot, and an instance exists only after every lookup has succeeded.
 */
package ralleren.ncs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralleren.ncs.R;

public final class DialogTripOptionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvDtoFareEstimate;

    @NonNull
    public final TextView tvDtoHoldAmount;

    @NonNull
    public final TextView tvDtoPrePay;

    @NonNull
    public final TextView tvNegotiatedFareTrip;

    private DialogTripOptionsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDtoFareEstimate,
                                     @NonNull TextView tvDtoHoldAmount, @NonNull TextView tvDtoPrePay,
                                     @NonNull TextView tvNegotiatedFareTrip) {
        this.rootView = rootView;
        this.tvDtoFareEstimate = tvDtoFareEstimate;
        this.tvDtoHoldAmount = tvDtoHoldAmount;
        this.tvDtoPrePay = tvDtoPrePay;
        this.tvNegotiatedFareTrip = tvNegotiatedFareTrip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTripOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTripOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Passing parent lets the inflater build layout params for the root from that container,
        // while attachToRoot stays false so the returned view is the layout's own root rather than
        // parent; when attachToParent is true, parent must be non-null because addView is called
        // on it.
        View root = inflater.inflate(R.layout.dialog_trip_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTripOptionsBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first one missing is reported by its id.
        int id;
        missingId: {
            id = R.id.tv_dto_fare_estimate;
            TextView tvDtoFareEstimate = ViewBindings.findChildViewById(rootView, id);
            if (tvDtoFareEstimate == null) {
                break missingId;
            }

            id = R.id.tv_dto_hold_amount;
            TextView tvDtoHoldAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvDtoHoldAmount == null) {
                break missingId;
            }

            id = R.id.tv_dto_pre_pay;
            TextView tvDtoPrePay = ViewBindings.findChildViewById(rootView, id);
            if (tvDtoPrePay == null) {
                break missingId;
            }

            id = R.id.tv_negotiated_fare_trip;
            TextView tvNegotiatedFareTrip = ViewBindings.findChildViewById(rootView, id);
            if (tvNegotiatedFareTrip == null) {
                break missingId;
            }

            // Reached only when all four lookups returned non-null, which is what lets the fields
            // be declared @NonNull.
            return new DialogTripOptionsBinding((LinearLayout) rootView, tvDtoFareEstimate, tvDtoHoldAmount,
                    tvDtoPrePay, tvNegotiatedFareTrip);
        }
        // id still holds the lookup that failed; getResourceName turns it into its full
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
