/*
 * Converts string maps to and from JSON with Gson, and shows toasts that never throw to the
 * caller.
 */
package ralleren.ncs.utils

import android.content.Context
import android.widget.Toast

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type
import java.util.HashMap

fun Map<String,String>.hashMapToString(): String {
    val gson = Gson()
    val json: String = gson.toJson(this)
    return json
}

fun String.stringToHashMap(): Map<String,String> {
    val gson = Gson()
    val type: Type = object : TypeToken<HashMap<String?, String?>?>() {}.type
    // If Gson returns null, the result is an empty HashMap; malformed JSON still throws.
    return gson.fromJson(this, type) ?: HashMap<String,String>()
}

fun Context.showToast(message: String,duration: Int = Toast.LENGTH_SHORT){
    // Any exception from building or showing the toast is caught and printed rather than passed
    // on.
    try {
        Toast.makeText(this,message,duration).show()
    }catch (e:Exception){
        e.printStackTrace()
    }
}
