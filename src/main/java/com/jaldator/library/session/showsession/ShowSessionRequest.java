package com.jaldator.library.session.showsession;

import java.io.Serializable;

/**
 * The session whose page SessionShowSession links to.
 */
public class ShowSessionRequest implements Serializable {

	private String sessionid = "";

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}
}
