/*
 * Holds typed references to the 37 child views of the R.layout.dialog_permissions layout plus its
 * RelativeLayout root: one Button, one LinearLayout, two RelativeLayouts, eleven SwitchCompat and
 * twenty-two TextViews. Either inflate method inflates that layout, attaches it only when asked
 * and passes the result to bind. bind tries every ID in the fields' ASCII order, leaves at the
 * first absent one and throws a NullPointerException that names it. Only a complete lookup reaches
 * the private constructor, so every public field refers into the same single view tree.
 */
package ralleren.ncs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ralleren.ncs.R;

public final class DialogPermissionsBinding implements ViewBinding {
  /**
   * The root of the layout, returned by getRoot with its concrete RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field name leaves out the underscores of its ID, DIALOG_CLOSE_BUTTON, so searching the
   * code for the ID will not find the field.
   */
  @NonNull
  public final Button DIALOGCLOSEBUTTON;

  /**
   * A LinearLayout container; bind requires the view with this ID to be a LinearLayout.
   */
  @NonNull
  public final LinearLayout aboutDialogLayout;

  /**
   * Held as RelativeLayout, so the view with this ID must be a RelativeLayout or a subclass;
   * notificationPermissionLayout has the same rule.
   */
  @NonNull
  public final RelativeLayout bluetoothPermissionLayout;

  @NonNull
  public final RelativeLayout notificationPermissionLayout;

  /**
   * The eleven SwitchCompat fields from here to switchTelephone need views that are SwitchCompat
   * or a subclass of it. A plain android.widget.Switch does not extend SwitchCompat, so it would
   * throw ClassCastException in bind.
   */
  @NonNull
  public final SwitchCompat switchAdmin;

  @NonNull
  public final SwitchCompat switchAudio;

  @NonNull
  public final SwitchCompat switchBattery;

  @NonNull
  public final SwitchCompat switchBluetooth;

  @NonNull
  public final SwitchCompat switchCamera;

  /**
   * The name is used as it stands and matches its ID, switch_draww.
   */
  @NonNull
  public final SwitchCompat switchDraww;

  @NonNull
  public final SwitchCompat switchLocation;

  @NonNull
  public final SwitchCompat switchNotification;

  @NonNull
  public final SwitchCompat switchSettings;

  @NonNull
  public final SwitchCompat switchSip;

  @NonNull
  public final SwitchCompat switchTelephone;

  /**
   * The twenty-two TextView fields from here to tvNotificationDescription follow the same rule:
   * any TextView subclass is accepted, any other view type throws in bind.
   */
  @NonNull
  public final TextView textHead;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView10;

  /**
   * textView100 and textView200 are separate IDs from textView1 and textView2; each needs its own
   * view in the layout.
   */
  @NonNull
  public final TextView textView100;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView200;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textViewBattery;

  @NonNull
  public final TextView textViewBatteryExplain;

  @NonNull
  public final TextView textViewLocation;

  @NonNull
  public final TextView textViewPhone;

  @NonNull
  public final TextView textViewSip;

  @NonNull
  public final TextView textViewSipExplain;

  @NonNull
  public final TextView tvNotification;

  @NonNull
  public final TextView tvNotificationDescription;

