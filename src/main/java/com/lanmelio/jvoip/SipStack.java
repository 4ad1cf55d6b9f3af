/*
 * Public API facade over one WebPhone engine and its AppContext settings object. Nearly every
 * method checks that phone (and often phone.common) exists, returns a fixed failure value
 * otherwise, and forwards its arguments to the engine, sometimes adding default values. A
 * process-wide instance is kept in gsipstackinstance and returned by GetObj and GetWebPhoneObj;
 * Init or Start must create the engine before most calls do anything. While VideoCall has attached
 * a GVideo fragment, many call-control methods send a "webphone_api.<cmd>(<par>)" script call to
 * that fragment instead of, or as well as, the engine. The stop and exit variants build
 * StackCommand objects, while Stop(boolean) stops the engine directly.
 */
package com.lanmelio.jvoip;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.lanmelio.mizudroid.sipstack.AppContext;
import com.lanmelio.mizudroid.sipstack.CallEndpoint;
import com.lanmelio.mizudroid.sipstack.CallManager;
import com.lanmelio.mizudroid.sipstack.ContactEntry;
import com.lanmelio.mizudroid.sipstack.GVideo;
import com.lanmelio.mizudroid.sipstack.PermissionRequester;
import com.lanmelio.mizudroid.sipstack.StackCommand;
import com.lanmelio.mizudroid.sipstack.Utilities;
import com.lanmelio.mizudroid.sipstack.WebPhone;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;

public class SipStack {
    /**
     * Shared instance returned by GetObj and read by GetWebPhoneObj. The constructor always
     * overwrites it. The stop and exit methods clear it only while it still points at the instance
     * being stopped, so stopping an older object does not drop a newer one.
     */
    private static SipStack gsipstackinstance = null;

    /**
     * Engine that every API call delegates to. It stays null until Init, Start or GetWebPhoneObj
     * creates it, and while it is null almost every method returns its failure value (false, "",
     * -1 or null).
     */
    public WebPhone phone = null;
    /**
     * Android context saved by Init. Start, GetCommonObj, GetWebPhoneObj and the permission check
     * in VideoCall reuse it, so it stays null if Init was never called.
     */
    private Context context = null;
    /**
     * Mirror of phone.common published for callers. Init and Start set it, and Stop(boolean) sets
     * it to null. The queued stop and exit commands receive whatever value it has when they are
     * built.
     */
    public AppContext common = null;

    /**
     * Video fragment created by VideoCall. While it is non-null, methods such as Mute, Hold,
     * Hangup and Dtmf route through VideoAPI instead of the engine. RemoveVideo and OnVideoRemoved
     * reset it to null.
     */
    GVideo gdvideo = null;
    /**
     * Container view id that the video fragment was added to. RemoveVideo removes the fragment
     * only when this is at least 1 and the activity is also set.
     */
    int videofragmentResId = 0;
    /**
     * Activity whose fragment manager holds the video fragment. It is needed again in RemoveVideo
     * to remove that fragment.
     */
    FragmentActivity videofragmentactivity = null;
    /**
     * Set before the first camera and microphone check in VideoCall. The permission request is
     * therefore attempted at most once per instance, even when the check throws.
     */
    boolean cameraccesschecked = false;
    /**
     * Reused output buffer for GetLogs. It is reset to length 0 each time there are entries to
     * return.
     */
    StringBuilder retlogs = null;
    private Utilities gutility = null;

    /**
     * Registers the new object as the shared instance even if another exists. It also resets
     * AppContext.fullStopRequested, so a FullStop issued to an earlier instance does not carry
     * over.
     */
    public SipStack() {
        gsipstackinstance = this;
        AppContext.fullStopRequested = false;
    }

    /**
     * Returns the shared instance, creating one on first use. A freshly created instance has no
     * engine until Init or Start runs.
     */
    public static SipStack GetObj() {
        if(gsipstackinstance != null)  return gsipstackinstance;

        gsipstackinstance = new SipStack();

        return gsipstackinstance;
    }

    /**
     * Sends the message to phone.common's logger when one exists. Otherwise it writes to the
     * Android log and AppContext.printException. A null message is replaced by a placeholder. If
     * logging itself throws, only a plain Log.v line is written, so no exception leaves this
     * method.
     */
    private void PutToDebugLogException(int level,String s,Throwable e) {
        try {
            if(s == null) s = "unknownnull";
            if(phone != null && phone.common != null) {
                phone.common.putToDebugLogException(level, s, e);
            }
            else	{
                Log.v("AJVoIP", s);
                AppContext.printException(s, e);
            }
        } catch(Throwable e2)	{
            Log.v("AJVoIP", s);
        }
    }

    /**
     * Creates the WebPhone and its AppContext only when missing, so repeated calls keep the
     * existing objects and settings. It links the settings object back to the engine and records
     * the calling thread as creatorThreadId on every call. Nothing is started here. It returns
     * false only when construction throws.
     */
    public boolean Init(Context context) {
        try {
            this.context = context;
            if(phone == null)	phone = new WebPhone(context, this);
            if(phone.common == null) {
                phone.common = new AppContext(this.context);
                phone.common.setPhone(phone);
            }
            phone.common.creatorThreadId = Thread.currentThread().getId();
            this.common = phone.common;

            return true;
        } catch (Throwable e) {
            PutToDebugLogException(1, "SIPStack Init", e);
            return false;
        }
    }

    /**
     * Same steps as Init(Context), except that useotherinstance is passed to the WebPhone
     * constructor. The flag therefore only has an effect when no engine exists yet.
     */
    public boolean Init(Context context, int useotherinstance) {
        try {
            this.context = context;
            if(phone == null)	phone = new WebPhone(context, this, useotherinstance);
            if(phone.common == null) {
                phone.common = new AppContext(this.context);
                phone.common.setPhone(phone);
            }
            phone.common.creatorThreadId = Thread.currentThread().getId();
            this.common = phone.common;

            return true;
        } catch (Throwable e) {
            PutToDebugLogException(1, "SIPStack InitB", e);
            return false;
        }
    }

    /**
     * Stops the engine synchronously. The video fragment is removed first, even when no engine
     * exists. WebPhone.stopLevel is raised to at least 1 but never lowered. phone.stop gets 2 when
     * setloglevel is true and 0 otherwise. Afterwards common and the shared instance are cleared,
     * but phone stays set. All exceptions are swallowed.
     */
    public void Stop(boolean setloglevel) {
        try {
            RemoveVideo();

            if(phone == null) 	return;

            if(WebPhone.stopLevel < 1)	WebPhone.stopLevel = 1;

            if(setloglevel)	phone.stop(2);
            else 			phone.stop(0);

            common=null;

            if(gsipstackinstance == this)	gsipstackinstance = null;
        }
        catch (Throwable e) {
        }
    }

    /**
     * Does not stop anything itself. It builds a StackCommand with code 10, the current common and
     * this instance, then clears the shared instance. Exceptions are swallowed silently.
     */
    public void Stop() {
        try {
            new StackCommand(common, 10, this);
            if(gsipstackinstance == this)	gsipstackinstance = null;
        } catch (Throwable e) { }
    }

    /**
     * Same pattern as Stop(), using command code 12.
     */
    public void Exit() {
        try {
            new StackCommand(common, 12, this);
            if(gsipstackinstance == this)	gsipstackinstance = null;
        }
        catch (Throwable e) {
        }
    }

    /**
     * Same pattern as Stop(), using command code 13.
     */
    public void ExitEx() {
        try {
            new StackCommand(common, 13, this);
            if(gsipstackinstance == this)	gsipstackinstance = null;
        }
        catch (Throwable e) {
        }
    }

    /**
     * Sets the static fullStopRequested flag before building the command with code 11, so the flag
     * is already visible when that command is handled. Constructing a new SipStack resets the
     * flag.
     */
    public void FullStop() {
        try {
            AppContext.fullStopRequested = true;
            new StackCommand(common, 11, this);
            if(gsipstackinstance == this)	gsipstackinstance = null;
        }
        catch (Throwable e) {
        }
    }

    /**
     * Waits on the engine with a timeout value of 3000. It returns false when there is no engine
     * or the wait throws.
     */
    public boolean WaitFor() {
        try {
            if(phone == null) 	return false;

            return phone.waitFor(3000);
        }
        catch (Throwable e) {
            PutToDebugLogException(2, "SIPStack WaitFor", e);
            return false;
        }
    }

    /**
     * Same as WaitFor() but with a caller-chosen timeout value, which is passed through unchanged.
     */
    public boolean WaitFor(int timeout) {
        try {
            if(phone == null) 	return false;

            return phone.waitFor(timeout);
        }
        catch (Throwable e) {
            PutToDebugLogException(2, "SIPStack WaitFor", e);
            return false;
        }
    }

    /**
     * With a video fragment attached, the answer comes from its "ismuted" call as 1 or 0.
     * Otherwise it returns -1 without an engine, or the engine's own value for the line.
     */
    public int IsMuted(int line) {
        if(gdvideo != null) {
            return VideoAPI("ismuted") ? 1 : 0;
        }
        if(phone == null) 	return -1;

        return phone.isMuted(line, false);
    }

    /**
     * Audio mute on the engine path. It fails with a logged error when there is no call manager or
     * no call in progress. It dispatches the mute action to the call manager, marks the ring as
     * stopped when muting, and logs a Mute or UnMute event. It returns true only after the action
     * has been dispatched. A fragment, when attached, takes over completely.
     */
    public boolean Mute(int line, boolean mute) {
        if(gdvideo != null) {
            return VideoAPI("mute", (mute? "true" : "false"));
        }
        if(phone == null) 	return false;

        boolean ret = false;
        try {
            if(phone.common != null && phone.common.logLevel >= 5) {
                phone.log(5, "EVENT,apicall API_Mute " + Integer.toString(line) + " " + (mute ? "true" : "false"));
            }
            CallManager callManager = phone.callManager;
            if(callManager == null) {
                phone.log(2, "ERROR,Not initialized");
            }
            else if(!callManager.hasCallInProgress()) {
                int level = phone.common.logLevel;
                if(level >= 1)      phone.log(1, "ERROR,No call in progress");
                else if(level >= 5) phone.log(1, "ERROR,No call in progress 635");
            }
            else {
                int ilocal = line;
                if(ilocal < 1 && ilocal != -2 && phone.currentLine > 0)	ilocal = phone.currentLine;

                String muteValue = mute ? "1" : "0";
                // Line -2 is dispatched with action code 13, and every other line with action code
                // 7. The mute flag is passed both as "1"/"0" text and as a boolean.
                if(ilocal == -2) {
                    if(phone.callManager != null) phone.callManager.doAction(13, null, ilocal, "-1", muteValue, "", "", mute);
                }
                else {
                    if(phone.callManager != null) phone.callManager.doAction(7, null, ilocal, "-1", muteValue, "", "", mute);
                }
                if(mute) {
                    AppContext appContext = phone.common;
                    // The ring is flagged as stopped only while muteState is below 2.
                    // stopEventCode is written only when no earlier code has been recorded.
                    if(appContext.muteState < 2) {
                        appContext.ringStopped = true;
                        if(appContext.stopEventCode < 1) appContext.stopEventCode = 359;
                    }
                }
                if(mute)    phone.log(1, "EVENT,Mute");
                else        phone.log(1, "EVENT,UnMute");
                ret = true;
            }
        }
        catch (Throwable e) {
            phone.common.putToDebugLogException(1, "API_Mute", e);
        }
        return ret;
    }

    /**
     * The fragment receives "true,<direction>" or "false,<direction>". On the engine path, note
     * that phone.mute takes the direction before the mute flag.
     */
    public boolean Mute(int line, boolean mute, int direction) {
        if(gdvideo != null) {
            return VideoAPI("mute", (mute? "true" : "false") + "," + direction);
        }
        if(phone == null) 	return false;

        return phone.mute(line, direction, mute);
    }

    /**
     * Behaves exactly like the three-argument Mute.
     */
    public boolean MuteEx(int line, boolean mute, int direction) {
        if(gdvideo != null) {
            return VideoAPI("mute", (mute? "true" : "false") + "," + direction);
        }
        if(phone == null) 	return false;

        return phone.mute(line, direction, mute);
    }

    /**
     * Works only with a video fragment attached and returns false otherwise. The fragment receives
     * "bits,display"; the line argument is not forwarded.
     */
    public boolean MuteVideo(int bits, int display, int line) {
        if(gdvideo== null) 	return false;
        return VideoAPI("mutevideo", bits + "," + display);
    }

    /**
     * Mirrors IsMuted: 1 or 0 from the fragment, -1 without an engine, otherwise the engine's
     * answer.
     */
    public int IsOnHold(int line) {
        if(gdvideo != null) {
            return VideoAPI("isonhold") ? 1 : 0;
        }
        if(phone == null) 	return -1;

        return phone.isOnHold(line,false);
    }

    /**
     * The fragment receives only the enable flag; the line is used only on the engine path.
     */
    public boolean Hold(int line, boolean enable) {
        if(gdvideo != null) {
            return VideoAPI("hold", (enable ? "true" : "false"));
        }
        if(phone == null) 	return false;

        return phone.hold(line, enable);
    }

    /**
     * Always goes to the engine, even while a video fragment is attached.
     */
    public boolean HoldChange(int line) {
        if(phone == null) 	return false;

        return phone.holdChange(line);
    }

    /**
     * The fragment receives only the number. The engine is called with -2 as its second argument.
     */
    public boolean Transfer(int line, String number) {
        if(gdvideo != null) {
            return VideoAPI("transfer", JSONObject.quote(number));
        }
        if(phone == null) 	return false;

        return phone.transfer(line, -2, number);
    }

