/*
 * Builds and runs a search panel inside a SearchingDialog that lists either ETF or ETN items,
 * chosen by productType, and hands the tapped item back to the dialog. inits wires it up in a
 * fixed order: releaseListView clears state, initObject finds and sizes the views and loads the
 * full list, initEventListener attaches handlers to those views, and initDisplay posts a delayed
 * task. Full lists, history lists and voice results go through listSetAdapter, which also stores
 * the adapter that each new SearchingCode task receives when the user types. Search results come
 * back through listSearchSetAdapter, which shows them without replacing that stored adapter.
 * listItem is set together with every adapter, so row clicks and the index keys can use list
 * positions as indexes into it.
 */
package com.evsario.corelib.dialog.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.evsario.corelib.R;
import com.evsario.corelib.control.itemcode.SearchingCode;
import com.evsario.corelib.dialog.SearchingDialog;
import com.evsario.corelib.shared.ItemMaster.IStructItemCode;
import com.evsario.corelib.shared.ItemMaster.ItemMaster;
import com.evsario.corelib.shared.LinkData;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.Util;

import java.util.ArrayList;
import java.util.regex.Pattern;

import unnamed.StringDecryptor;

/**
 * Registered with the dialog in inits as its voice result listener, so voice results reach
 * onVoiceResult and are shown like any full list.
 */
public class SearchingETF extends SearchingBase implements SearchingDialog.$OnVoiceResultListener
{
	private final String			className			= this.getClass().getName();

	public EditText					m_oInputBox;
	private Button					totalButton;

	public LinearLayout				m_oSearchLayout;
	private TextView				historyButton;
	
	private TextView				keyZero;
	private TextView				keyR;
	private TextView				keyS;
	private TextView				keyE;
	private TextView				keyF;
	private TextView				keyA;
	private TextView				keyQ;
	
	private TextView				keyT;
	private TextView				keyD;
	private TextView				keyW;
	private TextView				keyC;
	private TextView				keyZ;
	
	private TextView				keyX;
	private TextView				keyV;
	private TextView				keyG;

	/**
	 * The list behind the adapter now on the ListView; the item click handler and
	 * findFirstMatchIndex read positions from it, so it must be replaced in step with the adapter.
	 */
	public ArrayList<IStructItemCode>	listItem			= null;
	/**
	 * Compared in afterTextChanged so that repeated text, with no real change, does not start a
	 * new search.
	 */
	private String					lastSearchText		= StringDecryptor.decryptBytesVariant07(1924547079, -1244270018, 743798481, new byte[0]);
	/**
	 * At most one search is kept here; a new keystroke cancels a still running task before
	 * replacing it.
	 */
	private SearchingCode			searchTask;

	private int						productType			= 0;							// 0: ETF, 1: ETN
	/**
	 * Set only by listSetAdapter, never by listSearchSetAdapter, so searches always receive the
	 * adapter of the last full, history or voice list rather than an earlier search result.
	 */
	$ETFSearchAdapter adapter;

	/************************************************************************************
	 * Description : 각 종목에 대하여 하나씩 가지고 있을 구조체
	 ************************************************************************************/
	class $StockPresentConclusioHolder
	{
		/**
		 * Built once per inflated row and kept in the row's tag, so recycled rows skip the
		 * findViewById lookups.
		 */
		public CheckedTextView	stockSearchMark;
		public TextView			stockSearchSKorName;
		public TextView			stockSearchsSStcd;
		public String			sKorName;
		public String			sEngName;
		public String			sSStcd;
	}

	/*****************************************************************************************
	 * Description : 실제 데이터를 출력해 줄 ListView에 붙여질 Adapter 요기서는 BaseAdapter 를 이용하여 만들었음
	 ******************************************************************************************/
	class $ETFSearchAdapter extends BaseAdapter
	{
		private LayoutInflater			inflater;
		/**
		 * Holds the caller's list itself, not a copy, so it is the same object the enclosing class
		 * keeps in listItem.
		 */
		private ArrayList<IStructItemCode>	items;

		// 생성자
		public $ETFSearchAdapter(final Context oContext, final ArrayList<IStructItemCode> items)
		{
			// The returned system service is cast to LayoutInflater and used to inflate each new
			// row in getView.
			this.inflater = (LayoutInflater) oContext.getSystemService(StringDecryptor.decryptBytesVariant04(new byte[] {}, -1205607133, 41476184, -667363106));

			this.items = items;
		}

