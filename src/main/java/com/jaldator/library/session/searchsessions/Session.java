/*
 * Holds one session record as a serializable bean made only of String fields. The fields cover
 * form, client, site, price, transaction outcome, card and processing details. Every field starts
 * as an empty string and is read and written through plain getters and setters, and toString
 * prints all of them.
 */
package com.jaldator.library.session.searchsessions;

import java.io.Serializable;

/**
 * Every current field is a String and therefore serializable, so any field added with another type
 * must be serializable as well.
 */
public class Session implements Serializable {
	
	/**
	 * Field names mix capitalized and lower-case styles, and each accessor follows its field's own
	 * spelling, for example getDecline_count for decline_count.
	 */
	private String SessionID;
	private String Date;
	private String FormID;
	private String FormName;
	private String ClientID;
	private String SiteID;
	private String SiteName;
	private String PriceID;
	private String TransType ;
	/**
	 * first6 and last4 start lower-case, so their accessors are getFirst6 and getLast4 and their
	 * setters assign through this.
	 */
	private String first6;
	private String last4;
	private String	Approved ;
	/**
	 * Amounts, counts and flags are all kept as text, so any numeric or boolean reading of them is
	 * left to the caller.
	 */
	private String Amount ;
	private String ApprovedAmt ;
	private String Reason ;
	private String GateID ;
	private String AuthCode ;
	private String AVSReply ;
	private String CVV2Reply ;
	private String Cancelled ;
	private String Completed ;
	/**
	 * These three use lower-case names with underscores, and their accessors keep the underscores,
	 * as in getTemplate_flag.
	 */
	private String processortoken;
	private String decline_count;
	private String template_flag;
	
	
	/**
	 * Setting every field to an empty string means a new Session returns no null from any getter
	 * until a setter stores null.
	 */
	public Session() {
		this.SessionID = "";
		this.Date = "";
		this.FormID = "";
		this.FormName = "";
		this.ClientID = "";
		this.SiteID = "";
		this.SiteName = "";
		this.PriceID = "";
		this.TransType = "";
		this.first6 = "";
		this.last4 = "";
		this.Approved = "";
		this.Amount = "";
		this.ApprovedAmt = "";
		this.Reason = "";
		this.GateID = "";
		this.AuthCode = "";
		this.AVSReply = "";
		this.CVV2Reply = "";
		this.Cancelled = "";
		this.Completed = "";
		this.processortoken = "";
		this.decline_count = "";
		this.template_flag = "";
	}
	
	/**
	 * Getters return the stored reference, and setters store the argument as given, with no
	 * trimming, validation or null check.
	 */
	public String getSessionID() {
		return SessionID;
	}

	public void setSessionID(String sessionID) {
		SessionID = sessionID;
	}

	public String getDate() {
		return Date;
	}

	public void setDate(String date) {
		Date = date;
	}

	public String getFormID() {
		return FormID;
	}

	public void setFormID(String formID) {
		FormID = formID;
	}

	public String getFormName() {
		return FormName;
	}

	public void setFormName(String formName) {
		FormName = formName;
	}

	public String getClientID() {
		return ClientID;
	}

	public void setClientID(String clientID) {
		ClientID = clientID;
	}

	public String getSiteID() {
		return SiteID;
	}

	public void setSiteID(String siteID) {
		SiteID = siteID;
	}

	public String getSiteName() {
		return SiteName;
	}

	public void setSiteName(String siteName) {
		SiteName = siteName;
	}

	public String getPriceID() {
		return PriceID;
	}

	public void setPriceID(String priceID) {
		PriceID = priceID;
	}

	public String getTransType() {
		return TransType;
	}

	public void setTransType(String transType) {
		TransType = transType;
	}

	public String getFirst6() {
		return first6;
	}

	public void setFirst6(String first6) {
		this.first6 = first6;
	}

	public String getLast4() {
		return last4;
	}

	public void setLast4(String last4) {
		this.last4 = last4;
	}

	/**
	 * Approved, Cancelled and Completed accept any text; the class defines no fixed set of values
	 * for them.
	 */
	public String getApproved() {
		return Approved;
	}

	public void setApproved(String approved) {
		Approved = approved;
	}

	public String getAmount() {
		return Amount;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

	public String getApprovedAmt() {
		return ApprovedAmt;
	}

	public void setApprovedAmt(String approvedAmt) {
		ApprovedAmt = approvedAmt;
	}

	public String getReason() {
		return Reason;
	}

	public void setReason(String reason) {
		Reason = reason;
	}

	public String getGateID() {
		return GateID;
	}

	public void setGateID(String gateID) {
		GateID = gateID;
	}

	public String getAuthCode() {
		return AuthCode;
	}

	public void setAuthCode(String authCode) {
		AuthCode = authCode;
	}

	public String getAVSReply() {
		return AVSReply;
	}

	public void setAVSReply(String aVSReply) {
		AVSReply = aVSReply;
	}

	public String getCVV2Reply() {
		return CVV2Reply;
	}

	public void setCVV2Reply(String cVV2Reply) {
		CVV2Reply = cVV2Reply;
	}

	public String getCancelled() {
		return Cancelled;
	}

	public void setCancelled(String cancelled) {
		Cancelled = cancelled;
	}

	public String getCompleted() {
		return Completed;
	}

	public void setCompleted(String completed) {
		Completed = completed;
	}

	public String getProcessortoken() {
		return processortoken;
	}

	public void setProcessortoken(String processortoken) {
		this.processortoken = processortoken;
	}

	public String getDecline_count() {
		return decline_count;
	}

	public void setDecline_count(String decline_count) {
		this.decline_count = decline_count;
	}

	public String getTemplate_flag() {
		return template_flag;
	}

	public void setTemplate_flag(String template_flag) {
		this.template_flag = template_flag;
	}

	/**
	 * Lists all 24 fields in declaration order; because the list includes first6, last4, AuthCode
	 * and processortoken, any code that logs a Session writes those values too.
	 */
	@Override
	public String toString() {
		return "Session [SessionID=" + SessionID + ", Date=" + Date
				+ ", FormID=" + FormID + ", FormName=" + FormName
				+ ", ClientID=" + ClientID + ", SiteID=" + SiteID
				+ ", SiteName=" + SiteName + ", PriceID=" + PriceID
				+ ", TransType=" + TransType + ", first6=" + first6
				+ ", last4=" + last4 + ", Approved=" + Approved + ", Amount="
				+ Amount + ", ApprovedAmt=" + ApprovedAmt + ", Reason="
				+ Reason + ", GateID=" + GateID + ", AuthCode=" + AuthCode
				+ ", AVSReply=" + AVSReply + ", CVV2Reply=" + CVV2Reply
				+ ", Cancelled=" + Cancelled + ", Completed=" + Completed
				+ ", processortoken=" + processortoken + ", decline_count="
				+ decline_count + ", template_flag=" + template_flag + "]";
	}

}
