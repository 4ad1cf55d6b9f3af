/*
 * Binds the widgets of the payment_view_tab_layout_new layout to typed final fields, so callers
 * reach each one without their own findViewById calls. The inflate overloads build the view tree
 * from that layout and pass its root to bind. bind looks up each required ID beneath the root in a
 * fixed order, stops at the first one it cannot find, and throws a NullPointerException naming
 * that ID. When every lookup succeeds, bind hands all the views to the private constructor, so any
 * instance that exists has every field set. The binding holds only references; the widgets' text,
 * checked state and visibility live in the tree that getRoot returns.
 */
package ralleren.ncs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import info.hoang8f.android.segmented.SegmentedGroup;

import ralleren.ncs.R;

/**
 * Implements ViewBinding so that code working with any binding can call getRoot. Every public
 * field is final and non-null once an instance exists, because the only path to the constructor
 * runs through bind's checks.
 */
public final class PaymentViewTabLayoutNewBinding implements ViewBinding {
  /**
   * Holds the view given to bind, cast to LinearLayout. It is the ancestor under which every other
   * field was found, and getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.TripDetails_Trip_Notes_Button, the first ID bind checks. If this view and
   * later ones are all absent, the exception names only this one, because bind stops at the first
   * miss.
   */
  @NonNull
  public final Button TripDetailsTripNotesButton;

  /**
   * Bound from R.id.appDis_0. The trailing digit in the ID becomes part of the field name, which
   * makes it a separate field from tvAppDis further down.
   */
  @NonNull
  public final TextView appDis0;

  @NonNull
  public final TextView booking0;

  @NonNull
  public final Button btnDiscountbtn;

  @NonNull
  public final Button btnEnableAJRbtn;

  @NonNull
  public final Button btnFareupdatebtn;

  /**
   * Bound from R.id.btnIngenicoSwipe, which has no underscore, unlike the btn_ IDs around it. The
   * field name does not show how the ID is spelled, so read bind before renaming an ID in the
   * layout.
   */
  @NonNull
  public final Button btnIngenicoSwipe;

  @NonNull
  public final Button btnProcessPayment;

  @NonNull
  public final Button btnScanQrc;

  @NonNull
  public final Button btnSignaturebtn;

  @NonNull
  public final Button btnSquareSetting;

  @NonNull
  public final Button btnSwipeButtonForIDTech;

  @NonNull
  public final Button btnSwipeVantiv;

  @NonNull
  public final Button btnSwipebtn;

  @NonNull
  public final Button btnTipbutton1;

  @NonNull
  public final Button btnTipbutton2;

  @NonNull
  public final Button btnTipbutton3;

  @NonNull
  public final Button btnTipbutton4;

  /**
   * The only CheckBox in the binding, bound from R.id.chkbox_promocheck. The declared type is
   * checked when bind assigns the lookup result, so a layout element of another class fails there
   * with a ClassCastException rather than a NullPointerException.
   */
  @NonNull
  public final CheckBox chkboxPromocheck;

  @NonNull
  public final EditText edtCreditcardexpiry;

  @NonNull
  public final EditText edtCreditcardnumber;

  @NonNull
  public final EditText edtPromotioncode;

  @NonNull
  public final EditText edtTtfExtras;

  @NonNull
  public final EditText edtTtfFare;

  @NonNull
  public final EditText edtTtfTip;

  @NonNull
  public final EditText edtTtfcopayrow;

  @NonNull
  public final EditText edtTtfcustomerphoneno;

  @NonNull
  public final EditText edtTtftotal;

  /**
   * Bound from R.id.estFare_0. It is a separate view from tvEstFare and from the row llEstFare,
   * even though the three names look alike.
   */
  @NonNull
  public final TextView estFare0;

  @NonNull
  public final EditText etPromodiscount;

  /**
   * The only ImageView field, bound from R.id.iv_signature. As with every field, a layout element
   * of another widget class makes bind throw at the point of assignment.
   */
  @NonNull
  public final ImageView ivSignature;

  @NonNull
  public final LinearLayout llAppDis;

  @NonNull
  public final LinearLayout llBookingfee;

  @NonNull
  public final LinearLayout llCopayrowPayment;

  @NonNull
  public final LinearLayout llCreditrow;

  @NonNull
  public final LinearLayout llEmergencyrow;

  @NonNull
  public final LinearLayout llEstFare;

  @NonNull
  public final LinearLayout llExtrasrow;

  @NonNull
  public final LinearLayout llFarerow;

