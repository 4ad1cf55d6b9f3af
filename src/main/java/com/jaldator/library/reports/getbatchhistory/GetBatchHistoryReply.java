package com.jaldator.library.reports.getbatchhistory;

import com.jaldator.library.abstracts.AbstractResponse;

/**
 * The GetBatchHistory reply: the common reply fields and the batch records.
 */
public class GetBatchHistoryReply extends AbstractResponse {

	private Batches batches = null;

	public Batches getBatches() {
		return batches;
	}

	public void setBatches(Batches batches) {
		this.batches = batches;
	}
}
