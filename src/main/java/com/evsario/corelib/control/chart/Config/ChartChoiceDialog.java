/*
 * Builds and runs a dialog where the user picks which charts and which indicators a map chart
 * draws, each from a checkbox list with its own maximum count. The constructor copies the chart's
 * current name lists, and the two list adapters edit those copies as boxes are clicked, so the
 * chart is untouched while the dialog is open. Opening shows the inflated layout in a custom
 * dialog, and dismissing it by any means, the save image included, runs the close step. Closing
 * stores the selections as one joined string in configuration, sorts them into catalogue order,
 * hands them back to the chart and redraws it. Tapping a row's label area can open a per-chart
 * settings dialog, which closing also closes.
 */
package com.evsario.corelib.control.chart.Config;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evsario.corelib.R;
import com.evsario.corelib.control.CtlCustomDialog;
import com.evsario.corelib.control.CtlMapChart;
import com.evsario.corelib.control.chart.ChartDraw.OBJINDEX;
import com.evsario.corelib.util.ConfigUtil;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.Util;
import com.mvigs.engine.baseintrf.ICtlBase;
import com.stealien.const_;

import java.util.ArrayList;

public class ChartChoiceDialog extends LinearLayout {
    //region Fields
    public final int ARROW_W = 14, ARROW_H = 23;
    /**
     * Height of each list row. The chart list is sized to four rows and the indicator list to
     * eight, so longer lists scroll.
     */
    public static final int LIST_ROW_HEIGHT = Util.calcResize(const_.S2(3551), 0, 0);
    private Typeface typeface;
    private ResourceManager resourceManager;
    private CtlMapChart mapChart;
    private CtlCustomDialog dialog;
    /**
     * Working copies of the chart's drawn chart and indicator names. Each adapter edits its list
     * in place while the dialog is open, and CloseDlg writes them back.
     */
    private ArrayList<String> selectedChartNames = new ArrayList<>(), selectedIndicaNames = new ArrayList<>();
    /**
     * Per-chart settings dialog last opened from a row; it is kept so that closing this dialog
     * also closes it.
     */
    private ChartConfigDlg configDialog;
    //endregion

    public ChartChoiceDialog(Context context, ICtlBase ctlBase) {
        super(context);
        setOrientation(VERTICAL);
        mapChart = (CtlMapChart) ctlBase;
        resourceManager = ResourceManager.getInstance(context);
        typeface = ResourceManager.getFont();
        // Shallow copies, so checking and unchecking boxes cannot change what the chart draws
        // until CloseDlg assigns the results.
        selectedChartNames = (ArrayList<String>) mapChart.m_arrDrawChartName.clone();
        selectedIndicaNames = (ArrayList<String>) mapChart.m_arrDrawIndicaName.clone();
    }

    /**
     * Runs from the dialog's dismiss listener. Saving comes before sorting, so the stored string
     * keeps the order in which boxes were checked, while the chart receives both lists in the
     * order of its object catalogues.
     */
    public void CloseDlg() {
        Util.getMainActivity().setRequestedOrientation(0xffffffff);
        SaveConfig();
        mapChart.m_arrDrawChartName = ListSort(selectedChartNames, mapChart.m_arrChartObjList);
        mapChart.m_arrDrawIndicaName = ListSort(selectedIndicaNames, mapChart.m_arrIndicaObjList);

        // Redraws only after both name lists are replaced, so the chart sees the new selection.
        mapChart.changeChart();
        mapChart.m_isConfigDisp = false;
        if (configDialog != null)
            configDialog.CloseDlg();
        if (dialog != null) {
            dialog = null;
        }
    }