  @NonNull
  public final LinearLayout llFundingsource;

  @NonNull
  public final LinearLayout llLowerpanel;

  @NonNull
  public final LinearLayout llPhonerow;

  @NonNull
  public final LinearLayout llPreauthorization;

  @NonNull
  public final LinearLayout llPromotionrow;

  @NonNull
  public final LinearLayout llServerStatus;

  @NonNull
  public final LinearLayout llSignaturerow;

  @NonNull
  public final LinearLayout llSurchargeRow;

  @NonNull
  public final LinearLayout llSwiperow;

  @NonNull
  public final LinearLayout llTiprow;

  @NonNull
  public final LinearLayout llTotalrow;

  @NonNull
  public final LinearLayout llTripmilagerow;

  @NonNull
  public final LinearLayout llUpperpanel;

  /**
   * Bound from R.id.llingenico. The ID carries no underscore, so the field keeps the same
   * lowercase spelling instead of becoming llIngenico.
   */
  @NonNull
  public final LinearLayout llingenico;

  @NonNull
  public final LinearLayout panel;

  @NonNull
  public final LinearLayout paymentTypeLayout;

  /**
   * Typed as SegmentedGroup from the info.hoang8f segmented library. The layout element with this
   * ID must be that class or a subclass, or bind throws a ClassCastException while assigning it.
   */
  @NonNull
  public final SegmentedGroup paymentTypeRadioButtons;

  /**
   * Each of the four RadioButton fields is found by its own ID. bind only requires these buttons
   * to sit somewhere beneath the root; it does not depend on their being children of
   * paymentTypeRadioButtons.
   */
  @NonNull
  public final RadioButton radioButtonApp;

  @NonNull
  public final RadioButton radioButtonCash;

  @NonNull
  public final RadioButton radioButtonCredit;

  @NonNull
  public final RadioButton radioButtonVoucher;

  /**
   * Bound from R.id.scrollView. This is a view inside the tree, not the root; the root is always
   * the LinearLayout kept in rootView.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * Bound from R.id.textView4, with the name used as it stands.
   */
  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView tvAppDis;

  @NonNull
  public final TextView tvBookingfee;

  @NonNull
  public final TextView tvEstFare;

  @NonNull
  public final TextView tvExtracharges;

  @NonNull
  public final TextView tvIngenicoStatus;

  @NonNull
  public final TextView tvLblTip;

  @NonNull
  public final TextView tvLblcconprofile;

  @NonNull
  public final TextView tvLblcopayrow;

  @NonNull
  public final TextView tvLblfare;

  @NonNull
  public final TextView tvLblfundingsrc;

  @NonNull
  public final TextView tvLblpreauth;

  @NonNull
  public final TextView tvLblpreauthamount;

  @NonNull
  public final TextView tvLblpromotionrow;

  @NonNull
  public final TextView tvLbltotal;

  @NonNull
  public final TextView tvSelectPaymentMode;

  @NonNull
  public final TextView tvSurcharge;

  /**
   * Bound from R.id.tv_surcharge_0. It refers to a different view from tvSurcharge, which is bound
   * from tv_surcharge.
   */
  @NonNull
  public final TextView tvSurcharge0;

  @NonNull
  public final TextView tvTripMilage;

  @NonNull
  public final TextView tvTripmileagetext;