    /**
     * Resolves the line the same way Mute does and looks up its endpoint. If that line has no
     * endpoint, it retries with the default endpoint -1. The answer is the endpoint's own peer
     * check. It returns false when there is no engine, no call manager, no endpoint at all, or an
     * exception occurs.
     */
    public boolean PeerIsMizu(final int line) {
        if(phone == null) 	return false;

        boolean ret = false;
        try {
            if(phone.common != null && phone.callManager != null) {
                if(phone.common.logLevel >= 5) phone.log(5, "EVENT,apicall API_PeerIsMizu " + Integer.toString(line));

                int ilocal = line;
                if(ilocal < 1 && ilocal != -2 && phone.currentLine > 0)	ilocal = phone.currentLine;

                CallEndpoint ep = phone.callManager.getEndpoint(ilocal, false);
                if(ep == null) {
                    if(phone.common.logLevel >= 4) phone.log(4, "WARNING,No such line " + Integer.toString(line) + ". checking the default");
                    ep = phone.callManager.getEndpoint(-1, false);
                    if(ep == null) {
                        if(phone.common.logLevel >= 2) phone.log(2, "WARNING,No such line " + Integer.toString(line));
                        return ret;
                    }
                }
                ret = ep.isPeerMizu();
            }
        }
        catch (Throwable e) {
            phone.common.putToDebugLogException(1, "API_PeerIsMizu", e);
        }
        return ret;
    }

    /**
     * Asks the settings object about the server, passing two empty strings. It returns false when
     * either object is missing.
     */
    public boolean ServerIsMizu() {
        if(phone == null) 	return false;
        if(phone.common == null) 	return false;

        return phone.common.isMizuServer("","");
    }

    public boolean SetPresenceStatus(String status) {
        if(phone == null || phone.common == null) 	return false;

        return phone.setPresenceStatus(status);
    }

    /**
     * Forwards all five values unchanged. The shorter overloads below fill the missing ones with
     * empty strings.
     */
    public boolean SendSIPMessage(int line,String MessageID,String Text,String to,String from) {
        if(phone == null || phone.common == null) 	return false;

        return phone.sendSipMessage(line, MessageID, Text, to, from);
    }

    /**
     * Uses an empty subject and -1 for the local-database flag.
     */
    public boolean SendSMS(int line,String Text,String recipient) {
        if(phone == null) 	return false;

        return phone.sendSms(line, Text, "", recipient, -1);
    }

    public boolean SendChatIsComposing(int line,String recipient) {
        if(phone == null) 	return false;

        return phone.sendChatIsComposing(line, recipient);
    }

    /**
     * Delegates with an empty subject.
     */
    public boolean SendChat(int line,String Text,String recipient) {
        return SendChat(line,Text,"",recipient);
    }

    /**
     * chatTimer is reset before the support check, so it is cleared even when chat is refused. The
     * send is refused whenever AppContext.chatSupport is 0 or 2.
     */
    public boolean SendChat(int line,String Text,String subject,String recipient) {
        if(phone == null) 	return false;

        if(phone.common != null) phone.common.chatTimer = 0L;
        if(AppContext.chatSupport == 0 || AppContext.chatSupport == 2)  return false;

        return phone.sendChat(line, Text, subject, recipient, -1);
    }

    /**
     * Uses line -1 and an empty subject.
     */
    public boolean SendChat(String Text,String recipient) {
        return SendChat(-1,Text,"",recipient);
    }

    /**
     * Same gating as the four-argument SendChat, but passes the caller's inserttolocaldb value
     * instead of -1.
     */
    public boolean SendChat(int line,String Text,String message,String recipient, int inserttolocaldb) {
        if(phone == null) 	return false;

        if(phone.common != null) phone.common.chatTimer = 0L;
        if(AppContext.chatSupport == 0 || AppContext.chatSupport == 2)  return false;

        return phone.sendChat(line, Text, message, recipient, inserttolocaldb);
    }

    /**
     * Returns 0 when no call manager exists and also when the count throws, so 0 cannot tell an
     * error apart from no calls.
     */
    public int GetCurrentConnectedCallCount() {
        try {
            int ret = 0;
            if(phone != null && phone.callManager != null) {
                ret = phone.callManager.getConnectedCallCount();
            }
            return ret;
        } catch (Throwable e) {
            PutToDebugLogException(2, "SIPStack GetCurrentConnectedCallCount", e);
            return 0;
        }
    }

    /**
     * Returns false when not initialized or on exception.
     */
    public boolean HasCallInProgress() {
        try {
            boolean ret = false;
            if(phone != null && phone.callManager != null) {
                ret = phone.callManager.hasCallInProgress();
            }
            return ret;
        } catch (Throwable e) {
            PutToDebugLogException(2, "SIPStack HasCallInProgress", e);
            return false;
        }
    }

    /**
     * Same fallbacks as HasCallInProgress.
     */
    public boolean HasCallInSpeaking() {
        try {
            boolean ret = false;
            if(phone != null && phone.callManager != null) {
                ret = phone.callManager.hasCallInSpeaking();
            }
            return ret;
        } catch (Throwable e) {
            PutToDebugLogException(2, "SIPStack HasCallInSpeaking", e);
            return false;
        }
    }

    public boolean SaveFile(String fromthis, String tothat) {
        if(phone == null || phone.common == null)     return false;
        return phone.saveFile(fromthis, tothat);
    }

    public boolean SaveFileRemote(final String fromthis, final String tothat) {
        if(phone == null || phone.common == null) 	return false;

        return phone.saveFileRemote(fromthis, tothat);
    }

    /**
     * Returns "" when not initialized, which a caller cannot tell apart from an empty remote file.
     */
    public String LoadFileRemoteSync(String filename) {
        if(phone == null || phone.common == null) 	return "";

        return phone.loadFileRemoteSync(filename);
    }

    public boolean LoadFileRemote(String filename) {
        if(phone == null || phone.common == null) 	return false;

        return phone.loadFileRemote(filename);
    }

    /**
     * Returns "" when not initialized, the same as an empty file.
     */
    public String LoadFile(String filename) {
        if(phone == null || phone.common == null) 	return "";

        return phone.loadFile(filename);
    }

    /**
     * Reads the stored whitelist text directly from the settings object.
     */
    public String GetWhitelist() {
        if(phone == null || phone.common == null) 	return "";

        return phone.common.whitelist;
    }

    public boolean SetWhitelist(final String whitelist_in) {
        if(phone == null || phone.common == null) 	return false;

        return phone.setWhitelist(whitelist_in);
    }

    /**
     * Reads the stored blacklist text directly from the settings object.
     */
    public String GetBlacklist() {
        if(phone == null || phone.common == null) 	return "";

        return phone.common.blacklist;
    }

    public boolean SetBlacklist(final String blacklist_in) {
        if(phone == null || phone.common == null) 	return false;

        return phone.setBlacklist(blacklist_in);
    }

    public boolean PushContactlist(final String contactlist_in) {
        if(phone == null || phone.common == null) 	return false;

        return phone.pushContactlist(contactlist_in);
    }

    public boolean CheckPresence(final String RecipientList) {
        if(phone == null || phone.common == null) 	return false;

        return phone.checkPresence(RecipientList);
    }

    public boolean CheckBLF(final String RecipientList) {
        if(phone == null || phone.common == null) 	return false;

        return phone.checkBlf(RecipientList);
    }

    public boolean DisableBLF(final String RecipientList) {
        if(phone == null || phone.common == null) 	return false;

        return phone.disableBlf(RecipientList);
    }

    /**
     * The fragment is told to register, but its result is ignored. The engine then registers with
     * its saved credentials, and that result is returned.
     */
    public boolean Register() {
        if(gdvideo != null) {
            VideoAPI("register");
        }
        if(phone == null) 	return false;

        return phone.registerSaved();
    }

    /**
     * Returns false on exception as well as when not initialized.
     */
    public boolean SetSpeakerMode(boolean speaker)  {
        try {
            if(phone == null || phone.common == null) 	return false;

            return phone.setSpeakerMode(speaker);
        }
        catch (Throwable e) {
            PutToDebugLogException(2, "SIPStack SetSpeakerMode", e);
            return false;
        }
    }

    /**
     * Enabling sets bluetoothState to 8 unless it is already 10. Disabling lowers it to 4 only
     * when it is 8 or higher. For example, enable at 10 stays 10, and disable at 3 stays 3.
     * CanBluetooth and IsBluetooth both test for 8 or higher.
     */
    public void SetBluetooth(boolean enable)  {
        try {
            if(phone == null || phone.common == null) 	return;

            phone.common.putToDebugLogEx(5, "EVENT,apicall SetBluetooth " + (enable ? "true" : "false"),false);

            if(enable)	{
                if(phone.common.bluetoothState != 10)	phone.common.bluetoothState = 8;
            }
            else	{
                if(phone.common.bluetoothState >= 8)	{
                    phone.common.bluetoothState = 4;
                }
            }
        }
        catch (Throwable e) {
            PutToDebugLogException(2, "SIPStack SetBluetooth", e);
        }
    }

    public boolean IsSpeaking()  {
        if(phone == null || phone.common == null) 	return false;

        return phone.common.isSpeaking();
    }

    /**
     * A loudspeakerState of 2 or more counts as loudspeaker on.
     */
    public boolean IsLoudspeaker()  {
        if(phone == null || phone.common == null) 	return false;
        return (phone.common.loudspeakerState > 1);
    }

    /**
     * Uses the same test as IsBluetooth: bluetoothState of 8 or higher.
     */
    public boolean CanBluetooth()  {
        if(phone == null || phone.common == null) 	return false;
        return (phone.common.bluetoothState >= 8);
    }

    public boolean IsBluetooth()  {
        if(phone == null || phone.common == null) 	return false;
        return (phone.common.bluetoothState >= 8);
    }

    /**
     * Returns false both when not initialized and on exception.
     */
    public boolean IsIdle()  {
        try {
            boolean ret = false;
            if(phone != null && phone.common != null)	{
                ret = phone.common.isIdle();
            }
            return ret;
        } catch (Throwable e) {
            PutToDebugLogException(2, "SIPStack IsIdle", e);
            return false;
        }
    }

    /**
     * Returns 2 when speaking, 1 when a call is active but not speaking, and 0 otherwise,
     * including when not initialized or on exception. Speaking is checked first, so a speaking
     * call always reports 2.
     */
    public int IsInCall() {
        try {
            int ret = 0;
            if(phone != null && phone.callManager != null)	{
                CallManager callManager = phone.callManager;
                if(phone.common != null && callManager != null) {
                    if(phone.common.isSpeaking())                  ret = 2;
                    else if(phone.common.isCallActive())           ret = 1;
                }
            }
            return ret;
        } catch (Throwable e) {
            PutToDebugLogException(2, "SIPStack IsInCall", e);
            return 0;
        }
    }

    /**
     * Returns false when not initialized, but true when the check throws.
     */
    public boolean IsOnline() {
        try {
            boolean ret = false;
            if(phone != null && phone.common != null) {
                ret = phone.common.isOnline(false);
            }
            return ret;
        } catch (Throwable e) {
            PutToDebugLogException(2, "SIPStack IsOnline", e);
            return true;
        }
    }

    /**
     * Always returns 0.
     */
    private int VideoGetQuality() {
        return 0;
    }

    /**
     * Works only with a video fragment. The values are joined as "line,size,zoom"; for example, 1,
     * 2 and 100 produce "setvideodisplaysize(1,2,100)".
     */
    public boolean SetVideoDisplaySize(int line, int size, int zoom) {
        if(gdvideo == null)	return false;
        return VideoAPI("setvideodisplaysize", (Integer.toString(line) + "," + Integer.toString(size) + "," + Integer.toString(zoom)) );
    }

    private String VideoGetCointainer() {
        if(phone == null)   return "";
        return phone.videoGetContainer();
    }

    /**
     * The result starts as "H263" and becomes "H264" when videoCodec is above 1. If an endpoint is
     * found with findEndpoint(-1, 0, null), a non-empty codec name for its payload overrides that
     * choice. It returns "" only when there is no engine.
     */
    private String VideoGetCodec() {
        String mime = "H263";
        if(phone == null)   return "";
        try {
            if(phone.common != null)	{
                if(phone.common.videoCodec > 1)  mime = "H264";

                if(phone.callManager != null) {
                    CallEndpoint calEp = phone.callManager.findEndpoint(-1, 0, null);
                    if (calEp == null) {
                        if(phone.common.logLevel >= 5) phone.log(5, "WARNING,apicall API_VideoGetCodec no ep ret " + mime);
                    } else {
                        String codecName = phone.common.getCodecName(calEp.getPayload());
                        if (codecName.length() > 0) {
                            mime = codecName;
                        }
                        if(phone.common.logLevel >= 5) phone.log(5, "EVENT,apicall API_VideoGetCodec ret " + mime);
                    }
                }
            }
        } catch(Throwable e) {
            phone.common.putToDebugLogException(1, "API_VideoGetCodec", e);
        }

        return mime;
    }

