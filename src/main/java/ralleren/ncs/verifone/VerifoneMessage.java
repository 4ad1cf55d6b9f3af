package ralleren.ncs.verifone;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class VerifoneMessage {
	public static final byte VERIFONE_Status    =   0x53;
	public static final byte VERIFONE_Heartbeat =   0x48;
	public static final byte VERIFONE_Payment   =   0x50;
	public static final byte VERIFONE_Ack       =   0x4F;
	public static final byte[] VERIFONE_ACKNOWLEDGEMENT = {0x7C, 0x4F, 0x0D};
	public static final int START_OF_VERIFONE_MSG   =   0x7C;
	public static final int END_OF_VERIFONE_MSG     =   0x0D;

	public static final SimpleDateFormat Verifone_DateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);

	/**
	 *
	 * @param cardData      tag names and values, each written as <KEY>value</KEY>
	 * @param messageTypeID S for Status and P for Payment
	 * @return the message framed by START_OF_VERIFONE_MSG and END_OF_VERIFONE_MSG
	 */
	public static String buildMessage(HashMap<String, String> cardData, char messageTypeID) {
		StringBuilder result = new StringBuilder();

		result.append((char)START_OF_VERIFONE_MSG).append(messageTypeID);
		for (Map.Entry<String, String> entry : cardData.entrySet()) {
			result.append("<").append(entry.getKey()).append(">").append(entry.getValue()).append("</").append(entry.getKey()).append(">");
		}
		result.append((char)END_OF_VERIFONE_MSG);

		return result.toString();
	}
}
