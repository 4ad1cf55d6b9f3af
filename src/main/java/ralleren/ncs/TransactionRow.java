package ralleren.ncs;

import org.json.JSONObject;

/** One entry of the driver's account, as GetTripReceipts gives it; dtTransDate is ISO (2020-01-05T10:20:30). */
public class TransactionRow {
    public String vReference, dtTransDate, dDebit, dCredit, dBalance;

    public TransactionRow(JSONObject row) {
        vReference = row.optString("vReference");
        dtTransDate = row.optString("dtTransDate");
        dDebit = row.optString("dDebit");
        dCredit = row.optString("dCredit");
        dBalance = row.optString("dBalance");
    }
}
