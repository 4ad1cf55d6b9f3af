/*
 * Holds process-wide static settings: `isSquareEnabled` starts false and the three code strings
 * start empty, so any reader sees these defaults until a caller assigns them.
 */
package ralleren.ncs;

import android.app.Application;

public class SquareSdk {


    public static boolean isSquareEnabled= false;
    public static String locationCode = "";
    public static String bearerCode = "";

    public static String squareAuthorizationCode = "";



    public static void initialize(Application applicationContext) {

    }

    public void retrieveAuthorizationCode() {

    }

    public void deauthorizeSquareSDK() {

    }

    public void performSquareAuthorization() {

    }

    public void startReaderSettings() {


    }

    public void performPaymentViaSquare(long tipAmount, String regularFare, String fareName) {

    }






}
