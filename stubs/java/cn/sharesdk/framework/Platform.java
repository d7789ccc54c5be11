// Stand-in for cn.sharesdk.framework.Platform (ShareSDK, not served; the real one hands the share to
// the WeChat/QQ/Weibo apps): a platform keeps the last ShareParams given to share() and, on the main
// thread after share() returns, reports the end to its PlatformActionListener: onError when the
// content the share type needs is missing, otherwise onComplete. No listener, no report.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    /** The action reported to the listener. */
    public static final int ACTION_SHARE = 9;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final String name;
    private PlatformActionListener listener;
    private ShareParams shareParams;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** The params of the last share() call. */
    public ShareParams getShareParams() {
        return shareParams;
    }

    public void share(ShareParams sp) {
        shareParams = sp;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Read here, so a listener set just after share() still hears the end.
                PlatformActionListener l = listener;
                if (l == null) {
                    return;
                }
                String missing = sp.missing();
                if (missing != null) {
                    l.onError(Platform.this, ACTION_SHARE, new Throwable(name + ": no " + missing + " to share"));
                } else {
                    l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
            }
        });
    }

    public static class ShareParams {
        public int shareType;
        public int contentType;
        public String title;
        public String text;
        public String url;
        public String titleUrl;
        public String imageUrl;
        public Bitmap imageData;
        public String imagePath;
        public String[] imageArray;

        public ShareParams() {
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setImageArray(String[] imageArray) {
            this.imageArray = imageArray;
        }

        /** What the type (share type, else content type) needs and is not there, or null. */
        String missing() {
            int type = shareType != 0 ? shareType : contentType;
            if (type == SHARE_TEXT && TextUtils.isEmpty(text)) {
                return "text";
            }
            if (type == SHARE_IMAGE && TextUtils.isEmpty(imageUrl) && imageData == null
                    && TextUtils.isEmpty(imagePath) && (imageArray == null || imageArray.length == 0)) {
                return "image";
            }
            if (type == SHARE_WEBPAGE && TextUtils.isEmpty(url) && TextUtils.isEmpty(titleUrl)) {
                return "url";
            }
            return null;
        }
    }
}
