/*
 * Turns one XML card request from a client into a processor message, sends it over a TCP socket,
 * and turns the processor's XML reply back into a client response. ProcessTransaction drives a
 * fixed chain: parseClientRequest fills the request fields, validateClientRequest checks them,
 * buildRequest writes the outbound message into request, and sendRequest exchanges it, parses and
 * validates the reply, and for a transaction reply sends an acknowledgment on a second connection.
 * The steps share their data through instance fields, so they must run in that order. A failing
 * step writes errorResponse through buildErrorResponse and returns false, which stops the chain.
 */
package com.fentetix.transactions;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Holds one transaction at a time in mutable instance fields, while the host address in IP and
 * PORT is static and so shared by every instance.
 */
public class CreditCard {
	
	/**
	 * Fixed error codes paired with message prefixes; callers append the failing element name or
	 * an exception message to the prefix. M100 to M102 cover reading the client request and
	 * building the outbound one, M200 and M201 the processor reply, and M300 the socket exchange.
	 */
	private enum MJMError {
		M100("M-100","Error parsing client request: "),
		M101("M-101","Invalid client request element: "),
		M102("M-102","Error building processor request: "),
		M200("M-200","Error parsing processor response: "),
		M201("M-201","Invalid processor response element: "),
		M300("M-300","Error sending request to processor: ");
		
		private String errorCode = "";
		private String errorMessage = "";
		
		MJMError(final String errorCode, final String errorMessage) {
			this.errorCode = errorCode;
			this.errorMessage = errorMessage;
		}
		
		public String getErrorCode() {
			return errorCode;
		}
		
		public String getErrorMessage() {
			return errorMessage;
		}
	}
	
	/**
	 * Set by parseResponse: ERROR when the reply contains any Error element, TRANSACTION
	 * otherwise. validateResponse and buildClientResponse branch on it, and sendRequest sends the
	 * acknowledgment only for TRANSACTION.
	 */
	private enum ResponseType {
		TRANSACTION,
		ERROR
	}
	
	/**
	 * Codes as they appear in the client's POSEntryType element; SWIPED requires TrackII, and
	 * KEYED requires AccountNumber and ExpirationDate.
	 */
	private enum POSEntryType {
		SWIPED("1"),
		KEYED("2");
		
		private String posEntryType = "";
		
		POSEntryType(final String posEntryType) {
			this.posEntryType = posEntryType;
		}
		
		public String getPOSEntryType() {
			return posEntryType;
		}
		
		/**
		 * Matches against the codes, not the constant names, so "1" is accepted and "SWIPED" is
		 * not; a null argument gives false because equalsIgnoreCase returns false for null.
		 */
		public static boolean isEnum(final String posEntryType) {
			final POSEntryType[] posEntryValues = POSEntryType.values();
			
			for(final POSEntryType enumValue : posEntryValues) {
				if(enumValue.getPOSEntryType().equalsIgnoreCase(posEntryType)) {
					return true;
				}
			}
			
			return false;
		}
	}
	
	/**
	 * Codes forwarded unchanged as TrxnTypeId; only POSTAUTHORIZE and VOIDSALE also need
	 * TransactionID and ApprovalCode, which go out as TrxnId and AuthRefNumber.
	 */
	private enum TransactionType {
		SALE("1"),
		RETURN("2"),
		AUTHORIZE("3"),
		POSTAUTHORIZE("4"),
		VOIDSALE("5");
		
		private String transactionType = "";
		
		TransactionType(final String transactionType) {
			this.transactionType = transactionType;
		}
		
		public String getTransactionType() {
			return transactionType;
		}
		
		/**
		 * Same code match as POSEntryType.isEnum: "5" passes, while "VOIDSALE" or "7" fails.
		 */
		public static boolean isEnum(final String transactionType) {
			final TransactionType[] transactionValues = TransactionType.values();
			
			for(final TransactionType enumValue : transactionValues) {
				if(enumValue.getTransactionType().equalsIgnoreCase(transactionType)) {
					return true;
				}
			}
			
			return false;
		}
	}
	
	/**
	 * Codes accepted in the processor reply's ResponseCode; validateResponse checks the returned
	 * amounts only when the code is APPROVED.
	 */
	private enum ResponseCode {
		DECLINED("0"),
		APPROVED("1");
		
		private String responseCode = "";
		
		ResponseCode(final String responseCode) {
			this.responseCode = responseCode;
		}
		
		public String getResponseCode() {
			return responseCode;
		}
		
		public static boolean isEnum(final String responseCode) {
			final ResponseCode[] responseCodeValues = ResponseCode.values();
			
			for(final ResponseCode enumValue : responseCodeValues) {
				if(enumValue.getResponseCode().equalsIgnoreCase(responseCode)) {
					return true;
				}
			}
			
			return false;
		}
	}
	
