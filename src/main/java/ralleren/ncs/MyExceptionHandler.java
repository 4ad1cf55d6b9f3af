package ralleren.ncs;

import android.app.Activity;
import android.util.Log;

/**
 * Writes an uncaught exception of the activity's thread to the log file before the exception goes
 * on to the handler that was in place.
 */
public class MyExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Activity activity;
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    public MyExceptionHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        TaxiPlexer.WriteinLogFile("Exception", AVL_Service.get_HHMMSSsss() + " [Uncaught in "
                + activity.getClass().getSimpleName() + "]\n" + Log.getStackTraceString(throwable));
        if (previous != null) previous.uncaughtException(thread, throwable);
    }
}
