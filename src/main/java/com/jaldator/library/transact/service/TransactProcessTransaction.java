package com.jaldator.library.transact.service;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.transact.async.ProcessTransactionAsync;
import com.jaldator.library.transact.callback.ProcessTransactionCallback;
import com.jaldator.library.transact.processtransaction.ProcessTransactionRequest;

/** Sends one transaction to the gateway's ProcessTransaction service. */
public class TransactProcessTransaction {

	private int timeout = 600;

	public void processTransaction(ProcessTransactionRequest request, ProcessTransactionCallback replycallback)
	{
		// The address is read on each call, so a changed JaldaTor.transURL applies to the next one.
		String url = JaldaTor.getTransURL() + "/soft/json/jsonscript.asp?service=ProcessTransaction";
		new ProcessTransactionAsync(request, url, replycallback, timeout).startService(url);
	}
}
