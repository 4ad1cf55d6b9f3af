/*
 * Requests a signature image from the GetSignatureImage service. The public methods save the
 * request, the callback and, in one overload, a timeout, then callWebservice creates a
 * GetSignatureImageAsync from those fields and starts it on the URL.
 */
package com.jaldator.library.images.service;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.images.async.GetSignatureImageAsync;
import com.jaldator.library.images.callback.GetSignatureImageCallback;
import com.jaldator.library.images.getsignatureimage.GetSignatureImageRequest;

public class ImagesGetSignatureImage {
	private GetSignatureImageRequest reqAPI;
	/**
	 * Computed once when the object is constructed.
	 */
	private String URL = JaldaTor.getStatsURL() + "/soft/json/jsonscript.asp?service=GetSignatureImage";
	private int timeout = 600;
	private GetSignatureImageCallback callback;

	public ImagesGetSignatureImage() {
	}

	public void getSignatureImage(GetSignatureImageRequest reqAPI,
			int timeout, GetSignatureImageCallback replycallback) {
		this.reqAPI = reqAPI;
		this.timeout = timeout;
		this.callback = replycallback;
		callWebservice();
	}

	/**
	 * Reuses the current timeout, which is 600 unless a previous call with a timeout set it.
	 */
	public void getSignatureImage(GetSignatureImageRequest reqAPI,
			GetSignatureImageCallback replycallback) {
		this.reqAPI = reqAPI;
		this.callback = replycallback;
		callWebservice();
	}

	private void callWebservice() {
		GetSignatureImageAsync getsignaturemageasync = new GetSignatureImageAsync(
				reqAPI, URL, callback, timeout);
		getsignaturemageasync.startService(URL);
	}
}
