/*
 * Builds and parses ampersand-joined key=value strings. The setters fill the insertion-ordered
 * urlData map and skip null values. getUrlString writes that map out with URL-encoded values, and
 * can add _index to each key. The static getUrlReturnData parses a string back into an ordered
 * map: it splits values at the literal text %07 into indexed keys and cuts at %08. An empty string
 * yields an EncryptionError response code.
 */
package com.allavik.android.roampayapi4x.library;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

import com.allavik.android.roampayapi4x.utils.RoamPayApiParams;
import com.allavik.android.roampayapi4x.utils.RoamPayApiResponseCode;

public class UrlConverter {
	
	protected static final String urlDelimiter = "&";
	protected static final String urlConnect = "=";
	protected static final String urlUnderline = "_";
	/**
	 * Both are used as split regexes; the escaped percent matches the literal text %07 or %08 in
	 * still-encoded input.
	 */
	protected static final String urlMulti = "\\%07";
	protected static final String urlMultiSingle = "\\%08";

	/**
	 * Putting a key again replaces its value but keeps its first position, and that position sets
	 * the output order.
	 */
	LinkedHashMap<String,String> urlData = new LinkedHashMap<String,String>();
	
	public void hashUrlData(String name,String src){
		if(src != null){
			urlData.put(name, src);
		}else{
			CommonFunction.log("ERROR", "Key " + name + " value is null");
		}
	}
	
	/**
	 * Each pair goes through the single-pair overload, so null values are logged and skipped;
	 * order follows the HashMap's own iteration, not the caller's insertion.
	 */
	public void hashUrlData(HashMap<String,String> src){
		Iterator<Entry<String, String>> it = src.entrySet().iterator();
		
		while (it.hasNext()) {
			Map.Entry<String, String> pairs = it.next();
			this.hashUrlData(pairs.getKey(), pairs.getValue());
		}
	}
	
	public void removeHashUrlData(String name){
		urlData.remove(name);
	}
	
	/**
	 * Only values are encoded, keys are written as they are: "a b&c" under DF24 becomes
	 * DF24=a+b%26c. The trailing & is cut, and an empty map yields "". Encoding turns % into %25,
	 * so the output never contains the %07 or %08 markers.
	 */
	public String getUrlString(){
		String urlParamater = "";
		Iterator<Entry<String, String>> it = urlData.entrySet().iterator();
        while (it.hasNext()) {
        	Map.Entry<String, String> pairs = it.next();
        	if(pairs.getValue() != null){
        		urlParamater = urlParamater 
                		+ pairs.getKey() 
                		+ urlConnect
                		+ getUrlEncode(pairs.getValue())
                		+ urlDelimiter;
        	}else{
        		CommonFunction.log("ERROR", "Key " + pairs.getKey() + " value is null");
        	}
        }
		if(urlParamater.length() != 0)
			urlParamater = urlParamater.substring(0, urlParamater.length()-1);
		
		return urlParamater;
	}
	
	/**
	 * Index 2 turns DF24 into DF24_2=..., the same name_j form that getUrlReturnData produces for
	 * indexed values.
	 */
	public String getUrlString(int MultiIndex){
		String urlParamater = "";
		Iterator<Entry<String, String>> it = urlData.entrySet().iterator();
        while (it.hasNext()) {
        	Map.Entry<String, String> pairs = it.next();
        	if(pairs.getValue() != null){
        		urlParamater = urlParamater 
                		+ pairs.getKey() 
                		+ urlUnderline
                		+ MultiIndex
                		+ urlConnect
                		+ getUrlEncode(pairs.getValue())
                		+ urlDelimiter;
        	}else{
        		CommonFunction.log("ERROR", "Key " + pairs.getKey() + " value is null");
        	}
        }
		if(urlParamater.length() != 0)
			urlParamater = urlParamater.substring(0, urlParamater.length()-1);
		
		return urlParamater;
	}
	
	/**
	 * Shallow copy, so callers can add or remove entries without changing urlData.
	 */
	protected LinkedHashMap<String,String> getUrlHashData(){
		LinkedHashMap<String,String> urlTemp = new LinkedHashMap<String,String>();
		urlTemp.putAll(urlData);
		return urlTemp;
	}
	
	public static LinkedHashMap<String,String> getUrlReturnData(String strdata) throws ArrayIndexOutOfBoundsException,IllegalArgumentException{
		String Original_Data[] = strdata.split(urlDelimiter);
		try{
			LinkedHashMap<String,String> MapUrlData = new LinkedHashMap<String,String>();
			if(!strdata.equals("")){
			
				// A piece without =, including the empty piece from &&, throws
				// ArrayIndexOutOfBoundsException at index [1]. A malformed % escape makes
				// URLDecoder throw IllegalArgumentException. Both propagate unchanged.
				for(int i = 0; i < Original_Data.length; i++) {
		        	String name = Original_Data[i].split(urlConnect,2)[0];
		        	// Splitting happens before decoding and drops trailing empty pieces, so x%07
		        	// counts as one value. Example: x%07y%07z%08w gives name_0=x, name_1=y,
		        	// name_2=z, since only the last piece is cut at its first %08.
		        	String temp[] = Original_Data[i].split(urlConnect,2)[1].split(urlMulti);
		        	String src = "";
		        	if(temp.length != 1){
			        	for(int j = 0; j < temp.length; j++){
			        		if(j != temp.length - 1)
			        			src = getUrlDecode(temp[j]);
			        		else
			        			src = getUrlDecode(temp[j].split(urlMultiSingle, -1)[0]);
			        		MapUrlData.put(name + urlUnderline + j, src );
			        	}
		        	}else{
		        		// This split gives more than one piece only when the value itself contains
		        		// %08. Then the text before the first %08 is stored under name_0;
		        		// otherwise the whole decoded value goes under the bare name.
		        		String temp2[] = (temp[0]+urlMultiSingle).split(urlMultiSingle);
		        		if(temp2.length == 1){
		        			MapUrlData.put(name, getUrlDecode(temp[0]) );
		        		}else{
		        			MapUrlData.put(name + urlUnderline + "0", getUrlDecode(temp2[0]) );
		        		}
		        	}
				}
			}else{
				MapUrlData.put(RoamPayApiParams.ResponseCode, RoamPayApiResponseCode.EncryptionError );
			}
			return MapUrlData;
		}catch(ArrayIndexOutOfBoundsException e){
			throw e;
		}catch(IllegalArgumentException e){
			throw e;
		}
		
	}
	
	protected static String getUrlDecode(String src){
		String decodeUrl;
		try {
			// Also turns + back into a space, undoing getUrlEncode, which writes spaces as +.
			decodeUrl = URLDecoder.decode(src, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			decodeUrl = "";
		}
		return decodeUrl;
	}
	
	protected static String getUrlEncode(String src){
		String encodeUrl;
		try {
			encodeUrl = URLEncoder.encode(src, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			encodeUrl = "";
		}
		return encodeUrl;
	}

}
