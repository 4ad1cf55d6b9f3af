package com.jaldator.library.images.sendreceipt;

import java.io.Serializable;

/**
 * The outcome of sending a receipt on one channel: status and info text.
 */
public class SendReceiptResult implements Serializable {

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
