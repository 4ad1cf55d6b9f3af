package com.belberen.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;

import com.belberen.sdk.peripherals.DeviceUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.net.ssl.SSLException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Transaction Class
 */
public final class Transaction {

	// register modes
	private static final int REGISTER_SUBMIT = 1;
	private static final int UNREGISTER_SUBMIT = 2;
	private static final int TRANSACTION_SUBMIT = 0;
	private static final int SIGNATURE_SUBMIT = 3;

	// Host types
	private static final int DEVELOPMENT = 1;
	private static final int PRODUCTION = 0;
	
	private static final int TRACK_1_DATA_LENGTH = 76;
	private static final int TRACK_2_DATA_LENGTH = 40;
	
	// comm error types
	private static final int COMMUNICATION_SUCCESS = 0;
	private static final int COMMUNICATION_HTTP_ERROR = 1;
	private static final int COMMUNICATION_EXCEPTION = 2;

	// versions
	private static final int VERSION_1 = 0;
	private static final int VERSION_2 = 1;

	/**
	 * Variable to store the Software Version
	 */
	@Deprecated
	private static final String COMPONENT_VERSION = "0.0.11";
	
	/**
	 * Variable to store the SDK Version
	 */
	private static final String SDK_VERSION_NUMBER_STR = "0.0.11";
	
	/**
	 * Variable to store A different version numbers.
	 */
	private static final String[] VersionText = new String[] { "1.0", "2.6" };

	private final String E2E_SCHEME_DUKPT = "0";

	private static final int CVVI_VALUE_ENTERED = 9;

	/**
	 * Variable to store the host addresses.
	 */
	private static final String[] HostAddressPOSTText = {
			"https://www.gateway.example/gate.asp?TransactionData=",
			"https://webtest.gateway.example/gate.asp?TransactionData=",
			"https://webdev.gateway.example/gate.asp?TransactionData=" };

	private static final String[] HostAddressSigntureText = {
			"https://www.gateway.example/manager/Signature/SignatureCapture.asp?",
			"https://webtest.gateway.example/manager/Signature/SignatureCapture.asp?",
			"https://webdev.gateway.example/manager/Signature/SignatureCapture.asp?" };

	private static final String[] RegistrationAddressPOSTText = {
			"https://www.gateway.example/LicenseRegistration/Default.aspx?",
			"https://webtest.gateway.example/LicenseRegistration/Default.aspx?",
			"https://webdev.gateway.example/LicenseRegistration/Default.aspx?" };

	private final int REQ_WIDTH = 224;
	private final int REQ_HIEGTH = 120;

	private final String DELIMITER = ",";
	private final String EOL = "!";

	private static final String EMPTY_STRING = "";

	/**
	 * Shared by every instance and advanced after each completed non-FE2 reply. FE2 replies reset
	 * it to the host's value.
	 */
	private static int sequenceNumber = 1;

	private static final String PREFS_NAME = "BelbeRenSDKSharedPreferences";

	private int submitType = 0;

	private static String registeredLicenseNumber = null;

	private static String PosDevId = null;
	private static String MerchantId = null;
	private static String TerminalId = null;
	private static String E2E_MODE = null;

	private static int Host = 0;
	
	private static String additionalConnectParams = "";

	private String TransactionId = "";
	private TransactionType TransType = null;
	private String DateAndTime = "";
	private String Address = "";
	private String ZipCode = "";
	private String CVVCode = "";
	private CVVI CVVBypassReason = CVVI.WANT_TO_BYPASS;
	private String Amount = "";
	private String TaxAmount = "";
	private String SubTotal = "";
	private String GrandTotal = "";
	private boolean CardPresent = true;
	private String ResponseCode = "FE4";
	private char AVSResponse = 0;
	private char CVVResponse = 0;
	private String DataSource = "02";
	private int Version = VERSION_2;
	private String Response = "No Response From Server";
	private String ApprovalCode = "";

	private String OrigTransactionId = "";
	private TransactionType OrigTransactionType = null;
	private String OrigGrandTotal = "";
	private String OrigApprovalCode = "";

	private boolean RetryTransaction = false;

	private String CardReaderType = "0";
	private String PurchaseCode = "";
	private int PurchaseLevel = 1;

	private String ClerkNum = "";
	private int Modifier = 0;
	private String InvoiceNum = "";

	private String GatewayReferenceNumber = ""; // returned transaction result
												// value is captured here
	private String AuthorizedAmount = ""; // returned transaction result value is
											// captured here
	private String SettlementAmount = ""; // returned transaction result value is
											// captured here
	private String OriginalGatewayReferenceNumber = ""; // used for void and
														// force transactions

	private CreditCardType CardType = null;
	private CreditCard creditCard = null;

	private TransactionListener transListener = null;
	private RegistrationListener registrationListener = null;

	private String licenseNumber = null;
	private String phoneNumber;
	private String workstationId;
	private Bitmap signature;
	private String imageString = "";

	private Context mContext;

    /**
     * Constructor for Transaction
     * @param context
     */
    public Transaction(Context context) {
		mContext = context;
		loadRegisteredLicenseNumber(context);
	}

    	
	/**
	 * Adds the passed in object as a listener for the RegistrationCompleted
	 * event which will fire upon completion of the registration transaction.
	 * 
	 * @param l
	 *            Listener to add
	 */
	public void addRegistrationListener(RegistrationListener l) {
		registrationListener = l;
	}

	/**
	 * Adds the passed in object as a listener for the TransactionCompleted
	 * event which will fire upon completion of the transaction.
	 * 
	 * @param l
	 *            Listener to add
	 */
	public void addTransactionListener(TransactionListener l) {
		transListener = l;
	}

	/**
	 * Calculates the grand total using the subtotal as an argument.
	 */
	private void calculateGrandTotal() {
		double g = 0.0;
        double s = 0.0;

        // Grand total is currently just the subtotal reformatted, so <Z> and <V> always carry the
        // same value.
        if (getSubTotal().length() > 0)
            s = Double.parseDouble(getSubTotal());

        DecimalFormat df = new DecimalFormat("#.00");
        
    	try {
            g = s;
    		GrandTotal = df.format(g);
    	} catch (Exception e) {
    		e.printStackTrace();
    		GrandTotal = Double.toString(s);
    	}
	}

	/**
	 * Calculate sub total using amount + tax.
	 */
	private void calculateSubTotal() {

		double a = 0.0;
		double t = 0.0;

		if (Amount.length() > 0)
			a = Double.parseDouble(Amount);

		if (TaxAmount.length() > 0)
			t = Double.parseDouble(TaxAmount);

		DecimalFormat df = new DecimalFormat("#.00");
		
		try {
			// "#.00" always gives two decimals but drops a zero integer part. For example, 5 + 0.5
			// gives "5.50", while 0.25 gives ".25".
			SubTotal = df.format(a + t);
		} catch (Exception e) {
			e.printStackTrace();
			SubTotal = Double.toString(a + t);
		}
	}

	/**
	 * Clears registration information from device.
	 * 
	 * @param context
	 *            Context that information was previously saved to
	 * @throws RegistrationException
	 *             Thrown on unsuccessful registration
	 */
	public void clearRegistrationInfo(Context context)
			throws RegistrationException {
		// Only the stored preferences are cleared; the static ids already in memory keep their
		// values.
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * @return String with formated time and date
	 */
	private static String formatDateTime() {
		// Produces "MM/DD/YY HH:MM:SS" with a 24-hour clock in the device's default time zone.
		StringBuffer sb = new StringBuffer();
		Calendar cal = Calendar.getInstance();
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DATE);
		int year = cal.get(Calendar.YEAR);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		int seconds = cal.get(Calendar.SECOND);

		sb.append((month < 10 ? "0" + month : month));
		sb.append("/");
		sb.append((day < 10 ? "0" + day : day));
		sb.append("/");
		sb.append((year % 100 < 10 ? "0" + (year % 100) : year % 100));
		sb.append(" ");
		sb.append((hour < 10 ? "0" + hour : hour));
		sb.append(":");
		sb.append((minute < 10 ? "0" + minute : minute));
		sb.append(":");
		sb.append((seconds < 10 ? "0" + seconds : seconds));

		return sb.toString();
	}

	/**
	 * Formats transaction id, using version that can be 1 or 2.
	 * @param version Int
	 * @return String with formated transaction id
	 */
	private String formatTransactionID(int version) {
		StringBuffer sb = new StringBuffer();
		// VERSION_1 ids are six date digits (month, day, two-digit year) followed by the sequence
		// padded to at least three digits. For example, sequence 7 gives a "007" suffix, and 1234
		// is appended unpadded.
		if (version == VERSION_1) {
			Calendar cal = Calendar.getInstance();
			int month = cal.get(Calendar.MONTH) + 1;
			int day = cal.get(Calendar.DATE);
			int year = cal.get(Calendar.YEAR);
			sb.append((month < 10 ? "0" + month : month));
			sb.append((day < 10 ? "0" + day : day));
			sb.append((year % 100 < 10 ? "0" + (year % 100) : year % 100));
			if (sequenceNumber < 10)
				sb.append("00" + sequenceNumber);
			else if (sequenceNumber < 100)
				sb.append("0" + sequenceNumber);
			else 
				sb.append("" + sequenceNumber);
		} else if (version == VERSION_2) {
			String s = "" + sequenceNumber;
			while (sb.length() + s.length() < 9)
				sb.append("0");
			sb.append(s);
		}
		return sb.toString();
	}

	// get functions

	/**
	 * Returns the AVS response from the server.
	 * 
	 * @return The AVS response from the server
	 */
	private char getAVSResponse() {
		return AVSResponse;
	}

	/**
	 * Returns The address that was set using the setAddress method.
	 * 
	 * @return Set address
	 */
	private String getAddress() {
		return Address;
	}

	/**
	 * Gets amount.
	 * @return Amount
	 */
	public String getAmount() {
		return Amount;
	}

	/**
	 * Gets approval code.
	 * @return Approval code
	 */
	private String getApprovalCode() {
		return ApprovalCode;
	}

