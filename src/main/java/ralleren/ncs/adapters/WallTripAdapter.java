/*
 * Binds WallTrip entries from a list into rows of the wall_row layout for a list view. The list
 * given to the constructor is held both by the base ArrayAdapter and by this class, and
 * getPosition and remove search it by trip number rather than by object identity. getView fills
 * each row from one trip, reading display switches from static AVL_Service settings and
 * preferences and, when hosted by TaxiPlexer, asking it whether the trip's time has expired. Some
 * rows can be disabled, so areAllItemsEnabled reports false.
 */
package ralleren.ncs.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ralleren.ncs.AVL_Service;
import ralleren.ncs.Farsi;
import ralleren.ncs.R;
import ralleren.ncs.TaxiPlexer;
import ralleren.ncs.WallTrip;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class WallTripAdapter extends ArrayAdapter<WallTrip>
{

    /**
     * Returning false tells the list that some rows may be disabled; getView disables a row when
     * the host reports the trip time as expired.
     */
    @Override
    public boolean areAllItemsEnabled()
    {
        return false;
    }

    /**
     * US locale keeps digits and the AM/PM marker in Latin form whatever the device locale is.
     */
    private final SimpleDateFormat displayDateFormat = new SimpleDateFormat("MM/dd/yy", Locale.US);
    private final SimpleDateFormat displayTimeFormat1 = new SimpleDateFormat("hh:mm a", Locale.US);
    /**
     * Overwritten on every getView call, so it only holds the background layout of the row bound
     * last.
     */
    private LinearLayout llback;
    Context caller_context;
    /**
     * Same list reference the base adapter was built with, so edits here change what the base
     * adapter holds.
     */
    private final ArrayList<WallTrip> wallTrips;
    float miscFont;
    public WallTripAdapter(Context context, int textViewResourceId, ArrayList<WallTrip> objects, float font_size)
    {
        super(context, textViewResourceId, objects);
        this.caller_context = context;
        this.wallTrips=objects;
        this.miscFont = font_size;

    }

    /**
     * Stores the new size and asks the list to rebind its rows.
     */
    public void updateFontSize(float fontSize)
    {
        this.miscFont = fontSize;
        this.notifyDataSetChanged();
    }
    /**
     * Compares by tripNumber, so a different WallTrip object with the same number is found;
     * returns the first match or -1.
     */
    @Override
    public int getPosition(WallTrip item)
    {
        for (int a = 0; a < this.wallTrips.size(); a++)
        {
            WallTrip trip = wallTrips.get(a);
            if(trip.tripNumber.equals(item.tripNumber))
            {
                return a;
            }
        }
        return -1;
    }

    /**
     * Removes every entry whose tripNumber matches, not only the first; it edits the list in
     * place.
     */
    @Override
    public void remove(WallTrip trip)
    {
        for (int a = 0; a < this.wallTrips.size(); a++)
        {
            WallTrip element = wallTrips.get(a);
            if(element.tripNumber.equals(trip.tripNumber))
            {
                this.wallTrips.remove(a);
                // Steps back after a removal so the element that shifted into this index is
                // checked too; without it, two adjacent matches would leave the second in place.
                a--;
            }
        }
    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent)
    {

        View v = convertView;
        WallTrip wt = wallTrips.get(position);
        Date timeNow = Calendar.getInstance(Locale.US).getTime();
        try
        {
            // The current time read above is replaced by the value parsed from this fixed string;
            // on a parse failure the current time stays and a toast shows the message.
            timeNow = TaxiPlexer.MRMS_DateFormat.parse("000000 01011900");
        }
        catch (ParseException e)
        {
            Toast.makeText(caller_context, "[Exception in Parsing Date [" + e.getMessage() + "]", Toast.LENGTH_LONG).show();
        }
        // Inflates only when no recycled row is offered; a recycled row keeps every property set
        // on it before, so visibility and colours must be set again on each pass.
        if (v == null)
        {
            LayoutInflater vi = (LayoutInflater)caller_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.wall_row, null);
        }

        if (wt != null)
        {
            // Expiry is only checked when the host is TaxiPlexer; any other host gets an enabled
            // black row.
            if (caller_context instanceof TaxiPlexer)
            {
                if(((TaxiPlexer)caller_context).IsSelectedTripTimeExpired(wt.tripNumber))
                {
                    v.setBackgroundColor(Color.GRAY);
                    v.setEnabled(false);
                }
                else
                {
                    v.setBackgroundColor(Color.BLACK);
                    v.setEnabled(true);
                }
            }
            else
            {
                v.setBackgroundColor(Color.BLACK);
                v.setEnabled(true);
            }

            // A value of zero or less turns this check off. Integer division truncates: a pickup
            // 45.9 minutes away gives 45, which is above a limit of 30 and greys the row. Only the
            // colour changes here; the enabled state set above stays.
            if(AVL_Service.SDTimeCallWallColorMinutes > 0)
            {
                Date currentTime = new Date();
                // difference in minutes
                long diffInMinutes = (wt.PUTime.getTime() - currentTime.getTime())/ (60 * 1000);
                if(diffInMinutes > (long)AVL_Service.SDTimeCallWallColorMinutes)
                {
                    v.setBackgroundColor(Color.GRAY);
                }
            }

            llback=(LinearLayout)v.findViewById(R.id.llback);
            TextView Name = (TextView)v.findViewById(R.id.name);
            TextView Phone = (TextView)v.findViewById(R.id.phone);
            TextView ConfirmationId = (TextView)v.findViewById(R.id.tripID);
            TextView Pickuptime = (TextView)v.findViewById(R.id.pickupTime);
            TextView PickupDate = (TextView)v.findViewById(R.id.pickdate);
            TextView Puzone = (TextView)v.findViewById(R.id.pickzone);
            TextView Dropzone = (TextView)v.findViewById(R.id.dropzone);
            TextView LOS = (TextView)v.findViewById(R.id.los);

            TextView EstFare=(TextView)v.findViewById(R.id.fare);
            TextView EstMiles=(TextView)v.findViewById(R.id.mileage);
            TextView DistanceFromPickUp= v.findViewById(R.id.distanceFromPickUpLocation);
            TextView Attributes= v.findViewById(R.id.tv_attributes);
            Name.setText(wt.CustomerName);
            Name.setTypeface(Typeface.SERIF, Typeface.ITALIC);
            // Reset to visible first because a recycled row may have had the phone hidden.
            Phone.setVisibility(View.VISIBLE);
            // With passenger names hidden, the name is always hidden and the phone is hidden too
            // when it starts with "999".
            if(!AVL_Service.SDShowPassengerNameOnWall) {
                Name.setVisibility(View.GONE);
                if(wt.PhoneNumber.startsWith("999")) {
                    Phone.setVisibility(View.GONE);
                }
            }
            Phone.setText(wt.PhoneNumber);
            Phone.setTypeface(Typeface.SERIF, Typeface.ITALIC);

            ConfirmationId.setText(wt.confirmNumber);
            ConfirmationId.setTypeface(Typeface.SERIF, Typeface.ITALIC);

            // Time and date are shown only when the pickup time is later than timeNow; otherwise
            // both are blanked.
            if(wt.PUTime.compareTo(timeNow) > 0)
            {
                Pickuptime.setText(displayTimeFormat1.format(wt.PUTime));
                Pickuptime.setTypeface(Typeface.SERIF, Typeface.ITALIC);
            }
            else Pickuptime.setText("");

            if(wt.PUTime.compareTo(timeNow) > 0)
            {
                PickupDate.setText(displayDateFormat.format(wt.PUTime));
                PickupDate.setTypeface(Typeface.SERIF, Typeface.ITALIC);
            }
            else PickupDate.setText("");

            Puzone.setTypeface(Typeface.SERIF, Typeface.SERIF.BOLD_ITALIC);

            // With addresses shown, the pickup field gets the formatted address and the pickup
            // zone moves into the drop field below.
            if(AVL_Service.ShowAddressOnWall)
                Puzone.setText(TaxiPlexer.formatAddressOnOffer(wt.PUaddress));
            else
                Puzone.setText(wt.PickupZone);
            Dropzone.setTypeface(Typeface.SERIF, Typeface.BOLD_ITALIC);

            if(AVL_Service.prefs.getBoolean("ShowDropZone", true))
            {
                // Example with addresses shown: PickupZone "12" and DropZone "5" give "12-5"; with
                // the drop zone preference off it becomes "12-Unknown".
                Dropzone.setText((AVL_Service.ShowAddressOnWall? wt.PickupZone+"-":"")+wt.DropZone);
            }
            else Dropzone.setText((AVL_Service.ShowAddressOnWall? wt.PickupZone+"-":"")+"Unknown");

            if(AVL_Service.prefs.getBoolean("ShowWallEstimates",true))
            {
                EstFare.setTypeface(Typeface.SERIF, Typeface.BOLD_ITALIC);
                // Currency unit is a prefix, distance unit a suffix: "KM" in any case gives "km",
                // any other value "mi".
                EstFare.setText(AVL_Service.SDUnitOfCurrency+wt.EstFare);
                EstMiles.setTypeface(Typeface.SERIF, Typeface.BOLD_ITALIC);
                if(AVL_Service.SDUnitOfDistance.equalsIgnoreCase("KM"))
                    EstMiles.setText(wt.EstMiles+"km");
                else
                    EstMiles.setText(wt.EstMiles+"mi");
            }
            else
            {
                // With estimates hidden, the row width is split by layout weights: 1 each for fare
                // and mileage, 0.5 each for the zones, 0.75 each for time and date.
                EstFare.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                EstMiles.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                Puzone.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.5f));
                Dropzone.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.5f));
                Pickuptime.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.75f));
                PickupDate.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.75f));
            }

            // Shows the two passenger counts, e.g. "A:2  W:1".
            LOS.setText("A:"+wt.AMBPassengers+"  W:"+wt.WheelChairPassengers);
            LOS.setTypeface(Typeface.SERIF, Typeface.ITALIC);




            DistanceFromPickUp.setTypeface(Typeface.SERIF, Typeface.ITALIC);

            // -1.0 marks a trip with no distance from the vehicle, so the field is hidden.
            if(wt.DistanceFromVehicle==-1.0)
            {
               DistanceFromPickUp.setVisibility(View.GONE);
            }
            else
            {DistanceFromPickUp.setVisibility(View.VISIBLE);
                // Urdu as app language switches this field to the Nastaleeq typeface.
                if(AVL_Service.prefs.getString("AppLanguage","").equalsIgnoreCase("ur"))
                {
                    DistanceFromPickUp.setTypeface(TaxiPlexer._Jameel_Noori_Nastaleeq_Kasheeda);
                }
                // Two decimals in US locale, e.g. 3.456 becomes "3.46km".
                if(AVL_Service.SDUnitOfDistance.equalsIgnoreCase("KM"))
                    DistanceFromPickUp.setText(Farsi.Convert(this.caller_context.getResources().getString(R.string.Distance_From_Pickup_Location)) + String.format(Locale.US, "%.2f", wt.DistanceFromVehicle)+"km");
                else
                    DistanceFromPickUp.setText(Farsi.Convert(this.caller_context.getResources().getString(R.string.Distance_From_Pickup_Location)) + String.format(Locale.US, "%.2f", wt.DistanceFromVehicle)+"mi");
            }
            Attributes.setTypeface(Typeface.SERIF, Typeface.ITALIC);
            // A row layout without llback is only logged and keeps whatever background and text
            // colours it had.
            if (llback == null)
            {
                Log.d("test", "main layout null");
            }
            else
            {
                // A non-empty HTMLOffer marks the row with the pink background and black text on
                // every field.
                if(wt.HTMLOffer.isEmpty())
                {

                    llback.setBackgroundResource(R.drawable.list_item_background);
                }
                else
                {
                    llback.setBackgroundResource(R.drawable.wall_list_pink);
                    Name.setTextColor(this.caller_context.getResources().getColor(R.color.black));
                    Phone.setTextColor(this.caller_context.getResources().getColor(R.color.black));
                    ConfirmationId.setTextColor(this.caller_context.getResources().getColor(R.color.black));
                    Pickuptime.setTextColor(this.caller_context.getResources().getColor(R.color.black));
                    PickupDate.setTextColor(this.caller_context.getResources().getColor(R.color.black));
                    Puzone.setTextColor(this.caller_context.getResources().getColor(R.color.black));
                    Dropzone.setTextColor(this.caller_context.getResources().getColor(R.color.black));
                    LOS.setTextColor(this.caller_context.getResources().getColor(R.color.black));
                    EstFare.setTextColor(this.caller_context.getResources().getColor(R.color.black));
                    EstMiles.setTextColor(this.caller_context.getResources().getColor(R.color.black));
                    DistanceFromPickUp.setTextColor(this.caller_context.getResources().getColor(R.color.black));
                    Attributes.setTextColor(this.caller_context.getResources().getColor(R.color.black));
                }

                // Only plain rows colour the LOS field: yellow when the LOS code starts with "A",
                // magenta otherwise.
                if(wt.HTMLOffer.isEmpty())
                {
                    if(wt.LOS.startsWith("A"))
                        LOS.setTextColor(Color.YELLOW);
                    else LOS.setTextColor(Color.MAGENTA);
                }
            }
            // Attributes are shown only when non-empty; this runs even when llback is missing.
            if(wt.Attributes.length()>0)
            {
                Attributes.setText(wt.Attributes);
                Attributes.setVisibility(View.VISIBLE);
            }
            else
            {
                Attributes.setVisibility(View.GONE);
            }
            // The trip number becomes the view id, so it must parse as an int or Integer.valueOf
            // throws NumberFormatException; the tag keeps the original string.
            v.setId(Integer.valueOf(wt.tripNumber));
            v.setTag(wt.tripNumber);
        }
        return v;
    }
}
