/*
 * Builds an XML request carrying an approval code and transaction ID along with an amount, sends
 * it through CreditCard.ProcessTransaction and returns the reply. Callers set the fields through
 * the setters first, and SendVoidSaleRequest reads them only when it runs. The Msg layout matches
 * the sale request: a Header of login and merchant values, then a Request with type, ApprovalCode,
 * TransactionID, a single amount, and either track data or keyed card details. On any exception
 * the listeners in AVL_Service.msg_listeners are told and an empty string is returned.
 */
package ralleren.ncs.creditcard.mjm;

import com.fentetix.transactions.CreditCard;

import ralleren.ncs.AVL_Service;
import ralleren.ncs.IMessageListener;

import java.io.StringWriter;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MJM_VoidSale {

	/**
	 * Type 5 marks a void (MJM_PostAuthorize sends 4 through this class); the sale class sends 1.
	 */
	Integer TransactionType = 5;
	/**
	 * These are the entry codes: 1 for track data and 2 for keyed card details.
	 */
	private final Integer POSEntryType = 1, KEYED = 2;
	
	private String _userID = "";
	private String _userPwd = "";
	private String _bankID = "";
	private String _merchantID = "";
	
	private String TransactionID = "";
	private String ApprovalCode = "";
	/**
	 * This Integer is sent exactly as set, with no scaling, unlike the float dollars the sale
	 * class multiplies by 100, so setAmount1(1250) sends "1250". A null value goes out as the text
	 * "null", since String.valueOf then takes its Object overload.
	 */
	private Integer Amount1 = 0;
	private String AccountNumber = "";
	private String ExpirationDate = "";
	/**
	 * More than two characters after trimming selects track entry; otherwise AccountNumber and
	 * ExpirationDate are sent.
	 */
	private String TrackII = "";
		
	public void set_userID(String val){
		_userID = val;
	}
	
	public void set_userPwd(String val){
		_userPwd = val;
	}
	
	public void set_bankID(String val){
		_bankID = val;
	}
	
	public void set_merchantID(String val){
		_merchantID = val;
	}
	
	public void setTransactionID(String val){
		TransactionID = val;
	}
	
	public void setApprovalCode(String val){
		ApprovalCode = val;
	}
	
	public void setAmount1(Integer val){
		Amount1 = val;
	}
	
	public void setAccountNumber(String val){
		AccountNumber = val;
	}
	
	public void setExpirationDate(String val){
		ExpirationDate = val;
	}
	
	public void setTrackII(String val){
		TrackII = val;
	}
	
	public String SendVoidSaleRequest(){
		
		String response = "";
		
		try
		{
			
			DocumentBuilderFactory documentFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder documentBuilder = documentFactory.newDocumentBuilder();
			Document document = documentBuilder.newDocument();
			Element rootElement = document.createElement("Msg");	
			document.appendChild(rootElement);
			
			Element header = document.createElement("Header");
			rootElement.appendChild(header);
			
			Element userID = document.createElement("UserID");
			header.appendChild(userID);
			userID.appendChild(document.createTextNode(_userID));
			
			Element userPwd = document.createElement("UserPwd");
			header.appendChild(userPwd);
			userPwd.appendChild(document.createTextNode(_userPwd));
			
			Element bankID = document.createElement("BankID");
			header.appendChild(bankID);
			bankID.appendChild(document.createTextNode(_bankID));
			
			Element merchantID = document.createElement("MerchantID");
			header.appendChild(merchantID);
			merchantID.appendChild(document.createTextNode(_merchantID));
			
			Element request = document.createElement("Request");
			rootElement.appendChild(request);
			
			Element transactionType = document.createElement("TransactionType");
			request.appendChild(transactionType);
			transactionType.appendChild(document.createTextNode(String.valueOf(TransactionType)));
			
			Element approvalCode = document.createElement("ApprovalCode");
			request.appendChild(approvalCode);
			// ApprovalCode and TransactionID are written ahead of the amount and as given, so an
			// unset one goes out as an empty element.
			approvalCode.appendChild(document.createTextNode(ApprovalCode));
			
			Element transactionID = document.createElement("TransactionID");
			request.appendChild(transactionID);
			transactionID.appendChild(document.createTextNode(TransactionID));
			
			Element amount1 = document.createElement("Amount1");
			request.appendChild(amount1);
			amount1.appendChild(document.createTextNode(String.valueOf(Amount1)));
			
			Element posEntryType = document.createElement("POSEntryType");
			request.appendChild(posEntryType);
			// This uses the same test as the branch below, so code 1 always comes with TrackII and
			// code 2 with the keyed fields.
			posEntryType.appendChild(document.createTextNode(String.valueOf(TrackII.trim().length() > 2 ? POSEntryType : KEYED)));
			
			if(TrackII.trim().length() > 2){
				Element trackII = document.createElement("TrackII");
				request.appendChild(trackII);
				trackII.appendChild(document.createTextNode(TrackII));
			}else{
				Element accountNumber = document.createElement("AccountNumber");
				request.appendChild(accountNumber);
				accountNumber.appendChild(document.createTextNode(AccountNumber));
				
				Element expirationDate = document.createElement("ExpirationDate");
				request.appendChild(expirationDate);
				expirationDate.appendChild(document.createTextNode(ExpirationDate));
			}
			
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			// The built-in declaration is left out so that the one with standalone="yes" can be
			// prefixed after serialising.
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			StringWriter writer = new StringWriter();
			StreamResult streamResult = new StreamResult(writer);
			
			DOMSource source = new DOMSource(document);
			transformer.transform(source, streamResult);
			
			// From here until the call below, response holds the outgoing request XML rather than
			// a reply.
			response = writer.toString();
			response = "<?xml version=\"1.0\" standalone=\"yes\"?>"+response;
			
			CreditCard cc = new CreditCard();			
			// If this call throws, response is cleared in the catch and an empty string is
			// returned.
			response = cc.ProcessTransaction(response);
			
		}catch(Exception ex){
			response = "";
			// Every listener in the shared map receives the same text, built from the exception's
			// message, which may itself be null.
			Iterator it = AVL_Service.msg_listeners.entrySet().iterator();
    		while (it.hasNext()) {
    			 Map.Entry pairs = (Map.Entry)it.next();
    		      ((IMessageListener) pairs.getValue()).exception("[exception in SendVoidSaleRequest in MJM_VoidSale]"+"[SendVoidSaleRequest]" + "["+ ex.getMessage() + "] ");
			}
		}
		
		return response;
	}
}
