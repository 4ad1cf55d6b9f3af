package ralleren.ncs.classes;

import org.json.JSONObject;

/**
 * Receives the answers of HttpVolleyRequests: the request code, the JSON answer (or error
 * detail), a status code and the request's service tag.
 */
public interface CallbackResponseListener {
    void callbackResponseReceived(int requestCode, JSONObject response, int statusCode, String tagServiceName);
}