	// Constants
	private static final String POS_TYPE_ID = "5";
	/**
	 * POS_TYPE_ID, this id and TRANSEND_IT_XML_VERSION go into every outbound header as POSTypeId,
	 * ProcessorId and Version, while PAYMENT_METHOD_ID goes into the Txn element as EDCTypeID.
	 */
	private static final String CREDIT_CARD_PROCESSOR_ID = "3";
	private static final String PAYMENT_METHOD_ID = "1";
	private static final String TRANSEND_IT_XML_VERSION = "2.1.0.0";
	/** The card host's address; the app sets it from its settings before each request. */
	public static String IP = "203.0.113.10";
	/**
	 * Public and static, so a change affects the next sendRequest of every instance; the request
	 * connection and the acknowledgment connection both use it together with IP.
	 */
	public static int PORT = 9991;
	
	/**
	 * Closing tag used as the end marker of a reply: the read loops stop once it has arrived and
	 * anything after it is cut off.
	 */
	private static final String ETX = "</Msg>";
	
	// Private members
	private String clientRequest;
	/**
	 * Outbound XML built by buildRequest and written to the socket by sendRequest.
	 */
	private String request;
	/**
	 * Holds the raw processor reply; after the acknowledgment sendRequest overwrites it with the
	 * reply to the ACK, which handleEOT then parses.
	 */
	private String response;
	private String clientResponse;
	/**
	 * Last error XML from buildErrorResponse; ProcessTransaction returns it whenever a step fails.
	 */
	private String errorResponse;
	private ResponseType responseType;
	/**
	 * Starts as the client's TransactionID, then parseResponse replaces it with the reply's
	 * TrxnId; buildErrorResponse includes it when non-blank and buildACK sends it.
	 */
	private String transactionID;
	private String transactionDate;
	private String transactionTime;
	private String errorCode;
	private String errorMessage;
	private String responseText;
	private String responseCode;
	/**
	 * The amounts and approvalCode start as client values; for a transaction reply parseResponse
	 * overwrites them with the reply's Amount1, Amount2 and AuthRefCode.
	 */
	private String amount1;
	private String amount2;
	private String approvalCode;
	/**
	 * Local time of building the request, split from one yyyyMMddHHmmss string into an eight-digit
	 * date part and a six-digit time part.
	 */
	private String requestDate;
	private String requestTime;
	
	// Client request data
	private String userID;
	private String userPwd;
	private String bankID;
	private String merchantID;
	private String transactionType;
	private String posEntryType;
	private String trackII;
	private String accountNumber;
	private String expirationDate;
	
	
	// Public methods
	public String ProcessTransaction(final String clientRequest) {
		
		// Stored so parseClientRequest can read it; every later step works on fields rather than
		// parameters.
		this.clientRequest = clientRequest;
		
		// Parse client request xml
		if(parseClientRequest() == false) {
			return errorResponse;
		}
		
		// Validate client request
		if(validateClientRequest() == false) {
			return errorResponse;
		}
		
		// Build TransXend-it request
		if(buildRequest() == false) {
			return errorResponse;
		}
		
		// Send request to Transxend-it
		if(sendRequest() == false) {		
			return errorResponse;
		}
		
		// Build client response
		buildClientResponse();
		return clientResponse;
	}
	
	// Private methods
	private boolean parseClientRequest() {	
		
		try {
		    // Disallowing DOCTYPE makes any request with a document type declaration fail to
		    // parse, which lands in the M100 catch below.
		    DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
		    documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		    DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
		    InputSource inputSource = new InputSource();
		    inputSource.setCharacterStream(new StringReader(clientRequest));
		    final Document document = documentBuilder.parse(inputSource);
		    
		    // Parse header
			final Element headerElement = (Element)document.getElementsByTagName("Header").item(0);
			
			// getTextValue returns null for a missing or empty element; rejecting those is left to
			// validateClientRequest. getElementsByTagName searches all descendants, so a nested
			// UserID under Header still matches.
			userID = getTextValue(headerElement.getElementsByTagName("UserID"));
			userPwd = getTextValue(headerElement.getElementsByTagName("UserPwd"));
			bankID = getTextValue(headerElement.getElementsByTagName("BankID"));
			merchantID = getTextValue(headerElement.getElementsByTagName("MerchantID"));
			
	    	// Parse request
			final Element requestElement = (Element)document.getElementsByTagName("Request").item(0);
	    
			// Optional elements simply stay null here; which of them are required depends on
			// TransactionType and POSEntryType in validateClientRequest.
			transactionType = getTextValue(requestElement.getElementsByTagName("TransactionType"));
			transactionID = getTextValue(requestElement.getElementsByTagName("TransactionID"));
			approvalCode = getTextValue(requestElement.getElementsByTagName("ApprovalCode"));
			amount1 = getTextValue(requestElement.getElementsByTagName("Amount1"));
			amount2 = getTextValue(requestElement.getElementsByTagName("Amount2"));
			posEntryType = getTextValue(requestElement.getElementsByTagName("POSEntryType"));
			trackII = getTextValue(requestElement.getElementsByTagName("TrackII"));
			accountNumber = getTextValue(requestElement.getElementsByTagName("AccountNumber"));
			expirationDate = getTextValue(requestElement.getElementsByTagName("ExpirationDate"));
		}
	    catch(Exception e) {
	    	buildErrorResponse(MJMError.M100.getErrorCode(), MJMError.M100.getErrorMessage() + e.getMessage());
	    	return false;		    	
	    }
		
	    return true;
	}
	
