/*
 * Carries the fields of one client site as plain strings, filled one setter at a time by a JSON
 * parser and read back through the matching getters. No field is parsed, checked or derived from
 * another, so a getter returns "" or whatever its setter last stored. Every field starts as "",
 * which means a site built from a sparse or empty JSON object still returns text from every
 * getter.
 */
package com.jaldator.library.login.getuserclientsite;

import java.io.Serializable;

public class Site implements Serializable {
	
	/**
	 * The initial "" values are the only defaults; a setter passed null replaces them with null,
	 * and afterwards the getter returns null and toString prints "null".
	 */
	private String ClientID = "";
	private String SiteID = "";
	private String PriceID = "";
	private String MerchantID = "";
	private String BusinessType = "";
	private String CreditRoute = "";
	private String CheckRoute = "";
	private String GiftRoute = "";
	/**
	 * Each of these is kept as one undivided string; nothing in this class splits or interprets
	 * the value.
	 */
	private String CardTypes = "";
	private String CheckMask = "";
	private String ClientName = "";
	private String SiteName = "";
	private String DBA = "";
	/**
	 * The address and contact fields are independent strings; no format is enforced for State,
	 * Zip, Country, Phone or Email.
	 */
	private String Address = "";
	private String Address2 = "";
	private String City = "";
	private String State = "";
	private String Zip = "";
	private String Country = "";
	private String Phone = "";
	private String Email = "";
	
	/**
	 * Getters hand back the stored String reference; Strings are immutable, so a caller cannot
	 * change the site through it.
	 */
	public String getClientID() {
		return ClientID;
	}
	public void setClientID(String clientID) {
		this.ClientID = clientID;
	}
	public String getSiteID() {
		return SiteID;
	}
	public void setSiteID(String siteID) {
		this.SiteID = siteID;
	}
	public String getPriceID() {
		return PriceID;
	}
	public void setPriceID(String priceID) {
		this.PriceID = priceID;
	}
	public String getMerchantID() {
		return MerchantID;
	}
	public void setMerchantID(String merchantID) {
		this.MerchantID = merchantID;
	}
	public String getBusinessType() {
		return BusinessType;
	}
	public void setBusinessType(String businessType) {
		this.BusinessType = businessType;
	}
	public String getCreditRoute() {
		return CreditRoute;
	}
	public void setCreditRoute(String creditRoute) {
		this.CreditRoute = creditRoute;
	}
	public String getCheckRoute() {
		return CheckRoute;
	}
	public void setCheckRoute(String checkRoute) {
		// Assigning the field without this has the same effect as the this-qualified assignments
		// in the other setters.
		CheckRoute = checkRoute;
	}
	public String getGiftRoute() {
		return GiftRoute;
	}
	public void setGiftRoute(String giftRoute) {
		this.GiftRoute = giftRoute;
	}
	public String getCardTypes() {
		return CardTypes;
	}
	public void setCardTypes(String cardTypes) {
		this.CardTypes = cardTypes;
	}
	public String getCheckMask() {
		return CheckMask;
	}
	public void setCheckMask(String checkMask) {
		this.CheckMask = checkMask;
	}
	public String getClientName() {
		return ClientName;
	}
	public void setClientName(String clientName) {
		this.ClientName = clientName;
	}
	public String getSiteName() {
		return SiteName;
	}
	public void setSiteName(String siteName) {
		this.SiteName = siteName;
	}
	public String getDBA() {
		return DBA;
	}
	public void setDBA(String dBA) {
		this.DBA = dBA;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		this.Address = address;
	}
	public String getAddress2() {
		return Address2;
	}
	public void setAddress2(String address2) {
		this.Address2 = address2;
	}
	public String getCity() {
		return City;
	}
	public void setCity(String city) {
		this.City = city;
	}
	public String getState() {
		return State;
	}
	public void setState(String state) {
		this.State = state;
	}
	public String getZip() {
		return Zip;
	}
	public void setZip(String zip) {
		this.Zip = zip;
	}
	public String getCountry() {
		return Country;
	}
	public void setCountry(String country) {
		this.Country = country;
	}
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		this.Phone = phone;
	}
	public String getEmail() {
		return Email;
	}
	public void setEmail(String email) {
		this.Email = email;
	}
	
	
	@Override
	public String toString() {
		// Lists all twenty-one fields in declaration order as Name=value pairs; for example, a
		// site with only SiteID "12" set prints "Site [ClientID=, SiteID=12, PriceID=, ..." with
		// the rest empty.
		return "Site [ClientID=" + ClientID + ", SiteID=" + SiteID
				+ ", PriceID=" + PriceID + ", MerchantID=" + MerchantID
				+ ", BusinessType=" + BusinessType + ", CreditRoute="
				+ CreditRoute + ", CheckRoute=" + CheckRoute + ", GiftRoute="
				+ GiftRoute + ", CardTypes=" + CardTypes + ", CheckMask="
				+ CheckMask + ", ClientName=" + ClientName + ", SiteName="
				+ SiteName + ", DBA=" + DBA + ", Address=" + Address
				+ ", Address2=" + Address2 + ", City=" + City + ", State="
				+ State + ", Zip=" + Zip + ", Country=" + Country + ", Phone="
				+ Phone + ", Email=" + Email + "]";
	}
}
