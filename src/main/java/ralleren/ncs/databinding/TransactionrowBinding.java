/*
 * Holds typed references to the six text views of the transaction row layout, so callers can use
 * balance, credit, date, debit, ref and time without looking them up. Both inflate overloads build
 * the layout and hand its root to bind. bind finds each child by id, throws on the first one that
 * is absent, and otherwise builds the instance through the private constructor.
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

public final class TransactionrowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView credit;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView debit;

  @NonNull
  public final TextView ref;

  @NonNull
  public final TextView time;

  /**
   * Private, so bind is the only way to get an instance, and it passes only views it has already
   * found.
   */
  private TransactionrowBinding(@NonNull LinearLayout rootView, @NonNull TextView balance,
      @NonNull TextView credit, @NonNull TextView date, @NonNull TextView debit,
      @NonNull TextView ref, @NonNull TextView time) {
    this.rootView = rootView;
    this.balance = balance;
    this.credit = credit;
    this.date = date;
    this.debit = debit;
    this.ref = ref;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionrowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout params without attaching. Attaching
    // is done by addView below, which fails if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.transactionrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionrowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.credit;
      TextView credit = ViewBindings.findChildViewById(rootView, id);
      if (credit == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.debit;
      TextView debit = ViewBindings.findChildViewById(rootView, id);
      if (debit == null) {
        break missingId;
      }

      id = R.id.ref;
      TextView ref = ViewBindings.findChildViewById(rootView, id);
      if (ref == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new TransactionrowBinding((LinearLayout) rootView, balance, credit, date, debit, ref,
          time);
    }
    // Reached only through a break, with id still holding the first lookup that returned null. For
    // example, if credit is absent, the message names credit and date, debit, ref and time are
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
