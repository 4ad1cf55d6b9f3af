/*
 * Stand-in for the TeamViewer SDK's SWIG JNI class of PartnerListSignalsHelper: plain native
 * declarations of the calls PartnerListSignalsHelper makes. The native library is not served, so
 * a call fails with UnsatisfiedLinkError.
 */
package com.ixnevan.teamviewerlib.swig.tvviewmodel;

public class PartnerListSignalsHelperSWIGJNI {
  public final static native void delete_PartnerListSignalsHelper(long jarg1);
  public final static native void PartnerListSignalsHelper_RegisterGroupListChangedSlot(long jarg1, GroupListViewModel jarg1_, long jarg2, GroupListChangedSignalCallback jarg2_);
  public final static native void PartnerListSignalsHelper_RegisterGroupChangedSlot(long jarg1, GroupListElementViewModel jarg1_, long jarg2, GroupChangedSignalCallback jarg2_);
  public final static native void PartnerListSignalsHelper_RegisterGroupMemberListChangedSlot(long jarg1, GroupMemberListViewModel jarg1_, long jarg2, GroupMemberListChangedSignalCallback jarg2_);
  public final static native void PartnerListSignalsHelper_RegisterGroupMemberChangedSlot(long jarg1, GroupMemberListElementViewModel jarg1_, long jarg2, GroupMemberChangedSignalCallback jarg2_);
  public final static native void PartnerListSignalsHelper_RegisterMachineListChangedSlot(long jarg1, MachineListViewModel jarg1_, long jarg2, MachineListChangedSignalCallback jarg2_);
  public final static native void PartnerListSignalsHelper_RegisterServiceCaseListChangedSlot(long jarg1, ServiceCaseListViewModel jarg1_, long jarg2, ServiceCaseListChangedSignalCallback jarg2_);
  public final static native void PartnerListSignalsHelper_RegisterServiceCaseChangedSlot(long jarg1, ServiceCaseListElementViewModel jarg1_, long jarg2, ServiceCaseChangedSignalCallback jarg2_);
}
