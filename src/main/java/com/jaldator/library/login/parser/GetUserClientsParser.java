/*
 * Builds a GetUserClientsReply from a JSON reply that holds a single client. getUserClientReply
 * passes the reply to Utility.getResposneData, then unwraps the nested text of datablock,
 * ClientList and Client, builds one Client with getUserClient and wraps it with getUserClientList.
 * When data is missing at the datablock level or the reply is null, the result is a ClientList
 * holding a blank Client, and any error while unwrapping is rethrown with the reply's description.
 */
package com.jaldator.library.login.parser;

import android.util.Log;

import com.jaldator.library.login.getuserclient.Client;
import com.jaldator.library.login.getuserclient.ClientList;
import com.jaldator.library.login.getuserclient.GetUserClientsReply;
import com.jaldator.library.utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserClientsParser {

	private static String tag = "GetUserClientsParser";
	private String TAG_CLIENT_LIST = "ClientList";
	private String TAG_CLIENT = "Client";

	/**
	 * A null client leaves the new ClientList unset; getUserClient never returns null, so in this
	 * parser it always receives a client.
	 */
	public ClientList getUserClientList(Client userclient) {
		ClientList ClientList = new ClientList();
		if (userclient != null) {
			ClientList.setClient(userclient);
		}
		return ClientList;
	}

	public GetUserClientsReply getUserClientReply(JSONObject jsonobject, String resposnecode) throws Exception {
		GetUserClientsReply getuserclientreply = new GetUserClientsReply();
		try {
			if (jsonobject != null) {
				Utility.getResposneData(resposnecode, jsonobject, getuserclientreply);
				JSONObject jo;
				ClientList clientlist;
				if (!jsonobject.getString("datablock").equals("null")) {
					jo = new JSONObject(jsonobject.getString("datablock"));
					String jsonarray = jo.getString(TAG_CLIENT_LIST);
					jo = new JSONObject(jsonarray);
					// Only a single Client object is read; if Client holds an array, reparsing its
					// text as an object throws a JSONException, which is then rethrown.
					String jsonobjects = jo.getString(TAG_CLIENT);
					jo = new JSONObject(jsonobjects);
					// Logs the reply before its client list is set, so the output shows only the
					// fields filled in so far.
					Log.i("GetUserClientParser", "gr -" + getuserclientreply.toString());
					clientlist = getUserClientList(getUserClient(jo));
				} else {
					clientlist = getUserClientList(getUserClient(null));
				}
				getuserclientreply.setClientList(clientlist);
			} else {
				getuserclientreply.setResponse("Error");
				getuserclientreply.setResponsecode("2");
				getuserclientreply.setDescription(resposnecode);
				// The error path still attaches a client, a blank one whose fields are both "".
				getuserclientreply.setClientList(getUserClientList(getUserClient(null)));

			}
		} catch (JSONException jso) {
			jso.printStackTrace();
			throw new JSONException(getuserclientreply.getDescription());
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new Exception(getuserclientreply.getDescription());
		}
		return getuserclientreply;
	}

	/**
	 * Returns a Client with "" fields for a null object; a missing key leaves only that field
	 * at "".
	 */
	Client getUserClient(JSONObject jsonobject) {
		Client client = new Client();
		try {
			if (jsonobject != null) {
				if (!jsonobject.optString("ClientID", "null").equals("null")) {
					client.setClientID(jsonobject.getString("ClientID"));
				}
			}
			if (jsonobject != null) {
				if (!jsonobject.optString("Company", "null").equals("null")) {
					client.setCompany(jsonobject.getString("Company"));
				}

			}

		} catch (JSONException jso) {
			jso.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return client;
	}

}
