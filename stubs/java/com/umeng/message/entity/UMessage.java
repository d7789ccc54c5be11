// Stand-in for com.umeng.message.entity.UMessage (Umeng push SDK; the served 6.0.1 can't run here):
// a pushed message with the fields the app reads. The push service's part (a test, the start
// example) fills them in.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    /** What a tap does: "go_app", "go_url", "go_activity" or "go_custom". */
    public String after_open;
    public String custom;
    public Map<String, String> extra = new HashMap<>();

    public UMessage() {
    }
}
