/*
 * Sends an UploadReceipt request in the background. Either overload fills the fields, and
 * callWebservice creates an UploadReceiptAsync from them and starts it; results reach the caller
 * through UploadReceiptCallback.
 */
package com.jaldator.library.images.service;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.images.async.UploadReceiptAsync;
import com.jaldator.library.images.callback.UploadReceiptCallback;
import com.jaldator.library.images.uploadreceipt.UploadReceiptRequest;

public class ImagesUploadReceipt {
	
	private UploadReceiptRequest reqAPI ;
	/**
	 * Fixed at construction from JaldaTor.getStatsURL().
	 */
	private String URL = JaldaTor.getStatsURL() + "/soft/json/jsonscript.asp?" 
			+ "service=UploadReceipt";
	private int timeout = 600;
	private UploadReceiptCallback callback;
	
	public void getUploadReceipt(UploadReceiptRequest reqApi,int timeout,UploadReceiptCallback replycallback)
	{
		this.reqAPI =reqApi;
		this.timeout = timeout;
		this.callback=replycallback;
		callWebservice();
	}
	
	/**
	 * The timeout field is unchanged: 600 unless a previous three-argument call replaced it.
	 */
	public void getUploadReceipt(UploadReceiptRequest reqApi,UploadReceiptCallback replycallback)
	{
		this.reqAPI =reqApi;
		this.callback=replycallback;
		callWebservice();
	}

	private void callWebservice()
	{
		UploadReceiptAsync uploadreceiptasync = new UploadReceiptAsync(reqAPI,URL,callback,timeout);
		uploadreceiptasync.startService(URL);
	}
}
