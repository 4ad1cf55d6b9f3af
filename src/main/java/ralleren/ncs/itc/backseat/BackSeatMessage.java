/*
 * Declares the contract between this program and a backseat device. Some methods take plain values
 * or a TaxiPlexer.Trip, and others each take one org.json JSONObject. The interface holds no state
 * and sets no call order, so each implementing class decides how values are encoded, delivered and
 * handled.
 */
package ralleren.ncs.itc.backseat;

import ralleren.ncs.TaxiPlexer;

import org.json.JSONObject;

/**
 * Every method returns void, so an implementation can only report success or failure through its
 * own side effects or later calls, never back to the caller.
 */
public interface BackSeatMessage {
	
	/**
	 * This method takes a boxed Boolean, as do sendDriverIDToBackSeat and
	 * sendBackseatUpdateResponseToBackSeat, so null is a possible argument that implementations
	 * must handle; the primitive boolean methods cannot receive null.
	 */
	public void ITCBackseatConnectionStatus(Boolean status);
	public void sendTripUpdateToBackSeatDevice(TaxiPlexer.Trip currentTrip);
	/**
	 * Every amount here is a boxed Double, so any of them may be null, and an implementation that
	 * unboxes one without checking throws NullPointerException.
	 */
	public void sendPaymentDetailsUpdateToBackSeat(String driverID,Double currentFare,Double tipAmount,Double currentTax,Double currentTollAmount,Double currentExtras,Double cardNumber);
	public void sendPaymentSuccessUpdateToBackSeat(boolean status);
	public void openOrClosePaymentScreenOnBackSeat(boolean status);
	public void sendSDHSAPIUrlToBackSeat(String url);
	public void sendDriverIDToBackSeat(Boolean status);
	public void sendCurrencyUpdateToBackSeat(String currencyType);
	public void sendCreditCardUpdateToBackSeat(String cardNumber,String expiryDate);
	public void sendPaymentMethodSelectionToBackSeat(String method);
	public void sendPromoCodeUpdateToBackSeat(String promoCode,String message);
	public void sendBackseatUpdateResponseToBackSeat(Boolean status);
	public void sendCardSwipeRequestToBackSeat(boolean status);
	public void closeCardSwipeRequestToBackSeat(boolean status);
	/**
	 * This interface does not fix the keys of the JSONObject arguments, so implementations and
	 * their callers must agree on the field names.
	 */
	public void sendProcessInquiryResponseToBackSeat(JSONObject result);
	public void sendProcessSaleResponseToBackSeat(JSONObject result);
	/**
	 * This method and sendSwiperStatusInquiryRequestToBackSeat take no argument, so the call
	 * itself carries the whole message.
	 */
	public void closeTripDetailScreenToBackSeat();
	public void sendSwiperStatusInquiryRequestToBackSeat();
	public void sendMeterONRequestToBackSeat(boolean status);
	public void sendMeterOFFRequestToBackSeat(boolean status);
	public void sendTimeOFFRequestToBackSeat(boolean status);
	public void sendClearTripRequestToBackSeat(boolean status);
	public void sendPreAuthRequestToBackSeat(Double preAuthAmount);
	public void sendPrePaySaleRequestToBackSeat(Double postAuthAmount);
	public void receiveTipFromBackSeat(JSONObject tip);
	public void receiveDropOffAddressFromBackSeat(JSONObject address);
	public void receivePaymentMethodSelectionFromBackSeat(JSONObject payment);
	public void receivePromoCodeFromBackSeat(JSONObject promoCode);
	public void receiveCreditCardInfoFromBackSeat(JSONObject cardInfo);
	public void receiveIngenicoPaymentSuccessfulFromBackSeat(JSONObject paymentType);
	public void receivedClosePaymentRequestFromBackseat(JSONObject sData);
	public void receivedShutDownCallFromBackseat(JSONObject sData);
	public void receivedDecryptedCardDataFromBackseat(JSONObject sData);
	public void receivedIngenicoConnectivityStatusFromBackseat(JSONObject sData);
	public void receiveBackseatUpdateRequiredFromBackseat(JSONObject sData);
	public void receivedMeterDataFromBackseat(JSONObject sData);
	public void receivedSwipeResponseFromBackseat(JSONObject sData);
	public void receivedPreAuthResponseFromBackseat(JSONObject sData);
	public void receivedPrePaySaleResponseFromBackseat(JSONObject sData);
	public void receivedSwipeCancelledResponseFromBackseat(JSONObject sData);
	public void receivedBannerMessageFromBackseat(JSONObject sData);
	public void receivedTripSynStatusRequestFromBackSeat(JSONObject sData);
	public void receivedSignatureStatusRequestFromBackSeat(JSONObject sData);
}
