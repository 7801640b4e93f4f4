/*
 * Holds permission name strings as constants inside a nested permission class, for lookup by name.
 */
package com.fensaro.vanguard;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.fensaro.vanguard.permission.C2D_MESSAGE";
    public static final String MAPS_RECEIVE="com.maptest.permission.MAPS_RECEIVE";
  }
}
