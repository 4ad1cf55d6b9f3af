package ralleren.ncs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.sip.SipAudioCall;
import android.net.sip.SipProfile;

import ralleren.ncs.sip.PortSip;

public class IncomingCallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        SipAudioCall call = null;

        try {

            /* listener whose ringing callback does nothing */
            SipAudioCall.Listener listener = new SipAudioCall.Listener() {

                public void onRinging(SipAudioCall call, SipProfile caller) {
                    return;
                }
            };

            call = PortSip.portSipInstance.sipManager.takeAudioCall(intent, listener);
            PortSip.portSipInstance.callReceived(call);

        } catch (Exception e) {
            if (call != null) {
                call.close();
            }
        }
    }
}
