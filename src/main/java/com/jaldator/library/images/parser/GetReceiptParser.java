/*
 * Converts a get-receipt server reply into a GetReceiptReply. The "datablock" text is stored as
 * the receipt text. A "null" datablock, or a null parsed object, stores "" instead, and the
 * null-object case also marks the reply as an error with code "2".
 */
package com.jaldator.library.images.parser;

import com.jaldator.library.images.getreceipt.GetReceiptReply;
import com.jaldator.library.utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class GetReceiptParser {


    public GetReceiptParser() {

    }

    /**
     * A missing "datablock" key makes getString throw. That is rethrown as a JSONException
     * carrying the reply's description.
     */
    public GetReceiptReply getReceiptReply(JSONObject jsonObject, String result) throws Exception {
        GetReceiptReply reply = new GetReceiptReply();
        try {
            if (jsonObject != null) {
                //for getting the response data
                Utility.getResposneData(result, jsonObject, reply);

                if (!jsonObject.getString("datablock").equals("null"))
                    reply.setReceiptText(jsonObject.getString("datablock"));
                else
                    reply.setReceiptText("");

            } else {
                reply.setResponse("Error");
                reply.setResponsecode("2");
                reply.setDescription(result);
                // Setting "" here means a returned reply always has receipt text, even on the
                // error path.
                reply.setReceiptText("");
            }
            return reply;
        } catch (JSONException e) {
            e.printStackTrace();
            throw new JSONException(reply.getDescription());
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception(reply.getDescription());
        }
    }
}
