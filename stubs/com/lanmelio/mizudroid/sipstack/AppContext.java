/*
 * Stand-in for the Mizu WebPhone engine's settings and state object
 * (com.lanmelio.mizudroid.sipstack.AppContext), which is not in the tree: plain declarations of the
 * members SipStack, GVideo and Mediaench use. Logging goes to the Android log (and to memoryLogs
 * when memoryLogLevel is 1 or more); the other members are plain state, and the engine actions
 * report that nothing was done (false, 0, "", null).
 */
package com.lanmelio.mizudroid.sipstack;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.lanmelio.jvoip.SIPNotification;
import com.lanmelio.jvoip.SIPNotificationListener;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;

public class AppContext {
    public static boolean fullStopRequested = false;
    public static int chatSupport = 1;
    public static int notificationFormat = -1;
    public static boolean ratingDisabled = false;
    public static String rtcServer = "";
    public static int sdkVersion = Build.VERSION.SDK_INT;
    public static int streamingEnabled = 0;
    public static int videoSupportLevel = 0;
    public static int nativeLibMode = 1;
    public static int nativeRefCount = 0;

    private static AppContext instance = null;

    public long creatorThreadId = 0L;
    public int logLevel = 1;
    public int traceLevel = 1;
    public int memoryLogLevel = 0;
    public final List<String> memoryLogs = new ArrayList<>();
    public List<SIPNotificationListener> notificationListeners = null;
    public int notificationMode = 0;
    public int pollSetting = 0;
    public int pollMode = 0;
    public StringBuffer pollBuffer = null;
    public StringBuilder pollBuilder = null;
    public long acceptDelayTime = 0L;
    public String workdir = "";
    public String altWorkdir = "";
    public String rootPrefix = "";
    public boolean apiUsed = false;
    public String whitelist = "";
    public String blacklist = "";
    public int blockedCode = 0;
    public String blockedReason = "";
    public int bluetoothState = 0;
    public int loudspeakerState = 0;
    public long chatTimer = 0L;
    public int videoCodec = 0;
    public int videoLevel = 0;
    public int videoEnabled = 0;
    public int h263Payload = 34;
    public int h264Payload = 96;
    public CallEndpoint hiddenEndpoint = null;
    public String lastInvite = "";
    public String lastRecFileName = "";
    public String pendingRecFiles = "";
    public int muteState = 0;
    public int nativeAudioTurnedOffAt = 0;
    public int useNativeAudio = 0;
    public String presenceStatus = "";
    public String ratingKey = "";
    public int resetSeconds = 0;
    public long ringResumeTime = 0L;
    public int ringState = 0;
    public boolean ringStopped = false;
    public int stopEventCode = 0;
    public SSLContext sslContext = null;
    public int streamBufferSize = 8000;
    public String streamingStatus = "";
    public boolean terminating = false;
    public boolean terminated = false;

    private final Context context;
    private WebPhone phone = null;

    public AppContext(Context context) {
        this.context = context;
        instance = this;
    }

    public static synchronized AppContext getInstance() {
        if (instance == null) instance = new AppContext(null);
        return instance;
    }

    public void setPhone(WebPhone phone) { this.phone = phone; }

    public void log(int level, String text, boolean always) {
        if (level > logLevel && !always) return;
        Log.v("AJVoIP", text);
        if (memoryLogLevel >= 1) {
            synchronized (memoryLogs) {
                memoryLogs.add(text);
            }
        }
    }

    public void logEvent(String text) { log(5, text, false); }

    public void putToDebugLog(int level, String text) { log(level, text, false); }

    public void putToDebugLogEx(int level, String text, boolean always) { log(level, text, always); }

    public void logException(int level, String text, Throwable e) { log(level, "ERROR," + text + ": " + e, false); }

    public void putToDebugLogException(int level, String text, Throwable e) { logException(level, text, e); }

    public void putToDebugLogWarning(int level, String text, Throwable e) { log(level, "WARNING," + text + ": " + e, false); }

    public static void printException(String text, Throwable e) { Log.v("AJVoIP", text, e); }

    public static void logFatal(String text) { Log.e("AJVoIP", text); }

    public void postStatus(String status) { log(3, "STATUS," + status, false); }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void registerThread(String name) { }

    public void markThread(String name) { }

    public void unregisterThread(String name) { }

    public void applyLogLevel() { }

    public void saveSetting(String name, String value) { }

    public String getParameter(String name, String def, boolean a) { return def; }

    public static String resolvePath(String path) { return path; }

    public static String statusToString(int state) { return Integer.toString(state); }

    public static String pushStateToString(int state) { return Integer.toString(state); }

    public ContactEntry findContact(String name) { return null; }

    public String getAddress(int a) { return ""; }

    public String getDeviceId() { return ""; }

    public int getNetworkSpeed() { return 0; }

    public int getPushNotifications(boolean force) { return 0; }

    public String getRegFailReason(boolean longString) { return ""; }

    public long getRtpTimestamp() { return 0L; }

    public CallEndpoint getVideoEndpoint() { return null; }

    public String getCodecName(int payload) { return ""; }

    public String httpGet(String url) { return ""; }

    public String httpReq(String url, String posted) { return ""; }

    public boolean httpPost(String url, String data) { return false; }

    public boolean isBlocked() { return false; }

    public boolean isCallActive() { return false; }

    public boolean isIdle() { return true; }

    public boolean isMizuServer(String a, String b) { return false; }

    public boolean isOnline(boolean a) { return false; }

    public boolean isPresenceEnabled() { return false; }

    public boolean isPrivateServer() { return false; }

    public boolean isRegistered() { return false; }

    public int isRegisteredEx() { return 0; }

    public boolean isSpeaking() { return false; }

    public void notifyEndpoint(int code, CallEndpoint ep) { }

    public SIPNotification parseNotification(String text) { return null; }

    public int saveFileRaw(String content, String path, boolean append) { return 0; }

    public boolean setStatus(int status, boolean set, boolean a) { return false; }
}
