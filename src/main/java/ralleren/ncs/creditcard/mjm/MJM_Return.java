/*
 * Builds a Msg XML document with a Header of credentials and a Request of transaction fields taken
 * from the setters. The document is serialized to a string with a declaration in front and handed
 * to CreditCard.ProcessTransaction, whose reply string is returned as is. Callers set the fields
 * first and then call SendReturnRequest; CallingMJM_CreditCard dispatches instances of this class
 * to that method. Any failure is reported to every registered listener, and the method returns an
 * empty string.
 */
package ralleren.ncs.creditcard.mjm;

import com.fentetix.transactions.CreditCard;

import ralleren.ncs.AVL_Service;
import ralleren.ncs.IMessageListener;

import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MJM_Return {
	
	//Header-----------------------------------------------------
	private String _userID = "";	
	private String _userPwd = "";
	private String _bankID = "";
	private String _merchantID = "";
	//Header-----------------------------------------------------
	
	//Request----------------------------------------------------
	private final Integer TransactionType = 2;
	private Integer Amount1 = 0;
	/**
	 * POSEntryType is sent when TrackII holds more than two non-blank characters, and KEYED when
	 * it does not.
	 */
	private final Integer POSEntryType = 1, KEYED = 2;
	/**
	 * AccountNumber and ExpirationDate are written only when TrackII is too short to be used.
	 */
	private String AccountNumber = "";
	private String ExpirationDate = "";
	/**
	 * Must not be set to null: trim() would then throw inside SendReturnRequest, so listeners get
	 * an exception message and the reply is empty.
	 */
	private String TrackII = "";
	//Request----------------------------------------------------
	
	public void set_userID(String _userID) {
		this._userID = _userID;
	}

	public void set_userPwd(String _userPwd) {
		this._userPwd = _userPwd;
	}

	public void set_bankID(String _bankID) {
		this._bankID = _bankID;
	}

	public void set_merchantID(String _merchantID) {
		this._merchantID = _merchantID;
	}

	public void setAmount1(Integer amount1) {
		Amount1 = amount1;
	}

	public void setAccountNumber(String accountNumber) {
		AccountNumber = accountNumber;
	}

	public void setExpirationDate(String expirationDate) {
		ExpirationDate = expirationDate;
	}

	public void setTrackII(String trackII) {
		TrackII = trackII;
	}

	public String SendReturnRequest(){
		// Stays empty unless ProcessTransaction returns, so any earlier failure gives back "".
		String response = "";
		try{
			//Document
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.newDocument();
            
            //Content
            Element RootElement = doc.createElement("Msg");
            doc.appendChild(RootElement);
            
            Element Header = doc.createElement("Header");
            RootElement.appendChild(Header);
            
            Element UserID = doc.createElement("UserID");
            Header.appendChild(UserID);
            UserID.appendChild(doc.createTextNode(this._userID));
            
            Element UserPwd = doc.createElement("UserPwd");
            Header.appendChild(UserPwd);
            UserPwd.appendChild(doc.createTextNode(this._userPwd));

            Element BankID = doc.createElement("BankID");
            Header.appendChild(BankID);
            BankID.appendChild(doc.createTextNode(this._bankID));
            
            Element MerchantID = doc.createElement("MerchantID");
            Header.appendChild(MerchantID);
            MerchantID.appendChild(doc.createTextNode(this._merchantID));

            Element Request = doc.createElement("Request");
            RootElement.appendChild(Request);

            Element _TransactionType = doc.createElement("TransactionType");
            Request.appendChild(_TransactionType);
            _TransactionType.appendChild(doc.createTextNode(String.valueOf(this.TransactionType)));
            
            Element _Amount1 = doc.createElement("Amount1");
            Request.appendChild(_Amount1);
            // String.valueOf turns a null amount into the text "null" rather than throwing.
            _Amount1.appendChild(doc.createTextNode(String.valueOf(this.Amount1)));

            Element _POSEntryType = doc.createElement("POSEntryType");
            Request.appendChild(_POSEntryType);
            // For example, TrackII "  ab " trims to "ab" (length 2), giving KEYED (2). "abc"
            // (length 3) gives POSEntryType (1).
            _POSEntryType.appendChild(doc.createTextNode(String.valueOf(this.TrackII.trim().length() > 2 ? this.POSEntryType : KEYED)));
            
            // Uses the same trimmed-length test as the entry type, so the entry type and the
            // elements written always agree. Untrimmed TrackII is sent, while only the trimmed
            // length decides.
            if ((this.TrackII.trim()).length() > 2){

                Element _TrackII = doc.createElement("TrackII");
                Request.appendChild(_TrackII);
                _TrackII.appendChild(doc.createTextNode(this.TrackII));
            }else{
            	
                Element _AccountNumber = doc.createElement("AccountNumber");
                Request.appendChild(_AccountNumber);
                _AccountNumber.appendChild(doc.createTextNode(this.AccountNumber));
                
                Element _ExpirationDate = doc.createElement("ExpirationDate");
                Request.appendChild(_ExpirationDate);
                _ExpirationDate.appendChild(doc.createTextNode(this.ExpirationDate));
            }
            
            TransformerFactory transFactory = TransformerFactory.newInstance();
			Transformer transformer = transFactory.newTransformer();
			// The transformer's own declaration is left out so that a fixed one with
			// standalone="yes" can be put in front below.
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			StringWriter sw = new StringWriter();
			StreamResult result = new StreamResult(sw);
			DOMSource source = new DOMSource(doc);
			transformer.transform(source, result);
			String requestXml = sw.toString();
			requestXml = "<?xml version=\"1.0\" standalone=\"yes\"?>" + requestXml;
			
			//Calling CreditCard Library
			CreditCard mCreditCard = new CreditCard();
			// When called through CallingMJM_CreditCard, the static CreditCard.IP and PORT have
			// already been assigned from preferences.
			response = mCreditCard.ProcessTransaction(requestXml);
			
		}catch (Exception me){
			
		       // The message names the class and method so listeners can tell where the failure
		       // came from; getMessage() may be null and then appears as "null".
		       for(IMessageListener mListener : AVL_Service.msg_listeners.values()){
	                mListener.exception("[exception in SendReturnRequest in MJM_Return][SendReturnRequest][" + me.getMessage() +"] ");
	            }
			
		}
		return response;	
  }	
	
	
}
