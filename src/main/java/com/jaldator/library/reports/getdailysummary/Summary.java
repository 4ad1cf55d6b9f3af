package com.jaldator.library.reports.getdailysummary;

import java.io.Serializable;

/**
 * The summary of a GetDailySummary reply, which holds one summary record.
 */
public class Summary implements Serializable {

	private SummaryRecord summaryRecord = null;

	public SummaryRecord getSummaryRecord() {
		return summaryRecord;
	}

	public void setSummaryRecord(SummaryRecord summaryRecord) {
		this.summaryRecord = summaryRecord;
	}
}
