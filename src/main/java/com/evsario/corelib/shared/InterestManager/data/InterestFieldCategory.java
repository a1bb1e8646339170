/*
 * Names one field category and holds its fields in display order.
 */
package com.evsario.corelib.shared.InterestManager.data;

import java.util.ArrayList;

public class InterestFieldCategory {
    public int type;
    public String name;
    public ArrayList<InterestFieldData> child = new ArrayList<>();
}
