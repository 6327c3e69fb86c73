package com.pelmeria.android.ifxcore;

/**
 * Reordering these constants changes their ordinal() values.
 */
public enum StoreType{
  /**
   * File cache
   */
  FILE,
  /**
   * Key / value cache
   */
  KV,
  /**
   * Lightning Memory-Mapped Database
   */
  LMDB;
}
