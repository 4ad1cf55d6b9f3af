/*
 * Converts the open-batch JSON reply into a GetOpenBatchReply whose OpenBatchReport carries a list
 * of BatchTransaction objects. getOpenBatchReply descends through datablock, OpenBatchReport and
 * BatchTransaction. It sends an object to getBatchReportByBatchTransaction or an array to
 * getBatchReportByBatchTransactionArray, and each transaction is filled by
 * getBatchTransactionValue. A JSON null at datablock or OpenBatchReport, or a null parsed
 * response, still yields a report with an empty list. Parse failures are printed and rethrown with
 * the reply's description as the message.
 */
package com.jaldator.library.reports.parser;

import android.util.Log;

import com.jaldator.library.reports.getopenbatch.BatchTransaction;
import com.jaldator.library.reports.getopenbatch.GetOpenBatchReply;
import com.jaldator.library.reports.getopenbatch.OpenBatchReport;
import com.jaldator.library.utility.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetOpenBatchParser {
	/**
	 * Key of the report object inside the datablock; the following field names the transaction
	 * value inside that report.
	 */
	private String TAG_OPENBATCH_REPORT = "OpenBatchReport";
	private String TAG_BATCH_TRANSACTION = "BatchTransaction";

	/**
	 * A null jsonresponse produces an error reply with code "2" that uses the raw text as its
	 * description. Otherwise a missing datablock, OpenBatchReport or BatchTransaction key throws
	 * from getString or get. That failure surfaces as a new exception holding only the reply's
	 * description.
	 */
	public GetOpenBatchReply getOpenBatchReply(JSONObject jsonresponse,
			String response) throws Exception {
		GetOpenBatchReply getOpenBatchReply = new GetOpenBatchReply();

		try {
			if (jsonresponse != null) {
				// Called first, so whatever Utility.getResposneData stores in the reply is
				// available to the catch blocks if a later parse fails.
				Utility.getResposneData(response, jsonresponse,
						getOpenBatchReply);
				// A JSON null or the string "null" both read back as "null" here. Either one
				// produces an empty report rather than an exception.
				if (!jsonresponse.getString("datablock").equals("null")) {
					// The datablock holds an object encoded as text, so it is parsed a second
					// time; response is then overwritten with the report's text.
					response = new JSONObject(jsonresponse
							.getString("datablock"))
							.getString(TAG_OPENBATCH_REPORT);
					if (!response.equals("null")) {
						JSONObject parentresponse = new JSONObject(response);
						// Logs the partly filled reply; no report has been attached yet.
						Log.i("tag", "gr -" + getOpenBatchReply.toString());
						OpenBatchReport openBatchReport=null;
						// The report holds either a single transaction object or an array of them
						if (parentresponse.get(TAG_BATCH_TRANSACTION) instanceof JSONArray) {
							// An array of transactions is converted element by element. An empty
							// array yields an empty transaction list.
							openBatchReport = getBatchReportByBatchTransactionArray(parentresponse
									.getJSONArray(TAG_BATCH_TRANSACTION));
						} else {
							// A lone transaction is read as text and parsed into an object. Any
							// non-object value makes new JSONObject throw.
							response = parentresponse
									.getString(TAG_BATCH_TRANSACTION);
							openBatchReport = getBatchReportByBatchTransaction(new JSONObject(
									response));
						}
						getOpenBatchReply.setOpenBatchReport(openBatchReport);
					} else {
						// A JSON null report still leads to a report with an empty list on the
						// reply.
						getOpenBatchReply
								.setOpenBatchReport(getBatchReportByBatchTransaction(null));
					}
				} else {
					getOpenBatchReply
							.setOpenBatchReport(getBatchReportByBatchTransaction(null));
				}
			} else {
				// Without parsed JSON, the reply is flagged "Error" with code "2", and the raw
				// response becomes the description.
				getOpenBatchReply.setResponse("Error");
				getOpenBatchReply.setResponsecode("2");
				getOpenBatchReply.setDescription(response);
				getOpenBatchReply
						.setOpenBatchReport(getBatchReportByBatchTransaction(null));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// The cause is not chained; only the reply's current description is carried.
			throw new JSONException(getOpenBatchReply.getDescription());
		} catch (Exception e) {
			e.printStackTrace();
			// Non-JSON failures are rethrown as a plain Exception with the same description.
			throw new Exception(getOpenBatchReply.getDescription());
		}
		return getOpenBatchReply;
	}

	/**
	 * Null input gives a report with an empty list. Any object gives exactly one entry, since
	 * getBatchTransactionValue never returns null.
	 */
	public OpenBatchReport getBatchReportByBatchTransaction(
			JSONObject batchtransaction) {
		ArrayList<BatchTransaction> batchTransactionList = new ArrayList<BatchTransaction>();
		OpenBatchReport openBatchReport = new OpenBatchReport();
		if (batchtransaction != null) {
			BatchTransaction mBatchTransaction = getBatchTransaction(batchtransaction);
			if (mBatchTransaction != null) {
				batchTransactionList.add(mBatchTransaction);
			}
		}
		openBatchReport.setBatchTransaction(batchTransactionList);
		return openBatchReport;
	}

	/**
	 * Public single-object conversion; it delegates directly, so null input gives a blank
	 * BatchTransaction.
	 */
	public BatchTransaction getBatchTransaction(JSONObject batchtranasction) {
		BatchTransaction batchTransaction = getBatchTransactionValue(batchtranasction);
		return batchTransaction;
	}

	/**
	 * Fields are read in alphabetical order. A missing key is treated like JSON null and leaves
	 * only that field unset; the remaining fields are still read.
	 */
	private BatchTransaction getBatchTransactionValue(
			JSONObject batchtranasctionValue) {
		// Allocated first, so the method returns an object for null input and after a partial
		// failure.
		BatchTransaction batchTransactionData = new BatchTransaction();

		if (batchtranasctionValue != null) {
			try {
				// Each key is read only when optString with the fallback "null" gives something
				// else. That excludes missing keys, JSON null and the literal "null". Non-string
				// values are stored as their text, so true becomes "true".
				if (!batchtranasctionValue.optString("address", "null").equals("null")) {
					batchTransactionData.setAddress(batchtranasctionValue
							.getString("address"));
				}
				if (!batchtranasctionValue.optString("amount", "null").equals("null")) {
					batchTransactionData.setAmount(batchtranasctionValue
							.getString("amount"));
				}
				if (!batchtranasctionValue.optString("approved", "null").equals("null")) {
					batchTransactionData.setApproved(batchtranasctionValue
							.getString("approved"));
				}
				if (!batchtranasctionValue.optString("authcode", "null").equals("null")) {
					batchTransactionData.setAuthcode(batchtranasctionValue
							.getString("authcode"));
				}
				if (!batchtranasctionValue.optString("avsreply", "null").equals("null")) {
					batchTransactionData.setAvsreply(batchtranasctionValue
							.getString("avsreply"));
				}
				if (!batchtranasctionValue.optString("batchno", "null").equals("null")) {
					batchTransactionData.setBatchno(batchtranasctionValue
							.getString("batchno"));
				}
				if (!batchtranasctionValue.optString("cardid", "null").equals("null")) {
					batchTransactionData.setCardid(batchtranasctionValue
							.getString("cardid"));
				}
				if (!batchtranasctionValue.optString("cardnumber", "null").equals(
						"null")) {
					batchTransactionData.setCardnumber(batchtranasctionValue
							.getString("cardnumber"));
				}
				if (!batchtranasctionValue.optString("cardtype", "null").equals("null")) {
					batchTransactionData.setCardtype(batchtranasctionValue
							.getString("cardtype"));
				}
				if (!batchtranasctionValue.optString("cashback", "null").equals("null")) {
					batchTransactionData.setCashback(batchtranasctionValue
							.getString("cashback"));
				}
				if (!batchtranasctionValue.optString("city", "null").equals("null")) {
					batchTransactionData.setCity(batchtranasctionValue
							.getString("city"));
				}
				if (!batchtranasctionValue.optString("clerkname", "null").equals(
						"null")) {
					batchTransactionData.setClerkname(batchtranasctionValue
							.getString("clerkname"));
				}
				if (!batchtranasctionValue.optString("clienttransref", "null").equals(
						"null")) {
					batchTransactionData.setClienttransref(batchtranasctionValue
							.getString("clienttransref"));
				}
				if (!batchtranasctionValue.optString("country", "null").equals("null")) {
					batchTransactionData.setCountry(batchtranasctionValue
							.getString("country"));
				}
				if (!batchtranasctionValue.optString("cvv2reply", "null").equals(
						"null")) {
					batchTransactionData.setCvv2reply(batchtranasctionValue
							.getString("cvv2reply"));
				}
				if (!batchtranasctionValue.optString("email", "null").equals("null")) {
					batchTransactionData.setEmail(batchtranasctionValue
							.getString("email"));
				}
				if (!batchtranasctionValue.optString("firstname", "null").equals(
						"null")) {
					batchTransactionData.setFirstname(batchtranasctionValue
							.getString("firstname"));
				}
				if (!batchtranasctionValue.optString("gateid", "null").equals("null")) {
					batchTransactionData.setGateid(batchtranasctionValue
							.getString("gateid"));
				}
				if (!batchtranasctionValue.optString("giftbalance", "null").equals(
						"null")) {
					batchTransactionData.setGiftbalance(batchtranasctionValue
							.getString("giftbalance"));
				}
				if (!batchtranasctionValue.optString("lastname", "null").equals("null")) {
					batchTransactionData.setLastname(batchtranasctionValue
							.getString("lastname"));
				}
				if (!batchtranasctionValue.optString("phone", "null").equals("null")) {
					batchTransactionData.setPhone(batchtranasctionValue
							.getString("phone"));
				}
				if (!batchtranasctionValue.optString("po", "null").equals("null")) {
					batchTransactionData.setPo(batchtranasctionValue
							.getString("po"));
				}
				if (!batchtranasctionValue.optString("processor", "null")
						.equals("null")) {
					batchTransactionData.setProcessor(batchtranasctionValue
							.getString("processor"));
				}
				if (!batchtranasctionValue.optString("salestax", "null").equals("null")) {
					batchTransactionData.setSalestax(batchtranasctionValue
							.getString("salestax"));
				}
				if (!batchtranasctionValue.optString("salestaxtype", "null").equals(
						"null")) {
					batchTransactionData.setSalestaxtype(batchtranasctionValue
							.getString("salestaxtype"));
				}
				if (!batchtranasctionValue.optString("siteid", "null").equals("null")) {
					batchTransactionData.setSiteid(batchtranasctionValue
							.getString("siteid"));
				}
				if (!batchtranasctionValue.optString("state", "null").equals("null")) {
					batchTransactionData.setState(batchtranasctionValue
							.getString("state"));
				}
				if (!batchtranasctionValue.optString("tip", "null").equals("null")) {
					batchTransactionData.setTip(batchtranasctionValue
							.getString("tip"));
				}
				if (!batchtranasctionValue.optString("trackindicator", "null").equals(
						"null")) {
					batchTransactionData.setTrackindicator(batchtranasctionValue
							.getString("trackindicator"));
				}
				if (!batchtranasctionValue.optString("transactiondate", "null").equals(
						"null")) {
					batchTransactionData.setTransactiondate(batchtranasctionValue
							.getString("transactiondate"));
				}
				if (!batchtranasctionValue.optString("transtype", "null").equals(
						"null")) {
					batchTransactionData.setTranstype(batchtranasctionValue
							.getString("transtype"));
				}
				if (!batchtranasctionValue.optString("voided", "null").equals(
						"null")) {
					batchTransactionData.setVoided(batchtranasctionValue
							.getString("voided"));
				}
				if (!batchtranasctionValue.optString("zip", "null").equals(
						"null")) {
					batchTransactionData.setZip(batchtranasctionValue
							.getString("zip"));	
				}
			} catch (Exception e) {
				// A throw stops the sequence: keys after the failing one stay unset, and the
				// partial object is returned.
				e.printStackTrace();
			}
		}
		return batchTransactionData;
	}

	/**
	 * An empty array is handled like a null single transaction, giving an empty list. A null array
	 * falls through to getBatchTransactionList, which returns one blank transaction.
	 */
	private OpenBatchReport getBatchReportByBatchTransactionArray(
			JSONArray batchtransactionarray) {
		if (batchtransactionarray != null && batchtransactionarray.length() == 0) {
			return getBatchReportByBatchTransaction(null);
		}
		OpenBatchReport openBatchReport = new OpenBatchReport();
		ArrayList<BatchTransaction> batchTransactionArray = getBatchTransactionList(batchtransactionarray);
		// Empty only if the first element was not an object. The setter is then skipped, and the
		// report keeps the list the OpenBatchReport constructor leaves.
		if (batchTransactionArray != null && batchTransactionArray.size() > 0) {
			openBatchReport.setBatchTransaction(batchTransactionArray);
		}
		return openBatchReport;
	}

	/**
	 * Null or empty input returns a one-element list holding a blank BatchTransaction. A
	 * non-object element stops the loop, and the transactions converted before it are returned;
	 * for example, [{...}, {...}, 7] yields two.
	 */
	public ArrayList<BatchTransaction> getBatchTransactionList(
			JSONArray batchtranasctionarray) {
		ArrayList<BatchTransaction> batchTransactionList = new ArrayList<BatchTransaction>();
		try {
			if (batchtranasctionarray != null
					&& batchtranasctionarray.length() > 0) {
				for (int i = 0; i < batchtranasctionarray.length(); i++) {
					// Index i always equals the current list size, so this insert appends in array
					// order.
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
