/*
 * Binds a list of CannedMessage objects to message_row rows, reusing the recycled row when one is
 * passed in. Each row shows a sender label, the message text and a timestamp. The label's text,
 * color and border come from the message type and broadcast flag, and font sizes come from static
 * TaxiPlexer settings.
 */
package ralleren.ncs.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ralleren.ncs.CannedMessage;
import ralleren.ncs.Farsi;
import ralleren.ncs.R;
import ralleren.ncs.TaxiPlexer;

import java.util.ArrayList;

public class CannedMessagesAdapter extends ArrayAdapter<CannedMessage> {

	private final ArrayList<CannedMessage> cannedMessages;
	private Context caller_context;

	public CannedMessagesAdapter(Context context, int textViewResourceId, ArrayList<CannedMessage> objects) {
		super(context, textViewResourceId, objects);
		this.cannedMessages = objects;
		this.caller_context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		CannedMessage message = cannedMessages.get(position);

		if (v == null) {
			LayoutInflater vi = (LayoutInflater) caller_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.message_row, null);
		}

		// A null entry returns the row untouched, so a recycled row keeps showing the previous
		// message and a fresh one keeps layout defaults.
		if (message != null) {

			TextView type = (TextView) v.findViewById(R.id.type);

            // Messages from the driver are labelled "Me"; others show the sender's name
            if (message.type.equalsIgnoreCase("INBOUND")) {

                type.setTextColor(Color.parseColor("#0F0F00")); // Black
                type.setText(Farsi.Convert(caller_context.getResources().getString(R.string.Me)));
                type.setBackgroundResource(0);

            } else if (message.type.equalsIgnoreCase("OUTBOUND")) {
                type.setTextColor(Color.parseColor("#2B44FF")); // Blue
                type.setText(message.sender_name);
                if (message.isBroadcast){
                    type.setBackgroundResource(R.drawable.dialog_border); // Marks broadcast messages
                } else {
                    type.setBackgroundResource(0);
                }
            }
            // A type that is neither INBOUND nor OUTBOUND leaves the label's text, color and
            // background as the recycled row had them.
            type.setTextSize(TaxiPlexer.labelFont);

			TextView message_tv = (TextView) v.findViewById(R.id.message);
            message_tv.setTextSize(TaxiPlexer.labelFont);
			message_tv.setText(message.message);

			TextView dateTime = (TextView) v.findViewById(R.id.dateTime);
			dateTime.setTextSize(TaxiPlexer.miscFont-1);
			// Keeps the first 16 characters of dateTime's string form; a string shorter than 16
			// characters makes substring throw StringIndexOutOfBoundsException.
			dateTime.setText(message.dateTime.toString().substring(0,16));
		}
		return v;
	}
}