		@Override
		public int getCount()
		{
			// A null list is treated as empty, so the ListView asks for no rows and getView is
			// never reached with a null list.
			if (this.items == null)
			{
				return 0;
			}

			return this.items.size();
		}

		@Override
		public Object getItem(int position)
		{
			if (this.items == null)
			{
				return null;
			}

			return this.items.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// No null check is needed here because getCount returns 0 for a null list.
			final IStructItemCode oStructItemData = this.items.get(position);
			$StockPresentConclusioHolder stockPresent;

			// A null convertView means no recycled row is available, so a row is inflated and set
			// up once; otherwise the holder from its tag is reused.
			if (convertView == null)
			{
				convertView = this.inflater.inflate(R.layout.stock_search_row, parent, false);
				stockPresent = new $StockPresentConclusioHolder();

				LinearLayout itemcodenameview = (LinearLayout) convertView.findViewById(R.id.itemcodenameview);
				LayoutParams layoutParams = (LayoutParams) itemcodenameview.getLayoutParams();
				layoutParams.height = Util.calcResize(89, 0);

				// Setting any click listener makes the view clickable, so in this mode taps on the
				// name area are consumed by the empty handler and do not reach the list's item
				// click listener.
				if (dialog.m_isIntrType == true)
				{
					itemcodenameview.setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
						}
					});
				}

				stockPresent.stockSearchMark = (CheckedTextView) convertView.findViewById(R.id.stockSearchMark);
				stockPresent.stockSearchMark.setVisibility(View.GONE);

