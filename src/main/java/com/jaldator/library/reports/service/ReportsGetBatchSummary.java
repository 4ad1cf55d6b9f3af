package com.jaldator.library.reports.service;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.reports.async.GetBatchSummaryAsync;
import com.jaldator.library.reports.callback.GetBatchSummaryCallback;
import com.jaldator.library.reports.getbatchsummary.GetBatchSummaryRequest;

/**
 * One instance keeps the last request, callback and timeout; calls that overlap on one instance
 * share this state.
 */
public class ReportsGetBatchSummary 
{
	
	private String URL = "";
	private GetBatchSummaryRequest request;
	private GetBatchSummaryCallback callback;
	/**
	 * Default for the two-argument overload; the three-argument form replaces it for good on this
	 * instance.
	 */
	private int timeout = 600;

	/**
	 * Builds the GetBatchSummary service URL
	 */
	public ReportsGetBatchSummary() {
        URL = JaldaTor.getStatsURL() + "/soft/json/jsonscript.asp?service=GetBatchSummary2";
	}
	
	/**
	 * This method initiates a getBatchSummary requested to the server and returns response in callback
	 * @param request of the getBatchSummary
	 * @param timeout of the service
	 * @param callback of the getBatchSummary response
	 */
	public void getBatchSummary(GetBatchSummaryRequest request, int timeout, GetBatchSummaryCallback callback)
	{
		this.request = request;
		this.timeout = timeout;
		this.callback = callback;
		callWebservice();
	}
	
	/**
	 * This method initiates a getBatchSummary requested to the server and returns response in callback.
	 * Default timeout is 600
	 * @param request of the getBatchSummary
	 * @param callback of the getBatchSummary response
	 */
	public void getBatchSummary(GetBatchSummaryRequest request, GetBatchSummaryCallback callback)
	{
		// Keeps any timeout set by an earlier three-argument call instead of going back to 600.
		this.request = request;
		this.callback = callback;
		callWebservice();
	}
	
	/*
	 * calls WebService
	 */
	private void callWebservice()
	{
		GetBatchSummaryAsync service = new GetBatchSummaryAsync(request, URL, callback, timeout);
		service.startService(URL);
	}
	

}
