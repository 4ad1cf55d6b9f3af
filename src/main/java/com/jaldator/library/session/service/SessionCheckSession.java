/*
 * Starts an asynchronous CheckSession call. The public methods save the request, callback and
 * optional timeout, and callWebservice hands them to a new CheckSessionAsync whose outcome reaches
 * the callback.
 */
package com.jaldator.library.session.service;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.session.async.CheckSessionAsync;
import com.jaldator.library.session.callback.CheckSessionCallback;
import com.jaldator.library.session.checksession.CheckSessionRequest;

public class SessionCheckSession {
	
	private CheckSessionRequest request;
	/**
	 * The URL uses the stats URL that JaldaTor holds when this object is created.
	 */
	private String URL = JaldaTor.getStatsURL() + "/soft/json/jsonscript.asp?service=CheckSession";
	private CheckSessionCallback callback;
	/**
	 * Kept across calls: the two-argument overload uses 600, or the last timeout passed to the
	 * three-argument overload on this instance.
	 */
	private int timeout = 600;
	
	
	public void getCheckSession(CheckSessionRequest checkSessionRequest, int timeout,  CheckSessionCallback callback) {
		this.request = checkSessionRequest;
		this.timeout = timeout;
		this.callback = callback;		
		callWebservice();
	}
	
	public void getCheckSession(CheckSessionRequest checkSessionRequest, CheckSessionCallback callback) {
		this.request = checkSessionRequest;
		this.callback = callback;
		callWebservice();
	}
	
	private void callWebservice() {
		// The URL is passed both to the constructor and to startService.
		new CheckSessionAsync(request, URL, callback, timeout).startService(URL);
	}
	
}
