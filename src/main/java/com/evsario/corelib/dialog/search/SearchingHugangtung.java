/*
 * Drives a stock search panel inside a SearchingDialog with three tabbed market lists; inits reads
 * itemTypeFlags from the dialog, then builds the views, wires the listeners and runs initDisplay,
 * in that order. A tab, the history button or a voice result shows a copy of a list through
 * listSetAdapter, which also keeps that adapter as resultAdapter. Each text change starts a
 * SearchingCode task over resultAdapter and shows its results through listSearchSetAdapter.
 * listItem is set with each adapter so row positions map back to items. A row click either hands
 * the item to the dialog, or in interest mode adds or removes it in IntrManager's current group.
 */
package com.evsario.corelib.dialog.search;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evsario.corelib.R;
import com.evsario.corelib.control.itemcode.SearchingCode;
import com.evsario.corelib.dialog.SearchingDialog;
import com.evsario.corelib.shared.InterestManager.IntrManager;
import com.evsario.corelib.shared.ItemMaster.IStructItemCode;
import com.evsario.corelib.shared.ItemMaster.ItemMaster;
import com.evsario.corelib.shared.LinkData;
import com.evsario.corelib.util.ConfigUtil;
import com.evsario.corelib.util.CtlStateColor;
import com.evsario.corelib.util.CtlStateDrawable;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.Setting;
import com.evsario.corelib.util.Util;
import com.evsario.corelib.view.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.regex.Pattern;

import unnamed.StringDecryptor;

public class SearchingHugangtung extends SearchingBase implements SearchingDialog.$OnVoiceResultListener {

	private final String className = getClass().getName();
	
	/**
	 * 상해 텝 체크
	 */
	private CheckedTextView sanghaeTab;

	/**
	 * 심천 텝 체크
	 */
	private CheckedTextView shenzhenTab;
	
	/**
	 * 홍쿵 텝 체크
	 */
	private CheckedTextView hugangtungTab;
	
	/**
	 * 쉬운입력 0-9텍스트뷰, 하단메뉴바(kor R)
	 */
	private TextView moveKor0View, moveKorRView;
	
	/**
	 * 하단 메뉴바(Kor S)
	 */
	private TextView moveKorSView;
	
	/**
	 * 하단 메뉴바(Kor E)
	 */
	private TextView moveKorEView;
	
	/**
	 * 하단 메뉴바(Kor F)
	 */
	private TextView moveKorFView;
	
	/**
	 * 하단 메뉴바(Kor A)
	 */
	private TextView moveKorAView;
	
	/**
	 * 하단 메뉴바(Kor Q)
	 */
	private TextView moveKorQView;
	
	/**
	 * 하단 메뉴바(Kor T)
	 */
	private TextView moveKorTView;
	
	/**
	 * 하단 메뉴바(Kor D)
	 */
	private TextView moveKorDView;
	
	/**
	 * 하단 메뉴바(Kor W)
	 */
	private TextView moveKorWView;
	
	/**
	 * 하단 메뉴바(Kor C)
	 */
	private TextView moveKorCView;
	
	/**
	 * 하단 메뉴바(Kor Z)
	 */
	private TextView moveKorZView;
	
	/**
	 * 하단 메뉴바(Kor X)
	 */
	private TextView moveKorXView;
	
	/**
	 * 하단 메뉴바(Kor V)
	 */
	private TextView moveKorVView;
	
	/**
	 * 하단 메뉴바(Kor G)
	 */
	private TextView moveKorGView;		
	
	/**
	 * 히스토리 버튼
	 */
	private TextView historyButton;
	
	/**
	 * 검색 대상 종목 구분 플래그
	 */
	private int itemTypeFlags;
	
	/**
	 * Input box whose text changes drive the search; it is looked up in initObject, and tab clicks
	 * reset its text and widen it to match its parent.
	 */
	public EditText m_oInputBox;
	public LinearLayout m_oSearchLayout;
	
	/**
	 * 탭 클릭시 이벤트
	 */
	View.OnClickListener tabClickListener = new View.OnClickListener() {
		
		// Shared by all three tabs; the clicked view is compared by identity with each tab field
		// to decide which master list to show.
		@Override
		public void onClick(View v) {

			// All tabs are unchecked first so that only the clicked one ends up checked.
			sanghaeTab.setChecked(false);
			shenzhenTab.setChecked(false);
			hugangtungTab.setChecked(false);
			
			// Setting the text fires the text watcher synchronously, which starts a search when
			// the new text differs from lastQuery; the cancel below runs after it, so that search
			// is stopped as well.
			m_oInputBox.setText(StringDecryptor.decryptBytesVariant02(1215709632, new byte[0], -1573613439));
			
			// Only a RUNNING task is cancelled, but the reference is dropped in every case, so the
			// next text change builds a fresh task.
			if(searchTask != null) {
				if( searchTask.getStatus() == AsyncTask.Status.RUNNING ) {
					 searchTask.cancel(true);
				}
				searchTask = null;
			}

			if( v == sanghaeTab ) {
				sanghaeTab.setChecked(true);
				// A new ArrayList is built from the shared ItemMaster list, so the adapter and
				// listItem hold their own list object rather than the master one.
				listSetAdapter(new ArrayList<IStructItemCode>(ItemMaster.m_arrSanghaeList));
			} else if( v == hugangtungTab ) {
				hugangtungTab.setChecked(true);
				listSetAdapter(new ArrayList<IStructItemCode>(ItemMaster.m_arrHugangtungList));
			} else if( v == shenzhenTab ) {
				shenzhenTab.setChecked(true);
				listSetAdapter(new ArrayList<IStructItemCode>(ItemMaster.m_arrShenzhenList));
			}
			
			// The input box sits in a FrameLayout, so its params are cast to
			// FrameLayout.LayoutParams before the width is widened to MATCH_PARENT.
			FrameLayout.LayoutParams  layoutParams = (FrameLayout.LayoutParams)m_oInputBox.getLayoutParams();
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			m_oInputBox.setLayoutParams(layoutParams);
		}
	};
	
	/**
	 * 생성자
	 * @param context 컨텍스트 
	 */
	public SearchingHugangtung(Context context) {
		super();
		// Only the context is stored here; the widget fields stay null until inits runs
		// initObject.
		this.context = context;
	}
	
