/*
 * Turns notification records that arrive already split into a String array into typed objects.
 * Each nested class extends SIPNotification, and its Parse(str, fields) does three things: it
 * stores the raw str as notification_string, which toString returns; it sets notification_type to
 * a NOTIFICATION_* code; and it reads fields from index 1 onward in a fixed order of its own.
 * Index 0 is never read by any Parse. Many numeric fields are checked against the class's constant
 * range after reading; an out-of-range value becomes an UNKNOWN-style constant, while a raw *_orig
 * copy feeds the text getters. Until Parse runs, every getter returns the field's declared
 * default, and a second Parse on the same object overwrites the fields it assigns.
 */
package com.lanmelio.jvoip;

import com.lanmelio.mizudroid.sipstack.M;
import com.lanmelio.mizudroid.sipstack.r;

/**
 * Holds the state every subtype shares: the raw record, the type code, the line value that most
 * subtypes read first, and the M instance their Parse methods call into. getNotificationType and
 * getNotificationTypeText work on any subtype once its Parse has run.
 */
public class SIPNotification
{
    /**
     * M instance whose helper methods (a, b, i) the Parse methods call; every constructor sets it,
     * either from M.v0() or from the caller.
     */
    protected M common = null;
    /**
     * Raw record handed to Parse as str. It is empty until Parse runs and is returned unchanged by
     * toString.
     */
    protected String notification_string = "";

    /**
     * Negative codes lie outside the 0..35 range the subtypes use. INVALID is the starting value
     * of notification_type and is also what Anotification.Parse assigns.
     */
    public static final int NOTIFICATION_INVALID = -1;
    public static final int NOTIFICATION_ALL = -2;

    /**
     * Codes 0 to 35, each assigned by exactly one nested class's Parse. Adding a type therefore
     * means a new constant here, a case in getNotificationTypeText and a subclass whose Parse sets
     * it.
     */
    public static final int NOTIFICATION_STATUS = 0;
    public static final int NOTIFICATION_CDR = 1;
    public static final int NOTIFICATION_LOG = 2;
    public static final int NOTIFICATION_EVENT = 3;
    public static final int NOTIFICATION_POPUP = 4;
    public static final int NOTIFICATION_LINE = 5;
    public static final int NOTIFICATION_REGISTER = 6;
    public static final int NOTIFICATION_PRESENCE = 7;
    public static final int NOTIFICATION_BLF = 8;
    public static final int NOTIFICATION_DTMF = 9;
    public static final int NOTIFICATION_INFO = 10;
    public static final int NOTIFICATION_USSD = 11;
    public static final int NOTIFICATION_CHAT = 12;
    public static final int NOTIFICATION_CHATREPORT = 13;
    public static final int NOTIFICATION_CHATCOMPOSING = 14;
    public static final int NOTIFICATION_START = 15;
    public static final int NOTIFICATION_STOP = 16;
    public static final int NOTIFICATION_SHOULDRESET = 17;
    public static final int NOTIFICATION_GROUP = 18;
    public static final int NOTIFICATION_VREC = 19;
    public static final int NOTIFICATION_PLAYREADY = 20;
    public static final int NOTIFICATION_SIP = 21;
    public static final int NOTIFICATION_BLOCK = 22;
    public static final int NOTIFICATION_VAD = 23;
    public static final int NOTIFICATION_RTPE = 24;
    public static final int NOTIFICATION_RTPT = 25;
    public static final int NOTIFICATION_RTPSTAT = 26;
    public static final int NOTIFICATION_CREDIT = 27;
    public static final int NOTIFICATION_RATING = 28;
    public static final int NOTIFICATION_MWI = 29;
    public static final int NOTIFICATION_SERVERCONTACTS = 30;
    public static final int NOTIFICATION_NEWUSER = 31;
    public static final int NOTIFICATION_ANSWER = 32;
    public static final int NOTIFICATION_VIDEO = 33;
    public static final int NOTIFICATION_SRS = 34;
    public static final int NOTIFICATION_LICKEY = 35;

    /**
     * Starts as NOTIFICATION_INVALID (-1). The field is public, so it can be changed from outside
     * as well as by Parse.
     */
    public int notification_type = -1;
    /**
     * Value of the line field read by most subtypes as their first field. It stays -1 for subtypes
     * whose Parse never reads one, such as Presence, BLF, Log and Credit.
     */
    protected int line = -1;

    public int getNotificationType() {return notification_type;}
    /**
     * Maps the code back to its constant's name. Any other value falls to the default branch and
     * has its number appended, so 40 gives "UNKNWON40" and -5 gives "UNKNWON-5".
     */
    public String getNotificationTypeText()
    {
        switch(notification_type)
        {
            case NOTIFICATION_INVALID: return "INVALID";
            case NOTIFICATION_ALL: return "ALL";

            case NOTIFICATION_STATUS: return "STATUS";
            case NOTIFICATION_CDR: return "CDR";
            case NOTIFICATION_LOG: return "LOG";
            case NOTIFICATION_EVENT: return "EVENT";
            case NOTIFICATION_POPUP: return "POPUP";
            case NOTIFICATION_LINE: return "LINE";
            case NOTIFICATION_REGISTER: return "REGISTER";
            case NOTIFICATION_PRESENCE: return "PRESENCE";
            case NOTIFICATION_BLF: return "BLF";
            case NOTIFICATION_DTMF: return "DTMF";
            case NOTIFICATION_INFO: return "INFO";
            case NOTIFICATION_USSD: return "USSD";
            case NOTIFICATION_CHAT: return "CHAT";
            case NOTIFICATION_CHATREPORT: return "CHATREPORT";
            case NOTIFICATION_CHATCOMPOSING: return "CHATCOMPOSING";
            case NOTIFICATION_START: return "START";
            case NOTIFICATION_STOP: return "STOP";
            case NOTIFICATION_SHOULDRESET: return "SHOULDRESET";
            case NOTIFICATION_GROUP: return "GROUP";
            case NOTIFICATION_VREC: return "VREC";
            case NOTIFICATION_PLAYREADY: return "PLAYREADY";
            case NOTIFICATION_SIP: return "SIP";
            case NOTIFICATION_BLOCK: return "BLOCK";
            case NOTIFICATION_VAD: return "VAD";
            case NOTIFICATION_RTPE: return "RTPE";
            case NOTIFICATION_RTPT: return "RTPT";
            case NOTIFICATION_RTPSTAT: return "RTPSTAT";
            case NOTIFICATION_CREDIT: return "CREDIT";
            case NOTIFICATION_RATING: return "RATING";
            case NOTIFICATION_MWI: return "MWI";
            case NOTIFICATION_SERVERCONTACTS: return "SERVERCONTACTS";
            case NOTIFICATION_NEWUSER: return "NEWUSER";
            case NOTIFICATION_ANSWER: return "ANSWER";
            case NOTIFICATION_VIDEO: return "VIDEO";
            case NOTIFICATION_SRS: return "SRS";
            case NOTIFICATION_LICKEY: return "LICKEY";
            default:
            {
                StringBuilder sb = new StringBuilder("UNKNWON");
                sb.append(notification_type);
                return sb.toString();
            }
        }
    }

    /**
     * Returns the raw record, so printing a parsed notification shows the text exactly as passed
     * to Parse, not the values extracted from it.
     */
    @Override
    public String toString()
    {
        return notification_string;
    }

    /**
     * Every subclass constructor invokes this implicitly, including those that take an M, because
     * none calls super(...) explicitly. So M.v0() runs here first, and the subclass constructor
     * then assigns common again.
     */
    public SIPNotification()
    {
         common = M.v0();
    }

    /**
     * Takes the M instance from the caller instead of calling M.v0(). No subclass constructor
     * reaches it, because each relies on the implicit no-argument super().
     */
    public SIPNotification(M common)
    {
        this.common = common;
    }


    /**
     * Snapshot of one line's state: registration, call progress, peer names, media flags and
     * optional RTP counters. Parse is the only method that writes it. Each int state has a *Text
     * getter that turns the stored number into a word.
     */
    public static class Status extends SIPNotification
    {
        /**
         * Values that Parse derives for status from the free-form status word, not from a number
         * in the record.
         */
        public static final int STATUS_UNKNOWN = 0;
        public static final int STATUS_NOTREADY = 1;
        public static final int STATUS_INITIALIZING = 2;
        public static final int STATUS_READY = 3;
        public static final int STATUS_OUTBAND = 4;
        public static final int STATUS_REGISTER = 5;
        public static final int STATUS_REGISTERED = 6;
        public static final int STATUS_REGISTERFAILED = 7;
        public static final int STATUS_UNREGISTER = 8;
        public static final int STATUS_SUBSCRIBE = 9;
        public static final int STATUS_MESSAGE = 10;
        public static final int STATUS_CALL_SETUP = 11;
        public static final int STATUS_CALL_ROUTED = 12;
        public static final int STATUS_CALL_PROGRESS = 13;
        public static final int STATUS_CALL_SESSIONPROGRESS = 14;
        public static final int STATUS_CALL_RINGING = 15;
        public static final int STATUS_CALL_CONNECT = 16;
        public static final int STATUS_CALL_SPEAKING = 17;
        public static final int STATUS_CALL_MIDCALL = 18;
        public static final int STATUS_CALL_MUTE = 19;
        public static final int STATUS_CALL_HOLD = 20;
        public static final int STATUS_CALL_FINISHING = 21;
        public static final int STATUS_CALL_FINISHED = 22;
        public static final int STATUS_DELETABLE = 23;
        public static final int STATUS_ERROR = 24;

        protected String statustext = "";
        protected int status = 0;
        protected String peername = "";
        protected String localname = "";
        protected int endpointtype = 0;
        protected String peerdisplayname = "";
        protected String callid = "";
        /**
         * online, incall, encrypted and video start at -1, their UNKNOWN constants. mute and hold
         * start at 1, which is MUTE_STATE_UNKNOWN and HOLD_STATE_UNKNOWN, not "no".
         */
        protected int online = -1;
        protected int registered = 0;
        /**
         * registered_orig keeps the number as read, for getRegisteredText. registered holds the
         * clamped copy that getRegistered returns.
         */
        protected int registered_orig = 0;
        protected int incall = -1;
        protected int mute = 1;
        protected int hold = 1;
        protected int encrypted = -1;
        protected int video = -1;
        protected String group = "";
        /**
         * RTP counters, video_hold, the video counters and serverstats are assigned only when no
         * CFROM field sits at the RTP position. Otherwise they keep their previous values, which
         * are the initial ones on a new object.
         */
        protected long rtpsent = -1;
        protected long rtprec = -1;
        protected long rtploss = -1;
        protected int rtplosspercent = -1;
        protected int video_hold = 1;
        protected long video_rtpsent = -1;
        protected long video_rtprec = -1;
        protected String serverstats = "";

        /**
         * CALL_STATE range -1..2, the same range Parse enforces on incall.
         */
        public static final int CALL_STATE_UNKNOWN = -1;
        public static final int CALL_STATE_NO = 0;
        public static final int CALL_STATE_CONNECTING = 1;
        public static final int CALL_STATE_CONNECTED = 2;

        /**
         * Encryption levels -1..3. Parse resets anything outside this range to
         * ENCRYPTION_STATE_UNKNOWN.
         */
        public static final int ENCRYPTION_STATE_UNKNOWN = -1;
        public static final int ENCRYPTION_STATE_NO = 0;
        public static final int ENCRYPTION_STATE_YES_WEAK = 1;
        public static final int ENCRYPTION_STATE_YES = 2;
        public static final int ENCRYPTION_STATE_YES_STRONG = 3;

        /**
         * Video states -1..5, the range Parse keeps for video.
         */
        public static final int VIDEO_STATE_UNKNOWN = -1;
        public static final int VIDEO_STATE_NO = 0;
        public static final int VIDEO_STATE_INITIALIZED = 1;
        public static final int VIDEO_STATE_OFFERED = 2;
        public static final int VIDEO_STATE_RTPREADY = 3;
        public static final int VIDEO_STATE_STARTED = 4;
        public static final int VIDEO_STATE_STREAMING = 5;

        /**
         * Registration states 0..7. Parse clamps registered to this range: anything below 0
         * becomes UNKNOWN and anything above 7 becomes FAILED.
         */
        public static final int REGISTER_STATE_UNKNOWN = 0;
        public static final int REGISTER_STATE_NOTNEEDED = 1;
        public static final int REGISTER_STATE_YES = 2;
        public static final int REGISTER_STATE_WORKING_YES = 3;
        public static final int REGISTER_STATE_WORKING_UNKNOWN = 4;
        public static final int REGISTER_STATE_WORKING_NO = 5;
        public static final int REGISTER_STATE_UNREGISTERED = 6;
        public static final int REGISTER_STATE_FAILED = 7;

        /**
         * Network states -1..1. Parse turns anything outside this range into
         * NETWORK_STATE_UNKNOWN.
         */
        public static final int NETWORK_STATE_UNKNOWN = -1;
        public static final int NETWORK_STATE_OFFLINE = 0;
        public static final int NETWORK_STATE_ONLINE = 1;

        /**
         * UNKNOWN is 1 and NO is 0, so both the initial value and the clamp target for mute is 1,
         * not 0.
         */
        public static final int MUTE_STATE_UNKNOWN = 1;
        public static final int MUTE_STATE_NO = 0;
        public static final int MUTE_STATE_PLAY = 2;
        public static final int MUTE_STATE_REC = 3;
        public static final int MUTE_STATE_BOTH = 4;

