/*
 * Runs one payment API request as a background task. doInBackground gates the request on login
 * state and the downloaded settings, validates the parameter map, and then takes one of three
 * paths: it answers offline-store actions from the local database, sends the request online
 * through networkConnection, or saves a sale or refund locally when the device is offline or
 * offline mode is forced. The settings map filled at the start of doInBackground supplies the
 * server URL, the DES keys and the fields added to each online request, so it must be loaded
 * before any network call. Stored offline records and attachments are AES-encrypted by the shared
 * crypto object and decrypted again when they are listed, shown or uploaded. onPostExecute parses
 * the returned string on the UI thread and hands the resulting map to the handler.
 */
package com.allavik.android.roampayapi4x.library;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;

import com.allavik.android.roampayapi4x.api.RoamPayApi;
import com.allavik.android.roampayapi4x.api.RoamPayApiHandler;
import com.allavik.android.roampayapi4x.utils.RoamPayApiAction;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * The varargs String parameters are never read; the request comes from the constructor's map
 * instead. Each return in doInBackground is a String, which onPostExecute casts back.
 */
public class RoamPayApiCall extends AsyncTask<String, Long, Object>{

	
	/**
	 * The request map. doInBackground adds fields to it (device info, flags), and onPostExecute
	 * reads its DF48 and DF65 again after the work finishes.
	 */
	private HashMap<String, String> inputParameters;
	/**
	 * Receives exactly one callback per completed task from onPostExecute, either the parsed
	 * server or database reply or a 4003 map when parsing fails.
	 */
	private RoamPayApiHandler roamPayApiHandler;
	
	/**
	 * Taken from the shared CommonFunction instance at construction. For an action allowed without
	 * login, doInBackground replaces it with a fresh Crypto before anything is encrypted.
	 */
	private Crypto crypto;
	
	/**
	 * Gates three things: the local offline actions, the local handling of attachments and updates
	 * to a stored record, and saving sales or refunds when no network is used.
	 */
	private boolean allowOfflineTransactions;
	/**
	 * Built on the caller's context and the shared database path. It holds the offline records and
	 * attachments and is also used to re-store settings after a password change.
	 */
	private RoamPayApiDatabase roamPayApiDatabase;
	/**
	 * Empty until doInBackground copies the downloaded settings into it. DF80 is the key for the
	 * whole request and reply, DF81 is the key for the card fields, DF82 is the server URL, and
	 * DF03, DF84 and DF83 are added to online requests.
	 */
	private HashMap<String, String> hashDownloadSetting;
	/**
	 * A snapshot taken once in doInBackground. networkConnection checks connectivity again on its
	 * own after a failed reply.
	 */
	private boolean isConnected;
	private Context context;
	/**
	 * Sent as DFA1 "1" or "0" on credit sales and refunds, both online and when they are saved
	 * offline.
	 */
	private boolean allowAvsMismatch;
	/**
	 * Sent as DF8F "1" or "0" on online credit sales only.
	 */
	private boolean allowParthialAuth;
	
	/**
	 * Set from DF82 at the start of doInBackground. For ForgotPassword it is then overwritten by
	 * isAllowedActionWithoutLogin, because that check runs after the assignment.
	 */
	private String activationUrl;
	
	
	/**
	 * Only stores its arguments and opens the database helper. No settings are read and no network
	 * is touched until the task executes.
	 */
	public RoamPayApiCall(HashMap<String, String> inputParameters,
			RoamPayApiHandler roamPayApiHandler, Context context, boolean allowOfflineTransactions, boolean allowAvsMismatch, boolean allowParthialAuth) {
		this.inputParameters = inputParameters;
		this.roamPayApiHandler = roamPayApiHandler;
		this.crypto = CommonFunction.getCrypto();
		
		this.context = context;
		this.roamPayApiDatabase = new RoamPayApiDatabase(context, CommonFunction.getDatabasePath());
		this.allowOfflineTransactions = allowOfflineTransactions;
		this.allowAvsMismatch = allowAvsMismatch;
		this.allowParthialAuth = allowParthialAuth;
		
		// Left empty here so that settings are read at run time in doInBackground rather than when
		// the task is created.
		hashDownloadSetting = new HashMap<String, String>();
	}

	
	
	
	@Override
	protected Object doInBackground(String... params) {
		
		// Gate by action. ForgotPassword gets its own crypto and needs no login. Every other
		// action needs CommonFunction.isLogin, the four settings DF80–DF83 and a non-null crypto,
		// or the task returns 4001.
		try {
			hashDownloadSetting.putAll(CommonFunction.getDownloadSetting());
			activationUrl = hashDownloadSetting.get("DF82");
			
			// valueOf throws on an unknown or missing DF48 name. The catch below handles it
			// instead of the task failing.
			if (isAllowedActionWithoutLogin(RoamPayApiAction.valueOf(inputParameters.get("DF48")))) {
				// Replaces the crypto obtained at login, so a request sent without login does not
				// depend on login state.
				crypto = new Crypto(context, "", "", "");
			} else if (isValidActionBeforeLogin(RoamPayApiAction.valueOf(inputParameters.get("DF48")))) {
				// isValidActionBeforeLogin returns false for every action, so this branch and its
				// 4134 reply are not reached with the shown code.
				if (    hashDownloadSetting.get("DF80") == null
					 || hashDownloadSetting.get("DF81") == null
					 || hashDownloadSetting.get("DF82") == null
					 || hashDownloadSetting.get("DF83") == null
					 || crypto == null ) {
					return CommonFunction.errorResponseCodeString(inputParameters.get("DF48"), "4134");
				}
			} else {
				if (CommonFunction.isLogin) {
					if (    hashDownloadSetting.get("DF80") == null
							 || hashDownloadSetting.get("DF81") == null
							 || hashDownloadSetting.get("DF82") == null
							 || hashDownloadSetting.get("DF83") == null
							 || crypto == null ) {
								return CommonFunction.errorResponseCodeString(inputParameters.get("DF48"), "4001");
					}
				} else {
					return CommonFunction.errorResponseCodeString(inputParameters.get("DF48"), "4001");
				}
				
			}
		
		} catch (Exception e) {
			// Any failure in the gate, such as a bad action name, lands here.
			CommonFunction.log("Test", "CannotGetValidAction");
			// The task returns 4003 here only when the parameters themselves pass validation.
			// Otherwise control falls through, and the validator's own error map becomes the
			// reply.
			if (InputParam.doValidate(inputParameters, false) == null)
				return CommonFunction.errorResponseCodeString(inputParameters.get("DF48"), "4003");
		}
		
		// input parameter check.
		HashMap<String, String> inputParameterError = InputParam.doValidate(inputParameters, false);
		
		// doValidate returns null when the map passes. A non-null error map is encoded and
		// returned as is, so the request never reaches the database or the network.
		if (inputParameterError != null) {
			UrlConverter urlConverter = new UrlConverter();
			urlConverter.hashUrlData(inputParameterError);
			return urlConverter.getUrlString();
		} else {
			CommonFunction.log("test", "--" + inputParameters.get("DF13"));
		}
		

		try {
			// Connectivity is read once. The online/offline choice below uses this value even if
			// the network changes during the call.
			NetworkConnectivity networkConnectivity = new NetworkConnectivity(context);
			isConnected = networkConnectivity.isConnected();
		
			RoamPayApiAction action = RoamPayApiAction.valueOf(inputParameters.get("DF48"));
			// DFA8 is optional and defaults to "0". Only the exact string "1" forces the offline
			// path; "true" or "01" do not.
			String forceOffline = inputParameters.get("DFA8");
			if (forceOffline == null) forceOffline = "0";
			
			
			// The three local actions are answered from the database whether or not the device is
			// online, but only when offline mode is allowed. Any other action leaves the switch
			// through default and continues.
			if (allowOfflineTransactions && isValidLocalOfflineAction(action)) {
				switch (action) {
				case CancelOfflineTransaction:
					return removeOfflineTransaction(inputParameters.get("DF48"), inputParameters.get("DF70"), inputParameters.get("DF13"));
				case GetOfflineTransactionDetails:
					return getOfflineTransactionDetail(inputParameters.get("DF48"), inputParameters.get("DF70"), inputParameters.get("DF13"), false);
				case GetOfflineTransactions:
					return getOfflineTransactions(inputParameters.get("DF48"));
				default:
					break;
				}
			}
			
			// attachments and updates of a stored offline transaction stay local
			if (allowOfflineTransactions && inputParameters.get("DF70") != null) {
				// These three actions go to the database instead of the server, even when the
				// device is online. Any other action that carries a DF70 still continues to the
				// online or offline choice below.
				if (action == RoamPayApiAction.UploadSignatureImage) {
					return setOfflineUploadImage(inputParameters, "DF51");
				} else if (action == RoamPayApiAction.UploadProductInfo) {
					return setOfflineUploadImage(inputParameters, "DF67");
				} else if (action == RoamPayApiAction.UpdateTransaction) {
					// forOffline is false here, so updateTransaction drops DF48 before storing the
					// update.
					return updateTransaction(inputParameters, false);
				}
			}
			
			
			// The online path. It needs a connection and no forced-offline flag; otherwise the
			// offline branch below runs.
			if (isConnected && !forceOffline.equals("1")) {
				
				// Every action except ForgotPassword needs DF03 and DF84, because
				// networkConnection adds both to the request. Since isValidActionBeforeLogin is
				// always false, a missing value gives 4002.
				if (!isAllowedActionWithoutLogin(RoamPayApiAction.valueOf(inputParameters.get("DF48")))) {
					if ((hashDownloadSetting.get("DF03") == null
						|| hashDownloadSetting.get("DF84") == null) && !isValidActionBeforeLogin(RoamPayApiAction.valueOf(inputParameters.get("DF48")))) {
						return CommonFunction.errorResponseCodeString(inputParameters.get("DF48"), "4002");
					}
				}
				
				// Sends a stored offline record and its attachments, then removes them locally.
				// See uploadOfflineTransactions for the order.
				if (action == RoamPayApiAction.UploadOfflineTransaction) {
					return uploadOfflineTransactions(inputParameters);
				} else if (action == RoamPayApiAction.SystemInfo) {
					// Device model and platform are added only when known. The MAC address is put
					// into DFBF unconditionally before sending.
					String deviceModel = CommonFunction.getDeviceModel();
					String pvsd = CommonFunction.getPlatformAndVersion();
					if (deviceModel != null) inputParameters.put("DFBB", deviceModel);
					if (pvsd != null) inputParameters.put("DFBD", pvsd);
					inputParameters.put("DFBF", CommonFunction.getMACAddress(context));
					String onlineResponse = networkConnection(inputParameters, false);
					CommonFunction.log("SystemInfoOnlineResponse", onlineResponse);
					return onlineResponse;
				} else if (action == RoamPayApiAction.UploadSignatureImage) {
					String onlineResponse = networkConnection(inputParameters, false);
					CommonFunction.log("UploadSignatureImage", onlineResponse);
					return onlineResponse;
				} else if (action == RoamPayApiAction.UploadProductInfo) {
					return networkConnection(inputParameters, false);
				} else if (action == RoamPayApiAction.ChangePassword) {
					// reKey true makes networkConnection send DF83 instead of DF03 as the
					// provisioning field of the outer request.
					return networkConnection(inputParameters, true);
				} else if (action == RoamPayApiAction.ForgotPassword) {
					// Uses the fixed global key instead of the downloaded DF80/DF81 keys, since no
					// login settings are required for this action.
					return networkBeforeLoginConnection(inputParameters);
				} else if (action == RoamPayApiAction.CreditSale) {
					// There is no return in the credit branches. After the flags are added,
					// control drops to the common send below, like every other action not handled
					// above.
					inputParameters.put("DF8F", allowParthialAuth?"1":"0");
					inputParameters.put("DFA1", allowAvsMismatch?"1":"0");
				} else if (action == RoamPayApiAction.CreditRefund) {
					// Refunds carry only the AVS flag; partial authorisation is not sent.
					inputParameters.put("DFA1", allowAvsMismatch?"1":"0");
				}
				
				// Call library function.
				String onlineResponse = networkConnection(inputParameters, false);
				// The raw reply is logged and returned unparsed. Parsing happens in onPostExecute.
				CommonFunction.log("onlineResponse", onlineResponse);
				return onlineResponse;
				
			} else {
				// Reached when the device is offline or DFA8 is "1".
				if (allowOfflineTransactions) {
					
					// Credit sales and refunds are stored with the AVS flag, and cash sales and
					// refunds are stored as given. Every other action gives 4406, so nothing but
					// these four is ever queued.
					if (action == RoamPayApiAction.CreditSale || action == RoamPayApiAction.CreditRefund) {
						inputParameters.put("DFA1", allowAvsMismatch?"1":"0");
					} else if (action != RoamPayApiAction.CashSale && action != RoamPayApiAction.CashRefund) {
						return CommonFunction.errorResponseCodeString(inputParameters.get("DF48"), "4406");
					}
					
					// do local save
					String offlineTransactionId = RoamPayApi.generateGuid();
					// A new GUID becomes the record's key in the database and is returned to the
					// caller as DF70 for later detail, update, cancel or upload calls.
					CommonFunction.log("offlineTransactionId", "offlineTransactionId = " + offlineTransactionId);
					return setOfflineTransaction(inputParameters, offlineTransactionId);
				} else {
					// When offline mode is disabled, any request that cannot go online ends here.
					return CommonFunction.errorResponseCodeString(inputParameters.get("DF48"), "4405");
				}
			}
			
		} catch (InvalidKeyException e) {
			// InvalidKeyException alone maps to 4004. Each other exception below, including SQLite
			// and null-pointer errors and any failure inside the helper methods, maps to 4003.
			e.printStackTrace();
			return CommonFunction.errorResponseCodeString(inputParameters.get("DF48"), "4004");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return CommonFunction.errorResponseCodeString(inputParameters.get("DF48"), "4003");
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
			return CommonFunction.errorResponseCodeString(inputParameters.get("DF48"), "4003");
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
			return CommonFunction.errorResponseCodeString(inputParameters.get("DF48"), "4003");
		} catch (BadPaddingException e) {
			e.printStackTrace();
			return CommonFunction.errorResponseCodeString(inputParameters.get("DF48"), "4003");
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
			return CommonFunction.errorResponseCodeString(inputParameters.get("DF48"), "4003");
		} catch (SQLiteException e) {
			e.printStackTrace();
			return CommonFunction.errorResponseCodeString(inputParameters.get("DF48"), "4003");
		} catch (NullPointerException e) {
			e.printStackTrace();
			return CommonFunction.errorResponseCodeString(inputParameters.get("DF48"), "4003");
		} catch (Exception e) {
			e.printStackTrace();
			return CommonFunction.errorResponseCodeString(inputParameters.get("DF48"), "4003");
		}
		
	}
	

