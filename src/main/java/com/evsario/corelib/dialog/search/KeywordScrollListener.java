/*
 * Click listener for one quick-jump view: it scrolls the owner's list to the top for one constant
 * keyword, and otherwise to the first row that findItemIndex matches.
 */
package com.evsario.corelib.dialog.search;

import android.view.View;

import unnamed.StringDecryptor;

class KeywordScrollListener implements View.OnClickListener {
    final SearchingHugangtung  outer;
    final String keyword;

    KeywordScrollListener(SearchingHugangtung outer, String aKeyword) {
        this.outer = outer;

        keyword = aKeyword;

    }

    @Override
    public void onClick(View Viewer) {

        if(keyword!=null && keyword.equals(StringDecryptor.decryptBytesVariant08(new byte[0],-1480087064,703918183,831150720,-329665826))) {
            outer.listView.setSelectionFromTop(0, 0);
        } else {
            int index = this.outer.findItemIndex(keyword);

            // A negative index, meaning no list or no match, leaves the scroll position unchanged.
            if (index >= 0) {
                outer.listView.setSelectionFromTop(index, 0);
            }
        }
    }
}
