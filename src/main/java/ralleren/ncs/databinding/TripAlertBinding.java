/*
 * Holds typed references to the three buttons, the LinearLayout, the message TextView and the
 * WebView in the trip alert layout, under a RelativeLayout root. inflate builds the layout and
 * passes its root to bind. bind looks up each child by id in a fixed order, stops at the first
 * missing one and throws an exception naming it. When every lookup succeeds, bind casts the root
 * and builds the binding.
 */
package ralleren.ncs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralleren.ncs.R;

public final class TripAlertBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAccept;

  @NonNull
  public final Button btnHold;

  @NonNull
  public final Button btnReject;

  @NonNull
  public final LinearLayout llTripOffer;

  @NonNull
  public final TextView message;

  @NonNull
  public final WebView webView;

  private TripAlertBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAccept,
      @NonNull Button btnHold, @NonNull Button btnReject, @NonNull LinearLayout llTripOffer,
      @NonNull TextView message, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnHold = btnHold;
    this.btnReject = btnReject;
    this.llTripOffer = llTripOffer;
    this.message = message;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The actual attach, if requested, happens on the
    // next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.trip_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripAlertBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in the order btnAccept, btnHold, btnReject, ll_trip_offer, message, web_view,
      // and only the first missing one is reported.
      id = R.id.btnAccept;
      Button btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnHold;
      Button btnHold = ViewBindings.findChildViewById(rootView, id);
      if (btnHold == null) {
        break missingId;
      }

      id = R.id.btnReject;
      Button btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.ll_trip_offer;
      LinearLayout llTripOffer = ViewBindings.findChildViewById(rootView, id);
      if (llTripOffer == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // This cast runs only after all six lookups succeed. A root that has every child but is not
      // a RelativeLayout therefore fails here with a ClassCastException, not with the missing-view
      // exception.
      return new TripAlertBinding((RelativeLayout) rootView, btnAccept, btnHold, btnReject,
          llTripOffer, message, webView);
    }
    // getResourceName turns the integer id held at the break into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
