/*
 * Turns an incoming SIP call broadcast into a SipAudioCall through the shared PortSip instance and
 * hands it over to PortSip, closing the call if that handover fails.
 */
package ralleren.ncs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.sip.SipAudioCall;

import ralleren.ncs.sip.PortSip;

public class IncomingCallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // Declared outside the try so the catch block can close a call that was already taken when
        // callReceived throws.
        SipAudioCall call = null;

        try {

            /* PortSip's listener, which clears current_call and closes the screen when the call ends */
            SipAudioCall.Listener listener = PortSip.portSipInstance.listener;

            call = PortSip.portSipInstance.sipManager.takeAudioCall(intent, listener);
            PortSip.portSipInstance.callReceived(call);

        } catch (Exception e) {
            if (call != null) {
                call.close();
            }
        }
    }
}
