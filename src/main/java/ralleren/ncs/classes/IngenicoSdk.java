/*
 * Wraps the Ingenico SDK singleton for a taxi card reader. setupRoamSDK checks runtime
 * permissions, then either initializes an audio-jack reader or passes the reader choice to
 * TaxiPlexer for Bluetooth or USB, where connectToBluetoothReader selects and initializes it.
 * loginSuccess stores the merchant id and moves the TaxiPlexer flow on to device setup, a
 * decrypted track data request or a card sale built by getCardSaleTransactionRequest.
 * checkFirmwareUpdate, doFirmwareUpdate and checkDeviceSetup chain through asynchronous SDK
 * callbacks and dialogs, and all of them share the one progress dialog behind onLoadingStart and
 * onLoadingFinish. Most methods catch their own exceptions and report them through
 * TaxiPlexer.exceptionToast, with SDK result codes turned into text by getResponseCodeString.
 */
package ralleren.ncs.classes;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import com.alnolix.mpos.sdk.Ingenico;
import com.alnolix.mpos.sdk.callbacks.CheckDeviceSetupCallback;
import com.alnolix.mpos.sdk.callbacks.CheckFirmwareUpdateCallback;
import com.alnolix.mpos.sdk.callbacks.EmailReceiptCallback;
import com.alnolix.mpos.sdk.callbacks.LogoffCallback;
import com.alnolix.mpos.sdk.callbacks.UpdateFirmwareCallback;
import com.alnolix.mpos.sdk.callbacks.UpdateTransactionCallback;
import com.alnolix.mpos.sdk.constants.FirmwareUpdateAction;
import com.alnolix.mpos.sdk.data.Amount;
import com.alnolix.mpos.sdk.data.FirmwareInfo;
import com.alnolix.mpos.sdk.data.Product;
import com.alnolix.mpos.sdk.request.CreditSaleTransactionRequest;
import com.valnetia.roamreaderunifiedapi.constants.CommunicationType;
import com.valnetia.roamreaderunifiedapi.constants.DeviceType;
import com.valnetia.roamreaderunifiedapi.data.Device;

import ralleren.ncs.AVL_Service;
import ralleren.ncs.R;
import ralleren.ncs.TaxiPlexer;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance binds to one Context, which it uses for dialogs, preferences and resources. The
 * constructor also reassigns the static ingenico field, so every new instance rebinds that shared
 * reference.
 */
public class IngenicoSdk {
    /**
     * The entry point to the Ingenico SDK.
     */

    public static Ingenico ingenico = null;
    /**
     * Static, so it is shared by all instances; loginSuccess overwrites it with the merchant id.
     */
    public static String userName = "";
    public static String userPassword = "";
    public static String API_KEY = "";
    public static String HOSTNAME = "";
    public static String CLIENT_VERSION = "";
    /**
     * Set true in loginSuccess and reset to false only after a logoff that returns code 0.
     * doFirmwareUpdate refuses to start while it is false.
     */
    public boolean isIngenicoLogin = false;
    private Context context;
    /**
     * Shared by every SDK step. onLoadingStart reuses this dialog while it is showing, so progress
     * updates from nested steps change its text instead of stacking new dialogs.
     */
    private ProgressDialog progressDialog;
    /**
     * Stays AudioJack until setupRoamSDK replaces it. Later SDK calls read it to decide whether to
     * turn the loudspeaker off first.
     */
    private CommunicationType commType = CommunicationType.AudioJack;
    /**
     * Passed to setAudioJackDeviceTypes on the audio-jack path.
     */
    public List<DeviceType> audioJackDeviceTypes = new ArrayList<>();
    /**
     * Set only after all six permission checks in setupRoamSDK pass. A denied permission leaves it
     * false.
     */
    public boolean isSetupRoamSDKCalled = false;

    public IngenicoSdk(Context context) {
        // Each construction adds RP450c to this instance's list.
        audioJackDeviceTypes.add(DeviceType.RP450c);
        ingenico = Ingenico.getInstance();
        this.context = context;
    }

