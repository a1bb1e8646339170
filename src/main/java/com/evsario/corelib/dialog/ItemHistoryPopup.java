/*
 * Popup listing an item-code history that LinkData keeps per historyIndex, with an edit button and
 * a close button under the list. A caller constructs it, sets the listener, optionally turns on
 * delete mode, then calls showPopup_Phone or showPopup_Tablet. Those methods create listView, bind
 * $JongMokAdapter and install the body through CommonBasePopup.setContentView. Tapping a row
 * reports its code and dismisses; a row's delete icon removes that code from LinkData and rebinds
 * the list. deleteMode switches the edit button between clearing all history and re-registering
 * the current item.
 */
package com.evsario.corelib.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evsario.corelib.shared.ItemMaster.IStructItemCode;
import com.evsario.corelib.shared.ItemMaster.ItemMaster;
import com.evsario.corelib.shared.LinkData;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.Util;

import java.util.ArrayList;

import unnamed.StringDecryptor;

public class ItemHistoryPopup extends CommonBasePopup {

	private $JongMokAdapter adapter = null;
	ListView listView;
	/**
	 * Placeholder until the constructor overwrites it with nHistoryIndex; every LinkData lookup in
	 * this class uses this key.
	 */
	private int historyIndex = 4;
	private boolean deleteMode = false;
	/**
	 * Called without a null check from the edit, close and row handlers, so it must be set before
	 * the user can tap anything.
	 */
	public $OnHisResultListener m_oResultListener;
	
