/*
 * Holds the app's custom permission names as string constants, all sharing one package prefix, so
 * code can refer to them by name.
 */
package com.pelvarel.venueiq;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.venuiq.confex2018.permission.C2D_MESSAGE";
    public static final String RECEIVE_ADM_MESSAGE="com.venuiq.confex2018.permission.RECEIVE_ADM_MESSAGE";
    public static final String UA_DATA="com.venuiq.confex2018.permission.UA_DATA";
  }
}
