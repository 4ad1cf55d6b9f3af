package ralleren.ncs;

import android.app.admin.DeviceAdminReceiver;

/** The app's device admin, which the driver enables from PermissionsDialog. */
public class AdminReceiver extends DeviceAdminReceiver {
}
