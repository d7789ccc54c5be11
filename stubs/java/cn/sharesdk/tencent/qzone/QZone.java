// Stand-in for cn.sharesdk.tencent.qzone.QZone (ShareSDK, not served): only the platform name, which
// ShareSDK.getPlatform turns into a stand-in Platform.
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
