/*
 * Starts an asynchronous SearchSessions call. Each public method saves the request, callback and
 * optional timeout, and callWebservice builds a new SearchSessionsAsync from them, so matches are
 * delivered to the callback.
 */
package com.jaldator.library.session.service;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.session.async.SearchSessionsAsync;
import com.jaldator.library.session.callback.SearchSessionsCallback;
import com.jaldator.library.session.searchsessions.SearchSessionsRequest;

public class SessionSearchSessions {
	
	private SearchSessionsRequest request;
	/**
	 * The URL uses the stats URL that JaldaTor holds when this object is created.
	 */
	private String URL = JaldaTor.getStatsURL() + "/soft/json/jsonscript.asp?service=SearchSessions";
	private SearchSessionsCallback callback;
	/**
	 * Used by the two-argument overload; a timeout passed earlier to the three-argument overload
	 * on this instance replaces 600 for every later call.
	 */
	private int timeout = 600;
	
	
	public void getSearchSessions(SearchSessionsRequest searchSessionsRequest, int timeout,  SearchSessionsCallback callback) {
		this.request = searchSessionsRequest;
		this.timeout = timeout;
		this.callback = callback;		
		callWebservice();
	}
	
	public void getSearchSessions(SearchSessionsRequest searchSessionsRequest, SearchSessionsCallback callback) {
		this.request = searchSessionsRequest;
		this.callback = callback;
		callWebservice();
	}
	
	private void callWebservice() {
		// Each invocation creates a separate async object from the current field values.
		new SearchSessionsAsync(request, URL, callback, timeout).startService(URL);
	}
	
}
