/*
 * Stand-in for PictureSelector's bundled RxPermissions Permission (com.luck.picture.lib, not
 * served here): one permission and whether it is granted.
 */
package com.luck.picture.lib.permissions;

public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
