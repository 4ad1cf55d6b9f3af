/*
 * Wraps a list of BatchRecord entries; the list is null until setBatchrecord stores the caller's
 * own list, not a copy, so later changes to that list show here.
 */
package com.jaldator.library.reports.getbatchhistory;

import java.io.Serializable;
import java.util.ArrayList;

public class Batches implements Serializable {
	
	private ArrayList<BatchRecord> batchRecord=null;

	public ArrayList<BatchRecord> getBatchrecord() {
		return batchRecord;
	}

	public void setBatchrecord(ArrayList<BatchRecord> batchRecords) {
		this.batchRecord = batchRecords;
	}

	@Override
	public String toString() {
		return "Batches [batchRecord=" + batchRecord + "]";
	}
}