    /**
     * The result starts at 126. It is replaced by the configured H.264 or H.263 payload depending
     * on videoCodec, and then by the endpoint's payload when that is positive. For example,
     * videoCodec 2, h264Payload 99 and an endpoint payload of 0 give 99.
     */
    private int VideoGetPayload() {
        int pt = 126;
        if(phone == null)   return pt;
        try {
            if(phone.common != null)	{
                if(phone.common.videoCodec > 1)  pt = phone.common.h264Payload;
                else                             pt = phone.common.h263Payload;

                if(phone.callManager != null) {
                    CallEndpoint calEp = phone.callManager.findEndpoint(-1, 0, null);
                    if (calEp == null) {
                        if(phone.common.logLevel >= 5) phone.log(5, "EVENT,apicall API_VideoGetPayload no ep ret " + pt);
                    } else {
                        int payload = calEp.getPayload();
                        if (payload > 0) pt = payload;
                        if(phone.common.logLevel >= 5) phone.log(5, "EVENT,apicall API_VideoGetPayload ret " + pt);
                    }
                }
            }
        } catch(Throwable e) {
            phone.common.putToDebugLogException(1, "API_VideoGetPayload", e);
        }

        return pt;
    }

    /**
     * True only when the static videoSupportLevel is 3 to 6, the instance videoLevel is 4 to 6,
     * and the engine reports incoming video.
     */
    private boolean VideoDisplayAccept() {
        boolean ret = false;
        if(phone == null)  return false;
        try {
            if(phone.common != null && phone.callManager != null) {
                int supportLevel = AppContext.videoSupportLevel;
                if(supportLevel > 2 && supportLevel < 7) {
                    int level = phone.common.videoLevel;
                    if(level > 3 && level < 7 && phone.isIncomingVideo()) ret = true;
                }
            }
        } catch(Throwable e) {
            phone.common.putToDebugLogException(4, "API_VideoDisplayAccept", e);
        }
        return ret;
    }

    /**
     * Ignores both arguments and just removes the video fragment.
     */
    private boolean StopVideo(int data,int line) {
        return RemoveVideo();
    }

    @Deprecated
    public boolean AddVideo(int data,int codec,int line) {
        if(phone == null)  return false;
        AppContext.getInstance().putToDebugLogEx(2, "ERROR, use the API VideoCall!", false);
        return false;
    }

    @Deprecated
    private void VideoAccept(int data,int line,boolean accept) {
        if(phone == null)  return;
        if(gdvideo != null)  { VideoAPI("accept"); return;}
        phone.videoAccept();
    }

    private boolean VideoAPI(final String cmd) {
        return VideoAPI(cmd, "");
    }

    /**
     * Builds a script call from cmd and par, which holds the arguments as script literals (callers
     * quote text with JSONObject.quote). For example, cmd "mute" with par "true,1" becomes
     * "webphone_api.mute(true,1)". The fragment's result is returned. It returns
     * false when no fragment is attached or the call throws.
     */
    private boolean VideoAPI(final String cmd,final String par) {
        try {
            if(gdvideo == null)  return false;

            return gdvideo.callWebphoneFunction("webphone_api." + cmd + "(" + par + ")");
        }
        catch (Throwable e) {
            AppContext.getInstance().putToDebugLogException(2, "VideoAPI", e);
            return false;
        }
    }

    /**
     * Looks the contact up by name in the engine and returns its SIP value, or "" when not
     * initialized.
     */
    public String GetContactSIP(String name) {
        if(phone == null || phone.common == null) 	return "";

        return phone.getContactSip(name);
    }

    public String GetContactName(String name) {
        if(phone == null || phone.common == null) 	return "";

        return phone.getContactName(name);
    }

    public String GetContactPhone(String name) {
        if(phone == null || phone.common == null) 	return "";

        return phone.getContactPhone(name);
    }

    public String GetContactSpeedDial(String name) {
        if(phone == null || phone.common == null) 	return "";

        return phone.getContactSpeedDial(name);
    }

    public String GetContactPresence(String name) {
        if(phone == null || phone.common == null) 	return "";

        return phone.getContactPresence(name);
    }

    public String GetContactPresenceStr(String name) {
        if(phone == null || phone.common == null) 	return "";

        return phone.getContactPresenceStr(name);
    }

    public boolean SetContactSIP(String name,String value) {
        if(phone == null || phone.common == null) 	return false;

        return phone.setContactSip(name,value);
    }

    public boolean SetContactName(String name,String value) {
        if(phone == null || phone.common == null) 	return false;

        return phone.setContactName(name,value);
    }

    /**
     * Finds the contact by name, overwrites its status and saves it. It returns false when no
     * contact matches or the save throws.
     */
    public boolean SetContactStatus(String name,String value) {
        boolean ret = false;
        if(phone == null || phone.common == null) 	return false;
        try {
            if(phone.common != null) {
                ContactEntry contact = phone.common.findContact(name);
                if(contact != null) {
                    contact.status = value;
                    contact.save();
                    ret = true;
                }
            }
        }
        catch (Throwable e) {
            phone.common.putToDebugLogException(3, "API_SetContactStus", e);
        }
        return ret;
    }

    public boolean SetContactPhone(String name,String value) {
        if(phone == null || phone.common == null) 	return false;

        return phone.setContactPhone(name,value);
    }

    public boolean SetContactSpeedDial(String name,String value) {
        if(phone == null || phone.common == null) 	return false;

        return phone.setContactSpeedDial(name,value);
    }

    public boolean SetContact(String name,String value) {
        if(phone == null || phone.common == null) 	return false;

        return phone.setContact(name,value);
    }

    public String GetContact(String name) {
        if(phone == null || phone.common == null) 	return "";

        return phone.getContact(name);
    }

    public String GetContacts() {
        if(phone == null || phone.common == null) 	return "";

        return phone.getContacts();
    }

    public boolean SetContacts(String value) {
        if(phone == null || phone.common == null) 	return false;

        return phone.setContacts(value);
    }

    public boolean AddContact(String name) {
        if(phone == null || phone.common == null) 	return false;

        return phone.addContact(name);
    }

    public boolean DelContact(String name) {
        if(phone == null || phone.common == null) 	return false;

        return phone.delContact(name);
    }

    /**
     * Reads the named setting with an empty default, passing true as the third argument.
     */
    public String GetParameter(String parname) {
        if(phone == null || phone.common == null) 	return "";

        return phone.common.getParameter(parname,"",true);
    }

    /**
     * Only the engine is checked; phone.common may still be null here.
     */
    public boolean SetParameter(String parname,String parvalue) {
        if(phone == null) 	return false;

        return phone.setParameter(parname,parvalue);
    }

    /**
     * The fragment receives the same parameter string, but its result is ignored. The engine's
     * result is returned.
     */
    public boolean SetParameters(String paramstring) {
        if(gdvideo != null) {
            VideoAPI("setparameters", JSONObject.quote(paramstring));
        }
        if(phone == null || phone.common == null) 	return false;

        return phone.setParameters(paramstring);
    }

    public String GetSDPField(int line_id,String sectionname) {
        if(phone == null || phone.common == null) 	return "";

        return phone.getSdpField(line_id,sectionname);
    }

    /**
     * phone.setSdpField takes value_id before sectionname, the reverse of this method's order.
     */
    public boolean SetSDPField(int line_id,String sectionname,int value_id) {
        if(phone == null || phone.common == null) 	return false;

        return phone.setSdpField(line_id,value_id,sectionname);
    }

    /**
     * With a fragment attached, the fragment's result is returned and the engine's line is not
     * changed.
     */
    public boolean SetLine(int line) {
        try {
            if(gdvideo != null) {
                return VideoAPI("setline", Integer.toString(line));
            }
            if(phone == null) 	return false;

            return phone.setLine(line);
        }
        catch (Throwable e) {
            PutToDebugLogException(2, "SIPStack SetLine", e);
            return false;
        }
    }

    /**
     * Same routing as SetLine, but the line is given as text and forwarded unchanged.
     */
    public boolean SetLineEx(String line_) {
        try {
            if(gdvideo != null) {
                return VideoAPI("setline", JSONObject.quote(line_));
            }
            if(phone == null) 	return false;

            return phone.setLineEx(line_);
        }
        catch (Throwable e) {
            PutToDebugLogException(2, "SIPStack SetLineEx", e);
            return false;
        }
    }

    /**
     * Returns -1 when not initialized.
     */
    public int GetLine() {
        if(phone == null || phone.common == null) 	return -1;

        return phone.getLine();
    }

    /**
     * Returns status text. The possible results are "Not Initialized" without an engine, "ERROR:
     * not initialized" without settings, the blocked reason with its code, "Init" without a call
     * manager, and the endpoint's state as text. It returns "Unknown" when the line has no
     * endpoint or an exception occurs. Line resolution follows the same rule as Mute.
     */
    public String GetStatus(int line) {
        String ret = "Unknown";
        if(phone == null)  return "Not Initialized";

        // progress marker reported when an exception occurs
        int step = 0;
        try {
            if(phone.common == null) {
                ret = "ERROR: not initialized";
            }
            else {
                if(phone.common.logLevel >= 5) phone.log(5, "EVENT,apicall API_GetStatus " + Integer.toString(line));

                // While blocked, the reason is both posted as status and returned. For example,
                // reason "Blocked" with code 5 gives "Blocked (5)".
                if(phone.common.isBlocked()) {
                    phone.common.postStatus(phone.common.blockedReason + " (" + Integer.toString(phone.common.blockedCode) + ")");
                    ret = phone.common.blockedReason + " (" + Integer.toString(phone.common.blockedCode) + ")";
                }
                else {
                    SystemClock.elapsedRealtime();
                    if(line < 1 && line != -2) {
                        step = 1;
                        if(phone.currentLine > 0) line = phone.currentLine;
                    }
                    step = 3;
                    if(phone.callManager == null) {
                        if(phone.common.logLevel >= 8) phone.log(8, "EVENT,apicall API_GetStatus retB for line " + Integer.toString(line) + " is: Init");
                        ret = "Init";
                    }
                    else {
                        // The lookup passes false. A missing endpoint leaves ret at its initial
                        // "Unknown".
                        CallEndpoint ep = phone.callManager.getEndpoint(line, false);
                        if(ep == null) {
                            step = 4;
                            if(phone.common.logLevel >= 8) phone.log(8, "EVENT,apicall API_GetStatus retC for line " + Integer.toString(line) + " is: Unknown");
                        }
                        else {
                            step = 5;
                            String status = AppContext.statusToString(ep.state);
                            if(phone.common.logLevel >= 8) phone.log(8, "EVENT,apicall API_GetStatus retE for line " + Integer.toString(line) + " is: " + status);
                            ret = status;
                        }
                    }
                }
            }
        }
        catch(Throwable e) {
            phone.common.putToDebugLogException(1, "API_GetStatus " + step, e);
        }
        return ret;
    }

    /**
     * Forwards both arguments to the engine's own status text.
     */
    public String GetStatus(int line,int globalorlocal) {
        if(phone == null)  return "Not Initialized";

        return phone.getStatus(line,globalorlocal);
    }

    /**
     * Numeric version of GetStatus. It returns the endpoint's raw state, or 0 when not
     * initialized, when blocked (after posting the reason), or when the line has no endpoint. The
     * step marker records how far the lookup got if an exception occurs.
     */
    public int GetStatusId(int line) {
        int retStatusId = 0;
        if(phone == null) 	return retStatusId;
        // progress marker reported when an exception occurs
        int step = 0;
        try {
            if(phone.common == null) return retStatusId;
            step = 5;
            if(phone.common.logLevel >= 5) phone.log(5, "EVENT,apicall API_GetStatus");

            if(phone.common.isBlocked()) {
                phone.common.postStatus(phone.common.blockedReason + " (" + Integer.toString(phone.common.blockedCode) + ")");
                return retStatusId;
            }

            step = 1;
            if(line < 1 && line != -2 && phone.currentLine > 0) line = phone.currentLine;

            step = 3;
            if(phone.callManager == null) return retStatusId;
            CallEndpoint ep = phone.callManager.getEndpoint(line, false);
            if(ep == null) return retStatusId;

            step = 5;
            return ep.state;
        } catch(Throwable e)	{
            if(step == 5 && phone.common == null) step = 0;
            phone.common.putToDebugLogException(1, "API_GetStatusId " + step, e);
        }
        return retStatusId;
    }

    /**
     * Creates the engine and settings exactly as Init does, using the context saved earlier, then
     * starts the engine with false. It returns false only when something throws.
     */
    public boolean Start() {
        try {
            if(phone == null) 	phone = new WebPhone(context, this);
            if(phone.common == null) {
                phone.common = new AppContext(context);
                phone.common.setPhone(phone);
            }
            phone.common.creatorThreadId = Thread.currentThread().getId();
            common = phone.common;
            phone.start(false);
            return true;
        }
        catch (Throwable e) {
            PutToDebugLogException(1,"SIPStack Start",e);
            return false;
        }
    }

    /**
     * Returns -1 when not initialized.
     */
    public int GetLineStatus(int line_id) {
        if(phone == null || phone.common == null) 	return -1;

        return phone.getLineStatus(line_id);
    }

    public String GetLineStatusText(int line_id) {
        if(phone == null || phone.common == null) 	return "";

        return phone.getLineStatusText(line_id);
    }

    public String GetLineDetails(int line_id) {
        if(phone == null || phone.common == null) 	return "";

        return phone.getLineDetails(line_id);
    }

    /**
     * Marks the API as used and then requires an incoming call; without one it only logs an error.
     * Otherwise it dispatches action code 45 on the resolved line, using the same line rule as
     * Mute. It returns true only when that action was dispatched.
     */
    public boolean HandleCall(int line) {
        boolean ret = false;

        if(phone == null) 	return false;
        try {
            if(phone.common != null && phone.common.logLevel >= 5) phone.log(5, "EVENT,apicall API_HandleCall " + Integer.toString(line));

            int ilocal = line;
            if(ilocal < 1 && ilocal != -2 && phone.currentLine > 0)	ilocal = phone.currentLine;

            if(phone.callManager != null) {
                phone.common.apiUsed = true;

                if(!phone.callManager.hasIncomingCall())  {
                    phone.log(3, "ERROR,No incoming call in progress on API_HandleCall");
                }
                else	{
                    if(phone.callManager != null) phone.callManager.doAction(45, null, ilocal, "", "", "", "", true);
                    ret = true;
                }
            }
        }
        catch (Throwable e) {
            phone.common.putToDebugLogException(1, "API_HandleCall", e);
        }

        return ret;
    }

