/*
 * Builds and refreshes an editing panel for up to five comparison items held in the shared static
 * list cmpArr. setUI creates the container once from an inflated layout and adds it to the parent.
 * It then hides all five rows and shows one per list entry, filling name and code from each
 * '^'-separated entry. Each row's delete button calls removeItem, which shrinks the list and calls
 * setUI again, and each checkbox reports its state and index to the main frame.
 */
package com.evsario.corelib.control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evsario.corelib.util.ResourceManager;
import com.stealien.const_;

import drfn.chart.util.COMUtil;

import java.util.Vector;

public class CompareChartEdit extends View {
	RelativeLayout parentLayout = null;
	View itemView = null;
	boolean isLargeScreen = false;
	Context context = null;
	/**
	 * Cleared only in the constructor; removeItem sets it, even when it refuses to remove.
	 */
	public boolean isChangeItem = false;
	/**
	 * Static, so every instance reads and edits the same list. Each entry is split on '^', with
	 * field 1 shown as the code and field 2 as the name.
	 */
	public static Vector<String> cmpArr;
	StateListDrawable stateBackground;
	int tempResId;
	LinearLayout containerLayout;
	Drawable normalBackground;
	Drawable pressedBackground;

	public CompareChartEdit(Context context, RelativeLayout parent) {
		super(context);
		this.context = context;
		this.parentLayout = parent;
		this.isChangeItem = false;

	}

	/**
	 * Refuses to remove the last entry: with one item or fewer it shows a toast and returns, yet
	 * still marks the list changed. Otherwise it removes the entry at the row's index and rebuilds
	 * the rows. A null list does nothing.
	 */
	private void removeItem(int index) {
		if (cmpArr != null) {
			if (cmpArr.size() <= 1) {
				Toast.makeText(context, const_.S1(733), 0).show();
				isChangeItem = true;
				return;
			}
			isChangeItem = true;
			cmpArr.remove(index);
			setUI();
		}
	}

	public boolean isChangeItem() {
		return isChangeItem;
	}