	/**
	 * Runs on the UI thread after doInBackground, so the handler callback and the settings update
	 * happen there.
	 */
	@Override
	protected void onPostExecute(Object result) {

		super.onPostExecute(result);
		
		// Each return path of doInBackground yields a String, so this cast holds for the shown
		// code.
		String urlResponse = (String) result;
		CommonFunction.log("CALonPostExecute", urlResponse);
		
		try {
			// Parses the reply string into a map. Each caught failure below still calls the
			// handler once, with a 4003 map, so the caller is not left waiting.
			HashMap<String, String> hashMapResponse = CommonFunction.isValidHash(urlResponse);
			// Only after a successful ChangePassword reply (DF39 "0000") are the downloaded
			// settings written back, using the request's DF65 value and the current crypto.
			if (hashMapResponse.get("DF39") != null) {
				if (   hashMapResponse.get("DF39").equals("0000")
					&& inputParameters.get("DF48").equals(RoamPayApiAction.ChangePassword.toString())) {
					roamPayApiDatabase.updateDownloadSetting(crypto, inputParameters.get("DF65"), hashDownloadSetting);
				}
			}
			
			roamPayApiHandler.onRoamPayApiResponse(hashMapResponse);
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
			roamPayApiHandler.onRoamPayApiResponse(UrlConverter.getUrlReturnData(CommonFunction.errorResponseCodeString(null, "4003")));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			roamPayApiHandler.onRoamPayApiResponse(UrlConverter.getUrlReturnData(CommonFunction.errorResponseCodeString(null, "4003")));
		} catch (InvalidKeyException e) {
			e.printStackTrace();
			roamPayApiHandler.onRoamPayApiResponse(UrlConverter.getUrlReturnData(CommonFunction.errorResponseCodeString(null, "4003")));
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
			roamPayApiHandler.onRoamPayApiResponse(UrlConverter.getUrlReturnData(CommonFunction.errorResponseCodeString(null, "4003")));
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
			roamPayApiHandler.onRoamPayApiResponse(UrlConverter.getUrlReturnData(CommonFunction.errorResponseCodeString(null, "4003")));
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
			roamPayApiHandler.onRoamPayApiResponse(UrlConverter.getUrlReturnData(CommonFunction.errorResponseCodeString(null, "4003")));
		} catch (BadPaddingException e) {
			e.printStackTrace();
			roamPayApiHandler.onRoamPayApiResponse(UrlConverter.getUrlReturnData(CommonFunction.errorResponseCodeString(null, "4003")));
		}
	}
	
