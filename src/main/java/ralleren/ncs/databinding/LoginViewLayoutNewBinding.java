/*
 * Binds the login screen layout, exposing its root and thirty-one named views: text labels, input
 * fields, buttons, spinners, a scroll panel and container rows. inflate builds the layout and
 * hands its top view to bind. bind looks up each child by ID in a fixed order and calls the
 * private constructor only when every lookup succeeds. One field, loginviewMain, is not looked up:
 * it holds the root itself, so it and getRoot return the same object.
 */
package ralleren.ncs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralleren.ncs.R;

public final class LoginViewLayoutNewBinding implements ViewBinding {
  /**
   * The view passed to bind; loginviewMain holds the same reference, and the cast in bind requires
   * it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final LinearLayout llAffiliateRow;

  @NonNull
  public final LinearLayout llServerStatus;

  @NonNull
  public final Button loginviewBtnAccount;

  @NonNull
  public final Button loginviewBtnHotspot;

  @NonNull
  public final Button loginviewBtnLogin;

  @NonNull
  public final EditText loginviewEdtDriverid;

  @NonNull
  public final EditText loginviewEdtPin;

  @NonNull
  public final EditText loginviewEdtVehicle;

  @NonNull
  public final LinearLayout loginviewEmergencyrow;

  @NonNull
  public final Button loginviewEmgbutton;

  @NonNull
  public final LinearLayout loginviewFontRow;

  @NonNull
  public final Spinner loginviewFontSpinner;

  @NonNull
  public final LinearLayout loginviewImeiContainer;

  @NonNull
  public final LinearLayout loginviewLangRow;

  @NonNull
  public final Spinner loginviewLangSpinner;

  @NonNull
  public final LinearLayout loginviewLoginPanel;

  /**
   * Set from the root itself rather than from a child lookup, so it is the same object that
   * getRoot returns, not a separate view inside it.
   */
  @NonNull
  public final LinearLayout loginviewMain;

  @NonNull
  public final LinearLayout loginviewPhoneContainer;

  @NonNull
  public final ScrollView loginviewScrollpanel;

  /**
   * Unlike the other loginviewTv fields, this one is an EditText, matching the type that bind
   * looks it up as.
   */
  @NonNull
  public final EditText loginviewTvAffiliate;

  @NonNull
  public final TextView loginviewTvAffiliateLabel;

  @NonNull
  public final TextView loginviewTvDriverid;

  @NonNull
  public final TextView loginviewTvFont;

  @NonNull
  public final TextView loginviewTvImei;

  @NonNull
  public final TextView loginviewTvImeivalue;

  @NonNull
  public final TextView loginviewTvLanguage;

  @NonNull
  public final TextView loginviewTvPhone;

  @NonNull
  public final TextView loginviewTvPhoneval;

  @NonNull
  public final TextView loginviewTvPin;

  @NonNull
  public final TextView loginviewTvVehicleno;

