/*
 * Sends a payment transaction request through the JaldaTor library and passes the asynchronous
 * reply to a callback the caller registers. The callback should be set with setTransactionCallback
 * before a reply can come back.
 */
package ralleren.ncs.webhandler;

import com.jaldator.library.JaldaTor;
import com.jaldator.library.transact.callback.ProcessTransactionCallback;
import com.jaldator.library.transact.processtransaction.ProcessTransactionReply;
import com.jaldator.library.transact.processtransaction.ProcessTransactionRequest;
import com.jaldator.library.transact.service.TransactProcessTransaction;

import ralleren.ncs.AVL_Service;

public class TransactUtil {
    /**
     * Stays null until setTransactionCallback is called, and is read each time a reply arrives.
     */
    TransactionCallback response;

    public interface TransactionCallback {
        void onTransactionComplete(ProcessTransactionReply processTransactionReply);
    }

    public void processTransaction(ProcessTransactionRequest processTransactionRequest) {
        TransactProcessTransaction transactProcessTransaction;
        // The payment gateway's address: setting JaldaTorURL (AVLPrefsFile)
        JaldaTor.transURL = AVL_Service.prefs.getString("JaldaTorURL", "https://trans.payments.example");
        transactProcessTransaction = new TransactProcessTransaction();
        transactProcessTransaction.processTransaction(processTransactionRequest, new ProcessTransactionCallback() {
            @Override
            public void getProcessTransactionReply(ProcessTransactionReply processTransactionReply) {
                // Forwards the reply unchanged to whichever callback is registered when the reply
                // arrives.
                response.onTransactionComplete(processTransactionReply);
            }
        });
    }

    public void setTransactionCallback(TransactionCallback response) {
        this.response = response;
    }
}