	/**
	 * Gets CVV code.
	 * @return CVV code
	 */
	private String getCVVCode() {
		return CVVCode;
	}

	/**
	 * Getter for CVVI value.
	 * @return CVVI Value
	 */
	private CVVI getCVVI() {
		return CVVBypassReason;
	}

	/**
	 * Gets CVVResponse.
	 * @return CVVResponse
	 */
	private char getCVVResponse() {
		return CVVResponse;
	}

	/**
	 * Gets card present setting.
	 * @return Card present setting
	 */
	public boolean getCardPresent() {
		return CardPresent;
	}

	/**
	 * Gets card reader type.
	 * @return Card reader type
	 */
	private String getCardReaderType() {
		return CardReaderType;
	}

	/**
	 * Returns the card type.
	 * @return CardType
	 */
	public CreditCardType getCardType() {
		return CardType;
	}

	/**
	 * The clerk number that was set using the setClerkNumber method.
	 * @return clerk number
	 */
	public String getClerkNumber() {
		return ClerkNum;
	}
	
	/**
	 * The modifier that was set using the setModifier method.
	 * @return modifier
	 */
	public int getModifier() {
		return Modifier;
	}

	/**
	 * The credit card that was set using the setCreditCard method.
	 * @return credit card
	 */
	public CreditCard getCreditCard() {
		return creditCard;
	}

	/**
	 * Gets data between tags, in an xml like format.
	 * @param data serialized xml text
	 * @param startTag starting tag
	 * @param endTag end tag
	 * @return Extracted data
	 */
	private static String getDataBetweenTags(String data, String startTag,String endTag) {
		int start;
		int finish;

		start = data.indexOf(startTag);

		if (start == -1)
			return EMPTY_STRING;

		// The end tag is searched from start + 1, so an end tag that appears before the start tag
		// is ignored. A missing start or end tag yields an empty string rather than an exception.
		finish = data.indexOf(endTag, start + 1);

		if (start == -1 || finish == -1)
			return EMPTY_STRING;

		// Skips past the start tag. For example, data "<AC>000</AC>" with tags "<AC>" and "</AC>"
		// returns "000".
		start += startTag.length();

		return data.substring(start, finish);
	}
	