  /**
   * Called only from bind once all thirty lookups have returned non-null views; its thirty-two
   * parameters map one to one onto rootView and the public fields, in declaration order.
   */
  private LoginViewLayoutNewBinding(@NonNull LinearLayout rootView, @NonNull TextView appVersion,
      @NonNull LinearLayout llAffiliateRow, @NonNull LinearLayout llServerStatus,
      @NonNull Button loginviewBtnAccount, @NonNull Button loginviewBtnHotspot,
      @NonNull Button loginviewBtnLogin, @NonNull EditText loginviewEdtDriverid,
      @NonNull EditText loginviewEdtPin, @NonNull EditText loginviewEdtVehicle,
      @NonNull LinearLayout loginviewEmergencyrow, @NonNull Button loginviewEmgbutton,
      @NonNull LinearLayout loginviewFontRow, @NonNull Spinner loginviewFontSpinner,
      @NonNull LinearLayout loginviewImeiContainer, @NonNull LinearLayout loginviewLangRow,
      @NonNull Spinner loginviewLangSpinner, @NonNull LinearLayout loginviewLoginPanel,
      @NonNull LinearLayout loginviewMain, @NonNull LinearLayout loginviewPhoneContainer,
      @NonNull ScrollView loginviewScrollpanel, @NonNull EditText loginviewTvAffiliate,
      @NonNull TextView loginviewTvAffiliateLabel, @NonNull TextView loginviewTvDriverid,
      @NonNull TextView loginviewTvFont, @NonNull TextView loginviewTvImei,
      @NonNull TextView loginviewTvImeivalue, @NonNull TextView loginviewTvLanguage,
      @NonNull TextView loginviewTvPhone, @NonNull TextView loginviewTvPhoneval,
      @NonNull TextView loginviewTvPin, @NonNull TextView loginviewTvVehicleno) {
    this.rootView = rootView;
    this.appVersion = appVersion;
    this.llAffiliateRow = llAffiliateRow;
    this.llServerStatus = llServerStatus;
    this.loginviewBtnAccount = loginviewBtnAccount;
    this.loginviewBtnHotspot = loginviewBtnHotspot;
    this.loginviewBtnLogin = loginviewBtnLogin;
    this.loginviewEdtDriverid = loginviewEdtDriverid;
    this.loginviewEdtPin = loginviewEdtPin;
    this.loginviewEdtVehicle = loginviewEdtVehicle;
    this.loginviewEmergencyrow = loginviewEmergencyrow;
    this.loginviewEmgbutton = loginviewEmgbutton;
    this.loginviewFontRow = loginviewFontRow;
    this.loginviewFontSpinner = loginviewFontSpinner;
    this.loginviewImeiContainer = loginviewImeiContainer;
    this.loginviewLangRow = loginviewLangRow;
    this.loginviewLangSpinner = loginviewLangSpinner;
    this.loginviewLoginPanel = loginviewLoginPanel;
    this.loginviewMain = loginviewMain;
    this.loginviewPhoneContainer = loginviewPhoneContainer;
    this.loginviewScrollpanel = loginviewScrollpanel;
    this.loginviewTvAffiliate = loginviewTvAffiliate;
    this.loginviewTvAffiliateLabel = loginviewTvAffiliateLabel;
    this.loginviewTvDriverid = loginviewTvDriverid;
    this.loginviewTvFont = loginviewTvFont;
    this.loginviewTvImei = loginviewTvImei;
    this.loginviewTvImeivalue = loginviewTvImeivalue;
    this.loginviewTvLanguage = loginviewTvLanguage;
    this.loginviewTvPhone = loginviewTvPhone;
    this.loginviewTvPhoneval = loginviewTvPhoneval;
    this.loginviewTvPin = loginviewTvPin;
    this.loginviewTvVehicleno = loginviewTvVehicleno;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching, so the returned root is
   * detached.
   */
  @NonNull
  public static LoginViewLayoutNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginViewLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because false is passed here, root is always the layout's own top view, and a given parent
    // only supplies layout parameters. Attaching happens on the next line, where a true flag with
    // a null parent throws.
    View root = inflater.inflate(R.layout.login_view_layout_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginViewLayoutNewBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so that after a break it names the first view that was not
    // found.
    int id;
    // Lookups run in field declaration order; the first null leaves the block with id unchanged,
    // so later views are never searched. For example, if loginview_edt_pin is absent, id is
    // R.id.loginview_edt_pin at the break, and the views from loginview_edt_vehicle onward are
    // skipped.
    missingId: {
      id = R.id.appVersion;
      // The lookup result is cast to the declared variable type, so a view with the right ID but
      // the wrong class raises ClassCastException here, not the missing-view error below.
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.ll_affiliate_row;
      LinearLayout llAffiliateRow = ViewBindings.findChildViewById(rootView, id);
      if (llAffiliateRow == null) {
        break missingId;
      }

      id = R.id.ll_server_status;
      LinearLayout llServerStatus = ViewBindings.findChildViewById(rootView, id);
      if (llServerStatus == null) {
        break missingId;
      }

      id = R.id.loginview_btn_account;
      Button loginviewBtnAccount = ViewBindings.findChildViewById(rootView, id);
      if (loginviewBtnAccount == null) {
        break missingId;
      }

      id = R.id.loginview_btn_hotspot;
      Button loginviewBtnHotspot = ViewBindings.findChildViewById(rootView, id);
      if (loginviewBtnHotspot == null) {
        break missingId;
      }

      id = R.id.loginview_btn_login;
      Button loginviewBtnLogin = ViewBindings.findChildViewById(rootView, id);
      if (loginviewBtnLogin == null) {
        break missingId;
      }

      id = R.id.loginview_edt_driverid;
      EditText loginviewEdtDriverid = ViewBindings.findChildViewById(rootView, id);
      if (loginviewEdtDriverid == null) {
        break missingId;
      }

      id = R.id.loginview_edt_pin;
      EditText loginviewEdtPin = ViewBindings.findChildViewById(rootView, id);
      if (loginviewEdtPin == null) {
        break missingId;
      }

      id = R.id.loginview_edt_vehicle;
      EditText loginviewEdtVehicle = ViewBindings.findChildViewById(rootView, id);
      if (loginviewEdtVehicle == null) {
        break missingId;
      }

      id = R.id.loginview_emergencyrow;
      LinearLayout loginviewEmergencyrow = ViewBindings.findChildViewById(rootView, id);
      if (loginviewEmergencyrow == null) {
        break missingId;
      }

      id = R.id.loginview_emgbutton;
      Button loginviewEmgbutton = ViewBindings.findChildViewById(rootView, id);
      if (loginviewEmgbutton == null) {
        break missingId;
      }

      id = R.id.loginview_font_row;
      LinearLayout loginviewFontRow = ViewBindings.findChildViewById(rootView, id);
      if (loginviewFontRow == null) {
        break missingId;
      }

      id = R.id.loginview_font_spinner;
      Spinner loginviewFontSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loginviewFontSpinner == null) {
        break missingId;
      }

      id = R.id.loginview_imei_container;
      LinearLayout loginviewImeiContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginviewImeiContainer == null) {
        break missingId;
      }

      id = R.id.loginview_lang_row;
      LinearLayout loginviewLangRow = ViewBindings.findChildViewById(rootView, id);
      if (loginviewLangRow == null) {
        break missingId;
      }

      id = R.id.loginview_lang_spinner;
      Spinner loginviewLangSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loginviewLangSpinner == null) {
        break missingId;
      }

