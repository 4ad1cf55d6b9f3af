/* Part of the stand-in for the Gallevo telematics engine (see SdkCore): not in the tree. */
package com.gallevo.sdk.i;

import com.gallevo.sdk.data.RecognizedActivity;

import org.json.JSONArray;

/** The source a recognized activity names in the first element of its list, or null. */
public class SourceProvider {
  public static String sourceOf(RecognizedActivity activity) {
    JSONArray array;
    try {
      array = new JSONArray(activity.activity);
    } catch (Exception e) {
      return null;
    }
    return array.length() > 0 && array.optJSONObject(0) != null
        ? array.optJSONObject(0).optString("source", null) : null;
  }
}