	/**
	 * Saves a sale or refund locally. An embedded signature is split off first, the rest is
	 * encrypted and inserted under the new id, and then the signature is stored as a separate
	 * attachment linked by that id.
	 */
	private String setOfflineTransaction(HashMap<String, String> offlineSaveMap, String offlineTransactionId) throws Exception {
		
		// get signature image id.
		HashMap<String, String> signatureImageData = null;
		// The signature and its DF7B/DF7C fields move to a separate attachment map and are removed
		// from the record, so the stored record never carries the image itself.
		if (offlineSaveMap.get("DF51") != null) {
			signatureImageData = extractSetSignatureImageDataFromOfflineCreditSale(offlineSaveMap, offlineTransactionId);
			offlineSaveMap.remove("DF51");
			offlineSaveMap.remove("DF7B");
			offlineSaveMap.remove("DF7C");
		}
		

		
		UrlConverter urlConverter = new UrlConverter();
		urlConverter.hashUrlData(offlineSaveMap);
		
		// DF72 records the save time in the shared yyMMdd-style format. DF70 stores the record's
		// own id inside the encrypted payload.
		String currentTimestamp = CommonFunction.dateFormatYymmdd.format(new Date());
		
		urlConverter.hashUrlData("DF70", offlineTransactionId);
		urlConverter.hashUrlData("DF72", currentTimestamp);
		
		String urlString = urlConverter.getUrlString();
		byte[] byteValue = urlString.getBytes();
		
		// The whole encoded string is AES-encrypted. The plain id and DF13 are passed beside it so
		// the database can look records up without decrypting them.
		byte[] encryptedValue = crypto.encryptAesData(byteValue);
		
		long result = roamPayApiDatabase.insertOfflineTransaction(offlineTransactionId, offlineSaveMap.get("DF13"), encryptedValue);

		// Only a -1 insert result is treated as failure here (4401). Any other value goes on to
		// store the signature and build the reply.
		if (result == -1L) {
			return CommonFunction.errorResponseCodeString(offlineSaveMap.get("DF48"), "4401");
		} else {
			if (signatureImageData != null) {
				// The attachment call's own reply string is not used. The caller's reply is built
				// from the record insert result alone.
				setOfflineUploadImage(signatureImageData, "DF51");
			}
			
			// getInsertResponse maps any result other than -1, -2 or -3 to code 4410, so a stored
			// record returns 4410 together with DF48 and its new DF70.
			UrlConverter urlConverterResult = getInsertResponse(result);
			urlConverterResult.hashUrlData("DF48", offlineSaveMap.get("DF48"));
			urlConverterResult.hashUrlData("DF70", offlineTransactionId);
			
			return urlConverterResult.getUrlString();
		}
	
	}
	
	/**
	 * Replays one stored record online. It first loads the raw record, sends it unless its action
	 * is None, then sends each stored attachment with the server's DF3C, removes the uploaded
	 * attachments and the record, and returns the server reply tagged with both actions.
	 */
	private String uploadOfflineTransactions(HashMap<String, String> inputParameters) throws Exception {
		
		// load the stored offline transaction
		String onlineResponse = getOfflineTransactionDetail(inputParameters.get("DF48"), inputParameters.get("DF70"), null, true);
		// getOfflineTransactionDetail moved the stored action from DF48 to DF10. Here it is moved
		// back and DF39 is dropped, so the map is again a request that can be sent.
		HashMap<String, String> inputParamsMap = UrlConverter.getUrlReturnData(onlineResponse);
		inputParamsMap.put("DF48", inputParamsMap.get("DF10"));
		inputParamsMap.remove("DF10");
		inputParamsMap.remove("DF39");
		
		
		HashMap<String, String> mapOnlineOrigianlResponse;
		// For a record whose action is None, nothing is sent. The record's own fields stand in for
		// the server reply and attachments are still uploaded.
		if (inputParamsMap.get("DF48").equals(RoamPayApiAction.None.toString())) {
			mapOnlineOrigianlResponse = new HashMap<String, String>();
			mapOnlineOrigianlResponse.putAll(inputParamsMap);
		} else {
			// if needed to go online
			// start uploading
			inputParamsMap.put("DF76", "1");
			// DF76 "1" is set on the replayed record here and on each attachment request below.
			String onlineResponse1 = networkConnection(inputParamsMap, false);
			mapOnlineOrigianlResponse = UrlConverter.getUrlReturnData(onlineResponse1);		
			// HASH and DF13 are dropped from the server reply so that it can be merged into later
			// requests and into the final reply.
			mapOnlineOrigianlResponse.remove("HASH");
			mapOnlineOrigianlResponse.remove("DF13");
			String responseStatusCode = mapOnlineOrigianlResponse.get("DF39");
			
			CommonFunction.log("uploadOfflineTransactions", "" + mapOnlineOrigianlResponse);
			
			// if Status code is not 0000
			if (responseStatusCode.compareTo("0000") != 0) {
				// On a non-"0000" status the local record is removed only if the server returned a
				// DF3C. Either way the attachments are not sent and the error is returned with
				// this task's own action.
				if (mapOnlineOrigianlResponse.get("DF3C") != null) {
					// removeOfflineTransaction;
					removeOfflineTransaction(inputParameters.get("DF48"), inputParameters.get("DF70"), null);
				}
				UrlConverter urlConvertError = new UrlConverter();
				urlConvertError.hashUrlData(mapOnlineOrigianlResponse);
				urlConvertError.hashUrlData("DF48", inputParameters.get("DF48"));
				return urlConvertError.getUrlString();
			}
		}
		
		
		// upload the stored attachments one by one; a failed upload only
		// clears the success flag, the remaining attachments are still sent.
		UrlConverter urlConverterResultImage = new UrlConverter();
		// Each attachment request starts from a copy of the original upload request, including its
		// DF70, and only DF48 is overwritten per row.
		HashMap<String, String> mapPreRequestParameters = new HashMap<String, String>();
		mapPreRequestParameters.putAll(inputParameters);
		boolean isAllImageUploadSuccess = true;
		int countImageUpload = 0;
		
		// Attachments are found by the record's DF70.
		Cursor cursor = roamPayApiDatabase.queryOfflineAttachment(inputParameters.get("DF70"));
		List<String> listAttachmentId = new ArrayList<String>();
		
		// The loop runs only when the cursor has rows. Each row is decrypted, sent, and its id is
		// kept only when the server answers "0000".
		if (cursor.getCount() != 0) {
			do {
				
				// query database for image.
				countImageUpload++;
				byte[] encrtpedImage = cursor.getBlob(cursor.getColumnIndex("data"));
				// The stored type decides the upload action: "DF51" rows are sent as signature
				// uploads, and any other type as product info.
				if (cursor.getString(cursor.getColumnIndex("type")).equals("DF51")) {
					mapPreRequestParameters.put("DF48", RoamPayApiAction.UploadSignatureImage.toString());
				} else {
					mapPreRequestParameters.put("DF48", RoamPayApiAction.UploadProductInfo.toString());
				}
				// Blobs read through this cursor pass the XOR step before AES decryption, unlike
				// the direct AES decryption in getOfflineTransactionDetail.
				byte[] dencryptValue = crypto.decryptAesData(CommonFunction.xorEncryptDecrypt(encrtpedImage));
				// set MAP
				UrlConverter urlConverterPreRequest = new UrlConverter();
				urlConverterPreRequest.hashUrlData(mapPreRequestParameters);
				// The request is built from the copied parameters, then the decrypted attachment
				// fields, then the server's DF3C from the record upload and the DF76 marker.
				urlConverterPreRequest.hashUrlData(UrlConverter.getUrlReturnData(new String(dencryptValue)));
				urlConverterPreRequest.hashUrlData("DF3C", mapOnlineOrigianlResponse.get("DF3C"));
				urlConverterPreRequest.hashUrlData("DF76", "1");
				// The request is encoded and parsed back into a HashMap because networkConnection
				// takes a map.
				HashMap<String, String> uploadResponse = UrlConverter.getUrlReturnData(networkConnection(UrlConverter.getUrlReturnData(urlConverterPreRequest.getUrlString()), false));
				
				CommonFunction.log("hashMapImageResponse", "" + uploadResponse);
				
				// A failed upload only clears the overall flag. Its row id is not added to the
				// removal list, so that attachment stays in the database.
				if (!uploadResponse.get("DF39").equals("0000")) {
					isAllImageUploadSuccess = false;
				} else {
					String cursorIndex = String.valueOf(cursor.getInt(cursor.getColumnIndex("id")));
					CommonFunction.log("cursorIndex", "" + cursorIndex);
					listAttachmentId.add(String.valueOf(cursor.getInt(cursor.getColumnIndex("id"))));
				}
					
				
			} while (cursor.moveToNext());
		} 
		
		roamPayApiDatabase.onDestroy();
		
		// removeOfflineAttachment
		if (countImageUpload != 0) roamPayApiDatabase.removeOfflineAttachment(inputParameters.get("DF70"), listAttachmentId);
		
		// The record is removed after the attachment loop whatever the attachment results, so a
		// failed attachment is left without its record.
		CommonFunction.log("UploadOfflineTransactions", "" + inputParameters);
		// remove the upload transaction
		removeOfflineTransaction(inputParameters.get("DF48"), inputParameters.get("DF70"), null);
		
		// The reply carries the server's fields, DF48 set to UploadOfflineTransaction, and DF10
		// holding the record's original action.
		urlConverterResultImage.hashUrlData(mapOnlineOrigianlResponse);
		urlConverterResultImage.hashUrlData("DF48", RoamPayApiAction.UploadOfflineTransaction.toString());
		urlConverterResultImage.hashUrlData("DF10", inputParamsMap.get("DF48"));
		
		// DFB6 is present only when at least one attachment existed. For example, with three
		// attachments and one failure, DFB6 is "0" and one attachment row remains stored.
		if (countImageUpload > 0) {
			if (isAllImageUploadSuccess) {
				urlConverterResultImage.hashUrlData("DFB6", "1");
			} else {
				urlConverterResultImage.hashUrlData("DFB6", "0");
			}
		}
		
		
		return urlConverterResultImage.getUrlString();
	} 
	
