package ralleren.ncs.sip;

import android.content.Context;

import com.portsip.PortSipSdk;

/** Keeps the SIP account in the app's settings, and sets the PortSIP SDK's audio. */
public class SettingConfig {
    private static final String PREFS = "SipSettings";

    /** Saves the account that the SDK took (the password stays with the SDK). */
    public static void setUserInfo(Context context, UserInfo userInfo) {
        context.getSharedPreferences(PREFS, 0).edit()
                .putString("UserName", userInfo.getUserName())
                .putString("SipServer", userInfo.getSipServer())
                .putInt("SipPort", userInfo.getSipPort())
                .apply();
    }

    /** The calls offer G.711 mu-law and A-law audio; there is no video. */
    public static void setAVArguments(Context context, PortSipSdk sdk) {
        sdk.addAudioCodec(PortSipSdk.AUDIOCODEC_PCMU);
        sdk.addAudioCodec(PortSipSdk.AUDIOCODEC_PCMA);
    }
}
