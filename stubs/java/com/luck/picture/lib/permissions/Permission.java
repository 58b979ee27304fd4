/*
 * Stand-in for PictureSelector's bundled RxPermissions Permission (com.luck.picture.lib, not
 * served here): whether one permission is granted.
 */
package com.luck.picture.lib.permissions;

/**
 * This holds only granted, unlike RxPermissions' Permission, which also carries the name.
 */
public class Permission {
    public final boolean granted;

    public Permission(boolean granted) {
        this.granted = granted;
    }
}
