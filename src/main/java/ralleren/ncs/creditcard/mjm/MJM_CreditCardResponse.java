package ralleren.ncs.creditcard.mjm;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * The card host's reply as CreditCard.ProcessTransaction returns it: a Response (ResponseCode 1
 * approved, 0 declined) or an Error with its code and message.
 */
public class MJM_CreditCardResponse {

	public String TransactionID = "", Text = "", ResponseCode = "", Amount1 = "", ApprovalCode = "";
	public String ErrorCode = "", ErrorMessage = "";

	public MJM_CreditCardResponse(String xml) {
		try {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
			Node error = document.getElementsByTagName("Error").item(0);
			Element reply = (Element) (error != null ? error : document.getElementsByTagName("Response").item(0));
			TransactionID = text(reply, "TransactionID");
			Text = text(reply, "Text");
			ResponseCode = text(reply, "ResponseCode");
			Amount1 = text(reply, "Amount1");
			ApprovalCode = text(reply, "ApprovalCode");
			ErrorCode = text(reply, "Code");
			ErrorMessage = text(reply, "Message");
		} catch (Exception e) {
			ErrorCode = "M-200";
			ErrorMessage = "Unreadable reply: " + e.getMessage();
		}
	}

	public boolean isApproved() {
		return "1".equals(ResponseCode);
	}

	/** What the driver is shown: the host's text, or the error. */
	public String getMessage() {
		return ErrorCode.isEmpty() ? Text : ErrorCode + " " + ErrorMessage;
	}

	private static String text(Element parent, String tag) {
		Node node = parent.getElementsByTagName(tag).item(0);
		return node == null ? "" : node.getTextContent();
	}
}
