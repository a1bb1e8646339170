/*
 * Builds the futures-index page of a search dialog: an input box, a history button, a hidden
 * "total" button and a list of item codes. Each new input text starts a SearchingCode AsyncTask
 * with a regex built from that text, and the task's result replaces the list. The history button,
 * the total button and voice results also reload the list. inits must run first: it wires the
 * dialog and clears old state, then initObject finds the views that initEventListener attaches
 * listeners to. Tapping a row either returns the item and closes the dialog, or in interest mode
 * toggles the item in the current interest group.
 */
package com.evsario.corelib.dialog.search;

import android.content.Context;
import android.content.DialogInterface;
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
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.Setting;
import com.evsario.corelib.util.Util;
import com.evsario.corelib.view.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.StringDecryptor;

/**
 * Registers itself with the dialog as the voice-result listener, so spoken search results replace
 * the shown list.
 */
public class SearchingFutureIndex extends SearchingBase implements SearchingDialog.$OnVoiceResultListener{

	private final String className = getClass().getName();
	public EditText m_oInputBox;
    public LinearLayout m_oSearchLayout;
	/**
	 * The list the current adapter shows; row clicks and findItemIndex index into it by position,
	 * so it must always be replaced together with the adapter.
	 */
	public ArrayList<IStructItemCode> listItem = null;
	private TextView historyButton;
	private Button totalButton;
	/**
	 * Text last handed to a search, compared in afterTextChanged so the same input is not searched
	 * twice in a row.
	 */
	private String lastSearchText = StringDecryptor.decryptBytesVariant05(-330784260, new byte[0], -2040794336, -961922220);
	/**
	 * The latest search task; a new input cancels it if it is still running before a new one is
	 * created.
	 */
	private SearchingCode searchTask;

	/**
	 * Adapter created by listSetAdapter and handed to each new search task; listSearchSetAdapter
	 * does not replace it.
	 */
	FutureIndexSearchAdapter adapter;

	/**
	 * Caches the row's three views in the row's tag, so recycled rows skip the findViewById
	 * lookups.
	 */
	class StockPresentConclusioHolder {

		public TextView FutureIndexSearchSKorName;
		public TextView FutureIndexSearchsSStcd;
		public CheckedTextView FutureIndexSearchMark;

		public String sKorName;
		public String sEngName;
		public String sSStcd;
	}

	/**
	 * Adapter over a list that may be null, in which case getCount reports 0 and the list draws no
	 * rows.
	 */
	class FutureIndexSearchAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		private ArrayList<IStructItemCode> items;

		public FutureIndexSearchAdapter(Context context,
				ArrayList<IStructItemCode> items) {
			// The system service is cast to LayoutInflater and kept for building rows in getView.
			inflater = (LayoutInflater) context
					.getSystemService(StringDecryptor.decryptBytesVariant03(-1998955094, -1185712080, new byte[]{}));

			this.items = items;

		}

		@Override
		public int getCount() {
			if (items == null)
				return 0;
			else
				return items.size();
		}

		@Override
		public Object getItem(int position) {
			if (items == null)
				return null;
			else
				return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is just the position, so ids change whenever the list is replaced.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			StockPresentConclusioHolder holder;
			// Read before the recycle check; getView is only called for positions below getCount,
			// so the list is non-null here.
			final IStructItemCode rowData = items.get(position);

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.stock_search_row, parent, false);
				holder = new StockPresentConclusioHolder();

