package com.jaldator.library.reports.searchtransactions;

import java.io.Serializable;

/**
 * One transaction of a SearchTransactions reply, each value as the text received (the parser's fields).
 */
public class Transaction implements Serializable {

	private String requestingip = "";
	private String gateid = "";
	private String transactiondate = "";
	private String transtype = "";
	private String processor = "";
	private String siteid = "";
	private String approved = "";
	private String cardtype = "";
	private String cardpresent = "";
	private String proc_code = "";
	private String cardid = "";
	private String cardnumber = "";
	private String amount = "";
	private String authcode = "";
	private String cvv2reply = "";
	private String avsreply = "";
	private String checkid = "";
	private String checkno = "";
	private String routeno = "";
	private String accountnumber = "";
	private String trackindicator = "";
	private String voided = "";
	private String remoteip = "";
	private String firstname = "";
	private String lastname = "";
	private String address = "";
	private String city = "";
	private String state = "";
	private String zip = "";
	private String country = "";
	private String phone = "";
	private String email = "";
	private String clerkname = "";
	private String po = "";
	private String salestax = "";
	private String salestaxtype = "";
	private String tip = "";
	private String clienttransref = "";
	private String proc_response = "";
	private String giftbalance = "";
	private String cashback = "";

	public String getRequestingip() {
		return requestingip;
	}

	public void setRequestingip(String requestingip) {
		this.requestingip = requestingip;
	}

	public String getGateid() {
		return gateid;
	}

	public void setGateid(String gateid) {
		this.gateid = gateid;
	}

	public String getTransactiondate() {
		return transactiondate;
	}

	public void setTransactiondate(String transactiondate) {
		this.transactiondate = transactiondate;
	}

	public String getTranstype() {
		return transtype;
	}

	public void setTranstype(String transtype) {
		this.transtype = transtype;
	}

	public String getProcessor() {
		return processor;
	}

	public void setProcessor(String processor) {
		this.processor = processor;
	}

	public String getSiteid() {
		return siteid;
	}

	public void setSiteid(String siteid) {
		this.siteid = siteid;
	}

	public String getApproved() {
		return approved;
	}

	public void setApproved(String approved) {
		this.approved = approved;
	}

	public String getCardtype() {
		return cardtype;
	}

	public void setCardtype(String cardtype) {
		this.cardtype = cardtype;
	}

	public String getCardpresent() {
		return cardpresent;
	}

	public void setCardpresent(String cardpresent) {
		this.cardpresent = cardpresent;
	}

	public String getProc_code() {
		return proc_code;
	}

	public void setProc_code(String proc_code) {
		this.proc_code = proc_code;
	}

	public String getCardid() {
		return cardid;
	}

	public void setCardid(String cardid) {
		this.cardid = cardid;
	}

	public String getCardnumber() {
		return cardnumber;
	}

	public void setCardnumber(String cardnumber) {
		this.cardnumber = cardnumber;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getAuthcode() {
		return authcode;
	}

	public void setAuthcode(String authcode) {
		this.authcode = authcode;
	}

	public String getCvv2reply() {
		return cvv2reply;
	}

	public void setCvv2reply(String cvv2reply) {
		this.cvv2reply = cvv2reply;
	}

	public String getAvsreply() {
		return avsreply;
	}

	public void setAvsreply(String avsreply) {
		this.avsreply = avsreply;
	}

	public String getCheckid() {
		return checkid;
	}

	public void setCheckid(String checkid) {
		this.checkid = checkid;
	}

	public String getCheckno() {
		return checkno;
	}

	public void setCheckno(String checkno) {
		this.checkno = checkno;
	}

	public String getRouteno() {
		return routeno;
	}

	public void setRouteno(String routeno) {
		this.routeno = routeno;
	}

	public String getAccountnumber() {
		return accountnumber;
	}

	public void setAccountnumber(String accountnumber) {
		this.accountnumber = accountnumber;
	}

	public String getTrackindicator() {
		return trackindicator;
	}

	public void setTrackindicator(String trackindicator) {
		this.trackindicator = trackindicator;
	}

	public String getVoided() {
		return voided;
	}

	public void setVoided(String voided) {
		this.voided = voided;
	}

	public String getRemoteip() {
		return remoteip;
	}

	public void setRemoteip(String remoteip) {
		this.remoteip = remoteip;
	}

	public String getFirstname() {
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public String getLastname() {
		return lastname;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getClerkname() {
		return clerkname;
	}

	public void setClerkname(String clerkname) {
		this.clerkname = clerkname;
	}

	public String getPo() {
		return po;
	}

	public void setPo(String po) {
		this.po = po;
	}

	public String getSalestax() {
		return salestax;
	}

	public void setSalestax(String salestax) {
		this.salestax = salestax;
	}

	public String getSalestaxtype() {
		return salestaxtype;
	}

	public void setSalestaxtype(String salestaxtype) {
		this.salestaxtype = salestaxtype;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public String getClienttransref() {
		return clienttransref;
	}

	public void setClienttransref(String clienttransref) {
		this.clienttransref = clienttransref;
	}

	public String getProc_response() {
		return proc_response;
	}

	public void setProc_response(String proc_response) {
		this.proc_response = proc_response;
	}

	public String getGiftbalance() {
		return giftbalance;
	}

	public void setGiftbalance(String giftbalance) {
		this.giftbalance = giftbalance;
	}

	public String getCashback() {
		return cashback;
	}

	public void setCashback(String cashback) {
		this.cashback = cashback;
	}
}
