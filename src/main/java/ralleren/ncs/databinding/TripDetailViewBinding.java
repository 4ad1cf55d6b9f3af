/*
 * Binds the views of the trip_detail_view layout to typed, final fields, so callers reach each
 * view without their own lookups. Control runs from inflate to bind to the private constructor.
 * inflate builds the view tree from R.layout.trip_detail_view and may add it to a parent. bind
 * looks up every required child by id in a fixed order, and the constructor only stores what bind
 * found. bind either returns a binding whose fields are all non-null or throws, naming the first
 * id in its order that was not found. The root must be a RelativeLayout; it is kept for getRoot
 * and also exposed as tripdetailLayout.
 */
package ralleren.ncs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
 * Holds one final reference per required view plus the root, so a binding stays tied to the one
 * view tree bind was given. Field names are the layout ids with underscores dropped and the letter
 * after each underscore upper-cased, while the first letter keeps its case. For example,
 * tripDetail_btn_Atlocation becomes tripDetailBtnAtlocation, ll_1 becomes ll1, and
 * TripDetails_fundingLabel becomes TripDetailsFundingLabel. All-caps ids such as
 * TRIPDETAIL_ITEM_AMB_TEXT simply lose their underscores.
 */
public final class TripDetailViewBinding implements ViewBinding {
  /**
   * The inflated layout's top view, returned by getRoot. bind casts it to RelativeLayout, so a
   * layout whose top element is another class fails there with a ClassCastException. The same
   * object is also stored in the public tripdetailLayout field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView TRIPDETAILITEMAIRPORTIV;

  @NonNull
  public final ImageView TRIPDETAILITEMAMBIV;

  @NonNull
  public final TextView TRIPDETAILITEMAMBTEXT;

  @NonNull
  public final ImageView TRIPDETAILITEMCREDITCARD;

  @NonNull
  public final ImageView TRIPDETAILITEMPARATRANSITIV;

  @NonNull
  public final TextView TRIPDETAILITEMPARATRANSITTEXT;

  @NonNull
  public final TextView TripDetailCopay;

  @NonNull
  public final TextView TripDetailCopayValue;

  @NonNull
  public final TextView TripDetailUnitLabel;

  @NonNull
  public final TextView TripDetailUnitNumber;

  /**
   * Buttons here and below are declared as Button. The assignment in bind fails if the layout puts
   * a view of another class under the same id, including ImageButton, which is not a Button
   * subclass.
   */
  @NonNull
  public final Button TripDetailsCallOutButton;

  @NonNull
  public final Button TripDetailsChargeRideButton;

  @NonNull
  public final TextView TripDetailsConfirmationNoValue;

  @NonNull
  public final TextView TripDetailsCustomerName;

  @NonNull
  public final TextView TripDetailsCustomerPhone;

  @NonNull
  public final TextView TripDetailsDOUnitLabel;

  @NonNull
  public final TextView TripDetailsDOUnitNumber;

  /**
   * Declared as an EditText, unlike the pick-up address at TripDetailsPickUpAddress, which is a
   * TextView. If the two are changed in the layout, the declared types here and in bind must
   * follow.
   */
  @NonNull
  public final EditText TripDetailsDropOffAddress;

  /**
   * Declared as an ImageView although its id ends in Button, as is
   * TripDetailsPickUpNavigateButton. Code calling Button-only methods on it would not compile.
   */
  @NonNull
  public final ImageView TripDetailsDropOffNavigateButton;

  @NonNull
  public final TextView TripDetailsFundingLabel;

  @NonNull
  public final TextView TripDetailsFundingSource;

  @NonNull
  public final TextView TripDetailsJobNo;

  @NonNull
  public final Button TripDetailsNextButton;

  @NonNull
  public final Button TripDetailsNoShowButton;

  @NonNull
  public final TextView TripDetailsPUTime;

  @NonNull
  public final TextView TripDetailsPaymentLabel;

  @NonNull
  public final TextView TripDetailsPaymentType;

  @NonNull
  public final TextView TripDetailsPickUpAddress;

  @NonNull
  public final Button TripDetailsPickUpButton;

  @NonNull
  public final ImageView TripDetailsPickUpNavigateButton;

  @NonNull
  public final Button TripDetailsPreviousButton;

  @NonNull
  public final Button TripDetailsQRCButton;

  @NonNull
  public final TextView TripDetailsServiceIDValue;

  @NonNull
  public final ImageView TripDetailsStatus;

  @NonNull
  public final Button TripDetailsSwipeButton;

  /**
   * A LinearLayout container, so hiding it with setVisibility also hides every view inside it.
   */
  @NonNull
  public final LinearLayout TripDetailsSwipeQRCLayout;

  @NonNull
  public final Button TripDetailsTripNotesButton;

