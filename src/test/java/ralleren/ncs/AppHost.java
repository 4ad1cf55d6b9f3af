package ralleren.ncs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import ralleren.ncs.sip.PortSipService;
import ralleren.ncs.taxiride.TaxiRideService;

/**
 * Does the host's part for the app under Robolectric, and no more: creates a service when the app
 * binds it, starts TaxiPlexer, and runs the main looper while the app waits on other threads.
 */
public final class AppHost {
    private AppHost() {
    }

    /** Creates the service and hands its binder to whoever binds it (as the system would). */
    public static <T extends Service> T serve(Class<T> serviceClass) {
        Application app = RuntimeEnvironment.getApplication();
        T service = Robolectric.buildService(serviceClass).create().get();
        Intent intent = new Intent(app, serviceClass);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, serviceClass), service.onBind(intent));
        return service;
    }

    /**
     * Launches TaxiPlexer the way the launcher icon does, with the services that its start and
     * login bind (AVL_Service, the SIP service, the TaxiRide link) ready to bind.
     */
    public static TaxiPlexer start() {
        AVL_Service.msg_listeners.clear();
        AVL_Service.isloggedIn = false;
        serve(AVL_Service.class);
        serve(PortSipService.class);
        serve(TaxiRideService.class);
        TaxiPlexer activity = Robolectric.buildActivity(TaxiPlexer.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the main looper until the condition holds or 10 s pass; returns the condition. */
    public static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        return condition.getAsBoolean();
    }
}
