/*
 * Declares a nested permission class holding one permission name constant.
 */
package com.zalraria.jxqyazcsb.b.jysl;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = ".permission.MIPUSH_RECEIVE";
    }
}
