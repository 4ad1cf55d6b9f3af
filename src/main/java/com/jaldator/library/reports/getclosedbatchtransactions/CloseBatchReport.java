package com.jaldator.library.reports.getclosedbatchtransactions;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The closed-batch report of a GetClosedBatchTransactions reply: its transactions.
 */
public class CloseBatchReport implements Serializable {

	private ArrayList<BatchTransaction> batchTransactions = null;

	public ArrayList<BatchTransaction> getBatchTransactions() {
		return batchTransactions;
	}

	public void setBatchTransactions(ArrayList<BatchTransaction> batchTransactions) {
		this.batchTransactions = batchTransactions;
	}
}
