/*
 * Shows manifest offers as manifestwall_row rows, matching items by ManifestNumber rather than
 * object identity for lookup and removal. getView fills each field in italic serif and picks one
 * of two color schemes. A row whose HTMLOffer is empty gets the normal background, restored
 * default text colors and three highlight colors; any other row gets a pink background and
 * all-black text. restoreTextColor keeps each view's first-seen colors in a view tag, so a
 * recycled row can return to them after being shown black.
 */
package ralleren.ncs.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import ralleren.ncs.AVL_Service;
import ralleren.ncs.ManifestWallTrip;
import ralleren.ncs.R;

import java.util.ArrayList;

public class ManifestWallTripAdapter extends ArrayAdapter<ManifestWallTrip> {
	
	private final ArrayList<ManifestWallTrip> manifestWallTrips;
	Context caller_context;
	
	public ManifestWallTripAdapter(Context context, int textViewResourceId, ArrayList<ManifestWallTrip> objects) {
		super(context, textViewResourceId, objects);
		this.manifestWallTrips = objects;
		this.caller_context = context;
	}
	
	/**
	 * A linear scan returns the index of the first trip with an equal ManifestNumber, or -1 if
	 * none matches; for example, numbers A, B, C and an item numbered B give 1.
	 */
	@Override
	public int getPosition(ManifestWallTrip item) {
	    for (int i=0; i<manifestWallTrips.size(); i++) {
	      ManifestWallTrip idx = manifestWallTrips.get(i);
	      if (idx.ManifestNumber.equals(item.ManifestNumber)) {
	        return i;
	      } 
	    }
	    return -1;
	}
	
