package com.jaldator.library.reports.service;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.reports.async.GetBatchHistoryAsync;
import com.jaldator.library.reports.callback.GetBatchHistoryCallback;
import com.jaldator.library.reports.getbatchhistory.GetBatchHistoryRequest;

/**
 * One instance keeps the last request, callback and timeout, so concurrent calls on a shared
 * instance overwrite each other's state.
 */
public class ReportsGetBatchHistory 
{
	
	private String URL = "";
	private GetBatchHistoryRequest request;
	private GetBatchHistoryCallback callback;
	/**
	 * Used by the two-argument overload; once the three-argument form runs, its timeout sticks for
	 * later calls.
	 */
	private int timeout = 600;

	/**
	 * Builds the GetBatchHistory service URL
	 */
	public ReportsGetBatchHistory() {
        URL = JaldaTor.getStatsURL() + "/soft/json/jsonscript.asp?service=GetBatchHistory2";
	}
	
	/**
	 * This method initiates a getBatchHistory requested to the server and returns response in callback
	 * @param request of the getBatchHistory
	 * @param timeout of the service
	 * @param callback of the getBatchHistory response
	 */
	public void getBatchHistory(GetBatchHistoryRequest request, int timeout, GetBatchHistoryCallback callback)
	{
		this.request = request;
		this.timeout = timeout;
		this.callback = callback;
		callWebservice();
	}
	
	/**
	 * This method initiates a getBatchHistory requested to the server and returns response in callback.
	 * Default timeout is 600
	 * @param request of the getBatchHistory
	 * @param callback of the getBatchHistory response
	 */
	public void getBatchHistory(GetBatchHistoryRequest request, GetBatchHistoryCallback callback)
	{
		// The timeout is not reset here, so a value from an earlier three-argument call is reused.
		this.request = request;
		this.callback = callback;
		callWebservice();
	}
	
	/*
	 * calls WebService
	 */
	private void callWebservice()
	{
		GetBatchHistoryAsync service = new GetBatchHistoryAsync(request, URL, callback, timeout);
		service.startService(URL);
	}
	

}