        /**
         * Same numbering as mute: 0 means sendrecv and 1 is unknown. These constants also serve
         * video_hold.
         */
        public static final int HOLD_STATE_UNKNOWN = 1;
        public static final int HOLD_STATE_NO = 0;
        public static final int HOLD_STATE_SENDONLY = 2;
        public static final int HOLD_STATE_RECVONLY = 3;
        public static final int HOLD_STATE_BOTH = 4;

        /**
         * Direction values for endpointtype. Parse forces anything outside 0..2 to
         * DIRECTION_UNKNOWN.
         */
        public static final int DIRECTION_UNKNOWN = 0;
        public static final int DIRECTION_OUT = 1;
        public static final int DIRECTION_IN = 2;

        public String getStatusText(){return statustext;}
        public int getStatus(){return status;}
        public int getLine(){return line;}
        public String getPeer(){return peername;}
        public String getLocalname(){return localname;}
        public int getEndpointType(){return endpointtype;}
        /**
         * Parse keeps endpointtype within 0..2, so the "other" branch is reached only when a
         * subclass sets the field itself.
         */
        public String getEndpointTypeText()
        {
            switch(endpointtype)
            {
                case DIRECTION_UNKNOWN: return "unknown";
                case DIRECTION_OUT: return "out";
                case DIRECTION_IN: return "in";
                default:
                {
                    StringBuilder sb = new StringBuilder("other");
                    sb.append(endpointtype);
                    return sb.toString();
                }
            }
        }
        public String getPeerDisplayname() {return peerdisplayname;}
        /**
         * Parse keeps online within -1..1, so after Parse the result is always one of the three
         * fixed words.
         */
        public String getOnlineText()
        {
            switch(online)
            {
                case NETWORK_STATE_UNKNOWN: return "unknown";
                case NETWORK_STATE_OFFLINE: return "offline";
                case NETWORK_STATE_ONLINE: return "online";
                default:
                {
                    StringBuilder sb = new StringBuilder("other");
                    sb.append(online);
                    return sb.toString();
                }
            }
        }
        public int getOnline(){return online;}
        public int getRegistered(){return registered;}
        /**
         * Reads registered_orig rather than the clamped value, so the original number stays
         * visible. Values of 7 and above give "failed" plus the number (7 gives "failed7", 9 gives
         * "failed9"). Negative values reach the default and give, for example, "other-3". Values
         * 0..6 map to the fixed words below.
         */
        public String getRegisteredText()
        {
            if (registered_orig>=7)
            {
                StringBuilder sb = new StringBuilder("failed");
                sb.append(registered_orig);
                return sb.toString();
            }
            switch(registered_orig)
            {
                case REGISTER_STATE_UNKNOWN: return "unknown";
                case REGISTER_STATE_NOTNEEDED: return "not needed";
                case REGISTER_STATE_YES: return "registered";
                case REGISTER_STATE_WORKING_YES: return "working-yes";
                case REGISTER_STATE_WORKING_UNKNOWN: return "working";
                case REGISTER_STATE_WORKING_NO: return "working-no";
                case REGISTER_STATE_UNREGISTERED: return "unregistered";
                case REGISTER_STATE_FAILED: return "failed";
                default:
                {
                    StringBuilder sb = new StringBuilder("other");
                    sb.append(registered_orig);
                    return sb.toString();
                }
            }
        }
        public int getIncall(){return incall;}
        /**
         * Parse keeps incall within -1..2, so after Parse the result is "unknown", "no",
         * "connecting" or "connected".
         */
        public String getIncallText()
        {
            switch(incall)
            {
                case CALL_STATE_UNKNOWN: return "unknown";
                case CALL_STATE_NO: return "no";
                case CALL_STATE_CONNECTING: return "connecting";
                case CALL_STATE_CONNECTED: return "connected";
                default:
                {
                    StringBuilder sb = new StringBuilder("other");
                    sb.append(incall);
                    return sb.toString();
                }
            }
        }
        public int getMute(){return mute;}
        /**
         * Only 0..4 reach this switch after Parse, because out-of-range mute values were already
         * turned into 1, which reads "unknown".
         */
        public String getMuteText()
        {
            switch(mute)
            {
                case MUTE_STATE_UNKNOWN: return "unknown";
                case MUTE_STATE_NO: return "no";
                case MUTE_STATE_PLAY: return "playback muted";
                case MUTE_STATE_REC: return "record muted";
                case MUTE_STATE_BOTH: return "muted";
                default:
                {
                    StringBuilder sb = new StringBuilder("other");
                    sb.append(mute);
                    return sb.toString();
                }
            }
        }
        public int getHold(){return hold;}
        /**
         * Uses SDP direction words: no hold is "sendrecv", and hold in both directions is
         * "inactive".
         */
        public String getHoldText()
        {
            switch(hold)
            {
                case HOLD_STATE_UNKNOWN: return "unknown";
                case HOLD_STATE_NO: return "sendrecv";
                case HOLD_STATE_SENDONLY: return "sendonly";
                case HOLD_STATE_RECVONLY: return "recvonly";
                case HOLD_STATE_BOTH: return "inactive";
                default:
                {
                    StringBuilder sb = new StringBuilder("other"); sb.append(hold);
                    return sb.toString();//internal error
                }
            }
        }
        public String getCallID(){return callid;}
        public int getEncrypted(){return encrypted;}
        /**
         * Parse keeps encrypted within -1..3. The weak and strong variants are separate levels, 1
         * and 3, on either side of plain "yes" at 2.
         */
        public String getEncryptedText()
        {
            switch(encrypted)
            {
                case ENCRYPTION_STATE_UNKNOWN: return "unknown";
                case ENCRYPTION_STATE_NO: return "no";
                case ENCRYPTION_STATE_YES_WEAK: return "yes (weak)";
                case ENCRYPTION_STATE_YES: return "yes";
                case ENCRYPTION_STATE_YES_STRONG: return "yes (strong)";
                default:
                {
                    StringBuilder sb = new StringBuilder("other"); sb.append(encrypted);
                    return sb.toString();//internal error
                }
            }
        }
        public int getVideo(){return video;}
        /**
         * Parse keeps video within -1..5, and VIDEO_STATE_RTPREADY reads as "ready".
         */
        public String getVideodText()
        {
            switch(video)
            {
                case VIDEO_STATE_UNKNOWN: return "unknown";
                case VIDEO_STATE_NO: return "no";
                case VIDEO_STATE_INITIALIZED: return "initialized";
                case VIDEO_STATE_OFFERED: return "offered";
                case VIDEO_STATE_RTPREADY: return "ready";
                case VIDEO_STATE_STARTED: return "started";
                case VIDEO_STATE_STREAMING: return "streaming";
                default:
                {
                    StringBuilder sb = new StringBuilder("other"); sb.append(video);
                    return sb.toString();//internal error
                }
            }
        }
        public String getGroup(){return group;}
        public long getRtpsent(){ return rtpsent;}
        public long getRtprec(){ return rtprec;}
        public long getRtploss(){ return rtploss;}
        public int getRtplosspercent(){ return rtplosspercent;}
        public int getVideoHold(){return video_hold;}
        /**
         * Same words as getHoldText, but chosen by video_hold, which Parse clamps to 0..4
         * separately from hold.
         */
        public String getVideoHoldText()
        {
            switch(video_hold)
            {
                case HOLD_STATE_UNKNOWN: return "unknown";
                case HOLD_STATE_NO: return "sendrecv";
                case HOLD_STATE_SENDONLY: return "sendonly";
                case HOLD_STATE_RECVONLY: return "recvonly";
                case HOLD_STATE_BOTH: return "inactive";
                default:
                {
                    StringBuilder sb = new StringBuilder("other"); sb.append(hold);
                    return sb.toString();//internal error
                }
            }
        }
        public long getVideoRtpsent(){return video_rtpsent;}
        public long getVideoRtprec(){return video_rtprec;}
        public String getServerstats(){return serverstats;}

        /**
         * Both Status constructors run the base no-argument constructor first, then assign common
         * themselves.
         */
        public Status()
        {
            common = M.v0();
        }

        public Status(M common)
        {
            this.common = common;
        }

