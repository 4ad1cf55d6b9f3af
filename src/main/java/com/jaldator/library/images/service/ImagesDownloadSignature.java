/*
 * Sends a DownloadSignature request in the background. The request, the callback and an optional
 * timeout are kept in fields, and callWebservice hands them to a new DownloadSignatureAsync
 * started on the fixed URL.
 */
package com.jaldator.library.images.service;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.images.async.DownloadSignatureAsync;
import com.jaldator.library.images.callback.DownloadSignatureCallback;
import com.jaldator.library.images.downloadsignature.DownloadSignatureRequest;

public class ImagesDownloadSignature {

	private DownloadSignatureRequest reqAPI ;
	/**
	 * Fixed at construction from JaldaTor.getStatsURL() plus the DownloadSignature service name.
	 */
	private String URL = JaldaTor.getStatsURL() + "/soft/json/jsonscript.asp?service=DownloadSignature";
	
	private int timeout = 600;
	private DownloadSignatureCallback callback;

	public void getDownloadSignature(DownloadSignatureRequest reqApi,int timeout,DownloadSignatureCallback replycallback) 
	{
		this.reqAPI =reqApi;
		this.timeout = timeout;
		this.callback=replycallback;
		callWebservice();
	}
	/**
	 * Without a timeout argument the field keeps 600 or whatever a previous call on this object
	 * stored.
	 */
	public void getDownloadSignature(DownloadSignatureRequest reqApi,DownloadSignatureCallback replycallback)
	{
		this.reqAPI =reqApi;
		this.callback=replycallback;
		callWebservice();
	}
	private void callWebservice()
	{
		DownloadSignatureAsync downloadsignasync = new DownloadSignatureAsync(reqAPI,URL,callback,timeout);
		downloadsignasync.startService(URL);	
	}
}
