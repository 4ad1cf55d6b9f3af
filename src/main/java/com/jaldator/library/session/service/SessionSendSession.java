/*
 * Starts an asynchronous SendSession call. The public methods store their arguments in fields, and
 * callWebservice hands them to a new SendSessionAsync; the reply reaches the callback rather than
 * being returned.
 */
package com.jaldator.library.session.service;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.session.async.SendSessionAsync;
import com.jaldator.library.session.callback.SendSessionCallback;
import com.jaldator.library.session.sendsession.SendSessionRequest;

public class SessionSendSession {
	
	private SendSessionRequest request;
	/**
	 * The URL uses the stats URL that JaldaTor holds when this object is created.
	 */
	private String URL = JaldaTor.getStatsURL() + "/soft/json/jsonscript.asp?service=SendSession";
	private SendSessionCallback callback;
	/**
	 * Stays at 600 until the three-argument overload changes it, after which two-argument calls on
	 * this instance reuse the new value.
	 */
	private int timeout = 600;
	
	
	public void getSendSession(SendSessionRequest sendSessionRequest, int timeout,  SendSessionCallback callback) {
		this.request = sendSessionRequest;
		this.timeout = timeout;
		this.callback = callback;		
		callWebservice();
	}
	
	public void getSendSession(SendSessionRequest sendSessionRequest, SendSessionCallback callback) {
		this.request = sendSessionRequest;
		this.callback = callback;
		callWebservice();
	}
	
	private void callWebservice() {
		// The URL is given to both the constructor and startService.
		new SendSessionAsync(request, URL, callback, timeout).startService(URL);
	}
	
}
