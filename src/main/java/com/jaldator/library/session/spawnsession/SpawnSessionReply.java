package com.jaldator.library.session.spawnsession;

import com.jaldator.library.abstracts.AbstractResponse;

/**
 * The SpawnSession reply: the common reply fields and the new session id.
 */
public class SpawnSessionReply extends AbstractResponse {

	private String sessionid = "";

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}
}
