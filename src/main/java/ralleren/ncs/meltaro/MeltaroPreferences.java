/*
 * Persists Meltaro data as Gson JSON strings in private SharedPreferences files. storeArrayList
 * and getArrayList hold the pending period queue used by MeltaroManager, and storeHashMap and
 * getHashMap hold an integer-to-integer map in a separate file. Each store overwrites the whole
 * value, and reading a missing value yields an empty collection.
 */
package ralleren.ncs.meltaro;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class MeltaroPreferences {
    private final String MELTARO_PREF_NAM = "MeltaroPeriods";
    private final String STORED_PERIOD_MAP_KEY = "STOREDPERIODMAP";
    private final String STORE_API_PERIOD_NAME = "STORE_API_PERIOD";
    private final String STORE_API_PENDING_PERIOD_KEY = "STORE_API_PENDING_PERIOD_KEY";

    /**
     * Clears every key in the named preferences file, where mode 0 is MODE_PRIVATE; failures are
     * only printed.
     */
    public void clearPrefValue(Context context,String pref_name) {
        try {
            SharedPreferences pref = context.getSharedPreferences(pref_name, 0);
            pref.edit().clear().apply();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    public void storeArrayList(Context context, ArrayList<String> arrayList){
        SharedPreferences appSharedPrefs = context.getSharedPreferences(STORE_API_PERIOD_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(arrayList);
        prefsEditor.putString(STORE_API_PENDING_PERIOD_KEY, json);
        // apply returns before the disk write finishes, but a read of the same preferences right
        // after it already sees the new value.
        prefsEditor.apply();

    }

    public ArrayList<String> getArrayList(Context context){
        SharedPreferences appSharedPrefs = context.getSharedPreferences(STORE_API_PERIOD_NAME, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = appSharedPrefs.getString(STORE_API_PENDING_PERIOD_KEY, null);
        // The TypeToken keeps the element type so Gson rebuilds a list of strings; a missing key
        // gives null JSON and therefore a null list, which is replaced below by an empty one.
        Type type = new TypeToken<ArrayList<String>>() {}.getType();
        ArrayList<String> arrayList = gson.fromJson(json, type);
        if (arrayList==null){
            arrayList = new ArrayList<>();
        }
        return arrayList;
    }

    public void storeHashMap(Context context,HashMap<Integer,Integer> map)
    {
        SharedPreferences appSharedPrefs = context.getSharedPreferences(MELTARO_PREF_NAM, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(map);
        prefsEditor.putString(STORED_PERIOD_MAP_KEY, json);
        prefsEditor.apply();


    }

    public HashMap<Integer, Integer> getHashMap(Context context)
    {
        SharedPreferences appSharedPrefs = context.getSharedPreferences(MELTARO_PREF_NAM, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = appSharedPrefs.getString(STORED_PERIOD_MAP_KEY, null);
        // Gson writes integer map keys as JSON strings, and this TypeToken parses them back into
        // Integer keys.
        Type type = new TypeToken<HashMap<Integer, Integer>>() {
        }.getType();
        HashMap<Integer, Integer> map=gson.fromJson(json, type);
        if (map==null)
        {
            map=new HashMap<>();
        }
        return map;
    }
}