        /**
         * Expected record: [1] line, [2] status word, [3] peer, [4] local name, [5] direction, [6]
         * peer display name, [7] call id, [8] online, [9] registration, [10] in-call, [11] mute,
         * [12] hold, [13] encryption, [14] video, [15] group. After that, [16] holds either a
         * CFROM field or the start of the RTP block [16]..[22], with server stats taken from [23].
         * At least 17 entries are needed, and indices through 22 are read when the RTP block is
         * present. A shorter array throws ArrayIndexOutOfBoundsException.
         */
        public void Parse(String str, String[] fields)
        {
            notification_type = NOTIFICATION_STATUS;
            notification_string = str;

            // i walks the record in order, and every read post-increments it. Inserting or
            // removing a field therefore shifts every later position.
            int i=1;
            line = M.z(-1, fields[i++]);

            // Kept verbatim, so getStatusText returns the word as received; status is derived from
            // it below.
            statustext = fields[i++];
            // Exact case-insensitive comparisons are tried in order and the first match wins. Next
            // come case-sensitive startsWith checks, and anything left over becomes
            // STATUS_UNKNOWN. "Transferring" matches no exact word and reaches
            // startsWith("Transfer"), giving STATUS_CALL_MIDCALL. "Registered to server" reaches
            // startsWith("Regist") and gives STATUS_REGISTER, not STATUS_REGISTERED. "in call 5"
            // matches nothing, because startsWith is case-sensitive, so it ends as STATUS_UNKNOWN.
            if (statustext.equalsIgnoreCase("Unknown"))status = STATUS_UNKNOWN;
            else if (statustext.equalsIgnoreCase("Init"))status = STATUS_INITIALIZING;
            else if (statustext.equalsIgnoreCase("Ready"))status = STATUS_READY;
            else if (statustext.equalsIgnoreCase("Outband"))status = STATUS_OUTBAND;
            else if (statustext.equalsIgnoreCase("Register"))status = STATUS_REGISTER;
            else if (statustext.equalsIgnoreCase("UnRegister") ||
                statustext.equalsIgnoreCase("UnRegistered") ||
                statustext.equalsIgnoreCase("Unregistered.") ||
                statustext.equalsIgnoreCase("Unregistered") ||
                statustext.equalsIgnoreCase("Unregistering") ||
                statustext.equalsIgnoreCase("Unregister..."))status = STATUS_UNREGISTER;
            else if (statustext.equalsIgnoreCase("Subscribe"))status = STATUS_SUBSCRIBE;
            else if (statustext.equalsIgnoreCase("Chat"))status = STATUS_MESSAGE;
            else if (statustext.equalsIgnoreCase("CallSetup") || statustext.equalsIgnoreCase("Setup"))status = STATUS_CALL_SETUP;
            else if (statustext.equalsIgnoreCase("Calling"))status = STATUS_CALL_PROGRESS;
            else if (statustext.equalsIgnoreCase("InProgress"))status = STATUS_CALL_PROGRESS;
            else if (statustext.equalsIgnoreCase("Routed"))status = STATUS_CALL_PROGRESS;
            else if (statustext.equalsIgnoreCase("Ringing"))status = STATUS_CALL_RINGING;
            else if (statustext.equalsIgnoreCase("CallConnect"))status = STATUS_CALL_CONNECT;
            else if (statustext.equalsIgnoreCase("InCall"))status = STATUS_CALL_CONNECT;
            else if (statustext.equalsIgnoreCase("Muted"))status = STATUS_CALL_MUTE;
            else if (statustext.equalsIgnoreCase("Hold"))status = STATUS_CALL_HOLD;
            else if (statustext.equalsIgnoreCase("Speaking"))status = STATUS_CALL_SPEAKING;
            else if (statustext.equalsIgnoreCase("Midcall"))status = STATUS_CALL_MIDCALL;
            else if (statustext.equalsIgnoreCase("CallDisconnect"))status = STATUS_CALL_FINISHED;
            else if (statustext.equalsIgnoreCase("Finishing"))status = STATUS_CALL_FINISHING;
            else if (statustext.equalsIgnoreCase("Finished"))status = STATUS_CALL_FINISHED;
            else if (statustext.equalsIgnoreCase("Deletable") || statustext.equalsIgnoreCase("Stop"))status = STATUS_DELETABLE;
            else if (statustext.equalsIgnoreCase("Error"))status = STATUS_ERROR;
            else if (statustext.equalsIgnoreCase("Starting") || statustext.equalsIgnoreCase("Starting...") || statustext.equalsIgnoreCase("Start"))status = STATUS_INITIALIZING;
            else if (statustext.equalsIgnoreCase("Idle") || statustext.equalsIgnoreCase("Idle.") || statustext.equalsIgnoreCase("Not Registered"))status = STATUS_READY;
            else if (statustext.equalsIgnoreCase("Ready") || statustext.equalsIgnoreCase("Initialized"))status = STATUS_READY;
            else if (statustext.equalsIgnoreCase("Connecting") || statustext.equalsIgnoreCase("Connecting..."))status = STATUS_INITIALIZING;
            else if (statustext.equalsIgnoreCase("Securing"))status = STATUS_REGISTER;
            else if (statustext.equalsIgnoreCase("Register") || statustext.equalsIgnoreCase("Register...") || statustext.equalsIgnoreCase("Registering") || statustext.equalsIgnoreCase("Registering..."))status = STATUS_REGISTER;
            else if (statustext.equalsIgnoreCase("Register Failed") || statustext.equalsIgnoreCase("No network") || statustext.equalsIgnoreCase("Server address unreachable"))status = STATUS_REGISTERFAILED;
            else if (statustext.equalsIgnoreCase("Registered") || statustext.equalsIgnoreCase("Registered."))status = STATUS_REGISTERED;
            else if (statustext.equalsIgnoreCase("Accept"))status = STATUS_CALL_CONNECT;
            else if (statustext.equalsIgnoreCase("Starting Call"))status = STATUS_CALL_SETUP;
            else if (statustext.equalsIgnoreCase("Call"))status = STATUS_CALL_SETUP;
            else if (statustext.equalsIgnoreCase("Call Initiated"))status = STATUS_CALL_SETUP;
            else if (statustext.equalsIgnoreCase("Calling") || statustext.equalsIgnoreCase("Calling..."))status = STATUS_CALL_PROGRESS;
            else if (statustext.equalsIgnoreCase("Ringing") || statustext.equalsIgnoreCase("Ringing..."))status = STATUS_CALL_RINGING;
            else if (statustext.equalsIgnoreCase("Incoming") || statustext.equalsIgnoreCase("Incoming..."))status = STATUS_CALL_RINGING;
            else if (statustext.equalsIgnoreCase("In Call"))status = STATUS_CALL_SPEAKING;
            else if (statustext.equalsIgnoreCase("Hangup"))status = STATUS_CALL_FINISHING;
            else if (statustext.equalsIgnoreCase("Call Finished"))status = STATUS_CALL_FINISHED;
            else if (statustext.equalsIgnoreCase("Chat") || statustext.equalsIgnoreCase("Messaging"))status = STATUS_MESSAGE;
            else if (statustext.equalsIgnoreCase("Not started") || statustext.equalsIgnoreCase("Connect Failed"))status = STATUS_NOTREADY;
            else if (statustext.equalsIgnoreCase("Waiting for network...") || statustext.equalsIgnoreCase("Verifying..."))status = STATUS_INITIALIZING;
            else if (statustext.startsWith("In Call"))status = STATUS_CALL_SPEAKING;
            else if (statustext.startsWith("Speaking"))status = STATUS_CALL_SPEAKING;
            else if (statustext.startsWith("Muted"))status = STATUS_CALL_MUTE;
            else if (statustext.startsWith("Hold"))status = STATUS_CALL_HOLD;
            else if (statustext.startsWith("Transfer"))status = STATUS_CALL_MIDCALL;
            else if (statustext.startsWith("Regist"))status = STATUS_REGISTER;
            else if (statustext.startsWith("Unreg"))status = STATUS_UNREGISTER;
            else if (statustext.startsWith("Start"))status = STATUS_INITIALIZING;
            else if (statustext.startsWith("Call"))status = STATUS_CALL_SETUP;
            else status = STATUS_UNKNOWN;

            peername = fields[i++];
            localname = fields[i++];
            // Anything outside 0..2 becomes DIRECTION_UNKNOWN, so getEndpointType only returns 0,
            // 1 or 2.
            endpointtype = M.z(0, fields[i++]);
            if (endpointtype<0 || endpointtype>2)endpointtype = DIRECTION_UNKNOWN;
            // Stored as read; a _BASE64_ prefix is handled at the end of Parse, after every field
            // has been consumed.
            peerdisplayname = fields[i++];
            callid = fields[i++];
            // Only a call id longer than one character that starts with '[' is passed to common.i
            // with the bracket pair. An empty id, or a lone "[", stays as read.
            if (callid.length()>1 && callid.charAt(0)=='[')
                callid = common.i(callid,"[","]");

            // Each state below is read and then checked against its constant range; an
            // out-of-range value becomes that state's UNKNOWN constant. For example, if M.z yields
            // 3 for online, online becomes -1; if it yields 9 for mute, mute becomes 1.
            online = M.z(-1, fields[i++]);
            if (online<-1 || online>1)online = NETWORK_STATE_UNKNOWN;

            // Not clamped here, because the raw number must survive for getRegisteredText; the
            // clamped copy is made after the RTP block.
            registered_orig = M.z(0, fields[i++]);
            incall = M.z(-1, fields[i++]);
            if (incall<-1 || incall>2)incall = CALL_STATE_UNKNOWN;
            mute = M.z(1, fields[i++]);
            if (mute<0 || mute>4)mute = MUTE_STATE_UNKNOWN;
            hold = M.z(1, fields[i++]);
            if (hold<0 || hold>4)hold = HOLD_STATE_UNKNOWN;
            encrypted = M.z(-1, fields[i++]);
            if (encrypted<-1 || encrypted>3)encrypted = ENCRYPTION_STATE_UNKNOWN;
            video = M.z(-1, fields[i++]);
            if (video<-1 || video>5)video = VIDEO_STATE_UNKNOWN;

            group = fields[i++];
            // A field starting with CFROM at this position means the RTP block is absent. The
            // counters, video_hold and serverstats are then left untouched and i stops advancing,
            // but fields[i] must still exist for this test.
            if (!fields[i].startsWith("CFROM"))
            {
                // Counters pass -1 to M.b, the same -1 the fields start with. rtploss and
                // rtplosspercent go through M.z instead.
                rtpsent = M.b(fields[i++],-1);
                rtprec = M.b(fields[i++],-1);
                rtploss = M.z(-1, fields[i++]);
                rtplosspercent = M.z(-1, fields[i++]);
                // video_hold gets the same 0..4 check as hold, with HOLD_STATE_UNKNOWN (1) as the
                // replacement value.
                video_hold = M.z(1, fields[i++]);
                if (video_hold<0 || video_hold>4)video_hold = HOLD_STATE_UNKNOWN;
                video_rtpsent = M.b(fields[i++],-1);
                video_rtprec = M.b(fields[i++],-1);
                // common.a receives the whole array and position 23. This is the last read, and i
                // is not used afterwards.
                serverstats = common.a(fields,i++);
            }

            // Clamps registered to 0..7 from the raw copy: -3 becomes 0 (UNKNOWN), 9 becomes 7
            // (FAILED), and 0..7 pass unchanged.
            registered = registered_orig;
            if (registered<0)registered=REGISTER_STATE_UNKNOWN;
            else if (registered>7)registered=REGISTER_STATE_FAILED;

            // A display name flagged with the 8-character _BASE64_ prefix loses the prefix, and
            // the rest is passed to r.b. If r.b throws anything, errors included, the stripped
            // text is kept and Parse still completes.
            if (peerdisplayname.startsWith("_BASE64_"))
            {
                peerdisplayname = peerdisplayname.substring(8);
                try
                {
                    peerdisplayname = r.b(peerdisplayname);
                }
                catch(Throwable e)
                {
                    // keep the undecoded text
                }
            }
        }
    }

    /**
     * Outcome of a registration step on a line, with the user, a reason text and a reason code.
     */
    public static class Register extends SIPNotification
    {
        public static final int STATUS_INPROGRESS = 0;
        public static final int STATUS_SUCCESS = 1;
        public static final int STATUS_FAILED = 2;
        public static final int STATUS_UNREGISTERED = 3;

        /**
         * Values Parse may store in fcm. The number is not range-checked, so whatever M.z returns
         * is kept.
         */
        public static final int FCM_NO = 0;
        public static final int FCM_MAIN = 1;
        public static final int FCM_SECONDARY = 2;
        public static final int FCM_UNREG = 3;

        /**
         * status is read as a number and, unlike in Status, not range-checked, so values beyond
         * 0..3 reach getStatus as returned by M.z.
         */
        protected int status = STATUS_INPROGRESS;
        protected boolean main = true;
        protected int fcm = FCM_NO;
        protected String text = "";
        protected String user = "";
        protected String reason = "";
        protected int code = -1;

        public int getStatus() {return status;}
        public int getLine() {return line;}
        public boolean getIsMain() {return main;}
        public int getFcm() {return fcm;}
        public String getText() {return text;}
        public String getUser() {return user;}
        public String getReason() {return reason;}
        public int getReasonCode() {return code;}

        public Register()
        {
            common = M.v0();
        }

        public Register(M common)
        {
            this.common = common;
        }

        /**
         * Expected record: [1] line, [2] status, [3] text, [4] main flag, [5] fcm, [6] user, [7]
         * reason, [8] reason code. The array therefore needs at least nine entries.
         */
        public void Parse(String str, String [] fields)
        {
            notification_type = NOTIFICATION_REGISTER;
            notification_string = str;

            int i=1;
            // Unlike most subtypes, the line read passes 0 rather than -1 as M.z's first argument.
            line = M.z(0, fields[i++]);
            status = M.z(0, fields[i++]);
            text = fields[i++];
            // main goes through M.h with true, which matches the field's initial value.
            main = M.h(fields[i++], true);
            fcm = M.z(0, fields[i++]);
            user = fields[i++];
            // reason is assigned only when the field is non-empty. An empty field leaves reason as
            // it was: "" on a new object, or the earlier reason when Parse runs again on the same
            // object. i is advanced on its own line so the position moves either way.
            if (fields[i].length()>0)reason = fields[i];
            i++;
            // The current code is passed as M.z's first argument: -1 on a new object, or the
            // previous code when the object is reused.
            code = M.z(code, fields[i++]);
        }
    }

    /**
     * Minimal notification carrying a line and one string field. Its Parse assigns
     * NOTIFICATION_INVALID, so getNotificationTypeText reports "INVALID" for it.
     */
    public static class Anotification extends SIPNotification
    {
        public static final int ENUM_VAL1 = 0;
        public static final int ENUM_VAL2 = 1;

        protected int ifield = 0;
        protected String sfield = "";

        public int getIField() {return ifield;}
        public int getLine() {return line;}
        public String getSField() {return sfield;}

        public Anotification()
        {
            common = M.v0();
        }

        public Anotification(M common)
        {
            this.common = common;
        }

        /**
         * Reads only [1] line and [2] sfield.
         */
        public void Parse(String str, String [] fields)
        {
            notification_type = NOTIFICATION_INVALID;
            notification_string = str;

            int i=1;
            line = M.z(-1,fields[i++]);
            sfield = fields[i++];
        }
    }

    /**
     * Call detail record: peer and parties, peer address, connect time, duration, which side
     * disconnected and why, call id, direction and a reason code.
     */
    public static class CDR extends SIPNotification
    {
        public static final int DISCBY_NOTSET = 0;
        public static final int DISCBY_LOCAL = 1;
        public static final int DISCBY_REMOTE = 2;
        public static final int DISCBY_UNKNOWN = 3;

        public static final int DIRECTION_UNKNOWN = 0;
        public static final int DIRECTION_OUT = 1;
        public static final int DIRECTION_IN = 2;

        protected String peername = "";
        protected String caller = "";
        protected String called = "";
        protected String peeraddress = "";
        protected long connecttime = 0;
        protected long duration = 0;
        /**
         * discparty_orig keeps the raw field so getDiscPartyText can return it when the number is
         * outside 0..3.
         */
        protected String discparty_orig = "";
        protected int discparty = DISCBY_NOTSET;
        protected String discreason = "";
        protected String callid = "";
        protected int endpointtype = DIRECTION_UNKNOWN;
        protected int code = -1;

        public String getPeer() {return peername;}
        public String getCaller() {return caller;}
        public String getCalled() {return called;}
        public String getPeerAddress() {return peeraddress;}
        public long getConnectTime() {return connecttime;}
        public long getDuration() {return duration;}
        public int getDiscParty() {return discparty;}
        /**
         * There is no default case. Values 0..3 return fixed words; anything else falls out of the
         * switch and returns the disconnect-party field exactly as received.
         */
        public String getDiscPartyText()
        {
            switch(discparty)
            {
                case DISCBY_NOTSET: return "not set";
                case DISCBY_LOCAL: return "local";
                case DISCBY_REMOTE: return "remote";
                case DISCBY_UNKNOWN: return "unknown";
            }
            return discparty_orig;
        }
        public String getDiscReason() {return discreason;}
        public String getCallID() {return callid;}
        public int getEndpointType() {return endpointtype;}
        /**
         * Parse does not range-check endpointtype here, unlike in Status, so a number outside 0..2
         * reaches the default branch: 5 gives "other5".
         */
        public String getEndpointTypeText()
        {
            switch(endpointtype)
            {
                case DIRECTION_UNKNOWN: return "unknown";
                case DIRECTION_OUT: return "out";
                case DIRECTION_IN: return "in";
                default:
                {
                    StringBuilder sb = new StringBuilder("other");
                    sb.append(endpointtype);
                    return sb.toString();
                }
            }
        }
        public int getReasonCode() {return code;}
        public int getLine() {return line;}

        public CDR()
        {
            common = M.v0();
        }

        public CDR(M common)
        {
            this.common = common;
        }

        /**
         * Expected record: [1] line, [2] peer, [3] caller, [4] called, [5] peer address, [6]
         * connect time, [7] duration, [8] disconnect party, [9] reason text, [10] call id, [11]
         * direction, [12] reason code. It needs 13 entries. Both times pass 0 to M.b, matching the
         * fields' initial 0.
         */
        public void Parse(String str, String [] fields)
        {
            notification_type = NOTIFICATION_CDR;
            notification_string = str;

            int i=1;
            line = M.z(-1,fields[i++]);
            peername = fields[i++];
            caller = fields[i++];
            called = fields[i++];
            peeraddress = fields[i++];
            connecttime = M.b(fields[i++],0);
            duration = M.b(fields[i++],0);
            discparty_orig = fields[i++];
            // The numeric form is taken from the same text that discparty_orig keeps, and neither
            // discparty nor endpointtype is range-checked afterwards.
            discparty = M.z(0,discparty_orig);
            discreason = fields[i++];
            callid = fields[i++];
            endpointtype = M.z(0, fields[i++]);
            code = M.z(-1,fields[i++]);
        }
    }

