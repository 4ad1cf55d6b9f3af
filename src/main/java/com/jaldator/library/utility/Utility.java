/*
 * Shared steps of the gateway calls: a request's fields as the form text of the POST, and the
 * common fields of a reply.
 */
package com.jaldator.library.utility;

import com.jaldator.library.abstracts.AbstractResponse;
import com.jaldator.library.transact.processtransaction.ProcessTransactionRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Utility {

    /** The transaction request as URL-encoded form fields, e.g. "username=a&transtype=SALE&...". */
    public static String addReqParamOnPostURL(ProcessTransactionRequest request) throws UnsupportedEncodingException {
        String[][] fields = {{"username", request.getUsername()}, {"password", request.getPassword()},
                {"clientid", request.getClientid()}, {"siteid", request.getSiteid()}, {"priceid", request.getPriceid()},
                {"transtype", request.getTranstype()}, {"amount", request.getAmount()},
                {"cardnumber", request.getCardnumber()}, {"expmonth", request.getExpmonth()},
                {"expyear", request.getExpyear()}};
        StringBuilder form = new StringBuilder();
        for (String[] field : fields) {
            if (form.length() > 0) form.append('&');
            form.append(field[0]).append('=').append(URLEncoder.encode(field[1], "UTF-8"));
        }
        return form.toString();
    }

    /** Copies response, responsecode, description and responseurl from the "reply" object. */
    public static void getResposneData(String receivedData, JSONObject object, AbstractResponse reply) throws JSONException {
        reply.setResponse(object.getString("response"));
        reply.setResponsecode(object.getString("responsecode"));
        reply.setDescription(object.getString("description"));
        reply.setResponseurl(object.optString("responseurl"));
    }
}
