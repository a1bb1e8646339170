/*
 * Shows a dialog that lets the user pick a base asset from ItemMaster.m_arrStockFutureBaseList by
 * typing a search term. onCreate sets the layout, then initObject sizes the views to the caller's
 * bodyRect, width and margin and fills the list with every entry, and initEventListener wires the
 * handlers; that order matters because the listeners use views found in initObject. Each text
 * change starts a SearchingCode task whose result replaces resultItems and the list adapter
 * through listSetAdapter. A tapped row, or the first result on the editor action, goes to the
 * OnSearchDlgResultListener before the dialog closes.
 */
package com.evsario.corelib.dialog.search;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsario.corelib.R;
import com.evsario.corelib.control.itemcode.SearchingCode;
import com.evsario.corelib.shared.ItemMaster.IStructItemCode;
import com.evsario.corelib.shared.ItemMaster.ItemMaster;
import com.evsario.corelib.util.CtlStateDrawable;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.Util;

import java.util.ArrayList;
import java.util.regex.Pattern;

import unnamed.StringDecryptor;

/**
 * 기초자산 검색창
 *
 */
public class BaseAssetSearchDialog extends Dialog implements TextView.OnEditorActionListener {
	/**
	 * Row height unit for the list; the list panel and the body are sized to six of these,
	 * computed once per instance by Util.calcResize.
	 */
	public final int LIST_HEIGHT = Util.calcResize(StringDecryptor.decryptBytesVariant03(831269480,-1724194834,new byte[]{}),0);
	private Context context;
	private OnSearchDlgResultListener resultListener;
	
	private int width;
	private int leftMargin;
	private RelativeLayout exitLayout;
	private ListView listView;
	private ArrayList<IStructItemCode> resultItems;		// 종목검색 결과를 담는 리스트

	/**
	 * Screen area the search field should cover; when null, initObject keeps the layout's own
	 * position and size for the field and adds no extra height to the body.
	 */
	private Rect bodyRect = null;
	private EditText searchInput;						// 검색어 입력란

	//검색활용부분
	private SearchingCode searchTask;
	/**
	 * Text of the last search that was started; afterTextChanged skips a new search when the text
	 * equals it.
	 */
	private String lastKeyword = StringDecryptor.decryptBytesVariant08(new byte[0],939648448,-1217072129,-647069930,958565848);

	/**
	 * Only stores the arguments; the views are looked up and sized later in onCreate.
	 */
	public BaseAssetSearchDialog(Context context, int theme, Rect _bodyRect, int leftMargin, int width) {
		super(context, theme);
		this.context = context;
		this.bodyRect = _bodyRect;
		this.width = width;
		this.leftMargin = leftMargin;		
	}

