package com.flk.push;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the received-message list of a push SDK (com.flk.push, not available). The SDK's
 * message box can't be had and nothing here receives its pushes, so each service's list starts
 * empty: open() selects a service's list and answers its size; getValue reads a field of a message
 * of the open list (null when absent); the remove calls drop a message or the whole open list.
 */
public final class FLKPushMessageList {

    private static final Map<String, List<Map<String, String>>> lists = new HashMap<String, List<Map<String, String>>>();
    private static List<Map<String, String>> open = new ArrayList<Map<String, String>>();

    private FLKPushMessageList() {
    }

    public static synchronized int open(String serviceName) {
        List<Map<String, String>> list = lists.get(serviceName);
        if (list == null) {
            list = new ArrayList<Map<String, String>>();
            lists.put(serviceName, list);
        }
        open = list;
        return open.size();
    }

    public static synchronized String getValue(int index, String key) {
        if (index < 0 || index >= open.size()) {
            return null;
        }
        return open.get(index).get(key);
    }

    public static synchronized void removeMessage(int index) {
        if (index >= 0 && index < open.size()) {
            open.remove(index);
        }
    }

    public static synchronized void removeGroupMessage() {
        open.clear();
    }
}
