/*
 * Checks a string-keyed request map against per-action tables, returning null when every check
 * passes or a small error map when one fails. doValidate reads the action name from DF48 and
 * confirms it is known. It then requires one complete group of CONDITION_MAP keys, walks the
 * action's TRANSACTION_MAP entries to enforce mandatory presence and run each present value
 * through the type validator named by its FIELD_MAP definition, rejects keys the action does not
 * list, and applies per-action cross-field rules. The static initializer fills every table once,
 * and doValidate rewrites the DF24 entry of FIELD_MAP during each call. Every error map comes from
 * getResponseParameter, with the code in DF39.
 */
package com.allavik.android.roampayapi4x.library;

import com.allavik.android.roampayapi4x.utils.RoamPayApiAction;

import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * Holds only static members: the tables and validators are built once when the class loads, and
 * doValidate is the single public entry point that uses them.
 */
public class InputParam {
	
	/**
	 * Runs the checks in a fixed order and stops at the first failure: missing action, unknown
	 * action, no complete condition group, then each listed field in list order, then unlisted
	 * keys, then the special cases. A null return means the map passed; any other return is an
	 * error map from getResponseParameter. With isCustomAction set, an action missing from
	 * RoamPayApiAction is not rejected and the special-case step is skipped. The action still
	 * needs a TRANSACTION_MAP entry, because the field loop reads that list directly.
	 */
	public static HashMap<String, String> doValidate(Map<String, String> rawDataMap, boolean isCustomAction) {
		
		String action = rawDataMap.get("DF48");
		
		// When DF48 is absent the code is 4101 against field DF48; action is null here, so the
		// error map carries no DF48 entry.
		if(action == null){
			return (HashMap<String, String>) getResponseParameter("4101", "DF48", action);
		}
		
		// API_ACTION_LIST holds the toString of every RoamPayApiAction constant, so the name must
		// match exactly, case included.
		if (API_ACTION_LIST.indexOf(action) < 0 && !isCustomAction) {
			return (HashMap<String, String>) getResponseParameter("4102", "DF48", action);
		}
		
		// Each String[] in this list is a group of keys that must all be present; the groups are
		// alternatives, and one complete group is enough. Actions with no entry skip this step.
		List<String[]> actionCondition = CONDITION_MAP.get(action);
		
		if (CONDITION_MAP.get(action) != null) {
			// Holds the first missing key of the group checked most recently, so after a failure
			// it names a key from the last group, not the first.
			String objectNeedInThisAction = "";
			// Starts true so that an empty condition list passes; it only turns false once the
			// last group has also been found incomplete.
			boolean bIsAnOtionAll = true;
			for (int i = 0; i < actionCondition.size(); i++) {
				String[] con = actionCondition.get(i);

				boolean bIsAllOneOption = true;

				// Uses containsKey, so a key mapped to null or to an empty string counts as
				// present here; the field loop later rejects such values with 4100.
				for(int idx=0;idx < con.length; idx++){
					if(!rawDataMap.containsKey(con[idx])){
						bIsAllOneOption = false;
						objectNeedInThisAction = con[idx];
						break;
					}
				}
				
				if(bIsAllOneOption){
					bIsAnOtionAll = true;
					break;
				}
				
				// Example for CreditSale, whose groups are {DF20, DF23} and {DF2A, DF2B}: a map
				// holding DF20 and DF2A fails the first group on DF23 and the second on DF2B. At i
				// == 1 the flag turns false, and 4104 names DF2B.
				if(i == actionCondition.size() -1){
					bIsAnOtionAll = false;
				}
			}
			if(!bIsAnOtionAll){
				return (HashMap<String, String>) getResponseParameter("4104",
					objectNeedInThisAction, action);
			}
		}

		//Validate all parameters using the field definitions
		List<String[]> list = TRANSACTION_MAP.get(action);
		String key;

		// Collects every name the action lists, DF48 included, so that the later pass can spot
		// keys the action does not accept.
		List<String> allParameters = new ArrayList<String>();

		for (int i = 0; i < list.size(); i++) {

			String[] value = list.get(i);

			allParameters.add(value[0]);
			
			// DF48 was checked above and has no FIELD_MAP definition, so it is only recorded in
			// allParameters and not validated as a field.
			if (!"DF48".equals(value[0])) {
				// Only M is enforced here; O and C entries are handled the same way, and the C
				// requirements come solely from CONDITION_MAP. A key that is present with a null
				// value also fails here, because get returns null for it.
				if (PRESENT_MANDATORY.equals(value[1])) {
					if (rawDataMap.get(value[0]) == null) {
						return (HashMap<String, String>) getResponseParameter("4101",
								value[0], action);
					}
				}

				String value2 = rawDataMap.get(value[0]);

				// An absent optional field skips validation entirely, while a present key is
				// always validated.
				if (rawDataMap.containsKey(value[0])) {
					// Cash sales accept a zero amount, other actions need a positive one
					if(action.equals(RoamPayApiAction.CashSale.toString())){
						// FIELD_MAP is static state shared by all calls, and setFieldDefinition
						// gives DF24 no entry. This write runs before every definition lookup, so
						// the DF24 bounds always match the current action. The flag also moves the
						// upper bound: CashSale accepts exactly 1000000000, while other actions
						// reject it with 4121.
						FIELD_MAP.put("DF24", getFieldMapParam(FIELD_AMOUNT, "0", "1000000000", "1", "", ""));
					}else{
						FIELD_MAP.put("DF24", getFieldMapParam(FIELD_AMOUNT, "0", "1000000000", "0", "", ""));
					}
					// The definition is an array laid out by getFieldMapParam and read through the
					// IDX_ constants.
					String[] fieldDefinition = FIELD_MAP.get(value[0]);
					String errorCode = null;

					// A listed parameter with no definition prints to stderr and reports 4100.
					// Every name added to a TRANSACTION_MAP list therefore needs a FIELD_MAP
					// entry, DF48 excepted.
					if (fieldDefinition == null) {
						System.err.println("Missing Field Definition.");
						return (HashMap<String, String>) getResponseParameter("4100", value[0],
								action);
					}

					// Empty strings are rejected before any type check. String fields with a
					// minimum length of 0, such as DF7B, DF7D and DF66, therefore still never
					// accept an empty value.
					if (value2 == null || value2.equals("")) {
						return (HashMap<String, String>) getResponseParameter("4100", value[0],
								action);
					}

					// Dispatches on the type code. A code that matches none of these branches
					// leaves errorCode null, and the value is accepted. Hex fields share the
					// string validator; the hex rule comes from their regex.
					if (FIELD_STRING.equals(fieldDefinition[IDX_FIELD_TYPE])) {
						errorCode = validateString(value2, fieldDefinition[IDX_MIN], fieldDefinition[IDX_MAX],
								fieldDefinition[IDX_REG_EX], fieldDefinition[IDX_REPOSITORY]);
					} else if (FIELD_HEXDECIMAL.equals(fieldDefinition[IDX_FIELD_TYPE])) {
						errorCode = validateString(value2, fieldDefinition[IDX_MIN], fieldDefinition[IDX_MAX],
								fieldDefinition[IDX_REG_EX], fieldDefinition[IDX_REPOSITORY]);
					} else if (FIELD_BASE64_STRING.equals(fieldDefinition[IDX_FIELD_TYPE])) {
						errorCode = validateBase64String(value2, fieldDefinition[IDX_MIN], fieldDefinition[IDX_MAX],
								fieldDefinition[IDX_REG_EX], fieldDefinition[IDX_REPOSITORY]);
					} else if (FIELD_BOOLEAN.equals(fieldDefinition[IDX_FIELD_TYPE])) {
						errorCode = validateBoolean(value2);
					} else if (FIELD_INTEGER.equals(fieldDefinition[IDX_FIELD_TYPE])) {
						errorCode = validateInteger(value2, fieldDefinition[IDX_MIN], fieldDefinition[IDX_MAX],
								fieldDefinition[IDX_INCLUSIVE]);
					} else if (FIELD_AMOUNT.equals(fieldDefinition[IDX_FIELD_TYPE])) {
						errorCode = validateAmount(value2, fieldDefinition[IDX_MIN], fieldDefinition[IDX_MAX], fieldDefinition[IDX_REG_EX], fieldDefinition[IDX_INCLUSIVE]);
					} else if (FIELD_DECIMAL.equals(fieldDefinition[IDX_FIELD_TYPE])) {
						errorCode = validateDecimal(value2, fieldDefinition[IDX_MIN], fieldDefinition[IDX_MAX], fieldDefinition[IDX_REG_EX], fieldDefinition[IDX_INCLUSIVE]);
					} else if (FIELD_DATE.equals(fieldDefinition[IDX_FIELD_TYPE])) {
						errorCode = validateDate(value2, fieldDefinition[IDX_MIN], fieldDefinition[IDX_MAX], fieldDefinition[IDX_INCLUSIVE]);
					} else if (FIELD_TIMESTAMP.equals(fieldDefinition[IDX_FIELD_TYPE])) {
						errorCode = validateTimestamp(value2, fieldDefinition[IDX_MIN], fieldDefinition[IDX_MAX], fieldDefinition[IDX_INCLUSIVE]);
					} else if (FIELD_CARDEXP.equals(fieldDefinition[IDX_FIELD_TYPE])) {
						// Card expiry takes only the value; its check is a fixed MM/yy format plus
						// a month that has not yet ended.
						errorCode = validateCardExp(value2);
					}

					// Each validator returns null on success or an error code, which is reported
					// against this field name.
					if (errorCode != null) {
						return (HashMap<String, String>) getResponseParameter(errorCode, value[0], action);
					}

				}
			}
		}

		// Runs only after every listed field has passed. The first key, in the map's iteration
		// order, that the action does not list is reported as 4103.
		for (Iterator<String> iterator = rawDataMap.keySet().iterator(); iterator.hasNext(); ) {
			key = iterator.next();

			if (allParameters.indexOf(key) < 0) {
				return (HashMap<String, String>) getResponseParameter("4103", key, action);
			}

		}

		// A null result from the special cases means the whole request is valid.
		return validateForSpecialCases(rawDataMap, isCustomAction);
	}