	/**
	 * Checks fields in a fixed order and reports only the first failure, naming the element in the
	 * M101 message. Blank means empty after removing spaces, so "   " is rejected just like an
	 * empty value.
	 */
	private boolean validateClientRequest() {
		
		// Validate UserID
		if(userID == null || userID.replace(" ", "").isEmpty()) {
			buildErrorResponse(MJMError.M101.getErrorCode(), MJMError.M101.getErrorMessage() + "UserID");
			return false;
		}
		
		// Validate UserPwd
		if(userPwd == null || userPwd.replace(" ", "").isEmpty()) {
			buildErrorResponse(MJMError.M101.getErrorCode(), MJMError.M101.getErrorMessage() + "UserPwd");
			return false;
		}
		
		// Validate BankID
		if(bankID == null || bankID.replace(" ", "").isEmpty()) {
			buildErrorResponse(MJMError.M101.getErrorCode(), MJMError.M101.getErrorMessage() + "BankID");
			return false;
		}
		
		// Validate MerchantID
		if(merchantID == null || merchantID.replace(" ", "").isEmpty()) {
			buildErrorResponse(MJMError.M101.getErrorCode(), MJMError.M101.getErrorMessage() + "MerchantID");
			return false;
		}
		
		// Validate TransactionType
		if(transactionType == null || transactionType.replace(" ", "").isEmpty() || !TransactionType.isEnum(transactionType)) {
			buildErrorResponse(MJMError.M101.getErrorCode(), MJMError.M101.getErrorMessage() + "TransactionType");
			return false;
		}
		
		// Validate TransactionID & ApprovalCode
		if(transactionType.equalsIgnoreCase(TransactionType.POSTAUTHORIZE.getTransactionType()) || transactionType.equalsIgnoreCase(TransactionType.VOIDSALE.getTransactionType())) { 
			// Only for the POSTAUTHORIZE and VOIDSALE codes are TransactionID and ApprovalCode
			// required; for a sale, return or authorize either may be absent.
			if(transactionID == null || transactionID.replace(" ", "").isEmpty()) {
				buildErrorResponse(MJMError.M101.getErrorCode(), MJMError.M101.getErrorMessage() + "TransactionID");
				return false;
			}
			
			if(approvalCode == null || approvalCode.replace(" ", "").isEmpty()) {
				buildErrorResponse(MJMError.M101.getErrorCode(), MJMError.M101.getErrorMessage() + "ApprovalCode");
				return false;
			}
		}
		
		// Validate Amount1
		if(amount1 == null || amount1.replace(" ", "").isEmpty() || !numbersOnly(amount1)) {
			// numbersOnly rejects signs and decimal points, so "1000" passes while "10.00" or "-5"
			// fails with Amount1; the amount is therefore sent as a plain digit string.
			buildErrorResponse(MJMError.M101.getErrorCode(), MJMError.M101.getErrorMessage() + "Amount1");
			return false;
		}
		
		// Validate Amount2
		if(amount2 != null && !amount2.replace(" ", "").isEmpty() && !numbersOnly(amount2)) {
			// Amount2 is optional: null or blank skips the check, but any other value must be
			// digits only, so "5a" fails.
			buildErrorResponse(MJMError.M101.getErrorCode(), MJMError.M101.getErrorMessage() + "Amount2");
			return false;
		}
		
		// Validate POSEntryType
		if(posEntryType == null || posEntryType.replace(" ", "").isEmpty() || !POSEntryType.isEnum(posEntryType)) {
			buildErrorResponse(MJMError.M101.getErrorCode(), MJMError.M101.getErrorMessage() + "POSEntryType");
			return false;
		}
		else {
			
			// Validate TrackII
			if(posEntryType.equalsIgnoreCase(POSEntryType.SWIPED.getPOSEntryType())) {
				// SWIPED needs only a non-blank TrackII, with no format check; its content is
				// forwarded escaped but otherwise unchanged.
				if(trackII == null || trackII.replace(" ", "").isEmpty()) {
					buildErrorResponse(MJMError.M101.getErrorCode(), MJMError.M101.getErrorMessage() + "TrackII");
					return false;
				}
			}
			else { 
				// Validate AccountNumber
				if(accountNumber == null || accountNumber.replace(" ", "").isEmpty() || !numbersOnly(accountNumber)) {
					// Any code other than SWIPED that passed isEnum is KEYED, which needs a
					// digit-only account number and expiration date; a slash, dash or space inside
					// either value makes it fail.
					buildErrorResponse(MJMError.M101.getErrorCode(), MJMError.M101.getErrorMessage() + "AccountNumber");
					return false;
				}
				
				// Validate ExpirationDate
				if(expirationDate == null || expirationDate.replace(" ", "").isEmpty() || !numbersOnly(expirationDate)) {
					buildErrorResponse(MJMError.M101.getErrorCode(), MJMError.M101.getErrorMessage() + "ExpirationDate");
					return false;
				}
			}
		}
	
		return true;
	}
	
