package com.jaldator.library.reports.service;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.reports.async.GetOpenBatchAsync;
import com.jaldator.library.reports.callback.GetOpenBatchCallback;
import com.jaldator.library.reports.getopenbatch.GetOpenBatchRequest;

/**
 * Request, callback and timeout are kept as fields and replaced on every call to this instance.
 */
public class ReportsGetOpenBatch 
{
	
	private String URL = "";
	private GetOpenBatchRequest request;
	private GetOpenBatchCallback callback;
	/**
	 * Two-argument calls use this value until a three-argument call replaces it.
	 */
	private int timeout = 600;

	/**
	 * Builds the GetOpenBatch service URL
	 */
	public ReportsGetOpenBatch() {
        URL = JaldaTor.getStatsURL() + "/soft/json/jsonscript.asp?service=GetOpenBatch2";
	}
	
	/**
	 * This method initiates a getOpenBatch requested to the server and returns response in callback
	 * @param request of the getOpenBatch
	 * @param timeout of the service
	 * @param callback of the getOpenBatch response
	 */
	public void getOpenBatch(GetOpenBatchRequest request, int timeout, GetOpenBatchCallback callback)
	{
		this.request = request;
		this.timeout = timeout;
		this.callback = callback;
		callWebservice();
	}
	
	/**
	 * This method initiates a getOpenBatch requested to the server and returns response in callback.
	 * Default timeout is 600
	 * @param request of the getOpenBatch
	 * @param callback of the getOpenBatch response
	 */
	public void getOpenBatch(GetOpenBatchRequest request, GetOpenBatchCallback callback)
	{
		// The timeout stays as last set; it is not reset to 600.
		this.request = request;
		this.callback = callback;
		callWebservice();
	}
	
	/*
	 * calls WebService
	 */
	private void callWebservice()
	{
		GetOpenBatchAsync service = new GetOpenBatchAsync(request, URL, callback, timeout);
		service.startService(URL);
	}
	

}
