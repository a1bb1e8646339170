/*
 * Shows one account number from the accounts that AccntManager holds, and lets the user pick
 * another from a popup list. loadAccounts builds the working list through matchesFilter, which
 * applies the item-code, internet-open-type and no-other settings that script properties set.
 * initAfterCreate then calls reloadAccount to choose the starting account from history, LinkData
 * or the first entry. A selection, whether from a popup tap, setCaption, setCurrSel or a removal,
 * updates the shown text, the linked password and name controls and, when linkage is on, shared
 * LinkData values, then requests the event transactions. Script properties reach the control
 * through static reflection maps, which createFunctionMap must fill before setProperty or
 * getProperty can find anything.
 */
package com.evsario.corelib.control;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evsario.corelib.data.DataManager;
import com.evsario.corelib.form.ControlManager;
import com.evsario.corelib.form.FormManager;
import com.evsario.corelib.shared.AccntManager;
import com.evsario.corelib.shared.ItemMaster.ItemMaster;
import com.evsario.corelib.shared.LinkData;
import com.evsario.corelib.shared.data.AccountInfo;
import com.evsario.corelib.util.ConfigUtil;
import com.evsario.corelib.util.CtlCommon;
import com.evsario.corelib.util.CtlStateDrawable;
import com.evsario.corelib.util.DrawPaint;
import com.evsario.corelib.util.FileIOUtil;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.TRACE;
import com.evsario.corelib.util.Util;
import com.evsario.corelib.view.FormPopup;
import com.mvigs.engine.baseintrf.ICtlBase;
import com.mvigs.engine.form.FixedLayout;
import com.mvigs.engine.form.ScriptObject;
import com.mvigs.engine.parser.TBXML;
import com.mvigs.engine.shared.data.UpdateDataInfo;
import com.stealien.const_;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class CtlAccount extends FrameLayout implements ICtlBase,
		View.OnClickListener, PopupWindow.OnDismissListener, FormPopup.OnAccountListDismissListener, DialogInterface.OnDismissListener
{
	/**
	 * Built by initProperty from one property name; connectDataInfo and updateInputData use it to
	 * find transaction block fields.
	 */
	private TRInfo trInfo = null;
	private ControlManager controlManager;
	private FormManager formManager;
	/**
	 * Stays null until setItemCodeType runs, and while it is null matchesFilter rejects every
	 * account, so the list stays empty.
	 */
	private HashSet<String> itemCodeFilter = null;
	private HashSet<String> cachedCodes = null;
	private boolean enabled = true;
	/**
	 * Names split from the eventtr property; after a selection, each one is requested through the
	 * form's DataManager.
	 */
	private String[] eventTriggers;
	private boolean showAll = false;
	private LAYOUT layoutHelper;
	/**
	 * Static, so it is shared by every instance: initAfterCreate overwrites it with this control's
	 * height, and onChangeScreenSize resets it to the scaled base of 62. Popup row heights and
	 * popup height come from it.
	 */
	private static int accountRowHeight = Util.calcMainResize(62, 0);
	private String ctlName;
	private HashSet<String> hdnbrTypeCodes = null;
	/**
	 * Compared in matchesFilter against each account's internet-open value; setInetOpnTpCodeType
	 * replaces it only for the three inputs it recognises.
	 */
	private String inetOpnType = const_.S1(760);
	/**
	 * When true, selections write the account number, password and name into LinkData, and
	 * reloadAccount prefers the LinkData account over the history match.
	 */
	private boolean accountLinkage = true;
	/**
	 * Built on the first getParams call and returned unchanged afterwards, even when the position
	 * setters change layoutHelper.
	 */
	private ViewGroup.MarginLayoutParams cachedParams;
	private int fontType = 0; // 2 selects the numeric font
	private int fgColor = ResourceManager.getColor(4);
	int disabledFgColor = Color.rgb(145, 148, 153);
	private String pwdCtrlName = null;
	private String nameCtrlName = null;
	private int bgColor = 0xffffffff;
	private TextView accountView = null;
	private CtlAccountItem accountItem = null;
	private AccountInfo currentAccount = null;
	/**
	 * Both maps are static and keyed by script property name, so every instance shares the Method
	 * objects that createFunctionMap stores.
	 */
	static Map<String, Method> setterMap = new HashMap<String, Method>();
	static Map<String, Method> getterMap = new HashMap<String, Method>();
	ViewGroup popupAnchor;
	public boolean isUnderline = false;
	private int fontSize = 0;
	/**
	 * Bit values that setDispStyle combines into displayFlags; each popup row receives the
	 * combined byte. The default shows the name only.
	 */
	private final byte displayFlagName = 1;
	private final byte displayFlagCode = 4;
	private final byte displayFlagProduct = 8;
	private byte displayFlags = displayFlagName;
	/**
	 * The filtered working list that getAccount, indexOfAccount, the popup adapter and the script
	 * lookups all read. It is null from construction until loadAccounts runs.
	 */
	private ArrayList<AccountInfo> accountList = null;
	public final String DEFAULT_PRODUCT_CODE = const_.S1(761);
	/**
	 * Non-null from the moment onClick opens a popup until a dismiss callback clears it, so
	 * onClick uses it to decide whether a tap opens or closes the list.
	 */
	private AccountListPopup accountPopup = null;
	public boolean m_isAccountSmart = false;
	/**
	 * Looks up the list entry whose number matches the shown text and returns its separator field.
	 * Returns "" when there is no view, no match, or the entry lacks a number or a name.
	 */
	public String getAccountCreditType() {
		if (accountView == null)
			return "";
		AccountInfo act = getAccount(accountView.getText().toString());
		if (act == null)
			return "";
		if (act.m_strAccountNo == null
				|| act.m_strAccountName == null)
			return "";
		return act.m_strSeparator;
	}
	
	/**
	 * Same lookup as getAccountCreditType, but only a missing id yields "".
	 */
	public String getAccountID() {
		if (accountView == null)
			return "";
		AccountInfo act = getAccount(accountView.getText().toString());
		if (act == null)
			return "";
		if (act.m_strAccountId == null)
			return "";
		return act.m_strAccountId;
	}
	
	public boolean getAccountLinkage() {
		return accountLinkage;
	}
	
	/**
	 * Same lookup and empty-result rules as getAccountCreditType, returning the internet mother
	 * field instead.
	 */
	public String getAccountMotherId() {
		if (accountView == null)
			return "";
		AccountInfo act = getAccount(accountView.getText().toString());
		if (act == null)
			return "";
		if (act.m_strAccountNo == null
				|| act.m_strAccountName == null)
			return "";
		return act.m_strInternet_Mother;
	}
	
	/**
	 * Leaves the list null, so count and lookup methods return empty results until loadAccounts
	 * builds it.
	 */
	private void resetAccountList(Context context) {
		accountList = null;
	}

	/**
	 * Rebuilds the list from scratch on each call, wrapping every AccntManager entry in a new
	 * AccountInfo built from it and keeping only those matchesFilter accepts. When the manager is
	 * missing, the list ends up empty rather than null.
	 */
	private void loadAccounts() {
		int i, count;
		AccountInfo inf;
		if (null != accountList){
			accountList.clear();
			accountList = null;
		}
		accountList = new ArrayList<AccountInfo>();		
		AccntManager am = AccntManager.getInstance();
		if(am == null) return;
		count = am.getAccountCount();
		for (i = 0; i < count; i++) {
			inf = new AccountInfo(am.getAccount(i));
			if (matchesFilter(inf)) {
				accountList.add(inf);
			}
		}
	}
	
	private void addAccountIfVisible(AccountInfo info) 
	{
		if(matchesFilter(info))	accountList.add(info);
	}
	
	/**
	 * Matches by account number only. A null list or a null info gives false.
	 */
	private boolean containsAccount(AccountInfo info) {
		int i;
		if(accountList == null) return false;
		if(info == null) return false;
		for (i = 0; i < accountList.size(); i++)
			if(accountList.get(i).m_strAccountNo.equals(info.m_strAccountNo)) return true;
		return false;
	}

	/**
	 * Removes every occurrence of a fixed string from accno before comparing it with each stored
	 * number, so display text and a stored number can differ by that string and still match.
	 * Returns the first matching index, or -1.
	 */
	private int indexOfAccount(String accno)
	{
		int i;
		if(accountList == null) return -1;
		if(accno == null) return -1;
		for (i = 0; i < accountList.size(); i++)
			if(accountList.get(i).m_strAccountNo.equals(accno.replace(const_.S1(764), ""))) return i;
		return -1;
	}

	/**
	 * Records the account as recent and in history before checking membership. An account that is
	 * not in the list falls back to the first entry when selectFirst is set, and otherwise clears
	 * the text. The form event fires only when created is true, which none of this file's callers
	 * pass.
	 */
	private void selectAccount(AccountInfo info, boolean selectFirst,
			boolean created) {
		AccountInfo.setRecentAccount(info);
		AccountInfo.addAccountHistory(info);
		if (!containsAccount(info)) {
			if (selectFirst && accountList.size() > 0)
				info = accountList.get(0);
			else
				info = null;
		}
		if (info != null)
			accountView.setText(info.getAccountNoText());
		else
			accountView.setText("");

		updatePwdControl(info);
		updateNameControl(info);
		// Shared link values change only when there is an account and linkage is on.
		if (info != null && accountLinkage) {
			LinkData.setData(const_.S1(765),
					info.m_strAccountNo);
			LinkData.setData(const_.S1(766),
					info.m_strAccountPwd);
			LinkData.setData(const_.S1(767),
					info.m_strAccountName);
		}
		if (formManager != null && created) {
			formManager.fireEvent(controlManager.getFullEventCtlName(ctlName),
					const_.S1(768), "", "");
		}
		// The triggers are requested after every selection, including one that ends with no
		// account.
		if (eventTriggers != null) {
			DataManager dm = formManager.getDataManager();
			for (int i = 0; i < eventTriggers.length; i++)
				dm.RequestData(eventTriggers[i]);
		}
	}

	public void initDone() {

	}

	/**
	 * Does nothing unless both a form manager and the transaction info exist.
	 */
	public void connectDataInfo() {
		if (formManager != null) {
			DataManager dm = formManager.getDataManager();
			if (trInfo != null)
				trInfo.connectDataInfo(dm, this);
		}
	}

	public boolean updateOutputData(UpdateDataInfo info) {
		return false;
	}

	/**
	 * Finds the block field for the transaction and block index pair and writes getCaption into
	 * it: the matching account number, or "" when the shown text is no list account. Returns false
	 * when there is no form manager or no matching field.
	 */
	public boolean updateInputData(UpdateDataInfo info) {
		TRInfo.TRBlockField blockField = trInfo.findIndex(info.nTranIndex,
				info.nBlockIndex);

		if (formManager != null && blockField != null) {
			DataManager dm = formManager.getDataManager();
			String value = getCaption();
			dm.setFieldData(false, 0, blockField.trIndex,
					blockField.blockIndex, blockField.fieldIndex, value);
		} else {
			return false;
		}
		return true;
	}


	@Override
	public void updateRealData(UpdateDataInfo info) {
	}

	/**
	 * Dispatches through setterMap; a name with no entry is ignored without notice.
	 */
	@Override
	public void setProperty(String pname, String aval) {
		if (pname == null)
			return;

		invokeSetter(pname, aval);
	}

	/**
	 * Returns null only for a null name; a name with no getter yields "" from invokeGetter.
	 */
	@Override
	public String getProperty(String pname) {
		if (pname == null)
			return null;
		return invokeGetter(pname);
	}

	/**
	 * layoutHelper must exist before any layout setter runs. The list starts null and the display
	 * style starts from a fixed value. accountView fills the whole frame, and clicks on the frame
	 * open the popup. accountItem is configured here but not added as a child; setFontSize and
	 * onChangeScreenSize keep its text size in step. m_isInit stays true until initAfterCreate
	 * clears it.
	 */
	public CtlAccount(Context context, FormManager formManager,
			ControlManager controlManager) {
		super(context);
		this.formManager = formManager;
		this.controlManager = controlManager;
		layoutHelper = new LAYOUT(formManager);

		resetAccountList(context);

		setDispStyle(const_.S1(762));

		setBackgroundDrawable(ResourceManager
				.getSingleImage(const_.S1(763)));
		setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

		accountView = new TextView(context);
		accountView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

		accountView.setBackgroundColor(Color.TRANSPARENT);

		accountView.setVisibility(View.VISIBLE);

		accountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager
				.getFontSize(2));
		accountView.setTextColor(fgColor);
		accountView.setSingleLine(true);

		addView(accountView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setOnClickListener(this);

		DrawPaint drawPaint = new DrawPaint(context);
		drawPaint.setAntiAlias(true);
		accountItem = new CtlAccountItem(context, drawPaint);
		accountItem.setVisibility(View.VISIBLE);

		accountItem.setTextSize(ResourceManager
				.getFontSize(-1));
		accountItem.setTextSizeSmall(ResourceManager
				.getFontSize(-1));
		accountItem.setTextColor(fgColor);
		accountItem.setDisplayProductName(false);
		accountItem.setDisplayAccountName(false);
		m_isInit = true;
	}

	public void destroyBefore()
	{
		
	}
	
	/**
	 * Closes an open popup so it does not outlive the control, then drops the reference.
	 */
	public void destroy()
	{
		if(accountPopup != null){
			if(accountPopup.isShowing()){
				accountPopup.dismiss();
			}
		}
		accountPopup = null;
	}

	/**
	 * Popup-tap path. Unlike selectAccount, it does not check list membership. It also makes the
	 * account current in AccntManager, posts link data to the form, and fires the form event
	 * whenever a form manager exists.
	 */
	private void onAccountSelected(AccountInfo info) {
		if (accountView != null)
			accountView.setText(info.getAccountNoText());
		AccountInfo.setRecentAccount(info);
		AccountInfo.addAccountHistory(info);
		AccntManager.getInstance().setCurrAccountInfo(info);
		if (info != null && accountLinkage) {
			LinkData.setData(const_.S1(769),
					info.m_strAccountNo);
			LinkData.setData(const_.S1(770),
					info.m_strAccountPwd);
			LinkData.setData(const_.S1(771),
					info.m_strAccountNo);
		}
		updatePwdControl(info);
		updateNameControl(info);
		if (formManager != null) {
			formManager.fireEvent(controlManager.getFullEventCtlName(ctlName),
					const_.S1(772), "", "");
			if (info != null && accountLinkage)
				formManager.postLinkData(const_.S1(773),
						info.m_strAccountNo);
			// With a form manager present, a null pick stops here, before the event transactions
			// are requested.
			if (info == null)
				return;
		}
		if (eventTriggers != null) {
			DataManager dm = formManager.getDataManager();
			for (int i = 0; i < eventTriggers.length; i++)
				dm.RequestData(eventTriggers[i]);
		}
	}

	/**
	 * A number unknown to AccntManager is added as a bare AccountInfo without passing the filter.
	 * When characters 3 to 4 equal a fixed code and the text contains a fixed separator, the part
	 * after the separator becomes the name. A known number is added only if matchesFilter accepts
	 * it. Nothing checks whether the number is already listed, so the same number can appear
	 * twice.
	 */
	private void addAccountByNo(String accno) {
		AccountInfo info, inf;
		AccntManager am	= AccntManager.getInstance();
		if(am == null) return;
		inf	= am.getAccount(accno);
		if (null == inf) 
		{
			if(accno.substring(3, 5).equals(const_.S1(774)) && accno.contains(const_.S1(775))){
				String[] acc = accno.split(const_.S1(776));
				info = new AccountInfo(acc[0]);
				if (null != acc[1] && !acc[1].equals("")) {
					info.m_strAccountName = acc[1];
				}
			}else{
				info = new AccountInfo(accno);
			}
			accountList.add(info);
		} 
		else 
		{
			info = new AccountInfo(inf);
			if (null != info && matchesFilter(info)) {
				accountList.add(info);
			}
		}
	}
	
	/**
	 * Setting listDirty makes the next popup tap keep this edited list instead of reloading it
	 * from AccntManager.
	 */
	public void addAccount(String accno) 
	{
		addAccountByNo(accno);
		listDirty = true;
	}
	
	@Override
	public void changeLayoutMode(int mode) {
		setLayout(mode);
	}
	
	public void deleteAccount(String accno)
	{
		removeAccount(accno);
	}
	
	/**
	 * A null or empty number clears the whole list. Otherwise the matching entry is removed and
	 * its neighbour is selected: the entry that moved into its slot, or the previous one if it was
	 * last. Example: with [A,B,C], removing C gives i=2 and size 2, so i becomes 1 and B is
	 * selected; removing A selects B at index 0. With no match, selectAccount falls back to the
	 * first entry.
	 */
	private void removeAccount(String accno)
	{
		AccountInfo info = null;
		if(accountList == null) return;
		if(accno == null || accno.equals("")) {
			accountList.clear();
			listDirty = true;
		} else {
			int i;
			accno = accno.replace(const_.S1(777), "");
			i = indexOfAccount(accno);
			if(i >= 0) {
				accountList.remove(i);
				if(i >= accountList.size()) i--;
				if(i >= 0) info = accountList.get(i);
				listDirty = true;
			}
		}
		selectAccount(info, true, false);
	}

	/**
	 * Linear search that strips the same kind of fixed string as indexOfAccount. It returns the
	 * list's own entry, so edits to the result change the list.
	 */
	public AccountInfo getAccount(String accno)
	{
		if(accountList == null) return null;
		for (int i = 0; i < accountList.size(); i++)
		{
			if(accountList.get(i).m_strAccountNo.equals(accno.replace(const_.S1(795), ""))) return accountList.get(i);
		}
		return null;
	}
	
	/**
	 * Joins number, name and job name with two fixed separators. An out-of-range index or a
	 * missing list gives "".
	 */
	public String getAccountByIndex(int index)
	{
		if(accountList == null) return "";
		if(index < 0 || index >= accountList.size()) return "";
		return accountList.get(index).m_strAccountNo + const_.S1(796) + accountList.get(index).m_strAccountName + const_.S1(797)
		+ accountList.get(index).m_strJobName;
	}
	
	/**
	 * "actbyname": the shown account as getAccountByIndex gives it (number, name and job name), or
	 * "" when the shown text is no account of the list.
	 */
	public String getAccountByName()
	{
		if (accountView == null || accountList == null) return "";
		AccountInfo act = getAccount(accountView.getText().toString());
		if (act == null) return "";
		return getAccountByIndex(accountList.indexOf(act));
	}

	public int getAccountCount()
	{
		if(accountList == null) return 0;
		return accountList.size();
	}
	
	/**
	 * Writes the account's name, or "" for no account, into the named control through
	 * controlManager. No name set means no change.
	 */
	private void updateNameControl(AccountInfo act) {
		if (nameCtrlName == null)
			return;
		if (nameCtrlName.equals(""))
			return;
		if (controlManager == null)
			return;
		String name = "";
		if (act != null) {
			name = act.m_strAccountName;
		}
		controlManager.setCtlProp(nameCtrlName, const_.S1(787), name);
	}

	/**
	 * When a fixed environment setting matches and the account has a stored user password, the
	 * password control is cleared and, if its save-password check is on, receives the encrypted
	 * caption with its original length and an encryption request for this account number. Every
	 * other case ends by clearing the control.
	 */
	private void updatePwdControl(AccountInfo act) {
		if (pwdCtrlName == null)
			return;
		if (pwdCtrlName.equals(""))
			return;
		if (controlManager == null)
			return;
		String pwd = "";
		int orgPasswordLength = 0;
		
		if (act != null) {
			pwd = act.m_strUserAccountPwd;
			orgPasswordLength = act.m_nUserAccountPwdOrgLen;
		}
		
		if(const_.S1(788).equals(ConfigUtil.getEnvData(const_.S1(789), const_.S1(790))))
		{
			// Under that setting, a null account leaves the password control untouched.
			if(act == null) return;
			if(act.m_strUserAccountPwd != null && act.m_strUserAccountPwd.length() > 0)
			{
				if(formManager != null )
				{
					CtlEditText pwdEdit = (CtlEditText) formManager.getControlObject(pwdCtrlName);
					if (pwdEdit != null) 
					{
						formManager.setCtlProp(pwdCtrlName, const_.S1(791), "");
						if(pwdEdit.getSavePwdCheck()){
							pwdEdit.setEncCaption(pwd, orgPasswordLength);
							pwdEdit.requestPasswordEncrypt(act.m_strAccountNo, true);
						}
					}
				}
				return;
			}
		}
		formManager.setCtlProp(pwdCtrlName, const_.S1(792), "");
	}

	/**
	 * Fills the static reflection maps and registers the same names with the script object under
	 * control id 22. All lookups share one try block, so a single missing method stops every map
	 * entry and registration that follows it. Entries pass null where the control has no getter or
	 * no setter for that name.
	 */
	public static void createFunctionMap(ScriptObject scrObj) {
		try {
			setterMap.put("name", CtlAccount.class.getMethod(
					"setCtlName", new Class[] { String.class }));
			setterMap.put("left", CtlAccount.class.getMethod(
					"setLeftPos", new Class[] { String.class }));
			setterMap.put("top", CtlAccount.class.getMethod(
					"setTopPos", new Class[] { String.class }));
			setterMap.put("width", CtlAccount.class.getMethod(
					"setWidthVal", new Class[] { String.class }));
			setterMap.put("height", CtlAccount.class.getMethod(
					"setHeightVal", new Class[] { String.class }));
			setterMap.put("visible", CtlAccount.class.getMethod(
					"setVisible", new Class[] { String.class }));
			setterMap.put("ly_vert", CtlAccount.class.getMethod(
					"setLayoutVert", new Class[] { String.class }));
			setterMap.put("ly_horz", CtlAccount.class.getMethod(
					"setLayoutHorz", new Class[] { String.class }));
			setterMap.put("fgcolor", CtlAccount.class.getMethod(
					"setFgColor", new Class[] { String.class }));
			setterMap.put("bgcolor", CtlAccount.class.getMethod(
					"setBgColor", new Class[] { String.class }));
			setterMap.put("fontsize", CtlAccount.class.getMethod(
					"setFontSize", new Class[] { String.class }));
			setterMap.put("fontstyle", CtlAccount.class.getMethod(
					"setFontStyle", new Class[] { String.class }));
			setterMap.put("caption", CtlAccount.class.getMethod(
					"setCaption", new Class[] { String.class }));
			setterMap.put("enable", CtlAccount.class.getMethod(
					"setEnable", new Class[] { String.class }));
			setterMap.put("eventtr", CtlAccount.class.getMethod(
					"setEventTr", new Class[] { String.class }));
			setterMap.put("itemcodetype", CtlAccount.class.getMethod(
					"setItemCodeType", new Class[] { String.class }));
			setterMap.put("accpwdctl", CtlAccount.class.getMethod(
					"setPwdCtrlName", new Class[] { String.class }));
			setterMap.put("linkage", CtlAccount.class.getMethod(
					"setAccountLinkage", new Class[] { String.class }));
			setterMap.put("addaccount", CtlAccount.class.getMethod(
					"addAccount", new Class[] { String.class }));
			setterMap.put("deleteaccount", CtlAccount.class.getMethod(
					"deleteAccount", new Class[] { String.class }));
			setterMap.put("currentindex", CtlAccount.class.getMethod(
					"setCurrSel", new Class[] { String.class }));
			setterMap.put("fonttype", CtlAccount.class.getMethod(
					"setFontType", new Class[] { String.class }));
			setterMap.put("accnamectl", CtlAccount.class.getMethod(
					"setNameCtrl", new Class[] { String.class }));
			setterMap.put("hdnbrtype", CtlAccount.class.getMethod(
					"setHdnbrTpCodeType", new Class[] { String.class }));
			setterMap.put("inetopntype", CtlAccount.class.getMethod(
					"setInetOpnTpCodeType", new Class[] { String.class }));
			setterMap.put("dispstyle", CtlAccount.class.getMethod(
					"setDispStyle", new Class[] { String.class }));
			setterMap.put("showall", CtlAccount.class.getMethod(
					"setShowAll", new Class[] { String.class }));
			setterMap.put("smart", CtlAccount.class.getMethod(
					"setAccountSmart", new Class[] { String.class }));
			setterMap.put("prdttypecd", CtlAccount.class.getMethod(
					"setAccountProductType", new Class[] { String.class }));
			setterMap.put("noother", CtlAccount.class.getMethod(
					"setNoOther", new Class[] { String.class }));

			getterMap.put("name", CtlAccount.class.getMethod(
					"getCtlName", new Class[] {}));
			getterMap.put("left", CtlAccount.class.getMethod(
					"getLeftPos_unCal", new Class[] {}));
			getterMap.put("top", CtlAccount.class.getMethod(
					"getTopPos_unCal", new Class[] {}));
			getterMap.put("width", CtlAccount.class.getMethod(
					"getWidthVal_unCal", new Class[] {}));
			getterMap.put("height", CtlAccount.class.getMethod(
					"getHeightVal_unCal", new Class[] {}));
			getterMap.put("visible", CtlAccount.class.getMethod(
					"isVisible", new Class[] {}));
			getterMap.put("caption", CtlAccount.class.getMethod(
					"getCaption", new Class[] {}));
			getterMap.put("enable", CtlAccount.class.getMethod(
					"getEnable", new Class[] {}));
			getterMap.put("currentindex", CtlAccount.class.getMethod(
					"getCurrSel", new Class[] {}));
			getterMap.put("accountname", CtlAccount.class.getMethod(
					"getAccountName", new Class[] {}));
			getterMap.put("accountcount", CtlAccount.class.getMethod(
					"getAccountCount", new Class[] {}));
			getterMap.put("accproductname", CtlAccount.class.getMethod(
					"getAccountProductName", new Class[] {}));
			getterMap.put("itemcodetype", CtlAccount.class.getMethod(
					"getAccountProductType", new Class[] {}));
			getterMap.put("prdttypecd", CtlAccount.class.getMethod(
					"getAccountProductType", new Class[] {}));
			getterMap.put("showall", CtlAccount.class.getMethod(
					"getShowAll", new Class[] {}));
			getterMap.put("accountid", CtlAccount.class.getMethod(
					"getAccountID", new Class[] {}));
			getterMap.put("accountcredittype", CtlAccount.class.getMethod(
					"getAccountCreditType", new Class[] {}));

			// The last argument is 30 setters plus 17 getters plus 12, which is 59. dispcaption,
			// actbyname, accountmotherid and the three method entries are registered here but have
			// no map entry, so setProperty and getProperty cannot reach them.
			scrObj.beginRegMetaExtObject(22, "ACCOUNT",
					(setterMap.size() + getterMap.size()) + 12);
			scrObj.addRegMetaExtObject(22, "name",
					CtlAccount.class, "getCtlName",
					"setCtlName", "S", "S", true);
			scrObj.addRegMetaExtObject(22, "left",
					CtlAccount.class, "getLeftPos_unCal",
					"setLeftPos", "I", "S", true);
			scrObj.addRegMetaExtObject(22, "top",
					CtlAccount.class, "getTopPos_unCal",
					"setTopPos", "I", "S", true);
			scrObj.addRegMetaExtObject(22, "width",
					CtlAccount.class, "getWidthVal_unCal",
					"setWidthVal", "I", "S", true);
			scrObj.addRegMetaExtObject(22, "height",
					CtlAccount.class, "getHeightVal_unCal",
					"setHeightVal", "I", "S", true);
			scrObj.addRegMetaExtObject(22, "visible",
					CtlAccount.class, "isVisible",
					"setVisible", "B", "S", true);
			scrObj.addRegMetaExtObject(22, "ly_vert",
					CtlAccount.class, null, "setLayoutVert",
					"V", "S", true);
			scrObj.addRegMetaExtObject(22, "ly_horz",
					CtlAccount.class, null, "setLayoutHorz",
					"V", "S", true);
			scrObj.addRegMetaExtObject(22, "fgcolor",
					CtlAccount.class, null, "setFgColor",
					"V", "S", true);
			scrObj.addRegMetaExtObject(22, "bgcolor",
					CtlAccount.class, null, "setBgColor",
					"V", "S", true);
			scrObj.addRegMetaExtObject(22, "fontsize",
					CtlAccount.class, null, "setFontSize",
					"V", "S", true);
			scrObj.addRegMetaExtObject(22, "fontstyle",
					CtlAccount.class, null, "setFontStyle",
					"V", "S", true);
			scrObj.addRegMetaExtObject(22, "caption",
					CtlAccount.class, "getCaption",
					"setCaption", "S", "S", true);
			scrObj.addRegMetaExtObject(22, "enable",
					CtlAccount.class, "getEnable",
					"setEnable", "B", "S", true);
			scrObj.addRegMetaExtObject(22, "eventtr",
					CtlAccount.class, null, "setEventTr",
					"V", "S", true);
			scrObj.addRegMetaExtObject(22, "itemcodetype",
					CtlAccount.class, null, "setItemCodeType",
					"V", "S", true);
			scrObj.addRegMetaExtObject(22, "prdttypecd",
					CtlAccount.class, "getAccountProductType",
					"setAccountProductType", "S", "S", true);
			scrObj.addRegMetaExtObject(22, "hdnbrtype",
					CtlAccount.class, null, "setHdnbrTpCodeType",
					"V", "S", true);
			scrObj.addRegMetaExtObject(22, "inetopntype",
					CtlAccount.class, null, "setInetOpnTpCodeType",
					"V", "S", true);
			scrObj.addRegMetaExtObject(22, "accpwdctl",
					CtlAccount.class, null, "setPwdCtrlName",
					"V", "S", true);
			scrObj.addRegMetaExtObject(22, "accnamectl",
					CtlAccount.class, null, "setNameCtrl",
					"V", "S", true);
			scrObj.addRegMetaExtObject(22, "linkage",
					CtlAccount.class, null, "setAccountLinkage",
					"V", "S", true);
			scrObj.addRegMetaExtObject(22, "addaccount",
					CtlAccount.class, null, "addAccount",
					"V", "S", true);
			scrObj.addRegMetaExtObject(22, "deleteaccount",
					CtlAccount.class, null, "deleteAccount",
					"V", "S", true);
			scrObj.addRegMetaExtObject(22, "currentindex",
					CtlAccount.class, "getCurrSel",
					"setCurrSel", "S", "S", true);
			scrObj.addRegMetaExtObject(22, "fonttype",
					CtlAccount.class, null, "setFontType",
					"V", "S", true);
			scrObj.addRegMetaExtObject(22, "accountname",
					CtlAccount.class, "getAccountName", null,
					"S", "V", true);
			scrObj.addRegMetaExtObject(22, "accountcount",
					CtlAccount.class, "getAccountCount", null,
					"I", "V", true);
			scrObj.addRegMetaExtObject(22, "accproductname",
					CtlAccount.class, "getAccountProductName", null,
					"S", "V", true);
			scrObj.addRegMetaExtObject(22, "dispstyle",
					CtlAccount.class, null, "setDispStyle",
					"V", "S", true);
			scrObj.addRegMetaExtObject(22, "actbyname",
					CtlAccount.class, "getAccountByName", null,
					"S", "V", true);
			scrObj.addRegMetaExtObject(22, "showall",
					CtlAccount.class, "getShowAll",
					"setShowAll", "S", "S", true);
			scrObj.addRegMetaExtObject(22, "smart",
					CtlAccount.class, null, "setAccountSmart",
					"V", "S", true);
			scrObj.addRegMetaExtObject(22, "accountcredittype",
					CtlAccount.class, "getAccountCreditType", null,
					"S", "V", true);
			scrObj.addRegMetaExtObject(22, "dispcaption",
					CtlAccount.class, null, "setDispCaption",
					"V", "S", true);
			scrObj.addRegMetaExtObject(22, "accountmotherid",
					CtlAccount.class, "getAccountMotherId", null,
					"S", "V", true);
			scrObj.addRegMetaExtObject(22, "noother",
					CtlAccount.class, null, "setNoOther",
					"V", "S", true);
			scrObj.addRegMetaExtObject(22, "setAccountPwd",
					CtlAccount.class, null, null, "V",
					"SS", false);
			scrObj.addRegMetaExtObject(22, "setBgImg",
					CtlAccount.class, null, null, "V",
					"S", false);
			scrObj.addRegMetaExtObject(22, "getAccountByIndex",
					CtlAccount.class, null, null, "S",
					"I", false);
			scrObj.addRegMetaExtObject(22, "accountid",
					CtlAccount.class, "getAccountID", null,
					"S", "V", true);
			scrObj.endRegMetaExtObject(22);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The adapter keeps the list object that exists when the popup is built. onClick reloads the
	 * list before constructing the popup, so the popup shows the fresh entries.
	 */
	private class AccountListPopup extends PopupWindow {
		private ListView lst;
		private FrameLayout layout;

		public AccountListPopup(Context context) {
			super(context);

			layout = new FrameLayout(context);
			lst = new ListView(context);

			lst.setAdapter(new AccountListAdapter(accountList));
			lst.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

			lst.setClickable(true);

			lst.setBackgroundColor(0);

			lst.setHorizontalScrollBarEnabled(false);
			lst.setCacheColorHint(0);
			lst.setScrollingCacheEnabled(false);
			lst.setPadding(0, 0, 0, 0);

			// Dividers are one scaled pixel; showPopup counts the same height per divider when
			// sizing the window.
			lst.setDivider(new ColorDrawable(Color.rgb(171, 171, 171)));
			lst.setDividerHeight(Util.calcResize(1, 0));
			
			CtlStateDrawable stateDrawable = new CtlStateDrawable();
			ColorDrawable norm = new ColorDrawable(0);
			ColorDrawable hover = new ColorDrawable(Color.argb(100, 0, 0, 0));
			stateDrawable.setDrawable(hover, norm, hover);
			lst.setSelector(stateDrawable);
			
			layout.addView(lst, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

			setContentView(layout);
			
			setBackgroundDrawable(ResourceManager.getSingleNineImage(const_.S1(759)));
			setFocusable(true);
			// Sets the outer control clickable, not the popup.
			CtlAccount.this.setClickable(true);
			setOutsideTouchable(true);
		}

		public void releasePopup() {
			lst = null;
		}

		/**
		 * The height argument is ignored and recomputed from the row count, capped at four rows.
		 * Example: six accounts with 62-pixel rows and 1-pixel dividers give 4*62 + 3*1 = 251.
		 * onClick never calls this with an empty list, so the divider count never goes negative.
		 */
		public void showPopup(View anchor, int nWidth, int nHeight, int x, int y) {
			if(nWidth < 100) {
				nWidth = 100;
			}

			int temp = accountList.size();

			if(temp > 4) {
				temp = 4;
			}

			// rows only, without the dividers
			int rowsHeight = temp * accountRowHeight;

			nHeight = rowsHeight + (temp - 1) * Util.calcResize(1, 0);

			FrameLayout.LayoutParams lstParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, Gravity.CENTER);
			lst.setLayoutParams(lstParam);
			FrameLayout.LayoutParams pplParam = new FrameLayout.LayoutParams(nWidth, nHeight);
			layout.setLayoutParams(pplParam);

			update(0, 0, nWidth, nHeight);
			
			// Opens above the control when the space below is too small. Example: screen height
			// 1280, control height 80, rows 248 and y = 1000 give 1280 - 328 = 952, which is less
			// than 1000, so y becomes 752. Otherwise the list starts at the control's bottom edge.
			if(Util.g_nHandsetVertHeight - (layoutHelper.getPos(3) + rowsHeight) < y ) {
				y = y - rowsHeight;
			} else {
				y = y + layoutHelper.getPos(3);
			}
			showAtLocation(anchor, popupType != 0 ? Gravity.TOP : Gravity.TOP | Gravity.LEFT, x, y - Util.calcResize(1, 0));
			// The dismiss callback clears accountPopup, so the next tap opens a new popup instead
			// of closing this one.
			setOnDismissListener(CtlAccount.this);
		}
	}

	int popupType = 0;
	
	/**
	 * A non-zero type switches onClick to a wider popup sized in scaled units; a null anchor there
	 * means the main view is used.
	 */
	public void setPopupType(ViewGroup anchor, int type) {
		popupAnchor = anchor;
		popupType = type;
	}
	
	/**
	 * Rows read the outer accountList at each position, not the reference stored in accounts;
	 * accounts only drives getCount.
	 */
	private class AccountListAdapter extends BaseAdapter implements
			View.OnClickListener {
		ArrayList<AccountInfo> accounts = null;

		public AccountListAdapter(ArrayList<AccountInfo> lst) {
			accounts = lst;
		}

		@Override
		public int getCount() {
			if (accounts == null) {
				return 0;
			}

			return accounts.size();
		}

		@Override
		public Object getItem(int position) {
			if (accounts == null) {
				return null;
			}

			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as it is; only its account data is replaced below.
			LinearLayout itemView = (LinearLayout) convertView;

			if (itemView == null) {
				itemView = new LinearLayout(parent.getContext());
				itemView.setOrientation(LinearLayout.VERTICAL);
				CtlAccountList clt = new CtlAccountList(getContext());
				clt.setLayoutParams(new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						accountRowHeight + Util.calcResize(2, 0)));
				clt.setOnClickListener(this);
				// addView applies these LinearLayout params to the row, so each row is
				// accountRowHeight tall.
				itemView.addView(clt, new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, accountRowHeight));

				CtlStateDrawable stateDrawable = new CtlStateDrawable();
				ColorDrawable norm = new ColorDrawable(0);
				ColorDrawable hover = new ColorDrawable(Color.argb(100, 0, 0, 0));
				stateDrawable.setDrawable(hover, norm, hover);
				clt.setBackgroundDrawable(stateDrawable);
			}

			AccountInfo info = accountList.get(position);

			if (info != null) {
				CtlAccountList clt = (CtlAccountList) itemView.getChildAt(0);
				clt.setAccountInfo(displayFlags, info);
			}

			return itemView;
		}

		/**
		 * While disabled, a row tap neither selects nor closes the popup.
		 */
		@Override
		public void onClick(View v) {
			if(!enabled) return;
			if (v instanceof CtlAccountList) {
				CtlAccountList cal = (CtlAccountList) v;
				onAccountSelected(cal.getAccountInfo());
			}
			if (accountPopup != null)
				accountPopup.dismiss();
		}
	}

	/**
	 * Static and shared; onChangeScreenSize recomputes only the left padding.
	 */
	static int paddingLeft = Util.calcResize(15, 1);
	static int paddingTop = Util.calcResize(0, 0);
	static int paddingRight = Util.calcResize(0, 1);
	static int paddingBottom = Util.calcResize(0, 0);
	
	/**
	 * Returns the stored number of the list entry that matches the shown text, not the shown text
	 * itself. Text set through setDispCaption that matches no entry therefore gives "".
	 */
	@Override
	public String getCaption() {
		if (accountView == null)
			return "";
		AccountInfo act = getAccount(accountView.getText().toString());
		if (act == null)
			return "";
		if (act.m_strAccountNo == null)
			return "";
		return act.m_strAccountNo;
	}

	public String getDisplayCaption() {
		if (accountView == null)
			return "";
		AccountInfo act = getAccount(accountView.getText().toString());
		if (act == null)
			return "";
		if (act.m_strAccountNo == null)
			return "";
		return act.m_strAccountNo;
	}
	
	/**
	 * Same lookup as getAccountName; the product name comes from ItemMaster by the account's job
	 * section.
	 */
	public String getAccountProductName() {
		if (accountView == null)
			return "";
		AccountInfo act = getAccount(accountView.getText().toString());
		if (act == null)
			return "";
		if (act.m_strAccountNo == null
				|| act.m_strAccountName == null)
			return "";
		
		return ItemMaster.getAccountProductList(act.m_strJobSect);
		
	}
	
	public String getAccountName() {
		if (accountView == null)
			return "";
		AccountInfo act = getAccount(accountView.getText().toString());
		if (act == null)
			return "";
		if (act.m_strAccountNo == null
				|| act.m_strAccountName == null)
			return "";
		return act.m_strAccountName;
	}
	
	/**
	 * Same lookup, returning the job section; a missing number or job section gives "".
	 */
	public String getAccountProductType() {
		if (accountView == null)
			return "";
		AccountInfo act = getAccount(accountView.getText().toString());
		if (act == null)
			return "";
		if (act.m_strAccountNo == null
				|| act.m_strJobSect == null)
			return "";
		return act.m_strJobSect;
	}
	
	/**
	 * A value that matches no list entry clears the text and returns at once, so the linked
	 * controls, LinkData and event transactions keep their previous state. A match updates them
	 * all and fires the form event.
	 */
	@Override
	public void setCaption(String value) {
		if (accountView == null)
			return;
		AccountInfo info = getAccount(value);

		if (info == null) {
			accountView.setText("");
			return;
		} else {
			if (containsAccount(info))
				accountView.setText(info.getAccountNoText());
			else
				accountView.setText("");
		}
		
		updatePwdControl(info);
		updateNameControl(info);
		if (info != null && accountLinkage) {
			LinkData.setData(const_.S1(813),
					info.m_strAccountNo);
			LinkData.setData(const_.S1(814),
					info.m_strAccountPwd);
			LinkData.setData(const_.S1(815),
					info.m_strAccountName);
		}
		if (formManager != null) {
			formManager.fireEvent(controlManager.getFullEventCtlName(ctlName),
					const_.S1(816), "", "");
		}
		if (eventTriggers != null) {
			DataManager dm = formManager.getDataManager();
			for (int i = 0; i < eventTriggers.length; i++)
				dm.RequestData(eventTriggers[i]);
		}
	}

	 /**
	  * Sets raw text with no lookup, link updates or events. The getters then search the list for
	  * this exact text.
	  */
	 public void setDispCaption(String value) {
		 
		 accountView.setText(value);
		 
	 }
	 
	/**
	 * Draws a white veil at alpha 125 of 255 over the content while the view is disabled.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!isEnabled())
			canvas.drawARGB(125, 255, 255, 255);
	}

	public void setAccountAgreement(String value) {
		value.split(const_.S1(809));
	}

	/**
	 * True only when the value equals a fixed string; any other value, including null, gives
	 * false.
	 */
	public void setAccountLinkage(String value) {
		accountLinkage = const_.S1(810).equals(value);
	}

	/**
	 * Changes the job section on the shown account's list entry, and only when that entry already
	 * has one. loadAccounts builds the list anew, so the change lasts until the next reload.
	 */
	public void setAccountProductType(String value) {
		AccountInfo act = getAccount(accountView.getText().toString());
		if (act == null)
			return;
		if (act.m_strAccountNo == null
				|| act.m_strJobSect == null)
			return;
		act.m_strJobSect = value;
	}

	/**
	 * Runs only when a config flag, true by default, allows it. The first list entry with the
	 * shown account's number receives both passwords and is handed to AccntManager.addAccount.
	 */
	public void setAccountPwd(String pwd, String encPwd) {
		if (accountView == null)
			return;
		if (!ConfigUtil.getBoolean(const_.S1(811), true))
			return;
		AccountInfo act = getAccount(accountView.getText().toString());
		if (act == null)
			return;
		if (accountList == null)
			return;
		AccntManager am = AccntManager.getInstance();
		for (int i = 0; i < accountList.size(); i++) {
			AccountInfo inf = accountList.get(i);
			if (inf.m_strAccountNo.equals(act.m_strAccountNo)) {
				inf.m_strAccountPwd = pwd;
				inf.m_strAccountEncPwd = encPwd;
				am.addAccount(inf);
				break;
			}
		}
	}

	public boolean m_isInit = false;
	public String m_strNoOther = "";

	/**
	 * Any value other than a fixed string turns the flag on.
	 */
	public void setAccountSmart(String value) {
		 m_isAccountSmart = !value.equals(const_.S1(812));
		
	}

	public void setBankDisplay(String value) {

	}

	public void setBgColor(String value) {
		bgColor = Util.makeColor(value);
		if (accountView != null)
			accountView.setBackgroundColor(bgColor);
	}

	public void setBgImg(String value) {
		setBackgroundDrawable(ResourceManager.getImage(value));
	}

	public void setCtlName(String value) {
		ctlName = value;
	}

	/**
	 * An out-of-range index is ignored. A non-numeric value throws, and when the call comes
	 * through setProperty, invokeSetter catches and logs it.
	 */
	public void setCurrSel(String value) {
		int n = Integer.valueOf(value);
		if (n >= 0 && n < accountList.size()) {
			selectAccount(accountList.get(n), true, false);
		}
	}

	/**
	 * Needs exactly three parts; any other count leaves displayFlags unchanged. Example: all three
	 * parts matching gives 1|4|8 = 13; only the first and third give 9; none give 0.
	 */
	public void setDispStyle(String value) {
		String[] dispOptions = value.split(const_.S1(817));
		if (dispOptions.length == 3) {
			displayFlags = 0;
			if (dispOptions[0].equals(const_.S1(818)))
				displayFlags |= displayFlagName;
			if (dispOptions[1].equals(const_.S1(819)))
				displayFlags |= displayFlagCode;
			if (dispOptions[2].equals(const_.S1(820)))
				displayFlags |= displayFlagProduct;
		}
	}

	/**
	 * A value equal to a fixed string disables the control. The background nine-patch and the text
	 * colour are swapped to match, and disabled taps are ignored in onClick and in the popup.
	 */
	public void setEnable(String value) {
		enabled = !value.equals(const_.S1(821));
		if (enabled) {
			if (getBackground() != null)
				getBackground().setAlpha(255);
			setBackgroundDrawable(ResourceManager
					.getSingleNineImage(const_.S1(822)));
			accountView.setTextColor(fgColor);
		} else {
			if (getBackground() != null)
				getBackground().setAlpha(100);
			setBackgroundDrawable(ResourceManager
					.getSingleNineImage(const_.S1(823)));
			accountView.setTextColor(disabledFgColor);
		}
		if (null != accountView) {
			accountView.setEnabled(enabled);
		}
	}

	public void setEtcFunctions(String value) {
	}

	public void setEventTr(String value) {
		eventTriggers = value.split(const_.S1(824));
	}

	public void setFgColor(String value) {
		fgColor = Util.makeColor(value);
		if (accountView != null) {
			accountView.setTextColor(fgColor);
		}
	}

	/**
	 * The stored integer is used again by onChangeScreenSize. A non-numeric value throws before
	 * anything changes.
	 */
	public void setFontSize(String value) {
		fontSize = Integer.parseInt(value);
		if (accountView != null) {
			accountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager
					.getFontSize(value));
			accountItem.setTextSize(ResourceManager
					.getFontSize(value));
		}
	}

	/**
	 * Set by addAccount and removeAccount; while it is true, onClick keeps the current list
	 * instead of reloading it.
	 */
	private boolean listDirty = false;

	/**
	 * Only a one-character value changes isUnderline, and the underline flag is only ever added
	 * here, not removed.
	 */
	public void setFontStyle(String value) {
		if (accountView != null) {
			if (value.length() == 1)
				isUnderline = (value.charAt(0) == '1');
			if (isUnderline) {
				accountView.setPaintFlags(accountView.getPaintFlags()
						| Paint.UNDERLINE_TEXT_FLAG);
			}
		}
	}

	/**
	 * Applied by initFontType, which initAfterCreate calls; a later change shows only when
	 * initFontType runs again.
	 */
	public void setFontType(String value) {
		fontType = Integer.parseInt(value);
	}

	/**
	 * Replaces the code set with the split codes; skipped entirely when there is no AccntManager.
	 */
	public void setHdnbrTpCodeType(String value) {
		if (AccntManager.getInstance() == null)
			return;
		hdnbrTypeCodes = null;
		hdnbrTypeCodes = new HashSet<String>();
		String[] codes = value.split(const_.S1(825));
		hdnbrTypeCodes.addAll(Arrays.asList(codes));
	}

	/**
	 * Index 3 is height, matching getHeightVal. The layout is reapplied for the current screen
	 * type whenever a form manager exists.
	 */
	public void setHeightVal(String value) {
		layoutHelper.setPos(3, value);
		if(formManager != null) setLayout(formManager.getScreenType());
	}

	public void setHeightVal_uc(String value) {
		layoutHelper.setPosUnCal(3, value);
		setLayout(formManager.getScreenType());
	}

	/**
	 * Only three recognised inputs change the type; anything else keeps the current value.
	 */
	public void setInetOpnTpCodeType(String value) {
		if (AccntManager.getInstance() == null)
			return;
		if (const_.S1(826).equals(value))
			inetOpnType = const_.S1(827);
			
		else if (const_.S1(828).equals(value))
			inetOpnType = const_.S1(829);
		else if (const_.S1(830).equals(value))
			inetOpnType = const_.S1(831);
		else
			return;
	}

	/**
	 * The filter is replaced before any parsing, so a value whose file cannot be opened leaves an
	 * empty set, and matchesFilter then rejects every account. A value without the marker is split
	 * directly into codes. With the marker removed, one special value adds a single code; any
	 * other value is looked up in a key=value file. The list is not reloaded here, so the next
	 * loadAccounts applies the filter.
	 */
	public void setItemCodeType(String value) {
		if (AccntManager.getInstance() == null)		return;
		itemCodeFilter = null;
		itemCodeFilter = new HashSet<String>();
		if(value.indexOf(const_.S1(832)) < 0) {
			String[] codes = value.split(const_.S1(833));
			itemCodeFilter.addAll(Arrays.asList(codes));
		} else {
			value = value.replace(const_.S1(834), "");
			if(const_.S1(835).equals(value)) {
				itemCodeFilter.add(const_.S1(836));
			} else {
				FileIOUtil fiu = FileIOUtil.getInstance(getContext());
				InputStream is = fiu.getInputStreamFromSD(const_.S1(837));
				// The file on external storage takes precedence; the asset copy is read only when
				// that is missing.
				if(is == null) is = fiu.getInputStreamFromAsset(const_.S1(838));
				if(is == null) return;
				try {
					String s;
					InputStreamReader isr = new InputStreamReader(is, "euc-kr");
					BufferedReader reader = new BufferedReader(isr);
					// Skips blank lines, lines starting with '#' and lines without '='. The first
					// line whose key, up to its first ':', equals the value supplies ':'-separated
					// codes. Example: the line X:desc=01:02 with value X adds 01 and 02, and
					// reading stops there.
					while((s = reader.readLine()) != null) {
						if(s.trim().length() <= 0) continue;
						if(s.charAt(0) == '#') continue;
						int nPos = s.indexOf('=', 0);
						if(nPos < 0) continue;
						String sec = s.substring(0, nPos);
						String sub = s.substring(nPos + 1);
						if(!value.equals(sec.split(":")[0])) continue;
						String[] codes = sub.split(":");
						itemCodeFilter.addAll(Arrays.asList(codes));
						break;
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * The popup is closed first, because its position was computed from the old layout.
	 */
	public void setLayout(int n) {
		if(null != accountPopup)
		{
				accountPopup.dismiss();	
		}
		layoutHelper.changeLayout(this, n);	
	}

	/**
	 * Index 1 is the horizontal layout. The control is hidden only when that layout is marked
	 * invisible and it is the current screen type.
	 */
	public void setLayoutHorz(String value) {
		layoutHelper.setLayoutProps(value, 1);
		if (!layoutHelper.m_isVisible[1]
				&& formManager.getScreenType() == 1) {
			setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void setLayoutPropsWithResize(int left, int top, int width, int height, boolean visible, int screenType) {
		layoutHelper.setLayoutPropsWithResize(left, top, width, height, visible, screenType);
		if (!layoutHelper.m_isVisible[screenType]
				&& formManager.getScreenType() == screenType) {
			setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Index 0 is the vertical layout, with the same hiding rule as setLayoutHorz.
	 */
	public void setLayoutVert(String value) {
		layoutHelper.setLayoutProps(value, 0);
		if (!layoutHelper.m_isVisible[0]
				&& formManager.getScreenType() == 0) {
			setVisibility(View.INVISIBLE);
		}
	}

	public void setLeftPos(String value) {
		layoutHelper.setPos(0, value);
		if(formManager != null) setLayout(formManager.getScreenType());
	}

	public void setLeftPos_uc(String value) {
		layoutHelper.setPosUnCal(0, value);
		setLayout(formManager.getScreenType());
	}

	public void setNameCtrl(String value) {
		nameCtrlName = value;
	}

	public void setNoOther(String value) {
		if (const_.S1(839).equals(value))
			m_strNoOther = const_.S1(840);
	}

	public void setPwdCtrlName(String value) {
		pwdCtrlName = value;
	}

	public void setShowAll(String value) {
		showAll = !value.equals(const_.S1(841));
	}

	public void setTopPos(String value) {
		layoutHelper.setPos(1, value);
		if(formManager != null) setLayout(formManager.getScreenType());
	}

	public void setTopPos_uc(String value) {
		layoutHelper.setPosUnCal(1, value);
		setLayout(formManager.getScreenType());
	}

	@Override
	public void setVisible(String value) {
		layoutHelper.setVisible(value);
		if(formManager != null) setLayout(formManager.getScreenType());
	}

	public void setWidthVal(String value) {
		layoutHelper.setPos(2, value);
		if(formManager != null) setLayout(formManager.getScreenType());
	}

	public void setWidthVal_uc(String value) {
		layoutHelper.setPosUnCal(2, value);
		setLayout(formManager.getScreenType());
	}

	/**
	 * The varargs array becomes the invoke arguments. Reflection failures, and exceptions thrown
	 * inside the setter, are logged instead of propagated.
	 */
	private void invokeSetter(String pname, Object... value) {
		try {
			if (setterMap.containsKey(pname))
				setterMap.get(pname).invoke(this, value);
		} catch (Exception e) {
			TRACE.e(1, const_.S1(793), pname);
			e.printStackTrace();
		}
	}

	/**
	 * Booleans and ints become text through toString. A null result throws inside the try block,
	 * so the caller gets "".
	 */
	private String invokeGetter(String pname) {
		String propval = "";
		try {
			Method func = getterMap.get(pname);
			if (func != null)
				propval = func.invoke(this).toString();
		} catch (Exception e) {
			TRACE.e(1, const_.S1(794), pname);
			e.printStackTrace();
		}
		return propval;
	}

	@Override
	public int getControlID() {
		return 22;
	}

	@Override
	public String getCtlName() {
		return ctlName;
	}

	@Override
	public String getControlType() {
		return const_.S1(798);
	}

	@Override
	public int getHeightVal() {
		return layoutHelper.getPos(3);
	}

	public float getHeightVal_uc() {
		return layoutHelper.getPosUnCal(3);
	}

	public int getHeightVal_unCal() {
		return (int) layoutHelper.getPosUnCal(3);
	}

	@Override
	public int getLeftPos() {
		return layoutHelper.getPos(0);
	}

	public float getLeftPos_uc() {
		return layoutHelper.getPosUnCal(0);
	}

	public int getLeftPos_unCal() {
		return (int) layoutHelper.getPosUnCal(0);
	}

	@Override
	public ViewGroup.MarginLayoutParams getParams() {
		if (cachedParams == null)
			cachedParams = new FixedLayout.LayoutParams(layoutHelper.getPos(2),
					layoutHelper.getPos(3), layoutHelper.getPos(0), layoutHelper.getPos(1));
		return cachedParams;
	}

	/**
	 * Returns -1 as text when the shown text matches no list entry.
	 */
	public String getCurrSel() {
		if (accountView != null)
			return String.valueOf(indexOfAccount(accountView.getText()
					.toString()));
		return const_.S1(799);
	}

	public boolean getEnable() {
		return enabled;
	}

	public String getShowAll() {
		return showAll ? const_.S1(800) : const_.S1(801);
	}

	@Override
	public int getTopPos() {
		return layoutHelper.getPos(1);
	}

	public float getTopPos_uc() {
		return layoutHelper.getPosUnCal(1);
	}

	public int getTopPos_unCal() {
		return (int) layoutHelper.getPosUnCal(1);
	}

	public View getView() {
		return this;
	}

	@Override
	public int getWidthVal() {
		return layoutHelper.getPos(2);
	}

	public float getWidthVal_uc() {
		return layoutHelper.getPosUnCal(2);
	}

	public int getWidthVal_unCal() {
		return (int) layoutHelper.getPosUnCal(2);
	}

	@Override
	public boolean isVisible() {
		return layoutHelper.isVisible();
	}

	/**
	 * Connects data, applies the font and then loads and selects an account, so every attribute
	 * from initWithXMLAttribute is already in effect. Finally, the shared row height becomes this
	 * control's height, which affects every instance's popup.
	 */
	@Override
	public void initAfterCreate() {
		m_isInit = false;
		connectDataInfo();
		if (accountView != null)
			accountView.setBackgroundColor(Color.TRANSPARENT);
		initFontType();
		reloadAccount();
		
		accountView.getTextSize();
		
		ResourceManager.getFontSize(const_.S1(802), (int)(getWidthVal() * 0.8), fontSize);

		accountRowHeight = getHeightVal();
	}

	public void initFontType() {
		if (fontType == 2)
			accountView.setTypeface(ResourceManager.getNumericFont());
		else
			accountView.setTypeface(ResourceManager.getFont());
	}

	/**
	 * One property name builds the transaction info; all others go through setProperty, so
	 * createFunctionMap must have run first.
	 */
	public void initProperty(String pname, String value) {
		if (pname == null)
			return;

		if (pname.equalsIgnoreCase(const_.S1(803))) {
			if (value != null)
				trInfo = new TRInfo(value, false);
		} else {
			setProperty(pname, value);
		}
	}

	/**
	 * Applies attributes in document order. The account list is built later in initAfterCreate, so
	 * filter attributes take effect whatever their order.
	 */
	public boolean initWithXMLAttribute(TBXML xml,
			TBXML.TBXMLElement controlElement) {
		TBXML.TBXMLAttribute attribute = controlElement.firstAttribute;

		while (attribute != null) {
			String key = xml.attributeName(attribute);
			String value = xml.attributeValue(attribute);
			initProperty(key, value);
			attribute = attribute.next;
		}
		return true;
	}

	public void onChangeParentSize(int oldWidth, int oldHeight, int newWidth,
			int newHeight) {
	}

	/**
	 * Closes any popup, reapplies the layout only when the size changed, and always recomputes the
	 * shared row height, the left padding and the font sizes from the stored fontSize.
	 */
	public void onChangeScreenSize(Point vert, Point horz, boolean changed) {
		if (null != accountPopup) 
		{
			accountPopup.dismiss();
		}

		if (changed) 
		{
			layoutHelper.setScreenResizeRect(0, vert);
			layoutHelper.setScreenResizeRect(1, horz);
			layoutHelper.changeLayout(this, formManager.getScreenType());
		}

		accountRowHeight = Util.calcMainResize(62, 0);
		paddingLeft = Util.calcResize(15, 1);

		setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

		if (null != accountView) {
			accountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager
					.getFontSize(fontSize));
			accountItem.setTextSize(ResourceManager
					.getFontSize(fontSize));
		}
	}

	/**
	 * Hides the edit keypad, then does nothing more when disabled or when the list is empty. A tap
	 * while a popup is open only closes it. Otherwise the list is reloaded unless it was edited by
	 * script, and the popup opens at the control's screen location. showPopup recomputes the
	 * height, so the heights passed here do not change the result.
	 */
	@Override
	public void onClick(View view) {
		CtlCommon.hideFormEditKeypad();
		if(!enabled) return;
		if (accountList.size() <= 0) {
			return;
		}
		if (accountPopup != null) {
			accountPopup.dismiss();
			return;
		} else if (!listDirty) loadAccounts();
		accountPopup = new AccountListPopup(getContext());
		int[] location=new int[2];
		this.getLocationOnScreen(location);
		if(popupType == 0) accountPopup.showPopup(Util.getIMainView().getView(), layoutHelper.getPos(2), accountRowHeight
				* 4, location[0], location[1]);
		else {
			// Without an anchor, the popup opens 10 scaled units below the control's top. With an
			// anchor, it sits at x 0, below the control's height plus 20 scaled units.
			if(popupAnchor == null) {
				accountPopup.showPopup(Util.getIMainView().getView(),
						Util.calcResize(504, 1), 
						accountRowHeight * 5 + Util.calcResize(15, 0), 
						location[0], 
						location[1] + Util.calcResize(10, 0));
			} else {
				accountPopup.showPopup(popupAnchor, 
						Util.calcResize(504, 1), 
						accountRowHeight * 3 + Util.calcResize(15, 0), 
						0, 
						Util.calcResize(10, 0) 
							+ layoutHelper.getPos(3) 
							+ Util.calcResize(10, 0));
			}
		}
		// Registering here lets a FormPopup dismissal close this list through onDismissFormPopup.
		FormPopup fp = FormPopup.getInstance();
		if (fp != null)
			fp.setOnAccountListDismissListener(this);
	}

	/**
	 * Dialog dismissal clears the reference and unregisters from FormPopup, the same as the
	 * popup's own dismiss callback below.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		if (accountPopup != null) {
			accountPopup = null;
		}
		FormPopup fp = FormPopup.getInstance();
		if (fp != null)
			fp.setOnAccountListDismissListener(null);
	}

	@Override
	public void onDismiss() {
		if (accountPopup != null) {
			accountPopup = null;
		}
		FormPopup fp = FormPopup.getInstance();
		if (fp != null)
			fp.setOnAccountListDismissListener(null);
	}

	/**
	 * Closes the list when the surrounding form popup goes away.
	 */
	@Override
	public void onDismissFormPopup() {
		if (accountPopup != null) {
			accountPopup.dismiss();
			accountPopup = null;
		}
	}

	/**
	 * Reselects the LinkData account from the current list without reloading it; a miss falls back
	 * to the first entry.
	 */
	public void reloaded() {
		String accno = LinkData.getData(const_.S1(808));
		AccountInfo info = getAccount(accno);
		selectAccount(info, true, false);
	}

	/**
	 * History is searched first, but when linkage is on, the LinkData lookup replaces even a
	 * history match. If that lookup misses, the result is null and the first entry is used.
	 * Example: history finds B and LinkData names D, which is not in the list, so A at index 0 is
	 * selected. Afterwards the password control is told this control's name.
	 */
	public void reloadAccount() {
		AccountInfo selectedAccount = null;
		loadAccounts();
		ArrayList<AccountInfo> accountHistory = AccountInfo.getAccountHistory();
		if (accountHistory != null) {
			for (int i = 0; i < accountHistory.size(); i++) {
				AccountInfo history = accountHistory.get(i);
				if (matchesFilter(history)) {
					if (containsAccount(history)) {
						selectedAccount = getAccount(history.m_strAccountNo);
						break;
					}
				}
			}
		}
		if (selectedAccount == null || this.accountLinkage)
			selectedAccount = getAccount(LinkData
				.getData(const_.S1(807)));
		if (selectedAccount == null) {
			if (accountList.size() > 0)
				selectedAccount = accountList.get(0);
		}
		selectAccount(selectedAccount, true, false);
		if(pwdCtrlName != null){
			CtlEditText pwdCtrl = (CtlEditText)formManager.getControlObject(pwdCtrlName);
			if(pwdCtrl != null){
				pwdCtrl.setAcctParent(ctlName);
			}
		}
	}

	/**
	 * Both lookups compare numbers exactly, without stripping any string. The first message
	 * returns the index as text, or a fixed string when the number is missing. The second returns
	 * the number at the given index, or "" when the index is out of range. Any other message
	 * returns null.
	 */
	@Override
	public String procMessage(String msg, String param, Object helper) {
		if (msg.equalsIgnoreCase(const_.S1(804))) 
		{
			for (int i = 0; i < accountList.size(); i++) {
				if(accountList.get(i).m_strAccountNo.equals(param)) {
					return String.valueOf(i);
				}
			}
			return const_.S1(805);
		}
		else if (msg.equalsIgnoreCase(const_.S1(806))) 
		{
			if(param == null) return "";
			int ind = Integer.parseInt(param);
			if(ind < 0 || ind >= accountList.size()) return "";
			return accountList.get(ind).m_strAccountNo;
		}
		return null;
	}

	/**
	 * When the control's open type equals a fixed value, the account's own open type is ignored;
	 * otherwise the two must be equal. In either branch, a no-other setting equal to a fixed value
	 * excludes accounts with a fixed owner type. The account then passes when the filter holds a
	 * fixed code or the account's job section.
	 */
	private boolean matchesFilter(AccountInfo account) {
		if (account == null)
			return false;

		String inetOpnTp = account.m_strInternet_Open;
		String jobSect = account.m_strJobSect;
		String ownerType = account.m_strOwner_Type;

		if (this.itemCodeFilter == null)
			return false;
		
		if(const_.S1(778).equals(this.inetOpnType))
		{
			if (const_.S1(783)
					.equals(m_strNoOther)) 
			{
				if (const_.S1(784)
						.equals(ownerType))
					return false;
				if (this.itemCodeFilter
						.contains(const_.S1(785))
						|| this.itemCodeFilter
								.contains(jobSect))
					return true;
			} 
			else 
			{
				if (this.itemCodeFilter
						.contains(const_.S1(786))
						|| this.itemCodeFilter
								.contains(jobSect))
					return true;
			}
		}
		
		else if(inetOpnTp.equals(inetOpnType))
		{
			if (const_.S1(779)
					.equals(m_strNoOther)) 
			{
				if (const_.S1(780)
						.equals(ownerType))
					return false;
				if (this.itemCodeFilter
						.contains(const_.S1(781))
						|| this.itemCodeFilter.contains(jobSect))
					return true;
			} 
			else 
			{
				if (this.itemCodeFilter
						.contains(const_.S1(782))
						|| this.itemCodeFilter.contains(jobSect))
					return true;
			}
		}
		
		return false;
	}

}
