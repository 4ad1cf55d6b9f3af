/*
 * Builds the multi-session page URL for a session id without making any network call, adding the
 * amount only when it is present.
 */
package com.jaldator.library.session.service;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.session.multisession.MultiSessionRequest;

public class SessionMultiSession {
	
	private MultiSessionRequest request;
	
	public String getMultiSession(MultiSessionRequest multisessionrequest)
	{
		// Remains empty, and is returned as is, when the request is null.
		String URL = "";
		this.request = multisessionrequest;
		if(request != null)
		{
			// With session id S1 and amount 10, the result ends in
			// /soft/mulisession.asp?sessionid=S1&amount=10; a null or empty amount leaves off
			// &amount.
			if(request.getAmount() != null && request.getAmount().length() > 0)
				URL = JaldaTor.statsURL + "/soft/mulisession.asp?sessionid=" + request.getSessionID() + "&amount=" + request.getAmount();
			else
				URL = JaldaTor.statsURL + "/soft/mulisession.asp?sessionid=" + request.getSessionID();
		}
		return URL;
	}
	
}
