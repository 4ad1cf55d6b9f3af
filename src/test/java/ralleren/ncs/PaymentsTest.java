package ralleren.ncs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fentetix.transactions.CreditCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.UUID;

import ralleren.ncs.classes.APIs;
import ralleren.ncs.classes.IngenicoSdk;
import ralleren.ncs.classes.SquareSdk;
import ralleren.ncs.creditcard.mjm.MJM_Authorize;
import ralleren.ncs.creditcard.mjm.MJM_CreditCardResponse;
import ralleren.ncs.creditcard.mjm.MJM_PostAuthorize;
import ralleren.ncs.creditcard.mjm.MJM_Sale;
import ralleren.ncs.creditcard.mjm.MJM_VoidSale;
import ralleren.ncs.stubs.CardHost;
import ralleren.ncs.stubs.CardReaderDevice;
import ralleren.ncs.stubs.DispatchBackend;
import ralleren.ncs.stubs.MposService;

@RunWith(RobolectricTestRunner.class)
public class PaymentsTest {

    private static TaxiPlexer paymentTab() {
        TaxiPlexer taxiPlexer = AppHost.start();
        taxiPlexer.showMainTabs();
        taxiPlexer.paymentView.edtTtfFare.setText("12.50");
        taxiPlexer.paymentView.edtTtfTip.setText("2.00");
        return taxiPlexer;
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    private static CardHost cardHost() throws Exception {
        CardHost host = new CardHost(0, "taxi", "secret", "1", "100");
        CreditCard.IP = "127.0.0.1";
        CreditCard.PORT = host.port();
        return host;
    }

    @Test
    public void keyedSaleIsApprovedByTheCardHost() throws Exception {
        CardHost host = cardHost();
        TaxiPlexer taxiPlexer = paymentTab();
        taxiPlexer.ccProcessingCompany.set_UserName("taxi");
        taxiPlexer.ccProcessingCompany.set_AccountPassword("secret");
        taxiPlexer.ccProcessingCompany.set_BankId("1");
        taxiPlexer.ccProcessingCompany.set_MerchantId("100");
        taxiPlexer.paymentView.edtCreditcardnumber.setText("4111111111111111");
        taxiPlexer.paymentView.edtCreditcardexpiry.setText("1299");
        taxiPlexer.paymentView.btnProcessPayment.performClick();

        assertTrue(AppHost.await(() -> host.transactions.values().stream().anyMatch(t -> t.acknowledged)));
        assertEquals("1250", host.transactions.values().iterator().next().amount);
        assertTrue(AppHost.await(() -> toast().equals("APPROVED")));
        host.stop();
    }

    private static <T> T header(T request) {
        if (request instanceof MJM_Sale) {
            MJM_Sale sale = (MJM_Sale) request;
            sale.set_userID("taxi"); sale.set_userPwd("secret"); sale.set_bankID("1"); sale.set_merchantID("100");
            sale.setExpirationDate("1299"); sale.setAmount1(20f);
        } else {
            MJM_VoidSale sale = (MJM_VoidSale) request;
            sale.set_userID("taxi"); sale.set_userPwd("secret"); sale.set_bankID("1"); sale.set_merchantID("100");
            sale.setExpirationDate("1299"); sale.setAmount1(2000); sale.setAccountNumber("4111111111111111");
        }
        return request;
    }

    @Test
    public void cardHostDeclinesBadCardsAndUnknownTransactionsAndRejectsBadCredentials() throws Exception {
        CardHost host = cardHost();
        MJM_Sale sale = header(new MJM_Sale());
        sale.setAccountNumber("4111111111111112");
        MJM_CreditCardResponse declined = new MJM_CreditCardResponse(sale.SendSaleRequest());
        assertFalse(declined.isApproved());
        assertEquals("DECLINED: INVALID CARD", declined.Text);

        sale.setAccountNumber("4111111111111111");
        sale.set_userPwd("wrong");
        assertEquals("E-101", new MJM_CreditCardResponse(sale.SendSaleRequest()).ErrorCode);

        MJM_Authorize authorize = header(new MJM_Authorize());
        authorize.setAccountNumber("4111111111111111");
        MJM_CreditCardResponse held = new MJM_CreditCardResponse(authorize.SendAuthorizeRequest());
        assertTrue(held.isApproved());
        MJM_PostAuthorize capture = header(new MJM_PostAuthorize());
        capture.setTransactionID(held.TransactionID);
        capture.setApprovalCode("000000");
        assertEquals("DECLINED: NO SUCH TRANSACTION", new MJM_CreditCardResponse(capture.SendPostAuthorizeRequest()).Text);
        capture.setApprovalCode(held.ApprovalCode);
        assertTrue(new MJM_CreditCardResponse(capture.SendPostAuthorizeRequest()).isApproved());
        host.stop();
    }

    @Test
    @Config(instrumentedPackages = "com.alnolix.mpos.sdk")
    public void ingenicoReaderSaleIsUpdatedWithTheTripAndItsReceiptSent() throws Exception {
        MposService service = new MposService(0, "key", "taxi", "secret", "taxi");
        IngenicoSdk.API_KEY = "key";
        IngenicoSdk.HOSTNAME = service.url();
        IngenicoSdk.userName = "taxi";
        IngenicoSdk.userPassword = "secret";
        TaxiPlexer taxiPlexer = paymentTab();
        shadowOf(taxiPlexer.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.RECORD_AUDIO);
        taxiPlexer.pref.edit().putBoolean("Ingenico", true).commit();
        TaxiPlexer.currentTrip = new TaxiPlexer.Trip();
        TaxiPlexer.currentTrip.tripNumber = "T42";
        BluetoothAdapter adapter = ((BluetoothManager) taxiPlexer.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        BluetoothDevice reader = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(reader).setName("RP450c-1234");
        shadowOf(adapter).setBondedDevices(Collections.singleton(reader));
        ShadowBluetoothSocket link = shadowOf(reader.createRfcommSocketToServiceRecord(UUID.randomUUID()));
        new CardReaderDevice(link.getOutputStreamSink(), link.getInputStreamFeeder(), ";4111111111111111=9912101?").start();

        taxiPlexer.paymentView.btnIngenicoSwipe.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

        assertTrue(AppHost.await(() -> service.receipts.size() == 1));
        String transactionId = service.receipts.get(0).split(":")[1];
        assertEquals(1450, service.transactions.get(transactionId).getInt("amount"));
        assertEquals("T42", service.transactions.get(transactionId).getString("reference"));
        assertTrue(taxiPlexer.paymentView.tvIngenicoStatus.getText().toString().endsWith("card 1111"));
        assertTrue(taxiPlexer.ingenicoSdk.isIngenicoLogin);
        taxiPlexer.ingenicoSdk.ingenicoLogOut();
        assertTrue(AppHost.await(() -> !taxiPlexer.ingenicoSdk.isIngenicoLogin));
        service.stop();
    }

    @Test
    public void squareAuthCodeNeedsTheBearerCode() throws Exception {
        DispatchBackend backend = new DispatchBackend(0, "stubs/dispatch/data.json");
        APIs.SQUARE_URL = backend.url();
        SquareSdk.locationCode = "L1";
        SquareSdk.bearerCode = "sq-test-token";
        TaxiPlexer taxiPlexer = paymentTab();
        taxiPlexer.paymentView.btnSquareSetting.performClick();
        assertTrue(AppHost.await(() -> SquareSdk.squareAuthorizationCode.startsWith("sq0acp-")));

        SquareSdk.bearerCode = "stale";
        taxiPlexer.paymentView.btnSquareSetting.performClick();
        assertTrue(AppHost.await(() -> SquareSdk.squareAuthorizationCode.isEmpty()));
        assertTrue(toast().contains("Error 401"));
        backend.stop();
    }

    @Test
    public void scannerReturnsTheKeyedCardToThePaymentTab() {
        TaxiPlexer taxiPlexer = paymentTab();
        taxiPlexer.paymentView.btnScanQrc.performClick();
        Intent started = shadowOf(taxiPlexer).getNextStartedActivityForResult().intent;
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, started).setup().get();
        ((EditText) scanner.findViewById(R.id.et_card_number)).setText("4111-1111-1111-1111");
        ((EditText) scanner.findViewById(R.id.et_card_expiry)).setText("12/99");
        scanner.findViewById(R.id.btn_start_flagger).performClick();

        assertEquals(38, shadowOf(scanner).getResultCode());
        shadowOf(taxiPlexer).receiveResult(started, 38, shadowOf(scanner).getResultIntent());
        assertEquals("4111111111111111", taxiPlexer.paymentView.edtCreditcardnumber.getText().toString());
        assertEquals("1299", taxiPlexer.paymentView.edtCreditcardexpiry.getText().toString());
    }
}
