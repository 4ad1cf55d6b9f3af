/*
 * Converts an upload-check server reply into an UploadCheckReply. The "datablock" text is kept as
 * it is. A "null" datablock, or a null parsed object, stores "" instead, and the null-object case
 * also sets the reply to an error with code "2" and the raw result as its description.
 */
package com.jaldator.library.images.parser;

import com.jaldator.library.images.uploadcheck.UploadCheckReply;
import com.jaldator.library.utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadCheckParser {

    public UploadCheckParser(){

    }
    /**
     * A missing "datablock" key throws from getString. That is rethrown as a JSONException with
     * the reply's description as its message.
     */
    public UploadCheckReply getUploadCheckReply(JSONObject jsonObject,String result) throws Exception {
        UploadCheckReply reply = new UploadCheckReply();
        try {
            if(jsonObject!=null){
                //for getting the response data
                Utility.getResposneData(result,jsonObject,reply);

                if(!jsonObject.getString("datablock").equals("null"))
                    reply.setDatablock(jsonObject.getString("datablock"));
                else
                    reply.setDatablock("");

            }else{
                reply.setResponse("Error");
                reply.setResponsecode("2");
                reply.setDescription(result);
                // Setting "" keeps the datablock non-null on the error path as well.
                reply.setDatablock("");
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