	/**
	 * Lists all stored records in one reply. Each record is decrypted, its action is moved from
	 * DF48 to DF10, it is trimmed by obtainOfflineTransaction, and it is merged into a single
	 * converter; DF71 carries the stored count and DF39 is "0000".
	 */
	private String getOfflineTransactions(String action) throws Exception {
		byte[][] byteValues = roamPayApiDatabase.queryOfflineTransactions();
		
		// A null result from the database means no records, reported as 4402 with the given
		// action.
		if (byteValues == null) {
			return CommonFunction.errorResponseCodeString(action, "4402");
		}
		
		UrlConverter urlConvertResponse;
		UrlConverter urlConverterAllResponse = new UrlConverter();
		
		// Each record is rendered with its loop index before being merged, so the items are built
		// by index into one combined reply.
		for(int i = 0; i < byteValues.length; i++) {

			urlConvertResponse = new UrlConverter();
			
			// decrypt and obtain original value.
			byteValues[i] = crypto.decryptAesData(byteValues[i]);
			
			HashMap<String, String> mapRawValue = UrlConverter.getUrlReturnData(new String(byteValues[i]));
			mapRawValue.put("DF10", mapRawValue.get("DF48"));
			mapRawValue.remove("DF48");
			
			// create a string with inline response format.
			urlConvertResponse.hashUrlData(obtainOfflineTransaction(mapRawValue));
			CommonFunction.log("getOfflineTransactions", "" + urlConvertResponse.getUrlString(i));
			
			urlConverterAllResponse.hashUrlData(UrlConverter.getUrlReturnData(urlConvertResponse.getUrlString(i)));
		}
		
		HashMap<String, String> hashMapCurrentItem = UrlConverter.getUrlReturnData(urlConverterAllResponse.getUrlString());
		
		UrlConverter urlConverterResponse = new UrlConverter();
		urlConverterResponse.hashUrlData(hashMapCurrentItem);
		urlConverterResponse.hashUrlData("DF48", action);
		// The count comes from a separate query, not from the length of the decrypted list.
		urlConverterResponse.hashUrlData("DF71", Integer.toString(roamPayApiDatabase.queryOfflineTransactionCount()));
		urlConverterResponse.hashUrlData("DF39", "0000");
		
		return urlConverterResponse.getUrlString();
	}
	
	/**
	 * Reads one stored record by offline id and/or client id. queryForUpload true returns every
	 * stored field for replaying; otherwise the record is trimmed for display and, for
	 * GetOfflineTransactionDetails, its stored attachments are appended.
	 */
	private String getOfflineTransactionDetail(String action, String offlineTransactionId, String clientTransactionId, boolean queryForUpload) throws Exception {
		
		
		byte[] byteValue = roamPayApiDatabase.queryOfflineTransactionDetails(offlineTransactionId, clientTransactionId);
		// convert hashmap to url string.
		
		UrlConverter urlConverterResponse = new UrlConverter();
		// DF48 is set first, so the reply carries the caller's action, while the stored action
		// appears as DF10.
		urlConverterResponse.hashUrlData("DF48", action);
		
		// A missing record gives 4402 with the caller's action.
		if (byteValue != null) {
			// decrypt and obtain original value.
			byteValue = crypto.decryptAesData(byteValue);
			HashMap<String, String> mapRawValue = UrlConverter.getUrlReturnData(new String(byteValue));
			mapRawValue.put("DF10", mapRawValue.get("DF48"));
			mapRawValue.remove("DF48");

			// only the keys are logged, the stored values hold card data
			CommonFunction.log("test", "" + mapRawValue.keySet());
			
			// The upload path needs the card fields that obtainOfflineTransactionDetail removes,
			// so the raw map is used there.
			if (queryForUpload) {
				urlConverterResponse.hashUrlData(mapRawValue);
			} else {
				urlConverterResponse.hashUrlData(obtainOfflineTransactionDetail(mapRawValue));
			}
			
			// DF70 echoes the id that was passed in, not one read from the stored payload.
			urlConverterResponse.hashUrlData("DF70", offlineTransactionId);
			urlConverterResponse.hashUrlData("DF39", "0000");

			
			// attach stored signature images and product info
			if (action.equals(RoamPayApiAction.GetOfflineTransactionDetails.toString())) {
				
				// sig image
				if (roamPayApiDatabase.queryTypeCount(offlineTransactionId, "DF51") > 0) {
					// Each stored signature is decrypted and stripped of DF70 and DF48 so that it
					// does not overwrite the reply's own action and id.
					byte[][] byteValues = roamPayApiDatabase.queryOfflineAttachmentByType(offlineTransactionId, "DF51");
					HashMap<String, String> returnMap = new HashMap<String, String>();
					
					for(int i = 0; i < byteValues.length; i++) {
						UrlConverter urlConverterSignature = new UrlConverter(); 
						String decryptValue = new String(crypto.decryptAesData(byteValues[i]));
						returnMap = UrlConverter.getUrlReturnData(decryptValue);
						returnMap = offlineTransactionDetailFilter(returnMap, RoamPayApiAction.UploadSignatureImage);
						urlConverterSignature.hashUrlData(returnMap);
						urlConverterResponse.hashUrlData(UrlConverter.getUrlReturnData(urlConverterSignature.getUrlString()));
					}
				}
				
				// product info
				if (roamPayApiDatabase.queryTypeCount(offlineTransactionId, "DF67") > 0) {
					// Product info attachments are filtered the same way and rendered by their
					// index before being merged.
					byte[][] byteValues = roamPayApiDatabase.queryOfflineAttachmentByType(offlineTransactionId, "DF67");
					HashMap<String, String> returnMap = new HashMap<String, String>();
					for(int i = 0; i < byteValues.length; i++) {
						UrlConverter urlConverterProductInfo = new UrlConverter(); 
						String decryptValue = new String(crypto.decryptAesData(byteValues[i]));
						returnMap = UrlConverter.getUrlReturnData(decryptValue);
						returnMap = offlineTransactionDetailFilter(returnMap, RoamPayApiAction.UploadProductInfo);
						urlConverterProductInfo.hashUrlData(returnMap);
						urlConverterResponse.hashUrlData(UrlConverter.getUrlReturnData(urlConverterProductInfo.getUrlString(i)));
					}
				}
			}
			
			
			return urlConverterResponse.getUrlString();
		} else {
			return CommonFunction.errorResponseCodeString(action, "4402");
		}
		
	}
	
	/**
	 * Stores new fields for an existing offline record. With forOffline false the action is
	 * dropped from the stored string; the database call receives the crypto and the id and returns
	 * a code that getInsertResponse maps.
	 */
	private String updateTransaction(HashMap<String, String> inputParams, boolean forOffline) throws Exception {
		UrlConverter urlConverter = new UrlConverter();
		urlConverter.hashUrlData(inputParams);
		if (!forOffline) {
			urlConverter.removeHashUrlData("DF48");
		}
		
		String value = urlConverter.getUrlString();
		
		CommonFunction.log("updateTransaction", "update");
		
		long result = roamPayApiDatabase.updateOfflineTransaction(inputParams.get("DF70"), value, crypto, forOffline);
		UrlConverter urlConverterResponse = getInsertResponse(result);
		// DF48 is added only when the request had one, so the reply still names the caller's
		// action.
		if (inputParams.get("DF48") != null) urlConverterResponse.hashUrlData("DF48", inputParams.get("DF48"));
		return urlConverterResponse.getUrlString();
	}
	
	private String removeOfflineTransaction(String action, String offlineTransactionId, String clientTransactionId) {
		
		// The database result decides the reply: 0 rows gives 4402, -1 gives 4101, and any other
		// count gives "0000" with the action and the ids that were supplied.
		int result = roamPayApiDatabase.removeOfflineTransactionDetails(offlineTransactionId, clientTransactionId);
		UrlConverter urlConverterResponse = new UrlConverter();
		urlConverterResponse.hashUrlData("DF48", action);
		if (offlineTransactionId != null) urlConverterResponse.hashUrlData("DF70", offlineTransactionId);
		if (clientTransactionId != null) urlConverterResponse.hashUrlData("DF13", clientTransactionId);
		// For the two error codes the converter built above is discarded, so those replies carry
		// no DF70 or DF13 echo.
		if (result == 0) {
			return CommonFunction.errorResponseCodeString(action, "4402");
		} else if (result == -1) {
			return CommonFunction.errorResponseCodeString(action, "4101");
		} else {
			urlConverterResponse.hashUrlData("DF39", "0000");
			CommonFunction.log("removeOfflineTransaction", "" + UrlConverter.getUrlReturnData(urlConverterResponse.getUrlString()));
			return urlConverterResponse.getUrlString();
		}
	}
	
