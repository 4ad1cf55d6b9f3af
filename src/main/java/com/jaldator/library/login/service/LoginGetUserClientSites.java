package com.jaldator.library.login.service;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.login.async.GetUserClientSitesAsync;
import com.jaldator.library.login.callback.GetUserClientSitesCallback;
import com.jaldator.library.login.getuserclientsite.GetUserClientSitesRequest;

/**
 * Getting UserClientSite list for a user
 */
@SuppressWarnings("unused")
public class LoginGetUserClientSites {

	private String URL;
	private GetUserClientSitesRequest request;
	private GetUserClientSitesCallback callback;
	private int timeout;

	/**
	 * Non-parameterized constructor; sets the default timeout and service URL.
	 */
	public LoginGetUserClientSites() {
		// Default timeout used by the two-argument overload; the three-argument overload
		// overwrites it and the new value sticks for later calls.
		this.timeout = 600;
		// The URL is built once from JaldaTor.getStatsURL() at construction, so a later change to
		// that value does not reach this instance.
		this.URL = JaldaTor.getStatsURL() + "/soft/json/jsonscript.asp?service=GetUserClientSite";

	}

	/**
	 * Function to calling getUserClientSites service.
	 * 
	 * @param request
	 *            reference of {@link GetUserClientSitesRequest}
	 * @param timeout
	 *            {@link int} value.
	 * @param callback
	 *            reference of {@link GetUserClientSitesCallback}
	 */
	public void getUserClientSites(GetUserClientSitesRequest request, int timeout, GetUserClientSitesCallback callback) {
		this.request = request;
		this.timeout = timeout;
		this.callback = callback;
		callWebservice();
	}

	/**
	 * Function to calling getUserClientSites service.
	 * 
	 * @param request
	 *            reference of {@link GetUserClientSitesRequest}
	 * @param callback
	 *            reference of {@link GetUserClientSitesCallback}
	 */
	public void getUserClientSites(GetUserClientSitesRequest request, GetUserClientSitesCallback callback) {
		this.request = request;
		this.callback = callback;
		callWebservice();
	}
	

	/**
	 * Each call builds a fresh task, since an AsyncTask can run only once; the request, callback
	 * and timeout fields must be set first.
	 */
	private void callWebservice() {
		GetUserClientSitesAsync userClients = new GetUserClientSitesAsync(request,URL, callback, timeout);
		userClients.startService(URL);
	}

}
