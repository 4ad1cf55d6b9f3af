package com.jaldator.library.reports.service;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.reports.async.GetTransactionDetailsAsync;
import com.jaldator.library.reports.callback.GetTransactionDetailsCallback;
import com.jaldator.library.reports.gettransactiondetails.GetTransactionDetailsRequest;

/**
 * One instance keeps the last request, callback and timeout; concurrent calls on a shared instance
 * would overwrite them.
 */
public class ReportsGetTransactionDetails 
{
	
	private String URL = "";
	private GetTransactionDetailsRequest request;
	private GetTransactionDetailsCallback callback;
	/**
	 * Used by the two-argument overload; once overwritten by the three-argument form, the new
	 * value stays for this instance.
	 */
	private int timeout = 600;

	/**
	 * Builds the GetTransactionDetails service URL
	 */
	public ReportsGetTransactionDetails() {
        URL = JaldaTor.getStatsURL() + "/soft/json/jsonscript.asp?service=GetTransactionDetails2";
	}
	
	/**
	 * This method initiates a getTransactionDetails requested to the server and returns response in callback
	 * @param request of the getTransactionDetails
	 * @param timeout of the service
	 * @param callback of the getTransactionDetails response
	 */
	public void getTransactionDetails(GetTransactionDetailsRequest request, int timeout, GetTransactionDetailsCallback callback)
	{
		this.request = request;
		this.timeout = timeout;
		this.callback = callback;
		callWebservice();
	}
	
	/**
	 * This method initiates a getTransactionDetails requested to the server and returns response in callback.
	 * Default timeout is 600
	 * @param request of the getTransactionDetails
	 * @param callback of the getTransactionDetails response
	 */
	public void getTransactionDetails(GetTransactionDetailsRequest request, GetTransactionDetailsCallback callback)
	{
		// Keeps whatever timeout the field holds, including one left by an earlier three-argument
		// call.
		this.request = request;
		this.callback = callback;
		callWebservice();
	}
	
	/*
	 * calls WebService
	 */
	private void callWebservice()
	{
		GetTransactionDetailsAsync service = new GetTransactionDetailsAsync(request, URL, callback, timeout);
		service.startService(URL);
	}
	

}
