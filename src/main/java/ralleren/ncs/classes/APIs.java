/*
 * Maps dispatch calls to fixed int codes and back. GetApiCalled turns a response name into a code,
 * GetURIFor builds the request address for a code, and getApiName gives the code's short call
 * name. Addresses are built on every call from static base URLs held in AVL_Service and
 * BackSeatStatus, so a base changed at run time applies to the next call. The methods share no
 * state beyond those bases and the Square preference. A name or code a method does not know yields
 * ERROR, the bare SDHS_API_URL or "Unknown" respectively.
 */
package ralleren.ncs.classes;

import ralleren.ncs.AVL_Service;
import ralleren.ncs.banner.BackSeatStatus;

public class APIs {
	/** The host of Square's authorization-code request (GET_SQUARE_AUTHCODE). */
	public static String SQUARE_URL = "https://connect.squareup.com";

	/**
	 * Every value must stay distinct, because the codes are case labels in GetURIFor and
	 * getApiName and a duplicate label will not compile. Some codes have no case in either switch,
	 * such as INACTIVITY_REQUEST through RECEIVE_TEXT_MESSAGE, CLEAR_TRIP, the two ITC backseat
	 * codes, PLACES_AUTO_COMPLETE and CALCULATE_DISTANCE_FROM_GOOGLE. For those, GetURIFor returns
	 * the bare SDHS_API_URL and getApiName returns "Unknown".
	 */
	public static final int 
			GET_SQUARE_AUTHCODE		= 34,
			INACTIVITY_REQUEST 		= 20001,
			NEW_APP_AVAILABLE 		= 20002,			//New Software is available on the server...
			TRIP_FARE				= 20003,
	        EST_TRIP_RESP           = 20004,
            POP_UP_MESSAGE			= 20005,
            SEND_TEXT_MESSAGE		= 20006,
            RECEIVE_TEXT_MESSAGE	= 20007,
            ITC_BACKSEAT_DATA_RECEIVE = 200009,
            ITC_BACKSEAT_DATA_SEND = 200010,
            BANNER_STATUS_UPDATE    = 37,
            CLEAR_TRIP              = 20000,
			ERROR 					= -1, 
			POST_LOGIN				= 2,
			GET_ASSIGNED_AND_PENDING_TRIPS = 3,
			GET_SPECIALIZED_WALL_TRIPS = 4,
			POST_UPDATE_TRIP_STATUS = 5,
			GET_TRIP_DETAIL			= 6,
			POST_LOG_OFF			= 7,
			POST_PERFORM_PAYMENT	= 8,
			POST_BID_OFFER			= 9,
			POST_D2C_HISTORY_OUTLOAD= 10,
			POST_MANIFEST_OFFER_STATUS = 11,
			GET_MANIFEST_TRIP_DETAIL= 12,
			GET_FETCH_GENERAL_SETTINGS= 13,
			POST_DRIVER_EMERGENCY_REQUEST = 14,
			POST_LOG_EXCEPTION_FROM_DEVICE = 15,
			POST_GCM_REGISTERATION_KEY = 16,
			GET_CANNED_MESSAGES      = 17,
			GET_MESSAGE_HISTORY		= 18,
			PAYMENT_REQUIRED_ON_APP = 19,
			CHECK_PROMOTION_VALIDITY= 20,
			GET_CLASS_OF_SERVICE_RATES	= 21,
			UPDATE_VEHICLE_MILEAGE	= 22,
			GET_MANIFEST_SUMMARY_INFO	= 23,
			LogMeterActionsFromDevice	= 24,
			GET_ADDRESS_BY_LAT_LONG = 25,
			GET_CREDIT_CARD_PROCESSING_COMPANY = 26,
			GET_CREDIT_CARD_MAPPINGS = 27,
			GET_LIVE_MISC_INFO = 28,
			POST_AVL = 29,
			SEND_TRIP_EMAIL_TO_CUSTOMER = 30,
			UPDATE_HARDWARE_ADDRESS	 = 31,
			GET_HARDWARE_ADDRESSES	 = 32,
			UPDATE_FARE_BREAKDOWN= 33,
            GET_TRIP_RECEIPTS   = 35,
            REVERSE_GEOCODE     = 36,
            GET_AFFILIATES      = 38,
            GetPaymentTypeIconLinks = 39,
            AddEmergencyMsgFromDevice   = 40,
            SEND_PENDING_OFFER_TO_DEVICE= 41,
			GET_SUGGESTED_ROUTES = 42,
			PLACES_AUTO_COMPLETE = 43,
			GetDenominationTokens = 44,
			UpdatePassengerBoardingInfo = 45,
			SDUpdateMeltaroPeriod = 47,
			CALCULATE_DISTANCE_FROM_GOOGLE = 300000,
			CALLOUT_REQUEST			= 300001,		
			PROCESS_MJM_INQUIRY		= 300002,
			PROCESS_MJM_SALE		= 300003,
			PROCESS_JALDATOR_SALE		= 300004,
			PROCESS_JALDATOR_TIPEDIT	= 300005,
			SDGetMessagesWithTranslations = 300006;