	/**
	 * Removes every entry whose ManifestNumber equals the item's. Stepping i back after a removal
	 * re-checks the element that shifted into slot i, so adjacent duplicates B, B are both
	 * removed. This works on the held list directly and does not call notifyDataSetChanged itself.
	 */
	@Override
	public void remove(ManifestWallTrip item) {
		
		for (int i=0; i<manifestWallTrips.size(); i++) {
			ManifestWallTrip idx = manifestWallTrips.get(i);
			if (idx.ManifestNumber.equals(item.ManifestNumber)) {
				manifestWallTrips.remove(i);
				i = i - 1;
			} 
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ManifestWallTrip manifestTrip = manifestWallTrips.get(position);
		
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) caller_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.manifestwall_row, null);
		}
		
		if (manifestTrip != null) {
			LinearLayout layout = (LinearLayout) v.findViewById(R.id.ll_manifest_item_bg);
			TextView manifestNumber_tv = (TextView) v.findViewById(R.id.manifestNumber);
			manifestNumber_tv.setText(manifestTrip.ManifestNumber);
			manifestNumber_tv.setTypeface(Typeface.SERIF, Typeface.ITALIC);
			
			TextView startTime_tv = (TextView) v.findViewById(R.id.startTime);
			startTime_tv.setText(manifestTrip.RouteStartTime);
			startTime_tv.setTypeface(Typeface.SERIF, Typeface.ITALIC);
			
			TextView endTime_tv = (TextView) v.findViewById(R.id.endTime);
			endTime_tv.setText(manifestTrip.RouteEndTime);
			endTime_tv.setTypeface(Typeface.SERIF, Typeface.ITALIC);
			
			TextView startZone_tv = (TextView) v.findViewById(R.id.startZone);
			startZone_tv.setText(manifestTrip.PickupZone);
			startZone_tv.setTypeface(Typeface.SERIF, Typeface.ITALIC);
			
			TextView endZone_tv = (TextView) v.findViewById(R.id.endZone);
			endZone_tv.setTypeface(Typeface.SERIF, Typeface.ITALIC);
			endZone_tv.setText(manifestTrip.DropZone);
			
			TextView ambulatory_tv = (TextView) v.findViewById(R.id.amulatory);
			ambulatory_tv.setTypeface(Typeface.SERIF, Typeface.ITALIC);
			ambulatory_tv.setText("Max. A: " + String.valueOf(manifestTrip.MaxAmbulatory));
			
			TextView wheelChair_tv = (TextView) v.findViewById(R.id.weelchair);
			wheelChair_tv.setTypeface(Typeface.SERIF, Typeface.ITALIC);
			wheelChair_tv.setText("Max. W: " + String.valueOf(manifestTrip.MaxWC));

			TextView trip_tv = (TextView) v.findViewById(R.id.totalTrips);
			trip_tv.setTypeface(Typeface.SERIF, Typeface.ITALIC);
			trip_tv.setText(manifestTrip.TotalNoOfTrip + " trips");
			
			TextView totalDistance_tv = (TextView) v.findViewById(R.id.totalDistance);
			totalDistance_tv.setTypeface(Typeface.SERIF, Typeface.ITALIC);

			// This must run before either color branch. On a view's first bind it records the
			// layout's default colors, and on later binds of a recycled view it undoes black left
			// by a pink row. endTime_tv, trip_tv and totalDistance_tv are skipped because both
			// branches set their colors explicitly.
			restoreTextColor(manifestNumber_tv);
			restoreTextColor(startTime_tv);
			restoreTextColor(startZone_tv);
			restoreTextColor(endZone_tv);
			restoreTextColor(ambulatory_tv);
			restoreTextColor(wheelChair_tv);

			if (manifestTrip.HTMLOffer.isEmpty()) {
				layout.setBackgroundResource(R.drawable.list_item_background);
				// The other text colors were restored to the layout defaults above.
				totalDistance_tv.setTextColor(Color.rgb(255, 0, 255));
				endTime_tv.setTextColor(Color.rgb(250, 130, 2));
				trip_tv.setTextColor(Color.rgb(255, 249, 191)); // Very light yellow for highlight!
			}else {
				layout.setBackgroundResource(R.drawable.wall_list_pink);
				manifestNumber_tv.setTextColor(caller_context.getResources().getColor(R.color.black));
				startTime_tv.setTextColor(caller_context.getResources().getColor(R.color.black));
				endTime_tv.setTextColor(caller_context.getResources().getColor(R.color.black));
				startZone_tv.setTextColor(caller_context.getResources().getColor(R.color.black));
				endZone_tv.setTextColor(caller_context.getResources().getColor(R.color.black));
				ambulatory_tv.setTextColor(caller_context.getResources().getColor(R.color.black));
				wheelChair_tv.setTextColor(caller_context.getResources().getColor(R.color.black));
				trip_tv.setTextColor(caller_context.getResources().getColor(R.color.black));
				totalDistance_tv.setTextColor(caller_context.getResources().getColor(R.color.black));
			}
			// Any unit other than KM, in any case, is labelled Mi. The number is TotalDistMile in
			// both cases, with no conversion.
			if(!AVL_Service.SDUnitOfDistance.equalsIgnoreCase("KM")){
				totalDistance_tv.setText(manifestTrip.TotalDistMile + " Mi");
			} else {
				totalDistance_tv.setText(manifestTrip.TotalDistMile + " Km");
			}
		}
		v.setTag(manifestTrip.ManifestNumber);

		return v;
	}

	/**
	 * The tag key reuses the id R.id.ll_manifest_item_bg. If no ColorStateList is stored yet, the
	 * view's current colors are saved instead, so the first bind records the defaults and later
	 * binds restore them.
	 */
	private static void restoreTextColor(TextView tv) {
		Object colors = tv.getTag(R.id.ll_manifest_item_bg);
		if (colors instanceof ColorStateList) {
			tv.setTextColor((ColorStateList) colors);
		} else {
			tv.setTag(R.id.ll_manifest_item_bg, tv.getTextColors());
		}
	}

	/**
	 * Reporting false makes the list check isEnabled for each position, and this class does not
	 * override isEnabled.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		
		return false;
	}

}
