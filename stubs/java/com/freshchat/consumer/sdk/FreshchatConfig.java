package com.freshchat.consumer.sdk;

/** Stands in for the Freshchat SDK's FreshchatConfig (see Freshchat): the app id, key and options. */
public class FreshchatConfig {
    public final String appId;
    public final String appKey;
    public boolean cameraCaptureEnabled;
    public boolean gallerySelectionEnabled;

    public FreshchatConfig(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public FreshchatConfig setCameraCaptureEnabled(boolean enabled) {
        cameraCaptureEnabled = enabled;
        return this;
    }

    public FreshchatConfig setGallerySelectionEnabled(boolean enabled) {
        gallerySelectionEnabled = enabled;
        return this;
    }
}