	/**
	 *  한글 클릭 이벤트 설정
	 */
	private View.OnClickListener keywordClickListener(final String keyword) {
		// Each quick-jump view gets its own listener holding this panel and a fixed keyword.
		return new KeywordScrollListener(this, keyword);
	}
	
	/**
	 * 선택한 해당 종목 위치Index 찾기
	 */
	final int findItemIndex(String word) {
		Pattern pattern;
		
		// The pattern comes from Util.makeFirstCharRegex of the upper-cased word, so word must not
		// be null, since toUpperCase is called on it first.
		pattern = Pattern.compile(Util.makeFirstCharRegex(word.toUpperCase()));
		
		// A null or empty listItem returns -1 before any match is tried; the caller scrolls only
		// for a non-negative result.
		if( listItem!=null ) {
			if( listItem.size() == 0 ) {
				return -1;
			}
	
			for (int i = 0; i < listItem.size(); i++) {
				// find() accepts a match anywhere in the name, and the loop returns the first
				// matching row; for example, with rows 0 to 2 where only row 2 matches, the result
				// is 2.
				if(pattern.matcher(listItem.get(i).getName()).find()){
					return i;
				}
			}
		} else {
			return -1;
		}
		return -1;
	}
	
	/**
	 * 결과창 데이타 출력 기능
	 */
	public ArrayList<IStructItemCode> listItem = null;
	
	/**
	 * 검색후 메인 리스트뷰에 아이템들을 넣기 위해서 필요한 클래스
	 */
	class StockPresentConclusioHolder {
		public String		sSStcd;
		public String		sKorName;
		public String		sEngName;
		/**
		 * The four view fields are looked up once when a row is inflated, and are read back
		 * through the row's tag when the row is reused.
		 */
		public TextView		sHugangtungMark;
		public CheckedTextView 	sHugangtungSearchMark;
		public TextView		sHugangtungSearchSKorName;
		public TextView		sHugangtungSearchsSStcd;
	}
	
	/**
	 * 메인 리스트를 새성하기 위한 어뎁터 클래스
	 */
	class HugangtungSearchAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		/**
		 * items is the caller's list object, not a copy; both adapter setters pass the same list
		 * they store in listItem, so adapter positions and listItem indexes line up.
		 */
		private ArrayList<IStructItemCode> items;

		public HugangtungSearchAdapter(Context context, ArrayList<IStructItemCode> arr) {
			inflater = (LayoutInflater) context.getSystemService(StringDecryptor.decryptBytesVariant02(2076725553, new byte[]{}, 230864415));
			items = arr;
		}

		@Override
		public int getCount() {
			// A null list reports zero rows to the ListView.
			if(items==null)
				return 0;
			return items.size();
		}

		@Override
		public Object getItem(int i) {
			// For a null list, getItem returns null instead of throwing.
			if(items==null)
				return null;

			return items.get(i);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are the positions themselves.
			return position;
		}

