package com.jaldator.library.reports.service;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.reports.async.GetDailySummaryAsync;
import com.jaldator.library.reports.callback.GetDailySummaryCallback;
import com.jaldator.library.reports.getdailysummary.GetDailySummaryRequest;

/**
 * One instance keeps the last request, callback and timeout; overlapping calls on a shared
 * instance overwrite each other.
 */
public class ReportsGetDailySummary 
{
	
	private String URL = "";
	private GetDailySummaryRequest request;
	private GetDailySummaryCallback callback;
	private int timeout = 600;

	/**
	 * Builds the GetDailySummary service URL
	 */
	public ReportsGetDailySummary() {
        // Unlike the other report services, this service name has no "2" suffix.
        URL = JaldaTor.getStatsURL() + "/soft/json/jsonscript.asp?service=GetDailySummary";
	}
	
	/**
	 * This method initiates a GetDailySummary requested to the server and returns response in callback
	 * @param request of the GetDailySummary
	 * @param timeout of the service
	 * @param callback of the GetDailySummary response
	 */
	public void getDailySummary(GetDailySummaryRequest request, int timeout, GetDailySummaryCallback callback)
	{
		this.request = request;
		this.timeout = timeout;
		this.callback = callback;
		callWebservice();
	}
	
	/**
	 * This method initiates a GetDailySummary requested to the server and returns response in callback.
	 * Default timeout is 600
	 * @param request of the GetDailySummary
	 * @param callback of the GetDailySummary response
	 */
	public void getDailySummary(GetDailySummaryRequest request, GetDailySummaryCallback callback)
	{
		// Reuses the current timeout field: 600 unless an earlier three-argument call changed it.
		this.request = request;
		this.callback = callback;
		callWebservice();
	}
	
	/*
	 * calls WebService
	 */
	private void callWebservice()
	{
		GetDailySummaryAsync service = new GetDailySummaryAsync(request, URL, callback, timeout);
		service.startService(URL);
	}
	

}
