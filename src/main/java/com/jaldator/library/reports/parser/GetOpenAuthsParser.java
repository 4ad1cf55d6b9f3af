/*
 * Converts the open-authorizations JSON reply into a GetOpenAuthsReply whose OpenAuthReport holds
 * a list of BatchTransaction objects. getOpenAuthReply walks datablock, then OpenAuthReport, then
 * BatchTransaction, and sends a single object to getOpenAuthByBatchTransaction or an array to
 * getOpenAuthByBatchTransactionArray. Both paths end in getBatchTransactionValue, which copies
 * string fields one key at a time. When datablock or OpenAuthReport reads as "null", or the parsed
 * JSON itself is null, the reply still gets a report, built by getOpenAuthByBatchTransaction(null)
 * with an empty list. The only fields are the two key names, and no method changes them.
 */
package com.jaldator.library.reports.parser;

import android.util.Log;

import com.jaldator.library.reports.getopenauths.BatchTransaction;
import com.jaldator.library.reports.getopenauths.GetOpenAuthsReply;
import com.jaldator.library.reports.getopenauths.OpenAuthReport;
import com.jaldator.library.utility.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetOpenAuthsParser {
	/**
	 * Key of the report object inside the parsed datablock; the next field is the key of the
	 * transaction value inside that report.
	 */
	private String TAG_OPENAUTH_REPORT = "OpenAuthReport";
	private String TAG_BATCH_TRANSACTION = "BatchTransaction";

	/**
	 * Needs both the parsed response and its raw text. A null jsonresponse gives an error reply
	 * with code "2" whose description is the raw text. A missing datablock, OpenAuthReport or
	 * BatchTransaction key makes getString or get throw. Every failure is rethrown as a
	 * JSONException carrying the reply's current description, so the original cause appears only
	 * in the printed stack trace.
	 */
	public GetOpenAuthsReply getOpenAuthReply(JSONObject jsonresponse,
			String response) throws Exception {

		GetOpenAuthsReply getOpenAuthsReply = new GetOpenAuthsReply();

		try {
			if (jsonresponse != null) {
				// Runs before the datablock is read, so whatever Utility.getResposneData puts into
				// the reply is already there when a later step throws and the catch blocks read
				// getDescription.
				Utility.getResposneData(response, jsonresponse,
						getOpenAuthsReply);
				// getString returns the text "null" both for a JSON null and for the literal
				// string "null". Either one means there is no datablock, and the reply gets an
				// empty report instead of an exception.
				if (!jsonresponse.getString("datablock").equals("null")) {
					// The datablock is an object stored as JSON text, so it is parsed again before
					// OpenAuthReport is read out as text; response is reused to hold each nested
					// level in turn.
					response = new JSONObject(jsonresponse
							.getString("datablock"))
							.getString(TAG_OPENAUTH_REPORT);
					if (!response.equals("null")) {
						JSONObject parentresponse = new JSONObject(response);
						// Logs the reply as it stands before the report is attached.
						Log.i("tag", "gr -" + getOpenAuthsReply.toString());
						OpenAuthReport openAuthReport = null;
						// The report holds either a single transaction object or an array of them
						if (parentresponse.get(TAG_BATCH_TRANSACTION) instanceof JSONArray) {
							// Several transactions arrive as a JSON array. An empty array yields
							// an empty transaction list.
							openAuthReport = getOpenAuthByBatchTransactionArray(parentresponse
									.getJSONArray(TAG_BATCH_TRANSACTION));
						} else {
							// A single transaction arrives as text and is parsed again. A value
							// that is neither an array nor an object makes new JSONObject throw
							// into the catch blocks below.
							response = parentresponse
									.getString(TAG_BATCH_TRANSACTION);
							openAuthReport = getOpenAuthByBatchTransaction(new JSONObject(
									response));
						}
						getOpenAuthsReply.setOpenAuthsReport(openAuthReport);
					} else {
						// OpenAuthReport is JSON null, so the reply gets a report with an empty
						// transaction list rather than no report.
						getOpenAuthsReply
								.setOpenAuthsReport(getOpenAuthByBatchTransaction(null));
					}
				} else {
					getOpenAuthsReply
							.setOpenAuthsReport(getOpenAuthByBatchTransaction(null));
				}
			} else {
				// No parsed JSON: mark the reply as an error with code "2" and keep the raw
				// response text as its description.
				getOpenAuthsReply.setResponse("Error");
				getOpenAuthsReply.setResponsecode("2");
				getOpenAuthsReply.setDescription(response);
				getOpenAuthsReply
						.setOpenAuthsReport(getOpenAuthByBatchTransaction(null));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// The new exception does not chain the cause; its message is the description the reply
			// holds at this point.
			throw new JSONException(getOpenAuthsReply.getDescription());
		} catch (Exception e) {
			e.printStackTrace();
			// Every other exception type is also surfaced as a JSONException with the same
			// message.
			throw new JSONException(getOpenAuthsReply.getDescription());
		}
		return getOpenAuthsReply;
	}

	/**
	 * Wraps at most one transaction in a report. Null input gives a report with an empty list.
	 * Non-null input gives a one-element list even when every key is absent, because
	 * getBatchTransactionValue returns a new object, never null.
	 */
	public OpenAuthReport getOpenAuthByBatchTransaction(JSONObject jsonresponse) {
		ArrayList<BatchTransaction> batchTransactionArray = new ArrayList<BatchTransaction>();
		OpenAuthReport openAuthReport = new OpenAuthReport();

		if (jsonresponse != null) {
			BatchTransaction mBatchTransaction = getBatchTransaction(jsonresponse);
			if (mBatchTransaction != null) {
				batchTransactionArray.add(mBatchTransaction);
			}
		}
		openAuthReport.setBatchTransaction(batchTransactionArray);
		return openAuthReport;
	}

	/**
	 * Public entry point for converting one transaction object. It delegates to
	 * getBatchTransactionValue, so null input gives an empty BatchTransaction.
	 */
	public BatchTransaction getBatchTransaction(JSONObject batchtranasction) {
		BatchTransaction batchTransaction = getBatchTransactionValue(batchtranasction);
		return batchTransaction;
	}

	/**
	 * Copies each field whose value is not JSON null. A missing key is treated like JSON null and
	 * leaves only that field unset; the remaining fields are still read.
	 */
	private BatchTransaction getBatchTransactionValue(
			JSONObject batchtranasctionValue) {
		// Created before any reads, so null input or a failure partway through still returns an
		// object.
		BatchTransaction batchTransactionData = new BatchTransaction();
		if (batchtranasctionValue != null) {
			try {

				// optString with the fallback "null" makes a missing key, a JSON null and the
				// string "null" look the same, so getString only runs for keys that have a value.
				// A numeric value such as 12.5 is stored as the text "12.5".
				if (!batchtranasctionValue.optString("cashback", "null")
						.equals("null")) {
					batchTransactionData.setCashback(batchtranasctionValue
							.getString("cashback"));
				}
				if (!batchtranasctionValue.optString("giftbalance", "null").equals(
						"null")) {
					batchTransactionData.setGiftbalance(batchtranasctionValue
							.getString("giftbalance"));
				}
				if (!batchtranasctionValue.optString("clienttransref", "null").equals(
						"null")) {
					batchTransactionData.setClienttransref(batchtranasctionValue
							.getString("clienttransref"));
				}
				if (!batchtranasctionValue.optString("tip", "null").equals("null")) {
					batchTransactionData.setTip(batchtranasctionValue
							.getString("tip"));
				}
				if (!batchtranasctionValue.optString("salestaxtype", "null").equals(
						"null")) {
					batchTransactionData.setSalestaxtype(batchtranasctionValue
							.getString("salestaxtype"));
				}
				if (!batchtranasctionValue.optString("salestax", "null")
						.equals("null")) {
					batchTransactionData.setSalestax(batchtranasctionValue
							.getString("salestax"));
				}
				if (!batchtranasctionValue.optString("po", "null").equals("null")) {
					batchTransactionData.setPo(batchtranasctionValue
							.getString("po"));
				}
				if (!batchtranasctionValue.optString("clerkname", "null").equals(
						"null")) {
					batchTransactionData.setClerkname(batchtranasctionValue
							.getString("clerkname"));
				}
				if (!batchtranasctionValue.optString("email", "null").equals("null")) {
					batchTransactionData.setEmail(batchtranasctionValue
							.getString("email"));
				}
				if (!batchtranasctionValue.optString("phone", "null").equals("null")) {
					batchTransactionData.setPhone(batchtranasctionValue
							.getString("phone"));
				}
				if (!batchtranasctionValue.optString("country", "null").equals("null")) {
					batchTransactionData.setCountry(batchtranasctionValue
							.getString("country"));
				}
				if (!batchtranasctionValue.optString("zip", "null").equals("null")) {
					batchTransactionData.setZip(batchtranasctionValue
							.getString("zip"));
				}
				if (!batchtranasctionValue.optString("state", "null").equals("null")) {
					batchTransactionData.setState(batchtranasctionValue
							.getString("state"));
				}
				if (!batchtranasctionValue.optString("city", "null").equals("null")) {
					batchTransactionData.setCity(batchtranasctionValue
							.getString("city"));
				}
				if (!batchtranasctionValue.optString("address", "null").equals("null")) {
					batchTransactionData.setAddress(batchtranasctionValue
							.getString("address"));
				}
				if (!batchtranasctionValue.optString("lastname", "null").equals("null")) {
					batchTransactionData.setLastname(batchtranasctionValue
							.getString("lastname"));
				}
				if (!batchtranasctionValue.optString("firstname", "null").equals(
						"null")) {
					batchTransactionData.setFirstname(batchtranasctionValue
							.getString("firstname"));
				}
				if (!batchtranasctionValue.optString("requestingip", "null").equals(
						"null")) {
					batchTransactionData.setRequestingip(batchtranasctionValue
							.getString("requestingip"));
				}
				if (!batchtranasctionValue.optString("voided", "null")
						.equals("null")) {
					batchTransactionData.setVoided(batchtranasctionValue
							.getString("voided"));
				}
				if (!batchtranasctionValue.optString("trackindicator", "null").equals(
						"null")) {
					batchTransactionData.setTrackindicator(batchtranasctionValue
							.getString("trackindicator"));
				}
				if (!batchtranasctionValue.optString("avsreply", "null").equals("null")) {
					batchTransactionData.setAvsreply(batchtranasctionValue
							.getString("avsreply"));
				}
				if (!batchtranasctionValue.optString("cvv2reply", "null").equals(
						"null")) {
					batchTransactionData.setCvv2reply(batchtranasctionValue
							.getString("cvv2reply"));
				}
				if (!batchtranasctionValue.optString("authcode", "null")
						.equals("null")) {
					batchTransactionData.setAuthcode(batchtranasctionValue
							.getString("authcode"));
				}
				if (!batchtranasctionValue.optString("amount", "null").equals("null")) {
					batchTransactionData.setAmount(batchtranasctionValue
							.getString("amount"));
				}
				if (!batchtranasctionValue.optString("cardnumber", "null").equals(
						"null")) {
					batchTransactionData.setCardnumber(batchtranasctionValue
							.getString("cardnumber"));
				}
				if (!batchtranasctionValue.optString("cardid", "null").equals("null")) {
					batchTransactionData.setCardid(batchtranasctionValue
							.getString("cardid"));
				}
				if (!batchtranasctionValue.optString("cardtype", "null")
						.equals("null")) {
					batchTransactionData.setCardtype(batchtranasctionValue
							.getString("cardtype"));
				}
				if (!batchtranasctionValue.optString("approved", "null").equals("null")) {
					batchTransactionData.setApproved(batchtranasctionValue
							.getString("approved"));
				}
				if (!batchtranasctionValue.optString("batchno", "null")
						.equals("null")) {
					batchTransactionData.setBatchno(batchtranasctionValue
							.getString("batchno"));
				}
				if (!batchtranasctionValue.optString("siteid", "null").equals("null")) {
					batchTransactionData.setSiteid(batchtranasctionValue
							.getString("siteid"));
				}
				if (!batchtranasctionValue.optString("processor", "null").equals("null")) {
					batchTransactionData.setProcessor(batchtranasctionValue
							.getString("processor"));
				}
				if (!batchtranasctionValue.optString("transtype", "null").equals("null")) {
					batchTransactionData.setTranstype(batchtranasctionValue
							.getString("transtype"));
				}
				if (!batchtranasctionValue.optString("transactiondate", "null").equals(
						"null")) {
					batchTransactionData
							.setTransactiondate(batchtranasctionValue
									.getString("transactiondate"));
				}
				if (!batchtranasctionValue.optString("gateid", "null").equals("null")) {
					batchTransactionData.setGateid(batchtranasctionValue
							.getString("gateid"));
				}
			} catch (Exception e) {
				// If a read or setter throws, every field after it in this sequence stays unset,
				// and the partly filled object is still returned.
				e.printStackTrace();
			}
		}
		return batchTransactionData;
	}

	/**
	 * Handles an array value. An empty array gives the same report as a null single transaction. A
	 * null array would reach getBatchTransactionList's fallback instead and give one blank
	 * transaction.
	 */
	private OpenAuthReport getOpenAuthByBatchTransactionArray(
			JSONArray batchtransactionarray) {
		if (batchtransactionarray != null && batchtransactionarray.length() == 0) {
			return getOpenAuthByBatchTransaction(null);
		}
		OpenAuthReport openAuthReport = new OpenAuthReport();
		ArrayList<BatchTransaction> batchTransactionArray = getBatchTransactionList(batchtransactionarray);
		// The list comes back empty only when its first element is not a JSON object. In that case
		// setBatchTransaction is skipped, and the report keeps whatever list the OpenAuthReport
		// constructor leaves.
		if (batchTransactionArray != null && batchTransactionArray.size() > 0) {
			openAuthReport.setBatchTransaction(batchTransactionArray);
		}
		return openAuthReport;
	}

	/**
	 * Converts the elements in array order. A null or empty array yields a list with one blank
	 * BatchTransaction, not an empty list. If element i is not a JSON object, getJSONObject
	 * throws, the loop stops and only elements 0 to i-1 are returned. For example, [{...}, "x",
	 * {...}] gives one transaction.
	 */
	public ArrayList<BatchTransaction> getBatchTransactionList(
			JSONArray batchtranasctionarray) {
		ArrayList<BatchTransaction> batchTransactionList = new ArrayList<BatchTransaction>();
		try {
			if (batchtranasctionarray != null
					&& batchtranasctionarray.length() > 0) {
				for (int i = 0; i < batchtranasctionarray.length(); i++) {
					// add(i, ...) acts as an append, because the list holds exactly i items when
					// element i is added.
					batchTransactionList.add(i, getBatchTransactionValue(batchtranasctionarray
							.getJSONObject(i)));
				}
			} else {
				batchTransactionList.add(new BatchTransaction());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return batchTransactionList;
	}
}
