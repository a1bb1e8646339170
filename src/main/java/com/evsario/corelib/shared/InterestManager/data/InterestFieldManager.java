/*
 * Keeps the catalog of configurable fields and the ordered list of fields currently shown, backed
 * by the stored key list in InterestSettingData. The constructor builds every field from
 * InterestFieldInfo.defFieldName through makeFieldData. Then loadDataFromFile rebuilds
 * visibleDatas either from the saved keys or, when nothing is saved, from the default showType
 * flags, and writes that default back. cateDatas, fieldData and visibleDatas share the same
 * InterestFieldData objects, so a showType change made through one is seen through the others.
 * Observers registered by class simple name receive onAdd with the new position when
 * setVisibleForReal appends a field.
 */
package com.evsario.corelib.shared.InterestManager.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import unnamed.StringDecryptor;

public class InterestFieldManager {

    /**
     * Keyed by the observer's class simple name, so a second instance of the same class is ignored
     * until the first is detached.
     */
    HashMap<String, IFieldObserver> observers = new HashMap<>();
    public ArrayList<InterestFieldCategory> cateDatas = new ArrayList<>();

    /**
     * Every field built by makeFieldData, by key, including showType 2 fields that are left out of
     * the category children.
     */
    public HashMap<String, InterestFieldData> fieldData = new HashMap<>();

    /**
     * Fields in display order; a position in this list is the index passed to observers' onAdd.
     */
    public ArrayList<InterestFieldData> visibleDatas = new ArrayList<>();

    private static InterestFieldManager sharedInstance = null;

