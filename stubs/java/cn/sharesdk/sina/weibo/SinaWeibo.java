// Stand-in for cn.sharesdk.sina.weibo.SinaWeibo (ShareSDK, not served): only the platform name, which
// ShareSDK.getPlatform turns into a stand-in Platform.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
