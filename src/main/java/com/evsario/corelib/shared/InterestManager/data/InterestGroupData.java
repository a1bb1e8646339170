/*
 * Mutable holder for one group: type and index (both -1 until set), two check flags that start
 * false and true, four text fields, and the group's items in list order.
 */
package com.evsario.corelib.shared.InterestManager.data;

import java.util.ArrayList;

import unnamed.StringDecryptor;

public class InterestGroupData {

    public int type = -1;

    public boolean checked = false;
    public boolean upchecked = true;
    public int index = -1;

    public String groupkey = StringDecryptor.decryptBytesVariant06(-512314099, -1101328389, new byte[]{}, -1517249778);
    public String caption = StringDecryptor.decryptBytesVariant06(-512314099, -1101328389, new byte[]{}, -1517249778);
    public String password = StringDecryptor.decryptBytesVariant06(-512314099, -1101328389, new byte[]{}, -1517249778);
    public String name = StringDecryptor.decryptBytesVariant06(-512314099, -1101328389, new byte[]{}, -1517249778);

    /**
     * Items belong to this group only by being in this list.
     */
    public ArrayList<InterestItemData> childData = new ArrayList<>();

}