		/**
		 * 리스트 행 View 생성 및 재사용
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final View view;
			StockPresentConclusioHolder dataHolder;
			// getView reads items without a null check, which holds whenever getCount has reported
			// rows.
			IStructItemCode item = items.get(position);
			// A null convertView means a fresh row must be inflated and sized; otherwise the
			// ListView is recycling an earlier row, and only the data bindings further down are
			// redone.
			if (convertView == null) {
				// Inflating with the parent but attachToRoot false lets the row's layout params
				// resolve against the list without adding the row to it; the ListView attaches the
				// row itself.
				view = inflater.inflate(R.layout.stock_search_row, parent, false);

				dataHolder = new StockPresentConclusioHolder();

				LinearLayout itemcodenameLayoutView = (LinearLayout) view.findViewById(R.id.itemcodenameview);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemcodenameLayoutView.getLayoutParams();
				// Throughout this file, the second argument to Util.calcResize and
				// Util.calcMainResize is 1 for widths and horizontal margins and 0 for heights and
				// vertical margins.
				layoutParams.height = Util.calcResize(89, 0);

				// In interest mode the name area gets an empty click listener; a clickable child
				// takes the tap itself, so taps there do not reach the ListView's item click
				// handler.
				if( dialog.m_isIntrType == true ) {
					itemcodenameLayoutView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});
				}

				dataHolder.sHugangtungSearchMark = (CheckedTextView)view.findViewById(R.id.stockSearchMark);
				LinearLayout.LayoutParams stockSearchMarkLayoutParams = (LinearLayout.LayoutParams)dataHolder.sHugangtungSearchMark.getLayoutParams();
				// The mark's size and image are set only when a row is inflated, reading
				// dialog.m_isIntrType at that moment; recycled rows keep this setup.
				if(dialog.m_isIntrType == true) {
					stockSearchMarkLayoutParams.width = Util.calcMainResize(37, 1);
					stockSearchMarkLayoutParams.height = Util.calcMainResize(37, 0);
					stockSearchMarkLayoutParams.gravity = Gravity.CENTER;
					stockSearchMarkLayoutParams.leftMargin = Util.calcResize(15, 1);
					dataHolder.sHugangtungSearchMark.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decryptBytesVariant11(-84746262, -2042298136, 2024174060, new byte[]{}, 1428142722)));
				} else {
					// Outside interest mode the mark is removed from layout, though its checked
					// state is still set on every bind below.
					dataHolder.sHugangtungSearchMark.setVisibility(View.GONE);
				}

				dataHolder.sHugangtungMark = (TextView)view.findViewById(R.id.kospimark);
				LinearLayout.LayoutParams kospimarkLayoutParams = (LinearLayout.LayoutParams)dataHolder.sHugangtungMark.getLayoutParams();
				// The market mark is a small fixed box with margins; its image is chosen per item
				// in the binding step.
				kospimarkLayoutParams.height = Util.calcMainResize(16, 0);
				kospimarkLayoutParams.width = Util.calcMainResize(12, 1);
				kospimarkLayoutParams.leftMargin = Util.calcResize(15, 1);
				kospimarkLayoutParams.rightMargin = Util.calcResize(6, 1);
				kospimarkLayoutParams.topMargin = Util.calcResize(7, 0);

				dataHolder.sHugangtungSearchSKorName = (TextView)view.findViewById(R.id.stockSearchSKorName);
				// Names are kept to one line inside the fixed name height of 50 set below.
				dataHolder.sHugangtungSearchSKorName.setSingleLine(true);
				dataHolder.sHugangtungSearchSKorName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(2));
				LinearLayout.LayoutParams kornamekmark = (LinearLayout.LayoutParams)dataHolder.sHugangtungSearchSKorName.getLayoutParams();
				kornamekmark.height = Util.calcMainResize(50, 0);	

				dataHolder.sHugangtungSearchsSStcd = (TextView)view.findViewById(R.id.stockSearchsSStcd);
				dataHolder.sHugangtungSearchsSStcd.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-2));
				LinearLayout.LayoutParams codekmark = (LinearLayout.LayoutParams)dataHolder.sHugangtungSearchsSStcd.getLayoutParams();
				codekmark.height = Util.calcMainResize(39, 0);	
				codekmark.leftMargin = Util.calcResize(15, 1);

				// The row's own params must be AbsListView.LayoutParams because the ListView is
				// its parent; the height of 89 matches the name area set above.
				view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.calcMainResize(89, 0)));

				// Storing the holder as the tag is what lets the recycle branch skip every
				// findViewById call.
				view.setTag(dataHolder);
			} else {
				view = convertView;
				dataHolder = (StockPresentConclusioHolder) convertView.getTag();
			}
			
			// The item's market type code is compared with three constants, each selecting its own
			// mark image; the constant is on the left of equals, so a null code falls through
			// without an exception.
			if (StringDecryptor.decryptBytesVariant04(new byte[]{}, -11586966, -360471883, 590669392).equals(item.getMarketTypeCode())) {				
				dataHolder.sHugangtungMark.setBackgroundDrawable(ResourceManager.getSingleImage(StringDecryptor.decryptBytesVariant03(1324771751, 1878768333, new byte[]{})));
			} else if (StringDecryptor.decryptBytesVariant03(1361302983, -1443661971, new byte[]{}).equals(item.getMarketTypeCode())) {
				dataHolder.sHugangtungMark.setBackgroundDrawable(ResourceManager.getSingleImage(StringDecryptor.decryptBytesVariant05(1327790776, new byte[]{}, -1028719268, 1234476133)));
			} else if (StringDecryptor.decryptBytesVariant06(2012398686, -1695499789, new byte[]{}, 827615043).equals(item.getMarketTypeCode())) {
				dataHolder.sHugangtungMark.setBackgroundDrawable(ResourceManager.getSingleImage(StringDecryptor.decryptBytesVariant04(new byte[]{}, 167331495, -449500142, -1488731591)));
			}
			
			// Code and name are rebound on every call, because a recycled row still shows its
			// previous item's text until it is overwritten.
			dataHolder.sHugangtungSearchsSStcd.setText(item.getCode());
			dataHolder.sHugangtungSearchsSStcd.setTypeface(ResourceManager.getFont());
			
			dataHolder.sHugangtungSearchSKorName.setText(item.getName());
			dataHolder.sHugangtungSearchSKorName.setTypeface(ResourceManager.getFont());

			// The checked state is set both ways on every bind, so a recycled row never keeps the
			// mark of the item it showed before; isExistItemCode decides from the code and market
			// type code.
			if(dialog.isExistItemCode(item.getCode(), item.getMarketTypeCode()) == true) {
				dataHolder.sHugangtungSearchMark.setChecked(true);
			} else {
				dataHolder.sHugangtungSearchMark.setChecked(false);
			}
			return view;
		}
	}
	
	public void initDisplay() {
		if(dialog.m_isIntrType == false) {
			final Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run()  {
				}
			}, 100);
		}
	}
	
	/**
	 * Holds at most one search task; each text change and each tab click cancels a running one
	 * before it is replaced or dropped.
	 */
	private SearchingCode searchTask;
	
