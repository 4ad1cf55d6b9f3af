/*
 * Opens a user session from a map of request fields and reports the outcome as a response string
 * rather than an exception. It tags the request with an action code in DF48 and validates it,
 * derives the database path from a hash of DF11, and builds a Crypto from DF11, DF16 and DF31. It
 * then reads and decrypts the stored download setting. On success it stores the parsed setting and
 * sets a login flag on CommonFunction, returning code "0000". A missing row, or any of the caught
 * crypto exceptions, returns "4002".
 */
package com.allavik.android.roampayapi4x.library;

import android.content.Context;
import android.util.Log;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class InitiateUserSetting {

	private Context context;
	private RoamPayApiDatabase roamPayApiDatabase;
	private Crypto crypto;
	public InitiateUserSetting(Context ctx)
	{
		this.context=ctx;
	}
	public String getInitiateUserSettingResult(HashMap<String,String>inputData)

	{

		try {
			// DF48 is written before validation so the action code is part of the map that
			// doValidate checks.
			inputData.put("DF48", RoamPayApiInternalParams.RoamPayApiInternalAction.InitiateUserSetting.toString());
			// Do input validation
			HashMap<String,String> result = null;
			result=InputParam.doValidate(inputData, true);
			if (result!=null)
				return CommonFunction.errorResponseCodeString(null, result.get("DF39"));
			// The path has to be set here because the RoamPayApiDatabase constructor below reads
			// it back through getDatabasePath.
			CommonFunction.setDatabasePath(Crypto.hashDbString(inputData.get("DF11")));
			String sk =inputData.get("DF16");
			String ivBase64 = inputData.get("DF31");
			crypto=CommonFunction.setCrypto(new Crypto(context,inputData.get("DF11"),sk,ivBase64));
			roamPayApiDatabase=new RoamPayApiDatabase(context, CommonFunction.getDatabasePath());
			byte[] queryResult = roamPayApiDatabase.queryDownloadSetting("select * from download_setting");
			// A null result means there is no stored download setting, so the session is marked
			// not logged in.
			if(queryResult!=null)
			{
				queryResult=crypto.decryptAesData(queryResult);
				CommonFunction.log("queryResult", new String(queryResult));
				CommonFunction.setDownloadSetting(UrlConverter.getUrlReturnData(new String(queryResult)));
				Log.d("test",""+CommonFunction.getDownloadSetting());
				CommonFunction.isLogin=true;
				return CommonFunction.errorResponseCodeString(null, "0000");
			}
			else
			{
				CommonFunction.isLogin=false;
				return CommonFunction.errorResponseCodeString(null, "4002");
			}
		} 
		catch (InvalidKeyException e) {
			e.printStackTrace();
			return CommonFunction.errorResponseCodeString(null, "4002");
		}
		catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return CommonFunction.errorResponseCodeString(null, "4002");
		}
		catch (NoSuchPaddingException e) {
			e.printStackTrace();
			return CommonFunction.errorResponseCodeString(null, "4002");
		}
		catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
			return CommonFunction.errorResponseCodeString(null, "4002");
		}
		catch (IllegalBlockSizeException e) {
			e.printStackTrace();
			return CommonFunction.errorResponseCodeString(null, "4002");
		}
		catch (BadPaddingException e) {
			e.printStackTrace();
			return CommonFunction.errorResponseCodeString(null, "4002");
		}
	}
}
