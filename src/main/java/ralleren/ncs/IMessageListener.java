package ralleren.ncs;

import ralleren.ncs.taximeter.messages.MeterMessage;
import ralleren.ncs.taxiride.PIM_TaxiRide;

/**
 * A screen that hears the devices and services: meter messages, TaxiRide data, errors and
 * progress. Kept by name in AVL_Service.msg_listeners.
 */
public interface IMessageListener {
    String getName();

    void exception(String message);

    void exceptionToast(String message);

    void receivedMeterMessage(MeterMessage message);

    void receivedTaxiRideData(PIM_TaxiRide data);

    void showProgressDialog(String message);

    void hideProgressDialog();
}
