/*
 * Holds direct references to the views with ids in the server_settings layout, so callers read
 * fields instead of searching the view tree each time. Both inflate overloads build the layout and
 * hand its root to bind. bind looks up each child by id, checks that it exists, and passes all of
 * them to the private constructor in one step. Every field is final and set once, and getRoot
 * returns the same LinearLayout the views were found under. A binding is only produced when the
 * layout contains every expected view; otherwise bind throws before any object exists.
 */
package ralleren.ncs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralleren.ncs.R;

public final class ServerSettingsBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; it is the top level of the layout, and every
   * other field was found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox IDTech;

  @NonNull
  public final CheckBox SoftMeter;

  @NonNull
  public final CheckBox audiojackperipheral;

  @NonNull
  public final CheckBox blueBambooDevice;

  @NonNull
  public final CheckBox bluetoothMeter;

  @NonNull
  public final CheckBox centrodyneMeter;

  @NonNull
  public final CheckBox domeLight;

  @NonNull
  public final CheckBox ingenicoCheck;

  @NonNull
  public final CheckBox itcBackseat;

  /**
   * A separate child found by its own id, not the root held in rootView.
   */
  @NonNull
  public final LinearLayout llParentLayout;

  @NonNull
  public final EditText portEdit;

  @NonNull
  public final CheckBox pulsarMeter;

  @NonNull
  public final RelativeLayout rlServerSettings;

  @NonNull
  public final Button serveripBtn;

  @NonNull
  public final EditText serveripEdit;

  @NonNull
  public final TextView serveripLabel;

  @NonNull
  public final CheckBox squareAJR;

  @NonNull
  public final CheckBox standardPrinterDevice;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final CheckBox usbMeter;

  @NonNull
  public final CheckBox ventiveAJR;

  @NonNull
  public final CheckBox verifoneDevice;

  @NonNull
  public final CheckBox vivotechDevice;

  @NonNull
  public final CheckBox wifiMeter;

  /**
   * Private, so an instance can only be obtained through bind, which has already checked that none
   * of these arguments is null.
   */
  private ServerSettingsBinding(@NonNull LinearLayout rootView, @NonNull CheckBox IDTech,
      @NonNull CheckBox SoftMeter, @NonNull CheckBox audiojackperipheral,
      @NonNull CheckBox blueBambooDevice, @NonNull CheckBox bluetoothMeter,
      @NonNull CheckBox centrodyneMeter, @NonNull CheckBox domeLight,
      @NonNull CheckBox ingenicoCheck, @NonNull CheckBox itcBackseat,
      @NonNull LinearLayout llParentLayout, @NonNull EditText portEdit,
      @NonNull CheckBox pulsarMeter, @NonNull RelativeLayout rlServerSettings,
      @NonNull Button serveripBtn, @NonNull EditText serveripEdit, @NonNull TextView serveripLabel,
      @NonNull CheckBox squareAJR, @NonNull CheckBox standardPrinterDevice,
      @NonNull TextView textView10, @NonNull CheckBox usbMeter, @NonNull CheckBox ventiveAJR,
      @NonNull CheckBox verifoneDevice, @NonNull CheckBox vivotechDevice,
      @NonNull CheckBox wifiMeter) {
    this.rootView = rootView;
    this.IDTech = IDTech;
    this.SoftMeter = SoftMeter;
    this.audiojackperipheral = audiojackperipheral;
    this.blueBambooDevice = blueBambooDevice;
    this.bluetoothMeter = bluetoothMeter;
    this.centrodyneMeter = centrodyneMeter;
    this.domeLight = domeLight;
    this.ingenicoCheck = ingenicoCheck;
    this.itcBackseat = itcBackseat;
    this.llParentLayout = llParentLayout;
    this.portEdit = portEdit;
    this.pulsarMeter = pulsarMeter;
    this.rlServerSettings = rlServerSettings;
    this.serveripBtn = serveripBtn;
    this.serveripEdit = serveripEdit;
    this.serveripLabel = serveripLabel;
    this.squareAJR = squareAJR;
    this.standardPrinterDevice = standardPrinterDevice;
    this.textView10 = textView10;
    this.usbMeter = usbMeter;
    this.ventiveAJR = ventiveAJR;
    this.verifoneDevice = verifoneDevice;
    this.vivotechDevice = vivotechDevice;
    this.wifiMeter = wifiMeter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object bind received, so adding it to a window or parent displays exactly
    // the views these fields point at.
    return rootView;
  }

  @NonNull
  public static ServerSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is attached
    // to nothing; the caller must add getRoot to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServerSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false still lets the parent supply layout parameters
    // for the root. It also keeps the returned view as the inflated root rather than the parent,
    // which bind needs in order to cast it to LinearLayout.
    View root = inflater.inflate(R.layout.server_settings, parent, false);
    if (attachToParent) {
      // Adding the view here, after inflation, attaches it just as attachToRoot true would, but
      // root still points at the inflated view.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServerSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump past the constructor call to the error code
    // below, so reaching the return means every lookup succeeded. id is assigned before each
    // lookup, so after a break it still holds the id that was not found.
    missingId: {
      // Lookups run in this fixed order, so when several views are absent only the first one in
      // the sequence is reported. For example, if IDTech is found but SoftMeter is not, the block
      // exits with id equal to R.id.SoftMeter and the later views are never searched.
      id = R.id.IDTech;
      CheckBox IDTech = ViewBindings.findChildViewById(rootView, id);
      if (IDTech == null) {
        break missingId;
      }

      id = R.id.SoftMeter;
      CheckBox SoftMeter = ViewBindings.findChildViewById(rootView, id);
      if (SoftMeter == null) {
        break missingId;
      }

      id = R.id.audiojackperipheral;
      CheckBox audiojackperipheral = ViewBindings.findChildViewById(rootView, id);
      if (audiojackperipheral == null) {
        break missingId;
      }

      id = R.id.blueBambooDevice;
      CheckBox blueBambooDevice = ViewBindings.findChildViewById(rootView, id);
      if (blueBambooDevice == null) {
        break missingId;
      }

      id = R.id.bluetoothMeter;
      CheckBox bluetoothMeter = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothMeter == null) {
        break missingId;
      }

      id = R.id.centrodyneMeter;
      CheckBox centrodyneMeter = ViewBindings.findChildViewById(rootView, id);
      if (centrodyneMeter == null) {
        break missingId;
      }

      id = R.id.domeLight;
      CheckBox domeLight = ViewBindings.findChildViewById(rootView, id);
      if (domeLight == null) {
        break missingId;
      }

      // The resource name and the field name differ in form, ingenico_check against ingenicoCheck,
      // so the lookup must use the underscored id.
      id = R.id.ingenico_check;
      CheckBox ingenicoCheck = ViewBindings.findChildViewById(rootView, id);
      if (ingenicoCheck == null) {
        break missingId;
      }

      id = R.id.itc_backseat;
      CheckBox itcBackseat = ViewBindings.findChildViewById(rootView, id);
      if (itcBackseat == null) {
        break missingId;
      }

      id = R.id.llParentLayout;
      LinearLayout llParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (llParentLayout == null) {
        break missingId;
      }

      id = R.id.port_edit;
      EditText portEdit = ViewBindings.findChildViewById(rootView, id);
      if (portEdit == null) {
        break missingId;
      }

      id = R.id.pulsarMeter;
      CheckBox pulsarMeter = ViewBindings.findChildViewById(rootView, id);
      if (pulsarMeter == null) {
        break missingId;
      }

      id = R.id.rl_server_settings;
      RelativeLayout rlServerSettings = ViewBindings.findChildViewById(rootView, id);
      if (rlServerSettings == null) {
        break missingId;
      }

      id = R.id.serverip_btn;
      Button serveripBtn = ViewBindings.findChildViewById(rootView, id);
      if (serveripBtn == null) {
        break missingId;
      }

      id = R.id.serverip_edit;
      EditText serveripEdit = ViewBindings.findChildViewById(rootView, id);
      if (serveripEdit == null) {
        break missingId;
      }

      id = R.id.serverip_label;
      TextView serveripLabel = ViewBindings.findChildViewById(rootView, id);
      if (serveripLabel == null) {
        break missingId;
      }

      id = R.id.squareAJR;
      CheckBox squareAJR = ViewBindings.findChildViewById(rootView, id);
      if (squareAJR == null) {
        break missingId;
      }

      id = R.id.standardPrinterDevice;
      CheckBox standardPrinterDevice = ViewBindings.findChildViewById(rootView, id);
      if (standardPrinterDevice == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.usbMeter;
      CheckBox usbMeter = ViewBindings.findChildViewById(rootView, id);
      if (usbMeter == null) {
        break missingId;
      }

      id = R.id.ventiveAJR;
      CheckBox ventiveAJR = ViewBindings.findChildViewById(rootView, id);
      if (ventiveAJR == null) {
        break missingId;
      }

      id = R.id.verifoneDevice;
      CheckBox verifoneDevice = ViewBindings.findChildViewById(rootView, id);
      if (verifoneDevice == null) {
        break missingId;
      }

      id = R.id.vivotechDevice;
      CheckBox vivotechDevice = ViewBindings.findChildViewById(rootView, id);
      if (vivotechDevice == null) {
        break missingId;
      }

      id = R.id.wifiMeter;
      CheckBox wifiMeter = ViewBindings.findChildViewById(rootView, id);
      if (wifiMeter == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here even though every child was found.
      return new ServerSettingsBinding((LinearLayout) rootView, IDTech, SoftMeter,
          audiojackperipheral, blueBambooDevice, bluetoothMeter, centrodyneMeter, domeLight,
          ingenicoCheck, itcBackseat, llParentLayout, portEdit, pulsarMeter, rlServerSettings,
          serveripBtn, serveripEdit, serveripLabel, squareAJR, standardPrinterDevice, textView10,
          usbMeter, ventiveAJR, verifoneDevice, vivotechDevice, wifiMeter);
    }
    // getResourceName turns the numeric id back into its full resource name, so the message names
    // the view instead of giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here with the view's name makes a missing view surface at bind time, rather than
    // later at the first use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