    /**
     * Typing indicator from a chat peer on a line.
     */
    public static class ChatComposing extends SIPNotification
    {
        public static final int STATUS_UNKNOWN = 0;
        public static final int STATUS_TYPING = 1;
        public static final int STATUS_IDLE = 2;

        protected int status = STATUS_UNKNOWN;
        protected String peername = "";
        protected String statustext = "";
        protected String statustext_orig = "";

        public int getStatus() {return status;}
        public String getPeer() {return peername;}
        public int getLine() {return line;}
        /**
         * Values 0..2 give fixed words. Anything else returns the status field as received,
         * because status is not range-checked.
         */
        public String getStatusText()
        {
            switch(status)
            {
                case STATUS_UNKNOWN: return "unknown";
                case STATUS_TYPING: return "typing";
                case STATUS_IDLE: return "idle";
            }
            return statustext_orig;
        }

        public ChatComposing()
        {
            common = M.v0();
        }

        public ChatComposing(M common)
        {
            this.common = common;
        }

        /**
         * Expected record: [1] line, [2] peer, [3] status. The status text is stored raw and also
         * converted with M.z.
         */
        public void Parse(String str, String [] fields)
        {
            notification_type = NOTIFICATION_CHATCOMPOSING;
            notification_string = str;
            int i=1;
            line = M.z(-1,fields[i++]);
            peername = fields[i++];
            statustext_orig = fields[i++];
            status = M.z(0,statustext_orig);
        }
    }

    /**
     * Delivery state of a chat message, carrying the peer, a status number and its text, and the
     * group, md5 and id values given in the record.
     */
    public static class ChatReport extends SIPNotification
    {
        public static final int STATUS_UNKNOWN = -1;
        public static final int STATUS_INIT = 0;
        public static final int STATUS_SENDING = 1;
        public static final int STATUS_SENT = 2;
        public static final int STATUS_FAILED = 3;
        public static final int STATUS_QUEUED = 4;

        protected int status = STATUS_UNKNOWN;
        protected String peername = "";
        protected String statustext = "";
        protected String group = "";
        protected String md5 = "";
        protected int id = -1;

        public int getStatus() {return status;}
        public String getPeer() {return peername;}
        public String getGroup(){return group;}
        public String getMD5(){return md5;}
        public int getID(){return id;}
        public String getStatusText() { return statustext; }
        public int getLine() {return line;}

        public ChatReport()
        {
            common = M.v0();
        }

        public ChatReport(M common)
        {
            this.common = common;
        }

        /**
         * Expected record: [1] line, [2] peer, [3] status number, [4] status text, [5] group, [6]
         * md5, [7] id. The status check runs after all reads and turns anything outside -1..4 into
         * STATUS_UNKNOWN. The status text is stored as sent, not derived from the number.
         */
        public void Parse(String str, String [] fields)
        {
            notification_type = NOTIFICATION_CHATREPORT;
            notification_string = str;

            int i=1;
            line = M.z(-1,fields[i++]);
            peername = fields[i++];
            status = M.z(-1,fields[i++]);
            statustext = fields[i++];
            group = fields[i++];
            md5 = fields[i++];
            id = M.z(-1,fields[i++]);

            if (status<-1 || status>4)status = STATUS_UNKNOWN;
        }
    }

    /**
     * Incoming chat message. text keeps the field as received, and msg is derived from it by
     * handling optional _BASE64_, GROUP: and MULTIPART: prefixes, in that order.
     */
    public static class Chat extends SIPNotification
    {
        protected String peername = "";
        protected String text = "";
        protected String msg = "";
        protected String group = "";
        /**
         * multipart_current starts at -1 and multipart_total at 0; both change only when msg
         * carries a MULTIPART: prefix.
         */
        protected int multipart_current = -1;
        protected int multipart_total = 0;
        protected int id = -1;

        public String getText() {return text;}
        public String getGroup(){return group;}
        public int getID(){return id;}
        public String getPeer() {return peername;}
        public String getMsg() {return msg;}
        public int getMultiparCurrent(){return multipart_current;}
        public int getMultiparTotal(){return multipart_total;}
        public int getLine() {return line;}

        public Chat()
        {
            common = M.v0();
        }

        public Chat(M common)
        {
            this.common = common;
        }

        /**
         * Expected record: [1] line, then an id only when M.gB is above 0, then peer and text.
         * When M.gB is 0 or below, id stays -1 and peer and text come from [2] and [3]; otherwise
         * they come from [3] and [4].
         */
        public void Parse(String str, String [] fields)
        {
            notification_type = NOTIFICATION_CHAT;
            notification_string = str;

            int i=1;
            line = M.z(-1,fields[i++]);
            if (M.gB>0)id = M.z(-1,fields[i++]);
            peername = fields[i++];
            text = fields[i++];
            // msg starts as a trimmed copy of text, so leading spaces do not hide a prefix, while
            // getText still returns the untrimmed field.
            msg = text.trim();

            // The prefix is 8 characters. After r.b runs, msg is not trimmed again before the
            // GROUP: check. If r.b throws, msg keeps the stripped text.
            if (msg.startsWith("_BASE64_"))
            {
                msg = msg.substring(8);
                try
                {
                    msg = r.b(msg);
                }
                catch(Throwable e)
                {
                    // keep the undecoded text
                }
            }

            // Checked on msg after the r.b step, so when _BASE64_ was present the GROUP: prefix
            // must appear in r.b's output. "GROUP:" is 6 characters. group and msg are both
            // computed from the remainder with ':' as the separator argument, and both are
            // trimmed.
            if (msg.startsWith("GROUP:"))
            {
                msg = msg.substring(6);
                group = common.b(-1,msg,":",false).trim();
                msg = common.a(-1,msg,":",false).trim();
            }

            // Runs after the GROUP: step, so a message can carry both prefixes only in the order
            // GROUP: then MULTIPART:. "MULTIPART:" is 10 characters. The part spec s is passed to
            // common.b and common.a with '/' to give s1 and s2. These are then read through M.z
            // with -1 and 0, the same values the two fields start with.
            if (msg.startsWith("MULTIPART:"))
            {
                msg = msg.substring(10);
                String s = common.b(-1,msg,":",false).trim();
                msg = common.a(-1,msg,":",false).trim();
                String s1 = common.b(-1,s,"/",false).trim();
                String s2 = common.a(-1,s,"/",false).trim();
                multipart_current = M.z(-1,s1);
                multipart_total = M.z(0, s2);
            }
        }
    }

    /**
     * Result of a USSD exchange on a line: a status and the returned text.
     */
    public static class USSD extends SIPNotification
    {
        public static final int USSD_FAILED = 0;
        public static final int USSD_SENT = 1;
        public static final int USSD_RECEIVED = 2;
        public static final int USSD_UNKNOWN = -1;

        protected int status = USSD_UNKNOWN;
        protected String statustext = "";
        protected String text = "";

        public int getStatus() {return status;}
        public String getStatusText() {return statustext;}
        public String getText() {return text;}
        public int getLine() {return line;}

        public USSD()
        {
            common = M.v0();
        }

        public USSD(M common)
        {
            this.common = common;
        }

        /**
         * Expected record: [1] line, [2] status, then the text from common.a starting at [3].
         * status is derived from the status field after the text is read and is not range-checked,
         * so values beyond -1..2 pass through.
         */
        public void Parse(String str, String [] fields)
        {
            notification_type = NOTIFICATION_USSD;
            notification_string = str;

            int i=1;
            line = M.z(-1,fields[i++]);
            statustext = fields[i++];
            text = common.a(fields,i++);

            status = M.z(-1,statustext);
        }
    }

    /**
     * Informational message for a line and peer, classified by a severity word.
     */
    public static class INFO extends SIPNotification
    {
        public static final int INFO_UNKNOWN = 0;
        public static final int INFO_ERROR = 1;
        public static final int INFO_WARNING = 2;
        public static final int INFO_OK = 3;
        public static final int INFO_REC = 4;

        protected int type = INFO_UNKNOWN;
        protected String typetext = "";
        protected String peername = "";
        protected String text = "";

        public String getText() {return text;}
        public String getPeer() {return peername;}
        public int getType() {return type;}
        public String getTypeText() {return typetext;}
        public int getLine() {return line;}

        public INFO()
        {
            common = M.v0();
        }

        public INFO(M common)
        {
            this.common = common;
        }

        /**
         * Unlike most subtypes, the type word comes first at [1] and the line at [2]; peer is [3],
         * and the text comes from common.a starting at [4]. The word is matched
         * case-insensitively. Any other word gives INFO_UNKNOWN, while typetext keeps the word.
         */
        public void Parse(String str, String [] fields)
        {
            notification_type = NOTIFICATION_INFO;
            notification_string = str;

            int i=1;
            typetext = fields[i++];
            line = M.z(-1,fields[i++]);
            peername = fields[i++];
            text = common.a(fields,i++);

            if (typetext.equalsIgnoreCase("REC"))type = INFO_REC;
            else if (typetext.equalsIgnoreCase("OK"))type = INFO_OK;
            else if (typetext.equalsIgnoreCase("WARNING"))type = INFO_WARNING;
            else if (typetext.equalsIgnoreCase("ERROR"))type = INFO_ERROR;
            else type = INFO_UNKNOWN;
        }
    }

    /**
     * DTMF notification: the line and the msg field as received.
     */
    public static class DTMF extends SIPNotification
    {
        protected String msg = "";

        public String getMsg() {return msg;}
        public int getLine() {return line;}

        public DTMF()
        {
            common = M.v0();
        }

        public DTMF(M common)
        {
            this.common = common;
        }

        /**
         * Reads [1] line and [2] msg; msg is stored without further processing.
         */
        public void Parse(String str, String [] fields)
        {
            notification_type = NOTIFICATION_DTMF;
            notification_string = str;

            int i=1;
            line = M.z(-1,fields[i++]);
            msg = fields[i++];
        }
    }

    /**
     * State of a watched peer's call, carried as words such as trying, early, confirmed and
     * terminated, plus a direction word.
     */
    public static class BLF extends SIPNotification
    {
        public static final int STATUS_TRYING = 0;
        public static final int STATUS_PROCEEDING = 1;
        public static final int STATUS_EARLY = 2;
        public static final int STATUS_CONFIRMED = 3;
        public static final int STATUS_TERMINATED = 4;
        public static final int STATUS_UNKNOWN = 5;
        public static final int STATUS_FAILED = 6;
        public static final int DIR_UNDEFINED = 0;
        public static final int DIR_OUT = 1;
        public static final int DIR_IN = 2;

        protected int status = STATUS_UNKNOWN;
        protected int direction = DIR_UNDEFINED;
        protected String directiontext = "";
        protected String statustext = "";
        protected String peerusrname = "";
        protected String callid = "";

        public int getStatus() {return status; }
        public String getStatusText() {return statustext; }
        public int getDirecton() {return direction;}
        public String getDirectionText() {return directiontext;}
        public String getPeer() {return peerusrname;}
        public String getCallid() {return callid;}

        public BLF()
        {
            common = M.v0();
        }

        public BLF(M common)
        {
            this.common = common;
        }

        /**
         * Expected record: [1] peer, [2] direction word, [3] state word, [4] call id. No line is
         * read, so line stays -1. Both words are matched case-insensitively. An unrecognised state
         * word gives STATUS_UNKNOWN (5), the same result as the word "unknown". The raw words are
         * kept for the text getters.
         */
        public void Parse(String str, String [] fields)
        {
            notification_type = NOTIFICATION_BLF;
            notification_string = str;

            int i=1;
            peerusrname = fields[i++];
            directiontext = fields[i++];
            statustext = fields[i++];
            callid = fields[i++];

            if (statustext.equalsIgnoreCase("trying"))status = STATUS_TRYING;
            else if (statustext.equalsIgnoreCase("proceeding"))status = STATUS_PROCEEDING;
            else if (statustext.equalsIgnoreCase("early"))status = STATUS_EARLY;
            else if (statustext.equalsIgnoreCase("confirmed"))status = STATUS_CONFIRMED;
            else if (statustext.equalsIgnoreCase("terminated"))status = STATUS_TERMINATED;
            else if (statustext.equalsIgnoreCase("unknown"))status = STATUS_UNKNOWN;
            else if (statustext.equalsIgnoreCase("failed"))status = STATUS_FAILED;
            else status = STATUS_UNKNOWN;

            // "initiator" maps to DIR_OUT and "receiver" to DIR_IN. Anything else, including
            // "undefined", gives DIR_UNDEFINED.
            if (directiontext.equalsIgnoreCase("undefined"))direction = DIR_UNDEFINED;
            else if (directiontext.equalsIgnoreCase("initiator"))direction = DIR_OUT;
            else if (directiontext.equalsIgnoreCase("receiver"))direction = DIR_IN;
            else direction = DIR_UNDEFINED;
        }
    }

    /**
     * Presence of a peer: a status class derived from two free-text words, plus display name and
     * email.
     */
    public static class Presence extends SIPNotification
    {
        public static final int PRESENCE_UNKNOWN = 0;
        public static final int PRESENCE_OFFLINE = 1;
        public static final int PRESENCE_DND = 2;
        public static final int PRESENCE_AWAY = 3;
        public static final int PRESENCE_BUSY = 4;
        public static final int PRESENCE_ONLINE = 5;
        public static final int PRESENCE_PENDING = 6;

