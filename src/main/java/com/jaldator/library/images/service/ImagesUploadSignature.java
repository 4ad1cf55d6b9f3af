/*
 * Posts an UploadSignature request. The public overloads store the request, the callback and
 * optionally a timeout, then callWebservice builds a new UploadSignatureAsync from those fields
 * and starts it on the URL, so the reply arrives only through the callback.
 */
package com.jaldator.library.images.service;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.images.async.UploadSignatureAsync;
import com.jaldator.library.images.callback.UploadSignatureCallback;
import com.jaldator.library.images.uploadsignature.UploadSignatureRequest;

public class ImagesUploadSignature {
	
	private UploadSignatureRequest reqAPI ;
	/**
	 * The UploadSignature URL is captured when this object is built from JaldaTor.getStatsURL().
	 */
	private String URL = JaldaTor.getStatsURL() + "/soft/json/jsonscript.asp?" 
							+ "service=UploadSignature";
	private int timeout = 600;
	private UploadSignatureCallback callback;
	
	public void getUploadSignature(UploadSignatureRequest reqApi,int timeout,UploadSignatureCallback replycallback)
	{
		this.reqAPI =reqApi;
		this.timeout = timeout;
		this.callback=replycallback;
		callWebservice();
	}
	
	/**
	 * No timeout is set here, so the value is 600 or the one from an earlier call on this object.
	 */
	public void getUploadSignature(UploadSignatureRequest reqApi,UploadSignatureCallback replycallback)
	{
		this.reqAPI =reqApi;
		this.callback=replycallback;
		callWebservice();
	}
	
	/**
	 * A fresh task is made for each request, so this service object can be reused.
	 */
	private void callWebservice()
	{
		UploadSignatureAsync uploadsignaturesync = new UploadSignatureAsync(reqAPI,URL,callback,timeout);
		uploadsignaturesync.startService(URL);
	}
}
