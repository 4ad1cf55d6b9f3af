/*
 * Posts a SendReceipt request through a SendReceiptAsync task. Each getSendReceipt overload stores
 * its arguments in fields before callWebservice builds and starts the task, and the answer comes
 * back through the callback.
 */
package com.jaldator.library.images.service;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.images.async.SendReceiptAsync;
import com.jaldator.library.images.callback.SendReceiptCallback;
import com.jaldator.library.images.sendreceipt.SendReceiptRequest;

public class ImagesSendReceipt {
	
	private SendReceiptRequest reqAPI ;
	/**
	 * This is built once from JaldaTor.getStatsURL() with the SendReceipt service in the query
	 * string.
	 */
	private String URL = JaldaTor.getStatsURL() + "/soft/json/jsonscript.asp?" 
							+ "service=SendReceipt";
	private int timeout = 600;
	private SendReceiptCallback callback;
	
	public void getSendReceipt(SendReceiptRequest reqApi,int timeout,SendReceiptCallback replycallback)
	{
		this.reqAPI =reqApi;
		this.timeout = timeout;
		this.callback=replycallback;
		callWebservice();
	}
	
	/**
	 * The stored timeout stays as it was: 600 by default or the last value given to the other
	 * overload.
	 */
	public void getSendReceipt(SendReceiptRequest reqApi,SendReceiptCallback replycallback)
	{
		this.reqAPI =reqApi;
		this.callback=replycallback;
		callWebservice();
	}
	
	/**
	 * A new task is created per call, since each task object is started once.
	 */
	private void callWebservice()
	{
		SendReceiptAsync sendreceiptasync = new SendReceiptAsync(reqAPI,URL,callback,timeout);
		sendreceiptasync.startService(URL);
	}
}
