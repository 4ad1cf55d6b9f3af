/*
 * Stand-in for the PortSIP VoIP SDK's event interface (com.portsip), a vendor SDK that is not
 * served: the events CabDispatch takes. The PortSipSdk stand-in raises the call and registration
 * events and onReceivedSignaling; the rest (presence, messages, transfers, media callbacks) are
 * declared for the app's listener and never raised here.
 */
package com.portsip;

public interface OnPortSIPEvent {
    void onRegisterSuccess(String s, int statusCode, String sipMessage);
    void onRegisterFailure(String s, int statusCode, String sipMessage);
    void onInviteClosed(long sessionId);
    void onInviteIncoming(long callid, String callerDisplayName, String caller, String calleeDisplayName, String callee, String audioCodecs, String videoCodecs, boolean existsAudio, boolean existsVideo, String sipMessage);
    void onInviteTrying(long sessionId);
    void onInviteSessionProgress(long sessionId, String audioCodecs, String videoCodecs, boolean existsEarlyMedia, boolean existsAudio, boolean existsVideo, String sipMessage);
    void onInviteRinging(long sessionId, String statusText, int statusCode, String sipMessage);
    void onInviteAnswered(long callid, String callerDisplayName, String caller, String calleeDisplayName, String callee, String audioCodecs, String videoCodecs, boolean existsAudio, boolean existsVideo, String sipMessage);
    void onInviteFailure(long callid, String reason, int code, String sipMessage);
    void onInviteUpdated(long sessionId, String audioCodecs, String videoCodecs, boolean existsVideo, boolean existsEarlyMedia, String sipMessage);
    void onInviteConnected(long sessionId);
    void onReferAccepted(long sessionId);
    void onReferRejected(long sessionId, String reason, int code);
    void onTransferTrying(long sessionId);
    void onDialogStateUpdated(String BLFMonitoredUri, String BLFDialogState, String BLFDialogId, String BLFDialogDirection);
    void onReceivedRefer(long SessionID, long referId, String to, String from, String referSipMessage);
    void onWaitingVoiceMessage(String messageAccount, int urgentNewMessageCount, int urgentOldMessageCount, int newMessageCount, int oldMessageCount);
    void onWaitingFaxMessage(String messageAccount, int urgentNewMessageCount, int urgentOldMessageCount, int newMessageCount, int oldMessageCount);
    void onRecvDtmfTone(long sessionId, int tone);
    void onPresenceRecvSubscribe(long subscribeId, String fromDisplayName, String from, String subject);
    void onPresenceOnline(String fromDisplayName, String from, String stateText);
    void onPresenceOffline(String fromDisplayName, String from);
    void onRecvOptions(String optionsMessage);
    void onRecvInfo(String infoMessage);
    void onRecvNotifyOfSubscription(long subscribeId, String notifyMessage, byte[] messageData, int messageDataLength);
    void onVideoRawCallback(long callId, int width, int height, int callbackType, byte[] data, int dataLength);
    void onAudioRawCallback(long callId, int callbackType, byte[] data, int dataLength, int samplingFreqHz);
    void onInviteBeginingForward(String toward);
    void onSendingRTPPacket(long callId, boolean isVideo, byte[] data, int dataLength);
    void onReceivedRTPPacket(long callId, boolean isVideo, byte[] data, int dataLength);
    void onPlayAudioFileFinished(long sessionId, String fileName);
    void onPlayVideoFileFinished(long sessionId);
    void onRemoteHold(long sessionId);
    void onRemoteUnHold(long l, String s, String s1, boolean b, boolean b1);
    void onTransferRinging(long sessionId);
    void onACTVTransferSuccess(long l);
    void onACTVTransferFailure(long l, String s, int i);
    void onRecvMessage(long l, String s, String s1, byte[] bytes, int i);
    void onSendMessageSuccess(long l, long l1);
    void onSendMessageFailure(long l, long l1, String s, int i);
    void onSendOutOfDialogMessageSuccess(long l, String s, String s1, String s2, String s3);
    void onSendOutOfDialogMessageFailure(long l, String s, String s1, String s2, String s3, String s4, int i);
    void onSubscriptionFailure(long l, int i);
    void onSubscriptionTerminated(long l);
    void onRecvOutOfDialogMessage(String s, String s1, String s2, String s3, String s4, String s5, byte[] bytes, int i, String s6);
    void onReceivedSignaling(long sessionId, String signaling);
}
