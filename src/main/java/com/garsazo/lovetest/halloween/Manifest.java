/*
 * Holds the permission name string under a nested permission class, referenced as
 * Manifest.permission.C2D_MESSAGE.
 */
package com.garsazo.lovetest.halloween;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.garsazo.lovetest.halloween.permission.C2D_MESSAGE";
    }
}