    /**
     * Setup roam sdk
     */
    public void setupRoamSDK(CommunicationType commType, DeviceType defaultDeviceType, boolean connectDefaultRoamDevice) {
        try {
            this.commType = commType;
            // All six permissions must be granted. If any one is missing, nothing is initialized
            // and the user is only asked to restart.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(context, Manifest.permission.MODIFY_AUDIO_SETTINGS) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                // sdk init
                isSetupRoamSDKCalled = true;
                // Audio-jack path: fixes the type to RP450c, registers the audio-jack types, and
                // initializes with the application context rather than the given context.
                if (CommunicationType.AudioJack == commType) {
                    Ingenico.getInstance().device().setDeviceType(DeviceType.RP450c);
                    Ingenico.getInstance().device().setAudioJackDeviceTypes(audioJackDeviceTypes);
                    Ingenico.getInstance().device().initialize(context.getApplicationContext());

                } else {
                    // The Bluetooth/USB path sets RP450c as the type before any reader is
                    // selected.
                    Ingenico.getInstance().device().setDeviceType(DeviceType.RP450c);
                    if (connectDefaultRoamDevice) {
                        // With connectDefaultRoamDevice, IS_DEVICE_TYPE_450 records whether the
                        // caller's default type is RP450c. The device list dialog opens only if
                        // the "Ingenico" preference is true, and that preference defaults to
                        // false.
                        TaxiPlexer.taxiPlexer.IS_DEVICE_TYPE_450 = defaultDeviceType == DeviceType.RP450c;
                        if (AVL_Service.prefs.getBoolean("Ingenico", false)) {
                            TaxiPlexer.taxiPlexer.showIngenicoBluetoothDevicesDialog();
                        }
                    } else {
                        // Otherwise the previously selected device is reused. It connects directly
                        // if its name contains "usb" in any case, or if it is paired; otherwise
                        // the picker is shown. Example: "USB Reader" lowercases to "usb reader",
                        // which matches.
                        if (TaxiPlexer.taxiPlexer.selectedBluetoothDevice.getName().toLowerCase().contains("usb") || TaxiPlexer.taxiPlexer.isPaired(TaxiPlexer.taxiPlexer.selectedBluetoothDevice)) {
                            this.connectToBluetoothReader(TaxiPlexer.taxiPlexer.selectedBluetoothDevice);
                        } else {
                            TaxiPlexer.taxiPlexer.showIngenicoBluetoothDevicesDialog();
                        }
                    }
                }
            } else {
                TaxiPlexer.taxiPlexer.exceptionToast("Audio Permissions Required, Please restart app");
            }
        } catch (Exception e) {
            String exceptionMessage = "[Exception in IngenicoSdk:setupRoamSDK] \n[" + e.getMessage() + "]";
            TaxiPlexer.taxiPlexer.exceptionToast(exceptionMessage);
        }
    }

    /**
     * Logs the user off the Ingenico SDK; the SDK is released in the logoff callback.
     */
    public void ingenicoLogOut() {
        try {
            // On audio jack, the loudspeaker is turned off before the SDK call, the same as before
            // the other SDK requests.
            if (this.commType == CommunicationType.AudioJack) {
                TaxiPlexer.taxiPlexer.setLoudSpeaker(false);
            }
            // Logoff is asynchronous. Releasing the SDK and clearing isIngenicoLogin happen later
            // in LogoffCallbackImpl.done.
            Ingenico.getInstance().user().logOff(new LogoffCallbackImpl());

        } catch (Exception e) {
            String exceptionMessage = "[Exception in IngenicoSdk:ingenicoLogOut] \n[" + e.getMessage() + "]";
            TaxiPlexer.taxiPlexer.exceptionToast(exceptionMessage);
        }
    }


    public void loginSuccess(final String merchantId) {
        try {
            // The merchant id goes both into the static userName and into the persisted
            // "USER_NAME" preference.
            userName = merchantId;
            isIngenicoLogin = true;
            PrefHelper.set(context, "USER_NAME", merchantId);
            // Dismisses any progress dialog before the next step of the flow starts.
            onLoadingFinish();
            // A pending device-setup request takes priority. Otherwise the session is marked as
            // maintained, and a prepaid card request sends decrypted track data while any other
            // request becomes a card sale.
            if (TaxiPlexer.taxiPlexer.isDeviceSetupCall) {
                TaxiPlexer.taxiPlexer.doIngenicoDeviceSetup();
            } else {
                TaxiPlexer.taxiPlexer.IS_SESSION_MAINTAINED = true;
                if (TaxiPlexer.taxiPlexer.IS_PREPAID_CARD_REQUEST) {
                    TaxiPlexer.taxiPlexer.decryptedTrackDataRequest();
                } else {
                    TaxiPlexer.taxiPlexer.ingencioCardSaleTransRequest();
                }
            }
        } catch (Exception e) {
            String exceptionMessage = "[Exception in IngenicoSdk:loginSuccess] \n[" + e.getMessage() + "]";
            TaxiPlexer.taxiPlexer.exceptionToast(exceptionMessage);
        }
    }


    /**
     * Checks whether a device setup is needed and informs the user about any such required setup.
     */
    private void checkDeviceSetup() {
        try {
            // Needs a connected reader; without one it only shows a toast.
            if (Ingenico.getInstance().device().connected()) {
                onLoadingStart("Checking if device setup is required", true);
                if (commType == CommunicationType.AudioJack) {
                    TaxiPlexer.taxiPlexer.setLoudSpeaker(false);
                }
                Ingenico.getInstance().device().checkDeviceSetup(new CheckDeviceSetupCallback() {
                    @Override
                    public void done(Integer resultCode, Boolean setupRequired) {
                        onLoadingFinish();
                        // Code 0 means the check itself succeeded. If setupRequired is false,
                        // nothing further is shown.
                        if (resultCode == 0) {
                            if (setupRequired) {
                                TaxiPlexer.taxiPlexer.exceptionToast("Setup required");
                                // "Setup" hands off to TaxiPlexer.doIngenicoDeviceSetup, and
                                // "Cancel" only dismisses the dialog.
                                AlertDialog alertDialog = new AlertDialog.Builder(context).setTitle("Setup").
                                        setMessage("Setup Required").setPositiveButton("Setup", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        TaxiPlexer.taxiPlexer.doIngenicoDeviceSetup();
                                    }
                                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create();
                                try {
                                    // Uses TYPE_APPLICATION_OVERLAY on Android O and later when
                                    // overlay permission is granted, and TYPE_SYSTEM_ALERT
                                    // otherwise. If the window type is not permitted, show()
                                    // throws, which the inner catch turns into a toast.
                                    alertDialog.getWindow().setType(
                                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                                                    && Settings.canDrawOverlays(context)
                                                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                                                    : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                                    alertDialog.show();
                                } catch (Exception e) {
                                    TaxiPlexer.taxiPlexer.exceptionToast("Setup required, but the setup prompt could not be shown: " + e.getMessage());
                                }
                            }
                        } else {
                            // A nonzero code is mapped to text through getResponseCodeString.
                            TaxiPlexer.taxiPlexer.exceptionToast("Error,Check device setup failed with" + getResponseCodeString(resultCode));
                        }
                    }
                });
            } else
                TaxiPlexer.taxiPlexer.exceptionToast("Device is not connected");
        } catch (Exception e) {
            String exceptionMessage = "[Exception in IngenicoSdk:checkDeviceSetup] \n[" + e.getMessage() + "]";
            TaxiPlexer.taxiPlexer.exceptionToast(exceptionMessage);
        }
    }

    /**
     * This check needs to be performed to see, if a firmware update is required or optional and to inform the user about any updates to be performed.
     *
     * @param continueWithSetup whether to go on with the device setup check afterwards
     */
    public void checkFirmwareUpdate(final boolean continueWithSetup) {
        try {
            if (Ingenico.getInstance().device().connected()) {
                // The dialog stays up until the callback's onLoadingFinish.
                onLoadingStart("Checking if firmware update is required", true);
                if (commType == CommunicationType.AudioJack) {
                    TaxiPlexer.taxiPlexer.setLoudSpeaker(false);
                }
                Ingenico.getInstance().device().checkFirmwareUpdate(new CheckFirmwareUpdateCallback() {
                    @Override
                    public void done(Integer resultCode, final FirmwareUpdateAction action, FirmwareInfo firmwareInfo) {
                        onLoadingFinish();
                        if (resultCode == 0) {
                            // Only Required and Optional open a dialog. Any other action counts as
                            // no update needed.
                            if (action == FirmwareUpdateAction.Required || action == FirmwareUpdateAction.Optional) {
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context).setTitle("Update Firmware").setMessage("Update Firmware " + action.toString());
                                // "Update" starts doFirmwareUpdate. "Cancel" goes on to
                                // checkDeviceSetup only for an Optional update, so cancelling a
                                // Required update ends the flow.
                                if (continueWithSetup) {
                                    alertDialog.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            doFirmwareUpdate();
                                        }
                                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (action != FirmwareUpdateAction.Required) {
                                                checkDeviceSetup();
                                            }
                                        }
                                    });
                                } else {
                                    // Without continueWithSetup, the dialog only informs the user;
                                    // "OK" just dismisses it.
                                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                }
                                alertDialog.create().show();
                            } else {
                                // When no update is needed, the chain goes straight on to the
                                // device setup check.
                                if (continueWithSetup) {
                                    checkDeviceSetup();
                                } else {
                                    TaxiPlexer.taxiPlexer.exceptionToast("Firmware update not required");
                                }
                            }
                        } else {
                            // A failed check stops the chain, so device setup is not checked.
                            TaxiPlexer.taxiPlexer.exceptionToast("Error,Check Firmware Update Complete failed with error " + getResponseCodeString(resultCode));
                        }
                    }
                });
            } else
                TaxiPlexer.taxiPlexer.exceptionToast("User not logged in or Device is not connected");
        } catch (Exception e) {
            String exceptionMessage = "[Exception in IngenicoSdk:checkFirmwareUpdate] \n[" + e.getMessage() + "]";
            TaxiPlexer.taxiPlexer.exceptionToast(exceptionMessage);
        }
    }

    /**
     * If the credit card reader firmware needs to be updated, this function needs to be called
     */
    private void doFirmwareUpdate() {
        try {
            if (!isIngenicoLogin) {
                TaxiPlexer.taxiPlexer.exceptionToast("User not logged in");
            } else if (!Ingenico.getInstance().device().connected()) {
                TaxiPlexer.taxiPlexer.exceptionToast("Device is not connected.");
            } else if (DeviceType.G4x == Ingenico.getInstance().device().getType() || DeviceType.RP350x == Ingenico.getInstance().device().getType()) {
                TaxiPlexer.taxiPlexer.exceptionToast("Firmware update for the selected device type is not supported.");
            } else if (TaxiPlexer.taxiPlexer.selectedBluetoothDevice == null || CommunicationType.AudioJack == TaxiPlexer.taxiPlexer.selectedBluetoothDevice.getConnectionType()) {
                TaxiPlexer.taxiPlexer.exceptionToast("Firmware update is not supported via Audiojack. Please connect via Bluetooth or USB and try again.");
            } else {
                // The dialog opened here stays up for the whole update; the progress callbacks
                // below only change its text.
                onLoadingStart("Starting firmware update", true);
                if (commType == CommunicationType.AudioJack) {
                    TaxiPlexer.taxiPlexer.setLoudSpeaker(false);
                }
                Ingenico.getInstance().device().updateFirmware(new UpdateFirmwareCallback() {
                    @Override
                    public void downloadProgress(Long bytesDownloaded, Long totlBytes) {
                        // Download and install progress both go through onLoadingStart, which
                        // updates the already showing dialog, e.g. "Updating firmware 3/10".
                        onLoadingStart(String.format("Downloading firmware %d/%d bytes", bytesDownloaded, totlBytes), true);
                    }

                    @Override
                    public void updateProgress(Integer current, Integer total) {
                        onLoadingStart(String.format("Updating firmware %d/%d", current, total), true);
                    }

                    @Override
                    public void done(Integer resultCode) {
                        onLoadingFinish();
                        // A failure shows the raw numeric code, not the getResponseCodeString
                        // text.
                        String message = (resultCode == 0) ? "Firmware update successful" : "Firmware update failed with error " + resultCode;
                        TaxiPlexer.taxiPlexer.exceptionToast(message);
                    }
                });

            }
        } catch (Exception e) {
            String exceptionMessage = "[Exception in IngenicoSdk:doFirmwareUpdate] \n[" + e.getMessage() + "]";
            TaxiPlexer.taxiPlexer.exceptionToast(exceptionMessage);
        }
    }

    //---------------------------------- OnLoadingStart ---------------------------------------------
    public void onLoadingStart(String message, boolean cancelable) {
        try {
            // A new dialog uses "Loading.." when message is null or empty.
            String dialogMessage = TextUtils.isEmpty(message) ? "Loading.." : message;
            // While the dialog is showing, its text is updated in place and no second dialog is
            // created.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.setMessage(message);
            } else {
                // Creates an indeterminate dialog with an empty title. cancelable controls whether
                // the user can back out of it.
                progressDialog = ProgressDialog.show(context, "", dialogMessage, true, cancelable);
            }
        } catch (Exception e) {
            String exceptionMessage = "[Exception in IngenicoSdk:onLoadingStart] \n[" + e.getMessage() + "]";
            TaxiPlexer.taxiPlexer.exceptionToast(exceptionMessage);
            e.printStackTrace();
        }
    }

    //---------------------------------- OnLoadingFinish --------------------------------------------
    public void onLoadingFinish() {
        try {
            // The dialog is dismissed but the field keeps its reference. The next onLoadingStart
            // sees isShowing() as false and creates a new dialog.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            String exceptionMessage = "[Exception in IngenicoSdk: onLoadingFinish] \n[" + e.getMessage() + "]";
            TaxiPlexer.taxiPlexer.exceptionToast(exceptionMessage);
            e.printStackTrace();
        }
    }

    /*---------------------------Bluetooth Reader Connectivity Activites -----------------------*/

    /**
     * connect to bluetooth and Usb
     *
     * @param device the reader to select and initialize
     */

    public void connectToBluetoothReader(Device device) {
        // A null device is ignored without any message.
        if (device != null) {
            try {
                // The reader is selected before initialize, so initialization works on this
                // device. The toast text comes from a string resource.
                Ingenico.getInstance().device().select(device);
                Ingenico.getInstance().device().initialize(context.getApplicationContext());
                TaxiPlexer.taxiPlexer.exceptionToast(context.getResources().getString(R.string.select_bluetooth_device_fragment_bluetooth_connectivity_msg));
            } catch (Exception e) {
                String exceptionMessage = "[Exception in IngenicoSdk:connectToBluetoothReader] \n[" + e.getMessage() + "]";
                TaxiPlexer.taxiPlexer.exceptionToast(exceptionMessage);
            }
        }
    }


    /**
     * Transaction request; the clerk id is the last four digits of the driver id.
     */
    public CreditSaleTransactionRequest getCardSaleTransactionRequest(String currencyCode, Integer subTotal, Integer tax, Integer tip, String referenceId, Integer totalAmount) {
        // Amount takes the given parts in this order, plus a literal 0 in the fourth position.
        Amount amount = new Amount(currencyCode, subTotal, tax, 0, tip, referenceId, totalAmount);
        // The clerk id is cut to the last four characters of the "DriverID" preference. Example:
        // "1234567" becomes "4567", "123" stays "123", and a missing value gives "0".
        String driverId = AVL_Service.prefs.getString("DriverID", "0");
        if (AVL_Service.prefs.getString("DriverID", "0").length() > 4) {
            driverId = AVL_Service.prefs.getString("DriverID", "0").substring(AVL_Service.prefs.getString("DriverID", "0").length() - 4);
        }
        // The request carries the one-item product list, the clerk id, two literal "0.00" values
        // and null, passed as they are.
        return new CreditSaleTransactionRequest(amount, getProductList(amount), driverId, "0.00", "0.00", null);
    }


    /**
     * Builds a single "Taxi Trip" product priced at the amount's subtotal, with 1 as its last
     * argument.
     */
    private List<Product> getProductList(Amount amount) {
        List<Product> products = new ArrayList<>();
        Product product1 = new Product("Taxi Trip", amount.getSubtotal(), "Pick Up and dropoff address", "", 1);
        products.add(product1);
        return products;
    }

    /**
     * To get call back message based on below codes
     */

    public String getProgressMessage(int progressMessageCode) {
        switch (progressMessageCode) {
            case 1000:
                return "Please Swipe or Insert Card";
            case 1001:
                return "Card Inserted";
            case 1002:
                return "ICC Error Swipe Card";

            case 1003:
                return "Application Selection Started";
            case 1004:
                return "Application Selection Completed";
            case 1005:
                return "First Pin Entry Prompt";
            case 1006:
                return "Last Pin Entry Prompt";
            case 1007:
                return "Pin Entry Failed";
            case 1008:
                return "Pin Entry In Progress";
            case 1009:
                return "Pin Entry Successful";
            case 1010:
                return "Retry Pin Entry";
            case 1011:
                return "Please Remove Card";
            case 1100:
                return "Waiting for Card Swipe";
            case 1101:
                return "Processing transaction..";
            case 1102:
                return "Swipe Error Re-swipe MagStripe";
            case 1200:
                return "Tap Detected";
            case 1201:
                return "Use Contact Interface Instead Of Contactless";
            case 1202:
                return "Error Reading Contactless Card";
            case 1203:
                return "Restarting Contactless Interface";
            case 1204:
                return "Try Contact Interface";
            case 1205:
                return "Please See Phone";
            case 1300:
                return "Device Busy";
            case 1301:
                return "Card Holder Pressed Cancel Key";
            case 1400:
                return "Recording Transaction";
            case 1401:
                return "Updating Transaction";
            case 1402:
                return "Getting Payment Authorization";
            case 1403: // Reversal Request
                return "Sending Reversal";
            case 1404:
                return "Getting Card Verification";
            default:
                return "Progress Message:" + progressMessageCode;
        }
    }


    /**
     * To get  response based on response code
     */

    public String getResponseCodeString(int responseCode) {
        switch (responseCode) {
            case 0:
                return "Success";
            case 1000:
                return "System Error";
            case 1001:
                return "Unknown System Error";
            case 1002:
                return "Connection Error";
            case 2001:
                return "Request Failure";
            case 2002:
                return "Unknown Request Error";
            case 2003:
                return "IP Locked";
            case 2004:
                return "Permission Error";
            case 2005:
                return "Invalid Request Format";
            case 2006:
                return "Account Locked ";
            case 2010:
                return "Invalid Api Version ";
            case 2011:
                return "Invalid App Token ";
            case 2012:
                return "Invalid Session Token ";
            case 2013:
                return "Invalid Credentials";
            case 2100:
                return "Missing Parameter";
            case 2200:
                return "Parameter Format Error";
            case 2300:
                return "Validation Error";
            case 2305:
                return "UserName Validation Error";
            case 2400:
                return "Entity Not Found";
            case 3000:
                return "Internal Administrative Error";
            case 3040:
                return "Entity Locked";
            case 3051:
                return "Account Not Setup";
            case 4000:
                return "Transaction Error";
            case 4050:
                return "Unsupported SDK Version";
            case 4901:
                return "Network Error";
            case 4903:
                return "Read Magnetic Card Data Failed";
            case 4911:
                return "Firmware Update ConnectionError";
            case 4912:
                return "Firmware Update Interrupted";
            case 4916:
                return "Invalid MerchantId";
            case 4917:
                return "Firmware Update Not Allowed";
            case 4918:
                return "Firmware Download Failed";
            case 4919:
                return "Firmware Update Error";
            case 4920:
                return "Check For Device Setup Failed";
            case 4921:
                return "Transaction Cancel Failed";
            case 4922:
                return "Check For Firmware Update Failed";
            case 4926:
                return "Transaction Refused Because Of Transaction With Pending Signature";
            case 4927:
                return "Invalid ClerkID";
            case 4932:
                return "Transaction Reversal Card Removed Failed";
            case 4933:
                return "Transaction Reversal Card Removed Success";
            case 4936:
                return "Transaction Reversal Chip Decline  Failed";
            case 4937:
                return "Transaction Reversal Chip Decline Success";
            case 4938:
                return "Missing Signature";
            case 4939:
                return "Device Setup Error";
            case 4940:
                return "Transaction Declined";
            case 4944:
                return "Login Failed";
            case 4945:
                return "Transaction Cancelled";
            case 4946:
                return "Network Malformed URL";
            case 4962:
                return "Transaction Reversal Failed";
            case 4963:
                return "Transaction Reversal Success";

            case 4967:
                return "Missing TransactionID";
            case 4981:
                return "Initialization Required";
            case 4983:
                return "Invalid Card Application";
            case 4984:
                return "Missing Client Version";
            case 4990:
                return "Invalid Amount";
            case 4991:
                return "Invalid Card";
            case 4993:
                return "Invalid Transaction Request";
            case 4995:
                return "Invalid Session";
            case 4996:
                return "Missing Password";
            case 4997:
                return "Missing User Name";
            case 4998:
                return "Missing API Key ";
            case 4999:
                return "Unknown Error";
            case 5100:
                return "Decryption Error";
            case 6001:
                return "Payment Device Not Available";
            case 6002:
                return "Payment Device Timeouts";
            case 6003:
                return "Not Supported by Payment Device";
            case 6004:
                return "Payment Device Not Error";
            case 6005:
                return "Card Blocked";
            case 6006:
                return "Card Reader General Error";
            case 6007:
                return "Bad Card Swipe";
            case 6008:
                return "Application Blocked";
            case 6009:
                return "Card Not Accepted";
            case 6010:
                return "Bad Card Swipe ";
            case 6011:
                return "P2P EEncrypt Error";
            default:
                return "Response Code:" + responseCode;
        }
    }


    // Updates the transaction, then sends its email receipt
    public void updateTransaction(String transactionId, String txNnumber) {
        try {
            // A null or empty transaction id does nothing: no dialog and no SDK call.
            if (transactionId != null && !transactionId.isEmpty()) {
                // The dialog is not cancelable, so the user cannot dismiss it before the update
                // callback arrives.
                onLoadingStart("updating transaction ...", false);
                if (commType == CommunicationType.AudioJack) {
                    TaxiPlexer.taxiPlexer.setLoudSpeaker(false);
                }
                // transactionId and txNnumber are passed through with a null and two true flags in
                // the positions shown.
                Ingenico.getInstance().user().updateTransaction(transactionId, null, txNnumber, true, true, new UpdateTransactionCallback() {
                    @Override
                    public void done(Integer resultCode) {
                        // A failed update is reported; the email receipt of the approved sale is
                        // still requested, and its own result is not looked at.
                        onLoadingFinish();
                        if (resultCode != 0) {
                            TaxiPlexer.taxiPlexer.exceptionToast("Error,Update transaction failed with " + getResponseCodeString(resultCode));
                        }
                        // The receipt call is nested in the update callback, so it is made only
                        // after the update result arrives. The request is made with null as its
                        // first argument.
                        Ingenico.getInstance().user().sendEmailReceipt(null, transactionId, new EmailReceiptCallback() {
                            @Override
                            public void done(Integer resultCode) {
                            }

                        });
                    }
                });
            }
        } catch (Exception e) {
            String exceptionMessage = "[Exception in IngenicoSdk:updateTransaction] \n[" + e.getMessage() + "]";
            TaxiPlexer.taxiPlexer.exceptionToast(exceptionMessage);
        }
    }

    /**
     * A non-static inner class, so it can clear isIngenicoLogin on the IngenicoSdk instance that
     * started the logoff.
     */
    public class LogoffCallbackImpl implements LogoffCallback {
        @Override
        public void done(Integer code) {
            try {
                // The SDK is released before the code is checked, so it is released whether or not
                // the logoff succeeded. On failure, isIngenicoLogin stays true.
                Ingenico.getInstance().release();
                if (code == 0) {
                    isIngenicoLogin = false;
                    TaxiPlexer.taxiPlexer.exceptionToast("Ingenico Logged off Successfully");
                } else {
                    TaxiPlexer.taxiPlexer.exceptionToast("Ingenico Logoff failed.");
                }

            } catch (Exception e) {
                String exceptionMessage = "[Exception in IngenicoSdk:LogoffCallbackImpl] \n[" + e.getMessage() + "]";
                TaxiPlexer.taxiPlexer.exceptionToast(exceptionMessage);
            }
        }
    }
}
