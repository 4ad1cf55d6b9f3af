package com.jaldator.library.reports.getclosedbatchtransactions;

import com.jaldator.library.abstracts.AbstractResponse;

/**
 * The GetClosedBatchTransactions reply: the common reply fields and the closed-batch report.
 */
public class GetClosedBatchTransactionsReply extends AbstractResponse {

	private CloseBatchReport closeBatchReport = null;

	public CloseBatchReport getCloseBatchReport() {
		return closeBatchReport;
	}

	public void setCloseBatchReport(CloseBatchReport closeBatchReport) {
		this.closeBatchReport = closeBatchReport;
	}
}
