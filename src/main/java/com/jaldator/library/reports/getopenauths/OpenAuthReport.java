package com.jaldator.library.reports.getopenauths;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The open-auths report of a GetOpenAuths reply: its transactions.
 */
public class OpenAuthReport implements Serializable {

	private ArrayList<BatchTransaction> batchTransaction = null;

	public ArrayList<BatchTransaction> getBatchTransaction() {
		return batchTransaction;
	}

	public void setBatchTransaction(ArrayList<BatchTransaction> batchTransaction) {
		this.batchTransaction = batchTransaction;
	}
}
