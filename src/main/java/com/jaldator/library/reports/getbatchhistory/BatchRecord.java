/*
 * Holds one batch entry as fourteen String fields, each starting as an empty string and changed
 * only through its setter, which stores the value as given with no check or conversion. Being
 * Serializable, a record can be written out by Java serialization along with any object that holds
 * it, and toString prints every field in declaration order.
 */
package com.jaldator.library.reports.getbatchhistory;

import java.io.Serializable;

public class BatchRecord implements Serializable {

	/**
	 * Each field starts as an empty string rather than null, so a getter returns an empty string
	 * until its setter runs; passing null to a setter stores null.
	 */
	private String ID="";
	private String BatchDate="";
	private String MerchantID="";
	private String BatchNumber="";
	/**
	 * Counts and amounts are kept as text, so a caller that sums or compares them must parse each
	 * value itself.
	 */
	private String RecordCount="";
	private String Amount="";
	private String SalesCount="";
	private String SalesAmount="";
	private String RefundCount="";
	private String RefundAmount="";
	private String ResponseCode="";
	private String ResponseText="";
	private String ErrorCodes="";
	private String ErrorData="";
	
	public String getID() {
		return ID;
	}
	/**
	 * Stores the argument as it is; no other code here changes ID.
	 */
	public void setID(String iD) {
		ID = iD;
	}
	public String getBatchDate() {
		return BatchDate;
	}
	public void setBatchDate(String batchDate) {
		BatchDate = batchDate;
	}
	public String getMerchantID() {
		return MerchantID;
	}
	public void setMerchantID(String merchantID) {
		MerchantID = merchantID;
	}
	public String getBatchNumber() {
		return BatchNumber;
	}
	public void setBatchNumber(String batchNumber) {
		BatchNumber = batchNumber;
	}
	public String getRecordCount() {
		return RecordCount;
	}
	public void setRecordCount(String recordCount) {
		RecordCount = recordCount;
	}
	public String getAmount() {
		return Amount;
	}
	public void setAmount(String amount) {
		Amount = amount;
	}
	public String getSalesCount() {
		return SalesCount;
	}
	public void setSalesCount(String salesCount) {
		SalesCount = salesCount;
	}
	public String getSalesAmount() {
		return SalesAmount;
	}
	public void setSalesAmount(String salesAmount) {
		SalesAmount = salesAmount;
	}
	public String getRefundCount() {
		return RefundCount;
	}
	public void setRefundCount(String refundCount) {
		RefundCount = refundCount;
	}
	public String getRefundAmount() {
		return RefundAmount;
	}
	public void setRefundAmount(String refundAmount) {
		RefundAmount = refundAmount;
	}
	public String getResponseCode() {
		return ResponseCode;
	}
	public void setResponseCode(String responseCode) {
		ResponseCode = responseCode;
	}
	public String getResponseText() {
		return ResponseText;
	}
	public void setResponseText(String responseText) {
		ResponseText = responseText;
	}
	public String getErrorCodes() {
		return ErrorCodes;
	}
	public void setErrorCodes(String errorCodes) {
		ErrorCodes = errorCodes;
	}
	public String getErrorData() {
		return ErrorData;
	}
	public void setErrorData(String errorData) {
		ErrorData = errorData;
	}
	@Override
	public String toString() {
		// Builds the text by plain concatenation, so a null field prints as the word null and an
		// empty field prints nothing after its equals sign.
		return "BatchRecord [ID=" + ID + ", BatchDate=" + BatchDate
				+ ", MerchantID=" + MerchantID + ", BatchNumber=" + BatchNumber
				+ ", RecordCount=" + RecordCount + ", Amount=" + Amount
				+ ", SalesCount=" + SalesCount + ", SalesAmount=" + SalesAmount
				+ ", RefundCount=" + RefundCount + ", RefundAmount="
				+ RefundAmount + ", ResponseCode=" + ResponseCode
				+ ", ResponseText=" + ResponseText + ", ErrorCodes="
				+ ErrorCodes + ", ErrorData=" + ErrorData + "]";
	}
	
}
