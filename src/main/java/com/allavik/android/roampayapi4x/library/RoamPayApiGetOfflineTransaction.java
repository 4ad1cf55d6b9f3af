package com.allavik.android.roampayapi4x.library;

import android.content.Context;

/**
 * Get offline transaction count
 *
 */
public class RoamPayApiGetOfflineTransaction {

	private Context context;
	private Crypto crypto;

	/**
	 * constructor
	 * @param context context
	 */
	public RoamPayApiGetOfflineTransaction (Context context) {
		this.context = context;
		crypto = CommonFunction.getCrypto();
	}

	/**
	 * Get offline transactions
	 * @return offline transaction count, or -1 when settings or crypto are missing
	 */
	public int getOfflineTransactions() {
		if (CommonFunction.getDownloadSetting("DF80") == null || 
				CommonFunction.getDownloadSetting("DF81") == null ||
				crypto == null) {
			return -1;
		} else {
			RoamPayApiDatabase roamPayApiDatabase = new RoamPayApiDatabase(context, CommonFunction.getDatabasePath());
			return roamPayApiDatabase.queryOfflineTransactionCount();
		}
	}
}