	/**
	 * Shared by the edit button in both layouts. In delete mode it clears all history and reports
	 * a fixed string with index 0. Otherwise it re-registers the current item. Either way the
	 * dialog is dismissed.
	 */
	View.OnClickListener itemClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			if(deleteMode)
			{
				LinkData.removeAllHistory();
				m_oResultListener.onResult(StringDecryptor.decryptBytesVariant06(1394686440, 2061298324, new byte[]{}, -1554476498), 0);
				deleteMode = false;
			}
			else
			{
				String code = LinkData.getCodeData(historyIndex);
				// String.split treats its argument as a regular expression. The stored value gives
				// the code first and the market type second; with no separator nothing changes and
				// the popup just closes.
				String[] arrCode = code.split(StringDecryptor.decryptBytesVariant09(2063321681, new byte[]{}, 1192960053, 203098942, 405537942));
				if(arrCode.length > 1)
				{
					String sCode = arrCode[0];
					String marketType = arrCode[1];
					
					// Clears the data kept for historyIndex, then passes the same code and market
					// type back to setCodeData, so the current item is registered again after the
					// clear.
					LinkData.removeAllCodeData(historyIndex);
					
					// The result is dereferenced without a check, so the code and market type must
					// resolve to an item.
					IStructItemCode itemMaster = ItemMaster.getCodeItemMarket(sCode, marketType);
					
					LinkData.setCodeData(ItemMaster.getMarketTypeLinkData(itemMaster), sCode, itemMaster.getMarketTypeText(), marketType);
				}
			}
			dismiss();
		}
	};
	
	public ItemHistoryPopup(Context context, int nHistoryIndex) {

		super(context);
		
		historyIndex = nHistoryIndex;
		
		// Runs after super(context) has already built the frame with the old width. This instance
		// keeps that width, and only popups constructed later get 288 scaled units.
		LAYOUT_WIDTH = Util.calcMainResize(288,1);
		
		setTitle(StringDecryptor.decryptBytesVariant04(new byte[]{}, -1729964780, -425642491, 780683672));
		setShowClose(false);
		setCanceledOnTouchOutside(true);
	}
	
	public void setIsIntrType(boolean isIntrType)
	{
		deleteMode = isIntrType;
	}

	public void setListAdapter(ArrayList<IStructItemCode> data) {
		
		if(adapter != null)
		{
			adapter = null;
		}
		adapter = new $JongMokAdapter(context, data);
		// listView is created only inside showPopup_Phone and showPopup_Tablet, so calling this
		// before either one throws NullPointerException.
		listView.setAdapter(adapter);
	}
	
	public void setOnResultListener($OnHisResultListener listener) {
		
		m_oResultListener = listener;
	}
	
	/**
	 * Only sets the dialog body; the caller still has to show the dialog.
	 */
	public void showPopup_Phone(ArrayList<IStructItemCode> data) {
		
		LinearLayout layout = new LinearLayout(context);
		
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant10(-1981937705, -1954886446, new byte[]{}, 1001285596, -1789429509)));
		
		listView = new ListView(context);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setScrollingCacheEnabled(false);
		
		int listHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
		
		// Caps the list at maxVisibleRows rows. With 6 items and the default 4 rows, listHeight
		// becomes 4 * rowHeight and the rest scroll; 4 or fewer items wrap. data must be non-null
		// here, even though the adapter treats null as empty.
		if(data.size() > maxVisibleRows) listHeight = maxVisibleRows * rowHeight;
		
		setListAdapter(data);
		
		LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Util.calcMainResize(50, 0));
		blp.gravity = Gravity.CENTER;
		
		LinearLayout blayout = new LinearLayout(context);
		blayout.setOrientation(LinearLayout.HORIZONTAL);
		
		LinearLayout.LayoutParams blp1 = new LinearLayout.LayoutParams(Util.calcMainResize(70,1), Util.calcMainResize(30,0));
		blp1.gravity = Gravity.CENTER;
		blp1.rightMargin = Util.calcMainResize(6,1);
		
		Button editButton = new Button(context);
		editButton.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decryptBytesVariant10(-1575761836, -287689929, new byte[]{}, 634823787, 12349734)));
		editButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(2));
		editButton.setTextColor(Color.WHITE);
		editButton.setTypeface(ResourceManager.getFont());
		editButton.setText(StringDecryptor.decryptBytesVariant11(444773434, -537279279, -588384152, new byte[]{}, 52643578));
		editButton.setOnClickListener(itemClickListener);
		
		LinearLayout.LayoutParams blp2 = new LinearLayout.LayoutParams(Util.calcMainResize(70,1), Util.calcMainResize(30,0));
		blp2.gravity = Gravity.CENTER;
		blp2.leftMargin = Util.calcMainResize(6,1);
		
		Button closeButton = new Button(context);
		closeButton.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decryptBytesVariant10(-1575761836, -287689929, new byte[]{}, 634823787, 12349734)));
		closeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(2));
		closeButton.setTextColor(Color.WHITE);
		closeButton.setTypeface(ResourceManager.getFont());
		closeButton.setText(StringDecryptor.decryptBytesVariant09(-60100222, new byte[]{}, 638939441, -1177143800, 776883711));
		closeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Unlike the tablet close button, this one reports a fixed string with index 0
				// when closing from delete mode, then leaves delete mode.
				if(deleteMode)
					m_oResultListener.onResult(StringDecryptor.decryptBytesVariant02(-391225096, new byte[]{}, 1730522933), 0);
				deleteMode = false;
				dismiss();
			}
		});
		
		blayout.addView(editButton, blp1);
		blayout.addView(closeButton, blp2);
		
		// The list takes weight 1 with the height computed above, while the button row below keeps
		// its fixed scaled height of 50.
		layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, listHeight, 1));
		layout.addView(blayout, blp);
		
		int q = Util.calcMainResize(4,1);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.setMargins(q, 0, q, q);
		
		// Goes through the overridden setContentView, so this body replaces any earlier one inside
		// the frame's panel, with a margin of q on the left, right and bottom.
		setContentView(layout, llp);
	}
	
	public void showPopup_Tablet(ArrayList<IStructItemCode> data) {
		
		LinearLayout layout = new LinearLayout(context);
		
		layout.setOrientation(LinearLayout.VERTICAL);
		
		listView = new ListView(context);
		// The tablet layout draws 1-pixel colored dividers and fills the available height instead
		// of capping the row count.
		listView.setDivider(new ColorDrawable(ResourceManager.getColor(17)));
		listView.setDividerHeight(1);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setScrollingCacheEnabled(false);
		
		setListAdapter(data);
		
		LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Util.calcMainResize(28, 0));
		blp.gravity = Gravity.CENTER;
		
		LinearLayout blayout = new LinearLayout(context);
		blayout.setOrientation(LinearLayout.HORIZONTAL);
		
		LinearLayout.LayoutParams blp1 = new LinearLayout.LayoutParams(Util.calcMainResize(76,1), Util.calcMainResize(27, 0));
		blp1.gravity = Gravity.CENTER;
		
		Button editButton = new Button(context);
		editButton.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decryptBytesVariant01(new byte[]{}, 494650514, -269118106)));
		editButton.setTextColor(ResourceManager.getColor(5));
		editButton.setText(StringDecryptor.decryptBytesVariant11(444773434, -537279279, -588384152, new byte[]{}, 52643578));
		editButton.setOnClickListener(itemClickListener);
		
		LinearLayout.LayoutParams blp2 = new LinearLayout.LayoutParams(Util.calcMainResize(76,1), Util.calcMainResize(27, 0));
		blp2.gravity = Gravity.CENTER;
		blp2.leftMargin = Util.calcMainResize(7,1);
		
		Button closeButton = new Button(context);
		closeButton.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decryptBytesVariant12(1628046281, 486017940, -1330402324, 657714276, new byte[]{})));
		closeButton.setTextColor(ResourceManager.getColor(5));
		closeButton.setText(StringDecryptor.decryptBytesVariant09(-60100222, new byte[]{}, 638939441, -1177143800, 776883711));
		// Only dismisses: unlike the phone layout, this button neither notifies the listener nor
		// resets deleteMode.
		closeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {

				dismiss();
			}
		});
		
		blayout.addView(editButton, blp1);
		blayout.addView(closeButton, blp2);

		layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1));
		layout.addView(blayout, blp);
		
		setContentView(layout);
	}
	
	/**
	 * One list row: code text, name text and a delete icon inside an inner horizontal layout. The
	 * row and the icon share clickListener, which tells them apart by view type and by the icon's
	 * id of 1.
	 */
	public class $AdapterView extends LinearLayout {
		
		private TextView codeText;
		private TextView nameText;
		private ImageView deleteIcon;

		public $AdapterView(Context context) {
			
			super(context);
			
			LinearLayout layout = new LinearLayout(context);
			layout.setClickable(true);
			layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, rowHeight));
			// clickListener is a field initializer, which runs before this constructor body, so it
			// is already non-null here.
			layout.setOnClickListener(clickListener);
			
			codeText = new TextView(context);
			codeText.setId(0);
			codeText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			codeText.setSingleLine();
			codeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(1));
			codeText.setTypeface(ResourceManager.getFont());
			codeText.setTextColor(Util.makeColor(StringDecryptor.decryptBytesVariant04(new byte[]{}, -347154684, 1205599094, 256447515)));
			codeText.setPadding(Util.calcMainResize(5,1), 0, 0, 0);
			
			nameText = new TextView(context);
			nameText.setId(0);
			nameText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			nameText.setSingleLine();
			nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(4));
			nameText.setTypeface(ResourceManager.getFont());
			nameText.setTextColor(ResourceManager.getColor(95));
			nameText.setPadding(Util.calcMainResize(5,1), 0, 0, 0);
			
			layout.addView(codeText, new LayoutParams(Util.calcMainResize(80,1), LayoutParams.FILL_PARENT));
			layout.addView(nameText, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1));
			
			Drawable icon = ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant12(1146891405, 251887174, -304480974, -1043979445, new byte[]{}));
			icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
			
			int SIZE = Util.calcMainResize(18,1);
			
			LinearLayout.LayoutParams dflp = new LinearLayout.LayoutParams(SIZE, SIZE);
			dflp.gravity = Gravity.CENTER;
			dflp.setMargins(0, 0, Util.calcMainResize(5,1), 0); 
			
			deleteIcon = new ImageView(context);
			// Id 1 marks the delete icon for clickListener. getView resets only the text views'
			// ids, so this one stays 1.
			deleteIcon.setId(1);
			deleteIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
			deleteIcon.setBackgroundDrawable(icon);
			deleteIcon.setOnClickListener(clickListener);
			
			layout.addView(deleteIcon, dflp);
			
			addView(layout);
		}
		
		View.OnClickListener clickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(v instanceof ImageView)
				{
					if(v.getId() == 1)
					{
						// codeText belongs to this row view, and getView rebinds it whenever the
						// row is recycled, so it holds the code of the tapped row.
						String code = codeText.getText().toString();
						
						// In delete mode the code is removed and the list is rebound to all
						// history. In normal mode, a code equal to the stored current code data is
						// left alone, and otherwise the list is rebound to the history for
						// historyIndex.
						if(deleteMode) {
							LinkData.removeCodeData(code);
							setListAdapter(LinkData.getAllHistory());
						} else {
							if(code.equals(LinkData.getCodeData(historyIndex))) return;
							LinkData.removeCodeData(code);
							setListAdapter(LinkData.getCodeHistory(historyIndex));
						}

						// setListAdapter has already replaced adapter, so this notifies the newly
						// created adapter.
						adapter.notifyDataSetChanged();
					}
				}
				else
				{
					// In delete mode row taps do nothing; only the delete icon acts.
					if(deleteMode) return;
					
					m_oResultListener.onResult(codeText.getText().toString(), historyIndex);
					dismiss();
				}
			}
		};
	}
	
	public class $JongMokAdapter extends BaseAdapter {
		
		private ArrayList<IStructItemCode> items;
		
		public $JongMokAdapter(Context context, ArrayList<IStructItemCode> data) {
			
			// Keeps the caller's list by reference, so later changes to that list show after
			// notifyDataSetChanged.
			items = data;
		}
		
		@Override
		public int getCount() {
			
			// A null list shows as an empty list.
			return (items == null) ? 0 : items.size();
		}
		
		@Override
		public Object getItem(int position) {
			
			// Returns the boxed position, not the IStructItemCode at that position.
			return position;
		}
		
		@Override
		public long getItemId(int position) {
			
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			$AdapterView cellView;
			
			// Reuses convertView, which this adapter only ever creates as an $AdapterView.
			if(convertView == null)
				cellView = new $AdapterView(parent.getContext());
			else
				cellView = (($AdapterView)convertView);
			
			IStructItemCode jong = items.get(position);
			
			cellView.codeText.setText(jong.getCode());
			cellView.codeText.setId(position);
			
			cellView.nameText.setText(jong.getName());
			cellView.nameText.setId(position);
			
			String code = LinkData.getCodeData(historyIndex);
			// Hides the delete icon on the row whose code and market type both match the stored
			// current item. When the stored value has no separator, visibility is not touched, so
			// a recycled row keeps its previous state.
			String[] arrCode = code.split(StringDecryptor.decryptBytesVariant03(983631302, -489839897, new byte[]{26}));
			
			if(arrCode.length > 1)
			{
				// the currently selected item cannot be deleted
				if(jong.getCode().equals(arrCode[0]) && jong.getMarketTypeCode().equals(arrCode[1])) 
				{
					cellView.deleteIcon.setVisibility(View.INVISIBLE);
				}
				else cellView.deleteIcon.setVisibility(View.VISIBLE);
			}
			
			// Alternates backgrounds: even positions are transparent (color 0) and odd ones use
			// the list row color, so position 3 gets the color.
			if(position % 2 == 0)
				cellView.setBackgroundColor(0);
			else
				cellView.setBackgroundColor(ResourceManager.CID_MAIN_LISTROW_COLOR);
			
			return cellView;
		}
	}
	
	/**
	 * Receives a row's code with historyIndex on a row tap. From delete mode it receives a fixed
	 * string with index 0, when the edit button or the phone close button acts.
	 */
	public interface $OnHisResultListener {
		
		public void onResult(String code, int historyIndex);
	}
}
