/*
 * Builds and runs a full-screen item search dialog that shows one tab per market and reports the
 * chosen item back to its callers. initObject fills three parallel lists (tab labels, searcher
 * objects and inflated body layouts) from a type that means chart search (-2), interest-list
 * search (-1) or a bit mask of markets. OpenSearchDlg then calls initLayout to stack a title bar,
 * a tab strip, a divider and a body switcher, and shows the dialog. Clicking a tab saves the tab
 * index and swaps the body through ChangeBodyLayout. On dismiss, the dialog saves interest data,
 * passes m_oItemCode to the main control, the result listener and the form manager, and then calls
 * releasePopup. In interest mode, m_arrCurrentItemList collects picked items, up to 400, and the
 * back key removes them again from the current group.
 */
package com.evsario.corelib.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.evsario.corelib.R;
import com.evsario.corelib.control.CtlCustomDialog;
import com.evsario.corelib.dialog.search.SearchingAmerica;
import com.evsario.corelib.dialog.search.SearchingBase;
import com.evsario.corelib.dialog.search.SearchingBond;
import com.evsario.corelib.dialog.search.SearchingCme;
import com.evsario.corelib.dialog.search.SearchingETF;
import com.evsario.corelib.dialog.search.SearchingElw;
import com.evsario.corelib.dialog.search.SearchingEurex;
import com.evsario.corelib.dialog.search.SearchingFuture;
import com.evsario.corelib.dialog.search.SearchingFutureIndex;
import com.evsario.corelib.dialog.search.SearchingFx;
import com.evsario.corelib.dialog.search.SearchingGlobal;
import com.evsario.corelib.dialog.search.SearchingGlobalStock;
import com.evsario.corelib.dialog.search.SearchingHugangtung;
import com.evsario.corelib.dialog.search.SearchingKonex;
import com.evsario.corelib.dialog.search.SearchingKotc;
import com.evsario.corelib.dialog.search.SearchingOption;
import com.evsario.corelib.dialog.search.SearchingStock;
import com.evsario.corelib.dialog.search.SearchingSubionRight;
import com.evsario.corelib.dialog.search.SearchingTaiwan;
import com.evsario.corelib.dialog.search.SearchingUnlistedStock;
import com.evsario.corelib.dialog.search.SearchingUpjong;
import com.evsario.corelib.dialog.search.SearchingVietnam;
import com.evsario.corelib.dialog.tabheader.CustomHorizontalScrollView;
import com.evsario.corelib.form.FormManager;
import com.evsario.corelib.shared.InterestManager.IntrManager;
import com.evsario.corelib.shared.ItemMaster.IStructItemCode;
import com.evsario.corelib.shared.ItemMaster.ItemMaster;
import com.evsario.corelib.shared.data.SessionInfo;
import com.evsario.corelib.util.ConfigUtil;
import com.evsario.corelib.util.CtlStateColor;
import com.evsario.corelib.util.CtlStateDrawable;
import com.evsario.corelib.util.MsgUtil;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.Util;
import com.mvigs.engine.baseintrf.ICtlBase;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.StringDecryptor;

/**
 * A plain View that is never drawn itself; it serves as a holder for the Context and for the
 * searchers, layouts and dialog it builds.
 */
public class SearchingDialog extends View {
	/**
	 * The searcher fields keep the latest instance of each kind that initObject created, while
	 * m_arrSearchBase holds the instances that are actually shown as tabs.
	 */
	private SearchingStock stockSearch;
	private SearchingElw elwSearch;
	private SearchingOption optionSearch;
	private SearchingUpjong upjongSearchAlt;

	private SearchingKonex konexSearch;
	private SearchingKotc kotcSearch;
	private SearchingSubionRight subionRightSearch;
	private SearchingHugangtung hugangtungSearch;
	private SearchingUpjong upjongSearch;

	private SearchingGlobal globalSearch;
	private SearchingFutureIndex futureIndexSearch;
	private SearchingFuture futureSearch;

	private SearchingAmerica americaSearch;

	private SearchingETF etfSearch;
	private SearchingBond bondSearch;
	private SearchingCme cmeSearch;
	private SearchingEurex eurexSearch;
	private SearchingUnlistedStock unlistedStockSearch;
	private SearchingFx fxSearch;
	private SearchingVietnam vietnamSearch;
	private SearchingGlobalStock globalStockSearch;
	private SearchingTaiwan taiwanSearch;

	/**
	 * Tab strip and title bar heights in pixels, scaled from the design values 59 and 60 by
	 * Util.calcMainResize when the class loads.
	 */
	public static final int TAB_HEIGHT = Util.calcMainResize(59, 0);
	public static final int TITLE_HEIGHT = Util.calcMainResize(60, 0);
	private LinearLayout rootLayout;
	/**
	 * Created once in the constructor, it holds only the current tab's body, which
	 * ChangeBodyLayout removes and replaces on every tab switch.
	 */
	private ViewSwitcher bodySwitcher;
	/**
	 * Tab labels. In the bit-mask path each label is added together with its searcher and layout,
	 * so index i ties all three to the same tab.
	 */
	private ArrayList<String> typeNames = new ArrayList<String>();
	public final int TEXT_COLOR = ResourceManager.getColor(4);
	private CtlCustomDialog dialog;
	/**
	 * Guards WaittingStart so that repeated calls do not show a second popup while one is running.
	 */
	private boolean isWaiting = false;
	private FormManager formManager;
	private ICtlBase mainCtl;
	private WaitPopup waitPopup;
	/**
	 * Index of the tab that is shown. initObject restores it from ConfigUtil for each type, and
	 * tabClickListener writes it back.
	 */
	private int selectedTabIndex = 0;
	/**
	 * initObject sets it for type -1. It switches on scrolling tabs, the styled close button, the
	 * back-key undo and the interest-style result on dismiss.
	 */
	public boolean m_isIntrType = false;
	public int m_nSelectCount = 0;
	/**
	 * The type last passed to OpenSearchDlg, appended to the config key under which
	 * tabClickListener stores the tab index.
	 */
	public int m_nItemType;