	/**
	 * Concatenates the outbound message from the validated fields, escaping every client value;
	 * the Txn children come in the order type, payment id, optional ids, amounts, date, time,
	 * entry type, account info.
	 */
	private boolean buildRequest() {
		
		try{		
			// Header data
			request = "<?xml version='1.0' standalone='yes'?>"
					+ "<Msg xmlns=''>"
				    + "<Header>"
				    + "<UserID>" + escapeXml(userID) + "</UserID>" 
				    + "<UserPwd>" + escapeXml(userPwd) + "</UserPwd>"
				    + "<Version>" + TRANSEND_IT_XML_VERSION + "</Version>"
				    + "<POSTypeId>" + POS_TYPE_ID + "</POSTypeId>" 
				    + "<ProcessorId>" + CREDIT_CARD_PROCESSOR_ID + "</ProcessorId>"
				    + "<GLOBAL>"
				    + "<BankId>" + escapeXml(bankID) + "</BankId>" 
				    + "<MerchantId>" + escapeXml(merchantID) + "</MerchantId>" 
				    + "</GLOBAL></Header>";
					
			// Account information
			String accountInfo = "";
			
			// The account block is built here but appended last, so it follows POSEntryType in the
			// message.
			if(posEntryType.equalsIgnoreCase(POSEntryType.SWIPED.getPOSEntryType())) {
				accountInfo = "<AccountInfo><TrackII>" + escapeXml(trackII) + "</TrackII></AccountInfo>"; 
			}
			else {
				accountInfo = "<AccountInfo><AccountNum>" + escapeXml(accountNumber) + "</AccountNum>" 
							+ "<ExpDate>" + escapeXml(expirationDate) + "</ExpDate>" + "</AccountInfo>";
			}
			
			// Start transaction
			request = request + "<Txn>" 
			    		+ "<TrxnTypeId>" + escapeXml(transactionType) + "</TrxnTypeId>" 
			    		+ "<EDCTypeID>" + PAYMENT_METHOD_ID + "</EDCTypeID>";
			
		// Add transaction Id and approval code
		if(transactionType.equalsIgnoreCase(TransactionType.POSTAUTHORIZE.getTransactionType()) || transactionType.equalsIgnoreCase(TransactionType.VOIDSALE.getTransactionType())) {
			// Uses the client's TransactionID and ApprovalCode, which validateClientRequest made
			// non-blank for these two types.
			request = request + "<TrxnId>" + escapeXml(transactionID) + "</TrxnId>" 
							  + "<AuthRefNumber>" + escapeXml(approvalCode) + "</AuthRefNumber>";
		}
		
		// Add amount fields
		request = request + "<Amount1>" + escapeXml(amount1) + "</Amount1>";
		// A blank Amount2 is left out entirely rather than sent as an empty element.
		if(amount2 != null && !amount2.replace(" ", "").isEmpty()) { request = request + "<Amount2>" + escapeXml(amount2) + "</Amount2>"; }
		
		// Add date and time
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		Calendar cal = Calendar.getInstance();
		// One Calendar value is formatted twice; substring(0, 8) keeps yyyyMMdd and substring(8)
		// keeps HHmmss, so Date and Time come from the same instant in the JVM's default time
		// zone.
		requestDate = sdf.format(cal.getTime()).substring(0, 8);
		requestTime = sdf.format(cal.getTime()).substring(8);
		
		request = request + "<Date>" + requestDate + "</Date>"
						  + "<Time>" + requestTime + "</Time>";
		
		// Add POS Entry Type
		request = request + "<POSEntryType>" + escapeXml(posEntryType) + "</POSEntryType>";
		
		// Add account information
		request = request + accountInfo;
		
		// Add closing xml
		request = request + "</Txn>" + "</Msg>";
		
		}
		catch(Exception e) {
			// Any runtime exception while building is reported as M102 instead of propagating to
			// the caller.
			buildErrorResponse(MJMError.M102.getErrorCode(), MJMError.M102.getErrorMessage() + e.getMessage());
			return false;
		}
		
		return true;
	}
	
