package ralleren.ncs.classes;

import android.app.Application;

public class SquareSdk {

    public static boolean isSquareEnabled;
    public static String locationCode = "";
    public static String bearerCode = "";
    public static String squareAuthorizationCode = "";

    public void startReaderSettings() {
    }

    public void deauthorizeSquareSDK() {
    }

    public static void initialize(Application tpApp) {
    }

    public void performPaymentViaSquare(long amountInCents, String currencyCode, String note) {
    }
    
    public void retrieveAuthorizationCode(){
    	
    }
    
    public void performSquareAuthorization(){
    	
    }
}
