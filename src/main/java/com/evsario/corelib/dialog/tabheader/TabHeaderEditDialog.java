/*
 * Shows a popup where the user reorders tab header items by dragging and marks each one shown or
 * hidden. setData copies the caller's items into itemList, and initLayout then builds the views,
 * so setData has to run first for the list height and footer arrow to match the item count.
 * TabHeaderEditAdapter draws each row from itemList and writes checkbox taps straight into its
 * items. DragNDropListView reports drops, which reorder itemList. OK and Cancel hand control to
 * the registered listeners, which read the edited list through getData.
 */
package com.evsario.corelib.dialog.tabheader;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evsario.corelib.dialog.CommonBasePopup;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.Util;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.StringDecryptor;

public class TabHeaderEditDialog extends CommonBasePopup {

	// 각 아이템의 제일 좌측에 있는 CheckBox에 대해서 Padding을 준다.
	private final int leftPadding = Util.calcMainResize(5, 1);

	// 전체 항목의 Data
	TabHeaderItemList itemList;
	// draggable list that shows the tab header items.
	DragNDropListView listView;
	// DragNDropListView를 상속받은 listView를 위한 adapter
	BaseAdapter adapter;

	// 하단 Arrow Image 위한 _listview 밑에 footerlayout
	LinearLayout footerView;

	/**
	 * Optional handler for the OK button; when set, it runs instead of the default dismiss.
	 */
	private View.OnClickListener _okOnClickListener = null;
	private View.OnClickListener _cancelOnClickListener = null;

	public TabHeaderEditDialog(Context context) {
		super(context);
		// Caps how many rows are visible before the list gets a fixed height and scrolls, for
		// example 7 rows of rowHeight each.
		maxVisibleRows = 7;
		setTitle(StringDecryptor.decryptString(1278750393, 1035734404, new byte[]{}, 291052292));
		setShowClose(false);
		setCanceledOnTouchOutside(false);

		itemList = new TabHeaderItemList();
	}

	public TabHeaderItemList getData() {
		return itemList;
	}

