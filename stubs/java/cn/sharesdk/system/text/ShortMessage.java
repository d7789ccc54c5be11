// Stand-in for cn.sharesdk.system.text.ShortMessage (ShareSDK, not served): only the platform name, which
// ShareSDK.getPlatform turns into a stand-in Platform.
package cn.sharesdk.system.text;

public class ShortMessage {
    public static final String NAME = "ShortMessage";
}
