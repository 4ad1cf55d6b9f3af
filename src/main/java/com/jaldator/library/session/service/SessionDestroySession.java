/*
 * Starts an asynchronous DestroySession call. Public methods copy the request, callback and
 * optional timeout into fields, and callWebservice starts a new DestroySessionAsync from them; the
 * outcome is delivered to the callback.
 */
package com.jaldator.library.session.service;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.session.async.DestroySessionAsync;
import com.jaldator.library.session.callback.DestroySessionCallback;
import com.jaldator.library.session.destroysession.DestroySessionRequest;

public class SessionDestroySession {
	
	private DestroySessionRequest request;
	/**
	 * The URL uses the stats URL that JaldaTor holds when this object is created.
	 */
	private String URL = JaldaTor.getStatsURL() + "/soft/json/jsonscript.asp?service=DestroySession";
	private DestroySessionCallback callback;
	/**
	 * Shared by both overloads: it stays 600 until a three-argument call sets it, and later
	 * two-argument calls reuse that value.
	 */
	private int timeout = 600;
	
	
	public void getDestroySession(DestroySessionRequest destroySessionRequest, int timeout,  DestroySessionCallback callback) {
		this.request = destroySessionRequest;
		this.timeout = timeout;
		this.callback = callback;		
		callWebservice();
	}
	
	public void getDestroySession(DestroySessionRequest destroySessionRequest, DestroySessionCallback callback) {
		this.request = destroySessionRequest;
		this.callback = callback;
		callWebservice();
	}
	
	private void callWebservice() {
		// A new async object is created for every call, reading the fields as they stand at that
		// moment.
		new DestroySessionAsync(request, URL, callback, timeout).startService(URL);
	}
	
}
