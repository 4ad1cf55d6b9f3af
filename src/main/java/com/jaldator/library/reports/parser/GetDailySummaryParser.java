/*
 * Turns a daily-summary reply into a GetDailySummaryReply holding one Summary with a single
 * SummaryRecord of totals kept as strings. getDailySummaryReply unwraps datablock, Summary and
 * SummaryRecord in turn, reads the innermost object with getDailySummaryRecord, and wraps it with
 * getDailySummary. A datablock of the text null, or a null JSON object, gives a summary whose
 * record has no fields set.
 */
package com.jaldator.library.reports.parser;

import com.jaldator.library.reports.getdailysummary.GetDailySummaryReply;
import com.jaldator.library.reports.getdailysummary.Summary;
import com.jaldator.library.reports.getdailysummary.SummaryRecord;
import com.jaldator.library.utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDailySummaryParser {
	/**
	 * getDailySummaryRecord always returns a record, so each call from getDailySummaryReply
	 * attaches one.
	 */
	public Summary getDailySummary(SummaryRecord record) {
		Summary summary = new Summary();
		if (record != null) {
			summary.setSummaryRecord(record);
		}
		return summary;
	}

	public GetDailySummaryReply getDailySummaryReply(JSONObject jobj,
			String response) throws Exception {
		GetDailySummaryReply gdsr = new GetDailySummaryReply();
		try {
			if (jobj != null) {
				// This runs before the datablock is read. Whatever description it leaves on gdsr
				// becomes the message of any exception rethrown below.
				Utility.getResposneData(response, jobj, gdsr);
				if (!jobj.getString("datablock").equals("null")) {
					JSONObject reader = new JSONObject(jobj
							.getString("datablock"));
					// These values get no check for the text null. A missing Summary or
					// SummaryRecord key, or either one given as the text null, throws
					// JSONException.
					String summary = reader.getString("Summary");
					JSONObject readerSummary = new JSONObject(summary);
					String summerRecord = readerSummary
							.getString("SummaryRecord");
					JSONObject recordObject = new JSONObject(summerRecord);
					gdsr.setSummary(getDailySummary(getDailySummaryRecord(recordObject)));
				} else {
					gdsr.setSummary(getDailySummary(getDailySummaryRecord(null)));
				}
			} else {
				gdsr.setResponse("Error");
				gdsr.setResponsecode("2");
				gdsr.setDescription(response);
				gdsr.setSummary(getDailySummary(getDailySummaryRecord(null)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw new JSONException(gdsr.getDescription());
		} catch (Exception e) {
			e.printStackTrace();
			// Any other exception is also rethrown as JSONException, so only that type leaves this
			// method, and it carries the reply's description.
			throw new JSONException(gdsr.getDescription());
		}
		return gdsr;
	}

	/**
	 * Fields are read in the order written. A key that is absent leaves only that field unset;
	 * the later fields are still read, and a record is always returned.
	 */
	public SummaryRecord getDailySummaryRecord(JSONObject jobj) {
		SummaryRecord record = new SummaryRecord();
		try {
			// A null jobj skips every field and gives an empty record. Each test also treats a
			// missing key and a value whose string form is null alike.
			if (jobj != null && !jobj.optString("TotalTransactions", "null").equals(
					"null")) {
				record.setTotalTransactions(jobj
						.getString("TotalTransactions"));
			}
			if (jobj != null && !jobj.optString("SalesAmount", "null").equals("null")) {
				record.setSalesAmount(jobj.getString("SalesAmount"));
			}
			if (jobj != null
					&& !jobj.optString("CreditAmount", "null").equals("null")) {
				record.setCreditAmount(jobj.getString("CreditAmount"));
			}
			if (jobj != null && !jobj.optString("NetAmex", "null").equals("null")) {
				record.setNetAmex(jobj.getString("NetAmex"));
			}
			if (jobj != null
					&& !jobj.optString("NetDiscover", "null").equals("null")) {
				record.setNetDiscover(jobj.getString("NetDiscover"));
			}
			if (jobj != null && !jobj.optString("NetDiners", "null").equals("null")) {
				record.setNetDiners(jobj.getString("NetDiners"));
			}
			if (jobj != null && !jobj.optString("NetAmount", "null").equals("null")) {
				record.setNetAmount(jobj.getString("NetAmount"));
			}
			if (jobj != null && !jobj.optString("NetVisa", "null").equals("null")) {
				record.setNetVisa(jobj.getString("NetVisa"));
			}
			if (jobj != null
					&& !jobj.optString("NetMastercard", "null").equals("null")) {
				record.setNetMastercard(jobj.getString("NetMastercard"));
			}
			// NetDiners is read a second time here with the same key. The value is unchanged.
			if (jobj != null && !jobj.optString("NetDiners", "null").equals("null")) {
				record.setNetDiners(jobj.getString("NetDiners"));
			}
			if (jobj != null
					&& !jobj.optString("NetPaperChecks", "null").equals("null")) {
				record.setNetPaperChecks(jobj.getString("NetPaperChecks"));
			}
			if (jobj != null && !jobj.optString("NetJCB", "null").equals("null")) {
				record.setNetJCB(jobj.getString("NetJCB"));
			}
			if (jobj != null && !jobj.optString("NetPinDebit", "null").equals("null")) {
				record.setNetPinDebit(jobj.getString("NetPinDebit"));
			}
			if (jobj != null
					&& !jobj.optString("NetGiftCards", "null").equals("null")) {
				record.setNetGiftCards(jobj.getString("NetGiftCards"));
			}
			if (jobj != null
					&& !jobj.optString("NetElectronicChecks", "null").equals("null")) {
				record.setNetElectronicChecks(jobj.getString("NetElectronicChecks"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return record;
	}
}
