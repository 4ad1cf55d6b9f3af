/*
 * Stores one client's ID and company name as strings that start as "" rather than null, so a
 * parser that skips an absent JSON key leaves empty text behind; toString prints both values.
 */
package com.jaldator.library.login.getuserclient;

import java.io.Serializable;

public class Client implements Serializable{

	private String ClientID = "";
	private String Company = "";
	
	public String getClientID() {
		return ClientID;
	}
	public void setClientID(String clientID) {
		this.ClientID = clientID;
	}
	public String getCompany() {
		return Company;
	}
	public void setCompany(String company) {
		this.Company = company;
	}
	@Override
	public String toString() {
		return "Client [ClientID=" + ClientID + ", Company=" + Company + "]";
	}
}
