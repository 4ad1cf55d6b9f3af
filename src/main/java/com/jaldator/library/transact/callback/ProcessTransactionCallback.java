package com.jaldator.library.transact.callback;

import com.jaldator.library.transact.processtransaction.ProcessTransactionReply;

/** Receives the reply of a processed transaction on the main thread (null when none came). */
public interface ProcessTransactionCallback {
    void getProcessTransactionReply(ProcessTransactionReply reply);
}
