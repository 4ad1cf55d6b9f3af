/*
 * Starts an asynchronous CreateSession call. Each public method records the request, callback and
 * optional timeout, then callWebservice creates a CreateSessionAsync from those fields, and
 * results arrive only through the callback.
 */
package com.jaldator.library.session.service;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.session.async.CreateSessionAsync;
import com.jaldator.library.session.callback.CreateSessionCallback;
import com.jaldator.library.session.createsession.CreateSessionRequest;

public class SessionCreateSession {
	
	private CreateSessionRequest request;
	/**
	 * The URL uses the stats URL that JaldaTor holds when this object is created.
	 */
	private String URL = JaldaTor.getStatsURL() + "/soft/json/jsonscript.asp?service=CreateSession";
	private CreateSessionCallback callback;
	/**
	 * Default for the two-argument overload; once a three-argument call sets another value, later
	 * two-argument calls on this instance keep that value.
	 */
	private int timeout = 600;
	
	
	public void getCreateSession(CreateSessionRequest createSessionRequest, int timeout,  CreateSessionCallback callback) {
		this.request = createSessionRequest;
		this.timeout = timeout;
		this.callback = callback;		
		callWebservice();
	}
	
	public void getCreateSession(CreateSessionRequest createSessionRequest, CreateSessionCallback callback) {
		this.request = createSessionRequest;
		this.callback = callback;
		callWebservice();
	}
	
	private void callWebservice() {
		// Each call builds its own async object from the current field values.
		new CreateSessionAsync(request, URL, callback, timeout).startService(URL);
	}
	
}
