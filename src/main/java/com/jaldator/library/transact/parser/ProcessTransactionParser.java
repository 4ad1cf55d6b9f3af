/*
 * Builds a ProcessTransactionReply from the parsed "reply" object. The common fields go through
 * Utility.getResposneData. The datablock text is then parsed as its own JSON object, and
 * setDatablockValue copies its payment fields onto the reply. A null object yields an error reply
 * describing the received text, with every datablock field left at its default.
 */
package com.jaldator.library.transact.parser;

import com.jaldator.library.transact.processtransaction.ProcessTransactionReply;
import com.jaldator.library.utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class ProcessTransactionParser {

    private String tag = "ProcessTransactionParser";

    public ProcessTransactionParser() {
        //Do nothing
    }

    public ProcessTransactionReply getProcessTransactionReply(JSONObject object, String receivedData) throws Exception {
        ProcessTransactionReply reply = new ProcessTransactionReply();
        try {
            if (object != null) {
                // The common fields come first, so their description is already on the reply if a
                // later step throws and the catch rethrows it.
                Utility.getResposneData(receivedData, object, reply);

                if (!object.getString("datablock").equals("null")) {
                    // datablock may arrive as a nested object or as a JSON string, and getString
                    // returns JSON text either way. The constructor throws if that text is not an
                    // object, ending in the JSONException catch.
                    JSONObject objectDatablock = new JSONObject(object.getString("datablock"));
                    reply = setDatablockValue(reply, objectDatablock);
                } else {
                    reply = setDatablockValue(reply, null);
                }

            } else {
                reply.setResponse("Error");
                reply.setResponsecode("2");
                reply.setDescription(receivedData);
                // With a null argument every guard in setDatablockValue fails, so the reply keeps
                // its defaults.
                setDatablockValue(reply, null);
            }
        } catch (JSONException je) {
            je.printStackTrace();
            // A JSONException is rethrown as a JSONException and any other failure as a plain
            // Exception. Both carry the reply's description as message, so the caller's error
            // reply shows that text.
            throw new JSONException(reply.getDescription());
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception(reply.getDescription());
        }
        return reply;
    }

    /**
     * Copies the datablock keys in fixed alphabetical order and skips those whose value is JSON
     * null. A missing key, or a number field whose value is not a number, leaves only that field at
     * its default; the later keys are still copied.
     */
    private ProcessTransactionReply setDatablockValue(ProcessTransactionReply reply, JSONObject objectDatablock) {
        try {
            if (objectDatablock != null && !objectDatablock.optString("approved", "null").equals("null")) {
                reply.setApproved(objectDatablock.getString("approved"));
            }
            if (objectDatablock != null && !objectDatablock.optString("approvedamt", "null").equals("null")) {
                // optDouble keeps the cents of 12.75.
                reply.setApprovedamt(objectDatablock.optDouble("approvedamt", 0));
            }
            if (objectDatablock != null && !objectDatablock.optString("approvedhsaamt", "null").equals("null")) {
                reply.setApprovedhsaamt(objectDatablock.optDouble("approvedhsaamt", 0));
            }
            if (objectDatablock != null && !objectDatablock.optString("authcode", "null").equals("null")) {
                reply.setAuthcode(objectDatablock.getString("authcode"));
            }
            if (objectDatablock != null && !objectDatablock.optString("avsreply", "null").equals("null")) {
                reply.setAvsreply(objectDatablock.getString("avsreply"));
            }
            if (objectDatablock != null && !objectDatablock.optString("bal", "null").equals("null")) {
                reply.setBal(objectDatablock.optDouble("bal", 0));
            }
            if (objectDatablock != null && !objectDatablock.optString("bankid", "null").equals("null")) {
                reply.setBankid(objectDatablock.optInt("bankid", 0));
            }
            if (objectDatablock != null && !objectDatablock.optString("cardtype", "null").equals("null")) {
                reply.setCardtype(objectDatablock.getString("cardtype"));
            }
            if (objectDatablock != null && !objectDatablock.optString("corporatecardindicator", "null").equals("null")) {
                reply.setCorporatecardindicator(objectDatablock.getString("corporatecardindicator"));
            }
            if (objectDatablock != null && !objectDatablock.optString("cvv2reply", "null").equals("null")) {
                reply.setCvv2reply(objectDatablock.getString("cvv2reply"));
            }
            if (objectDatablock != null && !objectDatablock.optString("expmonth", "null").equals("null")) {
                reply.setExpmonth(objectDatablock.getString("expmonth"));
            }
            if (objectDatablock != null && !objectDatablock.optString("expyear", "null").equals("null")) {
                reply.setExpyear(objectDatablock.getString("expyear"));
            }
            if (objectDatablock != null && !objectDatablock.optString("firstname", "null").equals("null")) {
                reply.setFirstname(objectDatablock.getString("firstname"));
            }
            if (objectDatablock != null && !objectDatablock.optString("gateid", "null").equals("null")) {
                reply.setGateid(objectDatablock.optInt("gateid", 0));
            }
            if (objectDatablock != null && !objectDatablock.optString("invoiceno", "null").equals("null")) {
                reply.setInvoiceno(objectDatablock.getString("invoiceno"));
            }
            if (objectDatablock != null && !objectDatablock.optString("last4", "null").equals("null")) {
                reply.setLast4(objectDatablock.getString("last4"));
            }
            if (objectDatablock != null && !objectDatablock.optString("lastname", "null").equals("null")) {
                reply.setLastname(objectDatablock.getString("lastname"));
            }
            if (objectDatablock != null && !objectDatablock.optString("processor_token", "null").equals("null")) {
                reply.setProcessor_token(objectDatablock.getString("processor_token"));
            }
            if (objectDatablock != null && !objectDatablock.optString("returncheckservicecharge", "null").equals("null")) {
                reply.setReturncheckservicecharge(objectDatablock.getString("returncheckservicecharge"));
            }

        } catch (JSONException je) {
            je.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return reply;
    }
}
