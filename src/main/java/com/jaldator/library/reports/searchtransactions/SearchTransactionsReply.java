/*
 * Result of a transaction search: the response fields from AbstractResponse plus a record count
 * and the parsed Transactions.
 */
package com.jaldator.library.reports.searchtransactions;

import com.jaldator.library.abstracts.AbstractResponse;

public class SearchTransactionsReply extends AbstractResponse 
{
	/**
	 * Stays empty when no usable RecordCount is set.
	 */
	private String RecordCount = "";
	
	private Transactions transactions = null;	
	
	public SearchTransactionsReply() 
	{
	
	}
	
	public String getRecordCount() {
		return RecordCount;
	}

	public Transactions getTransactions() {
		return transactions;
	}

	public void setTransactions(Transactions transactions) {
		this.transactions = transactions;
	}

	public void setRecordCount(String recordCount) {
		RecordCount = recordCount;
	}

	@Override
	public String toString() {
		return "SearchTransactionsReply [transaction=" + transactions + "]";
	}
	 
	
}
