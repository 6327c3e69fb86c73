/*
 * Integer error codes for storage failures. The remote codes sit together from 100020 to 100026,
 * with NOT_FOUND below them and OTHER above.
 */
package com.pelmeria.android.ifxcore;

public interface StorageError{
  static final int NOT_FOUND = 100000;
  static final int CRYPT = 100010;
  static final int REMOTE_TRANSPORT = 100020;
  static final int REMOTE_TEMPORARY = 100021;
  static final int REMOTE_PERMANENT = 100022;
  static final int REMOTE_BUSY = 100023;
  static final int REMOTE_AUTH = 100024;
  static final int REMOTE_OTHER = 100025;
  static final int UNSUPPORTED_PROTOCOL = 100026;
  static final int OTHER = 100100;
}
