/*
 * Builds the settings panel for one chart type and shows it in a CtlCustomDialog. The panel takes
 * one of three body layouts, chosen by comparing chartType: checkbox rows with a numeric field
 * each, a two-row form with a field and a checkbox, or a list of labelled numeric parameters
 * filled from ConfigDefaltSet arrays. Stored settings come from ConfigUtil and are split to
 * prefill the rows unless a reset rebuild is asked for. SaveConfig reads the rows back by fixed
 * child position, validates, joins and writes them under chartType. OpenChartConfigDlg starts it
 * all through initLayout, which inflates the layout, builds the body and wires the keyboard
 * handling.
 */
package com.evsario.corelib.control.chart.Config;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evsario.corelib.R;
import com.evsario.corelib.control.CtlCustomDialog;
import com.evsario.corelib.util.ConfigUtil;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.Util;
import com.stealien.const_;

/**
 * The view is itself the dialog content: initLayout inflates the layout into this object, so every
 * findViewById call here reaches the inflated title, body and bottom views.
 */
public class ChartConfigDlg extends LinearLayout {
    /**
     * Height of each row in scaled pixels; half of it is also the top margin of most row widgets
     * and a third of it is the apply button's right margin.
     */
    public final static int ROW_HEIGHT = Util.calcResize(const_.S2(3572), 0, 0);
    /**
     * Top margin of the checkbox row in the two-row form, used there instead of half of
     * ROW_HEIGHT.
     */
    public final static int MARGIN = Util.calcResize(const_.S2(3573), 0, 0);
    /**
     * Created by OpenChartConfigDlg and dismissed by the confirm button after a successful save;
     * the dismiss listener clears it through CloseDlg.
     */
    private CtlCustomDialog dialog;
    public final int TEXT_COLOR = ResourceManager.getColor(4);
    /**
     * Decides which body builder runs, which validation branch applies and, in SaveConfig, the
     * ConfigUtil key the result is written under.
     */
    String chartType = "";
    /**
     * Trailing part of the stored string. The checkbox-row body rebuilds it from m_MAColor on
     * every save, while the parameter body carries it over from the load and appends it again on
     * save.
     */
    private String savedSettings = "";
    /**
     * Set by addApplyButton when row 0 is built; initLayout posts its delayed keyboard runnable on
     * this button, so makeBody must have built at least one row before that call.
     */
    private Button addButton;

    /**
     * Row index of the last focused field in the parameter and two-row bodies, used by the
     * background tap to hide the keyboard; stays -1 until a field gains focus.
     */
    int focusIndex = -1; // for keypad display
    /**
     * Row of the focused or first checked field in the checkbox-row body; -1 means no row has been
     * picked yet.
     */
    int maFocusIndex = -1;

    private ResourceManager resourceManager;
    private Typeface fontTypeface;

    /**
     * Only stores the type and shared resources; no views exist until initLayout runs.
     */
    public ChartConfigDlg(Context context, String type) {
        super(context);
        this.setOrientation(this.VERTICAL);
        resourceManager = ResourceManager.getInstance(context);
        fontTypeface = ResourceManager.getFont();

        chartType = type;
    }