	/**
	 * Performs the whole exchange: connect, write the request, read the reply up to ETX, close,
	 * parse and validate it, and for a transaction reply reconnect to send the ACK and read its
	 * reply. The finally block closes whatever is still open on every exit path.
	 */
	private boolean sendRequest() {
		Socket socket = null;
		OutputStream os = null;
		OutputStreamWriter osw = null;
		BufferedInputStream bis = null;
		
		try {
			socket = new Socket();
			// Resolving IP here means a host name works as well as a literal address; a failed
			// lookup raises UnknownHostException, reported as M300.
			final InetAddress address = InetAddress.getByName(IP);
			final InetSocketAddress inetSocketAddress = new InetSocketAddress(address, PORT);        		
			// Connect waits at most 10000 ms; setSoTimeout then limits each blocking read to 10000
			// ms, and a read timeout raises SocketTimeoutException, also reported as M300.
			socket.connect(inetSocketAddress, 10000);
			socket.setKeepAlive(true);
			socket.setSoTimeout(10000);
			os = socket.getOutputStream();
			// OutputStreamWriter without a charset uses the platform default encoding, so how
			// non-ASCII request text is sent depends on the JVM setting.
			osw = new OutputStreamWriter(os);
			bis = new BufferedInputStream(socket.getInputStream());
			

			// Send Request
			osw.write(request);
			// Flushing the writer pushes its buffered characters to the socket; without it the
			// request could stay in the encoder buffer while the read below blocks until timeout.
			osw.flush();
			os.flush();

			// Handle Response
			final int bufferSize = 1024;
            final byte[] buffer = new byte[bufferSize];	
			response = "";

			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			int read;
			// Reads chunks of up to 1024 bytes and rechecks the accumulated text after each; the
			// loop ends at ETX or when the peer closes the stream.
			while ((read = bis.read(buffer, 0, bufferSize)) != -1) {
				
				bytes.write(buffer, 0, read);
				// Decoding the whole byte buffer each time, rather than each chunk, keeps a
				// multi-byte character split across two reads intact.
				response = bytes.toString();
				
				if(response.contains(ETX)) {
					break;
				}
			}
			
			// Trim buffer off of the end of the xml response
			final int indexOfXMLEnd = response.indexOf(ETX);
			// For a reply such as "<Msg>...</Msg>extra", the cut ends right after the first
			// </Msg>, dropping any bytes that arrived after it in the same chunk.
			response = response.substring(0, indexOfXMLEnd + ETX.length());
			
			// Closing here releases the first connection before the acknowledgment opens a new
			// one.
			if(!socket.isClosed()) {
				os.close();			
				osw.close();							
				bis.close();
				socket.close();
			}
			
			// Handle response and send begin close request
			if(!parseResponse() || !validateResponse()) {
				return false;
			}
	
			// Only a transaction reply gets the ACK; an ERROR reply skips this block and
			// buildClientResponse later forwards the processor's error.
			if(responseType == ResponseType.TRANSACTION) {
				
				// Reconnect to send the ACK
				socket = new Socket();
				socket.connect(inetSocketAddress, 10000);
				socket.setKeepAlive(true);
				socket.setSoTimeout(10000);
				os = socket.getOutputStream();
				osw = new OutputStreamWriter(os);
				bis = new BufferedInputStream(socket.getInputStream());
				// buildACK uses transactionID, which parseResponse has just replaced with the
				// reply's TrxnId.
				osw.write(buildACK());
				osw.flush();
				os.flush();
				
				final byte[] ackBuffer = new byte[bufferSize];
				response = "";
				
				while ((read = bis.read(ackBuffer, 0, bufferSize)) != -1) {
					
					// The reply to the ACK is collected as text and searched for ETX the same way
					// as the first reply.
					response = response + new String(ackBuffer, 0, read);
					
					if(response.contains(ETX)) {
						break;
					}
				}
				
				// Trim buffer off of the end of the xml response
				final int indexOfXMLEnd2 = response.indexOf(ETX);
				response = response.substring(0, indexOfXMLEnd2 + ETX.length());
				
				if(!socket.isClosed()) {
					os.close();
					osw.close();	
					bis.close();
					socket.close();
					
					// Nulling the references tells the finally block there is nothing left to
					// close.
					os = null;
					osw = null;	
					bis = null;
					socket = null;
				}
				
				// Handle EOT
				handleEOT();
			}	
		}
		catch(UnknownHostException u) {
			// The specific catches come first because UnknownHostException and
			// SocketTimeoutException are IOExceptions; all four produce the same M300 error
			// carrying the exception's message.
			buildErrorResponse(MJMError.M300.getErrorCode(), MJMError.M300.getErrorMessage() + u.getMessage());
			return false;
		}
		catch (SocketTimeoutException s) {
			buildErrorResponse(MJMError.M300.getErrorCode(), MJMError.M300.getErrorMessage() + s.getMessage());
			return false;
		}
		catch (IOException i) {
			buildErrorResponse(MJMError.M300.getErrorCode(), MJMError.M300.getErrorMessage() + i.getMessage());
			return false;
		}
		catch (Exception e) {
			buildErrorResponse(MJMError.M300.getErrorCode(), MJMError.M300.getErrorMessage() + e.getMessage());
			return false;
		}
		finally {
			// Each close is tried on its own with its IOException ignored, so one failure neither
			// skips the others nor changes the result already chosen.
			if (os != null) {
				try {os.close();} catch (IOException i) {}
			}
			
			if (osw != null) {
				try {osw.close();} catch (IOException i) {}
			}
			
			if (bis != null) {
				try {bis.close();} catch (IOException i) {}
			}		
			
			if (socket != null && !socket.isClosed()) {
				try {socket.close();} catch (IOException i) {}
			}
		}
		
		return true;
	}	
	