	/**
	 * Keeps the form manager and the main control for the dismiss callbacks and builds the body
	 * switcher that every later layout reuses.
	 */
	public SearchingDialog(Context context, FormManager _formManager, ICtlBase _mainCtl) {
		super(context);
		formManager = _formManager;
		mainCtl = _mainCtl;
		bodySwitcher = new ViewSwitcher(context);

		// Closes the dialog when the form fires an event whose first argument equals one fixed
		// code and whose second equals either of two fixed messages.
		formManager.setOnFormFireEventListener(new FormManager.$OnFormFireEventListener() {

			@Override
			public void OnFormFireEvent(ArrayList<String> args) {
				// args must hold at least two entries, otherwise get throws
				// IndexOutOfBoundsException before any comparison runs.
				String code = args.get(0);
				String msg = args.get(1);
				if (code.equals(StringDecryptor.decryptBytesVariant11(-333118615, 1317488777, -672206142,
						new byte[] {}, 410792327))) {
					if (msg.equals(StringDecryptor.decryptBytesVariant03(-1048775239, -189150766, new byte[] {}))
							|| msg.equals(StringDecryptor.decryptBytesVariant01(new byte[] {}, -339948837, 564429813))) {
						CloseSearchDlg();
					}
				}
			}
		});
	}

	/**
	 * Shows the body of selectedTabIndex. It empties the switcher, calls inits on the matching
	 * searcher with this dialog and the view so the searcher binds to them, then adds the view.
	 * With no inflated views it returns and leaves the body blank. selectedTabIndex must be below
	 * m_arrInflateView.size().
	 */
	public void ChangeBodyLayout() {
		bodySwitcher.removeAllViews();

		if (m_arrInflateView.size() <= 0)
			return;

		View child = m_arrInflateView.get(selectedTabIndex);
		// inits runs on every switch, so a searcher binds to its view again each time its tab
		// comes back into view.
		m_arrSearchBase.get(selectedTabIndex).inits(this, child);
		bodySwitcher.addView(child);
	}

	/**
	 * dismiss triggers the OnDismissListener set in OpenSearchDlg. Clearing the field makes a
	 * second call do nothing.
	 */
	public void CloseSearchDlg() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * Sends the picked interest items to the main view only when the list has entries, and closes
	 * the dialog in either case. A null list throws on size().
	 */
	public void IntrChangeItems(ArrayList<IntrItem> list) {
		if (list.size() > 0)
			Util.getIMainView().sendMessage(MsgUtil.MESSAGE_GWANSIM_ITEM_CHANGE, list);
		CloseSearchDlg();
	}

	/**
	 * Passes voice search results to the registered listener. They are dropped once releasePopup
	 * has cleared it.
	 */
	public void OnVoiceResult(ArrayList<IStructItemCode> items) {
		if (m_oVoiceResultListener != null)
			m_oVoiceResultListener.onVoiceResult(items);
	}

