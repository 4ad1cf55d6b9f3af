package ralleren.ncs;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * The start command (see README): launches CabDispatch and TaxiPlexer under Robolectric, prints
 * the log lines written and what the screen shows, and saves a screenshot to target/start/.
 * Settings given as -DAVLPrefsFile.KEY=VALUE (strings) go into the app's settings file first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void launch() throws Exception {
        SharedPreferences.Editor settings = RuntimeEnvironment.getApplication().getSharedPreferences("AVLPrefsFile", 0).edit();
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("AVLPrefsFile.")) settings.putString(name.substring("AVLPrefsFile.".length()), System.getProperty(name));
        }
        settings.commit();
        TaxiPlexer taxiPlexer = AppHost.start();
        View screen = taxiPlexer.getWindow().getDecorView();
        AppHost.await(() -> !screen.isLayoutRequested());

        System.out.println("== Settings (AVLPrefsFile): " + taxiPlexer.pref.getAll());
        System.out.println("== Screen");
        printTexts(screen);
        File logs = new File(taxiPlexer.getCacheDir(), "TaxiPlexerLogs");
        AppHost.await(() -> logs.list() != null && logs.list().length > 0);
        System.out.println("== Log files in " + logs);
        for (File log : logs.listFiles()) {
            System.out.println("-- " + log.getName());
            System.out.println(new String(Files.readAllBytes(log.toPath())).trim());
        }
        File out = new File("target/start/TaxiPlexer.png");
        out.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== Screenshot: " + out.getAbsolutePath());
    }

    static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "[" + text.getHint() + "]" : "";
            if (!shown.isEmpty()) System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
