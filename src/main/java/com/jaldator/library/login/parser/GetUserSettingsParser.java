/*
 * Builds a GetUserSettingsReply from a JSON reply that holds one settings record.
 * getUserSettingReply hands the reply to Utility.getResposneData, then unwraps the nested text of
 * datablock, Settings and Setting, fills a Setting with getUserSetting and wraps it with
 * getUserSettings. A null reply, or a datablock that reads "null", still yields a Settings
 * wrapping a blank Setting, while failures during unwrapping are rethrown with the reply's
 * description as the message.
 */
package com.jaldator.library.login.parser;

import com.jaldator.library.login.getusersetting.GetUserSettingsReply;
import com.jaldator.library.login.getusersetting.Setting;
import com.jaldator.library.login.getusersetting.Settings;
import com.jaldator.library.utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserSettingsParser {
	private static String tag = "GetUserSettingsParser";
	private String TAG_SETTINGS = "Settings";
	private String TAG_SETTING = "Setting";

	/**
	 * A null setting leaves the new Settings unset; getUserSetting always returns an object, so in
	 * this parser it never receives null.
	 */
	public Settings getUserSettings(Setting usersetting) {
		Settings setting = new Settings();
		if (usersetting != null) {
			setting.setSetting(usersetting);
		}
		return setting;
	}

	public GetUserSettingsReply getUserSettingReply(JSONObject jsonobject, String resposnecode) throws Exception {
		GetUserSettingsReply getusersettingreply = new GetUserSettingsReply();
		try {
			if (jsonobject != null) {
				Utility.getResposneData(resposnecode, jsonobject, getusersettingreply);
				JSONObject jo;
				Settings settinglist;
				// getString throws if datablock, Settings or Setting is missing; the exception is
				// caught below and rethrown carrying only the description.
				if (!jsonobject.getString("datablock").equals("null")) {
					jo = new JSONObject(jsonobject.getString("datablock"));
					String jsonarray = jo.getString(TAG_SETTINGS);
					jo = new JSONObject(jsonarray);
					String jsonobjects = jo.getString(TAG_SETTING);
					jo = new JSONObject(jsonobjects);
					settinglist = getUserSettings(getUserSetting(jo));
				} else {
					settinglist = getUserSettings(getUserSetting(null));
				}
				getusersettingreply.setSetttings(settinglist);
			} else {
				// A null reply gets response "Error", code "2" and the passed-in string as its
				// description.
				getusersettingreply.setResponse("Error");
				getusersettingreply.setResponsecode("2");
				getusersettingreply.setDescription(resposnecode);
				getusersettingreply.setSetttings(getUserSettings(getUserSetting(null)));
			}
		} catch (JSONException jso) {
			jso.printStackTrace();
			// Rethrown with the description alone; the original's detail survives only in the
			// printed stack trace.
			throw new JSONException(getusersettingreply.getDescription());
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new Exception(getusersettingreply.getDescription());
		}
		return getusersettingreply;
	}

	/**
	 * The Setting field itself is never read here. A missing key leaves only that field at "";
	 * the later fields are still read.
	 */
	public Setting getUserSetting(JSONObject jsonobject) {
		// optString makes both an absent key and a JSON null read as "null", so both are skipped.
		// For example, {"AllowSALE":true,"MessageLine1":null} sets AllowSALE to "true" and leaves
		// MessageLine1 at "".
		Setting usersetting = new Setting();
		try {
			if (jsonobject != null) {
				if (!jsonobject.optString("UserType", "null").equals("null")) {
					usersetting.setUserType(jsonobject.getString("UserType"));
				}
			}
			if (jsonobject != null) {
				if (!jsonobject.optString("UserTypeID", "null").equals("null")) {
					usersetting.setUserTypeID(jsonobject.getString("UserTypeID"));
				}
			}
			if (jsonobject != null) {
				if (!jsonobject.optString("AllowSALE", "null").equals("null")) {
					usersetting.setAllowSALE(jsonobject.getString("AllowSALE"));
				}
			}
			if (jsonobject != null) {
				if (!jsonobject.optString("AllowAUTH", "null").equals("null")) {
					usersetting.setAllowAUTH(jsonobject.getString("AllowAUTH"));
				}
			}
			// AllowVOID is read before AllowFORCE; the order does no harm because each key is read
			// on its own.
			if (jsonobject != null) {
				if (!jsonobject.optString("AllowVOID", "null").equals("null")) {
					usersetting.setAllowVOID(jsonobject.getString("AllowVOID"));
				}
			}
			if (jsonobject != null) {
				if (!jsonobject.optString("AllowFORCE", "null").equals("null")) {
					usersetting.setAllowFORCE(jsonobject.getString("AllowFORCE"));
				}
			}
			if (jsonobject != null) {
				if (!jsonobject.optString("AllowCREDIT", "null").equals("null")) {
					usersetting.setAllowCREDIT(jsonobject.getString("AllowCREDIT"));
				}
			}
			if (jsonobject != null) {
				if (!jsonobject.optString("MessageLine1", "null").equals("null")) {
					usersetting.setMessageLine1(jsonobject.getString("MessageLine1"));
				}
			}
			if (jsonobject != null) {
				if (!jsonobject.optString("MessageLine2", "null").equals("null")) {
					usersetting.setMessageLine2(jsonobject.getString("MessageLine2"));
				}
			}
			if (jsonobject != null) {
				if (!jsonobject.optString("MessageLine3", "null").equals("null")) {
					usersetting.setMessageLine3(jsonobject.getString("MessageLine3"));
				}
			}
			if (jsonobject != null) {
				if (!jsonobject.optString("MessageLine4", "null").equals("null")) {
					usersetting.setMessageLine4(jsonobject.getString("MessageLine4"));
				}
			}
			if (jsonobject != null) {
				if (!jsonobject.optString("MessageLine5", "null").equals("null")) {
					usersetting.setMessageLine5(jsonobject.getString("MessageLine5"));
				}
			}
		} catch (JSONException jso) {
			// Errors are printed and swallowed, so callers get the Setting as filled up to the
			// failing key, never an exception.
			jso.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return usersetting;
	}
}
