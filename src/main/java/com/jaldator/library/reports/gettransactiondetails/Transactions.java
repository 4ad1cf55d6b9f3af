package com.jaldator.library.reports.gettransactiondetails;

import java.io.Serializable;

/**
 * The transactions of a GetTransactionDetails reply, which hold one transaction.
 */
public class Transactions implements Serializable {

	private Transaction transaction = null;

	public Transaction getTransaction() {
		return transaction;
	}

	public void setTransaction(Transaction transaction) {
		this.transaction = transaction;
	}
}