	public void setUI() {
		WindowManager mgr = (WindowManager) context.getSystemService(const_.S1(734));
		Display display = mgr.getDefaultDisplay();
		int screenHeight = display.getHeight();
		int screenWidth = display.getWidth();
		// Either orientation of at least 720 by 1280 counts as large; the flag is only ever set
		// true here.
		if ((screenWidth >= 720 && screenHeight >= 1280) || (screenWidth >= 1280 && screenHeight >= 720))
			isLargeScreen = true;
		// Resource ids of the five checkboxes, looked up by name in the app package;
		// radioSelectIds below holds the matching five row views.
		int[] radioIds = new int[5];
		radioIds[0] = context.getResources().getIdentifier(const_.S1(735), const_.S1(736), context.getPackageName());
		radioIds[1] = context.getResources().getIdentifier(const_.S1(737), const_.S1(738), context.getPackageName());
		radioIds[2] = context.getResources().getIdentifier(const_.S1(739), const_.S1(740), context.getPackageName());
		radioIds[3] = context.getResources().getIdentifier(const_.S1(741), const_.S1(742), context.getPackageName());
		radioIds[4] = context.getResources().getIdentifier(const_.S1(743), const_.S1(744), context.getPackageName());

		int[] radioSelectIds = new int[5];
		radioSelectIds[0] = context.getResources().getIdentifier(const_.S1(745), const_.S1(746), context.getPackageName());
		radioSelectIds[1] = context.getResources().getIdentifier(const_.S1(747), const_.S1(748), context.getPackageName());
		radioSelectIds[2] = context.getResources().getIdentifier(const_.S1(749), const_.S1(750), context.getPackageName());
		radioSelectIds[3] = context.getResources().getIdentifier(const_.S1(751), const_.S1(752), context.getPackageName());
		radioSelectIds[4] = context.getResources().getIdentifier(const_.S1(753), const_.S1(754), context.getPackageName());

		// Built only on the first call, so later calls reuse the same inflated view and add no
		// second container to the parent. Its size is 300 by 260, converted by COMUtil.getPixel.
		if (containerLayout == null) {
			containerLayout = new LinearLayout(context);
			ViewGroup.LayoutParams containerlp = new ViewGroup.LayoutParams((int) COMUtil.getPixel(300), (int) COMUtil.getPixel(260));
			containerLayout.setLayoutParams(containerlp);
			LayoutInflater inflater = LayoutInflater.from(context);
			tempResId = context.getResources().getIdentifier(const_.S1(755), const_.S1(756), context.getPackageName());
			itemView = inflater.inflate(tempResId, null);
			itemView.setLayoutParams(containerlp);
			itemView.setTag(const_.S1(757));
			containerLayout.addView(itemView);
			Drawable bg = ResourceManager.getSingleNineImage(const_.S1(758));
			containerLayout.setBackgroundDrawable(bg);
			COMUtil.setGlobalFontBold(containerLayout);
			parentLayout.addView(containerLayout);
		}
		// With no list the container exists, but the rows keep whatever state they had.
		if (cmpArr == null)
			return;
		int size = cmpArr.size();
		// Hides every row and checkbox first, so rows past the current list size stay hidden after
		// a removal. Tapping a row clicks its checkbox.
		for (int i = 0; i < 5; i++) { // initialize
			final View selectview = itemView.findViewById(radioSelectIds[i]);
			selectview.setVisibility(View.INVISIBLE);
			final View radiolayer = itemView.findViewById(radioIds[i]);
			if (radiolayer != null) {
				radiolayer.setVisibility(View.INVISIBLE);

			}
			final CheckBox checkBox = (CheckBox) radiolayer;
			if (selectview != null) {
				selectview.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						checkBox.performClick();
					}
				});
			}

		}

		// Shows one row per entry. The loop assumes at most five entries, each with at least three
		// '^' fields. A sixth entry or a short entry throws, and the catch stops the loop, leaving
		// later rows hidden.
		for (int i = 0; i < size; i++) {
			try {

				View selectview = itemView.findViewById(radioSelectIds[i]);
				selectview.setVisibility(View.VISIBLE);
				String str = cmpArr.get(i);
				// An empty or "null" entry leaves its row visible but without text, delete handler
				// or checkbox.
				if (str == null || str.equals("") || str.equals("null"))
					continue;
				// For example, "a^b^c" shows c as the name and b as the code.
				String strItem[] = str.split("\\^");
				tempResId = context.getResources().getIdentifier("txtname", "", context.getPackageName());
				TextView txtname = (TextView) selectview.findViewById(tempResId);
				txtname.setText(strItem[2]);
				tempResId = context.getResources().getIdentifier("txtcode", "", context.getPackageName());
				TextView txtcode = (TextView) selectview.findViewById(tempResId);
				txtcode.setText(strItem[1]);

				tempResId = context.getResources().getIdentifier("del_button", "", context.getPackageName());
				// Captured per row so each delete button removes its own position. removeItem then
				// rebuilds, so the indices match the shortened list.
				final int itemIndex = i;
				Button btn_del = (Button) selectview.findViewById(tempResId);
				btn_del.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						removeItem(itemIndex);

					}
				});
				final int checkIndex = i;
				CheckBox box = (CheckBox) itemView.findViewById(radioIds[i]);
				if (box != null) {
					box.setVisibility(View.VISIBLE);
					// The initial checked state comes from COMUtil.compareChecks at the same
					// index.
					box.setChecked(COMUtil.compareChecks[i]);
					box.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							boolean isChecked = ((CheckBox) v).isChecked();
							String strIdx = (String) v.getTag();
							Integer.parseInt(strIdx);
							// Reports the new checked state and this row's index to the main
							// frame.
							COMUtil._mainFrame.setVisibleCompareDataIndex(isChecked, checkIndex);
						}
					});

				}

			} catch (Exception e) {

				break;
			}
		}

	}
}
