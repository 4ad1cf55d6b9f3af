package com.jaldator.library.transact.closebatch;

import com.jaldator.library.abstracts.AbstractResponse;

/**
 * The CloseBatch reply: the common reply fields and the datablock as the text received.
 */
public class CloseBatchReply extends AbstractResponse {

	private String datablock = "";

	public String getDatablock() {
		return datablock;
	}

	public void setDatablock(String datablock) {
		this.datablock = datablock;
	}
}
