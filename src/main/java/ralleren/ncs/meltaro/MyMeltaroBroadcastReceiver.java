/*
 * Receives SDK events for the drive tracking that MeltaroManager sets up. Drive, analysis and
 * accident events are ignored. When the SDK reports changed settings or configuration, the current
 * settings are fetched, and each reported error is acted on where a case exists and is always
 * logged.
 */
package ralleren.ncs.meltaro;

import android.Manifest;
import android.content.Context;
import android.widget.Toast;

import com.meltaro.sdk.Meltaro;
import com.meltaro.sdk.classes.AccidentInfo;
import com.meltaro.sdk.classes.AnalyzedDriveInfo;
import com.meltaro.sdk.classes.DriveResumeInfo;
import com.meltaro.sdk.classes.DriveStartInfo;
import com.meltaro.sdk.classes.EstimatedDriveInfo;
import com.meltaro.sdk.classes.MeltaroBroadcastReceiver;
import com.meltaro.sdk.classes.MeltaroSettingError;

import ralleren.ncs.AVL_Service;
import ralleren.ncs.TaxiPlexer;

public class MyMeltaroBroadcastReceiver extends MeltaroBroadcastReceiver {

    /**
     * Drive lifecycle, analysis and accident events need no action here, so these overrides are
     * left empty.
     */
    @Override
    public void onDriveStart(Context context, DriveStartInfo driveStartInfo) {

    }

    @Override
    public void onDriveResume(Context context, DriveResumeInfo driveResumeInfo) {

    }

    @Override
    public void onDriveEnd(Context context, EstimatedDriveInfo estimatedDriveInfo) {

    }

    @Override
    public void onDriveAnalyzed(Context context, AnalyzedDriveInfo analyzedDriveInfo) {

    }

    @Override
    public void onAccident(Context context, AccidentInfo accidentInfo) {

    }

    @Override
    public void onMeltaroSettingsConfigChanged(
            Context context,
            boolean isSettingsChanged,
            boolean isConfigChanged
    ) {
        // A call with neither flag set skips the settings check.
        if (isSettingsChanged || isConfigChanged) {
            checkMeltaroSettings(context);
        }
    }

    protected void checkMeltaroSettings(Context context) {

        try {
            Meltaro.INSTANCE.getMeltaroSettings(context, result -> {
                if (result == null) {
                    return;
                }
                // Every error is logged after its switch case, including types the switch does not
                // handle.
                for (MeltaroSettingError settingError : result.getErrors()) {
                    switch (settingError.getType()) {

                        case LOCATION_PERMISSION_DENIED:
                            // Background location is requested only when
                            // AVL_Service.isPermissionAvailable reports fine location as
                            // available; otherwise the error is just logged.
                            if (AVL_Service.isPermissionAvailable(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                                TaxiPlexer.taxiPlexer.RequestBackgroundPermission(context);
                            }
                            break;
                        case POWER_SAVER_MODE_ENABLED:
                        case BACKGROUND_RESTRICTION_ENABLED:
                        case GOOGLE_PLAY_SETTINGS_ERROR:
                            // These three types are only reported to the driver, as a short toast
                            // with the error type and text.
                            Toast.makeText(context, settingError.getType() + " " + settingError.toString(), Toast.LENGTH_SHORT).show();
                            break;

                    }
                    TaxiPlexer.WriteinLogFile("MeltaroManager",AVL_Service.getDateTime()+" - MeltaroSettingError - "+settingError.getType());
                }
            });
        } catch (Exception e) {
            TaxiPlexer.WriteinLogFile("MeltaroManager", AVL_Service.getDateTime() + "Exception in MeltaroManagerFunctions:checkMeltaroSettings\n" + e.getMessage());
        }
    }


}