  /**
   * Takes all 37 views in the same order as the fields. Because every parameter has a type and
   * several share one, swapping two arguments of the same type would still compile but wire fields
   * to the wrong views.
   */
  private DialogPermissionsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button DIALOGCLOSEBUTTON, @NonNull LinearLayout aboutDialogLayout,
      @NonNull RelativeLayout bluetoothPermissionLayout,
      @NonNull RelativeLayout notificationPermissionLayout, @NonNull SwitchCompat switchAdmin,
      @NonNull SwitchCompat switchAudio, @NonNull SwitchCompat switchBattery,
      @NonNull SwitchCompat switchBluetooth, @NonNull SwitchCompat switchCamera,
      @NonNull SwitchCompat switchDraww, @NonNull SwitchCompat switchLocation,
      @NonNull SwitchCompat switchNotification, @NonNull SwitchCompat switchSettings,
      @NonNull SwitchCompat switchSip, @NonNull SwitchCompat switchTelephone,
      @NonNull TextView textHead, @NonNull TextView textView1, @NonNull TextView textView10,
      @NonNull TextView textView100, @NonNull TextView textView11, @NonNull TextView textView12,
      @NonNull TextView textView13, @NonNull TextView textView14, @NonNull TextView textView2,
      @NonNull TextView textView200, @NonNull TextView textView4, @NonNull TextView textView6,
      @NonNull TextView textView7, @NonNull TextView textView8, @NonNull TextView textViewBattery,
      @NonNull TextView textViewBatteryExplain, @NonNull TextView textViewLocation,
      @NonNull TextView textViewPhone, @NonNull TextView textViewSip,
      @NonNull TextView textViewSipExplain, @NonNull TextView tvNotification,
      @NonNull TextView tvNotificationDescription) {
    // Each parameter is stored once in a final field, so the binding cannot be pointed at a
    // different view later.
    this.rootView = rootView;
    this.DIALOGCLOSEBUTTON = DIALOGCLOSEBUTTON;
    this.aboutDialogLayout = aboutDialogLayout;
    this.bluetoothPermissionLayout = bluetoothPermissionLayout;
    this.notificationPermissionLayout = notificationPermissionLayout;
    this.switchAdmin = switchAdmin;
    this.switchAudio = switchAudio;
    this.switchBattery = switchBattery;
    this.switchBluetooth = switchBluetooth;
    this.switchCamera = switchCamera;
    this.switchDraww = switchDraww;
    this.switchLocation = switchLocation;
    this.switchNotification = switchNotification;
    this.switchSettings = switchSettings;
    this.switchSip = switchSip;
    this.switchTelephone = switchTelephone;
    this.textHead = textHead;
    this.textView1 = textView1;
    this.textView10 = textView10;
    this.textView100 = textView100;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView2 = textView2;
    this.textView200 = textView200;
    this.textView4 = textView4;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textViewBattery = textViewBattery;
    this.textViewBatteryExplain = textViewBatteryExplain;
    this.textViewLocation = textViewLocation;
    this.textViewPhone = textViewPhone;
    this.textViewSip = textViewSip;
    this.textViewSipExplain = textViewSipExplain;
    this.tvNotification = tvNotification;
    this.tvNotificationDescription = tvNotificationDescription;
  }

  /**
   * Returns the RelativeLayout itself (a covariant narrowing of ViewBinding's View return), so
   * callers can use it without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is called on it with no
   * check.
   */
  @NonNull
  public static DialogPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: a non-null parent only supplies layout params, and the
    // attach below is done separately, so bind works on the same root either way.
    View root = inflater.inflate(R.layout.dialog_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this labeled block with id still set to the ID that failed;
    // reaching the end of the block means all 37 views were found.
    missingId: {
      // Lookups run in ASCII order of the field names. Uppercase sorts before lowercase, so
      // DIALOG_CLOSE_BUTTON comes first, and if it is missing no other ID is checked.
      id = R.id.DIALOG_CLOSE_BUTTON;
      Button DIALOGCLOSEBUTTON = ViewBindings.findChildViewById(rootView, id);
      if (DIALOGCLOSEBUTTON == null) {
        break missingId;
      }

      id = R.id.about_dialog_layout;
      LinearLayout aboutDialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboutDialogLayout == null) {
        break missingId;
      }

      id = R.id.bluetooth_permission_layout;
      // The assignment casts the generic result, so a view of the wrong type with this ID throws
      // ClassCastException here instead of being reported as missing.
      RelativeLayout bluetoothPermissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothPermissionLayout == null) {
        break missingId;
      }

      id = R.id.notification_permission_layout;
      RelativeLayout notificationPermissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationPermissionLayout == null) {
        break missingId;
      }

      id = R.id.switch_admin;
      // The eleven switch lookups run back to back from here, from switch_admin to
      // switch_telephone, in alphabetical order.
      SwitchCompat switchAdmin = ViewBindings.findChildViewById(rootView, id);
      if (switchAdmin == null) {
        break missingId;
      }

      id = R.id.switch_audio;
      SwitchCompat switchAudio = ViewBindings.findChildViewById(rootView, id);
      if (switchAudio == null) {
        break missingId;
      }

      id = R.id.switch_battery;
      SwitchCompat switchBattery = ViewBindings.findChildViewById(rootView, id);
      if (switchBattery == null) {
        break missingId;
      }

      id = R.id.switch_bluetooth;
      SwitchCompat switchBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (switchBluetooth == null) {
        break missingId;
      }

      id = R.id.switch_camera;
      SwitchCompat switchCamera = ViewBindings.findChildViewById(rootView, id);
      if (switchCamera == null) {
        break missingId;
      }

      id = R.id.switch_draww;
      SwitchCompat switchDraww = ViewBindings.findChildViewById(rootView, id);
      if (switchDraww == null) {
        break missingId;
      }

      id = R.id.switch_location;
      SwitchCompat switchLocation = ViewBindings.findChildViewById(rootView, id);
      if (switchLocation == null) {
        break missingId;
      }

      id = R.id.switch_notification;
      SwitchCompat switchNotification = ViewBindings.findChildViewById(rootView, id);
      if (switchNotification == null) {
        break missingId;
      }

      id = R.id.switch_settings;
      SwitchCompat switchSettings = ViewBindings.findChildViewById(rootView, id);
      if (switchSettings == null) {
        break missingId;
      }

      id = R.id.switch_sip;
      SwitchCompat switchSip = ViewBindings.findChildViewById(rootView, id);
      if (switchSip == null) {
        break missingId;
      }

      id = R.id.switch_telephone;
      SwitchCompat switchTelephone = ViewBindings.findChildViewById(rootView, id);
      if (switchTelephone == null) {
        break missingId;
      }

      id = R.id.text_head;
      TextView textHead = ViewBindings.findChildViewById(rootView, id);
      if (textHead == null) {
        break missingId;
      }

      // The order is by text, not by number: textView1, textView10, textView100, textView11,
      // textView12, textView13, textView14, then textView2, textView200, textView4. If textView10
      // and textView2 were both missing, the message would name textView10.
      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView100;
      TextView textView100 = ViewBindings.findChildViewById(rootView, id);
      if (textView100 == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView200;
      TextView textView200 = ViewBindings.findChildViewById(rootView, id);
      if (textView200 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      // textViewBattery follows textView8 because the character '8' sorts before 'B'.
      id = R.id.textViewBattery;
      TextView textViewBattery = ViewBindings.findChildViewById(rootView, id);
      if (textViewBattery == null) {
        break missingId;
      }

      id = R.id.textViewBatteryExplain;
      TextView textViewBatteryExplain = ViewBindings.findChildViewById(rootView, id);
      if (textViewBatteryExplain == null) {
        break missingId;
      }

      id = R.id.textViewLocation;
      TextView textViewLocation = ViewBindings.findChildViewById(rootView, id);
      if (textViewLocation == null) {
        break missingId;
      }

      id = R.id.textViewPhone;
      TextView textViewPhone = ViewBindings.findChildViewById(rootView, id);
      if (textViewPhone == null) {
        break missingId;
      }

      id = R.id.textViewSip;
      TextView textViewSip = ViewBindings.findChildViewById(rootView, id);
      if (textViewSip == null) {
        break missingId;
      }

      id = R.id.textViewSipExplain;
      TextView textViewSipExplain = ViewBindings.findChildViewById(rootView, id);
      if (textViewSipExplain == null) {
        break missingId;
      }

      // The last two lookups. A missing view here is found only after all 35 earlier lookups
      // succeeded.
      id = R.id.tv_notification;
      TextView tvNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvNotification == null) {
        break missingId;
      }

      id = R.id.tv_notification_description;
      TextView tvNotificationDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationDescription == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new DialogPermissionsBinding((RelativeLayout) rootView, DIALOGCLOSEBUTTON,
          aboutDialogLayout, bluetoothPermissionLayout, notificationPermissionLayout, switchAdmin,
          switchAudio, switchBattery, switchBluetooth, switchCamera, switchDraww, switchLocation,
          switchNotification, switchSettings, switchSip, switchTelephone, textHead, textView1,
          textView10, textView100, textView11, textView12, textView13, textView14, textView2,
          textView200, textView4, textView6, textView7, textView8, textViewBattery,
          textViewBatteryExplain, textViewLocation, textViewPhone, textViewSip, textViewSipExplain,
          tvNotification, tvNotificationDescription);
    }
    // getResourceName gives the "package:id/name" text for id. If id were not a known resource it
    // would throw Resources.NotFoundException before the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
