package com.jaldator.library.reports.getopenauths;

import com.jaldator.library.abstracts.AbstractResponse;

/**
 * The GetOpenAuths reply: the common reply fields and the open-auths report.
 */
public class GetOpenAuthsReply extends AbstractResponse {

	private OpenAuthReport openAuthsReport = null;

	public OpenAuthReport getOpenAuthsReport() {
		return openAuthsReport;
	}

	public void setOpenAuthsReport(OpenAuthReport openAuthsReport) {
		this.openAuthsReport = openAuthsReport;
	}
}
