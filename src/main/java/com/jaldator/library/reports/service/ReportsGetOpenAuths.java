package com.jaldator.library.reports.service;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.reports.async.GetOpenAuthsAsync;
import com.jaldator.library.reports.callback.GetOpenAuthsCallback;
import com.jaldator.library.reports.getopenauths.GetOpenAuthsRequest;

/**
 * Request, callback and timeout live in fields, so each call overwrites the previous call's
 * values.
 */
public class ReportsGetOpenAuths 
{
	
	private String URL = "";
	private GetOpenAuthsRequest request;
	private GetOpenAuthsCallback callback;
	/**
	 * Default for the two-argument overload; changed for good by the three-argument form.
	 */
	private int timeout = 600;

	/**
	 * Builds the GetOpenAuths service URL
	 */
	public ReportsGetOpenAuths() {
        URL = JaldaTor.getStatsURL() + "/soft/json/jsonscript.asp?service=GetOpenAuths2";
	}
	
	/**
	 * This method initiates a getOpenAuths requested to the server and returns response in callback
	 * @param request of the getOpenAuths
	 * @param timeout of the service
	 * @param callback of the getOpenAuths response
	 */
	public void getOpenAuths(GetOpenAuthsRequest request, int timeout, GetOpenAuthsCallback callback)
	{
		this.request = request;
		this.timeout = timeout;
		this.callback = callback;
		callWebservice();
	}
	
	/**
	 * This method initiates a getOpenAuths requested to the server and returns response in callback.
	 * Default timeout is 600
	 * @param request of the getOpenAuths
	 * @param callback of the getOpenAuths response
	 */
	public void getOpenAuths(GetOpenAuthsRequest request, GetOpenAuthsCallback callback)
	{
		// Does not restore the default timeout, so an earlier explicit value stays in effect.
		this.request = request;
		this.callback = callback;
		callWebservice();
	}
	
	/*
	 * calls WebService
	 */
	private void callWebservice()
	{
		GetOpenAuthsAsync service = new GetOpenAuthsAsync(request, URL, callback, timeout);
		service.startService(URL);
	}
	

}
