/*
 * Displays TransactionRow entries as transactionrow rows. Each entry's dtTransDate string is split
 * at "T" into a date and a time, and the reference, debit, credit and balance are written with
 * fixed labels. All six fields take their font size from TaxiPlexer.miscFont.
 */
package ralleren.ncs.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ralleren.ncs.R;
import ralleren.ncs.TaxiPlexer;
import ralleren.ncs.TransactionRow;

import java.util.ArrayList;

public class TransactionAdapter extends ArrayAdapter<TransactionRow> {
	
	private final ArrayList<TransactionRow> transactions;
	Context context;

	public TransactionAdapter(Context context, int layoutResourceId, ArrayList<TransactionRow> data) {
		super(context, layoutResourceId, data);
		transactions = data;
		this.context = context;
	}

    public int getCount() {
        return transactions.size();
    }

    public TransactionRow getItem(int position) {
       return transactions.get(position);
    }

    @Override
    public long getItemId(int position) {
       return position;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View empView = convertView;

		if (empView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with the parent and false applies the parent's layout params without
			// attaching the row, which the list does itself.
			empView = inflater.inflate(R.layout.transactionrow, parent, false);
		}
		
		// For an empty list, binding is skipped and the row is returned as inflated or recycled.
		if (transactions.size() > 0) {
			TextView transRef = (TextView) empView.findViewById(R.id.ref);
			TextView transDate = (TextView) empView.findViewById(R.id.date);
			TextView transTime = (TextView) empView.findViewById(R.id.time);
			TextView tranDebit = (TextView) empView.findViewById(R.id.debit);
			TextView tranCredit = (TextView) empView.findViewById(R.id.credit);
			TextView tranBalance = (TextView) empView.findViewById(R.id.balance);

			transRef.setTextSize(TaxiPlexer.miscFont);
			transDate.setTextSize(TaxiPlexer.miscFont);
			tranDebit.setTextSize(TaxiPlexer.miscFont);
			tranCredit.setTextSize(TaxiPlexer.miscFont);
			tranBalance.setTextSize(TaxiPlexer.miscFont);
			transTime.setTextSize(TaxiPlexer.miscFont);

			// Text before the first T becomes the date. Text after it, up to the first dot or the
			// end, becomes the time, so "x T 10:05:30.250" shows 10:05:30. A string with no T
			// gives index -1, and substring then throws.
			String date = transactions.get(position).dtTransDate;
			int separatorIndex = date.indexOf("T");
			String sepDate = date.substring(0, separatorIndex);
			int endDateIndex = date.length();
			if (date.contains(".")) {
				endDateIndex = date.indexOf(".");
			}
			String sepTime = date.substring(separatorIndex + 1, endDateIndex);

			transRef.setText("Ref: " + transactions.get(position).vReference);
			transDate.setText(sepDate);
			transTime.setText(sepTime);
			// Amounts are joined to a fixed SAR label in their default string form, with no
			// rounding or locale formatting.
			tranDebit.setText("-: SAR" + transactions.get(position).dDebit);
			tranCredit.setText("+: SAR" + transactions.get(position).dCredit);
			tranBalance.setText("Bal: SAR" + transactions.get(position).dBalance);

		}
		return empView;
	}
}
