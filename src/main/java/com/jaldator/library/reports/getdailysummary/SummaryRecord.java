package com.jaldator.library.reports.getdailysummary;

import java.io.Serializable;

/**
 * The Class SummaryRecord to get SummaryRecord from web service.
 */
public class SummaryRecord implements Serializable {

	/** The total transactions. */
	private String TotalTransactions = "";
	
	/** The sales amount. */
	private String SalesAmount = "";
	
	/** The credit amount. */
	private String CreditAmount = "";
	
	/** The net amount. */
	private String NetAmount = "";
	
	/** The net visa. */
	private String NetVisa = "";
	
	/** The net mastercard. */
	private String NetMastercard = "";
	
	/** The net amex. */
	private String NetAmex = "";
	
	/** The net discover. */
	private String NetDiscover = "";
	
	/** The net diners. */
	private String NetDiners = "";
	
	/** The net jcb. */
	private String NetJCB = "";
	
	/** The net pin debit. */
	private String NetPinDebit = "";
	
	/** The net paper checks. */
	private String NetPaperChecks = "";
	
	/** The net electronic checks. */
	private String NetElectronicChecks = "";
	
	/** The net gift cards. */
	private String NetGiftCards = "";
	
	/**
	 * Gets the total transactions.
	 *
	 * @return the total transactions
	 */
	public String getTotalTransactions() {
		return TotalTransactions;
	}
	
	/**
	 * Sets the total transactions.
	 *
	 * @param totalTransactions the new total transactions
	 */
	public void setTotalTransactions(String totalTransactions) {
		// Any string, including null or non-numeric text, is accepted as is.
		TotalTransactions = totalTransactions;
	}
	
	/**
	 * Gets the sales amount.
	 *
	 * @return the sales amount
	 */
	public String getSalesAmount() {
		return SalesAmount;
	}
	
	/**
	 * Sets the sales amount.
	 *
	 * @param salesAmount the new sales amount
	 */
	public void setSalesAmount(String salesAmount) {
		SalesAmount = salesAmount;
	}
	
	/**
	 * Gets the credit amount.
	 *
	 * @return the credit amount
	 */
	public String getCreditAmount() {
		return CreditAmount;
	}
	
	/**
	 * Sets the credit amount.
	 *
	 * @param creditAmount the new credit amount
	 */
	public void setCreditAmount(String creditAmount) {
		CreditAmount = creditAmount;
	}
	
	/**
	 * Gets the net amount.
	 *
	 * @return the net amount
	 */
	public String getNetAmount() {
		return NetAmount;
	}
	
	/**
	 * Sets the net amount.
	 *
	 * @param netAmount the new net amount
	 */
	public void setNetAmount(String netAmount) {
		NetAmount = netAmount;
	}
	
	/**
	 * Gets the net visa.
	 *
	 * @return the net visa
	 */
	public String getNetVisa() {
		return NetVisa;
	}
	
	/**
	 * Sets the net visa.
	 *
	 * @param netVisa the new net visa
	 */
	public void setNetVisa(String netVisa) {
		NetVisa = netVisa;
	}
	
	/**
	 * Gets the net mastercard.
	 *
	 * @return the net mastercard
	 */
	public String getNetMastercard() {
		return NetMastercard;
	}
	
	/**
	 * Sets the net mastercard.
	 *
	 * @param netMastercard the new net mastercard
	 */
	public void setNetMastercard(String netMastercard) {
		NetMastercard = netMastercard;
	}
	
	/**
	 * Gets the net amex.
	 *
	 * @return the net amex
	 */
	public String getNetAmex() {
		return NetAmex;
	}
	
	/**
	 * Sets the net amex.
	 *
	 * @param netAmex the new net amex
	 */
	public void setNetAmex(String netAmex) {
		NetAmex = netAmex;
	}
	
	/**
	 * Gets the net discover.
	 *
	 * @return the net discover
	 */
	public String getNetDiscover() {
		return NetDiscover;
	}
	
	/**
	 * Sets the net discover.
	 *
	 * @param netDiscover the new net discover
	 */
	public void setNetDiscover(String netDiscover) {
		NetDiscover = netDiscover;
	}
	
	/**
	 * Gets the net diners.
	 *
	 * @return the net diners
	 */
	public String getNetDiners() {
		return NetDiners;
	}
	
	/**
	 * Sets the net diners.
	 *
	 * @param netDiners the new net diners
	 */
	public void setNetDiners(String netDiners) {
		NetDiners = netDiners;
	}
	
	/**
	 * Gets the net jcb.
	 *
	 * @return the net jcb
	 */
	public String getNetJCB() {
		return NetJCB;
	}
	
	/**
	 * Sets the net jcb.
	 *
	 * @param netJCB the new net jcb
	 */
	public void setNetJCB(String netJCB) {
		NetJCB = netJCB;
	}
	
	/**
	 * Gets the net pin debit.
	 *
	 * @return the net pin debit
	 */
	public String getNetPinDebit() {
		return NetPinDebit;
	}
	
	/**
	 * Sets the net pin debit.
	 *
	 * @param netPinDebit the new net pin debit
	 */
	public void setNetPinDebit(String netPinDebit) {
		NetPinDebit = netPinDebit;
	}
	
	/**
	 * Gets the net paper checks.
	 *
	 * @return the net paper checks
	 */
	public String getNetPaperChecks() {
		return NetPaperChecks;
	}
	
	/**
	 * Sets the net paper checks.
	 *
	 * @param netPaperChecks the new net paper checks
	 */
	public void setNetPaperChecks(String netPaperChecks) {
		NetPaperChecks = netPaperChecks;
	}
	
	/**
	 * Gets the net electronic checks.
	 *
	 * @return the net electronic checks
	 */
	public String getNetElectronicChecks() {
		return NetElectronicChecks;
	}
	
	/**
	 * Sets the net electronic checks.
	 *
	 * @param netElectronicChecks the new net electronic checks
	 */
	public void setNetElectronicChecks(String netElectronicChecks) {
		NetElectronicChecks = netElectronicChecks;
	}
	
	/**
	 * Gets the net gift cards.
	 *
	 * @return the net gift cards
	 */
	public String getNetGiftCards() {
		return NetGiftCards;
	}
	
	/**
	 * Sets the net gift cards.
	 *
	 * @param netGiftCards the new net gift cards
	 */
	public void setNetGiftCards(String netGiftCards) {
		NetGiftCards = netGiftCards;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Includes every total, so the output holds the full set of merchant amounts.
		return "SummaryRecord [TotalTransactions=" + TotalTransactions
				+ ", SalesAmount=" + SalesAmount + ", CreditAmount="
				+ CreditAmount + ", NetAmount=" + NetAmount + ", NetVisa="
				+ NetVisa + ", NetMastercard=" + NetMastercard + ", NetAmex="
				+ NetAmex + ", NetDiscover=" + NetDiscover + ", NetDiners="
				+ NetDiners + ", NetJCB=" + NetJCB + ", NetPinDebit="
				+ NetPinDebit + ", NetPaperChecks=" + NetPaperChecks
				+ ", NetElectronicChecks=" + NetElectronicChecks
				+ ", NetGiftCards=" + NetGiftCards + "]";
	}

}