	/**
	 * Parses an integer value, returning 0 if it cannot be parsed.
	 * @param strVal
	 * @return
	 */
	public static int ToInt(String strVal) {
		// Returns 0 for null or any unparseable string, so 0 also stands for "not given".
		try {
			int i = Integer.parseInt(strVal);
			return i;
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Gets datasource.
	 * @return datasource
	 */
	private String getDataSource() {
		return DataSource;
	}

	/**
	 * Gets date and time.
	 * @return date and time
	 */
	public String getDateAndTime() {
		return DateAndTime;
	}

	/**
	 * The device id received on registration.
	 * @return device id
	 */
	public static String getDeviceId() {
		return PosDevId;
	}

	/**
	 * Returns the grand total which was set using the setAmount method or the
	 * getSubTotal method.
	 * @return Grand total
	 */
	public String getGrandTotal() {
		if (GrandTotal.length() == 0) // auto-calc grand total if not yet
										// computed
			calculateGrandTotal();

		return GrandTotal;
	}

	/**
	 * Gets the invoice number
	 * @return invoice number
	 */
	public String getInvoiceNumber() {
		return InvoiceNum;
	}

	/**
	 * Gets license key (number)
	 * @return license key
	 */
	private String getLicenseKey() {
		return licenseNumber;
	}	

	/**
	 * Gets the merchant id.
	 * @return merchant id
	 */
	private static String getMerchantId() {
		return MerchantId;
	}

	/**
	 * Gets original approval code.
	 * @return original approval code
	 */
	public String getOriginalApprovalCode() {
		return OrigApprovalCode;
	}

	/**
	 * Gets original grand total.
	 * @return original grand total
	 */
	public String getOriginalGrandTotal() {
		return OrigGrandTotal;
	}

	/**
	 * Gets original transaction id
	 * @return original transaction id
	 */
	public String getOriginalTransactionId() {
		return OrigTransactionId;
	}

	/**
	 * @return Transaction type
	 */
	public TransactionType getOriginalTransactionType() {
		return OrigTransactionType;
	}

	/**
	 * @return phone number
	 */
	private String getPhoneNumber() {
		return phoneNumber;
	}

	/**
	 * The value that was set using the setPurchaseCode method.
	 * @return purchase code
	 */
	public String getPurchaseCode() {
		return PurchaseCode;
	}

	/**
	 * Returns the purchase level: 1 for level 1 and 2 for level 2.
	 * @return purchase code
	 */
	public int getPurchaseLevel() {
		return PurchaseLevel;
	}

	/**
	 * Returns response from the server.
	 * @return Response from the server
	 */
	private String getResponse() {
		return Response;
	}

	/**
	 * Returns response code from the server.
	 * @return Response code from the server
	 */
	private String getResponseCode() {
		return ResponseCode;
	}

	/**
	 * Returns the subtotal that was set using the setAmount method and the
	 * setTaxAmount method.
	 * @return Subtotal
	 */
	public String getSubTotal() {

		if (SubTotal.length() == 0) // auto-calc subtotal if not yet
									// computed
			calculateSubTotal();

		return SubTotal;
	}

	/**
	 * Gets transaction by all its properties.
	 * @return Serialized transaction
	 * @throws InvalidTransactionException On failed validation
	 */
	private String getTaggedTransaction() throws InvalidTransactionException {
		StringBuffer xml = new StringBuffer(256);

		// Validation comes first so that missing required fields are reported before any field
		// value is inspected or any tag is written.
		validateTransaction();

		// Each value is checked for '<' or '>', since one of those characters would corrupt the
		// tag stream read by the host.
		checkTagValue("Card holder name", creditCard.getCardHolderName());
		checkTagValue("Card number", creditCard.getunmaskedCardNumber());
		checkTagValue("Track 1 data", creditCard.getTrack1Data());
		checkTagValue("Track 2 data", creditCard.getTrack2Data());
		checkTagValue("Expiration date", creditCard.getExpirationDate());
		checkTagValue("Address", Address);
		checkTagValue("Zip code", ZipCode);
		checkTagValue("CVV code", CVVCode);
		checkTagValue("Amount", Amount);
		checkTagValue("Tax amount", TaxAmount);
		checkTagValue("Original transaction id", OrigTransactionId);
		checkTagValue("Original approval code", OrigApprovalCode);
		checkTagValue("Original grand total", OrigGrandTotal);
		checkTagValue("Purchase code", PurchaseCode);
		checkTagValue("Clerk number", ClerkNum);
		checkTagValue("Invoice number", InvoiceNum);
		checkTagValue("Original gateway reference number", OriginalGatewayReferenceNumber);

		// Totals are recomputed on every build so that <V> and <Z> always follow the current
		// amount and tax.
		calculateSubTotal();
		calculateGrandTotal();

		xml.append("<AB>");

		if (creditCard.getCardNumber().length() > 0 && creditCard.isPrivateCard()) {
			xml.append("<0>");
			xml.append(CreditCardCommon.getServerFromTag(5));
			xml.append("</0>");
			xml.append("<1>");
			xml.append(CreditCardCommon.getServerToTag(5));
			xml.append("</1>");
			xml.append("<2>");
			xml.append(CreditCardCommon.getServerMsgTag(5));
			xml.append("</2>");
		}

		if (RetryTransaction) {
			xml.append("<C>");
			xml.append("Retry");
			xml.append("</C>");
		}

		// This dereferences PosDevId, so validateTransaction must have already rejected a null id.
		if (PosDevId.length() > 0) {
			xml.append("<AP>");
			xml.append(PosDevId);
			xml.append("</AP>");
		}

		if (Version >= VERSION_2) {

			if (TerminalId.length() > 0) {
				xml.append("<BC>");
				xml.append(TerminalId);
				xml.append("</BC>");
			}

			if (MerchantId.length() > 0) {
				xml.append("<BB>");
				xml.append(MerchantId);
				xml.append("</BB>");
			}
		}

		if (TransactionId.length() > 0) {
			xml.append("<A>");
			// For VOID, the original transaction's id is sent in <A> in place of this
			// transaction's own id.
			if (TransType == TransactionType.VOID)
				xml.append(OrigTransactionId);
			else
				xml.append(TransactionId);
			xml.append("</A>");
		}

		if (DateAndTime.length() > 0) {
			xml.append("<B>");
			xml.append(DateAndTime);
			xml.append("</B>");
		}

		if (TransType instanceof TransactionType) {
			xml.append("<C>");
			xml.append(TransType);
			xml.append("</C>");
		}

		xml.append("<F>");
		xml.append(creditCard.getunmaskedCardNumber());
		xml.append("</F>");

		// Track 1 takes precedence; track 2 is sent only when track 1 is empty.
		if (creditCard.getTrack1Data().length() > 0) {
			xml.append("<D>");
			xml.append(creditCard.getTrack1Data().trim());
			xml.append("</D>");
		} else if (creditCard.getTrack2Data().length() > 0 ){
			xml.append("<AJ>");
			xml.append(creditCard.getTrack2Data().trim());
			xml.append("</AJ>");
		}

		if (TransType instanceof TransactionType && TransType != TransactionType.VOID) {
			xml.append("<AI>");
			xml.append(CardPresent ? "1" : "0");
			xml.append("</AI>");
		}

		xml.append("<G>");
		xml.append(creditCard.getExpirationDate());
		xml.append("</G>");

		if (creditCard.getCardHolderName().length() > 0) {
			xml.append("<E>");
			xml.append(creditCard.getCardHolderName());
			xml.append("</E>");
		}

		if (Address.length() > 0) {
			xml.append("<H>");
			xml.append(Address);
			xml.append("</H>");
		}

		if (ZipCode.length() > 0) {
			xml.append("<I>");
			xml.append(ZipCode);
			xml.append("</I>");
		}

		// With a CVV, both the indicator and the code are sent. Without one, the indicator is sent
		// only when it differs from WANT_TO_BYPASS.
		if (CVVCode.length() > 0) {
			xml.append("<AT>");
			xml.append(CVVBypassReason);
			xml.append("</AT>");
			xml.append("<AU>");
			xml.append(CVVCode);
			xml.append("</AU>");
		} else if (CVVBypassReason != CVVI.WANT_TO_BYPASS) {
			xml.append("<AT>");
			xml.append(CVVBypassReason);
			xml.append("</AT>");
		}

		if (Amount.length() > 0) {
			xml.append("<T>");
			xml.append(Amount);
			xml.append("</T>");
		}

		if (TaxAmount.length() > 0) {
			xml.append("<U>");
			xml.append(TaxAmount);
			xml.append("</U>");
		}

		if (SubTotal.length() > 0) {
			xml.append("<V>");
			xml.append(SubTotal);
			xml.append("</V>");
		}

		if (GrandTotal.length() > 0) {
			xml.append("<Z>");
			xml.append(GrandTotal);
			xml.append("</Z>");
		}

		if (DataSource.length() > 0) {
			xml.append("<AR>");
			xml.append(DataSource);
			xml.append("</AR>");
		}

		xml.append("<AS>");
		// Version indexes VersionText, so VERSION_2 (1) sends "2.6".
		xml.append(VersionText[Version]);
		xml.append("</AS>");

		if (OrigTransactionId.length() > 0) {
			xml.append("<AK>");
			xml.append(OrigTransactionId);
			xml.append("</AK>");
		}

		if (OrigApprovalCode.length() > 0) {
			xml.append("<AG>");
			xml.append(OrigApprovalCode);
			xml.append("</AG>");
		}

		if (OrigGrandTotal.length() > 0) {
			xml.append("<AH>");
			xml.append(OrigGrandTotal);
			xml.append("</AH>");
		}

		if (OrigTransactionType instanceof TransactionType) {
			xml.append("<AL>");
			xml.append(OrigTransactionType);
			xml.append("</AL>");
		}

		xml.append("<BA>");
		xml.append(CardReaderType);
		xml.append("</BA>");

		xml.append("<AW>");
		xml.append(PurchaseLevel);
		xml.append("</AW>");

		xml.append("<AZ>");
		xml.append(Modifier);
		xml.append("</AZ>");

		if (PurchaseCode.length() > 0) {
			xml.append("<AX>");
			xml.append(PurchaseCode);
			xml.append("</AX>");
		}

		if (ClerkNum.length() > 0) {
			xml.append("<K>");
			xml.append(ClerkNum);
			xml.append("</K>");
		}

		if (InvoiceNum.length() > 0) {
			xml.append("<M>");
			xml.append(InvoiceNum);
			xml.append("</M>");
		}

		// if you're doing a Void or Force Transaction you need to send the
		// reference number returned by the server on the original transaction
		if (OriginalGatewayReferenceNumber.length() > 0) {
			xml.append("<CB>");
			xml.append(OriginalGatewayReferenceNumber);
			xml.append("</CB>");
		}

		// E2E settings
		boolean e2e = creditCard.getIsEncrypted();
		if (e2e == true) {
			xml.append("<CD>");
			xml.append(creditCard.getIsEncrypted() ? 1 : 0);
			xml.append("</CD>");

			xml.append("<CE>");
			xml.append(creditCard.getE2EKSN());
			xml.append("</CE>");
			
			// Device serial and key details are added only when an MSR device is connected;
			// otherwise only the encryption flag and KSN are sent.
			if (DeviceUtils.isMSRConnect()) {
				xml.append("<CF>");
	    		xml.append(DeviceUtils.getSerialNumber());
	    		xml.append("</CF>");
	    		
	    		xml.append("<CG>");
	    		xml.append("0");
	    		xml.append("</CG>");
	    		
	    		xml.append("<CH>");
	    		xml.append(creditCard.getE2ETransactionKeyScheme());
	    		xml.append("</CH>");
	    		
	    		xml.append("<CI>");
	    		xml.append(creditCard.getE2EAlgorithm());
	    		xml.append("</CI>");
			}
		}

		xml.append("</AB>");

		return xml.toString(); 
	}

	/**
	 * Ensures a field value cannot be mistaken for tag delimiters.
	 * @param name Field name
	 * @param value Field value
	 * @throws InvalidTransactionException If the value contains a tag delimiter
	 */
	private static void checkTagValue(String name, String value) throws InvalidTransactionException {
		if (value != null && (value.indexOf('<') >= 0 || value.indexOf('>') >= 0))
			throw new InvalidTransactionException(name + " contains an invalid character.");
	}

	/**
	 * Returns the tax amount which was set using the setTaxAmount method.
	 * @return Tax amount
	 */
	public String getTaxAmount() {
		return TaxAmount;
	}

	/**
	 * The terminal id received on registration.
	 * @return Terminal id
	 */
	private static String getTerminalId() {
		return TerminalId;
	}

	/**
	 * The transaction if that was set using the setTransactionId method or
	 * not set at all and assigned by the API.
	 * @return transaction id
	 */
	public String getTransactionId() {
		return TransactionId;
	}

	/**
	 * The transaction type which was set using the setTransactionType method.
	 * @return transaction type
	 */
	public TransactionType getTransactionType() {
		return TransType;
	}

	/**
	 * @return Identification with which the device is registered.
	 */
	private String getWorkstationId() {
		return workstationId;
	}

	/**
	 * Return the zip code given to the setZipCode method.
	 * @return zip code
	 */
	private String getZipCode() {
		return ZipCode;
	}

	/**
	 * GatewayReferenceNumber is a transaction result value. This value must be
	 * captured from the HostResponse class object passed into the
	 * transactionCompleted function of the TransactionListener interface
	 * (defined in TransactionListener.java).
	 * @return reference
	 */
	private String getGatewayReferenceNumber() {
		return GatewayReferenceNumber;
	}

	/**
	 * AuthorizedAmount is a transaction result value. This value must be
	 * captured from the HostResponse class object passed into the
	 * transactionCompleted function of the TransactionListener interface
	 * (defined in TransactionListener.java).
	 * @return authorized amount
	 */
	private String getAuthorizedAmount() {
		return AuthorizedAmount;
	}

	/**
	 * SettlementAmount is a transaction result value. This value must be
	 * captured from the HostResponse class object passed into the
	 * transactionCompleted function of the TransactionListener interface
	 * (defined in TransactionListener.java).
	 * @return Settlement amount
	 */
	private String getSettlementAmount() {
		return SettlementAmount;
	}

	/**
	 * OriginalGatewayreferenceNumber is an input value used for VOID and FORCE
	 * transactions. Use this parameter you will need to pass the
	 * GatewayReferenceNumber that is returned in the HostResponse class object
	 * passed into the transactionCompleted function of the TransactionListener
	 * interface (defined in TransactionListener.java).
	 * @return Original gateway reference number
	 */
	private String getOriginalGatewayReferenceNumber() {
		return OriginalGatewayReferenceNumber;
	}

	/**
	 * Loads values from the Shared Prefrences Object
	 * @param context
	 * @param dvalue
	 * @param key
	 * @return value
	 */
	public static String getSharedPref(Context context, String key, String dvalue)
	{
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		return settings.getString(key, dvalue);
	}
	
	/**
	 * Updates the shared prefrences object with key, value pair
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void updateSharedPrefs(Context context, String key, String value)
	{
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
    /**
     * Handles response of registration transaction.
     * @param context Call context used to call the main activity
     * @param data Serialized transaction data
     * @param status Status of execution
     */
    private void handleRegistrationResponse(Context context, String data, int status) {
        Log.d("SDK", "handleRegistrationResponse: " + data);
    	boolean responseCode = true;
    	String respCode = getDataBetweenTags(data, "<ResponseCode>", "</ResponseCode>").trim();
		String respText = getDataBetweenTags(data, "<ResponseText>", "</ResponseText>").trim();

		// An empty code counts as failure. A non-numeric code makes Integer.parseInt throw out of
		// this method, and the listener is then not called.
		if (respCode.length() <= 0 || Integer.parseInt(respCode) != 0)
            responseCode = false;
		else {
			// Success
			if (submitType == REGISTER_SUBMIT) {
				TerminalId = getDataBetweenTags(data, "<TerminalId>", "</TerminalId>").trim();
				MerchantId = getDataBetweenTags(data, "<MerchantId>", "</MerchantId>").trim();
				PosDevId = getDataBetweenTags(data, "<Identification>", "</Identification>").trim();
				E2E_MODE = getDataBetweenTags(data, "<E2EMode>", "</E2EMode>").trim();
				String processor = getDataBetweenTags(data, "<Processor>", "</Processor>").trim();
				
				if (DEBUG) {
					Log.d("TEST", "processor : " + processor);
					Log.d("TEST", "E2E_MODE : " + E2E_MODE);
				}
				     			
				storeRegistrationValues(context, TerminalId, MerchantId, PosDevId, licenseNumber, E2E_MODE, processor);
				
			} else if (submitType == UNREGISTER_SUBMIT) {
				
				TerminalId = null;
				MerchantId = null;
				PosDevId = null;
				registeredLicenseNumber = null;
				E2E_MODE = null;
				
				SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
				SharedPreferences.Editor editor = settings.edit();
				editor.clear();
				editor.commit();
			}
		}

		// The listener is told the result of both success and failure, with the server's
		// <ResponseText>.
		if (registrationListener instanceof RegistrationListener)
			registrationListener.registrationCompleted(respText, responseCode);
    }

	/**
	 * Handles transaction response
	 * @param context Call context
	 * @param resp Serialized transaction object
	 * @param status Status of execution
	 */
	private void handleTransactionResponse(Context context, String resp, int status) {
        // Any non-success status is reported to the listener with code COMMUNICATION_HTTP_ERROR,
        // and the raw (possibly partial) response text is passed as the message.
        if (status != COMMUNICATION_SUCCESS) {
            if (transListener instanceof TransactionListener)
                transListener.transactionCompleted(null, new TransactionError(COMMUNICATION_HTTP_ERROR, resp));

            return;
        }

        HostResponse hr = parseHostResponse(resp);

        // An "FE2" reply makes the host's approval code the new sequence number, after which the
        // same transaction is submitted again. For example, approval code "57" leads to a
        // resubmission with transaction id "000000057" under VERSION_2.
        if (hr != null && hr.getResponseCode().equals("FE2")) {
            try {
                // A non-numeric approval code on FE2 ends the retry and reports an error to the
                // listener instead of resubmitting.
                sequenceNumber = Integer.parseInt(hr.getApprovalCode());
            } catch (NumberFormatException nfe) {
                System.out.println(nfe.toString());
                if (transListener instanceof TransactionListener)
                    transListener.transactionCompleted(null, new TransactionError(COMMUNICATION_HTTP_ERROR, "Error parsing host reponse"));
                return;
            } catch (Exception ex) {
                System.out.println(ex.toString());
            }

            setTransactionId(formatTransactionID(VERSION_2));

            try {
                // submit() runs prepareTransaction() again, so the id and date/time are
                // regenerated from the updated sequenceNumber before the request is re-sent.
                submit(context);
            } catch (InvalidTransactionException ite) {
                System.out.println(ite.toString());
                if (transListener instanceof TransactionListener)
                    transListener.transactionCompleted(null, new TransactionError(COMMUNICATION_EXCEPTION, ite.getMessage()));
            } catch (Exception ex) {
                System.out.println(ex.toString());
            }
        } else {
            // Any reply other than FE2 advances the shared sequence number and wipes the CVV and
            // card data before the listener sees the result, so listeners cannot read the card's
            // sensitive fields afterwards.
            synchronized (Transaction.class) {
                ++sequenceNumber;
            }
            sanitize();
            if (transListener instanceof TransactionListener) {
                if (hr != null)
                    transListener.transactionCompleted(hr, new TransactionError(COMMUNICATION_SUCCESS, "Submission Completed Successfully"));
                else
                    transListener.transactionCompleted(null, new TransactionError(3, "No response from server"));
            }
        }
    }

	/**
	 * Handles callback from the HTTP session listener.
	 * @param data Serialized transaction data
	 * @param status Packet status
	 */
	private void httpSessionCompleted(Context context, String data, int status) {
		switch (submitType) {
			case REGISTER_SUBMIT:
			case UNREGISTER_SUBMIT:
				handleRegistrationResponse(context, data, status);
				break;
			case TRANSACTION_SUBMIT:
			case SIGNATURE_SUBMIT:
				handleTransactionResponse(context, data, status);
				break;
		}
	}

	/**
	 * @return If the transaction was accepted or not.
	 */
	public boolean isApproved() {
		// "000" and "094" count as approved. The initial "FE4" means a transaction never answered
		// is reported as declined.
		return ResponseCode.equals("000") || ResponseCode.equals("094");
	}

	/**
	 * @return If the transaction has been declined or not.
	 */
	public boolean isDeclined() {
		return !isApproved();
	}

	/**
	 * Determines if the device is registered
	 * @param context Call context of the main activity
	 * @return True is registered, false otherwise
	 */
	public static boolean isRegistered(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);

		String testTid = settings.getString("TerminalId", null);
		String testMid = settings.getString("MerchantId", null);
		String testPosDevId = settings.getString("PosDevId", null);
		String testLicenseNum = settings.getString("LicenseNumber", null);

		// All four keys must be present; their values may still be empty, which
		// loadRegistrationInfo rejects separately.
		return !(testTid == null || testMid == null || testPosDevId == null || testLicenseNum == null);
	}

	/**
	 * Returns if the transaction is an retry or not.
	 * @return True if transaction is retry, false otherwise.
	 */
	private boolean isRetryTransaction() {
		return RetryTransaction;
	}

	// common functions
	private static void loadRegisteredLicenseNumber(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		registeredLicenseNumber = settings.getString("LicenseNumber", null);
	}

	/**
	 * Loads registration information depending on previous device state.
	 * @param context Call context of the main activity
	 * @throws RegistrationException Thrown on unsuccessful registration
	 */
	public static void loadRegistrationInfo(Context context) throws RegistrationException {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);

		String testTid = settings.getString("TerminalId", null);
		String testMid = settings.getString("MerchantId", null);
		String testPos = settings.getString("PosDevId", null);
		String testLic = settings.getString("LicenseNumber", null);

		// No keys at all means registration never happened; some keys present means the stored
		// data is inconsistent. The two cases raise different messages.
		if (testTid == null && testMid == null && testPos == null && testLic == null)
			throw new RegistrationException("Registration never occurred");

		if (testTid == null || testMid == null || testPos == null || testLic == null)
			throw new RegistrationException("Registration Data Invalid - data format corrupt");

		TerminalId = settings.getString("TerminalId", null);
		MerchantId = settings.getString("MerchantId", null);
		PosDevId = settings.getString("PosDevId", null);
		registeredLicenseNumber = settings.getString("LicenseNumber", null);

		// Keys that exist but hold empty strings also count as invalid, and the static ids are
		// reset so no partial state is left behind.
		if (TerminalId == null || TerminalId.length() == 0 || 
						MerchantId == null || MerchantId.length() == 0 ||
						PosDevId == null || PosDevId.length() == 0 || 
						registeredLicenseNumber == null || registeredLicenseNumber.length() == 0) {
			TerminalId = null;
			MerchantId = null;
			PosDevId = null;
			registeredLicenseNumber = null;

			throw new RegistrationException("Registration Data Invalid");
		}

		return;
	}

