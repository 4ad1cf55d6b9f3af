/*
 * Presents a native sequence of CEvent as a java.util.List by overriding the AbstractList
 * primitives. get returns a non-owning view of the element in place, and set and remove return
 * owning wrappers. add, remove and removeRange bump modCount so that AbstractList iterators detect
 * those changes. Ownership of the whole list is chosen at construction, which lets
 * CEventData.getEvents return a view that never frees its parent's list.
 */
package com.gallevo.sdk.cdetectorlib;

import java.util.AbstractList;
import java.util.RandomAccess;

public final class CEventList extends AbstractList implements RandomAccess {
  protected transient boolean memOwn;
  private transient long cPtr;

  protected CEventList(long cPtr, boolean cMemoryOwn) {
    // The flag is false for views returned by CEventData.getEvents and true for lists built here
    // with the public constructor.
    memOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  protected static long getCPtr(CEventList obj) {
    // There is no null check; CEventData.setEvents relies on this with a non-null list.
    return obj.cPtr;
  }

  @Override
  protected final void finalize() {
    synchronized(this) {
      if (cPtr != 0) {
        if (memOwn) {
          memOwn = false;
          cdetectorlibJNI.delete_CEventList(cPtr);
        }
        cPtr = 0;
      }
    }
  }

  @Override
  public final void clear() {
    cdetectorlibJNI.CEventList_clear(cPtr, this);
  }

  @Override
  public final boolean isEmpty() {
    return cdetectorlibJNI.CEventList_isEmpty(cPtr, this);
  }

  @Override
  public final int size() {
    return cdetectorlibJNI.CEventList_doSize(cPtr, this);
  }

  @Override
  public final Object set(int i, Object o) {
    // A non-CEvent element throws ClassCastException before the native call.
    CEvent obj = (CEvent)o;
    return new CEvent(cdetectorlibJNI.CEventList_doSet(cPtr, this, i, CEvent.getCPtr(obj), obj), true);
  }

  @Override
  public final Object get(int i) {
    // Ownership is false because the element remains owned by the list.
    return new CEvent(cdetectorlibJNI.CEventList_doGet(cPtr, this, i), false);
  }

  @Override
  public final void add(int i, Object o) {
    CEvent obj = (CEvent)o;
    modCount++;
    cdetectorlibJNI.CEventList_doAdd__SWIG_1(cPtr, this, i, CEvent.getCPtr(obj), obj);
  }

  @Override
  public final Object remove(int i) {
    modCount++;
    // The removed event is returned as an owning wrapper, so it is freed when that wrapper is
    // finalized.
    return new CEvent(cdetectorlibJNI.CEventList_doRemove(cPtr, this, i), true);
  }

  @Override
  protected final void removeRange(int i, int j) {
    modCount++;
    // By the AbstractList contract, i is inclusive and j exclusive; subList(i, j).clear() reaches
    // this method.
    cdetectorlibJNI.CEventList_doRemoveRange(cPtr, this, i, j);
  }

  public CEventList() {
    this(cdetectorlibJNI.new_CEventList__SWIG_0(), true);
  }

  @Override
  public final boolean add(Object o) {
    CEvent obj = (CEvent)o;
    modCount++;
    cdetectorlibJNI.CEventList_doAdd__SWIG_0(cPtr, this, CEvent.getCPtr(obj), obj);
    return true;
  }

  public final void appendEvent(CEvent event) {
    // Same native append as add(Object), but typed to CEvent.
    modCount++;
    cdetectorlibJNI.CEventList_doAdd__SWIG_0(cPtr, this, CEvent.getCPtr(event), event);
  }

}
