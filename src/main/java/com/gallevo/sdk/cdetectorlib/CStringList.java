/*
 * Presents a native list of strings as a java.util.List, and each List method forwards to
 * cdetectorlibJNI with the stored pointer. Unlike CMotionList, elements cross as plain Java String
 * values rather than wrappers, so get, remove and set hand out no ownership.
 * CTripProcessor.getEvents, CTripProcessor.getAlerts and CTripFeatures.getFeatureList return
 * instances of it.
 */
package com.gallevo.sdk.cdetectorlib;

import java.util.AbstractList;
import java.util.RandomAccess;

public final class CStringList extends AbstractList implements RandomAccess {
  protected transient boolean memoryOwned = true;
  private transient long nativePointer;

  protected CStringList(long native_pointer) {
    nativePointer = native_pointer;
  }

  /**
   * Typed form of get(int). Both make the same cdetectorlibJNI call, so for a given index they
   * return the same string content.
   */
  public final String getString(int index) {
    return cdetectorlibJNI.CStringList_doGet(nativePointer, this, index);
  }

  @Override
  public final void add(int index, Object obj) {
    // An argument that is not a String throws ClassCastException before anything is forwarded.
    String element = (String)obj;
    ++modCount;
    cdetectorlibJNI.CStringList_doAdd__SWIG_1(nativePointer, this, index, element);
  }

  @Override
  public final void clear() {
    cdetectorlibJNI.CStringList_clear(nativePointer, this);
  }

  @Override
  protected final void finalize() {
    synchronized (this) {
      if (nativePointer != 0) {
        if (memoryOwned) {
          memoryOwned = false;
          cdetectorlibJNI.delete_CStringList(nativePointer);
        }
        nativePointer = 0;
      }
    }
  }

  @Override
  public final Object get(int index) {
    return cdetectorlibJNI.CStringList_doGet(nativePointer, this, index);
  }

  @Override
  public final boolean isEmpty() {
    return cdetectorlibJNI.CStringList_isEmpty(nativePointer, this);
  }

  @Override
  public final Object remove(int index) {
    ++modCount;
    return cdetectorlibJNI.CStringList_doRemove(nativePointer, this, index);
  }

  @Override
  protected final void removeRange(int fromIndex, int toIndex) {
    // Bumping modCount lets AbstractList's iterators and subList views detect the change.
    ++modCount;
    cdetectorlibJNI.CStringList_doRemoveRange(nativePointer, this, fromIndex, toIndex);
  }

  @Override
  public final Object set(int index, Object obj) {
    String element = (String)obj;
    return cdetectorlibJNI.CStringList_doSet(nativePointer, this, index, element);
  }

  @Override
  public final int size() {
    return cdetectorlibJNI.CStringList_doSize(nativePointer, this);
  }

  @Override
  public final boolean add(Object obj) {
    String element = (String)obj;
    ++modCount;
    cdetectorlibJNI.CStringList_doAdd__SWIG_0(nativePointer, this, element);
    return true;
  }
}
