package com.jaldator.library.reports.searchtransactions;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The transactions of a SearchTransactions reply.
 */
public class Transactions implements Serializable {

	private ArrayList<Transaction> transaction = null;

	public ArrayList<Transaction> getTransaction() {
		return transaction;
	}

	public void setTransaction(ArrayList<Transaction> transaction) {
		this.transaction = transaction;
	}
}
