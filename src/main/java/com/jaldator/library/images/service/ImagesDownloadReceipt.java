/*
 * Launches a DownloadReceipt request. Either overload saves its arguments in fields, and
 * callWebservice wraps them in a new DownloadReceiptAsync that posts to the URL and answers
 * through the callback.
 */
package com.jaldator.library.images.service;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.images.async.DownloadReceiptAsync;
import com.jaldator.library.images.callback.DownloadReceiptCallback;
import com.jaldator.library.images.downloadreceipt.DownloadReceiptRequest;

public class ImagesDownloadReceipt {

	private DownloadReceiptRequest reqAPI ;
	/**
	 * Built once from JaldaTor.getStatsURL() when the object is created.
	 */
	private String URL = JaldaTor.getStatsURL() + "/soft/json/jsonscript.asp?service=DownloadReceipt";	
	private int timeout = 600;
	private DownloadReceiptCallback callback;
	
	public void getDownloadReceipt(DownloadReceiptRequest reqApi,int timeout,DownloadReceiptCallback replycallback) 
	{
		this.reqAPI =reqApi;
		this.timeout = timeout;
		this.callback=replycallback;
		callWebservice();
	}

	/**
	 * Uses the stored timeout, which is 600 unless an earlier three-argument call set another
	 * value.
	 */
	public void getDownloadReceipt(DownloadReceiptRequest reqApi,DownloadReceiptCallback replycallback)
	{
		this.reqAPI =reqApi;
		this.callback=replycallback;
		callWebservice();
	}
	
	private void callWebservice()
	{
		DownloadReceiptAsync downloadreceiptasync = new DownloadReceiptAsync(reqAPI,URL,callback,timeout);
		downloadreceiptasync.startService(URL);
	}
}
