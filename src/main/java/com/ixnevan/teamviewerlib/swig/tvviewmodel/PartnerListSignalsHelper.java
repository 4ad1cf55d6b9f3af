/*
 * Wraps a native signals helper and exposes static methods that attach Java callback objects to
 * change signals of partner-list view models: group lists, groups, group members, machine lists
 * and service cases. Each register method turns the view model and the callback into raw native
 * pointers through their getCPtr methods. It then forwards both pointers, together with the Java
 * objects themselves, to a single JNI entry point. An instance only manages the lifetime of its
 * own native pointer; the register methods need no instance.
 */
package com.ixnevan.teamviewerlib.swig.tvviewmodel;

public class PartnerListSignalsHelper {
  /**
   * Address of the native object; 0 means none is held, either never set or already released by
   * delete().
   */
  private transient long swigCPtr;
  /**
   * True when this wrapper must free the native object; it is cleared before the free so the free
   * happens at most once.
   */
  protected transient boolean swigCMemOwn;

  public PartnerListSignalsHelper(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Null-tolerant pointer lookup used when handing a wrapper to native code: a null wrapper yields
   * 0.
   */
  public static long getCPtr(PartnerListSignalsHelper obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Runs delete() when the garbage collector reclaims the wrapper, so an owned native object is
   * freed even if delete() was never called.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so a finalizer and an explicit call cannot both free the pointer; zeroing
   * swigCPtr makes any later call do nothing, and a non-owning wrapper just forgets the pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PartnerListSignalsHelperSWIGJNI.delete_PartnerListSignalsHelper(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public static void RegisterGroupListChangedSlot(GroupListViewModel groupListViewModel, GroupListChangedSignalCallback groupListChangedSlot) {
    // The Java objects are passed beside their pointers so they stay reachable while the native
    // call runs.
    PartnerListSignalsHelperSWIGJNI.PartnerListSignalsHelper_RegisterGroupListChangedSlot(GroupListViewModel.getCPtr(groupListViewModel), groupListViewModel, GroupListChangedSignalCallback.getCPtr(groupListChangedSlot), groupListChangedSlot);
  }

  public static void RegisterGroupChangedSlot(GroupListElementViewModel groupViewModel, GroupChangedSignalCallback groupChangedSlot) {
    PartnerListSignalsHelperSWIGJNI.PartnerListSignalsHelper_RegisterGroupChangedSlot(GroupListElementViewModel.getCPtr(groupViewModel), groupViewModel, GroupChangedSignalCallback.getCPtr(groupChangedSlot), groupChangedSlot);
  }

  public static void RegisterGroupMemberListChangedSlot(GroupMemberListViewModel groupMemberListViewModel, GroupMemberListChangedSignalCallback groupMemberListChangedSlot) {
    PartnerListSignalsHelperSWIGJNI.PartnerListSignalsHelper_RegisterGroupMemberListChangedSlot(GroupMemberListViewModel.getCPtr(groupMemberListViewModel), groupMemberListViewModel, GroupMemberListChangedSignalCallback.getCPtr(groupMemberListChangedSlot), groupMemberListChangedSlot);
  }

  public static void RegisterGroupMemberChangedSlot(GroupMemberListElementViewModel groupMemberViewModel, GroupMemberChangedSignalCallback groupMemberChangedSlot) {
    PartnerListSignalsHelperSWIGJNI.PartnerListSignalsHelper_RegisterGroupMemberChangedSlot(GroupMemberListElementViewModel.getCPtr(groupMemberViewModel), groupMemberViewModel, GroupMemberChangedSignalCallback.getCPtr(groupMemberChangedSlot), groupMemberChangedSlot);
  }

  public static void RegisterMachineListChangedSlot(MachineListViewModel machineListViewModel, MachineListChangedSignalCallback machineListChangedSlot) {
    PartnerListSignalsHelperSWIGJNI.PartnerListSignalsHelper_RegisterMachineListChangedSlot(MachineListViewModel.getCPtr(machineListViewModel), machineListViewModel, MachineListChangedSignalCallback.getCPtr(machineListChangedSlot), machineListChangedSlot);
  }

  public static void RegisterServiceCaseListChangedSlot(ServiceCaseListViewModel serviceCaseListViewModel, ServiceCaseListChangedSignalCallback serviceCaseListChangedSlot) {
    PartnerListSignalsHelperSWIGJNI.PartnerListSignalsHelper_RegisterServiceCaseListChangedSlot(ServiceCaseListViewModel.getCPtr(serviceCaseListViewModel), serviceCaseListViewModel, ServiceCaseListChangedSignalCallback.getCPtr(serviceCaseListChangedSlot), serviceCaseListChangedSlot);
  }

  public static void RegisterServiceCaseChangedSlot(ServiceCaseListElementViewModel serviceCaseViewModel, ServiceCaseChangedSignalCallback serviceCaseChangedSlot) {
    PartnerListSignalsHelperSWIGJNI.PartnerListSignalsHelper_RegisterServiceCaseChangedSlot(ServiceCaseListElementViewModel.getCPtr(serviceCaseViewModel), serviceCaseViewModel, ServiceCaseChangedSignalCallback.getCPtr(serviceCaseChangedSlot), serviceCaseChangedSlot);
  }

}
