package com.alnozo.hxdldycyucaz.ce.aligames;

/**
 * Permission names declared by the com.alnozo.hxdldycyucaz.ce.aligames application.
 */
public final class Manifest {
  public static final class permission {
    /**
     * Holds the full package-qualified permission name, not just the constant's name.
     */
    public static final java.lang.String MIPUSH_RECEIVE =
        "com.alnozo.hxdldycyucaz.ce.aligames.permission.MIPUSH_RECEIVE";
  }
}