	/**
	 * Applies cross-field rules that single-field checks cannot express, for built-in actions
	 * only. valueOf cannot fail here, because a non-custom action only gets this far after its
	 * name matched API_ACTION_LIST. Error maps from this step carry no DF5C field.
	 */
	private static HashMap<String, String> validateForSpecialCases(Map<String, String> rawDataMap, boolean isCustomAction) {

		if(!isCustomAction){
			RoamPayApiAction rpApiAction = RoamPayApiAction.valueOf(rawDataMap.get("DF48"));
			switch (rpApiAction){
			case FirstLoginSetup:

				// Each pair must be both present or both absent. Sending DFAB without DFAC, or
				// DFAE without DFAD, gives 4137.
				if(!isParametersCoExist(rawDataMap, "DFAB", "DFAC") ||
						!isParametersCoExist(rawDataMap, "DFAD", "DFAE")){

					return (HashMap<String, String>) getResponseParameter("4137", null, rpApiAction.toString());
				}

				break;

			case CreditSale:
			case UploadSignatureImage:

				// Later cases reuse this variable, because a local declared in one case stays in
				// scope for the rest of the switch block.
				String dataParameter = "DF51";

				// If any of DF7B, DF7C or DFCA is present, DF51 must be present too; otherwise the
				// code is 4132.
				if(!isImageExistWhileImageFormatOrCustomDataPresent(rawDataMap, dataParameter)){
					return (HashMap<String, String>) getResponseParameter("4132", null, rpApiAction.toString());
				}

				break;

			case ChangePassword:

				// DF12 and DF65 are both mandatory for ChangePassword, so neither is null by now;
				// identical values give 4133.
				if(rawDataMap.get("DF12").equals(rawDataMap.get("DF65"))){
					return (HashMap<String, String>) getResponseParameter("4133", null, rpApiAction.toString());
				}

				break;

			case UploadProductInfo:

				// Same rule as above, with DF67 as the data key.
				dataParameter = "DF67";

				if(!isImageExistWhileImageFormatOrCustomDataPresent(rawDataMap, dataParameter)){
					return (HashMap<String, String>) getResponseParameter("4132", null, rpApiAction.toString());
				}

				break;

			case UploadAuxSignatureImage:

				// DFC7 is mandatory for UploadAuxSignatureImage, so it is present by this point
				// and this check passes.
				dataParameter = "DFC7";

				if(!isImageExistWhileImageFormatOrCustomDataPresent(rawDataMap, dataParameter)){
					return (HashMap<String, String>) getResponseParameter("4132", null, rpApiAction.toString());
				}

				break;

			// Other actions have no cross-field rule.
			default:
				break;
			}
		}

		return null;
	}

	/**
	 * Returns true when none of DF7B, DF7C and DFCA is present; otherwise it returns true only if
	 * dataParameter is present. Presence means get returns non-null.
	 */
	private static boolean isImageExistWhileImageFormatOrCustomDataPresent(Map<String, String> rawDataMap, String dataParameter){

		boolean result = false;

		String tempFormatData = rawDataMap.get("DF7B");
		String tempCustomData = rawDataMap.get("DF7C");
		String tempAuxCustomData = rawDataMap.get("DFCA");
		String tempDataParam = rawDataMap.get(dataParameter);

		if(tempFormatData == null &&
				tempCustomData == null &&
				tempAuxCustomData == null){
			result = true;
		}else{
			if(tempDataParam != null){
				result = true;
			}
		}

		return result;
	}

	/**
	 * Returns false exactly when one parameter is present and the other is absent. Trace: only
	 * param1 set fails the outer test; only param2 set enters the empty inner branch; both set or
	 * neither set reach result = true.
	 */
	private static boolean isParametersCoExist(Map<String, String> rawDataMap, String param1, String param2){

		boolean result = false;

		String tempParam1 = rawDataMap.get(param1);
		String tempParam2 = rawDataMap.get(param2);

		if(!(tempParam1 != null && tempParam2 == null)){

			if( tempParam1 == null && tempParam2 != null){
			}else{
				result = true;
			}
		}

		return result;
	}
	
	/**
	 * Passes any string that InetAddress.getByName accepts, including IP literals and host names
	 * that resolve; resolving a name can involve a lookup. A failure is logged and returned as
	 * false.
	 */
	private static boolean validateIpAddress(String ipString) {
		
		boolean result = true;
		
		try {
			InetAddress.getByName(ipString);
		} catch (UnknownHostException e) {
			result = false;
	
			CommonFunction.log("checkip", ipString + " , " + e.toString());
		}	
		
		return result; 
	}

	/**
	 * Builds the error map: DF48 holds the action when it is known, DF39 holds the code, and DF5C
	 * holds "Error Field: " plus the field name when one is given. Example: ("4103", "DF99",
	 * "CreditSale") gives DF48=CreditSale, DF39=4103, DF5C=Error Field: DF99.
	 */
	private static Map<String, String> getResponseParameter(String errorCode, String field, String action) {

		Map<String, String> data = new HashMap<String, String>();
		
		if(action != null){
			data.put("DF48", action);
		}

		data.put("DF39", errorCode);
		
		if(field != null){
			data.put("DF5C", "Error Field: " + field);
		}

		return data;
	}

	/**
	 * Checks length first, then regex, then repository, and returns the first failing code or
	 * null. An empty min, max, regEx or repository turns that check off. A non-empty min or max
	 * must be an integer string, since it goes through Integer.valueOf.
	 */
	private static String validateString(String value, String min, String max, String regEx, String repository) {

		// A length below min gives 4122; for example, a four-character DF12 fails against its
		// minimum of 5.
		if (min.length() > 0 && value.length() < Integer.valueOf(min)) {
			return "4122";
		}

		// After the check above the length is already at least min, so only a length over max
		// reaches 4123.
		if ((min.length() > 0 && value.length() < Integer.valueOf(min)) || max.length() > 0
				&& value.length() > Integer.valueOf(max)) {
			return "4123";
		}

		// Pattern.matches must match the whole value, so patterns without anchors still apply to
		// the full string.
		if (regEx.length() > 0 && Pattern.matches(regEx, value) == false) {
			return "4111";
		}

		// A failed list lookup is not final for every repository. CardNumber and IpAddress have no
		// list in REPOSITORY_MAP, so validateRepository fails with a stderr line and the value
		// moves on to the Luhn check or the address check.
		if (repository.length() > 0 && validateRepository(value, repository) == false) {
			if (CURRENCY.equals(repository)) {
				return "4117";
			} else if (COUNTRY.equals(repository)) {
				return "4118";
			} else if (CARD_NUMBER.equals(repository)) {
				// A number that passes Luhn falls through to the final return null.
				if (isCardNumberValid(value) == false) {
					return "4129";
				}
			} else if (IMAGE_FORMAT.equals(repository)) {
				// The list holds PNG and JPG, so this second lookup accepts lower or mixed case
				// such as png; only an unlisted format gives 4130.
				if (validateRepository(value.toUpperCase(), repository) == false) {
					return "4130";
				}
			} else if (IP_ADDRESS.equals(repository)){
				if(!validateIpAddress(value)){
					return "4111";
				}
			}else{
				// Any other repository whose lookup fails gets the generic 4111.
				return "4111";
			}
			
		}

		return null;
	}

	/**
	 * Uses the same length checks as validateString, but always applies the regex, so an empty
	 * pattern would reject every non-empty value. A regex mismatch gives 4006.
	 */
	private static String validateBase64String(String value, String min, String max, String regEx, String repository) {

		if (min.length() > 0 && value.length() < Integer.valueOf(min)) {
			return "4122";
		}

		if ((min.length() > 0 && value.length() < Integer.valueOf(min)) || max.length() > 0
				&& value.length() > Integer.valueOf(max)) {
			return "4123";
		}

		if (!Pattern.matches(regEx, value)) {
			return "4006";
		}

		return null;
	}

