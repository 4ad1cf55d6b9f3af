/*
 * Groups public references to the views of one trip entry. It holds text views for the trip
 * number, customer, zones, times, ambulatory, wheelchair and mileage, image views, and an action
 * button; nothing here sets them.
 */
package ralleren.ncs.classes;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class TripViewHolderItem{
	public TextView tripNum;
	public ImageView ticon;
	public ImageView cicon;
	public TextView customerName;
	public TextView sharedKey;
	public TextView dropoffTime;
	public TextView pickzone;
	public TextView dropzone;
	public TextView manID;
	public TextView pickupTime;
	public TextView ambulatory;
	public TextView wheelchair;
	public TextView mileage;          
	public Button btnTripAction;
	public ImageView navigateIcon;
}
