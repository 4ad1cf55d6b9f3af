/*
 * Starts a GetReceipt web-service call. Both getReceipt overloads record the request and callback,
 * and one also records a timeout; then callWebservice builds a GetReceiptAsync from those fields
 * and starts it. The result is delivered later through GetReceiptCallback.
 */
package com.jaldator.library.images.service;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.images.async.GetReceiptAsync;
import com.jaldator.library.images.callback.GetReceiptCallback;
import com.jaldator.library.images.getreceipt.GetReceiptRequest;

public class ImagesGetReceipt {
	
		private GetReceiptRequest reqAPI ;
		/**
		 * The URL is fixed when this object is built from JaldaTor.getStatsURL() and the GetReceipt
		 * service name.
		 */
		private String URL = JaldaTor.getStatsURL() + "/soft/json/jsonscript.asp?"
				+ "service=GetReceipt";
		
		private int timeout = 600;
		private GetReceiptCallback callback;

		public ImagesGetReceipt() {
		}

		public void getReceipt(GetReceiptRequest reqAPI, int timeout, GetReceiptCallback replycallback) {
			this.reqAPI = reqAPI;
			this.timeout = timeout;
			this.callback = replycallback;
			callWebservice();
		}

		/**
		 * The timeout field is not touched, so it stays 600 unless an earlier call on this object
		 * changed it.
		 */
		public void getReceipt(GetReceiptRequest reqAPI, GetReceiptCallback replycallback) {
			this.reqAPI = reqAPI;
			this.callback = replycallback;
			callWebservice();
		}

		/**
		 * Each call makes a new task, so this object can be reused for later requests.
		 */
		private void callWebservice() {
			GetReceiptAsync getreceiptasync = new GetReceiptAsync(
					reqAPI, URL, callback,	timeout);
			getreceiptasync.startService(URL);
		}
	}
