package ralleren.ncs.classes;

import android.content.Context;

/** Stores a value in the app's settings file, the one TaxiPlexer.pref and AVL_Service.prefs read. */
public class PrefHelper {

    public static void set(Context context, String key, String value) {
        context.getSharedPreferences("AVLPrefsFile", 0).edit().putString(key, value).apply();
    }
}
