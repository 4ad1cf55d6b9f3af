package ralleren.ncs.sip;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Keeps the app's SIP line alive while CabDispatch is bound to it (initialize_PortSIP binds it,
 * stopSipService stops it); MyBinder hands the service to CabDispatch.
 */
public class PortSipService extends Service {
    private final IBinder binder = new MyBinder();

    public class MyBinder extends Binder {
        public PortSipService getService() {
            return PortSipService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