    /**
     * The fragment accept and the engine accept both run, and their results are combined with OR.
     * The method still returns false when there is no engine, even if the fragment accepted.
     */
    public boolean Accept(int line) {
        boolean ret = false;
        if(gdvideo != null) {
            ret = VideoAPI("accept");
        }

        if(phone == null) 	return false;

        ret |= phone.accept(line, -1, 0, -2, -2);
        return ret;
    }

    /**
     * Returns the settings object's lastInvite text.
     */
    public String GetLastSentInvite() {
        if(phone == null || phone.common == null) 	return "";
        return phone.common.lastInvite;
    }

    /**
     * Reads the same lastInvite field as GetLastSentInvite.
     */
    public String GetLastRecInvite() {
        if(phone == null || phone.common == null) 	return "";
        return phone.common.lastInvite;
    }

    /**
     * Only resets ring state (ringState 1, ringStopped false, ringResumeTime 0). The iline
     * argument is not used.
     */
    public boolean StartRing(int iline)  {
        if(phone == null) 	return false;
        if(phone.common == null) 	return false;
        phone.common.ringResumeTime=0L;
        phone.common.ringState=1;
        phone.common.ringStopped=false;

        return true;
    }

    /**
     * Sets ringState to 0 and flags the ring as stopped. stopEventCode is recorded only when
     * unset. Ringing is held off for 6000 ms of elapsed-realtime clock; for example, a clock of
     * 100000 gives a resume time of 106000.
     */
    public boolean StopRing(int iline)  {
        if(phone == null) 	return false;
        if(phone.common == null) 	return false;
        if(phone.common.logLevel >= 5) phone.log(5, "EVENT,API_StopRing");
        AppContext appContext = phone.common;
        appContext.ringState=0;
        appContext.ringStopped=true;
        if(appContext.stopEventCode < 1) appContext.stopEventCode = 254;
        appContext.ringResumeTime=SystemClock.elapsedRealtime() + 6000L;

        return true;
    }

    /**
     * The fragment receives the data through its dtmf call with the result ignored. The engine's
     * info call decides the return value.
     */
    public boolean Info(int line,String data_) {
        if(gdvideo != null) {
            VideoAPI("dtmf", JSONObject.quote(data_));
        }

        if(phone == null) 	return false;

        return phone.info(line, data_);
    }

    /**
     * With a fragment attached, only the fragment sends the digits.
     */
    public boolean Dtmf(int line,String data) {
        if(gdvideo != null) {
            return VideoAPI("dtmf", JSONObject.quote(data));
        }
        if(phone == null) 	return false;

        return phone.dtmf(line, data);
    }

    @Deprecated
    public boolean StartStack() {
        if(phone == null) 	return false;
        return phone.startStack();
    }

    public boolean HTTPReqAsync(String requestURL, String requestData) {
        if(phone == null || phone.common == null) 	return false;

        return phone.httpReqAsync(requestURL, requestData);
    }

    /**
     * Delegates with two empty strings.
     */
    public boolean CapabilityRequest() {
        if(phone == null) 	return false;

        return phone.capabilityRequest("","");
    }

    public boolean CapabilityRequest(String DE, String DEParams) {
        if(phone == null) 	return false;

        return phone.capabilityRequest(DE, DEParams);
    }

    /**
     * Returns a fixed text when there is no engine, otherwise the engine's text for these account
     * values.
     */
    public String GetAccountRegStateString(String username,String realm,String password,String soc_proxy,boolean udp_supported, boolean tcp_supported)  {
        if(phone == null)  return "SIP stack not initialized";

        return phone.getAccountRegStateString(username,realm,password,soc_proxy,udp_supported, tcp_supported);
    }

    /**
     * Returns -1 when there is no engine.
     */
    public int GetAccountRegState(String username,String realm,String password,String soc_proxy,boolean udp_supported, boolean tcp_supported)  {
        if(phone == null)  return -1;

        return phone.getAccountRegState(username,realm,password,soc_proxy,udp_supported, tcp_supported);
    }

    public boolean Unregister() {
        try {
            if(gdvideo != null) {
                return VideoAPI("unregister");
            }
            if(phone == null) 	return false;

            return phone.unregister(0,"","",-1);
        }
        catch (Throwable e) {
            PutToDebugLogException(2, "SIPStack Unregister", e);
            return false;
        }
    }

    /**
     * Same as Unregister() but for the given line.
     */
    public boolean Unregister(int line) {
        try {
            if(gdvideo != null) {
                return VideoAPI("unregister");
            }
            if(phone == null) 	return false;

            return phone.unregister(line,"","",-1);
        }
        catch (Throwable e) {
            PutToDebugLogException(2, "SIPStack Unregister", e);
            return false;
        }
    }

    /**
     * Engine-only variant; the fragment is not told. Realm is empty and reason is -1.
     */
    public boolean Unregister(String username,int line) {
        try {
            if(phone == null)  return false;

            return phone.unregister(line, username, "", -1);
        }
        catch (Throwable e) {
            PutToDebugLogException(2, "SIPStack Unregister", e);
            return false;
        }
    }

    /**
     * Engine-only variant with reason -1.
     */
    public boolean Unregister(String username,String realm,int line) {
        try {
            if(phone == null)  return false;

            return phone.unregister(line, username, realm, -1);
        }
        catch (Throwable e) {
            PutToDebugLogException(2, "SIPStack Unregister", e);
            return false;
        }
    }

    /**
     * Engine-only variant that forwards every value.
     */
    public boolean Unregister(String username,String realm,int line,int reason) {
        try {
            if(phone == null)  return false;

            return phone.unregister(line, username, realm, reason);
        }
        catch (Throwable e) {
            PutToDebugLogException(2, "SIPStack Unregister", e);
            return false;
        }
    }

    /**
     * Uses line -1 with an empty realm and reason -1.
     */
    public boolean Unregister(String username) {
        try {
            if(phone == null) 	return false;

            return phone.unregister(-1,username,"",-1);
        }
        catch (Throwable e) {
            PutToDebugLogException(2, "SIPStack Unregister", e);
            return false;
        }
    }

    public boolean Unsubscribe() {
        if(phone == null || phone.common == null) 	return false;

        return phone.unsubscribe();
    }

    /**
     * Delegates with an empty proxy and an empty transport.
     */
    public boolean Register(String username,String realm,String password,boolean udp_supported) {
        return Register(username,realm,password,"","",udp_supported);
    }

    /**
     * The fragment is told to register with its result ignored. The engine's register call decides
     * the return value.
     */
    public boolean Register(String username,String realm,String password,String soc_proxy,String transport,boolean udp_supported) {
        if(gdvideo != null) {
            VideoAPI("register");
        }
        if(phone == null) 	return false;

        return phone.register(username,realm,password,soc_proxy,transport, udp_supported);
    }

    public boolean RegisterEx(String info) {
        if(phone == null) 	return false;

        return phone.registerEx(info);
    }

    /**
     * Same check as IsRegistered.
     */
    public boolean Registered() {
        if(phone == null || phone.common == null) 	return false;

        return phone.common.isRegistered();
    }

    public boolean IsRegistered() {
        if(phone == null || phone.common == null) 	return false;

        return phone.common.isRegistered();
    }

    /**
     * Returns 0 when not initialized.
     */
    public int IsRegisteredEx() {
        if(phone == null || phone.common == null) 	return 0;

        return phone.common.isRegisteredEx();
    }

    /**
     * Uses line -1.
     */
    public boolean CheckVoicemail() {
        if(phone == null || phone.common == null) 	return false;
        return phone.checkVoicemail(-1);
    }

    public boolean CheckVoicemail(int line) {
        if(phone == null || phone.common == null) 	return false;
        return phone.checkVoicemail(line);
    }

    /**
     * Returns the same text as GetNotifications.
     */
    @Deprecated
    public String Poll() {
        if(phone == null || phone.common == null) 	return "";

        return phone.getNotifications();
    }

    /**
     * Returns 1 when not initialized and also on exception.
     */
    public int GetNetworkSpeed() {
        int ret = 1;
        try {
            if(phone != null && phone.common != null) {
                ret = phone.common.getNetworkSpeed();
            }
            return ret;
        } catch (Throwable e) {
            PutToDebugLogException(2, "SIPStack IsOnline", e);
            return 1;
        }
    }

    public String GetRegFailReason(boolean longstring) {
        if(phone==null || phone.common == null) return "";

        return phone.common.getRegFailReason(longstring);
    }

    /**
     * Returns a fixed text when there is no engine.
     */
    public String GetGlobalStatus()  {
        if(phone == null)  return "SIP stack not initialized";

        return phone.getGlobalStatus();
    }

    public boolean AddToBlacklist(final String URI) {
        if(phone == null || phone.common == null) 	return false;

        return phone.addToBlacklist(URI);
    }

    public boolean AddToWhitelist(final String URI) {
        if(phone == null || phone.common == null) 	return false;

        return phone.addToWhitelist(URI);
    }

    /**
     * Returns "Unknown" when there is no engine.
     */
    public String GetVersion() {
        if(phone == null)
            return "Unknown";
        return phone.getVersion();
    }

    public boolean Test() {
        if(phone == null || phone.common == null) 	return false;

        return  phone.test();
    }

    /**
     * Returns null when not initialized.
     */
    public byte[] GetMedia(int line) {
        if(phone == null || phone.common == null) 	return null;

        return phone.getMedia(line);
    }

    public byte[] GetMedia() {
        if(phone == null || phone.common == null) 	return null;

        return phone.getMedia(0);
    }

    public String GetMySIPURI(boolean getshort) {
        if(phone == null || phone.common == null) 	return "";

        return phone.getMySipUri(getshort);
    }

    /**
     * Passes -2 as the second value.
     */
    public int GetVolume(int if1) {
        if(phone == null)	return -1;
        return phone.getVolume(if1,-2);
    }

    public int GetVolume(int if1, int if2) {
        if(phone == null)	return -1;
        return phone.getVolume(if1,if2);
    }

    /**
     * Always returns an empty string.
     */
    public String GetAudioDeviceList(int if1) {
        return "";
    }

    /**
     * Returns "" when not initialized.
     */
    public String GetAudioDevice(int if1) {
        String ret = "";
        if(phone != null && phone.common != null) {
            ret = phone.getAudioDevice(if1);
        }
        return ret;
    }

    /**
     * Passes null as the fourth argument. The two-value overload below also uses -1 for the third.
     */
    public boolean ED137PTT(int if1,int if2,int if3) {
        if(phone == null || phone.common == null) 	return false;
        return phone.ed137Ptt(if1,if2,if3,null);
    }

    public boolean ED137PTT(int if1,int if2) {
        if(phone == null || phone.common == null) 	return false;
        return phone.ed137Ptt(if1,if2,-1,null);
    }

    /**
     * Returns true when there is no engine, no settings object, or an exception. With a non-empty
     * ratingKey it returns false. With an empty key it returns true when rating is disabled or the
     * server check fails, and false only when the server check passes.
     */
    public boolean NeedRatingRequest() {
        boolean ret = true;
        try {
            if(phone == null) return true;
            if(phone.common != null)	{
                if (phone.common.ratingKey.length() <= 0)   {
                    if(AppContext.ratingDisabled)   return ret;
                    if (!phone.common.isMizuServer("", ""))    return ret;
                }
                ret = false;
            }
            return ret;
        } catch (Throwable e) {
            PutToDebugLogException(2, "SIPStack NeedRatingRequest", e);
            return true;
        }
    }

    public void NoUnregister() {
        if(phone == null || phone.common == null)	 	return;

        SystemClock.elapsedRealtime();
    }

    /**
     * Removes the video fragment before the engine is checked, so the fragment is removed even
     * without an engine.
     */
    public boolean ReStart() {
        RemoveVideo();
        if(phone == null) 	return false;

        return phone.reStart();
    }

    /**
     * Returns the engine's text for argument true, or "" when not initialized.
     */
    public String VAD() {
        if(phone != null && phone.common != null) {
            String ret = phone.vad(true);
            return ret;
        } else	return "";
    }

    /**
     * With a fragment attached and if1 equal to 1, the value goes to the fragment's setvolume call
     * as "1,<if2>". Otherwise the engine is called with -2 as the third value.
     */
    public boolean SetVolume(int if1, int if2) {
        if(gdvideo != null && if1 == 1) {
            return VideoAPI("setvolume", "1," + if2);
        }
        if(phone == null)	return false;

        return phone.setVolume(if1,if2,-2);
    }

    /**
     * Same routing as the two-value SetVolume, but forwards if3.
     */
    public boolean SetVolume(int if1, int if2, int if3) {
        if(gdvideo != null && if1 == 1) {
            return VideoAPI("setvolume", "1," + if2);
        }
        if(phone == null)	return false;

        return phone.setVolume(if1,if2,if3);
    }

    /**
     * Uses 0 as the first value to the engine and is never routed to the fragment.
     */
    @Deprecated
    public boolean SetVolumeIn(int volume) {
        if(phone == null)	return false;
        return phone.setVolume(0,volume,-2);
    }

