/*
 * Holds the result of one transaction as a serializable bean whose fields are all Strings, so it
 * can travel back in an intent extra and be read by Launch.getLaunchTransReply. Every field starts
 * non-null: most are empty, response is "Unknown" and approved is "U". A reply that was never
 * filled in therefore answers every getter without null. Setters store whatever they get, null
 * included, with no check against the values listed on the fields. toString joins every field into
 * one line.
 */
package com.jaldator.applaunch;

import java.io.Serializable;

/**
 * This class is responsible to create object for transaction response data from JaldaTor App. 
 * 
 *
 */
public class LaunchTransactionReply implements Serializable {

	/**
	 * Serial version used during object serialization
	 * 
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Possible values ( SUCCESS | FAILURE | CANCEL | OPERATION IN PROGRESS ) 
	 */
	private String response = "Unknown";

	/**
	 * Possible values ( 0 | 1 | 2 | 3 | 4 | 999 ) 
	 */
	private String responsecode = "";

	/**
	 * Descriptive response reason/details
	 */
	private String description = "";

	/**
	 * If HTTP POST/GET, responseurl/data should be provided indicating where the http response should be POSTED/GET
	 */
	private String responseurl = "";

	/**
	 * Debug information (raw data submitted)
	 */
	private String sentdata = "";

	/**
	 * Debug information (raw data received)
	 */
	private String recvdata = "";

	/**
	 * The authcode 
	 */
	private String authcode = "";

	/**
	 * Authorization result ( Y | y | N | n | U | u ) 
	 */
	private String approved = "U";

	/**
	 * Will return CVV response code ( M | m | N | n | P | S | U | ? ) 
	 */
	private String cvv2reply = "";

	/**
	 * Will return AVS response code( A | Z | Y | W | X | N | U | G | S | R | E | D | ! | W | Y | X | Z | B | M | A | M| W | B | I ) 
	 */
	private String avsreply = "";

	/**
	 * Gate indicator, indicates the gateway that processed transaction.
	 */
	private String gateid = "";

	/**
	 * Bank indicator, indicates the bank processed transaction. 
	 */
	private String bankid = "";

	/**
	 * An encoded string indicating corporate card type.
	 */
	private String corporatecardindicator = "";

	/**
	 * Invoice number
	 */
	private String invoiceno = "";

	/**
	 * Cardholder's first name
	 */
	private String firstname = "";

	/**
	 * Cardholder's last name
	 */
	private String lastname = "";

	/**
	 * Card type selected by cardholder on mobile device
	 */
	private String cardtype = "";

	/**
	 * Last 4 digits of the card
	 */
	private String last4 = "";

	/**
	 * Card expiry month
	 */
	private String expmonth = "";

	/**
	 * Card expiry year
	 */
	private String expyear = "";

	/**
	 * A string value of the Card Token, normally displayed to end-user on receipt
	 */
	private String processor_token = "";

	/**
	 * The HSA approved amount
	 */
	private String approvedhsaamt = "";

	/**
	 * The net amount approved (required if using open amount HSA card authorizing grocery and healthcare items )
	 */
	private String approvedamt = "";

	/**
	 * Balance remaining amount on a pre-paid card (not a HSA card) 
	 */
	private String bal = "";

	/**
	 * (Return check, eCheck only) Merchant configured service chargeR (cancelled check fee)
	 */
	private String returncheckservicecharge = "";

	/**
	 * Keyed value
	 */
	private String keyed = "";

	/**
	 * Tip amount, only available if auth amount was indicated and we expect that as a subtotal amount, tip amount and possibly sales tax amount comprise authamount
	 */
	private String tip = "";

	/**
	 * Sales tax amount, only available if auth amount was indicated and we expect that as a subtotal only, tip and salestax amount can make it up to authamount
	 */
	private String salestax = "";

	/**
	 * This method is responsible to return transaction response value after communication with JaldaTor App.
	 * @return (String) SUCCESS | FAILURE | CANCEL | OPERATION IN PROGRESS
	 */
	public String getResponse() {
		// Compare the returned text with equals. "Unknown" comes back when no setter has run, and
		// it is none of the listed outcomes.
		return response;
	}

