package com.jaldator.library.images.getreceipt;

import com.jaldator.library.abstracts.AbstractResponse;

/**
 * The GetReceipt reply: the common reply fields and the receipt text, read from the datablock by GetReceiptParser.
 */
public class GetReceiptReply extends AbstractResponse {

	private String receiptText = "";

	public String getReceiptText() {
		return receiptText;
	}

	public void setReceiptText(String receiptText) {
		this.receiptText = receiptText;
	}
}