    /**
     * Uses 1 as the first value. With a fragment attached it is sent as "1,<volume>" through the
     * setvolume call.
     */
    public boolean SetVolumeOut(int volume) {
        if(gdvideo != null) {
            return VideoAPI("setvolume", "1," + volume);
        }
        if(phone == null)	return false;
        return phone.setVolume(1,volume,-2);
    }

    /**
     * Uses line -2, true and parties -1. The fragment receives the quoted ctn and true.
     */
    public boolean Conf(String ctn) {
        if(gdvideo != null) {
            return VideoAPI("conference", JSONObject.quote(ctn) + ",true");
        }
        if(phone == null) 	return false;

        return phone.conference(-2, ctn, true, -1);
    }

    /**
     * The fragment receives an empty number followed by ",true". The engine gets an empty number
     * and parties -1.
     */
    public boolean Conf(int line) {
        if(gdvideo != null) {
            return VideoAPI("conference", ",true");
        }
        if(phone == null) 	return false;

        return phone.conference(line, "", true, -1);
    }

    public boolean Conf(int line,String ctn) {
        if(gdvideo != null) {
            return VideoAPI("conference", JSONObject.quote(ctn) + ",true");
        }
        if(phone == null) 	return false;

        return phone.conference(line, ctn, true, -1);
    }

    /**
     * The fragment receives the number and the flag as text. The engine gets parties -1.
     */
    public boolean ConfEx(int line,String ctn,boolean MakeIntern) {
        if(gdvideo != null) {
            return VideoAPI("conference", JSONObject.quote(ctn) + "," + (MakeIntern? "true" : "false"));
        }
        if(phone == null) 	return false;

        return phone.conference(line, ctn, MakeIntern, -1);
    }

    /**
     * parties is forwarded only to the engine; the fragment gets the same text as ConfEx without
     * parties.
     */
    public boolean ConfEx(int line,String ctn,boolean MakeIntern,int parties) {
        if(gdvideo != null) {
            return VideoAPI("conference", JSONObject.quote(ctn) + "," + (MakeIntern? "true" : "false"));
        }
        if(phone == null) 	return false;

        return phone.conference(line, ctn, MakeIntern, parties);
    }

    /**
     * The fragment is told with the result ignored. The engine's delSettings result is returned.
     */
    public boolean DelSettings(int if1) {
        if(gdvideo != null) {
            VideoAPI("delsettings", Integer.toString(if1));
        }
        if(phone == null) 	return false;

        return phone.delSettings(if1);
    }

    /**
     * Calls the engine's clearSettings rather than delSettings. The fragment receives 1.
     */
    public boolean DelSettings() {
        if(gdvideo != null) {
            VideoAPI("delsettings", Integer.toString(1));
        }
        if(phone == null) 	return false;

        return phone.clearSettings();
    }

    /**
     * Same as DelSettings() but discards the result.
     */
    public void ClearSettings() {
        if(gdvideo != null) {
            VideoAPI("delsettings", Integer.toString(1));
        }
        if(phone == null)	return;

        phone.clearSettings();
    }

    /**
     * Reports true unless the settings object exists and is neither terminating nor terminated. An
     * uninitialized stack, or an exception while checking, therefore counts as terminated.
     */
    public boolean IsTerminated() {
        boolean ret=true;
        try {
            if(phone != null && phone.common != null)	{
                if(!phone.common.terminating && !phone.common.terminated) ret = false;
            }
        } catch (Throwable e) {}

        return ret;
    }

    // returns the seconds until reset, or 0 while a call is active
    public int ShouldReset() {
        int ret = 0;
        try {
            if(phone == null) 	return 0;

            // Returns 0 without an engine or settings object. A positive resetSeconds is held back
            // as 0 while a call is active, but zero or negative values are returned unchanged.
            if(phone.common != null)	{
                if(phone.common.resetSeconds > 0 && phone.common.isCallActive()) {
                    return ret;
                }
                ret = phone.common.resetSeconds;
            }
        }
        catch (Throwable e) {
            PutToDebugLogException(2, "SIPStack ShouldReset", e);
            return 0;
        }
        return ret;
    }

    /**
     * Returns true when there is no engine, but false when the check throws.
     */
    public boolean ShouldResetBeforeCall() {
        boolean ret = true;
        try {
            if(phone == null) 	return true;

            ret = phone.shouldResetBeforeCall();
        } catch (Throwable e) {
            PutToDebugLogException(2, "SIPStack ShouldResetBeforeCall", e);
            return false;
        }

        return ret;
    }

    /**
     * Calls the engine with videocall -1 and the two trailing values 2 and 2.
     */
    public boolean Call(int line,String ctn) {
        try {
            if(phone == null)  return false;

            return phone.call(line,ctn,-1,2,2);
        }
        catch (Throwable e) {
            PutToDebugLogException(2, "SIPStack Call", e);
            return false;
        }
    }

    /**
     * Makes the same engine call as Call(line, ctn); MakeIntern is not forwarded.
     */
    public boolean Call(int line,String ctn,boolean MakeIntern) {
        try {
            if(phone == null)  return false;

            return phone.call(line,ctn,-1,2,2);
        }
        catch (Throwable e) {
            PutToDebugLogException(2, "SIPStack Call", e);
            return false;
        }
    }

    /**
     * Forwards videocall with the same trailing values 2 and 2.
     */
    public boolean Call(int line,String ctn,int videocall) {
        try {
            if(phone == null)  return false;

            return phone.call(line,ctn, videocall,2,2);
        }
        catch (Throwable e) {
            PutToDebugLogException(2, "SIPStack Call", e);
            return false;
        }
    }

    /**
     * A videocall of 1 is refused with a logged error pointing to VideoCall. Any other value goes
     * to the engine.
     */
    @Deprecated
    public boolean CallEx(int line,String ctn,int videocall) {
        if(phone == null)  return false;
        if(videocall == 1) {
            AppContext.getInstance().putToDebugLogEx(2, "ERROR, use the API VideoCall!", false);
            return false;
        }
        return phone.call(line,ctn,videocall,2,2);
    }

    @Deprecated
    public String GetCallerID(int line,int maxlen) {
        if(phone == null || phone.common == null) 	return "";
        return phone.getCallerId(line, maxlen);
    }

    /**
     * maxlen 0 is passed to the engine.
     */
    public String GetCallerID(int line) {
        if(phone == null || phone.common == null) 	return "";
        return phone.getCallerId(line, 0);
    }

    /**
     * Uses line -1 and maxlen 0.
     */
    public String GetCallerID() {
        if(phone == null || phone.common == null) 	return "";
        return phone.getCallerId(-1, 0);
    }

    public String VAD(int line) {
        if(phone == null || phone.common == null) 	return "";
        return phone.vadForLine(line);
    }

    /**
     * Logs the entry at level 1 and marks the API as used. It returns true whenever the settings
     * object exists.
     */
    public boolean AddLog(String logentry) {
        boolean ret = false;
        if(phone == null || phone.common == null) 	return ret;
        phone.log(1, logentry);
        if(phone.common != null)	{
            phone.common.apiUsed = true;
            SystemClock.elapsedRealtime();
            ret = true;
        }
        return ret;
    }

    /**
     * Same as AddLog(String) with a caller-chosen level.
     */
    public boolean AddLog(int level, String logentry) {
        boolean ret = false;
        if(phone == null || phone.common == null) 	return ret;
        phone.log(level, logentry);
        if(phone.common != null)	{
            ret = true;
            phone.common.apiUsed = true;
            SystemClock.elapsedRealtime();
        }
        return ret;
    }

    /**
     * Always returns "". When logging is at level 5 or higher it only records that it was called.
     */
    public String GetMAC() {
        if(phone == null || phone.common == null) 	return "";
        try {
            if(phone.common != null) {
                SystemClock.elapsedRealtime();
                if(phone.common.logLevel >= 5) phone.log(5, "EVENT,apicall API_GetMAC");
            }
        }
        catch (Throwable e) {
            phone.common.putToDebugLogException(1, "API_GetMAC", e);
        }
        return "";
    }

    public boolean SetSSID(String value) {
        if (phone==null || phone.common==null) return false;
        return phone.setSsid(value);
    }

    /**
     * phone.setUui takes the value before sectionname.
     */
    public boolean SetUUI(int line_id,String sectionname,int value) {
        if(phone == null || phone.common == null) 	return false;

        return phone.setUui(line_id, value, sectionname);
    }

    public boolean ClearCredentials() {
        if(phone == null) 	return false;

        return phone.clearCredentials();
    }

    /**
     * Returns true when a non-empty u differs from serverAddress. It also returns true when a
     * non-empty usr matches neither username nor authUsername. Empty strings never count as a
     * change; for example, u "" and usr "x" with authUsername "x" gives false.
     */
    @Deprecated
    public boolean CredentialsChanged(String u,String usr) {
        boolean ret = false;
        if(phone == null || phone.common == null) 	return false;
        if(u.length() > 0 && !u.equals(phone.serverAddress))              ret = true;
        else if(usr.length() > 0 && !usr.equals(phone.username) && !usr.equals(phone.authUsername))       ret = true;
        return ret;
    }

    /**
     * Only stores the three values as pending; nothing is sent here. credentialsPending is set
     * last, after the values it refers to. It returns false when the settings object is missing.
     */
    public boolean SetCredentials(String serveraddress, String username, String password) {
        boolean ret = false;
        if(phone == null) 	return false;

        if(phone.common != null) {
            if(phone.common.logLevel >= 5) phone.log(5, "EVENT,apicall API_SetCredentials2 " + serveraddress + "," + username);
            SystemClock.elapsedRealtime();
            phone.pendingServer = serveraddress;
            phone.pendingUsername = username;
            phone.pendingPassword = password;
            ret = true;
            phone.credentialsPending = true;
        }
        return ret;
    }

    public boolean SetCredentials(String username, String password, String sipaliasname, String usersrealm, String website) {
        if(phone == null) 	return false;

        return phone.setCredentials(username, password,sipaliasname,usersrealm,website);
    }

    public boolean SetCredentialsMD5(String username, String pwhash, String sipaliasname, String usersrealm) {
        if(phone == null) 	return false;

        return phone.setCredentialsMd5(username, pwhash, sipaliasname, usersrealm);
    }

    public boolean NewUser(String username) {
        if(phone == null || phone.common == null) 	return false;

        return phone.newUser(username);
    }

    /**
     * Fetches pending notification text with false and parses it into an object. It returns null
     * when not initialized.
     */
    public SIPNotification GetNotification() {
        SIPNotification ret = null;
        if(phone == null || phone.common == null) 	return ret;
        String msg = phone.getNotificationStrings(false);
        if(phone.common != null) ret = phone.common.parseNotification(msg);
        return ret;
    }

    public SIPNotification ParseNotification(String notification) {
        if (phone == null || phone.common == null)
            return null;
        return phone.common.parseNotification(notification);
    }

    public String GetLastCallDetails() {
        String retstr = "";
        if(phone == null || phone.common == null) 	return retstr;
        retstr = phone.getLastCallDetails();
        return retstr;
    }

    public String GetDiscReasonText(String almovm) {
        if(phone == null || phone.common == null) 	return "";
        return phone.getDiscReasonText(almovm);
    }

    /**
     * Returns -1 when not initialized, -3 when there is no hidden endpoint, and that endpoint's
     * line otherwise.
     */
    public int HiddenLine() {
        if(phone == null || phone.common == null) 	return -1;
        CallEndpoint hidden = phone.common.hiddenEndpoint;
        return hidden == null ? -3 : hidden.line;
    }

    @Deprecated
    public boolean Record(int iline) {
        if(phone == null || phone.common == null) return false;
        return phone.record(iline);
    }

    @Deprecated
    public boolean HTTPKeepAlive() {
        boolean ret = false;
        try {
            if(phone == null) return ret;
            ret = phone.httpKeepAlive();
        } catch(Throwable e)  {
            PutToDebugLogException(2, "SIPStack HTTPKeepAlive", e);
        }
        return ret;
    }

    /**
     * Returns "" when not initialized or when the request throws.
     */
    public String HTTPGet(String url) {
        String ret = "";
        if(phone == null || phone.common == null) return ret;
        try {
            ret = phone.common.httpGet(url);
        } catch (Throwable t) {
            phone.common.putToDebugLogException(1, "API_HTTPGet", t);
        }
        return ret;
    }

    /**
     * Same fallbacks as HTTPGet, with posted data.
     */
    public String HTTPReq(String url, String posted) {
        String ret = "";
        if(phone == null || phone.common == null) 	return ret;
        try {
            ret = phone.common.httpReq(url, posted);
        } catch (Throwable t) {
            phone.common.putToDebugLogException(1, "API_HTTPReq", t);
        }
        return ret;
    }

    public boolean HTTPPost(String url, String data) {
        boolean ret = false;
        if(phone == null || phone.common == null) 	return ret;
        try {
            ret = phone.common.httpPost(url, data);
        } catch (Throwable t) {
            phone.common.putToDebugLogException(1, "API_HTTPPost", t);
        }
        return ret;
    }

    /**
     * Sets status flag 10 to the given value, passing true as the third argument. It returns false
     * when not initialized or on exception.
     */
    public boolean SetIdle(boolean set) {
        boolean ret = false;
        try {
            if(phone == null || phone.common == null) return ret;

            ret = phone.common.setStatus(10, set, true);
        }
        catch(Throwable e) {
            PutToDebugLogException(2, "SIPStack SetIdle", e);
            return false;
        }

        return ret;
    }

