/*
 * Binds the banner_layout resource to typed view references. inflate builds the view tree from the
 * layout and hands its top view to bind. bind looks up each required child by ID, stops at the
 * first one that is absent and throws an exception naming it, and otherwise passes every view to
 * the private constructor. Callers then read the public final fields and use getRoot to place the
 * banner. The binding keeps no other state and never changes the views it holds.
 */
package ralleren.ncs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralleren.ncs.R;

/**
 * Instances come only from bind, because the constructor is private. Each field refers to a view
 * inside the tree whose top is rootView.
 */
public final class BannerLayoutBinding implements ViewBinding {
  /**
   * This is the top of the tree. chatHeadRoot is assigned the same object, so the two fields are
   * interchangeable.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnDrag;

  /**
   * This view is not looked up by ID. bind casts the root view itself to RelativeLayout and stores
   * it here, so it is the object getRoot returns.
   */
  @NonNull
  public final RelativeLayout chatHeadRoot;

  @NonNull
  public final ImageView ivBluetoothStatus;

  @NonNull
  public final ImageView ivDimObdStatus;

  @NonNull
  public final ImageView ivInternetStatusPim;

  @NonNull
  public final ImageView ivPimBatteryStatus;

  @NonNull
  public final ImageView ivPimIngenicoBatteryStatus;

  @NonNull
  public final ImageView ivPimIngenicoStatus;

  @NonNull
  public final ImageView ivPimMeterStatus;

  @NonNull
  public final ImageView ivWifiStatus;

  @NonNull
  public final LinearLayout llBluetoothStatus;

  @NonNull
  public final LinearLayout llDimHotspot;

  @NonNull
  public final LinearLayout llDimObdStatus;

  @NonNull
  public final LinearLayout llPimMeterStatus;

  @NonNull
  public final LinearLayout llStatusButtons;

  @NonNull
  public final RelativeLayout rlStatusBar;

  @NonNull
  public final TextView tvIngenicoBatteryPercentage;

  @NonNull
  public final TextView tvPimBatteryPercentage;

  @NonNull
  public final TextView tvStatusHeader;

