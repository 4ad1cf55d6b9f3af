/*
 * Builds one checkbox row per ExtrasItem for a trip's extra charges, picking each row's label,
 * check state and visibility from the item's name and the trip's fee amounts. Only a Toll row gets
 * an editable price. A TextWatcher on that price reformats the typed value through TaxiPlexer,
 * stores it in _price and may clear isAdded, while the checkbox listener writes isChecked and may
 * set isAdded. All edits are written straight into the ExtrasItem objects held by the list.
 */
package ralleren.ncs.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import ralleren.ncs.AVL_Service;
import ralleren.ncs.R;
import ralleren.ncs.TaxiPlexer;
import ralleren.ncs.classes.ExtrasItem;

import java.util.ArrayList;
import java.util.Locale;

public class ExtrasListAdapter extends  ArrayAdapter<ExtrasItem> {

	ArrayList<ExtrasItem> extraItems = null;
	Context caller_context;
	TaxiPlexer.Trip _currentTrip;

	public ExtrasListAdapter(Context context, TaxiPlexer.Trip trip, ArrayList<ExtrasItem> items) {
		super(context, R.layout.extras_check_item, items);
		caller_context = context;
		extraItems = items;
		_currentTrip = trip;
	}
	
	/**
	 * The count comes from the held list, not from the superclass.
	 */
	public int getCount() {
		return extraItems.size();
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A new row is inflated on every call and convertView is ignored, so no listener or state from
	 * an earlier row carries over.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Inflate the view
		LayoutInflater vi = (LayoutInflater) caller_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
        View v = vi.inflate(R.layout.extras_check_item, null);
        
        TextView currencySymbol = (TextView) v.findViewById(R.id.tv_currency_symbol);
        final EditText price = (EditText) v.findViewById(R.id.tv_price);
        
        final ExtrasItem extrasItem = extraItems.get(position);
		
        final CheckBox box = (CheckBox)v.findViewById(R.id.checkBox);
    	// Unchecking an item whose price differs from old_price sets isAdded; checking a box never
    	// clears it.
    	box.setOnCheckedChangeListener((arg0, arg1) -> {
            extrasItem.isChecked = box.isChecked();
            if (!extrasItem.isChecked){
                if (extrasItem._price != extrasItem.old_price) {
                    extrasItem.isAdded = true;
                }
            }
        });

    	price.setOnClickListener(v1 -> price.selectAll());
    	
        TextWatcher priceTextWatcher = new TextWatcher() {            
            public void onTextChanged(CharSequence s, int start, int before, int count) { }            
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }           
            public void afterTextChanged(Editable editable) {
            	try {
            		// An emptied field is refilled with "0.00"; the append re-enters this watcher,
            		// which then takes the non-empty branch.
            		if (editable.length() > 0) {
						// Get the raw input value
						String inputValue = editable.toString();
						// Process the value: will format correctly as long as digits are passed
						String processedValue = TaxiPlexer.taxiPlexer.getFormattedValue(inputValue);
						// Replace the field if processing yielded a change
						if (!editable.toString().equals(processedValue)) {
							// Replacing the text re-enters this watcher with the processed value.
							editable.replace(0, editable.length(), processedValue);
						}
						// Set the cursor to the end of the entry field
						price.setSelection(price.length());
						// A processed value that is not a number makes parseFloat throw; the
						// exception is printed and _price keeps its previous value. An accepted
						// price that differs from old_price clears isAdded.
						extrasItem._price = Float.parseFloat(processedValue);
						if (extrasItem._price != extrasItem.old_price){
						    extrasItem.isAdded = false;
                        }
					} else {
						editable.append("0.00");
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
            }
        };      
        
        price.removeTextChangedListener(priceTextWatcher);
        box.setText(extrasItem._name);

		currencySymbol.setText(AVL_Service.SDUnitOfCurrency);
		currencySymbol.setTextColor(Color.WHITE);
		currencySymbol.setBackground(null);
        
        // Rows are matched by substring of _name, tested in the order Toll, Airport, Dispatch,
        // Snow. A name matching none keeps _name as its label, a disabled price, and the check
        // state and visibility of the fresh layout.
        if (extrasItem._name.contains("Toll")) {
			price.setEnabled(true);
			box.setText(AVL_Service.TollsLabel);
			price.setTextColor(Color.BLACK);
			price.setBackgroundResource(R.drawable.new_edittext);
			price.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
			// The check state follows the trip's tollAmount, not the item's own price.
			box.setChecked(_currentTrip.tollAmount > 0);
			price.selectAll();

			// With a zero or negative price, the currency symbol, checkbox and price are all
			// hidden.
			if (extrasItem._price > 0) {
				extraItemVisibility(currencySymbol, price, box, View.VISIBLE);
			}else {
				extraItemVisibility(currencySymbol, price, box, View.GONE); // Hide
			}
		} else {
			price.setEnabled(false);
			price.setTextColor(Color.WHITE);
			price.setBackground(null);
			if (extrasItem._name.contains("Airport")) {
				box.setText(AVL_Service.AirportFeeLabel);
				if (extrasItem._price > 0) {
					extraItemVisibility(currencySymbol, price, box, View.VISIBLE);
				}else {
					extraItemVisibility(currencySymbol, price, box, View.GONE); // Hide
				}
				box.setChecked(_currentTrip.airportFee > 0);
			} else if (extrasItem._name.contains("Dispatch")) {
				box.setText(AVL_Service.DispatchFeeLabel);
				if (extrasItem._price > 0) {
					extraItemVisibility(currencySymbol, price, box, View.VISIBLE);
				}else {
					extraItemVisibility(currencySymbol, price, box, View.GONE); // Hide
				}
				box.setChecked(_currentTrip.dispatchFee > 0);
			}else if (extrasItem._name.contains("Snow")) {
				box.setText(AVL_Service.SnowEmergencyLabel);
				if (extrasItem._price > 0) {
					extraItemVisibility(currencySymbol, price, box, View.VISIBLE);
				}else {
					extraItemVisibility(currencySymbol, price, box, View.GONE); // Hide
				}
				box.setChecked(_currentTrip.snowEmergency > 0);
			}
        }
        // The watcher is added to a Toll row only after the price text is set, so rendering does not run it;
        // Locale.US keeps a dot as the decimal mark, e.g. 2.5 shows as 2.50.
        price.setText(String.format(Locale.US, "%.2f", extrasItem._price));
        if (extrasItem._name.contains("Toll")) {
			price.addTextChangedListener(priceTextWatcher);
		}

		return v;
	}

	/**
	 * Sets one visibility on all three widgets of a row; any exception, such as from a null view,
	 * is printed and ignored.
	 */
	private void extraItemVisibility(TextView currency, EditText price, CheckBox box, int visibility){
		try{
			currency.setVisibility(visibility);
			box.setVisibility(visibility);
			price.setVisibility(visibility);
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}
}