	public void	initEventListener(){
		
		m_oInputBox.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// All the work happens in afterTextChanged, once the Editable holds the final
				// text.
				String keyword = s.toString();
				
				// lastQuery holds the last text searched and starts from the same call as
				// moveKor0View's keyword; unchanged text, such as a setText with the current
				// value, starts no new search.
				if(keyword.equals(lastQuery))
					return;
				
				lastQuery = keyword;
				
				// A running task is cancelled before the new one is created, so only one search
				// task is referenced at a time.
				if( searchTask != null) {
					if( searchTask.getStatus() == AsyncTask.Status.RUNNING ) {
						 searchTask.cancel(true);
					}
					searchTask = null;
				}
				
				searchTask = new SearchingCode();
				// The task is told not to search the master data and is handed resultAdapter, the
				// adapter last built by listSetAdapter; search results go through
				// listSearchSetAdapter, which leaves resultAdapter alone, so each new task
				// receives the base list's adapter and not the narrowed results.
				searchTask.setSearchInMaster(false);
				searchTask.setAdapterList(resultAdapter);
				// The regex is built from the upper-cased text, while execute below receives the
				// text as typed; for the input ab, the pattern comes from makeRegex of AB.
				String value = Util.makeRegex(keyword.toUpperCase());
				
				try {
					Pattern pattern = Pattern.compile(value);
					searchTask.setPattern(pattern);
				} catch(Exception ex) {
					// 잘못된 정규식이면 패턴 없이 검색
				}
				
				// Results arrive through this listener and replace the list on screen with a new
				// adapter via listSearchSetAdapter.
				searchTask.setOnSearchResultListener(new SearchingCode.OnSearchResultListener() {

					@Override
					public void onSearch(ArrayList<IStructItemCode> data) {
						listSearchSetAdapter(data);
					}					
				});
				
				searchTask.execute(keyword);
			}
		});
		
		// In both modes the clicked row is resolved through listItem, which must be the list
		// behind the current adapter for the positions to line up.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				final IStructItemCode item = listItem.get(position);

				// Interest mode toggles the item's membership in a group; otherwise the click
				// picks the item and closes the search dialog.
				if(dialog.m_isIntrType == true) {
					final CheckedTextView markView = (CheckedTextView)view.findViewById(R.id.stockSearchMark);
					IntrManager intrManager = IntrManager.getInstance();
					
					// The row's mark serves as the current state: checked means the item is
					// removed from the group and the mark cleared.
					if(markView.isChecked() == true) {
						markView.setChecked(false);
																
						// The index is found from the code, the market type that
						// Setting.getIntrMarketType maps it to, and the dialog's current group
						// key, and that same key is passed to the delete.
						intrManager.DeleteIntrItem(IntrManager.getInstance().getItemIndex(item.getCode(), 
								Setting.getIntrMarketType(item.getMarketTypeCode(), item.getCode()), dialog.m_strCurrGrpKey), dialog.m_strCurrGrpKey);
						
						// The dialog's own selection record is updated too, removing by code and
						// market type code.
						dialog.deleteSelectItem(item.getCode(), item.getMarketTypeCode());
					} else {
						String marketCode = null;
						
						// Three market code constants are probed in turn against a group key read
						// through ConfigUtil with a default constant, and the first non-negative
						// index wins; this lookup group comes from ConfigUtil, while the adds
						// below use dialog.m_strCurrGrpKey.
						int index = intrManager.getItemIndex(item.getCode(), StringDecryptor.decryptBytesVariant01(new byte[]{}, -1779897480, 1051314193), 
								ConfigUtil.getString(StringDecryptor.decryptBytesVariant07(1199145998, 916267858, -1226672722, new byte[]{}), StringDecryptor.decryptBytesVariant04(new byte[0], -632343219, 732759731, -374659844)));
						
						if(index < 0) {
							index = intrManager.getItemIndex(item.getCode(), StringDecryptor.decryptBytesVariant05(757120891, new byte[]{}, 1454335379, -1159061559), 
									ConfigUtil.getString(StringDecryptor.decryptBytesVariant07(1199145998, 916267858, -1226672722, new byte[]{}), StringDecryptor.decryptBytesVariant04(new byte[0], -632343219, 732759731, -374659844)));
						}
						
						if(index < 0) {
							index = intrManager.getItemIndex(item.getCode(), StringDecryptor.decryptBytesVariant05(11528497, new byte[]{}, 1008525482, -1292678340), 
									ConfigUtil.getString(StringDecryptor.decryptBytesVariant07(1199145998, 916267858, -1226672722, new byte[]{}), StringDecryptor.decryptBytesVariant04(new byte[0], -632343219, 732759731, -374659844)));							
						}
						
						// A non-negative index means the code is already registered under one of
						// the three market codes, so a MessageDialog with two buttons is shown,
						// and the add happens only from its positive button.
						if(index >= 0) {
							MessageDialog dlg = new MessageDialog(context);
							dlg.setTitle(StringDecryptor.decryptBytesVariant09(972866035, new byte[]{}, -55620298, -797459890, -1337015199));
							dlg.setMessage(StringDecryptor.decryptBytesVariant09(-1939009286, new byte[]{}, 2025288568, 1112395198, 219433486));
							dlg.setPositiveButton(StringDecryptor.decryptBytesVariant01(new byte[]{}, -1977786963, 1553503926), new DialogInterface.OnClickListener() {
								
								// Inside these button handlers the parameter named dialog is the
								// message box and shadows the field, so the search dialog is
								// reached as SearchingHugangtung.this.dialog.
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// AlertStr starts at a default constant and is replaced by the
									// constant matching ItemMaster's market type code for this
									// code; with no match the default is kept.
									String AlertStr = StringDecryptor.decryptBytesVariant02(201811074, new byte[0], -1983701658);
									if(StringDecryptor.decryptBytesVariant09(915315846, new byte[]{}, -1431559127, -188373414, -85595712).equals(ItemMaster.getMarketTypeCode(item.getCode()))) {
										AlertStr = StringDecryptor.decryptBytesVariant09(-954371859, new byte[]{}, 108582035, -1953783194, 1523468284);
									}else if(StringDecryptor.decryptBytesVariant02(-869626265, new byte[]{}, 1542272676).equals(ItemMaster.getMarketTypeCode(item.getCode()))) {
										AlertStr = StringDecryptor.decryptBytesVariant12(-811705157, -236490494, -1604176010, 753789113, new byte[]{116});
									}else if(StringDecryptor.decryptBytesVariant03(360987602, 455063515, new byte[]{}).equals(ItemMaster.getMarketTypeCode(item.getCode()))) {
										AlertStr = StringDecryptor.decryptBytesVariant03(872076371, -1169682907, new byte[]{});
									}
									
									// When AddIntrItem fails, an alert is shown and the return
									// skips the dismiss below, leaving the message box open.
									if(intrManager.AddIntrItem(item.getCode(), AlertStr, item.getDivName(), SearchingHugangtung.this.dialog.m_strCurrGrpKey) == false) {
										Util.showAlert(Util.getMainActivity(), StringDecryptor.decryptBytesVariant08(new byte[]{}, -1497877043, 1877744480, 2018138895, 1513074581), StringDecryptor.decryptBytesVariant02(1946283600, new byte[]{}, -429803631));
										return;
									} else {
										// The mark is checked only when the dialog also accepts
										// the item into its selection.
										if(SearchingHugangtung.this.dialog.addSelectItem(item.getCode(), item.getMarketTypeCode(), AlertStr) == true) {
											markView.setChecked(true);
										}
									}
									// Here dialog is the message box passed to the button handler,
									// not the search dialog.
									if (dialog != null)
										dialog.dismiss();
								}
							});
							
							// The negative button only closes the message box; nothing is added.
							dlg.setNegativeButton(StringDecryptor.decryptBytesVariant04(new byte[]{}, -1289397820, -1686599541, -110890513), new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									if (dialog != null)
										dialog.dismiss();
								}
							});
							
							dlg.show();
						} else {
							// Not yet registered: the market code to add follows ItemMaster's
							// market type for the code, and the three results are built by the
							// same calls as the three codes probed above, with ConfigUtil's
							// default constant as the fallback.
							if(StringDecryptor.decryptBytesVariant04(new byte[]{}, -1627366240, 92619724, 1121194719).equals(ItemMaster.getMarketTypeCode(item.getCode()))) {
								marketCode = StringDecryptor.decryptBytesVariant01(new byte[]{}, -1779897480, 1051314193);
							}else if(StringDecryptor.decryptBytesVariant09(184677420, new byte[]{}, 1487649282, -1441651603, 645437613).equals(ItemMaster.getMarketTypeCode(item.getCode()))) {
								marketCode = StringDecryptor.decryptBytesVariant05(757120891, new byte[]{}, 1454335379, -1159061559);
							}else if(StringDecryptor.decryptBytesVariant10(755040899, -1831721512, new byte[]{}, 398616991, 2130832604).equals(ItemMaster.getMarketTypeCode(item.getCode()))) {
								marketCode = StringDecryptor.decryptBytesVariant05(11528497, new byte[]{}, 1008525482, -1292678340);
							}else {
								marketCode = StringDecryptor.decryptBytesVariant04(new byte[0], -632343219, 732759731, -374659844);
							}
							
							// Unlike the lookups, the add goes into dialog.m_strCurrGrpKey; on
							// failure only an alert is shown and the mark stays unchecked.
							if(intrManager.AddIntrItem(item.getCode(), marketCode, item.getDivName(), dialog.m_strCurrGrpKey) == false) {
								Util.showAlert(Util.getMainActivity(), StringDecryptor.decryptBytesVariant09(972866035, new byte[]{}, -55620298, -797459890, -1337015199), StringDecryptor.decryptBytesVariant09(1465856472, new byte[]{}, 451814149, 629706810, 349541918));
							} else {
								if(dialog.addSelectItem(item.getCode(), item.getMarketTypeCode(), marketCode) == true) {
									markView.setChecked(true);
								}
							}							
						}
					}
				} else {
					// Outside interest mode the chosen item is stored in dialog.m_oItemCode before
					// CloseSearchDlg is called.
					dialog.m_oItemCode = item;
					dialog.CloseSearchDlg();
				}
				
			}
		});
		
		// Each quick-jump view scrolls to the first row matching its own constant keyword through
		// KeywordScrollListener.
		moveKor0View.setOnClickListener(keywordClickListener(StringDecryptor.decryptBytesVariant07(-1007640015, 701860918, 1686443165, new byte[0])));
		moveKorRView.setOnClickListener(keywordClickListener(StringDecryptor.decryptBytesVariant07(1140239254, -99549746, -481189623, new byte[]{})));		
		moveKorSView.setOnClickListener(keywordClickListener(StringDecryptor.decryptBytesVariant09(95956687, new byte[]{}, 568509478, 104113625, -1668246123)));
		moveKorEView.setOnClickListener(keywordClickListener(StringDecryptor.decryptBytesVariant06(1273897132, 674891511, new byte[]{}, 2085172590)));
		moveKorFView.setOnClickListener(keywordClickListener(StringDecryptor.decryptBytesVariant05(-2091219295, new byte[]{}, -1323300687, 1831913960)));
		moveKorAView.setOnClickListener(keywordClickListener(StringDecryptor.decryptBytesVariant06(-1655830796, -418059075, new byte[]{}, -99547051)));
		moveKorQView.setOnClickListener(keywordClickListener(StringDecryptor.decryptBytesVariant09(-913786960, new byte[]{}, 381957793, -1077217190, -1895917904)));
		moveKorTView.setOnClickListener(keywordClickListener(StringDecryptor.decryptBytesVariant11(1707692629, -519094338, -1424849879, new byte[]{}, -434039894)));
		moveKorDView.setOnClickListener(keywordClickListener(StringDecryptor.decryptBytesVariant04(new byte[]{}, -1372661883, 1248183984, 1234423089)));
		moveKorWView.setOnClickListener(keywordClickListener(StringDecryptor.decryptBytesVariant11(-1466335683, -1984252221, -411497123, new byte[]{}, 1555505438)));
		moveKorCView.setOnClickListener(keywordClickListener(StringDecryptor.decryptBytesVariant08(new byte[]{}, 2142629769, 951820640, -1206256875, 308906296)));
		moveKorZView.setOnClickListener(keywordClickListener(StringDecryptor.decryptBytesVariant04(new byte[]{}, 1741990024, -292077744, -1821969199)));
		moveKorXView.setOnClickListener(keywordClickListener(StringDecryptor.decryptBytesVariant03(-454666644, 731164135, new byte[]{})));
		moveKorVView.setOnClickListener(keywordClickListener(StringDecryptor.decryptBytesVariant11(-703278394, -1232853918, -752120606, new byte[]{}, -1348452855)));
		moveKorGView.setOnClickListener(keywordClickListener(StringDecryptor.decryptBytesVariant05(-1924651469, new byte[]{}, 818376923, -1136836759)));
	}
	
	/**
	 * 키패드 텍스트 변화 확인용 이전 입력값
	 */
	private String lastQuery = StringDecryptor.decryptBytesVariant07(-1007640015, 701860918, 1686443165, new byte[0]);	
	
	public void initObject() {
		FrameLayout.LayoutParams layoutParams;		
		// Every view is looked up in this.view, and itemTypeFlags is read both in
		// makeIntrAddButton and when choosing the initial list, so inits sets that field before
		// calling this method.
		FrameLayout inputLayout = (FrameLayout)this.view.findViewById(R.id.inputLayout);		
		inputLayout.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant04(new byte[]{}, -1484828707, -119518556, -1483345223)));
		// Kept final so the frame height can be raised further down, after the tab row has been
		// added.
		final LinearLayout.LayoutParams inputLayoutParams = (LinearLayout.LayoutParams)inputLayout.getLayoutParams();
		
		//왼쪽 문자 입력창
		m_oInputBox = (EditText)this.view.findViewById(R.id.etSearchName);
		m_oInputBox.setBackgroundDrawable( ResourceManager.getSingleNineImage( StringDecryptor.decryptBytesVariant03(-113436246, 832987301, new byte[]{})) );
		m_oInputBox.setTypeface(ResourceManager.getFont());
		m_oInputBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(2));
		// IME_ACTION_DONE gives the soft keyboard a done action; the search still runs on each
		// keystroke through the text watcher.
		m_oInputBox.setImeOptions(EditorInfo.IME_ACTION_DONE);
		m_oInputBox.setPadding(Util.calcResize(15, 1), 0, 0, 0);		
		// The height and side margins set here stay as they are; the top margin is set later, once
		// the tab row exists above the box.
		layoutParams = (FrameLayout.LayoutParams)m_oInputBox.getLayoutParams();
		layoutParams.height = Util.calcMainResize(60, 0);
		layoutParams.leftMargin = Util.calcResize(15, 1);
		layoutParams.rightMargin = Util.calcResize(15, 1);
		
		//오른쪽 히스토리 버튼
		historyButton = (TextView)this.view.findViewById(R.id.bHistoryBtn);	
		// The history button sits at the right edge of the same frame as the input box.
		historyButton.setBackgroundDrawable(ResourceManager.getSingleImage( StringDecryptor.decryptBytesVariant01(new byte[]{}, 606166952, -727221818))); 
		historyButton.setContentDescription(StringDecryptor.decryptBytesVariant10(1642938996, 784833353, new byte[]{}, -1319978412, -114986636));
		layoutParams = (FrameLayout.LayoutParams)historyButton.getLayoutParams();
		layoutParams.gravity = Gravity.RIGHT;		
		layoutParams.width = Util.calcResize(44, 1);
		layoutParams.height = Util.calcResize(44, 0);		
		layoutParams.rightMargin = Util.calcResize(23, 1);
		// This top margin of 8 is overwritten with 75 once the tab row is added.
		layoutParams.topMargin = Util.calcResize(8, 0);
		
		historyButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {						
				// itemTypeFlags & 0x80040 keeps only the 0x40 and 0x80000 bits, the same bits that
				// pick the tabs; for flags 0x80041 the history is requested with 0x80040, and the
				// copy becomes the base list for later searches.
				listSetAdapter(new ArrayList<IStructItemCode>(LinkData.getCodeHistory(itemTypeFlags & 0x80040)));
			}
		});
		
		// The quick-jump column sits at the right of its frame with a fixed width of 40 in
		// calcMainResize units.
		LinearLayout moverKorView = (LinearLayout)view.findViewById(R.id.fastlayout);
		moverKorView.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant11(422977276, 739326300, -1079166629, new byte[]{}, -406548258)));
		layoutParams = (FrameLayout.LayoutParams)moverKorView.getLayoutParams();
		layoutParams.width = Util.calcMainResize(40, 1);
		layoutParams.topMargin = Util.calcResize(15, 0);
		layoutParams.rightMargin = Util.calcResize(15, 1);
		layoutParams.gravity = Gravity.RIGHT;
		
		moveKor0View = (TextView)view.findViewById(R.id.tvMoveKor_0);
		moveKorRView = (TextView)view.findViewById(R.id.tvMoveKor_R);
		moveKorSView = (TextView)view.findViewById(R.id.tvMoveKor_S);
		moveKorEView = (TextView)view.findViewById(R.id.tvMoveKor_E);
		moveKorFView = (TextView)view.findViewById(R.id.tvMoveKor_F);
		moveKorAView = (TextView)view.findViewById(R.id.tvMoveKor_A);
		moveKorQView = (TextView)view.findViewById(R.id.tvMoveKor_Q);
		moveKorTView = (TextView)view.findViewById(R.id.tvMoveKor_T);
		moveKorDView = (TextView)view.findViewById(R.id.tvMoveKor_D);
		moveKorWView = (TextView)view.findViewById(R.id.tvMoveKor_W);
		moveKorCView = (TextView)view.findViewById(R.id.tvMoveKor_C);
		moveKorZView = (TextView)view.findViewById(R.id.tvMoveKor_Z);
		moveKorXView = (TextView)view.findViewById(R.id.tvMoveKor_X);
		moveKorVView = (TextView)view.findViewById(R.id.tvMoveKor_V);
		moveKorGView = (TextView)view.findViewById(R.id.tvMoveKor_G);
		
		// All fifteen quick-jump views share one height and one font size, computed once here.
		int divHeight = Util.calcMainResize(39, 0);
		float fontSize = ResourceManager.getFontSize(-5);
		
		moveKor0View.setTypeface(ResourceManager.getFont());
		moveKor0View.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		moveKor0View.getLayoutParams().height = divHeight;
		
		moveKorRView.setTypeface(ResourceManager.getFont());
		moveKorRView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		moveKorRView.getLayoutParams().height = divHeight;
		
		moveKorSView.setTypeface(ResourceManager.getFont());
		moveKorSView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		moveKorSView.getLayoutParams().height = divHeight;
		
		moveKorEView.setTypeface(ResourceManager.getFont());
		moveKorEView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		moveKorEView.getLayoutParams().height = divHeight;
		
		moveKorFView.setTypeface(ResourceManager.getFont());
		moveKorFView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		moveKorFView.getLayoutParams().height = divHeight;
		
		moveKorAView.setTypeface(ResourceManager.getFont());
		moveKorAView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		moveKorAView.getLayoutParams().height = divHeight;
		
		moveKorQView.setTypeface(ResourceManager.getFont());
		moveKorQView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		moveKorQView.getLayoutParams().height = divHeight;
		
		moveKorTView.setTypeface(ResourceManager.getFont());
		moveKorTView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		moveKorTView.getLayoutParams().height = divHeight;
		
		moveKorDView.setTypeface(ResourceManager.getFont());
		moveKorDView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		moveKorDView.getLayoutParams().height = divHeight;
		
		moveKorWView.setTypeface(ResourceManager.getFont());
		moveKorWView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		moveKorWView.getLayoutParams().height = divHeight;
		
		moveKorCView.setTypeface(ResourceManager.getFont());
		moveKorCView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		moveKorCView.getLayoutParams().height = divHeight;
		
		moveKorZView.setTypeface(ResourceManager.getFont());
		moveKorZView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		moveKorZView.getLayoutParams().height = divHeight;
		
		moveKorXView.setTypeface(ResourceManager.getFont());
		moveKorXView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		moveKorXView.getLayoutParams().height = divHeight;
		
		moveKorVView.setTypeface(ResourceManager.getFont());
		moveKorVView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		moveKorVView.getLayoutParams().height = divHeight;
		
		moveKorGView.setTypeface(ResourceManager.getFont());
		moveKorGView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		moveKorGView.getLayoutParams().height = divHeight;
		
		//접근성 Content 이름 추가
		moveKor0View.setContentDescription(StringDecryptor.decryptBytesVariant07(246839299, 854149906, 2344802, new byte[]{}));
		moveKorRView.setContentDescription(StringDecryptor.decryptBytesVariant03(-6330117, 1249978168, new byte[]{}));
		moveKorSView.setContentDescription(StringDecryptor.decryptBytesVariant10(627066435, 650949180, new byte[]{}, 391974288, -1779592056));
		moveKorEView.setContentDescription(StringDecryptor.decryptBytesVariant01(new byte[]{}, -638396941, -465394461));
		moveKorFView.setContentDescription(StringDecryptor.decryptBytesVariant07(1428174055, 2125428411, 1505344804, new byte[]{}));
		moveKorAView.setContentDescription(StringDecryptor.decryptBytesVariant07(224039715, 961686282, -562524203, new byte[]{}));
		moveKorQView.setContentDescription(StringDecryptor.decryptBytesVariant05(-999744172, new byte[]{}, 1385862125, -1213652311));
		moveKorTView.setContentDescription(StringDecryptor.decryptBytesVariant11(1869524627, 380938999, 491761771, new byte[]{}, -1612286905));
		moveKorDView.setContentDescription(StringDecryptor.decryptBytesVariant11(383220598, -1724629986, 21017421, new byte[]{}, 1804356468));
		moveKorWView.setContentDescription(StringDecryptor.decryptBytesVariant05(137343588, new byte[]{}, 849192129, 336995253));
		moveKorCView.setContentDescription(StringDecryptor.decryptBytesVariant11(-1998635741, -1987397034, 1463610502, new byte[]{}, 395787517));
		moveKorZView.setContentDescription(StringDecryptor.decryptBytesVariant11(28962438, 1335971911, 1581686555, new byte[]{}, -1508565121));
		moveKorXView.setContentDescription(StringDecryptor.decryptBytesVariant06(1005502795, 1028176586, new byte[]{}, -1379058315));
		moveKorVView.setContentDescription(StringDecryptor.decryptBytesVariant03(1735826655, -509590272, new byte[]{}));
		moveKorGView.setContentDescription(StringDecryptor.decryptBytesVariant11(-197727750, 254540426, -695640103, new byte[]{}, 17116033));
		// In landscape the column and each of its views are hidden; their click listeners are
		// still attached in initEventListener.
		if(Util.isLandscape()) {
			moverKorView.setVisibility(View.GONE);
			moveKor0View.setVisibility(View.GONE);
			moveKorRView.setVisibility(View.GONE);
			moveKorSView.setVisibility(View.GONE);
			moveKorEView.setVisibility(View.GONE);
			moveKorFView.setVisibility(View.GONE);
			moveKorAView.setVisibility(View.GONE);
			moveKorQView.setVisibility(View.GONE);
			moveKorTView.setVisibility(View.GONE);
			moveKorDView.setVisibility(View.GONE);
			moveKorWView.setVisibility(View.GONE);
			moveKorCView.setVisibility(View.GONE);
			moveKorZView.setVisibility(View.GONE);
			moveKorXView.setVisibility(View.GONE);
			moveKorVView.setVisibility(View.GONE);
			moveKorGView.setVisibility(View.GONE);
		}
		
		//텝
		inputLayoutParams.height = Util.calcMainResize(138, 0);		
		// The tab row is placed at the top of the input frame with side margins of 15 and a top
		// margin of 11.
		FrameLayout.LayoutParams intrAddButtonParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		intrAddButtonParams.leftMargin = Util.calcResize(15, 1);
		intrAddButtonParams.rightMargin = Util.calcResize(15, 1);
		intrAddButtonParams.topMargin = Util.calcResize(11, 0);
		
		// With the tab row spanning 11 to 56 (11 plus its height of 45) in calcResize units, the
		// new top margins of 67 for the input box and 75 for the history button place both below
		// it.
		inputLayout.addView(makeIntrAddButton(), intrAddButtonParams);
		layoutParams = (FrameLayout.LayoutParams)m_oInputBox.getLayoutParams();
		layoutParams.topMargin = Util.calcResize(67, 0);
		layoutParams = (FrameLayout.LayoutParams)historyButton.getLayoutParams();
		layoutParams.topMargin = Util.calcResize(75, 0);
		
		// listView must be assigned here, before listSetAdapter below sets an adapter on it.
		listView = (ListView)view.findViewById(R.id.hugangtungSearchListView);
		listView.setDivider(new ColorDrawable(Color.rgb(237, 237, 237)));
		listView.setDividerHeight(1);
		// The first test already implies the second, so any flags with bit 0x40 start on
		// m_arrSanghaeList; for example, 0x80040 and 0x40 both do, 0x80000 alone starts on
		// m_arrShenzhenList, and flags with neither bit set show no list and leave listItem null.
		if(((itemTypeFlags & 0x80040) == 0x80040) || ((itemTypeFlags & 0x40) == 0x40)) {
			listSetAdapter(new ArrayList<IStructItemCode>(ItemMaster.m_arrSanghaeList));
		} else if ((itemTypeFlags & 0x80000) == 0x80000)
		{
			listSetAdapter(new ArrayList<IStructItemCode>(ItemMaster.m_arrShenzhenList));
		}
	}
	
	@Override
	public void inits(SearchingDialog aDialog, View aView) {
		// super.inits runs first; the dialog field is read right after it, to register this panel
		// for voice results and to copy m_nItemType.
		super.inits(aDialog, aView);		
		dialog.setOnVoiceResultListener(this);
		itemTypeFlags = dialog.m_nItemType;
		
		// The order matters: old list state is released, views are built (reading itemTypeFlags),
		// listeners are attached to those views, then initDisplay runs.
		releaseListView();
		initObject();
		initEventListener();
		initDisplay();
	}
	
	/**
	 *  메모리 해제 처리
	 */
	@Override
	protected void releaseListView() {
		// After the base release, the list behind the rows and the search task reference are
		// dropped; a later listSetAdapter or text change sets them again.
		super.releaseListView();
		
		listItem = null;
		searchTask = null;		
	}
	
	public void	keypadOff(){
		// Hides the soft keyboard for the input box's window token, so m_oInputBox must already be
		// set by initObject.
		InputMethodManager imm = (InputMethodManager)context.getSystemService( StringDecryptor.decryptBytesVariant09(-1239648751, new byte[]{}, -1269404703, -231441624, 1383000491) );
		imm.hideSoftInputFromWindow(m_oInputBox.getWindowToken(), 0);
	}
	
	/**
	 * resultAdapter is the adapter of the base list shown by a tab, the history button, a voice
	 * result or the initial load, and every new search task is handed it.
	 */
	HugangtungSearchAdapter resultAdapter;	
	public void listSearchSetAdapter(ArrayList<IStructItemCode> aList) {
		if( listItem != null ) {
			listItem = null;
		}
		// listItem and the new adapter share the same list object, keeping positions aligned for
		// the click handlers; resultAdapter is left unchanged, so search results never become the
		// base for the next search.
		listItem = aList;
		HugangtungSearchAdapter adapter = new HugangtungSearchAdapter(context, aList);
		listView.setAdapter(adapter);
	}
	
	public void listSetAdapter(ArrayList<IStructItemCode> aList) {
		if( listItem != null ) {
			listItem = null;
		}
		listItem = aList;
		// Unlike listSearchSetAdapter, this also replaces resultAdapter, making the list the base
		// for later searches.
		resultAdapter = new HugangtungSearchAdapter(context, aList);
		listView.setAdapter(resultAdapter);
	}	
	
	public View makeIntrAddButton() {
		LinearLayout.LayoutParams linearParams;
	
		// Builds the three market tabs as one horizontal row, which initObject places at the top
		// of the input frame.
		LinearLayout intrAddButtonLayout = new LinearLayout(context);
		intrAddButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		// The normal and over nine-patch images are loaded once and shared by all three tabs.
		Drawable normalBg = ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant01(new byte[]{}, -283982177, -1062146543), true);
		Drawable overBg = ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant10(-900426956, -959666243, new byte[]{}, -1576892499, 1692229500), true);
				
		sanghaeTab = new CheckedTextView(context);
		// Each tab gets its own CtlStateDrawable and CtlStateColor, wrapping the shared images and
		// the two colors 0x2b91ef and 0x9d9d9d.
		CtlStateDrawable imageState = new CtlStateDrawable();
		
		imageState.setDrawable(normalBg, overBg, normalBg);
		sanghaeTab.setBackgroundDrawable(imageState);
		
		sanghaeTab.setText(StringDecryptor.decryptBytesVariant10(1948011909, -772141795, new byte[]{}, 271311449, 928091226));
		sanghaeTab.setGravity(Gravity.CENTER);
		sanghaeTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-1));
		sanghaeTab.setTypeface(ResourceManager.getFont());		
		
		CtlStateColor colorState = new CtlStateColor();
		colorState.setColorWithView(sanghaeTab, Color.rgb(0x2b, 0x91, 0xef), Color.rgb(0x9d, 0x9d, 0x9d));
		
		shenzhenTab = new CheckedTextView(context);
		CtlStateDrawable imageState2 = new CtlStateDrawable();
		
		imageState2.setDrawable(normalBg, overBg, normalBg);
		shenzhenTab.setBackgroundDrawable(imageState2);		
		shenzhenTab.setText(StringDecryptor.decryptBytesVariant01(new byte[]{}, 195024169, -500523580));
		shenzhenTab.setGravity(Gravity.CENTER);
		shenzhenTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-1));
		shenzhenTab.setTypeface(ResourceManager.getFont());		
		
		CtlStateColor colorState2 = new CtlStateColor();
		colorState2.setColorWithView(shenzhenTab, Color.rgb(0x2b, 0x91, 0xef), Color.rgb(0x9d, 0x9d, 0x9d));
		
		hugangtungTab = new CheckedTextView(context);
		CtlStateDrawable imageState3 = new CtlStateDrawable();
		
		imageState3.setDrawable(normalBg, overBg, normalBg);
		hugangtungTab.setBackgroundDrawable(imageState3);		
		hugangtungTab.setText(StringDecryptor.decryptBytesVariant03(1129385988, -1852722792, new byte[]{}));
		hugangtungTab.setGravity(Gravity.CENTER);
		hugangtungTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-1));
		hugangtungTab.setTypeface(ResourceManager.getFont());		
		
		CtlStateColor colorState3 = new CtlStateColor();
		colorState3.setColorWithView(hugangtungTab, Color.rgb(0x2b, 0x91, 0xef), Color.rgb(0x9d, 0x9d, 0x9d));
		
		// Each tab is 163 by 45, and the second and third get a left margin of 10, so the row is
		// 163 * 3 + 20 = 509 wide in calcResize units.
		linearParams = new LinearLayout.LayoutParams(Util.calcResize(163, 1), Util.calcResize(45, 0));
		LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(Util.calcResize(163, 1), Util.calcResize(45, 0));
		LinearLayout.LayoutParams linearParams3 = new LinearLayout.LayoutParams(Util.calcResize(163, 1), Util.calcResize(45, 0));
		linearParams2.leftMargin = Util.calcResize(10, 1);
		linearParams3.leftMargin = Util.calcResize(10, 1);
		
		intrAddButtonLayout.addView(sanghaeTab, linearParams);		
		intrAddButtonLayout.addView(shenzhenTab, linearParams2);		
		intrAddButtonLayout.addView(hugangtungTab, linearParams3);
		
		// All three tabs share tabClickListener, which tells them apart by identity.
		sanghaeTab.setOnClickListener(tabClickListener);
		shenzhenTab.setOnClickListener(tabClickListener);
		hugangtungTab.setOnClickListener(tabClickListener);

		// Visibility and the first checked tab follow itemTypeFlags: with both 0x40 and 0x80000
		// all tabs show and sanghaeTab is checked, 0x40 alone hides shenzhenTab, 0x80000 alone
		// leaves only shenzhenTab, and with neither bit all tabs show and none is checked.
		if((itemTypeFlags & 0x80040) == 0x80040) {
			sanghaeTab.setChecked(true);
		} else if ((itemTypeFlags & 0x40) == 0x40) {
			shenzhenTab.setVisibility(View.GONE);
			sanghaeTab.setChecked(true);
		} else if ((itemTypeFlags & 0x80000) == 0x80000) {
			sanghaeTab.setVisibility(View.GONE);
			hugangtungTab.setVisibility(View.GONE);
			shenzhenTab.setChecked(true);
		}		
		return intrAddButtonLayout;
	}
	
	@Override
	public void onVoiceResult(ArrayList<IStructItemCode> aData) {
		// Voice results go through listSetAdapter, so they also become resultAdapter and the base
		// for later text searches.
		listSetAdapter(aData);
	}

	
}
