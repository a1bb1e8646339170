/*
 * Callback contract for index-based add, delete and change notifications on field lists.
 */
package com.evsario.corelib.shared.InterestManager.data;

public interface IFieldObserver {

    void onAdd(int nIndex);

    void onDelete(int nIndex);

    void onChange(int nIndex1, int nIndex2);
}
