/*
 * Describes a limit on stored entries by element count, minimum absolute access time or maximum
 * access age, with a getter and setter for each.
 */
package com.pelmeria.android.ifxcore;

import com.pelmeria.android.ifxcore.jni.JNIStorageSizeLimit;

public interface StorageSizeLimit{

  /**
   * Each factory creates a native-backed limit through JNIStorageSizeLimit.create() and sets just
   * one of the three values. The other two stay at whatever create() gives them.
   */
  static StorageSizeLimit sizeLimitWithMaxElements(int maxElements){
    final StorageSizeLimit limit = JNIStorageSizeLimit.create();
    limit.setMaxElements(maxElements);
    return limit;
  }

  static StorageSizeLimit sizeLimitWithMinAbsoluteAccessTime(int minAbsoluteAccessTime){
    final StorageSizeLimit limit = JNIStorageSizeLimit.create();
    limit.setMinAbsoluteAccessTime(minAbsoluteAccessTime);
    return limit;
  }

  static StorageSizeLimit sizeLimitWithMaxAccessAge(int maxAccessAge){
    final StorageSizeLimit limit = JNIStorageSizeLimit.create();
    limit.setMaxAccessAge(maxAccessAge);
    return limit;
  }

  int getMinAbsoluteAccessTime();
  int getMaxElements();
  int getMaxAccessAge();
  void setMinAbsoluteAccessTime(int minAbsoluteAccessTime);
  void setMaxElements(int maxElements);
  void setMaxAccessAge(int maxAccessAge);

}
