/*
 * Starts an asynchronous GetSessionFields call. The public methods store the request, callback and
 * optional timeout, and callWebservice passes them to a fresh GetSessionFieldsAsync, so fields
 * come back through the callback.
 */
package com.jaldator.library.session.service;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.session.async.GetSessionFieldsAsync;
import com.jaldator.library.session.callback.GetSessionFieldsCallback;
import com.jaldator.library.session.getsessionfields.GetSessionFieldsRequest;

public class SessionGetSessionFields {
	
	private GetSessionFieldsRequest request;
	/**
	 * The URL uses the stats URL that JaldaTor holds when this object is created.
	 */
	private String URL = JaldaTor.getStatsURL() + "/soft/json/jsonscript.asp?service=GetSessionFields";
	private GetSessionFieldsCallback callback;
	/**
	 * Persists between calls. For example, after getSessionFields(r, 45, cb), a following
	 * getSessionFields(r2, cb2) on the same instance also runs with 45, not 600.
	 */
	private int timeout = 600;
	
	
	public void getSessionFields(GetSessionFieldsRequest getSessionFieldsRequest, int timeout,  GetSessionFieldsCallback callback) {
		this.request = getSessionFieldsRequest;
		this.timeout = timeout;
		this.callback = callback;		
		callWebservice();
	}
	
	public void getSessionFields(GetSessionFieldsRequest getSessionFieldsRequest, GetSessionFieldsCallback callback) {
		this.request = getSessionFieldsRequest;
		this.callback = callback;
		callWebservice();
	}
	
	private void callWebservice() {
		// The same URL goes to both the constructor and startService.
		new GetSessionFieldsAsync(request, URL, callback, timeout).startService(URL);
	}
	
}
