/*
 * Turns a JSON reply into a GetUserClientSitesReply carrying a SiteList. getUserClientSiteReply
 * hands the whole reply to Utility.getResposneData, then unwraps the nested JSON text of
 * "datablock", "SiteList" and "Site", reparsing each one. A Site array goes through
 * getUserSiteLists and a single Site object goes through getUserClientSiteListbySite, while a null
 * at either wrapper level gives an empty site list. Errors inside a single Site are swallowed, but
 * errors while unwrapping are rethrown with the reply's description as the message.
 */
package com.jaldator.library.login.parser;

import com.jaldator.library.login.getuserclientsite.GetUserClientSitesReply;
import com.jaldator.library.login.getuserclientsite.Site;
import com.jaldator.library.login.getuserclientsite.SiteList;
import com.jaldator.library.utility.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetUserClientSitesParser {

	private String TAG_SITELIST = "SiteList";
	private String TAG_SITE = "Site";

	/**
	 * parse the data of GetUserClientSite Reply
	 * 
	 * @param jsonobject
	 * @param resposnecode
	 * @return parsed data in GetUserClientSitesReply object
	 * @throws JSONException
	 * @throws Exception
	 */
	public GetUserClientSitesReply getUserClientSiteReply(JSONObject jsonobject, String resposnecode) throws Exception {
		GetUserClientSitesReply getuserclientsitereply = new GetUserClientSitesReply();
		try {
			if (jsonobject != null) {
				Utility.getResposneData(resposnecode, jsonobject, getuserclientsitereply);
				JSONObject jo;
				// getString throws if datablock is absent, which ends in the JSONException catch;
				// a JSON null reads as the text "null" and takes the else branch.
				if (!jsonobject.getString("datablock").equals("null")) {
					jo = new JSONObject(jsonobject.getString("datablock"));
					String jsonarray = jo.getString(TAG_SITELIST);
					SiteList sitelist;
					if (!jsonarray.equals("null")) {
						jo = new JSONObject(jsonarray);
						// get throws if Site is missing; otherwise the value's type chooses the
						// path, so {"Site":[{..},{..}]} gives two sites and {"Site":{..}} gives
						// one.
						if (jo.get(TAG_SITE) instanceof JSONArray) {
							sitelist = getUserClientSitelistBySiteArray(jo.getJSONArray(TAG_SITE));
						} else {
							String siteobject = jo.getString(TAG_SITE);
							jo = new JSONObject(siteobject);
							sitelist = getUserClientSiteListbySite(jo);
						}
					} else {
						sitelist = getUserClientSiteListbySite(null);
					}
					getuserclientsitereply.setSitelist(sitelist);
				} else {
					getuserclientsitereply.setSitelist(getUserClientSiteListbySite(null));
				}
			} else {
				// With no reply object, the reply is marked "Error" with code "2", the passed-in
				// string becomes its description, and it gets an empty site list.
				getuserclientsitereply.setResponse("Error");
				getuserclientsitereply.setResponsecode("2");
				getuserclientsitereply.setDescription(resposnecode);
				getuserclientsitereply.setSitelist(getUserClientSiteListbySite(null));
			}

		} catch (JSONException jso) {
			jso.printStackTrace();
			// Rethrows with the description as the message; the original exception is printed but
			// not chained, so its detail exists only in that printed trace.
			throw new JSONException(getuserclientsitereply.getDescription());
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new Exception(getuserclientsitereply.getDescription());
		}
		return getuserclientsitereply;
	}
	/**
	 * creating the SiteList object
	 * @param object
	 * @return SiteList object with sites in it
	 */
	public SiteList getUserClientSiteListbySite(JSONObject object) {
		// A null object gives a SiteList with an empty list, not a blank Site; getUserSite always
		// returns a Site, so a non-null object gives exactly one entry.
		ArrayList<Site> sites = new ArrayList<Site>();// creating site data structure
		SiteList userSiteList = new SiteList();// creating site list object
		Site sitelist = null;
		if (object != null) {
			sitelist = getUserSite(object);
			if (sitelist != null) {
				sites.add(sitelist);
			}
		}
		userSiteList.setSites(sites);
		return userSiteList;
	}

	public Site getUserSite(JSONObject object) {
		return getUserClientSiteValue(object);
	}
	/**
	 * creating the site object from json object
	 * @param object
	 * @return Site object
	 */
	private Site getUserClientSiteValue(JSONObject object) {
		// A field left out of the JSON reads as "null" and is left unset; the later fields are
		// still filled.
		Site site = new Site();
		// A failure partway through keeps the fields already set and still returns the Site, so
		// callers never receive null.
		try {
			if (object != null) {
				// optString turns a missing key or a JSON null into "null", so a stored string
				// "null" is skipped as well; a non-string value such as 42 is stored as the text
				// "42".
				if (!object.optString("ClientID", "null").equals("null")) {
					site.setClientID(object.getString("ClientID"));
				}
				if (!object.optString("SiteID", "null").equals("null")) {
					site.setSiteID(object.getString("SiteID"));
				}
				if (!object.optString("PriceID", "null").equals("null")) {
					site.setPriceID(object.getString("PriceID"));
				}
				if (!object.optString("MerchantID", "null").equals("null")) {
					site.setMerchantID(object.getString("MerchantID"));
				}
				if (!object.optString("BusinessType", "null").equals("null")) {
					site.setBusinessType(object.getString("BusinessType"));
				}
				if (!object.optString("CreditRoute", "null").equals("null")) {
					site.setCreditRoute(object.getString("CreditRoute"));
				}
				if (!object.optString("CheckRoute", "null").equals("null")) {
					site.setCheckRoute(object.getString("CheckRoute"));
				}
				if (!object.optString("GiftRoute", "null").equals("null")) {
					site.setGiftRoute(object.getString("GiftRoute"));
				}
				if (!object.optString("CardTypes", "null").equals("null")) {
					site.setCardTypes(object.getString("CardTypes"));
				}
				if (!object.optString("CheckMask", "null").equals("null")) {
					site.setCheckMask(object.getString("CheckMask"));
				}
				if (!object.optString("ClientName", "null").equals("null")) {
					site.setClientName(object.getString("ClientName"));
				}
				if (!object.optString("SiteName", "null").equals("null")) {
					site.setSiteName(object.getString("SiteName"));
				}
				if (!object.optString("DBA", "null").equals("null")) {
					site.setDBA(object.getString("DBA"));
				}
				if (!object.optString("Address", "null").equals("null")) {
					site.setAddress(object.getString("Address"));
				}
				if (!object.optString("Address2", "null").equals("null")) {
					site.setAddress2(object.getString("Address2"));
				}
				if (!object.optString("City", "null").equals("null")) {
					site.setCity(object.getString("City"));
				}
				if (!object.optString("State", "null").equals("null")) {
					site.setState(object.getString("State"));
				}
				if (!object.optString("Zip", "null").equals("null")) {
					site.setZip(object.getString("Zip"));
				}
				if (!object.optString("Country", "null").equals("null")) {
					site.setCountry(object.getString("Country"));
				}
				if (!object.optString("Phone", "null").equals("null")) {
					site.setPhone(object.getString("Phone"));
				}
				if (!object.optString("Email", "null").equals("null")) {
					site.setEmail(object.getString("Email"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return site;

	}

	private SiteList getUserClientSitelistBySiteArray(JSONArray array) {
		SiteList userSitelist = new SiteList();
		ArrayList<Site> sites = getUserSiteLists(array);
		// getUserSiteLists returns an empty list only when reading the first element fails; in
		// that case the SiteList comes back without setSites having been called.
		if (sites != null && sites.size() > 0) {
			userSitelist.setSites(sites);
		}
		return userSitelist;
	}

	public ArrayList<Site> getUserSiteLists(JSONArray array) {
		ArrayList<Site> userSiteList = new ArrayList<Site>();
		try {
			if (array != null && array.length() > 0) {
				for (int count = 0; count < array.length(); count++) {
					// Inserting at index count appends, because count equals the list's current
					// size on every pass; an element that is not an object throws and ends the
					// loop, keeping the sites read so far.
					userSiteList.add(count, getUserClientSiteValue(array.getJSONObject(count)));
				}
			} else {
				// A null or empty array yields one blank Site, unlike
				// getUserClientSiteListbySite(null), which yields none.
				userSiteList.add(new Site());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userSiteList;
	}

}
