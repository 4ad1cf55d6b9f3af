/*
 * Lets a merchant app hand a transaction to another installed app and read the result back, and
 * parses the launch URIs that start such a flow. isAppAvailable checks that the target package
 * exists. transactionWithJaldaTorApp sends the request and configuration in an explicit intent, and
 * getLaunchTransReply takes the LaunchTransactionReply out of the intent that comes back.
 * GetEncodedLaunchUriValue extracts and URL-decodes the encodedLaunchUri parameter of a received
 * URI, and GetURIProtocol and GetURIAction then read the scheme and the last path segment from
 * that text. All methods are static and keep no state.
 */
package com.jaldator.applaunch;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * This class shows how a mobile application can communicate with JaldaTor App on behalf of jaldator-service & returns the transaction result. 
 * 
 *
 */
public class Launch implements Serializable {
	
	/**
	 * Serial version used during object serialization
	 * 
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * This method is responsible to communicate with JaldaTor App for a given transaction.
	 * @param activity : Activity object
	 * @param configRequest : Configuration object 
	 * @param transactionRequest : Transaction details object
	 */
    public static void transactionWithJaldaTorApp(Activity activity, LaunchConfigRequest configRequest, LaunchTransactionRequest transactionRequest) {

        // A missing request or configuration is replaced by a default object, so the bundle always
        // carries a non-null value under "data" and "config".
        if(transactionRequest == null) {
        	transactionRequest = new LaunchTransactionRequest();
        }

        if(configRequest == null) {
        	configRequest = new LaunchConfigRequest();
        }

        Intent i = new Intent("com.jaldator.slimcdforandroid.SPLASHSCREEN");
        // Setting the package makes the intent explicit, so only that one app can receive it.
        // startActivity throws ActivityNotFoundException when no activity there matches, which is
        // why isAppAvailable can be checked first.
        i.setPackage("com.jaldator.slimcdforandroid");
        Bundle b = new Bundle();
        b.putSerializable("data", transactionRequest);
        b.putSerializable("config", configRequest);
        // String is Serializable, so the caller's package name can go into the same bundle through
        // putSerializable.
        b.putSerializable("pkgName", activity.getApplicationContext().getPackageName());
        i.putExtras(b);
        activity.startActivity(i);
 
   }
    /**
     * This method is responsible to fetch/decode transaction response comes from JaldaTor App.
     * @param intent
     * @return LaunchTransactionReply object
     */
    public static LaunchTransactionReply getLaunchTransReply(Intent intent){
    	LaunchTransactionReply transactionReplyData = null;
    	// Returns null both when the "response" extra is absent and when it holds some other type,
    	// because instanceof is false for null.
    	Object object = intent.getExtras() == null ? null : intent.getExtras().get("response");
    	if(object instanceof LaunchTransactionReply)
    		transactionReplyData = (LaunchTransactionReply) intent.getExtras().get("response");
    	return transactionReplyData;
    }
    /**
     * Use this method to confirm JaldaTor App installed on mobile device
     * @param activity (Activity object)
     * @return true if JaldaTor App available, false other wise
     */
    public static boolean isAppAvailable(Activity activity) {
        PackageManager pm = activity.getPackageManager();
        boolean app_installed = false;
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, so
            // reaching the next line means it was found.
            pm.getPackageInfo("com.jaldator.slimcdforandroid", PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * This method is used when a merchant App has implemented JaldaTor URI capabilities (register a URI scheme with the mobile OS) 
     * to allow merchants to perform card-present transactions (to use JaldaTor App) 
     * @param receivedURL (String) : URI received by merchant App
     * @return decoded URI
     */
    public static String GetEncodedLaunchUriValue(String receivedURL) {
        // Only the text after the first '?' is kept, so a full URI and a bare query string are
        // handled alike.
        if(receivedURL.contains("?"))
        	receivedURL = receivedURL.substring((receivedURL.indexOf("?") + 1));

        String[] queryParams = receivedURL.split("&");
        String encodedLaunchUri;

        for(int i=0; i < queryParams.length; i++)
        {
            if(queryParams[i].contains("="))
            {
                String[] kvp = queryParams[i].split("=");
                if(kvp[0].equals("encodedLaunchUri"))
                {
                    // "encodedLaunchUri=" splits to a single element, because String.split drops
                    // trailing empty strings, so the key with no value gives an empty result.
                    if(kvp.length > 1)
                    {
                        try
                        {
                            encodedLaunchUri = URLDecoder.decode(kvp[1], "UTF-8");
                            return encodedLaunchUri;
                        }
                        catch(UnsupportedEncodingException e)
                        {
                            // go on with the next parameter
                        }
                    }
                    else return "";
                }
            }
        }
        // With no matching key, the query part after '?' is returned rather than the original full
        // input.
        return receivedURL;
    }
/**
 * This method is used when a merchant App has implemented JaldaTor URI capabilities (register a URI scheme with the mobile OS) 
 * to allow merchants to perform card-present transactions (to use JaldaTor App) 
 * @param encodedLaunchUri
 * @return protocol (scheme) of the URI, or an empty string if there is none
 */
    public static String GetURIProtocol(String encodedLaunchUri) {
        String result = "";

        // The prefix is exactly 27 characters long and is stripped only when more text follows it.
        if(encodedLaunchUri.length() > 27)
            if(encodedLaunchUri.substring(0, 27).equals("/Protocol?encodedLaunchUri=")) {
            	encodedLaunchUri = encodedLaunchUri.substring(27);
            }
        // Example: "/Protocol?encodedLaunchUri=myapp:pay" is cut to "myapp:pay" and gives "myapp".
        // No colon gives "". The text is not URL-decoded here, so an encoded colon "%3A" is not
        // found.
        if (encodedLaunchUri.indexOf(":") >= 0)
            result = encodedLaunchUri.substring(0, encodedLaunchUri.indexOf(":"));

        return result;
    }
    /**
     * This method is used when a merchant App has implemented JaldaTor URI capabilities (register a URI scheme with the mobile OS) 
     * to allow merchants to perform card-present transactions (to use JaldaTor App) 
     * @param encodedLaunchUri
     * @return last path segment of an x-callback-url without its query, or an empty string
     */
    public static String GetURIAction(String encodedLaunchUri) {
        String result = "";
        if (encodedLaunchUri.contains("x-callback-url")) {
            String[] uriParirs = encodedLaunchUri.substring((encodedLaunchUri.indexOf("://") + 3)).split("/");
            result = uriParirs[uriParirs.length - 1];
            // The test is "> 0", so a segment that begins with '?' is returned whole. Otherwise
            // "charge?amt=1" is trimmed to "charge".
            if (result.indexOf("?") > 0)
                result = result.substring(0, result.indexOf("?"));
        }
        return result;
    }
}
