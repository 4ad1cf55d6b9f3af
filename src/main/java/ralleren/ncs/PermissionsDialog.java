package ralleren.ncs;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

public class PermissionsDialog extends Activity implements View.OnClickListener {
    public static boolean active = false;
    SwitchCompat audio, video, telephone,location,drawOverLay,write_settings, useSip,notification, battery, bluetooth,bindAdmin;
    Button closeButton;
    public static final String recordAudio = Manifest.permission.RECORD_AUDIO;
    public static final String camera = Manifest.permission.CAMERA;
    public static final String locationp = Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String sip = Manifest.permission.USE_SIP;
    public static final String phoneState = Manifest.permission.READ_PHONE_STATE;
    public static final String postNotification = Manifest.permission.POST_NOTIFICATIONS;
    public static final String bluetoothScan = Manifest.permission.BLUETOOTH_SCAN;
    public static final String bluetoothConnect = Manifest.permission.BLUETOOTH_CONNECT;
    public static final String ignoreBatteryOptimization = "android.permission.BATTERY_OPTIMIZATION";
    RelativeLayout bluetooth_permission_layout;
    RelativeLayout notificationPermissionLayout;
    PowerManager pm;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop(){
        super.onStop();
    }

    @Override
    public void onDestroy() {
        active = false;
        super.onDestroy();
    }

    @SuppressLint("Override")
    @Override
    public void onBackPressed() {
        // Back press is ignored
    }

