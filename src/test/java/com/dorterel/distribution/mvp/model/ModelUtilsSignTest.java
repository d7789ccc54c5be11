/*
 * Checks that ModelUtils.getSortMap adds system_name and a sign to the map it returns, by
 * computing the expected sign again on its own and comparing the two. The expected value is the
 * MD5 of every returned pair except sign itself, sorted by key and joined as "k=v&", followed by
 * "sign=" and the sign key string resource.
 */
package com.dorterel.distribution.mvp.model;

import android.content.Context;

import com.dorterel.distribution.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;

/** The request sign: MD5 of the key-sorted "k=v&" string followed by "sign=" + the sign key. */
@RunWith(RobolectricTestRunner.class)
public class ModelUtilsSignTest {

    @Test
    public void signIsMd5OfSortedParamsAndKey() throws Exception {
        // The sign key is read from a string resource, so a Robolectric application Context is
        // needed.
        Context context = RuntimeEnvironment.getApplication();
        Map<String, Object> map = new HashMap<>();
        map.put("token", "abc");
        // An Integer value, so the check also covers non-string values, which appear in the string
        // through their text form, e.g. "page=2".
        map.put("page", 2);
        map.put("address_id", "7");

        Map<String, Object> signed = ModelUtils.getSortMap(map);

        StringBuilder pre = new StringBuilder();
        // A TreeMap over the returned map puts the keys in natural String order, so the expected
        // string also covers keys that getSortMap added, e.g. address_id, page, system_name,
        // token.
        for (Map.Entry<String, Object> e : new TreeMap<>(signed).entrySet()) {
            if (!e.getKey().equals("sign")) {
                pre.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        // The key pair ends the string and has no trailing '&'.
        pre.append("sign=").append(context.getString(R.string.sign_key));
        byte[] digest = MessageDigest.getInstance("MD5").digest(pre.toString().getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // "%02x" gives two lowercase hex digits per byte and keeps leading zeros, so the
            // 16-byte digest becomes 32 characters.
            hex.append(String.format("%02x", b));
        }

        assertEquals("android", signed.get("system_name"));
        assertEquals(hex.toString(), signed.get("sign"));
    }
}
