/*
 * Turns a search-transactions reply, given both as a parsed JSONObject and as raw text, into a
 * SearchTransactionsReply that holds a record count and a Transactions list.
 * getSearchTransactionsReply unwraps the "datablock" text, then the "Transactions" object, then
 * its "Transaction" value, which may be an array or a single object. Arrays go through
 * getTransactionsByTransactionArray and getTransactionList, and single objects go through
 * getTransactionsByTransaction. Each entry ends up in getTransactionValue, which copies named
 * string fields onto a new Transaction. JSON and other exceptions are caught and printed, not
 * thrown.
 */
package com.jaldator.library.reports.parser;

import com.jaldator.library.reports.searchtransactions.SearchTransactionsReply;
import com.jaldator.library.reports.searchtransactions.Transaction;
import com.jaldator.library.reports.searchtransactions.Transactions;
import com.jaldator.library.utility.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchTransactionsParser 
{
	
	/**
	 * Key in the parsed datablock whose value is the text of the object that holds the transaction
	 * entries.
	 */
	private String TAG_TRANSACTIONS = "Transactions";
	/**
	 * Key in that object whose value is either an array of entries or a single entry.
	 */
	private String TAG_TRANSACTION = "Transaction";

	

	/**
	 * Fills the reply step by step. If a step throws, the stack trace is printed and the reply is
	 * returned as far as it got. For example, when the datablock has no "Transactions" key,
	 * getString throws and transactions stays null.
	 */
	public SearchTransactionsReply getSearchTransactionsReply(JSONObject response, String rawResponse)
	{		
		SearchTransactionsReply reply = new SearchTransactionsReply();
		try 
		{
			if(response != null)
			{
				// Called before the datablock is read, with both forms of the response and the
				// reply to fill.
				Utility.getResposneData(rawResponse, response, reply);
				
				// The datablock is compared as text. The text "null" skips parsing and attaches an
				// empty transaction list instead.
				if(!response.getString("datablock").equals("null"))
				{
			
					// This is a second parse, because the datablock value is itself JSON text.
					JSONObject datablockObject = new JSONObject(response.getString("datablock"));
	
					String TransactionsObject = datablockObject.getString(TAG_TRANSACTIONS);
					
					// RecordCount is optional. When it is absent or is the text "null", the reply
					// keeps its default empty string.
					if(datablockObject.has("RecordCount"))
					{
						String recordCount = datablockObject.getString("RecordCount");
						if(!recordCount.equals("null"))
							reply.setRecordCount(recordCount);
					}
					
					if(!TransactionsObject.equals("null"))
					{
						JSONObject transactionObject = new JSONObject(TransactionsObject);
					      
						Transactions conTransactions = null;
						// One entry may come as a bare object and several as an array, and
						// instanceof picks the path. For example, [{...},{...}] gives two
						// Transaction items, while {...} gives one.
						if(transactionObject.get(TAG_TRANSACTION) instanceof JSONArray)
						{
							JSONArray slotetail = transactionObject.getJSONArray(TAG_TRANSACTION);
							conTransactions = getTransactionsByTransactionArray(slotetail);
						}
						else
						{
							TransactionsObject = transactionObject.getString(TAG_TRANSACTION);
							JSONObject actDetailObject = new JSONObject(TransactionsObject);
							conTransactions = getTransactionsByTransaction(actDetailObject);
						}
				
						reply.setTransactions(conTransactions);
					}
					else
					{
						reply.setTransactions(getTransactionsByTransaction(null));
					}
				}
				else
					reply.setTransactions(getTransactionsByTransaction(null));

			}
			else
			{
				// With no parsed response, the reply is marked as an error with code "2", the raw
				// text is kept as the description, and an empty list is still attached.
				reply.setResponse("Error");
				reply.setResponsecode("2");
				reply.setDescription(rawResponse);	
				reply.setTransactions(getTransactionsByTransaction(null));
			}
			
		}catch (JSONException e) {
			e.printStackTrace();			
		}
		catch (Exception e) {
			e.printStackTrace();		
		}
		return reply;
	}

	/**
	 * Wraps at most one entry. A null argument gives a Transactions with an empty list. Any other
	 * object gives a list of exactly one, because getTransaction never returns null.
	 */
	public Transactions getTransactionsByTransaction(JSONObject response)
	{

		ArrayList<Transaction> Transaction = new ArrayList<Transaction>();

		Transactions Transactions = new Transactions();
		if(response!=null)
		{
			Transaction transaction = getTransaction(response);
			if(transaction!=null)
				Transaction.add(transaction);
		}

		Transactions.setTransaction(Transaction);

		return Transactions;
	}
	

	public Transaction getTransaction(JSONObject response)
	{
		return getTransactionValue(response);

	}
	/**
	 * A missing key is treated like the text "null": that field is left at its default and the
	 * later fields are still read.
	 */
	private Transaction getTransactionValue(JSONObject response)
	{
	
		// Created before the try, so a failure part way through still returns a Transaction with
		// the fields read so far and the rest at their defaults.
		Transaction transaction = new Transaction();
		
		try 
		{
			// Fields are read in this fixed order. The null test on response is repeated on each
			// line, so a null argument gives a blank Transaction.
			if(response != null && !response.optString("requestingip", "null").equals("null"))
				transaction.setRequestingip(response.getString("requestingip"));
			
			if(response != null && !response.optString("gateid", "null").equals("null"))
				transaction.setGateid(response.getString("gateid"));
			
			if(response != null && !response.optString("transactiondate", "null").equals("null"))
				transaction.setTransactiondate(response.getString("transactiondate"));
			
			if(response != null && !response.optString("transtype", "null").equals("null"))
				transaction.setTranstype(response.getString("transtype"));
			
			if(response != null && !response.optString("processor", "null").equals("null"))
				transaction.setProcessor(response.getString("processor"));
			
			if(response != null && !response.optString("siteid", "null").equals("null"))
				transaction.setSiteid(response.getString("siteid"));
			
			if(response != null && !response.optString("approved", "null").equals("null"))
				transaction.setApproved(response.getString("approved"));
			
			if(response != null && !response.optString("cardtype", "null").equals("null"))
				transaction.setCardtype(response.getString("cardtype"));
			
			if(response != null && !response.optString("cardpresent", "null").equals("null"))
				transaction.setCardpresent(response.getString("cardpresent"));
			
			if(response != null && !response.optString("proc_code", "null").equals("null"))
				transaction.setProc_code(response.getString("proc_code"));
			
			if(response != null && !response.optString("cardid", "null").equals("null"))
				transaction.setCardid(response.getString("cardid"));
			
			if(response != null && !response.optString("cardnumber", "null").equals("null"))
				transaction.setCardnumber(response.getString("cardnumber"));
			
			if(response != null && !response.optString("amount", "null").equals("null"))
				transaction.setAmount(response.getString("amount"));
			
			if(response != null && !response.optString("authcode", "null").equals("null"))
				transaction.setAuthcode(response.getString("authcode"));
			
			if(response != null && !response.optString("cvv2reply", "null").equals("null"))
				transaction.setCvv2reply(response.getString("cvv2reply"));
			
			if(response != null && !response.optString("avsreply", "null").equals("null"))
				transaction.setAvsreply(response.getString("avsreply"));
			
			if(response != null && !response.optString("checkid", "null").equals("null"))
				transaction.setCheckid(response.getString("checkid"));
			
			if(response != null && !response.optString("checkno", "null").equals("null"))
				transaction.setCheckno(response.getString("checkno"));
			
			if(response != null && !response.optString("routeno", "null").equals("null"))
				transaction.setRouteno(response.getString("routeno"));
			
			if(response != null && !response.optString("accountnumber", "null").equals("null"))
				transaction.setAccountnumber(response.getString("accountnumber"));
			
			if(response != null && !response.optString("trackindicator", "null").equals("null"))
				transaction.setTrackindicator(response.getString("trackindicator"));
			
			if(response != null && !response.optString("voided", "null").equals("null"))
				transaction.setVoided(response.getString("voided"));
			
			if(response != null && !response.optString("remoteip", "null").equals("null"))
				transaction.setRemoteip(response.getString("remoteip"));
			
			if(response != null && !response.optString("firstname", "null").equals("null"))
				transaction.setFirstname(response.getString("firstname"));
			
			if(response != null && !response.optString("lastname", "null").equals("null"))
				transaction.setLastname(response.getString("lastname"));
			
			if(response != null && !response.optString("address", "null").equals("null"))
				transaction.setAddress(response.getString("address"));
			
			if(response != null && !response.optString("city", "null").equals("null"))
				transaction.setCity(response.getString("city"));
			
			if(response != null && !response.optString("state", "null").equals("null"))
				transaction.setState(response.getString("state"));
			
			if(response != null && !response.optString("zip", "null").equals("null"))
				transaction.setZip(response.getString("zip"));
			
			if(response != null && !response.optString("country", "null").equals("null"))
				transaction.setCountry(response.getString("country"));
			
			if(response != null && !response.optString("phone", "null").equals("null"))
				transaction.setPhone(response.getString("phone"));
			
			if(response != null && !response.optString("email", "null").equals("null"))
				transaction.setEmail(response.getString("email"));
			
			if(response != null && !response.optString("clerkname", "null").equals("null"))
				transaction.setClerkname(response.getString("clerkname"));
			
			if(response != null && !response.optString("po", "null").equals("null"))
				transaction.setPo(response.getString("po"));
			
			if(response != null && !response.optString("salestax", "null").equals("null"))
				transaction.setSalestax(response.getString("salestax"));
			
			if(response != null && !response.optString("salestaxtype", "null").equals("null"))
				transaction.setSalestaxtype(response.getString("salestaxtype"));
			
			if(response != null && !response.optString("tip", "null").equals("null"))
				transaction.setTip(response.getString("tip"));
			
			if(response != null && !response.optString("clienttransref", "null").equals("null"))
				transaction.setClienttransref(response.getString("clienttransref"));
			
			if(response != null && !response.optString("proc_response", "null").equals("null"))
				transaction.setProc_response(response.getString("proc_response"));
			
			if(response != null && !response.optString("giftbalance", "null").equals("null"))
				transaction.setGiftbalance(response.getString("giftbalance"));
			
			if(response != null && !response.optString("cashback", "null").equals("null"))
				transaction.setCashback(response.getString("cashback"));
		
		
		} catch (JSONException e) {
			e.printStackTrace();			
		}
		catch (Exception e) {
			e.printStackTrace();		
		}
		return transaction;
	}
	
	/**
	 * An empty array gives an empty list. A null array goes on to getTransactionList, which
	 * returns one blank Transaction, so the result then holds one item. setTransaction is skipped
	 * when the list comes back empty, for example when the first element is not an object.
	 */
	private Transactions getTransactionsByTransactionArray(JSONArray response)
	{
		if(response != null && response.length()==0)
			return getTransactionsByTransaction(null);
		 Transactions Transactions = new Transactions();
	
		 ArrayList<Transaction> Transaction = getTransactionList(response);

		if(Transaction != null && Transaction.size()>0)
			Transactions.setTransaction( Transaction);
		
		return Transactions;
	}

	/**
	 * Unlike getTransactionsByTransaction, null or empty input returns a list holding one blank
	 * Transaction, not an empty list.
	 */
	public ArrayList<Transaction> getTransactionList(JSONArray response)
	{
		ArrayList<Transaction> Transaction = new ArrayList<Transaction>();

		try{
			if(response != null && response.length()>0)
			{
				for (int i = 0; i <response.length() ; i++) 
				{
					// getJSONObject throws for an element that is not an object. The catch then
					// ends the loop, and the entries already built are returned.
					JSONObject transactionObject = response.getJSONObject(i);	
					Transaction transaction = getTransactionValue(transactionObject);
					// i always equals the current size here, so add(i, ...) appends and keeps the
					// array order.
					Transaction.add(i, transaction);
				}
			}
			else
			{
				Transaction.add(new Transaction());
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	
		return Transaction;
	}

}
