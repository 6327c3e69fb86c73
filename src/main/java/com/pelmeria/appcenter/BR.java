/*
 * Six int constants, ids 0 to 5, assigned to names in alphabetical order.
 */
package com.pelmeria.appcenter;

public class BR {
  public static final int _all = 0;
  public static final int actionStyle = 1;
  public static final int chevronStyle = 2;
  public static final int style = 3;
  public static final int text = 4;
  public static final int titleStyle = 5;
}
