package com.dorterel.distribution.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.dorterel.distribution.listener.ImageDownLoadCallBack;
import com.dorterel.distribution.utils.MD5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Run on a worker thread: downloads the share pictures from position index on, saves each under
 * the app's pictures dir "pin_share_pic", reports each file, then reports the last bitmap once all
 * are saved. Any error reports onDownLoadFailed and stops.
 */
public class DownLoadImageService implements Runnable {
    private final Context context;
    private final List<String> urls;
    private final int index;
    private final ImageDownLoadCallBack callBack;

    public DownLoadImageService(Context context, List<String> urls, int index, ImageDownLoadCallBack callBack) {
        this.context = context;
        this.urls = urls;
        this.index = index;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        File pictures = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File dir = new File(pictures != null ? pictures : context.getFilesDir(), "pin_share_pic");
        Bitmap bitmap = null;
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            for (int i = index; i < urls.size(); i++) {
                File file = download(client, urls.get(i), dir);
                callBack.onDownLoadSuccess(file);
                bitmap = BitmapFactory.decodeFile(file.getPath());
            }
        } catch (IOException | IllegalArgumentException e) {
            // IllegalArgumentException: a url OkHttp can't parse
            callBack.onDownLoadFailed();
            return;
        }
        callBack.onDownLoadSuccess(bitmap);
    }

    private File download(OkHttpClient client, String url, File dir) throws IOException {
        String path = url.split("\\?")[0];
        String ext = path.lastIndexOf('.') > path.lastIndexOf('/') ? path.substring(path.lastIndexOf('.')) : ".jpg";
        File file = new File(dir, MD5Util.encrypt(url) + ext);
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(response.body().bytes());
            }
        }
        return file;
    }
}