  /**
   * Private, so bind is the only caller, and bind calls it only after every lookup has returned
   * non-null. Many parameters share a type: two swapped TextView or LinearLayout arguments in bind
   * would still compile but attach fields to the wrong widgets, so keep the argument order in bind
   * in step with this parameter list.
   */
  private PaymentViewTabLayoutNewBinding(@NonNull LinearLayout rootView,
      @NonNull Button TripDetailsTripNotesButton, @NonNull TextView appDis0,
      @NonNull TextView booking0, @NonNull Button btnDiscountbtn, @NonNull Button btnEnableAJRbtn,
      @NonNull Button btnFareupdatebtn, @NonNull Button btnIngenicoSwipe,
      @NonNull Button btnProcessPayment, @NonNull Button btnScanQrc,
      @NonNull Button btnSignaturebtn, @NonNull Button btnSquareSetting,
      @NonNull Button btnSwipeButtonForIDTech, @NonNull Button btnSwipeVantiv,
      @NonNull Button btnSwipebtn, @NonNull Button btnTipbutton1, @NonNull Button btnTipbutton2,
      @NonNull Button btnTipbutton3, @NonNull Button btnTipbutton4,
      @NonNull CheckBox chkboxPromocheck, @NonNull EditText edtCreditcardexpiry,
      @NonNull EditText edtCreditcardnumber, @NonNull EditText edtPromotioncode,
      @NonNull EditText edtTtfExtras, @NonNull EditText edtTtfFare, @NonNull EditText edtTtfTip,
      @NonNull EditText edtTtfcopayrow, @NonNull EditText edtTtfcustomerphoneno,
      @NonNull EditText edtTtftotal, @NonNull TextView estFare0, @NonNull EditText etPromodiscount,
      @NonNull ImageView ivSignature, @NonNull LinearLayout llAppDis,
      @NonNull LinearLayout llBookingfee, @NonNull LinearLayout llCopayrowPayment,
      @NonNull LinearLayout llCreditrow, @NonNull LinearLayout llEmergencyrow,
      @NonNull LinearLayout llEstFare, @NonNull LinearLayout llExtrasrow,
      @NonNull LinearLayout llFarerow, @NonNull LinearLayout llFundingsource,
      @NonNull LinearLayout llLowerpanel, @NonNull LinearLayout llPhonerow,
      @NonNull LinearLayout llPreauthorization, @NonNull LinearLayout llPromotionrow,
      @NonNull LinearLayout llServerStatus, @NonNull LinearLayout llSignaturerow,
      @NonNull LinearLayout llSurchargeRow, @NonNull LinearLayout llSwiperow,
      @NonNull LinearLayout llTiprow, @NonNull LinearLayout llTotalrow,
      @NonNull LinearLayout llTripmilagerow, @NonNull LinearLayout llUpperpanel,
      @NonNull LinearLayout llingenico, @NonNull LinearLayout panel,
      @NonNull LinearLayout paymentTypeLayout, @NonNull SegmentedGroup paymentTypeRadioButtons,
      @NonNull RadioButton radioButtonApp, @NonNull RadioButton radioButtonCash,
      @NonNull RadioButton radioButtonCredit, @NonNull RadioButton radioButtonVoucher,
      @NonNull ScrollView scrollView, @NonNull TextView textView4, @NonNull TextView tvAppDis,
      @NonNull TextView tvBookingfee, @NonNull TextView tvEstFare, @NonNull TextView tvExtracharges,
      @NonNull TextView tvIngenicoStatus, @NonNull TextView tvLblTip,
      @NonNull TextView tvLblcconprofile, @NonNull TextView tvLblcopayrow,
      @NonNull TextView tvLblfare, @NonNull TextView tvLblfundingsrc, @NonNull TextView tvLblpreauth,
      @NonNull TextView tvLblpreauthamount, @NonNull TextView tvLblpromotionrow,
      @NonNull TextView tvLbltotal, @NonNull TextView tvSelectPaymentMode,
      @NonNull TextView tvSurcharge, @NonNull TextView tvSurcharge0, @NonNull TextView tvTripMilage,
      @NonNull TextView tvTripmileagetext) {
    // Every field is final, so Java requires each one to be assigned exactly once here. Adding a
    // field without an assignment in this constructor will not compile.
    this.rootView = rootView;
    this.TripDetailsTripNotesButton = TripDetailsTripNotesButton;
    this.appDis0 = appDis0;
    this.booking0 = booking0;
    this.btnDiscountbtn = btnDiscountbtn;
    this.btnEnableAJRbtn = btnEnableAJRbtn;
    this.btnFareupdatebtn = btnFareupdatebtn;
    this.btnIngenicoSwipe = btnIngenicoSwipe;
    this.btnProcessPayment = btnProcessPayment;
    this.btnScanQrc = btnScanQrc;
    this.btnSignaturebtn = btnSignaturebtn;
    this.btnSquareSetting = btnSquareSetting;
    this.btnSwipeButtonForIDTech = btnSwipeButtonForIDTech;
    this.btnSwipeVantiv = btnSwipeVantiv;
    this.btnSwipebtn = btnSwipebtn;
    this.btnTipbutton1 = btnTipbutton1;
    this.btnTipbutton2 = btnTipbutton2;
    this.btnTipbutton3 = btnTipbutton3;
    this.btnTipbutton4 = btnTipbutton4;
    this.chkboxPromocheck = chkboxPromocheck;
    this.edtCreditcardexpiry = edtCreditcardexpiry;
    this.edtCreditcardnumber = edtCreditcardnumber;
    this.edtPromotioncode = edtPromotioncode;
    this.edtTtfExtras = edtTtfExtras;
    this.edtTtfFare = edtTtfFare;
    this.edtTtfTip = edtTtfTip;
    this.edtTtfcopayrow = edtTtfcopayrow;
    this.edtTtfcustomerphoneno = edtTtfcustomerphoneno;
    this.edtTtftotal = edtTtftotal;
    this.estFare0 = estFare0;
    this.etPromodiscount = etPromodiscount;
    this.ivSignature = ivSignature;
    this.llAppDis = llAppDis;
    this.llBookingfee = llBookingfee;
    this.llCopayrowPayment = llCopayrowPayment;
    this.llCreditrow = llCreditrow;
    this.llEmergencyrow = llEmergencyrow;
    this.llEstFare = llEstFare;
    this.llExtrasrow = llExtrasrow;
    this.llFarerow = llFarerow;
    this.llFundingsource = llFundingsource;
    this.llLowerpanel = llLowerpanel;
    this.llPhonerow = llPhonerow;
    this.llPreauthorization = llPreauthorization;
    this.llPromotionrow = llPromotionrow;
    this.llServerStatus = llServerStatus;
    this.llSignaturerow = llSignaturerow;
    this.llSurchargeRow = llSurchargeRow;
    this.llSwiperow = llSwiperow;
    this.llTiprow = llTiprow;
    this.llTotalrow = llTotalrow;
    this.llTripmilagerow = llTripmilagerow;
    this.llUpperpanel = llUpperpanel;
    this.llingenico = llingenico;
    this.panel = panel;
    this.paymentTypeLayout = paymentTypeLayout;
    this.paymentTypeRadioButtons = paymentTypeRadioButtons;
    this.radioButtonApp = radioButtonApp;
    this.radioButtonCash = radioButtonCash;
    this.radioButtonCredit = radioButtonCredit;
    this.radioButtonVoucher = radioButtonVoucher;
    this.scrollView = scrollView;
    this.textView4 = textView4;
    this.tvAppDis = tvAppDis;
    this.tvBookingfee = tvBookingfee;
    this.tvEstFare = tvEstFare;
    this.tvExtracharges = tvExtracharges;
    this.tvIngenicoStatus = tvIngenicoStatus;
    this.tvLblTip = tvLblTip;
    this.tvLblcconprofile = tvLblcconprofile;
    this.tvLblcopayrow = tvLblcopayrow;
    this.tvLblfare = tvLblfare;
    this.tvLblfundingsrc = tvLblfundingsrc;
    this.tvLblpreauth = tvLblpreauth;
    this.tvLblpreauthamount = tvLblpreauthamount;
    this.tvLblpromotionrow = tvLblpromotionrow;
    this.tvLbltotal = tvLbltotal;
    this.tvSelectPaymentMode = tvSelectPaymentMode;
    this.tvSurcharge = tvSurcharge;
    this.tvSurcharge0 = tvSurcharge0;
    this.tvTripMilage = tvTripMilage;
    this.tvTripmileagetext = tvTripmileagetext;
  }