	/**
	 * Accepts exactly "1" or "0"; any other spelling, such as true, gives 4110.
	 */
	private static String validateBoolean(String value) {
		if (!(BOOLEAN_TRUE.equals(value) || BOOLEAN_FALSE.equals(value))) {
			return "4110";
		}

		return null;
	}

	/**
	 * Parses with Integer.valueOf, so non-numeric input or a value outside int range is logged and
	 * reported as 4115. The bounds are inclusive when the flag is "1" and exclusive otherwise.
	 */
	private static String validateInteger(String value, String min, String max, String inclusive) {
		try {
			int d = Integer.valueOf(value);
			boolean isInclusive = "1".equals(inclusive);

			if (min.length() > 0) {
				int min2 = Integer.valueOf(min);
				// Example with DF3C (min 1, max 2147483647, flag 0): 1 gives 4120 because 1 <= 1,
				// and 2147483647 gives 4121, so the accepted values run from 2 to 2147483646.
				if ((isInclusive && d < min2) || ((isInclusive == false) && d <= min2)) {
					return "4120";
				}
			}

			if (max.length() > 0) {
				int max2 = Integer.valueOf(max);
				if ((isInclusive && d > max2) || ((isInclusive == false) && d >= max2)) {
					return "4121";
				}
			}
			return null;
		} catch (Exception ex) {
			CommonFunction.log("validateInteger", ex.toString());
			return "4115";
		}
	}

	/**
	 * The steps run as exponent check, parse, scale, bounds, then regex, and any exception maps to
	 * 4116. Bounds use compareTo, so 0 and 0.00 count as equal.
	 */
	private static String validateAmount(String value, String min, String max, String regEx, String inclusive) {
		try {
			// Exponent forms are rejected before parsing, because BigDecimal would accept 1E3 as
			// 1000.
			if (value.toUpperCase().contains("E")) {
				return "4116";
			}

			BigDecimal d = new BigDecimal(value);

			// Scale counts the digits after the point, trailing zeros included: 1.500 has scale 3
			// and passes, while 1.2345 has scale 4 and gives 4119.
			if (d.scale() > AMOUNT_SCALE) {
				return "4119";
			}

			boolean isInclusive = "1".equals(inclusive);

			if (min.length() > 0) {
				BigDecimal min2 = new BigDecimal(min);
				// Example with DF24 for a non-cash action (min 0, max 1000000000, flag 0): 0 and
				// -5 give 4120, 0.001 passes, and 1000000000 gives 4121.
				if ((isInclusive && d.compareTo(min2) < 0) || ((isInclusive == false) && d.compareTo(min2) <= 0)) {
					return "4120";
				}
			}

			if (max.length() > 0) {
				BigDecimal max2 = new BigDecimal(max);
				if ((isInclusive && d.compareTo(max2) > 0) || ((isInclusive == false) && d.compareTo(max2) >= 0)) {
					return "4121";
				}
			}

			if (regEx.length() > 0 && Pattern.matches(regEx, value) == false) {
				return "4116";
			}

			return null;
		} catch (Exception ex) {
			return "4116";
		}
	}

	/**
	 * Follows the same flow as validateAmount with up to six decimals, but every failure, parse
	 * errors included, is reported as 4131. Exponent notation is not rejected first: 1E1 parses as
	 * 10 with scale -1 and passes the scale check.
	 */
	private static String validateDecimal(String value, String min, String max, String regEx, String inclusive) {
		try {
			BigDecimal d = new BigDecimal(value);

			if (d.scale() > DECIMAL_SCALE) {
				return "4131";
			}

			boolean isInclusive = "1".equals(inclusive);

			if (min.length() > 0) {
				BigDecimal min2 = new BigDecimal(min);
				// Example with DF53 (min -90, max 90, flag 1): -90 and 90 pass, while 90.000001
				// gives 4131.
				if ((isInclusive && d.compareTo(min2) < 0) || ((isInclusive == false) && d.compareTo(min2) <= 0)) {
					return "4131";
				}
			}

			if (max.length() > 0) {
				BigDecimal max2 = new BigDecimal(max);
				if ((isInclusive && d.compareTo(max2) > 0) || ((isInclusive == false) && d.compareTo(max2) >= 0)) {
					return "4131";
				}
			}

			if (regEx.length() > 0 && Pattern.matches(regEx, value) == false) {
				return "4131";
			}

			return null;
		} catch (Exception ex) {
			return "4131";
		}
	}

	/**
	 * Parses with the shared UTC yyyyMMdd formatter, then formats the result back to reject values
	 * that were only partly valid. An out-of-range day rolls into the next month, and parse
	 * ignores trailing text, so both cases fail the round trip with 4112.
	 */
	private static String validateDate(String value, String min, String max, String inclusive) {

		try {
			Date d = DATE_FORMATTER.parse(value);

			if (value.equals(DATE_FORMATTER.format(d)) == false) {
				return "4112";
			}

			boolean isInclusive = "1".equals(inclusive);

			if (min.length() > 0) {
				Date minDate;
				// The marker "1" stands for the current instant, not a date string. A parsed date
				// is midnight UTC, so except at exactly midnight, a value for the current day
				// fails min "1" and passes max "1".
				if ("1".equals(min)) {
					minDate = new Date();
				} else {
					minDate = DATE_FORMATTER.parse(min);
				}

				// An out-of-range date gives 4124. A min or max string that fails to parse lands
				// in the catch and reports 4112.
				if ((isInclusive && d.compareTo(minDate) < 0) || ((isInclusive == false) && d.compareTo(minDate) <= 0)) {
					return "4124";
				}
			}

			if (max.length() > 0) {
				Date maxDate;
				if ("1".equals(max)) {
					maxDate = new Date();
				} else {
					maxDate = DATE_FORMATTER.parse(max);
				}
				if ((isInclusive && d.compareTo(maxDate) > 0) || ((isInclusive == false) && d.compareTo(maxDate) >= 0)) {
					return "4124";
				}
			}

		} catch (Exception ex) {
			return "4112";
		}

		return null;
	}

	/**
	 * Works like validateDate with yyyyMMddHHmmss in UTC: a round-trip mismatch or parse failure
	 * gives 4114, and an out-of-range value gives 4125.
	 */
	private static String validateTimestamp(String value, String min, String max, String inclusive) {
		try {
			Date d = TIMESTAMP_FORMATTER.parse(value);

			if (value.equals(TIMESTAMP_FORMATTER.format(d)) == false) {
				return "4114";
			}

			boolean isInclusive = "1".equals(inclusive);

			if (min.length() > 0) {
				Date minDate;
				if ("1".equals(min)) {
					minDate = new Date();
				} else {
					minDate = TIMESTAMP_FORMATTER.parse(min);
				}

				if ((isInclusive && d.compareTo(minDate) < 0) || ((isInclusive == false) && d.compareTo(minDate) <= 0)) {
					return "4125";
				}
			}

			if (max.length() > 0) {
				Date maxDate;
				// DF6B and DF6C use max "1" with the inclusive flag, so a timestamp after the
				// current instant gives 4125, and their empty min leaves the past open.
				if ("1".equals(max)) {
					maxDate = new Date();
				} else {
					maxDate = TIMESTAMP_FORMATTER.parse(max);
				}
				if ((isInclusive && d.compareTo(maxDate) > 0) || ((isInclusive == false) && d.compareTo(maxDate) >= 0)) {
					return "4125";
				}
			}

		} catch (Exception ex) {
			return "4114";
		}

		return null;
	}

	/**
	 * Accepts MM/yy in UTC and rejects a month that has already ended. The round trip requires a
	 * two-digit month and year, so a one-digit month fails with 4113, as does a month above 12
	 * that lenient parsing rolled into the next year.
	 */
	private static String validateCardExp(String value) {
		try {
			Date d = CARDEXP_FORMATTER.parse(value);

			if (value.equals(CARDEXP_FORMATTER.format(d)) == false) {
				return "4113";
			}

			// Formatting now and parsing it back truncates to the first day of the current month.
			// A card expiring this month therefore passes, and only earlier months give 4126.
			Date today = CARDEXP_FORMATTER.parse(CARDEXP_FORMATTER.format(new Date()));
			
			CommonFunction.log("validateCardExp", d + " , "  + today);

			if (d.compareTo(today) < 0) {
				return "4126";
			}
		} catch (Exception ex) {
			return "4113";
		}
		return null;
	}

	/**
	 * Tests exact, case-sensitive membership with indexOf. An unregistered repository name prints
	 * to stderr and returns false, which is how validateString reaches its CardNumber and
	 * IpAddress branches.
	 */
	private static boolean validateRepository(String value, String repository) {
		List<String> repo = REPOSITORY_MAP.get(repository);
		if (repo == null) {
			System.err.println("Repository is missing");
		}
		return (repo != null && repo.indexOf(value) >= 0);
	}