  /**
   * Found as a descendant of the root by its own id, so it is a different view from rootView and
   * tripdetailLayout even though all three are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout TripDetailsViewLayout;

  @NonNull
  public final LinearLayout bottomButtonLayout;

  @NonNull
  public final LinearLayout bottomNextPreviousLayout;

  @NonNull
  public final LinearLayout divider;

  @NonNull
  public final LinearLayout doAddressLayout;

  /**
   * Looked up under its own id, separately from TripDetailsDropOffNavigateButton. bind requires
   * both to be present.
   */
  @NonNull
  public final ImageView doNav;

  @NonNull
  public final TextView doRemarks;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final LinearLayout llCopayrowTripdetail;

  @NonNull
  public final LinearLayout llEstimatedCost;

  @NonNull
  public final LinearLayout llEstimatedTime;

  @NonNull
  public final LinearLayout llTdsDistanceCost;

  @NonNull
  public final LinearLayout puAddressLayout;

  @NonNull
  public final LinearLayout puMainLayout;

  @NonNull
  public final ImageView puNav;

  @NonNull
  public final TextView puRemarks;

  @NonNull
  public final RelativeLayout relativelayoutDatetime;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Button tripDetailBtnAtlocation;

  /**
   * Declared as a LinearLayout, not a Button, as are tripdetailLlCallout and tripdetailLlNosohw. A
   * click listener set on such a container covers the whole area it lays out.
   */
  @NonNull
  public final LinearLayout tripDetailBtnRejectTrip;

  @NonNull
  public final LinearLayout tripDetailOverlay;

  @NonNull
  public final TextView tripdetailCost;

  @NonNull
  public final TextView tripdetailCostLabel;

  @NonNull
  public final TextView tripdetailDistance;

  @NonNull
  public final TextView tripdetailDistanceLabel;

  @NonNull
  public final TextView tripdetailDoPoi;

  /**
   * Holds the same object as rootView, exposed publicly with the RelativeLayout type. bind assigns
   * it directly from the root instead of looking it up by id.
   */
  @NonNull
  public final RelativeLayout tripdetailLayout;

  @NonNull
  public final LinearLayout tripdetailLlCallout;

  @NonNull
  public final LinearLayout tripdetailLlNosohw;

  @NonNull
  public final TextView tripdetailPuPoi;

  @NonNull
  public final TextView tripdetailTime;

  @NonNull
  public final TextView tripdetailTimeLabel;

  /**
   * Last field. Fields, constructor parameters and the locals built in bind all appear in the same
   * order.
   */
  @NonNull
  public final TextView tvOtherDetail;

