/*
 * Runs a ping request off the main thread and hands the parsed reply to
 * RoamPayApiHandler.onPingResponse. The constructor copies the download settings, and
 * doInBackground checks them first, returning error strings for missing settings or crypto, a
 * non-positive timeout, or no connectivity. networkConnection DES-encrypts a key/value payload
 * with a key taken from those settings, sends it through Network, and rebuilds the reply as a
 * key/value string. onPostExecute validates that string with CommonFunction.isValidHash, drops
 * DF48 and passes the remaining pairs on.
 */
package com.allavik.android.roampayapi4x.library;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;

import com.allavik.android.roampayapi4x.api.RoamPayApiHandler;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Ping a task
 *
 */
public class RoamPayApiPing extends AsyncTask<String, Long, Object> {
    /**
     * Action name sent as DF48 and used in the error strings.
     */
    private String action = RoamPayApiInternalParams.RoamPayApiInternalAction.Ping.toString();
    private Crypto crypto;
    private Context context;
    private int timeout;
    private boolean isConnected;
    private RoamPayApiHandler roamPayApiHandler;
    /**
     * Copy filled at construction, so settings changed after that are not seen by this task.
     */
    private HashMap<String, String> hashDownloadSetting;

    /**
     * constructor
     *
     * @param timeout           timeout
     * @param roamPayApiHandler roamPayApiHandler
     * @param context           context
     */
    public RoamPayApiPing(int timeout, RoamPayApiHandler roamPayApiHandler, Context context) {
        this.timeout = timeout;
        this.roamPayApiHandler = roamPayApiHandler;
        crypto = CommonFunction.getCrypto();
        this.context = context;
        hashDownloadSetting = new HashMap<String, String>();
        hashDownloadSetting.putAll(CommonFunction.getDownloadSetting());
    }

    @Override
    protected Object doInBackground(String... params) {
        String responseStr = null;
        try {
            CommonFunction.log("pingDownloadSetting", "" + hashDownloadSetting);

            // The checks run in a fixed order, settings and crypto, then timeout, then
            // connectivity, and the first failure decides the error code: 4134, 4135 or 4902.
            if (hashDownloadSetting.get("DF80") == null
                    || hashDownloadSetting.get("DF81") == null
                    || hashDownloadSetting.get("DF82") == null
                    || hashDownloadSetting.get("DF83") == null
                    || crypto == null) {
                return CommonFunction.errorResponseCodeString(RoamPayApiInternalParams.RoamPayApiInternalAction.Ping.toString(), "4134");
            } else if (timeout <= 0) {
                return CommonFunction.errorResponseCodeString(RoamPayApiInternalParams.RoamPayApiInternalAction.Ping.toString(), "4135");
            } else {
                NetworkConnectivity connectivity = new NetworkConnectivity(context);
                isConnected = connectivity.isConnected();
                if (isConnected) {
                    responseStr = networkConnection(action);
                } else {
                    return CommonFunction.errorResponseCodeString(action, "4902");
                }
            }
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            return CommonFunction.errorResponseCodeString(action, "4004");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return CommonFunction.errorResponseCodeString(action, "4003");
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
            return CommonFunction.errorResponseCodeString(action, "4003");
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
            return CommonFunction.errorResponseCodeString(action, "4003");
        } catch (BadPaddingException e) {
            e.printStackTrace();
            return CommonFunction.errorResponseCodeString(action, "4003");
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
            return CommonFunction.errorResponseCodeString(action, "4003");
        } catch (SQLiteException e) {
            e.printStackTrace();
            return CommonFunction.errorResponseCodeString(action, "4003");
        } catch (NullPointerException e) {
            e.printStackTrace();
            return CommonFunction.errorResponseCodeString(action, "4003");
        } catch (Exception e) {
            e.printStackTrace();
            return CommonFunction.errorResponseCodeString(action, "4003");
        }
        return responseStr;
    }

    @Override
    protected void onPostExecute(Object responseObj) {
        super.onPostExecute(responseObj);
        // doInBackground returns only strings, so the cast holds.
        String response = (String) responseObj;

        CommonFunction.log("PINGonPostExecute", response);
        HashMap<String, String> dataHash = null;
        try {
            // If isValidHash throws NoSuchAlgorithmException, the handler instead receives the
            // pairs parsed from a 4003 error string with no action.
            dataHash = CommonFunction.isValidHash(response);
            dataHash.remove("DF48");
            roamPayApiHandler.onPingResponse(dataHash);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            LinkedHashMap<String, String> urlData = UrlConverter.getUrlReturnData(CommonFunction.errorResponseCodeString(null, "4003"));
            roamPayApiHandler.onPingResponse(urlData);
        }

    }

    /**
     * Returns the reply rebuilt from its parsed key/value pairs; when DF39 is 4900, DF48 and DF39
     * are put into the converter before the parsed pairs.
     */
    private String networkConnection(String action) throws
            InvalidKeyException,
            NoSuchAlgorithmException,
            NoSuchPaddingException,
            IllegalBlockSizeException,
            BadPaddingException,
            InvalidAlgorithmParameterException {
        UrlConverter queryConverter = new UrlConverter();
        queryConverter.hashUrlData("DF83", hashDownloadSetting.get("DF83"));
        CommonFunction.log("queryConverter", queryConverter.getUrlString());

        // The DES key is the Base64-decoded DF80 setting, and DF83 is sent twice, once inside the
        // encrypted payload and again as provision data next to DF48.
        byte[] pingEnc = crypto.encryptDesData(queryConverter.getUrlString().getBytes(), StringConverter.base64StringToByteArray(hashDownloadSetting.get("DF80").getBytes()));
        Network network = new Network(pingEnc, hashDownloadSetting.get("DF82"));
        network.setTimeout(timeout);
        network.hashProvisionData("DF48", action);
        network.hashProvisionData("DF83", hashDownloadSetting.get("DF83"));
        // Connectivity is checked again after the request; if it has dropped, the reply is
        // discarded and 4907 is returned for a DF39 of 4900, 4902 otherwise.
        byte[] networkResponse = network.connect();
        NetworkConnectivity connectivity = new NetworkConnectivity(context);
        String dataResult = new String(networkResponse);
        LinkedHashMap<String, String> dataHash = UrlConverter.getUrlReturnData(dataResult);

        UrlConverter networkConnectivity = new UrlConverter();
        // A reply without DF39 makes get return null, so this call throws NullPointerException,
        // which doInBackground turns into 4003.
        if ((dataHash.get("DF39")).equals("4900")) {
            if (connectivity.isConnected()) {
                networkConnectivity.hashUrlData("DF48", action);
                networkConnectivity.hashUrlData("DF39", "4900");
                networkConnectivity.hashUrlData(UrlConverter.getUrlReturnData(dataResult));
                dataResult = networkConnectivity.getUrlString();
            } else {
                return CommonFunction.errorResponseCodeString(action, "4907");
            }
        } else if (connectivity.isConnected()) {
            networkConnectivity.hashUrlData(UrlConverter.getUrlReturnData(dataResult));
            dataResult = networkConnectivity.getUrlString();
        } else {
            return CommonFunction.errorResponseCodeString(action, "4902");
        }
        return dataResult;
    }
}