	/**
	 * The order matters: initObject sets the mode flags and tab lists that initLayout reads, and
	 * the dialog is created only after the layout exists. The dismiss listener is attached after
	 * show, and the back-key listener only in interest mode.
	 */
	public void OpenSearchDlg(int _nItemType) {
		m_nItemType = _nItemType;

		initObject(_nItemType);

		if (dialog != null)
			dialog = null;

		// The main view's size seeds the custom dialog, and the window attributes below then widen
		// it to MATCH_PARENT in both directions.
		int width = Util.getIMainView().getView().getWidth();
		int height = Util.getIMainView().getView().getHeight();
		dialog = new CtlCustomDialog.Builder(getContext()).create(initLayout(), width, height, Color.BLACK,
				Color.WHITE);

		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.copyFrom(dialog.getWindow().getAttributes());
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;

		Window window = dialog.getWindow();
		// For screen type 1 the status bar is hidden so the dialog covers the whole screen.
		if (formManager.getScreenType() == 1)
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

		window.setAttributes(params);
		dialog.show();

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				IntrManager.getInstance().WriteFileIntrInfo(getContext()); // 검색창에서 바꾼 관심종목을 저장
				// A null m_oItemCode means nothing was chosen, so the main control and the result
				// listener are not told.
				if (m_oItemCode != null) {
					if (mainCtl != null)
						mainCtl.procMessage(StringDecryptor.decryptBytesVariant03(1381178314, -1063979197, new byte[] {}),
								m_oItemCode.getCode(), null);

					if (m_oResultListener != null)
						m_oResultListener.onResult(m_oItemCode);
				}

				if (formManager != null) {
					// In interest mode the form gets a fixed triple of values no matter which item
					// was chosen.
					if (m_isIntrType)

						formManager.onCommonDialogReturn(
								StringDecryptor.decryptBytesVariant07(-1511889954, -2095398, 434487245, new byte[] {}),
								StringDecryptor.decryptBytesVariant01(new byte[] {}, -917014765, 16141573),
								StringDecryptor.decryptBytesVariant10(187389312, -1824023885, new byte[] {}, -477244509,
										-1469921470));
					else {
						// Otherwise the form gets the item code and a label made of the market
						// type code, a fixed separator and the item name. Nothing is sent if no
						// item was chosen.
						if (m_oItemCode != null)

							formManager
									.onCommonDialogReturn(
											StringDecryptor.decryptBytesVariant07(-1511889954, -2095398,
													434487245, new byte[] {}),
											m_oItemCode.getCode(),
											m_oItemCode.getMarketTypeCode() + StringDecryptor
													.decryptBytesVariant04(new byte[] {}, -1685870570, 1190641059, -1656883401)
													+ m_oItemCode.getName());
					}

					// Turns event handling on the form layout back on once the search has closed.
					if (formManager.getLayout() != null)
						formManager.getLayout().setBlockEvent(false);
				}

				// Runs last because the steps above read m_oResultListener, which releasePopup
				// sets to null.
				releasePopup();
			}
		});

		if (m_isIntrType) {
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// On back-key down this undoes the session: each item added through
					// addSelectItem is looked up in the current group and deleted. Returning false
					// lets the dialog still handle the key and dismiss.
					if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
						if (m_arrCurrentItemList != null) {
							for (int i = 0; i < m_arrCurrentItemList.size(); i++) {
								// The lookup uses the item code, the server market and the group
								// key read in initObject. The local mMarket is not used here.
								int nItemIdx = IntrManager.getInstance().getItemIndex(
										m_arrCurrentItemList.get(i).mItemCode,
										m_arrCurrentItemList.get(i).mServerMarket, m_strCurrGrpKey);
								IntrManager.getInstance().DeleteIntrItem(nItemIdx, m_strCurrGrpKey);
							}

							m_arrCurrentItemList.clear();
							m_arrCurrentItemList = null;
						}
					}
					return false;
				}
			});
		}
	}

	/**
	 * Does nothing to the popup when none exists, and always resets isWaiting so a later
	 * WaittingStart can show a new one.
	 */
	public void WaittingEnd() {
		if (waitPopup != null) {
			waitPopup.end();
			waitPopup = null;
		}

		isWaiting = false;
	}

	/**
	 * Reuses an existing popup object if there is one. WaittingEnd discards it, so after an end a
	 * new WaitPopup is built.
	 */
	public void WaittingStart() {
		if (isWaiting)
			return;

		if (waitPopup == null)
			waitPopup = new WaitPopup(getContext());

		waitPopup.start();
		isWaiting = true;
	}

	/**
	 * Adds an interest item and returns whether it was added. A null code, or one equal to the
	 * constant that also starts m_strCurrGrpKey, is refused. There is no duplicate check here;
	 * isExistItemCode covers that.
	 */
	public boolean addSelectItem(String _itemCode, String _market, String _serverMarket) {
		if (_itemCode == null
				|| _itemCode.equals(StringDecryptor.decryptBytesVariant07(781881495, -1914360667, -1716861177, new byte[0])))
			return false;

		// Caps the list at 400. With 399 entries the call adds the 400th and returns true; the
		// next call sees 400, shows an alert and returns false.
		if (m_arrCurrentItemList.size() >= 400) {
			// The alert is built on the form manager's activity, not on the dialog, and its only
			// button simply dismisses it.
			AlertDialog.Builder builder = new AlertDialog.Builder(formManager.getActivity());
			builder.setTitle(
					StringDecryptor.decryptBytesVariant02(1829888893, new byte[] {}, -1574781581));
			builder.setMessage(
					StringDecryptor.decryptBytesVariant09(345176027, new byte[] {}, -362256140, 258205684, -2040416179));
			builder.setPositiveButton(
					StringDecryptor.decryptBytesVariant08(new byte[] {}, -737485712, 1477046011, -1906636718, 110161644),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.show();
			return false;
		}

		IntrItem item = new IntrItem();
		item.mItemCode = _itemCode;
		item.mMarket = _market;
		item.mServerMarket = _serverMarket;
		m_arrCurrentItemList.add(item);

		return true;
	}

	/**
	 * Removes entries whose code and market both match. The same constant check as addSelectItem
	 * turns away unusable codes, and _market must not be null.
	 */
	public void deleteSelectItem(String _itemCode, String _market) {
		if (_itemCode == null
				|| _itemCode.equals(StringDecryptor.decryptBytesVariant07(781881495, -1914360667, -1716861177, new byte[0])))
			return;

		for (int i = 0; i < m_arrCurrentItemList.size(); i++) {
			IntrItem item = m_arrCurrentItemList.get(i);
			if (_itemCode.equals(item.mItemCode) && _market.equals(item.mMarket))
				m_arrCurrentItemList.remove(i);
		}
	}

	public CtlCustomDialog getSearchDialog() {
		return dialog;
	}

	/**
	 * Builds the dialog content top to bottom: title, tab strip, a 2-pixel blue divider, then the
	 * body switcher. tabClickListener finds the normal tab row as rootLayout child 1, so nothing
	 * may be inserted before the tab strip.
	 */
	public View initLayout() {
		rootLayout = new LinearLayout(getContext());
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(ResourceManager.getColor(42));
		rootLayout.setClickable(true);

		rootLayout.addView(makeTitle(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, TITLE_HEIGHT));

		LinearLayout.LayoutParams tempTabLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, TAB_HEIGHT);
		// The negative top margin pulls the tab strip up by 2 scaled pixels over the bottom edge
		// of the title bar.
		tempTabLayoutParam.topMargin = Util.calcResize(-2, 0);
		// Chart and interest modes wrap the scrolling tabs in a frame with arrow images over both
		// ends. The scroll view must stay child 0 of tabFrame, because tabClickListener reads it
		// from there.
		if (m_isIntrType || m_isChartType) {
			tabFrame = new FrameLayout(getContext());
			tabFrame.addView(makeTypeButton(), tempTabLayoutParam);

			leftArrow = new TextView(getContext());
			leftArrow.setBackgroundDrawable(
					ResourceManager.getSingleImage(StringDecryptor.decryptBytesVariant07(2021979460, -1787718424, 1215368596,
							new byte[] {})));
			FrameLayout.LayoutParams arrowParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);

			arrowParam.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			arrowParam.leftMargin = Util.calcResize(10, 1);

			rightArrow = new TextView(getContext());
			rightArrow.setBackgroundDrawable(ResourceManager
					.getSingleImage(StringDecryptor.decryptBytesVariant05(-1851100358, new byte[] {}, -749495968, -1184481244)));
			FrameLayout.LayoutParams arrowParam2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);

			arrowParam2.rightMargin = Util.calcResize(10, 1);
			arrowParam2.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

			// The arrows are added after the tab strip, so the frame draws them on top of it.
			tabFrame.addView(leftArrow, arrowParam);
			tabFrame.addView(rightArrow, arrowParam2);

			rootLayout.addView(tabFrame, tempTabLayoutParam);
		} else {
			rootLayout.addView(makeTypeButton(), tempTabLayoutParam);
		}

		TextView view = new TextView(getContext());
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				Util.calcResize(2, 0));

		view.setBackgroundColor(Color.rgb(31, 128, 210));

		rootLayout.addView(view, param);

		rootLayout.addView(bodySwitcher);

		// Fills the body right away with the tab restored by initObject.
		ChangeBodyLayout();

		return rootLayout;
	}

	/**
	 * Parallel to m_arrInflateView: entry i is the searcher bound to body view i, and tab view id
	 * i refers to both.
	 */
	public ArrayList<SearchingBase> m_arrSearchBase = new ArrayList<SearchingBase>();
	public ArrayList<View> m_arrInflateView = new ArrayList<View>();

	// _type: -2 chart search, -1 interest search, otherwise a bit mask of markets
	public void initObject(int _type) {
		// Clearing first means reopening the dialog rebuilds the tabs instead of appending a
		// second copy.
		m_arrSearchBase.clear();
		m_arrInflateView.clear();
		typeNames.clear();

		// Chart search adds nine searchers and layouts, or eight for a non-member login, where
		// global stock is left out. Both lists are kept in the same order.
		if (_type == -2) {
			m_isChartType = true;

			if (!SessionInfo.isNonMemberLogin())
				typeNames.addAll(Arrays.asList(new String[] {}));
			else
				typeNames.addAll(Arrays.asList(new String[] {}));

			stockSearch = new SearchingStock(getContext());
			if (!SessionInfo.isNonMemberLogin())
				globalStockSearch = new SearchingGlobalStock(getContext());
			upjongSearch = new SearchingUpjong(getContext());
			futureSearch = new SearchingFuture(getContext());
			optionSearch = new SearchingOption(getContext());
			elwSearch = new SearchingElw(getContext());
			futureIndexSearch = new SearchingFutureIndex(getContext());
			globalSearch = new SearchingGlobal(getContext());
			kotcSearch = new SearchingKotc(getContext());

			m_arrSearchBase.add(stockSearch);
			if (!SessionInfo.isNonMemberLogin())
				m_arrSearchBase.add(globalStockSearch);
			m_arrSearchBase.add(upjongSearch);
			m_arrSearchBase.add(futureSearch);
			m_arrSearchBase.add(optionSearch);
			m_arrSearchBase.add(elwSearch);
			m_arrSearchBase.add(futureIndexSearch);
			m_arrSearchBase.add(globalSearch);
			m_arrSearchBase.add(kotcSearch);

			m_arrInflateView
					.add(View.inflate(getContext(), R.layout.stock_event_search_stock, null));
			if (!SessionInfo.isNonMemberLogin())
				m_arrInflateView.add(
						View.inflate(getContext(), R.layout.stock_event_search_globalstock, null));
			m_arrInflateView.add(
					View.inflate(getContext(), R.layout.stock_event_search_upjong, null));
			m_arrInflateView
					.add(View.inflate(getContext(), R.layout.stock_event_search_future, null));
			m_arrInflateView
					.add(View.inflate(getContext(), R.layout.stock_event_search_option, null));
			m_arrInflateView
					.add(View.inflate(getContext(), R.layout.stock_event_search_elw, null));
			m_arrInflateView.add(
					View.inflate(getContext(), R.layout.stock_event_search_futureindex, null));
			m_arrInflateView
					.add(View.inflate(getContext(), R.layout.stock_event_search_global, null));
			m_arrInflateView.add(
					View.inflate(getContext(), R.layout.stock_event_search_kotc, null));

			// Chart mode hides the spread option of the future searcher.
			futureSearch.setSpreadVisible(false);
		} else {
			// Interest search uses the chart set minus the KOTC searcher: eight tabs, or seven
			// without a member login.
			if (_type == -1) {
				m_isIntrType = true;
				// The current interest group key comes from config under a fixed key and falls
				// back to the same constant used as the field default.
				m_strCurrGrpKey = ConfigUtil.getString(StringDecryptor.decryptBytesVariant04(new byte[] {}, 208900071,
						1303012925, 1776246097), StringDecryptor.decryptBytesVariant07(781881495, -1914360667, -1716861177, new byte[0]));

				if (!SessionInfo.isNonMemberLogin())
					typeNames.addAll(Arrays.asList(new String[] {}));
				else
					typeNames.addAll(Arrays.asList(new String[] {}));

				stockSearch = new SearchingStock(getContext());
				if (!SessionInfo.isNonMemberLogin())
					globalStockSearch = new SearchingGlobalStock(getContext());
				upjongSearch = new SearchingUpjong(getContext());
				futureSearch = new SearchingFuture(getContext());
				optionSearch = new SearchingOption(getContext());
				elwSearch = new SearchingElw(getContext());
				futureIndexSearch = new SearchingFutureIndex(getContext());
				globalSearch = new SearchingGlobal(getContext());

				m_arrSearchBase.add(stockSearch);
				if (!SessionInfo.isNonMemberLogin())
					m_arrSearchBase.add(globalStockSearch);
				m_arrSearchBase.add(upjongSearch);
				m_arrSearchBase.add(futureSearch);
				m_arrSearchBase.add(optionSearch);
				m_arrSearchBase.add(elwSearch);
				m_arrSearchBase.add(futureIndexSearch);
				m_arrSearchBase.add(globalSearch);

				m_arrInflateView.add(
						View.inflate(getContext(), R.layout.stock_event_search_stock, null));
				if (!SessionInfo.isNonMemberLogin())
					m_arrInflateView.add(View.inflate(getContext(),
							R.layout.stock_event_search_globalstock, null));
				m_arrInflateView.add(
						View.inflate(getContext(), R.layout.stock_event_search_upjong, null));
				m_arrInflateView.add(
						View.inflate(getContext(), R.layout.stock_event_search_future, null));
				m_arrInflateView.add(
						View.inflate(getContext(), R.layout.stock_event_search_option, null));
				m_arrInflateView
						.add(View.inflate(getContext(), R.layout.stock_event_search_elw, null));
				m_arrInflateView.add(
						View.inflate(getContext(), R.layout.stock_event_search_futureindex, null));
				m_arrInflateView.add(
						View.inflate(getContext(), R.layout.stock_event_search_global, null));
			} else {
				// The order of these checks, not bit order, decides tab order. For example, _type
				// 13 (1|4|8) gives stock, future, option, and 269 (adding 0x100) puts upjong after
				// option.
				if ((_type & 1) != 0) {
					typeNames.add(StringDecryptor.decryptBytesVariant11(1717207927, -1376917065, 1507228397,
							new byte[] {}, -1987397611));
					stockSearch = new SearchingStock(getContext());
					m_arrSearchBase.add(stockSearch);
					m_arrInflateView.add(
							View.inflate(getContext(), R.layout.stock_event_search_stock, null));
				}

				// The four foreign-market tabs below are added only for member logins.
				if (!SessionInfo.isNonMemberLogin()) {
					// Multi-bit masks add one tab if any bit is set: 0xe00000 is bits 21 to 23,
					// 0x80040 is bits 6 and 19, 0xc000 is bits 14 and 15, and 0x60000000 is bits
					// 29 and 30.
					if ((_type & 0xe00000) != 0) {
						typeNames.add(StringDecryptor.decryptBytesVariant08(new byte[] {}, 1568698459, -216106427, -1764637743,
								1424751345));
						americaSearch = new SearchingAmerica(getContext());
						m_arrSearchBase.add(americaSearch);
						m_arrInflateView
								.add(View.inflate(getContext(), R.layout.stock_event_search_america, null));
					}

					if ((_type & 0x80040) != 0) {
						typeNames.add(StringDecryptor.decryptBytesVariant11(671869216, 482063482, -721157706,
								new byte[] {}, -1294342693));
						hugangtungSearch = new SearchingHugangtung(getContext());
						m_arrSearchBase.add(hugangtungSearch);
						m_arrInflateView.add(
								View.inflate(getContext(), R.layout.stock_event_search_hugangtung, null));
					}

					if ((_type & 0xc000) != 0) {
						typeNames.add(StringDecryptor.decryptBytesVariant01(new byte[] {}, 1298680597, 366267481));
						taiwanSearch = new SearchingTaiwan(getContext());
						m_arrSearchBase.add(taiwanSearch);
						m_arrInflateView
								.add(View.inflate(getContext(), R.layout.stock_event_search_taiwan, null));
					}

					if ((_type & 0x60000000) != 0) {
						typeNames.add(StringDecryptor.decryptBytesVariant05(1355429119, new byte[] {}, -1349456628,
								838043801));
						vietnamSearch = new SearchingVietnam(getContext());
						m_arrSearchBase.add(vietnamSearch);
						m_arrInflateView.add(
								View.inflate(getContext(), R.layout.stock_event_search_vietnam, null));
					}
				}

				if ((_type & 0x20) != 0) {
					typeNames.add(StringDecryptor.decryptBytesVariant05(1176227129, new byte[] {}, -1900537518,
							-305733664));
					konexSearch = new SearchingKonex(getContext());
					m_arrSearchBase.add(konexSearch);
					m_arrInflateView
							.add(View.inflate(getContext(), R.layout.stock_event_search_konex, null));
				}

				if ((_type & 0x10) != 0) {
					typeNames.add(StringDecryptor.decryptBytesVariant09(-1686027685, new byte[] {}, 418826834, 1159846300,
							582374706));
					kotcSearch = new SearchingKotc(getContext());
					m_arrSearchBase.add(kotcSearch);
					m_arrInflateView
							.add(View.inflate(getContext(), R.layout.stock_event_search_kotc, null));
				}

				if ((_type & 2) != 0) {
					typeNames.add(StringDecryptor.decryptBytesVariant12(1839673765, 1871927428, 404791304, 1792053660,
							new byte[] {}));
					elwSearch = new SearchingElw(getContext());
					m_arrSearchBase.add(elwSearch);
					m_arrInflateView
							.add(View.inflate(getContext(), R.layout.stock_event_search_elw, null));
				}

				if ((_type & 4) != 0) {
					typeNames.add(StringDecryptor.decryptBytesVariant01(new byte[] {}, -768467516, -1883139882));
					futureSearch = new SearchingFuture(getContext());
					m_arrSearchBase.add(futureSearch);
					m_arrInflateView
							.add(View.inflate(getContext(), R.layout.stock_event_search_future, null));
				}

				if ((_type & 8) != 0) {
					typeNames.add(StringDecryptor.decryptBytesVariant03(287610811, -1480213923, new byte[] {}));
					optionSearch = new SearchingOption(getContext());
					m_arrSearchBase.add(optionSearch);
					m_arrInflateView
							.add(View.inflate(getContext(), R.layout.stock_event_search_option, null));
				}

				if ((_type & 0x100) != 0) {
					typeNames.add(StringDecryptor.decryptBytesVariant08(new byte[] {}, 1314407587, 1576500585, 547157828,
							1310419792));
					upjongSearch = new SearchingUpjong(getContext());
					m_arrSearchBase.add(upjongSearch);
					m_arrInflateView
							.add(View.inflate(getContext(), R.layout.stock_event_search_upjong, null));
				}

				if ((_type & 0x80) != 0) {
					typeNames.add(StringDecryptor.decryptBytesVariant10(1648210902, 1929826944, new byte[] {}, -1084653421,
							-1412834882));
					subionRightSearch = new SearchingSubionRight(getContext());
					m_arrSearchBase.add(subionRightSearch);
					m_arrInflateView.add(
							View.inflate(getContext(), R.layout.stock_event_search_subionright, null));
				}

				if ((_type & 0x1000000) != 0) {
					typeNames.add(StringDecryptor.decryptBytesVariant01(new byte[] {}, 999556928, 448489643));
					// The ETF searcher is built with argument 0 here and 1 under bit 0x4000000.
					etfSearch = new SearchingETF(getContext(), 0);
					m_arrSearchBase.add(etfSearch);
					m_arrInflateView
							.add(View.inflate(getContext(), R.layout.stock_event_search_etf, null));
				}

				if ((_type & 0x4000000) != 0) {
					typeNames.add(StringDecryptor.decryptBytesVariant08(new byte[] {}, 641194067, -904946450, 1016382852,
							-1060671284));
					// Both ETF tabs share the etfSearch field. When both bits are set the field
					// keeps the mode-1 instance, while m_arrSearchBase holds both.
					etfSearch = new SearchingETF(getContext(), 1);
					m_arrSearchBase.add(etfSearch);
					m_arrInflateView
							.add(View.inflate(getContext(), R.layout.stock_event_search_etf, null));
				}

				if ((_type & 0x2000000) != 0) {
					typeNames.add(StringDecryptor.decryptBytesVariant09(-230621061, new byte[] {}, 593919221, -204721382,
							-1081081768));
					bondSearch = new SearchingBond(getContext());
					m_arrSearchBase.add(bondSearch);
					m_arrInflateView
							.add(View.inflate(getContext(), R.layout.stock_event_search_bond, null));
				}

				if ((_type & 0x8000000) != 0) {
					typeNames.add(StringDecryptor.decryptBytesVariant11(-350112864, -483311196, 509037054, new byte[] {},
							-311952380));
					cmeSearch = new SearchingCme(getContext());
					m_arrSearchBase.add(cmeSearch);
					m_arrInflateView
							.add(View.inflate(getContext(), R.layout.stock_event_search_cme, null));
				}

				if ((_type & 0x10000000) != 0) {
					typeNames.add(StringDecryptor.decryptBytesVariant02(2087946838, new byte[] {}, -1032181892));
					eurexSearch = new SearchingEurex(getContext());
					m_arrSearchBase.add(eurexSearch);
					m_arrInflateView
							.add(View.inflate(getContext(), R.layout.stock_event_search_eurex, null));
				}

				if ((_type & 0x1000) != 0) {
					typeNames.add(StringDecryptor.decryptBytesVariant04(new byte[] {}, -584950291, -1335246777,
							-1229688622));
					unlistedStockSearch = new SearchingUnlistedStock(getContext());
					m_arrSearchBase.add(unlistedStockSearch);
					m_arrInflateView
							.add(View.inflate(getContext(), R.layout.stock_event_search_unlisted_stock, null));
				}

				if ((_type & 0x2000) != 0) {
					typeNames.add(StringDecryptor.decryptBytesVariant12(-116574387, 778508862, 2098293131, -129035462,
							new byte[] {}));
					fxSearch = new SearchingFx(getContext());
					m_arrSearchBase.add(fxSearch);
					m_arrInflateView.add(View.inflate(getContext(), R.layout.stock_event_search_fx, null));
				}
			}
		}

		// Restores the saved tab from a key made of a fixed prefix and the type, defaulting to 0.
		selectedTabIndex = ConfigUtil.getInt(StringDecryptor.decryptBytesVariant01(new byte[] {}, -789777033, -210098639)
				+ String.valueOf(_type), 0);

		// Falls back to the first tab when the saved index is past the label list, for example a
		// saved 5 with only three tabs.
		if (selectedTabIndex >= typeNames.size())
			selectedTabIndex = 0;
	}

	/**
	 * Linear scan for an entry whose code and market both match. Each stored entry must have a
	 * non-null code and market.
	 */
	public boolean isExistItemCode(String itemcode, String market) {
		for (int i = 0; i < m_arrCurrentItemList.size(); i++) {
			if (m_arrCurrentItemList.get(i).mItemCode.equals(itemcode)
					&& m_arrCurrentItemList.get(i).mMarket.equals(market))
				return true;
		}

		return false;
	}

	/**
	 * Tests substring containment in m_strSelectItems, so a code is also reported as selected when
	 * it appears inside a longer code in that string.
	 */
	public boolean isSelectItem(String itemcode) {
		return (m_strSelectItems.contains(itemcode));
	}

	/**
	 * Builds the title bar: a frame with a close button pinned right and a centered title. In
	 * interest mode the button is 40 by 40 scaled pixels with text styling and margins; otherwise
	 * it is a plain 60 by 60 image.
	 */
	public View makeTitle() {
		FrameLayout view = new FrameLayout(getContext());

		view.setBackgroundDrawable(
				ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant07(2044400416, 1864881248, 2058305191, new byte[] {})));
		view.setPadding(0, 0, Util.calcMainResize(6, 1), 0);

		FrameLayout.LayoutParams btnCloseParams;

		TextView btnClose = new TextView(getContext());
		if (m_isIntrType) {
			btnClose.setBackgroundDrawable(
					ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant06(-1614149460, 1263421939, new byte[] {}, 1213252647)));
			btnClose.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(3));
			btnClose.setTypeface(ResourceManager.getFont());
			btnClose.setGravity(Gravity.CENTER);
			btnClose.setTextColor(Color.WHITE);

			btnCloseParams = new FrameLayout.LayoutParams(Util.calcResize(40, 1), Util.calcResize(40, 0));
			btnCloseParams.gravity = Gravity.RIGHT;
			btnCloseParams.topMargin = Util.calcResize(11, 0);
			btnCloseParams.rightMargin = Util.calcResize(20, 1);
		} else {
			btnClose.setBackgroundDrawable(ResourceManager.getSingleImage(StringDecryptor.decryptBytesVariant04(new byte[] {}, -201200007, 2111463152, 572906968)));
			btnClose.setGravity(Gravity.CENTER);
			btnCloseParams = new FrameLayout.LayoutParams(Util.calcResize(60, 1), Util.calcResize(60, 0));
			btnCloseParams.gravity = Gravity.RIGHT;
		}

		// In interest mode closing applies the picked items through IntrChangeItems, which also
		// dismisses. Otherwise the dialog is simply dismissed.
		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (m_isIntrType)
					IntrChangeItems(m_arrCurrentItemList);
				else
					CloseSearchDlg();
			}
		});

		TextView title = new TextView(getContext());

		title.setText(StringDecryptor.decryptBytesVariant08(new byte[] {}, -765279391, 1312894407, 200415886, 130298578));
		title.setTextColor(Color.WHITE);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(5));
		title.setTypeface(ResourceManager.getFontBold());
		title.setGravity(Gravity.CENTER);

		FrameLayout.LayoutParams titleParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				Util.calcResize(60, 0));

		// The full-width title is added after the button, so in the FrameLayout it is drawn above
		// the button.
		view.addView(btnClose, btnCloseParams);
		view.addView(title, titleParam);

		return view;
	}

	/**
	 * Drops the listeners, the body switcher, a few searcher fields, the searcher list and the
	 * root view tree once the dialog is dismissed. It expects initLayout to have set rootLayout.
	 */
	public void releasePopup() {
		if (m_oResultListener != null)
			m_oResultListener = null;

		if (m_oVoiceResultListener != null)
			m_oVoiceResultListener = null;

		if (bodySwitcher != null)
			bodySwitcher = null;

		if (stockSearch != null)
			stockSearch = null;

		if (elwSearch != null)
			elwSearch = null;

		if (optionSearch != null)
			optionSearch = null;

		if (upjongSearchAlt != null)
			upjongSearchAlt = null;

		if (m_arrSearchBase != null) {
			m_arrSearchBase.clear();
			m_arrSearchBase = null;
		}

		rootLayout.removeAllViews();
		rootLayout = null;
	}

	/**
	 * Transparent popup with a centered 37 by 37 spinner image. start sets the content, sizes the
	 * popup to the screen and shows it on rootLayout. end dismisses it and drops its views, so an
	 * ended popup cannot be started again.
	 */
	public class WaitPopup extends PopupWindow {

		private FrameLayout container = null;
		private ImageView spinner = null;

		public WaitPopup(Context context) {
			super(context);

			// A ColorDrawable of 0 is fully transparent, so only the spinner shows over the
			// dialog.
			setBackgroundDrawable(new ColorDrawable(0));

			container = new FrameLayout(context);
			container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

			Drawable D = ResourceManager.getSingleImage(StringDecryptor.decryptBytesVariant04(new byte[] {}, 555696966, -1214565093, -239306039));

			FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(Util.calcResize(37, 1), Util.calcResize(37, 0));

			param.gravity = Gravity.CENTER;

			spinner = new ImageView(context);
			spinner.setImageDrawable(D);
			container.addView(spinner, param);
		}

		public void end() {
			container = null;
			spinner = null;

			dismiss();
		}

		public void start() {
			setContentView(container);
			// update sets the popup to the full screen size before it is shown.
			update(0, 0, Util.GetScreenWidth(false), Util.GetScreenHeight(false));
			// Anchored to rootLayout's window with center gravity and an offset of 100 by 200
			// pixels.
			showAtLocation(rootLayout, Gravity.CENTER, 100, 200);
		}
	}

	/**
	 * Stores the argument as the group title; the group key is left as it is.
	 */
	public void setIntrGroupName(String _key) {
		m_strCurrGrpTitle = _key;
	}

	/**
	 * Set only in chart and interest modes by initLayout and makeTypeButton; null in the plain tab
	 * layout.
	 */
	CustomHorizontalScrollView tabScrollView;
	TextView leftArrow;
	TextView rightArrow;
	FrameLayout tabFrame;

	/**
	 * Finds the tab that is checked now through selectedTabIndex and ignores clicks on it. It
	 * unchecks it and hides the keypad of its stock or ELW searcher, checks the clicked tab and
	 * saves its index, then swaps the body after a delay.
	 */
	View.OnClickListener tabClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			CheckedTextView selectedTab = null;
			LinearLayout parent = null;
			if (m_isIntrType || m_isChartType) {

				// In scrolling modes the tab row sits at tabFrame, then the scroll view, then its
				// first child.
				parent = (LinearLayout) ((CustomHorizontalScrollView) tabFrame.getChildAt(0)).getChildAt(0);
				selectedTab = (CheckedTextView) parent.getChildAt(selectedTabIndex);
			} else {
				

				parent = (LinearLayout) rootLayout.getChildAt(1);
				selectedTab = (CheckedTextView) parent.getChildAt(selectedTabIndex);
			}

			if (v == selectedTab)
				return;

			selectedTab.setTypeface(ResourceManager.getFont());
			selectedTab.setChecked(false);

			int nId = selectedTab.getId();
			// The tab's view id equals its list index, so it selects the searcher of the tab being
			// left.
			SearchingBase sb = m_arrSearchBase.get(nId);

			if (sb instanceof SearchingStock)
				((SearchingStock) sb).keypadOff();
			else if (sb instanceof SearchingElw)
				((SearchingElw) sb).keypadOff();

			selectedTab = (CheckedTextView) v;

			selectedTabIndex = selectedTab.getId();

			// The index is saved under a fixed prefix plus m_nItemType, so each dialog type
			// remembers its own last tab.
			ConfigUtil.setInt(StringDecryptor.decryptBytesVariant09(-1100025806, new byte[] {}, 177244699, 169508131, -484194282)
					+ String.valueOf(m_nItemType), selectedTabIndex);

			selectedTab.setTypeface(ResourceManager.getFontBold());
			selectedTab.setChecked(true);

			// The body swap runs 100 ms later through a Handler on the clicking thread's looper,
			// not inside the click callback.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					ChangeBodyLayout();
				}
			}, 100);
		}
	};

	/**
	 * Creates one CheckedTextView per label with its id set to its index. In scrolling modes each
	 * tab is 108 scaled pixels wide; otherwise the tabs share the width by equal weight. The
	 * restored tab starts bold and checked.
	 */
	public View makeTypeButton() {
		LinearLayout tabLayout = new LinearLayout(getContext());
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);

		for (int i = 0; i < typeNames.size(); i++) {
			LinearLayout.LayoutParams tabParams;

			if (m_isIntrType || m_isChartType) {
				tabParams = new LinearLayout.LayoutParams(Util.calcResize(108, 1), LinearLayout.LayoutParams.MATCH_PARENT);
			} else {
				tabParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
			}
			CheckedTextView child = new CheckedTextView(getContext());
			child.setId(i);

			CtlStateDrawable drawable = new CtlStateDrawable();

			Drawable checkedDrawable = ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant02(-860730446, new byte[] {}, -695377753),
					true);
			Drawable uncheckedPressedDrawable = ResourceManager
					.getSingleImage(StringDecryptor.decryptBytesVariant10(1775587560, 466697313, new byte[] {}, 2067583804, -1245684253), true);

			drawable.setDrawable(checkedDrawable, uncheckedPressedDrawable, checkedDrawable);

			child.setBackgroundDrawable(drawable);

			child.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(2));
			child.setTypeface(ResourceManager.getFont());
			child.setText(typeNames.get(i));

			int defaultColor = ResourceManager.getColor(61);
			int pressedColor = ResourceManager.getColor(49);

			new CtlStateColor();
			CtlStateColor.setColorWithView(child, defaultColor, pressedColor);

			if (selectedTabIndex == i) {
				child.setTypeface(ResourceManager.getFontBold());
				child.setChecked(true);
			}

			child.setOnClickListener(tabClickListener);
			child.setGravity(Gravity.CENTER);

			tabLayout.addView(child, tabParams);
		}

		// The plain layout gets the bare row. Scrolling modes put the row, 1000 scaled pixels
		// wide, inside a horizontal scroll view.
		if (!m_isIntrType && !m_isChartType)
			return tabLayout;

		FrameLayout.LayoutParams tabLayoutParams2 = new FrameLayout.LayoutParams(Util.calcResize(1000, 1),
				LinearLayout.LayoutParams.MATCH_PARENT);

		tabScrollView = new CustomHorizontalScrollView(getContext());
		tabScrollView.setHorizontalScrollBarEnabled(false);
		tabScrollView.setHorizontalFadingEdgeEnabled(false);
		tabScrollView.addView(tabLayout, tabLayoutParams2);
		tabScrollView.setOnEdgeTouchListener(new CustomHorizontalScrollView.OnEdgeTouchListener() {
			@Override
			public void onEdgeTouch(CustomHorizontalScrollView.DIRECTION edge) {
				if (edge == CustomHorizontalScrollView.DIRECTION.LEFT) {
					leftArrow.setVisibility(View.INVISIBLE);
				} else if (edge == CustomHorizontalScrollView.DIRECTION.RIGHT) {
					leftArrow.setVisibility(View.VISIBLE);

					rightArrow.setVisibility(View.INVISIBLE);
					return;
				} else if (edge == CustomHorizontalScrollView.DIRECTION.NONE) {
					leftArrow.setVisibility(View.VISIBLE);
				} else {
					throw new IllegalArgumentException(StringDecryptor.decryptBytesVariant02(-179960971, new byte[] {}, 1136024659));
				}
				rightArrow.setVisibility(View.VISIBLE);
			}
		});

		return tabScrollView;
	}

	/**
	 * These strings start as a fixed constant, and addSelectItem and deleteSelectItem treat that
	 * same value as no usable code.
	 */
	public String m_strCurrGrpKey = StringDecryptor.decryptBytesVariant07(781881495, -1914360667, -1716861177, new byte[0]);
	public String m_strCurrGrpTitle = StringDecryptor.decryptBytesVariant07(781881495, -1914360667, -1716861177, new byte[0]);
	public String m_strSelectItems = StringDecryptor.decryptBytesVariant07(781881495, -1914360667, -1716861177, new byte[0]);
	public boolean m_isChartType = false;
	/**
	 * Both listeners are cleared by releasePopup, so they must be set again before each opening.
	 */
	public OnResultListener m_oResultListener;
	public $OnVoiceResultListener m_oVoiceResultListener;
	/**
	 * The item chosen in the search. onDismiss reads it to notify the main control, the result
	 * listener and the form.
	 */
	public IStructItemCode m_oItemCode = null;
	/**
	 * Items picked in interest mode, capped at 400 by addSelectItem and undone by the back key.
	 */
	public ArrayList<IntrItem> m_arrCurrentItemList = new ArrayList<IntrItem>();

	/**
	 * mMarket is matched by deleteSelectItem and isExistItemCode, while mServerMarket is used for
	 * the IntrManager index lookup on back.
	 */
	public class IntrItem {
		public String mItemCode;
		public String mMarket;
		public String mServerMarket;
	}

	public void setOnResultListener(OnResultListener _listener) {
		m_oResultListener = _listener;
	}

	public interface OnResultListener {
		void onResult(IStructItemCode item);
	}

	public void setOnVoiceResultListener($OnVoiceResultListener _listener) {
		m_oVoiceResultListener = _listener;
	}

	public interface $OnVoiceResultListener {
		void onVoiceResult(ArrayList<IStructItemCode> items);
	}

	/**
	 * No range check is made here, and OpenSearchDlg's initObject overwrites the value from
	 * config, so a call made before opening has no lasting effect.
	 */
	public void setTabIdx(int _tabIdx) {
		selectedTabIndex = _tabIdx;
	}

	/**
	 * Stores the request type in the static ItemMaster.m_nType, then posts MESSAGE_FIND_VOICE to
	 * the main activity with this dialog as the message object.
	 */
	public void voiceSearchExecute(int reqType) {
		ItemMaster.m_nType = reqType;

		Util.getMainActivity().sendMessage(MsgUtil.MESSAGE_FIND_VOICE,
				0, 0, this);
	}
}
