/*
 * Starts an UploadCheck call to the stats server. The request, the callback and an optional
 * timeout are stored, then callWebservice builds an UploadCheckAsync from them and starts it with
 * the URL.
 */
package com.jaldator.library.images.service;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.images.async.UploadCheckAsync;
import com.jaldator.library.images.callback.UploadCheckCallback;
import com.jaldator.library.images.uploadcheck.UploadCheckRequest;

public class ImagesUploadCheck 
{
	private UploadCheckRequest request;
	 /**
	  * Fixed when the object is built, from JaldaTor.getStatsURL().
	  */
	 private String URL = JaldaTor.getStatsURL() + "/soft/json/jsonscript.asp?service=UploadCheck";
	private int timeout = 600;	
	private UploadCheckCallback callback;
	
	public ImagesUploadCheck() {}
	
	public void getUploadCheck(UploadCheckRequest request,int Timeout,UploadCheckCallback replycallback)
	{
		this.request = request;
		this.timeout = Timeout;
		this.callback= replycallback;
		callWebservice();
	}
	
	/**
	 * Leaves the timeout at 600 or at the value from an earlier call.
	 */
	public void getUploadCheck(UploadCheckRequest request,UploadCheckCallback replycallback)
	{
		this.request = request;
		this.callback= replycallback;
		callWebservice();
	}
	private void callWebservice()
	{
		UploadCheckAsync uploadcheckasync = new UploadCheckAsync(request,URL,callback,timeout);
		uploadcheckasync.startService(URL);
	}
}
