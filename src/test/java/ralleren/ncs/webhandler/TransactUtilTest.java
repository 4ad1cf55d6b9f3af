package ralleren.ncs.webhandler;

import static org.junit.Assert.assertEquals;

import com.jaldator.library.login.parser.GetUserClientSitesParser;
import com.jaldator.library.transact.parser.ProcessTransactionParser;
import com.jaldator.library.transact.processtransaction.ProcessTransactionReply;
import com.jaldator.library.transact.processtransaction.ProcessTransactionRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ralleren.ncs.AppHost;
import ralleren.ncs.stubs.PaymentGateway;

@RunWith(RobolectricTestRunner.class)
public class TransactUtilTest {
    private PaymentGateway gateway;
    private final List<ProcessTransactionReply> replies = new ArrayList<>();

    @Before
    public void startGateway() throws Exception {
        gateway = new PaymentGateway(0, "taxi", "secret", "1000", "228");
        RuntimeEnvironment.getApplication().getSharedPreferences("AVLPrefsFile", 0).edit()
                .putString("JaldaTorURL", gateway.url()).commit();
        AppHost.start();
    }

    @After
    public void stopGateway() {
        gateway.stop();
    }

    private ProcessTransactionReply sale(String card, String password) {
        ProcessTransactionRequest request = new ProcessTransactionRequest();
        request.setUsername("taxi");
        request.setPassword(password);
        request.setClientid("1000");
        request.setSiteid("228");
        request.setAmount("12.75");
        request.setCardnumber(card);
        request.setExpmonth("12");
        request.setExpyear("2099");
        TransactUtil util = new TransactUtil();
        util.setTransactionCallback(replies::add);
        int before = replies.size();
        util.processTransaction(request);
        AppHost.await(() -> replies.size() > before);
        return replies.get(before);
    }

    @Test
    public void saleIsApprovedWithItsCents() {
        ProcessTransactionReply reply = sale("4111111111111111", "secret");
        assertEquals("0", reply.getResponsecode());
        assertEquals("Y", reply.getApproved());
        assertEquals(12.75, reply.getApprovedamt(), 0.001);
        assertEquals("1111", reply.getLast4());
    }

    @Test
    public void badCardIsDeclinedAndBadAccountIsAnError() {
        ProcessTransactionReply declined = sale("4111111111111112", "secret");
        assertEquals("1", declined.getResponsecode());
        assertEquals("N", declined.getApproved());
        assertEquals("DECLINED: INVALID CARD", declined.getDescription());
        ProcessTransactionReply error = sale("4111111111111111", "wrong");
        assertEquals("2", error.getResponsecode());
        assertEquals("Invalid account", error.getDescription());
    }

    @Test
    public void repliesKeepEveryFieldTheyCarry() throws Exception {
        JSONObject reply = new JSONObject().put("response", "Success").put("responsecode", "0").put("description", "")
                .put("datablock", new JSONObject().put("approved", "Y").put("bal", "").put("last4", "1111").toString());
        assertEquals("1111", new ProcessTransactionParser().getProcessTransactionReply(reply, reply.toString()).getLast4());
        JSONObject site = new JSONObject().put("SiteID", "228").put("CheckRoute", "ACH").put("GiftRoute", "GC");
        assertEquals("ACH", new GetUserClientSitesParser().getUserSite(site).getCheckRoute());
    }
}