        protected int status = PRESENCE_UNKNOWN;
        protected String statustext = "";
        protected String details = "";
        protected String peername = "";
        protected String displayname = "";
        protected String email = "";

        public int getStatus() {return status; }
        public String getStatusText() {return statustext; }
        public String getPeerDisplayname() {return displayname;}
        public String getDetails() {return details;}
        public String getEmail() {return email;}
        public String getPeer() {return peername; }

        public Presence()
        {
            common = M.v0();
        }

        public Presence(M common)
        {
            this.common = common;
        }

        /**
         * Expected record: [1] peer, [2] status text, [3] details, [4] display name, [5] email. No
         * line is read.
         */
        public void Parse(String str, String [] fields)
        {
            notification_type = NOTIFICATION_PRESENCE;
            notification_string = str;

            int i=1;
            peername = fields[i++];
            statustext = fields[i++];
            details = fields[i++];
            displayname = fields[i++];
            email = fields[i++];

            // The status is chosen in four passes, and the first hit wins: exact case-insensitive
            // match on details, then on the status text, then a lower-cased substring search on
            // the status text, then on details, else PRESENCE_UNKNOWN. So details "Busy" with
            // status text "Open" gives BUSY. Status text "Closed now" with empty details reaches
            // the substring pass, tests the words in list order, and first matches "closed",
            // giving PRESENCE_OFFLINE.
            if (   details.equalsIgnoreCase("CallMe")
                || details.equalsIgnoreCase("Available")
                || details.equalsIgnoreCase("Open")
                || details.equalsIgnoreCase("Ready")) status = PRESENCE_ONLINE;
            else if (details.equalsIgnoreCase("Pending")) status = PRESENCE_PENDING;
            else if (details.equalsIgnoreCase("Other")) status = PRESENCE_UNKNOWN;
            else if (details.equalsIgnoreCase("CallForward")) status = PRESENCE_BUSY;
            else if (details.equalsIgnoreCase("CallSetup")) status = PRESENCE_BUSY;
            else if (details.equalsIgnoreCase("Speaking")) status = PRESENCE_BUSY;
            else if (details.equalsIgnoreCase("Busy")) status = PRESENCE_BUSY;
            else if (details.equalsIgnoreCase("Idle")) status = PRESENCE_AWAY;
            else if (details.equalsIgnoreCase("DoNotDisturb")) status = PRESENCE_DND;
            else if (details.equalsIgnoreCase("DND"))status = PRESENCE_DND;
            else if (details.equalsIgnoreCase("Unknown")) status = PRESENCE_UNKNOWN;
            else if (details.equalsIgnoreCase("Away"))status = PRESENCE_AWAY;
            else if (details.equalsIgnoreCase("Offline")) status = PRESENCE_OFFLINE;
            else if (details.equalsIgnoreCase("Closed")) status = PRESENCE_OFFLINE;
            else if (details.equalsIgnoreCase("Close")) status = PRESENCE_OFFLINE;
            else if (details.equalsIgnoreCase("Unreacheable")) status = PRESENCE_OFFLINE;
            else if (details.equalsIgnoreCase("Unregistered")) status = PRESENCE_OFFLINE;
            else if (details.equalsIgnoreCase("Unregister")) status = PRESENCE_OFFLINE;
            else if (details.equalsIgnoreCase("Invisible")) status = PRESENCE_OFFLINE;
            else if (details.equalsIgnoreCase("Exists"))status = PRESENCE_ONLINE;
            else if (details.equalsIgnoreCase("NotExists")) status = PRESENCE_UNKNOWN;
            else if (details.equalsIgnoreCase("Unknown")) status = PRESENCE_UNKNOWN;
            else if (details.equalsIgnoreCase("Not Set")) status = PRESENCE_UNKNOWN;
            else if (statustext.equalsIgnoreCase("CallMe"))status = PRESENCE_ONLINE;
            else if (statustext.equalsIgnoreCase("Available"))status = PRESENCE_ONLINE;
            else if (statustext.equalsIgnoreCase("Open"))status = PRESENCE_ONLINE;
            else if (statustext.equalsIgnoreCase("Ready"))status = PRESENCE_ONLINE;
            else if (statustext.equalsIgnoreCase("Pending"))status = PRESENCE_PENDING;
            else if (statustext.equalsIgnoreCase("Other"))status = PRESENCE_UNKNOWN;
            else if (statustext.equalsIgnoreCase("CallForward"))status = PRESENCE_BUSY;
            else if (statustext.equalsIgnoreCase("CallSetup"))status = PRESENCE_BUSY;
            else if (statustext.equalsIgnoreCase("Speaking"))status = PRESENCE_BUSY;
            else if (statustext.equalsIgnoreCase("Busy")) status = PRESENCE_BUSY;
            else if (statustext.equalsIgnoreCase("Idle")) status = PRESENCE_AWAY;
            else if (statustext.equalsIgnoreCase("DoNotDisturb"))status = PRESENCE_DND;
            else if (statustext.equalsIgnoreCase("DND"))status = PRESENCE_DND;
            else if (statustext.equalsIgnoreCase("Unknown")) status = PRESENCE_UNKNOWN;
            else if (statustext.equalsIgnoreCase("Away"))status = PRESENCE_AWAY;
            else if (statustext.equalsIgnoreCase("Offline")) status = PRESENCE_OFFLINE;
            else if (statustext.equalsIgnoreCase("Closed")) status = PRESENCE_OFFLINE;
            else if (statustext.equalsIgnoreCase("Close")) status = PRESENCE_OFFLINE;
            else if (statustext.equalsIgnoreCase("Unreacheable")) status = PRESENCE_OFFLINE;
            else if (statustext.equalsIgnoreCase("Unregistered")) status = PRESENCE_OFFLINE;
            else if (statustext.equalsIgnoreCase("Unregister")) status = PRESENCE_OFFLINE;
            else if (statustext.equalsIgnoreCase("Invisible")) status = PRESENCE_OFFLINE;
            else if (statustext.equalsIgnoreCase("Exists")) status = PRESENCE_ONLINE;
            else if (statustext.equalsIgnoreCase("NotExists")) status = PRESENCE_UNKNOWN;
            else if (statustext.equalsIgnoreCase("Unknown")) status = PRESENCE_UNKNOWN;
            else if (statustext.equalsIgnoreCase("Not Set")) status = PRESENCE_UNKNOWN;
            else if (statustext.toLowerCase().contains("callme"))status = PRESENCE_ONLINE;
            else if (statustext.toLowerCase().contains("available"))status = PRESENCE_ONLINE;
            else if (statustext.toLowerCase().contains("open"))status = PRESENCE_ONLINE;
            else if (statustext.toLowerCase().contains("ready"))status = PRESENCE_ONLINE;
            else if (statustext.toLowerCase().contains("pending"))status = PRESENCE_PENDING;
            else if (statustext.toLowerCase().contains("other"))status = PRESENCE_UNKNOWN;
            else if (statustext.toLowerCase().contains("callforward"))status = PRESENCE_BUSY;
            else if (statustext.toLowerCase().contains("callsetup"))status = PRESENCE_BUSY;
            else if (statustext.toLowerCase().contains("speaking"))status = PRESENCE_BUSY;
            else if (statustext.toLowerCase().contains("busy")) status = PRESENCE_BUSY;
            else if (statustext.toLowerCase().contains("idle")) status = PRESENCE_AWAY;
            else if (statustext.toLowerCase().contains("donotdisturb"))status = PRESENCE_DND;
            else if (statustext.toLowerCase().contains("dnd"))status = PRESENCE_DND;
            else if (statustext.toLowerCase().contains("unknown")) status = PRESENCE_UNKNOWN;
            else if (statustext.toLowerCase().contains("away"))status = PRESENCE_AWAY;
            else if (statustext.toLowerCase().contains("offline")) status = PRESENCE_OFFLINE;
            else if (statustext.toLowerCase().contains("closed")) status = PRESENCE_OFFLINE;
            else if (statustext.toLowerCase().contains("close")) status = PRESENCE_OFFLINE;
            else if (statustext.toLowerCase().contains("unreacheable")) status = PRESENCE_OFFLINE;
            else if (statustext.toLowerCase().contains("unregistered")) status = PRESENCE_OFFLINE;
            else if (statustext.toLowerCase().contains("unregister")) status = PRESENCE_OFFLINE;
            else if (statustext.toLowerCase().contains("invisible")) status = PRESENCE_OFFLINE;
            else if (statustext.toLowerCase().contains("exists")) status = PRESENCE_ONLINE;
            else if (statustext.toLowerCase().contains("notexists")) status = PRESENCE_UNKNOWN;
            else if (statustext.toLowerCase().contains("unknown")) status = PRESENCE_UNKNOWN;
            else if (statustext.toLowerCase().contains("not set")) status = PRESENCE_UNKNOWN;
            else if (details.toLowerCase().contains("callme"))status = PRESENCE_ONLINE;
            else if (details.toLowerCase().contains("available"))status = PRESENCE_ONLINE;
            else if (details.toLowerCase().contains("open"))status = PRESENCE_ONLINE;
            else if (details.toLowerCase().contains("ready"))status = PRESENCE_ONLINE;
            else if (details.toLowerCase().contains("pending"))status = PRESENCE_PENDING;
            else if (details.toLowerCase().contains("other"))status = PRESENCE_UNKNOWN;
            else if (details.toLowerCase().contains("callforward"))status = PRESENCE_BUSY;
            else if (details.toLowerCase().contains("callsetup"))status = PRESENCE_BUSY;
            else if (details.toLowerCase().contains("speaking"))status = PRESENCE_BUSY;
            else if (details.toLowerCase().contains("busy")) status = PRESENCE_BUSY;
            else if (details.toLowerCase().contains("idle")) status = PRESENCE_AWAY;
            else if (details.toLowerCase().contains("donotdisturb"))status = PRESENCE_DND;
            else if (details.toLowerCase().contains("dnd"))status = PRESENCE_DND;
            else if (details.toLowerCase().contains("unknown")) status = PRESENCE_UNKNOWN;
            else if (details.toLowerCase().contains("away"))status = PRESENCE_AWAY;
            else if (details.toLowerCase().contains("offline")) status = PRESENCE_OFFLINE;
            else if (details.toLowerCase().contains("closed")) status = PRESENCE_OFFLINE;
            else if (details.toLowerCase().contains("close")) status = PRESENCE_OFFLINE;
            else if (details.toLowerCase().contains("unreacheable")) status = PRESENCE_OFFLINE;
            else if (details.toLowerCase().contains("unregistered")) status = PRESENCE_OFFLINE;
            else if (details.toLowerCase().contains("unregister")) status = PRESENCE_OFFLINE;
            else if (details.toLowerCase().contains("invisible")) status = PRESENCE_OFFLINE;
            else if (details.toLowerCase().contains("exists")) status = PRESENCE_ONLINE;
            else if (details.toLowerCase().contains("notexists")) status = PRESENCE_UNKNOWN;
            else if (details.toLowerCase().contains("unknown")) status = PRESENCE_UNKNOWN;
            else if (details.toLowerCase().contains("not set")) status = PRESENCE_UNKNOWN;
            else status = PRESENCE_UNKNOWN;

		    // Same _BASE64_ handling as in Status: the 8-character prefix is dropped, the
		    // remainder goes to r.b, and the stripped text is kept if r.b throws. It runs after
		    // the status passes, so only the display name is affected.
		    if (displayname.startsWith("_BASE64_"))
            {
			    displayname = displayname.substring(8);
                try
                {
                    displayname = r.b(displayname);
                }
                catch(Throwable e)
                {
                    // keep the undecoded text
                }
            }
        }
    }

    /**
     * Log entry with a severity word and free text.
     */
    public static class Log extends SIPNotification
    {
        public static final int TYPE_EVENT = 0;
        public static final int TYPE_WARNING = 1;
        public static final int TYPE_ERROR = 2;
        public static final int TYPE_CRITICAL = 3;
        public static final int TYPE_RTP = 4;

        protected int type = TYPE_EVENT;
        protected String typetext = "";
        protected String text = "";

        public int getType(){return type;}
        public String getTypeText(){return typetext;}
        public String getText(){return text;}

        public Log()
        {
            common = M.v0();
        }

        public Log(M common)
        {
            this.common = common;
        }

        /**
         * [1] is the type word, and the text comes from common.a starting at [2]. An unrecognised
         * word becomes TYPE_EVENT but is still consumed as the type field and kept in typetext,
         * unlike Event, which folds it into the text.
         */
        public void Parse(String str, String [] fields)
        {
            notification_type = NOTIFICATION_LOG;
            notification_string = str;

            int i=1;
            typetext = fields[i++];

            if (typetext.equalsIgnoreCase("EVENT"))type = TYPE_EVENT;
            else if (typetext.equalsIgnoreCase("WARNING"))type = TYPE_WARNING;
            else if (typetext.equalsIgnoreCase("ERROR"))type = TYPE_ERROR;
            else if (typetext.equalsIgnoreCase("CRITICAL"))type = TYPE_CRITICAL;
            else if (typetext.equalsIgnoreCase("RTP"))type = TYPE_RTP;
            else type = TYPE_EVENT;

            text = common.a(fields,i++);
        }
    }

