/*
 * Keeps a bounded list of recently seen strings in SharedPreferences so that repeated values can
 * be detected. recordItem loads the list into memory on first use and checks the value against it.
 * On a miss it appends the value and writes the whole list back through saveList. loadList and
 * saveList convert between the list and one stored string, split or joined on a separator.
 */
package com.zalrira.pushagent.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalrira.pushagent.util.StringUtils;
import com.zalrira.pushagent.util.Logger;
import com.stealien.const_;

import java.util.ArrayList;

public class RecentItemStore {
    private final static String logTag = "b";
    private final int minSize = 51;
    private final int maxEntries = 101;

    /**
     * In-memory copy of the stored list, oldest first; it is null until the first recordItem call
     * loads it, and later calls reuse it without reading storage again.
     */
    private ArrayList<String> history = null;

    private ArrayList<String> spare = null;

    private RecentItemStore() {
    }

    private static class SingletonHolder {
        private final static RecentItemStore INSTANCE = new RecentItemStore();
    }

    public static RecentItemStore getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public ArrayList<String> loadList(Context context, String keyName) {
        SharedPreferences sharedPref = context.getApplicationContext().getSharedPreferences(const_.S2(5079), Context.MODE_PRIVATE);
        String tmpStr = sharedPref.getString(keyName, const_.S2(5080));
        String items[] = tmpStr.split(const_.S2(5081));
        ArrayList<String> str = new ArrayList<>();

        for (int i = 0; i < items.length; i++) {
            str.add(items[i]);
        }

        return str;
    }

    public void saveList(Context context, String keyName, ArrayList<String> list) {
        SharedPreferences sharedPref = context.getApplicationContext().getSharedPreferences(const_.S2(5082), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        StringBuilder builder = new StringBuilder();

        // The separator follows every item, including the last, so the stored string ends with it.
        for (int i = 0; i < list.size(); i++) {
            builder.append(list.get(i));
            builder.append(const_.S2(5083));
        }

        editor.putString(keyName, builder.toString());
        editor.apply();
    }

    // Returns true if the value was already recorded; otherwise appends it,
    // dropping the oldest entry once the list is full, and returns false.
    public boolean recordItem(Context context, String val) {
        Logger.trace(logTag, const_.S2(5084) + val + const_.S2(5085));

        if (null == context || StringUtils.isBlank(val)) {
            return false;
        }

        if (null == history) {
            history = loadList(context, const_.S2(5086));
        }

        boolean isExist = false;

        // Scans from the newest end, so the index that gets logged is the one of the most recent
        // match.
        for (int i = history.size() - 1; i >= 0; i--) {
            String item = history.get(i);

            if (item.equals(val)) {
                isExist = true;
                Logger.debug(logTag, const_.S2(5087) + i + const_.S2(5088) + item);
                break;
            }
        }

        if (!isExist) {
            // With 101 entries, a new value removes index 0 and is then appended, which keeps the
            // size at 101.
            if (maxEntries <= history.size()) {
                history.remove(0);
            }

            history.add(val);
            saveList(context, const_.S2(5089), history);
        }

        return isExist;
    }
}