	// Luhn checksum: every second digit from the right is doubled
	private static Boolean isCardNumberValid(String CardNumber) {
		// Walks the digits right to left and doubles every second one; a doubled value above 9
		// becomes number % 10 + 1, the same as subtracting 9. Example 59: the 9 stays 9, the 5
		// doubles to 10 and becomes 1, and the sum 10 divides by 10, so it passes. In this class
		// only DF2A reaches here, after its all-digit regex.
		int j = 0;
		int number = 0;
		int LuhnCheckSum = 0;
		boolean OddDigit = false;

		for (j = CardNumber.length() - 1; j >= 0; j--) {
			number = Integer.parseInt(CardNumber.substring(j, j + 1));

			if (OddDigit == true) {
				number = number * 2;
				if (number > 9)
					number = ((number % 10) + 1);
			}

			LuhnCheckSum += number;
			OddDigit = !OddDigit;

		}

		if (LuhnCheckSum % 10 == 0)
			return true;
		else
			return false;
	}

	/**
	 * The pair layout read by doValidate: index 0 is the parameter name, and index 1 is its
	 * presence code M, O or C.
	 */
	private static String[] geTransactionMapParam(String param, String isMandatory) {
		return new String[] { param, isMandatory };
	}

	/**
	 * The array order must match the IDX_ constants: type, min, max, inclusive, regex, repository.
	 * An empty string means no limit, and inclusive "1" makes numeric and date bounds inclusive.
	 */
	private static String[] getFieldMapParam(String fieldDefinition, String min, String max, String inclusive,
			String regEx, String repository) {
		return new String[] { fieldDefinition, min, max, inclusive, regEx, repository };
	}

	/*** Transaction Definition****/

	private static final List<String> API_ACTION_LIST = new ArrayList<String>();

	// Field
	private static final String FIELD_STRING = "S";
	/**
	 * Type codes are stored at IDX_FIELD_TYPE and matched with equals in doValidate; H and S run
	 * the same validator.
	 */
	private static final String FIELD_HEXDECIMAL = "H";
	private static final String FIELD_BOOLEAN = "B";
	private static final String FIELD_INTEGER = "I";
	private static final String FIELD_AMOUNT = "A";
	private static final String FIELD_DECIMAL = "D";
	private static final String FIELD_DATE = "DATE";
	private static final String FIELD_TIMESTAMP = "T";
	private static final String FIELD_CARDEXP = "E";
	private static final String FIELD_BASE64_STRING = "B64";

	/**
	 * Only these two strings are valid FIELD_BOOLEAN values.
	 */
	private static final String BOOLEAN_TRUE = "1";
	private static final String BOOLEAN_FALSE = "0";

	/**
	 * Repository names are keys into REPOSITORY_MAP, except CardNumber and IpAddress, which have
	 * no list and get their own branches in validateString.
	 */
	private static final String IMAGE_FORMAT = "ImageFormat";
	private static final String COUNTRY = "Country";
	private static final String CURRENCY = "Currency";
	private static final String CARD_NUMBER = "CardNumber";
	private static final String IP_ADDRESS = "IpAddress";

	/**
	 * Maps a parameter name to its field definition; it is filled at class load, and doValidate
	 * rewrites DF24 on each call.
	 */
	private static final Map<String, String[]> FIELD_MAP = new HashMap<String, String[]>();
	/**
	 * Maps an action name to alternative key groups; one complete group satisfies the action.
	 */
	private static final Map<String, List<String[]>> CONDITION_MAP = new HashMap<String, List<String[]>>();
	/**
	 * Maps an action name to ordered name and presence pairs; the order decides which error a
	 * request with several faults reports first.
	 */
	private static final Map<String, List<String[]>> TRANSACTION_MAP = new HashMap<String, List<String[]>>();
	/**
	 * Maps a repository name to its allowed values, compared with exact string equality.
	 */
	private static final Map<String, List<String>> REPOSITORY_MAP = new HashMap<String, List<String>>();

	/**
	 * Indexes into getFieldMapParam arrays; IDX_MIN is 1 and IDX_MAX is 2, whatever the order of
	 * these declarations.
	 */
	private static final int IDX_FIELD_TYPE = 0;
	private static final int IDX_MAX = 2;
	private static final int IDX_INCLUSIVE = 3;
	private static final int IDX_MIN = 1;
	private static final int IDX_REG_EX = 4;
	private static final int IDX_REPOSITORY = 5;
	/**
	 * The maximum number of digits after the point for FIELD_AMOUNT and FIELD_DECIMAL values,
	 * respectively.
	 */
	private static final int AMOUNT_SCALE = 3;
	private static final int DECIMAL_SCALE = 6;

	/**
	 * These static formatters are set to UTC in the static block. Their parsing is lenient by
	 * default, which is why each validator compares the re-formatted string with its input.
	 */
	private static final SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
	private static final SimpleDateFormat TIMESTAMP_FORMATTER = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
	private static final SimpleDateFormat CARDEXP_FORMATTER = new SimpleDateFormat("MM/yy", Locale.ENGLISH);

	/**
	 * Presence codes; doValidate checks only M.
	 */
	private static final String PRESENT_CONDITIONAL = "C";
	private static final String PRESENT_OPTIONAL = "O";
	private static final String PRESENT_MANDATORY = "M";

	/**
	 * Keys for two extra TRANSACTION_MAP entries added in the static block; neither has a
	 * CONDITION_MAP entry.
	 */
	private static String initiateSession = "InitiateSession";
	private static String initiateUserSetting = "InitiateUserSetting";

