/*
 * Scrolls the owner's list when clicked. A key equal to one fixed string jumps to the top; any
 * other key jumps to the row that the owner's findItemIndex reports, and a negative index leaves
 * the list where it is.
 */
package com.evsario.corelib.dialog.search;

import android.view.View;

import unnamed.StringDecryptor;

class SearchingGlobalStockClickListener implements View.OnClickListener
{
    final String key;
    final SearchingGlobalStock owner;

    SearchingGlobalStockClickListener(final SearchingGlobalStock owner_a, final String key_a)
    {
        this.owner = owner_a;
        this.key = key_a;
    }

    @Override
    public void onClick(final View view)
    {
        // The null check comes first, so a null key skips the comparison and goes straight to
        // findItemIndex.
        if (key != null && key.equals(StringDecryptor.decryptBytesVariant03(1030581919,-1626045788, new byte[0])))
        {
            owner.listView.setSelectionFromTop(0, 0);
        }
        else
        {
            int first = owner.findItemIndex(key);
            if (first >= 0)
            {
                owner.listView.setSelectionFromTop(first, 0);
            }
        }
    }

}
