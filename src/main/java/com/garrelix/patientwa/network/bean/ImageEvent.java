/*
 * Event object that carries a collection of ImageItem plus an int tag saying where the images came
 * from. Only tag value 1 counts as a send-image event.
 */
package com.garrelix.patientwa.network.bean;

import java.util.Collection;

public class ImageEvent {
    /**
     * Package-private and not copied, so the caller's collection is shared as is.
     */
    Collection<ImageItem> collection;
    //1 表示来自发送图片
    private int fromType;

    public ImageEvent() {
    }

    public ImageEvent(int fromType, Collection<ImageItem> collection) {
        this.fromType = fromType;
        this.collection = collection;
    }

    /**
     * 是否是发送图片的事件
     */
    public boolean isSendImageEvent() {
        // Any tag other than 1, including the default 0, returns false.
        return fromType == 1;
    }

    public Collection<ImageItem> getCollection() {
        return collection;
    }

    /**
     * This constructor leaves fromType at 0, so isSendImageEvent returns false for it.
     */
    public ImageEvent(Collection<ImageItem> collection) {

        this.collection = collection;
    }
}