    public void MightStop() {
        try {
            if(phone == null) 	return;
            phone.mightStop();
        }
        catch (Throwable e) {
            PutToDebugLogException(2, "SIPStack API_MightStop", e);
        }
    }

    /**
     * Does not play anything itself. It stores the request in the engine's playSound fields for
     * the engine to pick up. A request still pending is given up to 30 sleeps of 10 ms and is then
     * overwritten anyway. Local files are refused with a posted status while streaming is
     * disabled.
     */
    public boolean PlaySound(int play,final String path,boolean loop,boolean localfile,int removesilence){
        boolean ret = false;
        if(phone == null) 	return false;
        try {
            if(phone.common != null) {
                if(phone.common.logLevel >= 5) {
                    phone.log(5, "EVENT,apicall API_PlaySound " + Integer.toString(play) + " " + Integer.toString(removesilence)
                            + " " + path + ", " + Integer.toString(0) + " false " + (loop ? "true" : "false") + " "
                            + (localfile ? "true" : "false") + " false");
                }
                if(localfile && AppContext.streamingEnabled < 1) {
                    phone.common.postStatus("ERROR, streaming " + phone.common.streamingStatus);
                }
                else {
                    if(phone.playSoundPending) {
                        if(phone.common.logLevel >= 5) phone.log(5, "EVENT,apicall API_PlaySound already in progress. waiting a bit for the previous...");
                        // wait up to about 300 ms for the previous request to be picked up
                        for(int i = 0; i < 30; i++) {
                            AppContext.sleep(10L);
                            if(!phone.playSoundPending) break;
                        }
                        if(phone.playSoundPending && phone.common.logLevel >= 5) phone.log(5, "WARNING,apicall API_PlaySound already in progress not resolved.");
                    }
                    phone.playSoundCommand = play;
                    phone.playSoundPath = path;
                    phone.playSoundLoop = loop;
                    phone.playSoundLocalFile = localfile;
                    phone.playSoundRemoveSilence = removesilence;
                    // Set after all the other fields, so that once the flag is seen the path, loop
                    // and silence values are already stored.
                    phone.playSoundPending = true;
                    ret = true;
                }
            }
        } catch (Throwable e) {
            phone.common.putToDebugLogException(1, "API_PlaySoundInit", e);
        }
        return ret;
    }

    /**
     * Replaces the engine's MediaPlayer with one created from the resource id. A play value of 1
     * starts it, looping when loop is above 0, and 0 stops and releases it at once. Other values
     * leave it created but idle. It returns true whenever creation succeeded; MediaPlayer.create
     * returns null on failure.
     */
    public boolean PlaySound(int play, int resourceId, int loop) {
        boolean ret = false;
        if(phone == null) 	return false;
        try {
            MediaPlayer player = phone.mediaPlayer;
            if(player != null) {
                try {
                    player.stop();
                } catch (Throwable e) {}
                try {
                    phone.mediaPlayer.release();
                } catch (Throwable e) {}
                phone.mediaPlayer = null;
            }
            MediaPlayer newPlayer = MediaPlayer.create(phone.getAppContext(), resourceId);
            phone.mediaPlayer = newPlayer;
            if(newPlayer != null) {
                if(play == 1) {
                    // 3 is the value of AudioManager.STREAM_MUSIC.
                    newPlayer.setAudioStreamType(3);
                    if(loop > 0)    phone.mediaPlayer.setLooping(true);
                    else            phone.mediaPlayer.setLooping(false);
                    phone.mediaPlayer.start();
                }
                else if(play == 0) {
                    newPlayer.stop();
                    phone.mediaPlayer.release();
                }
                ret = true;
            }
        } catch (Throwable e) {
            phone.common.putToDebugLogException(3, "API_PlaySound", e);
        }
        return ret;
    }

    public String GetAltWorkdir() {
        String value = "";
        if(phone != null && phone.common != null) {
            value =  AppContext.resolvePath(phone.common.altWorkdir);
        }
        return value;
    }

    /**
     * Resolves an empty path, giving the base directory.
     */
    public String GetBindir() {
        String value = "";
        if(phone != null && phone.common != null) {
            value =  AppContext.resolvePath("");
        }
        return value;
    }

    public String GetWorkdir() {
        String value = "";
        if(phone != null && phone.common != null) {
            value =  AppContext.resolvePath(phone.common.workdir);
        }
        return value;
    }

    /**
     * Saves with argument 1 and logs any exception.
     */
    public void SaveSettings() {
        try {
            if(phone == null) 	return;
            phone.saveSettings(1);
        }
        catch (Throwable e) {
            PutToDebugLogException(2, "SIPStack SaveSettings", e);
        }
    }

    /**
     * Clears the video fields only when the removed fragment is the current one. A callback from
     * an older fragment therefore leaves a newer video attached.
     */
    public void OnVideoRemoved(GVideo gvideo) {
        if (gvideo == this.gdvideo) {
            this.gdvideo = null;
            videofragmentResId = 0;
            videofragmentactivity = null;
        }
    }

    /**
     * Fragment and engine results are combined with OR. The method still returns false without an
     * engine.
     */
    public boolean RejectEx(int line, String description) {
        boolean ret = false;
        if(gdvideo != null) ret = VideoAPI("reject");
        if(phone == null) 	return false;

        ret |= phone.rejectEx(line, description);
        return ret;
    }

    public boolean Reject(int line) {
        boolean ret = false;
        if(gdvideo != null) ret = VideoAPI("reject");
        if(phone == null) 	return false;

        ret |= phone.reject(line);
        return ret;
    }

    @Deprecated
    public boolean SetCredentials() {
        if(phone == null) 	return false;
        return phone.reloadCredentials();
    }

    /**
     * Returns the engine's settings object, creating and linking one when it is missing. With no
     * engine, it returns or creates a standalone object in this.common, linked to a null phone.
     * Either way the creating thread is recorded.
     */
    public AppContext GetCommonObj() {
        if(phone != null) {
            if(phone.common != null)		return phone.common;

            phone.common = new AppContext(context);
            phone.common.creatorThreadId = Thread.currentThread().getId();
            phone.common.setPhone(phone);
            return phone.common;
        }
        else if(common != null)		return common;

        common = new AppContext(context);
        common.creatorThreadId = Thread.currentThread().getId();
        common.setPhone(phone);
        return common;
    }

    /**
     * Works only with a video fragment attached, which receives 3 and the quoted value.
     */
    public boolean SetVideoDevice(String value) {
        if(gdvideo == null)	return false;
        return VideoAPI("setdevice", "3," + JSONObject.quote(value));
    }

    /**
     * Empties the pending recorded-files list.
     */
    public boolean RecFiles_Clear() {
        boolean ret = false;
        if(phone == null || phone.common == null) 	return ret;
        try {
            phone.common.pendingRecFiles = ""; ret = true;
        }
        catch(Throwable e) { phone.common.putToDebugLogWarning(5, "phone.API_ClearRemaining", e); }
        return ret;
    }

    public String GetLastRecFileName() {
        String retstr = "";
        if(phone != null && phone.common != null) {
            retstr = phone.common.lastRecFileName;
        }
        return retstr;
    }

    public boolean RecFiles_Del() {
        boolean ret = false;
        if(phone != null && phone.common != null) ret = phone.recFilesDel();
        return ret;
    }

    public boolean RecFiles_Upload() {
        boolean ret = false;
        if(phone != null && phone.common != null) ret = phone.recFilesUpload();
        return ret;
    }

    private String GetVideoRTPAddrForPlayback() {
        if(phone == null)   return "";
        return phone.getVideoRtpAddrForPlayback();
    }

    /**
     * Returns null when no shared instance exists. An existing engine is returned as is. Otherwise
     * it creates one with a null owner, unlike Init which passes the SipStack, plus new settings
     * wired the same way as Init. Any exception gives null.
     */
    public static WebPhone GetWebPhoneObj() {
        try {
            SipStack instance = gsipstackinstance;
            if(instance == null)  return null;
            if(instance.phone != null)  return instance.phone;

            instance.phone = new WebPhone(instance.context, null);
            instance.phone.common = new AppContext(gsipstackinstance.context);
            gsipstackinstance.phone.common.setPhone(gsipstackinstance.phone);
            gsipstackinstance.phone.common.creatorThreadId = Thread.currentThread().getId();
            gsipstackinstance.common = gsipstackinstance.phone.common;
            return gsipstackinstance.phone;
        }
        catch (Throwable e) {
            return null;
        }
    }

    /**
     * Same as GetWebPhoneObj(), but uses the given context for a new engine and falls back to the
     * saved context when it is null.
     */
    public static WebPhone GetWebPhoneObj(Context context) {
        try {
            SipStack instance = gsipstackinstance;
            if(instance == null)  return null;
            if(instance.phone != null)  return instance.phone;

            if(context == null)  context = instance.context;
            instance.phone = new WebPhone(context, null);
            instance.phone.common = new AppContext(context);
            gsipstackinstance.phone.common.setPhone(gsipstackinstance.phone);
            gsipstackinstance.phone.common.creatorThreadId = Thread.currentThread().getId();
            gsipstackinstance.common = gsipstackinstance.phone.common;
            return gsipstackinstance.phone;
        }
        catch (Throwable e) {
            return null;
        }
    }

    private boolean SendVideoRTP(int line, byte[] data, int len) {
        boolean ret = false;
        if(phone == null)   return false;
        try {
            if(phone.common != null && phone.callManager != null) {
                CallEndpoint ep = phone.common.getVideoEndpoint();
                if(ep == null || (line > 0 && ep.line != line) || ep.state >= 15) {
                    ep = phone.callManager.findEndpoint(line, 1, null);
                    if(ep == null) {
                        // report the missing endpoint only once until sending works again
                        if(phone.videoRtpActive) {
                            phone.videoRtpActive = false;
                            phone.videoRtpPaused = true;
                            if(phone.common.logLevel >= 7) {
                                phone.log(7, "WARNING,apicall API_SendVideoRTP " + Integer.toString(len) + " but no ep");
                            }
                        }
                        return ret;
                    }
                    // Notification 1008 is raised only when no video endpoint is registered yet
                    // and the found endpoint has video streams and a state from 7 to 14.
                    if(phone.common.getVideoEndpoint() == null && ep.getVideoStreamCount() > 0 && ep.state < 15 && ep.state >= 7) {
                        phone.common.notifyEndpoint(1008, ep);
                    }
                }
                if(phone.videoRtpPaused) {
                    phone.videoRtpPaused = false;
                    phone.videoRtpActive = true;
                    phone.log(5, "EVENT,apicall API_SendVideoRTP " + Integer.toString(len));
                }
                // The first argument is always 55555 and the timestamp comes from the settings
                // object.
                ep.sendRtp(55555, len, phone.common.getRtpTimestamp(), data);
                ret = true;
            }
        }
        catch (Throwable e) {
            phone.common.putToDebugLogException(4, "API_SendVideoRTP", e);
        }
        return ret;
    }

    /**
     * The fragment accept runs first and its result is OR'ed with the engine result, but without
     * an engine the method returns false. When blocked it only posts the reason. A line below 1
     * that was already accepted counts as success without acting. Otherwise an incoming call is
     * required; line -2 uses action code 10 and any other resolved line uses 22.
     */
    public boolean AcceptStrict(int line) {
        boolean videoret = gdvideo != null ? VideoAPI("accept") : false;
        if(phone == null) 	return false;

        boolean ret = false;
        try {
            if(phone.common != null) {
                if(phone.common.logLevel >= 5) phone.log(5, "EVENT,apicall API_AcceptStrict " + Integer.toString(line));

                if(phone.common.isBlocked()) {
                    phone.common.postStatus(phone.common.blockedReason + " (" + Integer.toString(phone.common.blockedCode) + ")");
                }
                else if(phone.callManager != null) {
                    phone.common.apiUsed = true;
                    if(line >= 1 || !phone.isAlreadyAccepted()) {
                        if(!phone.callManager.hasIncomingCall()) {
                            phone.log(1, "ERROR,No incoming call in progress");
                        }
                        else {
                            phone.common.acceptDelayTime = 0L;
                            int ilocal = line;
                            if(ilocal < 1 && ilocal != -2 && phone.currentLine > 0)	ilocal = phone.currentLine;

                            if(ilocal == -2) {
                                if(phone.callManager != null) phone.callManager.doAction(10, null, ilocal, "", "", "", "", true);
                            }
                            else {
                                if(phone.callManager != null) phone.callManager.doAction(22, null, ilocal, "", "", "", "", true);
                            }
                            AppContext appContext = phone.common;
                            // As in StopRing, stopEventCode is written only when unset, and
                            // ringing is flagged as stopped after the accept is dispatched.
                            if(appContext.stopEventCode < 1) appContext.stopEventCode = 353;
                            appContext.ringStopped = true;
                            phone.log(1, "EVENT,Accepted");
                            ret = true;
                        }
                    }
                    else {
                        ret = true;
                    }
                }
            }
        }
        catch (Throwable e) {
            phone.common.putToDebugLogException(1, "API_AcceptStrict", e);
            ret = false;
        }
        return videoret || ret;
    }

    /**
     * Tries three ways in turn, each only if the previous failed: the attached fragment's accept;
     * for incoming video, a new VideoCall to the current endpoint's peer address in the given
     * container; and finally a plain engine accept on line -1. It returns false when not
     * initialized.
     */
    public boolean AcceptVideo(int videofragmentResId, FragmentActivity videofragmentactivity) {
        boolean ret = false;
        if(phone != null && phone.common != null) {
            if(gdvideo != null) {
                ret = VideoAPI("accept");
            }
            if(!ret && phone.callManager != null && phone.isIncomingVideo()) {
                CallEndpoint ep = phone.callManager.getCurrentEndpoint();
                String destination = ep != null ? ep.getPeerAddress(true) : "";
                if(destination.length() > 0) {
                    ret = VideoCall(destination, videofragmentResId, videofragmentactivity);
                }
            }
            if(!ret) {
                ret = phone.accept(-1, -1, 0, -2, -2);
            }
        }
        return ret;
    }

