/*
 * Builds a CloseBatchReply from the parsed "reply" object and keeps datablock as raw text. With a
 * null object it yields an error reply whose description is the received text.
 */
package com.jaldator.library.transact.parser;

import com.jaldator.library.transact.closebatch.CloseBatchReply;
import com.jaldator.library.utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class CloseBatchParser {

    private String tag = "CloseBatchParser";

    public CloseBatchParser() {
        //Do nothing
    }

    public CloseBatchReply getCloseBatchReply(JSONObject object, String receivedData) throws Exception {
        CloseBatchReply reply = new CloseBatchReply();
        try {
            if (object != null) {
                Utility.getResposneData(receivedData, object, reply);
                // getString throws when datablock is missing. Every failure is rethrown as a
                // JSONException carrying whatever description the reply holds at that point.
                if (!object.getString("datablock").equals("null")) {
                    reply.setDatablock(object.getString("datablock"));
                }

            } else {
                reply.setResponse("Error");
                reply.setResponsecode("2");
                reply.setDescription(receivedData);
            }
        } catch (JSONException je) {
            je.printStackTrace();
            throw new JSONException(reply.getDescription());
        } catch (Exception e) {
            e.printStackTrace();
            throw new JSONException(reply.getDescription());
        }
        return reply;
    }
}
