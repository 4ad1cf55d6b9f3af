/*
 * Converts a send-receipt server reply into a SendReceiptReply holding one SendReceiptResult each
 * for email, SMS and credit card delivery. The three result objects are installed on the reply
 * before parsing begins, and every later getEmail_result(), getSms_result() and getCc_result()
 * call writes into them. The "datablock" text must parse as an object containing all three result
 * objects, each with "status" and "info" strings. A "null" datablock blanks all six values, and a
 * null parsed object produces an error reply.
 */
package com.jaldator.library.images.parser;

import com.jaldator.library.images.sendreceipt.SendReceiptReply;
import com.jaldator.library.images.sendreceipt.SendReceiptResult;
import com.jaldator.library.utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class SendReceiptParser {
    /**
     * Keys for the three nested result objects inside the datablock.
     */
    private String TAG_EMAIL_RESULT = "email_result";
    private String TAG_SMS_RESULT = "sms_result";
    private String TAG_CC_RESULT = "cc_result";

    public SendReceiptParser() {

    }

    /**
     * Any failure is printed and rethrown with only the reply's description as the message.
     */
    public SendReceiptReply getSendReceiptReply(JSONObject jsonObject, String result) throws Exception {
        JSONObject dataObjetc;
        SendReceiptReply reply = new SendReceiptReply();
        //Email Objects
        getEmailSendReceiptResult(reply);
        //sms Object
        getSmsSendReceiptResult(reply);
        //Credit card object
        getCcSendReceiptResult(reply);
        try {
            if (jsonObject != null) {
                //for getting the response data
                Utility.getResposneData(result, jsonObject, reply);

                if (!jsonObject.getString("datablock").equals("null")) {
                    // Unlike the download parsers, the datablock is parsed straight into a
                    // JSONObject with no type check, so an array or other value throws and is
                    // rethrown.
                    dataObjetc = new JSONObject(jsonObject.getString("datablock"));
                    //Email Object
                    JSONObject emailObjetc = dataObjetc.getJSONObject(TAG_EMAIL_RESULT);
                    // The text "null" is normalised to "" for every status and info value. For
                    // example, {"status":"sent","info":"null"} gives status "sent" and info "".
                    if (!emailObjetc.getString("status").equals("null"))
                        reply.getEmail_result().setStatus(emailObjetc.getString("status"));
                    else
                        reply.getEmail_result().setStatus("");

                    if (!emailObjetc.getString("info").equals("null"))
                        reply.getEmail_result().setInfo(emailObjetc.getString("info"));
                    else
                        reply.getEmail_result().setInfo("");
                    //Sms object
                    JSONObject smsObjetc = dataObjetc.getJSONObject(TAG_SMS_RESULT);
                    if (!smsObjetc.getString("status").equals("null"))
                        reply.getSms_result().setStatus(smsObjetc.getString("status"));
                    else
                        reply.getSms_result().setStatus("");

                    if (!smsObjetc.getString("info").equals("null"))
                        reply.getSms_result().setInfo(smsObjetc.getString("info"));
                    else
                        reply.getSms_result().setInfo("");
                    //Credit card object
                    JSONObject ccObjetc = dataObjetc.getJSONObject(TAG_CC_RESULT);
                    if (!ccObjetc.getString("status").equals("null"))
                        reply.getCc_result().setStatus(ccObjetc.getString("status"));
                    else
                        reply.getCc_result().setStatus("");

                    if (!ccObjetc.getString("info").equals("null"))
                        reply.getCc_result().setInfo(ccObjetc.getString("info"));
                    else
                        reply.getCc_result().setInfo("");

                } else {
                    // With no datablock, all six strings are still set to "", so callers never
                    // read unset values on this path.
                    reply.getSms_result().setStatus("");
                    reply.getSms_result().setInfo("");
                    reply.getEmail_result().setStatus("");
                    reply.getEmail_result().setInfo("");
                    reply.getCc_result().setInfo("");
                    reply.getCc_result().setStatus("");
                }

            } else {
                // On this path status and info stay unset on the three fresh result objects.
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
     * Each of these three helpers replaces the named result with a new, empty SendReceiptResult.
     */
    private void getCcSendReceiptResult(SendReceiptReply reply) {
        reply.setCc_result(new SendReceiptResult());
    }

    private void getSmsSendReceiptResult(SendReceiptReply reply) {
        reply.setSms_result(new SendReceiptResult());
    }

    private void getEmailSendReceiptResult(SendReceiptReply reply) {
        reply.setEmail_result(new SendReceiptResult());
    }


}