	/**
	 * Parses host response from API.
	 * @param resultSet Serialized transaction result
	 * @return Object representing host response set data
	 */
	private HostResponse parseHostResponse(String resultSet) {
		HostResponse hr = null;
        String temp;

        // Signature submissions never produce a HostResponse, so their completion always takes the
        // "No response from server" path in handleTransactionResponse.
        if (submitType == SIGNATURE_SUBMIT || resultSet == null || resultSet.length() <= 0)
			return hr;

		// This dereferences creditCard, so it must still be set here; sanitize() runs only after
		// parsing.
		CardType = CreditCardType.determineCreditCardType(creditCard.getCardNumber());

		ApprovalCode = getDataBetweenTags(resultSet, "<AF>", "</AF>").trim();
		Response = getDataBetweenTags(resultSet, "<AD>", "</AD>").trim();
		ResponseCode = getDataBetweenTags(resultSet, "<AC>", "</AC>").trim();
		
		// get AVS and CVV response details
        char avsResp = 0;
        char cvvResp = 0;
        temp = getDataBetweenTags(resultSet, "<AE>", "</AE>").trim();
        if (temp.length() > 0)
            AVSResponse = avsResp = temp.charAt(0);

        temp = getDataBetweenTags(resultSet, "<AV>", "</AV>").trim();
        if (temp.length() > 0)
            CVVResponse = cvvResp = temp.charAt(0);

        GatewayReferenceNumber = getDataBetweenTags(resultSet, "<BI>", "</BI>").trim();
        AuthorizedAmount = getDataBetweenTags(resultSet, "<BZ>", "</BZ>").trim();
        if (AuthorizedAmount.equals(""))
        	AuthorizedAmount = "0";

        // VOID transactions always report a settlement of "0"; every other type settles the
        // authorized amount, which itself defaults to "0" when <BZ> is absent.
        SettlementAmount = "0";

        if (TransType != TransactionType.VOID)
            SettlementAmount = AuthorizedAmount;

        // The card type from <BX> is applied only when the card has none yet. An unparseable <BX>
        // becomes 0 through ToInt.
        if (creditCard.getCardType() == null) {
            int cType = ToInt(getDataBetweenTags(resultSet, "<BX>", "</BX>").trim());
            CardType.setCardType(cType);
            creditCard.setCardType(CardType);
        }
        // The transaction id in the response is regenerated from the current sequenceNumber, not
        // copied from TransactionId.
        hr = new HostResponse(CardType, ResponseCode, Response, ApprovalCode, formatTransactionID(Version), GrandTotal, avsResp, cvvResp, GatewayReferenceNumber, AuthorizedAmount, SettlementAmount);
        return hr;
	}

	/**
	 * Prepares a transaction for submission
	 */
	private void prepareTransaction() {
		setDateAndTime(formatDateTime());
		setTransactionId(formatTransactionID(Version));
	}

	/**
	 * Processes an auth only transaction.
	 * @param context Call context of the main activity
	 * @param l Listener to fire TransactionCompleted event
	 * @param cc Credit card object
	 * @param amount Transaction amount
	 * @param address Mailing address
	 * @param zip Mailing zip code
	 * @param cvv 3 or 4 digit CVV code
	 * @throws InvalidTransactionException Thrown on invalid transaction
	 */
	public static void processAuthOnly(Context context, TransactionListener l, CreditCard cc, String amount, 
					String address, String zip, String cvv) 
					throws InvalidTransactionException {
		processTransaction(context, TransactionType.AUTH_ONLY, l, cc, amount, address, zip, cvv, null, null, null, null);
	};

	/**
	 * Processes a force only transaction.
	 * @param context Call context of the main activity
	 * @param l Listener to fire TransactionCompleted event
	 * @param cc Credit card object
	 * @param amount Transaction amount
	 * @param address Mailing address
	 * @param zip Mailing zip code
	 * @param cvv 3 or 4 digit CVV code
	 * @throws InvalidTransactionException Thrown on invalid transaction
	 */
	public static void processForce(Context context, TransactionListener l,
			CreditCard cc, String amount, String address, String zip, String cvv,
			String originalApprovalCode) throws InvalidTransactionException {
		processTransaction(context, TransactionType.FORCE, l, cc, amount, address, zip, cvv, originalApprovalCode, null, null, null);
	}

	/**
	 * Processes a force only transaction.
	 * @param l Listener to fire TransactionCompleted event
	 * @param cc Credit card object
	 * @param amount Transaction amount
	 * @param address Mailing address
	 * @param zip Mailing zip code
	 * @param cvv 3 or 4 digit CVV code
	 * @throws InvalidTransactionException Thrown on invalid transaction
	 */
	@SuppressWarnings("unused")
	public static void processForce(TransactionListener l, CreditCard cc,
			String amount, String address, String zip, String cvv,
			String originalApprovalCode) throws InvalidTransactionException {
		processForce(null, l, cc, amount, address, zip, cvv, originalApprovalCode);
	}

