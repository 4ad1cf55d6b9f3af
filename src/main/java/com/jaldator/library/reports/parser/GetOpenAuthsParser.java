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

/**
 * Turns an open-authorization reply into a GetOpenAuthsReply. Every path that doesn't throw
 * attaches an OpenAuthReport, so callers get a report object even when there are no transactions.
 */
public class GetOpenAuthsParser {
	private String TAG_OPENAUTH_REPORT = "OpenAuthReport";
	private String TAG_BATCH_TRANSACTION = "BatchTransaction";

	public GetOpenAuthsReply getOpenAuthReply(JSONObject jsonresponse,
			String response) throws Exception {

		GetOpenAuthsReply getOpenAuthsReply = new GetOpenAuthsReply();

		try {
			if (jsonresponse != null) {
				// Runs before the datablock is read, so whatever description this sets is what the
				// catch blocks below pass on if parsing later fails.
				Utility.getResposneData(response, jsonresponse,
						getOpenAuthsReply);
				// Android's JSONObject.getString returns the text "null" for a JSON null value, so
				// this compares against that string rather than against Java null. A missing
				// "datablock" key throws instead and ends up in the catch below.
				if (!jsonresponse.getString("datablock").equals("null")) {
					// The datablock is read as a string and parsed again, so it may arrive either
					// as a nested object or as JSON text holding one.
					response = new JSONObject(jsonresponse
							.getString("datablock"))
							.getString(TAG_OPENAUTH_REPORT);
					if (!response.equals("null")) {
						JSONObject parentresponse = new JSONObject(response);
						Log.i("tag", "gr -" + getOpenAuthsReply.toString());
						// parentresponse.get throws if "BatchTransaction" is absent, so a report
						// without that key is rethrown as a JSONException rather than treated as
						// empty.
						OpenAuthReport openAuthReport = null;
						// The report holds either a single transaction object or an array of them
						if (parentresponse.get(TAG_BATCH_TRANSACTION) instanceof JSONArray) {
							// Several transactions arrive as a JSON array. An empty array still
							// produces one blank BatchTransaction (see getBatchTransactionList).
							openAuthReport = getOpenAuthByBatchTransactionArray(parentresponse
									.getJSONArray(TAG_BATCH_TRANSACTION));
						} else {
							// A single transaction arrives as a bare object. It is re-parsed from
							// its string form and wrapped in a one-element list, so callers always
							// see a list.
							response = parentresponse
									.getString(TAG_BATCH_TRANSACTION);
							openAuthReport = getOpenAuthByBatchTransaction(new JSONObject(
									response));
						}
						getOpenAuthsReply.setOpenAuthsReport(openAuthReport);
					} else {
						// An OpenAuthReport whose value is JSON null gives an empty transaction
						// list, not a null report.
						getOpenAuthsReply
								.setOpenAuthsReport(getOpenAuthByBatchTransaction(null));
					}
				} else {
					getOpenAuthsReply
							.setOpenAuthsReport(getOpenAuthByBatchTransaction(null));
				}
			} else {
				// With no parsed JSON, the reply is marked as an error with code "2", and the raw
				// response text is used as the description.
				getOpenAuthsReply.setResponse("Error");
				getOpenAuthsReply.setResponsecode("2");
				getOpenAuthsReply.setDescription(response);
				getOpenAuthsReply
						.setOpenAuthsReport(getOpenAuthByBatchTransaction(null));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw new JSONException(getOpenAuthsReply.getDescription());
		} catch (Exception e) {
			e.printStackTrace();
			throw new JSONException(getOpenAuthsReply.getDescription());
		}
		return getOpenAuthsReply;
	}

	/**
	 * Builds a report from at most one transaction. Passing null gives a report whose list is
	 * empty but non-null.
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

	public BatchTransaction getBatchTransaction(JSONObject batchtranasction) {
		BatchTransaction batchTransaction = getBatchTransactionValue(batchtranasction);
		return batchTransaction;
	}

	/**
	 * Copies each field whose value is not JSON null. getString throws on a missing key, and the
	 * catch below stops at that point: fields read before the missing key are kept, and every
	 * later one stays unset. Reordering these reads changes which fields survive a missing key.
	 */
	private BatchTransaction getBatchTransactionValue(
			JSONObject batchtranasctionValue) {
		// Returned even when the input is null or the parse fails part-way, so callers never
		// receive null from this method.
		BatchTransaction batchTransactionData = new BatchTransaction();
		if (batchtranasctionValue != null) {
			try {

				if (!batchtranasctionValue.getString("cashback")
						.equals("null")) {
					batchTransactionData.setCashback(batchtranasctionValue
							.getString("cashback"));
				}
				if (!batchtranasctionValue.getString("giftbalance").equals(
						"null")) {
					batchTransactionData.setGiftbalance(batchtranasctionValue
							.getString("giftbalance"));
				}
				if (!batchtranasctionValue.getString("clienttransref").equals(
						"null")) {
					batchTransactionData.setClienttransref(batchtranasctionValue
							.getString("clienttransref"));
				}
				if (!batchtranasctionValue.getString("tip").equals("null")) {
					batchTransactionData.setTip(batchtranasctionValue
							.getString("tip"));
				}
				if (!batchtranasctionValue.getString("salestaxtype").equals(
						"null")) {
					batchTransactionData.setSalestaxtype(batchtranasctionValue
							.getString("salestaxtype"));
				}
				if (!batchtranasctionValue.getString("salestax")
						.equals("null")) {
					batchTransactionData.setSalestax(batchtranasctionValue
							.getString("salestax"));
				}
				if (!batchtranasctionValue.getString("po").equals("null")) {
					batchTransactionData.setPo(batchtranasctionValue
							.getString("po"));
				}
				if (!batchtranasctionValue.getString("clerkname").equals(
						"null")) {
					batchTransactionData.setClerkname(batchtranasctionValue
							.getString("clerkname"));
				}
				if (!batchtranasctionValue.getString("email").equals("null")) {
					batchTransactionData.setEmail(batchtranasctionValue
							.getString("email"));
				}
				if (!batchtranasctionValue.getString("phone").equals("null")) {
					batchTransactionData.setPhone(batchtranasctionValue
							.getString("phone"));
				}
				if (!batchtranasctionValue.getString("country").equals("null")) {
					batchTransactionData.setCountry(batchtranasctionValue
							.getString("country"));
				}
				if (!batchtranasctionValue.getString("zip").equals("null")) {
					batchTransactionData.setZip(batchtranasctionValue
							.getString("zip"));
				}
				if (!batchtranasctionValue.getString("state").equals("null")) {
					batchTransactionData.setState(batchtranasctionValue
							.getString("state"));
				}
				if (!batchtranasctionValue.getString("city").equals("null")) {
					batchTransactionData.setCity(batchtranasctionValue
							.getString("city"));
				}
				if (!batchtranasctionValue.getString("address").equals("null")) {
					batchTransactionData.setAddress(batchtranasctionValue
							.getString("address"));
				}
				if (!batchtranasctionValue.getString("lastname").equals("null")) {
					batchTransactionData.setLastname(batchtranasctionValue
							.getString("lastname"));
				}
				if (!batchtranasctionValue.getString("firstname").equals(
						"null")) {
					batchTransactionData.setFirstname(batchtranasctionValue
							.getString("firstname"));
				}
				if (!batchtranasctionValue.getString("requestingip").equals(
						"null")) {
					batchTransactionData.setRequestingip(batchtranasctionValue
							.getString("requestingip"));
				}
				if (!batchtranasctionValue.getString("voided")
						.equals("null")) {
					batchTransactionData.setVoided(batchtranasctionValue
							.getString("voided"));
				}
				if (!batchtranasctionValue.getString("trackindicator").equals(
						"null")) {
					batchTransactionData.setTrackindicator(batchtranasctionValue
							.getString("trackindicator"));
				}
				if (!batchtranasctionValue.getString("avsreply").equals("null")) {
					batchTransactionData.setAvsreply(batchtranasctionValue
							.getString("avsreply"));
				}
				if (!batchtranasctionValue.getString("cvv2reply").equals(
						"null")) {
					batchTransactionData.setCvv2reply(batchtranasctionValue
							.getString("cvv2reply"));
				}
				if (!batchtranasctionValue.getString("authcode")
						.equals("null")) {
					batchTransactionData.setAuthcode(batchtranasctionValue
							.getString("authcode"));
				}
				if (!batchtranasctionValue.getString("amount").equals("null")) {
					batchTransactionData.setAmount(batchtranasctionValue
							.getString("amount"));
				}
				if (!batchtranasctionValue.getString("cardnumber").equals(
						"null")) {
					batchTransactionData.setCardnumber(batchtranasctionValue
							.getString("cardnumber"));
				}
				if (!batchtranasctionValue.getString("cardid").equals("null")) {
					batchTransactionData.setCardid(batchtranasctionValue
							.getString("cardid"));
				}
				if (!batchtranasctionValue.getString("cardtype")
						.equals("null")) {
					batchTransactionData.setCardtype(batchtranasctionValue
							.getString("cardtype"));
				}
				if (!batchtranasctionValue.getString("approved").equals("null")) {
					batchTransactionData.setApproved(batchtranasctionValue
							.getString("approved"));
				}
				if (!batchtranasctionValue.getString("batchno")
						.equals("null")) {
					batchTransactionData.setBatchno(batchtranasctionValue
							.getString("batchno"));
				}
				if (!batchtranasctionValue.getString("siteid").equals("null")) {
					batchTransactionData.setSiteid(batchtranasctionValue
							.getString("siteid"));
				}
				if (!batchtranasctionValue.getString("processor").equals("null")) {
					batchTransactionData.setProcessor(batchtranasctionValue
							.getString("processor"));
				}
				if (!batchtranasctionValue.getString("transtype").equals("null")) {
					batchTransactionData.setTranstype(batchtranasctionValue
							.getString("transtype"));
				}
				if (!batchtranasctionValue.getString("transactiondate").equals(
						"null")) {
					batchTransactionData
							.setTransactiondate(batchtranasctionValue
									.getString("transactiondate"));
				}
				if (!batchtranasctionValue.getString("gateid").equals("null")) {
					batchTransactionData.setGateid(batchtranasctionValue
							.getString("gateid"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return batchTransactionData;
	}

	/**
	 * The setter runs only when the list is non-empty. The list comes back empty only if reading
	 * the very first element threw; in that case the report keeps whatever transaction list it
	 * starts with.
	 */
	private OpenAuthReport getOpenAuthByBatchTransactionArray(
			JSONArray batchtransactionarray) {
		OpenAuthReport openAuthReport = new OpenAuthReport();
		ArrayList<BatchTransaction> batchTransactionArray = getBatchTransactionList(batchtransactionarray);
		if (batchTransactionArray != null && batchTransactionArray.size() > 0) {
			openAuthReport.setBatchTransaction(batchTransactionArray);
		}
		return openAuthReport;
	}

	/**
	 * Converts each array element in order. An index-based add at i is a plain append here,
	 * because the list size always equals i.
	 */
	public ArrayList<BatchTransaction> getBatchTransactionList(
			JSONArray batchtranasctionarray) {
		ArrayList<BatchTransaction> batchTransactionList = new ArrayList<BatchTransaction>();
		try {
			if (batchtranasctionarray != null
					&& batchtranasctionarray.length() > 0) {
				for (int i = 0; i < batchtranasctionarray.length(); i++) {
					batchTransactionList.add(i, getBatchTransactionValue(batchtranasctionarray
							.getJSONObject(i)));
				}
			} else {
				// A null or empty array yields a single blank BatchTransaction, so the list is
				// never empty in that case.
				batchTransactionList.add(new BatchTransaction());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return batchTransactionList;
	}
}