	/**
	 * Stores a signature or product-info attachment for an offline record. The whole request map,
	 * including DF48 and DF70, is AES-encrypted and saved under the record's DF70 and DF13 with
	 * imageType as its type.
	 */
	private String setOfflineUploadImage(HashMap<String, String> inputParams, String imageType) throws Exception{
		UrlConverter urlConverter = new UrlConverter();
		urlConverter.hashUrlData(inputParams);
		
		// store the image in bytes to offline dabase.
		String value = urlConverter.getUrlString();
		byte[] byteValue = value.getBytes();
		byte[] encryptedValue = crypto.encryptAesData(byteValue);
		
		CommonFunction.log("setOfflineUploadImage", "" + inputParams.get("DF70") + " , " + inputParams.get("DF13"));
		
		// The crypto is passed along with the already encrypted bytes. The returned code is mapped
		// by getInsertResponse.
		long result = roamPayApiDatabase.insertOfflineAttachment(inputParams.get("DF70"), inputParams.get("DF13"), imageType, encryptedValue, crypto);
		UrlConverter urlConverterResponse = getInsertResponse(result);
		urlConverterResponse.hashUrlData("DF48", inputParams.get("DF48"));
		urlConverterResponse.hashUrlData("DF70", inputParams.get("DF70"));
		
		return urlConverterResponse.getUrlString();
	}
	
	/**
	 * Maps a database write result to a reply converter: -1 gives 4404, -2 and -3 give 4402, and
	 * any other value, for example row id 7, gives 4410. It returns the converter rather than a
	 * string so callers can add DF48 and DF70.
	 */
	private UrlConverter getInsertResponse(long result) {
		UrlConverter urlConverterResponse = new UrlConverter();
		if (result == -1L) {
			urlConverterResponse.hashUrlData(UrlConverter.getUrlReturnData(CommonFunction.errorResponseCodeString(null, "4404")));
		} else if (result == -2L) {
			urlConverterResponse.hashUrlData(UrlConverter.getUrlReturnData(CommonFunction.errorResponseCodeString(null, "4402")));
		} else if (result == -3L) {
			urlConverterResponse.hashUrlData(UrlConverter.getUrlReturnData(CommonFunction.errorResponseCodeString(null, "4402")));
		} else {
			urlConverterResponse.hashUrlData(UrlConverter.getUrlReturnData(CommonFunction.errorResponseCodeString(null, "4410")));
		}
		return urlConverterResponse;
	}
	
	/**
	 * Sends one request with the downloaded keys. Card fields are DES-encrypted with the DF81 key,
	 * settings and time fields are added, a HASH over the full string is appended, the string is
	 * DES-encrypted with the DF80 key and posted. A plain status reply is then handled, including
	 * a void attempt after a timeout; anything else is decrypted with DF80.
	 */
	private String networkConnection(HashMap<String, String> paramsMap, boolean reKey) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException {
		
		// url encode parameters, sensitive card fields are DES encrypted.
		UrlConverter preUrlConverter = new UrlConverter();
		// Fields are copied one by one so that DF2A, DF3F and DF2B can be replaced by their
		// base64-encoded DES ciphertext. All other values pass through unchanged.
		for (Map.Entry<String, String> entryValue : paramsMap.entrySet()) {
			if (    entryValue.getKey().compareTo("DF2A") == 0
				 || entryValue.getKey().compareTo("DF3F") == 0
				 || entryValue.getKey().compareTo("DF2B") == 0) {
				
				if (entryValue.getKey().compareTo("DF2B") == 0) {
					// DF2B keeps characters 0–1 and 3–4 and skips index 2, so "12x34" is encrypted
					// as "1234". A value shorter than five characters throws, which doInBackground
					// turns into 4003.
					String encryptionPinBlockValue = entryValue.getValue().substring(0, 2) + entryValue.getValue().substring(3, 5);
					preUrlConverter.hashUrlData(entryValue.getKey(), StringConverter.stringToBase64String(crypto.encryptDesData(encryptionPinBlockValue.getBytes(), StringConverter.base64StringToByteArray(hashDownloadSetting.get("DF81").getBytes()))));
				} else {
					preUrlConverter.hashUrlData(entryValue.getKey(), StringConverter.stringToBase64String(crypto.encryptDesData(entryValue.getValue().getBytes(), StringConverter.base64StringToByteArray(hashDownloadSetting.get("DF81").getBytes()))));
				}
				
			} else {
				preUrlConverter.hashUrlData(entryValue.getKey(), entryValue.getValue());
			}
		}
		
		
		// insert values mercid and acq info on the post query string.
		preUrlConverter.hashUrlData("DF03", hashDownloadSetting.get("DF03"));
		// These settings are added to every request after the caller's fields.
		preUrlConverter.hashUrlData("DF84", hashDownloadSetting.get("DF84"));
		preUrlConverter.hashUrlData("DF83", hashDownloadSetting.get("DF83"));
		
		preUrlConverter.hashUrlData("DF01", "RP40");
		
		Calendar cal = Calendar.getInstance();
		preUrlConverter.hashUrlData("DF85", CommonFunction.dateFormatYymmdd.format(cal.getTime()));
		preUrlConverter.hashUrlData("DFC9", cal.getTimeZone().getID());
		
		
		// The hash is computed over the string after every field has been added and before
		// encryption, so any field added after this line would not be covered by it.
		preUrlConverter.hashUrlData("HASH", Crypto.hashString(preUrlConverter.getUrlString()));
		
		CommonFunction.log("queryConverter", preUrlConverter.getUrlString());
		
		// encrypt post value
		byte[] postValue = preUrlConverter.getUrlString().getBytes();
		// The DF80 setting is base64-decoded and used as the DES key for the whole request body,
		// and again at the end to decrypt the reply.
		byte[] randomTokenBytes = StringConverter.base64StringToByteArray(hashDownloadSetting.get("DF80").getBytes());
		byte[] encryptedValue = crypto.encryptDesData(postValue, randomTokenBytes);
		
		// The encrypted body goes to the URL chosen in doInBackground. The action name travels
		// beside it in plain form.
		Network network = new Network(encryptedValue, activationUrl);
		network.hashProvisionData("DF48", paramsMap.get("DF48"));
		// A rekey request identifies itself with DF83; every other request uses DF03.
		if (reKey) {
			network.hashProvisionData("DF83", hashDownloadSetting.get("DF83"));
		} else {
			network.hashProvisionData("DF03", hashDownloadSetting.get("DF03"));
		}
		
		
		// A reply whose raw text contains "DF39" is treated as a plain status reply from the
		// transport. Any other reply is taken to be DES-encrypted.
		byte[] result = network.connect();
		String resultString = new String(result);
		
		if (resultString.contains("DF39")) {
			
			NetworkConnectivity networkConnectivity = new NetworkConnectivity(context);
			UrlConverter cancelTransactionMap;
			HashMap<String, String> responseMap = UrlConverter.getUrlReturnData(new String(result));
			// Status 4900 is the case logged as a network timeout. If the device is now offline
			// the result is 4907; otherwise credit sales and refunds are voided, and other actions
			// return the 4900 reply.
			if (responseMap.get("DF39").equals("4900")) {
				CommonFunction.log("TOR", "LIBRARY_NETWORK_TIMEOUT");
				if (!networkConnectivity.isConnected()) {
					// proceed for integration.
					CommonFunction.log("TOR", "!networkConnectivity.isConnected()");

					return CommonFunction.errorResponseCodeString(paramsMap.get("DF48"), "4907");
				} else {
					CommonFunction.log("TOR", "networkConnectivity.isConnected() , " + paramsMap.get("DF13"));
					// For the three credit actions a CreditVoid is sent with DF42 set to the
					// original DF13. The void's result is mapped as "0000" to 4903, "2108" to
					// 4905, and anything else to 4904.
					if (paramsMap.get("DF48").equals(RoamPayApiAction.CreditSale.toString())
						|| paramsMap.get("DF48").equals(RoamPayApiAction.CreditRefund.toString())
						|| paramsMap.get("DF48").equals(RoamPayApiAction.CreditRefundAgainstTransaction.toString())) {
						// perform to call reversal.
						CommonFunction.log("TOR", "START CreditVoid");
						
						// Without a client transaction id there is nothing to void, so the result
						// is 4906 and no void is sent.
						if (paramsMap.get("DF13") == null) {
							CommonFunction.log("TOR", "inputParameters.get(RoamPayApiParams.CLIENT_TRANSACTION_ID) == null");
							return CommonFunction.errorResponseCodeString(paramsMap.get("DF48"), "4906");
						}
						
						HashMap<String, String> voidParameter = new HashMap<String, String>();
						voidParameter.put("DF48", RoamPayApiAction.CreditVoid.toString());
						voidParameter.put("DF42", paramsMap.get("DF13"));
						// The void goes through this same method. CreditVoid is not one of the
						// three credit actions, so a second 4900 returns its own 4900 reply, which
						// maps to 4904 here with no further void.
						HashMap<String, String> resultMap = UrlConverter.getUrlReturnData(networkConnection(voidParameter, false));
						if (resultMap.get("DF39").equals("0000")) {
							CommonFunction.log("TOR", "CreditSale ISSUER_APPROVED");
							return CommonFunction.errorResponseCodeString(paramsMap.get("DF48"), "4903");
						} else if (resultMap.get("DF39").equals("2108")) {
							CommonFunction.log("TOR", "CreditSale ROAM_ORIGINAL_CLIENT_TRANSACTION_ID_NOT_FOUND_TO_REVERSE");
							return CommonFunction.errorResponseCodeString(paramsMap.get("DF48"), "4905");
						} else {
							CommonFunction.log("TOR", "CreditSale LIBRARY_NETWORK_TIMEOUT_TRANSACTION_REVERSAL_FAIL");
							return CommonFunction.errorResponseCodeString(paramsMap.get("DF48"), "4904");
						}
						
						
					} else {
						// proceed to do server time out.
						cancelTransactionMap = new UrlConverter();
						// DF48 and DF39 "4900" are set before the server fields are merged, so the
						// server's reply is combined with those two values.
						cancelTransactionMap.hashUrlData("DF48", paramsMap.get("DF48"));
						cancelTransactionMap.hashUrlData("DF39", "4900");
						cancelTransactionMap.hashUrlData(UrlConverter.getUrlReturnData(new String(result)));
						return cancelTransactionMap.getUrlString();
					}
				}
			} else {
				CommonFunction.log("TOR", "NOT LIBRARY_NETWORK_TIMEOUT");
				CommonFunction.log("TOR", new String(result));
				// For any other plain status, losing the network since sending gives 4902 with the
				// action. Otherwise the server's fields are passed through unchanged.
				if (!networkConnectivity.isConnected()) {
					
					CommonFunction.log("TOR", "LIBRARY_DEVICE_NOT_ONLINE");
					// proceed for integration.
					cancelTransactionMap = new UrlConverter();
					cancelTransactionMap.hashUrlData("DF48", paramsMap.get("DF48"));
					cancelTransactionMap.hashUrlData("DF39", "4902");
					return cancelTransactionMap.getUrlString();
				} else {
					// proceed for integration.
					cancelTransactionMap = new UrlConverter();
					cancelTransactionMap.hashUrlData(UrlConverter.getUrlReturnData(new String(result)));
					return cancelTransactionMap.getUrlString();
				}
			}


		} else {
			// An encrypted reply is decrypted with the DF80 key and returned as text for
			// onPostExecute to parse.
			byte[] decryptResult = crypto.decryptDesData(result, StringConverter.base64StringToByteArray(hashDownloadSetting.get("DF80").getBytes()));
			return new String(decryptResult);
		}
		
		
	}
	
