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
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.UUID;

import ralleren.ncs.classes.CCProcessingCompany;
import ralleren.ncs.classes.SquareSdk;
import ralleren.ncs.creditcard.mjm.CallingMJM_CreditCard;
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
        return ShadowToast.getLatestToast() == null ? ""
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    private static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("AVLPrefsFile", 0);
    }

    private static CardHost cardHost() throws Exception {
        CardHost host = new CardHost(0, "taxi", "secret", "1", "100");
        settings().edit().putString("CreditCardIP", "127.0.0.1").putInt("CreditCardPort", host.port()).commit();
        return host;
    }

    /**
     * Starts the app against the dispatch backend and logs driver 1001 in to the vehicle; returns
     * once the vehicle's card processing company has been answered, with the fare and tip keyed.
     */
    private static TaxiPlexer loggedIn(DispatchBackend backend, String vehicle) {
        settings().edit().putString("SDHS_API_URL", backend.url()).commit();
        TaxiPlexer taxiPlexer = AppHost.start();
        CCProcessingCompany blank = taxiPlexer.ccProcessingCompany;
        taxiPlexer.loginView.loginviewEdtDriverid.setText("1001");
        taxiPlexer.loginView.loginviewEdtPin.setText("1234");
        taxiPlexer.loginView.loginviewEdtVehicle.setText(vehicle);
        taxiPlexer.loginView.loginviewBtnLogin.performClick();
        assertTrue(AppHost.await(() -> taxiPlexer.ccProcessingCompany != blank));
        taxiPlexer.paymentView.edtTtfFare.setText("12.50");
        taxiPlexer.paymentView.edtTtfTip.setText("2.00");
        return taxiPlexer;
    }

    @Test
    public void keyedSaleIsApprovedByTheCardHost() throws Exception {
        CardHost host = cardHost();
        DispatchBackend backend = new DispatchBackend(0, "stubs/dispatch/data.json");
        TaxiPlexer taxiPlexer = loggedIn(backend, "101");
        taxiPlexer.paymentView.edtCreditcardnumber.setText("4111111111111111");
        taxiPlexer.paymentView.edtCreditcardexpiry.setText("1299");
        taxiPlexer.paymentView.btnProcessPayment.performClick();

        assertTrue(AppHost.await(() -> host.transactions.values().stream().anyMatch(t -> t.acknowledged)));
        assertEquals("1250", host.transactions.values().iterator().next().amount);
        assertTrue(AppHost.await(() -> toast().equals("APPROVED")));
        host.stop();
        backend.stop();
    }

    @Test
    public void vehicleWithoutProcessingCompanyIsRefusedBeforeTheCardHost() throws Exception {
        CardHost host = cardHost();
        DispatchBackend backend = new DispatchBackend(0, "stubs/dispatch/data.json");
        TaxiPlexer taxiPlexer = loggedIn(backend, "103");
        taxiPlexer.paymentView.edtCreditcardnumber.setText("4111111111111111");
        taxiPlexer.paymentView.edtCreditcardexpiry.setText("1299");
        taxiPlexer.paymentView.btnProcessPayment.performClick();

        assertTrue(AppHost.await(() -> toast().equals("M-101 Invalid client request element: UserPwd")));
        assertTrue(host.transactions.isEmpty());
        host.stop();
        backend.stop();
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

    /** Sends the request to the card host the way the app does (CallingMJM_CreditCard). */
    private static MJM_CreditCardResponse send(Object request) throws Exception {
        return new CallingMJM_CreditCard("Processing ...").execute(request).get();
    }

    @Test
    public void cardHostDeclinesBadCardsAndUnknownTransactionsAndRejectsBadCredentials() throws Exception {
        CardHost host = cardHost();
        AppHost.start();
        MJM_Sale sale = header(new MJM_Sale());
        sale.setAccountNumber("4111111111111112");
        MJM_CreditCardResponse declined = send(sale);
        assertFalse(declined.isApproved());
        assertEquals("DECLINED: INVALID CARD", declined.Text);

        sale.setAccountNumber("4111111111111111");
        sale.set_userPwd("wrong");
        assertEquals("E-101", send(sale).ErrorCode);

        MJM_Authorize authorize = header(new MJM_Authorize());
        authorize.setAccountNumber("4111111111111111");
        MJM_CreditCardResponse held = send(authorize);
        assertTrue(held.isApproved());
        MJM_PostAuthorize capture = header(new MJM_PostAuthorize());
        capture.setTransactionID(held.TransactionID);
        capture.setApprovalCode("000000");
        assertEquals("DECLINED: NO SUCH TRANSACTION", send(capture).Text);
        capture.setApprovalCode(held.ApprovalCode);
        assertTrue(send(capture).isApproved());
        host.stop();
    }

    @Test
    @Config(instrumentedPackages = "com.alnolix.mpos.sdk")
    public void ingenicoReaderSaleIsUpdatedWithTheTripAndItsReceiptSent() throws Exception {
        MposService service = new MposService(0, "mpos-key-102", "cab102", "reader-102", "M-102");
        DispatchBackend backend = new DispatchBackend(0, "stubs/dispatch/data.json");
        TaxiPlexer taxiPlexer = loggedIn(backend, "102");
        shadowOf(taxiPlexer.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.RECORD_AUDIO);
        taxiPlexer.pref.edit().putBoolean("Ingenico", true).putString("IngenicoHost", service.url()).commit();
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
        backend.stop();
    }

    @Test
    public void squareAuthCodeNeedsTheBearerCode() throws Exception {
        DispatchBackend backend = new DispatchBackend(0, "stubs/dispatch/data.json");
        RuntimeEnvironment.getApplication().getSharedPreferences("AVLPrefsFile", 0).edit()
                .putString("SquareURL", backend.url()).commit();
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
