package ralleren.ncs;

import org.json.JSONObject;

/** A manifest (a route of several trips) offered on the wall, as SDGetManifestSummaryInfo gives it. */
public class ManifestWallTrip {
    public String ManifestNumber, RouteStartTime, RouteEndTime, PickupZone, DropZone, TotalDistMile, HTMLOffer;
    public int MaxAmbulatory, MaxWC, TotalNoOfTrip;

    public ManifestWallTrip(JSONObject manifest) {
        ManifestNumber = manifest.optString("ManifestNumber");
        RouteStartTime = manifest.optString("RouteStartTime");
        RouteEndTime = manifest.optString("RouteEndTime");
        PickupZone = manifest.optString("PickupZone");
        DropZone = manifest.optString("DropZone");
        TotalDistMile = manifest.optString("TotalDistMile");
        HTMLOffer = manifest.optString("HTMLOffer");
        MaxAmbulatory = manifest.optInt("MaxAmbulatory");
        MaxWC = manifest.optInt("MaxWC");
        TotalNoOfTrip = manifest.optInt("TotalNoOfTrip");
    }
}