	/**
	 * Sends a request that needs no login settings. All fields are sent in plain form with the
	 * date, time zone, DF01 and a HASH, encrypted with the fixed global key, and any reply without
	 * "DF39" in it is decrypted with that same key. It has no timeout or void handling.
	 */
	private String networkBeforeLoginConnection(HashMap<String, String> paramsMap) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException {
		
		// url encode parameters.
		UrlConverter preUrlConverter = new UrlConverter();
		// Unlike networkConnection, no card fields are encrypted separately and no downloaded
		// settings are added.
		preUrlConverter.hashUrlData(paramsMap);
		
		Calendar cal = Calendar.getInstance();
		preUrlConverter.hashUrlData("DF85", CommonFunction.dateFormatYymmdd.format(cal.getTime()));
		preUrlConverter.hashUrlData("DFC9", cal.getTimeZone().getID());

		preUrlConverter.hashUrlData("DF01", "RP40");

		preUrlConverter.hashUrlData("HASH", Crypto.hashString(preUrlConverter.getUrlString()));
		
		
		// encrypt post value
		byte[] postValue = preUrlConverter.getUrlString().getBytes();
		byte[] encryptedValue = crypto.encryptDesData(postValue, CommonFunction.GLOBAL_DES3_KEY);
		
		Network network = new Network(encryptedValue, activationUrl);
		network.hashProvisionData("DF48", paramsMap.get("DF48"));
		byte[] result = network.connect();
		String hashResponse = new String(result);
		// A plain status reply is returned as is, without the connectivity checks
		// networkConnection makes.
		if (hashResponse.contains("DF39")) {
			return hashResponse;
		} else {
			byte[] decryptResult = crypto.decryptDesData(result, CommonFunction.GLOBAL_DES3_KEY);    
			return new String(decryptResult);
		}
	}

	/**
	 * Sends a request the same way as networkConnection, except that only DF83 is added from the
	 * settings and the outer request always identifies itself with DF83. Its timeout handling
	 * matches networkConnection, and its void is sent through networkConnection.
	 */
	private String networkOtherConnection(HashMap<String, String> paramsMap) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException {
		
	
		// url encode parameters, sensitive card fields are DES encrypted.
		UrlConverter preUrlConverter = new UrlConverter();
		for (Map.Entry<String, String> entryValue : paramsMap.entrySet()) {
			if (    entryValue.getKey().compareTo("DF2A") == 0
				|| entryValue.getKey().compareTo("DF3F") == 0
				|| entryValue.getKey().compareTo("DF2B") == 0) {
				
				if (entryValue.getKey().compareTo("DF2B") == 0) {
					String encryptionPinBlockValue = entryValue.getValue().substring(0, 2) + entryValue.getValue().substring(3, 5);
					preUrlConverter.hashUrlData(entryValue.getKey(), StringConverter.stringToBase64String(crypto.encryptDesData(encryptionPinBlockValue.getBytes(), StringConverter.base64StringToByteArray(hashDownloadSetting.get("DF81").getBytes()))));
				} else {
					preUrlConverter.hashUrlData(entryValue.getKey(), StringConverter.stringToBase64String(crypto.encryptDesData(entryValue.getValue().getBytes(), StringConverter.base64StringToByteArray(hashDownloadSetting.get("DF81").getBytes()))));
				}
				
			} else {
				preUrlConverter.hashUrlData(entryValue.getKey(), entryValue.getValue());
			}
		}

		// DF03 and DF84 are not added here, unlike networkConnection.
		preUrlConverter.hashUrlData("DF83", hashDownloadSetting.get("DF83"));
		preUrlConverter.hashUrlData("DF01", "RP40");
		

		Calendar cal = Calendar.getInstance();
		preUrlConverter.hashUrlData("DF85", CommonFunction.dateFormatYymmdd.format(cal.getTime()));
		preUrlConverter.hashUrlData("DFC9", cal.getTimeZone().getID());


		preUrlConverter.hashUrlData("HASH", Crypto.hashString(preUrlConverter.getUrlString()));
		
		CommonFunction.log("queryConverter", preUrlConverter.getUrlString());
		
		// encrypt post value
		byte[] postValue = preUrlConverter.getUrlString().getBytes();
		byte[] randomTokenBytes = StringConverter.base64StringToByteArray(hashDownloadSetting.get("DF80").getBytes());
		byte[] encryptedValue = crypto.encryptDesData(postValue, randomTokenBytes);
		
		Network network = new Network(encryptedValue, activationUrl);
		network.hashProvisionData("DF48", paramsMap.get("DF48"));
		// The outer request always carries DF83, whatever the action.
		network.hashProvisionData("DF83", hashDownloadSetting.get("DF83"));
		
		
		byte[] result = network.connect();
		String resultString = new String(result);

		// The plain status handling below matches networkConnection case for case.
		if (resultString.contains("DF39")) {
			
			NetworkConnectivity networkConnectivity = new NetworkConnectivity(context);
			UrlConverter cancelTransactionMap;
			HashMap<String, String> responseMap = UrlConverter.getUrlReturnData(new String(result));
			if (responseMap.get("DF39").equals("4900")) {
				CommonFunction.log("TOR", "LIBRARY_NETWORK_TIMEOUT");
				if (!networkConnectivity.isConnected()) {
					// proceed for integration.
					CommonFunction.log("TOR", "!networkConnectivity.isConnected()");

					return CommonFunction.errorResponseCodeString(paramsMap.get("DF48"), "4907");
				} else {
					CommonFunction.log("TOR", "networkConnectivity.isConnected() , " + paramsMap.get("DF13"));
					if (paramsMap.get("DF48").equals(RoamPayApiAction.CreditSale.toString())
						|| paramsMap.get("DF48").equals(RoamPayApiAction.CreditRefund.toString())
						|| paramsMap.get("DF48").equals(RoamPayApiAction.CreditRefundAgainstTransaction.toString())) {
						// perform to call reversal.
						CommonFunction.log("TOR", "START CreditVoid");
						
						if (paramsMap.get("DF13") == null) {
							CommonFunction.log("TOR", "inputParameters.get(RoamPayApiParams.CLIENT_TRANSACTION_ID) == null");
							return CommonFunction.errorResponseCodeString(paramsMap.get("DF48"), "4906");
						}
						
						HashMap<String, String> voidParameter = new HashMap<String, String>();
						voidParameter.put("DF48", RoamPayApiAction.CreditVoid.toString());
						voidParameter.put("DF42", paramsMap.get("DF13"));
						HashMap<String, String> resultMap = UrlConverter.getUrlReturnData(networkConnection(voidParameter, false));
						if (resultMap.get("DF39").equals("0000")) {
							CommonFunction.log("TOR", "CreditSale ISSUER_APPROVED");
							return CommonFunction.errorResponseCodeString(paramsMap.get("DF48"), "4903");
						} else if (resultMap.get("DF39").equals("2108")) {
							CommonFunction.log("TOR", "CreditSale ROAM_ORIGINAL_CLIENT_TRANSACTION_ID_NOT_FOUND_TO_REVERSE");
							return CommonFunction.errorResponseCodeString(paramsMap.get("DF48"), "4905");
						} else {
							CommonFunction.log("TOR", "CreditSale LIBRARY_NETWORK_TIMEOUT_TRANSACTION_REVERSAL_FAIL");
							return CommonFunction.errorResponseCodeString(paramsMap.get("DF48"), "4904");
						}
						
						
					} else {
						// proceed to do server time out.
						cancelTransactionMap = new UrlConverter();
						cancelTransactionMap.hashUrlData("DF48", paramsMap.get("DF48"));
						cancelTransactionMap.hashUrlData("DF39", "4900");
						cancelTransactionMap.hashUrlData(UrlConverter.getUrlReturnData(new String(result)));
						return cancelTransactionMap.getUrlString();
					}
				}
			} else {
				CommonFunction.log("TOR", "NOT LIBRARY_NETWORK_TIMEOUT");
				if (!networkConnectivity.isConnected()) {
					
					CommonFunction.log("TOR", "LIBRARY_DEVICE_NOT_ONLINE");
					// proceed for integration.
					cancelTransactionMap = new UrlConverter();
					cancelTransactionMap.hashUrlData("DF48", paramsMap.get("DF48"));
					cancelTransactionMap.hashUrlData("DF39", "4902");
					return cancelTransactionMap.getUrlString();
				} else {
					// proceed for integration.
					cancelTransactionMap = new UrlConverter();
					cancelTransactionMap.hashUrlData(UrlConverter.getUrlReturnData(new String(result)));
					return cancelTransactionMap.getUrlString();
				}
			}


		} else {
			byte[] decryptResult = crypto.decryptDesData(result, StringConverter.base64StringToByteArray(hashDownloadSetting.get("DF80").getBytes()));
			return new String(decryptResult);
		}

	}