	/**
	 * Parses the raw reply and fills the reply fields. The reply must echo the request's UserID,
	 * compared ignoring case, and an Error element anywhere in it makes it an ERROR reply.
	 */
	private boolean parseResponse() {
		
		try {
		    DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
		    documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		    DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
		    InputSource inputSource = new InputSource();
		    inputSource.setCharacterStream(new StringReader(response));
		    final Document document = documentBuilder.parse(inputSource);
		    
		    // Parse header and validate UserId
			final Element headerElement = (Element)document.getElementsByTagName("Header").item(0);
			final NodeList userIDNL = headerElement.getElementsByTagName("UserID");
		    
		    // userID.equalsIgnoreCase(null) is false, so a reply without UserID text fails here
		    // with M200.
		    if (!userID.equalsIgnoreCase(getTextValue(userIDNL))) {
				buildErrorResponse(MJMError.M200.getErrorCode(), MJMError.M200.getErrorMessage() + "Invalid response header.  UserID does not match original request.");
				return false;
			}
		    
		    // Txn is looked up before the error check because both branches read TrxnId from it; a
		    // reply with no Txn throws a NullPointerException when it is read, reported as M200.
		    final Element txnElement = (Element)document.getElementsByTagName("Txn").item(0);
		    
		    // Check for error
		    if (document.getElementsByTagName("Error").getLength() != 0) {
		    	responseType = ResponseType.ERROR;
		    	
		    	// Get transactionID
				transactionID = getTextValue(txnElement.getElementsByTagName("TrxnId"));
		    	
		    	// Get error code and message
		    	final Element errorElement = (Element)document.getElementsByTagName("Error").item(0);
		    	// Code and Message are read from the first Error element only.
		    	errorCode = getTextValue(errorElement.getElementsByTagName("Code"));
		    	errorMessage = getTextValue(errorElement.getElementsByTagName("Message"));
		    }
		    else {
		    	responseType = ResponseType.TRANSACTION;
		    	
		    	// For a transaction reply every field is overwritten, including the client's
		    	// amounts and approval code; missing elements become null.
		    	transactionID = getTextValue(txnElement.getElementsByTagName("TrxnId"));
				transactionDate = getTextValue(txnElement.getElementsByTagName("Date"));
				transactionTime = getTextValue(txnElement.getElementsByTagName("Time"));
				responseText = getTextValue(txnElement.getElementsByTagName("Text"));
				responseCode = getTextValue(txnElement.getElementsByTagName("ResponseCode"));
				amount1 = getTextValue(txnElement.getElementsByTagName("Amount1"));
				amount2 = getTextValue(txnElement.getElementsByTagName("Amount2"));	
				approvalCode = getTextValue(txnElement.getElementsByTagName("AuthRefCode"));
		    }
	    }
	    catch(Exception e) {
	    	buildErrorResponse(MJMError.M200.getErrorCode(), MJMError.M200.getErrorMessage() + e.getMessage());
	    	return false;
	    }
		
		return true;
	}
	