    /**
     * Event entry with a severity word and free text; unlike Log it has no RTP type.
     */
    public static class Event extends SIPNotification
    {
        public static final int TYPE_EVENT = 0;
        public static final int TYPE_WARNING = 1;
        public static final int TYPE_ERROR = 2;
        public static final int TYPE_CRITICAL = 3;

        protected int type = TYPE_EVENT;
        protected String typetext = "";
        protected String text = "";

        public int getType(){return type;}
        public String getTypeText(){return typetext;}
        public String getText(){return text;}

        public Event()
        {
            common = M.v0();
        }

        public Event(M common)
        {
            this.common = common;
        }

        /**
         * [1] is taken as a severity word only when it matches EVENT, WARNING, ERROR or CRITICAL
         * in any case; the text then starts at [2].
         */
        public void Parse(String str, String [] fields)
        {
            notification_type = NOTIFICATION_EVENT;
            notification_string = str;

            int i=1;
            typetext = fields[i++];

            if (typetext.equalsIgnoreCase("EVENT"))type = TYPE_EVENT;
            else if (typetext.equalsIgnoreCase("WARNING"))type = TYPE_WARNING;
            else if (typetext.equalsIgnoreCase("ERROR"))type = TYPE_ERROR;
            else if (typetext.equalsIgnoreCase("CRITICAL"))type = TYPE_CRITICAL;
            else
            {
                // no type field: the text starts at the first field
                type = TYPE_EVENT;
                // typetext is overwritten so that getTypeText gives "EVENT" rather than the first
                // word of the message, which now belongs to text.
                typetext = "EVENT";
                text = common.a(fields,1);
                return;
            }

            text = common.a(fields,i++);
        }
    }

    /**
     * Text meant for a popup, taken from a single field.
     */
    public static class Popup extends SIPNotification
    {
        protected String text = "";

        public String getText(){return text;}

        public Popup()
        {
            common = M.v0();
        }

        public Popup(M common)
        {
            this.common = common;
        }

        /**
         * Only [1] is read. Unlike in Log or Credit, the text is one field and is not passed
         * through common.a.
         */
        public void Parse(String str, String [] fields)
        {
            notification_type = NOTIFICATION_POPUP;
            notification_string = str;

            int i=1;
            text = fields[i++];
        }
    }

    /**
     * Carries only the line value read from [1].
     */
    public static class Line extends SIPNotification
    {
        public int getLine(){return line;}

        public Line()
        {
            common = M.v0();
        }

        public Line(M common)
        {
            this.common = common;
        }

        public void Parse(String str, String [] fields)
        {
            notification_type = NOTIFICATION_LINE;
            notification_string = str;

            int i=1;
            line = M.z(-1,fields[i++]);
        }
    }

    /**
     * Reports that the api or the sip part has started.
     */
    public static class Start extends SIPNotification
    {
        public static final int START_API = 0;
        public static final int START_SIP = 1;

        protected int what = START_API;
        protected String whattext_orig = "";
        protected String whattext = "";

        public int getWhat(){return what;}
        /**
         * The words come from what, not from the raw field, so the input word "SIP" gives "sip".
         * Parse always leaves what at 0 or 1.
         */
        public String getWhatText()
        {
            switch(what)
            {
                case START_API: return "api";
                case START_SIP: return "sip";
            }
            return whattext_orig;
        }

        public Start()
        {
            common = M.v0();
        }

        public Start(M common)
        {
            this.common = common;
        }

        /**
         * [1] may be the word api or sip in any case, or a number. A number other than 0 or 1 is
         * replaced by START_API, so what always ends as 0 or 1.
         */
        public void Parse(String str, String [] fields)
        {
            notification_type = NOTIFICATION_START;
            notification_string = str;

            int i=1;
            whattext_orig = fields[i++];

            if (whattext_orig.equalsIgnoreCase("api"))what = START_API;
            else if (whattext_orig.equalsIgnoreCase("sip"))what = START_SIP;
            else
            {
                what = M.z(0, whattext_orig);
                if (what!=0 && what!=1)what = START_API;
            }
        }
    }

    /**
     * Reports that the api or the sip part has stopped.
     */
    public static class Stop extends SIPNotification
    {
        public static final int STOP_API = 0;
        public static final int STOP_SIP = 1;

        protected int what = STOP_API;
        protected String whattext_orig = "";
        protected String whattext = "";

        public int getWhat(){return what;}
        public String getWhatText()
        {
            switch(what)
            {
                case STOP_API: return "api";
                case STOP_SIP: return "sip";
            }
            return whattext_orig;
        }

        public Stop()
        {
            common = M.v0();
        }

        public Stop(M common)
        {
            this.common = common;
        }

        /**
         * Same rules as Start.Parse, using STOP_API and STOP_SIP.
         */
        public void Parse(String str, String [] fields)
        {
            notification_type = NOTIFICATION_STOP;
            notification_string = str;

            int i=1;
            whattext_orig = fields[i++];

            if (whattext_orig.equalsIgnoreCase("api"))what = STOP_API;
            else if (whattext_orig.equalsIgnoreCase("sip"))what = STOP_SIP;
            else
            {
                what = M.z(0, whattext_orig);
                if (what!=0 && what!=1)what = STOP_API;
            }
        }
    }

    /**
     * Request to reset, carrying only a reason text.
     */
    public static class ShouldReset extends SIPNotification
    {
        protected String reason = "";

        public String getReason(){return reason;}

        public ShouldReset()
        {
            common = M.v0();
        }

        public ShouldReset(M common)
        {
            this.common = common;
        }

        /**
         * Reads only [1] as the reason.
         */
        public void Parse(String str, String [] fields)
        {
            notification_type = NOTIFICATION_SHOULDRESET;
            notification_string = str;

            int i=1;
            reason = fields[i++];
        }
    }

    /**
     * Group of peers on a line.
     */
    public static class Group extends SIPNotification
    {
        protected String peers = "";

        public int getLine(){return line;}
        public String getPeers(){return peers;}

        public Group()
        {
            common = M.v0();
        }

        public Group(M common)
        {
            this.common = common;
        }

        /**
         * [1] line, [2] peers as one string that is not split further.
         */
        public void Parse(String str, String [] fields)
        {
            notification_type = NOTIFICATION_GROUP;
            notification_string = str;

            int i=1;
            line = M.z(-1,fields[i++]);
            peers = fields[i++];
        }
    }

    /**
     * Progress of a recording on a line: stage, storage type, path, reason, and the source that
     * started it.
     */
    public static class Vrec extends SIPNotification
    {
        public static final int STAGE_DISABLED = 0;
        public static final int STAGE_INIT = 1;
        public static final int STAGE_SAVING = 2;
        public static final int STAGE_SAVED = 3;
        public static final int STAGE_FAILED = 4;
        public static final int STAGE_SAVED_WAV = 5;
        public static final int STAGE_UNKNWON = 6;

        public static final int TYPE_UNKNOWN = 0;
        public static final int TYPE_FILE = 1;
        public static final int TYPE_FTP = 2;
        public static final int TYPE_HTTP = 3;
        public static final int TYPE_SERVER = 4;
        public static final int TYPE_SIPREC = 5;

        public static final int SOURCE_USER = 0;
        public static final int SOURCE_SIPREC = 1;
        public static final int SOURCE_AUTO = 2;
        public static final int SOURCE_UNKNOWN = 3;

        /**
         * stage and type hold the clamped values returned by getStatus and getType. stage_orig and
         * type_orig keep the numbers as read, for the text getters.
         */
        protected int stage = STAGE_UNKNWON;
        protected int stage_orig = STAGE_UNKNWON;
        protected int type = TYPE_UNKNOWN;
        protected int type_orig = TYPE_UNKNOWN;
        protected String path = "";
        protected String reason = "";
        protected int source = SOURCE_UNKNOWN;
        protected String source_text = "";

        public int getStatus(){return stage;}
        public int getType(){return type;}
        public String getPath(){return path;}
        public String getReason(){return reason;}
        public int getLine(){return line;}
        public int getSource(){return source;}
        public String getSourceText(){return source_text;}

        /**
         * Uses stage_orig, so an out-of-range number stays visible: if M.z gives 9, getStatus
         * returns STAGE_UNKNWON (6) while this returns "unknown9".
         */
        public String getStatusText()
        {
            switch(stage_orig)
            {
                case STAGE_DISABLED: return "disabled";
                case STAGE_INIT: return "init";
                case STAGE_SAVING: return "saving";
                case STAGE_SAVED: return "saved";
                case STAGE_FAILED: return "failed";
                case STAGE_SAVED_WAV: return "notconverted";
                case STAGE_UNKNWON: return "unknown";
                default:
                {
                    StringBuilder sb = new StringBuilder("unknown");
                    sb.append(stage_orig);
                    return sb.toString();
                }
            }
        }

        /**
         * Same idea for the storage type: if M.z gives 8, getType returns TYPE_UNKNOWN while this
         * returns "unknown8".
         */
        public String getTypeText()
        {
            switch(type_orig)
            {
                case TYPE_UNKNOWN: return "unknown";
                case TYPE_FILE: return "file";
                case TYPE_FTP: return "ftp";
                case TYPE_HTTP: return "http";
                case TYPE_SERVER: return "server";
                case TYPE_SIPREC: return "siprec";
                default:
                {
                    StringBuilder sb = new StringBuilder("unknown");
                    sb.append(type_orig);
                    return sb.toString();
                }
            }
        }

        public Vrec()
        {
            common = M.v0();
        }

        public Vrec(M common)
        {
            this.common = common;
        }

        /**
         * Expected record: [1] line, [2] stage, [3] type, [4] path, [5] reason, [6] source word.
         * It needs seven entries. The stage read passes STAGE_UNKNWON to M.z, and the type read
         * passes 0.
         */
        public void Parse(String str, String [] fields)
        {
            notification_type = NOTIFICATION_VREC;
            notification_string = str;

            int i=1;
            line = M.z(-1,fields[i++]);
            stage_orig = M.z(STAGE_UNKNWON,fields[i++]);
            type_orig = M.z(0,fields[i++]);
            path = fields[i++];
            reason = fields[i++];
            source_text = fields[i++];

            // Ranges are checked only after all reads: stage keeps 0..6 and type keeps 0..5. The
            // source word is matched case-insensitively, and anything else gives SOURCE_UNKNOWN
            // while source_text keeps it.
            if (stage_orig<STAGE_DISABLED || stage_orig>STAGE_UNKNWON)stage = STAGE_UNKNWON;
            else stage = stage_orig;

            if (type_orig<TYPE_UNKNOWN || type_orig>TYPE_SIPREC)type = TYPE_UNKNOWN;
            else type = type_orig;

            if (source_text.equalsIgnoreCase("USER"))source = SOURCE_USER;
            else if (source_text.equalsIgnoreCase("SIPREC"))source = SOURCE_SIPREC;
            else if (source_text.equalsIgnoreCase("AUTO"))source = SOURCE_AUTO;
            else source = SOURCE_UNKNOWN;
        }
    }

    /**
     * Signals readiness for playback on a line, with a call id.
     */
    public static class PlayReady extends SIPNotification
    {
        protected String callid = "";

        public String getCallID(){return callid;}
        public int getLine(){return line;}

        public PlayReady()
        {
            common = M.v0();
        }

        public PlayReady(M common)
        {
            this.common = common;
        }

        /**
         * [1] line, [2] call id.
         */
        public void Parse(String str, String [] fields)
        {
            notification_type = NOTIFICATION_PLAYREADY;
            notification_string = str;

            int i=1;
            line = M.z(-1,fields[i++]);
            callid = fields[i++];
        }

    }

    /**
     * Trace of a SIP message: direction, address and message text.
     */
    public static class SIP extends SIPNotification
    {
        public static final int DIRECTION_UNKNOWN = 0;
        public static final int DIRECTION_OUT = 1;
        public static final int DIRECTION_IN = 2;

        protected int direction = DIRECTION_UNKNOWN;
        protected String direction_text = "";
        protected String address = "";
        protected String message = "";

        public int getDirection(){ return direction; }
        public String getDirectionText(){ return direction_text; }
        public String getAddress(){ return address; }
        public String getMessage(){ return message; }

        public SIP()
        {
            common = M.v0();
        }

        public SIP(M common)
        {
            this.common = common;
        }

        /**
         * Expected record: [1] direction word, in or out in any case; [2] address; then the
         * message from common.a starting at [3]. Other direction words give DIRECTION_UNKNOWN,
         * while direction_text keeps them.
         */
        public void Parse(String str, String [] fields)
        {
            notification_type = NOTIFICATION_SIP;
            notification_string = str;

            int i=1;
            direction_text = fields[i++];
            address = fields[i++];
            message = common.a(fields,i++);
            if (direction_text.equalsIgnoreCase("in"))direction = DIRECTION_IN;
            else if (direction_text.equalsIgnoreCase("out"))direction = DIRECTION_OUT;
            else direction = DIRECTION_UNKNOWN;
        }
    }

    /**
     * Report from a block list or allow list, with a message.
     */
    public static class Block extends SIPNotification
    {
        public static final int TYPE_UNKNOWN = 0;
        public static final int TYPE_BLACKLIST = 1;
        public static final int TYPE_WHITELIST = 2;

        protected int type = TYPE_UNKNOWN;
        protected int type_orig = TYPE_UNKNOWN;
        protected String typetext = "";
        protected String message = "";

