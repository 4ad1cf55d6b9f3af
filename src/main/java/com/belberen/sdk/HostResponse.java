package com.belberen.sdk;

/**
 * This class contains all the information which is passed back by the CA gateway.
 * The constants in this class represent response codes which can be returned by the host.
 *  
 */
public class HostResponse 
{

    public static final String RESP_CODE_APPROVED = "000";
    public static final String RESP_CODE_APPROVED_DUPE = "094";
    public static final String RESP_CODE_DEVICE_NOT_CONFIGURED = "FE0";
    public static final String RESP_CODE_INVALID_MERCHANT_ACCOUNT = "FE1";
    public static final String RESP_CODE_PROCESSOR_UNAVAILABLE = "FE3";
    public static final String RESP_CODE_NO_RESPONSE_FROM_SERVER = "FE4";
    public static final String RESP_CODE_INVALID_RESPONSE = "FE5";
    public static final String RESP_CODE_INVALID_TRANSACTION_DATA = "FE6";
    public static final String RESP_CODE_SERVER_BUSY = "FE7";
    public static final String RESP_CODE_MERCHANT_ACCOUNT_DEACTIVE = "FE8";
    public static final String RESP_CODE_TRANSACTION_NOT_SUPPORTED = "FE9";
    public static final String RESP_CODE_MERCHANT_NOT_ALLOWED = "FEA";
    public static final String RESP_CODE_INVALID_PROCESSOR_INFO = "FEB";
    public static final String RESP_CODE_PROCESSOR_ERROR = "FFE";
    public static final String RESP_CODE_UNSPECIFIED_ERROR = "FFF";

