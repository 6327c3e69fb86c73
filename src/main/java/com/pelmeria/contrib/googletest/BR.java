/*
 * Six compile-time int constants, 0 to 5; code using them inlines the values, so changing one
 * needs recompiling those users.
 */
package com.pelmeria.contrib.googletest;

public class BR {
  public static final int _all = 0;

  public static final int actionStyle = 1;

  public static final int chevronStyle = 2;

  public static final int style = 3;

  public static final int text = 4;

  public static final int titleStyle = 5;
}
