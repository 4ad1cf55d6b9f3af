package com.jaldator.library.reports.service;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.reports.async.GetClosedBatchTransactionsAsync;
import com.jaldator.library.reports.callback.GetClosedBatchTransactionsCallback;
import com.jaldator.library.reports.getclosedbatchtransactions.GetClosedBatchTransactionsRequest;

/**
 * Holds the last request, callback and timeout as fields, so a shared instance used by overlapping
 * calls mixes their state.
 */
public class ReportsGetClosedBatchTransactions 
{
	
	private String URL = "";
	private GetClosedBatchTransactionsRequest request;
	private GetClosedBatchTransactionsCallback callback;
	/**
	 * Default timeout; the three-argument overload overwrites it and later two-argument calls keep
	 * that value.
	 */
	private int timeout = 600;

	/**
	 * Builds the GetClosedBatchTransactions service URL
	 */
	public ReportsGetClosedBatchTransactions() {
        URL = JaldaTor.getStatsURL() + "/soft/json/jsonscript.asp?service=GetClosedBatchTransactions2";
	}
	
	/**
	 * This method initiates a GetClosedBatchTransactions requested to the server and returns response in callback
	 * @param request of the GetClosedBatchTransactions
	 * @param timeout of the service
	 * @param callback of the GetClosedBatchTransactions response
	 */
	public void getClosedBatchTransactions(GetClosedBatchTransactionsRequest request, int timeout, GetClosedBatchTransactionsCallback callback)
	{
		this.request = request;
		this.timeout = timeout;
		this.callback = callback;
		callWebservice();
	}
	
	/**
	 * This method initiates a GetClosedBatchTransactions requested to the server and returns response in callback.
	 * Default timeout is 600
	 * @param request of the GetClosedBatchTransactions
	 * @param callback of the GetClosedBatchTransactions response
	 */
	public void getClosedBatchTransactions(GetClosedBatchTransactionsRequest request, GetClosedBatchTransactionsCallback callback)
	{
		// The timeout field is left untouched, so a previous explicit timeout carries over.
		this.request = request;
		this.callback = callback;
		callWebservice();
	}
	
	/*
	 * calls WebService
	 */
	private void callWebservice()
	{
		GetClosedBatchTransactionsAsync service = new GetClosedBatchTransactionsAsync(request, URL, callback, timeout);
		service.startService(URL);
	}
	

}
