package com.jaldator.library.images.sendreceipt;

import com.jaldator.library.abstracts.AbstractResponse;

/**
 * The SendReceipt reply: the common reply fields and one result per channel (e-mail, SMS,
 * copy), which SendReceiptParser always sets.
 */
public class SendReceiptReply extends AbstractResponse {

	private SendReceiptResult email_result = null;
	private SendReceiptResult sms_result = null;
	private SendReceiptResult cc_result = null;

	public SendReceiptResult getEmail_result() {
		return email_result;
	}

	public void setEmail_result(SendReceiptResult email_result) {
		this.email_result = email_result;
	}

	public SendReceiptResult getSms_result() {
		return sms_result;
	}

	public void setSms_result(SendReceiptResult sms_result) {
		this.sms_result = sms_result;
	}

	public SendReceiptResult getCc_result() {
		return cc_result;
	}

	public void setCc_result(SendReceiptResult cc_result) {
		this.cc_result = cc_result;
	}
}
