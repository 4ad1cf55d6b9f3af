/*
 * Holds one user's settings record as plain strings: a user type and its ID, five Allow flags,
 * five message lines and a Setting field. The flags keep whatever text was stored, so callers
 * compare strings rather than booleans. All fields start as "" and change only through their
 * setters, and toString dumps every value for logging.
 */
package com.jaldator.library.login.getusersetting;

import java.io.Serializable;

public class Setting implements Serializable {
	
	/**
	 * This field shares its name with the class; where the bare name Setting is used as an
	 * expression inside the class, it means this field.
	 */
	private String Setting = "";
	private String UserType = "";
	private String UserTypeID = "";
	/**
	 * The Allow flags are neither converted nor validated; a value such as "true" or "1" is stored
	 * exactly as given, and whoever reads it decides its meaning.
	 */
	private String AllowSALE = "";
	private String AllowAUTH = "";
	private String AllowFORCE = "";
	private String AllowVOID = "";
	private String AllowCREDIT = "";
	/**
	 * The five message lines are separate fields, not a list, so a caller that wants all of them
	 * must call each getter in turn.
	 */
	private String MessageLine1 = "";
	private String MessageLine2 = "";
	private String MessageLine3 = "";
	private String MessageLine4 = "";
	private String MessageLine5 = "";

	public String getSetting() {
		return Setting;
	}

	public void setSetting(String setting) {
		this.Setting = setting;
	}

	public String getUserType() {
		return UserType;
	}

	public void setUserType(String userType) {
		this.UserType = userType;
	}

	public String getUserTypeID() {
		return UserTypeID;
	}

	public void setUserTypeID(String userTypeID) {
		this.UserTypeID = userTypeID;
	}

	public String getAllowSALE() {
		return AllowSALE;
	}

	public void setAllowSALE(String allowSALE) {
		this.AllowSALE = allowSALE;
	}

	public String getAllowAUTH() {
		return AllowAUTH;
	}

	public void setAllowAUTH(String allowAUTH) {
		this.AllowAUTH = allowAUTH;
	}

	public String getAllowFORCE() {
		return AllowFORCE;
	}

	public void setAllowFORCE(String allowFORCE) {
		this.AllowFORCE = allowFORCE;
	}

	public String getAllowVOID() {
		return AllowVOID;
	}

	public void setAllowVOID(String allowVOID) {
		this.AllowVOID = allowVOID;
	}

	public String getAllowCREDIT() {
		return AllowCREDIT;
	}

	public void setAllowCREDIT(String allowCREDIT) {
		this.AllowCREDIT = allowCREDIT;
	}

	public String getMessageLine1() {
		return MessageLine1;
	}

	public void setMessageLine1(String messageLine1) {
		this.MessageLine1 = messageLine1;
	}

	public String getMessageLine2() {
		return MessageLine2;
	}

	public void setMessageLine2(String messageLine2) {
		this.MessageLine2 = messageLine2;
	}

	public String getMessageLine3() {
		return MessageLine3;
	}

	public void setMessageLine3(String messageLine3) {
		this.MessageLine3 = messageLine3;
	}

	public String getMessageLine4() {
		return MessageLine4;
	}

	public void setMessageLine4(String messageLine4) {
		this.MessageLine4 = messageLine4;
	}

	public String getMessageLine5() {
		return MessageLine5;
	}

	public void setMessageLine5(String messageLine5) {
		this.MessageLine5 = messageLine5;
	}

	@Override
	public String toString() {
		// Prints each field twice, once directly and once through its getter, so both copies
		// always match. It then adds the runtime class, Object's identity-based hashCode and
		// Object's own toString, which is the class name, "@" and that hash code in hex.
		return "Setting [Setting=" + Setting + ", UserType=" + UserType
				+ ", UserTypeID=" + UserTypeID + ", AllowSALE=" + AllowSALE
				+ ", AllowAUTH=" + AllowAUTH + ", AllowFORCE=" + AllowFORCE
				+ ", AllowVOID=" + AllowVOID + ", AllowCREDIT=" + AllowCREDIT
				+ ", MessageLine1=" + MessageLine1 + ", MessageLine2="
				+ MessageLine2 + ", MessageLine3=" + MessageLine3
				+ ", MessageLine4=" + MessageLine4 + ", MessageLine5="
				+ MessageLine5 + ", getSetting()=" + getSetting()
				+ ", getUserType()=" + getUserType() + ", getUserTypeID()="
				+ getUserTypeID() + ", getAllowSALE()=" + getAllowSALE()
				+ ", getAllowAUTH()=" + getAllowAUTH() + ", getAllowFORCE()="
				+ getAllowFORCE() + ", getAllowVOID()=" + getAllowVOID()
				+ ", getAllowCREDIT()=" + getAllowCREDIT()
				+ ", getMessageLine1()=" + getMessageLine1()
				+ ", getMessageLine2()=" + getMessageLine2()
				+ ", getMessageLine3()=" + getMessageLine3()
				+ ", getMessageLine4()=" + getMessageLine4()
				+ ", getMessageLine5()=" + getMessageLine5() + ", getClass()="
				+ getClass() + ", hashCode()=" + hashCode() + ", toString()="
				+ super.toString() + "]";
	}
}
