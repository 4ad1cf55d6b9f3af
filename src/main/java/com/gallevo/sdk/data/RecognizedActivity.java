/*
 * Wraps one activity recognition result as an upload record. The factory copies the result's
 * probable activities into a compact JSON string, and the query methods parse that string again
 * through getDetectedActivities each time instead of keeping parsed objects. Parsing maps each
 * numeric type to an activity kind with the HMS or the GMS table, chosen by the record's source,
 * and skips a leading element that carries a source key. Confidence lookups return -1 for
 * unreadable text and 0 for an absent kind, so callers can tell the two apart.
 */
package com.gallevo.sdk.data;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.gallevo.sdk.i.ActivityEstimate;
import com.gallevo.sdk.i.Clock;
import com.gallevo.sdk.i.ErrorFormatter;
import com.gallevo.sdk.i.Logger;
import com.gallevo.sdk.i.MessageBuilder;
import com.gallevo.sdk.i.SourceProvider;
import com.gallevo.sdk.i.UploadRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Recognized activity, parsed from {@link com.google.android.gms.location.ActivityRecognitionResult}.
 */
public class RecognizedActivity extends UploadRecord {

    /**
     * Time this record was built, from Clock.nowMillis; timestamp comes instead from the result's
     * own elapsed-realtime value.
     */
    public long generatedAtTimestamp;

    /**
     * JSON array text of type/confidence objects in the order activityListToJson wrote them;
     * getDetectedActivities also accepts a first element holding a source key.
     */
    public String activity;

    private static String activityListToJson(List<DetectedActivity> result) {
        // The early return is required: without it the closing step below would overwrite the
        // opening bracket and produce "]".
        if (result.isEmpty()) {
            return "[]";
        }
        // Capacity estimates 27 characters per entry plus the two brackets; the builder still
        // grows if longer numbers need more room.
        StringBuilder builder = new StringBuilder(27 * result.size() + 2);
        builder.append('[');

        for (DetectedActivity detectedActivity : result) {
            builder.append("{\"type\":");
            builder.append(detectedActivity.getType());
            builder.append(",\"confidence\":");
            builder.append(detectedActivity.getConfidence());
            builder.append("},");
        }
        // Replace last comma with an ending bracket at the end of the builder.
        builder.setCharAt(builder.length() - 1, ']');
        // For types 0 and 3 with confidences 80 and 20 the result is
        // [{"type":0,"confidence":80},{"type":3,"confidence":20}].
        return builder.toString();
    }

    /**
     * Elapsed-realtime millis from the result become timestamp through Clock. The new record's own
     * JSON is then parsed back to find its first activity, and the record is logged only when that
     * activity's kind is VEHICLE.
     */
    public static RecognizedActivity fromActivityRecognitionResult(
            ActivityRecognitionResult result) {
        RecognizedActivity recognizedActivity = new RecognizedActivity();
        recognizedActivity.timestamp = Clock
                .fromElapsedRealtime(result.getElapsedRealtimeMillis());
        recognizedActivity.generatedAtTimestamp = Clock.nowMillis();
        recognizedActivity.activity = activityListToJson(result.getProbableActivities());

        ActivityEstimate mostProbable = recognizedActivity.getMostProbableActivity();
        if (mostProbable != null && mostProbable.getKind()
                .equals(ActivityEstimate.ActivityKind.VEHICLE)) {
            Logger.log("RecognizedActivity", "fromActivityRecognitionResult",
                    "ACTIVITY_RECOGNITION Received Activity Recognition %s", recognizedActivity.toString());
        }
        return recognizedActivity;
    }

    public RecognizedActivity() {
    }

    @Override
    public int uploadSizeBytes() {
        // Reports a fixed size whatever the length of the activity string.
        return 8 + 8 + 112;
    }

