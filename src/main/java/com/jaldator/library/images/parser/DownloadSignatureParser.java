/*
 * Converts a server reply for a download-signature request into a DownloadSignatureReply.
 * getDownloadSignatureReply gives the raw result text, the parsed object and a fresh reply to
 * Utility.getResposneData. It then checks whether the "datablock" string holds a JSON object; if
 * so, getDownloadSignature copies fileformat, filetype and imagedata into that same reply. A null
 * parsed object is turned into an error reply.
 */
package com.jaldator.library.images.parser;

import com.jaldator.library.images.downloadsignature.DownloadSignatureReply;
import com.jaldator.library.utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DownloadSignatureParser {
    private String tag = "DownloadSignatureParser";

    public DownloadSignatureParser() {

    }

    /**
     * On any exception the stack trace is printed and a new exception is thrown whose message is
     * only the reply's description.
     */
    public DownloadSignatureReply getDownloadSignatureReply(JSONObject jsonObject, String result) throws Exception {
        DownloadSignatureReply reply = new DownloadSignatureReply();
        try {
            if (jsonObject != null) {
                //for getting the response data
                Utility.getResposneData(result, jsonObject, reply);
                //for getting the data block
                if (!jsonObject.getString("datablock").equals("null")) {
                    // Peeking with nextValue decides the branch. A datablock whose text is an
                    // object is parsed a second time into a JSONObject, and any other value type
                    // leaves the signature fields empty.
                    Object json = new JSONTokener(jsonObject.getString("datablock")).nextValue();
                    if (json instanceof JSONObject) reply = getDownloadSignature(new JSONObject(jsonObject.getString("datablock")), reply);
                    else reply = getDownloadSignature(null, reply);
                }
            } else {
                // A null parsed object becomes code "2", with the unparsed result as the
                // description.
                reply.setResponse("Error");
                reply.setResponsecode("2");
                reply.setDescription(result);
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

    /**
     * A null object skips all three assignments. Errors are printed and swallowed, and the reply
     * returns with the fields set so far.
     */
    private DownloadSignatureReply getDownloadSignature(JSONObject jsonObject, DownloadSignatureReply reply) {
        try {

            // A missing key is treated like "null" and skips only that field; the remaining
            // checks still run.
            if (jsonObject != null && !jsonObject.optString("fileformat", "null").equals("null"))
                reply.setFileformat(jsonObject.getString("fileformat"));
            if (jsonObject != null && !jsonObject.optString("filetype", "null").equals("null"))
                reply.setFiletype(jsonObject.getString("filetype"));
            if (jsonObject != null && !jsonObject.optString("imagedata", "null").equals("null"))
                reply.setImagedata(jsonObject.getString("imagedata"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {

            e.printStackTrace();
        }
        return reply;
    }
}