	/**
	 * Any text is accepted, including null, so getResponse can return null after this call even
	 * though the default is non-null.
	 */
	public void setResponse(String response) {
		this.response = response;
	}

	/**
	 * This method is responsible to return transaction response code received from JaldaTor App.
	 * @return (String) 0 | 1 | 2 | 3 | 4 | 999
	 * 0 - Approved
	 * 1 - Declined
	 * 2 - Error
	 * 3 - User Action Required (continue in progress routine)
	 * 4 - Managed Service Required (continue error routine)
	 * 999 - Operations in progress (continue security scan)
	 */
	public String getResponsecode() {
		// The code is text, so test it against "0", not the int 0. An unset reply gives the empty
		// string, which matches none of the listed codes.
		return responsecode;
	}

	/**
	 * Nothing is parsed or trimmed here, so a value such as " 0" with a space is stored as given
	 * and will not equal "0".
	 */
	public void setResponsecode(String responsecode) {
		this.responsecode = responsecode;
	}

	/**
	 * This method is responsible to return  descriptive response reason/details received from JaldaTor App.
	 * @return (String) description
	 */
	public String getDescription() {
		// Free text with no fixed set of values. It is empty until set.
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * This method is responsible to return responseurl/data received from JaldaTor App.
	 * @return (String) responseurl
	 */
	public String getResponseurl() {
		// Empty when unset, so check for empty before building any request from it.
		return responseurl;
	}

	public void setResponseurl(String responseurl) {
		this.responseurl = responseurl;
	}

	/**
	 * This method is responsible to return sentdata (JSON Request Data sent to JaldaTor App.)
	 * @return (String) sentdata
	 */
	public String getSentdata() {
		// Nothing in this class fills this field. It stays empty unless the sender sets it.
		return sentdata;
	}

	public void setSentdata(String sentdata) {
		this.sentdata = sentdata;
	}

	/**
	 * This method is responsible to return recvdata (JSON Response Data received from  JaldaTor App.)
	 * @return (String) recvdata
	 */
	public String getRecvdata() {
		// Raw received text, returned exactly as stored. Empty when unset.
		return recvdata;
	}

	public void setRecvdata(String recvdata) {
		this.recvdata = recvdata;
	}
	
	/**
	 * This method is responsible to return the authcode received from JaldaTor App.
	 * @return (String) authcode
	 */
	public String getAuthcode() {
		// An empty value means no authorization code was stored. This class never derives one.
		return authcode;
	}

	public void setAuthcode(String authcode) {
		this.authcode = authcode;
	}

/**
 * This method is responsible to return  Authorization result ( Y | y | N | n | U | u ) received from JaldaTor App.
 * @return (String) approved
 */
	public String getApproved() {
		// The default is "U". The listed results come in both cases, so an approval test must
		// accept "Y" and "y", for example with equalsIgnoreCase("Y").
		return approved;
	}

	/**
	 * Any text is stored, so a value outside Y, N and U in either case passes through unchanged.
	 */
	public void setApproved(String approved) {
		this.approved = approved;
	}

	/**
	 * This method is responsible to return Will return CVV response code ( M | m | N | n | P | S | U | ? ) received from JaldaTor App.
	 * @return (String) cvv2reply
	 */
	public String getCvv2reply() {
		// A one-letter code kept as text. It is empty, not "U", when the sender supplied none.
		return cvv2reply;
	}

	public void setCvv2reply(String cvv2reply) {
		this.cvv2reply = cvv2reply;
	}

	/**
	 * This method is responsible to return Will return AVS response code( A | Z | Y | W | X | N | U | G | S | R | E | D | ! | W | Y | X | Z | B | M | A | M| W | B | I ) received from JaldaTor App.
	 * @return (String) avsreply
	 */
	public String getAvsreply() {
		// Returned exactly as received. No letter is mapped to a meaning in this class.
		return avsreply;
	}

	public void setAvsreply(String avsreply) {
		this.avsreply = avsreply;
	}

	/**
	 * This method is responsible to return Collective string indicating corporate card type Meaning of character position: 
	 * 0 – Purchase card indicated yes/no 
	 * 1 – Reserved
	 * 2 – Reserved
	 * 3 – Supports fuel card purchases indicated yes/no
	 * 4 – Reserved
	 * 5 – Line item tax details supported yes/no 
	 * 6 – Tax type indicated yes/nno 
	 * 7 – Reserved – 
	 * 8 – Multiple tax type indicated yes/no
	 * 9 – Reserved – use number of Tax IDs received above
	 * @return (String) corporatecardindicator
	 */
	public String getCorporatecardindicator() {
		// Read one flag with charAt(position) only after checking the length. The default is the
		// empty string, so charAt(0) on an unset reply throws StringIndexOutOfBoundsException.
		// Reading flag 3, for example, needs a length of at least 4.
		return corporatecardindicator;
	}

	public void setCorporatecardindicator(String corporatecardindicator) {
		this.corporatecardindicator = corporatecardindicator;
	}

	/**
	 * This method is responsible to return  InvoiceNo received from JaldaTor App.
	 * @return (String) invoiceno
	 */
	public String getInvoiceno() {
		// Kept as text, so leading zeros such as "007" survive.
		return invoiceno;
	}

	public void setInvoiceno(String invoiceno) {
		this.invoiceno = invoiceno;
	}

	/**
	 * This method is responsible to return Cardholder's first name received from JaldaTor App.
	 * @return (String) FirstName
	 */
	public String getFirstname() {
		// First and last names are held separately and either may be empty. Check each before
		// joining them to avoid stray spaces.
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	/**
	 * This method is responsible to return Cardholder's last name received from JaldaTor App.
	 * @return (String) lastname
	 */
	public String getLastname() {
		return lastname;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	/**
	 * This method is responsible to return Card type selected by cardholder on mobile device received from JaldaTor App.
	 * @return (String) cardtype
	 */
	public String getCardtype() {
		return cardtype;
	}

	public void setCardtype(String cardtype) {
		this.cardtype = cardtype;
	}

	/**
	 * This method is responsible to return Last 4 digits of the card received from JaldaTor App.
	 * @return (String) last4
	 */
	public String getLast4() {
		// This class has no field for the full card number. Only these final digits are held.
		return last4;
	}

	public void setLast4(String last4) {
		this.last4 = last4;
	}

	/**
	 * This method is responsible to return Card expiry month received from JaldaTor App.
	 * @return (String) expmonth
	 */
	public String getExpmonth() {
		// Month and year are separate strings with no format check, so forms such as "7" or "07"
		// are stored as given.
		return expmonth;
	}

	public void setExpmonth(String expmonth) {
		this.expmonth = expmonth;
	}

	/**
	 * This method is responsible to return Card expiry year received from JaldaTor App.
	 * @return (String) expyear
	 */
	public String getExpyear() {
		return expyear;
	}

	public void setExpyear(String expyear) {
		this.expyear = expyear;
	}

	/**
	 * This method is responsible to return A string value of the Card Token, normally displayed to end-user on receipt received from JaldaTor App.
	 * @return (String) processor_token
	 */
	public String getProcessor_token() {
		// The token is text distinct from last4. Empty when unset.
		return processor_token;
	}

	public void setProcessor_token(String processor_token) {
		this.processor_token = processor_token;
	}

	/**
	 * This method is responsible to return  Gate Indicator received from JaldaTor App.
	 * @return (String) gateid
	 */
	public String getGateid() {
		// Plain text compared as a string. Empty when the sender gave none.
		return gateid;
	}

	public void setGateid(String gateid) {
		this.gateid = gateid;
	}

	/**
	 * This method is responsible to return Bank Indicator received from JaldaTor App.
	 * @return (String) bankid
	 */
	public String getBankid() {
		return bankid;
	}

	public void setBankid(String bankid) {
		this.bankid = bankid;
	}

	/**
	 * This method is responsible to return The HSA approved amount received from JaldaTor App.
	 * @return (String) approvedhsaamt
	 */
	public String getApprovedhsaamt() {
		// Amounts are strings. Parse them with BigDecimal before arithmetic. new BigDecimal("")
		// throws NumberFormatException, so an unset amount must be checked for empty first.
		return approvedhsaamt;
	}

	public void setApprovedhsaamt(String approvedhsaamt) {
		this.approvedhsaamt = approvedhsaamt;
	}

	/**
	 * This method is responsible to return The net amount approved (required if using open amount HSA card authorizing grocery and healthcare items )received from JaldaTor App.
	 * @return (String) approvedamt
	 */
	public String getApprovedamt() {
		// Parse it the same way as approvedhsaamt. Empty means the value was never set, not zero.
		return approvedamt;
	}

	public void setApprovedamt(String approvedamt) {
		this.approvedamt = approvedamt;
	}

	/**
	 * This method is responsible to return Balance remaining amount on a pre-paid card (not a HSA card) received from JaldaTor App.
	 * @return (String) bal
	 */
	public String getBal() {
		// Empty is distinct from "0.00". Only a filled value states the balance.
		return bal;
	}

	public void setBal(String bal) {
		this.bal = bal;
	}

	/**
	 * This method is responsible to return (Return check, eCheck only) Merchant configured service chargeR (cancelled check fee)
	 * @return (String) returncheckservicecharge
	 */
	public String getReturncheckservicecharge() {
		// Empty unless the sender set it. Parse it like the other amounts.
		return returncheckservicecharge;
	}

	public void setReturncheckservicecharge(String returncheckservicecharge) {
		this.returncheckservicecharge = returncheckservicecharge;
	}

	/**
	 * This method is responsible to return the keyed value received from JaldaTor App.
	 * @return (String) keyed
	 */
	public String getKeyed() {
		return keyed;
	}

	public void setKeyed(String keyed) {
		this.keyed = keyed;
	}

	/**
	 * This method is responsible to return Tip amount, only available if auth amount was indicated and we expect that as a subtotal amount, tip amount and possibly sales tax amount comprise authamount received from JaldaTor App.
	 * @return (String) tip
	 */
	public String getTip() {
		// Tip and salestax may each be empty while the other is set. Treat empty as absent, not as
		// zero, before adding them.
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	/**
	 * This method is responsible to return Sales tax amount, only available if auth amount was indicated and we expect that as a subtotal only, tip and salestax amount can make it up to authamount received from JaldaTor App.
	 * @return (String) salestax
	 */
	public String getSalestax() {
		return salestax;
	}

	public void setSalestax(String salestax) {
		this.salestax = salestax;
	}

	@Override
	public String toString() {
		// Prints every field, including the cardholder name, last4, token and the raw sentdata and
		// recvdata. A field set to null prints as "null".
		return "LaunchTransactionReply [" +"response=" + response
				+", responsecode=" + responsecode 
				+", description=" + description 
				+", responseurl=" + responseurl 
				+", sentdata=" + sentdata 
				+", recvdata=" + recvdata
				+", authcode=" + authcode 
				+", approved=" + approved 
				+", cvv2reply=" + cvv2reply
				+", avsreply=" + avsreply 
				+", gateid=" + gateid
				+", bankid=" + bankid 
				+", corporatecardindicator=" + corporatecardindicator 
				+", invoiceno=" + invoiceno 
				+", firstname=" + firstname 
				+", lastname=" + lastname
				+", cardtype=" + cardtype
				+ ", last4=" + last4 
				+", expmonth=" + expmonth
				+", expyear=" + expyear 
				+", processor_token=" + processor_token 
				+", approvedhsaamt=" + approvedhsaamt
				+", approvedamt=" + approvedamt 
				+", bal=" + bal 
				+", returncheckservicecharge=" + returncheckservicecharge 
				+", keyed=" + keyed 
				+", tip=" + tip 
				+ ", salestax=" + salestax+ "]";
	}

	
}
