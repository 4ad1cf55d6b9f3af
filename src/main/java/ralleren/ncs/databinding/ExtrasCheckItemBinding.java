/*
 * Binds the extras_check_item layout. inflate creates the tree, and bind finds a CheckBox, a
 * TextView and an EditText under the root, then wraps them with the root cast to LinearLayout.
 * Each lookup must succeed before the next one runs, so the three view fields are never null.
 */
package ralleren.ncs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralleren.ncs.R;

public final class ExtrasCheckItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final TextView tvCurrencySymbol;

    /**
     * Declared as EditText despite the tv prefix in its name; bind casts the view under
     * R.id.tv_price to this type, so a plain TextView there would throw ClassCastException.
     */
    @NonNull
    public final EditText tvPrice;

    private ExtrasCheckItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
                                   @NonNull TextView tvCurrencySymbol, @NonNull EditText tvPrice) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.tvCurrencySymbol = tvCurrencySymbol;
        this.tvPrice = tvPrice;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExtrasCheckItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExtrasCheckItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // attachToRoot is always false here, so root is the item's own view even when attaching;
        // parent must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.extras_check_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExtrasCheckItemBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first one missing is reported by its id.
        int id;
        missingId: {
            id = R.id.checkBox;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.tv_currency_symbol;
            TextView tvCurrencySymbol = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrencySymbol == null) {
                break missingId;
            }

            id = R.id.tv_price;
            EditText tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            // The root is cast only after the child lookups, so a root whose class is not
            // LinearLayout fails here with ClassCastException.
            return new ExtrasCheckItemBinding((LinearLayout) rootView, checkBox, tvCurrencySymbol, tvPrice);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view raises NullPointerException even though nothing is dereferenced, so
        // callers handling a missing view must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
