/*
 * Stand-in for the Mizu WebPhone engine (com.lanmelio.mizudroid.sipstack.WebPhone), which is not in
 * the tree: plain declarations of the members SipStack calls. There is no SIP engine behind it, so
 * each action does nothing and reports so (false, -1, "", null); the fields are plain state.
 */
package com.lanmelio.mizudroid.sipstack;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.lanmelio.jvoip.SipStack;

public class WebPhone {
    public static int stopLevel = 0;

    public AppContext common = null;
    public CallManager callManager = null;
    public MediaPlayer mediaPlayer = null;
    public int currentLine = -1;
    public String username = "";
    public String authUsername = "";
    public String serverAddress = "";
    public boolean credentialsPending = false;
    public String pendingUsername = "";
    public String pendingPassword = "";
    public String pendingServer = "";
    public volatile boolean playSoundPending = false;
    public int playSoundCommand = 0;
    public String playSoundPath = "";
    public boolean playSoundLoop = false;
    public boolean playSoundLocalFile = false;
    public int playSoundRemoveSilence = 0;
    public boolean videoRtpActive = false;
    public boolean videoRtpPaused = false;

    private final Context context;

    public WebPhone(Context context, SipStack sipStack) {
        this.context = context;
    }

    public WebPhone(Context context, SipStack sipStack, int useOtherInstance) {
        this.context = context;
    }

    public Context getAppContext() { return context; }

    public byte[] getMedia(int line) { return null; }

    public void log(int level, String text) { Log.v("AJVoIP", text); }