	/**
	 * Processes a registration transaction.
	 * @param context Call context of the main activity
	 * @param l Listener to fire RegistrationComplete event
	 * @param licenseNumber Registration number for the license registered
	 * @param phoneNumber Phone number of registered user
	 * @param workstationId Workstation id of registered user
	 * @throws RegistrationException Thrown on unsuccessful registration
	 */
	public static void processRegistration(Context context, RegistrationListener l, String licenseNumber, String phoneNumber, String workstationId) throws RegistrationException {
		Transaction t = new Transaction(context);

		t.setLicenseKey(licenseNumber);
		t.setPhoneNumber(phoneNumber);
		t.setWorkstationId(workstationId);

		t.addRegistrationListener(l);
		t.submitType = REGISTER_SUBMIT;

		t.validateRegistrationInfo(false);

		try {
			t.submit(context);
		} catch (InvalidTransactionException ite) {
			System.out.println(ite.toString());
		} catch (Exception ex) {
			System.out.println(ex.toString());
		}
	}

	/**
	 * Processes a return only transaction.
	 * @param context Call context of the main activity
	 * @param l Listener to fire TransactionCompleted event
	 * @param cc Credit card object
	 * @param amount Transaction amount
	 * @param address Mailing address
	 * @param zip Mailing zip code
	 * @param cvv 3 or 4 digit CVV code
	 * @throws InvalidTransactionException Thrown on invalid transaction
	 */
	public static void processReturn(Context context, TransactionListener l, CreditCard cc, String amount,
			String address, String zip, String cvv) throws InvalidTransactionException {
		processTransaction(context, TransactionType.RETURN, l, cc, amount, address, zip, cvv, null, null, null, null);
	}

	/**
	 * Processes a return only transaction.
	 * @param l Listener to fire TransactionCompleted event
	 * @param cc Credit card object
	 * @param amount Transaction amount
	 * @param address Mailing address
	 * @param zip Mailing zip code
	 * @param cvv 3 or 4 digit CVV code
	 * @throws InvalidTransactionException Thrown on invalid transaction
	 */
	public static void processReturn(TransactionListener l, CreditCard cc,
			String amount, String address, String zip, String cvv)
			throws InvalidTransactionException {
		processReturn(null, l, cc, amount, address, zip, cvv);
	}

	/**
	 * Processes a sale only transaction.
	 * @param context Call context of the main activity
	 * @param l Listener to fire TransactionCompleted event
	 * @param cc Credit card object
	 * @param amount Transaction amount
	 * @param address Mailing address
	 * @param zip Mailing zip code
	 * @param cvv 3 or 4 digit CVV code
	 * @throws InvalidTransactionException Thrown on invalid transaction
	 */
	public static void processSale(Context context, TransactionListener l, CreditCard cc, String amount,
			String address, String zip, String cvv) throws InvalidTransactionException {
		processTransaction(context, TransactionType.SALE, l, cc, amount, address, zip, cvv, null, null, null, null);
	}

	/**
	 * Processes a sale only transaction.
	 * @param l Listener to fire TransactionCompleted event
	 * @param cc Credit card object
	 * @param amount Transaction amount
	 * @param address Mailing address
	 * @param zip Mailing zip code
	 * @param cvv 3 or 4 digit CVV code
	 * @throws InvalidTransactionException Thrown on invalid transaction
	 */
	public static void processSale(TransactionListener l, CreditCard cc,
			String amount, String address, String zip, String cvv)
			throws InvalidTransactionException {
		processSale(null, l, cc, amount, address, zip, cvv);
	}

	/**
	 * @param context Call context of the main activity
	 * @param transactionType Type of the transaction
	 * @param l Listener to fire TransactionCompleted event
	 * @param cc Credit card object
	 * @param amount Transaction total amount
	 * @param address Mailing address
	 * @param zip Mailing zip code
	 * @param cvv 3 or 4 digit CVV code
	 * @param originalGrandTotal The total amount of the Sale that is Voided
	 * @throws InvalidTransactionException Thrown on invalid transaction
	 */
	private static void processTransaction(Context context,
			TransactionType transactionType, TransactionListener l,
			CreditCard cc, String amount, String address, String zip,
			String cvv, String originalApprovalCode, String originalTransactionId,
			TransactionType originalTransactionType, String originalGrandTotal)
			throws InvalidTransactionException {
		// The persisted registration is checked first. The static ids are then loaded lazily,
		// because a fresh process has them null until loadRegistrationInfo runs.
		if (!isRegistered(context))
			throw new InvalidTransactionException("Device must be registered before processing transactions.");

		if (MerchantId == null || MerchantId.length() == 0 || TerminalId == null || TerminalId.length() == 0 || PosDevId == null || PosDevId.length() == 0) {
			try {
				loadRegistrationInfo(context);
			} catch (RegistrationException re) {
				System.out.println(re.toString());
				throw new InvalidTransactionException("Device Information could not be loaded: " + re.getMessage());
			} catch (Exception ex) {
				System.out.println(ex.toString());
			}
		}

		Transaction t = new Transaction(context);
		
		try {
			t.prepareTransaction();
			t.setTransactionType(transactionType);
			t.setCreditCard(cc);

			t.setAmount(amount);

			t.setAddress(address);
			t.setZipCode(zip);
			t.setCVVCode(cvv);
			t.setOriginalApprovalCode(originalApprovalCode);
			t.setOriginalTransactionId(originalTransactionId);
			// A VOID reuses the original transaction id. prepareTransaction inside submit() later
			// overwrites TransactionId, but getTaggedTransaction sends OrigTransactionId for VOID
			// anyway.
			if (t.getTransactionType().equals(TransactionType.VOID)) 
				t.setTransactionId(originalTransactionId);
			t.setOriginalTransactionType(originalTransactionType);
			t.setOriginalGrandTotal(originalGrandTotal);					

			t.addTransactionListener(l);
		} catch (IllegalArgumentException iae) {
			System.out.println(iae.toString());
			// Convert the IllegalArgumentException into an InvalidTransactionException
			throw new InvalidTransactionException(iae.getMessage());
		} catch (Exception ex) {
			System.out.println(ex.toString());
		}

		t.submit(context);
	}

	/**
	 * Processes an unregistration transaction.
	 * @param context Call context of the main activity
	 * @param l Listener to fire RegistrationCompleted event
	 * @param licenseNumber Registration number for the license registered
	 * @param phoneNumber Phone number of registered user
	 * @param workstationId Workstation id of registered user
	 * @throws RegistrationException Thrown on unsuccessful registration
	 */
	public static void processUnregistration(Context context, RegistrationListener l, String licenseNumber, String phoneNumber, String workstationId) throws RegistrationException {
		Transaction t = new Transaction(context);

		t.setLicenseKey(licenseNumber);
		t.setPhoneNumber(phoneNumber);
		t.setWorkstationId(workstationId);

		t.addRegistrationListener(l);
		t.submitType = UNREGISTER_SUBMIT;

		t.validateRegistrationInfo(false);
		try {
			t.submit(context);
		} catch (InvalidTransactionException ite) {
			System.out.println(ite.toString());
		} catch (Exception ex) {
			System.out.println(ex.toString());
		}
	}

	/**
	 * Processes a forced unregistration.
	 * @param context Call context of the main activity
	 * @param l Listener to fire RegistrationCompleted event
	 * @param licenseNumber Registration number for the license registered
	 * @param phoneNumber Phone number of registered user
	 * @param workstationId Workstation id of registered user
	 * @throws RegistrationException Thrown on unsuccessful registration
	 */
	public static void processForcedUnregistration(Context context, RegistrationListener l, String licenseNumber, String phoneNumber, String workstationId) throws RegistrationException {
		Transaction t = new Transaction(context);

		t.setLicenseKey(licenseNumber);
		t.setPhoneNumber(phoneNumber);
		t.setWorkstationId(workstationId);

		t.addRegistrationListener(l);
		t.submitType = UNREGISTER_SUBMIT;
		t.validateRegistrationInfo(true);
		
		try {
			t.submit(context);
		} catch (InvalidTransactionException ite) {
			System.out.println(ite.toString());
		} catch (Exception ex) {
			System.out.println(ex.toString());
		}
	}

	/**
	 * Processes a void transaction for registered device.
	 * @param context Call context of the main activity
	 * @param l Listener to fire TransactionCompleted event
	 * @param cc Credit card object
	 * @param originalGrandTotal
	 *            The total amount of the Sale that is Voided
	 * @param originalTransactionId
	 *            The transaction identifier of the original transaction to be
	 *            voided
	 * @param originalApprovalCode
	 *            The approval code for the original transaction to be voided
	 * @param orginalTransactionType
	 * @throws InvalidTransactionException Exception thrown
	 */
	public static void processVoid(Context context, TransactionListener l, CreditCard cc, String originalGrandTotal,
									String originalTransactionId, String originalApprovalCode, TransactionType orginalTransactionType)
									throws InvalidTransactionException {
		StringBuffer sb = new StringBuffer();

		// These checks gather every missing void field into one exception, so the caller sees all
		// problems at once.
		if (cc == null || cc.getCardNumber().length() == 0 )
			sb.append("Credit Card is invalid\n");
		
		if (originalApprovalCode == null || originalApprovalCode.length() == 0)
			sb.append("Original Approval Code is invalid\n");

		if (originalTransactionId == null || originalTransactionId.length() == 0)
			sb.append("Original Transaction Id is invalid\n");

		if (originalGrandTotal == null || originalGrandTotal.length() == 0)
			sb.append("Original Grand Total is invalid\n");

		if (orginalTransactionType == null)
			sb.append("Original Tranasction Type is invalid\n");

		if (sb.length() > 0)
			throw new InvalidTransactionException(
					"The following error(s) have occurred:\n" + sb.toString());

		// A void sends the original grand total as its own amount as well as in <AH>.
		processTransaction(context, TransactionType.VOID, l, cc, originalGrandTotal, null,
				null, null, originalApprovalCode,
				originalTransactionId, orginalTransactionType,
				originalGrandTotal);
	}

