/*
 * Turns a closed-batch report reply, given as a JSON object plus its raw response text, into a
 * GetClosedBatchTransactionsReply whose CloseBatchReport holds a list of BatchTransaction objects.
 * getClosedBatchTransactionsReply unwraps the datablock and the CloseBatchReport object, then
 * branches on whether BatchTransaction is an array or a single object. Both branches end in
 * getClosedBatchTransactionValue, which copies each lowercase-keyed field as a string. A datablock
 * or CloseBatchReport of the text null, or a null JSON object, each produce a report with an empty
 * transaction list, and JSON errors are rethrown carrying the reply's description.
 */
package com.jaldator.library.reports.parser;

import com.jaldator.library.reports.getclosedbatchtransactions.BatchTransaction;
import com.jaldator.library.reports.getclosedbatchtransactions.CloseBatchReport;
import com.jaldator.library.reports.getclosedbatchtransactions.GetClosedBatchTransactionsReply;
import com.jaldator.library.utility.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetClosedBatchTransactionsParser {
	/**
	 * This is the key inside the datablock; a value of the text null means no transactions.
	 */
	private String TAG_CLOSE_BATCH = "CloseBatchReport";
	/**
	 * This is the key inside CloseBatchReport; its value may be an array of transactions or a
	 * single transaction object.
	 */
	private String TAG_BATCH_TRANSACTION = "BatchTransaction";

	public GetClosedBatchTransactionsReply getClosedBatchTransactionsReply(
			JSONObject jobj, String response) throws Exception {
		GetClosedBatchTransactionsReply gcbtr = new GetClosedBatchTransactionsReply();
		try {
			if (jobj != null) {
				// This runs before the datablock is read. Whatever description it leaves on gcbtr
				// becomes the message of any exception rethrown below.
				Utility.getResposneData(response, jobj, gcbtr);
				if (!jobj.getString("datablock").equals("null")) {
					JSONObject reader = new JSONObject(jobj
							.getString("datablock"));
					// getString throws if the key is absent. That case is handled differently from
					// a present value of the text null, which is checked next.
					String closeBatchReport = reader
							.getString(TAG_CLOSE_BATCH);
					if (!closeBatchReport.equals("null")) {
						JSONObject closeBatchObject = new JSONObject(
								closeBatchReport);
						// Example: {"BatchTransaction":[{"gateid":"a"},{"gateid":"b"}]} gives two
						// transactions, gateid a then b. {"BatchTransaction":{"gateid":"a"}} takes
						// the else branch and gives a one-element list. A missing key makes get
						// throw JSONException.
						if (closeBatchObject.get(TAG_BATCH_TRANSACTION) instanceof JSONArray) {
							gcbtr.setCloseBatchReport(getClosedBatchTranByBatchTranArray(closeBatchObject
									.getJSONArray(TAG_BATCH_TRANSACTION)));
						} else {
							String batchTran = closeBatchObject
									.getString(TAG_BATCH_TRANSACTION);
							JSONObject batchTranObj = new JSONObject(batchTran);
							gcbtr.setCloseBatchReport(getClosedBatchTranBybatchTran(batchTranObj));
						}
					} else {
						gcbtr.setCloseBatchReport(getClosedBatchTranBybatchTran(null));
					}
				} else {
					gcbtr.setCloseBatchReport(getClosedBatchTranBybatchTran(null));
				}
			} else {
				// With no JSON object, the raw response text becomes the description and the reply
				// is marked as an error with code "2" and an empty transaction list.
				gcbtr.setResponse("Error");
				gcbtr.setResponsecode("2");
				gcbtr.setDescription(response);
				gcbtr.setCloseBatchReport(getClosedBatchTranBybatchTran(null));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// The new exception carries only the reply's description as its message; the original
			// is printed but not chained.
			throw new JSONException(gcbtr.getDescription());
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(gcbtr.getDescription());
		}
		return gcbtr;
	}

	/**
	 * Wraps zero or one transaction. null yields an empty list, and any object yields one
	 * transaction, even if none of its keys matched.
	 */
	public CloseBatchReport getClosedBatchTranBybatchTran(JSONObject jobj) {
		ArrayList<BatchTransaction> br = new ArrayList<BatchTransaction>();
		CloseBatchReport batches = new CloseBatchReport();
		if (jobj != null) {
			BatchTransaction tran = getClosedBatchTransaction(jobj);
			if (tran != null) {
				br.add(tran);
			}
		}
		batches.setBatchTransactions(br);
		return batches;
	}

	public BatchTransaction getClosedBatchTransaction(JSONObject jobj) {
		BatchTransaction book = getClosedBatchTransactionValue(jobj);
		return book;
	}

	/**
	 * A missing key or a value of the text "null" is skipped, and the field keeps its default; the
	 * remaining fields are still read.
	 */
	private BatchTransaction getClosedBatchTransactionValue(JSONObject jobj) {
		BatchTransaction tran = new BatchTransaction();
		if (jobj != null) {
			try {
				// optString with the fallback "null" treats a missing key and a value whose string
				// form is null alike; getString then reads the same value.
				if (!jobj.optString("gateid", "null").equals("null")) {
					tran.setGateid(jobj.getString("gateid"));
				}

				if (!jobj.optString("transactiondate", "null").equals("null")) {
					tran.setTransactiondate(jobj.getString("transactiondate"));
				}
				if (!jobj.optString("transtype", "null").equals("null")) {
					tran.setTranstype(jobj.getString("transtype"));
				}

				if (!jobj.optString("processor", "null").equals("null")) {
					tran.setProcessor(jobj.getString("processor"));
				}

				if (!jobj.optString("siteid", "null").equals("null")) {
					tran.setSiteid(jobj.getString("siteid"));
				}

				if (!jobj.optString("batchno", "null").equals("null")) {
					tran.setBatchno(jobj.getString("batchno"));
				}

				if (!jobj.optString("approved", "null").equals("null")) {
					tran.setApproved(jobj.getString("approved"));
				}

				if (!jobj.optString("cardtype", "null").equals("null")) {
					tran.setCardtype(jobj.getString("cardtype"));
				}

				if (!jobj.optString("cardid", "null").equals("null")) {
					tran.setCardid(jobj.getString("cardid"));
				}

				if (!jobj.optString("cardnumber", "null").equals("null")) {
					tran.setCardnumber(jobj.getString("cardnumber"));
				}

				if (!jobj.optString("amount", "null").equals("null")) {
					tran.setAmount(jobj.getString("amount"));
				}

				if (!jobj.optString("authcode", "null").equals("null")) {
					tran.setAuthcode(jobj.getString("authcode"));
				}

				if (!jobj.optString("cvv2reply", "null").equals("null")) {
					tran.setCvv2reply(jobj.getString("cvv2reply"));
				}

				if (!jobj.optString("avsreply", "null").equals("null")) {
					tran.setAvsreply(jobj.getString("avsreply"));
				}

				if (!jobj.optString("trackindicator", "null").equals("null")) {
					tran.setTrackindicator(jobj.getString("trackindicator"));
				}

				if (!jobj.optString("voided", "null").equals("null")) {
					tran.setVoided(jobj.getString("voided"));
				}

				if (!jobj.optString("requestingip", "null").equals("null")) {
					tran.setRequestingip(jobj.getString("requestingip"));
				}

				if (!jobj.optString("firstname", "null").equals("null")) {
					tran.setFirstname(jobj.getString("firstname"));
				}

				if (!jobj.optString("lastname", "null").equals("null")) {
					tran.setLastname(jobj.getString("lastname"));
				}

				if (!jobj.optString("address", "null").equals("null")) {
					tran.setAddress(jobj.getString("address"));
				}

				if (!jobj.optString("city", "null").equals("null")) {
					tran.setCity(jobj.getString("city"));
				}

				if (!jobj.optString("state", "null").equals("null")) {
					tran.setState(jobj.getString("state"));
				}

				if (!jobj.optString("zip", "null").equals("null")) {
					tran.setZip(jobj.getString("zip"));
				}

				if (!jobj.optString("country", "null").equals("null")) {
					tran.setCountry(jobj.getString("country"));
				}

				if (!jobj.optString("phone", "null").equals("null")) {
					tran.setPhone(jobj.getString("phone"));
				}

				if (!jobj.optString("email", "null").equals("null")) {
					tran.setEmail(jobj.getString("email"));
				}

				if (!jobj.optString("clerkname", "null").equals("null")) {
					tran.setClerkname(jobj.getString("clerkname"));
				}

				if (!jobj.optString("po", "null").equals("null")) {
					tran.setPo(jobj.getString("po"));
				}

				if (!jobj.optString("salestax", "null").equals("null")) {
					tran.setSalestax(jobj.getString("salestax"));
				}

				if (!jobj.optString("salestaxtype", "null").equals("null")) {
					tran.setSalestaxtype(jobj.getString("salestaxtype"));
				}

				if (!jobj.optString("tip", "null").equals("null")) {
					tran.setTip(jobj.getString("tip"));
				}

				if (!jobj.optString("clienttransref", "null").equals("null")) {
					tran.setClienttransref(jobj.getString("clienttransref"));
				}

				if (!jobj.optString("giftbalance", "null").equals("null")) {
					tran.setGiftbalance(jobj.getString("giftbalance"));
				}

				if (!jobj.optString("cashback", "null").equals("null")) {
					tran.setCashback(jobj.getString("cashback"));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return tran;
	}

	private CloseBatchReport getClosedBatchTranByBatchTranArray(
			JSONArray jsonArray) {
		// An empty array gives an empty list. Otherwise the list comes from
		// getBatchTransactionList, and if that list is empty it is not set, so the report keeps
		// its own default.
		if (jsonArray != null && jsonArray.length() == 0) {
			return getClosedBatchTranBybatchTran(null);
		}
		CloseBatchReport batches = new CloseBatchReport();
		ArrayList<BatchTransaction> brlist = getBatchTransactionList(jsonArray);
		if (brlist != null && brlist.size() > 0) {
			batches.setBatchTransactions(brlist);
		}
		return batches;
	}

	/**
	 * Elements are parsed in order. A null or empty array yields a list holding one blank
	 * BatchTransaction, not an empty list. If an element is not a JSON object, getJSONObject
	 * throws, and the list returned holds only the transactions parsed before it.
	 */
	public ArrayList<BatchTransaction> getBatchTransactionList(
			JSONArray jsonArray) {
		ArrayList<BatchTransaction> b = new ArrayList<BatchTransaction>();
		try {
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jobj1 = jsonArray.getJSONObject(i);
					BatchTransaction book = getClosedBatchTransactionValue(jobj1);
					// i always equals the current list size here, so this appends.
					b.add(i, book);
				}
			} else {
				b.add(new BatchTransaction());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}
}
