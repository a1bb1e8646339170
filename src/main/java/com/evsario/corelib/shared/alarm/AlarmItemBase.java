/*
 * Common base for alarm items. It holds a sound file name and the item type, and newInstance maps
 * a type constant to the Market, Chegyul or Notice subclass.
 */
package com.evsario.corelib.shared.alarm;

public class AlarmItemBase {
    public static final int ALARM_ITEMTYPE_NONE = -1;
    public static final int ALARM_ITEMTYPE_MARKET = 0;
    public static final int ALARM_ITEMTYPE_CHEGYUL = 1;
    public static final int ALARM_ITEMTYPE_NOTICE = 2;

    public String m_strSoundFile = null;

    /**
     * Only newInstance assigns this, so an item built with new keeps ALARM_ITEMTYPE_NONE.
     */
    private int itemType = ALARM_ITEMTYPE_NONE;

    public void clearData() {
        m_strSoundFile = null;
    }

    public static AlarmItemBase newInstance(int type) {
        AlarmItemBase baseItem = null;

        switch(type) {
            case ALARM_ITEMTYPE_MARKET:
                baseItem = new AlarmItemMarket();
                break;

            case ALARM_ITEMTYPE_CHEGYUL:
                baseItem = new AlarmItemChegyul();
                break;

            case ALARM_ITEMTYPE_NOTICE:
                baseItem = new AlarmItemNotice();
                break;

            default:
                baseItem = null;
        }

        // Any type other than the three constants, including ALARM_ITEMTYPE_NONE, yields null, so
        // callers must check the result.
        if(baseItem == null)
            return null;

        baseItem.itemType = type;
        return baseItem;
    }

    public int getItemType() {
        return itemType;
    }
}