	/**
	 * Processes a void transaction for registered device.
	 * @param l Listener to fire TransactionCompleted event
	 * @param cc Credit card object
	 * @param originalGrandTotal
	 *            The total amount of the Sale that is Voided
	 * @param originalTransactionId
	 *            The transaction identifier of the original transaction to be
	 *            voided
	 * @param originalApprovalCode
	 *            The approval code for the original transaction to be voided
	 * @param orginalTransactionType Transaction type of original transaction
	 * @throws InvalidTransactionException Exception thrown
	 */
	@SuppressWarnings("unused")
	public static void processVoid(TransactionListener l, CreditCard cc,
			String originalGrandTotal, String originalTransactionId,
			String originalApprovalCode, TransactionType orginalTransactionType)
			throws InvalidTransactionException {
		processVoid(null, l, cc, originalGrandTotal, originalTransactionId, originalApprovalCode, orginalTransactionType);
	}

	/**
	 * Send signature record.
	 * @param context Call context
	 * @param currentSignature Signature
	 * @param referenceNumber Reference number
	 * @param td Listener
	 * @throws InvalidTransactionException On failed form validation
	 * @throws RegistrationException On registration invalidity
	 */
	private void sendSignatureBitmap(Context context, Bitmap currentSignature, String referenceNumber, TransactionListener td) 
					throws InvalidTransactionException, RegistrationException {
		this.signature = currentSignature;
		this.GatewayReferenceNumber = referenceNumber;
		this.addTransactionListener(td);
		this.submitType = SIGNATURE_SUBMIT;
		getSignatureString();
		try {
			this.submit(context);
		} catch (InvalidTransactionException ite) {
			System.out.println(ite.toString());
		} catch (Exception ex) {
			System.out.println(ex.toString());
		}
	}

	/**
	 * Creates a signature string.
	 */
	private void getSignatureString() {
        // The bitmap is resized before scanning, so the coordinates sent are in the resized
        // 224x120 space whenever the source was larger.
        signature = resizeBitmap(signature);

		StringBuffer buffer = new StringBuffer();

		for (int x = 0; x < signature.getHeight(); ++x) {
			for (int y = 0; y < signature.getWidth(); ++y) {
				int pixel = signature.getPixel(y, x);

				// A pixel is kept when it is opaque white (-1 is 0xFFFFFFFF) or when bits 6
				// through 13 of its ARGB value are all set.
				if (pixel == -1 || ((pixel >>> 6) & (0xFF)) == 255) {
					// Each kept pixel is sent as a one-pixel box "left,top,right,bottom!". For
					// example, column 3, row 7 becomes "3,7,4,8!". The x loop walks rows and y
					// walks columns, hence getPixel(y, x).
					buffer.append(y);
					buffer.append(DELIMITER);
					buffer.append(x);
					buffer.append(DELIMITER);
					buffer.append(y + 1);
					buffer.append(DELIMITER);
					buffer.append(x + 1);
					buffer.append(EOL);
				}
				log(buffer.toString());
			}
		}

		imageString = buffer.toString();
	}

	private Bitmap resizeBitmap(Bitmap bmpSignature) {
        int bmpHeight = bmpSignature.getHeight();
        int bmpWidth = bmpSignature.getWidth();

        // If either dimension exceeds the limit, the image is scaled to exactly 224x120 with no
        // attempt to keep the aspect ratio. Smaller images are sent at their own size.
        if (bmpHeight > REQ_HIEGTH || bmpWidth > REQ_WIDTH) {
            return Bitmap.createScaledBitmap(bmpSignature, REQ_WIDTH, REQ_HIEGTH, true);
        } else {
            return bmpSignature;
        }
    }

	/**
	 * Remove all sensitive data.
	 */
	private void sanitize() {
		// creditCard.sanitize() failing, including on a null card, leaves creditCard null instead
		// of propagating.
		CVVCode = "";
		try {
			creditCard.sanitize();
		} catch (Exception e) {
			creditCard = null;
		}
	}

	// set functions

	/**
	 * Sets AVS response from the server.
	 * @param AVSResponse AVS response form the server
	 */
	@SuppressWarnings("unused")
	private void setAVSResponse(char AVSResponse) {
		this.AVSResponse = AVSResponse;
	}

	/**
	 * Sets the string for the address. This method is limited to a length of 20
	 * characters. Only pass in an empty or null value when the user has
	 * expressly requested that address not be sent.
	 * @param address Address
	 * @throws IllegalArgumentException Exception thrown
	 */
	public void setAddress(String address) throws IllegalArgumentException {
		if (address == null)
			Address = "";
		else {
			if (address.length() > 20)
				throw new IllegalArgumentException("Address field is limited to a length of 20.");
			else
				Address = address;
		}
	}

	/**
	 * Sets extra parameters to be added to the connection when posting.
	 * 
	 * @param additionalParams
	 */
	public static void setAdditionalConnectionParameters(String additionalParams) {
		if (additionalParams == null)
			additionalConnectParams = "";
		else
			additionalConnectParams = additionalParams;
	}
	
	/**
	 * Set invoke amount
	 * @param s Invoked amount
	 * @throws IllegalArgumentException
	 */
	public void setAmount(String s) throws IllegalArgumentException {
		// Float.parseFloat("") throws, so a null or empty amount is rejected with
		// IllegalArgumentException rather than clearing the amount.
		if (s == null)
			s = "";

		try {
			Float.parseFloat(s);
		} catch (NumberFormatException nfe) {
			System.out.println(nfe.toString());
			throw new IllegalArgumentException("The amount must be in the form X.XX.");
		} catch (Exception ex) {
			System.out.println(ex.toString());
		}

		// Clearing the cached totals makes getSubTotal and getGrandTotal recompute them from the
		// new amount on their next call.
		SubTotal = "";
		GrandTotal = "";
		Amount = s;
	}

	/**
	 * Set approval code
	 * @param s Approval code
	 */
	private void setApprovalCode(String s) {
		ApprovalCode = s;
	}

	/**
	 * Sets the string for the cvv code. This method enforces a length of 3 or
	 * 4 characters. Only pass in an empty or null value when the user has
	 * expressly requested that this information not be sent.
	 * @param cvv CVV code (3 or 4 digits)
	 * @throws IllegalArgumentException Exception thrown
	 */
	public void setCVVCode(String cvv) throws IllegalArgumentException {
		if (cvv == null || cvv.length() == 0) {
			CVVBypassReason = CVVI.WANT_TO_BYPASS;
			CVVCode = "";
		} else {
			// Only the length (3 or 4) is checked, not whether the characters are digits. Any
			// accepted value also switches the CVV indicator to VALUE_ENTERED.
			if (cvv.length() == 3 || cvv.length() == 4) {
				CVVBypassReason = CVVI.VALUE_ENTERED;
				CVVCode = cvv;
			} else {
				throw new IllegalArgumentException("CVV code must be 3 or 4 characters");
			}
		}
	}

	/**
	 * CVV indicator code is an input value used for AUTH, SALE, and RETURN
	 * transactions. Use this function to set the reason why information may or
	 * may not have been transmitted in the CVV code in the sub-object of the
	 * CreditCard object if it is supported by the card type.
	 * @param reason Reason for cvvi code selection
	 * @throws IllegalArgumentException Thrown on wrong enumeration
	 */
	public void setCVVI(CVVI reason) throws IllegalArgumentException {

		if (reason == null)
			CVVBypassReason = CVVI.WANT_TO_BYPASS;
		else {

			if (reason instanceof CVVI) {
				CVVBypassReason = reason;
			} else {
				throw new IllegalArgumentException("CVVI value is invalid.");
			}
		}
	}

	/**
	 * Sets CVV response from the server.
	 * @param CVVResponse CVV response from the server
	 */
	@SuppressWarnings("unused")
	private void setCVVResponse(char CVVResponse) {
		this.CVVResponse = CVVResponse;
	}

	/**
	 * Sets the boolean flag for card present (FALSE=card not present,
	 * TRUE=card present). The default setting is card present.
	 * @param present Present or not
	 */
	public void setCardPresent(boolean present) {
		CardPresent = present;
	}

	/**
	 * Sets card reader
	 * @param readerType Card reader type
	 */
	@SuppressWarnings("unused")
	private void setCardReaderType(String readerType) {
		CardReaderType = readerType;
	}

	/**
	 * The value of this string will be reflected on the gateway during
	 * reporting. Since this is an optional string, only pass in an empty or
	 * null value when the user has expressly requested that this information
	 * not be sent.
	 * @param clrk Clerk number
	 * @throws IllegalArgumentException Exception thrown
	 */
	public void setClerkNumber(String clrk) throws IllegalArgumentException {
		if (clrk == null)
			ClerkNum = "";
		else {
			if (clrk.length() > 10)
				throw new IllegalArgumentException("Clerk number must have a length of 10 or less.");
			else
				ClerkNum = clrk;
		}
	}

	/**
	 * Clerk Number Modifier values:
	 * 0
	 *      	Key Entered
	 * 1
	 *      	Magstripe/Chip Card 
	 * 5
	 *     		Manually keyed - card present
	 * 
	 * @param modifier modifier
	 * @throws IllegalArgumentException On invalid entry
	 */
	public void setModifier(int modifier) throws IllegalArgumentException {

		if (modifier == 0 || modifier == 1 || modifier == 5)
			Modifier = modifier;
		else
			throw new IllegalArgumentException("Valid values for a modifier are 0, 1, or 5.");
	}
	
	/**
	 * Sets the credit card used by the transaction.
	 * @param cc Credit card
	 * @throws IllegalArgumentException Exception thrown
	 */
	public void setCreditCard(CreditCard cc) throws IllegalArgumentException {
		if (cc instanceof CreditCard || cc == null) {
			creditCard = cc;
		} else {
			creditCard = null;
			throw new IllegalArgumentException("The CreditCard object passed is invalid.");
		}

		return;
	}

