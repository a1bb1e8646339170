// Stand-in for the absent form engine's com.mvigs.engine.net.data.RequestRealItem: per broadcast
// code, the registered keys and the links bound to each (key width 0 = one key-less link set).
package com.mvigs.engine.net.data;

import com.mvigs.engine.baseintrf.IRealDataLink;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class RequestRealItem {
    public int m_nKeyLength;
    private final HashSet<IRealDataLink> links = new HashSet<>();
    private final HashMap<String, HashSet<IRealDataLink>> keyLinks = new HashMap<>();

    public RequestRealItem(int keyLen) {
        m_nKeyLength = keyLen;
    }

    public void initRequestInfo() {
        links.clear();
        keyLinks.clear();
    }

    /** Fills out with the registered keys; returns their count. */
    public int getDataKeySet(ArrayList<String> out) {
        out.clear();
        out.addAll(keyLinks.keySet());
        return out.size();
    }

    public HashSet<IRealDataLink> getDataLinkSet() {
        return links;
    }

    public HashSet<IRealDataLink> getDataLinkSet(String key) {
        return keyLinks.get(key);
    }

    public ArrayList<String> getKeyListThatDataLinkBinded(IRealDataLink link) {
        ArrayList<String> out = new ArrayList<>();
        for (Map.Entry<String, HashSet<IRealDataLink>> e : keyLinks.entrySet()) {
            if (e.getValue().contains(link)) out.add(e.getKey());
        }
        return out;
    }

    public boolean isDataLinkEmpty() {
        return links.isEmpty() && keyLinks.isEmpty();
    }

    public void removeDataLink(ArrayList<String> keys) {
        for (String k : keys) keyLinks.remove(k);
    }

    /** True when the key was not registered before (a registration packet is then needed). */
    public boolean setDataLink(String key, IRealDataLink link) {
        HashSet<IRealDataLink> set = keyLinks.get(key);
        if (set == null) {
            set = new HashSet<>();
            keyLinks.put(key, set);
            set.add(link);
            return true;
        }
        set.add(link);
        return false;
    }

    /** True when the key-less set was empty before. */
    public boolean setDataLink(IRealDataLink link) {
        boolean first = links.isEmpty();
        links.add(link);
        return first;
    }

    /** True when the key has no link left (a release packet is then needed). */
    public boolean unsetDataLink(String key, IRealDataLink link) {
        HashSet<IRealDataLink> set = keyLinks.get(key);
        if (set == null) return false;
        set.remove(link);
        if (set.isEmpty()) {
            keyLinks.remove(key);
            return true;
        }
        return false;
    }

    /** True when the link was bound. */
    public boolean unsetDataLink(IRealDataLink link) {
        return links.remove(link);
    }
}