    /**
     * Reorders names in place to follow each name's position in the catalogue, and returns that
     * same list. It first finds each name's last matching catalogue index, then runs a pairwise
     * exchange sort on names and indices together. Example: names [B, A] with catalogue [A, B, C]
     * give indices [1, 0], and one swap yields [A, B].
     */
    public ArrayList<String> ListSort(ArrayList<String> names, ArrayList<OBJINDEX> arrayList) {
        Integer[] index = new Integer[names.size()];
        for (int i = 0; i < names.size(); i++) {
            for (int j = 0; j < arrayList.size(); j++) {
                if (names.get(i).equals(arrayList.get(j).m_sName)) {
                    index[i] = j;
                }
            }
        }
        // Each swap moves the name and its index together, so index[i] keeps describing
        // names.get(i).
        for (int i = 0; i < index.length; i++) {
            for (int j = i + 1; j < index.length; j++) {
                if (index[i] > index[j]) {
                    String temp = names.get(i);
                    names.set(i, names.get(j));
                    names.set(j, temp);
                    Integer tempIndex = index[i];
                    index[i] = index[j];
                    index[j] = tempIndex;
                }
            }
        }
        return names;
    }

    /**
     * 차트 설정 창 enabler
     */
    public void OpenChartChoiceDlg() {
        // Drops any earlier dialog reference, because a new one is built on each open with a
        // freshly inflated layout.
        if (dialog != null) {
            dialog = null;
        }
        int width = Util.g_nHandsetVertWidth;
        int height = Util.g_nHandsetVertHeight;
        // Sized to the handset's vertical width and height.
        dialog = new CtlCustomDialog.Builder(getContext()).create(initLayout(), width, height, 0xff000000, 0);
        dialog.show();

        // Any dismissal, including the one from the save image, goes through CloseDlg, which saves
        // and applies the selections.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                CloseDlg();
            }
        });
    }

    /**
     * 저장
     */
    public void SaveConfig() {

        // Joins chart names with one separator, appends a group marker, then joins indicator names
        // with another separator, and stores the result under one configuration key. Example:
        // charts [x, y] and indicator [z] give x, separator, y, marker, z. With both lists empty,
        // only the marker is stored.
        String names = "";
        String connector = "";
        String str = "";

        for (int i = 0; i < selectedChartNames.size(); i++) {
            String temp = selectedChartNames.get(i);

            // The separator is set only once str is non-empty, so no separator comes before the
            // first name.
            if (!str.equals("")) {
                connector = const_.S2(3552);
            }

            str += connector + temp;
        }
        names = str + const_.S2(3553);

        // Reset so the indicator names also start without a leading separator.
        connector = "";
        str = "";
        for (int i = 0; i < selectedIndicaNames.size(); i++) {
            String temp = selectedIndicaNames.get(i);

            if (!str.equals("")) {
                connector = const_.S2(3554);
            }

            str += connector + temp;
        }
        names += str;
        ConfigUtil.setString(const_.S2(3555), names);
    }

    public View initLayout() {
        LayoutInflater li = (LayoutInflater) this.getContext().getSystemService(const_.S2(3556));
        // Inflated with this view as the root and attached to it, so the findViewById calls below
        // search that layout.
        LinearLayout mainLayout = (LinearLayout) li.inflate(R.layout.chart_choice_config, this, true);

        FrameLayout titleLayout = (FrameLayout) findViewById(R.id.chart_conf_TitleLayout);
        titleLayout.setBackgroundColor(Util.makeColor(const_.S2(3557)));

        ((TextView) findViewById(R.id.chart_conf_Title)).setTypeface(typeface);
        ((TextView) findViewById(R.id.chart_conf_Title)).setTextSize(ResourceManager.getFontSize(2));
        ((TextView) findViewById(R.id.chart_conf_Title)).setTextColor(ResourceManager.getColor(5));

        ImageView saveImg = ((ImageView) findViewById(R.id.chart_conf_Save));
        saveImg.setBackgroundDrawable(resourceManager.getImage(const_.S2(3558)));
        saveImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });

        LinearLayout chartLayout = (LinearLayout) findViewById(R.id.chart_conf_ChartLayout);
        chartLayout.setBackgroundDrawable(resourceManager.getSingleNineImage(const_.S2(3559)));

        ((TextView) findViewById(R.id.chart_conf_Chart)).setTypeface(typeface);
        ((TextView) findViewById(R.id.chart_conf_Chart)).setTextSize(ResourceManager.getFontSize(1));
        ((TextView) findViewById(R.id.chart_conf_Chart)).setTextColor(ResourceManager.getColor(5));
        ((TextView) findViewById(R.id.chart_conf_Chart)).setBackgroundColor(ResourceManager.getColor(64));

        // The chart list shows four rows, and the indicator list below it shows eight.
        LayoutParams mainLotLP = new LayoutParams(LayoutParams.FILL_PARENT, LIST_ROW_HEIGHT * 4);
        ListView mainList = (ListView) findViewById(R.id.chart_conf_MainList);
        mainList.setLayoutParams(mainLotLP);
        // This list id becomes each checkbox's tag in getView. The value 0 marks the chart list,
        // and the click handler uses it to pick which selection field to update.
        mainList.setId(0);
        mainList.setBackgroundColor(ResourceManager.getColor(5));
        // The adapter receives the selectedChartNames object itself, so its edits change this
        // dialog's field directly.
        mainList.setAdapter(new ChartConfigAdapter(this.getContext(), mapChart.m_arrChartObjList, selectedChartNames, mapChart.m_nChartMax));

        LinearLayout indicaLayout = (LinearLayout) findViewById(R.id.chart_conf_IndicaLayout);
        indicaLayout.setBackgroundDrawable(resourceManager.getSingleNineImage(const_.S2(3560)));

        ((TextView) findViewById(R.id.chart_conf_Indica)).setTypeface(typeface);
        ((TextView) findViewById(R.id.chart_conf_Indica)).setTextSize(ResourceManager.getFontSize(1));
        ((TextView) findViewById(R.id.chart_conf_Indica)).setTextColor(ResourceManager.getColor(5));
        ((TextView) findViewById(R.id.chart_conf_Indica)).setBackgroundColor(ResourceManager.getColor(64));

        LayoutParams subLotLP = new LayoutParams(LayoutParams.FILL_PARENT, LIST_ROW_HEIGHT * 8);
        ListView subList = (ListView) findViewById(R.id.chart_conf_SubList);
        subList.setLayoutParams(subLotLP);
        // Id 1 tags the indicator rows, which the click handler keeps from losing their last
        // checked box.
        subList.setId(1);
        subList.setBackgroundColor(ResourceManager.getColor(5));
        subList.setAdapter(new ChartConfigAdapter(this.getContext(), mapChart.m_arrIndicaObjList, selectedIndicaNames, mapChart.m_nIndicaMax));
        return mainLayout;
    }


    /**
     * Backs one checkbox list. checkedViews and selectedNames are edited as parallel lists:
     * unchecking a box removes the entry at the same position from both, and checking past
     * maxChecked drops the first entry of each.
     */
    private class ChartConfigAdapter extends BaseAdapter {
        //region Fields
        ArrayList<OBJINDEX> items;
        /**
         * Checkbox views currently counted as checked, matched by their id, which is the row
         * index.
         */
        ArrayList<View> checkedViews;
        ResourceManager resourceManager;
        ArrayList<String> selectedNames;
        int maxChecked;
        //endregion

        public ChartConfigAdapter(Context context, ArrayList<OBJINDEX> items, ArrayList<String> selectedNames, int maxChecked) {
            this.items = items;
            resourceManager = ResourceManager.getInstance(context);
            checkedViews = new ArrayList<>();
            this.selectedNames = selectedNames;
            this.maxChecked = maxChecked;
        }

        /**
         * Builds one row: a checkbox, then a frame holding the label and an arrow image at the
         * right edge. getView and the row click handler rely on this child order.
         */
        public LinearLayout AdapterView(Context context) {
            //-----------------------//
            // Outer Layout Setting  //
            //-----------------------//
            LinearLayout adtLayout = new LinearLayout(context);
            adtLayout.setOrientation(HORIZONTAL);
            adtLayout.setBackgroundColor(ResourceManager.getColor(5));

            //------------------------------//
            // CheckBox Layout Setting      //
            //------------------------------//
            CheckBox checkBox = new CheckBox(context);
            LinearLayout.LayoutParams checkLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LIST_ROW_HEIGHT);
            checkLayoutParams.leftMargin = Util.calcResize(const_.S2(3541), 1, 0);
            checkBox.setButtonDrawable(resourceManager.getImage(const_.S2(3542)));
            checkBox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View chartView) {
                    CheckBox checkBox = (CheckBox) chartView;
                    // Runs after the click has already toggled the box, so "not checked" means the
                    // user just unchecked it.
                    if (!checkBox.isChecked()) {
                        // indicator list: keep the last checked box checked
                        if ((Integer) chartView.getTag() != 0 && checkedViews.size() <= 1) {
                            // Re-checking and returning leaves both lists unchanged. The chart
                            // list, tagged 0, can still drop to zero selections.
                            checkBox.setChecked(true);
                            return;
                        }

                        // 체크 해제, remove
                        for (int i = 0; i < checkedViews.size(); i++) {
                            // Finds the tracked box by its row-index id. Position i in
                            // checkedViews is taken to match position i in selectedNames.
                            if (chartView.getId() == checkedViews.get(i).getId()) {
                                checkedViews.remove(i);
                                if (selectedNames.size() > i) {
                                    selectedNames.remove(i);
                                }
                                break;
                            }
                        }
                    } else {
                        // At the limit, the oldest pick is unchecked and removed from both lists.
                        // Example: with maxChecked 2 and A then B checked, checking C unchecks A
                        // and leaves B, C. setChecked does not fire the click listener, so this
                        // removal is not repeated.
                        if (checkedViews.size() >= maxChecked) {
                            ((CheckBox) checkedViews.get(0)).setChecked(false);
                            checkedViews.remove(0);
                            selectedNames.remove(0);
                        } else if (selectedNames.size() >= maxChecked) {
                            selectedNames.remove(0);
                        }
                        checkedViews.add(chartView);
                        // The box id is its row index, so this looks up the catalogue entry's
                        // name.
                        selectedNames.add(items.get(chartView.getId()).m_sName);
                    }

                    // selectedNames is the same object the dialog field was built with, so this
                    // assignment leaves the reference as it was.
                    if ((Integer) chartView.getTag() == 0)
                        selectedChartNames = selectedNames;
                    else
                        selectedIndicaNames = selectedNames;
                    // Rebuilds the visible rows so their checked states are read again from
                    // selectedNames.
                    notifyDataSetChanged();
                }
            });

            //------------------------------------//
            // Vertical Layout Setting            //
            //  : ListItem(Adapter)               //
            //------------------------------------//
            FrameLayout.LayoutParams verLayoutParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LIST_ROW_HEIGHT);
            FrameLayout verLayout = new FrameLayout(getContext());
            verLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    FrameLayout selectedLayout = (FrameLayout) view;
                    // Only rows whose arrow stays visible open per-chart settings; getView hides
                    // the arrow for six names.
                    if (selectedLayout.getChildAt(1).isShown()) {
                        // The label holds the display text, which passes through
                        // ConfigDefaltSet.getChartName before it reaches the settings dialog.
                        String chartName = ((TextView) selectedLayout.getChildAt(0)).getText().toString();

                        // Replaces the stored reference, so CloseDlg closes only the most recently
                        // opened settings dialog.
                        configDialog = new ChartConfigDlg(getContext(), ConfigDefaltSet.getChartName(chartName));
                        configDialog.OpenChartConfigDlg();
                    }
                }
            });

            TextView text = new TextView(getContext());
            text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            // The arrow has a fixed size and sits vertically centred at the right, with a resized
            // margin.
            FrameLayout.LayoutParams arrowImgParams = new FrameLayout.LayoutParams(ARROW_W, ARROW_H, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            arrowImgParams.rightMargin = Util.calcResize(const_.S2(3543), 1, 0);
            ImageView arrowImg = new ImageView(getContext());
            arrowImg.setBackgroundDrawable(resourceManager.getImage(const_.S2(3544)));

            verLayout.addView(text);
            verLayout.addView(arrowImg, arrowImgParams);

            adtLayout.addView(checkBox, checkLayoutParams);
            adtLayout.addView(verLayout, verLayoutParams);

            return adtLayout;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int index) {
            return items.get(index);
        }

        @Override
        public long getItemId(int id) {
            // Every row reports id 0; rows are told apart by their checkbox ids instead.
            return 0;
        }

        @Override
        public View getView(int index, View view, ViewGroup group) {
            // A new row is built on each call, so the recycled view argument is not reused.
            LinearLayout layout = AdapterView(group.getContext());

            OBJINDEX chartObj = items.get(index);
            if (chartObj != null) {
                CheckBox checkBox = (CheckBox) layout.getChildAt(0);
                // The id is the row index and the tag is the parent list's id; the click handler
                // reads both.
                checkBox.setId(index);
                checkBox.setTag(group.getId());

                // A box whose name is selected is checked and tracked, unless a box with the same
                // row id is already tracked or maxChecked boxes already are.
                for (int i = 0; i < selectedNames.size(); i++) {
                    if (selectedNames.get(i).equals(chartObj.m_sName)) {
                        checkBox.setChecked(true);

                        if (checkedViews.size() > 0) {
                            boolean contained = false;
                            for (int k = 0; k < checkedViews.size(); k++) {
                                if (checkedViews.get(k).getId() == index) {
                                    contained = true;
                                    break;
                                }
                            }

                            // if this checkbox is NOT contained in list
                            if (!contained) {
                                if (checkedViews.size() < maxChecked) {
                                    checkedViews.add(checkBox);
                                }
                            }
                        } else {
                            checkedViews.add(checkBox);
                        }
                    }
                }

                FrameLayout verticalLayout = (FrameLayout) layout.getChildAt(1);
                // These six names get no arrow, so tapping their label does nothing.
                if (chartObj.m_sName.equals(const_.S2(3545)) || chartObj.m_sName.equals(const_.S2(3546)) || chartObj.m_sName.equals(const_.S2(3547))
                        || chartObj.m_sName.equals(const_.S2(3548)) || chartObj.m_sName.equals(const_.S2(3549)) || chartObj.m_sName.equals(const_.S2(3550))) {
                    verticalLayout.getChildAt(1).setVisibility(GONE);
                }
                ((TextView) verticalLayout.getChildAt(0)).setTypeface(typeface);
                ((TextView) verticalLayout.getChildAt(0)).setTextSize(ResourceManager.getFontSize(1));
                ((TextView) verticalLayout.getChildAt(0)).setTextColor(ResourceManager.getColor(4));
                ((TextView) verticalLayout.getChildAt(0)).setText(chartObj.m_sDisp);
            }
            return layout;
        }
    }

    /**
     * Builds the same layout as initLayout, adding a fixed-height title, a content background and
     * one-pixel dividers between rows. The wiring of lists and adapters is identical.
     */
    public View initLayoutTablet() {
        LayoutInflater li = (LayoutInflater) this.getContext().getSystemService(const_.S2(3561));
        LinearLayout mainLayout = (LinearLayout) li.inflate(R.layout.chart_choice_config, this, true);

        FrameLayout titleLayout = (FrameLayout) findViewById(R.id.chart_conf_TitleLayout);
        titleLayout.setBackgroundDrawable(resourceManager.getSingleNineImage(const_.S2(3562)));
        // The title height is resized from a base of 40.
        titleLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, Util.calcResize(40, 0)));

        ((TextView) findViewById(R.id.chart_conf_Title)).setTypeface(typeface);
        ((TextView) findViewById(R.id.chart_conf_Title)).setTextSize(ResourceManager.getFontSize(2));
        ((TextView) findViewById(R.id.chart_conf_Title)).setTextColor(ResourceManager.getColor(5));

        ImageView saveImg = ((ImageView) findViewById(R.id.chart_conf_Save));
        saveImg.setBackgroundDrawable(resourceManager.getImage(const_.S2(3563)));
        saveImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });

        //-----------------//
        // Content Setting //
        //-----------------//
        LinearLayout contentLayout = (LinearLayout) findViewById(R.id.chart_conf_Content);
        contentLayout.setBackgroundDrawable(resourceManager.getSingleNineImage(const_.S2(3564)));

        LinearLayout chartLayout = (LinearLayout) findViewById(R.id.chart_conf_ChartLayout);
        chartLayout.setBackgroundDrawable(resourceManager.getSingleNineImage(const_.S2(3565)));

        ((TextView) findViewById(R.id.chart_conf_Chart)).setTypeface(typeface);
        ((TextView) findViewById(R.id.chart_conf_Chart)).setTextSize(ResourceManager.getFontSize(1));
        ((TextView) findViewById(R.id.chart_conf_Chart)).setTextColor(ResourceManager.getColor(5));
        ((TextView) findViewById(R.id.chart_conf_Chart)).setBackgroundColor(ResourceManager.getColor(64));

        LayoutParams mainLotLP = new LayoutParams(LayoutParams.FILL_PARENT, LIST_ROW_HEIGHT * 4);
        ListView mainList = (ListView) findViewById(R.id.chart_conf_MainList);
        // Both lists get a one-pixel divider between rows, which the phone layout does not set.
        mainList.setDivider(new ColorDrawable(ResourceManager.getColor(17)));
        mainList.setDividerHeight(1);
        mainList.setLayoutParams(mainLotLP);
        mainList.setId(0);
        mainList.setBackgroundColor(ResourceManager.getColor(5));
        mainList.setAdapter(new ChartConfigAdapter(this.getContext(), mapChart.m_arrChartObjList, selectedChartNames, mapChart.m_nChartMax));

        LinearLayout indicaLayout = (LinearLayout) findViewById(R.id.chart_conf_IndicaLayout);
        indicaLayout.setBackgroundDrawable(resourceManager.getSingleNineImage(const_.S2(3566)));

        ((TextView) findViewById(R.id.chart_conf_Indica)).setTypeface(typeface);
        ((TextView) findViewById(R.id.chart_conf_Indica)).setTextSize(ResourceManager.getFontSize(1));
        ((TextView) findViewById(R.id.chart_conf_Indica)).setTextColor(ResourceManager.getColor(5));
        ((TextView) findViewById(R.id.chart_conf_Indica)).setBackgroundColor(ResourceManager.getColor(64));

        LayoutParams subLotLP = new LayoutParams(LayoutParams.FILL_PARENT, LIST_ROW_HEIGHT * 8);
        ListView subList = (ListView) findViewById(R.id.chart_conf_SubList);
        subList.setDivider(new ColorDrawable(ResourceManager.getColor(17)));
        subList.setDividerHeight(1);
        subList.setLayoutParams(subLotLP);
        subList.setId(1);
        subList.setBackgroundColor(ResourceManager.getColor(5));
        subList.setAdapter(new ChartConfigAdapter(this.getContext(), mapChart.m_arrIndicaObjList, selectedIndicaNames, mapChart.m_nIndicaMax));
        return mainLayout;
    }
}