    public boolean checkAndRequestPermission(String permission, int requestCode){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
            if (permission.equals(Manifest.permission.SYSTEM_ALERT_WINDOW)){
                if (Settings.canDrawOverlays(this)){
                    return true;
                }
                else {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, requestCode);
                    return false;
                }
            }
            if (permission.equals(ignoreBatteryOptimization)){
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + PermissionsDialog.this.getPackageName()));
                startActivityForResult(intent,requestCode);
                return false;
            }
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{permission}, requestCode);
                return false;
            }
        }
        return true;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        active = true;

        setContentView(R.layout.dialog_permissions);

        pm = (PowerManager) getSystemService(POWER_SERVICE);

        initializeUXVariables();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if(Settings.canDrawOverlays(this)) {
                drawOverLay.setChecked(true);
                drawOverLay.setClickable(false);
            }
            if (Settings.System.canWrite(getApplicationContext())) {
                write_settings.setChecked(true);
                write_settings.setClickable(false);
            }
            ComponentName deviceAdmin = new ComponentName(this, AdminReceiver.class);

            if (((DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE)).isAdminActive(deviceAdmin)) {
                bindAdmin.setChecked(true);
                bindAdmin.setClickable(false);
            }else{
                bindAdmin.setChecked(false);
                bindAdmin.setClickable(true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            Log.d("PermissionDialog", "onActivityResult() Called");
            switch (requestCode) {
                case 100:
                    if (resultCode == Activity.RESULT_OK) {
                        TaxiPlexer.ALLOW_SETTINGS_ACCESS = false;
                        bindAdmin.setChecked(true);
                        bindAdmin.setClickable(false);
                    } else {
                        bindAdmin.setChecked(false);
                        bindAdmin.setClickable(true);
                    }
                    break;
                case 107:
                    if (resultCode == Activity.RESULT_OK) {
                        battery.setChecked(true);
                        battery.setClickable(false);
                    }else{
                        battery.setChecked(false);
                        battery.setClickable(true);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 100) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    audio.toggle();
                    audio.setClickable(false);
                }
            }
        }
        if (requestCode == 101) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    video.toggle();
                    video.setClickable(false);
                }
            }
        }
        if (requestCode == 102) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    telephone.toggle();
                    telephone.setClickable(false);
                }
            }
        }
        if (requestCode == 103) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    location.toggle();
                    location.setClickable(false);
                }
            }
        }
        if (requestCode == 106){
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    useSip.toggle();
                    useSip.setClickable(false);
                }
            }
        }
        if (requestCode == 107){
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    battery.toggle();
                    battery.setClickable(false);
                }
            }
        }

        if (requestCode == 201){
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    if (!AVL_Service.isPermissionAvailable(PermissionsDialog.this,bluetoothConnect)){
                        bluetooth.setChecked(false);
                        checkAndRequestPermission(bluetoothConnect,202);
                    }
                }
            }
        }
        if (requestCode == 202){
          if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    bluetooth.toggle();
                    bluetooth.setClickable(false);
                }
            }
        }
    }

    private void initializeUXVariables() {
        audio = (SwitchCompat) findViewById(R.id.switch_audio);
        video = (SwitchCompat) findViewById(R.id.switch_camera);
        telephone = (SwitchCompat) findViewById(R.id.switch_telephone);
        location = (SwitchCompat) findViewById(R.id.switch_location);
        drawOverLay = (SwitchCompat) findViewById(R.id.switch_draww);
        write_settings = (SwitchCompat) findViewById(R.id.switch_settings);
        useSip = (SwitchCompat) findViewById(R.id.switch_sip);
        battery = (SwitchCompat) findViewById(R.id.switch_battery);
        notification = findViewById(R.id.switch_notification);
        bluetooth_permission_layout = findViewById(R.id.bluetooth_permission_layout);
        notificationPermissionLayout = findViewById(R.id.notification_permission_layout);
        bluetooth = findViewById(R.id.switch_bluetooth);
        bindAdmin = (SwitchCompat) findViewById(R.id.switch_admin);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if(Settings.canDrawOverlays(this)) {
                drawOverLay.setChecked(true);
                drawOverLay.setClickable(false);
            }
            if (Settings.System.canWrite(getApplicationContext())) {
                write_settings.setChecked(true);
                write_settings.setClickable(false);
            }
            if (AVL_Service.isPermissionAvailable(PermissionsDialog.this, recordAudio)){
                audio.setChecked(true);
                audio.setClickable(false);
            }else{
                audio.setClickable(true);
            }
            if (AVL_Service.isPermissionAvailable(PermissionsDialog.this, camera)){
                video.setChecked(true);
                video.setClickable(false);
            }else{
                video.setClickable(true);
            }
            if (AVL_Service.isPermissionAvailable(PermissionsDialog.this, phoneState)){
                telephone.setChecked(true);
                telephone.setClickable(false);
            }
            if (AVL_Service.isPermissionAvailable(PermissionsDialog.this,locationp)){
                location.setChecked(true);
                location.setClickable(false);
            }
            if (AVL_Service.isPermissionAvailable(PermissionsDialog.this,sip)){
                useSip.setChecked(true);
                useSip.setClickable(false);
            }
            if (pm.isIgnoringBatteryOptimizations(getPackageName())){
                battery.setChecked(true);
                battery.setClickable(false);
            }

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S){
                bluetooth_permission_layout.setVisibility(View.VISIBLE);
                if (AVL_Service.isPermissionAvailable(PermissionsDialog.this,bluetoothScan) &&
                        AVL_Service.isPermissionAvailable(PermissionsDialog.this,bluetoothConnect)){
                    bluetooth.setChecked(true);
                    bluetooth.setClickable(false);
                }

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    notificationPermissionLayout.setVisibility(View.VISIBLE);
                    if (AVL_Service.isPermissionAvailable(PermissionsDialog.this, postNotification)) {
                        notification.setChecked(true);
                        notification.setClickable(false);
                    }
                }
            }

        }

        audio.setOnCheckedChangeListener((compoundButton, b) -> {
            if (!AVL_Service.isPermissionAvailable(PermissionsDialog.this, recordAudio)) {
                audio.setChecked(false);
                checkAndRequestPermission(recordAudio,100);
            }
        });
        video.setOnCheckedChangeListener((compoundButton, b) -> {
            if (!AVL_Service.isPermissionAvailable(PermissionsDialog.this, camera)) {
                video.setChecked(false);
                checkAndRequestPermission(camera,101);
            }
        });
        telephone.setOnCheckedChangeListener((compoundButton, b) -> {
            if (!AVL_Service.isPermissionAvailable(PermissionsDialog.this, phoneState)) {
                telephone.setChecked(false);
                checkAndRequestPermission(phoneState,102);
            }
        });
        location.setOnCheckedChangeListener((compoundButton, b) -> {
            if (!AVL_Service.isPermissionAvailable(PermissionsDialog.this, locationp)) {
                location.setChecked(false);
                checkAndRequestPermission(locationp,103);
            }
        });
        notification.setOnCheckedChangeListener((compoundButton, b) ->{
            if (b){
                if (!AVL_Service.isPermissionAvailable(PermissionsDialog.this, postNotification)) {
                    checkAndRequestPermission(postNotification, 104);
                }
            }
        });
        useSip.setOnCheckedChangeListener((compoundButton, b) -> {
            if (!AVL_Service.isPermissionAvailable(PermissionsDialog.this, sip)){
                useSip.setChecked(false);
                checkAndRequestPermission(sip,106);
            }
        });
        battery.setOnCheckedChangeListener((compoundButton, b) -> {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!pm.isIgnoringBatteryOptimizations(getPackageName())) {
                    battery.setChecked(false);
                    checkAndRequestPermission(ignoreBatteryOptimization, 107);
                }
            } else {
                battery.setChecked(true);
                battery.setClickable(false);
            }
        });
        drawOverLay.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    drawOverLay.setChecked(false);
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + this.getPackageName()));
                    startActivityForResult(intent, 2000);
                }
            }
        });
        write_settings.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.System.canWrite(getApplicationContext())) {
                    write_settings.setChecked(false);
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + this.getPackageName()));
                    startActivityForResult(intent, 2001);
                }
            }
        });
        bluetooth.setOnCheckedChangeListener((compoundButton, b) -> {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S){
                    if (!AVL_Service.isPermissionAvailable(PermissionsDialog.this,bluetoothScan)) {
                        bluetooth.setChecked(false);
                        checkAndRequestPermission(bluetoothScan,201);
                    }else if (!AVL_Service.isPermissionAvailable(PermissionsDialog.this,bluetoothConnect)) {
                        bluetooth.setChecked(false);
                        checkAndRequestPermission(bluetoothConnect,202);
                    }

            }
        });

        bindAdmin.setOnClickListener(view -> {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                makeDefaultApp();
            }
        });

        closeButton = (Button) findViewById(R.id.DIALOG_CLOSE_BUTTON);
        closeButton.setOnClickListener(this);
    }

    public void makeDefaultApp() {
        try {
            // Check if we are already an admin.
            ComponentName deviceAdmin = new ComponentName(this, AdminReceiver.class);

            if (!((DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE)).isAdminActive(deviceAdmin)) {
                TaxiPlexer.ALLOW_SETTINGS_ACCESS = true;
                Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, deviceAdmin);
                intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, getString(R.string.AdminPermissionRequired));
                startActivityForResult(intent, 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.DIALOG_CLOSE_BUTTON) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if (AVL_Service.prefs == null) {
                    AVL_Service.prefs = getSharedPreferences("AVLPrefsFile", 0);
                }

                if ((Settings.System.canWrite(getApplicationContext()) ||
                        AVL_Service.prefs.getBoolean("ITCBackSeat", AVL_Service.ShowSDBackSeatOnStatus) == false)
                        && Settings.canDrawOverlays(PermissionsDialog.this)
                        && AVL_Service.isPermissionAvailable(PermissionsDialog.this, locationp)
                        && AVL_Service.isPermissionAvailable(PermissionsDialog.this, recordAudio)
                        && AVL_Service.isPermissionAvailable(PermissionsDialog.this, camera)
                        && AVL_Service.isPermissionAvailable(PermissionsDialog.this, phoneState)
                        && AVL_Service.isPermissionAvailable(PermissionsDialog.this, sip)
                        && pm.isIgnoringBatteryOptimizations(getPackageName())
                        && !(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S &&
                        (!AVL_Service.isPermissionAvailable(PermissionsDialog.this, bluetoothScan) ||
                                !AVL_Service.isPermissionAvailable(PermissionsDialog.this, bluetoothConnect)))
                        && !(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU &&
                        !AVL_Service.isPermissionAvailable(PermissionsDialog.this, postNotification))
                ) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // Permission not granted show toast.
                    Toast.makeText(PermissionsDialog.this, "All permissions are compulsory.", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
