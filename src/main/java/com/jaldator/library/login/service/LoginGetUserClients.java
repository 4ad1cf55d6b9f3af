package com.jaldator.library.login.service;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.login.async.GetUserClientsAsync;
import com.jaldator.library.login.callback.GetUserClientsCallback;
import com.jaldator.library.login.getuserclient.GetUserClientsRequest;

/**
 * Getting UserClient list for a user
 */
@SuppressWarnings("unused")
public class LoginGetUserClients {

	private String URL;
	private GetUserClientsRequest request;
	private GetUserClientsCallback callback;
	private int timeout;

	/**
	 * Non-parameterized constructor; sets the default timeout and service URL.
	 */
	public LoginGetUserClients() {
		// Default timeout for the two-argument overload; a timeout passed to the other overload
		// replaces it for all later calls.
		this.timeout = 600;
		// The URL is fixed at construction from JaldaTor.getStatsURL(), so a later change to that
		// value is not seen by this instance.
		this.URL = JaldaTor.getStatsURL() + "/soft/json/jsonscript.asp?service=GetUserClients";

	}

	/**
	 * Function to calling getUserClients service.
	 * 
	 * @param request
	 *            reference of {@link GetUserClientsRequest}
	 * @param timeout
	 *            {@link int} value.
	 * @param callback
	 *            reference of {@link GetUserClientsCallback}
	 */
	public void getUserClients(GetUserClientsRequest request, int timeout, GetUserClientsCallback callback) {
		this.request = request;
		this.timeout = timeout;
		this.callback = callback;
		callWebservice();
	}

	/**
	 * Function to calling getUserClients service.
	 * 
	 * @param request
	 *            reference of {@link GetUserClientsRequest}
	 * @param callback
	 *            reference of {@link GetUserClientsCallback}
	 */
	public void getUserClients(GetUserClientsRequest request, GetUserClientsCallback callback) {
		this.request = request;
		this.callback = callback;
		callWebservice();
	}
	

	/**
	 * A new task is created per call because an AsyncTask executes only once; fields must be
	 * assigned before this runs.
	 */
	private void callWebservice() {
		GetUserClientsAsync userClients = new GetUserClientsAsync(request,URL, callback, timeout);
		userClients.startService(URL);
	}

}
