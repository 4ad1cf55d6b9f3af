/*
 * Wraps the inflated dialog_data_usage layout, whose root must be a LinearLayout, and exposes its
 * button and five text views as final fields. Both inflate overloads end in bind. bind looks up
 * each required view by ID in a fixed order and then either builds the binding or throws, naming
 * the first absent ID. Callers keep the instance, reach the widgets through its fields and pass
 * getRoot to whatever shows the dialog.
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

public final class DialogDataUsageBinding implements ViewBinding {
  /**
   * Holds the root of the inflated hierarchy; bind casts it to LinearLayout, so a layout whose
   * root is another type fails with ClassCastException there.
   */
  private final LinearLayout rootView;

  public final Button btnOk;

  public final TextView tvAppUsageLbl;

  public final TextView tvAppUsageVal;

  public final TextView tvDeviceUsageLbl;

  public final TextView tvDeviceUsageVal;

  public final TextView tvMessageTitle;

  private DialogDataUsageBinding(LinearLayout rootView, Button btnOk, TextView tvAppUsageLbl,
      TextView tvAppUsageVal, TextView tvDeviceUsageLbl, TextView tvDeviceUsageVal,
      TextView tvMessageTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.tvAppUsageLbl = tvAppUsageLbl;
    this.tvAppUsageVal = tvAppUsageVal;
    this.tvDeviceUsageLbl = tvDeviceUsageLbl;
    this.tvDeviceUsageVal = tvDeviceUsageVal;
    this.tvMessageTitle = tvMessageTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDataUsageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDataUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent is used only to derive layout
    // params, and attaching happens below. When attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_data_usage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDataUsageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id always holds the ID being checked, so after a break it names the missing view. For
      // example, if btn_ok and tv_app_usage_lbl are found but tv_app_usage_val is absent, id stays
      // at R.id.tv_app_usage_val and the remaining lookups never run.
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.tv_app_usage_lbl;
      TextView tvAppUsageLbl = ViewBindings.findChildViewById(rootView, id);
      if (tvAppUsageLbl == null) {
        break missingId;
      }

      id = R.id.tv_app_usage_val;
      TextView tvAppUsageVal = ViewBindings.findChildViewById(rootView, id);
      if (tvAppUsageVal == null) {
        break missingId;
      }

      id = R.id.tv_device_usage_lbl;
      TextView tvDeviceUsageLbl = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceUsageLbl == null) {
        break missingId;
      }

      id = R.id.tv_device_usage_val;
      TextView tvDeviceUsageVal = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceUsageVal == null) {
        break missingId;
      }

      id = R.id.tv_message_title;
      TextView tvMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTitle == null) {
        break missingId;
      }

      return new DialogDataUsageBinding((LinearLayout) rootView, btnOk, tvAppUsageLbl,
          tvAppUsageVal, tvDeviceUsageLbl, tvDeviceUsageVal, tvMessageTitle);
    }
    // Reached only through a break; getResourceName turns the numeric ID into a readable resource
    // entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