	/**
	 * Set the data source
	 * @param s Data source
	 */
	@SuppressWarnings("unused")
	private void setDataSource(String s) {
		DataSource = s;
	}

	/**
	 * Sets date/time to the passed in string.
	 * @param dt Date/time
	 */
	private void setDateAndTime(String dt) {
		DateAndTime = dt;
	}

	/**
	 * Sets amount.
	 * @param s Amount
	 * @throws NumberFormatException Exception thrown
	 */
	private void setGrandTotal(String s) throws NumberFormatException {
		try {
			Float.parseFloat(s);
		} catch (NumberFormatException nfe) {
			System.out.println(nfe.toString());
			throw new NumberFormatException("The amount must be in the form X.XX.");
		} catch (Exception ex) {
			System.out.println(ex.toString());
		}

		GrandTotal = s;
	}

	/**
	 * Sets the invoice number (50 characters or less).
	 * @param in Invoice number
	 * @throws IllegalArgumentException Exception thrown
	 */
	public void setInvoiceNumber(String in) throws IllegalArgumentException {
		if (in == null)
			InvoiceNum = "";
		else {
			if (in.length() > 50) {
				throw new IllegalArgumentException("Invoice number must have a length of 50 or less.");
			} else {
				InvoiceNum = in;
			}
		}
	}



	/**
	 * Sets license key (number)
	 * @param s License number
	 */
	private void setLicenseKey(String s) {
		licenseNumber = s;
	}


	/**
	 * Sets the approval code of the original transaction to be voided or forced
	 * depending on transaction type.
	 * @param s Original approval code
	 * @throws IllegalArgumentException Exception thrown
	 */
	public void setOriginalApprovalCode(String s) throws IllegalArgumentException {
		if (s == null || s.length() == 0) {
			OrigApprovalCode = "";
		} else {
			// Approval codes of any length other than 6 are rejected; null or empty clears the
			// field.
			if (s.length() != 6)
				throw new IllegalArgumentException("Original Approval Code must have a length of 6.");
			else
				OrigApprovalCode = s;
		}

		return;
	}

	/**
	 * The total amount of the Sale that is voided.
	 * @param s Original grand total
	 * @throws IllegalArgumentException Exception thrown
	 */
	public void setOriginalGrandTotal(String s) throws IllegalArgumentException {
		if (s == null || s.length() == 0) {
			OrigGrandTotal = "";
		} else {
			try {
				Float.parseFloat(s);
			} catch (NumberFormatException nfe) {
				System.out.println(nfe.toString());
				throw new IllegalArgumentException("Original Grand Total must be in the form X.XX");
			} catch (Exception ex) {
				System.out.println(ex.toString());
			}

			OrigGrandTotal = s;
		}
	}

	/**
	 * Sets the transaction id of the original transaction (9 characters).
	 * @param s Transaction id
	 * @throws IllegalArgumentException Exception thrown
	 */
	public void setOriginalTransactionId(String s) throws IllegalArgumentException {
		if (s == null || s.length() == 0) {
			OrigTransactionId = "";
		} else {
			// Transaction ids must be exactly nine characters, which matches the VERSION_2 id
			// format.
			if (s.length() != 9)
				throw new IllegalArgumentException("Original Transaction Id must have a length of 9.");

			OrigTransactionId = s;
		}
	}

	/**
	 * Sets the original transaction type to what was passed in.
	 * @param origTrans Original transaction type
	 * @throws IllegalArgumentException Exception thrown
	 */
	public void setOriginalTransactionType(TransactionType origTrans) throws IllegalArgumentException {
		
		// Only SALE, FORCE, RETURN, AUTH_ONLY or null may be recorded as the original type; VOID
		// is refused.
		if(!(origTrans == null || 
				origTrans == TransactionType.SALE || 
				origTrans == TransactionType.FORCE || 
				origTrans == TransactionType.RETURN || 
				origTrans == TransactionType.AUTH_ONLY
				))
			throw new IllegalArgumentException("Original Transaction Type contains an illegal value.");

		OrigTransactionType = origTrans;
	}

	/**
	 * Sets phone number
	 * @param s Phone number
	 */
	private void setPhoneNumber(String s) {
		phoneNumber = s;
	}

	/**
	 * Purchase Code
	 * @param pc Purchase code
	 * @throws IllegalArgumentException Exception thrown
	 */
	public void setPurchaseCode(String pc) throws IllegalArgumentException {

		if (pc == null || pc.length() == 0) {
			PurchaseLevel = 1;
			PurchaseCode = "";
		} else {
			// Any non-empty purchase code also raises the purchase level to 2; clearing the code
			// drops it back to 1.
			if (pc.length() > 25)
				throw new IllegalArgumentException("Purchase code must have a length of 25 or less.");

			PurchaseLevel = 2;
			PurchaseCode = pc;
		}
	}

	/**
	 * Sets the purchase level: 1 for level 1 and 2 for level 2.
	 * @param pl Purchase level
	 */
	private void setPurchaseLevel(int pl) {
		PurchaseLevel = pl;
	}

	/**
	 * Sets response.
	 * @param s Response
	 */
	private void setResponse(String s) {
		Response = s;
	}

	/**
	 * Sets response code.
	 * @param s Resosnse code
	 */
	private void setResponseCode(String s) {
		ResponseCode = s;
	}

	/**
	 * Sets subtotal
	 * @param s Subtotal
	 */
	@SuppressWarnings("unused")
	private void setSubTotal(String s) {
		SubTotal = s;
	}

	/**
	 * Sets tax amount.
	 * @param ta Tax amount
	 * @throws IllegalArgumentException Exception thrown
	 */
	public void setTaxAmount(String ta) throws IllegalArgumentException {
		
		// As with setAmount, null becomes "" and is then rejected, so the tax amount cannot be
		// reset to empty through this method.
		if (ta == null)
			ta = "";

		try {
			Float.parseFloat(ta);
		} catch (NumberFormatException nfe) {
			System.out.println(nfe.toString());
			throw new IllegalArgumentException("The amount must be in the form X.XX.");
		} catch (Exception ex) {
			System.out.println(ex.toString());
		}

		// The cached totals are invalidated so they reflect the new tax on the next read.
		SubTotal = "";
		GrandTotal = "";
		TaxAmount = ta;
	}

	/**
	 * Sets transaction id
	 * @param ta Transaction id
	 */
	private void setTransactionId(String ta) {
		TransactionId = ta;
	}

	/**
	 * Sets transaction type
	 * @param ta Transaction type
	 * @throws IllegalArgumentException Exception thrown
	 */
	public void setTransactionType(TransactionType ta) throws IllegalArgumentException {
		if (ta == null || ta instanceof TransactionType)
			TransType = ta;
		else
			throw new IllegalArgumentException("Transaction type is invalid.");
	}

	/**
	 * Sets workstation identification.
	 * @param workstationId workstation id
	 */
	private void setWorkstationId(String workstationId) {
		if (workstationId == null || workstationId.length() == 0)
			this.workstationId = "";
		else
			this.workstationId = workstationId;
	}

	/**
	 * Sets zip code
	 * @param zip Zip code
	 * @throws IllegalArgumentException Exception thrown
	 */
	public void setZipCode(String zip) throws IllegalArgumentException {
		if (zip == null || zip.length() == 0)
			ZipCode = "";
		else {
			if (zip.length() > 9)
				throw new IllegalArgumentException("Zip code length must 9 or less.");
			else
				ZipCode = zip;
		}
	}

	/**
	 * OriginalGatewayreferenceNumber is an input value used for VOID and FORCE
	 * transactions. Use this parameter you will need to pass the
	 * GatewayReferenceNumber that is returned in the HostResponse class object
	 * passed into the transactionCompleted function of the TransactionListener
	 * interface (defined in TransactionListener.java).
	 * @param referenceNumber reference number
	 * @throws IllegalArgumentException Exception thrown
	 */
	public void setOriginalGatewayreferenceNumber(String referenceNumber) throws IllegalArgumentException {
		if (referenceNumber == null) {
			OriginalGatewayReferenceNumber = "";
		} else {

			// An empty string is accepted and clears the reference; otherwise exactly 12
			// characters are required.
			if (referenceNumber.length() == 0 || referenceNumber.length() == 12)
				OriginalGatewayReferenceNumber = referenceNumber;
			else
				throw new IllegalArgumentException("OriginalGatewayreferenceNumber must be 0 or 12 digits.");
		}
	}