    public String getAccountRegStateString(String username, String realm, String password, String proxy, boolean udp, boolean tcp) { return ""; }
    public String getAudioDevice(int type) { return ""; }
    public String getCallerId(int line, int maxLen) { return ""; }
    public String getConfigHash() { return ""; }
    public String getContact(String name) { return ""; }
    public String getContactName(String name) { return ""; }
    public String getContactPhone(String name) { return ""; }
    public String getContactPresence(String name) { return ""; }
    public String getContactPresenceStr(String name) { return ""; }
    public String getContactSip(String name) { return ""; }
    public String getContactSpeedDial(String name) { return ""; }
    public String getContacts() { return ""; }
    public String getDiscReasonText(String code) { return ""; }
    public String getGlobalStatus() { return ""; }
    public String getIncomingDisplay(int line) { return ""; }
    public String getLastCallDetails() { return ""; }
    public String getLastRecSipMessage(String filter) { return ""; }
    public String getLineDetails(int line) { return ""; }
    public String getLineParameter(int line, String name) { return ""; }
    public String getLineStatusText(int line) { return ""; }
    public String getLogPath() { return ""; }
    public String getMySipUri(boolean getShort) { return ""; }
    public String getNotificationStrings(boolean a) { return ""; }
    public String getNotifications() { return ""; }
    public String getSdpField(int line, String section) { return ""; }
    public String getSipHeader(int line, String header) { return ""; }
    public String getSipMessage(int line, int direction, int type) { return ""; }
    public String getStatus(int line, int globalOrLocal) { return ""; }
    public String getVersion() { return ""; }
    public String getVideoRtpAddrForPlayback() { return ""; }
    public String lineToCallId(int line) { return ""; }
    public String loadFile(String filename) { return ""; }
    public String loadFileRemoteSync(String filename) { return ""; }
    public String nextCallId(String callId) { return ""; }
    public String rtpStat(int line) { return ""; }
    public String testEcho(String address) { return ""; }
    public String vad(boolean a) { return ""; }
    public String vadForLine(int line) { return ""; }
    public String videoGetContainer() { return ""; }
    public boolean accept(int line, int a, int b, int c, int d) { return false; }
    public boolean addContact(String name) { return false; }
    public boolean addToBlacklist(String uri) { return false; }
    public boolean addToWhitelist(String uri) { return false; }
    public boolean call(int line, String number, int video, int a, int b) { return false; }
    public boolean capabilityRequest(String de, String deParams) { return false; }
    public boolean checkBlf(String recipients) { return false; }
    public boolean checkPresence(String recipients) { return false; }
    public boolean checkVoicemail(int line) { return false; }
    public boolean clearCredentials() { return false; }
    public boolean clearSettings() { return false; }
    public boolean conference(int line, String number, boolean add, int a) { return false; }
    public boolean delContact(String name) { return false; }
    public boolean delSettings(int level) { return false; }
    public boolean disableBlf(String recipients) { return false; }
    public boolean dtmf(int line, String data) { return false; }
    public boolean ed137Ptt(int a, int b, int c, String d) { return false; }
    public boolean forward(int line, String number) { return false; }
    public boolean hangup(int line, String reason) { return false; }
    public boolean hold(int line, boolean enable) { return false; }
    public boolean holdChange(int line) { return false; }
    public boolean httpKeepAlive() { return false; }
    public boolean httpReqAsync(String url, String data) { return false; }
    public boolean ignore(int line) { return false; }
    public boolean info(int line, String data) { return false; }
    public boolean isAlreadyAccepted() { return false; }
    public boolean isIncomingVideo() { return false; }
    public boolean loadFileRemote(String filename) { return false; }
    public boolean mute(int line, int direction, boolean mute) { return false; }
    public boolean natKeepAlive(String address) { return false; }
    public boolean newUser(String username) { return false; }
    public boolean numExists() { return false; }
    public boolean playFile(String filename, boolean start) { return false; }
    public boolean pushContactlist(String contactlist) { return false; }
    public boolean reStart() { return false; }
    public boolean recFilesDel() { return false; }
    public boolean recFilesUpload() { return false; }
    public boolean record(int line) { return false; }
    public boolean register(String username, String realm, String password, String proxy, String transport, boolean udp) { return false; }
    public boolean registerEx(String info) { return false; }
    public boolean registerSaved() { return false; }
    public boolean reject(int line) { return false; }
    public boolean rejectEx(int line, String description) { return false; }
    public boolean reloadCredentials() { return false; }
    public boolean rtpHeaderExtension(int line, int id, String value) { return false; }
    public boolean saveFile(String from, String to) { return false; }
    public boolean saveFileRemote(String from, String to) { return false; }
    public boolean sendChat(int line, String text, String subject, String recipient, int insertToLocalDb) { return false; }
    public boolean sendChatIsComposing(int line, String recipient) { return false; }
    public boolean sendSipMessage(int line, String messageId, String text, String to, String from) { return false; }
    public boolean sendSms(int line, String text, String subject, String recipient, int insertToLocalDb) { return false; }
    public boolean sendUssd(int line, String text, String recipient) { return false; }
    public boolean setAudioDevice(int type, int immediate, String device) { return false; }
    public boolean setBlacklist(String blacklist) { return false; }
    public boolean setContact(String name, String value) { return false; }
    public boolean setContactName(String name, String value) { return false; }
    public boolean setContactPhone(String name, String value) { return false; }
    public boolean setContactSip(String name, String value) { return false; }
    public boolean setContactSpeedDial(String name, String value) { return false; }
    public boolean setContacts(String value) { return false; }
    public boolean setCredentials(String username, String password, String alias, String realm, String website) { return false; }
    public boolean setCredentialsMd5(String username, String hash, String alias, String realm) { return false; }
    public boolean setLine(int line) { return false; }
    public boolean setLineEx(String line) { return false; }
    public boolean setLineParameter(int line, String name, String value, int flags) { return false; }
    public boolean setParameter(String name, String value) { return false; }
    public boolean setParameters(String params) { return false; }
    public boolean setPresenceStatus(String status) { return false; }
    public boolean setPushNotifications(int enable, String token, String platform, String appId) { return false; }
    public boolean setSdpField(int line, int valueId, String section) { return false; }
    public boolean setSipHeader(int line, String header) { return false; }
    public boolean setSpeakerMode(boolean speaker) { return false; }
    public boolean setSsid(String ssid) { return false; }
    public boolean setUui(int line, int value, String section) { return false; }
    public boolean setVolume(int a, int b, int c) { return false; }
    public boolean setWhitelist(String whitelist) { return false; }
    public boolean shouldResetBeforeCall() { return false; }
    public boolean startStack() { return false; }
    public boolean streamSoundBuff(int type, int line, byte[] data, int len) { return false; }
    public boolean test() { return false; }
    public boolean transfer(int line, int a, String number) { return false; }
    public boolean unregister(int line, String username, String realm, int reason) { return false; }
    public boolean unsubscribe() { return false; }
    public boolean voiceRecord(int start, int mode, String filename, int line) { return false; }
    public boolean waitFor(int timeout) { return false; }
    public int callIdToLine(String callId) { return -1; }
    public int canShowLicKeyUserInputEx() { return -1; }
    public int getAccountRegState(String username, String realm, String password, String proxy, boolean udp, boolean tcp) { return -1; }
    public int getLine() { return -1; }
    public int getLineStatus(int line) { return -1; }
    public int getVolume(int a, int b) { return -1; }
    public int isEncrypted() { return -1; }
    public int isMuted(int line, boolean a) { return -1; }
    public int isOnHold(int line, boolean a) { return -1; }
    public void checkConnection() { }
    public void mightStop() { }
    public void saveSettings(int level) { }
    public void start(boolean a) { }
    public void stop(int a) { }
    public void videoAccept() { }
}