    /**
     * Appends a vertical sub-layout with the apply button to the given row, so the button follows
     * the row's other children and leaves their child indices unchanged. Clicking it rebuilds the
     * current body with bInit true, which ignores stored values and shows the defaults again;
     * nothing is written until SaveConfig runs.
     */
    private void addApplyButton(LinearLayout layout, int entityIndex) {
        // only the first row carries the button
        if (entityIndex != 0)
            return;

        LinearLayout childLayout = new LinearLayout(getContext());
        childLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        childLayout.setOrientation(this.VERTICAL);

        addButton = new Button(getContext());
        LinearLayout.LayoutParams addButtonParam = new LinearLayout.LayoutParams(Util.calcResize(100.0f, 1, 0), ROW_HEIGHT);
        addButtonParam.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        addButtonParam.topMargin = ROW_HEIGHT / 2;
        addButtonParam.rightMargin = ROW_HEIGHT / 3;
        addButton.setText(const_.S2(3574));
        addButton.setTextColor(ResourceManager.getColor(5));
        addButton.setTypeface(fontTypeface);
        addButton.setTextSize(ResourceManager.getFontSize(1));
        addButton.setBackgroundDrawable(resourceManager.getImage(const_.S2(3575)));
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // In the branch that rebuilds the checkbox rows, the keyboard of the focused row
                // is hidden first, because removeAllViews in the rebuild discards that field.
                if (chartType.equals(const_.S2(3569))) {
                    MA_KeypadOnOff(maFocusIndex, false, false);
                    buildMaBody(true);
                }
                else if (chartType.equals(const_.S2(3570)))
                    buildSimpleBody(true);
                else
                    buildParamBody(true);
            }
        });

        childLayout.addView(addButton, addButtonParam);
        layout.addView(childLayout);
    }

    /**
     * Builds one row per entry of m_MAValue: a checkbox, a label and a numeric field. It starts
     * from the default values and the default list of checked row indices. When a stored string
     * exists, is not the fixed reset value, and bInit is false, the string is split into three
     * parts: checked indices, per-row values and savedSettings. Fields of unchecked rows stay
     * disabled and unfocusable.
     */
    final void buildMaBody(boolean bInit) {
        // load ma data
        String[] entityName = ConfigDefaltSet.m_MAValue.clone();
        // Default list of row indices that start checked, read in order by storeIndex below.
        String[] entityValue = ConfigDefaltSet.m_MAIndex;
        String bottomTxt = const_.S2(3576);
        String store = ConfigUtil.getString(const_.S2(3577), "");
        if (!store.equals("") && !store.equals(const_.S2(3578)) && !bInit) {
            // Part 0 holds the checked indices, part 1 the per-row values and part 2 the colour
            // settings; a stored string with fewer than three parts makes these reads throw.
            String[] valArr = store.split(const_.S2(3579));

            entityValue = valArr[0].split(const_.S2(3580));
            entityName = valArr[1].split(const_.S2(3581));
            savedSettings = valArr[2];
        }

        // The body container is emptied first so that a rebuild from the apply button replaces the
        // rows instead of adding to them.
        LinearLayout bodyLayout = findViewById(R.id.chart_each_Body);
        bodyLayout.removeAllViews();

        int storeIndex = 0;
        LinearLayout childLayout;
        CheckBox checkBox;
        EditText editText;
        TextView textView;
        LayoutParams param;

        // The row count comes from the default array, so the stored value list in entityName must
        // have at least that many entries.
        for (int j = 0; j < ConfigDefaltSet.m_MAValue.length; j++) {
            param = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

            childLayout = new LinearLayout(getContext());
            childLayout.setOrientation(this.HORIZONTAL);

            checkBox = new CheckBox(getContext());
            checkBox.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ROW_HEIGHT));
            ((LinearLayout.LayoutParams) checkBox.getLayoutParams()).topMargin = ROW_HEIGHT / 2;
            ((LinearLayout.LayoutParams) checkBox.getLayoutParams()).leftMargin = Util.calcResize(10.0f, 1, 0);
            ((LinearLayout.LayoutParams) checkBox.getLayoutParams()).bottomMargin = 5;
            checkBox.setButtonDrawable(resourceManager.getImage(const_.S2(3582)));
            // Checkbox and field both take the row index as id, and the listeners pass getId
            // straight to MA_KeypadOnOff as a row position in the body.
            checkBox.setId(j);

            checkBox.setOnClickListener(checkBoxClickListener);

            textView = new TextView(getContext());
            textView.setLayoutParams(new LinearLayout.LayoutParams(Util.calcResize(50.0f, 1, 0), ROW_HEIGHT));
            ((LinearLayout.LayoutParams) textView.getLayoutParams()).topMargin = ROW_HEIGHT / 2;
            ((LinearLayout.LayoutParams) textView.getLayoutParams()).bottomMargin = 5;
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(ResourceManager.getFontSize(0));
            textView.setTextColor(TEXT_COLOR);
            textView.setTypeface(fontTypeface);
            textView.setText(const_.S2(3583));

            editText = new EditText(getContext());
            editText.setLayoutParams(new LinearLayout.LayoutParams(Util.calcResize(100.0f, 1, 0), ROW_HEIGHT));
            ((LinearLayout.LayoutParams) editText.getLayoutParams()).topMargin = ROW_HEIGHT / 2;
            ((LinearLayout.LayoutParams) editText.getLayoutParams()).bottomMargin = 5;
            editText.setId(j);
            // A field starts disabled and unfocusable; it becomes editable only when its row is
            // checked, either from stored data below or through checkBoxClickListener.
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            editText.setGravity(Gravity.CENTER);
            editText.setSingleLine();
            editText.setTextSize(ResourceManager.getFontSize(1));
            editText.setTypeface(fontTypeface);

            editText.setEnabled(false);
            editText.setText(entityName[j]);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setBackgroundDrawable(resourceManager.getSingleNineImage(const_.S2(3584)));

            // Keeps the field empty or a whole number from 1 to 120. For "121" or "0" the text is
            // cleared and a short toast shown; the clear fires this watcher again with an empty
            // string, which returns at once.
            editText.addTextChangedListener(new TextWatcher() {
                @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                @Override
                public void afterTextChanged(Editable s) {
                    String strNum = s.toString();
                    if (Util.isDigit(strNum)) {
                        if (Integer.parseInt(strNum) > 0 && Integer.parseInt(strNum) <= 120)
                            return;
                    } else if ("".equals(strNum))
                        return;

                    s.clear();
                    Toast.makeText(getContext(), const_.S2(3571), Toast.LENGTH_SHORT).show();
                }
            });

            // When focus is lost on an empty field, the default for that row id is restored so
            // SaveConfig never sees a blank; on gaining focus the text is selected and the row
            // becomes maFocusIndex.
            editText.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (!hasFocus) {
                        EditText edit = (EditText) view;
                        if (edit.getText().length() <= 0)
                            edit.setText(ConfigDefaltSet.m_MAValue[view.getId()]);
                    } else {
                        ((EditText)view).selectAll();
                        maFocusIndex = view.getId();
                    }
                }
            });

            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Done hides the keyboard for the focused row; returning false leaves the
                    // default editor action handling in place.
                    if (actionId == EditorInfo.IME_ACTION_DONE)
                        MA_KeypadOnOff(maFocusIndex, false, false);
                    return false;
                }
            });

            // Matches rows against the checked-index list in one forward pass, so the list must be
            // ascending. With stored indices 1,3, rows 1 and 3 are checked. With 3,1, only row 3
            // is checked, because index 1 is never reached again once row 1 is past.
            if (storeIndex < entityValue.length && Integer.parseInt(entityValue[storeIndex]) == j) {
                checkBox.setChecked(true);
                editText.setEnabled(true);
                editText.setBackgroundDrawable(resourceManager.getImage(const_.S2(3585)));
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                // The first checked row becomes the focus target, so initLayout's delayed runnable
                // opens the keyboard there.
                if (maFocusIndex == -1)
                    maFocusIndex = j;

                storeIndex++;
            }

            childLayout.addView(checkBox);
            childLayout.addView(textView);
            childLayout.addView(editText);

            // Only row 0 receives the apply button; the call returns at once for other rows.
            addApplyButton(childLayout, j);

            bodyLayout.addView(childLayout, param);
        }

        // Bottom text view from the layout, styled on every build and given a type-specific text.
        textView = (TextView) findViewById(R.id.chart_each_Bottom);
        textView.setBackgroundColor(ResourceManager.getColor(31));

        textView.setTextColor(ResourceManager.getColor(4));
        textView.setPadding(Util.calcResize(10.0f, 1, 0), Util.calcResize(5.0f, 0, 0), 0, 0);
        textView.setTextSize(ResourceManager.getFontSize(1));
        textView.setTypeface(fontTypeface);
        textView.setText(bottomTxt);
    }

    /**
     * Builds a two-row form. Row 0 holds a label and a numeric field of at most two digits. Row 1
     * holds a checkbox and a label. A stored string, split on ";", gives a flag compared with a
     * fixed value for the checkbox and the field's text. SaveConfig depends on this order: child 1
     * of row 0 is the field and child 0 of row 1 is the checkbox.
     */
    final void buildSimpleBody(boolean bInit) {
        String entityName = const_.S2(3586);
        String bottomTxt = const_.S2(3587);
        String store = ConfigUtil.getString(const_.S2(3588), "");
        boolean bSuggest = false;

        if (!store.equals("") && !store.equals(const_.S2(3589)) && !bInit) {
            // The stored string needs at least two parts, or the read of valArr[1] throws.
            String[] valArr = store.split(";");

            bSuggest = valArr[0].equals(const_.S2(3590));
            entityName = valArr[1];
        }

        LinearLayout bodyLayout = findViewById(R.id.chart_each_Body);
        bodyLayout.removeAllViews();

        TextView textView;
        EditText editText;
        CheckBox checkBox;
        LinearLayout childLayout;

        for (int i = 0; i < 2; i++) {
            childLayout = new LinearLayout(getContext());
            childLayout.setOrientation(this.HORIZONTAL);

            if (i == 0) {
                textView = new TextView(getContext());
                textView.setLayoutParams(new LinearLayout.LayoutParams(Util.calcResize(100.0f, 1, 0), ROW_HEIGHT));
                ((LinearLayout.LayoutParams) textView.getLayoutParams()).topMargin = ROW_HEIGHT / 2;
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(ResourceManager.getFontSize(1));
                textView.setTextColor(TEXT_COLOR);
                textView.setTypeface(fontTypeface);
                textView.setText(const_.S2(3591));

                editText = new EditText(getContext());
                editText.setLayoutParams(new LinearLayout.LayoutParams(Util.calcResize(100.0f, 1, 0), ROW_HEIGHT));
                ((LinearLayout.LayoutParams) editText.getLayoutParams()).topMargin = ROW_HEIGHT / 2;
                editText.setImeOptions(EditorInfo.IME_NULL);
                editText.setGravity(Gravity.CENTER);
                editText.setSingleLine();
                editText.setTextSize(ResourceManager.getFontSize(1));
                editText.setTypeface(fontTypeface);

                editText.setBackgroundDrawable(resourceManager.getImage(const_.S2(3592)));
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                // The two-character limit keeps typed values within 0 to 99; validateValue checks
                // the exact range on save.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});

                editText.setTextColor(TEXT_COLOR);
                editText.setText(entityName);
                editText.setOnFocusChangeListener(new OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        if (hasFocus) {
                            ((EditText)view).selectAll();
                            // The only field sits in row 0, so that is the index the background
                            // tap hides the keyboard for.
                            focusIndex = 0;
                        }
                    }
                });

                childLayout.addView(textView);
                childLayout.addView(editText);
            }
            else {
                checkBox = new CheckBox(getContext());

                checkBox.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ROW_HEIGHT));
                ((LinearLayout.LayoutParams) checkBox.getLayoutParams()).leftMargin = Util.calcResize(50.0f, 1, 0);
                ((LinearLayout.LayoutParams) checkBox.getLayoutParams()).topMargin = MARGIN;
                checkBox.setButtonDrawable(resourceManager.getImage(const_.S2(3593)));

                if (bSuggest)
                    checkBox.setChecked(true);

                textView = new TextView(getContext());
                textView.setLayoutParams(new LinearLayout.LayoutParams(Util.calcResize(200.0f, 1, 0), ROW_HEIGHT));
                ((LinearLayout.LayoutParams) textView.getLayoutParams()).topMargin = MARGIN;
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(ResourceManager.getFontSize(1));
                textView.setTextColor(TEXT_COLOR);
                textView.setTypeface(fontTypeface);
                textView.setText(const_.S2(3594));

                childLayout.addView(checkBox);
                childLayout.addView(textView);
            }

            // The apply button lands after the field in row 0, so the field stays at child 1 where
            // Etc_KeypadOnOff and SaveConfig look for it.
            addApplyButton(childLayout, i);

            bodyLayout.addView(childLayout);
        }

        textView = (TextView) findViewById(R.id.chart_each_Bottom);
        textView.setBackgroundColor(ResourceManager.getColor(31));

        textView.setTextColor(ResourceManager.getColor(4));
        textView.setPadding(Util.calcResize(10.0f, 1, 0), Util.calcResize(5.0f, 0, 0), 0, 0);
        textView.setTextSize(ResourceManager.getFontSize(1));
        textView.setTypeface(fontTypeface);
        textView.setText(bottomTxt);
    }

    /**
     * Builds one label-and-field row per parameter. Label texts, default values, per-field length
     * limits and the bottom text are picked from ConfigDefaltSet by matching chartType. Unless
     * bInit is set, stored values split from the ConfigUtil entry replace the defaults, and any
     * second part is kept in savedSettings.
     */
    final void buildParamBody(boolean bInit) {
        String bottomTxt = "";
        String[] entityName = null;
        String[] entityValue = null;
        int[] entityMaxLen = null;
        if (chartType.equals(const_.S2(3595))) {
            entityName = ConfigDefaltSet.m_BollingerText;
            entityValue = ConfigDefaltSet.m_BollingerValue;
            entityMaxLen = ConfigDefaltSet.m_BollingerMaxLen;
            bottomTxt = const_.S2(3596);
        }
        else if (chartType.equals(const_.S2(3597))) {
            entityName = ConfigDefaltSet.m_ParabolicText;
            entityValue = ConfigDefaltSet.m_ParabolicValue;
            entityMaxLen = ConfigDefaltSet.m_ParabolicMaxLen;
            bottomTxt = const_.S2(3598);
        }
        else if (chartType.equals(const_.S2(3599))) {
            entityName = ConfigDefaltSet.m_MacdOcsText;
            entityValue = ConfigDefaltSet.m_MacdOcsValue;
            entityMaxLen = ConfigDefaltSet.m_MacdOcsMaxLen;
            bottomTxt = const_.S2(3600);
        }
        else if (chartType.equals(const_.S2(3601))) {
            entityName = ConfigDefaltSet.m_StochasticText;
            entityValue = ConfigDefaltSet.m_StochasticValue;
            entityMaxLen = ConfigDefaltSet.m_StochasticMaxLen;
            bottomTxt = const_.S2(3602);
        }
        else if (chartType.equals(const_.S2(3603))) {
            entityName = ConfigDefaltSet.m_RSIText;
            entityValue = ConfigDefaltSet.m_RSIValue;
            entityMaxLen = ConfigDefaltSet.m_RSIMaxLen;
            bottomTxt = const_.S2(3604);
        }
        else if (chartType.equals(const_.S2(3605))) {
            entityName = ConfigDefaltSet.m_DisparityText;
            entityValue = ConfigDefaltSet.m_DisparityValue;
            entityMaxLen = ConfigDefaltSet.m_DisparityMaxLen;
            bottomTxt = const_.S2(3606);
        }
        else if (chartType.equals(const_.S2(3607))) {
            entityName = ConfigDefaltSet.m_SonarText;
            entityValue = ConfigDefaltSet.m_SonarValue;
            entityMaxLen = ConfigDefaltSet.m_SonarMaxLen;
            bottomTxt = const_.S2(3608);
        }

        // The key is chartType itself, the same key SaveConfig writes to.
        String store = ConfigUtil.getString(chartType, "");
        if (!store.equals("") && !store.equals(const_.S2(3609)) && !bInit) {
            String[] valArr = store.split(const_.S2(3610));

            // The row count now follows the stored value count, so the label and length arrays
            // must have at least as many entries as were stored.
            entityValue = valArr[0].split(const_.S2(3611));
            // The second part is optional and is read only when the stored string contains it.
            if (valArr.length > 1)
                savedSettings = valArr[1];
        }

        LinearLayout bodyLayout = (LinearLayout) findViewById(R.id.chart_each_Body);
        bodyLayout.removeAllViews();

        LinearLayout childLayout;
        EditText editText;
        TextView textView;

        for (int i = 0; i < entityValue.length; i++) {
            childLayout = new LinearLayout(getContext());
            childLayout.setOrientation(this.HORIZONTAL);

            textView = new TextView(getContext());
            textView.setLayoutParams(new LinearLayout.LayoutParams(Util.calcResize(100.0f, 1, 0), ROW_HEIGHT));
            ((LinearLayout.LayoutParams) textView.getLayoutParams()).topMargin = ROW_HEIGHT / 2;
            ((LinearLayout.LayoutParams) textView.getLayoutParams()).bottomMargin = 5;
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(ResourceManager.getFontSize(1));
            textView.setTextColor(TEXT_COLOR);
            textView.setTypeface(fontTypeface);
            textView.setText(entityName[i]);

            editText = new EditText(getContext());
            editText.setLayoutParams(new LinearLayout.LayoutParams(Util.calcResize(100.0f, 1, 0), ROW_HEIGHT));
            ((LinearLayout.LayoutParams) editText.getLayoutParams()).topMargin = ROW_HEIGHT / 2;
            ((LinearLayout.LayoutParams) editText.getLayoutParams()).bottomMargin = 5;
            // The row index is the id, so the focus listener can record which row to hide the
            // keyboard for.
            editText.setId(i);
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            editText.setGravity(Gravity.CENTER);
            editText.setSingleLine();
            editText.setTextSize(ResourceManager.getFontSize(1));
            editText.setTypeface(fontTypeface);

            editText.setBackgroundDrawable(resourceManager.getImage(const_.S2(3612)));
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setText(entityValue[i]);
            // Each field's length limit comes from the matching entry of the type's max-length
            // array.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(entityMaxLen[i])});
            editText.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        ((EditText)view).selectAll();
                        focusIndex = view.getId();
                    }
                }
            });

            childLayout.addView(textView);
            childLayout.addView(editText);

            addApplyButton(childLayout, i);

            bodyLayout.addView(childLayout);
        }

        textView = (TextView) findViewById(R.id.chart_each_Bottom);
        textView.setBackgroundColor(ResourceManager.getColor(31));

        textView.setTextColor(ResourceManager.getColor(4));
        textView.setPadding(Util.calcResize(10.0f, 1, 0), Util.calcResize(5.0f, 0, 0), 0, 0);
        textView.setTextSize(ResourceManager.getFontSize(1));
        textView.setTypeface(fontTypeface);
        textView.setText(bottomTxt);
    }

    /**
     * Parses the value and checks its range for the current type. On failure it shows a long toast
     * and returns false. The first branch allows 1–999 at index 0 and 100–9999 at index 1, so 50
     * at index 1 fails. The second and third branches allow 1–99. All other types allow 1–999, and
     * the message is the field's label plus a fixed suffix. A value that is not a number makes
     * Integer.parseInt throw NumberFormatException.
     */
    private boolean validateValue(int nIndex, String value) {
        int val = Integer.parseInt(value);
        String strErr = "";

        if (chartType.equals(const_.S2(3613))) {
            if (nIndex == 0 && (val < 1 || val > 999))
                strErr = ConfigDefaltSet.m_BollingerText[nIndex] + const_.S2(3614);
            else if (nIndex == 1 && (val < 100 || val > 9999))
                strErr = ConfigDefaltSet.m_BollingerText[nIndex] + const_.S2(3615);
        }
        else if (chartType.equals(const_.S2(3616))) {
            if (val < 1 || val > 99)
                strErr = ConfigDefaltSet.m_ParabolicText[nIndex] + const_.S2(3617);
        } else if (chartType.equals(const_.S2(3618))) {
            if (val < 1 || val > 99) {
                strErr = const_.S2(3619);
            }
        } else if (val < 1 || val > 999) {
            if (chartType.equals(const_.S2(3620)))
                strErr = ConfigDefaltSet.m_MacdOcsText[nIndex];
            else if (chartType.equals(const_.S2(3621)))
                strErr = ConfigDefaltSet.m_StochasticText[nIndex];
            else if (chartType.equals(const_.S2(3622)))
                strErr = ConfigDefaltSet.m_RSIText[nIndex];
            else if (chartType.equals(const_.S2(3623)))
                strErr = ConfigDefaltSet.m_DisparityText[nIndex];
            else if (chartType.equals(const_.S2(3624)))
                strErr = ConfigDefaltSet.m_SonarText[nIndex];
            
            // The suffix is added in every out-of-range case of this branch; when no type matches,
            // the message is the suffix alone.
            strErr = strErr + const_.S2(3625);
        }

        if (!"".equals(strErr)) {
            Toast.makeText(getContext(), strErr, Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    /**
     * Only drops the reference; the dismiss listener in OpenChartConfigDlg calls it after the
     * dialog has closed.
     */
    public void CloseDlg() {
        if (dialog != null)
            dialog = null;
    }

    /**
     * Shows or hides the keyboard for the field at child 1 of the given row, the field's position
     * in the parameter and two-row bodies. The position must index an existing row. Showing
     * requests focus first so the keyboard attaches to that field; hiding uses the field's window
     * token.
     */
    public void Etc_KeypadOnOff(final int position, boolean bOnOff) {
        LinearLayout tempLayout = findViewById(R.id.chart_each_Body);
        LinearLayout child = (LinearLayout) tempLayout.getChildAt(position);
        final EditText editText = (EditText)child.getChildAt(1);

        InputMethodManager imm = (InputMethodManager) Util.getMainActivity().getSystemService(const_.S2(3626));
        if (bOnOff) {
            editText.requestFocus();
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } else
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Works like Etc_KeypadOnOff but on child 2, the field's position in the checkbox rows. With
     * bVisibleChange it also switches the field's enabled state, focusability and background. When
     * disabling a row other than maFocusIndex, it returns early so the keyboard stays on the
     * focused field. For example, if row 2 has focus and row 4 is unchecked, row 4 is disabled and
     * the keyboard remains on row 2.
     */
    public void MA_KeypadOnOff(final int position, boolean bOnOff, boolean bVisibleChange) {
        LinearLayout tempLayout = findViewById(R.id.chart_each_Body);
        LinearLayout child = (LinearLayout) tempLayout.getChildAt(position);
        final EditText editText = (EditText)child.getChildAt(2);

        if (bVisibleChange) {
            editText.setBackgroundDrawable(bOnOff ? resourceManager.getImage(const_.S2(3627)) : resourceManager.getSingleNineImage(const_.S2(3628)));
            editText.setEnabled(bOnOff);
            editText.setFocusable(bOnOff);
            editText.setFocusableInTouchMode(bOnOff);

            if (maFocusIndex != position && !bOnOff)
                return;
        }

        InputMethodManager imm = (InputMethodManager) Util.getMainActivity().getSystemService(const_.S2(3629));
        if (bOnOff) {
            editText.requestFocus();
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } else
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Creates the dialog around the view returned by initLayout, sized to the handset's vertical
     * width and height, and shows it. The dismiss listener, set after show, clears the dialog
     * reference.
     */
    public void OpenChartConfigDlg()  {
        if(dialog != null) {
            dialog = null;
        }

        int width = Util.g_nHandsetVertWidth;
        int height = Util.g_nHandsetVertHeight;

        dialog = new CtlCustomDialog.Builder(getContext()).create(
                initLayout(),
                width,
                height,
                -16777216,
                0);

        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                CloseDlg();
            }
        });
    }

    /**
     * Collects the body back into one string and writes it under chartType; it returns false and
     * writes nothing when a check fails. The checkbox-row branch joins the checked indices, the
     * field values and savedSettings, matching the three parts buildMaBody splits. The two-row
     * branch writes the checkbox flag and the validated value. The parameter branch joins
     * validated values and appends savedSettings when present.
     */
    public boolean SaveConfig() {
        String strStore = "";
        String strTemp = "";

        if (chartType.equals(const_.S2(3630))) {
            LinearLayout bodyLayout;
            LinearLayout childLayout;

            String others = "";
            // Cleared before the loop so the colours are rebuilt from m_MAColor and not appended
            // to those of an earlier save.
            savedSettings = "";

            for (int i = 0; i < ConfigDefaltSet.m_MAValue.length; i++) {
                bodyLayout = findViewById(R.id.chart_each_Body);
                childLayout = (LinearLayout) bodyLayout.getChildAt(i);

                CheckBox checkBox = (CheckBox) childLayout.getChildAt(0);
                if (checkBox.isChecked())
                    strStore = strStore + (strStore.equals("") ? "" : const_.S2(3631)) + i;

                EditText editText = (EditText) childLayout.getChildAt(2);
                strTemp = editText.getText().toString();

                others = others + (others.equals("") ? "" : const_.S2(3632)) +
                        ("".equals(strTemp) ? ConfigDefaltSet.m_MAValue[i] : strTemp);

                savedSettings = savedSettings + (savedSettings.equals("") ? "" : const_.S2(3633)) +
                        Util.makeColor(ConfigDefaltSet.m_MAColor[i]);
            }
            // With no checked row a toast is shown and the save is refused, so this body never
            // stores an empty index list.
            if (strStore.equals("")) {
                Toast.makeText(getContext(), const_.S2(3634), Toast.LENGTH_LONG).show();
                return false;
            }
            strStore = strStore + const_.S2(3635) + others + const_.S2(3636) + savedSettings;
        }
        else if (chartType.equals(const_.S2(3637))) {
            LinearLayout bodyLayout = findViewById(R.id.chart_each_Body);
            LinearLayout childLayout1 = (LinearLayout) bodyLayout.getChildAt(0);
            EditText editText = (EditText) childLayout1.getChildAt(1);
            String nValue = editText.getText().toString();
            // An empty field is replaced by a fixed default before validation, so it cannot reach
            // parseInt as an empty string.
            if ("".equals(nValue))
                nValue = const_.S2(3638);

            if (validateValue(0, nValue)) {
                bodyLayout = findViewById(R.id.chart_each_Body);
                LinearLayout childLayout2 = (LinearLayout) bodyLayout.getChildAt(1);
                CheckBox checkBox = (CheckBox) childLayout2.getChildAt(0);
                strStore = checkBox.isChecked() ? const_.S2(3639) : const_.S2(3640);
                strStore += const_.S2(3641) + nValue;
            } else
                return false;
        }
        else {
            String[] valArr = null;
            LinearLayout bodyLayout = findViewById(R.id.chart_each_Body);
            int nSize = 0;

            if (chartType.equals(const_.S2(3642))) {
                nSize = ConfigDefaltSet.m_BollingerValue.length;
                valArr = ConfigDefaltSet.m_BollingerValue;
            }
            else if (chartType.equals(const_.S2(3643))) {
                nSize = ConfigDefaltSet.m_ParabolicValue.length;
                valArr = ConfigDefaltSet.m_ParabolicValue;
            }
            else if (chartType.equals(const_.S2(3644))) {
                nSize = ConfigDefaltSet.m_MacdOcsValue.length;
                valArr = ConfigDefaltSet.m_MacdOcsValue;
            }
            else if (chartType.equals(const_.S2(3645))) {
                nSize = ConfigDefaltSet.m_StochasticValue.length;
                valArr = ConfigDefaltSet.m_StochasticValue;
            } 
            else if (chartType.equals(const_.S2(3646))) {
                nSize = ConfigDefaltSet.m_RSIValue.length;
                valArr = ConfigDefaltSet.m_RSIValue;
            }
            else if (chartType.equals(const_.S2(3647))) {
                nSize = ConfigDefaltSet.m_DisparityValue.length;
                valArr = ConfigDefaltSet.m_DisparityValue;
            } 

            else if (chartType.equals(const_.S2(3648))) {
                nSize = ConfigDefaltSet.m_SonarValue.length;
                valArr = ConfigDefaltSet.m_SonarValue;
            }

            // Loops over the default parameter count, not over the rows on screen, and reads each
            // field at child 1. An empty field takes its default from valArr. The first invalid
            // value returns false before anything is stored.
            for (int j = 0; j < nSize; j++) {
                LinearLayout childLayout = (LinearLayout) bodyLayout.getChildAt(j);
                EditText editText = (EditText) childLayout.getChildAt(1);
                String nValue = editText.getText().toString();
                
                strStore += strStore.equals("") ? "" : const_.S2(3649);
                nValue = ("".equals(nValue) ? valArr[j] : nValue);
                
                if (!validateValue(j, nValue))
                    return false;
                strStore = strStore + nValue;
            }

            if (!savedSettings.equals(""))
                strStore = strStore + const_.S2(3636) + savedSettings;
        }

        // The single write for all three branches; every earlier failure path returns before
        // reaching it.
        ConfigUtil.setString(chartType, strStore);
        return true;
    }

    /**
     * Each Back key press saves first. When the save fails, the event is consumed so the dialog
     * stays open with the toast from SaveConfig; otherwise the key passes on and Back proceeds as
     * usual.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK && !SaveConfig())
            return true;

        return super.dispatchKeyEvent(event);
    }

    /**
     * Inflates chart_each_config into this view and styles the title and confirm button. It then
     * builds the body, schedules the keyboard for the first field and makes a tap on the
     * background hide it. Because attach is set, inflate returns this view as leftLayout. The
     * confirm button dismisses the dialog only after SaveConfig succeeds.
     */
    public View initLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(const_.S2(3650));
        LinearLayout leftLayout = (LinearLayout) inflater.inflate(R.layout.chart_each_config, this, true);

        leftLayout.setBackgroundColor(ResourceManager.getColor(28));
        leftLayout.setFocusable(true);

        FrameLayout title = findViewById(R.id.chart_each_TitleLayout);
        title.setBackgroundColor(ResourceManager.getColor(89));

        ((TextView) findViewById(R.id.chart_each_Title)).setTypeface(fontTypeface);
        ((TextView) findViewById(R.id.chart_each_Title)).setTextSize(ResourceManager.getFontSize(2));
        ((TextView) findViewById(R.id.chart_each_Title)).setText(ConfigDefaltSet.getChartFullName(chartType));
        ((TextView) findViewById(R.id.chart_each_Title)).setTextColor(ResourceManager.getColor(28));

        ((Button) findViewById(R.id.chart_each_conf)).setTypeface(fontTypeface);
        ((Button) findViewById(R.id.chart_each_conf)).setTextSize(ResourceManager.getFontSize(0));
        ((Button) findViewById(R.id.chart_each_conf)).setTextColor(ResourceManager.getColor(28));
        ((Button) findViewById(R.id.chart_each_conf)).setBackgroundDrawable(resourceManager.getImage(const_.S2(3651)));
        ((Button) findViewById(R.id.chart_each_conf)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SaveConfig())
                    dialog.dismiss();
            }
        });

        // Must run before the postDelayed call below, because addButton is only assigned while row
        // 0 is built.
        makeBody();

        // After 100 ms on the UI thread, opens the keyboard on maFocusIndex for chart type "MA"
        // when a row is set, or on row 0 otherwise. Any exception is discarded, so a failed
        // keyboard call does not propagate out of the runnable.
        addButton.postDelayed(new Runnable() {
            public void run() {
                try {
                    if (chartType.equals("MA") && maFocusIndex != -1)
                        MA_KeypadOnOff(maFocusIndex, true, false);
                    else
                        Etc_KeypadOnOff(0, true);
                } catch (Exception e) { }
            }
        }, 100);

        // A tap on the background hides the keyboard of whichever field was last recorded as
        // focused for the current body type.
        leftLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chartType.equals(const_.S2(3567)))
                    MA_KeypadOnOff(maFocusIndex, false, false);
                else
                    Etc_KeypadOnOff(focusIndex, false);
            }
        });

        return leftLayout;
    }

    /**
     * Follows the same flow as initLayout with tablet styling. The title gets a nine-patch
     * background and a fixed scaled height of 44, the confirm button loses its top and bottom
     * padding, and the content area gets a nine-patch background. It leaves the root background
     * colour and focusability unchanged.
     */
    public View initLayoutTablet() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(const_.S2(3652));
        LinearLayout leftLayout = (LinearLayout) inflater.inflate(R.layout.chart_each_config, this, true);
        FrameLayout title = (FrameLayout) findViewById(R.id.chart_each_TitleLayout);

        title.setBackgroundDrawable(resourceManager.getSingleNineImage(const_.S2(3653)));
        title.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Util.calcResize(44, 0)));

        ((TextView) findViewById(R.id.chart_each_Title)).setTypeface(fontTypeface);
        ((TextView) findViewById(R.id.chart_each_Title)).setTextSize(ResourceManager.getFontSize(2));
        ((TextView) findViewById(R.id.chart_each_Title)).setText(ConfigDefaltSet.getChartFullName(chartType));
        ((TextView) findViewById(R.id.chart_each_Title)).setTextColor(ResourceManager.getColor(28));

        Button button = (Button) findViewById(R.id.chart_each_conf);
        button.setBackgroundDrawable(resourceManager.getSingleImage(const_.S2(3654)));
        button.setPadding(button.getPaddingLeft(), 0, button.getPaddingRight(), 0);
        button.setTypeface(fontTypeface);
        button.setTextSize(ResourceManager.getFontSize(0));
        button.setTextColor(ResourceManager.getColor(28));
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SaveConfig())
                    dialog.dismiss();
            }
        });

        LinearLayout contentLayout = (LinearLayout)findViewById(R.id.chart_each_Content);
        contentLayout.setBackgroundDrawable(resourceManager.getSingleNineImage(const_.S2(3655)));

        makeBody();

        addButton.postDelayed(new Runnable() {
            public void run() {
                try {
                    if (chartType.equals("MA") && maFocusIndex != -1)
                        MA_KeypadOnOff(maFocusIndex, true, false);
                    else
                        Etc_KeypadOnOff(0, true);
                } catch (Exception e) { }
            }
        }, 100);

        leftLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chartType.equals(const_.S2(3568)))
                    MA_KeypadOnOff(maFocusIndex, false, false);
                else
                    Etc_KeypadOnOff(focusIndex, false);
            }
        });

        return leftLayout;
    }

    /**
     * Picks the body builder for chartType and always passes bInit false, so stored settings are
     * loaded; only the apply button rebuilds with defaults.
     */
    public void makeBody() {
        if (chartType.equals(const_.S2(3656)))
            buildMaBody(false);
        else if (chartType.equals(const_.S2(3657)))
            buildSimpleBody(false);
        else
            buildParamBody(false);
    }

    /**
     * Shared by every checkbox in the checkbox-row body; the checkbox id is the row index.
     * Checking a row enables its field and opens the keyboard there; unchecking disables the field
     * and hides the keyboard only when that row held focus.
     */
    OnClickListener checkBoxClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (((CheckBox)view).isChecked())
                MA_KeypadOnOff(view.getId(), true, true);
            else
                MA_KeypadOnOff(view.getId(), false, true);
        }
    };
}
