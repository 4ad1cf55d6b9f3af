/*
 * Turns a batch-history reply, given as a JSON object plus its raw response text, into a
 * GetBatchHistoryReply whose Batches holds a list of BatchRecord objects. getBatchHistoryReply
 * unwraps the datablock and then the Batches object. It then branches on whether BatchRecord is an
 * array or a single object, and both routes end in getBatchRecordValue, which copies the string
 * fields one by one. Each return path sets a newly built Batches on the reply, so callers get a
 * non-null Batches whenever the method returns normally.
 */
package com.jaldator.library.reports.parser;

import android.util.Log;

import com.jaldator.library.reports.getbatchhistory.BatchRecord;
import com.jaldator.library.reports.getbatchhistory.Batches;
import com.jaldator.library.reports.getbatchhistory.GetBatchHistoryReply;
import com.jaldator.library.utility.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBatchHistoryParser {
	private String TAG_BATCHES = "Batches";
	private String TAG_BATCH_RECORD = "BatchRecord";

	public GetBatchHistoryReply getBatchHistoryReply(JSONObject jobj,
			String response) throws Exception {
		GetBatchHistoryReply gr = new GetBatchHistoryReply();
		try {
			if (jobj != null) {
				// This runs before the datablock is read. Whatever description it leaves on gr
				// becomes the message of any exception rethrown below.
				Utility.getResposneData(response, jobj, gr);
				// getString throws JSONException when datablock is missing, so such a reply ends
				// in the catch below rather than in an empty result.
				if (!jobj.getString("datablock").equals("null")) {
					JSONObject reader = new JSONObject(jobj
							.getString("datablock"));
					String batches = reader.getString(TAG_BATCHES);
					if (!batches.equals("null")) {
						JSONObject batchObject = new JSONObject(batches);
						Log.i("tag", "gr -" + gr.toString());
						// Example: {"BatchRecord":[{...},{...}]} gives two records in array order,
						// while {"BatchRecord":{...}} takes the else branch and gives one. A
						// missing BatchRecord key makes get throw.
						if (batchObject.get(TAG_BATCH_RECORD) instanceof JSONArray) {
							gr.setBatches(getBatchHistoryByBatchRecordsArray(batchObject
									.getJSONArray(TAG_BATCH_RECORD)));
						} else {
							String batchRecord = batchObject
									.getString(TAG_BATCH_RECORD);
							JSONObject recordObject = new JSONObject(
									batchRecord);
							gr.setBatches(getBatchRecordsByBatchRecords(recordObject));
						}
					} else {
						gr.setBatches(getBatchRecordsByBatchRecords(null));
					}
				} else {
					gr.setBatches(getBatchRecordsByBatchRecords(null));
				}
			} else {
				// With no JSON object, the raw response text becomes the description and the reply
				// is marked as an error with code "2" and an empty batch list.
				gr.setResponse("Error");
				gr.setResponsecode("2");
				gr.setDescription(response);
				gr.setBatches(getBatchRecordsByBatchRecords(null));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// The new exception carries only the reply's description as its message; the original
			// is printed but not chained.
			throw new JSONException(gr.getDescription());
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(gr.getDescription());
		}
		return gr;
	}

	public Batches getBatchRecordsByBatchRecords(JSONObject jobj) {
		ArrayList<BatchRecord> br = new ArrayList<BatchRecord>();
		Batches batches = new Batches();
		if (jobj != null) {
			BatchRecord record = getUserBatchRecord(jobj);
			if (record != null) {
				br.add(record);
			}
		}
		batches.setBatchrecord(br);
		return batches;
	}

	public BatchRecord getUserBatchRecord(JSONObject jobj) {
		BatchRecord book = getBatchRecordValue(jobj);
		return book;
	}

	/**
	 * Copies each field only when its value is not the text "null". A missing key is treated like
	 * "null" and leaves only that field unset; the remaining fields are still read.
	 */
	private BatchRecord getBatchRecordValue(JSONObject jobj) {
		BatchRecord br = new BatchRecord();
		if (jobj != null) {
			try {
				if (!jobj.optString("ID", "null").equals("null")) {
					br.setID(jobj.getString("ID"));
				}
				if (!jobj.optString("BatchDate", "null").equals("null")) {
					br.setBatchDate(jobj.getString("BatchDate"));
				}
				if (!jobj.optString("MerchantID", "null").equals("null")) {
					br.setMerchantID(jobj.getString("MerchantID"));
				}
				if (!jobj.optString("BatchNumber", "null").equals("null")) {
					br.setBatchNumber(jobj.getString("BatchNumber"));
				}
				if (!jobj.optString("RecordCount", "null").equals("null")) {
					br.setRecordCount(jobj.getString("RecordCount"));
				}
				if (!jobj.optString("Amount", "null").equals("null")) {
					br.setAmount(jobj.getString("Amount"));
				}
				if (!jobj.optString("SalesCount", "null").equals("null")) {
					br.setSalesCount(jobj.getString("SalesCount"));
				}
				if (!jobj.optString("SalesAmount", "null").equals("null")) {
					br.setSalesAmount(jobj.getString("SalesAmount"));
				}
				if (!jobj.optString("RefundCount", "null").equals("null")) {
					br.setRefundCount(jobj.getString("RefundCount"));
				}
				if (!jobj.optString("RefundAmount", "null").equals("null")) {
					br.setRefundAmount(jobj.getString("RefundAmount"));
				}
				if (!jobj.optString("ResponseCode", "null").equals("null")) {
					br.setResponseCode(jobj.getString("ResponseCode"));
				}
				if (!jobj.optString("ResponseText", "null").equals("null")) {
					br.setResponseText(jobj.getString("ResponseText"));
				}
				if (!jobj.optString("ErrorCodes", "null").equals("null")) {
					br.setErrorCodes(jobj.getString("ErrorCodes"));
				}
				if (!jobj.optString("ErrorData", "null").equals("null")) {
					br.setErrorData(jobj.getString("ErrorData"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return br;
	}

	/**
	 * An empty array gives an empty list. Otherwise the list comes from getBatchRecordList, and if
	 * that list is empty it is not set, so the Batches keeps its own default.
	 */
	private Batches getBatchHistoryByBatchRecordsArray(JSONArray jsonArray) {
		if (jsonArray != null && jsonArray.length() == 0) {
			return getBatchRecordsByBatchRecords(null);
		}
		Batches batches = new Batches();
		ArrayList<BatchRecord> brlist = getBatchRecordList(jsonArray);
		if (brlist != null && brlist.size() > 0) {
			batches.setBatchrecord(brlist);
		}
		return batches;
	}

	/**
	 * Elements are parsed in order. A null or empty array yields a list holding one blank
	 * BatchRecord, not an empty list. If an element is not a JSON object, getJSONObject throws,
	 * and the list returned holds only the records parsed before it.
	 */
	public ArrayList<BatchRecord> getBatchRecordList(JSONArray jsonArray) {
		ArrayList<BatchRecord> b = new ArrayList<BatchRecord>();
		try {
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jobj1 = jsonArray.getJSONObject(i);
					BatchRecord book = getBatchRecordValue(jobj1);
					b.add(i, book);
				}
			} else {
				b.add(new BatchRecord());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}
}
