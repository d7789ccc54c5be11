/*
 * Prepares request parameter maps. getSortMap stamps time, system_name and version_name into the
 * map and signs it, while getPinSortMap only returns the key-sorted map, with no added fields or
 * sign.
 */
package com.dorterel.distribution.mvp.model;

import com.dorterel.distribution.R;
import com.dorterel.distribution.application.MyApplication;
import com.dorterel.distribution.utils.LogUtils;
import com.dorterel.distribution.utils.MD5Util;
import com.dorterel.distribution.utils.mapsort.MapSortUtils;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ModelUtils {
    // Signs the request: MD5 over the key-sorted parameters followed by the sign key
    public static Map<String, Object> getSortMap(Map<String, Object> map){
        // Epoch milliseconds, so calls made in different milliseconds produce different signs.
        map.put("time", String.valueOf(new Date().getTime()));
        map.put("system_name", "android");
        map.put("version_name", "1.1.6");
        String pre = "";
        Map<String, Object> sortMap = MapSortUtils.sortMapByKey(map);
        Set set=sortMap.entrySet();
        Iterator iterator=set.iterator();
        while(iterator.hasNext()){
            Map.Entry entry=(Map.Entry)iterator.next();
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            // Every entry ends with "&". If only a=1 and b=2 were present, pre would be
            // "a=1&b=2&", and the hashed text would be "a=1&b=2&sign=" followed by the key.
            pre += key + "=" + value + "&";
        }
        LogUtils.d("SIGN", pre);
        // The new sign is stored after hashing. The caller's own map is modified in place and then
        // returned.
        map.put("sign", MD5Util.encrypt(pre + "sign=" + MyApplication.getInstance().getString(R.string.sign_key)));
        return map;
    }

    public static Map<String, Object> getPinSortMap(Map<String, Object> map){
        return MapSortUtils.sortMapByKey(map);
    }
}
