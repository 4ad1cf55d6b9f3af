/*
 * Starts an asynchronous CancelSession call. Each public method stores its arguments in fields,
 * and callWebservice builds a new CancelSessionAsync from them, so the result arrives through the
 * callback instead of a return value.
 */
package com.jaldator.library.session.service;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.session.async.CancelSessionAsync;
import com.jaldator.library.session.callback.CancelSessionCallback;
import com.jaldator.library.session.cancelsession.CancelSessionRequest;

public class SessionCancelSession {
	
	private CancelSessionRequest request;
	/**
	 * The URL is built once per instance from the stats URL that JaldaTor holds at construction
	 * time.
	 */
	private String URL = JaldaTor.getStatsURL() + "/soft/json/jsonscript.asp?service=CancelSession";
	private CancelSessionCallback callback;
	/**
	 * Used by the two-argument overload. A three-argument call replaces it for later calls on the
	 * same instance as well: after getCancelSession(r, 30, cb), a following getCancelSession(r2,
	 * cb2) also uses 30.
	 */
	private int timeout = 600;
	
	
	public void getCancelSession(CancelSessionRequest canclesessionrequest, int timeout,  CancelSessionCallback cancelsessioncallback) {
		this.request = canclesessionrequest;
		this.timeout = timeout;
		this.callback = cancelsessioncallback;		
		callWebservice();
	}
	
	public void getCancelSession(CancelSessionRequest canclesessionrequest, CancelSessionCallback cancelsessioncallback) {
		this.request = canclesessionrequest;
		this.callback = cancelsessioncallback;
		callWebservice();
	}
	
	private void callWebservice() {
		new CancelSessionAsync(request, URL, callback, timeout).startService(URL);
	}
	
}
