package com.jaldator.library.session.multisession;

import java.io.Serializable;

/**
 * The session, and optionally the amount, that SessionMultiSession puts in its page address.
 */
public class MultiSessionRequest implements Serializable {

	private String sessionID = "";
	private String amount = "";

	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
}
