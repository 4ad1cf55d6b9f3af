/*
 * Gives typed access to a LinearLayout-rooted screen made of two inner containers, two text
 * inputs, three buttons and six text views. The inflate overloads build
 * R.layout.register_view_layout_new and pass the root to bind. bind resolves thirteen children by
 * id in a fixed order and exposes the root twice, through getRoot and as registerviewMain. A
 * binding is constructed only after every lookup succeeds, so each public field on it is non-null.
 */
package ralleren.ncs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralleren.ncs.R;

public final class RegisterViewLayoutNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout registerviewBottomContainer;

  @NonNull
  public final Button registerviewBtnHotspot;

  @NonNull
  public final Button registerviewBtnRegister;

  @NonNull
  public final EditText registerviewEdtDriverid;

  @NonNull
  public final EditText registerviewEdtPin;

  @NonNull
  public final Button registerviewEmgbutton;

  /**
   * The same object as rootView and getRoot(); bind takes it from the root instead of looking it
   * up, so it never causes the missing-view error.
   */
  @NonNull
  public final LinearLayout registerviewMain;

  @NonNull
  public final LinearLayout registerviewRegisterPanel;

  @NonNull
  public final TextView registerviewTvDriverid;

  @NonNull
  public final TextView registerviewTvImei;

  @NonNull
  public final TextView registerviewTvImeivalue;

  @NonNull
  public final TextView registerviewTvPhone;

  @NonNull
  public final TextView registerviewTvPhoneval;

  @NonNull
  public final TextView registerviewTvPin;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found. The fields are final and keep these references for the binding's lifetime.
   */
  private RegisterViewLayoutNewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout registerviewBottomContainer, @NonNull Button registerviewBtnHotspot,
      @NonNull Button registerviewBtnRegister, @NonNull EditText registerviewEdtDriverid,
      @NonNull EditText registerviewEdtPin, @NonNull Button registerviewEmgbutton,
      @NonNull LinearLayout registerviewMain, @NonNull LinearLayout registerviewRegisterPanel,
      @NonNull TextView registerviewTvDriverid, @NonNull TextView registerviewTvImei,
      @NonNull TextView registerviewTvImeivalue, @NonNull TextView registerviewTvPhone,
      @NonNull TextView registerviewTvPhoneval, @NonNull TextView registerviewTvPin) {
    this.rootView = rootView;
    this.registerviewBottomContainer = registerviewBottomContainer;
    this.registerviewBtnHotspot = registerviewBtnHotspot;
    this.registerviewBtnRegister = registerviewBtnRegister;
    this.registerviewEdtDriverid = registerviewEdtDriverid;
    this.registerviewEdtPin = registerviewEdtPin;
    this.registerviewEmgbutton = registerviewEmgbutton;
    this.registerviewMain = registerviewMain;
    this.registerviewRegisterPanel = registerviewRegisterPanel;
    this.registerviewTvDriverid = registerviewTvDriverid;
    this.registerviewTvImei = registerviewTvImei;
    this.registerviewTvImeivalue = registerviewTvImeivalue;
    this.registerviewTvPhone = registerviewTvPhone;
    this.registerviewTvPhoneval = registerviewTvPhoneval;
    this.registerviewTvPin = registerviewTvPin;
  }

  /**
   * Returns the root handed to bind, which is also registerviewMain.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching. With no parent, the root's layout_ attributes
   * have nothing to be resolved against.
   */
  @NonNull
  public static RegisterViewLayoutNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told never to attach, so it returns the layout root rather than parent; parent
   * only shapes the root's layout params. A true attachToParent makes this method call
   * parent.addView, so parent must then be non-null.
   */
  @NonNull
  public static RegisterViewLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.register_view_layout_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The thirteen children are searched among rootView's descendants in field order, and the first
   * one absent ends the search. Example: if registerview_emgbutton is missing, five lookups have
   * succeeded and id holds R.id.registerview_emgbutton at the break. The exception message then
   * names that resource.
   */
  @NonNull
  public static RegisterViewLayoutNewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.registerview_bottom_container;
      LinearLayout registerviewBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (registerviewBottomContainer == null) {
        break missingId;
      }

      id = R.id.registerview_btn_hotspot;
      Button registerviewBtnHotspot = ViewBindings.findChildViewById(rootView, id);
      if (registerviewBtnHotspot == null) {
        break missingId;
      }

      id = R.id.registerview_btn_register;
      Button registerviewBtnRegister = ViewBindings.findChildViewById(rootView, id);
      if (registerviewBtnRegister == null) {
        break missingId;
      }

      id = R.id.registerview_edt_driverid;
      EditText registerviewEdtDriverid = ViewBindings.findChildViewById(rootView, id);
      if (registerviewEdtDriverid == null) {
        break missingId;
      }

      id = R.id.registerview_edt_pin;
      EditText registerviewEdtPin = ViewBindings.findChildViewById(rootView, id);
      if (registerviewEdtPin == null) {
        break missingId;
      }

      id = R.id.registerview_emgbutton;
      Button registerviewEmgbutton = ViewBindings.findChildViewById(rootView, id);
      if (registerviewEmgbutton == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it cannot fail the missing check. The cast throws
      // a ClassCastException first if the root is not a LinearLayout, and the same cast is
      // repeated at construction.
      LinearLayout registerviewMain = (LinearLayout) rootView;

      id = R.id.registerview_registerPanel;
      LinearLayout registerviewRegisterPanel = ViewBindings.findChildViewById(rootView, id);
      if (registerviewRegisterPanel == null) {
        break missingId;
      }

      id = R.id.registerview_tv_driverid;
      TextView registerviewTvDriverid = ViewBindings.findChildViewById(rootView, id);
      if (registerviewTvDriverid == null) {
        break missingId;
      }

      id = R.id.registerview_tv_imei;
      TextView registerviewTvImei = ViewBindings.findChildViewById(rootView, id);
      if (registerviewTvImei == null) {
        break missingId;
      }

      id = R.id.registerview_tv_imeivalue;
      TextView registerviewTvImeivalue = ViewBindings.findChildViewById(rootView, id);
      if (registerviewTvImeivalue == null) {
        break missingId;
      }

      id = R.id.registerview_tv_phone;
      TextView registerviewTvPhone = ViewBindings.findChildViewById(rootView, id);
      if (registerviewTvPhone == null) {
        break missingId;
      }

      id = R.id.registerview_tv_phoneval;
      TextView registerviewTvPhoneval = ViewBindings.findChildViewById(rootView, id);
      if (registerviewTvPhoneval == null) {
        break missingId;
      }

      id = R.id.registerview_tv_pin;
      TextView registerviewTvPin = ViewBindings.findChildViewById(rootView, id);
      if (registerviewTvPin == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null. The arguments follow constructor
      // order, so adding a view means updating the lookup list, the constructor and this call
      // together.
      return new RegisterViewLayoutNewBinding((LinearLayout) rootView, registerviewBottomContainer,
          registerviewBtnHotspot, registerviewBtnRegister, registerviewEdtDriverid,
          registerviewEdtPin, registerviewEmgbutton, registerviewMain, registerviewRegisterPanel,
          registerviewTvDriverid, registerviewTvImei, registerviewTvImeivalue, registerviewTvPhone,
          registerviewTvPhoneval, registerviewTvPin);
    }
    // getResourceName turns the numeric id into its package:type/name form, which is what the
    // message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
