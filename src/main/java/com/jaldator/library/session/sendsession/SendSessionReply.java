package com.jaldator.library.session.sendsession;

import com.jaldator.library.abstracts.AbstractResponse;

/**
 * The SendSession reply: the common reply fields and one result per channel (e-mail, SMS),
 * which SendSessionParser always sets.
 */
public class SendSessionReply extends AbstractResponse {

	private SendSessionResult email_result = null;
	private SendSessionResult sms_result = null;

	public SendSessionResult getEmail_result() {
		return email_result;
	}

	public void setEmail_result(SendSessionResult email_result) {
		this.email_result = email_result;
	}

	public SendSessionResult getSms_result() {
		return sms_result;
	}

	public void setSms_result(SendSessionResult sms_result) {
		this.sms_result = sms_result;
	}
}