	/**
	 * Lists the actions answered from the local store alone. Every other action returns false and
	 * continues to the online or offline choice.
	 */
	private boolean isValidLocalOfflineAction(RoamPayApiAction action) {
		switch (action) {
		case GetOfflineTransactionDetails:
		case GetOfflineTransactions:
		case CancelOfflineTransaction:
			return true;
		default:
			return false;
		}
		
	}
	
	
	// strips fields not meant for the caller from a stored attachment, other actions are returned unchanged.
	private HashMap<String, String> offlineTransactionDetailFilter(HashMap<String, String> urlReturnData, RoamPayApiAction offlineActionUpload) {
		// Callers in this class pass only UploadSignatureImage or UploadProductInfo, so the
		// CreditSale branch is not reached from the shown calls.
		if (offlineActionUpload == RoamPayApiAction.CreditSale) {
			// remove all OFFLINE SIGNATURE IMAGE
			urlReturnData.remove("DF51");
			urlReturnData.remove("DF7B");
			urlReturnData.remove("DF7C");
		} else if (offlineActionUpload == RoamPayApiAction.UploadSignatureImage) {
			// remove the action and the offline transaction id
			urlReturnData.remove("DF70");	
			urlReturnData.remove("DF48");	
		} else if (offlineActionUpload == RoamPayApiAction.UploadProductInfo) {
			// remove the action and the offline transaction id
			urlReturnData.remove("DF70");	
			urlReturnData.remove("DF48");	
		}
		
		// if other will return as normal.
		return urlReturnData;
	}
	
	
	/**
	 * Builds a standalone signature attachment from a sale being saved offline. DF51 is copied as
	 * given (the caller checked it is present), DF7B and DF7C only when set, and the map is shaped
	 * like an upload request tagged with the new record id. DF13 is not copied.
	 */
	private HashMap<String, String> extractSetSignatureImageDataFromOfflineCreditSale(HashMap<String, String> urlReturnData, String offlineTransactionId) {
		HashMap<String, String> mapSignatureInfo = new HashMap<String, String>();
		// copy the signature image and its source size
		mapSignatureInfo.put("DF51", urlReturnData.get("DF51"));
		if (urlReturnData.get("DF7B") != null) mapSignatureInfo.put("DF7B", urlReturnData.get("DF7B"));
		if (urlReturnData.get("DF7C") != null) mapSignatureInfo.put("DF7C", urlReturnData.get("DF7C"));
		
		mapSignatureInfo.put("DF48", RoamPayApiAction.UploadSignatureImage.toString());
		mapSignatureInfo.put("DF70", offlineTransactionId);
		
		return mapSignatureInfo;
	}
	
	private HashMap<String, String> obtainOfflineTransactionDetail(HashMap<String, String> responseList) {

		// valueOf throws when DF10 is missing or unknown, and the exception propagates to
		// doInBackground.
		RoamPayApiAction offlineAction = RoamPayApiAction.valueOf(responseList.get("DF10"));
		HashMap<String, String> hashMapCurrentItem = new HashMap<String, String>();
		hashMapCurrentItem.putAll(responseList);

		// Each of the four stored actions merges the name parts into DF2E and removes them. Credit
		// actions also remove card fields, and CreditSale also drops DF7B. Other actions keep
		// every field.
		if (offlineAction == RoamPayApiAction.CreditSale) {
			hashMapCurrentItem.remove("DF29");

			// Parts are joined in the order DF4D, DF4F, DF4E, each followed by a space except the
			// last. "X", "Y", "Z" gives "X Y Z"; only DF4D "X" gives "X " with a trailing space;
			// none gives "".
			String middle_name = "";
			if (responseList.get("DF4D") != null) middle_name = responseList.get("DF4D") + " ";
			middle_name += responseList.get("DF4F") == null?"":responseList.get("DF4F") + " ";
			middle_name += responseList.get("DF4E") == null?"":responseList.get("DF4E");

			hashMapCurrentItem.put("DF2E", middle_name);
			hashMapCurrentItem.remove("DF4D");
			hashMapCurrentItem.remove("DF4E");
			hashMapCurrentItem.remove("DF4F");
			hashMapCurrentItem.remove("DF20");
			hashMapCurrentItem.remove("DF23");
			hashMapCurrentItem.remove("DF2A");
			hashMapCurrentItem.remove("DF2B");
			hashMapCurrentItem.remove("DF3F");
			hashMapCurrentItem.remove("DF7B");
			
		} else if (offlineAction == RoamPayApiAction.CreditRefund) {
			
			String middle_name = "";
			if (responseList.get("DF4D") != null) middle_name = responseList.get("DF4D") + " ";
			middle_name += responseList.get("DF4F") == null?"":responseList.get("DF4F") + " ";
			middle_name += responseList.get("DF4E") == null?"":responseList.get("DF4E");

			hashMapCurrentItem.put("DF2E", middle_name);
			hashMapCurrentItem.remove("DF4D");
			hashMapCurrentItem.remove("DF4E");
			hashMapCurrentItem.remove("DF4F");
			hashMapCurrentItem.remove("DF20");
			hashMapCurrentItem.remove("DF23");
			hashMapCurrentItem.remove("DF2A");
			hashMapCurrentItem.remove("DF2B");
			hashMapCurrentItem.remove("DF3F");
			
		} else if (offlineAction == RoamPayApiAction.CashSale) {
			
			String middle_name = "";
			if (responseList.get("DF4D") != null) middle_name = responseList.get("DF4D") + " ";
			middle_name += responseList.get("DF4F") == null?"":responseList.get("DF4F") + " ";
			middle_name += responseList.get("DF4E") == null?"":responseList.get("DF4E");

			hashMapCurrentItem.put("DF2E", middle_name);
			hashMapCurrentItem.remove("DF29");
			hashMapCurrentItem.remove("DF4D");
			hashMapCurrentItem.remove("DF4E");
			hashMapCurrentItem.remove("DF4F");
			
		} else if (offlineAction == RoamPayApiAction.CashRefund) {
			
			String middle_name = "";
			if (responseList.get("DF4D") != null) middle_name = responseList.get("DF4D") + " ";
			middle_name += responseList.get("DF4F") == null?"":responseList.get("DF4F") + " ";
			middle_name += responseList.get("DF4E") == null?"":responseList.get("DF4E");

			hashMapCurrentItem.put("DF2E", middle_name);
			hashMapCurrentItem.remove("DF4D");
			hashMapCurrentItem.remove("DF4E");
			hashMapCurrentItem.remove("DF4F");
		}

		return hashMapCurrentItem;
	}
	
