package com.dorterel.distribution.utils.mapsort;

import java.util.Map;
import java.util.TreeMap;

public class MapSortUtils {

    /** A copy of map in ascending key order (the request sign depends on it); null or empty is returned as is. */
    public static Map<String, Object> sortMapByKey(Map<String, Object> map) {
        if (map == null || map.isEmpty()) {
            return map;
        }
        return new TreeMap<>(map);
    }
}
