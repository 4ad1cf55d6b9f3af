/*
 * Stand-in for the Mizu WebPhone engine's queued stop/exit command (not in the tree): the
 * constructor SipStack calls. With no engine thread to take it, the command is only recorded.
 */
package com.lanmelio.mizudroid.sipstack;

import com.lanmelio.jvoip.SipStack;

public class StackCommand {
    public final AppContext common;
    public final int code;
    public final SipStack sipStack;

    public StackCommand(AppContext common, int code, SipStack sipStack) {
        this.common = common;
        this.code = code;
        this.sipStack = sipStack;
    }
}
