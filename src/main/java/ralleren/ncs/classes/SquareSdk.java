/*
 * Keeps Square settings in static fields shared by every instance. initialize stores the
 * Application. retrieveAuthorizationCode posts locationCode and, when the reply arrives, stores
 * the returned authorization code. It then calls performSquareAuthorization, or shows a toast if
 * no code came back.
 */
package ralleren.ncs.classes;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

import ralleren.ncs.TaxiPlexer;

public class SquareSdk {

    public static boolean isSquareEnabled;
    public static String locationCode = "";
    public static String bearerCode = "";
    public static String squareAuthorizationCode = "";
    /**
     * Used as the request context, so initialize must run before retrieveAuthorizationCode.
     */
    private static Application app;

    public void startReaderSettings() {
    }

    public void deauthorizeSquareSDK() {
    }

    public static void initialize(Application tpApp) {
        app = tpApp;
    }

    public void performPaymentViaSquare(long amountInCents, String currencyCode, String note) {
    }
    
    /** Asks Square, with the bearer code, for an authorization code for locationCode. */
    public void retrieveAuthorizationCode(){
        Map<String, String> params = new HashMap<>();
        params.put("location_id", locationCode);
        new HttpVolleyRequests(app, (requestCode, response, statusCode, tag) -> {
            // optString gives an empty string when the key is absent, and that counts as a
            // failure.
            squareAuthorizationCode = response.optString("authorization_code");
            if (squareAuthorizationCode.isEmpty()) {
                TaxiPlexer.taxiPlexer.exceptionToast("Square authorization failed: " + response.optString("responseMessage"));
            } else {
                performSquareAuthorization();
            }
        }).postHttp(APIs.GetURIFor(APIs.GET_SQUARE_AUTHCODE), APIs.GET_SQUARE_AUTHCODE, params, false, 0, "Square");
    }
    
    public void performSquareAuthorization(){
    	
    }
}
