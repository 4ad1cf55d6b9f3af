/*
 * Turns a latitude and longitude into an android Address by querying a reverse-geocode endpoint
 * and reducing its JSON reply. performReverseGeoCode stores the coordinates and sends a request
 * tagged 36. callbackResponseReceived checks the reply's status and passes the results array to
 * fromJson, which picks address parts from at most the first two results, builds a one-line
 * address and hands the Address to the registered callback. The callback must be set before the
 * reply arrives. lat and lng are shared between a request and its reply, so a second request made
 * before the first reply overwrites them.
 */
package ralleren.ncs.google;

import android.content.Context;
import android.location.Address;

import ralleren.ncs.classes.APIs;
import ralleren.ncs.classes.CallbackResponseListener;
import ralleren.ncs.classes.HttpVolleyRequests;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReverseGeoCode implements CallbackResponseListener {

	List<Address> currAddressList = new ArrayList<Address>();
	private ReverseGeoCodeCallBack _onReverseGeoCodeCompleted;
	private double lat;
	private double lng;

	public interface ReverseGeoCodeCallBack{
        void onReverseGeoCodeCompleted(Address addr);
    }

	public ReverseGeoCode() {
		super();
	}
	
	public void performReverseGeoCode(Context ctx, double lat, double lng){
		this.lat = lat;
		this.lng = lng;

		// Coordinates use Java's default double formatting; for example, lat 40.5 and lng -73.25
		// give ?AppType=PDA&latlng=40.5,-73.25.
		String params = "?AppType=PDA&latlng=" + this.lat + "," + this.lng;
		new HttpVolleyRequests(ctx, this).getHttpResponse(36, APIs.GetURIFor(APIs.REVERSE_GEOCODE) + params);
	}
	
	public void setReverseGeoCodeCallBack(ReverseGeoCodeCallBack cb)
	{	
		_onReverseGeoCodeCompleted = cb;
	}
	

	public void fromJson(JSONArray results) {

		String premise = "";
		String streetNumber = "";
		String route = "";
		String neighborhood = "";
		String postalCode = "";
		String countryShort = "";
		String sublocality1 = "";
		String sublocality2 = "";
		String sublocality3 = "";
		String city = "";
		String state = "";
		String county = "";

		// Only the first two results are scanned, and a first result that already passes the
		// completeness test below ends the scan.
		int len = results.length();
		if (len > 2)
			len = 2;

		for (int i = 0; i < len; i++) {
			try {
				JSONObject res = results.getJSONObject(i);
				for (int j = 0; j < res.length(); j++) {
					JSONArray addressComponents = res.getJSONArray("address_components");
					for (int k = 0; k < addressComponents.length(); k++) {
						JSONObject addrComp = res.getJSONArray("address_components").getJSONObject(k);
						if (addrComp.has("types")) {
							JSONArray typesArr = addrComp.getJSONArray("types");
							for (int z = 0; z < typesArr.length(); z++) {
								String type = typesArr.getString(z);

								// Most parts keep the first value found, because each test checks
								// that the part is still empty; locality instead overwrites city
								// every time it appears.
								if (streetNumber.equalsIgnoreCase("") && type.equalsIgnoreCase("street_number")) {
									streetNumber = addrComp.getString("long_name");
								} 
								else if (premise.equalsIgnoreCase("") && type.equalsIgnoreCase("premise")) {
										premise = addrComp.getString("long_name");
								} 
								else if (route.equalsIgnoreCase("") && type.equalsIgnoreCase("route")) {
										route = addrComp.getString("long_name");
								}
								else if (neighborhood.equalsIgnoreCase("") && type.equalsIgnoreCase("neighborhood")) {
										neighborhood = addrComp.getString("long_name");
								}
																
								else if (sublocality1.equalsIgnoreCase("") && type.equalsIgnoreCase("sublocality_level_1")) {
									sublocality1 = addrComp.getString("long_name");
								} 
								else if (sublocality2.equalsIgnoreCase("") && type.equalsIgnoreCase("sublocality_level_2")) {
									sublocality2 = addrComp.getString("long_name");
								} 
								else if (sublocality3.equalsIgnoreCase("") && type.equalsIgnoreCase("sublocality_level_3")) {
									sublocality3 = addrComp.getString("long_name");
								} 
								else if (type.equalsIgnoreCase("locality")) {
									city = addrComp.getString("long_name");
								} 
								else if (city.equalsIgnoreCase("") && type.equalsIgnoreCase("administrative_area_level_2")) {
									city = addrComp.getString("long_name");
								}
								else if (postalCode.equalsIgnoreCase("") && type.equalsIgnoreCase("postal_code")) {
									postalCode = addrComp.getString("long_name");
								} 
								else if (countryShort.equalsIgnoreCase("") && type.equalsIgnoreCase("country")) {
									// The country takes short_name rather than long_name because
									// it becomes the Address country code.
									countryShort = addrComp.getString("short_name");
								} 
								else if (state.equalsIgnoreCase("") && type.equalsIgnoreCase("administrative_area_level_1")) {
									state = addrComp.getString("long_name");
								}
								else if (county.equalsIgnoreCase("") && type.equalsIgnoreCase("administrative_area_level_2")) {
									county = addrComp.getString("long_name");
								}
							}

						}
					}
				}

				// Stop once the collected parts make up a complete enough address
				if ((!streetNumber.equals("") || !premise.equals(""))
						&& (!sublocality1.equals("") && !sublocality2.equals("") || !route.equals("")) && !city.equals("")
						&& !state.equals("") && !countryShort.equals("")) {
					// The test needs a street number or premise, a route or both sublocality
					// levels 1 and 2, plus city, state and country; postal code and neighborhood
					// are not required.
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		String address = "";
		if (!streetNumber.equals("")){
			address = streetNumber;
		}
		else
			address = premise;

		// A route starting with "unnamed" counts as missing and is replaced by sublocalities from
		// level 3 down to level 1. Each one is added only if the line does not already contain it.
		if (route.equals("") || route.toLowerCase().startsWith("unnamed")) {
			if (!sublocality3.equals("") && !address.contains(sublocality3))
				address += " " + sublocality3;
			if (!sublocality2.equals("") && !address.contains(sublocality2))
				address += " " + sublocality2;
			if (!sublocality1.equals("") && !address.contains(sublocality1))
				address += " " + sublocality1;
		} else
			address += " " + route;

		// Example: street number 12, route Main St, city Springfield, state IL, postal code 62701
		// and country US give "12 Main St, Springfield, IL 62701, US". An empty street part falls
		// back to the neighborhood.
		address = (address.equals("") ? neighborhood : address) + ", " + city + ", " + state + " " + postalCode + ", " + countryShort;


		Address addr = new Address(Locale.US);
		addr.setAddressLine(0, address);
		// Sublocality parts appear only inside the address line, never in this field.
		addr.setSubLocality("");

		addr.setAdminArea(state);
		addr.setLocality(city);
		addr.setCountryCode(countryShort);
		addr.setPostalCode(postalCode);
		addr.setSubAdminArea(county);
		addr.setLatitude(lat);
		addr.setLongitude(lng);

		_onReverseGeoCodeCompleted.onReverseGeoCodeCompleted(addr);

	}

	@Override
	public void callbackResponseReceived(int requestType, JSONObject jsonResult, int requestID, String params) {
		// 36 matches the request type sent by performReverseGeoCode. A null result is ignored, and
		// the callback is not called.
		if (requestType == 36 && jsonResult != null) {
			try {
				// Check google server status
				if (jsonResult.has("status") && jsonResult.get("status").equals(Status.OK.name())) {
					fromJson(jsonResult.getJSONArray("results"));
				} else {
					Address addr = new Address(Locale.US);
					addr.setAddressLine(0, "Unknown Address");
					_onReverseGeoCodeCompleted.onReverseGeoCodeCompleted(addr);
				}

			} catch (Exception e) {
				// Exceptions from fromJson or from the callback end up here and are only printed.
				e.printStackTrace();
			}
		}
	}
}
