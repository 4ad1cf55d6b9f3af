/*
 * Sends the app's HTTP calls through one Volley queue and hands replies as a JSONObject to a
 * CallbackResponseListener. The queue is static and built by the first constructor call, so an
 * instance must exist before any request method runs, and all instances share its cache and tags.
 * postHttp with an API code resolves the URL and adds common fields, then the URL overload logs
 * the request and posts it as JSON; GET and JSON-array requests reach the same handlers.
 * successResponse and errorResponse call the listener with status 1 for a recognised reply, 2 when
 * ResponseType is unknown or absent, and 0 for HTTP or network failures. XML and image requests
 * never reach the listener.
 */
package ralleren.ncs.classes;

import android.content.Context;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import ralleren.ncs.AVL_Service;
import ralleren.ncs.CabDispatch;
import ralleren.ncs.R;
import ralleren.ncs.TaxiPlexer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpVolleyRequests {
    /**
     * Shared by every instance and created once; every request method dereferences it, so it must
     * have been built by a constructor first.
     */
    private static RequestQueue mRequestQueue;
    /**
     * Receives every result from successResponse and errorResponse for requests started through
     * this instance.
     */
    private final CallbackResponseListener currentCallBackListener;
    /**
     * Used as the tag for XML and image requests, while API requests are tagged with their integer
     * code, so cancelRequestsOfTag(int) does not reach XML or image requests.
     */
    Context context;


    /**
     * A POST whose reply is only logged: neither success nor failure reaches the listener.
     */
    public void xmlStringRequest(final String url, final String data) {

        StringRequest dr = new StringRequest(com.android.volley.Request.Method.POST,
                url,
                response -> Log.d("Volley", response),
                error -> Log.d("Volley", "Error: " + error.getMessage())) {

            @Override
            public byte[] getBody() {
                byte[] body = null;
                // With null data the body stays null, so the POST goes out without a body; an
                // encoding failure is swallowed and has the same result.
                if (data != null) {
                    try {
                        body = data.getBytes(getParamsEncoding());
                    } catch (UnsupportedEncodingException uee) {
                    }
                }
                return body;
            }

            @Override
            public String getBodyContentType() {
                return "text/xml; charset=utf-8";
            }
        };


        // 20 s initial timeout, up to 5 retries, backoff multiplier 1: Volley adds timeout times
        // multiplier on each retry, so attempts wait 20, 40, 80, 160, 320 and 640 s.
        dr.setRetryPolicy(new DefaultRetryPolicy(20000, 5, 1));
        dr.setTag(context);
        mRequestQueue.add(dr);

    }

    /**
     * Stores the listener and context on this instance, and builds the shared queue only when no
     * earlier instance has done so.
     */
    public HttpVolleyRequests(Context context, CallbackResponseListener listener) {

        currentCallBackListener = listener;
        this.context = context;
        try {
            if (mRequestQueue == null) {
                // Below API 23 the queue gets a HurlStack built on TLSSocketFactory; if that
                // factory cannot be created, a plain HurlStack is used instead so a queue is still
                // built.
                if (Build.VERSION.SDK_INT < 23) {
                    HurlStack hurlStack = null;
                    try {
                        hurlStack = new HurlStack(null, new TLSSocketFactory());
                    } catch (KeyManagementException | NoSuchAlgorithmException e) {
                        e.printStackTrace();
                        Log.e("Volley", "Could not create new stack for TLS v1.2");
                        hurlStack = new HurlStack();
                    }
                    mRequestQueue = Volley.newRequestQueue(context, (HttpStack) hurlStack);
                } else {
                    mRequestQueue = Volley.newRequestQueue(context);
                }
            }
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();

        }
    }


    /**
     * A GET without a body; both outcomes go to the shared handlers with an empty service tag.
     */
    public void getHttpResponse(final int apiNameCallCode, final String url) {

        final JsonObjectRequest jsObjRequest = new JsonObjectRequest(com.android.volley.Request.Method.GET,
                url,
                null,
                response -> successResponse(response, apiNameCallCode, ""),
                error -> errorResponse(error, apiNameCallCode, "")) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> params = new HashMap<>();
                // Only codes 36 and 43 send Basic auth built from the map-service credentials.
                if (36 == apiNameCallCode || 43 == apiNameCallCode) {
                    // The header is "Basic " plus Base64 of "user:password"; NO_WRAP keeps line
                    // breaks out of the header value.
                    params.put("Authorization", "Basic " + Base64.encodeToString((AVL_Service.ITCMapServiceUserName + ":" + AVL_Service.ITCMapServicePassword).getBytes(), Base64.NO_WRAP));
                }
                return params;
            }

        };
        // 20 s initial timeout, 3 retries, default multiplier 1, so attempts wait 20, 40, 80 and
        // 160 s.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Tagging with the API code lets cancelRequestsOfTag(code) drop it; the int is boxed, and
        // Volley matches tags with equals.
        jsObjRequest.setTag(apiNameCallCode);
        mRequestQueue.add(jsObjRequest);
    }

    /**
     * Clears the cache of the shared queue, which affects every instance.
     */
    public void clearCache() {
        mRequestQueue.getCache().clear();
    }

    /**
     * Cancels every queued or running request tagged with this code, from any instance, because
     * the queue is shared; Volley delivers no callback for a cancelled request.
     */
    public void cancelRequestsOfTag(int reqTag) {
        mRequestQueue.cancelAll(reqTag);
    }

    public void loadImage(String imageLink, ImageView imageView) {


        // Max width and height 0 tell Volley to decode without downscaling; on failure the view
        // shows the alert drawable instead.
        ImageRequest imageLoader = new ImageRequest(imageLink, imageView::setImageBitmap, 0, 0, null, null,
                error -> imageView.setImageResource(R.drawable.alert));

        // Same timing as the XML request: 20 s initial timeout, 5 retries, doubling each time.
        imageLoader.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                5,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        imageLoader.setTag(context);
        mRequestQueue.add(imageLoader);

    }

    /**
     * A POST whose body is the map as JSON, as postHttp sends it. The array arrives wrapped under
     * "Array" so the listener always gets a JSONObject.
     */
    public void postHttpForJsonArray(String url, final int apiNameCallCode, final Map<String, String> keyValuePair,
                                     boolean shouldCache, int retryCount, String tagServiceName) {

        JsonArrayRequest jsArrRequest =
                new JsonArrayRequest(com.android.volley.Request.Method.POST, url, null, response -> {

                    try {
                        JSONObject rootJSONObject = new JSONObject();
                        rootJSONObject.put("Array", response);
                        successResponse(rootJSONObject, apiNameCallCode, tagServiceName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }, error -> {
                    errorResponse(error, apiNameCallCode, tagServiceName);

                }) {
            @Override
            public byte[] getBody() {
                // Overrides the body the JSON-array request would otherwise send; getBytes uses
                // the platform default charset, which is UTF-8 on Android.
                return new JSONObject(keyValuePair).toString().getBytes();
            }

            @Override
            protected Map<String, String> getParams() {
                // URL-encodes each key and value as UTF-8; if encoding fails, the caller's map is
                // returned unchanged.
                Map<String, String> newHashMap = new HashMap<>();
                try {
                    for (Map.Entry<String, String> entry : keyValuePair.entrySet()) {
                        String encodedKey = URLEncoder.encode(entry.getKey(), "UTF-8");
                        String encodedValue = URLEncoder.encode(entry.getValue(), "UTF-8");
                        newHashMap.put(
                                encodedKey,
                                encodedValue);
                    }
                    return newHashMap;
                } catch (UnsupportedEncodingException e) {
                    e.getMessage();
                    e.printStackTrace();
                    return keyValuePair;
                }
            }

        };
        // Each retry uses the caller's count with a 20 s initial timeout that doubles under the
        // default multiplier.
        jsArrRequest.setShouldCache(shouldCache);
        jsArrRequest.setRetryPolicy(
                new DefaultRetryPolicy(
                        20000,
                        retryCount,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsArrRequest.setTag(apiNameCallCode);
        mRequestQueue.add(jsArrRequest);



    }

    /**
     * Resolves the URL from the API code and then writes four common fields into the caller's map,
     * overwriting any keys with the same names, so the map must be mutable. Any exception here is
     * only printed: nothing is sent and the listener is never called.
     */
    public void postHttp(final int apiNameCallCode, Map<String, String> keyValuePair, boolean shouldCache, int retryCount,
                         String tagServiceName) {
        try {
            String url = APIs.GetURIFor(apiNameCallCode);
            keyValuePair.put("MsgTag", AVL_Service.getDateTime());
            keyValuePair.put("DeviceNum", AVL_Service.deviceID);
            keyValuePair.put("AffiliateId", CabDispatch.AFFID);
            // The stored app language, or "en" when none is saved.
            keyValuePair.put("lang", Objects.requireNonNull(TaxiPlexer.taxiPlexer.pref.getString("AppLanguage", "en")));
            postHttp(url, apiNameCallCode, keyValuePair, shouldCache, retryCount, tagServiceName);
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();

        }
    }

    /**
     * Logs the request to logcat and the log file, then posts the map as JSON with the shared
     * handlers as callbacks.
     */
    public void postHttp(final String url, final int apiNameCallCode, final Map<String, String> keyValuePair,
                         boolean shouldCache, int retryCount, String tagServiceName) {

        //Display request on log and file
        try {
            // toString(3) indents by three spaces; a failure while logging is printed and the
            // request is still sent.
            String headerMessage = url + "\n" + new JSONObject(keyValuePair).toString(3);
            Log.d("Volley Request", headerMessage);
            TaxiPlexer.WriteinLogFile("Volley-" + APIs.getApiName(apiNameCallCode), "\n\n" + headerMessage);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        JSONObject jsonObj = new JSONObject(keyValuePair);
        // This Volley constructor picks POST when the JSON body is not null and GET when it is;
        // jsonObj is always built here, so the request is a POST.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(url, jsonObj,
                response -> successResponse(response, apiNameCallCode, tagServiceName),
                error -> errorResponse(error, apiNameCallCode, tagServiceName)) {
            @Override
            protected Map<String, String> getParams() {
                // Same UTF-8 encoding of keys and values as in postHttpForJsonArray, falling back
                // to the caller's map if encoding fails.
                Map<String, String> newHashMap = new HashMap<>();
                try {
                    for (Map.Entry<String, String> entry : keyValuePair.entrySet()) {
                        String encodedKey = URLEncoder.encode(entry.getKey(), "UTF-8");
                        String encodedValue = URLEncoder.encode(entry.getValue(), "UTF-8");
                        newHashMap.put(
                                encodedKey,
                                encodedValue);
                    }
                    return newHashMap;
                } catch (UnsupportedEncodingException e) {
                    e.getMessage();
                    e.printStackTrace();
                    return keyValuePair;
                }
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                // Only API code 34 adds a Bearer token, read from SquareSdk.bearerCode when the
                // headers are built.
                if (apiNameCallCode == 34)
                    params.put("Authorization", "Bearer " + SquareSdk.bearerCode);


                // Every request here also sends an explicit JSON Content-Type header.
                params.put("Content-Type", "application/json");
                return params;
            }
        };
        jsObjRequest.setShouldCache(shouldCache);
        // 40 s initial timeout with the caller's retry count, doubling under the default
        // multiplier: a count of 2 waits 40, 80 and 160 s.
        jsObjRequest.setRetryPolicy(
                new DefaultRetryPolicy(
                        40000,
                        retryCount,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsObjRequest.setTag(apiNameCallCode);
        mRequestQueue.add(jsObjRequest);

    }

    /**
     * Reports every failure with status 0. When the server sent a body, the listener gets
     * "statusCode" and a "responseMessage" that starts with "Error <code>"; otherwise only a
     * "responseMessage" that names the failure kind.
     */
    private void errorResponse(VolleyError error, int apiNameCallCode, String tagServiceName) {

        try {
            JSONObject errorDetail;
            Log.d("Volley Error", APIs.getApiName(apiNameCallCode) + "Response");
            if (error.networkResponse != null && error.networkResponse.data != null) {
                // A body that is not JSON is passed on as its raw text.
                String errorBody = new String(error.networkResponse.data);
                try {
                    errorDetail = new JSONObject(errorBody);
                } catch (JSONException je) {
                    errorDetail = new JSONObject();
                    errorDetail.put("responseMessage", errorBody);
                }
                JSONObject projectedError = new JSONObject();
                projectedError.put("responseMessage", "Error " + error.networkResponse.statusCode);
                projectedError.put("statusCode", error.networkResponse.statusCode);
                // The detail is picked by priority: the body's responseMessage, else its message
                // and/or type, else the whole body. A 404 with {"message":"Not found","type":"X"}
                // gives "Error 404\nNot found\nX".
                if (errorDetail.has("responseMessage")) {
                    projectedError.put("responseMessage", projectedError.get("responseMessage") + "\n" + errorDetail.get("responseMessage"));
                } else if (errorDetail.has("message") || errorDetail.has("type")) {
                    if (errorDetail.has("message")) {
                        projectedError.put("responseMessage", projectedError.get("responseMessage") + "\n" + errorDetail.get("message"));
                    }
                    if (errorDetail.has("type")) {
                        projectedError.put("responseMessage", projectedError.get("responseMessage") + "\n" + errorDetail.get("type"));
                    }
                } else {
                    // With no recognised key, the whole body is appended, pretty-printed with an
                    // indent of three.
                    projectedError.put("responseMessage", projectedError.get("responseMessage") + "\n" + errorDetail.toString(3));
                }
                // Replacing errorDetail makes the log line below record the object the listener
                // received, not the raw body.
                errorDetail = projectedError;
                currentCallBackListener.callbackResponseReceived(apiNameCallCode, errorDetail, 0, tagServiceName);
            } else {
                errorDetail = new JSONObject();
                // getClass().equals needs the exact class, so subclasses of these errors fall
                // through to the generic branch.
                if (error.getClass().equals(TimeoutError.class)) {
                    errorDetail.put("responseMessage", "Connection Timeout!!!");
                    Log.e("Exception in volley ",
                            "[Exception in HttpVolleyRequests:errorResponse:Connection Timeout!!!] \n" + "["
                                    + "Connection Timeout!!!" + "]");
                } else if (error.getClass().equals(NoConnectionError.class)) {
                    errorDetail.put("responseMessage", "Connection Could not be Established!!!");
                    Log.e("Exception in volley ",
                            "[Exception in HttpVolleyRequests:errorResponse:Connection Could Not Be Established!!!] \n"
                                    + "[" + "Connection Timeout!!!" + "]");
                } else {
                    // getMessage may be null; the error's own text is used then, so the key is
                    // kept and the callback runs.
                    errorDetail.put("responseMessage", error.getMessage() != null ? error.getMessage() : error.toString());
                    Log.e("Exception in volley ",
                            "[Exception in HttpVolleyRequests:errorResponse:Unknown Error!!!] \n" + "["
                                    + "Connection Timeout!!!" + "]");
                }
                if (errorDetail.has("responseMessage"))
                    currentCallBackListener.callbackResponseReceived(apiNameCallCode, errorDetail, 0, tagServiceName);
            }
            // Logged after the listener returns. Only JSONException is caught, so any other
            // exception thrown by the listener leaves this method before the log line is written.
            TaxiPlexer.WriteinLogFile("Volley-" + APIs.getApiName(apiNameCallCode), "Response:\n" + errorDetail.toString(3));
        } catch (JSONException e) {
            Log.e("Exception in volley ",
                    "[Exception in HttpVolleyRequests:errorResponse] \n" + "[" + e.getMessage() + "]");
            e.printStackTrace();

        }
    }

    /**
     * Routes a parsed reply by its ResponseType. A type that APIs.GetApiCalled maps to -1 gets an
     * "error" entry and status 2 with the request's code. A type mapped to a listed code is
     * delivered under that code, which can differ from the request's code: a request sent as 5
     * whose reply maps to 17 reaches the listener as 17. Any other mapped code falls to default
     * and keeps the request's code.
     */
    private void successResponse(JSONObject response, int apiNameCallCode, String tagServiceName) {
        try {
            Log.d("Volley Success", APIs.getApiName(apiNameCallCode) + "Response");
            if (response.has("ResponseType")) {
                int responseType = APIs.GetApiCalled(response.getString("ResponseType"));
                switch (responseType) {
                    case -1:
                        response.put("error", "Unknown Response Received");
                        currentCallBackListener.callbackResponseReceived(apiNameCallCode, response, 2, tagServiceName);
                        break;
                    case 3:
                        currentCallBackListener.callbackResponseReceived(3, response, 1, tagServiceName);
                        break;
                    case 4:
                        currentCallBackListener.callbackResponseReceived(4, response, 1, tagServiceName);
                        break;
                    case 5:
                        currentCallBackListener.callbackResponseReceived(5, response, 1, tagServiceName);
                        break;
                    case 13:
                        currentCallBackListener.callbackResponseReceived(13, response, 1, tagServiceName);
                        break;
                    case 17:
                        currentCallBackListener.callbackResponseReceived(17, response, 1, tagServiceName);
                        break;
                    case 19:
                        currentCallBackListener.callbackResponseReceived(19, response, 1, tagServiceName);
                        break;
                    case 21:
                        currentCallBackListener.callbackResponseReceived(21, response, 1, tagServiceName);
                        break;
                    case 23:
                        currentCallBackListener.callbackResponseReceived(23, response, 1, tagServiceName);
                        break;
                    case 24:
                        currentCallBackListener.callbackResponseReceived(24, response, 1, tagServiceName);
                        break;
                    case 26:
                        currentCallBackListener.callbackResponseReceived(26, response, 1, tagServiceName);
                        break;
                    case 27:
                        currentCallBackListener.callbackResponseReceived(27, response, 1, tagServiceName);
                        break;
                    case 29:
                        currentCallBackListener.callbackResponseReceived(29, response, 1, tagServiceName);
                        break;
                    case 30:
                        currentCallBackListener.callbackResponseReceived(30, response, 1, tagServiceName);
                        break;
                    case 32:
                        currentCallBackListener.callbackResponseReceived(32, response, 1, tagServiceName);
                        break;
                    case 34:
                        currentCallBackListener.callbackResponseReceived(34, response, 1, tagServiceName);
                        break;
                    case 35:
                        currentCallBackListener.callbackResponseReceived(35, response, 1, tagServiceName);
                        break;
                    case 36:
                        currentCallBackListener.callbackResponseReceived(36, response, 1, tagServiceName);
                        break;
                    case 37:
                        currentCallBackListener.callbackResponseReceived(37, response, 1, tagServiceName);
                        break;
                    case 38:
                        currentCallBackListener.callbackResponseReceived(38, response, 1, tagServiceName);
                        break;
                    case 39:
                        currentCallBackListener.callbackResponseReceived(39, response, 1, tagServiceName);
                        break;
                    case 40:
                        currentCallBackListener.callbackResponseReceived(40, response, 1, tagServiceName);
                        break;
                    case 42:
                        currentCallBackListener.callbackResponseReceived(42, response, 1, tagServiceName);
                        break;
                    case 300002:
                        currentCallBackListener.callbackResponseReceived(300002, response, 1, tagServiceName);
                        break;
                    case 300003:
                        currentCallBackListener.callbackResponseReceived(300003, response, 1, tagServiceName);
                        break;
                    case 300004:
                        currentCallBackListener.callbackResponseReceived(300004, response, 1, tagServiceName);
                        break;
                    case 300005:
                        currentCallBackListener.callbackResponseReceived(300005, response, 1, tagServiceName);
                        break;
                    case 300006:
                        currentCallBackListener.callbackResponseReceived(300006, response, 1, tagServiceName);
                        break;
                    default:
                        currentCallBackListener.callbackResponseReceived(apiNameCallCode, response, 1, tagServiceName);
                        break;
                }
            } else {
                // A reply without ResponseType gets status 2; any "error" value the server already
                // sent is kept, and only a missing one is filled in.
                if (!response.has("error"))
                    response.put("error", "Unknown Reason");
                currentCallBackListener.callbackResponseReceived(apiNameCallCode, response, 2, tagServiceName);
            }
            // Logged after the listener has run, with an indent of three.
            TaxiPlexer.WriteinLogFile("Volley-" + APIs.getApiName(apiNameCallCode), "Response:\n" + response.toString(3));
        } catch (JSONException e) {
            e.getMessage();
            e.printStackTrace();
        }
    }

    /**
     * Returns the value under key, converted to a string by getString, or null when the text is
     * not a JSON object or the key is absent.
     */
    private String trimMessage(String json, String key) {
        String trimmedString;

        try {
            JSONObject obj = new JSONObject(json);
            trimmedString = obj.getString(key);

        } catch (JSONException e) {
            e.getMessage();
            e.printStackTrace();
            return null;
        }

        return trimmedString;
    }
}
