/*
 * Starts an asynchronous SpawnSession call. Each public method records the request, callback and
 * optional timeout, and callWebservice starts a new SpawnSessionAsync with them, so the new
 * session's reply arrives through the callback.
 */
package com.jaldator.library.session.service;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.session.async.SpawnSessionAsync;
import com.jaldator.library.session.callback.SpawnSessionCallback;
import com.jaldator.library.session.spawnsession.SpawnSessionRequest;

public class SessionSpawnSession {
	
	private SpawnSessionRequest request;
	/**
	 * The URL uses the stats URL that JaldaTor holds when this object is created.
	 */
	private String URL = JaldaTor.getStatsURL() + "/soft/json/jsonscript.asp?service=SpawnSession";
	private SpawnSessionCallback callback;
	/**
	 * Shared by both overloads: the last value passed to the three-argument overload stays in
	 * effect for later two-argument calls.
	 */
	private int timeout = 600;
	
	
	public void getSpawnSession(SpawnSessionRequest spawnSessionRequest, int timeout,  SpawnSessionCallback callback) {
		this.request = spawnSessionRequest;
		this.timeout = timeout;
		this.callback = callback;		
		callWebservice();
	}
	
	public void getSpawnSession(SpawnSessionRequest spawnSessionRequest, SpawnSessionCallback callback) {
		this.request = spawnSessionRequest;
		this.callback = callback;
		callWebservice();
	}
	
	private void callWebservice() {
		// A fresh async object is built from the fields on every call.
		new SpawnSessionAsync(request, URL, callback, timeout).startService(URL);
	}
	
}
