/*
 * Gives typed access to the zone tab layout: three buttons, three dividers, a fare text view, a
 * WebView, a scroll view and two linear layouts under a RelativeLayout root. Either inflate method
 * builds the tree from R.layout.zone_view_tab_layout_new and passes the root to bind. bind
 * resolves all eleven children by id before the private constructor stores them in final fields,
 * and getRoot returns that root. Any absent child stops binding with an exception that names its
 * resource.
 */
package ralleren.ncs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralleren.ncs.R;

public final class ZoneViewTabLayoutNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnBookAVLButton;

  @NonNull
  public final Button btnNearByZoneButton;

  @NonNull
  public final Button btnUpdateButton;

  /**
   * The dividers are bound as plain View, so callers get no narrower type for them.
   */
  @NonNull
  public final View divider5;

  @NonNull
  public final View divider6;

  @NonNull
  public final View divider7;

  @NonNull
  public final TextView tvFare;

  @NonNull
  public final WebView webViewZonesTab;

  @NonNull
  public final LinearLayout zonePanel;

  @NonNull
  public final ScrollView zoneviewScroll;

  @NonNull
  public final LinearLayout zoneviewTopView;

  private ZoneViewTabLayoutNewBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnBookAVLButton, @NonNull Button btnNearByZoneButton,
      @NonNull Button btnUpdateButton, @NonNull View divider5, @NonNull View divider6,
      @NonNull View divider7, @NonNull TextView tvFare, @NonNull WebView webViewZonesTab,
      @NonNull LinearLayout zonePanel, @NonNull ScrollView zoneviewScroll,
      @NonNull LinearLayout zoneviewTopView) {
    this.rootView = rootView;
    this.btnBookAVLButton = btnBookAVLButton;
    this.btnNearByZoneButton = btnNearByZoneButton;
    this.btnUpdateButton = btnUpdateButton;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.divider7 = divider7;
    this.tvFare = tvFare;
    this.webViewZonesTab = webViewZonesTab;
    this.zonePanel = zonePanel;
    this.zoneviewScroll = zoneviewScroll;
    this.zoneviewTopView = zoneviewTopView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZoneViewTabLayoutNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout parameters from a container until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZoneViewTabLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached from parent and is added to it only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.zone_view_tab_layout_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZoneViewTabLayoutNewBinding bind(@NonNull View rootView) {
    // id tracks the last lookup. For example, if tv_fare is missing, the three buttons and three
    // dividers are found first, id still holds R.id.tv_fare at the break, and the message reports
    // that resource.
    int id;
    missingId: {
      id = R.id.btn_bookAVLButton;
      Button btnBookAVLButton = ViewBindings.findChildViewById(rootView, id);
      if (btnBookAVLButton == null) {
        break missingId;
      }

      id = R.id.btn_nearByZoneButton;
      Button btnNearByZoneButton = ViewBindings.findChildViewById(rootView, id);
      if (btnNearByZoneButton == null) {
        break missingId;
      }

      id = R.id.btn_updateButton;
      Button btnUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateButton == null) {
        break missingId;
      }

      id = R.id.divider_5;
      // findChildViewById searches the descendants of rootView, so these views may sit at any
      // depth below the root.
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.divider_6;
      View divider6 = ViewBindings.findChildViewById(rootView, id);
      if (divider6 == null) {
        break missingId;
      }

      id = R.id.divider_7;
      View divider7 = ViewBindings.findChildViewById(rootView, id);
      if (divider7 == null) {
        break missingId;
      }

      id = R.id.tv_fare;
      TextView tvFare = ViewBindings.findChildViewById(rootView, id);
      if (tvFare == null) {
        break missingId;
      }

      id = R.id.webView_zones_tab;
      WebView webViewZonesTab = ViewBindings.findChildViewById(rootView, id);
      if (webViewZonesTab == null) {
        break missingId;
      }

      id = R.id.zonePanel;
      LinearLayout zonePanel = ViewBindings.findChildViewById(rootView, id);
      if (zonePanel == null) {
        break missingId;
      }

      id = R.id.zoneview_scroll;
      ScrollView zoneviewScroll = ViewBindings.findChildViewById(rootView, id);
      if (zoneviewScroll == null) {
        break missingId;
      }

      id = R.id.zoneview_topView;
      LinearLayout zoneviewTopView = ViewBindings.findChildViewById(rootView, id);
      if (zoneviewTopView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new ZoneViewTabLayoutNewBinding((RelativeLayout) rootView, btnBookAVLButton,
          btnNearByZoneButton, btnUpdateButton, divider5, divider6, divider7, tvFare,
          webViewZonesTab, zonePanel, zoneviewScroll, zoneviewTopView);
    }
    // getResourceName yields the package, type and entry form, such as ralleren.ncs:id/tv_fare,
    // which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
