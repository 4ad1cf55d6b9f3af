package com.jaldator.library.images.uploadsignature;

import com.jaldator.library.abstracts.AbstractResponse;

/**
 * The UploadSignature reply: the common reply fields and the raw datablock text ("" when absent), read from the datablock by UploadSignatureParser.
 */
public class UploadSignatureReply extends AbstractResponse {

	private String datablock = "";

	public String getDatablock() {
		return datablock;
	}

	public void setDatablock(String datablock) {
		this.datablock = datablock;
	}
}