	static{
		// Static initializers run in textual order, so this block relies on sitting below the map
		// and list declarations; placed above them, it would find them null. It fills the action
		// list from the enum, builds the tables, and then fixes the formatters to UTC.
		for(int i = 0; i < RoamPayApiAction.values().length; i++){
			API_ACTION_LIST.add(RoamPayApiAction.values()[i].toString());
		}

		setRespositoryMap();
		setFieldDefinition();
		setTransactionDefintion();
		setConditionDefintion();

		// InitiateSession requires DF48, DF11 and DF12; its other fields are optional.
		List<String[]> sessionData = new ArrayList<String[]>();
		sessionData.add(geTransactionMapParam("DF48", PRESENT_MANDATORY));
		sessionData.add(geTransactionMapParam("DF11", PRESENT_MANDATORY));
		sessionData.add(geTransactionMapParam("DF12", PRESENT_MANDATORY));
		sessionData.add(geTransactionMapParam("DF16", PRESENT_OPTIONAL));
		sessionData.add(geTransactionMapParam("DFA8", PRESENT_OPTIONAL));
		sessionData.add(geTransactionMapParam("DF31", PRESENT_OPTIONAL));
		sessionData.add(geTransactionMapParam("DF36", PRESENT_OPTIONAL));
		sessionData.add(geTransactionMapParam("DFC6", PRESENT_OPTIONAL));
		
		TRANSACTION_MAP.put(initiateSession, sessionData);
		
		// InitiateUserSetting requires DF48 and DF11, with DF16 and DF31 optional.
		List<String[]> userSettingData = new ArrayList<String[]>();
		userSettingData.add(geTransactionMapParam("DF48", PRESENT_MANDATORY));
		userSettingData.add(geTransactionMapParam("DF11", PRESENT_MANDATORY));
		userSettingData.add(geTransactionMapParam("DF16", PRESENT_OPTIONAL));
		userSettingData.add(geTransactionMapParam("DF31", PRESENT_OPTIONAL));
		
		TRANSACTION_MAP.put(initiateUserSetting, userSettingData);

		// UTC keeps date parsing and the current-month and current-instant bounds independent of
		// the device time zone.
		DATE_FORMATTER.setTimeZone(TimeZone.getTimeZone("UTC"));
		TIMESTAMP_FORMATTER.setTimeZone(TimeZone.getTimeZone("UTC"));
		CARDEXP_FORMATTER.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	private static void setRespositoryMap() {

		// A currency value must match one of these seven codes exactly; any other code gives 4117
		// through validateString.
		List<String> repo = new ArrayList<String>();
		repo.add("USD");
		repo.add("EUR");
		repo.add("AUD");
		repo.add("BRL");
		repo.add("CAD");
		repo.add("GBP");
		repo.add("HKD");
		REPOSITORY_MAP.put(CURRENCY, repo);

		repo = new ArrayList<String>();
		// Locale.getISOCountries returns two-letter ISO 3166 codes. The sort does not affect
		// lookup, because indexOf scans the whole list.
		String[] lCodes = Locale.getISOCountries();

		for (String code : lCodes) {
			repo.add(code);
		}

		Collections.sort(repo);
		REPOSITORY_MAP.put(COUNTRY, repo);

		repo = new ArrayList<String>();
		// The list is upper case only; validateString retries in upper case for this repository.
		repo.add("PNG");
		repo.add("JPG");
		REPOSITORY_MAP.put(IMAGE_FORMAT, repo);

	}

	/**
	 * Registers each parameter's definition; DF24 is missing here because doValidate writes it on
	 * every call.
	 */
	private static void setFieldDefinition() {

		FIELD_MAP.put("DF16",
				getFieldMapParam(FIELD_STRING, "1", "255", "", "", ""));

		// Exactly two characters; the length bounds fix the count and the regex limits them to hex
		// digits.
		FIELD_MAP.put(
				"DFC6",
				getFieldMapParam(FIELD_HEXDECIMAL, "2", "2", "",
						"^[0-9a-fA-F]{2}", ""));

		// An amount from 0 to 999999999 inclusive, with at most three decimals; the same shape
		// repeats for the following amount fields.
		FIELD_MAP.put("DF26",
				getFieldMapParam(FIELD_AMOUNT, "0", "999999999", "1", "", ""));

		FIELD_MAP.put("DF27",
				getFieldMapParam(FIELD_AMOUNT, "0", "999999999", "1", "", ""));

		FIELD_MAP.put("DF49",
				getFieldMapParam(FIELD_AMOUNT, "0", "999999999", "1", "", ""));

		FIELD_MAP.put("DFA7",
				getFieldMapParam(FIELD_AMOUNT, "0", "999999999", "1", "", ""));

		FIELD_MAP.put("DF87",
				getFieldMapParam(FIELD_AMOUNT, "0", "999999999", "1", "", ""));

		FIELD_MAP.put("DF7F",
				getFieldMapParam(FIELD_AMOUNT, "0", "999999999", "1", "", ""));

		FIELD_MAP.put("DF4A",
				getFieldMapParam(FIELD_STRING, "1", "255", "", "", ""));

		FIELD_MAP.put("DF88",
				getFieldMapParam(FIELD_STRING, "1", "255", "", "", ""));

		FIELD_MAP.put("DF4B",
				getFieldMapParam(FIELD_STRING, "1", "255", "", "", ""));

		// Three characters that must also appear in the currency list.
		FIELD_MAP.put("DF4C",
				getFieldMapParam(FIELD_STRING, "3", "3", "", "", CURRENCY));

		// 36 characters in the hyphenated 8-4-4-4-12 hex layout. The regex also allows surrounding
		// braces, but a braced value is 38 characters long and fails the max first with 4123.
		FIELD_MAP.put(
				"DF13",
				getFieldMapParam(
						FIELD_STRING,
						"36",
						"36",
						"",
						"^(\\{){0,1}[0-9a-fA-F]{8}\\-[0-9a-fA-F]{4}\\-[0-9a-fA-F]{4}\\-[0-9a-fA-F]{4}\\-[0-9a-fA-F]{12}(\\}){0,1}$",
						""));

		FIELD_MAP.put(
				"DF29",
				getFieldMapParam(
						FIELD_STRING,
						"36",
						"36",
						"",
						"^(\\{){0,1}[0-9a-fA-F]{8}\\-[0-9a-fA-F]{4}\\-[0-9a-fA-F]{4}\\-[0-9a-fA-F]{4}\\-[0-9a-fA-F]{12}(\\}){0,1}$",
						""));

		FIELD_MAP.put(
				"DF42",
				getFieldMapParam(
						FIELD_STRING,
						"36",
						"36",
						"",
						"^(\\{){0,1}[0-9a-fA-F]{8}\\-[0-9a-fA-F]{4}\\-[0-9a-fA-F]{4}\\-[0-9a-fA-F]{4}\\-[0-9a-fA-F]{12}(\\}){0,1}$",
						""));

		FIELD_MAP.put("DF28",
				getFieldMapParam(FIELD_STRING, "1", "50", "", "", ""));

		FIELD_MAP.put("DF2D",
				getFieldMapParam(FIELD_STRING, "1", "255", "", "", ""));

		// Boolean fields accept only 1 or 0.
		FIELD_MAP.put("DFD5",
				getFieldMapParam(FIELD_BOOLEAN, "", "", "", "", ""));

		FIELD_MAP.put("DF44",
				getFieldMapParam(FIELD_BOOLEAN, "", "", "", "", ""));

		FIELD_MAP.put("DF37",
				getFieldMapParam(FIELD_BOOLEAN, "", "", "", "", ""));

		// An email-style value of 5 to 128 characters whose last domain label is 2 to 4 letters.
		FIELD_MAP
				.put("DF36",
						getFieldMapParam(
								FIELD_STRING,
								"5",
								"128",
								"",
								"^[A-Za-z0-9._%+-]+@(?:[A-Za-z0-9-]+\\.)+[A-Za-z]{2,4}$",
								""));

		FIELD_MAP.put("DF2E",
				getFieldMapParam(FIELD_STRING, "1", "255", "", "", ""));

		FIELD_MAP.put("DF4D",
				getFieldMapParam(FIELD_STRING, "1", "255", "", "", ""));

		FIELD_MAP.put("DF4E",
				getFieldMapParam(FIELD_STRING, "1", "255", "", "", ""));

		FIELD_MAP.put("DF4F",
				getFieldMapParam(FIELD_STRING, "1", "255", "", "", ""));

		FIELD_MAP.put("DF32",
				getFieldMapParam(FIELD_STRING, "1", "50", "", "", ""));

		FIELD_MAP.put("DF2F",
				getFieldMapParam(FIELD_STRING, "1", "128", "", "", ""));

		FIELD_MAP.put("DF30",
				getFieldMapParam(FIELD_STRING, "1", "128", "", "", ""));

		FIELD_MAP.put("DF33",
				getFieldMapParam(FIELD_STRING, "1", "64", "", "", ""));

		FIELD_MAP.put("DF34",
				getFieldMapParam(FIELD_STRING, "1", "50", "", "", ""));

		// One or two characters looked up in the country list. The match is case-sensitive, so a
		// lower-case code gives 4118.
		FIELD_MAP.put("DF35",
				getFieldMapParam(FIELD_STRING, "1", "2", "", "", COUNTRY));

		FIELD_MAP.put("DF31",
				getFieldMapParam(FIELD_STRING, "1", "50", "", "", ""));

		FIELD_MAP.put("DF40",
				getFieldMapParam(FIELD_STRING, "1", "64", "", "", ""));

		// 15 or 16 digits, followed by the Luhn check, since the CardNumber repository has no
		// list.
		FIELD_MAP.put(
				"DF2A",
				getFieldMapParam(FIELD_STRING, "15", "16", "",
						"\\d{15,16}", CARD_NUMBER));

		// Inside the brackets, the hyphen between space and underscore forms the range from ASCII
		// 0x20 to 0x5F, so digits, upper-case letters and most punctuation match as well as a-z.
		FIELD_MAP.put(
				"DF50",
				getFieldMapParam(FIELD_STRING, "1", "50", "",
						"^[a-z -_]+$", ""));

		// Only the type is read for this field; validateCardExp applies its own MM/yy rule.
		FIELD_MAP.put(
				"DF2B",
				getFieldMapParam(FIELD_CARDEXP, "", "", "",
						"\\d{2}[/]\\d{2}", ""));

		// Three or four digits.
		FIELD_MAP.put("DF3F",
				getFieldMapParam(FIELD_STRING, "3", "4", "", "\\d{3,4}", ""));

		FIELD_MAP.put("DF20",
				getFieldMapParam(FIELD_STRING, "1", "256", "", "", ""));

		// The length bounds allow 16 to 20 characters, but the regex allows only exactly 16 or
		// exactly 20 hex digits, so an 18-character value gives 4111.
		FIELD_MAP.put("DF23",
				getFieldMapParam(FIELD_HEXDECIMAL, "16", "20", "",
						"[0-9a-fA-F]{16}|[0-9a-fA-F]{20}", ""));

		// At least 7 characters, then resolved by validateIpAddress.
		FIELD_MAP.put(
				"DF52",
				getFieldMapParam(FIELD_STRING, "7", "50", "", "",
						IP_ADDRESS));

		// A decimal from -90 to 90 inclusive, with up to six decimals.
		FIELD_MAP.put("DF53",
				getFieldMapParam(FIELD_DECIMAL, "-90", "90", "1", "", ""));

		// A decimal from -180 to 180 inclusive, with up to six decimals.
		FIELD_MAP.put("DF54",
				getFieldMapParam(FIELD_DECIMAL, "-180", "180", "1", "", ""));

		FIELD_MAP.put("DF7C",
				getFieldMapParam(FIELD_STRING, "1", "2000", "", "", ""));

		FIELD_MAP.put("DFCA",
				getFieldMapParam(FIELD_STRING, "1", "2000", "", "", ""));

		FIELD_MAP.put("DF55",
				getFieldMapParam(FIELD_STRING, "1", "255", "", "", ""));

		FIELD_MAP.put("DF56",
				getFieldMapParam(FIELD_STRING, "1", "255", "", "", ""));

		FIELD_MAP.put("DF57",
				getFieldMapParam(FIELD_STRING, "1", "255", "", "", ""));

		FIELD_MAP.put("DF58",
				getFieldMapParam(FIELD_STRING, "1", "255", "", "", ""));

		FIELD_MAP.put("DF59",
				getFieldMapParam(FIELD_STRING, "1", "255", "", "", ""));

		FIELD_MAP.put("DF5A",
				getFieldMapParam(FIELD_STRING, "1", "255", "", "", ""));

		// Exclusive bounds, so the accepted values are 2 through 2147483646.
		FIELD_MAP.put("DF3C",
				getFieldMapParam(FIELD_INTEGER, "1", "2147483647", "0", "", ""));

		// 0 to 999 inclusive.
		FIELD_MAP.put("DF69",
				getFieldMapParam(FIELD_INTEGER, "0", "999", "1", "", ""));

		FIELD_MAP.put("DF6A",
				getFieldMapParam(FIELD_INTEGER, "0", "999", "1", "", ""));

		// A timestamp with no lower bound and the current instant as its inclusive upper bound.
		FIELD_MAP.put("DF6B",
				getFieldMapParam(FIELD_TIMESTAMP, "", "1", "1", "", ""));

		FIELD_MAP.put("DF6C",
				getFieldMapParam(FIELD_TIMESTAMP, "", "1", "1", "", ""));

		FIELD_MAP.put(
				"DF6D",
				getFieldMapParam(FIELD_HEXDECIMAL, "2", "2", "",
						"^[0-9a-fA-F]{2}", ""));

		FIELD_MAP.put(
				"DFB7",
				getFieldMapParam(FIELD_HEXDECIMAL, "2", "2", "",
						"^[0-9a-fA-F]{2}", ""));

		// Exactly four digits.
		FIELD_MAP.put("DF5E",
				getFieldMapParam(FIELD_STRING, "4", "4", "", "[0-9]{4}", ""));

		FIELD_MAP.put(
				"DF70",
				getFieldMapParam(
						FIELD_STRING,
						"36",
						"36",
						"",
						"^(\\{){0,1}[0-9a-fA-F]{8}\\-[0-9a-fA-F]{4}\\-[0-9a-fA-F]{4}\\-[0-9a-fA-F]{4}\\-[0-9a-fA-F]{12}(\\}){0,1}$",
						""));

		// Base64 text of 1000 to 50000 characters. The pattern consumes groups of four, so the
		// length must be a multiple of four, with standard padding at the end.
		FIELD_MAP
				.put("DF51",
						getFieldMapParam(
								FIELD_BASE64_STRING,
								"1000",
								"50000",
								"",
								"^(?:[A-Za-z0-9+/]{4})*(?:[A-Za-z0-9+/]{2}==|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{4})$",
								""));

		FIELD_MAP
				.put("DF67",
						getFieldMapParam(
								FIELD_BASE64_STRING,
								"1000",
								"50000",
								"",
								"^(?:[A-Za-z0-9+/]{4})*(?:[A-Za-z0-9+/]{2}==|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{4})$",
								""));

		FIELD_MAP
				.put("DFC7",
						getFieldMapParam(
								FIELD_BASE64_STRING,
								"1000",
								"50000",
								"",
								"^(?:[A-Za-z0-9+/]{4})*(?:[A-Za-z0-9+/]{2}==|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{4})$",
								""));

		// The inclusive flag has no effect on string fields.
		FIELD_MAP.put("DF89",
				getFieldMapParam(FIELD_STRING, "1", "255", "1", "", ""));

		// 1 to 99999 inclusive.
		FIELD_MAP.put("DF7E",
				getFieldMapParam(FIELD_INTEGER, "1", "99999", "1", "", ""));

		// Up to four characters from the image format list, in any case.
		FIELD_MAP.put("DF7B",
				getFieldMapParam(FIELD_STRING, "0", "4", "", "", IMAGE_FORMAT));

		FIELD_MAP.put("DF7D",
				getFieldMapParam(FIELD_STRING, "0", "50", "", "", ""));

		FIELD_MAP.put("DF66",
				getFieldMapParam(FIELD_STRING, "0", "255", "", "", ""));

		FIELD_MAP.put("DF68",
				getFieldMapParam(FIELD_STRING, "1", "255", "", "", ""));

		FIELD_MAP.put("DF11",
				getFieldMapParam(FIELD_STRING, "1", "64", "", "", ""));

		// 5 to 64 characters; ChangePassword also requires DF65 to differ from this value.
		FIELD_MAP.put("DF12",
				getFieldMapParam(FIELD_STRING, "5", "64", "", "", ""));

		FIELD_MAP.put("DF65",
				getFieldMapParam(FIELD_STRING, "5", "64", "", "", ""));

		FIELD_MAP.put("DF8B",
				getFieldMapParam(FIELD_STRING, "1", "255", "", "", ""));

		FIELD_MAP.put("DF8C",
				getFieldMapParam(FIELD_STRING, "1", "255", "", "", ""));

		FIELD_MAP.put("DF8D",
				getFieldMapParam(FIELD_STRING, "1", "255", "", "", ""));

		FIELD_MAP.put("DF8E",
				getFieldMapParam(FIELD_STRING, "1", "255", "", "", ""));

		FIELD_MAP.put("DFA6",
				getFieldMapParam(FIELD_STRING, "1", "255", "", "", ""));

		FIELD_MAP
				.put("DFB8",
						getFieldMapParam(
								FIELD_BASE64_STRING,
								"1000",
								"50000",
								"",
								"^(?:[A-Za-z0-9+/]{4})*(?:[A-Za-z0-9+/]{2}==|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{4})$",
								""));

		FIELD_MAP.put("DFA5",
				getFieldMapParam(FIELD_STRING, "1", "140", "", "", ""));

		// 0 to 99 inclusive; FirstLoginSetup requires DFAC whenever this field is sent.
		FIELD_MAP.put("DFAB",
				getFieldMapParam(FIELD_INTEGER, "0", "99", "1", "", ""));

		FIELD_MAP.put("DFAC",
				getFieldMapParam(FIELD_STRING, "1", "64", "", "", ""));

		FIELD_MAP.put("DFAD",
				getFieldMapParam(FIELD_INTEGER, "0", "99", "1", "", ""));

		FIELD_MAP.put("DFAE",
				getFieldMapParam(FIELD_STRING, "1", "64", "", "", ""));
		
		FIELD_MAP.put("DFB9",
				getFieldMapParam(FIELD_STRING, "1", "512", "", "", ""));
		
		FIELD_MAP.put("DFBA",
				getFieldMapParam(FIELD_STRING, "1", "512", "", "", ""));
		
		FIELD_MAP.put("DFBB",
				getFieldMapParam(FIELD_STRING, "1", "512", "", "", ""));
		
		FIELD_MAP.put("DFBC",
				getFieldMapParam(FIELD_STRING, "1", "512", "", "", ""));
		
		FIELD_MAP.put("DFBD",
				getFieldMapParam(FIELD_STRING, "1", "512", "", "", ""));
		
		FIELD_MAP.put("DFBE",
				getFieldMapParam(FIELD_STRING, "1", "512", "", "", ""));
		
		FIELD_MAP.put("DFBF",
				getFieldMapParam(FIELD_STRING, "1", "512", "", "", ""));
		
		FIELD_MAP.put("DFC0",
				getFieldMapParam(FIELD_STRING, "1", "512", "", "", ""));
		
		FIELD_MAP.put("DFC1",
				getFieldMapParam(FIELD_STRING, "1", "512", "", "", ""));
		
		FIELD_MAP.put("DFC3",
				getFieldMapParam(FIELD_STRING, "1", "512", "", "", ""));

		FIELD_MAP.put("DF77",
				getFieldMapParam(FIELD_BOOLEAN, "", "", "", "", ""));

		FIELD_MAP.put("DFA8",
				getFieldMapParam(FIELD_BOOLEAN, "", "", "", "", ""));

		FIELD_MAP.put("DFCB",
				getFieldMapParam(FIELD_BOOLEAN, "", "", "", "", ""));

		FIELD_MAP.put("DFE5",
				getFieldMapParam(FIELD_BOOLEAN, "", "", "", "", ""));
	}

	/**
	 * Each list begins with DF48 and sets, per action, which keys are allowed and which are
	 * mandatory; a key the action does not list is rejected with 4103.
	 */
	private static void setTransactionDefintion() {

		List<String[]> data = null;

		// ==== CreditSale ==================================================
		data = new ArrayList<String[]>();
		// For CreditSale only DF48 and DF24 are mandatory. The C-coded card fields are required
		// through CONDITION_MAP, as DF20 with DF23 or DF2A with DF2B.
		data.add(geTransactionMapParam("DF48", PRESENT_MANDATORY));
		data.add(geTransactionMapParam("DF24", PRESENT_MANDATORY));
		data.add(geTransactionMapParam("DFA7", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF26", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF27", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF49", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF87", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF4A", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF4B", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF88", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF4C", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF13", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF29", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF28", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF2D", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF36", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF4D", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF4E", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF4F", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF32", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF2F", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF30", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF33", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF34", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF35", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF31", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF2A", PRESENT_CONDITIONAL));
		data.add(geTransactionMapParam("DF50", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF2B", PRESENT_CONDITIONAL));
		data.add(geTransactionMapParam("DF3F", PRESENT_CONDITIONAL));
		data.add(geTransactionMapParam("DF20", PRESENT_CONDITIONAL));
		data.add(geTransactionMapParam("DF23", PRESENT_CONDITIONAL));
		data.add(geTransactionMapParam("DF51", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF7B", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF7C", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF52", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF53", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF54", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF55", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF56", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF57", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF58", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF59", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF5A", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DFA8", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DFE5", PRESENT_OPTIONAL));
		TRANSACTION_MAP.put(RoamPayApiAction.CreditSale.toString(), data);

		// ===== CreditVoid =======================================
		data = new ArrayList<String[]>();
		// CreditVoid requires DF3C or DF42 through CONDITION_MAP; everything else is optional.
		data.add(geTransactionMapParam("DF48", PRESENT_MANDATORY));
		data.add(geTransactionMapParam("DF3C", PRESENT_CONDITIONAL));
		data.add(geTransactionMapParam("DF42", PRESENT_CONDITIONAL));
		data.add(geTransactionMapParam("DF13", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF28", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF2D", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF36", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF55", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF56", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF57", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF58", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF59", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF5A", PRESENT_OPTIONAL));
		TRANSACTION_MAP.put(RoamPayApiAction.CreditVoid.toString(), data);		

		// ===== CashSale =======================================
		data = new ArrayList<String[]>();
		// CashSale lists no card fields, so sending one gives 4103; its DF24 accepts 0.
		data.add(geTransactionMapParam("DF48", PRESENT_MANDATORY));
		data.add(geTransactionMapParam("DF24", PRESENT_MANDATORY));
		data.add(geTransactionMapParam("DFA7", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF26", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF27", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF49", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF87", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF4A", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF4B", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF88", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF4C", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF13", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF29", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF28", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF2D", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF36", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF4D", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF4E", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF4F", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF32", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF2F", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF30", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF33", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF34", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF35", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF31", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF52", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF53", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF54", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF55", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF56", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF57", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF58", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF59", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF5A", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DFA8", PRESENT_OPTIONAL));
		TRANSACTION_MAP.put(RoamPayApiAction.CashSale.toString(), data);
		
		// ==== CreditRefund ==================================================
		data = new ArrayList<String[]>();
		// CreditRefund uses the same card groups as CreditSale but accepts fewer optional fields.
		data.add(geTransactionMapParam("DF48", PRESENT_MANDATORY));
		data.add(geTransactionMapParam("DF24", PRESENT_MANDATORY));
		data.add(geTransactionMapParam("DF4C", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF13", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF28", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF2D", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF36", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF4D", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF4E", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF4F", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF32", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF2F", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF30", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF33", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF34", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF35", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF31", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF2A", PRESENT_CONDITIONAL));
		data.add(geTransactionMapParam("DF50", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF2B", PRESENT_CONDITIONAL));
		data.add(geTransactionMapParam("DF3F", PRESENT_CONDITIONAL));
		data.add(geTransactionMapParam("DF20", PRESENT_CONDITIONAL));
		data.add(geTransactionMapParam("DF23", PRESENT_CONDITIONAL));
		data.add(geTransactionMapParam("DF52", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF53", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF54", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF55", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF56", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF57", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF58", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF59", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF5A", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DFA8", PRESENT_OPTIONAL));
		TRANSACTION_MAP.put(RoamPayApiAction.CreditRefund.toString(), data);

		//===============================================================================

		data = new ArrayList<String[]>();
		// CreditRefundAgainstTransaction makes DF24 optional and requires DF3C or DF42.
		data.add(geTransactionMapParam("DF48", PRESENT_MANDATORY));
		data.add(geTransactionMapParam("DF24", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF4C", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF3C", PRESENT_CONDITIONAL));
		data.add(geTransactionMapParam("DF42", PRESENT_CONDITIONAL));
		data.add(geTransactionMapParam("DF13", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF28", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF2D", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF36", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF52", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF53", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF54", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF55", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF56", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF57", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF58", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF59", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF5A", PRESENT_OPTIONAL));
		TRANSACTION_MAP.put(RoamPayApiAction.CreditRefundAgainstTransaction.toString(), data);

		data = new ArrayList<String[]>();
		// CashRefund has no CONDITION_MAP entry, so only DF48 and DF24 are required.
		data.add(geTransactionMapParam("DF48", PRESENT_MANDATORY));
		data.add(geTransactionMapParam("DF24", PRESENT_MANDATORY));
		data.add(geTransactionMapParam("DF4C", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF13", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF28", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF2D", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF36", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF4D", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF4E", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF4F", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF32", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF2F", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF30", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF33", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF34", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF35", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF31", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF52", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF53", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF54", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF55", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF56", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF57", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF58", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF59", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF5A", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DFA8", PRESENT_OPTIONAL));
		TRANSACTION_MAP.put(RoamPayApiAction.CashRefund.toString(), data);

		data = new ArrayList<String[]>();
		// CashRefundAgainstTransaction makes DF24 optional and requires DF3C or DF42.
		data.add(geTransactionMapParam("DF48", PRESENT_MANDATORY));
		data.add(geTransactionMapParam("DF24", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF4C", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF13", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF28", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF42", PRESENT_CONDITIONAL));
		data.add(geTransactionMapParam("DF3C", PRESENT_CONDITIONAL));
		data.add(geTransactionMapParam("DF36", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF52", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF53", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF54", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF55", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF56", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF57", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF58", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF59", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF5A", PRESENT_OPTIONAL));
		TRANSACTION_MAP.put(RoamPayApiAction.CashRefundAgainstTransaction.toString(), data);

		data = new ArrayList<String[]>();
		// GetTransactionDetails accepts only these three keys and requires DF3C or DF13.
		data.add(geTransactionMapParam("DF48", PRESENT_MANDATORY));
		data.add(geTransactionMapParam("DF3C", PRESENT_CONDITIONAL));
		data.add(geTransactionMapParam("DF13", PRESENT_CONDITIONAL));
		TRANSACTION_MAP.put(RoamPayApiAction.GetTransactionDetails.toString(), data);

		data = new ArrayList<String[]>();
		// GetTransactions requires DF6A or DF6B; the other keys are optional.
		data.add(geTransactionMapParam("DF48", PRESENT_MANDATORY));
		data.add(geTransactionMapParam("DF69", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF77", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF6A", PRESENT_CONDITIONAL));
		data.add(geTransactionMapParam("DF6B", PRESENT_CONDITIONAL));
		data.add(geTransactionMapParam("DF6C", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF6D", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF2E", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF5E", PRESENT_OPTIONAL));
		TRANSACTION_MAP.put(RoamPayApiAction.GetTransactions.toString(), data);

		data = new ArrayList<String[]>();
		// UpdateTransaction requires DF3C or DF70.
		data.add(geTransactionMapParam("DF48", PRESENT_MANDATORY));
		data.add(geTransactionMapParam("DF3C", PRESENT_CONDITIONAL));
		data.add(geTransactionMapParam("DF70", PRESENT_CONDITIONAL));
		data.add(geTransactionMapParam("DF4D", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF4E", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF4F", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF32", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF2F", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF30", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF33", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF34", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF35", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF31", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF36", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF28", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF2D", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DFD5", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF53", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF54", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF55", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF56", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF57", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF58", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF59", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF5A", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF50", PRESENT_OPTIONAL));
		TRANSACTION_MAP.put(RoamPayApiAction.UpdateTransaction.toString(), data);

		data = new ArrayList<String[]>();
		// EmailReceipt requires DF3C or DF13; the flags and address are optional.
		data.add(geTransactionMapParam("DF48", PRESENT_MANDATORY));
		data.add(geTransactionMapParam("DF3C", PRESENT_CONDITIONAL));
		data.add(geTransactionMapParam("DF13", PRESENT_CONDITIONAL));
		data.add(geTransactionMapParam("DF44", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF37", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF36", PRESENT_OPTIONAL));
		TRANSACTION_MAP.put(RoamPayApiAction.EmailReceipt.toString(), data);

		data = new ArrayList<String[]>();
		// EmailHistory requires DFB7 and has no condition groups.
		data.add(geTransactionMapParam("DF48", PRESENT_MANDATORY));
		data.add(geTransactionMapParam("DFB7", PRESENT_MANDATORY));
		data.add(geTransactionMapParam("DF6B", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF6C", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF36", PRESENT_OPTIONAL));
		TRANSACTION_MAP.put(RoamPayApiAction.EmailHistory.toString(), data);

		data = new ArrayList<String[]>();
		// UploadSignatureImage makes DF51 mandatory, so the special-case data check always passes
		// here; DF3C or DF70 is also required.
		data.add(geTransactionMapParam("DF48", PRESENT_MANDATORY));
		data.add(geTransactionMapParam("DF3C", PRESENT_CONDITIONAL));
		data.add(geTransactionMapParam("DF70", PRESENT_CONDITIONAL));
		data.add(geTransactionMapParam("DF51", PRESENT_MANDATORY));
		data.add(geTransactionMapParam("DF7B", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF7C", PRESENT_OPTIONAL));
		TRANSACTION_MAP.put(RoamPayApiAction.UploadSignatureImage.toString(), data);

		data = new ArrayList<String[]>();
		// UploadProductInfo makes DF7F mandatory and DF67 optional, so DF7B sent without DF67 is
		// caught later with 4132.
		data.add(geTransactionMapParam("DF48", PRESENT_MANDATORY));
		data.add(geTransactionMapParam("DF3C", PRESENT_CONDITIONAL));
		data.add(geTransactionMapParam("DF70", PRESENT_CONDITIONAL));
		data.add(geTransactionMapParam("DF67", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF7B", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF89", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF7D", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF68", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF7E", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF7F", PRESENT_MANDATORY));
		data.add(geTransactionMapParam("DF66", PRESENT_OPTIONAL));
		TRANSACTION_MAP.put(RoamPayApiAction.UploadProductInfo.toString(), data);

		data = new ArrayList<String[]>();
		// UploadAuxSignatureImage makes DF3C mandatory directly, without a condition group.
		data.add(geTransactionMapParam("DF48", PRESENT_MANDATORY));
		data.add(geTransactionMapParam("DF3C", PRESENT_MANDATORY));
		data.add(geTransactionMapParam("DFC7", PRESENT_MANDATORY));
		data.add(geTransactionMapParam("DF7B", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DFCA", PRESENT_OPTIONAL));
		TRANSACTION_MAP.put(RoamPayApiAction.UploadAuxSignatureImage.toString(), data);

		data = new ArrayList<String[]>();
		// GetCardInfo requires both DF20 and DF23.
		data.add(geTransactionMapParam("DF48", PRESENT_MANDATORY));
		data.add(geTransactionMapParam("DF20", PRESENT_MANDATORY));
		data.add(geTransactionMapParam("DF23", PRESENT_MANDATORY));
		TRANSACTION_MAP.put(RoamPayApiAction.GetCardInfo.toString(), data);

		data = new ArrayList<String[]>();
		// DF70 or DF13 is required through CONDITION_MAP.
		data.add(geTransactionMapParam("DF48", PRESENT_MANDATORY));
		data.add(geTransactionMapParam("DF70", PRESENT_CONDITIONAL));
		data.add(geTransactionMapParam("DF13", PRESENT_CONDITIONAL));
		TRANSACTION_MAP.put(RoamPayApiAction.GetOfflineTransactionDetails.toString(), data);

		data = new ArrayList<String[]>();
		data.add(geTransactionMapParam("DF48", PRESENT_MANDATORY));
		data.add(geTransactionMapParam("DF70", PRESENT_CONDITIONAL));
		data.add(geTransactionMapParam("DF13", PRESENT_CONDITIONAL));
		TRANSACTION_MAP.put(RoamPayApiAction.CancelOfflineTransaction.toString(), data);
		
		data = new ArrayList<String[]>();
		// Only DF48 is accepted, so any extra key gives 4103.
		data.add(geTransactionMapParam("DF48", PRESENT_MANDATORY));
		TRANSACTION_MAP.put(RoamPayApiAction.GetOfflineTransactions.toString(), data);

		data = new ArrayList<String[]>();
		data.add(geTransactionMapParam("DF48", PRESENT_MANDATORY));
		data.add(geTransactionMapParam("DF70", PRESENT_MANDATORY));
		TRANSACTION_MAP.put(RoamPayApiAction.UploadOfflineTransaction.toString(), data);

		data = new ArrayList<String[]>();
		// ChangePassword requires all four keys, and validateForSpecialCases rejects equal DF12
		// and DF65.
		data.add(geTransactionMapParam("DF48", PRESENT_MANDATORY));
		data.add(geTransactionMapParam("DF11", PRESENT_MANDATORY));
		data.add(geTransactionMapParam("DF12", PRESENT_MANDATORY));
		data.add(geTransactionMapParam("DF65", PRESENT_MANDATORY));
		TRANSACTION_MAP.put(RoamPayApiAction.ChangePassword.toString(), data);

		data = new ArrayList<String[]>();
		data.add(geTransactionMapParam("DF48", PRESENT_MANDATORY));
		data.add(geTransactionMapParam("DF11", PRESENT_MANDATORY));
		TRANSACTION_MAP.put(RoamPayApiAction.ForgotPassword.toString(), data);

		data = new ArrayList<String[]>();
		data.add(geTransactionMapParam("DF48", PRESENT_MANDATORY));
		data.add(geTransactionMapParam("DF8B", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF8C", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF8D", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF8E", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DFB8", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DFA5", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF36", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF40", PRESENT_OPTIONAL));
		TRANSACTION_MAP.put(RoamPayApiAction.UpdateMerchantInfo.toString(), data);

		// ==== FirstLoginSetup data ====================================================
		data = new ArrayList<String[]>();
		// Every FirstLoginSetup field is optional; validateForSpecialCases enforces the pairing of
		// DFAB with DFAC and of DFAD with DFAE.
		data.add(geTransactionMapParam("DF48", PRESENT_MANDATORY));
		data.add(geTransactionMapParam("DF65", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DFAB", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DFAC", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DFAD", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DFAE", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF36", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DFCB", PRESENT_OPTIONAL));
		TRANSACTION_MAP.put(RoamPayApiAction.FirstLoginSetup.toString(), data);
		// ===============================================================================

		data = new ArrayList<String[]>();
		data.add(geTransactionMapParam("DF48", PRESENT_MANDATORY));
		TRANSACTION_MAP.put(RoamPayApiAction.GetMerchantInfo.toString(), data);

		data = new ArrayList<String[]>();
		data.add(geTransactionMapParam("DF48", PRESENT_MANDATORY));
		TRANSACTION_MAP.put(RoamPayApiAction.GetSecurityQuestions.toString(), data);

		data = new ArrayList<String[]>();
		// SystemInfo has only optional fields and no condition group.
		data.add(geTransactionMapParam("DF48", PRESENT_MANDATORY));
		data.add(geTransactionMapParam("DFB9", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DFBA", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DFBC", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DFBE", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DFC0", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF31", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DFC1", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DF23", PRESENT_OPTIONAL));
		data.add(geTransactionMapParam("DFC3", PRESENT_OPTIONAL));
		TRANSACTION_MAP.put(RoamPayApiAction.SystemInfo.toString(), data);
	}

	/**
	 * Lists alternative key groups per action; doValidate needs one group with every key present.
	 * Actions without an entry have no such requirement.
	 */
	private static void setConditionDefintion() {

		//Condition setting
		List<String[]> data = null;
		data = new ArrayList<String[]>();
		// Either both DF20 and DF23, or both DF2A and DF2B.
		data.add(new String[] { "DF20", "DF23" });
		data.add(new String[] { "DF2A", "DF2B" });
		CONDITION_MAP.put(RoamPayApiAction.CreditSale.toString(), data);

		data = new ArrayList<String[]>();
		data.add(new String[] { "DF20", "DF23" });
		data.add(new String[] { "DF2A", "DF2B" });
		CONDITION_MAP.put(RoamPayApiAction.CreditRefund.toString(), data);

		data = new ArrayList<String[]>();
		// Each group has a single key, so either key alone is enough.
		data.add(new String[] { "DF3C" });
		data.add(new String[] { "DF42" });
		CONDITION_MAP.put(RoamPayApiAction.CreditVoid.toString(), data);

		data = new ArrayList<String[]>();
		data.add(new String[] { "DF3C" });
		data.add(new String[] { "DF42" });
		CONDITION_MAP.put(RoamPayApiAction.CreditRefundAgainstTransaction.toString(), data);

		data = new ArrayList<String[]>();
		data.add(new String[] { "DF3C" });
		data.add(new String[] { "DF42" });
		CONDITION_MAP.put(RoamPayApiAction.CashRefundAgainstTransaction.toString(), data);

		data = new ArrayList<String[]>();
		data.add(new String[] { "DF3C" });
		data.add(new String[] { "DF13" });
		CONDITION_MAP.put(RoamPayApiAction.GetTransactionDetails.toString(), data);

		data = new ArrayList<String[]>();
		data.add(new String[] { "DF3C" });
		data.add(new String[] { "DF13" });
		CONDITION_MAP.put(RoamPayApiAction.EmailReceipt.toString(), data);

		data = new ArrayList<String[]>();
		// Either DF6A or DF6B satisfies GetTransactions.
		data.add(new String[] { "DF6A" });
		data.add(new String[] { "DF6B" });
		CONDITION_MAP.put(RoamPayApiAction.GetTransactions.toString(), data);
		
		data = new ArrayList<String[]>();
		data.add(new String[] { "DF3C" });
		data.add(new String[] { "DF70" });
		CONDITION_MAP.put(RoamPayApiAction.UpdateTransaction.toString(), data);

		data = new ArrayList<String[]>();
		data.add(new String[] { "DF3C" });
		data.add(new String[] { "DF70" });
		CONDITION_MAP.put(RoamPayApiAction.UploadSignatureImage.toString(), data);

		data = new ArrayList<String[]>();
		data.add(new String[] { "DF3C" });
		data.add(new String[] { "DF70" });
		CONDITION_MAP.put(RoamPayApiAction.UploadProductInfo.toString(), data);

		data = new ArrayList<String[]>();
		// Either DF13 or DF70 satisfies GetOfflineTransactionDetails.
		data.add(new String[] { "DF13" });
		data.add(new String[] { "DF70" });
		CONDITION_MAP.put(RoamPayApiAction.GetOfflineTransactionDetails.toString(), data);

		data = new ArrayList<String[]>();
		data.add(new String[] { "DF13" });
		data.add(new String[] { "DF70" });
		CONDITION_MAP.put(RoamPayApiAction.CancelOfflineTransaction.toString(), data);

	}

}
