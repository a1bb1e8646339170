/*
 * Plain holder for one category: a type, a caption, two counters and its child groups kept in list
 * order.
 */
package com.evsario.corelib.shared.InterestManager.data;

import java.util.ArrayList;

import unnamed.StringDecryptor;

public class InterestCategoryData {
    public int type;
    public String caption = StringDecryptor.decryptBytesVariant03(-41593818, 924671382, new byte[]{});
    public int total;
    public int count;
    public ArrayList<InterestGroupData> childData = new ArrayList<>();
}
