package com.jaldator.library.reports.getdailysummary;

import com.jaldator.library.abstracts.AbstractResponse;

/**
 * The GetDailySummary reply: the common reply fields and the day's summary.
 */
public class GetDailySummaryReply extends AbstractResponse {

	private Summary summary = null;

	public Summary getSummary() {
		return summary;
	}

	public void setSummary(Summary summary) {
		this.summary = summary;
	}
}
