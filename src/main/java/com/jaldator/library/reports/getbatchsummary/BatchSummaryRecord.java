/*
 * Holds three String totals for a batch summary, each starting as an empty string and set only
 * through its setter with no conversion; toString prints all three for logging.
 */
package com.jaldator.library.reports.getbatchsummary;

import java.io.Serializable;

public class BatchSummaryRecord implements Serializable {
	
	private String Batches="";
	private String RecordCount="";
	private String Amount="";
	
	public String getBatches() {
		return Batches;
	}
	public void setBatches(String batches) {
		Batches = batches;
	}
	public String getRecordCount() {
		return RecordCount;
	}
	public void setRecordCount(String recordCount) {
		RecordCount = recordCount;
	}
	public String getAmount() {
		return Amount;
	}
	public void setAmount(String amount) {
		Amount = amount;
	}
	@Override
	public String toString() {
		return "BatchSummaryRecord [Batches=" + Batches + ", RecordCount="
				+ RecordCount + ", Amount=" + Amount + "]";
	}

}
