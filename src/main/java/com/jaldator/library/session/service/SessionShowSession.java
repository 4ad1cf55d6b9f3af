/*
 * Builds the show-session page URL from the current JaldaTor.statsURL and the request's session
 * id, and returns it without making any call.
 */
package com.jaldator.library.session.service;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.session.showsession.ShowSessionRequest;

public class SessionShowSession {
	
	private ShowSessionRequest request;
	
	public String getShowSession(ShowSessionRequest showsessionrequest)
	{
		String URL = "";
		this.request = showsessionrequest;
		URL = JaldaTor.statsURL + "/soft/showsession.asp?sessionid=" + request.getSessionid();
		return URL;
	}
	
}