				stockPresent.stockSearchSKorName = (TextView) convertView.findViewById(R.id.stockSearchSKorName);
				stockPresent.stockSearchSKorName.setSingleLine(true);
				stockPresent.stockSearchSKorName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(2));
				layoutParams = (LayoutParams) stockPresent.stockSearchSKorName.getLayoutParams();
				// The name line uses base 50 and the code line below uses base 39; together they
				// fill the 89 base units given to the row height.
				layoutParams.height = Util.calcMainResize(50, 0);
				layoutParams.leftMargin = Util.calcResize(15, 1);

				stockPresent.stockSearchsSStcd = (TextView) convertView.findViewById(R.id.stockSearchsSStcd);
				stockPresent.stockSearchsSStcd.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-2));
				layoutParams = (LayoutParams) stockPresent.stockSearchsSStcd.getLayoutParams();
				layoutParams.height = Util.calcMainResize(39, 0);
				layoutParams.leftMargin = Util.calcResize(15, 1);

				// ListView expects its rows to carry AbsListView.LayoutParams, so the row gets its
				// own full width params with the 89 base height here.
				convertView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, Util.calcMainResize(89, 0)));
				convertView.setTag(stockPresent);
			}
			else
			{
				stockPresent = ($StockPresentConclusioHolder) convertView.getTag();
			}

			// Text and typeface are set on every call, new or recycled, because a recycled row
			// still shows the previous item's code and name.
			stockPresent.stockSearchsSStcd.setText(oStructItemData.getCode());
			stockPresent.stockSearchsSStcd.setTypeface(ResourceManager.getFont());
			stockPresent.stockSearchSKorName.setText(oStructItemData.getName());
			stockPresent.stockSearchSKorName.setTypeface(ResourceManager.getFont());

			return convertView;
		}
	}

	/**
	 * Only the context and product type are stored here; dialog, view and every widget are unset
	 * until inits runs.
	 */
	public SearchingETF(Context context, int productType)
	{
		this.context = context;
		this.productType = productType;
	}

	/**
	 * Each index key gets its own listener that captures its key string; nothing is looked up
	 * until the key is tapped.
	 */
	private View.OnClickListener createKeyClickListener(final String key)
	{
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int index;
				// A key equal to this constant scrolls straight to the first row instead of
				// searching names.
				if (key != null && key.equals(StringDecryptor.decryptBytesVariant12(1073716566, -1891160769, -71387057, 1204192098, new byte[0]))) {
					listView.setSelectionFromTop(0, 0);
				} else {
					// A negative index means no name matched, so the list is left where it is; a
					// match puts that row at the top with no offset.
					index = findFirstMatchIndex(key);
					if (0 <= index) {
						listView.setSelectionFromTop(index, 0);
					}
				}
			}
		};
	}

	/**
	 * Returns the index of the first item whose name contains a match for the pattern built from
	 * the uppercased keyword, or -1. For names at positions 0, 1 and 2 where only the last two
	 * match, the result is 1.
	 */
	final int findFirstMatchIndex(String keyword) {
		final Pattern p = Pattern.compile(Util.makeFirstCharRegex(keyword.toUpperCase()));

		// An empty or missing list returns -1 before any name is read, so callers never scroll.
		if (listItem == null || listItem.size() == 0) {
			return -1;
		}
		for (int i = 0, size = listItem.size(); i < size; i++) {
			if (p.matcher(listItem.get(i).getName()).find()) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Description : 화면 표시 초기화 (지연 실행 작업은 비어 있음)
	 */
    public void initDisplay()
    {
        // A Handler created this way binds to the calling thread's looper, so inits must run on a
        // thread that has one, such as the UI thread.
        Handler h = new Handler();
        h.postDelayed(new Runnable()
        {
            public void run()
            {
            }
        }, 100);
    }

	/**
	 * Description : 이벤트 리스너
	 */
	public void initEventListener()
	{
		// initObject must have run first, because this method attaches handlers to totalButton,
		// m_oInputBox, listView and the keys that it assigns.
		totalButton.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				// setText runs the TextWatcher below, so a search task may be started for this
				// text before the full list is set.
				m_oInputBox.setText(StringDecryptor.decryptBytesVariant12(-1408871639, -690136714, -1607810983, -1853406934, new byte[0]));

				if (listItem != null)
				{
					listItem = null;
				}
				
				// 종목리스트읽기
				if (productType == 0) {
					// The full list is copied into a new ArrayList, so later replacements of
					// listItem never touch the ItemMaster list.
					listSetAdapter(new ArrayList<>(ItemMaster.m_arrETFList));	// whole list
				} else if(productType == 1) {
					listSetAdapter(new ArrayList<IStructItemCode>(ItemMaster.m_arrETNList));
				} else {
					// Any productType other than 0 or 1 leaves the current list shown.
					return;
				}
			}
		});

		// 검색기능
		m_oInputBox.addTextChangedListener(new TextWatcher()
		{
			public void afterTextChanged(Editable arg0)
			{
				final String strKeyword = arg0.toString();

				// Unchanged text returns early, which also stops a setText with the same value
				// from starting a new search.
				if (strKeyword.equals(lastSearchText) == true)
				{
					return;
				}

				lastSearchText = strKeyword;

				// 검색중이면 중단
				if (searchTask != null)
				{
					// Only a running task is interrupted; a finished one is just dropped.
					if (searchTask.getStatus() == AsyncTask.Status.RUNNING)
					{
						searchTask.cancel(true);
					}
					searchTask = null;
				}

				// A new SearchingCode is made for every change because an AsyncTask can be
				// executed only once.
				searchTask = new SearchingCode();
				searchTask.setSearchInMaster(false);
				// Passes the adapter from the last listSetAdapter call, not the one showing the
				// latest search results.
				searchTask.setAdapterList(adapter);
				
				// The keyword is uppercased before Util.makeRegex, while execute below receives
				// the text as typed.
				final String decoedKeyword = Util.makeRegex(strKeyword.toUpperCase());
				// If the built expression fails to compile, the exception is caught and the task
				// still executes, with no pattern set here.
				try
				{
					Pattern pattern = Pattern.compile(decoedKeyword);
					searchTask.setPattern(pattern);
				}
				catch (Exception e)
				{
					
				}

				// Results are shown through listSearchSetAdapter, which leaves the stored adapter
				// alone for the next search.
				searchTask.setOnSearchResultListener(new SearchingCode.OnSearchResultListener()
				{
					@Override
                    public void onSearch(ArrayList<IStructItemCode> listData)
                    {
                        // 검색된 결과 출력
						listSearchSetAdapter(listData);
                    }
				});

				searchTask.execute(strKeyword);
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				// 텍스트가 변경되기 전
			}

			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
			{
				// 텍스트가 변경될때
			}
		});

		// listView 이벤트
		listView.setOnItemClickListener(new OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View v, int position, long id)
			{
				// The clicked position indexes listItem directly because the adapter now on the
				// list was built over that same list.
				IStructItemCode oStructItemData = listItem.get(position);

				// The chosen item is stored on the dialog before CloseSearchDlg is called.
				dialog.m_oItemCode = oStructItemData;
				dialog.CloseSearchDlg();
			}
		});

		// keyZero gets the same decrypted constant that lastSearchText starts with.
		keyZero.setOnClickListener(createKeyClickListener(StringDecryptor.decryptBytesVariant07(1924547079, -1244270018, 743798481, new byte[0])));
		keyR.setOnClickListener(createKeyClickListener(StringDecryptor.decryptBytesVariant06(1412025606, 674361961, new byte[] {}, -1687737984)));
		keyS.setOnClickListener(createKeyClickListener(StringDecryptor.decryptBytesVariant02(-1306833812, new byte[] {}, 1172991551)));
		keyE.setOnClickListener(createKeyClickListener(StringDecryptor.decryptBytesVariant11(-248246412, -1105866340, 341325718, new byte[] {}, -738777613)));
		keyF.setOnClickListener(createKeyClickListener(StringDecryptor.decryptBytesVariant10(1777788068, 353930241, new byte[] {}, 296586005, 1507391393)));
		keyA.setOnClickListener(createKeyClickListener(StringDecryptor.decryptBytesVariant06(-2137044502, 300491078, new byte[] {}, -1786388310)));
		keyQ.setOnClickListener(createKeyClickListener(StringDecryptor.decryptBytesVariant10(1144798678, -534556983, new byte[] {}, -286741010, -123602801)));
		keyT.setOnClickListener(createKeyClickListener(StringDecryptor.decryptBytesVariant07(-78862692, -1913632669, 1209335240, new byte[] {})));
		keyD.setOnClickListener(createKeyClickListener(StringDecryptor.decryptBytesVariant08(new byte[] {}, 1103638764, 1419702682, 1723881330, 1182059562)));
		keyW.setOnClickListener(createKeyClickListener(StringDecryptor.decryptBytesVariant10(957712233, -1037126544, new byte[] {}, -1754808860, 590673183)));
		keyC.setOnClickListener(createKeyClickListener(StringDecryptor.decryptBytesVariant01(new byte[] {}, -1143476372, -1732724298)));
		keyZ.setOnClickListener(createKeyClickListener(StringDecryptor.decryptBytesVariant04(new byte[] {}, -288337150, -1098221008, -2146591391)));
		keyX.setOnClickListener(createKeyClickListener(StringDecryptor.decryptBytesVariant12(-258276859, 1202694708, 1953986723, 1365907091, new byte[] {})));
		keyV.setOnClickListener(createKeyClickListener(StringDecryptor.decryptBytesVariant05(-760235401, new byte[] {}, 689687668, 182116861)));
		keyG.setOnClickListener(createKeyClickListener(StringDecryptor.decryptBytesVariant09(1941149329, new byte[] {}, 1822161549, -1063703843, -299940166)));
	}

	/**
	 * Description : View 객체 연결
	 */
	public void initObject()
	{
		LayoutParams layoutParams;
		FrameLayout.LayoutParams mainLayoutParams;

		/*
		* 입력창
		*/
		// 미니창 border
		FrameLayout m_oInputBorder = (FrameLayout) view.findViewById(R.id.inputLayout);
		// 설정한 레이아웃으로 변경해줌.
		m_oInputBorder.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant09(675637220, new byte[] {}, 1680865896, -323202415, 1161015319)));
		layoutParams = (LinearLayout.LayoutParams) m_oInputBorder.getLayoutParams();
		// 입력창 설정
		m_oInputBox = (EditText) view.findViewById(R.id.etSearchName);
		m_oInputBox.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant11(-1715307932, -596369575, 255183399, new byte[] {}, -1001681164)));
		m_oInputBox.setTypeface(ResourceManager.getFont());
		m_oInputBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(2));
		m_oInputBox.setImeOptions(EditorInfo.IME_ACTION_DONE);
		m_oInputBox.setPadding(Util.calcResize(15, 1), 0, 0, 0);
		// The input box's params are cast to FrameLayout.LayoutParams because it sits inside the
		// FrameLayout border found above.
		FrameLayout.LayoutParams mainParam = (FrameLayout.LayoutParams)m_oInputBox.getLayoutParams();
		mainParam.height = Util.calcMainResize(60, 0);
		mainParam.leftMargin = Util.calcResize(15, 1);
		mainParam.rightMargin = Util.calcResize(15, 1);

			// 히스토리 버튼
		historyButton = (TextView) view.findViewById(R.id.bHistoryBtn);
		historyButton.setBackgroundDrawable(ResourceManager.getSingleImage(StringDecryptor.decryptBytesVariant08(new byte[] {}, -656472567, -1107102378, 435495356, 948893939)));
		historyButton.setContentDescription(StringDecryptor.decryptBytesVariant11(1166598679, -214340068, -101298640, new byte[] {}, -196079505));
		mainParam = (FrameLayout.LayoutParams)historyButton.getLayoutParams();
		mainParam.gravity = Gravity.RIGHT;
		mainParam.width = Util.calcResize(44, 1);
		mainParam.height = Util.calcResize(44, 0);
		mainParam.rightMargin = Util.calcResize(23, 1);
		mainParam.topMargin = Util.calcResize(8, 0);
		// The history list shown depends on productType, with a different argument passed to
		// LinkData.getCodeHistory for each type.
		historyButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (productType == 0) {
					// History results go through listSetAdapter, so they also become the adapter
					// later searches receive.
					listSetAdapter(new ArrayList<>(LinkData.getCodeHistory(16777216)));
				} else if (productType == 1) {
					listSetAdapter(new ArrayList<IStructItemCode>(LinkData.getCodeHistory(67108864)));
				} else {
					return;
				}
			}
		});

		LinearLayout fastlayout = (LinearLayout) view.findViewById(R.id.fastlayout);
		fastlayout.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant06(-1998952776, -847099879, new byte[] {}, -982816661)));
		// The key column is narrow, right aligned and offset from the top and right edges.
		mainLayoutParams = (FrameLayout.LayoutParams) fastlayout.getLayoutParams();
		mainLayoutParams.width = Util.calcMainResize(40, 1);
		mainLayoutParams.topMargin = Util.calcResize(15, 0);
		mainLayoutParams.rightMargin = Util.calcResize(15, 1);
		mainLayoutParams.gravity = Gravity.RIGHT;

		keyZero = (TextView) view.findViewById(R.id.tvMoveKor_0);
		keyR = (TextView) view.findViewById(R.id.tvMoveKor_R);
		keyS = (TextView) view.findViewById(R.id.tvMoveKor_S);
		keyE = (TextView) view.findViewById(R.id.tvMoveKor_E);
		keyF = (TextView) view.findViewById(R.id.tvMoveKor_F);
		keyA = (TextView) view.findViewById(R.id.tvMoveKor_A);
		keyQ = (TextView) view.findViewById(R.id.tvMoveKor_Q);
		keyT = (TextView) view.findViewById(R.id.tvMoveKor_T);
		keyD = (TextView) view.findViewById(R.id.tvMoveKor_D);
		keyW = (TextView) view.findViewById(R.id.tvMoveKor_W);
		keyC = (TextView) view.findViewById(R.id.tvMoveKor_C);
		keyZ = (TextView) view.findViewById(R.id.tvMoveKor_Z);
		keyX = (TextView) view.findViewById(R.id.tvMoveKor_X);
		keyV = (TextView) view.findViewById(R.id.tvMoveKor_V);
		keyG = (TextView) view.findViewById(R.id.tvMoveKor_G);

		// Every index key is given the same height, from base 39, and the same font size.
		final int base_unit = 39;
		final int fastKeyHeight = Util.calcMainResize(base_unit, 0);

		final float fontSize = ResourceManager.getFontSize(-5);

		keyZero.setTypeface(ResourceManager.getFont());
		keyZero.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		keyZero.getLayoutParams().height = fastKeyHeight;

		keyR.setTypeface(ResourceManager.getFont());
		keyR.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		keyR.getLayoutParams().height = fastKeyHeight;

		keyS.setTypeface(ResourceManager.getFont());
		keyS.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		keyS.getLayoutParams().height = fastKeyHeight;

		keyE.setTypeface(ResourceManager.getFont());
		keyE.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		keyE.getLayoutParams().height = fastKeyHeight;

		keyF.setTypeface(ResourceManager.getFont());
		keyF.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		keyF.getLayoutParams().height = fastKeyHeight;

		keyA.setTypeface(ResourceManager.getFont());
		keyA.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		keyA.getLayoutParams().height = fastKeyHeight;

		keyQ.setTypeface(ResourceManager.getFont());
		keyQ.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		keyQ.getLayoutParams().height = fastKeyHeight;

		keyT.setTypeface(ResourceManager.getFont());
		keyT.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		keyT.getLayoutParams().height = fastKeyHeight;

		keyD.setTypeface(ResourceManager.getFont());
		keyD.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		keyD.getLayoutParams().height = fastKeyHeight;

		keyW.setTypeface(ResourceManager.getFont());
		keyW.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		keyW.getLayoutParams().height = fastKeyHeight;

		keyC.setTypeface(ResourceManager.getFont());
		keyC.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		keyC.getLayoutParams().height = fastKeyHeight;

		keyZ.setTypeface(ResourceManager.getFont());
		keyZ.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		keyZ.getLayoutParams().height = fastKeyHeight;

		keyX.setTypeface(ResourceManager.getFont());
		keyX.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		keyX.getLayoutParams().height = fastKeyHeight;

		keyV.setTypeface(ResourceManager.getFont());
		keyV.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		keyV.getLayoutParams().height = fastKeyHeight;

		keyG.setTypeface(ResourceManager.getFont());
		keyG.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		keyG.getLayoutParams().height = fastKeyHeight;

		keyZero.setContentDescription(StringDecryptor.decryptBytesVariant01(new byte[] {}, -158707952, 302433019));
		keyR.setContentDescription(StringDecryptor.decryptBytesVariant08(new byte[] {}, 1835335342, 677455347, -293564572, -902961251));
		keyS.setContentDescription(StringDecryptor.decryptBytesVariant01(new byte[] {}, 1780073269, -1313157182));
		keyE.setContentDescription(StringDecryptor.decryptBytesVariant11(-715358048, 1595317407, -566621111, new byte[] {}, 832366971));
		keyF.setContentDescription(StringDecryptor.decryptBytesVariant04(new byte[] {}, -2051447257, -1737875174, -2000600840));
		keyA.setContentDescription(StringDecryptor.decryptBytesVariant03(697827680, -1388680543, new byte[] {}));
		keyQ.setContentDescription(StringDecryptor.decryptBytesVariant06(1480807788, 835481651, new byte[] {}, 338023486));
		keyT.setContentDescription(StringDecryptor.decryptBytesVariant04(new byte[] {}, -1786817103, -498811185, 1331342630));
		keyD.setContentDescription(StringDecryptor.decryptBytesVariant07(1703824150, -70051619, 697329547, new byte[] {}));
		keyW.setContentDescription(StringDecryptor.decryptBytesVariant04(new byte[] {}, 1132555458, -1509065224, 962045435));
		keyC.setContentDescription(StringDecryptor.decryptBytesVariant04(new byte[] {}, 716863235, -351286948, 395524869));
		keyZ.setContentDescription(StringDecryptor.decryptBytesVariant03(-704057963, -282459940, new byte[] {}));
		keyX.setContentDescription(StringDecryptor.decryptBytesVariant09(1000253508, new byte[] {}, -874332636, 1353719577, 521380049));
		keyV.setContentDescription(StringDecryptor.decryptBytesVariant11(2099644176, -1916810000, 1965347587, new byte[] {}, 1604789025));
		keyG.setContentDescription(StringDecryptor.decryptBytesVariant04(new byte[] {}, -232538572, -1727431239, -1164259690));

		// The index key column is shown only for productType 1 in portrait; type 0 hides it here
		// and landscape hides it below for any type.
		if (productType == 0) {
			fastlayout.setVisibility(View.GONE);
		}
		if (Util.isLandscape()) {
			fastlayout.setVisibility(View.GONE);
			keyZero.setVisibility(View.GONE);
			keyR.setVisibility(View.GONE);
			keyS.setVisibility(View.GONE);
			keyE.setVisibility(View.GONE);
			keyF.setVisibility(View.GONE);
			keyA.setVisibility(View.GONE);
			keyQ.setVisibility(View.GONE);
			keyT.setVisibility(View.GONE);
			keyD.setVisibility(View.GONE);
			keyW.setVisibility(View.GONE);
			keyC.setVisibility(View.GONE);
			keyZ.setVisibility(View.GONE);
			keyX.setVisibility(View.GONE);
			keyV.setVisibility(View.GONE);
			keyG.setVisibility(View.GONE);
		}

		totalButton = (Button) view.findViewById(R.id.bTotal);
		totalButton.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decryptBytesVariant12(1573103005, -183249685, -2054055048, 204526428, new byte[] {})));
		totalButton.setTextColor(0xFFFFFFFF);
		totalButton.setTypeface(ResourceManager.getFont());
		totalButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(2));
		totalButton.setContentDescription(StringDecryptor.decryptBytesVariant08(new byte[] {}, -1885767253, 1302895319, 1296000599, -123742530));
		// The total button is styled but hidden, so its click handler runs only if something makes
		// it visible.
		totalButton.setVisibility(View.GONE);
		mainLayoutParams = (FrameLayout.LayoutParams)totalButton.getLayoutParams();
		// This sets the input border's height, since layoutParams was last assigned from the
		// border's params.
		layoutParams.height = Util.calcMainResize(82, 0);

		mainLayoutParams = (FrameLayout.LayoutParams) m_oInputBox.getLayoutParams();

		// These margins reuse the params objects set earlier, so the history button's top margin
		// of 19 replaces the 8 set above.
		mainLayoutParams.topMargin = Util.calcResize(11, 0);
		mainLayoutParams = (FrameLayout.LayoutParams) historyButton.getLayoutParams();
		mainLayoutParams.topMargin = Util.calcResize(19, 0);

		// 종목리스트
		listView = (ListView) view.findViewById(R.id.etfSearchListView);
		// Rows are separated by a 1 pixel light gray divider.
		listView.setDivider(new ColorDrawable(Color.rgb(237, 237, 237)));
		listView.setDividerHeight(1);

		// 종목리스트읽기
		if (productType == 0) {
			// Loads the full list for the current type, which also creates the adapter that the
			// first search will receive.
			listSetAdapter(new ArrayList<>(ItemMaster.m_arrETFList));	// whole list
		} else if(productType == 1) {
			listSetAdapter(new ArrayList<IStructItemCode>(ItemMaster.m_arrETNList));
		} else {
			return;
		}

	}

	@Override
	public void inits(SearchingDialog dialog, View view)
	{
		// The base class is set up first, since the next line uses this.dialog.
		super.inits(dialog, view);
		// 음성인식 리스너 등록
		this.dialog.setOnVoiceResultListener(this);

		// 리소스 초기화
		releaseListView();

		// initObject must come before initEventListener, which attaches handlers to the views that
		// initObject finds.
		initObject();
		initEventListener();
		initDisplay();
	}

	/**
	 * Description : 메모리 해제
	 */
	@Override
	protected void releaseListView()
	{
		super.releaseListView();

		// Clearing both lets a repeated inits start with no list and no old search task.
		listItem = null;
		searchTask = null;
	}

	/**
	 * Description : 키패드 Off
	 */
	public void keypadOff()
	{
		InputMethodManager imm = (InputMethodManager) context.getSystemService(StringDecryptor.decryptBytesVariant01(new byte[] {}, -1744459479, 1724645676));
		// The keyboard is hidden using the input box's window token, so m_oInputBox must already
		// be assigned by initObject.
		imm.hideSoftInputFromWindow(m_oInputBox.getWindowToken(), 0);
	}

	/**
	 * Description : 검색 Adapter 설정
	 */
	public void listSearchSetAdapter(ArrayList<IStructItemCode> arrStrData)
	{
		if (listItem != null)
		{
			listItem = null;
		}
		// listItem is replaced together with the new adapter so click positions still index the
		// shown list.
		listItem = arrStrData;

		// Adapter 생성
		final $ETFSearchAdapter fMessageAdapter = new $ETFSearchAdapter(context, listItem);
		// Adapter 연결
		listView.setAdapter(fMessageAdapter);
	}
	
	/**
	 * Description : 종목 리스트 Adapter 설정
	 */
	public void listSetAdapter(ArrayList<IStructItemCode> arrStrData)
	{
		if (listItem != null)
		{
			listItem = null;
		}
		// The list is kept in the adapter field as well, which is what the next SearchingCode task
		// is given.
		listItem = arrStrData;

		// Adapter 생성
		adapter = new $ETFSearchAdapter(context, listItem);
		// Adapter 연결
		listView.setAdapter(adapter);
	}

	@Override
	public void onVoiceResult(ArrayList<IStructItemCode> listItem)
	{
		// Voice results replace both the shown list and the adapter that later typed searches
		// receive.
		listSetAdapter(listItem);
	}
}
