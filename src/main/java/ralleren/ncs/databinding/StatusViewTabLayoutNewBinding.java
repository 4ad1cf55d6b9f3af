/*
 * Binds the views of the status_view_tab_layout_new layout to typed public fields, so callers can
 * use them without looking up ids themselves. The inflate methods build the view tree from that
 * layout and pass its root to bind. bind looks up each required child by id, in a fixed order, and
 * stops at the first one it cannot find. On a miss it throws with that id's resource name; if
 * every lookup succeeds, it hands all the views to the private constructor. Each field is set once
 * there, and no other state is kept.
 */
package ralleren.ncs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralleren.ncs.R;

/**
 * Holds the result of one successful lookup pass. Every field is final and assigned once in the
 * constructor, and no method changes them afterwards. The constructor is private, so the static
 * bind method is the only way to get an instance.
 */
public final class StatusViewTabLayoutNewBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to RelativeLayout, and getRoot returns it. It is not found
   * by id like the other fields, because the lookups in bind search only the views below it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up under R.id.bottomLayout. This is the first id bind checks, so a view tree that lacks
   * every required child reports this id.
   */
  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * Looked up under R.id.btn_accounts. Each field name is its id with the underscores removed and
   * the letter after each one upper-cased, so btn_accounts becomes btnAccounts.
   */
  @NonNull
  public final Button btnAccounts;

  @NonNull
  public final Button btnMiscInfo;

  /**
   * Typed as plain View, so a view of any class carrying R.id.divider passes the lookup; the same
   * holds for the other divider fields.
   */
  @NonNull
  public final View divider;

  /**
   * Looked up under R.id.divider_10. An underscore before a digit is dropped with no case change,
   * which gives divider10.
   */
  @NonNull
  public final View divider10;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider5;

  @NonNull
  public final View divider6;

  @NonNull
  public final View divider7;

  /**
   * Looked up under R.id.group1. findChildViewById takes its return type from the assignment in
   * bind. A view of another class under this id therefore fails there with ClassCastException, not
   * with the missing-id NullPointerException.
   */
  @NonNull
  public final RelativeLayout group1;

  @NonNull
  public final RelativeLayout group2;

  @NonNull
  public final ImageView ivDriverSnap;

  @NonNull
  public final ImageView ivGpsStatus;

  @NonNull
  public final ImageView ivWifiStatus;

  @NonNull
  public final LinearLayout llAutozone;

  @NonNull
  public final LinearLayout llBreakTimer;

  @NonNull
  public final LinearLayout llDriverInfo;

  @NonNull
  public final LinearLayout llRowBreakHours;

  /**
   * Looked up under R.id.ll_rowbalance. The id has no underscore before "balance", so the field
   * name keeps the lower-case b.
   */
  @NonNull
  public final LinearLayout llRowbalance;

  @NonNull
  public final LinearLayout mainview;

  @NonNull
  public final RelativeLayout rlBackseatContainer;

  @NonNull
  public final RelativeLayout rlBookedStandRankStatus;

  @NonNull
  public final RelativeLayout rlDialieContainer;

  @NonNull
  public final RelativeLayout rlTaximeterContainer;

  /**
   * Looked up under R.id.statusview_bottomView. The capital letter already inside the id carries
   * over into the field name unchanged.
   */
  @NonNull
  public final LinearLayout statusviewBottomView;

  /**
   * Looked up under R.id.statusview_scroll. It must be a ScrollView, or the typed assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final ScrollView statusviewScroll;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAvl;

  @NonNull
  public final TextView tvAvlValue;

  @NonNull
  public final TextView tvAvlZoneRankValue;

  @NonNull
  public final TextView tvBackseat;

  @NonNull
  public final TextView tvBackseatSwiper;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvBalanceValue;

  @NonNull
  public final TextView tvBookedZoneDrz;

  @NonNull
  public final TextView tvBookedZoneDrzValue;

  @NonNull
  public final TextView tvBreakTimeCounter;

  @NonNull
  public final TextView tvDialie;

  @NonNull
  public final TextView tvDialieTapToConnect;

  @NonNull
  public final TextView tvDrivenLbl;

  @NonNull
  public final TextView tvDrivenValue;

  @NonNull
  public final TextView tvDriverId;

  @NonNull
  public final TextView tvDriverIdValue;

  @NonNull
  public final TextView tvDriverName;

  @NonNull
  public final TextView tvDriverNameValue;

  @NonNull
  public final TextView tvDrzRankValue;

  @NonNull
  public final TextView tvHoursLastEightDays;

  @NonNull
  public final TextView tvHoursLastEightDaysValue;

  @NonNull
  public final TextView tvHoursSinceLastReset;

  @NonNull
  public final TextView tvHoursSinceLastResetValue;

  @NonNull
  public final TextView tvLat;

  @NonNull
  public final TextView tvLblBreakTimer;

  @NonNull
  public final TextView tvLblLoginTimer;

  @NonNull
  public final TextView tvLoginTimeCounter;

  @NonNull
  public final TextView tvLong;

  @NonNull
  public final TextView tvOdometerDirection;

  @NonNull
  public final TextView tvOdometerDirectionValue;

  @NonNull
  public final TextView tvOdometerSpeed;

  @NonNull
  public final TextView tvOdometerSpeedValue;

  @NonNull
  public final TextView tvOdometerStart;

  @NonNull
  public final TextView tvOdometerStartValue;

  /**
   * Looked up under R.id.tv_pendingPayment. The mixed case of the id carries into the field name.
   */
  @NonNull
  public final TextView tvPendingPayment;

  /**
   * Looked up under R.id.tv_pendingPayment_val. Its field ends in Val, unlike the fields from ids
   * ending in _value.
   */
  @NonNull
  public final TextView tvPendingPaymentVal;

  @NonNull
  public final TextView tvRemainingDailyLimit;

  @NonNull
  public final TextView tvRemainingDailyLimitValue;

  @NonNull
  public final TextView tvStand;

  @NonNull
  public final TextView tvStandRankValue;

  @NonNull
  public final TextView tvStandValue;

  @NonNull
  public final TextView tvTaximeter;

  @NonNull
  public final TextView tvTaximeterTapToConnect;

  @NonNull
  public final TextView tvVehicleNum;

  @NonNull
  public final TextView tvVehicleNumValue;

  private StatusViewTabLayoutNewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull Button btnAccounts, @NonNull Button btnMiscInfo,
      @NonNull View divider, @NonNull View divider10, @NonNull View divider2,
      @NonNull View divider3, @NonNull View divider5, @NonNull View divider6,
      @NonNull View divider7, @NonNull RelativeLayout group1, @NonNull RelativeLayout group2,
      @NonNull ImageView ivDriverSnap, @NonNull ImageView ivGpsStatus,
      @NonNull ImageView ivWifiStatus, @NonNull LinearLayout llAutozone,
      @NonNull LinearLayout llBreakTimer, @NonNull LinearLayout llDriverInfo,
      @NonNull LinearLayout llRowBreakHours, @NonNull LinearLayout llRowbalance,
      @NonNull LinearLayout mainview, @NonNull RelativeLayout rlBackseatContainer,
      @NonNull RelativeLayout rlBookedStandRankStatus, @NonNull RelativeLayout rlDialieContainer,
      @NonNull RelativeLayout rlTaximeterContainer, @NonNull LinearLayout statusviewBottomView,
      @NonNull ScrollView statusviewScroll, @NonNull TextView tvAddress, @NonNull TextView tvAvl,
      @NonNull TextView tvAvlValue, @NonNull TextView tvAvlZoneRankValue,
      @NonNull TextView tvBackseat, @NonNull TextView tvBackseatSwiper,
      @NonNull TextView tvBalance, @NonNull TextView tvBalanceValue,
      @NonNull TextView tvBookedZoneDrz, @NonNull TextView tvBookedZoneDrzValue,
      @NonNull TextView tvBreakTimeCounter, @NonNull TextView tvDialie,
      @NonNull TextView tvDialieTapToConnect, @NonNull TextView tvDrivenLbl,
      @NonNull TextView tvDrivenValue, @NonNull TextView tvDriverId,
      @NonNull TextView tvDriverIdValue, @NonNull TextView tvDriverName,
      @NonNull TextView tvDriverNameValue, @NonNull TextView tvDrzRankValue,
      @NonNull TextView tvHoursLastEightDays, @NonNull TextView tvHoursLastEightDaysValue,
      @NonNull TextView tvHoursSinceLastReset, @NonNull TextView tvHoursSinceLastResetValue,
      @NonNull TextView tvLat, @NonNull TextView tvLblBreakTimer, @NonNull TextView tvLblLoginTimer,
      @NonNull TextView tvLoginTimeCounter, @NonNull TextView tvLong,
      @NonNull TextView tvOdometerDirection, @NonNull TextView tvOdometerDirectionValue,
      @NonNull TextView tvOdometerSpeed, @NonNull TextView tvOdometerSpeedValue,
      @NonNull TextView tvOdometerStart, @NonNull TextView tvOdometerStartValue,
      @NonNull TextView tvPendingPayment, @NonNull TextView tvPendingPaymentVal,
      @NonNull TextView tvRemainingDailyLimit, @NonNull TextView tvRemainingDailyLimitValue,
      @NonNull TextView tvStand, @NonNull TextView tvStandRankValue,
      @NonNull TextView tvStandValue, @NonNull TextView tvTaximeter,
      @NonNull TextView tvTaximeterTapToConnect, @NonNull TextView tvVehicleNum,
      @NonNull TextView tvVehicleNumValue) {
    // These lines store references, not copies. The binding and the view tree share the same View
    // objects, so any change made through a field shows on screen.
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnAccounts = btnAccounts;
    this.btnMiscInfo = btnMiscInfo;
    this.divider = divider;
    this.divider10 = divider10;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.divider7 = divider7;
    this.group1 = group1;
    this.group2 = group2;
    this.ivDriverSnap = ivDriverSnap;
    this.ivGpsStatus = ivGpsStatus;
    this.ivWifiStatus = ivWifiStatus;
    this.llAutozone = llAutozone;
    this.llBreakTimer = llBreakTimer;
    this.llDriverInfo = llDriverInfo;
    this.llRowBreakHours = llRowBreakHours;
    this.llRowbalance = llRowbalance;
    this.mainview = mainview;
    this.rlBackseatContainer = rlBackseatContainer;
    this.rlBookedStandRankStatus = rlBookedStandRankStatus;
    this.rlDialieContainer = rlDialieContainer;
    this.rlTaximeterContainer = rlTaximeterContainer;
    this.statusviewBottomView = statusviewBottomView;
    this.statusviewScroll = statusviewScroll;
    this.tvAddress = tvAddress;
    this.tvAvl = tvAvl;
    this.tvAvlValue = tvAvlValue;
    this.tvAvlZoneRankValue = tvAvlZoneRankValue;
    this.tvBackseat = tvBackseat;
    this.tvBackseatSwiper = tvBackseatSwiper;
    this.tvBalance = tvBalance;
    this.tvBalanceValue = tvBalanceValue;
    this.tvBookedZoneDrz = tvBookedZoneDrz;
    this.tvBookedZoneDrzValue = tvBookedZoneDrzValue;
    this.tvBreakTimeCounter = tvBreakTimeCounter;
    this.tvDialie = tvDialie;
    this.tvDialieTapToConnect = tvDialieTapToConnect;
    this.tvDrivenLbl = tvDrivenLbl;
    this.tvDrivenValue = tvDrivenValue;
    this.tvDriverId = tvDriverId;
    this.tvDriverIdValue = tvDriverIdValue;
    this.tvDriverName = tvDriverName;
    this.tvDriverNameValue = tvDriverNameValue;
    this.tvDrzRankValue = tvDrzRankValue;
    this.tvHoursLastEightDays = tvHoursLastEightDays;
    this.tvHoursLastEightDaysValue = tvHoursLastEightDaysValue;
    this.tvHoursSinceLastReset = tvHoursSinceLastReset;
    this.tvHoursSinceLastResetValue = tvHoursSinceLastResetValue;
    this.tvLat = tvLat;
    this.tvLblBreakTimer = tvLblBreakTimer;
    this.tvLblLoginTimer = tvLblLoginTimer;
    this.tvLoginTimeCounter = tvLoginTimeCounter;
    this.tvLong = tvLong;
    this.tvOdometerDirection = tvOdometerDirection;
    this.tvOdometerDirectionValue = tvOdometerDirectionValue;
    this.tvOdometerSpeed = tvOdometerSpeed;
    this.tvOdometerSpeedValue = tvOdometerSpeedValue;
    this.tvOdometerStart = tvOdometerStart;
    this.tvOdometerStartValue = tvOdometerStartValue;
    this.tvPendingPayment = tvPendingPayment;
    this.tvPendingPaymentVal = tvPendingPaymentVal;
    this.tvRemainingDailyLimit = tvRemainingDailyLimit;
    this.tvRemainingDailyLimitValue = tvRemainingDailyLimitValue;
    this.tvStand = tvStand;
    this.tvStandRankValue = tvStandRankValue;
    this.tvStandValue = tvStandValue;
    this.tvTaximeter = tvTaximeter;
    this.tvTaximeterTapToConnect = tvTaximeterTapToConnect;
    this.tvVehicleNum = tvVehicleNum;
    this.tvVehicleNumValue = tvVehicleNumValue;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower return type RelativeLayout, so callers get
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object that was passed to bind, whether it came from inflate or from the
    // caller.
    return rootView;
  }

  /**
   * Builds a detached tree. It is the same as calling the three-argument form with no parent and
   * no attaching.
   */
  @NonNull
  public static StatusViewTabLayoutNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no container to build LayoutParams from. The layout_
    // attributes on the layout's root are therefore not applied until the caller adds the root to
    // a container.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, or parent.addView fails
   * with NullPointerException. When it is false, parent is used only to supply LayoutParams for
   * the root.
   */
  @NonNull
  public static StatusViewTabLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as the attach flag. With true, LayoutInflater returns the parent instead
    // of the layout's own root, and bind would then search the wrong view and cast it to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.status_view_tab_layout_new, parent, false);
    // Attaching by hand afterwards gives the same placement as the inflater's own attach, while
    // the returned root stays the layout's top view.
    if (attachToParent) {
      // addView with no index appends the root as the parent's last child.
      parent.addView(root);
    }
    // If a required child is missing, bind throws at this point. When attachToParent was true, the
    // root has already been added to parent by then and stays there.
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, not only on one from inflate, for example a
   * view the caller inflated or found elsewhere. The lookups search only the descendants of
   * rootView, so the root itself never matches an id.
   */
  @NonNull
  public static StatusViewTabLayoutNewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed, and the code after the block can name it.
    int id;
    // Every failed lookup breaks out to the code after this block. If all lookups succeed, the
    // block ends in a return, so the code after it runs only on a miss.
    missingId: {
      // Each step sets id before the lookup that uses it. If this order were reversed, a miss
      // would report the previous step's id.
      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        // The break skips all later lookups, so only the first missing view in this order is
        // reported. Other missing views show up one at a time on later runs.
        break missingId;
      }

      id = R.id.btn_accounts;
      Button btnAccounts = ViewBindings.findChildViewById(rootView, id);
      if (btnAccounts == null) {
        break missingId;
      }

      id = R.id.btn_misc_info;
      Button btnMiscInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnMiscInfo == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // divider_10 is checked before divider_2. If both are missing, the message names divider_10.
      id = R.id.divider_10;
      View divider10 = ViewBindings.findChildViewById(rootView, id);
      if (divider10 == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider_3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider_5;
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

      id = R.id.group1;
      RelativeLayout group1 = ViewBindings.findChildViewById(rootView, id);
      if (group1 == null) {
        break missingId;
      }

      id = R.id.group2;
      RelativeLayout group2 = ViewBindings.findChildViewById(rootView, id);
      if (group2 == null) {
        break missingId;
      }

      id = R.id.iv_driver_snap;
      ImageView ivDriverSnap = ViewBindings.findChildViewById(rootView, id);
      if (ivDriverSnap == null) {
        break missingId;
      }

      id = R.id.iv_gps_status;
      ImageView ivGpsStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivGpsStatus == null) {
        break missingId;
      }

      id = R.id.iv_wifi_status;
      ImageView ivWifiStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivWifiStatus == null) {
        break missingId;
      }

      id = R.id.ll_autozone;
      LinearLayout llAutozone = ViewBindings.findChildViewById(rootView, id);
      if (llAutozone == null) {
        break missingId;
      }

      id = R.id.ll_break_timer;
      LinearLayout llBreakTimer = ViewBindings.findChildViewById(rootView, id);
      if (llBreakTimer == null) {
        break missingId;
      }

      id = R.id.ll_driver_info;
      LinearLayout llDriverInfo = ViewBindings.findChildViewById(rootView, id);
      if (llDriverInfo == null) {
        break missingId;
      }

      id = R.id.ll_row_break_hours;
      LinearLayout llRowBreakHours = ViewBindings.findChildViewById(rootView, id);
      if (llRowBreakHours == null) {
        break missingId;
      }

      id = R.id.ll_rowbalance;
      LinearLayout llRowbalance = ViewBindings.findChildViewById(rootView, id);
      if (llRowbalance == null) {
        break missingId;
      }

      id = R.id.mainview;
      LinearLayout mainview = ViewBindings.findChildViewById(rootView, id);
      if (mainview == null) {
        break missingId;
      }

      id = R.id.rl_backseat_container;
      RelativeLayout rlBackseatContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlBackseatContainer == null) {
        break missingId;
      }

      id = R.id.rl_booked_stand_rank_status;
      RelativeLayout rlBookedStandRankStatus = ViewBindings.findChildViewById(rootView, id);
      if (rlBookedStandRankStatus == null) {
        break missingId;
      }

      id = R.id.rl_dialie_container;
      RelativeLayout rlDialieContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlDialieContainer == null) {
        break missingId;
      }

      id = R.id.rl_taximeter_container;
      RelativeLayout rlTaximeterContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTaximeterContainer == null) {
        break missingId;
      }

      id = R.id.statusview_bottomView;
      LinearLayout statusviewBottomView = ViewBindings.findChildViewById(rootView, id);
      if (statusviewBottomView == null) {
        break missingId;
      }

      // A view found under this id that is not a ScrollView fails at this assignment with
      // ClassCastException, before the null check is reached.
      id = R.id.statusview_scroll;
      ScrollView statusviewScroll = ViewBindings.findChildViewById(rootView, id);
      if (statusviewScroll == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_avl;
      TextView tvAvl = ViewBindings.findChildViewById(rootView, id);
      if (tvAvl == null) {
        break missingId;
      }

      id = R.id.tv_avl_value;
      TextView tvAvlValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAvlValue == null) {
        break missingId;
      }

      id = R.id.tv_avl_zone_rank_value;
      TextView tvAvlZoneRankValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAvlZoneRankValue == null) {
        break missingId;
      }

      id = R.id.tv_backseat;
      TextView tvBackseat = ViewBindings.findChildViewById(rootView, id);
      if (tvBackseat == null) {
        break missingId;
      }

      id = R.id.tv_backseat_swiper;
      TextView tvBackseatSwiper = ViewBindings.findChildViewById(rootView, id);
      if (tvBackseatSwiper == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_balance_value;
      TextView tvBalanceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceValue == null) {
        break missingId;
      }

      id = R.id.tv_booked_zone_drz;
      TextView tvBookedZoneDrz = ViewBindings.findChildViewById(rootView, id);
      if (tvBookedZoneDrz == null) {
        break missingId;
      }

      id = R.id.tv_booked_zone_drz_value;
      TextView tvBookedZoneDrzValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBookedZoneDrzValue == null) {
        break missingId;
      }

      id = R.id.tv_break_time_counter;
      TextView tvBreakTimeCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvBreakTimeCounter == null) {
        break missingId;
      }

      id = R.id.tv_dialie;
      TextView tvDialie = ViewBindings.findChildViewById(rootView, id);
      if (tvDialie == null) {
        break missingId;
      }

      id = R.id.tv_dialie_tap_to_connect;
      TextView tvDialieTapToConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvDialieTapToConnect == null) {
        break missingId;
      }

      id = R.id.tv_driven_lbl;
      TextView tvDrivenLbl = ViewBindings.findChildViewById(rootView, id);
      if (tvDrivenLbl == null) {
        break missingId;
      }

      id = R.id.tv_driven_value;
      TextView tvDrivenValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDrivenValue == null) {
        break missingId;
      }

      id = R.id.tv_driver_id;
      TextView tvDriverId = ViewBindings.findChildViewById(rootView, id);
      if (tvDriverId == null) {
        break missingId;
      }

      id = R.id.tv_driver_id_value;
      TextView tvDriverIdValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDriverIdValue == null) {
        break missingId;
      }

      id = R.id.tv_driver_name;
      TextView tvDriverName = ViewBindings.findChildViewById(rootView, id);
      if (tvDriverName == null) {
        break missingId;
      }

      id = R.id.tv_driver_name_value;
      TextView tvDriverNameValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDriverNameValue == null) {
        break missingId;
      }

      id = R.id.tv_drz_rank_value;
      TextView tvDrzRankValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDrzRankValue == null) {
        break missingId;
      }

      id = R.id.tv_hours_last_eight_days;
      TextView tvHoursLastEightDays = ViewBindings.findChildViewById(rootView, id);
      if (tvHoursLastEightDays == null) {
        break missingId;
      }

      id = R.id.tv_hours_last_eight_days_value;
      TextView tvHoursLastEightDaysValue = ViewBindings.findChildViewById(rootView, id);
      if (tvHoursLastEightDaysValue == null) {
        break missingId;
      }

      id = R.id.tv_hours_since_last_reset;
      TextView tvHoursSinceLastReset = ViewBindings.findChildViewById(rootView, id);
      if (tvHoursSinceLastReset == null) {
        break missingId;
      }

      id = R.id.tv_hours_since_last_reset_value;
      TextView tvHoursSinceLastResetValue = ViewBindings.findChildViewById(rootView, id);
      if (tvHoursSinceLastResetValue == null) {
        break missingId;
      }

      id = R.id.tv_lat;
      TextView tvLat = ViewBindings.findChildViewById(rootView, id);
      if (tvLat == null) {
        break missingId;
      }

      id = R.id.tv_lbl_break_timer;
      TextView tvLblBreakTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvLblBreakTimer == null) {
        break missingId;
      }

      id = R.id.tv_lbl_login_timer;
      TextView tvLblLoginTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvLblLoginTimer == null) {
        break missingId;
      }

      id = R.id.tv_login_time_counter;
      TextView tvLoginTimeCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTimeCounter == null) {
        break missingId;
      }

      id = R.id.tv_long;
      TextView tvLong = ViewBindings.findChildViewById(rootView, id);
      if (tvLong == null) {
        break missingId;
      }

      id = R.id.tv_odometer_direction;
      TextView tvOdometerDirection = ViewBindings.findChildViewById(rootView, id);
      if (tvOdometerDirection == null) {
        break missingId;
      }

      id = R.id.tv_odometer_direction_value;
      TextView tvOdometerDirectionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvOdometerDirectionValue == null) {
        break missingId;
      }

      id = R.id.tv_odometer_speed;
      TextView tvOdometerSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvOdometerSpeed == null) {
        break missingId;
      }

      id = R.id.tv_odometer_speed_value;
      TextView tvOdometerSpeedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvOdometerSpeedValue == null) {
        break missingId;
      }

      id = R.id.tv_odometer_start;
      TextView tvOdometerStart = ViewBindings.findChildViewById(rootView, id);
      if (tvOdometerStart == null) {
        break missingId;
      }

      id = R.id.tv_odometer_start_value;
      TextView tvOdometerStartValue = ViewBindings.findChildViewById(rootView, id);
      if (tvOdometerStartValue == null) {
        break missingId;
      }

      id = R.id.tv_pendingPayment;
      TextView tvPendingPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingPayment == null) {
        break missingId;
      }

      id = R.id.tv_pendingPayment_val;
      TextView tvPendingPaymentVal = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingPaymentVal == null) {
        break missingId;
      }

      id = R.id.tv_remaining_daily_limit;
      TextView tvRemainingDailyLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingDailyLimit == null) {
        break missingId;
      }

      id = R.id.tv_remaining_daily_limit_value;
      TextView tvRemainingDailyLimitValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingDailyLimitValue == null) {
        break missingId;
      }

      id = R.id.tv_stand;
      TextView tvStand = ViewBindings.findChildViewById(rootView, id);
      if (tvStand == null) {
        break missingId;
      }

      id = R.id.tv_stand_rank_value;
      TextView tvStandRankValue = ViewBindings.findChildViewById(rootView, id);
      if (tvStandRankValue == null) {
        break missingId;
      }

      id = R.id.tv_stand_value;
      TextView tvStandValue = ViewBindings.findChildViewById(rootView, id);
      if (tvStandValue == null) {
        break missingId;
      }

      id = R.id.tv_taximeter;
      TextView tvTaximeter = ViewBindings.findChildViewById(rootView, id);
      if (tvTaximeter == null) {
        break missingId;
      }

      id = R.id.tv_taximeter_tap_to_connect;
      TextView tvTaximeterTapToConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvTaximeterTapToConnect == null) {
        break missingId;
      }

      id = R.id.tv_vehicle_num;
      TextView tvVehicleNum = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleNum == null) {
        break missingId;
      }

      // This is the last lookup. Getting past its check means every lookup above also returned a
      // view.
      id = R.id.tv_vehicle_num_value;
      TextView tvVehicleNumValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleNumValue == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout only here, after all the children have been found. A
      // root of another class with all children present throws ClassCastException instead of the
      // missing-id message.
      return new StatusViewTabLayoutNewBinding((RelativeLayout) rootView, bottomLayout, btnAccounts,
          btnMiscInfo, divider, divider10, divider2, divider3, divider5, divider6, divider7,
          group1, group2, ivDriverSnap, ivGpsStatus, ivWifiStatus, llAutozone, llBreakTimer,
          llDriverInfo, llRowBreakHours, llRowbalance, mainview, rlBackseatContainer,
          rlBookedStandRankStatus, rlDialieContainer, rlTaximeterContainer, statusviewBottomView,
          statusviewScroll, tvAddress, tvAvl, tvAvlValue, tvAvlZoneRankValue, tvBackseat,
          tvBackseatSwiper, tvBalance, tvBalanceValue, tvBookedZoneDrz, tvBookedZoneDrzValue,
          tvBreakTimeCounter, tvDialie, tvDialieTapToConnect, tvDrivenLbl, tvDrivenValue,
          tvDriverId, tvDriverIdValue, tvDriverName, tvDriverNameValue, tvDrzRankValue,
          tvHoursLastEightDays, tvHoursLastEightDaysValue, tvHoursSinceLastReset,
          tvHoursSinceLastResetValue, tvLat, tvLblBreakTimer, tvLblLoginTimer, tvLoginTimeCounter,
          tvLong, tvOdometerDirection, tvOdometerDirectionValue, tvOdometerSpeed,
          tvOdometerSpeedValue, tvOdometerStart, tvOdometerStartValue, tvPendingPayment,
          tvPendingPaymentVal, tvRemainingDailyLimit, tvRemainingDailyLimitValue, tvStand,
          tvStandRankValue, tvStandValue, tvTaximeter, tvTaximeterTapToConnect, tvVehicleNum,
          tvVehicleNumValue);
    }
    // Reached only through a break, when id holds the failing id. getResourceName returns the name
    // in the form package:type/entry; for example, a missing tv_lat gives a name ending in
    // ":id/tv_lat".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled as NullPointerException. Code that wants to handle it must catch
    // that type; for the tv_lat example, the message is "Missing required view with ID: " followed
    // by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
