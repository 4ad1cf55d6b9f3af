package com.jaldator.library.images.uploadreceipt;

import com.jaldator.library.abstracts.AbstractResponse;

/**
 * The UploadReceipt reply: the common reply fields and the raw datablock text ("" when absent), read from the datablock by UploadReceiptParser.
 */
public class UploadReceiptReply extends AbstractResponse {

	private String datablock = "";

	public String getDatablock() {
		return datablock;
	}

	public void setDatablock(String datablock) {
		this.datablock = datablock;
	}
}
