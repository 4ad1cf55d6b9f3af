package com.jaldator.library.images.uploadcheck;

import com.jaldator.library.abstracts.AbstractResponse;

/**
 * The UploadCheck reply: the common reply fields and the raw datablock text ("" when absent), read from the datablock by UploadCheckParser.
 */
public class UploadCheckReply extends AbstractResponse {

	private String datablock = "";

	public String getDatablock() {
		return datablock;
	}

	public void setDatablock(String datablock) {
		this.datablock = datablock;
	}
}
