/*
 * Builds an XML card request from values set beforehand, sends it through
 * CreditCard.ProcessTransaction and returns the reply string. The setters only store fields, and
 * SendSaleRequest reads them all when it runs, so each needed setter must be called before it. The
 * message has a Msg root with a Header of login and merchant values. Its Request carries the type,
 * two amounts in cents, and either track data or keyed card details. Any exception is passed as
 * text to every listener in AVL_Service.msg_listeners, and the method then returns an empty
 * string.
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

public class MJM_Sale {

	/**
	 * 1 for a sale; MJM_Authorize sends 3 through this class, and the void class sends 5.
	 */
	Integer TransactionType = 1;
	/**
	 * These are the codes sent as POSEntryType: 1 goes out when track data is present, and 2 when
	 * the card is keyed.
	 */
	private final Integer POSEntryType = 1, KEYED = 2;
	
	private String _userID = "";
	private String _userPwd = "";
	private String _bankID = "";
	private String _merchantID = "";
	/**
	 * Dollars; sent in cents, the digits the host takes, so 12.5f goes out as "1250".
	 */
	private float Amount1 = 0;
	/**
	 * Sent in cents the same way as Amount1, so the default 0 goes out as "0".
	 */
	private float Amount2 = 0;
	private String AccountNumber = "";
	private String ExpirationDate = "";
	/**
	 * This chooses the entry path: more than two characters after trimming sends this field,
	 * otherwise the account number and expiry go out instead. A null value makes trim throw, which
	 * ends in the catch with an empty result.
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
	
	public void setAmount1(float val){
		Amount1 = val;
	}
	
	public void setAmount2(float val){
		Amount2 = val;
	}
	
	public void setTrackII(String val){
		TrackII = val;
	}
	
	public void setAccountNumber(String val){
		AccountNumber = val;
	}
	
	public void setExpirationDate(String val){
		ExpirationDate = val;
	}
	
	public String SendSaleRequest(){
		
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
			
			Element amount1 = document.createElement("Amount1");
			request.appendChild(amount1);
			// Math.round on a float gives an int, so the text has no decimal point; 19.99f times
			// 100 rounds to 1999.
			amount1.appendChild(document.createTextNode(String.valueOf(Math.round(Amount1 * 100))));
			
			Element amount2 = document.createElement("Amount2");
			request.appendChild(amount2);
			amount2.appendChild(document.createTextNode(String.valueOf(Math.round(Amount2 * 100))));
			
			Element posEntryType = document.createElement("POSEntryType");
			request.appendChild(posEntryType);
			// This uses the same trimmed-length test as the branch below, so the entry code always
			// matches the fields sent. "" gives 2 with AccountNumber and ExpirationDate, and a
			// 40-character track gives 1 with TrackII.
			posEntryType.appendChild(document.createTextNode(String.valueOf(TrackII.trim().length() > 2 ? POSEntryType : KEYED)));
			
			if(TrackII.trim().length() > 2){
				Element trackII = document.createElement("TrackII");
				request.appendChild(trackII);
				// The track text goes out untrimmed; only the length test uses the trimmed form.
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
			// The transformer's own declaration is dropped so that the fixed one with
			// standalone="yes" can be put in front below.
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			StringWriter writer = new StringWriter();
			StreamResult streamResult = new StreamResult(writer);
			
			DOMSource source = new DOMSource(document);
			transformer.transform(source, streamResult);
			
			String requestXml = writer.toString();
			requestXml = "<?xml version=\"1.0\" standalone=\"yes\"?>"+requestXml;
			
			CreditCard cc = new CreditCard();			
			// The request string is kept apart from the reply, so a failure here leaves response
			// empty.
			response = cc.ProcessTransaction(requestXml);
			
		}catch(Exception ex){
			// Each registered listener gets the same message text. With no listeners the exception
			// goes nowhere, and only the empty response shows the failure.
			Iterator it = AVL_Service.msg_listeners.entrySet().iterator();
    		while (it.hasNext()) {
    			 Map.Entry pairs = (Map.Entry)it.next();
    		      ((IMessageListener) pairs.getValue()).exception("[exception in SendSaleRequest in MJM_Sale]"+"[SendSaleRequest]" + "["+ ex.getMessage() + "] ");
			}
		}
		
		return response;
	}
}