	/**
	 * Builds the whole view tree, from the list, footer arrow and buttons up to the root layout.
	 * It reads itemList's size once, so items added later do not change the list height set here.
	 */
	public void initLayout() {

		LinearLayout rootLayout = new LinearLayout(this.context);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decodeString(1721804947,
				new byte[]{}, 296798622)));

		LinearLayout contentView = new LinearLayout(this.context);
		contentView.setOrientation(LinearLayout.VERTICAL);

		// create list
		listView = new DragNDropListView(this.context, null);
		listView.setCacheColorHint(0);
		listView.setDividerHeight(0);

		adapter = new TabHeaderEditAdapter();
		listView.setAdapter(adapter);

		listView.setDragListener(new DragNDropListView.DragListener() {
			@Override
			public void drag(int from, int to) {

			}
		});

		// A drop moves the item in the data first and then refreshes the adapter, so every row is
		// rebound with its new position tag.
		listView.setDropListener(new DragNDropListView.DropListener() {
			@Override
			public void drop(int from, int to) {
				itemList.changeOrder(from, to);
				adapter.notifyDataSetChanged();
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				// footerView is created after this listener is attached, so the null check covers
				// a scroll callback that arrives before that.
				if (footerView != null) {
					// Hides the arrow once the last row is on screen, for example first 2 plus 7
					// visible equals 9 total. INVISIBLE keeps the footer's space, so the list does
					// not jump.
					if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
						footerView.setVisibility(View.INVISIBLE);
					} else {
						footerView.setVisibility(View.VISIBLE);
					}
				}
			}
		});

		// footer arrow view.
		footerView = new LinearLayout(this.context);
		footerView.setGravity(Gravity.CENTER);
		ImageView imgView = new ImageView(this.context);
		imgView.setImageDrawable(ResourceManager.getImage(StringDecryptor.unscrambleString(1244682324, 832118867,
				new byte[]{}, -588326799, 1816750904)));
		imgView.setScaleType(ImageView.ScaleType.CENTER);
		footerView.addView(imgView, new LayoutParams(Util.calcMainResize(22, 1), Util
				.calcMainResize(12, 0)));
		// The arrow starts hidden and is shown below only when the items overflow maxVisibleRows.
		footerView.setVisibility(View.GONE);

		// add List view
		int iHeight = LayoutParams.WRAP_CONTENT;
		// With more than maxVisibleRows items, the list gets a fixed height of rowHeight times
		// maxVisibleRows and can scroll. Otherwise it wraps its content and the arrow stays GONE.
		if (itemList.getList().size() > maxVisibleRows) {
			iHeight = rowHeight * maxVisibleRows;
			footerView.setVisibility(View.VISIBLE);
		}
		contentView
				.addView(listView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, iHeight, 1));
		contentView.addView(footerView, new LayoutParams(LayoutParams.FILL_PARENT, Util
				.calcMainResize(20, 0)));

		LinearLayout.LayoutParams v2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				Util.calcMainResize(50, 0));
		v2.gravity = Gravity.CENTER;

		// 버튼 영역
		LinearLayout buttonLayout = new LinearLayout(this.context);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams leftParam = new LinearLayout.LayoutParams(Util.calcMainResize(70,
				1), Util.calcMainResize(30, 0));
		leftParam.gravity = Gravity.CENTER;
		leftParam.rightMargin = Util.calcMainResize(6, 1);

		Button btnAccept = new Button(this.context);
		btnAccept.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decryptString(-1007976791, -1895652412,
				new byte[]{}, -832597459)));
		btnAccept.setTextSize(0, ResourceManager.getFontSize(0));
		btnAccept.setTextColor(Color.WHITE);
		btnAccept.setTypeface(ResourceManager.getFont());
		btnAccept.setText(StringDecryptor.decipherString(-259513420, new byte[]{}, -1203143478, 142878849));
		btnAccept.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A custom OK handler replaces dismissal, so the dialog stays open unless that
				// handler closes it.
				if (_okOnClickListener != null) {
					_okOnClickListener.onClick(v);
				} else {
					dismiss();
				}
			}
		});

		LinearLayout.LayoutParams rightParam = new LinearLayout.LayoutParams(Util.calcMainResize(70,
				1), Util.calcMainResize(30, 0));
		rightParam.gravity = Gravity.CENTER;
		rightParam.leftMargin = Util.calcMainResize(6, 1);

		Button btnCancel = new Button(this.context);
		btnCancel.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decryptString(-1007976791, -1895652412,
				new byte[]{}, -832597459)));
		btnCancel.setTextSize(0, ResourceManager.getFontSize(0));
		btnCancel.setTextColor(Color.WHITE);
		btnCancel.setTypeface(ResourceManager.getFont());
		btnCancel.setText(StringDecryptor.deobfuscateString(-705542234, 1226447360, 950577913, new byte[]{}));
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (_cancelOnClickListener != null) {
					_cancelOnClickListener.onClick(v);
				} else {
					dismiss();
				}
			}
		});

		buttonLayout.addView(btnAccept, leftParam);
		buttonLayout.addView(btnCancel, rightParam);

		rootLayout.addView(contentView);
		rootLayout.addView(buttonLayout, v2);

		int margin = Util.calcMainResize(4, 1);
		LinearLayout.LayoutParams rootParent = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		rootParent.setMargins(margin, 0, margin, margin);

		this.setContentView(rootLayout, rootParent);
	}

	/**
	 * Adds a fresh TabHeaderItem for each entry, so edits in the dialog never change the caller's
	 * objects. It appends to whatever itemList already holds rather than replacing it.
	 */
	public void setData(TabHeaderItemList orders) {
		for (int i = 0; i < orders.getList().size(); i++) {
			TabHeaderItem item = orders.getList().get(i);
			itemList.getList().add(
					new TabHeaderItem(item.m_isShow, item.m_strTitle, item.m_headerIdx, item.m_sType));
		}
	}

	public void setOnCancelClickLlistener(View.OnClickListener listener) {
		_cancelOnClickListener = listener;
	}

	public void setOnOkClickLlistener(View.OnClickListener listener) {
		_okOnClickListener = listener;
	}

	/**
	 * Builds rows straight from itemList. Checkbox taps write m_isShow back into the items.
	 */
	public class TabHeaderEditAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			if (itemList == null)
				return 0;
			else
				return itemList.getList().size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder vHolder = null;
			// Recycled rows are ViewHolder instances, since this method creates each row as one.
			if (convertView == null)
				vHolder = new ViewHolder(context);
			else
				vHolder = (ViewHolder) convertView;

			LinearLayout layout = (LinearLayout) vHolder.getChildAt(0);
			// The click and touch listeners are rebuilt on every bind. The tag is refreshed so a
			// recycled row acts on its current position, not the one it had before.
			layout.setTag(position);
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					int idx = (Integer) (arg0.getTag());
					LinearLayout rootLayout = (LinearLayout) arg0;
					CheckBox chk = (CheckBox) (rootLayout.getChildAt(0));
					if (chk.isChecked()) {
						// Refuses to hide the last shown item. For example, with three items and
						// one shown, tapping that one shows a toast and leaves it checked.
						if (itemList.getVisibleItemCount() == 1) {
							Toast.makeText(context,
									StringDecryptor.unmaskString(1713333638, -691865937, 398398140,
											new byte[]{}, 2034096529),
									Toast.LENGTH_LONG).show();
							return;
						}
						chk.setChecked(false);
						itemList.getList().get(idx).m_isShow = false;
					} else {
						chk.setChecked(true);
						itemList.getList().get(idx).m_isShow = true;
					}
				}
			});
			// Sets the checkbox from the data, because a recycled view may still carry the state
			// of another row.
			vHolder.checkBox.setChecked(itemList.getList().get(position).m_isShow);
			vHolder.titleView.setText(itemList.getList().get(position).m_strTitle);

			vHolder.dragHandle.setTag(position);
			vHolder.dragHandle.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View arg0, MotionEvent event) {
					// Only a press on the handle starts a drag, using screen coordinates.
					// Returning true claims the rest of the gesture.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						listView.startDrag(arg0, (int) event.getRawX(), (int) event.getRawY());
						return true;
					}
					return false;
				}
			});

			// row의 짝수 , 홀수 마다 배경 색상 다르게.
			if ((position % 2) == 0) {
				// Even rows get a transparent background and odd rows get the list row color.
				vHolder.setBackgroundColor(0);
			} else {
				vHolder.setBackgroundColor(ResourceManager.CID_MAIN_LISTROW_COLOR);
			}
			return vHolder;
		}

		class ViewHolder extends LinearLayout {
			CheckBox checkBox;
			TextView titleView;
			Button dragHandle;

			public ViewHolder(Context context) {
				super(context);
				setOrientation(LinearLayout.HORIZONTAL);
				setGravity(Gravity.CENTER);

				LinearLayout ll = new LinearLayout(context);
				ll.setOrientation(LinearLayout.HORIZONTAL);
				ll.setGravity(Gravity.CENTER);
				ll.setPadding(leftPadding, 0, 0, 0);

				checkBox = new CheckBox(context);
				checkBox.setButtonDrawable(ResourceManager
						.getImage(StringDecryptor.deobfuscateString(-560996261, 1405477277, 1665471370,
								new byte[]{})));
				// The checkbox cannot take taps itself. Tapping the inner row layout flips it
				// through the click listener in getView, which keeps the data and the box in step.
				checkBox.setClickable(false);

				titleView = new TextView(context);
				titleView.setGravity(Gravity.CENTER_VERTICAL);
				titleView.setTypeface(ResourceManager.getFont());
				titleView.setTextColor(ResourceManager.getColor(4));
				titleView.setTextSize(0, ResourceManager.getFontSize(2));
				titleView.setPadding(Util.calcMainResize(5, 1), 0, Util.calcMainResize(5, 1), 0);

				dragHandle = new Button(context);
				dragHandle.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decipherString(-1099349585,
						new byte[]{}, 547935001, -1526338219)));

				ll.addView(checkBox, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				ll.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT, 1));

				addView(ll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, Util
						.calcMainResize(35, 0), 1));
				addView(dragHandle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
			}
		}
	}

	/**
	 * One tab header entry. m_headerIdx is its fixed identity, while its place in the list is its
	 * display order.
	 */
	public static class TabHeaderItem implements Serializable {
		public boolean m_isShow;
		public String m_strTitle;
		public int m_headerIdx;
		public String m_sType;

		public TabHeaderItem() {
		}

		public TabHeaderItem(boolean isShow, String strTitle, int headerIdx, String sType) {
			m_isShow = isShow;
			m_strTitle = strTitle;
			m_headerIdx = headerIdx;
			m_sType = sType;
		}
	}

	public static class TabHeaderItemList implements Serializable {
		public ArrayList<TabHeaderItem> m_arrItemList;

		public TabHeaderItemList() {
			m_arrItemList = new ArrayList<TabHeaderItem>();
		}

		/**
		 * Keeps the given list itself as the backing list.
		 */
		public TabHeaderItemList(ArrayList<TabHeaderItem> orderItemList) {
			m_arrItemList = orderItemList;
		}

		/**
		 * Removes the item first and then inserts it at the target. For example, [A,B,C,D] with
		 * from 0 and to 2 becomes [B,C,A,D]. Exceptions are caught and only printed.
		 */
		public void changeOrder(int from, int to) {
			try {
				TabHeaderItem item = m_arrItemList.get(from);
				m_arrItemList.remove(from);
				m_arrItemList.add(to, item);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Despite the parameter name, this matches m_headerIdx rather than list position. It
		 * returns the first match, or null if none matches.
		 */
		public TabHeaderItem getByIdx(int position) {
			for (int i = 0; i < m_arrItemList.size(); i++) {
				if (position == m_arrItemList.get(i).m_headerIdx) {
					return m_arrItemList.get(i);
				}
			}
			return null;
		}

		/**
		 * Looks up by list position, the reverse of getByIdx.
		 */
		public int getHeaderIdx(int position) {
			return m_arrItemList.get(position).m_headerIdx;
		}

		public ArrayList<TabHeaderItem> getList() {
			return m_arrItemList;
		}

		/**
		 * Counts only shown items. For example, with shown flags [true,false,true], position 1
		 * returns the third item. It returns null when fewer items are shown.
		 */
		public TabHeaderItem getVisibleItem(int position) {
			TabHeaderItem item = null;
			int productCount = 0;
			for (int i = 0; i < m_arrItemList.size(); i++) {
				if (m_arrItemList.get(i).m_isShow) {
					if (position == productCount) {
						return m_arrItemList.get(i);
					}
					productCount++;
				}
			}
			return item;
		}

		public int getVisibleItemCount() {
			int itemCount = 0;
			for (int i = 0; i < m_arrItemList.size(); i++) {
				if (m_arrItemList.get(i).m_isShow) {
					itemCount = itemCount + 1;
				}
			}
			return itemCount;
		}

		/**
		 * True only if the counts match and, for each i from 0 to n-1, the item whose m_headerIdx
		 * is i has the title titles[i]. List order does not matter, but the header indexes must
		 * cover 0 to n-1.
		 */
		public boolean isValid(String[] titles) {
			if (titles.length != m_arrItemList.size()) {
				return false;
			}
			for (int i = 0; i < titles.length; i++) {
				TabHeaderItem item = getByIdx(i);
				if (item == null) {
					return false;
				}
				String title = item.m_strTitle;
				if (!title.equals(titles[i])) {
					return false;
				}
			}
			return true;
		}

		/**
		 * Replaces the backing list with the given list itself.
		 */
		public void setList(ArrayList<TabHeaderItem> list) {
			m_arrItemList = list;
		}
	}
}
