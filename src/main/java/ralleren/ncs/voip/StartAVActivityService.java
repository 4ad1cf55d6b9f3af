package ralleren.ncs.voip;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Opens the call screen ScreenAV from PortSip.startAV, which may run while the app is in the
 * background; the extras (send_video, custName, callType) go on to the screen.
 */
public class StartAVActivityService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Intent screen = new Intent(this, ScreenAV.class);
            screen.putExtras(intent);
            screen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(screen);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