	/**
	 * TRANSACTION needs a TrxnId, digit-only Date and Time and a known ResponseCode, with amounts
	 * checked only for APPROVED and only when present. ERROR needs a non-blank Code and Message.
	 */
	private boolean validateResponse() {
		
		switch(responseType) {
			case TRANSACTION:
				if(transactionID == null || transactionID.replace(" ", "").isEmpty()) {
					buildErrorResponse(MJMError.M201.getErrorCode(), MJMError.M201.getErrorMessage() + "TransactionID");
					return false;
				}
				
				if(transactionDate == null || transactionDate.replace(" ", "").isEmpty() || !numbersOnly(transactionDate)) {
					buildErrorResponse(MJMError.M201.getErrorCode(), MJMError.M201.getErrorMessage() + "Date");
					return false;
				}
				
				if(transactionTime == null || transactionTime.replace(" ", "").isEmpty() || !numbersOnly(transactionTime)) {
					buildErrorResponse(MJMError.M201.getErrorCode(), MJMError.M201.getErrorMessage() + "Time");
					return false;
				}
				
				if(responseCode == null || responseCode.replace(" ", "").isEmpty() || !ResponseCode.isEnum(responseCode)) {
					buildErrorResponse(MJMError.M201.getErrorCode(), MJMError.M201.getErrorMessage() + "ResponseCode");
					return false;
				}
				
				// Plain equals suffices here because the codes are digits, where case makes no
				// difference, so it agrees with the case-insensitive isEnum above.
				if(ResponseCode.APPROVED.getResponseCode().equals(responseCode)) {
					if(amount1 != null && !amount1.replace(" ", "").isEmpty() && !numbersOnly(amount1)) {
						buildErrorResponse(MJMError.M201.getErrorCode(), MJMError.M201.getErrorMessage() + "Amount1");
						return false;
					}
					
					if(amount2 != null && !amount2.replace(" ", "").isEmpty() && !numbersOnly(amount2)) {
						buildErrorResponse(MJMError.M201.getErrorCode(), MJMError.M201.getErrorMessage() + "Amount2");
						return false;
					}
				}
			  break;
			
			case ERROR:
				if(errorCode == null || errorCode.replace(" ", "").isEmpty()) {
					buildErrorResponse(MJMError.M201.getErrorCode(), MJMError.M201.getErrorMessage() + "Error.Code");
					return false;
				}
				
				if(errorMessage == null || errorMessage.replace(" ", "").isEmpty()) {
					buildErrorResponse(MJMError.M201.getErrorCode(), MJMError.M201.getErrorMessage() + "Error.Message");
					return false;
				}
			  break;
		}
		
		return true;
	}
	
	/**
	 * Runs only after a successful sendRequest, so responseType is set. The header echoes the
	 * client's credentials, and Amount1, Amount2 and ApprovalCode appear only when non-blank.
	 */
	private void buildClientResponse() {
		switch(responseType) {
			case TRANSACTION:
				clientResponse = "<?xml version='1.0' standalone='yes'?>"
							   + "<Msg xmlns=''>"
							   + "<Header>"
							   + "<UserID>" + escapeXml(userID) + "</UserID>" 
							   + "<UserPwd>" + escapeXml(userPwd) + "</UserPwd>"
							   + "<BankID>" + escapeXml(bankID) + "</BankID>" 
							   + "<MerchantID>" + escapeXml(merchantID) + "</MerchantID>" 
							   + "</Header>"
							   + "<Response>"
							   + "<TransactionID>" + escapeXml(transactionID) + "</TransactionID>"
							   + "<Date>" + escapeXml(transactionDate) + "</Date>" 
							   + "<Time>" + escapeXml(transactionTime) + "</Time>" 
							   + "<Text>" + escapeXml(responseText) + "</Text>" 
							   + "<ResponseCode>" + escapeXml(responseCode) + "</ResponseCode>";
				
				if(amount1 != null && !amount1.replace(" ", "").isEmpty()) { clientResponse = clientResponse + "<Amount1>" + escapeXml(amount1) + "</Amount1>"; }
				if(amount2 != null && !amount2.replace(" ", "").isEmpty()) { clientResponse = clientResponse + "<Amount2>" + escapeXml(amount2) + "</Amount2>"; }
				if(approvalCode != null && !approvalCode.replace(" ", "").isEmpty()) { clientResponse = clientResponse + "<ApprovalCode>" + escapeXml(approvalCode) + "</ApprovalCode>"; }
				
				clientResponse = clientResponse + "</Response>"
							   + "</Msg>";
			  break;
			  
			case ERROR:
				// The processor's Code and Message go into the same error layout as local
				// failures, so a client tells them apart only by the code value.
				buildErrorResponse(errorCode, errorMessage);
				clientResponse = errorResponse;
			  break;
		}	
	}
	
