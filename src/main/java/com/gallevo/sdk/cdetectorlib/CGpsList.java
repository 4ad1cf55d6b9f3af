/*
 * Presents a native sequence of CGps as a java.util.List by overriding the AbstractList
 * primitives. get returns a non-owning wrapper over the element, and set and remove return owning
 * wrappers. Every instance owns its native list, including those returned by CDataSourceIf.getGps.
 * Structural changes through add, remove and removeRange bump modCount so that AbstractList
 * iterators detect them.
 */
package com.gallevo.sdk.cdetectorlib;

import java.util.AbstractList;
import java.util.RandomAccess;

public final class CGpsList extends AbstractList implements RandomAccess {
  protected transient boolean memOwn = true;
  private transient long cPtr;

  protected CGpsList(long cPtr) {
    this.cPtr = cPtr;
  }

  protected static long getCPtr(CGpsList obj) {
    // Null maps to 0, unlike the getCPtr of the event lists.
    return (obj == null) ? 0 : obj.cPtr;
  }

  @Override
  protected final void finalize() {
    synchronized(this) {
      if (cPtr != 0) {
        if (memOwn) {
          memOwn = false;
          cdetectorlibJNI.delete_CGpsList(cPtr);
        }
        cPtr = 0;
      }
    }
  }

  @Override
  public final void clear() {
    cdetectorlibJNI.CGpsList_clear(cPtr, this);
  }

  @Override
  public final boolean isEmpty() {
    return cdetectorlibJNI.CGpsList_isEmpty(cPtr, this);
  }

  @Override
  public final int size() {
    return cdetectorlibJNI.CGpsList_doSize(cPtr, this);
  }

  public final void reserve(long size) {
    // Takes a long, unlike the int indices of the other methods, and passes it straight to the
    // native side.
    cdetectorlibJNI.CGpsList_reserve(cPtr, this, size);
  }

  @Override
  public final Object set(int i, Object o) {
    // A non-CGps element throws ClassCastException before the native call.
    CGps obj = (CGps)o;
    return new CGps(cdetectorlibJNI.CGpsList_doSet(cPtr, this, i, CGps.getCPtr(obj), obj), true);
  }

  @Override
  public final Object get(int i) {
    // Ownership is false because the GPS element stays in the list.
    return new CGps(cdetectorlibJNI.CGpsList_doGet(cPtr, this, i), false);
  }

  @Override
  public final void add(int i, Object o) {
    CGps obj = (CGps)o;
    modCount++;
    cdetectorlibJNI.CGpsList_doAdd__SWIG_1(cPtr, this, i, CGps.getCPtr(obj), obj);
  }

  @Override
  public final Object remove(int i) {
    modCount++;
    // The removed element comes back owning its native value.
    return new CGps(cdetectorlibJNI.CGpsList_doRemove(cPtr, this, i), true);
  }

  @Override
  protected final void removeRange(int i, int j) {
    modCount++;
    // By the AbstractList contract, i is inclusive and j exclusive; subList(i, j).clear() reaches
    // this method.
    cdetectorlibJNI.CGpsList_doRemoveRange(cPtr, this, i, j);
  }

  public CGpsList() {
    this(cdetectorlibJNI.new_CGpsList__SWIG_0());
  }

  @Override
  public final boolean add(Object o) {
    CGps obj = (CGps)o;
    modCount++;
    cdetectorlibJNI.CGpsList_doAdd__SWIG_0(cPtr, this, CGps.getCPtr(obj), obj);
    return true;
  }

  public final void appendGps(CGps gps) {
    // Same native append as add(Object), typed to CGps.
    modCount++;
    cdetectorlibJNI.CGpsList_doAdd__SWIG_0(cPtr, this, CGps.getCPtr(gps), gps);
  }

}