	/**
	 * Compares message against each known response name, ignoring case, from top to bottom, and
	 * returns the code of the first match. A null message throws NullPointerException at the first
	 * comparison. Most names are the getApiName result plus "Response": for example,
	 * "sdloginresponse" gives POST_LOGIN (2), whose getApiName is "SDLogin". Others, such as
	 * GetTripReceipts or Process_Sale, are the bare name. No branch returns GET_SQUARE_AUTHCODE,
	 * REVERSE_GEOCODE or any code in the 20000 range.
	 */
	public static int GetApiCalled(String message){
		// Order matters in this chain. The "callout" test matches on a substring, so any name
		// containing callout in any case, such as "SDCalloutResponse", returns CALLOUT_REQUEST. A
		// name tested after it is reached only if it does not contain callout.
		if(message.equalsIgnoreCase("SDLoginResponse"))
			return POST_LOGIN;
		else if(message.equalsIgnoreCase("SDGetAssignedAndPendingTripsResponse"))
			return GET_ASSIGNED_AND_PENDING_TRIPS;
		else if(message.equalsIgnoreCase("SDGetSpecializedWallTripsResponse"))
			return GET_SPECIALIZED_WALL_TRIPS;
		else if(message.equalsIgnoreCase("SDUpdateTripStatusResponse"))
			return POST_UPDATE_TRIP_STATUS;
		else if(message.equalsIgnoreCase("SDGetTripDetailResponse"))
			return GET_TRIP_DETAIL;
		else if(message.equalsIgnoreCase("SDPerformPaymentResponse"))
			return POST_PERFORM_PAYMENT;
		else if(message.equalsIgnoreCase("SDLogoffResponse"))
			return POST_LOG_OFF;
		else if(message.equalsIgnoreCase("SDBidAcceptOrRejectResponse"))
			return POST_BID_OFFER;
		else if(message.equalsIgnoreCase("SDAddD2CHistoryInOutLoadResponse"))
			return POST_D2C_HISTORY_OUTLOAD;
		else if(message.equalsIgnoreCase("SDManifestAcceptOrRejectResponse"))
			return POST_MANIFEST_OFFER_STATUS;
		else if(message.equalsIgnoreCase("SDGetManifestDetailResponse"))
			return GET_MANIFEST_TRIP_DETAIL;
		else if(message.equalsIgnoreCase("SDFetchGeneralSettingsResponse"))
			return GET_FETCH_GENERAL_SETTINGS;
		else if(message.equalsIgnoreCase("SDDriverEmergencyRequestResponse"))
			return POST_DRIVER_EMERGENCY_REQUEST;
		else if(message.equalsIgnoreCase("SDLogExceptionFromDeviceResponse"))
			return POST_LOG_EXCEPTION_FROM_DEVICE;
		else if(message.equalsIgnoreCase("SDRegisterPushNotificationResponse"))
			return POST_GCM_REGISTERATION_KEY;
		else if(message.equalsIgnoreCase("SDGetCannedMessagesResponse"))
			return GET_CANNED_MESSAGES;
		else if(message.equalsIgnoreCase("SDGetMessageHistoryResponse"))
			return GET_MESSAGE_HISTORY;
		else if(message.equalsIgnoreCase("UpdatePaymentRequiredResponse"))
			return PAYMENT_REQUIRED_ON_APP;
		else if(message.equalsIgnoreCase("CheckPromotionValidityResponse"))
			return CHECK_PROMOTION_VALIDITY;
		else if(message.equalsIgnoreCase("SDGetClassOfServiceRatesResponse"))
			return GET_CLASS_OF_SERVICE_RATES;
		else if(message.equalsIgnoreCase("SDUpdateVehicleMileageResponse"))
			return UPDATE_VEHICLE_MILEAGE;
		else if(message.equalsIgnoreCase("SDGetManifestSummaryInfoResponse"))
			return GET_MANIFEST_SUMMARY_INFO;
		else if(message.equalsIgnoreCase("SDReverseGeoCodeByLatLongResponse"))
			return GET_ADDRESS_BY_LAT_LONG;
		else if(message.equalsIgnoreCase("SDGetCreditCardProcessingCompanyResponse"))
			return GET_CREDIT_CARD_PROCESSING_COMPANY;
		else if(message.equalsIgnoreCase("SDGetCreditCardMappingsResponse"))
			return GET_CREDIT_CARD_MAPPINGS;
		else if(message.equalsIgnoreCase("SDGetLiveMiscInfoResponse"))
			return GET_LIVE_MISC_INFO;
		else if(message.equalsIgnoreCase("SDUpdateAVLInfoResponse"))
			return POST_AVL;
		else if(message.equalsIgnoreCase("SendTripEmailToCustomerResponse"))
			return SEND_TRIP_EMAIL_TO_CUSTOMER;
		else if(message.equalsIgnoreCase("SDUpdateHardwareAddressResponse"))
			return UPDATE_HARDWARE_ADDRESS;
		else if(message.equalsIgnoreCase("SDGetHardwareAddressesResponse"))
			return GET_HARDWARE_ADDRESSES;
		else if(message.equalsIgnoreCase("SDUpdateFareBreakdownResponse"))
		 	return UPDATE_FARE_BREAKDOWN;
		else if(message.equalsIgnoreCase("LogMeterActionsFromDevice"))
			return LogMeterActionsFromDevice ;

		else if(message.equalsIgnoreCase("Process_Inquiry"))
			return PROCESS_MJM_INQUIRY;
		else if(message.equalsIgnoreCase("Process_Sale"))
			return PROCESS_MJM_SALE;
		else if(message.equalsIgnoreCase("PROCESS_JALDATOR_SALE"))
			return PROCESS_JALDATOR_SALE;
		else if(message.equalsIgnoreCase("PROCESS_JALDATOR_TIPEDIT"))
			return PROCESS_JALDATOR_TIPEDIT;
        else if(message.equalsIgnoreCase("GetTripReceipts"))
            return GET_TRIP_RECEIPTS;
        else if(message.equalsIgnoreCase("BannerStatusUpdate"))
            return BANNER_STATUS_UPDATE;
        else if (message.equalsIgnoreCase("GetAllFamiliesResponse"))
            return GET_AFFILIATES;
        else if (message.equalsIgnoreCase("GetPaymentTypeIconLinksResponse"))
            return GetPaymentTypeIconLinks;
        else if (message.toLowerCase().contains("callout"))
            return CALLOUT_REQUEST;
        else if (message.equalsIgnoreCase("AddEmergencyMsgFromDevice"))
            return AddEmergencyMsgFromDevice;
        else if (message.equalsIgnoreCase("SendPendingOfferToDevice"))
            return SEND_PENDING_OFFER_TO_DEVICE;
		else if (message.equalsIgnoreCase("GetSuggestedRoutes"))
			return GET_SUGGESTED_ROUTES;
		else if (message.equalsIgnoreCase("SDGetMessagesWithTranslations"))
			return SDGetMessagesWithTranslations;
		else if (message.equalsIgnoreCase("GetDenominationTokensResponse"))
			return GetDenominationTokens;
		else if (message.equalsIgnoreCase("UpdatePassengerBoardingInfoResponse"))
			return UpdatePassengerBoardingInfo;
		else if (message.equalsIgnoreCase("SDUpdateMeltaroPeriodResponse"))
			return SDUpdateMeltaroPeriod;

		// Reached when nothing matched, including for the empty string. GetURIFor maps ERROR (-1)
		// to the bare SDHS_API_URL, and getApiName maps it to "Unknown".
		return ERROR;
	}

