package com.jaldator.library.reports.parser;

import com.jaldator.library.reports.getclosedbatchtransactions.BatchTransaction;
import com.jaldator.library.reports.getclosedbatchtransactions.CloseBatchReport;
import com.jaldator.library.reports.getclosedbatchtransactions.GetClosedBatchTransactionsReply;
import com.jaldator.library.utility.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a closed-batch JSON reply into a GetClosedBatchTransactionsReply. Its CloseBatchReport
 * lists the batch transactions.
 */
public class GetClosedBatchTransactionsParser {
	private String TAG_CLOSE_BATCH = "CloseBatchReport";
	private String TAG_BATCH_TRANSACTION = "BatchTransaction";

	public GetClosedBatchTransactionsReply getClosedBatchTransactionsReply(
			JSONObject jobj, String response) throws Exception {
		GetClosedBatchTransactionsReply gcbtr = new GetClosedBatchTransactionsReply();
		try {
			if (jobj != null) {
				Utility.getResposneData(response, jobj, gcbtr);
				// A datablock of the literal string "null" means the server sent no report. An
				// empty transaction list is attached in that case.
				if (!jobj.getString("datablock").equals("null")) {
					JSONObject reader = new JSONObject(jobj
							.getString("datablock"));
					String closeBatchReport = reader
							.getString(TAG_CLOSE_BATCH);
					if (!closeBatchReport.equals("null")) {
						JSONObject closeBatchObject = new JSONObject(
								closeBatchReport);
						// "BatchTransaction" is an array when there are several transactions and a
						// plain object when there is one. Each shape goes through its own path.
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
				// With no parsed JSON, an error reply is built with response code "2" and the raw
				// response text as the description.
				gcbtr.setResponse("Error");
				gcbtr.setResponsecode("2");
				gcbtr.setDescription(response);
				gcbtr.setCloseBatchReport(getClosedBatchTranBybatchTran(null));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw new JSONException(gcbtr.getDescription());
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(gcbtr.getDescription());
		}
		return gcbtr;
	}

	/**
	 * Builds a report with zero or one transaction. A null input gives an empty list, not a blank
	 * entry.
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
	 * Each key must be present, because getString throws on a missing key. The first missing key
	 * stops parsing through the catch below. Fields read before it stay set, and later fields stay
	 * unset. A value of the text "null" is skipped, and the field keeps its default.
	 */
	private BatchTransaction getClosedBatchTransactionValue(JSONObject jobj) {
		BatchTransaction tran = new BatchTransaction();
		if (jobj != null) {
			try {
				if (!jobj.getString("gateid").equals("null")) {
					tran.setGateid(jobj.getString("gateid"));
				}

				if (!jobj.getString("transactiondate").equals("null")) {
					tran.setTransactiondate(jobj.getString("transactiondate"));
				}
				if (!jobj.getString("transtype").equals("null")) {
					tran.setTranstype(jobj.getString("transtype"));
				}

				if (!jobj.getString("processor").equals("null")) {
					tran.setProcessor(jobj.getString("processor"));
				}

				if (!jobj.getString("siteid").equals("null")) {
					tran.setSiteid(jobj.getString("siteid"));
				}

				if (!jobj.getString("batchno").equals("null")) {
					tran.setBatchno(jobj.getString("batchno"));
				}

				if (!jobj.getString("approved").equals("null")) {
					tran.setApproved(jobj.getString("approved"));
				}

				if (!jobj.getString("cardtype").equals("null")) {
					tran.setCardtype(jobj.getString("cardtype"));
				}

				if (!jobj.getString("cardid").equals("null")) {
					tran.setCardid(jobj.getString("cardid"));
				}

				if (!jobj.getString("cardnumber").equals("null")) {
					tran.setCardnumber(jobj.getString("cardnumber"));
				}

				if (!jobj.getString("amount").equals("null")) {
					tran.setAmount(jobj.getString("amount"));
				}

				if (!jobj.getString("authcode").equals("null")) {
					tran.setAuthcode(jobj.getString("authcode"));
				}

				if (!jobj.getString("cvv2reply").equals("null")) {
					tran.setCvv2reply(jobj.getString("cvv2reply"));
				}

				if (!jobj.getString("avsreply").equals("null")) {
					tran.setAvsreply(jobj.getString("avsreply"));
				}

				if (!jobj.getString("trackindicator").equals("null")) {
					tran.setTrackindicator(jobj.getString("trackindicator"));
				}

				if (!jobj.getString("voided").equals("null")) {
					tran.setVoided(jobj.getString("voided"));
				}

				if (!jobj.getString("requestingip").equals("null")) {
					tran.setRequestingip(jobj.getString("requestingip"));
				}

				if (!jobj.getString("firstname").equals("null")) {
					tran.setFirstname(jobj.getString("firstname"));
				}

				if (!jobj.getString("lastname").equals("null")) {
					tran.setLastname(jobj.getString("lastname"));
				}

				if (!jobj.getString("address").equals("null")) {
					tran.setAddress(jobj.getString("address"));
				}

				if (!jobj.getString("city").equals("null")) {
					tran.setCity(jobj.getString("city"));
				}

				if (!jobj.getString("state").equals("null")) {
					tran.setState(jobj.getString("state"));
				}

				if (!jobj.getString("zip").equals("null")) {
					tran.setZip(jobj.getString("zip"));
				}

				if (!jobj.getString("country").equals("null")) {
					tran.setCountry(jobj.getString("country"));
				}

				if (!jobj.getString("phone").equals("null")) {
					tran.setPhone(jobj.getString("phone"));
				}

				if (!jobj.getString("email").equals("null")) {
					tran.setEmail(jobj.getString("email"));
				}

				if (!jobj.getString("clerkname").equals("null")) {
					tran.setClerkname(jobj.getString("clerkname"));
				}

				if (!jobj.getString("po").equals("null")) {
					tran.setPo(jobj.getString("po"));
				}

				if (!jobj.getString("salestax").equals("null")) {
					tran.setSalestax(jobj.getString("salestax"));
				}

				if (!jobj.getString("salestaxtype").equals("null")) {
					tran.setSalestaxtype(jobj.getString("salestaxtype"));
				}

				if (!jobj.getString("tip").equals("null")) {
					tran.setTip(jobj.getString("tip"));
				}

				if (!jobj.getString("clienttransref").equals("null")) {
					tran.setClienttransref(jobj.getString("clienttransref"));
				}

				if (!jobj.getString("giftbalance").equals("null")) {
					tran.setGiftbalance(jobj.getString("giftbalance"));
				}

				if (!jobj.getString("cashback").equals("null")) {
					tran.setCashback(jobj.getString("cashback"));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return tran;
	}

	/**
	 * If the parsed list is empty, the report's transaction list is left unset.
	 */
	private CloseBatchReport getClosedBatchTranByBatchTranArray(
			JSONArray jsonArray) {
		CloseBatchReport batches = new CloseBatchReport();
		ArrayList<BatchTransaction> brlist = getBatchTransactionList(jsonArray);
		if (brlist != null && brlist.size() > 0) {
			batches.setBatchTransactions(brlist);
		}
		return batches;
	}

	/**
	 * A null or empty array yields one blank BatchTransaction, so callers see a single entry
	 * rather than none. A failure partway through returns the transactions parsed before it.
	 */
	public ArrayList<BatchTransaction> getBatchTransactionList(
			JSONArray jsonArray) {
		ArrayList<BatchTransaction> b = new ArrayList<BatchTransaction>();
		try {
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jobj1 = jsonArray.getJSONObject(i);
					BatchTransaction book = getClosedBatchTransactionValue(jobj1);
					// Inserting at index i matches appending, since exactly one element is added
					// per pass.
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
