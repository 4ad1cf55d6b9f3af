package com.jaldator.library.reports.getopenauths;

import java.io.Serializable;

/**
 * One open authorization of an open-auths report, each value as the text received (the parser's fields).
 */
public class BatchTransaction implements Serializable {

	private String cashback = "";
	private String giftbalance = "";
	private String clienttransref = "";
	private String tip = "";
	private String salestaxtype = "";
	private String salestax = "";
	private String po = "";
	private String clerkname = "";
	private String email = "";
	private String phone = "";
	private String country = "";
	private String zip = "";
	private String state = "";
	private String city = "";
	private String address = "";
	private String lastname = "";
	private String firstname = "";
	private String requestingip = "";
	private String voided = "";
	private String trackindicator = "";
	private String avsreply = "";
	private String cvv2reply = "";
	private String authcode = "";
	private String amount = "";
	private String cardnumber = "";
	private String cardid = "";
	private String cardtype = "";
	private String approved = "";
	private String batchno = "";
	private String siteid = "";
	private String processor = "";
	private String transtype = "";
	private String transactiondate = "";
	private String gateid = "";

	public String getCashback() {
		return cashback;
	}

	public void setCashback(String cashback) {
		this.cashback = cashback;
	}

	public String getGiftbalance() {
		return giftbalance;
	}

	public void setGiftbalance(String giftbalance) {
		this.giftbalance = giftbalance;
	}

	public String getClienttransref() {
		return clienttransref;
	}

	public void setClienttransref(String clienttransref) {
		this.clienttransref = clienttransref;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public String getSalestaxtype() {
		return salestaxtype;
	}

	public void setSalestaxtype(String salestaxtype) {
		this.salestaxtype = salestaxtype;
	}

	public String getSalestax() {
		return salestax;
	}

	public void setSalestax(String salestax) {
		this.salestax = salestax;
	}

	public String getPo() {
		return po;
	}

	public void setPo(String po) {
		this.po = po;
	}

	public String getClerkname() {
		return clerkname;
	}

	public void setClerkname(String clerkname) {
		this.clerkname = clerkname;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLastname() {
		return lastname;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	public String getFirstname() {
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public String getRequestingip() {
		return requestingip;
	}

	public void setRequestingip(String requestingip) {
		this.requestingip = requestingip;
	}

	public String getVoided() {
		return voided;
	}

	public void setVoided(String voided) {
		this.voided = voided;
	}

	public String getTrackindicator() {
		return trackindicator;
	}

	public void setTrackindicator(String trackindicator) {
		this.trackindicator = trackindicator;
	}

	public String getAvsreply() {
		return avsreply;
	}

	public void setAvsreply(String avsreply) {
		this.avsreply = avsreply;
	}

	public String getCvv2reply() {
		return cvv2reply;
	}

	public void setCvv2reply(String cvv2reply) {
		this.cvv2reply = cvv2reply;
	}

	public String getAuthcode() {
		return authcode;
	}

	public void setAuthcode(String authcode) {
		this.authcode = authcode;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCardnumber() {
		return cardnumber;
	}

	public void setCardnumber(String cardnumber) {
		this.cardnumber = cardnumber;
	}

	public String getCardid() {
		return cardid;
	}

	public void setCardid(String cardid) {
		this.cardid = cardid;
	}

	public String getCardtype() {
		return cardtype;
	}

	public void setCardtype(String cardtype) {
		this.cardtype = cardtype;
	}

	public String getApproved() {
		return approved;
	}

	public void setApproved(String approved) {
		this.approved = approved;
	}

	public String getBatchno() {
		return batchno;
	}

	public void setBatchno(String batchno) {
		this.batchno = batchno;
	}

	public String getSiteid() {
		return siteid;
	}

	public void setSiteid(String siteid) {
		this.siteid = siteid;
	}

	public String getProcessor() {
		return processor;
	}

	public void setProcessor(String processor) {
		this.processor = processor;
	}

	public String getTranstype() {
		return transtype;
	}

	public void setTranstype(String transtype) {
		this.transtype = transtype;
	}

	public String getTransactiondate() {
		return transactiondate;
	}

	public void setTransactiondate(String transactiondate) {
		this.transactiondate = transactiondate;
	}

	public String getGateid() {
		return gateid;
	}

	public void setGateid(String gateid) {
		this.gateid = gateid;
	}
}