    /**
     * Returns -1 when there is no engine or the lookup throws.
     */
    public int CallIDToLine(String callid) {
        try {
            if(phone == null)  return -1;
            return phone.callIdToLine(callid);
        }
        catch (Throwable e) {
            PutToDebugLogException(2, "API_CallIDToLine", e);
            return -1;
        }
    }

    public int CanShowLicKeyUserInputEx() {
        if(phone == null || phone.common == null) 	return -1;
        return phone.canShowLicKeyUserInputEx();
    }

    public void CheckConnection() {
        try {
            if(phone == null)  return;
            phone.checkConnection();
        }
        catch (Throwable e) {
            PutToDebugLogException(2, "SIPStack API_CheckConnection", e);
        }
    }

    /**
     * With a fragment attached, only the fragment receives the number.
     */
    public boolean Forward(int line, String number) {
        if(gdvideo != null) {
            return VideoAPI("forward", JSONObject.quote(number));
        }
        if(phone == null) 	return false;

        return phone.forward(line, number);
    }

    /**
     * Reads address 0 from the settings object, or "" when not initialized or on exception.
     */
    public String GetAddress() {
        String ret = "";
        if(phone == null || phone.common == null) 	return ret;
        try {
            if(phone.common.logLevel >= 5) phone.log(5, "EVENT,apicall API_GetAddress");
            ret = phone.common.getAddress(0);
        }
        catch (Throwable e) {
            phone.common.putToDebugLogException(1, "ERROR,API_GetAddress", e);
        }
        return ret;
    }

    public String GetConfigHash() {
        if(phone == null || phone.common == null) 	return "";
        return phone.getConfigHash();
    }

    public String GetDeviceID() {
        if(phone == null || phone.common == null) 	return "";
        return phone.common.getDeviceId();
    }

    /**
     * Creates the Utilities object on first use and returns the same one afterwards.
     */
    public Utilities GetGUtilityObj() {
        if(gutility != null)  return gutility;
        gutility = new Utilities();
        return gutility;
    }

    public String GetIncomingDisplay(int line) {
        try {
            if(phone == null)  return "";
            return phone.getIncomingDisplay(line);
        }
        catch (Throwable e) {
            PutToDebugLogException(2, "SIPStack GetIncomingDisplay", e);
            return "";
        }
    }

    public String GetLastRecSIPMessage(String filter) {
        if(phone == null || phone.common == null) 	return "";
        return phone.getLastRecSipMessage(filter);
    }

    public String GetLineParameter(int line, String parname) {
        if(phone == null || phone.common == null) 	return "";
        return phone.getLineParameter(line, parname);
    }

    public String GetLogPath() {
        if(phone == null || phone.common == null) 	return "";
        return phone.getLogPath();
    }

    /**
     * Drains the in-memory log, but only when memoryLogLevel is 1 or more. Entries are joined with
     * '\n' after each, so ["a","b"] gives "a\nb\n", and the list is then cleared. Copying and
     * clearing happen under a lock on the list, so each call returns only entries added since the
     * previous drain. An empty list gives "".
     */
    public String GetLogs() {
        try {
            if(phone != null && phone.common != null && phone.common.memoryLogLevel >= 1) {
                List logs = phone.common.memoryLogs;
                if(logs != null) {
                    if(logs.size() > 0) {
                        if(retlogs == null)  retlogs = new StringBuilder();
                        retlogs.setLength(0);
                        synchronized (phone.common.memoryLogs) {
                            for(int i = 0; i < phone.common.memoryLogs.size(); i++) {
                                retlogs.append((String) phone.common.memoryLogs.get(i));
                                retlogs.append('\n');
                            }
                            phone.common.memoryLogs.clear();
                        }
                        return retlogs.toString();
                    }
                    return "";
                }
            }
            return "";
        }
        catch (Throwable e) {
            PutToDebugLogException(2, "SIPStack GetLogs", e);
        }
        return "";
    }

    /**
     * Calls the engine with true. GetNotificationsSync returns the same text.
     */
    public String GetNotificationStrings() {
        if(phone == null || phone.common == null) 	return "";
        return phone.getNotificationStrings(true);
    }

    /**
     * PollNotificationStrings and Poll return the same text.
     */
    public String GetNotifications() {
        if(phone == null || phone.common == null) 	return "";
        return phone.getNotifications();
    }

    public String GetNotificationsSync() {
        if(phone == null || phone.common == null) 	return "";
        return phone.getNotificationStrings(true);
    }

    public String PollNotificationStrings() {
        if(phone == null || phone.common == null) 	return "";
        return phone.getNotifications();
    }

    /**
     * Returns "" when presence is not enabled, even if a status is stored.
     */
    public String GetPresenceStatus() {
        String ret = "";
        if(phone != null && phone.common != null && phone.common.isPresenceEnabled()) {
            ret = phone.common.presenceStatus;
        }
        return ret;
    }

    /**
     * Reads the setting named "pstxt_" plus the profile; for example, "work" reads "pstxt_work".
     */
    public String GetProfileStatusText(String profile) {
        if(phone == null || phone.common == null) 	return "";
        return phone.common.getParameter("pstxt_" + profile, "", true);
    }

    /**
     * Forces a refresh and folds the raw state into four values: 0 stays 0, 23 becomes 3, 12 or 13
     * become 2, and any other state becomes 1. It also returns 1 when not initialized or on
     * exception. GetPushNotificationsEx returns the raw state.
     */
    public int GetPushNotifications() {
        try {
            if(phone != null && phone.common != null) {
                int state = phone.common.getPushNotifications(true);
                if(phone.common.logLevel >= 5) phone.common.logEvent("apireq2 " + AppContext.pushStateToString(state));
                if(state == 0)  return 0;
                if(state == 23) return 3;
                if(state != 12 && state != 13) return 1;
                return 2;
            }
            return 1;
        }
        catch (Throwable e) {
            PutToDebugLogException(2, "SIPStack API_GetPushNotifications", e);
            return 1;
        }
    }

    /**
     * Returns the raw push state, or -1 when not initialized or on exception.
     */
    public int GetPushNotificationsEx(boolean force) {
        try {
            if(phone != null && phone.common != null) {
                int state = phone.common.getPushNotifications(force);
                if(phone.common.logLevel >= 5) {
                    phone.common.logEvent("apireq1 " + (force ? "true" : "false") + " " + AppContext.pushStateToString(state));
                }
                return state;
            }
            return -1;
        }
        catch (Throwable e) {
            PutToDebugLogException(2, "SIPStack API_GetPushNotificationsEx", e);
            return -1;
        }
    }

    public String GetSIPHeader(int line, String header) {
        if(phone == null || phone.common == null) 	return "";
        return phone.getSipHeader(line, header);
    }

    public String GetSIPMessage(int line, int direction, int type) {
        if(phone == null || phone.common == null) 	return "";
        return phone.getSipMessage(line, direction, type);
    }

    /**
     * With a fragment attached, only the fragment hangs up. The engine is called with line -1 and
     * the reason "User Hung Up".
     */
    public boolean Hangup() {
        try {
            if(gdvideo != null) {
                return VideoAPI("hangup");
            }
            if(phone == null) 	return false;

            return phone.hangup(-1, "User Hung Up");
        }
        catch (Throwable e) {
            PutToDebugLogException(2, "SIPStack Hangup", e);
            return false;
        }
    }

    /**
     * The fragment ignores the line. The engine gets the default reason text.
     */
    public boolean Hangup(int line) {
        try {
            if(gdvideo != null) {
                return VideoAPI("hangup");
            }
            if(phone == null) 	return false;

            return phone.hangup(line, "User Hung Up");
        }
        catch (Throwable e) {
            PutToDebugLogException(2, "SIPStack Hangup", e);
            return false;
        }
    }

    /**
     * The fragment ignores both the line and the reason.
     */
    public boolean Hangup(int line, String reason) {
        try {
            if(gdvideo != null) {
                return VideoAPI("hangup");
            }
            if(phone == null) 	return false;

            return phone.hangup(line, reason);
        }
        catch (Throwable e) {
            PutToDebugLogException(2, "SIPStack Hangup", e);
            return false;
        }
    }

    public boolean Ignore(int line) {
        if(gdvideo != null) {
            return VideoAPI("ignore");
        }
        if(phone == null) 	return false;

        return phone.ignore(line);
    }

    /**
     * Returns -1 when not initialized.
     */
    public int IsEncrypted() {
        if(phone == null || phone.common == null) 	return -1;
        return phone.isEncrypted();
    }

    public boolean IsIncomingVideo() {
        if(phone == null || phone.common == null) 	return false;
        return phone.isIncomingVideo();
    }

    public String LineToCallID(int line) {
        try {
            if(phone == null)  return "";
            return phone.lineToCallId(line);
        }
        catch (Throwable e) {
            PutToDebugLogException(2, "API_LineToCallID", e);
            return "";
        }
    }

    public boolean NATKeepAlive(String address) {
        if(phone == null) 	return false;
        return phone.natKeepAlive(address);
    }

    public String NextCallID(String callid) {
        try {
            if(phone == null)  return "";
            return phone.nextCallId(callid);
        }
        catch (Throwable e) {
            PutToDebugLogException(2, "API_NextCallID", e);
            return "";
        }
    }

    public boolean NumExists() {
        if(phone == null || phone.common == null) 	return false;
        return phone.numExists();
    }

    /**
     * Passes true as the start flag.
     */
    public boolean PlayFile(String filename) {
        if(phone == null) 	return false;
        return phone.playFile(filename, true);
    }

    public boolean PlayFile(String filename, boolean start) {
        if(phone == null) 	return false;
        return phone.playFile(filename, start);
    }

    /**
     * Sends an empty value only when both id and value are 0. Otherwise the value is sent as
     * decimal text; for example, id 0 with value 5 sends "5".
     */
    public boolean RTPHeaderExtension(int line, int id, int value) {
        if(phone == null || phone.common == null) 	return false;
        if(id == 0 && value == 0) {
            return phone.rtpHeaderExtension(line, id, "");
        }
        return phone.rtpHeaderExtension(line, id, Integer.toString(value));
    }

    public boolean RTPHeaderExtension(int line, int id, String value) {
        if(phone == null || phone.common == null) 	return false;
        return phone.rtpHeaderExtension(line, id, value);
    }

    public String RTPStat(int line) {
        if(phone == null || phone.common == null) 	return "";
        return phone.rtpStat(line);
    }

    /**
     * Uses line -1.
     */
    public String RTPStat() {
        if(phone == null || phone.common == null) 	return "";
        return phone.rtpStat(-1);
    }

    /**
     * Removes the video fragment only when the fragment, container id and activity are all set. It
     * first asks the fragment to hang up and stop, logging but ignoring errors there. The removal
     * uses commitAllowingStateLoss, so it is not refused after the activity has saved its state.
     * The three video fields are cleared on every path, and the method returns true only when
     * removal was attempted.
     */
    public boolean RemoveVideo() {
        try {
            if(gdvideo != null && videofragmentResId >= 1 && videofragmentactivity != null) {
                try {
                    VideoAPI("hangup");
                    VideoAPI("stop");
                }
                catch (Throwable e) {
                    AppContext.getInstance().putToDebugLogException(2, "StopVideoInner", e);
                }
                videofragmentactivity.getSupportFragmentManager().beginTransaction()
                        .remove(videofragmentactivity.getSupportFragmentManager().findFragmentById(videofragmentResId))
                        .commitAllowingStateLoss();
                gdvideo = null;
                videofragmentResId = 0;
                videofragmentactivity = null;
                return true;
            }
            gdvideo = null;
            videofragmentResId = 0;
            videofragmentactivity = null;
            return false;
        }
        catch (Throwable e) {
            AppContext.getInstance().putToDebugLogException(2, "StopVideo", e);
            gdvideo = null;
            videofragmentResId = 0;
            videofragmentactivity = null;
            return false;
        }
    }

    public boolean SaveFileRaw(String filename, String content) {
        boolean ret = false;
        if(phone == null || phone.common == null) 	return false;
        try {
            if(phone.common != null) {
                // An empty name becomes "wpextern.dat". With workdir "/w/" and rootPrefix "/", the
                // name "a.txt" becomes "/w/a.txt", while "/x/a.txt" is kept because it starts with
                // the root character.
                if(filename.length() < 1) filename = "wpextern.dat";
                // prefix the working directory unless the name already contains it or is an absolute path
                String path = phone.common.workdir.length() > 0 && filename.indexOf(phone.common.workdir) < 0
                        && (phone.common.rootPrefix.length() < 1 || filename.charAt(0) != phone.common.rootPrefix.charAt(0))
                        ? phone.common.workdir + filename : filename;
                // Counts as success only when saveFileRaw returns a positive value.
                if(phone.common.saveFileRaw(content, path, false) > 0) ret = true;
            }
        }
        catch (Throwable e) {
            phone.common.putToDebugLogException(1, "API_SaveFileRaw", e);
        }
        return ret;
    }

    @Deprecated
    public boolean SendSIP(String message) {
        if(phone == null || phone.common == null) 	return false;
        return phone.sendSipMessage(-1, message, "", "", "");
    }

