package com.pelveren.healthcocoplus.service;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;

/** Downloads an image from the server and decodes it to a bitmap no larger than maxWidth x maxHeight. */
public class ServerImageRequest extends ImageRequest {

    public ServerImageRequest(String url, Response.Listener<Bitmap> listener, int maxWidth, int maxHeight,
                              Bitmap.Config decodeConfig, Response.ErrorListener errorListener) {
        super(url, listener, maxWidth, maxHeight, decodeConfig, errorListener);
    }
}
