/*
 * Turns a predictions response into a list of string maps, one per place that is kept. parse pulls
 * out the "predictions" array, and getPlaces runs getPlace on each entry. An entry is kept only if
 * its types text names establishment, premise or street_address, or if its main text starts with a
 * number followed by a capitalized word.
 */
package ralleren.ncs.classes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaceAutoCompleteJSONParser {

	/** Receives a JSONObject and returns a list */
	public List<HashMap<String,String>> parse(JSONObject jObject){		
		
		JSONArray jPlaces = null;
		try{			
			/** Getting the parsed data as a JSONArray */
			jPlaces = jObject.getJSONArray("predictions");
		}catch(JSONException e){
			e.printStackTrace();
		}
		/** Invoking getPlaces with the array of json object
		 * where each json object represent a place
		 */
		return getPlaces(jPlaces);
	}	
		
	private List<HashMap<String, String>> getPlaces(JSONArray jPlaces){
		// jPlaces is null when parse found no predictions array, and then length() throws
		// NullPointerException to the caller.
		int placesCount = jPlaces.length();
		List<HashMap<String, String>> placesList = new ArrayList<HashMap<String,String>>();
		HashMap<String, String> place = null;
				
		/** Taking each place, parses and adds to list object */
		for(int i=0; i<placesCount;i++){
			try {
				/** Call getPlace with place JSON object to parse the place */
				place = getPlace((JSONObject)jPlaces.get(i));
				// A map left empty by getPlace makes place.get return null. The resulting
				// exception is swallowed and that entry is skipped.
				try {
					if (place.get("types").contains("establishment") 
							|| place.get("types").contains("premise") 
								|| place.get("types").contains("street_address")
									|| place.get("main_text").matches("^[0-9]+[ ]+[A-Z].+$")){
							placesList.add(place);
					}	
				} catch (Exception e) {

				}

			} catch (JSONException e) {
				e.printStackTrace();				
			}
		}
		return placesList;
	}
	
	/** Parsing the Place JSON object */
	private HashMap<String, String> getPlace(JSONObject jPlace){
		
		HashMap<String, String> place = new HashMap<String, String>();
		
		// These defaults remain when a key is null. Every value is stored as a string, including
		// the counts.
		String placeId = "0";
		String type = "";
		String main_text = "";
		String secondary_text = "";
		String matchingTextLength = "0";
		String matching_offset = "0";
		
		try {						
			// If any getString below throws, none of the puts run and an empty map is returned.
			placeId=jPlace.isNull("place_id")?"0":jPlace.getString("place_id");	
			type=jPlace.isNull("types")?"":jPlace.getString("types");
			if(!jPlace.isNull("structured_formatting") && !jPlace.isNull("structured_formatting")){
			main_text=jPlace.getJSONObject("structured_formatting").isNull("main_text")?"": jPlace.getJSONObject("structured_formatting").getString("main_text");
			secondary_text=jPlace.getJSONObject("structured_formatting").isNull("secondary_text")?"":jPlace.getJSONObject("structured_formatting").getString("secondary_text");
			// Only the first matched substring's length and offset are kept.
			matchingTextLength=(!jPlace.getJSONObject("structured_formatting").isNull("main_text_matched_substrings"))?
						jPlace.getJSONObject("structured_formatting").getJSONArray("main_text_matched_substrings").getJSONObject(0).getString("length"):"0";
			matching_offset=(!jPlace.getJSONObject("structured_formatting").isNull("main_text_matched_substrings"))?
						jPlace.getJSONObject("structured_formatting").getJSONArray("main_text_matched_substrings").getJSONObject(0).getString("offset"):"0";
			}
			place.put("place_id", placeId);
			place.put("types", type);
			place.put("main_text", main_text);			
			place.put("secondary_text", secondary_text);
			place.put("matchingTextLength", matchingTextLength);
			place.put("matching_offset", matching_offset);
			
							
		} catch (JSONException e) {			
			e.printStackTrace();
		}
		
		return place;
	}
}
