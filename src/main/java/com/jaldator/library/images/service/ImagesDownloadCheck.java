/*
 * Starts a DownloadCheck web-service call and returns nothing directly; the reply arrives only
 * through the callback. Each public method stores the request, the callback and, optionally, a
 * timeout in fields, then callWebservice passes them to a new DownloadCheckAsync and starts it
 * with the URL.
 */
package com.jaldator.library.images.service;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.images.async.DownloadCheckAsync;
import com.jaldator.library.images.callback.DownloadCheckCallback;
import com.jaldator.library.images.downloadcheck.DownloadCheckRequest;

public class ImagesDownloadCheck 
{
	private DownloadCheckRequest request;
	 /**
	  * The service name is fixed in the query string, and the base comes from JaldaTor.getStatsURL()
	  * when this object is built.
	  */
	 private String URL = JaldaTor.getStatsURL() + "/soft/json/jsonscript.asp?service=DownloadCheck";
	private int timeout = 600;	
	private DownloadCheckCallback callback;
	
	public ImagesDownloadCheck() {}
	
	public void getDownloadCheck(DownloadCheckRequest request,int Timeout,DownloadCheckCallback replycallback)
	{
		this.request = request;
		this.timeout = Timeout;
		this.callback= replycallback;
		callWebservice();
	}
	/**
	 * The timeout is left as it is: 600 unless an earlier call with a timeout on this same object
	 * changed it.
	 */
	public void getDownloadCheck(DownloadCheckRequest request,DownloadCheckCallback replycallback)
	{
		this.request = request;
		this.callback= replycallback;
		callWebservice();
	}
	private void callWebservice()
	{
		// A fresh task is built on every call, so one ImagesDownloadCheck can start several
		// requests.
		DownloadCheckAsync downloadcheckasync = new DownloadCheckAsync(request,URL,callback,timeout);
		downloadcheckasync.startService(URL);
	}
}