    /**
     * Returns estimates in array order. Throws JSONException when the text is not a JSON array or
     * an entry lacks an integer type or confidence. Entries whose type has no mapped kind are
     * dropped, so the list can be shorter than the array or empty.
     */
    public List<ActivityEstimate> getDetectedActivities() throws JSONException {

        // The source is looked up once, so every entry is mapped with the same table.
        boolean isFromHMS = isFromHMS();
        JSONArray array = new JSONArray(activity);
        List<ActivityEstimate> list = new ArrayList<>(array.length());
        int start = 0;

        //Skip the first element of JSON Array if it carries the source
        if(array.length() > 0) {
            JSONObject zeroIndex = array.getJSONObject(start);
            if(zeroIndex.has("source")) {
                start = 1;
            }
        }
        for (int i = start; i< array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            ActivityEstimate.ActivityKind kind = null;
            int confidence = item.getInt("confidence");
            int type = item.getInt("type");
            if(isFromHMS) {
                kind = ActivityEstimate.ActivityKind.fromHMS(type);
            } else{
                kind = ActivityEstimate.ActivityKind.fromGMS(type);
            }
            if( kind != null ){
                list.add(new ActivityEstimate(kind, confidence));
            }
        }
        return list;
    }

    /**
     * True only when SourceProvider returns "hms"; a null or any other source selects the GMS
     * mapping.
     */
    public boolean isFromHMS() {
        String source = SourceProvider.sourceOf(this);
        return "hms".equals(source);
    }

    /**
     * Returns the first entry that maps to a kind, in stored order. Returns null when no entry
     * maps or when parsing fails; a failure is logged, not thrown.
     */
    public ActivityEstimate getMostProbableActivity() {
        ActivityEstimate activityEstimate = null;
        try {
            List<ActivityEstimate> estimates = getDetectedActivities();
            if (!estimates.isEmpty()) {
                activityEstimate = estimates.get(0);
            }
        } catch (JSONException e) {
            Logger.log("RecognizedActivity", "getMostProbableActivity",
                    ErrorFormatter.format(e, MessageBuilder.begin("unable to extract activity recognition result: ")));
        }

        return activityEstimate;
    }

    /**
     * Returns the confidence of the first estimate of the required kind, 0 when no entry has that
     * kind, and -1 when the activity text cannot be parsed.
     */
    private int getRequiredActivityConfidence(ActivityEstimate.ActivityKind required) {
        try {
            List<ActivityEstimate> estimates = getDetectedActivities();
            for (ActivityEstimate estimate : estimates) {
                if(estimate.getKind() == required) {
                    return estimate.getConfidence();
                }
            }
        } catch (JSONException e) {
            Logger.log("RecognizedActivity", "getRequiredActivityConfidence",
                    ErrorFormatter.format(e, MessageBuilder.begin("unable to extract activity recognition result: ")));
            return -1;
        }
        return 0;
    }

    @SuppressWarnings({ "CheckStyle"})
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        // Besides the parent's fields, equality needs identical generatedAtTimestamp and identical
        // activity text, so the same entries in a different order count as different records.
        RecognizedActivity activity = (RecognizedActivity) o;

        if (generatedAtTimestamp != activity.generatedAtTimestamp) {
            return false;
        }
        return this.activity.equals(activity.activity);
    }

    @SuppressWarnings("checkstyle:magicnumber")
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + activity.hashCode();
        // Folds the 64-bit time into an int by XORing its high and low halves, as Long.hashCode
        // does; the fields hashed are the ones equals compares, so equal records hash alike.
        result = 31 * result + (int)(generatedAtTimestamp ^ (generatedAtTimestamp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // This is the text the factory logs for vehicle results.
        return MessageBuilder.begin("RecognizedActivity{timestamp=")
                .append(timestamp).append(", generatedAtTimestamp=").append(generatedAtTimestamp)
                .append(", activity='").append(activity).append('\'').append('}').toString();
    }

    /**
     * Returns 0 both when no VEHICLE entry exists and when one has confidence 0; -1 means the
     * activity text could not be read.
     */
    public int getInVehicleConfidence() {
        return getRequiredActivityConfidence(ActivityEstimate.ActivityKind.VEHICLE);
    }

    /**
     * Follows the same return rules as getInVehicleConfidence, for the TILTING kind.
     */
    public int getTiltingConfidence() {
        return getRequiredActivityConfidence(ActivityEstimate.ActivityKind.TILTING);
    }
}