      id = R.id.loginview_loginPanel;
      LinearLayout loginviewLoginPanel = ViewBindings.findChildViewById(rootView, id);
      if (loginviewLoginPanel == null) {
        break missingId;
      }

      // The root layout itself is the loginview_main view
      LinearLayout loginviewMain = (LinearLayout) rootView;

      // Lookups resume after the root assignment above, which does not change id. If the top view
      // is not a LinearLayout, that cast throws ClassCastException rather than the
      // NullPointerException below, and it runs only after the first seventeen lookups have
      // succeeded.
      id = R.id.loginview_phone_container;
      LinearLayout loginviewPhoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginviewPhoneContainer == null) {
        break missingId;
      }

      id = R.id.loginview_scrollpanel;
      ScrollView loginviewScrollpanel = ViewBindings.findChildViewById(rootView, id);
      if (loginviewScrollpanel == null) {
        break missingId;
      }

      id = R.id.loginview_tv_affiliate;
      EditText loginviewTvAffiliate = ViewBindings.findChildViewById(rootView, id);
      if (loginviewTvAffiliate == null) {
        break missingId;
      }

      id = R.id.loginview_tv_affiliate_label;
      TextView loginviewTvAffiliateLabel = ViewBindings.findChildViewById(rootView, id);
      if (loginviewTvAffiliateLabel == null) {
        break missingId;
      }

      id = R.id.loginview_tv_driverid;
      TextView loginviewTvDriverid = ViewBindings.findChildViewById(rootView, id);
      if (loginviewTvDriverid == null) {
        break missingId;
      }

      id = R.id.loginview_tv_font;
      TextView loginviewTvFont = ViewBindings.findChildViewById(rootView, id);
      if (loginviewTvFont == null) {
        break missingId;
      }

      id = R.id.loginview_tv_imei;
      TextView loginviewTvImei = ViewBindings.findChildViewById(rootView, id);
      if (loginviewTvImei == null) {
        break missingId;
      }

      id = R.id.loginview_tv_imeivalue;
      TextView loginviewTvImeivalue = ViewBindings.findChildViewById(rootView, id);
      if (loginviewTvImeivalue == null) {
        break missingId;
      }

      id = R.id.loginview_tv_language;
      TextView loginviewTvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (loginviewTvLanguage == null) {
        break missingId;
      }

      id = R.id.loginview_tv_phone;
      TextView loginviewTvPhone = ViewBindings.findChildViewById(rootView, id);
      if (loginviewTvPhone == null) {
        break missingId;
      }

      id = R.id.loginview_tv_phoneval;
      TextView loginviewTvPhoneval = ViewBindings.findChildViewById(rootView, id);
      if (loginviewTvPhoneval == null) {
        break missingId;
      }

      id = R.id.loginview_tv_pin;
      TextView loginviewTvPin = ViewBindings.findChildViewById(rootView, id);
      if (loginviewTvPin == null) {
        break missingId;
      }

      id = R.id.loginview_tv_vehicleno;
      // This is the last lookup: if only this view is absent, all twenty-nine earlier views were
      // found and are then dropped when the exception is thrown.
      TextView loginviewTvVehicleno = ViewBindings.findChildViewById(rootView, id);
      if (loginviewTvVehicleno == null) {
        break missingId;
      }

      // Reached only when all thirty lookups have succeeded; rootView is passed both as the root
      // and, through loginviewMain, a second time.
      return new LoginViewLayoutNewBinding((LinearLayout) rootView, appVersion, llAffiliateRow,
          llServerStatus, loginviewBtnAccount, loginviewBtnHotspot, loginviewBtnLogin,
          loginviewEdtDriverid, loginviewEdtPin, loginviewEdtVehicle, loginviewEmergencyrow,
          loginviewEmgbutton, loginviewFontRow, loginviewFontSpinner, loginviewImeiContainer,
          loginviewLangRow, loginviewLangSpinner, loginviewLoginPanel, loginviewMain,
          loginviewPhoneContainer, loginviewScrollpanel, loginviewTvAffiliate,
          loginviewTvAffiliateLabel, loginviewTvDriverid, loginviewTvFont, loginviewTvImei,
          loginviewTvImeivalue, loginviewTvLanguage, loginviewTvPhone, loginviewTvPhoneval,
          loginviewTvPin, loginviewTvVehicleno);
    }
    // Converts the ID left in id by the break into its resource name for the exception message, so
    // a missing PIN field is reported by name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