  /**
   * The constructor only stores references. bind has already checked that every view exists, which
   * is why each parameter can be marked non-null.
   */
  private BannerLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
      @NonNull ImageView btnDrag, @NonNull RelativeLayout chatHeadRoot,
      @NonNull ImageView ivBluetoothStatus, @NonNull ImageView ivDimObdStatus,
      @NonNull ImageView ivInternetStatusPim, @NonNull ImageView ivPimBatteryStatus,
      @NonNull ImageView ivPimIngenicoBatteryStatus, @NonNull ImageView ivPimIngenicoStatus,
      @NonNull ImageView ivPimMeterStatus, @NonNull ImageView ivWifiStatus,
      @NonNull LinearLayout llBluetoothStatus, @NonNull LinearLayout llDimHotspot,
      @NonNull LinearLayout llDimObdStatus, @NonNull LinearLayout llPimMeterStatus,
      @NonNull LinearLayout llStatusButtons, @NonNull RelativeLayout rlStatusBar,
      @NonNull TextView tvIngenicoBatteryPercentage, @NonNull TextView tvPimBatteryPercentage,
      @NonNull TextView tvStatusHeader) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDrag = btnDrag;
    this.chatHeadRoot = chatHeadRoot;
    this.ivBluetoothStatus = ivBluetoothStatus;
    this.ivDimObdStatus = ivDimObdStatus;
    this.ivInternetStatusPim = ivInternetStatusPim;
    this.ivPimBatteryStatus = ivPimBatteryStatus;
    this.ivPimIngenicoBatteryStatus = ivPimIngenicoBatteryStatus;
    this.ivPimIngenicoStatus = ivPimIngenicoStatus;
    this.ivPimMeterStatus = ivPimMeterStatus;
    this.ivWifiStatus = ivWifiStatus;
    this.llBluetoothStatus = llBluetoothStatus;
    this.llDimHotspot = llDimHotspot;
    this.llDimObdStatus = llDimObdStatus;
    this.llPimMeterStatus = llPimMeterStatus;
    this.llStatusButtons = llStatusButtons;
    this.rlStatusBar = rlStatusBar;
    this.tvIngenicoBatteryPercentage = tvIngenicoBatteryPercentage;
    this.tvPimBatteryPercentage = tvPimBatteryPercentage;
    this.tvStatusHeader = tvStatusHeader;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers can use RelativeLayout
   * methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can give the root layout parameters that suit that
    // container. attachToRoot is always false so the inflater returns the layout's own top view,
    // which bind needs; with true it would return the parent instead.
    View root = inflater.inflate(R.layout.banner_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind also works on a tree that was inflated some other way, as long as it has the
   * banner_layout IDs. The root must be a RelativeLayout, or the casts throw a ClassCastException.
   */
  @NonNull
  public static BannerLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing.
    int id;
    // The labeled block lets every failed lookup leave through a single break. id is set before
    // each lookup, so after a break it still holds the ID that was not found. For example, if
    // btn_close is found but btn_drag is not, id equals R.id.btn_drag at the break and the message
    // names btn_drag.
    missingId: {
      id = R.id.btn_close;
      // findChildViewById searches beneath the root and returns null when no view has that ID.
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_drag;
      ImageView btnDrag = ViewBindings.findChildViewById(rootView, id);
      if (btnDrag == null) {
        break missingId;
      }

      // The cast comes after the first two lookups, so a missing btn_close or btn_drag is reported
      // before a root of the wrong type could throw a ClassCastException.
      RelativeLayout chatHeadRoot = (RelativeLayout) rootView;

      id = R.id.iv_bluetooth_status;
      ImageView ivBluetoothStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivBluetoothStatus == null) {
        break missingId;
      }

      id = R.id.iv_dim_obd_status;
      ImageView ivDimObdStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivDimObdStatus == null) {
        break missingId;
      }

      id = R.id.iv_internet_status_pim;
      ImageView ivInternetStatusPim = ViewBindings.findChildViewById(rootView, id);
      if (ivInternetStatusPim == null) {
        break missingId;
      }

      id = R.id.iv_pim_battery_status;
      ImageView ivPimBatteryStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivPimBatteryStatus == null) {
        break missingId;
      }

      id = R.id.iv_pim_ingenico_battery_status;
      ImageView ivPimIngenicoBatteryStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivPimIngenicoBatteryStatus == null) {
        break missingId;
      }

      id = R.id.iv_pim_ingenico_status;
      ImageView ivPimIngenicoStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivPimIngenicoStatus == null) {
        break missingId;
      }

      id = R.id.iv_pim_meter_status;
      ImageView ivPimMeterStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivPimMeterStatus == null) {
        break missingId;
      }

      id = R.id.iv_wifi_status;
      ImageView ivWifiStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivWifiStatus == null) {
        break missingId;
      }

      id = R.id.ll_bluetooth_status;
      LinearLayout llBluetoothStatus = ViewBindings.findChildViewById(rootView, id);
      if (llBluetoothStatus == null) {
        break missingId;
      }

      id = R.id.ll_dim_hotspot;
      LinearLayout llDimHotspot = ViewBindings.findChildViewById(rootView, id);
      if (llDimHotspot == null) {
        break missingId;
      }

      id = R.id.ll_dim_obd_status;
      LinearLayout llDimObdStatus = ViewBindings.findChildViewById(rootView, id);
      if (llDimObdStatus == null) {
        break missingId;
      }

      id = R.id.ll_pim_meter_status;
      LinearLayout llPimMeterStatus = ViewBindings.findChildViewById(rootView, id);
      if (llPimMeterStatus == null) {
        break missingId;
      }

      id = R.id.ll_status_buttons;
      LinearLayout llStatusButtons = ViewBindings.findChildViewById(rootView, id);
      if (llStatusButtons == null) {
        break missingId;
      }

      id = R.id.rl_status_bar;
      RelativeLayout rlStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (rlStatusBar == null) {
        break missingId;
      }

      id = R.id.tv_ingenicoBatteryPercentage;
      TextView tvIngenicoBatteryPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvIngenicoBatteryPercentage == null) {
        break missingId;
      }

      id = R.id.tv_pimBatteryPercentage;
      TextView tvPimBatteryPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvPimBatteryPercentage == null) {
        break missingId;
      }

      id = R.id.tv_status_header;
      TextView tvStatusHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusHeader == null) {
        break missingId;
      }

      // Reached only when all nineteen ID lookups return a view. The root is passed twice: once as
      // rootView and once as chatHeadRoot.
      return new BannerLayoutBinding((RelativeLayout) rootView, btnClose, btnDrag, chatHeadRoot,
          ivBluetoothStatus, ivDimObdStatus, ivInternetStatusPim, ivPimBatteryStatus,
          ivPimIngenicoBatteryStatus, ivPimIngenicoStatus, ivPimMeterStatus, ivWifiStatus,
          llBluetoothStatus, llDimHotspot, llDimObdStatus, llPimMeterStatus, llStatusButtons,
          rlStatusBar, tvIngenicoBatteryPercentage, tvPimBatteryPercentage, tvStatusHeader);
    }
    // getResourceName turns the numeric ID into its readable package:type/name form, so the
    // message names the missing entry. It throws Resources.NotFoundException if these resources do
    // not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller receives an exception rather than a partial binding; no object is created for an
    // incomplete tree.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