        public int getType(){ return type; }
        /**
         * Switches on type_orig, so an out-of-range number such as 5 gives "unknown5" while
         * getType returns TYPE_UNKNOWN.
         */
        public String getTypeText()
        {
            switch(type_orig)
            {
                case TYPE_WHITELIST: return "whitelist";
                case TYPE_BLACKLIST: return "blacklist";
                case TYPE_UNKNOWN: return "unknown";
            }
            StringBuilder sb = new StringBuilder("unknown");
            sb.append(type_orig);
            return sb.toString();
        }
        public String getMessage(){ return message; }

        public Block()
        {
            common = M.v0();
        }

        public Block(M common)
        {
            this.common = common;
        }

        /**
         * [1] is the list type number, and the message comes from common.a starting at [2]. type
         * is limited to 0..2 after both reads.
         */
        public void Parse(String str, String [] fields)
        {
            notification_type = NOTIFICATION_BLOCK;
            notification_string = str;

            int i=1;
            type_orig = M.z(0,fields[i++]);
            message = common.a(fields,i++);

            if (type_orig<TYPE_UNKNOWN || type_orig>TYPE_WHITELIST)type = TYPE_UNKNOWN;
            else type = type_orig;
        }
    }

    /**
     * Voice activity figures for the local and remote side of a line, all packed into one field.
     */
    public static class VAD extends SIPNotification
    {
        protected String str = "";
        protected boolean local_vad = false;
        protected long local_avg = -1;
        protected long local_max = -1;
        protected boolean local_speaking = false;
        protected boolean remote_vad = false;
        protected long remote_avg = -1;
        protected long remote_max = -1;
        protected boolean remote_speaking = false;

        public String getParameters(){ return str; }
        public boolean getLocalValid(){ return local_vad; }
        public long getLocalAvg(){ return local_avg; }
        public long getLocalMax(){ return local_max; }
        public boolean getLocalSpeaking(){ return local_speaking; }
        public boolean getRemoteValid(){ return remote_vad; }
        public long getRemoteAvg(){ return remote_avg; }
        public long getRemoteMax(){ return remote_max; }
        public boolean getRemoteSpeaking(){ return remote_speaking; }
        public int getLine(){ return line; }

        public VAD()
        {
            common = M.v0();
        }

        public VAD(M common)
        {
            this.common = common;
        }

        /**
         * Only fields[1] is read. Each value is fetched by its own common.b call using its key
         * text, such as "local_avg: ", and then trimmed.
         */
        public void Parse(String _str, String [] fields)
        {
            notification_type = NOTIFICATION_VAD;
            notification_string = _str;

            // values are "name: value" pairs separated by spaces
            String s = fields[1]+" ";
            // The space appended to s gives the last pair the same trailing ' ' that each lookup
            // passes after its key. line passes -2 to M.z, unlike the -1 used for line elsewhere.
            // The flags go through M.h with false and the levels through M.b with -1, matching the
            // fields' initial values.
            line = M.z(-2, common.b(s, "line: ", " ", false).trim());
            local_vad = M.h(common.b(s, "local_vad: ", " ", false).trim(),false);
            local_avg = M.b(common.b(s, "local_avg: ", " ", false).trim(),-1);
            local_max = M.b(common.b(s, "local_max: ", " ", false).trim(),-1);
            local_speaking = M.h(common.b(s, "local_speaking: ", " ", false).trim(),false);
            remote_vad = M.h(common.b(s, "remote_vad: ", " ", false).trim(),false);
            remote_avg = M.b(common.b(s, "remote_avg: ", " ", false).trim(),-1);
            remote_max = M.b(common.b(s, "remote_max: ", " ", false).trim(),-1);
            remote_speaking = M.h(common.b(s, "remote_speaking: ", " ", false).trim(),false);
        }
    }

    /**
     * Profile number and extension text reported for a line.
     */
    public static class RTPE extends SIPNotification
    {
        protected int profile = 0;
        protected String extension = "";

        public int getProfile(){ return profile; }
        public String getExtension(){ return extension; }
        public int getLine(){ return line; }

        public RTPE()
        {
            common = M.v0();
        }

        public RTPE(M common)
        {
            this.common = common;
        }

        /**
         * [1] line, [2] profile, and the extension from common.a starting at [3]. profile is not
         * range-checked.
         */
        public void Parse(String str, String [] fields)
        {
            notification_type = NOTIFICATION_RTPE;
            notification_string = str;

            int i=1;
            line = M.z(-1,fields[i++]);
            profile = M.z(0,fields[i++]);
            extension = common.a(fields,i++);
        }
    }

    /**
     * PTT state for a line, with three flags, an id and extension text.
     */
    public static class RTPT extends SIPNotification
    {
        public static final int PTT_OFF = 0;
        public static final int PTT_ON = 1;
        public static final int PTT_ON_COUPLING = 2;
        public static final int PTT_ON_PRIORITY = 3;
        public static final int PTT_ON_EMERGENCY = 4;
        public static final int PTT_UNKNOWN = -1;

        protected int type = PTT_UNKNOWN;
        protected int type_orig = PTT_UNKNOWN;
        protected boolean SQU = false;
        protected int id = 0;
        protected String sfield = "";
        protected boolean SCT = false;
        protected boolean VF = false;
        protected String extension = "";

        public int getType(){ return type; }
        /**
         * Switches on type_orig, so a number outside -1..4 reads as "unknown" plus the number, for
         * example "unknown7".
         */
        public String getTypeText()
        {
            switch(type_orig)
            {
                case PTT_UNKNOWN: return "unknown";
                case PTT_OFF: return "OFF";
                case PTT_ON: return "ON";
                case PTT_ON_COUPLING: return "COUPLING";
                case PTT_ON_PRIORITY: return "PRIORITY";
                case PTT_ON_EMERGENCY: return "EMERGENCY";
            }
            StringBuilder sb = new StringBuilder("unknown");
            sb.append(type_orig);
            return sb.toString();
        }
        public boolean getSQU(){ return SQU; }
        public int getID(){ return id; }
        public boolean getSCT(){ return SCT; }
        public boolean getVF(){ return VF; }
        public String getExtension(){ return extension; }
        public int getLine(){ return line; }

        public RTPT()
        {
            common = M.v0();
        }

        public RTPT(M common)
        {
            this.common = common;
        }

        /**
         * Expected record: [1] line, [2] PTT type, [3] SQU, [4] id, [5] SCT, [6] VF, then the
         * extension from common.a starting at [7]. The three flags go through M.g2. type is kept
         * within -1..4 after the reads, while type_orig keeps the raw number.
         */
        public void Parse(String str, String [] fields)
        {
            notification_type = NOTIFICATION_RTPT;
            notification_string = str;

            int i=1;
            line = M.z(-1,fields[i++]);
            type_orig = M.z(-1,fields[i++]);
            SQU = M.g2(fields[i++]);
            id = M.z(0,fields[i++]);
            SCT = M.g2(fields[i++]);
            VF = M.g2(fields[i++]);
            extension = common.a(fields,i++);

            if (type_orig<-1 || type_orig>4)type = PTT_UNKNOWN;
            else type = type_orig;
        }
    }

    /**
     * Media quality summary: a quality grade and four counters.
     */
    public static class RTPStat extends SIPNotification
    {
        public static final int QUALITY_UNKNOWN = -1;
        public static final int QUALITY_NO = 0;
        public static final int QUALITY_LOWEST = 1;
        public static final int QUALITY_LOW = 2;
        public static final int QUALITY_MEDIUM = 3;
        public static final int QUALITY_HIGH = 4;
        public static final int QUALITY_HIGHEST = 5;

        protected int quality = QUALITY_UNKNOWN;
        protected int quality_orig = QUALITY_UNKNOWN;
        protected long sent = 0;
        protected long rec = 0;
        protected long issues = 0;
        protected long loss = 0;

        public int getQuality(){ return quality; }
        /**
         * Text comes from quality_orig: 1 reads "very bad" up to 5 "excellent". A raw 8 gives
         * "unknown8" while getQuality returns -1.
         */
        public String getQualityText()
        {
            switch(quality_orig)
            {
                case QUALITY_UNKNOWN: return "unknown";
                case QUALITY_NO: return "no";
                case QUALITY_LOWEST: return "very bad";
                case QUALITY_LOW: return "bad";
                case QUALITY_MEDIUM: return "medium";
                case QUALITY_HIGH: return "good";
                case QUALITY_HIGHEST: return "excellent";
            }
            StringBuilder sb = new StringBuilder("unknown");
            sb.append(quality_orig);
            return sb.toString();
        }
        public long getSent(){ return sent; }
        public long getRec(){ return rec; }
        public long getIssues(){ return issues; }
        public long getLoss(){ return loss; }

        public RTPStat()
        {
            common = M.v0();
        }

        public RTPStat(M common)
        {
            this.common = common;
        }

        /**
         * Reads the fixed positions [1]..[5] without an index variable, so it needs six entries.
         * The counters pass 0 to M.b, and quality passes -1 to M.z.
         */
        public void Parse(String str, String [] fields)
        {
            notification_type = NOTIFICATION_RTPSTAT;
            notification_string = str;

            quality_orig = M.z(-1,fields[1]);
            sent = M.b(fields[2],0);
            rec = M.b(fields[3],0);
            issues = M.b(fields[4],0);
            loss = M.b(fields[5],0);

            if (quality_orig<-1 || quality_orig>5)quality = QUALITY_UNKNOWN;
            else quality = quality_orig;
        }
    }

    /**
     * Credit information as free text.
     */
    public static class Credit extends SIPNotification
    {
        protected String text = "";

        public String getText(){ return text; }

        public Credit()
        {
            common = M.v0();
        }

        public Credit(M common)
        {
            this.common = common;
        }

        /**
         * The whole text comes from common.a starting at [1]; no line is read.
         */
        public void Parse(String str, String [] fields)
        {
            notification_type = NOTIFICATION_CREDIT;
            notification_string = str;

            int i=1;
            text = common.a(fields,i++);
        }
    }

    /**
     * Rating information as free text.
     */
    public static class Rating extends SIPNotification
    {
        protected String text = "";

        public String getText(){ return text; }

        public Rating()
        {
            common = M.v0();
        }

        public Rating(M common)
        {
            this.common = common;
        }

        /**
         * The whole text comes from common.a starting at [1]; no line is read.
         */
        public void Parse(String str, String [] fields)
        {
            notification_type = NOTIFICATION_RATING;
            notification_string = str;

            int i=1;
            text = common.a(fields,i++);
        }
    }

    /**
     * Message waiting indication: a flag, voicemail number, target, count and message text.
     */
    public static class MWI extends SIPNotification
    {
        public static final int ENUM_VAL1 = 0;
        public static final int ENUM_VAL2 = 1;

	    protected boolean has = false;
	    protected String vmnumber = "";
	    protected String to = "";
	    protected int count = 0;
	    protected String message = "";

        public boolean getHasMessage(){ return has; }
        public String getVMNumber(){ return vmnumber; }
        public String getTo(){ return to; }
        public int getCount(){ return count; }
        public String getMessage(){ return message; }

        public MWI()
        {
            common = M.v0();
        }

        public MWI(M common)
        {
            this.common = common;
        }

        /**
         * Expected record: [1] flag through M.h with false, [2] voicemail number, [3] to, [4]
         * count through M.z with 0, then the message from common.a starting at [5].
         */
        public void Parse(String str, String [] fields)
        {
            notification_type = NOTIFICATION_MWI;
            notification_string = str;

            int i=1;
 	        has = M.h(fields[i++],false );
	        vmnumber = fields[i++];
	        to = fields[i++];
	        count = M.z(0, fields[i++]);
	        message = common.a(fields,i++);
        }
    }

    /**
     * Newly reported contact with username and display name. Its type code is
     * NOTIFICATION_NEWUSER.
     */
    public static class NewContact extends SIPNotification
    {
	    protected String username = "";
	    protected String displayname = "";

        public String getUsername(){ return username; }
        public String getDisplayname(){ return displayname; }

        public NewContact()
        {
            common = M.v0();
        }

        public NewContact(M common)
        {
            this.common = common;
        }

        /**
         * [1] username, then the display name from common.a starting at [2], followed by the same
         * _BASE64_ handling used in Status and Presence.
         */
        public void Parse(String str, String [] fields)
        {
            notification_type =  NOTIFICATION_NEWUSER;
            notification_string = str;

            int i=1;
 	        username = fields[i++] ;
	        displayname = common.a(fields,i++);
		    if (displayname.startsWith("_BASE64_"))
            {
			    displayname = displayname.substring(8);
                try
                {
                    displayname = r.b(displayname);
                }
                catch(Throwable e)
                {
                    // keep the undecoded text
                }
            }
        }
    }

    /**
     * Server contact data as free text.
     */
    public static class ServerContacts extends SIPNotification
    {
  	    protected String text = "";

        public String getText(){ return text; }

        public ServerContacts()
        {
            common = M.v0();
        }

        public ServerContacts(M common)
        {
            this.common = common;
        }

        /**
         * The whole text comes from common.a starting at [1].
         */
        public void Parse(String str, String [] fields)
        {
            notification_type = NOTIFICATION_SERVERCONTACTS;
            notification_string = str;

            int i=1;
            text = common.a(fields,i++);
        }
    }

    /**
     * Reply text split into a result part and a request part by searching for marker words.
     */
    public static class Answer extends SIPNotification
    {
  	    protected String text = "";
        protected String request = "";
        protected String answer = "";

        public String getText(){ return text; }
        public String getRequest(){ return request; }
        public String getResult(){ return answer; }