	/**
	 * releaseViews<br>
	 * 각 List와 버튼을 비운다.
	 */
	private void releaseViews(){
		// Called in onCreate before initObject, so no list from an earlier creation stays
		// referenced.
		resultItems = null;
		listView = null;
	}
	/**
	 * initEventListener<br>
	 * 각 View들의 리스너를 지정한다.
	 */
	public void initEventListener() {
		// Tapping exitLayout closes the dialog without calling the result listener.
		exitLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// 검색어 입력창에 있는 값이 변할 때마다 실행됨
		searchInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				final String strSearch = s.toString();
				// Repeat callbacks with unchanged text would otherwise restart the same search.
				if (strSearch.equals(lastKeyword)) return;
				
				lastKeyword = strSearch;
				// Only one search task is kept: a running one is cancelled with interruption and
				// dropped before a new task is made.
				if(searchTask != null){
					if(searchTask.getStatus() == AsyncTask.Status.RUNNING){
						searchTask.cancel(true);
					}
					searchTask = null;
				}
				searchTask = new SearchingCode();
				// The keyword is upper-cased and turned into a regex by Util.makeRegex; typing
				// "ab" compiles the pattern built from "AB".
				Pattern pattern = Pattern.compile(Util.makeRegex(strSearch.toUpperCase()));
				
				searchTask.setSearchInMaster(false);
				// With setSearchInMaster(false), the task gets its list through a fresh adapter
				// over a copy of m_arrStockFutureBaseList, so the shared list object itself is not
				// handed over.
				searchTask.setAdapterList(new BaseAssetSearchDialogAdapter(context, new ArrayList<IStructItemCode>(ItemMaster.m_arrStockFutureBaseList)));
				searchTask.setPattern(pattern);

				searchTask.setOnSearchResultListener(new SearchingCode.OnSearchResultListener() {
					@Override
					public void onSearch(ArrayList<IStructItemCode> arrData) {
						// Each result set replaces resultItems, so list positions and resultItems
						// indexes stay aligned.
						listSetAdapter(arrData);
					}				
				});
				// The task parameter is the text as typed, not the upper-cased form used for the
				// pattern.
				searchTask.execute(new String[]{strSearch});			
			}
		});

		// The editor action handler is attached only in portrait; in other orientations Enter does
		// not pick the first result.
		if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			searchInput.setOnEditorActionListener(this);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// position indexes resultItems, which is the same list the current adapter shows.
				IStructItemCode item = resultItems.get(position);
				// Both the tap path and the editor-action path call getMarketTypeLinkData on the
				// item before passing it on.
				ItemMaster.getMarketTypeLinkData(item);
				if(resultListener != null)
					resultListener.onResult(item);					// 값 넘겨줌
				dismiss();
			}
		});
	}
	/**
	 * initObject<br>
	 * 각 View들을 생성한다.
	 */
	public void initObject() {
		final int margin = Util.calcResize(10, 1);
		RelativeLayout.LayoutParams rLParams;
		LinearLayout.LayoutParams lLParams;
		LinearLayout bodyLayout;
		
		exitLayout = (RelativeLayout)findViewById(R.id.rlExit);
		bodyLayout = (LinearLayout)findViewById(R.id.bodySearch);
		rLParams = (RelativeLayout.LayoutParams)bodyLayout.getLayoutParams();
		rLParams.width = width;
		// Body height is six list rows plus the field height from bodyRect plus a small resized
		// gap; if those give 50, 40 and 3, the height is 300 + 40 + 3 = 343.
		rLParams.height = LIST_HEIGHT*6 + (bodyRect != null ? bodyRect.height() : 0)+Util.calcResize(3, 0);
		rLParams.setMargins(leftMargin, 0, 0, 0);
		bodyLayout.setLayoutParams(rLParams);

		// 검색창
		searchInput = (EditText)findViewById(R.id.etSearch);//search input-view
		searchInput.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant08(new byte[]{},-250128144,1794546120,-280190320,51404050)));
		searchInput.setPadding(Util.calcResize(5,1), 0, 0, 0);
		searchInput.setTextColor(Color.BLACK);
		searchInput.setTypeface(ResourceManager.getFont());
		searchInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(0));
		if(bodyRect != null){//발견된 위치대로 변경
			// Subtracting Util.g_nStatusBarHeight turns bodyRect.top into a top padding for
			// exitLayout; top 300 with a 50-pixel bar gives padding 250.
			int top = bodyRect.top-Util.g_nStatusBarHeight;
			exitLayout.setPadding(0, top, 0, 0);
			LinearLayout.LayoutParams inputParams = (LinearLayout.LayoutParams)searchInput.getLayoutParams();
			// The field takes bodyRect's left, width and height so it lines up with the rect the
			// caller passed.
			inputParams.leftMargin = bodyRect.left;
			inputParams.width = bodyRect.width();
			inputParams.height = bodyRect.height();
			searchInput.setLayoutParams(inputParams);
		}
		
		// 리스트
		LinearLayout searchLayout= (LinearLayout)findViewById(R.id.SearchLayout);
		searchLayout.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant03(757315035,967145900,new byte[]{})));
		lLParams = (LinearLayout.LayoutParams)searchLayout.getLayoutParams();
		lLParams.width = width;
		lLParams.height = LIST_HEIGHT*6;
		searchLayout.setLayoutParams(lLParams);
		listView = (ListView)findViewById(R.id.lvSearch);
		
		// 전 종목
		listSetAdapter(new ArrayList<IStructItemCode>(ItemMaster.m_arrStockFutureBaseList));
		
		// 판넬별 6개 셋팅
		lLParams = (LinearLayout.LayoutParams)listView.getLayoutParams();
		lLParams.width = width;
		lLParams.height = LIST_HEIGHT*6;
		listView.setLayoutParams(lLParams);
	}
	/**
	 * Row view holding one name TextView of fixed resized height; the adapter creates it when no
	 * view can be reused.
	 */
	public class ListLayoutRow extends LinearLayout{
		public TextView tvStockNm;
		
		public ListLayoutRow(Context context) {
			super(context);
			this.setOrientation(LinearLayout.VERTICAL);
			this.setGravity(Gravity.CENTER);
			this.initLayout();
		}
		public void initLayout(){
			LayoutParams wcParams = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,Util.calcResize(52, 0));
			// 종목명
			tvStockNm = new TextView(this.getContext());
			tvStockNm.setTypeface(ResourceManager.getFont());
			tvStockNm.setTextColor(Color.rgb(50, 50, 50));
			tvStockNm.setGravity(Gravity.CENTER_VERTICAL);
			tvStockNm.setPadding(Util.calcResize(15, 1), 0, 0, Util.calcResize(1, 0));
			this.addView(tvStockNm,wcParams);
		}
	}
	/**
	 * Makes arrData both the backing of a new adapter and resultItems, so clicks resolve against
	 * what is shown; divider and selector are reset on every call, and listView must already be
	 * found by initObject.
	 */
	public void listSetAdapter(ArrayList<IStructItemCode> arrData){
		//garbage item would be removed 
		if(resultItems != null) resultItems = null;
		resultItems = arrData;

		BaseAssetSearchDialogAdapter adapter = new BaseAssetSearchDialogAdapter(context,arrData);
		listView.setAdapter(adapter);
		
		listView.setDivider(new ColorDrawable(Color.rgb(171, 171, 171)));
		listView.setDividerHeight(Util.calcResize(1, 0));
		
		CtlStateDrawable selectorBg = new CtlStateDrawable();
		ColorDrawable transperent = new ColorDrawable(Color.TRANSPARENT);
		ColorDrawable grey = new ColorDrawable(Color.argb(100, 0x00, 0x00, 0x00));
		// The same grey is passed for the first and third states, transparent for the second.
		selectorBg.setDrawable(grey ,transperent ,grey);
		listView.setSelector(selectorBg);			
	}

	@Override
	public void onBackPressed() {
		// 폰의 back키 누를 때 실행됨(종목검색창 종료)
		dismiss();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// A transparent window background leaves the layout's own images to define the visible
		// area.
		this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);	
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
		// Must come before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//set no title
		setContentView(R.layout.base_asset_search_dialog);
		this.releaseViews();
		
		// initObject must run before initEventListener, which attaches to exitLayout, searchInput
		// and listView found there.
		this.initObject();
		this.initEventListener();
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// 엔터 누를 때
		if(v.getId() == R.id.etSearch){
			IStructItemCode item;
			
			if(searchInput.getText().toString().length()>0){
				if(resultItems.size()>0){
					item = resultItems.get(0);
					ItemMaster.getMarketTypeLinkData(item);
					if(resultListener != null)
						resultListener.onResult(item);			// 값 넘겨줌
				}	
			}
			dismiss();
		}
		// Returning false leaves the event for default handling as well.
		return false;
	}

	/**
	 * 
	 * @param listener
	 * 			 OnSearchDlgResultListener
	 */
	public void setOnSearchDlgResultListener(OnSearchDlgResultListener listener){
		resultListener = listener;
	}
	
	/**
	 * Receives the item chosen by tap or Enter; it is called before dismiss.
	 */
	public interface OnSearchDlgResultListener{
		void onResult(IStructItemCode result);
	}
	
	/**
	 * Adapter over the list as passed, with positions as ids; the context argument is not kept.
	 */
	class BaseAssetSearchDialogAdapter extends BaseAdapter{
		private ArrayList<IStructItemCode> items;

		public BaseAssetSearchDialogAdapter(Context context, ArrayList<IStructItemCode> _items) {
			items = _items;
		}
		@Override
		public int getCount() {
			return items.size();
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
			// The cast holds because this adapter only ever creates ListLayoutRow rows, so any
			// convertView it gets back is one.
			ListLayoutRow row = (ListLayoutRow)convertView;
			IStructItemCode item = items.get(position);
			
			if(row == null){
				row = new ListLayoutRow(parent.getContext());
			}

			// Text size is set on every bind, so reused rows also get font size index 1.
			row.tvStockNm.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(1));	// 종목명
			row.tvStockNm.setText(item.getName());
			return row;
		}
	}
}