    public boolean SendSIPMessage(int line,String MessageID,String Text,String to) {
        if(phone == null || phone.common == null) 	return false;
        return phone.sendSipMessage(line, MessageID, Text, to, "");
    }

    public boolean SendSIPMessage(int line,String MessageID,String Text) {
        if(phone == null || phone.common == null) 	return false;
        return phone.sendSipMessage(line, MessageID, Text, "", "");
    }

    public boolean SendSIPMessage(int line,String MessageID) {
        if(phone == null || phone.common == null) 	return false;
        return phone.sendSipMessage(line, MessageID, "", "", "");
    }

    public boolean SendSMS(int line,String Text,String subject,String recipient,int inserttolocaldb) {
        if(phone == null) 	return false;
        return phone.sendSms(line, Text, subject, recipient, inserttolocaldb);
    }

    public boolean SendUSSD(int line,String Text,String recipient) {
        if(phone == null) 	return false;
        return phone.sendUssd(line, Text, recipient);
    }

    /**
     * Passes 0 as the immediate value. The engine takes immediate before the device name.
     */
    public boolean SetAudioDevice(int type, String device) {
        if(phone == null || phone.common == null) 	return false;
        return phone.setAudioDevice(type, 0, device);
    }

    public boolean SetAudioDevice(int type, String device, int immediate) {
        if(phone == null || phone.common == null) 	return false;
        return phone.setAudioDevice(type, immediate, device);
    }

    public boolean SetLineParameter(int line, String parname, String parvalue, int flags) {
        if(phone == null || phone.common == null) 	return false;
        return phone.setLineParameter(line, parname, parvalue, flags);
    }

    /**
     * The number is converted to decimal text. The long and boolean overloads below convert to
     * text the same way, with "true" or "false" for booleans.
     */
    public boolean SetLineParameter(int line, String parname, int parvalue, int flags) {
        if(phone == null || phone.common == null) 	return false;
        return phone.setLineParameter(line, parname, Integer.toString(parvalue), flags);
    }

    public boolean SetLineParameter(int line, String parname, long parvalue, int flags) {
        if(phone == null || phone.common == null) 	return false;
        return phone.setLineParameter(line, parname, Long.toString(parvalue), flags);
    }

    public boolean SetLineParameter(int line, String parname, boolean parvalue, int flags) {
        if(phone == null || phone.common == null) 	return false;
        return phone.setLineParameter(line, parname, parvalue ? "true" : "false", flags);
    }

    /**
     * Stores the level and then applies it. Only phone is checked, and the settings object is used
     * directly.
     */
    public boolean SetLogLevel(int level) {
        if(phone == null) 	return false;
        AppContext appContext = phone.common;
        appContext.logLevel = level;
        appContext.applyLogLevel();
        return true;
    }

    /**
     * Adds a listener and returns true, or false when not initialized or the add throws. The step
     * marker records how far setup got.
     */
    public boolean SetNotificationListener(SIPNotificationListener listener) {
        if(phone == null || phone.common == null) 	return false;

        // progress marker reported when an exception occurs
        int step = 2;
        try {
            step = 3;
            AppContext appContext = phone.common;
            // The one-time switch from polling to listeners runs only when the list is first
            // created. A failure inside it is logged, but the listener is still added.
            if(appContext.notificationListeners == null) {
                step = 4;
                appContext.notificationListeners = new ArrayList<>();
                try {
                    step = 42;
                    AppContext settings = phone.common;
                    // notificationMode 1 becomes 2, a negative notificationFormat becomes 1, and a
                    // negative pollSetting sets pollMode to 4. Existing non-matching values are
                    // left alone.
                    if(settings.notificationMode == 1) settings.notificationMode = 2;
                    if(AppContext.notificationFormat < 0) AppContext.notificationFormat = 1;
                    if(settings.pollSetting < 0) settings.pollMode = 4;
                    step = 43;
                    if(settings.pollMode == 4) {
                        // notifications go to the listener, so the poll buffers are not needed
                        step = 44;
                        StringBuffer pollBuffer = settings.pollBuffer;
                        if(pollBuffer != null) {
                            step = 45;
                            pollBuffer.setLength(0);
                            phone.common.pollBuffer = null;
                        }
                        StringBuilder pollBuilder = phone.common.pollBuilder;
                        if(pollBuilder != null) {
                            step = 46;
                            pollBuilder.setLength(0);
                            phone.common.pollBuilder = null;
                        }
                    }
                }
                catch (Throwable e) {
                    phone.common.putToDebugLogException(1, "API_SetNotificationListener " + Integer.toString(step), e);
                }
            }
            step = 5;
            // Appends every time without checking, so registering the same listener twice stores
            // it twice.
            phone.common.notificationListeners.add(listener);
            return true;
        }
        catch (Throwable e) {
            phone.common.putToDebugLogException(1, "API_SetNotificationListener " + step, e);
        }
        return false;
    }

    /**
     * The fragment receives the quoted name and the value with the result ignored. The value
     * reaches the engine as decimal text.
     */
    public boolean SetParameter(String parname, int parvalue) {
        if(gdvideo != null) {
            VideoAPI("setparameter", JSONObject.quote(parname) + "," + parvalue);
        }
        if(phone == null) 	return false;

        return phone.setParameter(parname, Integer.toString(parvalue));
    }

    public boolean SetParameter(String parname, long parvalue) {
        if(gdvideo != null) {
            VideoAPI("setparameter", JSONObject.quote(parname) + "," + parvalue);
        }
        if(phone == null) 	return false;

        return phone.setParameter(parname, Long.toString(parvalue));
    }

    public boolean SetParameter(String parname, boolean parvalue) {
        if(gdvideo != null) {
            VideoAPI("setparameter", JSONObject.quote(parname) + "," + (parvalue ? "true" : "false"));
        }
        if(phone == null) 	return false;

        return phone.setParameter(parname, parvalue ? "true" : "false");
    }

    /**
     * Forwards all four values. It returns false when there is no engine or the call throws.
     */
    public boolean SetPushNotifications(int enable, String token, String platform, String appid) {
        try {
            if(phone == null) 	return false;
            return phone.setPushNotifications(enable, token, platform, appid);
        }
        catch (Throwable e) {
            PutToDebugLogException(2, "SIPStack SetPushNotifications", e);
            return false;
        }
    }

    /**
     * The fragment receives the header with the result ignored. The engine result is returned.
     */
    public boolean SetSIPHeader(int line, String header) {
        if(gdvideo != null) {
            VideoAPI("setsipheader", JSONObject.quote(header));
        }
        if(phone == null || phone.common == null) 	return false;

        return phone.setSipHeader(line, header);
    }

    /**
     * Stores the context on the settings object. It returns false when there is no engine or no
     * settings object.
     */
    public boolean SetSSLContext(SSLContext sslContext) {
        boolean ret = false;
        try {
            if(phone == null) 	return false;
            if(phone.common != null) {
                phone.common.sslContext = sslContext;
                ret = true;
            }
            return ret;
        }
        catch (Throwable e) {
            PutToDebugLogException(2, "SIPStack API_SetSSLContext", e);
            return false;
        }
    }

    public boolean StreamSoundBuff(int type, int line, byte[] data, int len) {
        if(phone == null || phone.common == null) 	return false;
        return phone.streamSoundBuff(type, line, data, len);
    }

    /**
     * Copies the stream into the engine chunk by chunk until read returns -1. The stream is not
     * closed here. It returns true when at least one chunk was accepted by StreamSoundBuff, and
     * false when streaming is disabled, not initialized, or on exception.
     */
    public boolean StreamSoundStream(int type, int line, InputStream stream) {
        if(phone == null || phone.common == null) 	return false;

        // progress marker reported when an exception occurs
        int step = 1;
        try {
            if(AppContext.streamingEnabled < 1) {
                phone.common.postStatus("ERROR, streaming " + phone.common.streamingStatus);
                return false;
            }
            if(phone.common.logLevel >= 5) {
                phone.log(5, "EVENT, API_StreamSoundStream start: " + Integer.toString(type) + " line: " + Integer.toString(line));
            }
            step = 111;
            // The chunk size is streamBufferSize minus 1000; for example, 4000 gives 3000-byte
            // reads.
            byte[] buffer = new byte[phone.common.streamBufferSize - 1000];
            step = 2;
            int read = stream.read(buffer);
            int failedReads = 0;
            int total = 0;
            boolean sent = false;
            while(read != -1) {
                // Reads returning 0 bytes count as failures. More than 10 in a row (the 11th) ends
                // the loop, and any successful read resets the count.
                if(read < 1) {
                    if(++failedReads > 10) {
                        step = 302;
                        if(phone.common.logLevel >= 5) phone.log(5, "EVENT, too many failed read");
                        break;
                    }
                }
                else {
                    step = 303;
                    boolean ok = phone.streamSoundBuff(type, line, buffer, read);
                    total += read;
                    if(ok && !sent) sent = ok;
                    failedReads = 0;
                }
                step = 6;
                read = stream.read(buffer);
            }
            step = 8;
            if(phone.common.logLevel >= 5) {
                phone.log(5, "EVENT, API_StreamSoundStream finished with: " + (sent ? "true" : "false") + " readed: " + Integer.toString(total));
            }
            return sent;
        }
        catch (Throwable e) {
            if(phone.common != null) {
                phone.common.putToDebugLogException(3, "API_StreamSoundStream (" + step + ")", e);
            }
        }
        return false;
    }

    public String TestEcho(String address) {
        if(phone == null || phone.common == null) 	return "Not started";
        return phone.testEcho(address);
    }

    /**
     * First it validates: a private SIP server needs a configured RTC server, the number must not
     * be blank, and the container id must not be negative. On the first call with video enabled,
     * it may ask for camera and microphone access. It then adds a new GVideo fragment, with the
     * trimmed number as its "destination" argument, to the given container. It records the
     * fragment so later calls route to it.
     */
    public boolean VideoCall(String number, int videofragmentResId, FragmentActivity videofragmentactivity) {
        String destination;
        try {
            if(phone == null || phone.common == null) 	return false;
            if(AppContext.rtcServer.length() < 1 && phone.common.isPrivateServer()) {
                AppContext.getInstance().putToDebugLogEx(2, "ERROR, local RTC server is required if SIP server is private", false);
                return false;
            }
            if(number == null || number.trim().length() < 1) {
                AppContext.getInstance().putToDebugLogEx(2, "ERROR, API_VideoCall invalid destination number", false);
                return false;
            }
            if(videofragmentResId < 0) {
                AppContext.getInstance().putToDebugLogEx(2, "ERROR, API_VideoCall invalid <FrameLayout> resource ID: " + Integer.toString(videofragmentResId), false);
                return false;
            }
            destination = number.trim();
            // ask once for camera and microphone access on Android 6+
            if(!cameraccesschecked && phone.common.videoEnabled > 0) {
                try {
                    cameraccesschecked = true;
                    Context context = this.context;
                    // checkSelfPermission returns 0 (PERMISSION_GRANTED) when granted. The request
                    // is only issued here; the fragment is added whatever the user answers.
                    if(context != null && AppContext.sdkVersion >= 23) {
                        if(context.checkSelfPermission("android.permission.CAMERA") != 0
                                || this.context.checkSelfPermission("android.permission.RECORD_AUDIO") != 0) {
                            AppContext.getInstance().putToDebugLog(2, "No permission for recording!");
                            String[] permissions = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
                            PermissionRequester.requestPermissions(this.context, permissions, "Camera and Microphone access is required for VoIP video calls!", null,
                                    new PermissionResultListener());
                        }
                    }
                }
                catch (Throwable e) {
                    phone.common.putToDebugLogWarning(3, "OnPermissionRequestForVidseo ", e);
                }
            }
        }
        catch (Throwable e) {
            AppContext.getInstance().putToDebugLogException(2, "API_VideoCall", e);
            return false;
        }
        try {
            GVideo video = new GVideo();
            Bundle bundle = new Bundle();
            bundle.putString("destination", destination);
            video.setArguments(bundle);
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state. The fields are set after the commit is scheduled.
            videofragmentactivity.getSupportFragmentManager().beginTransaction().add(videofragmentResId, video)
                    .commitAllowingStateLoss();
            video.sipStack = this;
            this.videofragmentResId = videofragmentResId;
            this.videofragmentactivity = videofragmentactivity;
            gdvideo = video;
            return true;
        }
        catch (Throwable e) {
            AppContext.getInstance().putToDebugLogException(2, "API_VideoCall", e);
        }
        return false;
    }

    /**
     * Uses line -2. The shorter overloads below default mode to 2 and the file name to "".
     */
    public boolean VoiceRecord(int start, int mode, String filename) {
        if(phone == null) 	return false;
        return phone.voiceRecord(start, mode, filename, -2);
    }

    public boolean VoiceRecord(int start, int mode, String filename, int line) {
        if(phone == null) 	return false;
        return phone.voiceRecord(start, mode, filename, line);
    }

    public boolean VoiceRecord(int start, int mode) {
        if(phone == null) 	return false;
        return phone.voiceRecord(start, mode, "", -2);
    }

    public boolean VoiceRecord(int start) {
        if(phone == null) 	return false;
        return phone.voiceRecord(start, 2, "", -2);
    }

    /**
     * Uses start value 4 and mode 2 with the given file name.
     */
    public boolean VoiceRecord(String filename) {
        if(phone == null) 	return false;
        return phone.voiceRecord(4, 2, filename, -2);
    }

    /**
     * Uses start value 4, mode 2 and an empty file name.
     */
    public boolean VoiceRecord() {
        if(phone == null) 	return false;
        return phone.voiceRecord(4, 2, "", -2);
    }
}
