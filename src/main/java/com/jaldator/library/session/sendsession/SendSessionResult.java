package com.jaldator.library.session.sendsession;

import java.io.Serializable;

/**
 * The outcome of sending a session on one channel: status and info text.
 */
public class SendSessionResult implements Serializable {

	private String status = "";
	private String info = "";

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
