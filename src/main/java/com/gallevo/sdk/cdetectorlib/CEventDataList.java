/*
 * Presents a native sequence of CEventData as a java.util.List by overriding the AbstractList
 * primitives, so iteration and the inherited search methods run on top of size and get. get
 * returns a non-owning wrapper over the element in place, while set and remove return owning
 * wrappers for the native value they hand back. add, remove and removeRange bump modCount so that
 * AbstractList iterators detect those changes.
 */
package com.gallevo.sdk.cdetectorlib;

import java.util.AbstractList;
import java.util.RandomAccess;

public final class CEventDataList extends AbstractList implements RandomAccess {
  protected transient boolean memOwn = true;
  private transient long cPtr;

  protected CEventDataList(long cPtr) {
    this.cPtr = cPtr;
  }

  protected static long getCPtr(CEventDataList obj) {
    // There is no null check, so a null list throws NullPointerException.
    return obj.cPtr;
  }

  @Override
  protected final void finalize() {
    synchronized(this) {
      if (cPtr != 0) {
        if (memOwn) {
          memOwn = false;
          cdetectorlibJNI.delete_CEventDataList(cPtr);
        }
        cPtr = 0;
      }
    }
  }

  @Override
  public final void clear() {
    cdetectorlibJNI.CEventDataList_clear(cPtr, this);
  }

  @Override
  public final boolean isEmpty() {
    return cdetectorlibJNI.CEventDataList_isEmpty(cPtr, this);
  }

  @Override
  public final int size() {
    return cdetectorlibJNI.CEventDataList_doSize(cPtr, this);
  }

  @Override
  public final Object set(int i, Object o) {
    // An element of another type throws ClassCastException before the native call.
    CEventData obj = (CEventData)o;
    // The wrapper returned from set owns the native value handed back, so its finalize frees that
    // value.
    return new CEventData(cdetectorlibJNI.CEventDataList_doSet(cPtr, this, i, CEventData.getCPtr(obj), obj), true);
  }

  @Override
  public final Object get(int i) {
    // Ownership is false because the element stays inside the list; finalizing the returned
    // wrapper must not free it.
    return new CEventData(cdetectorlibJNI.CEventDataList_doGet(cPtr, this, i), false);
  }

  @Override
  public final void add(int i, Object o) {
    CEventData obj = (CEventData)o;
    modCount++;
    cdetectorlibJNI.CEventDataList_doAdd__SWIG_1(cPtr, this, i, CEventData.getCPtr(obj), obj);
  }

  @Override
  public final Object remove(int i) {
    modCount++;
    // The removed element comes back as an owning wrapper, so it is freed when that wrapper is
    // finalized.
    return new CEventData(cdetectorlibJNI.CEventDataList_doRemove(cPtr, this, i), true);
  }

  @Override
  protected final void removeRange(int i, int j) {
    modCount++;
    // By the AbstractList contract, i is inclusive and j exclusive. AbstractList reaches this
    // method through subList(i, j).clear().
    cdetectorlibJNI.CEventDataList_doRemoveRange(cPtr, this, i, j);
  }

  public CEventDataList() {
    this(cdetectorlibJNI.new_CEventDataList__SWIG_0());
  }

  @Override
  public final boolean add(Object o) {
    CEventData obj = (CEventData)o;
    modCount++;
    cdetectorlibJNI.CEventDataList_doAdd__SWIG_0(cPtr, this, CEventData.getCPtr(obj), obj);
    return true;
  }

  public final void appendData(CEventData data) {
    // Same native append as add(Object), typed to CEventData so no cast is needed.
    modCount++;
    cdetectorlibJNI.CEventDataList_doAdd__SWIG_0(cPtr, this, CEventData.getCPtr(data), data);
  }

}