	/**
	 * The list form of a record. It removes more fields per action than
	 * obtainOfflineTransactionDetail, merges the same name parts into DF2E, and for other actions
	 * returns the record unchanged.
	 */
	private HashMap<String, String> obtainOfflineTransaction(HashMap<String, String> responseList) {

		RoamPayApiAction offlineAction = RoamPayApiAction.valueOf(responseList.get("DF10"));
		HashMap<String, String> hashMapCurrentItem = new HashMap<String, String>();
		hashMapCurrentItem.putAll(responseList);

		// CreditSale also removes DF51, DF7B and DF7C, so no signature image data appears in the
		// list.
		if (offlineAction == RoamPayApiAction.CreditSale) {
			hashMapCurrentItem.remove("DFA7");
			hashMapCurrentItem.remove("DF26");
			hashMapCurrentItem.remove("DF27");
			hashMapCurrentItem.remove("DF49");
			hashMapCurrentItem.remove("DF87");
			hashMapCurrentItem.remove("DF4A");
			hashMapCurrentItem.remove("DF4B");
			hashMapCurrentItem.remove("DF88");
			hashMapCurrentItem.remove("DF29");
			hashMapCurrentItem.remove("DF28");
			hashMapCurrentItem.remove("DF36");

			String middle_name = "";
			if (responseList.get("DF4D") != null) middle_name = responseList.get("DF4D") + " ";
			middle_name += responseList.get("DF4F") == null?"":responseList.get("DF4F") + " ";
			middle_name += responseList.get("DF4E") == null?"":responseList.get("DF4E");

			hashMapCurrentItem.put("DF2E", middle_name);
			hashMapCurrentItem.remove("DF32");
			hashMapCurrentItem.remove("DF2F");
			hashMapCurrentItem.remove("DF30");
			hashMapCurrentItem.remove("DF33");
			hashMapCurrentItem.remove("DF34");
			hashMapCurrentItem.remove("DF35");
			hashMapCurrentItem.remove("DF20");
			hashMapCurrentItem.remove("DF23");
			hashMapCurrentItem.remove("DF2A");
			hashMapCurrentItem.remove("DF50");
			hashMapCurrentItem.remove("DF2B");
			hashMapCurrentItem.remove("DF3F");
			hashMapCurrentItem.remove("DF51");
			hashMapCurrentItem.remove("DF7B");
			hashMapCurrentItem.remove("DF7C");
			hashMapCurrentItem.remove("DF52");
			hashMapCurrentItem.remove("DF53");
			hashMapCurrentItem.remove("DF54");
			hashMapCurrentItem.remove("DF55");
			hashMapCurrentItem.remove("DF56");
			hashMapCurrentItem.remove("DF57");
			hashMapCurrentItem.remove("DF58");
			hashMapCurrentItem.remove("DF59");
			hashMapCurrentItem.remove("DF5A");
			
		} else if (offlineAction == RoamPayApiAction.CreditRefund) {
			
			// The refund and cash actions keep DFA7, DF26 to DF29 and related fields that the
			// CreditSale branch removes, except that CashSale removes its own set first.
			hashMapCurrentItem.remove("DF36");
			
			String middle_name = "";
			if (responseList.get("DF4D") != null) middle_name = responseList.get("DF4D") + " ";
			middle_name += responseList.get("DF4F") == null?"":responseList.get("DF4F") + " ";
			middle_name += responseList.get("DF4E") == null?"":responseList.get("DF4E");

			hashMapCurrentItem.put("DF2E", middle_name);
			hashMapCurrentItem.remove("DF32");
			hashMapCurrentItem.remove("DF2F");
			hashMapCurrentItem.remove("DF30");
			hashMapCurrentItem.remove("DF33");
			hashMapCurrentItem.remove("DF34");
			hashMapCurrentItem.remove("DF35");
			hashMapCurrentItem.remove("DF20");
			hashMapCurrentItem.remove("DF23");
			hashMapCurrentItem.remove("DF2A");
			hashMapCurrentItem.remove("DF50");
			hashMapCurrentItem.remove("DF2B");
			hashMapCurrentItem.remove("DF3F");
			hashMapCurrentItem.remove("DF52");
			hashMapCurrentItem.remove("DF53");
			hashMapCurrentItem.remove("DF54");
			hashMapCurrentItem.remove("DF55");
			hashMapCurrentItem.remove("DF56");
			hashMapCurrentItem.remove("DF57");
			hashMapCurrentItem.remove("DF58");
			hashMapCurrentItem.remove("DF59");
			hashMapCurrentItem.remove("DF5A");
			
		} else if (offlineAction == RoamPayApiAction.CashSale) {

			hashMapCurrentItem.remove("DFA7");
			hashMapCurrentItem.remove("DF26");
			hashMapCurrentItem.remove("DF27");
			hashMapCurrentItem.remove("DF49");
			hashMapCurrentItem.remove("DF87");
			hashMapCurrentItem.remove("DF4A");
			hashMapCurrentItem.remove("DF4B");
			hashMapCurrentItem.remove("DF88");
			hashMapCurrentItem.remove("DF29");
			hashMapCurrentItem.remove("DF36");
			
			
			String middle_name = "";
			if (responseList.get("DF4D") != null) middle_name = responseList.get("DF4D") + " ";
			middle_name += responseList.get("DF4F") == null?"":responseList.get("DF4F") + " ";
			middle_name += responseList.get("DF4E") == null?"":responseList.get("DF4E");

			hashMapCurrentItem.put("DF2E", middle_name);
			hashMapCurrentItem.remove("DF32");
			hashMapCurrentItem.remove("DF2F");
			hashMapCurrentItem.remove("DF30");
			hashMapCurrentItem.remove("DF33");
			hashMapCurrentItem.remove("DF34");
			hashMapCurrentItem.remove("DF35");
			hashMapCurrentItem.remove("DF52");
			hashMapCurrentItem.remove("DF53");
			hashMapCurrentItem.remove("DF54");
			hashMapCurrentItem.remove("DF55");
			hashMapCurrentItem.remove("DF56");
			hashMapCurrentItem.remove("DF57");
			hashMapCurrentItem.remove("DF58");
			hashMapCurrentItem.remove("DF59");
			hashMapCurrentItem.remove("DF5A");
			
		} else if (offlineAction == RoamPayApiAction.CashRefund) {

			hashMapCurrentItem.remove("DF36");
			
			String middle_name = "";
			if (responseList.get("DF4D") != null) middle_name = responseList.get("DF4D") + " ";
			middle_name += responseList.get("DF4F") == null?"":responseList.get("DF4F") + " ";
			middle_name += responseList.get("DF4E") == null?"":responseList.get("DF4E");

			hashMapCurrentItem.put("DF2E", middle_name);
			hashMapCurrentItem.remove("DF32");
			hashMapCurrentItem.remove("DF2F");
			hashMapCurrentItem.remove("DF30");
			hashMapCurrentItem.remove("DF33");
			hashMapCurrentItem.remove("DF34");
			hashMapCurrentItem.remove("DF35");
			hashMapCurrentItem.remove("DF52");
			hashMapCurrentItem.remove("DF53");
			hashMapCurrentItem.remove("DF54");
			hashMapCurrentItem.remove("DF55");
			hashMapCurrentItem.remove("DF56");
			hashMapCurrentItem.remove("DF57");
			hashMapCurrentItem.remove("DF58");
			hashMapCurrentItem.remove("DF59");
			hashMapCurrentItem.remove("DF5A");
			
		}

		
		return hashMapCurrentItem;
		
	}
	
	/**
	 * Returns false for every action, so each before-login branch in doInBackground is skipped.
	 */
	protected static boolean isValidActionBeforeLogin(RoamPayApiAction currentAction) {
		return false;
	}
	
	/**
	 * True only for ForgotPassword. As a side effect it resets activationUrl to the global
	 * activation URL on each call, which overrides the DF82 value set earlier in doInBackground.
	 */
	private boolean isAllowedActionWithoutLogin(RoamPayApiAction currentAction) {
		
		if (currentAction == RoamPayApiAction.ForgotPassword) {
			CommonFunction.log("isAllowedActionWithoutLogin", currentAction.toString());
			activationUrl = CommonFunction.getActivationUrl();
			return true;
		} else {
			return false;
		}
	}
	
	
}