	/**
	 * Builds the client error layout from whatever credentials and transactionID the fields hold
	 * at call time. A null field passes through escapeXml and concatenation writes the text
	 * "null", giving for example <UserID>null</UserID>.
	 */
	private void buildErrorResponse(final String errorCode, final String errorMessage) {
		errorResponse = "<?xml version='1.0' standalone='yes'?>"
					  + "<Msg xmlns=''>"
					  + "<Header>"
					  + "<UserID>" + escapeXml(userID) + "</UserID>" 
					  + "<UserPwd>" + escapeXml(userPwd) + "</UserPwd>"
					  + "<BankID>" + escapeXml(bankID) + "</BankID>" 
					  + "<MerchantID>" + escapeXml(merchantID) + "</MerchantID>" 
					  + "</Header>"
					  + "<Error>";
		
		if (transactionID != null && !transactionID.replace(" ", "").isEmpty()) { errorResponse = errorResponse + "<TransactionID>" + escapeXml(transactionID) + "</TransactionID>"; }
		
		errorResponse = errorResponse + "<Code>" + escapeXml(errorCode) + "</Code>"
					  + "<Message>" + escapeXml(errorMessage) + "</Message>"
					  + "</Error>"
					  + "</Msg>";
	}
	
	/**
	 * Acknowledges the transaction by its TrxnId; the header carries only UserID and UserPwd.
	 */
	private String buildACK() {
		return "<?xml version='1.0' standalone='yes'?>"
			 + "<Msg xmlns=''>"
			 + "<Header>"
			 + "<UserID>" + escapeXml(userID) + "</UserID>" 
			 + "<UserPwd>" + escapeXml(userPwd) + "</UserPwd>"
			 + "</Header>"
			 + "<ACK>"
			 + "<TrxnId>" + escapeXml(transactionID) + "</TrxnId>"
			 + "</ACK>"
			 + "</Msg>";
	}
	
	/**
	 * Same layout as buildACK, with a NAK element in place of ACK.
	 */
	private String buildNAK() {
		return "<?xml version='1.0' standalone='yes'?>"
			 + "<Msg xmlns=''>"
			 + "<Header>"
			 + "<UserID>" + escapeXml(userID) + "</UserID>" 
			 + "<UserPwd>" + escapeXml(userPwd) + "</UserPwd>"
			 + "</Header>"
			 + "<NAK>"
			 + "<TrxnId>" + escapeXml(transactionID) + "</TrxnId>"
			 + "</NAK>"
			 + "</Msg>";
	}
	
	/**
	 * Returns true only when the reply to the ACK echoes UserID and has an EOT element with a
	 * non-blank TrxnId; a parse error or missing element gives false instead of throwing.
	 */
	private boolean handleEOT() {
		
		boolean validEOT = true;
		
		try {
		    DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
		    documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		    DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
		    InputSource inputSource = new InputSource();
		    inputSource.setCharacterStream(new StringReader(response));
		    final Document document = documentBuilder.parse(inputSource);
		    
		    // Parse header and validate UserId
			final Element headerElement = (Element)document.getElementsByTagName("Header").item(0);
			final NodeList userIDNL = headerElement.getElementsByTagName("UserID");
		    
		    if (!userID.equalsIgnoreCase(getTextValue(userIDNL))) {
		    	validEOT = false;
			}
		    else {
		    	// Validate EOT Message
			    final Element eotElement = (Element)document.getElementsByTagName("EOT").item(0);
			    
			    // Get transactionID
			    final NodeList trxnIdNL = eotElement.getElementsByTagName("TrxnId");
					
				if(getTextValue(trxnIdNL) == null || getTextValue(trxnIdNL).replace(" ", "").isEmpty()) {
					validEOT = false;
				}
		    }
	    } catch(Exception e) {
	    	validEOT = false;
	    }
		
		return validEOT;
	}
	
	// Encodes text for use as XML element content
	private String escapeXml(final String value) {
		// Ampersand must be replaced first, since a later pass would turn the & in &lt; into
		// &amp;lt;. Example: a<b&c becomes a&lt;b&amp;c.
		if (value == null) {
			return null;
		}
		
		return value.replace("&", "&amp;")
					.replace("<", "&lt;")
					.replace(">", "&gt;")
					.replace("\"", "&quot;")
					.replace("'", "&apos;");
	}
	
	// Returns the text of the first node in the list, or null
	private String getTextValue(final NodeList nl) {
	    // Reads only the first child node's value, so for <Amount1>10<!--x-->00</Amount1> it
	    // returns "10", and an element whose first child is another element yields null because
	    // element nodes have no value.
	    String textValue = null;

	    if (nl != null && nl.getLength() > 0) {
	        final Element el = (Element)nl.item(0);
	        
	        if (el.getFirstChild() != null) {
	        	textValue = el.getFirstChild().getNodeValue();
	        }
	    }
	    
	    return textValue;
	}
	
	private boolean numbersOnly(final String toCheck) {
		boolean numbersOnly = true;
		
		// Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9; null and empty
		// strings give false.
		if(toCheck == null || toCheck.length() == 0) {
			numbersOnly = false;
		}
		else {
			for(int i = 0; i < toCheck.length(); i++) {
				if(!Character.isDigit(toCheck.charAt(i))) {
					numbersOnly = false;
					break;
				}
			}
		}

		return numbersOnly;
	}
}
