package com.jaldator.library.reports.getbatchsummary;

import com.jaldator.library.abstracts.AbstractResponse;

/**
 * The GetBatchSummary reply: the common reply fields and the batch summary.
 */
public class GetBatchSummaryReply extends AbstractResponse {

	private BatchSummary batchSummary = null;

	public BatchSummary getBatchSummary() {
		return batchSummary;
	}

	public void setBatchSummary(BatchSummary batchSummary) {
		this.batchSummary = batchSummary;
	}
}