	/**
	 * Upon activation, settings are received from the server. The information
	 * is stored locally for future use so there is no need to activate every
	 * time the application is launched.
	 * @param context Call context of the main activity
	 * @param terminalId Terminal id of registered user
	 * @param merchantId Merchant of registered user
	 * @param posDeviceId Device of registered user
	 * @param licenseNumber Registration number for the license registered
	 * @param MODE E2E mode
	 * @param PROCESSOR Processor name
	 */
	private static void storeRegistrationValues(Context context, String terminalId, String merchantId, String posDeviceId, String licenseNumber, String MODE, String PROCESSOR) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString("TerminalId", terminalId);
		editor.putString("MerchantId", merchantId);
		editor.putString("PosDevId", posDeviceId);
		editor.putString("LicenseNumber", licenseNumber);
		editor.putString("E2EMode", MODE);
		editor.putString("processor", PROCESSOR);
		editor.commit();
	}

	/**
	 * Submits the transaction to the server. The result is delivered to the
	 * registered listener.
	 * @param context Call context of the main activity
	 * @throws InvalidTransactionException Thrown on invalid transaction
	 */
	public void submit(Context context) throws InvalidTransactionException {
		// Each mode builds a different request. For transactions, submit() also regenerates the id
		// and date/time on every call.
		switch (submitType) {
			case REGISTER_SUBMIT: {
				// Retrieve param data

				StringBuffer toServer = new StringBuffer();
				toServer.append("LicenseKey=");
				// The license key, workstation id and phone number are appended without URL
				// encoding.
				toServer.append(this.licenseNumber);
				toServer.append("&Action=1");
				toServer.append("&Version=1.4");
				toServer.append("&WorkstationId=");
				toServer.append(workstationId);
				toServer.append("&PhoneNumber=");
				toServer.append(phoneNumber);
				toServer.append("&AppVersion=");
				toServer.append(SDK_VERSION_NUMBER_STR);
				
				sendData(context, new CommListener(context, this), RegistrationAddressPOSTText[Host] + toServer.toString());
				break;
			}
			case UNREGISTER_SUBMIT: {
				StringBuffer toServer = new StringBuffer();
				toServer.append("LicenseKey=");
				toServer.append(this.licenseNumber);
				toServer.append("&Action=0");
				toServer.append("&Version=1.4");
				toServer.append("&WorkstationId=");
				toServer.append(workstationId);
				toServer.append("&PhoneNumber=");
				toServer.append(phoneNumber);
				sendData(context, new CommListener(context, this), RegistrationAddressPOSTText[Host] + toServer.toString());
				break;
			}
			case SIGNATURE_SUBMIT: {
				StringBuffer toServer = new StringBuffer();
				toServer.append(HostAddressSigntureText[Host]);

				toServer.append("ReferenceNumber=" + this.GatewayReferenceNumber);

				// The coordinate string is appended as-is after "&Image=" and becomes part of the
				// form body in sendData.
				toServer.append("&Image=" + this.imageString);
				sendData(context, new CommListener(context, this), toServer.toString());
	
				break;
			}
			case TRANSACTION_SUBMIT: {
				prepareTransaction();

				sendData(context, new CommListener(context, this), HostAddressPOSTText[Host] + urlEncode(getTaggedTransaction()));
				break;
			}
		}
	}

	/**
	 * Used to set active host so developer can use test host.
	 * @param useTestHost Whether to use the test host
	 */
	public static void useTestHost(boolean useTestHost) {
		// Only indexes 0 and 1 of the host address tables are ever selected by this method.
		Host = (useTestHost) ? DEVELOPMENT : PRODUCTION;
	}

	/**
	 * Validates the registration information before it is submitted.
	 * @param forceErrors If true, the supplied license number is not checked
	 *            against the number on file
	 * @throws RegistrationException Thrown on invalid registration information
	 */
	private void validateRegistrationInfo(boolean forceErrors) throws RegistrationException {
		// Only the length is checked; the phone number's characters are not required to be digits.
		if (phoneNumber == null || phoneNumber.length() != 10) {
			throw new RegistrationException("Phone Number is invalid, must be 10 digits.");
		}

		// License keys must be exactly 14 characters with '-' at indexes 4 and 9, for example
		// "ABCD-1234-WXYZ". The other characters are not checked.
		if (licenseNumber == null || licenseNumber.length() != 14 || licenseNumber.charAt(4) != '-' || licenseNumber.charAt(9) != '-') {
			throw new RegistrationException("License Number is invalid, format must be XXXX-XXXX-XXXX.");
		}

		if (workstationId == null || workstationId.length() == 0) {
			throw new RegistrationException("Workstation Id is invalid, length must be greater than 0.");
		}

		if (registrationListener == null) {
			throw new RegistrationException("RegistrationListener cannot be null");
		}

		// The stored-license check applies only to unregistration. A forced unregistration skips
		// it, so it can proceed even when nothing is on file (registeredLicenseNumber null).
		if (!forceErrors)
			if (submitType == UNREGISTER_SUBMIT && !(registeredLicenseNumber.equalsIgnoreCase(licenseNumber)))
				throw new RegistrationException("Supplied license number does not match number on file.");
	}

	/**
	 * When the transaction is submitted, validation will be performed. If one
	 * or more errors are encountered, an exception is thrown and the
	 * transactionCompleted function of the TransactionListener interface
	 * (defined in TransactionListener.java) will not be called.
	 * @throws InvalidTransactionException Thrown on invalid transaction
	 */
	private void validateTransaction() throws InvalidTransactionException {
		// The listener is required because the outcome of a transaction is reported only through
		// it.
		if (!(transListener instanceof TransactionListener))
			throw new InvalidTransactionException("A TranasctionListener is required.");
		if (PosDevId == null || PosDevId.length() == 0)
			throw new InvalidTransactionException("Device Id is required.");
		if (Version == VERSION_2) {
			if (MerchantId == null || MerchantId.length() == 0)
				throw new InvalidTransactionException("Merchant Id is required.");
			if (TerminalId == null || TerminalId.length() == 0)
				throw new InvalidTransactionException("Terminal Id is required.");
		}
		if (creditCard == null)
			throw new InvalidTransactionException("A credit card must be specified.");
		// FORCE and VOID may omit the card number and expiration date; every other type needs
		// both.
		if (TransType != TransactionType.FORCE && TransType != TransactionType.VOID && creditCard.getCardNumber().length() == 0)
			throw new InvalidTransactionException("A card number must be specified.");
		if (Amount.length() == 0)
			throw new InvalidTransactionException("An amount must be specified.");
		if (TransType != TransactionType.FORCE && TransType != TransactionType.VOID && creditCard.getExpirationDate().length() == 0)
			throw new InvalidTransactionException("Expiration Date must be specified.");
		// A null type passes the card checks above, since null equals neither FORCE nor VOID, and
		// is caught here.
		if (TransType == null)
			throw new InvalidTransactionException("The transaction type must be specified.");
		if (TransType == TransactionType.FORCE && OrigApprovalCode.length() == 0)
			throw new InvalidTransactionException("The original approval code must be specified.");
		if (TransType == TransactionType.VOID) {
			if (OrigApprovalCode.length() == 0)
				throw new InvalidTransactionException("The original approval code must be specified.");
			if (OrigGrandTotal.length() == 0)
				throw new InvalidTransactionException("The original grand total must be specified.");
			if (OrigTransactionId.length() == 0)
				throw new InvalidTransactionException("The original transaction id must be specified.");
			if (!(OrigTransactionType instanceof TransactionType))
				throw new InvalidTransactionException("The original transaction type must be specified.");
		}
	}

	/**
	 * Hits the server and returns the results in the callback
	 * @param context Call context of the main activity
	 * @param cl Listener to call after communications are done
	 * @param address Address
	 */
	private static void sendData(Context context, final CommListener cl, final String address) {
		// Network I/O runs on a new thread, so the CommListener callback, and with it every
		// TransactionListener and RegistrationListener call, happens off the caller's thread.
		new Thread() {

			public void run() {
				HttpClient httpClient = new DefaultHttpClient();
				InputStream inputStream = null;
				StringBuffer response = new StringBuffer();
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				int returnCode = COMMUNICATION_SUCCESS;
				// The address is split at its first "?": the part before it is the POST URL and
				// everything after it becomes the form body. Transaction addresses therefore post
				// "TransactionData=<AB>...</AB>", and registration addresses post the
				// "LicenseKey=...&Action=..." pairs. An address without "?" makes indexOf return
				// -1, and substring(0, -1) then throws before the try block is entered.
				HttpPost httpPost = new HttpPost(address.substring(0, address.indexOf("?")));

				try {
					httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
					HttpEntity entity = new StringEntity(address.substring(address.indexOf("?") + 1));
					httpPost.setEntity(entity);
					HttpResponse serverResponse = httpClient.execute(httpPost);
					inputStream = serverResponse.getEntity().getContent();
					// A negative content length (length not known in advance) is only logged; the
					// loop below still reads the stream to its end.
					if ((int) serverResponse.getEntity().getContentLength() < 0) {
						Log.e("", "The HTTP response is too long.");
					}
					int bytesRead = 0;
					byte[] buffer = new byte[256];
					for (;;) {
						bytesRead = inputStream.read(buffer);
						if (-1 == bytesRead)
							break;
						bytes.write(buffer, 0, bytesRead);
					}
					inputStream.close();
				} catch (Exception e) {
					if (e instanceof ClientProtocolException) {
						Log.e("sendData", "Http protocol error occured.", e);
						returnCode = COMMUNICATION_HTTP_ERROR;
					} else if (e instanceof IllegalStateException) {
						Log.e("sendData", "Could not get a HTTP response from the server.", e);
						returnCode = COMMUNICATION_HTTP_ERROR;
					} else if (e instanceof IOException) {
						Log.e("sendData", "Could not establish a HTTP connection to the server or could not get a response properly from the server.", e);
						if (e instanceof SSLException) {
							Log.d("UTILS", "SSL Exception");
						}
						returnCode = COMMUNICATION_HTTP_ERROR;
					} else {
						Log.e("sendData", "Caught Exception", e);
						returnCode = COMMUNICATION_EXCEPTION;
					}
					e.printStackTrace();
				} finally {
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (IOException ignored) {
						}
					}
					httpClient.getConnectionManager().shutdown();
					response.append(bytes.toString());
				}

				String responseStr = response.toString();
				
				if (cl != null) {
					cl.httpSessionCompleted(responseStr, returnCode);
				}
			}
		}.start();
	}

	private void log(String s) {
	}

	private static String urlEncode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The CommListener class represents HTTP Session Listener
	 */
	private class CommListener implements HttpSessionListener {
		private Context context;
        private Transaction trans;
		
        /**
		 * Constructor for the CommListener Class
		 * @param context
		 */
		public CommListener(Context context, Transaction trans) {
			this.context = context;
            this.trans = trans;
		}


		public void httpSessionCompleted(String response, int resType) {
				// The response is routed back to the Transaction that sent it, so each in-flight
				// request keeps its own submitType.
				trans.httpSessionCompleted(context, response, resType);
		}
	}

	/**
	 * @return Current SDK version
	 */
	@Deprecated
	public static String getComponentVersion() { return SDK_VERSION_NUMBER_STR; }
	
	/**
	 * @return Current SDK version
	 */
	public static String getSDKVersion() { return SDK_VERSION_NUMBER_STR; }
	
	/**
	 * Debug flag
	 */
	public static boolean DEBUG = false;

}