	/**
	 * Builds the full request address by appending an endpoint path to one of five bases, each
	 * read fresh on this call: SDHS_API_URL, InLoadAPI_URL, BackSeatStatus.serverIP,
	 * ITCMapServiceURL, or the SquareURL preference. Most SDHS paths sit under /Common or /Trips.
	 * A null base is concatenated as the text "null" rather than failing, except ITCMapServiceURL,
	 * whose endsWith call throws NullPointerException.
	 */
	public static String GetURIFor(int _api){
		switch (_api) {
		case POST_LOGIN:
            return AVL_Service.SDHS_API_URL+"/Common/SDLogin/";
		case GET_ASSIGNED_AND_PENDING_TRIPS:
            return AVL_Service.SDHS_API_URL+"/Common/SDGetAssignedAndPendingTrips";
		case GET_SPECIALIZED_WALL_TRIPS:
            return AVL_Service.SDHS_API_URL+"/Common/SDGetSpecializedWallTrips";
		case POST_UPDATE_TRIP_STATUS:
            return AVL_Service.SDHS_API_URL+"/Trips/SDUpdateTripStatus";
		case GET_TRIP_DETAIL:
            return AVL_Service.SDHS_API_URL+"/Trips/SDGetTripDetail";
		case POST_LOG_OFF:
            return AVL_Service.SDHS_API_URL+"/Common/SDLogoff";
		case POST_PERFORM_PAYMENT:
            return AVL_Service.SDHS_API_URL+"/Trips/SDPerformPayment";
		case POST_BID_OFFER:
            return AVL_Service.SDHS_API_URL+"/Trips/SDBidAcceptOrReject";
		case POST_D2C_HISTORY_OUTLOAD:
            return AVL_Service.SDHS_API_URL+"/Trips/SDAddD2CHistoryInOutLoad";
		case POST_MANIFEST_OFFER_STATUS:
            return AVL_Service.SDHS_API_URL+"/Trips/SDManifestAcceptOrReject";
		case GET_MANIFEST_TRIP_DETAIL:
            return AVL_Service.SDHS_API_URL+"/Trips/SDGetManifestDetail";
		case GET_FETCH_GENERAL_SETTINGS:
			return  AVL_Service.SDHS_API_URL+"/Common/SDFetchGeneralSettings";
		case POST_DRIVER_EMERGENCY_REQUEST:
			return  AVL_Service.SDHS_API_URL+"/Common/SDDriverEmergencyRequest";
		case POST_LOG_EXCEPTION_FROM_DEVICE:
			return  AVL_Service.SDHS_API_URL+"/Common/SDLogExceptionFromDevice";
		case POST_GCM_REGISTERATION_KEY:
			return  AVL_Service.SDHS_API_URL+"/Common/SDRegisterPushNotification";
		case GET_CANNED_MESSAGES:
			return  AVL_Service.SDHS_API_URL+"/Common/SDGetCannedMessages";
		case GET_MESSAGE_HISTORY:
            return  AVL_Service.SDHS_API_URL+"/Common/SDGetMessageHistory";
		case PAYMENT_REQUIRED_ON_APP:
			// Payment-required, prepaid card, JaldaTor, receipt and suggested-route calls go to
			// InLoadAPI_URL, not to SDHS_API_URL.
			return  AVL_Service.InLoadAPI_URL+"/TripReservation/UpdatePaymentRequired";
		case CHECK_PROMOTION_VALIDITY:
			return AVL_Service.SDHS_API_URL + "/Trips/CheckPromotionValidity";
		case GET_CLASS_OF_SERVICE_RATES:
			return AVL_Service.SDHS_API_URL + "/Common/SDGetClassOfServiceRates";
		case UPDATE_VEHICLE_MILEAGE:
			return  AVL_Service.SDHS_API_URL+"/Common/SDUpdateVehicleMileage";
		case GET_MANIFEST_SUMMARY_INFO:
			return  AVL_Service.SDHS_API_URL+"/Common/SDGetManifestSummaryInfo";
		case LogMeterActionsFromDevice:
			return  AVL_Service.SDHS_API_URL+"/Common/LogMeterActionsFromDevice";
		case GET_ADDRESS_BY_LAT_LONG:
			return  AVL_Service.SDHS_API_URL+"/Common/SDReverseGeoCodeByLatLong";
		case GET_CREDIT_CARD_PROCESSING_COMPANY:
			return AVL_Service.SDHS_API_URL + "/Common/SDGetCreditCardProcessingCompany";
		case GET_CREDIT_CARD_MAPPINGS:
			return AVL_Service.SDHS_API_URL + "/Common/SDGetCreditCardMappings";
		case GET_LIVE_MISC_INFO:
			return AVL_Service.SDHS_API_URL + "/Common/SDGetLiveMiscInfo";
		case POST_AVL:
			return AVL_Service.SDHS_API_URL + "/Common/SDUpdateAVLInfo";
		case SEND_TRIP_EMAIL_TO_CUSTOMER:
			return AVL_Service.SDHS_API_URL + "/Common/SendTripEmailToCustomer";
		case UPDATE_HARDWARE_ADDRESS:
			return AVL_Service.SDHS_API_URL + "/Common/SDUpdateHardwareAddress";
		case GET_HARDWARE_ADDRESSES:
			return AVL_Service.SDHS_API_URL + "/Common/SDGetHardwareAddresses";
		case UPDATE_FARE_BREAKDOWN:
			return AVL_Service.SDHS_API_URL + "/Common/SDUpdateFareBreakdown";

			//Prepaid card and JaldaTor payment URLs
		case PROCESS_MJM_INQUIRY:
			return  AVL_Service.InLoadAPI_URL+"/PrepaidCard/Process_Inquiry";
		case PROCESS_MJM_SALE:
			return  AVL_Service.InLoadAPI_URL+"/PrepaidCard/Process_Sale";
		case PROCESS_JALDATOR_SALE:
			return  AVL_Service.InLoadAPI_URL+"/TripReservation/Process_Jaldator_Sale";
		case PROCESS_JALDATOR_TIPEDIT:
			return  AVL_Service.InLoadAPI_URL+"/TripReservation/Process_Jaldator_Tipedit";
        case GET_TRIP_RECEIPTS:
            return AVL_Service.InLoadAPI_URL + "/PrepaidCard/GetTripReceipts";
        case BANNER_STATUS_UPDATE:
            // This base comes from BackSeatStatus rather than AVL_Service, so reassigning the
            // AVL_Service bases leaves this address unchanged.
            return BackSeatStatus.serverIP + "/PIMAndBanner/PIMOrBannerStatusUpdate";
        case GET_AFFILIATES:
            return AVL_Service.SDHS_API_URL + "/Common/SDGetAllFamilies";
        case GetPaymentTypeIconLinks:
            return AVL_Service.SDHS_API_URL + "/Common/GetPaymentTypeIconLinks";
        case AddEmergencyMsgFromDevice:
            return AVL_Service.SDHS_API_URL + "/Common/AddEmergencyMsgFromDevice";
        case SEND_PENDING_OFFER_TO_DEVICE:
            return AVL_Service.SDHS_API_URL + "/Common/SendPendingOfferToDevice";
		case GET_SQUARE_AUTHCODE:
			// Square's own host, not a dispatch base: setting SquareURL, SQUARE_URL its default.
			return AVL_Service.prefs.getString("SquareURL", SQUARE_URL) + "/mobile/authorization-code";
		case GET_SUGGESTED_ROUTES:
			return AVL_Service.InLoadAPI_URL + "/TripReservation/GetSuggestedRoutes";
        case REVERSE_GEOCODE:
            // Adds a slash only when the base lacks one, so both "base/" and "base" give
            // "base/geocode", without a double slash.
            return AVL_Service.ITCMapServiceURL + (AVL_Service.ITCMapServiceURL.endsWith("/") ? "geocode" : "/geocode");
		case SDGetMessagesWithTranslations:
			return AVL_Service.SDHS_API_URL + "/Common/SDGetMessagesWithTranslations";
		case GetDenominationTokens:
			return AVL_Service.SDHS_API_URL + "/Trips/GetDenominationTokens";
		case UpdatePassengerBoardingInfo:
			return AVL_Service.SDHS_API_URL +"/Trips/UpdatePassengerBoardingInfo";
		case SDUpdateMeltaroPeriod:
			return AVL_Service.SDHS_API_URL + "/Common/SDUpdateMeltaroPeriod";
		// Reached by unmapped codes, including ERROR, CALLOUT_REQUEST and
		// CALCULATE_DISTANCE_FROM_GOOGLE. They get the base alone, with no endpoint path.
		default:
			return  AVL_Service.SDHS_API_URL;
		}
	}

