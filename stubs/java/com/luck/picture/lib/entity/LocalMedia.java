/*
 * Stand-in for PictureSelector's LocalMedia (com.luck.picture.lib, not served here): one picked
 * picture and, when it could be made, its compressed copy in the app's cache.
 */
package com.luck.picture.lib.entity;

/**
 * This keeps no original path, unlike PictureSelector's LocalMedia.
 */
public class LocalMedia {
    private final String compressPath;

    public LocalMedia(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCompressed() {
        return compressPath != null;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
