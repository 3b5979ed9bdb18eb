/*
 * Keeps one eagerly created, process-wide OpenMapStorage whose synchronized Hashtable maps a name
 * to an OpenMap; setMap replaces any map already stored under that name.
 */
package com.mellator.util;

import java.util.Hashtable;

/**
 * 共享的OpenMap存储, 按job名称保存每个job的OpenMap
 */
public class OpenMapStorage {
    private static OpenMapStorage storage = new OpenMapStorage();
    private Hashtable<String, OpenMap> maps = new Hashtable<String, OpenMap>();

    private OpenMapStorage() {
    }

    public static OpenMapStorage getInstance() {
        return storage;
    }

    public void setMap(String mapName, OpenMap map) {
        maps.put(mapName, map);
    }
}
