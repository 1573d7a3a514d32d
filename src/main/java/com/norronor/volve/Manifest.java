/*
 * Holds the app's C2D_MESSAGE permission name as a constant.
 */
package com.norronor.volve;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.norronor.volve.permission.C2D_MESSAGE";
    }
}
