/*
 * Holds the package-specific C2D_MESSAGE permission name as a constant.
 */
package com.caltevan.myefrt.folder.lck.newacc.pstr;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.caltevan.myefrt.folder.lck.newacc.pstr.permission.C2D_MESSAGE";
    }
}
