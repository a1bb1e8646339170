/*
 * Shows a list of key/value rows in a popup and reports which row was tapped. The constructor
 * builds a vertical layout that holds a ListView and a scroll-hint image. setData or
 * setItemCodeData then copies the entries into the dialog's own list, sizes the ListView and
 * installs a fresh InfoDialogAdapter. A list longer than maxVisibleRows gets a fixed height of
 * maxVisibleRows rows plus the hint, and the scroll listener hides the hint once the last row is
 * on screen. A row click passes its key, value and position to the OnSelectInfoListener and then
 * dismisses the dialog.
 */
package com.evsario.corelib.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evsario.corelib.dialog.CommonBasePopup;
import com.evsario.corelib.shared.ItemMaster.IStructItemCode;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.Util;

import java.util.ArrayList;

import unnamed.StringDecryptor;

public class InfoDialog extends CommonBasePopup implements DialogInterface.OnDismissListener,
		DialogInterface.OnCancelListener {
	/**
	 * Shown below the list while more rows lie past its bottom edge; the scroll listener checks it
	 * for null, since scroll events can come before it is built.
	 */
	LinearLayout scrollHint;

	private ListView listView;
	private ArrayList<InfoData> items;
	/**
	 * Nothing in this class sets it to false, so rows show only the value and the key column stays
	 * gone.
	 */
	private boolean hideKeyColumn = true;

	public InfoDialog(Context context) {
		super(context);

		LAYOUT_WIDTH = Util.calcMainResize(278, 1);
		// Caps how many rows the list shows before it must scroll; setData and setItemCodeData
		// read it to fix the list height.
		maxVisibleRows = 8;
		setShowClose(true);
		setCanceledOnTouchOutside(true);
		buildLayout(context);
	}

	private void buildLayout(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);

		layout.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decrypt(
				691823767, -2104223365, -1500457430, -2079167874, new byte[] {})));

		LinearLayout tmp = new LinearLayout(context);
		tmp.setOrientation(LinearLayout.VERTICAL);

		listView = new ListView(context);
		listView.setCacheColorHint(0);
		listView.setScrollingCacheEnabled(false);
		listView.setVerticalFadingEdgeEnabled(false);
		// A zero divider height keeps each row exactly rowHeight tall, so maxVisibleRows *
		// rowHeight in setData fits whole rows.
		listView.setDividerHeight(0);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (scrollHint != null) {
					// Hides the hint once the last row is visible. For example, 12 rows with 8
					// visible from index 4 gives 4 + 8 == 12. INVISIBLE keeps the hint's space, so
					// the list does not jump.
					scrollHint
							.setVisibility((firstVisibleItem + visibleItemCount == totalItemCount) ? LinearLayout.INVISIBLE
									: LinearLayout.VISIBLE);
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
		});

		scrollHint = new LinearLayout(context);
		scrollHint.setGravity(Gravity.CENTER);
		scrollHint.setBackgroundColor(Color.TRANSPARENT);
		ImageView hint = new ImageView(context);
		hint.setImageDrawable(ResourceManager.getImage(StringDecryptor.decryptShort(383431576,
				new byte[] {}, 748291300)));
		hint.setScaleType(ScaleType.CENTER);
		scrollHint.addView(hint, new LayoutParams(Util.calcMainResize(22,
				1), Util.calcMainResize(12,
				0)));

		// Weight 1 lets the list take the space left above the fixed-height hint.
		tmp.addView(listView, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
		tmp.addView(scrollHint, new ViewGroup.LayoutParams(
				LayoutParams.FILL_PARENT, Util.calcMainResize(14,
						0)));

		// Hidden until setData finds more rows than fit.
		scrollHint.setVisibility(View.GONE);

		layout.addView(tmp);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		int margin = Util.calcMainResize(4, 1);
		lp.setMargins(margin, 0, margin, margin);

		setContentView(layout, lp);
		// Registers the dialog itself, so both dismiss and cancel reach handleClose; Android
		// follows a cancel with a dismiss, so one cancel calls it twice.
		super.setOnDismissListener(this);
		super.setOnCancelListener(this);
	}

	private void handleClose() {

	}

	@Override
	public void onCancel(DialogInterface dialog) {
		handleClose();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		handleClose();
	}

	public void setData(ArrayList<InfoData> data) {
		// Null keeps the current rows, while an empty list clears them.
		if (data == null)
			return;

		if (items != null) {
			items.clear();
			items = null;
		}
		// Copies the caller's list, so later changes to it do not reach the adapter.
		items = new ArrayList<InfoData>(data);

		// Resets to wrap first, so a short list set after a long one shrinks back. For example, 12
		// rows with maxVisibleRows 8 fixes the height at 8 * rowHeight and shows the hint.
		listView.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
		scrollHint.setVisibility(View.GONE);
		if (items.size() > 0) {
			if (items.size() > maxVisibleRows) {
				listView.getLayoutParams().height = maxVisibleRows * rowHeight;
				scrollHint.setVisibility(LinearLayout.VISIBLE);
			}

			InfoDialogAdapter adapter = new InfoDialogAdapter(items);
			listView.setAdapter(adapter);
		} else {
			// A null adapter leaves the list empty.
			listView.setAdapter(null);
		}
	}
	
	/**
	 * Works like setData but builds the rows from item codes: each code becomes the key and each
	 * name the value.
	 */
	public void setItemCodeData(ArrayList<IStructItemCode> data) {
		if (data == null)
			return;

		if (items != null) {
			items.clear();
			items = null;
		}
		items = new ArrayList<InfoData>();
		
		for (int i = 0; i < data.size(); i++) {
			IStructItemCode item = data.get(i);
			InfoData info = new InfoData(item.getCode(), item.getName());
			items.add(info);
		}

		listView.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
		scrollHint.setVisibility(View.GONE);
		if (items.size() > 0) {
			if (items.size() > maxVisibleRows) {
				listView.getLayoutParams().height = maxVisibleRows * rowHeight;
				scrollHint.setVisibility(LinearLayout.VISIBLE);
			}

			InfoDialogAdapter adapter = new InfoDialogAdapter(items);
			listView.setAdapter(adapter);
		} else {
			listView.setAdapter(null);
		}
	}

	OnSelectInfoListener selectListener;

	public void setOnSelectInfoListener(OnSelectInfoListener listener) {
		selectListener = listener;
	}

	public void setPosition(int offset) {
		// Scrolls so the row at offset sits at the top of the list.
		listView.setSelection(offset);
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
	}

	public interface OnSelectInfoListener {
		public void onSelect(String key, String value, int position);
	}

	class InfoDialogAdapter extends BaseAdapter {
		private ArrayList<InfoData> items;

		public InfoDialogAdapter(ArrayList<InfoData> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return (items == null) ? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The ListView hands back recycled rows, so a non-null convertView is a row this
			// adapter built earlier.
			AdapterView itemView = (AdapterView) convertView;
			if (itemView == null) {
				itemView = new AdapterView(parent.getContext());
			}

			InfoData item = items.get(position);

			// The row id holds its position, and the click listener reads it back to find the
			// row's data.
			itemView.setId(position);
			// Rows alternate: even positions are transparent and odd ones get the list-row colour.
			itemView.setBackgroundColor((position % 2 == 0) ? Color.TRANSPARENT
					: ResourceManager.CID_MAIN_LISTROW_COLOR);
			itemView.keyView.setText(item.getKey());
			itemView.valueView.setText(item.getValue());

			return itemView;
		}

		public class AdapterView extends LinearLayout {
			private TextView keyView;
			private TextView valueView;

			OnClickListener clickListener = new OnClickListener() {

				@Override
				public void onClick(View v) {
					// v is the row itself, because the listener is set on the AdapterView.
					InfoData data = (InfoData) getItem(v.getId());
					if (selectListener != null) {
						selectListener.onSelect(data.getKey(), data.getValue(),
								v.getId());
					}
					// The dialog closes after every row click, with or without a listener; the
					// listener runs first, while the dialog is still showing.
					dismiss();
				}
			};

			public AdapterView(Context context) {
				super(context);
				setOnClickListener(clickListener);
				setOrientation(LinearLayout.HORIZONTAL);
				// Row height is rowHeight, which matches the fixed list height computed in
				// setData.
				setLayoutParams(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT,
						rowHeight));

				initLayout(context);
			}

			public void initLayout(Context context) {
				LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);

				keyView = new TextView(context);
				keyView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				keyView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						ResourceManager.getFontSize(2));
				keyView.setTypeface(ResourceManager.getFont());
				keyView.setTextColor(ResourceManager
						.getColor(4));
				keyView.setPadding(Util.calcMainResize(12,
						1), 0, 0, 0);

				// Weight 1 gives the value all the remaining row width.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1);
				valueView = new TextView(context);
				valueView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						ResourceManager.getFontSize(2));
				valueView.setTypeface(ResourceManager.getFont());
				valueView.setTextColor(ResourceManager
						.getColor(4));
				valueView.setPadding(Util.calcMainResize(12,
						1), 0, Util.calcMainResize(10,
						1), 0);

				if (hideKeyColumn == true) {
					keyView.setVisibility(GONE);
				}

				addView(keyView, lp1);
				addView(valueView, layoutParams);
			}
		}
	}
}