				//관심종목 모드에서는 이 영역의 클릭을 빈 리스너가 받는다
				LinearLayout itemcodenameview = (LinearLayout)convertView.findViewById(R.id.itemcodenameview);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)itemcodenameview.getLayoutParams();
				// Height of the name area uses the same 89 base as the whole row set below, so the
				// area fills the row.
				layoutParams.height = Util.calcResize(89,0);
				if (dialog.m_isIntrType){
					itemcodenameview.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
						}
					});
				}

                //체크박스
				holder.FutureIndexSearchMark = (CheckedTextView) convertView.findViewById(R.id.stockSearchMark);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.FutureIndexSearchMark.getLayoutParams();
                // The check mark is sized and shown only in interest mode; otherwise GONE, so it
                // takes no space and the name starts at the left margin.
                if (dialog.m_isIntrType) {
                    lp.width = Util.calcMainResize(37, 1);
                    lp.height = Util.calcMainResize(37, 0);
                    lp.gravity = Gravity.CENTER;
                    lp.leftMargin = Util.calcResize(15, 1);
                    holder.FutureIndexSearchMark.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decryptBytesVariant09(688180371, new byte[]{}, -1457388056, -37080702, 890987886)));
                }else {
                    holder.FutureIndexSearchMark.setVisibility(View.GONE);
                }

                //종목명
				holder.FutureIndexSearchSKorName = (TextView) convertView.findViewById (R.id.stockSearchSKorName);
				holder.FutureIndexSearchSKorName.setSingleLine(true);
				holder.FutureIndexSearchSKorName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(2));

                lp = (LinearLayout.LayoutParams) holder.FutureIndexSearchSKorName.getLayoutParams();
                lp.height= Util.calcMainResize(50, 0);
                lp.leftMargin = Util.calcResize(15, 1);


                //종목코드
				holder.FutureIndexSearchsSStcd = (TextView) convertView.findViewById (R.id.stockSearchsSStcd);
				holder.FutureIndexSearchsSStcd.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-2));

                lp=(LinearLayout.LayoutParams) holder.FutureIndexSearchsSStcd.getLayoutParams();
                lp.height= Util.calcMainResize(39, 0);
                lp.leftMargin=Util.calcResize(15, 1);


				// The row gets AbsListView params because its parent is the ListView; they replace
				// what inflate set.
				AbsListView.LayoutParams linlayParam = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT, Util.calcMainResize(89,0));
				convertView.setLayoutParams(linlayParam);
				convertView.setTag(holder);

			} else {
				holder = (StockPresentConclusioHolder) convertView.getTag();
			}

			// Text and font are set on every call, not only on creation, because a recycled view
			// still shows the previous row's values.
			holder.FutureIndexSearchsSStcd.setText(rowData.getCode());
			holder.FutureIndexSearchsSStcd.setTypeface(ResourceManager.getFont());

			holder.FutureIndexSearchSKorName.setText(rowData.getName());
			holder.FutureIndexSearchSKorName.setTypeface(ResourceManager.getFont());

			// The check state is recomputed from the dialog's selection on each bind, so a
			// recycled row never keeps another item's mark.
			if (dialog.isExistItemCode(rowData.getCode(), rowData.getMarketTypeCode())){
				holder.FutureIndexSearchMark.setChecked(true);
			}else {
				holder.FutureIndexSearchMark.setChecked(false);
			}

			return convertView;
		}
	}

	/**
	 * Returns a listener that scrolls the list: a keyword equal to the fixed string jumps to the
	 * top, any other keyword jumps to the first matching item, and no match leaves the scroll
	 * position unchanged.
	 */
	private View.OnClickListener createClickListener(final String keyword) {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (keyword != null && keyword.equals(StringDecryptor.decryptBytesVariant05(1982422686, new byte[0], 1487951125, -1102454090))) {
					listView.setSelectionFromTop(0, 0);
				} else {
					//내가 키워드에 입력한값과 매치하는 곳으로 이동시킨다. 
					int position = findItemIndex(keyword);
					if(position >= 0)
						listView.setSelectionFromTop(position, 0);
				}

			}
		};
	}
	
	/**
	 * Uppercases the keyword, builds a first-character regex with Util.makeFirstCharRegex and
	 * returns the index of the first item whose name contains a match (find, not a full match), or
	 * -1 when the list is null, empty or has no match.
	 */
	final int findItemIndex(String keyword) {
		//지수코드는 첫문자가 포함되면 됨
		keyword = keyword.toUpperCase();
		
		Pattern p = Pattern.compile(Util.makeFirstCharRegex(keyword));
		if (listItem == null || listItem.size() == 0 )
			return -1;

		for (int i = 0; i < listItem.size(); i++) {

			Matcher matcher = p.matcher(listItem.get(i).getName());

			if (matcher.find()) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Only stores the context; the views and listeners are created later in inits.
	 */
	public SearchingFutureIndex(Context context) {
		super();
		this.context = context;
	}

	public void initDisplay() {

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
            }
        }, 100);
	}

	@SuppressWarnings("deprecation")
	public void initEventListener() {
		// Clears the input, which fires afterTextChanged, then shows the full futures index list;
		// it is copied so later list changes never touch ItemMaster's list.
		totalButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				m_oInputBox.setText(StringDecryptor.decryptBytesVariant03(1039500832, 642075134, new byte[0]));
				if (listItem != null){
					listItem = null;
				}
				listSetAdapter(new ArrayList<IStructItemCode>(ItemMaster.m_arrFutureIndexList));
			}
		});

		m_oInputBox.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {

				// Search flow: skip a repeat of the last text, cancel a running task, then start a
				// new task whose result goes to listSearchSetAdapter.
				String strInputCode = s.toString();

				// 같은 내용을 또 검색 할 때 무시
				if(strInputCode.equals(lastSearchText))
					return;
				lastSearchText = strInputCode;

				if(searchTask != null) {
					if(searchTask.getStatus() == AsyncTask.Status.RUNNING)
						searchTask.cancel(true);
					searchTask = null;
				}

				searchTask = new SearchingCode();
				searchTask.setSearchInMaster(false);
				searchTask.setAdapterList(adapter);
                searchTask.setOnSearchResultListener(new SearchingCode.OnSearchResultListener() {
                    @Override
                    public void onSearch(ArrayList<IStructItemCode> list) {
                        /**
                         * 검색 완료이므로 결과값을 보여준다
                         */
                        listSearchSetAdapter(list);
                    }
                });

				// The regex is built from the uppercased input; if compiling fails, the exception
				// is swallowed and the task runs without a pattern set.
				String regex = Util.makeRegex(strInputCode.toUpperCase());
				try{
					Pattern p = Pattern.compile(regex);
					searchTask.setPattern(p);
				}catch(Exception e){
				}

				// The raw input, not the uppercased one, is passed to the task.
				searchTask.execute(strInputCode);
			}

		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> arg0, final View arg1, final int arg2, final long arg3) {

                // The item is taken from listItem by position, which relies on listItem holding
                // exactly the adapter's rows.
                final IStructItemCode itemCode = listItem.get(arg2);

                if (dialog.m_isIntrType) {

                    final CheckedTextView rowDataMark = (CheckedTextView) arg1.findViewById(R.id.stockSearchMark);
                    IntrManager intrManager = IntrManager.getInstance();

                    // A checked row is removed: its index in the dialog's current group is found
                    // using the market type from Setting.getIntrMarketType, the entry is deleted,
                    // then the item leaves the dialog's selection.
                    if (rowDataMark.isChecked()) {
                        rowDataMark.setChecked(false);
                        intrManager.DeleteIntrItem(IntrManager.getInstance().getItemIndex(itemCode.getCode(), Setting.getIntrMarketType(itemCode.getMarketTypeCode(), itemCode.getCode()), dialog.m_strCurrGrpKey), dialog.m_strCurrGrpKey);
                        dialog.deleteSelectItem(itemCode.getCode(), itemCode.getMarketTypeCode());
                    } else {

                        // For an unchecked row, the lookup uses a constant type string and a group
                        // key read from ConfigUtil, not the dialog's current group; a hit (index 0
                        // or more) asks for confirmation first, otherwise the item is added at
                        // once.
                        if (IntrManager.getInstance().getItemIndex(itemCode.getCode(), StringDecryptor.decryptBytesVariant12(1427225303, -1169517798, 1962440892, 1316871436, new byte[]{-71}), ConfigUtil.getString(StringDecryptor.decryptBytesVariant03(-296662382, 1079590816, new byte[]{}), StringDecryptor.decryptBytesVariant11(-723179176, 1011071755, 1806597344, new byte[0], -818804095))) >= 0) {

                            // This local dialog hides the field of the same name, so the code
                            // below reaches the search dialog through
                            // SearchingFutureIndex.this.dialog.
                            MessageDialog dialog = new MessageDialog(context);
                            dialog.setTitle(StringDecryptor.decryptBytesVariant09(1155120438, new byte[]{}, 1494124707, -215104962, -480655156));
                            dialog.setMessage(StringDecryptor.decryptBytesVariant09(-868456451, new byte[]{}, -140521553, 95440923, 1224181058));
                            dialog.setPositiveButton(StringDecryptor.decryptBytesVariant01(new byte[]{}, -1401159829, -694419945), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    String strBtnType = StringDecryptor.decryptBytesVariant05(-927474398, new byte[]{}, 1861393734, 1891974579);

                                    // When adding fails an alert is shown and the method returns
                                    // before dismiss, so the confirmation stays open.
                                    if (!intrManager.AddIntrItem(itemCode.getCode(), strBtnType, itemCode.getDivName(), SearchingFutureIndex.this.dialog.m_strCurrGrpKey)) {
                                        Util.showAlert(Util.getMainActivity(), StringDecryptor.decryptBytesVariant03(1434426385, -499779358, new byte[]{}), StringDecryptor.decryptBytesVariant01(new byte[]{}, -961507985, 1870979293));
                                        return;
                                    } else {
                                        // The mark is set only when the dialog also accepts the
                                        // item into its selection.
                                        if (SearchingFutureIndex.this.dialog.addSelectItem(itemCode.getCode(), itemCode.getMarketTypeCode(), strBtnType)) {
                                            rowDataMark.setChecked(true);
                                        }
                                    }

                                    if (dialog != null)
                                        dialog.dismiss();
                                }
                            });

                            dialog.setNegativeButton(StringDecryptor.decryptBytesVariant08(new byte[]{}, 1335138742, -1995967542, -1830318649, 2051040652), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (dialog != null)
                                        dialog.dismiss();
                                }
                            });

                            dialog.show();
                        } else {
                            // Same constant type string as the lookup above, so a later lookup
                            // with that type finds this entry.
                            String strBtnType = StringDecryptor.decryptBytesVariant12(1427225303, -1169517798, 1962440892, 1316871436, new byte[]{-71});
                            if (!intrManager.AddIntrItem(itemCode.getCode(), strBtnType, itemCode.getDivName(), SearchingFutureIndex.this.dialog.m_strCurrGrpKey)) {
                                Util.showAlert(Util.getMainActivity(), StringDecryptor.decryptBytesVariant09(1155120438, new byte[]{}, 1494124707, -215104962, -480655156), StringDecryptor.decryptBytesVariant08(new byte[]{}, -488015467, -533571387, 109068813, 2043631347));
                            } else {
                                if (SearchingFutureIndex.this.dialog.addSelectItem(itemCode.getCode(), itemCode.getMarketTypeCode(), strBtnType)) {
                                    rowDataMark.setChecked(true);
                                }
                            }
                        }
                    }
                } else {
                    //종목리스트 화면에 있는 아이템정보를 변수에 저장한다.
                    SearchingFutureIndex.this.dialog.m_oItemCode = itemCode;
                    // The item is stored on the dialog before closing, so the dialog can read the
                    // choice when it closes.
                    SearchingFutureIndex.this.dialog.CloseSearchDlg();
                }
            }
        });

	}

	/**
	 * Needs the view set up by super.inits; the font size index 2 is shared by the input box and
	 * the total button.
	 */
	public void initObject() {
		int fontSize = 2;
        FrameLayout inputLayout = (FrameLayout)(view.findViewById(R.id.inputLayout));
        inputLayout.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant06(-448255607, -464725398, new byte[]{}, -1740061191)));
        LinearLayout.LayoutParams lp;
        // Kept so the input layout's height can be set further down, after the buttons are set up.
        lp = (LinearLayout.LayoutParams) inputLayout.getLayoutParams();


		m_oInputBox = (EditText) view.findViewById(R.id.etSearchName);
		m_oInputBox.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant03(1087262237, -812422207, new byte[]{})));

		m_oInputBox.setTypeface(ResourceManager.getFont());
		m_oInputBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(fontSize));
		m_oInputBox.setImeOptions(EditorInfo.IME_ACTION_DONE);
		m_oInputBox.setPadding(Util.calcResize(15, 1), 0, 0, 0);
        FrameLayout.LayoutParams lpF = (FrameLayout.LayoutParams) m_oInputBox.getLayoutParams();
        lpF.height = Util.calcMainResize(60, 0);
        lpF.leftMargin = Util.calcResize(15,1);
        lpF.rightMargin = Util.calcResize(15,1);

		//이전검색기록보이기
		historyButton = (TextView) view.findViewById(R.id.bHistoryBtn);
		historyButton.setBackgroundDrawable(ResourceManager.getSingleImage(StringDecryptor.decryptBytesVariant05(1276427849, new byte[]{}, 945165192, 489513124)));
        historyButton.setContentDescription(StringDecryptor.decryptBytesVariant03(73905769, -1051224409, new byte[]{}));
		FrameLayout.LayoutParams historylp;
        historylp = (FrameLayout.LayoutParams) historyButton.getLayoutParams();
        historylp.gravity = Gravity.RIGHT;
        historylp.width= Util.calcResize(44, 1);
        historylp.height=Util.calcResize(44, 0);
        historylp.rightMargin=Util.calcResize(23, 1);
        historylp.topMargin=Util.calcResize(8,0);

		historyButton.setOnClickListener(new View.OnClickListener() {
 			@Override
			public void onClick(View view) {
				// Shows the code history instead of the index list; the copy keeps later list
				// changes away from LinkData's list.
				listSetAdapter(new ArrayList<IStructItemCode>(LinkData.getCodeHistory(1024)));
			}
		});

		totalButton = (Button) view.findViewById(R.id.bTotal);
		totalButton.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decryptBytesVariant10(-1075857944, -111224903, new byte[]{}, -705583573, -1203185264)));
		// -1 is 0xFFFFFFFF, opaque white.
		totalButton.setTextColor(-1);
		totalButton.setTypeface(ResourceManager.getFont());
		totalButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(fontSize));
        totalButton.setContentDescription(StringDecryptor.decryptBytesVariant07(1235748859, -1785879649, 1990786237, new byte[]{}));
        // Hidden from view, but initEventListener still attaches its listener, so it must be found
        // here.
        totalButton.setVisibility(View.GONE);
        FrameLayout.LayoutParams totalbtn = (FrameLayout.LayoutParams) totalButton.getLayoutParams();
        // These lines override the earlier values; for example the history button's top margin
        // changes from the 8 base to the 19 base.
        lp.height = Util.calcMainResize(82, 0);
        lpF.topMargin = Util.calcResize(11,0);
        historylp.topMargin = Util.calcResize(19,0);

		listView = (ListView) view.findViewById(R.id.futureindexSearchListView);
        // A light grey divider one pixel high between rows.
        listView.setDivider(new ColorDrawable(Color.rgb(237, 237, 237)));
        listView.setDividerHeight(1);
		// The list starts with a copy of the full futures index list, before any input.
		listSetAdapter(new ArrayList<IStructItemCode>(ItemMaster.m_arrFutureIndexList));

	}

	@Override
	public void inits(SearchingDialog dialog, View dialogView) {
		super.inits(dialog, dialogView);

        this.dialog.setOnVoiceResultListener(this);
		releaseListView();

		initObject();
		initEventListener();
		initDisplay();
	}

	@Override
	protected void releaseListView() {
		// Clears the list and the task reference as well as the base class's list state, so a
		// reused page starts empty.
		super.releaseListView();
		listItem = null;
		searchTask = null;
	}
	
    /**
     * Hides the soft keyboard through the input box's window token, so initObject must have run.
     */
    public void keypadOff() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(StringDecryptor.decryptBytesVariant03(-305458990, -923668312, new byte[]{}));
        imm.hideSoftInputFromWindow(m_oInputBox.getWindowToken(), 0);
    }

    /**
     * Used for search results; unlike listSetAdapter it leaves the adapter field as it was, so the
     * next search task gets the adapter last set by listSetAdapter.
     */
    public void listSearchSetAdapter(ArrayList<IStructItemCode> listAdapterList) {

        if(listItem != null)
            listItem = null;
        listItem = listAdapterList;
        FutureIndexSearchAdapter aAdapter = new FutureIndexSearchAdapter(context, listAdapterList);
        listView.setAdapter(aAdapter);
    }

	/**
	 * Replaces listItem and the adapter together, keeping click positions in line with the rows
	 * shown.
	 */
	public void listSetAdapter(ArrayList<IStructItemCode> listAdapterList) {

		if(listItem != null)
			listItem = null;
		listItem = listAdapterList;
		adapter = new FutureIndexSearchAdapter(context, listAdapterList);
		listView.setAdapter(adapter);
	}

    //SearchingDialog function
    @Override
    public void onVoiceResult(ArrayList<IStructItemCode> result) {
        // Voice results are shown as given, without a copy, and replace the adapter field like
        // history or total.
        listSetAdapter(result);
    }
}
