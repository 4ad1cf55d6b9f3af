package ralleren.ncs;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A message between the driver and dispatch, as SDGetMessageHistory gives it: INBOUND ones are
 * the driver's, OUTBOUND ones come from sender_name (to every driver when isBroadcast).
 */
public class CannedMessage {
    public String type, sender_name, message;
    public boolean isBroadcast;
    public Date dateTime;

    public CannedMessage(JSONObject msg) throws ParseException {
        type = msg.optString("Type");
        sender_name = msg.optString("SenderName");
        message = msg.optString("Message");
        isBroadcast = msg.optBoolean("IsBroadcast");
        dateTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(msg.optString("DateTime"));
    }
}