	/**
	 * Gives the short call name for a code, mostly the last path segment GetURIFor uses: for
	 * example, POST_AVL (29) gives "SDUpdateAVLInfo". A few names differ from their path.
	 * GET_AFFILIATES gives "GetAllFamilies" while its path ends in SDGetAllFamilies.
	 * BANNER_STATUS_UPDATE gives "BannerStatusUpdate" against PIMOrBannerStatusUpdate. The
	 * JaldaTor and suggested-route codes return their constant names in upper case.
	 */
	public static String getApiName(int _api){
		switch (_api) {
		case POST_LOGIN:
			return "SDLogin";
		case GET_ASSIGNED_AND_PENDING_TRIPS:
			return "SDGetAssignedAndPendingTrips";
		case GET_SPECIALIZED_WALL_TRIPS:
			return "SDGetSpecializedWallTrips";
		case POST_UPDATE_TRIP_STATUS:
			return "SDUpdateTripStatus";
		case GET_TRIP_DETAIL:
			return "SDGetTripDetail";
		case POST_LOG_OFF:
			return "SDLogoff";
		case POST_PERFORM_PAYMENT:
			return "SDPerformPayment";
		case POST_BID_OFFER:
			return "SDBidAcceptOrReject";
		case POST_D2C_HISTORY_OUTLOAD:
			return "SDAddD2CHistoryInOutLoad";
		case POST_MANIFEST_OFFER_STATUS:
			return "SDManifestAcceptOrReject";
		case GET_MANIFEST_TRIP_DETAIL:
			return "SDGetManifestDetail";
		case GET_FETCH_GENERAL_SETTINGS:
			return  "SDFetchGeneralSettings";
		case POST_DRIVER_EMERGENCY_REQUEST:
			return  "SDDriverEmergencyRequest";
		case POST_LOG_EXCEPTION_FROM_DEVICE:
			return  "SDLogExceptionFromDevice";
		case POST_GCM_REGISTERATION_KEY:
			return  "SDRegisterPushNotification";
		case GET_CANNED_MESSAGES:
			return  "SDGetCannedMessages";
		case GET_MESSAGE_HISTORY:
			return  "SDGetMessageHistory";
		case PAYMENT_REQUIRED_ON_APP:
			return  "UpdatePaymentRequired";
		case CHECK_PROMOTION_VALIDITY:
			return "CheckPromotionValidity";
		case GET_CLASS_OF_SERVICE_RATES:
			return "SDGetClassOfServiceRates";
		case UPDATE_VEHICLE_MILEAGE:
			return  "SDUpdateVehicleMileage";
		case GET_MANIFEST_SUMMARY_INFO:
			return  "SDGetManifestSummaryInfo";
		case LogMeterActionsFromDevice:
			return  "LogMeterActionsFromDevice";
		case GET_ADDRESS_BY_LAT_LONG:
			return  "SDReverseGeoCodeByLatLong";
		case GET_CREDIT_CARD_PROCESSING_COMPANY:
			return "SDGetCreditCardProcessingCompany";
		case GET_CREDIT_CARD_MAPPINGS:
			return "SDGetCreditCardMappings";
		case GET_LIVE_MISC_INFO:
			return "SDGetLiveMiscInfo";
		case POST_AVL:
			return "SDUpdateAVLInfo";
		case SEND_TRIP_EMAIL_TO_CUSTOMER:
			return "SendTripEmailToCustomer";

		case UPDATE_HARDWARE_ADDRESS:
			return "SDUpdateHardwareAddress";
		case GET_HARDWARE_ADDRESSES:
			return "SDGetHardwareAddresses";
		case UPDATE_FARE_BREAKDOWN:
			return "SDUpdateFareBreakdown";
			
			//Prepaid card and JaldaTor payment APIs
		case PROCESS_MJM_INQUIRY:
			return  "Process_Inquiry";
		case PROCESS_MJM_SALE:
			return  "Process_Sale";
		case PROCESS_JALDATOR_SALE:
			return  "PROCESS_JALDATOR_SALE";
		case PROCESS_JALDATOR_TIPEDIT:
			return  "PROCESS_JALDATOR_TIPEDIT";
        case GET_TRIP_RECEIPTS:
            return "GetTripReceipts";
        case BANNER_STATUS_UPDATE:
            return "BannerStatusUpdate";
        case GET_AFFILIATES:
            return "GetAllFamilies";
        case GetPaymentTypeIconLinks:
            return "GetPaymentTypeIconLinks";
        case AddEmergencyMsgFromDevice:
            return "AddEmergencyMsgFromDevice";
        case SEND_PENDING_OFFER_TO_DEVICE:
            return "SendPendingOfferToDevice";
        case GET_SUGGESTED_ROUTES:
            return "GET_SUGGESTED_ROUTES";
        case CALLOUT_REQUEST:
            // GetApiCalled maps any name containing "callout" back to CALLOUT_REQUEST, so this
            // text leads back to the same code.
            return "callout";
			case SDGetMessagesWithTranslations:
				return "SDGetMessagesWithTranslations";
			case GetDenominationTokens:
				return "GetDenominationTokens";
			case UpdatePassengerBoardingInfo:
				return "UpdatePassengerBoardingInfo";
			case SDUpdateMeltaroPeriod:
				return "SDUpdateMeltaroPeriod";
		// Returned for every code without a case above, such as ERROR, CLEAR_TRIP,
		// GET_SQUARE_AUTHCODE and REVERSE_GEOCODE, even though GetURIFor has paths for the last
		// two.
		default:
			return "Unknown";
		
		}
	}
}
