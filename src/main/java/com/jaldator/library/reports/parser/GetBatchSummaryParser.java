/*
 * Turns a batch-summary reply into a GetBatchSummaryReply holding one BatchSummary with a single
 * BatchSummaryRecord. getBatchSummaryReply unwraps datablock, then BatchSummary, then
 * BatchSummaryRecord, and hands the innermost object to getBatchSummaryRecord; getBatchSummary
 * wraps the result. The paths for a datablock of the text null and for a null JSON object pass
 * null through the same two calls, which gives a summary whose record has no fields set.
 */
package com.jaldator.library.reports.parser;

import com.jaldator.library.reports.getbatchsummary.BatchSummary;
import com.jaldator.library.reports.getbatchsummary.BatchSummaryRecord;
import com.jaldator.library.reports.getbatchsummary.GetBatchSummaryReply;
import com.jaldator.library.utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBatchSummaryParser {

	private String TAG_BATCH_SUMMARY = "BatchSummary";
	private String TAG_BATCH_SUMMARY_RECORD = "BatchSummaryRecord";

	/**
	 * The record is attached only when it is non-null. getBatchSummaryRecord always returns one,
	 * so each normal return from getBatchSummaryReply carries a record.
	 */
	public BatchSummary getBatchSummary(BatchSummaryRecord record) {
		BatchSummary summary = new BatchSummary();
		if (record != null) {
			summary.setBatchSummaryRecord(record);
		}
		return summary;
	}

	public GetBatchSummaryReply getBatchSummaryReply(JSONObject jobj,
			String response) throws Exception {
		GetBatchSummaryReply gsr = new GetBatchSummaryReply();
		try {
			if (jobj != null) {
				Utility.getResposneData(response, jobj, gsr);
				if (!jobj.getString("datablock").equals("null")) {
					JSONObject reader = new JSONObject(jobj
							.getString("datablock"));
					// Unlike datablock, this value gets no check for the text null. A BatchSummary
					// of null, or a missing BatchSummary or BatchSummaryRecord key, throws
					// JSONException, which is rethrown with the reply's description.
					String batchSummary = reader.getString(TAG_BATCH_SUMMARY);
					JSONObject readerBatchSummary = new JSONObject(batchSummary);
					String batchSummerRecord = readerBatchSummary
							.getString(TAG_BATCH_SUMMARY_RECORD);
					JSONObject recordObject = new JSONObject(batchSummerRecord);
					gsr.setBatchSummary(getBatchSummary(getBatchSummaryRecord(recordObject)));
				} else {
					gsr.setBatchSummary(getBatchSummary(getBatchSummaryRecord(null)));
				}
			} else {
				gsr.setResponse("Error");
				gsr.setResponsecode("2");
				gsr.setDescription(response);
				gsr.setBatchSummary(getBatchSummary(getBatchSummaryRecord(null)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw new JSONException(gsr.getDescription());
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(gsr.getDescription());
		}
		return gsr;
	}

	/**
	 * Fields are read in order, and a missing key leaves only that field unset. The other fields
	 * are still read, and a record is always returned.
	 */
	public BatchSummaryRecord getBatchSummaryRecord(JSONObject jobj) {
		BatchSummaryRecord record = new BatchSummaryRecord();
		try {
			if (jobj != null && !jobj.optString("Batches", "null").equals("null")) {
				record.setBatches(jobj.getString("Batches"));
			}
			if (jobj != null && !jobj.optString("RecordCount", "null").equals("null")) {
				record.setRecordCount(jobj.getString("RecordCount"));
			}
			if (jobj != null && !jobj.optString("Amount", "null").equals("null")) {
				record.setAmount(jobj.getString("Amount"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return record;
	}
}
