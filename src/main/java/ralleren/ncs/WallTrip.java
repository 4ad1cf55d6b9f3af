package ralleren.ncs;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * An open trip on the wall, as SDGetSpecializedWallTrips gives it. A trip without a pickup time
 * carries 01/01/1900; DistanceFromVehicle is -1 when the backend could not tell it.
 */
public class WallTrip {
    public String tripNumber, confirmNumber, CustomerName, PhoneNumber, PUaddress, PickupZone, DropZone;
    public String LOS, EstFare, EstMiles, Attributes, HTMLOffer;
    public int AMBPassengers, WheelChairPassengers;
    public double DistanceFromVehicle;
    public Date PUTime;

    public WallTrip(JSONObject trip) throws ParseException {
        tripNumber = trip.optString("TripNumber");
        confirmNumber = trip.optString("ConfirmNumber");
        CustomerName = trip.optString("CustomerName");
        PhoneNumber = trip.optString("PhoneNumber");
        PUaddress = trip.optString("PUAddress");
        PickupZone = trip.optString("PickupZone");
        DropZone = trip.optString("DropZone");
        LOS = trip.optString("LOS");
        EstFare = trip.optString("EstFare");
        EstMiles = trip.optString("EstMiles");
        Attributes = trip.optString("Attributes");
        HTMLOffer = trip.optString("HTMLOffer");
        AMBPassengers = trip.optInt("AMBPassengers");
        WheelChairPassengers = trip.optInt("WheelChairPassengers");
        DistanceFromVehicle = trip.optDouble("DistanceFromVehicle", -1.0);
        PUTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(trip.optString("PUTime", "1900-01-01T00:00:00"));
    }
}