        public Answer()
        {
            common = M.v0();
        }

        public Answer(M common)
        {
            this.common = common;
        }

        /**
         * The text comes from common.a starting at [1]. answer and request are then derived from
         * it independently, so either can be present without the other.
         */
        public void Parse(String str, String [] fields)
        {
            notification_type = NOTIFICATION_ANSWER;
            notification_string = str;

            int i=1;
            text = common.a(fields,i++);
            // Without RESULT: the whole trimmed text becomes the answer. Otherwise the part that
            // common.a computes with ",RESULT:" is passed to common.b with only the first marker
            // it contains, tried from longest to shortest: ", REQUEST:", ", REQUEST", "REQUEST",
            // then ", ". If none is present, the answer stays as computed.
            if (text.contains("RESULT:"))
            {
                answer = common.a(-1, text, ",RESULT:", false).trim();
                if(answer.contains(", REQUEST:"))
                {
                    answer = common.b(-1,answer,", REQUEST:",false).trim();
                }
                else if(answer.contains(", REQUEST"))
                {
                    answer = common.b(-1,answer,", REQUEST",false).trim();
                }
                else if(answer.contains("REQUEST"))
                {
                    answer = common.b(-1,answer,"REQUEST",false).trim();
                }
                else if(answer.contains(", "))
                {
                    answer = common.b(-1,answer,", ",false).trim();
                }
            }
            else answer = text.trim();

            // ", REQUEST:" is tested before "REQUEST:", because any text holding the longer marker
            // also holds the shorter one. Each branch then applies the first end marker found
            // among ",EOFANSWER", "EOFANSWER" and ",". With no REQUEST: marker at all, request is
            // set to "".
            if (text.contains(", REQUEST:"))
            {
                request = common.a(-1, text, ", REQUEST:", false).trim();
                if(request.contains(",EOFANSWER"))
                {
                    request = common.b(-1,request,",EOFANSWER",false).trim();
                }
                else if(request.contains("EOFANSWER"))
                {
                    request = common.b(-1,request,"EOFANSWER",false).trim();
                }
                else if(request.contains(","))
                {
                    request = common.b(-1,request,",",false).trim();
                }
            }
            else if (text.contains("REQUEST:"))
            {
                request = common.a(-1, text, "REQUEST:", false).trim();
                if(request.contains(",EOFANSWER"))
                {
                    request = common.b(-1,request,",EOFANSWER",false).trim();
                }
                else if(request.contains("EOFANSWER"))
                {
                    request = common.b(-1,request,"EOFANSWER",false).trim();
                }
                else if(request.contains(","))
                {
                    request = common.b(-1,request,",",false).trim();
                }
            }
            else request = "";
        }
    }

    /**
     * Start or stop of a video stream on a line, with network, codec, size, rate and SRTP
     * parameters.
     */
    public static class Video extends SIPNotification
    {
        public static final int VIDEO_UNKNOWN = 0;
        public static final int VIDEO_START = 1;
        public static final int VIDEO_STOP = 2;

        public static final int TYPE_UNKNOWN = 0;
        public static final int TYPE_CACHE = 1;
        public static final int TYPE_PLAY = 2;
        public static final int TYPE_REC = 3;
        public static final int TYPE_SCREEN = 4;
        public static final int TYPE_PREVIEW_DIRECT = 5;
        public static final int TYPE_PREVIEW_STREAM = 6;

        /**
         * Numeric fields start at -1 and text fields at "", and they keep these values on a new
         * object until Parse runs.
         */
        protected int startstop = VIDEO_UNKNOWN;
        protected String startstop_text = "";
        protected int type = TYPE_UNKNOWN;
        protected int type_orig = TYPE_UNKNOWN;
        protected String reason = "";
        protected String ip = "";
        protected int port = -1;
        protected String codec = "";
        protected int payload = -1;
        protected int quality = -1;
        protected int bw = -1;
        protected int max_bw = -1;
        protected int fps = -1;
        protected int max_fps = -1;
        protected int width = -1;
        protected int height = -1;
        protected int profilelevelid = -1;
        protected String profile = "";
        protected String pixelfmt = "";
        protected String level = "";
        protected String pm = "";
        protected String sprop = "";
        protected String srtp_alg = "";
        protected String srtp_key = "";
        protected String srtp_remotekey = "";
        protected String device = "";
        protected String fmtp = "";

        public int getStartOrStop(){return startstop;}
        public String getStartOrStopText(){return startstop_text;}
        public int getType(){return type;}
        /**
         * Switches on type_orig, so for example 9 gives "unknown9" while getType returns
         * TYPE_UNKNOWN.
         */
        public String getTypeText()
        {
            switch(type_orig)
            {
                case TYPE_UNKNOWN: return "unknown";
                case TYPE_CACHE: return "caching";
                case TYPE_PLAY: return "playback";
                case TYPE_REC: return "record";
                case TYPE_SCREEN: return "record_screen";
                case TYPE_PREVIEW_DIRECT: return "preview_direct";
                case TYPE_PREVIEW_STREAM: return "preview_stream";
                default:
                {
                    StringBuilder sb = new StringBuilder("unknown");
                    sb.append(type_orig);
                    return sb.toString();
                }
            }
        }
        public String getReason(){return reason;}
        public String getIp(){return ip;}
        public int getPort(){return port;}
        public String getCodec(){return codec;}
        public int getPayload(){return payload;}
        public int getQuality(){return quality;}
        public int getBw(){return bw;}
        public int getMaxBw(){return max_bw;}
        public int getFps(){return fps;}
        public int getMaxFps(){return max_fps;}
        public int getWidth(){return width;}
        public int getHeight(){return height;}
        public int getProfilelevelid(){return profilelevelid;}
        public String getProfile(){return profile;}
        public String getPixelfmt(){return pixelfmt;}
        public String getLevel(){return level;}
        public String getPm(){return pm;}
        public String getSprop(){return sprop;}
        public String getSrtpAlg(){return srtp_alg;}
        public String getSrtpKey(){return srtp_key;}
        public String getSrtpRemoteKey(){return srtp_remotekey;}
        public int getLine(){return line;}
        public String getDevice(){return device;}
        public String getFmtp(){return fmtp;}

        public Video()
        {
            common = M.v0();
        }

        public Video(M common)
        {
            this.common = common;
        }

        /**
         * Expected record: [1] START/STOP word, [2] type, [3] line (type comes before line here),
         * [4] reason, [5] ip, [6] port, [7] codec. Then come payload, quality, bw, max bw, fps,
         * max fps, width, height and profile level id at [8]..[16], each through M.z with -1. The
         * text fields profile through fmtp follow at [17]..[26], so 27 entries are needed.
         */
        public void Parse(String str, String [] fields)
        {
            notification_type = NOTIFICATION_VIDEO;
            notification_string = str;

            int i=1;
 	        startstop_text = fields[i++];
	        type_orig = M.z(-1, fields[i++]);
            line = M.z(-1,fields[i++]);
	        reason = fields[i++];
	        ip = fields[i++];
	        port = M.z(-1, fields[i++]);
	        codec = fields[i++];
	        payload = M.z(-1, fields[i++]);
	        quality = M.z(-1, fields[i++]);
	        bw = M.z(-1, fields[i++]);
	        max_bw = M.z(-1, fields[i++]);
	        fps = M.z(-1, fields[i++]);
	        max_fps = M.z(-1, fields[i++]);
	        width = M.z(-1, fields[i++]);
	        height = M.z(-1, fields[i++]);
	        profilelevelid = M.z(-1, fields[i++]);
	        profile = fields[i++];
	        pixelfmt = fields[i++];
	        level = fields[i++];
	        pm = fields[i++];
	        sprop = fields[i++];
	        srtp_alg = fields[i++];
	        srtp_key = fields[i++];
	        srtp_remotekey = fields[i++];
	        device = fields[i++];
	        fmtp = fields[i++];

            // START and STOP are matched case-insensitively, and anything else gives
            // VIDEO_UNKNOWN. type is then limited to 0..6, while type_orig keeps the raw number.
            if (startstop_text.equalsIgnoreCase("START"))startstop = VIDEO_START;
            else if (startstop_text.equalsIgnoreCase("STOP"))startstop = VIDEO_STOP;
            else startstop = VIDEO_UNKNOWN;

            if (type_orig<TYPE_UNKNOWN || type_orig>TYPE_PREVIEW_STREAM)type = TYPE_UNKNOWN;
            else type = type_orig;
        }
    }

    /**
     * Details of a recording session on a line: session and call ids, two participants and the
     * codec.
     */
    public static class SRS extends SIPNotification
    {
  	    protected String session_id = "";
  	    protected String sip_callid = "";
  	    protected String sipsessionid1 = "";
  	    protected String userid1 = "";
  	    protected String aor1 = "";
  	    protected String name1 = "";
  	    protected String sipsessionid2 = "";
  	    protected String userid2 = "";
  	    protected String aor2 = "";
	    protected String name2 = "";
  	    protected String codec = "";
	    protected boolean isupdate = false;

        public String getSessionID(){ return session_id; }
        public String getCallID(){ return sip_callid; }
        public String getSIPSessionID1(){ return sipsessionid1; }
        public String getUserID1(){ return userid1; }
        public String getAOR1(){ return aor1; }
        public String getName1(){ return name1; }
        public String getSIPSessionID2(){ return sipsessionid2; }
        public String getUserID2(){ return userid2; }
        public String getAOR2(){ return aor2; }
        public String getName2(){ return name2; }
        public String getCodec(){ return codec; }
        public int getLine(){return line;}
        public boolean getIsUpdate(){return isupdate;}

        public SRS()
        {
            common = M.v0();
        }

        public SRS(M common)
        {
            this.common = common;
        }

        /**
         * Expected record: [1] line, [2] session id, [3] call id, [4]..[7] the first participant's
         * session id, user id, AOR and name, [8]..[11] the same for the second, [12] codec, [13]
         * update flag through M.h with false. It needs 14 entries.
         */
        public void Parse(String str, String [] fields)
        {
            notification_type = NOTIFICATION_SRS;
            notification_string = str;

            int i=1;
 	        line = M.z(-1, fields[i++]);
	        session_id = fields[i++];
	        sip_callid = fields[i++];
	        sipsessionid1 = fields[i++];
	        userid1 = fields[i++];
	        aor1 = fields[i++];
	        name1 = fields[i++];
	        sipsessionid2 = fields[i++];
	        userid2 = fields[i++];
	        aor2 = fields[i++];
            name2 = fields[i++];
            codec = fields[i++];
            isupdate = M.h(fields[i++],false);
        }
    }

    /**
     * License key state as one status number.
     */
    public static class LicKey extends SIPNotification
    {
        public static final int LICKEY_UNKNOWN = -1;
        public static final int LICKEY_NOTNEEDED = 0;
        public static final int LICKEY_SHOW = 1;
        public static final int LICKEY_SHOW_MUST_INTERN = 2;
        public static final int LICKEY_SHOW_MUST_EXTERN = 3;
        public static final int LICKEY_OK_ACCEPTED_TMP = 4;
        public static final int LICKEY_OK_ACCEPTED = 5;
        public static final int LICKEY_FAIL_TMP = 6;
        public static final int LICKEY_FAIL_REJECTED = 7;
        public static final int LICKEY_FAIL_BANNED = 8;
        public static final int LICKEY_FAIL_DISABLED = 9;
        public static final int LICKEY_FAIL_NOTFOUND = 10;
        public static final int LICKEY_FAIL_USED = 11;
        public static final int LICKEY_FAIL_TOOMANY = 12;
        public static final int LICKEY_FAIL_EXPIRED = 13;

        protected int status = LICKEY_UNKNOWN;

        public int getStatus(){ return status; }
        /**
         * Any status outside -1..13 falls out of the switch and also reads "unknown", the same as
         * LICKEY_UNKNOWN.
         */
        public String getStatusText()
        {
            switch(status)
            {
                case LICKEY_UNKNOWN: return "unknown";
                case LICKEY_NOTNEEDED: return "not needed";
                case LICKEY_SHOW: return "show";
                case LICKEY_SHOW_MUST_INTERN: return "will enter";
                case LICKEY_SHOW_MUST_EXTERN: return "must enter";
                case LICKEY_OK_ACCEPTED_TMP: return "temporary accepted";
                case LICKEY_OK_ACCEPTED: return "accepted";
                case LICKEY_FAIL_TMP: return "failed";
                case LICKEY_FAIL_REJECTED: return "rejected";
                case LICKEY_FAIL_BANNED: return "banned";
                case LICKEY_FAIL_DISABLED: return "disabled";
                case LICKEY_FAIL_NOTFOUND: return "not found";
                case LICKEY_FAIL_USED: return "used elsewhere";
                case LICKEY_FAIL_TOOMANY: return "exceeded";
                case LICKEY_FAIL_EXPIRED: return "expired";
            }
            return "unknown";
        }
        public int getLine(){return line;}

        public LicKey()
        {
             common = M.v0();
        }

        public LicKey(M common)
        {
            this.common = common;
        }

        /**
         * [1] is the only field read. When it equals LICKEY_FAIL_REJECTED (7), status is replaced
         * by whatever M.o returns for it, and no range check follows.
         */
        public void Parse(String str, String [] fields)
        {
            notification_type = NOTIFICATION_LICKEY;
            notification_string = str;

            int i=1;
	        status = M.z(-1, fields[i++]);
            if(status==LICKEY_FAIL_REJECTED)
            {
                status = M.o(status);
            }
        }
    }

}
