package com.garrelix.patientwa.network.bean;

import java.io.Serializable;

/**
 * One picture of the device's albums, as ImageChooseActivity lists it.
 */
public class ImageItem implements Serializable {
    /**
     * MediaStore's _ID, kept as a string.
     */
    public String imageId;
    public String sourcePath;
    /**
     * Not set from MediaStore; the chooser sets it and ImageGridAdapter draws the mark from it.
     */
    public boolean isSelected;

    public String getSourcePath() {
        return sourcePath;
    }
}
