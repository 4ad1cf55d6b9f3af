/*
 * Holds one credit card mapping: card type, company, card series and an affiliate ID. The
 * constructor and setters store type and company upper-cased, some getters trim on read, and
 * toString joins all four fields with "|".
 */
package ralleren.ncs.classes;

public class CCMappings {
	private String 	CreditCardType,
					CreditCardCompany,
					CardSeries;
	private int iAffiliateID;

	/**
	 * A null type or company throws NullPointerException from toUpperCase. The series is stored
	 * exactly as given.
	 */
	public CCMappings(String creditCardType, String creditCardCompany,
			String cardSeries, int iAffiliateID) {
		CreditCardType = creditCardType.toUpperCase();
		CreditCardCompany = creditCardCompany.toUpperCase();
		CardSeries = cardSeries;
		this.iAffiliateID = iAffiliateID;
	}

	public String getCardSeries() {
		return CardSeries;
	}

	public void setCardSeries(String cardSeries) {
		CardSeries = cardSeries;
	}

	public String getCreditCardCompany() {
		return CreditCardCompany;
	}

	/**
	 * Like setCardProcessingCompany, this setter stores the value upper-cased.
	 */
	public void setCreditCardCompany(String creditCardCompany) {
		CreditCardCompany = creditCardCompany.toUpperCase();
	}

	public String getCreditCardType() {
		return CreditCardType.trim();
	}

	public void setCreditCardType(String creditCardType) {
		CreditCardType = creditCardType.toUpperCase();
	}

	/**
	 * Reads the same field as getCreditCardCompany but trims it, and only on read. For example,
	 * company " abc " is stored as " ABC "; getCreditCardCompany returns " ABC " and
	 * getCardProcessingCompany returns "ABC".
	 */
	public String getCardProcessingCompany() {
		return CreditCardCompany.trim();
	}

	public void setCardProcessingCompany(String creditCardCompany) {
		CreditCardCompany = creditCardCompany.toUpperCase();
	}	

	public int getiAffiliateID() {
		return iAffiliateID;
	}

	public void setiAffiliateID(int iAffiliateID) {
		this.iAffiliateID = iAffiliateID;
	}	

	@Override
	public String toString() {
		// Uses the raw, untrimmed fields. For example, type "x", company "y", series "4" and ID 7
		// give "X|Y|4|7".
		return CreditCardType + "|" + CreditCardCompany + "|"
				+ CardSeries + "|" + iAffiliateID;
	}
}
