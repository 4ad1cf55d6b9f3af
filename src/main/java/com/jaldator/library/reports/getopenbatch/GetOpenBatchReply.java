package com.jaldator.library.reports.getopenbatch;

import com.jaldator.library.abstracts.AbstractResponse;

/**
 * The GetOpenBatch reply: the common reply fields and the open-batch report.
 */
public class GetOpenBatchReply extends AbstractResponse {

	private OpenBatchReport openBatchReport = null;

	public OpenBatchReport getOpenBatchReport() {
		return openBatchReport;
	}

	public void setOpenBatchReport(OpenBatchReport openBatchReport) {
		this.openBatchReport = openBatchReport;
	}
}
