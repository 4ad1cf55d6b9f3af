package com.jaldator.library.reports.service;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.reports.async.SearchTransactionsAsync;
import com.jaldator.library.reports.callback.SearchTransactionsCallback;
import com.jaldator.library.reports.searchtransactions.SearchTransactionsRequest;

/**
 * Request, callback and timeout are instance fields, overwritten by each search call.
 */
public class ReportsSearchTransactions 
{
	
	private String URL = "";
	private SearchTransactionsRequest request;
	private SearchTransactionsCallback callback;
	/**
	 * Default for the two-argument overload; the three-argument form replaces it for good.
	 */
	private int timeout = 600;

	/**
	 * Builds the SearchTransactions service URL
	 */
	public ReportsSearchTransactions() {
        URL = JaldaTor.getStatsURL() + "/soft/json/jsonscript.asp?service=SearchTransactions2";
	}
	
	/**
	 * This method initiates a SearchTransactions requested to the server and returns response in callback
	 * @param request of the SearchTransactions
	 * @param timeout of the service
	 * @param callback of the SearchTransactions response
	 */
	public void searchTransactions(SearchTransactionsRequest request, int timeout, SearchTransactionsCallback callback)
	{
		this.request = request;
		this.timeout = timeout;
		this.callback = callback;
		callWebservice();
	}
	
	/**
	 * This method initiates a SearchTransactions requested to the server and returns response in callback.
	 * Default timeout is 600
	 * @param request of the SearchTransactions
	 * @param callback of the SearchTransactions response
	 */
	public void searchTransactions(SearchTransactionsRequest request, SearchTransactionsCallback callback)
	{
		// The timeout is not reset, so an earlier explicit value is reused.
		this.request = request;
		this.callback = callback;
		callWebservice();
	}
	
	/*
	 * calls WebService
	 */
	public void callWebservice()
	{
		SearchTransactionsAsync service = new SearchTransactionsAsync(request, URL, callback, timeout);
		service.startService(URL);
	}
	

}