  /**
   * Only bind calls this, passing the views in parameter order. Matching is purely by position, so
   * two same-typed arguments swapped in the call would compile and store each view in the other's
   * field. The constructor performs no lookups and no checks; it only keeps the references.
   */
  private TripDetailViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView TRIPDETAILITEM_AIRPORT_IV, @NonNull ImageView TRIPDETAILITEM_AMB_IV,
      @NonNull TextView TRIPDETAILITEM_AMB_TEXT, @NonNull ImageView TRIPDETAILITEM_CREDIT_CARD,
      @NonNull ImageView TRIPDETAILITEM_PARATRANSIT_IV,
      @NonNull TextView TRIPDETAILITEM_PARATRANSIT_TEXT, @NonNull TextView TripDetail_Copay,
      @NonNull TextView TripDetail_CopayValue, @NonNull TextView TripDetail_UnitLabel,
      @NonNull TextView TripDetail_UnitNumber, @NonNull Button TripDetails_CallOut_Button,
      @NonNull Button TripDetails_ChargeRide_Button,
      @NonNull TextView TripDetails_ConfirmationNoValue,
      @NonNull TextView TripDetails_CustomerName, @NonNull TextView TripDetails_CustomerPhone,
      @NonNull TextView TripDetails_DOUnitLabel, @NonNull TextView TripDetails_DOUnitNumber,
      @NonNull EditText TripDetails_DropOffAddress,
      @NonNull ImageView TripDetails_DropOffNavigate_Button,
      @NonNull TextView TripDetails_fundingLabel, @NonNull TextView TripDetails_fundingSource,
      @NonNull TextView TripDetails_JobNo, @NonNull Button TripDetails_Next_Button,
      @NonNull Button TripDetails_NoShow_Button, @NonNull TextView TripDetails_PU_time,
      @NonNull TextView TripDetails_PaymentLabel, @NonNull TextView TripDetails_PaymentType,
      @NonNull TextView TripDetails_PickUpAddress, @NonNull Button TripDetails_PickUp_Button,
      @NonNull ImageView TripDetails_PickUpNavigate_Button,
      @NonNull Button TripDetails_Previous_Button, @NonNull Button TripDetails_QRC_Button,
      @NonNull TextView TripDetails_ServiceIDValue, @NonNull ImageView TripDetails_status,
      @NonNull Button TripDetails_Swipe_Button,
      @NonNull LinearLayout TripDetails_Swipe_QRC_Layout,
      @NonNull Button TripDetails_Trip_Notes_Button, @NonNull RelativeLayout TripDetails_ViewLayout,
      @NonNull LinearLayout bottom_button_layout,
      @NonNull LinearLayout bottom_next_previous_layout, @NonNull LinearLayout divider,
      @NonNull LinearLayout do_address_layout, @NonNull ImageView do_nav,
      @NonNull TextView do_remarks, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout5,
      @NonNull LinearLayout ll_1, @NonNull LinearLayout ll_2,
      @NonNull LinearLayout ll_copayrow_tripdetail, @NonNull LinearLayout ll_Estimated_Cost,
      @NonNull LinearLayout ll_Estimated_Time, @NonNull LinearLayout ll_tds_distance_cost,
      @NonNull LinearLayout pu_address_layout, @NonNull LinearLayout pu_main_layout,
      @NonNull ImageView pu_nav, @NonNull TextView pu_remarks,
      @NonNull RelativeLayout relativelayout_datetime, @NonNull ScrollView scrollView,
      @NonNull Button tripDetail_btn_Atlocation,
      @NonNull LinearLayout tripDetail_btn_RejectTrip, @NonNull LinearLayout tripDetail_overlay,
      @NonNull TextView tripdetail_cost, @NonNull TextView tripdetail_costLabel,
      @NonNull TextView tripdetail_distance, @NonNull TextView tripdetail_distanceLabel,
      @NonNull TextView tripdetail_do_poi, @NonNull RelativeLayout tripdetail_layout,
      @NonNull LinearLayout tripdetail_ll_callout, @NonNull LinearLayout tripdetail_ll_nosohw,
      @NonNull TextView tripdetail_pu_poi, @NonNull TextView tripdetail_time,
      @NonNull TextView tripdetail_timeLabel, @NonNull TextView tv_other_detail) {
    // Each line copies one parameter into the field with the matching converted name. The
    // assignments are independent of each other, so their order has no effect.
    this.rootView = rootView;
    this.TRIPDETAILITEMAIRPORTIV = TRIPDETAILITEM_AIRPORT_IV;
    this.TRIPDETAILITEMAMBIV = TRIPDETAILITEM_AMB_IV;
    this.TRIPDETAILITEMAMBTEXT = TRIPDETAILITEM_AMB_TEXT;
    this.TRIPDETAILITEMCREDITCARD = TRIPDETAILITEM_CREDIT_CARD;
    this.TRIPDETAILITEMPARATRANSITIV = TRIPDETAILITEM_PARATRANSIT_IV;
    this.TRIPDETAILITEMPARATRANSITTEXT = TRIPDETAILITEM_PARATRANSIT_TEXT;
    this.TripDetailCopay = TripDetail_Copay;
    this.TripDetailCopayValue = TripDetail_CopayValue;
    this.TripDetailUnitLabel = TripDetail_UnitLabel;
    this.TripDetailUnitNumber = TripDetail_UnitNumber;
    this.TripDetailsCallOutButton = TripDetails_CallOut_Button;
    this.TripDetailsChargeRideButton = TripDetails_ChargeRide_Button;
    this.TripDetailsConfirmationNoValue = TripDetails_ConfirmationNoValue;
    this.TripDetailsCustomerName = TripDetails_CustomerName;
    this.TripDetailsCustomerPhone = TripDetails_CustomerPhone;
    this.TripDetailsDOUnitLabel = TripDetails_DOUnitLabel;
    this.TripDetailsDOUnitNumber = TripDetails_DOUnitNumber;
    this.TripDetailsDropOffAddress = TripDetails_DropOffAddress;
    this.TripDetailsDropOffNavigateButton = TripDetails_DropOffNavigate_Button;
    this.TripDetailsFundingLabel = TripDetails_fundingLabel;
    this.TripDetailsFundingSource = TripDetails_fundingSource;
    this.TripDetailsJobNo = TripDetails_JobNo;
    this.TripDetailsNextButton = TripDetails_Next_Button;
    this.TripDetailsNoShowButton = TripDetails_NoShow_Button;
    this.TripDetailsPUTime = TripDetails_PU_time;
    this.TripDetailsPaymentLabel = TripDetails_PaymentLabel;
    this.TripDetailsPaymentType = TripDetails_PaymentType;
    this.TripDetailsPickUpAddress = TripDetails_PickUpAddress;
    this.TripDetailsPickUpButton = TripDetails_PickUp_Button;
    this.TripDetailsPickUpNavigateButton = TripDetails_PickUpNavigate_Button;
    this.TripDetailsPreviousButton = TripDetails_Previous_Button;
    this.TripDetailsQRCButton = TripDetails_QRC_Button;
    this.TripDetailsServiceIDValue = TripDetails_ServiceIDValue;
    this.TripDetailsStatus = TripDetails_status;
    this.TripDetailsSwipeButton = TripDetails_Swipe_Button;
    this.TripDetailsSwipeQRCLayout = TripDetails_Swipe_QRC_Layout;
    this.TripDetailsTripNotesButton = TripDetails_Trip_Notes_Button;
    this.TripDetailsViewLayout = TripDetails_ViewLayout;
    this.bottomButtonLayout = bottom_button_layout;
    this.bottomNextPreviousLayout = bottom_next_previous_layout;
    this.divider = divider;
    this.doAddressLayout = do_address_layout;
    this.doNav = do_nav;
    this.doRemarks = do_remarks;
    this.linearLayout = linearLayout;
    this.linearLayout3 = linearLayout3;
    this.linearLayout5 = linearLayout5;
    this.ll1 = ll_1;
    this.ll2 = ll_2;
    this.llCopayrowTripdetail = ll_copayrow_tripdetail;
    this.llEstimatedCost = ll_Estimated_Cost;
    this.llEstimatedTime = ll_Estimated_Time;
    this.llTdsDistanceCost = ll_tds_distance_cost;
    this.puAddressLayout = pu_address_layout;
    this.puMainLayout = pu_main_layout;
    this.puNav = pu_nav;
    this.puRemarks = pu_remarks;
    this.relativelayoutDatetime = relativelayout_datetime;
    this.scrollView = scrollView;
    this.tripDetailBtnAtlocation = tripDetail_btn_Atlocation;
    this.tripDetailBtnRejectTrip = tripDetail_btn_RejectTrip;
    this.tripDetailOverlay = tripDetail_overlay;
    this.tripdetailCost = tripdetail_cost;
    this.tripdetailCostLabel = tripdetail_costLabel;
    this.tripdetailDistance = tripdetail_distance;
    this.tripdetailDistanceLabel = tripdetail_distanceLabel;
    this.tripdetailDoPoi = tripdetail_do_poi;
    this.tripdetailLayout = tripdetail_layout;
    this.tripdetailLlCallout = tripdetail_ll_callout;
    this.tripdetailLlNosohw = tripdetail_ll_nosohw;
    this.tripdetailPuPoi = tripdetail_pu_poi;
    this.tripdetailTime = tripdetail_time;
    this.tripdetailTimeLabel = tripdetail_timeLabel;
    this.tvOtherDetail = tv_other_detail;
  }

  /**
   * Narrows the View return type declared by ViewBinding to RelativeLayout, so callers can use
   * RelativeLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the very view passed to bind, so adding it to a window or parent shows exactly the
    // tree the fields point into.
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater has no parent to turn the root's layout_ attributes
   * into LayoutParams, and those attributes are dropped. The caller must place the returned root
   * somewhere itself, for example with setContentView(binding.getRoot()).
   */
  @NonNull
  public static TripDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false. This is the combination in which the
    // null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With attachToParent true and a null
   * parent, the addView call throws a NullPointerException after inflation has already run.
   */
  @NonNull
  public static TripDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as the attach flag, so the inflater returns the layout's own root. With
    // true it would return the parent instead, and bind would search the wrong view and cast the
    // parent to RelativeLayout. A non-null parent is still used to build the root's LayoutParams
    // from its layout_ attributes.
    View root = inflater.inflate(R.layout.trip_detail_view, parent, false);
    // Attaching happens after inflation and before bind, so the root is already inside parent when
    // the lookups run. If bind then throws, the root stays added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds from the inflated root, not from parent, so lookups stay within this layout even when
    // parent holds other views.
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry all the required ids; the view itself must be a
   * RelativeLayout. Each lookup walks the tree under rootView again, so one call traverses the
   * tree once per required id.
   */
  @NonNull
  public static TripDetailViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A labeled block, not a loop. Each failed lookup breaks out of it and falls through to the
    // exception below. The return at its end is the only way out for a tree in which every lookup
    // succeeded. Lookups stop at the first missing id, so when several are missing only the
    // earliest in this order is reported.
    missingId: {
      // id is overwritten before every lookup and never reset, so when a break happens it still
      // holds the id that failed.
      id = R.id.TRIPDETAIL_ITEM_AIRPORT_IV;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when nothing matches or rootView is not a ViewGroup. The generic result is cast to the
      // declared type on assignment, so a view of another class under this id throws a
      // ClassCastException rather than taking the break.
      ImageView TRIPDETAILITEM_AIRPORT_IV = ViewBindings.findChildViewById(rootView, id);
      // For example, if no descendant has R.id.TRIPDETAIL_ITEM_AIRPORT_IV, the break leaves id
      // holding that value, and the exception message ends with id/TRIPDETAIL_ITEM_AIRPORT_IV.
      if (TRIPDETAILITEM_AIRPORT_IV == null) {
        break missingId;
      }

      id = R.id.TRIPDETAIL_ITEM_AMB_IV;
      ImageView TRIPDETAILITEM_AMB_IV = ViewBindings.findChildViewById(rootView, id);
      if (TRIPDETAILITEM_AMB_IV == null) {
        break missingId;
      }

      id = R.id.TRIPDETAIL_ITEM_AMB_TEXT;
      TextView TRIPDETAILITEM_AMB_TEXT = ViewBindings.findChildViewById(rootView, id);
      if (TRIPDETAILITEM_AMB_TEXT == null) {
        break missingId;
      }

      id = R.id.TRIPDETAIL_ITEM_CREDIT_CARD;
      ImageView TRIPDETAILITEM_CREDIT_CARD = ViewBindings.findChildViewById(rootView, id);
      if (TRIPDETAILITEM_CREDIT_CARD == null) {
        break missingId;
      }

      id = R.id.TRIPDETAIL_ITEM_PARATRANSIT_IV;
      ImageView TRIPDETAILITEM_PARATRANSIT_IV = ViewBindings.findChildViewById(rootView, id);
      if (TRIPDETAILITEM_PARATRANSIT_IV == null) {
        break missingId;
      }

      id = R.id.TRIPDETAIL_ITEM_PARATRANSIT_TEXT;
      TextView TRIPDETAILITEM_PARATRANSIT_TEXT = ViewBindings.findChildViewById(rootView, id);
      if (TRIPDETAILITEM_PARATRANSIT_TEXT == null) {
        break missingId;
      }

      id = R.id.TripDetail_Copay;
      TextView TripDetail_Copay = ViewBindings.findChildViewById(rootView, id);
      if (TripDetail_Copay == null) {
        break missingId;
      }

      id = R.id.TripDetail_CopayValue;
      TextView TripDetail_CopayValue = ViewBindings.findChildViewById(rootView, id);
      if (TripDetail_CopayValue == null) {
        break missingId;
      }

      id = R.id.TripDetail_UnitLabel;
      TextView TripDetail_UnitLabel = ViewBindings.findChildViewById(rootView, id);
      if (TripDetail_UnitLabel == null) {
        break missingId;
      }

      id = R.id.TripDetail_UnitNumber;
      TextView TripDetail_UnitNumber = ViewBindings.findChildViewById(rootView, id);
      if (TripDetail_UnitNumber == null) {
        break missingId;
      }

      id = R.id.TripDetails_CallOut_Button;
      Button TripDetails_CallOut_Button = ViewBindings.findChildViewById(rootView, id);
      if (TripDetails_CallOut_Button == null) {
        break missingId;
      }

      id = R.id.TripDetails_ChargeRide_Button;
      Button TripDetails_ChargeRide_Button = ViewBindings.findChildViewById(rootView, id);
      if (TripDetails_ChargeRide_Button == null) {
        break missingId;
      }

      id = R.id.TripDetails_ConfirmationNoValue;
      TextView TripDetails_ConfirmationNoValue = ViewBindings.findChildViewById(rootView, id);
      if (TripDetails_ConfirmationNoValue == null) {
        break missingId;
      }

      id = R.id.TripDetails_CustomerName;
      TextView TripDetails_CustomerName = ViewBindings.findChildViewById(rootView, id);
      if (TripDetails_CustomerName == null) {
        break missingId;
      }

      id = R.id.TripDetails_CustomerPhone;
      TextView TripDetails_CustomerPhone = ViewBindings.findChildViewById(rootView, id);
      if (TripDetails_CustomerPhone == null) {
        break missingId;
      }

      id = R.id.TripDetails_DOUnitLabel;
      TextView TripDetails_DOUnitLabel = ViewBindings.findChildViewById(rootView, id);
      if (TripDetails_DOUnitLabel == null) {
        break missingId;
      }

      id = R.id.TripDetails_DOUnitNumber;
      TextView TripDetails_DOUnitNumber = ViewBindings.findChildViewById(rootView, id);
      if (TripDetails_DOUnitNumber == null) {
        break missingId;
      }

      // This lookup assigns to an EditText local, so the view under TripDetails_DropOffAddress
      // must be an EditText or a subclass of it; a plain TextView there fails the cast.
      id = R.id.TripDetails_DropOffAddress;
      EditText TripDetails_DropOffAddress = ViewBindings.findChildViewById(rootView, id);
      if (TripDetails_DropOffAddress == null) {
        break missingId;
      }

      id = R.id.TripDetails_DropOffNavigate_Button;
      ImageView TripDetails_DropOffNavigate_Button = ViewBindings.findChildViewById(rootView, id);
      if (TripDetails_DropOffNavigate_Button == null) {
        break missingId;
      }

      id = R.id.TripDetails_fundingLabel;
      TextView TripDetails_fundingLabel = ViewBindings.findChildViewById(rootView, id);
      if (TripDetails_fundingLabel == null) {
        break missingId;
      }

      id = R.id.TripDetails_fundingSource;
      TextView TripDetails_fundingSource = ViewBindings.findChildViewById(rootView, id);
      if (TripDetails_fundingSource == null) {
        break missingId;
      }

      id = R.id.TripDetails_JobNo;
      TextView TripDetails_JobNo = ViewBindings.findChildViewById(rootView, id);
      if (TripDetails_JobNo == null) {
        break missingId;
      }

      id = R.id.TripDetails_Next_Button;
      Button TripDetails_Next_Button = ViewBindings.findChildViewById(rootView, id);
      if (TripDetails_Next_Button == null) {
        break missingId;
      }

      id = R.id.TripDetails_NoShow_Button;
      Button TripDetails_NoShow_Button = ViewBindings.findChildViewById(rootView, id);
      if (TripDetails_NoShow_Button == null) {
        break missingId;
      }

      id = R.id.TripDetails_PU_time;
      TextView TripDetails_PU_time = ViewBindings.findChildViewById(rootView, id);
      if (TripDetails_PU_time == null) {
        break missingId;
      }

      id = R.id.TripDetails_PaymentLabel;
      TextView TripDetails_PaymentLabel = ViewBindings.findChildViewById(rootView, id);
      if (TripDetails_PaymentLabel == null) {
        break missingId;
      }

      id = R.id.TripDetails_PaymentType;
      TextView TripDetails_PaymentType = ViewBindings.findChildViewById(rootView, id);
      if (TripDetails_PaymentType == null) {
        break missingId;
      }

      id = R.id.TripDetails_PickUpAddress;
      TextView TripDetails_PickUpAddress = ViewBindings.findChildViewById(rootView, id);
      if (TripDetails_PickUpAddress == null) {
        break missingId;
      }

      id = R.id.TripDetails_PickUp_Button;
      Button TripDetails_PickUp_Button = ViewBindings.findChildViewById(rootView, id);
      if (TripDetails_PickUp_Button == null) {
        break missingId;
      }

      id = R.id.TripDetails_PickUpNavigate_Button;
      ImageView TripDetails_PickUpNavigate_Button = ViewBindings.findChildViewById(rootView, id);
      if (TripDetails_PickUpNavigate_Button == null) {
        break missingId;
      }

      id = R.id.TripDetails_Previous_Button;
      Button TripDetails_Previous_Button = ViewBindings.findChildViewById(rootView, id);
      if (TripDetails_Previous_Button == null) {
        break missingId;
      }

      id = R.id.TripDetails_QRC_Button;
      Button TripDetails_QRC_Button = ViewBindings.findChildViewById(rootView, id);
      if (TripDetails_QRC_Button == null) {
        break missingId;
      }

      id = R.id.TripDetails_ServiceIDValue;
      TextView TripDetails_ServiceIDValue = ViewBindings.findChildViewById(rootView, id);
      if (TripDetails_ServiceIDValue == null) {
        break missingId;
      }

      // Despite its id, TripDetails_status is looked up as an ImageView. A TextView under this id
      // would throw a ClassCastException here instead of being reported as missing.
      id = R.id.TripDetails_status;
      ImageView TripDetails_status = ViewBindings.findChildViewById(rootView, id);
      if (TripDetails_status == null) {
        break missingId;
      }

      id = R.id.TripDetails_Swipe_Button;
      Button TripDetails_Swipe_Button = ViewBindings.findChildViewById(rootView, id);
      if (TripDetails_Swipe_Button == null) {
        break missingId;
      }

      id = R.id.TripDetails_Swipe_QRC_Layout;
      LinearLayout TripDetails_Swipe_QRC_Layout = ViewBindings.findChildViewById(rootView, id);
      if (TripDetails_Swipe_QRC_Layout == null) {
        break missingId;
      }

      id = R.id.TripDetails_Trip_Notes_Button;
      Button TripDetails_Trip_Notes_Button = ViewBindings.findChildViewById(rootView, id);
      if (TripDetails_Trip_Notes_Button == null) {
        break missingId;
      }

      // This RelativeLayout is searched among the root's descendants, so it cannot be the root
      // itself, even though both share the class.
      id = R.id.TripDetails_ViewLayout;
      RelativeLayout TripDetails_ViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (TripDetails_ViewLayout == null) {
        break missingId;
      }

      id = R.id.bottom_button_layout;
      LinearLayout bottom_button_layout = ViewBindings.findChildViewById(rootView, id);
      if (bottom_button_layout == null) {
        break missingId;
      }

      id = R.id.bottom_next_previous_layout;
      LinearLayout bottom_next_previous_layout = ViewBindings.findChildViewById(rootView, id);
      if (bottom_next_previous_layout == null) {
        break missingId;
      }

      // divider is typed as a LinearLayout here; a plain View under this id in the layout would
      // fail the cast.
      id = R.id.divider;
      LinearLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.do_address_layout;
      LinearLayout do_address_layout = ViewBindings.findChildViewById(rootView, id);
      if (do_address_layout == null) {
        break missingId;
      }

      id = R.id.do_nav;
      ImageView do_nav = ViewBindings.findChildViewById(rootView, id);
      if (do_nav == null) {
        break missingId;
      }

      id = R.id.do_remarks;
      TextView do_remarks = ViewBindings.findChildViewById(rootView, id);
      if (do_remarks == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.ll_1;
      LinearLayout ll_1 = ViewBindings.findChildViewById(rootView, id);
      if (ll_1 == null) {
        break missingId;
      }

      id = R.id.ll_2;
      LinearLayout ll_2 = ViewBindings.findChildViewById(rootView, id);
      if (ll_2 == null) {
        break missingId;
      }

      id = R.id.ll_copayrow_tripdetail;
      LinearLayout ll_copayrow_tripdetail = ViewBindings.findChildViewById(rootView, id);
      if (ll_copayrow_tripdetail == null) {
        break missingId;
      }

      id = R.id.ll_Estimated_Cost;
      LinearLayout ll_Estimated_Cost = ViewBindings.findChildViewById(rootView, id);
      if (ll_Estimated_Cost == null) {
        break missingId;
      }

      id = R.id.ll_Estimated_Time;
      LinearLayout ll_Estimated_Time = ViewBindings.findChildViewById(rootView, id);
      if (ll_Estimated_Time == null) {
        break missingId;
      }

      id = R.id.ll_tds_distance_cost;
      LinearLayout ll_tds_distance_cost = ViewBindings.findChildViewById(rootView, id);
      if (ll_tds_distance_cost == null) {
        break missingId;
      }

      id = R.id.pu_address_layout;
      LinearLayout pu_address_layout = ViewBindings.findChildViewById(rootView, id);
      if (pu_address_layout == null) {
        break missingId;
      }

      id = R.id.pu_main_layout;
      LinearLayout pu_main_layout = ViewBindings.findChildViewById(rootView, id);
      if (pu_main_layout == null) {
        break missingId;
      }

      id = R.id.pu_nav;
      ImageView pu_nav = ViewBindings.findChildViewById(rootView, id);
      if (pu_nav == null) {
        break missingId;
      }

      id = R.id.pu_remarks;
      TextView pu_remarks = ViewBindings.findChildViewById(rootView, id);
      if (pu_remarks == null) {
        break missingId;
      }

      id = R.id.relativelayout_datetime;
      RelativeLayout relativelayout_datetime = ViewBindings.findChildViewById(rootView, id);
      if (relativelayout_datetime == null) {
        break missingId;
      }

      // The ScrollView is looked up like any other child. When it is missing, the message names
      // id/scrollView, the same as for any absent view.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tripDetail_btn_Atlocation;
      Button tripDetail_btn_Atlocation = ViewBindings.findChildViewById(rootView, id);
      if (tripDetail_btn_Atlocation == null) {
        break missingId;
      }

      id = R.id.tripDetail_btn_RejectTrip;
      LinearLayout tripDetail_btn_RejectTrip = ViewBindings.findChildViewById(rootView, id);
      if (tripDetail_btn_RejectTrip == null) {
        break missingId;
      }

      id = R.id.tripDetail_overlay;
      LinearLayout tripDetail_overlay = ViewBindings.findChildViewById(rootView, id);
      if (tripDetail_overlay == null) {
        break missingId;
      }

      id = R.id.tripdetail_cost;
      TextView tripdetail_cost = ViewBindings.findChildViewById(rootView, id);
      if (tripdetail_cost == null) {
        break missingId;
      }

      id = R.id.tripdetail_costLabel;
      TextView tripdetail_costLabel = ViewBindings.findChildViewById(rootView, id);
      if (tripdetail_costLabel == null) {
        break missingId;
      }

      id = R.id.tripdetail_distance;
      TextView tripdetail_distance = ViewBindings.findChildViewById(rootView, id);
      if (tripdetail_distance == null) {
        break missingId;
      }

      id = R.id.tripdetail_distanceLabel;
      TextView tripdetail_distanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tripdetail_distanceLabel == null) {
        break missingId;
      }

      id = R.id.tripdetail_do_poi;
      TextView tripdetail_do_poi = ViewBindings.findChildViewById(rootView, id);
      if (tripdetail_do_poi == null) {
        break missingId;
      }

      // The root view itself is the trip detail layout.
      RelativeLayout tripdetail_layout = (RelativeLayout) rootView;

      // The assignment just above, tripdetail_layout, takes no lookup and cannot fail: the child
      // search never examines rootView itself, so the root is used directly. Lookups resume here
      // with the remaining ids.
      id = R.id.tripdetail_ll_callout;
      LinearLayout tripdetail_ll_callout = ViewBindings.findChildViewById(rootView, id);
      if (tripdetail_ll_callout == null) {
        break missingId;
      }

      id = R.id.tripdetail_ll_nosohw;
      LinearLayout tripdetail_ll_nosohw = ViewBindings.findChildViewById(rootView, id);
      if (tripdetail_ll_nosohw == null) {
        break missingId;
      }

      id = R.id.tripdetail_pu_poi;
      TextView tripdetail_pu_poi = ViewBindings.findChildViewById(rootView, id);
      if (tripdetail_pu_poi == null) {
        break missingId;
      }

      id = R.id.tripdetail_time;
      TextView tripdetail_time = ViewBindings.findChildViewById(rootView, id);
      if (tripdetail_time == null) {
        break missingId;
      }

      id = R.id.tripdetail_timeLabel;
      TextView tripdetail_timeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tripdetail_timeLabel == null) {
        break missingId;
      }

      // Last lookup in the sequence. Passing it means every required id was found, so no local
      // handed to the constructor below is null.
      id = R.id.tv_other_detail;
      TextView tv_other_detail = ViewBindings.findChildViewById(rootView, id);
      if (tv_other_detail == null) {
        break missingId;
      }

      // Passes the locals by position, so this list must match the constructor's parameter order
      // exactly. The root is cast to RelativeLayout again here; tripdetail_layout already holds
      // the result of the same cast.
      return new TripDetailViewBinding((RelativeLayout) rootView, TRIPDETAILITEM_AIRPORT_IV,
          TRIPDETAILITEM_AMB_IV, TRIPDETAILITEM_AMB_TEXT, TRIPDETAILITEM_CREDIT_CARD,
          TRIPDETAILITEM_PARATRANSIT_IV, TRIPDETAILITEM_PARATRANSIT_TEXT, TripDetail_Copay,
          TripDetail_CopayValue, TripDetail_UnitLabel, TripDetail_UnitNumber,
          TripDetails_CallOut_Button, TripDetails_ChargeRide_Button, TripDetails_ConfirmationNoValue,
          TripDetails_CustomerName, TripDetails_CustomerPhone, TripDetails_DOUnitLabel,
          TripDetails_DOUnitNumber, TripDetails_DropOffAddress, TripDetails_DropOffNavigate_Button,
          TripDetails_fundingLabel, TripDetails_fundingSource, TripDetails_JobNo,
          TripDetails_Next_Button, TripDetails_NoShow_Button, TripDetails_PU_time,
          TripDetails_PaymentLabel, TripDetails_PaymentType, TripDetails_PickUpAddress,
          TripDetails_PickUp_Button, TripDetails_PickUpNavigate_Button, TripDetails_Previous_Button,
          TripDetails_QRC_Button, TripDetails_ServiceIDValue, TripDetails_status,
          TripDetails_Swipe_Button, TripDetails_Swipe_QRC_Layout, TripDetails_Trip_Notes_Button,
          TripDetails_ViewLayout, bottom_button_layout, bottom_next_previous_layout, divider,
          do_address_layout, do_nav, do_remarks, linearLayout, linearLayout3, linearLayout5,
          ll_1, ll_2, ll_copayrow_tripdetail, ll_Estimated_Cost, ll_Estimated_Time,
          ll_tds_distance_cost, pu_address_layout, pu_main_layout, pu_nav, pu_remarks,
          relativelayout_datetime, scrollView, tripDetail_btn_Atlocation, tripDetail_btn_RejectTrip,
          tripDetail_overlay, tripdetail_cost, tripdetail_costLabel, tripdetail_distance,
          tripdetail_distanceLabel, tripdetail_do_poi, tripdetail_layout, tripdetail_ll_callout,
          tripdetail_ll_nosohw, tripdetail_pu_poi, tripdetail_time, tripdetail_timeLabel,
          tv_other_detail);
    }
    // Reached only by a break, with id holding the value of the lookup that failed.
    // getResourceName turns it into the full package:type/entry name. A missing do_nav, for
    // instance, is reported by a name ending in :id/do_nav rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so code that wants to handle a layout mismatch from bind
    // or inflate has to catch that type. No partially filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