    /**
     * Creates the shared instance on first call; the public constructor can still make separate
     * instances that do not share its state.
     */
    public static InterestFieldManager getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new InterestFieldManager();
        }
        return sharedInstance;
    }

    public InterestFieldManager() {

        // Fills SET_ARR_FIELD from preferences; the returned flag is not used here, and
        // loadDataFromFile reads the preferences again.
        InterestSettingData.loadFieldData();

        // Must run before loadDataFromFile, which looks keys up in fieldData and walks cateDatas.
        makeFieldData();
        loadDataFromFile();
    }

    /**
     * A duplicate class name is dropped and the observer already registered stays.
     */
    public void attatchObserver(IFieldObserver viewController) {
        if (!observers.containsKey(viewController.getClass().getSimpleName())) {
            observers.put(viewController.getClass().getSimpleName(), viewController);
        }
    }

    /**
     * Removes whatever observer is registered under the same class name, even if it is a different
     * instance.
     */
    public void detatchObserver(IFieldObserver viewController) {
        if (observers.containsKey(viewController.getClass().getSimpleName())) {
            observers.remove(viewController.getClass().getSimpleName());
        }
    }

    /**
     * With stored keys, every field is first marked hidden, then only the stored keys are shown,
     * in stored order, and unknown keys are skipped. Without them, visibility falls back to the
     * current showType flags in category order, and that list is saved so the next load takes the
     * first branch.
     */
    public void loadDataFromFile() {

        boolean isLoad = InterestSettingData.loadFieldData();

        visibleDatas.clear();

        if( isLoad ) {

            for (InterestFieldData field : fieldData.values()) {
                field.showType = 1;
            }

            // Example: stored keys [b, a] give visibleDatas [b, a] whatever the catalog order is.
            int nCnt = InterestSettingData.SET_ARR_FIELD.size();
            for (int i = 0; i < nCnt; i++) {
                String tmp = InterestSettingData.SET_ARR_FIELD.get(i);
                InterestFieldData tmpField = fieldData.get(tmp);
                if (tmpField != null) {
                    tmpField.showType = 0;
                    visibleDatas.add(tmpField);
                }
            }
        }else{
            int nCateCnt = cateDatas.size();
            for (int i = 0; i < nCateCnt; i++) {
                InterestFieldCategory data = cateDatas.get(i);
                int nCnt = data.child.size();
                for (int j = 0; j < nCnt; j++) {
                    InterestFieldData temp = data.child.get(j);
                    if (temp.showType == 0){
                        visibleDatas.add(temp);
                    }
                }
            }
            InterestSettingData.saveFieldData(visibleDatas);
        }
    }

    /**
     * Stores the keys of visibleDatas in their current order and replaces SET_ARR_FIELD with them.
     */
    public void saveDataToFile() {

        InterestSettingData.saveFieldData(visibleDatas);
    }

    /**
     * Rebuilds the catalog from row 0 of InterestFieldInfo.defFieldName, reading each entry as
     * default showType, key, caption, category index and cell id; the outer loop runs once, so one
     * category is built.
     */
    public void makeFieldData() {

        if (cateDatas != null) cateDatas.clear();
        if (fieldData != null) fieldData.clear();

        for (int i = 0; i < 1; i++) {

            // 카데고리
            InterestFieldCategory tempCate = new InterestFieldCategory();
            tempCate.type = i;
            tempCate.name = StringDecryptor.decryptBytesVariant02(-2035315522, new byte[]{}, 495502486);

            for (int j = 0, nCnt = InterestFieldInfo.defFieldName[i].length; j < nCnt; j++) {
                // 데이터
                InterestFieldData temp = new InterestFieldData();
                temp.index = j;
                // Integer.valueOf throws NumberFormatException if this column is not a decimal
                // number, which aborts construction.
                temp.showType = Integer.valueOf(InterestFieldInfo.defFieldName[i][j][0]);          // 디폴트 여부
                temp.key = InterestFieldInfo.defFieldName[i][j][1];                                         // 필드명
                temp.caption = InterestFieldInfo.defFieldName[i][j][2];                                     // 캡션
                temp.cateIndex = Integer.valueOf(InterestFieldInfo.defFieldName[i][j][3]);         // 카데고리값
                temp.cell_Id = InterestFieldInfo.defFieldName[i][j][4];                                     // 셀 구분
                // col is the key with matches of a pattern replaced and then parsed as an integer,
                // so what is left must be a number or the parse throws.
                temp.col = Integer.valueOf(temp.key.replaceAll(StringDecryptor.decryptBytesVariant08(
                        new byte[]{26}, 990228548, -1595011784, -2036404244, -1944243367), StringDecryptor.decryptBytesVariant02(-2035315522, new byte[]{}, 495502486)));

                // A repeated key overwrites the earlier entry here, while both entries stay in the
                // category list.
                fieldData.put(temp.key, temp);


                // showType 2 fields can be reached by key but are not offered for toggling.
                if( temp.showType != 2 )
                    tempCate.child.add(temp);
            }
            cateDatas.add(tempCate);
        }
    }

    /**
     * Rebuilds visibleDatas from the showType flags in category order without touching storage,
     * and returns how many fields are visible.
     */
    public int reloadCheckData() {

        if (visibleDatas != null) visibleDatas.clear();

        int nCateCnt = cateDatas.size();

        int visible_cnt = 0;
        for (int i = 0; i < nCateCnt; i++) {

            // 카데고리
            InterestFieldCategory data = cateDatas.get(i);
            int nCnt = data.child.size();
            for (int j = 0; j < nCnt; j++) {
                // 데이터
                InterestFieldData temp = data.child.get(j);
                if (Integer.valueOf(temp.showType) == 0) {
                    temp.showType = 0;
                    visibleDatas.add(temp);
                    visible_cnt++;
                }
            }
        }

        return visible_cnt;
    }

    /**
     * Works like the stored-key branch of loadDataFromFile but uses SET_ARR_FIELD as it already
     * is, without reading preferences; an empty list hides every field.
     */
    public void reloadFieldData() {

        visibleDatas.clear();

        int nCnt = InterestSettingData.SET_ARR_FIELD.size();

        Set<String> sets = fieldData.keySet();

        for (String key : sets) {
            InterestFieldData tmpField = fieldData.get(key);
            if (tmpField != null) {
                tmpField.showType = 1;
            }
        }

        for (int i = 0; i < nCnt; i++) {
            String tmp = InterestSettingData.SET_ARR_FIELD.get(i);
            InterestFieldData tmpField = fieldData.get(tmp);
            if (tmpField != null) {
                tmpField.showType = 0;
                visibleDatas.add(tmpField);
            }
        }
    }

    /**
     * groupIndex and nRow index cateDatas and its child list, and out-of-range values throw
     * IndexOutOfBoundsException. An already visible field is left alone, so nothing is appended
     * twice and no notification is sent.
     */
    public void setVisibleForReal(int groupIndex, int nRow) {

        InterestFieldData temp = cateDatas.get(groupIndex).child.get(nRow);
        if (temp.showType == 0) return;

        temp.showType = 0;
        visibleDatas.add(temp);
        // Each observer gets the last index after the append; for example, a list of size 3 after
        // adding gives onAdd(2).
        for (IFieldObserver observer : observers.values()) {
            observer.onAdd(visibleDatas.size() - 1);
        }
    }

    /**
     * Appends every hidden category field in category order, and each one notifies observers
     * separately.
     */
    public void setVisibleForAll() {

        int nCateCnt = cateDatas.size();
        for (int i = 0; i < nCateCnt; i++) {
            int nCnt = cateDatas.get(i).child.size();
            for (int j = 0; j < nCnt; j++) {
                setVisibleForReal(i, j);
            }
        }
    }

    /**
     * Removes only the first visible entry with this key and reports whether one was found.
     * showType stays 0 and observers are not told, so setVisibleForReal will skip this field until
     * its showType is reset. A null key throws NullPointerException when the list is not empty.
     */
    public boolean deleteVisiblefield(String key) {
        int nCount = visibleDatas.size();
        boolean result = false;
        for (int i = 0; i < nCount; i++) {
            if (key.equals(visibleDatas.get(i).key)) {
                visibleDatas.remove(i);
                result = true;
                break;
            }
        }
        return result;
    }
}
