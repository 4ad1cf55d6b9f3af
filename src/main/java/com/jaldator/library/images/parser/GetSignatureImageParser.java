/*
 * Converts a get-signature-image server reply into a GetSignatureImageReply holding a decoded
 * image. After Utility.getResposneData has seen the raw result text, the "datablock" text is
 * treated as Base64. getSignaureReplyWithBitMap decodes it to bytes and then to a Bitmap via
 * BitmapFactory. A "null" datablock or a null parsed object sends an empty string through the same
 * decode path.
 */
package com.jaldator.library.images.parser;

import android.graphics.BitmapFactory;
import android.util.Base64;

import com.jaldator.library.images.getsignatureimage.GetSignatureImageReply;
import com.jaldator.library.utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSignatureImageParser {


    public GetSignatureImageParser() {

    }

    /**
     * Decoding errors escape getSignaureReplyWithBitMap and land in the catch blocks below, which
     * rethrow with the reply's description as the message.
     */
    public GetSignatureImageReply getSignatureImageReply(JSONObject jsonObject, String result) throws Exception {
        GetSignatureImageReply reply = new GetSignatureImageReply();
        try {
            if (jsonObject != null) {
                //for getting the response data
                Utility.getResposneData(result, jsonObject, reply);

                if (!jsonObject.getString("datablock").equals("null"))
                    reply = getSignaureReplyWithBitMap(reply, jsonObject.getString("datablock"));
                else
                    reply = getSignaureReplyWithBitMap(reply, "");

            } else {
                reply.setResponse("Error");
                reply.setResponsecode("2");
                reply.setDescription(result);
                // The error reply still goes through image decoding, using empty input.
                reply = getSignaureReplyWithBitMap(reply, "");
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

    private GetSignatureImageReply getSignaureReplyWithBitMap(GetSignatureImageReply reply, String data) {
        if (data != null) {
            // Base64.DEFAULT accepts standard alphabet input with line breaks. The resulting byte
            // array is decoded in full, from offset 0 to its length.
            byte[] decodeByte = Base64.decode(data.getBytes(), Base64.DEFAULT);
            reply.setImage(BitmapFactory.decodeByteArray(decodeByte, 0, decodeByte.length));
        }
        return reply;
    }
}
