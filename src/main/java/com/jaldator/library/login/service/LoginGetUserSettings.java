package com.jaldator.library.login.service;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.login.async.GetUserSettingsAsync;
import com.jaldator.library.login.callback.GetUserSettingsCallback;
import com.jaldator.library.login.getusersetting.GetUserSettingsRequest;

/**
 * Getting UserSetting list for a user
 */
@SuppressWarnings("unused")
public class LoginGetUserSettings {

	private String URL;
	private GetUserSettingsRequest request;
	private GetUserSettingsCallback callback;
	private int timeout;

	/**
	 * Non-parameterized constructor; sets the default timeout and service URL.
	 */
	public LoginGetUserSettings() {
		// Default timeout; calling the three-argument overload replaces it, and the two-argument
		// overload then reuses that last value.
		this.timeout = 600;
		// Built once at construction from JaldaTor.getStatsURL(); later changes to that value do not
		// affect this instance.
		this.URL = JaldaTor.getStatsURL() + "/soft/json/jsonscript.asp?service=GetUserSettings";

	}

	/**
	 * Function to calling getUserSettings service.
	 * 
	 * @param request
	 *            reference of {@link GetUserSettingsRequest}
	 * @param timeout
	 *            {@link int} value.
	 * @param callback
	 *            reference of {@link GetUserSettingsCallback}
	 */
	public void getUserSettings(GetUserSettingsRequest request, int timeout, GetUserSettingsCallback callback) {
		this.request = request;
		this.timeout = timeout;
		this.callback = callback;
		callWebservice();
	}

	/**
	 * Function to calling getUserSettings service.
	 * 
	 * @param request
	 *            reference of {@link GetUserSettingsRequest}
	 * @param callback
	 *            reference of {@link GetUserSettingsCallback}
	 */
	public void getUserSettings(GetUserSettingsRequest request, GetUserSettingsCallback callback) {
		this.request = request;
		this.callback = callback;
		callWebservice();
	}
	

	/**
	 * Creates a new task every call since an AsyncTask cannot be executed twice; request, callback
	 * and timeout must already be set.
	 */
	private void callWebservice() {
		GetUserSettingsAsync userClients = new GetUserSettingsAsync(request,URL, callback, timeout);
		userClients.startService(URL);
	}

}
