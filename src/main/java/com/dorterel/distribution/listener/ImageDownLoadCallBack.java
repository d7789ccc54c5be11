package com.dorterel.distribution.listener;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Callbacks of DownLoadImageService; they run on its worker thread.
 */
public interface ImageDownLoadCallBack {
    /** One picture was saved. */
    void onDownLoadSuccess(File file);

    /** All pictures were saved; the bitmap is the last one. */
    void onDownLoadSuccess(Bitmap bitmap);

    void onDownLoadFailed();
}
