// Stand-in for cn.sharesdk.wechat.moments.WechatMoments (ShareSDK, not served): only the platform name, which
// ShareSDK.getPlatform turns into a stand-in Platform.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