    private String responseCode;
    private String responseText;
    private String approvalCode;
    private String transactionId;
    private String grandTotal;
    private String avsResponseText;
    private String cvvResponseText;
    private char rawAVSResponse;
    private char rawCVVResponse;
    private CreditCardType cardType;
    private String gatewayReferenceNumber;
    private String authorizedAmount;
    private String settlementAmount;

/**
 * This is the only constructor for the HostResponse class and is used internally by the SDK to 
 * pass back the information from the host in a HostResponse object.
 * 
 * @param cardType  The CreditCardType used for the transaction.
 * @param rc  The response code.
 * @param txt  The response text.
 * @param auth  The authorization code.
 * @param id  The transaction identification.
 * @param totalAmount  The total amount authorized for the transaction
 * @param avsResp  The AVS code.
 * @param cvvResp  The CVV code.
 * @param gatewayReferenceNum The reference number assigned by gateway
 * @param authAmount The amount that was authorized by gateway
 * @param settlementAmount The amount that was approved by gateway for settlement on user's behalf
 */
HostResponse(CreditCardType cardType, 
			 String rc, 
			 String txt, 
			 String auth, 
			 String id,
			 String totalAmount, 
			 char avsResp, 
			 char cvvResp, 
			 String gatewayReferenceNum,
			 String authAmount,
			 String settlementAmount) 
{
    responseCode = rc;
    responseText = txt;
    approvalCode = auth;
    transactionId = id;
    grandTotal = totalAmount;
    this.avsResponseText = "";
    this.cvvResponseText = "";
    this.rawAVSResponse = avsResp;
    this.rawCVVResponse = cvvResp;
    this.cardType = cardType;
    this.gatewayReferenceNumber = gatewayReferenceNum;
    this.authorizedAmount = authAmount;
    this.settlementAmount = settlementAmount;
}

/**
 * This method returns the approval code for the transaction that would be included in the response from the host.
 *  
 * @return  The approval code for the transaction as a String.
 */
public String getApprovalCode()
{
    return approvalCode;
}

/**
 * This method returns a description of the results of comparing the billing address with 
 * the billing information stored with the card company for this credit card.
 *  
 * @return  A text description of the results of comparing the billing address.
 */
public String getAvsResponseText()
{
  	if((avsResponseText == null)||(avsResponseText.length() == 0))
      	avsResponseText = getAVSResultText(cardType, rawAVSResponse);
    return avsResponseText;
}

/**
 * This method returns a description of the results of comparing the CVV code sent
 * in the transaction with the CVV code stored with the card company for this credit card.
 *  
 * @return  A text description of the results of comparing the (three or four digit) CVV code sent in the transaction.
 */
public String getCvvResponseText()
{
  	if((cvvResponseText == null)||(cvvResponseText.length() == 0))
      	cvvResponseText = getCVVResultText(rawCVVResponse);
    return cvvResponseText;
}

/**
 * This method returns the total amount of money actually charged for the transaction.
 *  
 * @return  The grand total of the transaction as a String.
 */
public String getGrandTotal()
{
    return grandTotal;
}

/**
 * This method returns the response code for the transaction.
 * In the case of an error, this method will return an error response code. 
 * <ul>
 * <li>000: a successful transaction.
 * <li>094: approved duplicate.
 * <li>FE0: device not configured.
 * <li>FE1: invalid merchant account.
 * <li>FE3: processor unavailable.
 * <li>FE4: no response from server.
 * <li>FE5: invalid response.
 * <li>FE6: invalid transaction data.
 * <li>FE7: busy server.
 * <li>FE8: merchant account deactivated.
 * <li>FE9: transaction not supported.
 * <li>FEA: the merchant is not allowed.
 * <li>FEB: processor info invalid.
 * <li>FFE: processor error.
 * <li>FFF: the error was unspecified.
 * </ul>
 *  
 * @return  The response code of the transaction.
 */
public String getResponseCode()
{
    return responseCode;
}

/**
 * This method returns the response text for the transaction.
 * In the case of an error, this method will return an error message corresponding to the response code.
 * 
 * @return  The text corresponding to the response code of the transaction.
 */
public String getResponseText()
{
    return responseText;
}

/**
 * This method returns a unique transaction identification which was assigned to the transaction by the CA gateway.
 * @return  A transaction identification assigned by the CA gateway.
 */
public String getTransactionID() 
{
	return this.transactionId;
}

public String getGatewayReferenceNumber()
{
	return this.gatewayReferenceNumber;
}

public String getAuthorizedAmount()
{
	return(this.authorizedAmount);
}

public String getSettlementAmount()
{
	return(this.settlementAmount);
}

/******************************************************************************************
 * Private helper methods to format response text 
 * @param cardType
 * @param rsp
 * @return respText
 *****************************************************************************************/
private String getAVSResultText(CreditCardType cardType, char rsp) 
{
	String respText = "";

	if (!(cardType instanceof CreditCardType))
	{
		respText = "";
	}
	else if (cardType == CreditCardType.VISA) 
	{
		switch (rsp) 
		{
		case 'X':
		case 'W':
			respText = "Not applicable";
			break;
		case 'M':
		case 'D':
			respText = "Address and ZIP code match";
			break;
		case 'Z':
		case 'B':
			respText = "Either 5-digit or 9-digit ZIP matches, address does not or not included in request";
			break;
		case 'A':
			respText = "Address matches, ZIP code does not";
			break;
		case 'N':
			respText = "Neither the ZIP nor the address matches";
			break;
		case 'U':
			respText = "Unable to perform address verification because either address information is or Issuer does not support AVS";
			break;
		case 'R':
			respText = "Issuer's authorization system is unavailable, try again later";
			break;
		case 'S':
			respText = "AVS not supported at this time";
			break;
		case 'G':
			respText = "Address not verified for International transaction";
			break;
		case 'C':
			respText = "Address and ZIP code not verified due to incompatible formats";
			break;
		case 'Y':
			respText = "Address & 5-digit or 9-digit ZIP match";
			break;
		case 'I':
			respText = "Address not verified";
			break;
		default:
			break;
		}
	} 
	else if (cardType == CreditCardType.MASTERCARD) 
	{
		switch (rsp) 
		{
		case 'Y':
			respText = "Exact, all digits match, 5-digit ZIP code";
			break;
		case 'X':
			respText = "Exact, all digits match, 9-digit ZIP code";
			break;
		case 'W':
			respText = "For U.S. addresses, 9-digit ZIP code matches, but address does not; for address outside of U.S., the ZIP code matches, address does not";
			break;
		case 'Z':
			respText = "5-digit ZIP code matches, but address does not";
			break;
		case 'A':
			respText = "Address matches, ZIP code does not";
			break;
		case 'N':
			respText = "Neither the ZIP nor the address matches";
			break;
		case 'U':
			respText = "No data from issuer Authorization system";
			break;
		case 'R':
			respText = "Retry, system unable to\tprocess";
			break;
		case 'S':
			respText = "AVS not supported at this time";
			break;
		}
	} 
	else if (cardType == CreditCardType.AMERICAN_EXPRESS) 
	{
		switch (rsp) 
		{
		case 'Y':
			respText = "Yes, address and ZIP code\tare both correct";
			break;
		case 'A':
			respText = "Address only is correct";
			break;
		case 'Z':
			respText = "ZIP code only is correct";
			break;
		case 'N':
			respText = "Neither the ZIP nor the address matches";
			break;
		case 'U':
			respText = "The necessary information\tis not available, account number is neither U.S. nor Canadian";
			break;
		case 'R':
			respText = "System unavailable; retry";
			break;
		case 'S':
			respText = "AVS not supported at this\ttime";
			break;
		}
	} 
	else if (cardType == CreditCardType.DISCOVER) 
	{
		switch (rsp) 
		{
		case 'X':
			respText = "Address and 9-digit ZIP code match";
			break;
		case 'Y':
			respText = "Address only matches";
			break;
		case 'A':
			respText = "Address and 5-digit ZIP\tcode match";
			break;
		case 'Z':
			respText = "5-digit ZIP code matches, but address does not";
			break;
		case 'T':
			respText = "9-digit ZIP code matches, but address does not";
			break;
		case 'N':
			respText = "Neither the ZIP nor the address matches";
			break;
		case 'W':
			respText = "No data from issuer authorization system";
			break;
		case 'U':
			respText = "Retry, system unable to process";
			break;
		case 'R':
			respText = "Not used by Discover";
			break;
		case 'S':
			respText = "AVS not supported at this time";
			break;
		}
	}

	return respText;
}

private String getCVVResultText(char rsp) 
{
	String respText = "";
	switch (rsp) 
	{
	case 'M':
		respText = "Match"; // CVV2/CVC2 Match
		break;
	case 'N':
		respText = "No Match"; // CVV2/CVC2 Not Matched
		break;
	case 'P':
		respText = "Not Processed";
		break;
	case 'S':
		respText = "CVV2 Should be on Card but Merchant Indicated not on Card";
		break;
	case 'U':
		respText = "Issuer is not Certified for CVV Processing";
		break;
	}
	return respText;
}
/******************************************************************************************/
}
