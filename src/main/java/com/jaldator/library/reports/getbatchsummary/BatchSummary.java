package com.jaldator.library.reports.getbatchsummary;

import java.io.Serializable;

/**
 * The batch summary of a GetBatchSummary reply, which holds one summary record.
 */
public class BatchSummary implements Serializable {

	private BatchSummaryRecord batchSummaryRecord = null;

	public BatchSummaryRecord getBatchSummaryRecord() {
		return batchSummaryRecord;
	}

	public void setBatchSummaryRecord(BatchSummaryRecord batchSummaryRecord) {
		this.batchSummaryRecord = batchSummaryRecord;
	}
}
