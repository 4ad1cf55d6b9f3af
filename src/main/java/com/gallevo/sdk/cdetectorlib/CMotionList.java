/*
 * Presents a native list of motion samples as a java.util.List, and each List method forwards to
 * cdetectorlibJNI with the stored pointer and this object. Elements cross as CMotion wrappers. get
 * returns a view that doesn't own its element, while remove and set return wrappers that own what
 * they hand back. Structural changes bump modCount so that AbstractList's iterators can detect
 * modification during iteration.
 */
package com.gallevo.sdk.cdetectorlib;

import java.util.AbstractList;
import java.util.RandomAccess;

public final class CMotionList extends AbstractList implements RandomAccess {
  protected transient boolean memoryOwned = true;
  private transient long nativePointer;

  protected CMotionList(long native_pointer) {
    nativePointer = native_pointer;
  }

  protected static long getPointer(CMotionList obj) {
    return (obj == null) ? 0 : obj.nativePointer;
  }

  @Override
  public final void add(int index, Object obj) {
    // An argument that is not a CMotion throws ClassCastException here, before the list changes.
    CMotion element = (CMotion)obj;
    ++modCount;
    cdetectorlibJNI.CMotionList_doAdd__SWIG_1(nativePointer, this, index, CMotion.getPointer(element), element);
  }

  @Override
  public final void clear() {
    cdetectorlibJNI.CMotionList_clear(nativePointer, this);
  }

  @Override
  protected final void finalize() {
    synchronized (this) {
      if (nativePointer != 0) {
        if (memoryOwned) {
          memoryOwned = false;
          cdetectorlibJNI.delete_CMotionList(nativePointer);
        }
        nativePointer = 0;
      }
    }
  }

  @Override
  public final Object get(int index) {
    // The wrapper is created with ownership false, so finalizing it never releases the element;
    // the list keeps it.
    return new CMotion(cdetectorlibJNI.CMotionList_doGet(nativePointer, this, index), false);
  }

  @Override
  public final boolean isEmpty() {
    return cdetectorlibJNI.CMotionList_isEmpty(nativePointer, this);
  }

  @Override
  public final Object remove(int index) {
    ++modCount;
    // The removed element comes back with ownership true, so it is released when this returned
    // wrapper is finalized.
    return new CMotion(cdetectorlibJNI.CMotionList_doRemove(nativePointer, this, index), true);
  }

  @Override
  protected final void removeRange(int fromIndex, int toIndex) {
    ++modCount;
    cdetectorlibJNI.CMotionList_doRemoveRange(nativePointer, this, fromIndex, toIndex);
  }

  @Override
  public final Object set(int index, Object obj) {
    CMotion element = (CMotion)obj;
    return new CMotion(cdetectorlibJNI.CMotionList_doSet(nativePointer, this, index, CMotion.getPointer(element), element), true);
  }

  @Override
  public final int size() {
    return cdetectorlibJNI.CMotionList_doSize(nativePointer, this);
  }

  @Override
  public final boolean add(Object obj) {
    CMotion element = (CMotion)obj;
    ++modCount;
    cdetectorlibJNI.CMotionList_doAdd__SWIG_0(nativePointer, this, CMotion.getPointer(element), element);
    return true;
  }
  /**
   * Same forwarding as add(Object), but typed to CMotion, with no cast and no return value.
   */
  public final void addMotion(CMotion element) {
    ++modCount;
    cdetectorlibJNI.CMotionList_doAdd__SWIG_0(nativePointer, this, CMotion.getPointer(element), element);
  }

  public final void reserve(long n) {
    cdetectorlibJNI.CMotionList_reserve(nativePointer, this, n);
  }

  public CMotionList() {
    this(cdetectorlibJNI.new_CMotionList__SWIG_0());
  }
}
