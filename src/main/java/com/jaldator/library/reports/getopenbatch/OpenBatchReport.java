package com.jaldator.library.reports.getopenbatch;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The open-batch report of a GetOpenBatch reply: its transactions.
 */
public class OpenBatchReport implements Serializable {

	private ArrayList<BatchTransaction> batchTransaction = null;

	public ArrayList<BatchTransaction> getBatchTransaction() {
		return batchTransaction;
	}

	public void setBatchTransaction(ArrayList<BatchTransaction> batchTransaction) {
		this.batchTransaction = batchTransaction;
	}
}