  /**
   * Satisfies ViewBinding with a narrower return type, so callers get the LinearLayout without a
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same instance each time. It is the view to hand to setContentView or to return
    // from a fragment's onCreateView.
    return rootView;
  }

  /**
   * Convenience overload for a tree with no parent. Because the parent is null, the inflater
   * ignores any layout_ attributes on the layout's root element.
   */
  @NonNull
  public static PaymentViewTabLayoutNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing false as well as null means the three-argument version never reaches parent.addView,
    // so the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally attaches it to parent, and binds it. If attachToParent is
   * true, parent must be non-null, because the method calls parent.addView on it.
   */
  @NonNull
  public static PaymentViewTabLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With false, LayoutInflater returns the inflated layout
    // root itself and not the parent, and that root is what bind needs. A non-null parent is still
    // passed so that the layout_ attributes on the root element are turned into LayoutParams that
    // fit the parent.
    View root = inflater.inflate(R.layout.payment_view_tab_layout_new, parent, false);
    // Attaching by hand after inflating keeps the returned root as the layout's own view whichever
    // way the flag is set. With attachToParent true and parent null, this branch throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every view lookup and check happens in bind. A layout that is missing an ID therefore fails
    // here, after the view may already have been added to parent.
    return bind(root);
  }

  /**
   * Looks up each required child of rootView and builds the binding. Each call repeats all of the
   * lookups, so it is cheaper to keep the returned object than to bind the same tree again. It
   * throws a NullPointerException for the first missing ID and a ClassCastException for a view of
   * the wrong class or a root that is not a LinearLayout.
   */
  @NonNull
  public static PaymentViewTabLayoutNewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed, for use in the error message.
    int id;
    // A labeled block that every failed lookup leaves with break missingId. The only way out of
    // the block without breaking is the return at its end, so code after the block runs only on
    // failure.
    missingId: {
      // The ID is stored before the lookup and not after it. At any break, id therefore names the
      // view just searched for. For example, if only R.id.booking_0 is absent, the checks for the
      // first two IDs pass, id becomes booking_0, the lookup returns null, and that ID is the one
      // reported.
      id = R.id.TripDetails_Trip_Notes_Button;
      // ViewBindings.findChildViewById searches the descendants of rootView and not rootView
      // itself. The generic result is cast to Button by this assignment, which is where a
      // mismatched class would throw.
      Button TripDetailsTripNotesButton = ViewBindings.findChildViewById(rootView, id);
      // A null result means no view with this ID exists beneath the root. Breaking at once skips
      // every later lookup, so only one missing ID is ever reported per call.
      if (TripDetailsTripNotesButton == null) {
        break missingId;
      }

      id = R.id.appDis_0;
      TextView appDis0 = ViewBindings.findChildViewById(rootView, id);
      if (appDis0 == null) {
        break missingId;
      }

      id = R.id.booking_0;
      TextView booking0 = ViewBindings.findChildViewById(rootView, id);
      if (booking0 == null) {
        break missingId;
      }

      id = R.id.btn_discountbtn;
      Button btnDiscountbtn = ViewBindings.findChildViewById(rootView, id);
      if (btnDiscountbtn == null) {
        break missingId;
      }

      id = R.id.btn_enableAJRbtn;
      Button btnEnableAJRbtn = ViewBindings.findChildViewById(rootView, id);
      if (btnEnableAJRbtn == null) {
        break missingId;
      }

      id = R.id.btn_fareupdatebtn;
      Button btnFareupdatebtn = ViewBindings.findChildViewById(rootView, id);
      if (btnFareupdatebtn == null) {
        break missingId;
      }

      id = R.id.btnIngenicoSwipe;
      Button btnIngenicoSwipe = ViewBindings.findChildViewById(rootView, id);
      if (btnIngenicoSwipe == null) {
        break missingId;
      }

      id = R.id.btn_processPayment;
      Button btnProcessPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnProcessPayment == null) {
        break missingId;
      }

      id = R.id.btn_scan_qrc;
      Button btnScanQrc = ViewBindings.findChildViewById(rootView, id);
      if (btnScanQrc == null) {
        break missingId;
      }

      id = R.id.btn_signaturebtn;
      Button btnSignaturebtn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignaturebtn == null) {
        break missingId;
      }

      id = R.id.btn_square_setting;
      Button btnSquareSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSquareSetting == null) {
        break missingId;
      }

      id = R.id.btn_swipeButtonForIDTech;
      Button btnSwipeButtonForIDTech = ViewBindings.findChildViewById(rootView, id);
      if (btnSwipeButtonForIDTech == null) {
        break missingId;
      }

      id = R.id.btn_swipeVantiv;
      Button btnSwipeVantiv = ViewBindings.findChildViewById(rootView, id);
      if (btnSwipeVantiv == null) {
        break missingId;
      }

      id = R.id.btn_swipebtn;
      Button btnSwipebtn = ViewBindings.findChildViewById(rootView, id);
      if (btnSwipebtn == null) {
        break missingId;
      }

      id = R.id.btn_tipbutton1;
      Button btnTipbutton1 = ViewBindings.findChildViewById(rootView, id);
      if (btnTipbutton1 == null) {
        break missingId;
      }

      id = R.id.btn_tipbutton2;
      Button btnTipbutton2 = ViewBindings.findChildViewById(rootView, id);
      if (btnTipbutton2 == null) {
        break missingId;
      }

      id = R.id.btn_tipbutton3;
      Button btnTipbutton3 = ViewBindings.findChildViewById(rootView, id);
      if (btnTipbutton3 == null) {
        break missingId;
      }

      id = R.id.btn_tipbutton4;
      Button btnTipbutton4 = ViewBindings.findChildViewById(rootView, id);
      if (btnTipbutton4 == null) {
        break missingId;
      }

      id = R.id.chkbox_promocheck;
      CheckBox chkboxPromocheck = ViewBindings.findChildViewById(rootView, id);
      if (chkboxPromocheck == null) {
        break missingId;
      }

      id = R.id.edt_creditcardexpiry;
      EditText edtCreditcardexpiry = ViewBindings.findChildViewById(rootView, id);
      if (edtCreditcardexpiry == null) {
        break missingId;
      }

      id = R.id.edt_creditcardnumber;
      EditText edtCreditcardnumber = ViewBindings.findChildViewById(rootView, id);
      if (edtCreditcardnumber == null) {
        break missingId;
      }

      id = R.id.edt_promotioncode;
      EditText edtPromotioncode = ViewBindings.findChildViewById(rootView, id);
      if (edtPromotioncode == null) {
        break missingId;
      }

      id = R.id.edt_ttfExtras;
      EditText edtTtfExtras = ViewBindings.findChildViewById(rootView, id);
      if (edtTtfExtras == null) {
        break missingId;
      }

      id = R.id.edt_ttfFare;
      EditText edtTtfFare = ViewBindings.findChildViewById(rootView, id);
      if (edtTtfFare == null) {
        break missingId;
      }

      id = R.id.edt_ttfTip;
      EditText edtTtfTip = ViewBindings.findChildViewById(rootView, id);
      if (edtTtfTip == null) {
        break missingId;
      }

      id = R.id.edt_ttfcopayrow;
      EditText edtTtfcopayrow = ViewBindings.findChildViewById(rootView, id);
      if (edtTtfcopayrow == null) {
        break missingId;
      }

      id = R.id.edt_ttfcustomerphoneno;
      EditText edtTtfcustomerphoneno = ViewBindings.findChildViewById(rootView, id);
      if (edtTtfcustomerphoneno == null) {
        break missingId;
      }

      id = R.id.edt_ttftotal;
      EditText edtTtftotal = ViewBindings.findChildViewById(rootView, id);
      if (edtTtftotal == null) {
        break missingId;
      }

      // The check order follows the field order rather than the positions of the views in the
      // layout, so which ID is reported when several are missing depends only on this sequence.
      id = R.id.estFare_0;
      TextView estFare0 = ViewBindings.findChildViewById(rootView, id);
      if (estFare0 == null) {
        break missingId;
      }

      id = R.id.et_promodiscount;
      EditText etPromodiscount = ViewBindings.findChildViewById(rootView, id);
      if (etPromodiscount == null) {
        break missingId;
      }

      id = R.id.iv_signature;
      ImageView ivSignature = ViewBindings.findChildViewById(rootView, id);
      if (ivSignature == null) {
        break missingId;
      }

      id = R.id.ll_appDis;
      LinearLayout llAppDis = ViewBindings.findChildViewById(rootView, id);
      if (llAppDis == null) {
        break missingId;
      }

      id = R.id.ll_bookingfee;
      LinearLayout llBookingfee = ViewBindings.findChildViewById(rootView, id);
      if (llBookingfee == null) {
        break missingId;
      }

      id = R.id.ll_copayrow_payment;
      LinearLayout llCopayrowPayment = ViewBindings.findChildViewById(rootView, id);
      if (llCopayrowPayment == null) {
        break missingId;
      }

      id = R.id.ll_creditrow;
      LinearLayout llCreditrow = ViewBindings.findChildViewById(rootView, id);
      if (llCreditrow == null) {
        break missingId;
      }

      id = R.id.ll_emergencyrow;
      LinearLayout llEmergencyrow = ViewBindings.findChildViewById(rootView, id);
      if (llEmergencyrow == null) {
        break missingId;
      }

      id = R.id.ll_estFare;
      LinearLayout llEstFare = ViewBindings.findChildViewById(rootView, id);
      if (llEstFare == null) {
        break missingId;
      }

      id = R.id.ll_extrasrow;
      LinearLayout llExtrasrow = ViewBindings.findChildViewById(rootView, id);
      if (llExtrasrow == null) {
        break missingId;
      }

      id = R.id.ll_farerow;
      LinearLayout llFarerow = ViewBindings.findChildViewById(rootView, id);
      if (llFarerow == null) {
        break missingId;
      }

      id = R.id.ll_fundingsource;
      LinearLayout llFundingsource = ViewBindings.findChildViewById(rootView, id);
      if (llFundingsource == null) {
        break missingId;
      }

      id = R.id.ll_lowerpanel;
      LinearLayout llLowerpanel = ViewBindings.findChildViewById(rootView, id);
      if (llLowerpanel == null) {
        break missingId;
      }

      id = R.id.ll_phonerow;
      LinearLayout llPhonerow = ViewBindings.findChildViewById(rootView, id);
      if (llPhonerow == null) {
        break missingId;
      }

      id = R.id.ll_preauthorization;
      LinearLayout llPreauthorization = ViewBindings.findChildViewById(rootView, id);
      if (llPreauthorization == null) {
        break missingId;
      }

      id = R.id.ll_promotionrow;
      LinearLayout llPromotionrow = ViewBindings.findChildViewById(rootView, id);
      if (llPromotionrow == null) {
        break missingId;
      }

      id = R.id.ll_server_status;
      LinearLayout llServerStatus = ViewBindings.findChildViewById(rootView, id);
      if (llServerStatus == null) {
        break missingId;
      }

      id = R.id.ll_signaturerow;
      LinearLayout llSignaturerow = ViewBindings.findChildViewById(rootView, id);
      if (llSignaturerow == null) {
        break missingId;
      }

      id = R.id.ll_surcharge_row;
      LinearLayout llSurchargeRow = ViewBindings.findChildViewById(rootView, id);
      if (llSurchargeRow == null) {
        break missingId;
      }

      id = R.id.ll_swiperow;
      LinearLayout llSwiperow = ViewBindings.findChildViewById(rootView, id);
      if (llSwiperow == null) {
        break missingId;
      }

      id = R.id.ll_tiprow;
      LinearLayout llTiprow = ViewBindings.findChildViewById(rootView, id);
      if (llTiprow == null) {
        break missingId;
      }

      id = R.id.ll_totalrow;
      LinearLayout llTotalrow = ViewBindings.findChildViewById(rootView, id);
      if (llTotalrow == null) {
        break missingId;
      }

      id = R.id.ll_tripmilagerow;
      LinearLayout llTripmilagerow = ViewBindings.findChildViewById(rootView, id);
      if (llTripmilagerow == null) {
        break missingId;
      }

      id = R.id.ll_upperpanel;
      LinearLayout llUpperpanel = ViewBindings.findChildViewById(rootView, id);
      if (llUpperpanel == null) {
        break missingId;
      }

      id = R.id.llingenico;
      LinearLayout llingenico = ViewBindings.findChildViewById(rootView, id);
      if (llingenico == null) {
        break missingId;
      }

      id = R.id.panel;
      LinearLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = R.id.paymentTypeLayout;
      LinearLayout paymentTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentTypeLayout == null) {
        break missingId;
      }

      // This lookup returns the SegmentedGroup field's type. A plain RadioGroup in the layout
      // under this ID would pass the null check but fail the cast into this local.
      id = R.id.paymentTypeRadioButtons;
      SegmentedGroup paymentTypeRadioButtons = ViewBindings.findChildViewById(rootView, id);
      if (paymentTypeRadioButtons == null) {
        break missingId;
      }

      id = R.id.radioButtonApp;
      RadioButton radioButtonApp = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonApp == null) {
        break missingId;
      }

      id = R.id.radioButtonCash;
      RadioButton radioButtonCash = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonCash == null) {
        break missingId;
      }

      id = R.id.radioButtonCredit;
      RadioButton radioButtonCredit = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonCredit == null) {
        break missingId;
      }

      id = R.id.radioButtonVoucher;
      RadioButton radioButtonVoucher = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonVoucher == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.tv_appDis;
      TextView tvAppDis = ViewBindings.findChildViewById(rootView, id);
      if (tvAppDis == null) {
        break missingId;
      }

      id = R.id.tv_bookingfee;
      TextView tvBookingfee = ViewBindings.findChildViewById(rootView, id);
      if (tvBookingfee == null) {
        break missingId;
      }

      id = R.id.tv_estFare;
      TextView tvEstFare = ViewBindings.findChildViewById(rootView, id);
      if (tvEstFare == null) {
        break missingId;
      }

      id = R.id.tv_extracharges;
      TextView tvExtracharges = ViewBindings.findChildViewById(rootView, id);
      if (tvExtracharges == null) {
        break missingId;
      }

      id = R.id.tvIngenicoStatus;
      TextView tvIngenicoStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvIngenicoStatus == null) {
        break missingId;
      }

      id = R.id.tv_lblTip;
      TextView tvLblTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLblTip == null) {
        break missingId;
      }

      id = R.id.tv_lblcconprofile;
      TextView tvLblcconprofile = ViewBindings.findChildViewById(rootView, id);
      if (tvLblcconprofile == null) {
        break missingId;
      }

      id = R.id.tv_lblcopayrow;
      TextView tvLblcopayrow = ViewBindings.findChildViewById(rootView, id);
      if (tvLblcopayrow == null) {
        break missingId;
      }

      id = R.id.tv_lblfare;
      TextView tvLblfare = ViewBindings.findChildViewById(rootView, id);
      if (tvLblfare == null) {
        break missingId;
      }

      id = R.id.tv_lblfundingsrc;
      TextView tvLblfundingsrc = ViewBindings.findChildViewById(rootView, id);
      if (tvLblfundingsrc == null) {
        break missingId;
      }

      id = R.id.tv_lblpreauth;
      TextView tvLblpreauth = ViewBindings.findChildViewById(rootView, id);
      if (tvLblpreauth == null) {
        break missingId;
      }

      id = R.id.tv_lblpreauthamount;
      TextView tvLblpreauthamount = ViewBindings.findChildViewById(rootView, id);
      if (tvLblpreauthamount == null) {
        break missingId;
      }

      id = R.id.tv_lblpromotionrow;
      TextView tvLblpromotionrow = ViewBindings.findChildViewById(rootView, id);
      if (tvLblpromotionrow == null) {
        break missingId;
      }

      id = R.id.tv_lbltotal;
      TextView tvLbltotal = ViewBindings.findChildViewById(rootView, id);
      if (tvLbltotal == null) {
        break missingId;
      }

      id = R.id.tv_select_payment_mode;
      TextView tvSelectPaymentMode = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectPaymentMode == null) {
        break missingId;
      }

      id = R.id.tv_surcharge;
      TextView tvSurcharge = ViewBindings.findChildViewById(rootView, id);
      if (tvSurcharge == null) {
        break missingId;
      }

      id = R.id.tv_surcharge_0;
      TextView tvSurcharge0 = ViewBindings.findChildViewById(rootView, id);
      if (tvSurcharge0 == null) {
        break missingId;
      }

      id = R.id.tv_trip_milage;
      TextView tvTripMilage = ViewBindings.findChildViewById(rootView, id);
      if (tvTripMilage == null) {
        break missingId;
      }

      // This is the last required lookup. Reaching the return below means every one of the checks
      // above has found its view.
      id = R.id.tv_tripmileagetext;
      TextView tvTripmileagetext = ViewBindings.findChildViewById(rootView, id);
      if (tvTripmileagetext == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only after all lookups have succeeded. A root of another
      // class therefore throws a ClassCastException here, even though every child was found.
      return new PaymentViewTabLayoutNewBinding((LinearLayout) rootView,
          TripDetailsTripNotesButton, appDis0, booking0, btnDiscountbtn, btnEnableAJRbtn,
          btnFareupdatebtn, btnIngenicoSwipe, btnProcessPayment, btnScanQrc, btnSignaturebtn,
          btnSquareSetting, btnSwipeButtonForIDTech, btnSwipeVantiv, btnSwipebtn, btnTipbutton1,
          btnTipbutton2, btnTipbutton3, btnTipbutton4, chkboxPromocheck, edtCreditcardexpiry,
          edtCreditcardnumber, edtPromotioncode, edtTtfExtras, edtTtfFare, edtTtfTip,
          edtTtfcopayrow, edtTtfcustomerphoneno, edtTtftotal, estFare0, etPromodiscount,
          ivSignature, llAppDis, llBookingfee, llCopayrowPayment, llCreditrow, llEmergencyrow,
          llEstFare, llExtrasrow, llFarerow, llFundingsource, llLowerpanel, llPhonerow,
          llPreauthorization, llPromotionrow, llServerStatus, llSignaturerow, llSurchargeRow,
          llSwiperow, llTiprow, llTotalrow, llTripmilagerow, llUpperpanel, llingenico, panel,
          paymentTypeLayout, paymentTypeRadioButtons, radioButtonApp, radioButtonCash,
          radioButtonCredit, radioButtonVoucher, scrollView, textView4, tvAppDis, tvBookingfee,
          tvEstFare, tvExtracharges, tvIngenicoStatus, tvLblTip, tvLblcconprofile, tvLblcopayrow,
          tvLblfare, tvLblfundingsrc, tvLblpreauth, tvLblpreauthamount, tvLblpromotionrow,
          tvLbltotal, tvSelectPaymentMode, tvSurcharge, tvSurcharge0, tvTripMilage,
          tvTripmileagetext);
    }
    // Reached only through a break, with id holding the failing ID. getResourceName turns it into
    // the package:type/entry form; for a missing panel, for example, the entry part is id/panel.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException whose message names the ID. Callers that inflate a layout
    // variant lacking one of these views will see this exception, not a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
