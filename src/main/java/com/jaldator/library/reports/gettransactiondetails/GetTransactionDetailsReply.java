package com.jaldator.library.reports.gettransactiondetails;

import com.jaldator.library.abstracts.AbstractResponse;

/**
 * The GetTransactionDetails reply: the common reply fields and the transaction.
 */
public class GetTransactionDetailsReply extends AbstractResponse {

	private Transactions transactions = null;

	public Transactions getTransactions() {
		return transactions;
	}

	public void setTransactions(Transactions transactions) {
		this.transactions = transactions;
	}
}
