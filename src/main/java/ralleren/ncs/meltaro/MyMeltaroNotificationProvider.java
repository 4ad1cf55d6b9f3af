/*
 * Supplies the SDK with the foreground notifications it shows while tracking: one for waiting for
 * a drive, one for maybe in a drive and one for in a drive. All three use the same channel and the
 * same notification ID, so each state replaces the notification shown before rather than adding
 * another. Each builder first makes sure the channel exists, then titles the notification with the
 * company name from settings.
 */
package ralleren.ncs.meltaro;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.meltaro.sdk.classes.MeltaroNotificationContainer;
import com.meltaro.sdk.classes.MeltaroNotificationProvider;

import ralleren.ncs.AVL_Service;
import ralleren.ncs.R;

public class MyMeltaroNotificationProvider implements MeltaroNotificationProvider {
    /**
     * Channel ID shared by every notification built here.
     */
    private static final String MELTARO_CHANNEL_ID = "Meltaro";

    /**
     * One ID for all three states, so the notification on screen is updated in place.
     */
    private static final int MELTARO_NOTIFICATION_ID = 495;

    private void createNotificationChannels(Context context) {
        // Notification channels exist only from API 26; below that, NotificationCompat ignores the
        // channel ID.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);

            CharSequence name = "Foreground Service";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            // Re-creating an existing channel does not reset the importance the user chose, so
            // this can run before every notification.
            NotificationChannel channel = new NotificationChannel(MELTARO_CHANNEL_ID, name, importance);
            channel.setShowBadge(false);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    private Notification getWaitingForDriveNotification(Context context) {
        createNotificationChannels(context);

        return new NotificationCompat.Builder(
                context,
                MELTARO_CHANNEL_ID
        )

                .setSmallIcon(R.drawable.launcher_icon)
                .setContentTitle(AVL_Service.prefs.getString("Company", "Company Name"))
                .setCategory(Notification.CATEGORY_SERVICE)
                .setContentText("Waiting for drive").build();
    }

    private Notification getMaybeInDriveNotification(Context context) {

        createNotificationChannels(context);

        return new NotificationCompat.Builder(
                context,
                MELTARO_CHANNEL_ID
        )
                .setSmallIcon(R.drawable.launcher_icon)
                .setContentTitle(AVL_Service.prefs.getString("Company", "Company Name"))
                .setCategory(Notification.CATEGORY_SERVICE)
                .setContentText("Maybe in drive").build();
    }

    private Notification getInDriveNotification(Context context) {

        createNotificationChannels(context);

        return new NotificationCompat.Builder(
                context,
                MELTARO_CHANNEL_ID
        )
                .setSmallIcon(R.drawable.launcher_icon)
                .setContentTitle(AVL_Service.prefs.getString("Company", "Company Name"))
                .setCategory(Notification.CATEGORY_SERVICE)

                .setContentText("In drive").build();
    }

    @Override
    public MeltaroNotificationContainer getWaitingForDriveNotificationContainer(Context context) {
        // Each container pairs the shared ID with a newly built notification.
        return new MeltaroNotificationContainer(MELTARO_NOTIFICATION_ID, getWaitingForDriveNotification(context));
    }

    @Override
    public MeltaroNotificationContainer getMaybeInDriveNotificationContainer(Context context) {
        return new MeltaroNotificationContainer(MELTARO_NOTIFICATION_ID, getMaybeInDriveNotification(context));
    }

    @Override
    public MeltaroNotificationContainer getInDriveNotificationContainer(Context context) {
        return new MeltaroNotificationContainer(MELTARO_NOTIFICATION_ID, getInDriveNotification(context));
    }

}
