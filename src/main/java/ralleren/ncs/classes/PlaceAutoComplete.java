/*
 * Requests address autocomplete results from the map service and hands them to a registered
 * PlaceAutoCompleteCallBack. getAutocompletePredictionsUsingOSRM sends an HTTP request tagged with
 * code 43 and passes this object as the listener, so the reply arrives in
 * callbackResponseReceived. That method picks one of two reply formats. When the map service URL,
 * user name and password are all non-blank, it reads a "results" array and turns each entry into
 * an Address with fromJsonForOSRM. Otherwise it parses a "predictions" array into string maps with
 * PlaceAutoCompleteJSONParser. setAutoCompleteCallBack must be called before a reply arrives.
 */
package ralleren.ncs.classes;

import android.location.Address;
import android.util.Log;

import ralleren.ncs.AVL_Service;
import ralleren.ncs.TaxiPlexer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaceAutoComplete implements CallbackResponseListener {
	
	
	private PlaceAutoCompleteCallBack _AutoCompleteCallBack;
	/**
	 * Holds the list parsed from the last predictions-format reply; each such reply replaces it
	 * rather than adding to it.
	 */
	List<HashMap<String,String>> places = new ArrayList<HashMap<String,String>>();
	
	
		public static interface PlaceAutoCompleteCallBack{
		
			void onAutoCompletePredictionsResult(List<HashMap<String, String>> predictions);
			
			// Place Detail Result 
			void onPlaceDetailResult(Address address) throws JSONException;
			
			void onAutoCompletePredictionsOSRMResult(List<Address> result);

			}
	
		// Get Auto Complete Predictions using OSRM
	 	public void getAutocompletePredictionsUsingOSRM(String input,String location,String appName){	 
	 		
	 			HttpVolleyRequests serviceRequests = new HttpVolleyRequests(TaxiPlexer.taxiPlexer,this);
	 			String url;
				try {
					// Only the input is URL-encoded; appName and location are appended as they
					// are, so location must already be a valid bounds value for the query string.
					url = AVL_Service.ITCMapServiceURL+"autocomplete?address="+URLEncoder.encode(input, "UTF-8")+"&AppType="+appName+"_android&bounds="+location;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					url = AVL_Service.ITCMapServiceURL+"autocomplete?address="+input+"&AppType=nptSdk19_android";
				}
		 			// Code 43 is the only request code callbackResponseReceived acts on; replies
		 			// with any other code are ignored.
		 			serviceRequests.getHttpResponse(43, url);
			
	 	
	 	}
	// set CallBack for Auto Complete
	public void setAutoCompleteCallBack(PlaceAutoCompleteCallBack callback){
		_AutoCompleteCallBack = callback;
		
	}
	
	@Override
	public void callbackResponseReceived(int requestCode, JSONObject result,int statusCode, String error) {
		if(requestCode == 43){ // Places AutoComplete
			try{
				// A missing status, or any value other than OK, delivers nothing to the callback;
				// a status that is present but not OK is only logged.
				if(result.has("status") && result.get("status").equals("OK")){
					// Non-blank credentials select the results format; if any of the three is
					// blank, the reply is read in predictions format.
					if( !AVL_Service.ITCMapServiceURL.trim().equalsIgnoreCase("") && 
							!AVL_Service.ITCMapServiceUserName.trim().equalsIgnoreCase("") && 
								!AVL_Service.ITCMapServicePassword.trim().equalsIgnoreCase("")){
						
						// Results From OSRM Server
						
						List<Address> result_ = new ArrayList<Address>();
						 JSONArray jPlaces = result.getJSONArray("results");
						 
						 for(int i=0;i<jPlaces.length();i++){
						 Address address =  fromJsonForOSRM(jPlaces.getJSONObject(i));
						 // Entries that fail to parse come back null and are dropped, so the list
						 // can be shorter than the array.
						 if(address!=null){
							 result_.add(address);	 
						 }
						}
						 
						_AutoCompleteCallBack.onAutoCompletePredictionsOSRMResult(result_);
					}else{
						// Results in "predictions" format
						PlaceAutoCompleteJSONParser placeAutoComplete = new PlaceAutoCompleteJSONParser();
						places = placeAutoComplete.parse(result);
						_AutoCompleteCallBack.onAutoCompletePredictionsResult(places);
					}
				}else if(result.has("status")){
					Log.d("Palces", result.getString("status"));
				}					
			}catch(Exception e){
				// Any exception here, for example a missing array or a callback that was never
				// set, is printed and the callback is not called.
				e.printStackTrace();
			}	
		}
	}
	
	
	/**
	 * Returns null when address_components, formatted_address or geometry.location is missing,
	 * since each of these throws JSONException.
	 */
	private Address fromJsonForOSRM(JSONObject json){
		String subLocality;
		String adminArea;
		String locality;
		String countryCode;
		String postalCode;
		String subAdminArea;
		
		boolean hasRoute = false;		
		
		
		subLocality = adminArea = locality = countryCode = postalCode = subAdminArea = "";			

		Address address = new Address(Locale.US);
		
		String route="";
		String streetNumber="";
		String neighborhood="";
		try {
			JSONArray addressComponentLists = json.getJSONArray("address_components");
			
			for(int index=0; index<addressComponentLists.length();index++){
				
				JSONObject addressComponent = addressComponentLists.getJSONObject(index);
				
				if(addressComponent.has("types")){
			
				// types is read as JSON text, so contains is a substring test. hasRoute is tracked
				// outside the else-if chain, which gives each component to at most one field.
				if(addressComponent.getString("types").contains("route")){
					hasRoute = true ; 
				}
				
				// street_number always overwrites. premise fills streetNumber only while it is
				// still empty, so a later street_number replaces a premise.
				if(addressComponent.getString("types").contains("street_number")){					
					streetNumber = addressComponent.getString("long_name");
					
				}else if(streetNumber.equalsIgnoreCase("") && addressComponent.getString("types").contains("premise")){
					
					streetNumber = addressComponent.getString("long_name");
					
				}else if(route.equalsIgnoreCase("") && addressComponent.getString("types").contains("route")){
					
					route = addressComponent.getString("long_name");
					
				}else  if(neighborhood.equalsIgnoreCase("") && addressComponent.getString("types").contains("neighborhood")){
					
					neighborhood = addressComponent.getString("long_name");
					
				}else if(subLocality.equalsIgnoreCase("") && addressComponent.getString("types").contains("sublocality")){
					
					subLocality = addressComponent.getString("long_name");
				}else 
				
				if(addressComponent.getString("types").contains("locality") && !addressComponent.getString("types").contains("sublocality")){
					
					locality = addressComponent.getString("long_name");
					
				}else if(locality.equalsIgnoreCase("") && addressComponent.getString("types").contains("administrative_area_level_2")){
					
					locality = addressComponent.getString("long_name");
					
				}else if(postalCode.equalsIgnoreCase("") && addressComponent.getString("types").contains("postal_code")){
						
				postalCode = addressComponent.getString("long_name");
				
				}else if(countryCode.equalsIgnoreCase("") && addressComponent.getString("types").contains("country")){
					
					// Country takes short_name, while every other field takes long_name.
					countryCode = addressComponent.getString("short_name");
					
				}else if(adminArea.equalsIgnoreCase("") && addressComponent.getString("types").contains("administrative_area_level_1")){
					
					adminArea = addressComponent.getString("long_name");
					
				}else if(subAdminArea.equalsIgnoreCase("") && addressComponent.getString("types").contains("administrative_area_level_2")){
					
					subAdminArea = addressComponent.getString("long_name");					
				}
				
				
				
				}
			}
						
			String formatedAddress = json.getString("formatted_address");
			
			// The pattern needs a leading number, spaces and a capital letter, as in "12 Main St".
			// The address line is doubled only when there is no route component and no such match.
			if(!hasRoute && !formatedAddress.matches("^[0-9]+[ ]+[A-Z].+$")){
				address.setAddressLine(0, formatedAddress+" - "+formatedAddress);
			}else{
				address.setAddressLine(0,formatedAddress);
			}
			
			
			
			// A non-numeric lat or lng throws NumberFormatException, which this catch does not
			// handle. It reaches the catch in callbackResponseReceived, and no list is delivered
			// for that reply.
			double latitude = Double.parseDouble(json.getJSONObject("geometry").getJSONObject("location").getString("lat"));
			double longitude = Double.parseDouble(json.getJSONObject("geometry").getJSONObject("location").getString("lng"));
			
			
			address.setSubLocality(subLocality);
			address.setAdminArea(adminArea);
			address.setLocality(locality);			
			address.setCountryCode(countryCode);
			address.setPostalCode(postalCode);
			address.setSubAdminArea(subAdminArea);
			address.setLongitude(longitude);
			address.setLatitude(latitude);
			
													
		} catch (JSONException e) {
			e.printStackTrace();
			address = null;
			
		}
		
			
		return address;
		 }
}
