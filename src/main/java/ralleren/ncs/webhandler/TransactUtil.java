package ralleren.ncs.webhandler;

import com.jaldator.library.transact.callback.ProcessTransactionCallback;
import com.jaldator.library.transact.processtransaction.ProcessTransactionReply;
import com.jaldator.library.transact.processtransaction.ProcessTransactionRequest;
import com.jaldator.library.transact.service.TransactProcessTransaction;

public class TransactUtil {
    TransactionCallback response;

    public interface TransactionCallback {
        void onTransactionComplete(ProcessTransactionReply processTransactionReply);
    }

    public void processTransaction(ProcessTransactionRequest processTransactionRequest) {
        TransactProcessTransaction transactProcessTransaction;
        transactProcessTransaction = new TransactProcessTransaction();
        transactProcessTransaction.processTransaction(processTransactionRequest, new ProcessTransactionCallback() {
            @Override
            public void getProcessTransactionReply(ProcessTransactionReply processTransactionReply) {
                response.onTransactionComplete(processTransactionReply);
            }
        });
    }

    public void setTransactionCallback(TransactionCallback response) {
        this.response = response;
    }
}
