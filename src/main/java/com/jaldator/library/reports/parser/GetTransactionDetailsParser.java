/*
 * Converts a transaction-details JSON reply into a GetTransactionDetailsReply holding a
 * Transactions wrapper around one Transaction. getTransactionDetailsReply reads datablock, then
 * Transactions, then Transaction, and passes that object to getTransaction. It wraps the result
 * with getTransactions. getTransaction copies each non-null string field and returns a blank
 * Transaction for null input. Because of this, every path that returns a reply sets a Transactions
 * object on it.
 */
package com.jaldator.library.reports.parser;

import com.jaldator.library.reports.gettransactiondetails.GetTransactionDetailsReply;
import com.jaldator.library.reports.gettransactiondetails.Transaction;
import com.jaldator.library.reports.gettransactiondetails.Transactions;
import com.jaldator.library.utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTransactionDetailsParser {
	/**
	 * Null input gives a Transactions with no transaction set. The parser itself only passes
	 * getTransaction's results, which are never null.
	 */
	public Transactions getTransactions(Transaction transaction) {
		Transactions transactions = new Transactions();
		if (transaction != null) {
			transactions.setTransaction(transaction);
		}
		return transactions;
	}

	/**
	 * A null jsonresponse yields an error reply with code "2" whose description is the raw text. A
	 * missing datablock, Transactions or Transaction key throws. Failures are printed and rethrown
	 * with the reply's current description, without the original cause.
	 */
	public GetTransactionDetailsReply getTransactionDetailsReply(
			JSONObject jsonresponse, String response) throws Exception {
		GetTransactionDetailsReply getTransactionDetailsReply = new GetTransactionDetailsReply();
		try {
			if (jsonresponse != null) {
				// Runs before any nested parsing, so what Utility.getResposneData stores in the
				// reply is in place when the catch blocks read the description.
				Utility.getResposneData(response, jsonresponse,
						getTransactionDetailsReply);
				Transactions transactions = null;
				// The text "null" here covers both a JSON null and the literal string. Both give a
				// blank transaction instead of an error.
				if (!jsonresponse.getString("datablock").equals("null")) {
					// The datablock is an object stored as text, so it is parsed again; response
					// then holds the Transactions text.
					response = new JSONObject(jsonresponse
							.getString("datablock")).getString("Transactions");
					// Only a single JSON object is accepted for Transaction. An array or any other
					// value makes new JSONObject throw into the catch blocks.
					response = new JSONObject(response).getString("Transaction");
					transactions = getTransactions(getTransaction(new JSONObject(
							response)));
				} else {
					// No datablock: the reply still gets a Transactions that wraps an empty
					// Transaction.
					transactions = getTransactions(getTransaction(null));
				}
				getTransactionDetailsReply.setTransactions(transactions);
			} else {
				// Without parsed JSON, the reply is marked "Error" with code "2", the raw text
				// becomes its description, and it carries an empty Transaction.
				getTransactionDetailsReply.setResponse("Error");
				getTransactionDetailsReply.setResponsecode("2");
				getTransactionDetailsReply.setDescription(response);
				getTransactionDetailsReply
						.setTransactions(getTransactions(getTransaction(null)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw new JSONException(getTransactionDetailsReply.getDescription());
		} catch (Exception e) {
			e.printStackTrace();
			// Any non-JSON failure becomes a plain Exception with the same description.
			throw new Exception(getTransactionDetailsReply.getDescription());
		}
		return getTransactionDetailsReply;
	}

	/**
	 * Fills a Transaction from JSON, skipping values that are JSON null. Null input returns an
	 * empty Transaction. A missing key is treated like JSON null and leaves only that field unset;
	 * the remaining fields are still read.
	 */
	public Transaction getTransaction(JSONObject transactionjson) {
		// Created before the reads, so null input returns a Transaction with no fields set.
		Transaction transaction = new Transaction();
		try {
			// Every check repeats the null test, so a null input skips each read. optString with
			// the fallback "null" also skips missing keys and JSON nulls. Numbers and booleans are
			// stored as their text.
			if (transactionjson != null
					&& !transactionjson.optString("gateid", "null").equals("null")) {
				transaction.setGateid(transactionjson.getString("gateid"));
			}
			if (transactionjson != null
					&& !transactionjson.optString("transactiondate", "null").equals(
							"null")) {
				transaction.setTransactiondate(transactionjson
						.getString("transactiondate"));
			}
			if (transactionjson != null
					&& !transactionjson.optString("transtype", "null").equals("null")) {
				transaction
						.setTranstype(transactionjson.getString("transtype"));
			}
			if (transactionjson != null
					&& !transactionjson.optString("processor", "null").equals("null")) {
				transaction
						.setProcessor(transactionjson.getString("processor"));
			}
			if (transactionjson != null
					&& !transactionjson.optString("siteid", "null").equals("null")) {
				transaction.setSiteid(transactionjson.getString("siteid"));
			}
			if (transactionjson != null
					&& !transactionjson.optString("approved", "null").equals("null")) {
				transaction.setApproved(transactionjson.getString("approved"));
			}
			if (transactionjson != null
					&& !transactionjson.optString("cardtype", "null").equals("null")) {
				transaction.setCardtype(transactionjson.getString("cardtype"));
			}
			if (transactionjson != null
					&& !transactionjson.optString("cardpresent", "null").equals("null")) {
				transaction.setCardpresent(transactionjson
						.getString("cardpresent"));
			}
			if (transactionjson != null
					&& !transactionjson.optString("proc_code", "null").equals("null")) {
				transaction
						.setProc_code(transactionjson.getString("proc_code"));
			}
			if (transactionjson != null
					&& !transactionjson.optString("cardid", "null").equals("null")) {
				transaction.setCardid(transactionjson.getString("cardid"));
			}
			if (transactionjson != null
					&& !transactionjson.optString("cardnumber", "null").equals("null")) {
				transaction
						.setCardnumber(transactionjson.getString("cardnumber"));
			}
			if (transactionjson != null
					&& !transactionjson.optString("amount", "null").equals("null")) {
				transaction.setAmount(transactionjson.getString("amount"));
			}
			if (transactionjson != null
					&& !transactionjson.optString("authcode", "null").equals("null")) {
				transaction.setAuthcode(transactionjson.getString("authcode"));
			}
			if (transactionjson != null
					&& !transactionjson.optString("cvv2reply", "null").equals("null")) {
				transaction.setCvv2reply(transactionjson.getString("cvv2reply"));
			}
			if (transactionjson != null
					&& !transactionjson.optString("avsreply", "null").equals("null")) {
				transaction.setAvsreply(transactionjson.getString("avsreply"));
			}
			if (transactionjson != null
					&& !transactionjson.optString("checkid", "null").equals("null")) {
				transaction.setCheckid(transactionjson.getString("checkid"));
			}
			if (transactionjson != null
					&& !transactionjson.optString("checkno", "null").equals("null")) {
				transaction.setCheckno(transactionjson.getString("checkno"));
			}
			if (transactionjson != null
					&& !transactionjson.optString("routeno", "null").equals("null")) {
				transaction.setRouteno(transactionjson.getString("routeno"));
			}
			if (transactionjson != null
					&& !transactionjson.optString("accountnumber", "null").equals(
							"null")) {
				transaction.setAccountnumber(transactionjson
						.getString("accountnumber"));
			}
			if (transactionjson != null
					&& !transactionjson.optString("trackindicator", "null").equals(
							"null")) {
				transaction.setTrackindicator(transactionjson
						.getString("trackindicator"));
			}
			if (transactionjson != null
					&& !transactionjson.optString("voided", "null").equals("null")) {
				transaction.setVoided(transactionjson.getString("voided"));
			}
			// requestingip and remoteip share one setter. Because remoteip is read second, it wins
			// when both are present: requestingip "a" with remoteip "b" leaves "b".
			if (transactionjson != null
					&& !transactionjson.optString("requestingip", "null").equals("null")) {
				transaction.setRemoteip(transactionjson
						.getString("requestingip"));
			}

			if (transactionjson != null
					&& !transactionjson.optString("remoteip", "null").equals("null")) {
				transaction.setRemoteip(transactionjson.getString("remoteip"));
			}
			if (transactionjson != null
					&& !transactionjson.optString("firstname", "null").equals("null")) {
				transaction.setFirstname(transactionjson.getString("firstname"));
			}
			if (transactionjson != null
					&& !transactionjson.optString("lastname", "null").equals("null")) {
				transaction.setLastname(transactionjson.getString("lastname"));
			}
			if (transactionjson != null
					&& !transactionjson.optString("address", "null").equals("null")) {
				transaction.setAddress(transactionjson.getString("address"));
			}
			if (transactionjson != null
					&& !transactionjson.optString("city", "null").equals("null")) {
				transaction.setCity(transactionjson.getString("city"));
			}
			if (transactionjson != null
					&& !transactionjson.optString("state", "null").equals("null")) {
				transaction.setState(transactionjson.getString("state"));
			}
			if (transactionjson != null
					&& !transactionjson.optString("zip", "null").equals("null")) {
				transaction.setZip(transactionjson.getString("zip"));
			}
			if (transactionjson != null
					&& !transactionjson.optString("country", "null").equals("null")) {
				transaction.setCountry(transactionjson.getString("country"));
			}
			if (transactionjson != null
					&& !transactionjson.optString("phone", "null").equals("null")) {
				transaction.setPhone(transactionjson.getString("phone"));
			}
			if (transactionjson != null
					&& !transactionjson.optString("email", "null").equals("null")) {
				transaction.setEmail(transactionjson.getString("email"));
			}
			if (transactionjson != null
					&& !transactionjson.optString("clerkname", "null").equals("null")) {
				transaction.setClerkname(transactionjson.getString("clerkname"));
			}
			if (transactionjson != null
					&& !transactionjson.optString("po", "null").equals("null")) {
				transaction.setPo(transactionjson.getString("po"));
			}
			if (transactionjson != null
					&& !transactionjson.optString("salestax", "null").equals("null")) {
				transaction.setSalestax(transactionjson.getString("salestax"));
			}
			if (transactionjson != null
					&& !transactionjson.optString("salestaxtype", "null").equals(
							"null")) {
				transaction.setSalestaxtype(transactionjson
						.getString("salestaxtype"));
			}
			if (transactionjson != null
					&& !transactionjson.optString("tip", "null").equals("null")) {
				transaction.setTip(transactionjson.getString("tip"));
			}
			if (transactionjson != null
					&& !transactionjson.optString("reference", "null").equals("null")) {
				transaction.setReference(transactionjson
						.getString("reference"));
			}
			if (transactionjson != null
					&& !transactionjson.optString("clienttransref", "null").equals(
							"null")) {
				transaction.setClienttransref(transactionjson
						.getString("clienttransref"));
			}
			if (transactionjson != null
					&& !transactionjson.optString("proc_response", "null").equals(
							"null")) {
				transaction.setProc_response(transactionjson
						.getString("proc_response"));
			}
			if (transactionjson != null
					&& !transactionjson.optString("giftbalance", "null").equals("null")) {
				transaction.setGiftbalance(transactionjson
						.getString("giftbalance"));
			}
			if (transactionjson != null
					&& !transactionjson.optString("cashback", "null").equals("null")) {
				transaction.setCashback(transactionjson.getString("cashback"));
			}

		} catch (JSONException e) {
			// After a failure, the keys after it in the sequence stay unset, and the partly filled
			// Transaction is still returned.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return transaction;
	}
}
