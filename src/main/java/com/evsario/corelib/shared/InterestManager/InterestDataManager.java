/*
 * Keeps one shared, in-memory model of interest categories, their groups and each group's items,
 * and sends the transaction (TR) and real-time requests that fill and refresh them. mDatas holds
 * four categories that loadGroupData builds in the order favourites, registered interest groups,
 * recommended groups and accounts, and the lookup methods walk it by category index and group key.
 * Quote requests pack a group's item codes into one fixed-layout input string and send it through
 * a DataManager that the caller supplies. Recommendation and account TRs go through the
 * trDataManager that loadDataManager creates, and their replies are written into categories 2 and
 * 3 before the registered listeners receive EVENT_DATA_TRAN_DONE. loadDataManager has to run
 * before any TR or cancelRealData call, and initDataManager or loadGroupData before the lookups.
 */
package com.evsario.corelib.shared.InterestManager;

import android.view.View;
import android.widget.Toast;

import com.evsario.corelib.control.CtlAccount;
import com.evsario.corelib.data.DataManager;
import com.evsario.corelib.data.TranDataProc;
import com.evsario.corelib.form.FormFactory;
import com.evsario.corelib.form.FormManager;
import com.evsario.corelib.shared.AccntManager;
import com.evsario.corelib.shared.InterestManager.data.InterestCategoryData;
import com.evsario.corelib.shared.InterestManager.data.InterestGroupData;
import com.evsario.corelib.shared.InterestManager.data.InterestItemData;
import com.evsario.corelib.shared.InterestManager.data.InterestSettingData;
import com.evsario.corelib.shared.ItemMaster.IStructItemCode;
import com.evsario.corelib.shared.ItemMaster.ItemMaster;
import com.evsario.corelib.shared.LinkData;
import com.evsario.corelib.shared.data.AccountInfo;
import com.evsario.corelib.shared.data.SessionInfo;
import com.evsario.corelib.util.TRACE;
import com.evsario.corelib.util.Util;
import com.mvigs.engine.data.MVDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.StringDecryptor;

/**
 * 관심그룹(즐겨찾기, 관심, 추천, 계좌) 데이터를 관리하고 관련 TR 및 리얼데이터를 요청한다.
 */
public class InterestDataManager implements MVDataManager.OnReceiveTranDataListener,
	MVDataManager.OnReceiveTranCompleteListener, MVDataManager.OnReceiveTranErrorListener {

	/**
	 * TR 데이터가 도착되면 호출되는 listener
	 */
	public interface OnInterestDataEventListener {
		/**
		 * Called by notifyListeners with EVENT_DATA_TRAN_DONE after onReceiveTranData has stored
		 * the rows of a recommendation or account reply into mDatas, so a listener can read the
		 * refreshed group at that point.
		 */
		public void onDataEvent(int event);
	}

	/**
	 * The only event code this class sends; listeners get it after each TR reply that
	 * onReceiveTranData recognises.
	 */
	public static final int EVENT_DATA_TRAN_DONE = 0;

	/**
	 * Read only by onReceiveTranError to get the Activity for its Toast. Nothing in this class
	 * assigns it, so a caller must set it before a TR error can arrive.
	 */
	public FormManager formMgr;
	/**
	 * Categories indexed by position: 0 favourites, 1 registered interest groups, 2 recommended
	 * groups, 3 accounts. The TR reply handlers write into positions 2 and 3 by these fixed
	 * numbers, so the order built by loadGroupData must be kept.
	 */
	public ArrayList<InterestCategoryData> mDatas;
	
	/**
	 * Current category position; initDataManager resets it to 1, the registered interest group
	 * category.
	 */
	public static int	curCPos	= 1;
	
	
	// 현재 그룹
	public static String	strCurGKey				= StringDecryptor.decryptBytesVariant03(1549245887, 1570367845, new byte[0]);
	// 현재 그룹
	public static int		curGPos					= 0;
	// 현재 그룹 시세 보기 관련
	public static boolean	isCurPrice				= true;
	
	/**
	 * Default copied into isMugUser, both when the fields are initialised and again in
	 * initDataManager.
	 */
	public static boolean	ALWAYS_MUGUSER			= false;
	
	/**
	 * Fetched once in the constructor; loadAccountGroupData calls AccntManager.getInstance()
	 * directly rather than going through this field.
	 */
	AccntManager accntManager ;

	/**
	 * Starts from ALWAYS_MUGUSER; initDataManager sets it again in the same order so the two stay
	 * equal after a re-initialisation.
	 */
	public static boolean	isMugUser				= ALWAYS_MUGUSER;

	/**
	 * Created by loadDataManager. The Request_TR_* methods, requestTR_AccountData, cancelRealData
	 * and both reply handlers use it with no null check, so loadDataManager has to have succeeded
	 * before any of them runs.
	 */
	DataManager				trDataManager;
	/**
	 * Shared instance made lazily by getInstance; cleanInstance, cleanAll and destroy set it back
	 * to null.
	 */
	static InterestDataManager instance;

	HashMap<String, InterestGroupData> mGroupDataMap = new HashMap<String, InterestGroupData>();
	
	/**
	 * Listeners notified after TR replies. addOnInterestDataEventListener keeps it free of
	 * repeated references; setOnInterestDataEventListener skips that check but clears the list
	 * first.
	 */
	ArrayList<OnInterestDataEventListener> eventListeners = new ArrayList<InterestDataManager.OnInterestDataEventListener>();
	
	/**
	 * Drops only the static reference, so the next getInstance builds a fresh manager with empty
	 * categories. Callers that still hold the old instance keep using it and its data.
	 */
	public static void cleanInstance() {
		instance = null;
	}
	
	/**
	 * Sends EVENT_DATA_TRAN_DONE to each registered listener in registration order.
	 */
	private void notifyListeners() {
		// Loops over a snapshot so that a listener which adds or removes listeners inside
		// onDataEvent cannot shift the indexes of the running loop and make it skip or repeat a
		// listener.
		ArrayList<OnInterestDataEventListener> listeners = new ArrayList<InterestDataManager.OnInterestDataEventListener>(eventListeners);
		for (int i = 0; i < listeners.size(); i++) {
			OnInterestDataEventListener listener = listeners.get(i);
			// setOnInterestDataEventListener can store a null reference, so null entries are
			// skipped rather than called.
			if (listener != null) {
				listener.onDataEvent(EVENT_DATA_TRAN_DONE);
			}
		}
	}
	
	
	/**
	 * GetInstance
	 * @return InterestDataManager
	 */
	public static InterestDataManager getInstance() {
		// Builds the instance on first use, or again after cleanInstance or destroy; the new
		// instance has an empty mDatas until initDataManager or loadGroupData runs.
		if (instance == null) {
			instance = new InterestDataManager();
		}
		return instance;
	}
	
	
	/**
	 * Private, so instances come only from getInstance. mDatas starts empty, so the index-based
	 * lookups need loadGroupData before they can find anything.
	 */
	private InterestDataManager() {
		mDatas = new ArrayList<InterestCategoryData>();
		accntManager = AccntManager.getInstance();
	}

	/**
	 * Data Manager를 초기화
	 */	
	public void initDataManager() {
		// 현재 그룹
		curCPos = 1;
		// Resets the current group key to the same constant the field starts with, so
		// requestRealData after re-initialisation looks the group up by that key.
		strCurGKey = StringDecryptor.decryptBytesVariant03(1549245887, 1570367845, new byte[0]);
		// 현재 그룹
		curGPos = 0;
		// 현재 그룹 시세 보기 관련
		isCurPrice = true;

		// Both flags are reset here, and isMugUser is assigned after ALWAYS_MUGUSER so it takes
		// the freshly reset value.
		ALWAYS_MUGUSER = false;
		isMugUser = ALWAYS_MUGUSER;
		
		
		// Settings are loaded before initGroupData because loadFavGroupData and loadIntrGroupData
		// read InterestSettingData.SET_FAV_ITEMS while building the groups.
		InterestSettingData.loadData();
		
		// Rebuilds all four categories from the settings just loaded.
		initGroupData();
	}
	
	
	
	/**
	 * 관심그룹을 초기화
	 */
	public void initGroupData() {
		// Performs a full reload of all four categories through loadGroupData.
		loadGroupData();
	}

	/**
	 * 그룹데이터를 Load
	 */	
	public void loadGroupData() {
		// A new list replaces the old one rather than clearing it, so a list obtained earlier from
		// getDatas keeps the previous categories.
		mDatas = null;
		if (mDatas == null) {
			mDatas = new ArrayList<InterestCategoryData>();
		}
		
		mDatas.clear();
		
		// The order matters. Focus, recommended and account are inserted at 0, 1 and 2 first, then
		// favourites is inserted at 0 and shifts the others to 1, 2 and 3. loadFavGroupData must
		// come last because it resolves saved favourite keys through getInterestGroupDataFromKey,
		// which searches this new mDatas and would find nothing if it were still empty. The final
		// order matches each category's type value 0 to 3.
		mDatas.add(0, loadFocusGroupData());
		mDatas.add(1, loadRecommandGroupData());
		mDatas.add(2, loadAccountGroupData());
		mDatas.add(0, loadFavGroupData());
	}

	/**
	 * 즐겨찾기그룹을 초기화
	 * @return InterestCategoryData
	 */
	
	public InterestCategoryData loadFavGroupData() {
		
		// Builds category type 0. Its first group is the fixed favourites group, whose items are
		// recent-history sections. After it come copies of the groups whose keys are saved in
		// SET_FAV_ITEMS.
		InterestCategoryData ret = new InterestCategoryData();
		
		ret.caption = StringDecryptor.decryptBytesVariant10(-2003377835, 1284875457, new byte[0], -1099926613, 101049872);
		ret.type = 0;
		ret.childData.clear();
		{
			// 즐겨찾기
			InterestGroupData favData = new InterestGroupData();
			// The favourites group's key is the same constant that GetGroupKey returns for
			// position (0, 0) and that the Get* lookups test for before searching.
			favData.index = 0;
			favData.type = 0;
			favData.caption = favData.name = StringDecryptor.decryptBytesVariant09(800867712, new byte[0], -1433807327, -1464253552, 810429099);
			favData.groupkey = StringDecryptor.decryptBytesVariant09(-1070174398, new byte[0], -1902275671, -227071670, -1849706914);
			// Added before the history items are appended, so this group is the first child of the
			// category, at position 0.
			ret.childData.add(favData);

			// 최근 본 종목
			setFavHistoryItem(favData, 1);
			// History sections are appended to the favourites group in type order 1, 2, 4, 8. Each
			// section adds a title row and then its codes; see setFavHistoryItem.
			setFavHistoryItem(favData, 2);
			setFavHistoryItem(favData, 4);
			setFavHistoryItem(favData, 8);

			
			// With no saved favourites the category holds just the fixed favourites group.
			if( InterestSettingData.SET_FAV_ITEMS != null ) {
				// Saved favourites are one string joined by SPLIT, and the loop starts at element
				// 1. Example: with three fields the loop looks up the keys at positions 1 and 2.
				String[] fav_data = InterestSettingData.SET_FAV_ITEMS.split(InterestSettingData.SPLIT);
				for( int i=1; i<fav_data.length; i++ ) {
					// Resolved against the other three categories already in mDatas. A key that
					// matches no group gives null, and that key is dropped.
					InterestGroupData intrGroupData = getInterestGroupDataFromKey(fav_data[i]);
					
					InterestGroupData data = new InterestGroupData();

					// A key already present in this category, including a key repeated in
					// SET_FAV_ITEMS, is added only once.
					boolean bOK = false;
					if( intrGroupData != null ) {
						for( int nF=0; nF<ret.childData.size(); nF++ ) {
							if( ret.childData.get(nF).groupkey.equals(fav_data[i])) {
								bOK = true;
								break;
							}
						}
						if(!bOK) {
							// The copy keeps the source's index and type, so a favourite still
							// reports the category and position it came from. It is marked
							// checked, and no items are copied onto it.
							data.index		= intrGroupData.index;
							data.type		= intrGroupData.type;
							data.name		= intrGroupData.name;
							data.caption	= intrGroupData.caption;
							data.groupkey	= intrGroupData.groupkey;
							data.checked	= true;
							ret.childData.add(data);
						}
					}
				}
			}
		}
		return ret;
	}

	/**
	 * 등록된 관심그룹을 초기화
	 * @return InterestCategoryData
	 */
	
	public InterestCategoryData loadFocusGroupData() {
		// Builds category type 1 from IntrManager's group list. names and groupkeys are filled in
		// parallel and read by the same index.
		InterestCategoryData ret = new InterestCategoryData();
		
		ret.caption = StringDecryptor.decryptBytesVariant12(1902458747, 396114713, -1253958277, 809852144, new byte[0]);
		ret.type = 1;

		{
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> groupkeys = new ArrayList<String>();
			
			// Fills both lists in one call; only names.size() bounds the loop, so groupkeys has to
			// have at least as many entries.
			IntrManager.getInstance().GetIntrGroupList(names, groupkeys);
			
			for (int nF = 0; nF < names.size(); nF++) {
				
				InterestGroupData data = new InterestGroupData();
				
				// The group's index is its position in IntrManager's list. When IntrManager has no
				// info for the key, loadIntrGroupData leaves name, key and items unset, and the
				// group is still added with a null key; the key lookups pass over null keys.
				data.type = ret.type;
				data.index = nF;
				loadIntrGroupData(data, groupkeys.get(nF));
				
				ret.childData.add(nF, data);
			}
		}
		return ret;
	}

	/**
	 * 추천그룹을 초기화
	 * @return InterestCategoryData
	 */
	
	public InterestCategoryData loadRecommandGroupData() {

		// Builds category type 2 from InterestInfo.FAVGROUP_DEFINE: column 0 of each row is the
		// caption and also the name, and column 1 is the group key. Items stay empty until
		// getOutBlockDatafromTR fills them from a recommendation reply.
		InterestCategoryData ret = new InterestCategoryData();

		{
			ret.caption = StringDecryptor.decryptBytesVariant10(1189429295, -1980549280, new byte[0], 1312323850, -1242655146);
			ret.type = 2;
	
			// One group per definition row; the group's index equals its row, which is also the
			// position requestTR_Recommand stores for the reply.
			final int nCount = InterestInfo.FAVGROUP_DEFINE.length;
			for (int nF = 0; nF < nCount; nF++) {
				InterestGroupData data = new InterestGroupData();
				
				data.type = ret.type;
				data.index = nF;

				data.caption = InterestInfo.FAVGROUP_DEFINE[nF][0];
				data.name = data.caption;
				data.groupkey = InterestInfo.FAVGROUP_DEFINE[nF][1];

				
				ret.childData.add(data);
			}
		}
		return ret;
		
	}

	/**
	 * 계좌그룹을 초기화
	 * @comment <p>계좌그룹</p><p>
 *						존재여부 : 인증</p>
	 * @return InterestCategoryData
	 */
	
	public InterestCategoryData loadAccountGroupData() {
		// Builds category type 3 with one group per account. Outside a certificate login the
		// category is returned with no groups.
		InterestCategoryData ret = new InterestCategoryData();
		
		ret.caption = StringDecryptor.decryptBytesVariant01(new byte[0], 1923663993, 1845918769);
		ret.type = 3;
		
		//계좌명리스트 가져오기
		if( SessionInfo.isCertLogin()) {
			// A hidden account control is created just to enumerate the accounts. It is named and
			// configured, initialised, given one more property, and initialised again before its
			// count is read.
			CtlAccount myAccount = new CtlAccount(Util.getMainActivity(), null, null);
			
			
			myAccount.setCtlName(StringDecryptor.decryptBytesVariant08(new byte[0], -46629847, -1996540427, -1955400644, -714322671));
			myAccount.setItemCodeType(StringDecryptor.decryptBytesVariant05(-265936104, new byte[0], 720840888, 441632469));
			myAccount.setAccountAgreement(StringDecryptor.decryptBytesVariant04(new byte[0], 1881962286, -613819449, -182867609));
			myAccount.initAfterCreate();
			
			myAccount.setProperty(StringDecryptor.decryptBytesVariant06(1848790716, 904377668, new byte[0], -1343396390), StringDecryptor.decryptBytesVariant03(-1859367943, 1110752299, new byte[0]));
			
			myAccount.setVisibility(View.GONE);
			// initAfterCreate runs a second time after setProperty, before getAccountCount is
			// read.
			myAccount.initAfterCreate();
			
			// Group index i follows the control's account order.
			int nCount = myAccount.getAccountCount();
			for (int i = 0; i < nCount; i++) {
				String strAccountInfo = myAccount.getAccountByIndex(i);
				
				// 필요 정보는 InterestGroupData로 변환
				AccountInfo accntInfo = AccntManager.getInstance( ).getAccount(strAccountInfo);
				
				InterestGroupData data = new InterestGroupData();
				
				data.type = 3;
				data.index = i;
				
				// The account number serves as group key and as name, and the caption uses the
				// number's display text. The password is kept on the group next to the number.
				data.groupkey = accntInfo.m_strAccountNo;
				data.caption = accntInfo.getAccountNoText();
				data.name = accntInfo.m_strAccountNo;
				data.password = accntInfo.m_strAccountPwd;
				data.groupkey = accntInfo.m_strAccountNo;
				
				// Groups are appended in account order, so position i in childData equals index i,
				// which getOutBlockDatafromTR_3110 relies on through curGPos.
				ret.childData.add(data);
			}
		}
		return ret;
	}

	/**
	 * index로 명시적으로 특정그룹을 다시 초기화
	 * @param pos		int	카테고리 인덱스
	 */
	public void reloadGroupData(int pos) {
		// Replaces one category in place. pos has to be below mDatas.size(), because ArrayList.get
		// throws otherwise. Reloading favourites (pos 0) resolves the saved keys against the
		// categories now in mDatas, which still hold the current focus, recommended and account
		// data.
		if( mDatas.get(pos) != null ) {
			mDatas.remove(pos);
		}
		
		// Each position rebuilds with the loader of the same type, so position and type stay
		// aligned.
		switch(pos) {
		case 0:
			mDatas.add(pos, loadFavGroupData());
			break;
		case 1:
			mDatas.add(pos, loadFocusGroupData());
			break;
		case 2:
			mDatas.add(pos, loadRecommandGroupData());
			break;
		case 3:
			mDatas.add(pos, loadAccountGroupData());
			break;
		}
	}
	
	/**
	 * 인덱스로 그룹 전체 접두글을 가져온다
	 * @param nGroup		int
	 * @param nE		int
	 * @return String
	 */
	public String GetGroupCaption(int nGroup, int nE) {
		// Two steps: indices to key through GetGroupKey, then key to caption. Because the key
		// search starts at category 1, a favourite copy in category 0 resolves to its original
		// group's caption.
		String key = GetGroupKey(nGroup, nE);
		return GetGroupCaption(key);
	}

	/**
	 * 인덱스로 그룹이 속한 카테고리 위치를 가져온다
	 * @param nGroup		int	
	 * @param nE		int
	 * @return int
	 */
	public int GetOwnCategoryPositionFromKey(int nGroup, int nE) {
		// Converts the indices to a key and returns the type of the first group with that key,
		// searching from category 1.
		String groupkey = GetGroupKey(nGroup, nE);
		return GetOwnCategoryPositionFromKey(groupkey);
	}

	/**
	 * 인덱스로 그룹의 위치를 가져온다
	 * @param nGroup		int
	 * @param nE		int
	 * @return int
	 */
	public int GetOwnGroupPositionFromKey(int nGroup, int nE) {
		// Converts the indices to a key and returns that group's index field, searching from
		// category 1.
		String groupkey = GetGroupKey(nGroup, nE);
		return GetOwnGroupPositionFromKey(groupkey);
	}

	/**
	 * 그룹(데이터셋)key로 그룹이름을 가져온다
	 * @param groupkey		String	 
	 * @return String
	 */
	public String GetGroupName(String groupkey) {
		// A null or empty key gives null.
		if( groupkey == null || groupkey.length() <= 0 ) {
			return null;
		}

		// The favourites key is answered directly with the favourites name, without searching.
		if( groupkey.equalsIgnoreCase(StringDecryptor.decryptBytesVariant09(-1070174398, new byte[0], -1902275671, -227071670, -1849706914))) {
			// 즐겨찾기 그룹
			return StringDecryptor.decryptBytesVariant09(800867712, new byte[0], -1433807327, -1464253552, 810429099);
		}
		
		final int nCount = mDatas.size();
		// Starts at category 1 so the favourite copies in category 0 cannot shadow the groups they
		// came from; the first case-insensitive key match in category order wins.
		for (int nF = 1; nF < nCount; nF++) {
			ArrayList<InterestGroupData> vChildData = mDatas.get(nF).childData;

			if( vChildData != null ) {
				final int nChildCount = vChildData.size();
				for (int nC = 0; nC < nChildCount; nC++) {
					InterestGroupData data = vChildData.get(nC);
					if( data != null && data.groupkey != null && data.groupkey.equalsIgnoreCase(groupkey))
						return data.name;
					

				}
			}
		}
		
		return null;
	}

	/**
	 * 그룹(데이터셋)key로 그룹 전체 접두글을 가져온다
	 * @param groupkey		String	 
	 * @return String
	 */
	public String GetGroupCaption(String groupkey) {
		// A null or empty key gives null.
		if( groupkey == null || groupkey.length() <= 0 ) {
			return null;
		}
		
		// The favourites key returns the favourites name as its caption, the same value
		// GetGroupName gives for it.
		if( groupkey.equalsIgnoreCase(StringDecryptor.decryptBytesVariant09(-1070174398, new byte[0], -1902275671, -227071670, -1849706914))) {
			// 즐겨찾기 그룹
			return StringDecryptor.decryptBytesVariant09(800867712, new byte[0], -1433807327, -1464253552, 810429099);
		}
		
		final int nCount = mDatas.size();
		// Same search as GetGroupName, from category 1, returning caption instead of name. For
		// focus groups the caption is key, separator and name, built in loadIntrGroupData.
		for (int nF = 1; nF < nCount; nF++) {
			ArrayList<InterestGroupData> vChildData = mDatas.get(nF).childData;

			if( vChildData != null ) {
				final int nChildCount = vChildData.size();
				for (int nC = 0; nC < nChildCount; nC++) {
					InterestGroupData data = vChildData.get(nC);
					if( data != null && data.groupkey != null && data.groupkey.equalsIgnoreCase(groupkey))
						return data.caption;
					

				}
			}
		}
		
		return null;
	}

	/**
	 * 그룹(데이터셋)key로 InterestGroupData를 가져온다
	 * @param groupkey		String	 
	 * @return InterestGroupData
	 */
	public InterestGroupData getInterestGroupDataFromKey(String groupkey) {
		// A null or empty key gives null.
		if( groupkey == null || groupkey.length() <= 0 ) {
			return null;
		}
		
		final int nCount = mDatas.size();
		// Unlike the other key lookups this one scans from category 0 and has no favourites
		// shortcut, so the fixed favourites group and the favourite copies are found as well. Once
		// favourites are loaded, a copy in category 0 is returned before its original.
		for (int nF = 0; nF < nCount; nF++) {
			ArrayList<InterestGroupData> vChildData = mDatas.get(nF).childData;

			if( vChildData != null ) {
				final int nChildCount = vChildData.size();
				for (int nC = 0; nC < nChildCount; nC++) {
					InterestGroupData data = vChildData.get(nC);
					if( data != null && data.groupkey != null && data.groupkey.equalsIgnoreCase(groupkey))
						return data;
				}
			}
		}
		
		return null;
	}

	/**
	 * 인덱스로 InterestGroupData를 가져온다
	 * @param nE		int
	 * @param nGroup		int	 
	 * @return InterestGroupData
	 */
	public InterestGroupData getInterestGroupDataFromIndex(int nE, int nGroup) {
		// Converts the indices to a key, then searches by key from category 0, so the group
		// returned may differ from the one at (nE, nGroup) when a favourite copy shares its key.
		String key = GetGroupKey(nE, nGroup);
		return getInterestGroupDataFromKey(key);
	}

	/**
	 * 그룹key로 그룹이 속한 카테고리 위치를 가져온다
	 * @param groupkey		String
	 * @return int
	 */
	public int GetOwnCategoryPositionFromKey(String groupkey) {
		// A null or empty key gives -1.
		if( groupkey == null || groupkey.length() <= 0 ) {
			return -1;
		}
		
		// The favourites key belongs to category 0.
		if( groupkey.equalsIgnoreCase(StringDecryptor.decryptBytesVariant09(-1070174398, new byte[0], -1902275671, -227071670, -1849706914))) {
			// 즐겨찾기 그룹
			return 0;
		}
		
		final int nCount = mDatas.size();
		for (int nF = 1; nF < nCount; nF++) {
			ArrayList<InterestGroupData> vChildData = mDatas.get(nF).childData;

			if( vChildData != null ) {
				final int nChildCount = vChildData.size();
				for (int nC = 0; nC < nChildCount; nC++) {
					InterestGroupData data = vChildData.get(nC);
					// Returns the group's type, which equals its category position because each
					// loader sets type to the position loadGroupData gives it. A key that nothing
					// matches gives -1.
					if( data != null && data.groupkey != null && data.groupkey.equalsIgnoreCase(groupkey))
						return data.type;
				}
			}
		}
		
		return -1;
	}

	/**
	 * 그룹key로 그룹의 위치를 가져온다
	 * @param groupkey		String
	 * @return int
	 */
	public int GetOwnGroupPositionFromKey(String groupkey) {
		// A null or empty key gives -1.
		if( groupkey == null || groupkey.length() <= 0 ) {
			return -1;
		}
		
		// The favourites group is the first group of category 0.
		if( groupkey.equalsIgnoreCase(StringDecryptor.decryptBytesVariant09(-1070174398, new byte[0], -1902275671, -227071670, -1849706914))) {
			// 즐겨찾기 그룹
			return 0;
		}
		
		final int nCount = mDatas.size();
		for (int nF = 1; nF < nCount; nF++) {
			ArrayList<InterestGroupData> vChildData = mDatas.get(nF).childData;

			if( vChildData != null ) {
				final int nChildCount = vChildData.size();
				for (int nC = 0; nC < nChildCount; nC++) {
					InterestGroupData data = vChildData.get(nC);
					// Returns the group's index field, the position the loader assigned within its
					// category. Example: the third recommended group answers 2.
					if( data != null && data.groupkey != null && data.groupkey.equalsIgnoreCase(groupkey))
						return data.index;
				}
			}
		}
		
		return -1;
	}

	/**
	 * 인덱스로 그룹key를 가져온다
	 * @param nE		int
	 * @param nGroup		int	 
	 * @return String
	 */
	public String GetGroupKey(int nE, int nGroup) {
		// Null or negative indices give null without touching mDatas.
		if( mDatas == null ) {
			return null;
		}
		
		if( nE < 0 ) {
			return null;
		}
		
		if( nGroup < 0 ) {
			return null;
		}
		
		// Position (0, 0) is the fixed favourites group and is answered without reading mDatas.
		if( nE == 0 && nGroup == 0 ) {
			return StringDecryptor.decryptBytesVariant09(-1070174398, new byte[0], -1902275671, -227071670, -1849706914);
		}
		
		// nE has to be below mDatas.size(); unlike nGroup, it is not guarded by the try below.
		InterestCategoryData category = mDatas.get(nE);
		if( category == null ) {
			return null;
		}
		
		if( category.childData == null ) {
			return null;
		}
		InterestGroupData groupData;
		
		// An nGroup past the end of the category makes get throw, and the throw becomes a null
		// result.
		try {
			groupData = category.childData.get(nGroup);
		} catch( Exception e ) {
			return null;
		}
		
		if( groupData == null ) {
			return null;
		}
		
		return groupData.groupkey;
	}

	/**
	 * 그룹리스트를 가져온다
	 * @param names		List<String>
	 * @param groupKeys		List<String>
	 */
	public void GetGroupList(List<String> names, List<String> groupKeys) {
		// Appends to the caller's lists rather than replacing them. names and groupKeys stay
		// index-aligned because each accepted group adds one entry to both.
		final int nCount = mDatas.size();

		// 즐겨찾기 부터
		names.add(StringDecryptor.decryptBytesVariant09(800867712, new byte[0], -1433807327, -1464253552, 810429099));
		// Favourites is listed first, ahead of the categories below.
		groupKeys.add(StringDecryptor.decryptBytesVariant09(-1070174398, new byte[0], -1902275671, -227071670, -1849706914));
		
		// Category 0 appears only as the favourites entry above; its copied groups are skipped so
		// they are not listed twice.
		for( int nF = 1; nF < nCount; nF++ ) {
			ArrayList<InterestGroupData> vChildData = mDatas.get(nF).childData;
			if( vChildData != null ) {
				final int nChildCount = vChildData.size();
				for( int nC = 0; nC < nChildCount; nC++ ) {
					InterestGroupData data = vChildData.get(nC);
					// Groups without a key are left out, which removes focus groups that
					// IntrManager had no info for.
					if( data != null && data.groupkey != null ) {
						names.add(data.name);
						groupKeys.add(data.groupkey);
					}
				}
			}
		}
	}

	/**
	 * 전달된 그룹들의 복사본을 만든다
	 * @param mInterestGroup		ArrayList<InterestGroupData>
	 */
	public void addFavorateGroup(ArrayList<InterestGroupData> mInterestGroup) {
		for( int i=0; i<mInterestGroup.size(); i++ ) {
			InterestGroupData data = new InterestGroupData();
			InterestGroupData src	= mInterestGroup.get(i);
			data.index		= src.index;
			data.name		= src.name;
			data.type		= src.type;
			data.groupkey	= src.groupkey;
		}
	}
	
	/**
	 * 관심그룹 데이터를 Load
	 * @param intrGroupData		InterestGroupData
	 * @param strGroupKey		String
	 */
	public void loadIntrGroupData(InterestGroupData intrGroupData, String strGroupKey) {
		// Fills an existing group from IntrManager's info for the key: name, key, caption and
		// favourite flag, then one item per stored entry, replacing the group's previous items.
		String[] mFavDatas;
		
		// SET_FAV_ITEMS is split without a null check, so the settings have to be loaded before
		// this runs.
		mFavDatas = InterestSettingData.SET_FAV_ITEMS.split(InterestSettingData.SPLIT);
		
		// With no info for the key the group is left unchanged, its items included.
		IntrInfo info = IntrManager.getInstance().GetIntrInfoFromKeyValue(strGroupKey);
		if( info == null ) {
			return;
		}
		intrGroupData.name = info.GetGroupName();
		intrGroupData.groupkey = strGroupKey;
		// The caption is the key, then a fixed separator, then the group name.
		intrGroupData.caption = intrGroupData.groupkey + StringDecryptor.decryptBytesVariant07(-1470668431, 1828358137, 663356664, new byte[]{99}) + intrGroupData.name;
		
		// A match anywhere in the saved favourites list marks the group as checked; only the first
		// match matters.
		for( int nF=0; nF < mFavDatas.length; nF++ ) {
			if( intrGroupData.groupkey.equals(mFavDatas[nF])) {
				intrGroupData.checked = true;
				break;
			}
		}

		// Cleared before refilling, so calling this twice does not duplicate items.
		intrGroupData.childData.clear();
		
		final int nCount = info.GetIntrItemCount();
		
		// Each item copies memo type and caption, code, name, entry date, prices, market, average
		// price and balance from the stored entry at the same position, so item index equals
		// stored position.
		for (int nF = 0; nF < nCount; nF++) {
			InterestItemData itemData = new InterestItemData();

			itemData.memoType = info.GetIntrItemInfo(nF).GetItemType();
			itemData.memoCaption = info.GetIntrItemInfo(nF).GetItemMemo();
			
			itemData.index = nF;
			itemData.itemcode = info.GetIntrItemInfo(nF).GetItemCode();
			itemData.itemname = info.GetIntrItemInfo(nF).GetItemCodeName();
			itemData.indate = info.GetIntrItemInfo(nF).GetIndate();
			itemData.bidprice = info.GetIntrItemInfo(nF).GetBidPrice();
			itemData.tgtprice = info.GetIntrItemInfo(nF).GetTgtPrice();
			itemData.stopprice = info.GetIntrItemInfo(nF).GetStopPrice();
			itemData.itemtype = info.GetIntrItemInfo(nF).GetMarketGubun();
			itemData.sAVprice = info.GetIntrItemInfo(nF).GetAvgPrice();
			itemData.sHaveQty = info.GetIntrItemInfo(nF).GetBalanceAmt();

			intrGroupData.childData.add(nF, itemData);
		}
	}

	/**
	 * Looks the group up through getInterestGroupDataFromKey and refreshes it in place; an unknown
	 * key does nothing.
	 */
	public void loadIntrGroupData(String strGroupKey) {
		InterestGroupData intrGroupData = getInterestGroupDataFromKey(strGroupKey);
		if( intrGroupData == null ) {
			return;
		}
		loadIntrGroupData(intrGroupData, strGroupKey);
	}

	/**
	 * Reloads both the general settings and the favourites list.
	 */
	public void loadSettingData() {
		InterestSettingData.loadData();
		InterestSettingData.loadFavData();
	}

	/**
	 * Saves both the general settings and the favourites list.
	 */
	public void saveSettingData() {
		InterestSettingData.saveData();
		InterestSettingData.saveFavData();
	}

	/**
	 * 그룹의 nStart부터 nLast 전까지 종목의 시세를 조회한다
	 * @param manager		DataManager
	 * @param nStart		int
	 * @param nLast			int
	 * @param intrGroupData		InterestGroupData
	 */
	public void requestDataRange(DataManager manager, int nStart, int nLast, InterestGroupData intrGroupData) {
		// Packs items nStart to nLast-1 of the group into one input string and sends it on the
		// quote TR that isCurPrice selects. Both bounds have to lie within childData, since get is
		// called for each position.
		if( manager == null ) {
			return;
		}

		{
			StringBuffer inter_buf = new StringBuffer();

			for (int nF = nStart; nF < nLast; nF++) {
				// Reads items by absolute position, so the range refers to the group's own item
				// order.
				InterestItemData itemData = intrGroupData.childData.get(nF);
				
				String sGepCode = itemData.itemcode;
								
				// A non-zero memoType marks a title or memo row; a fixed placeholder is packed
				// instead of a code, and the row still gets its own sequence number.
				if( itemData.memoType != 0 ) {
					inter_buf.append(StringDecryptor.decryptBytesVariant10(1241295330, -424753816, new byte[0], -2107046589, 923005081));
				} else {
					// One specific code is replaced by the futures code that
					// ItemMaster.getFutureCode returns before it is packed.
					if( sGepCode.equals(StringDecryptor.decryptBytesVariant10(-139830733, -205958114, new byte[0], 2132733322, -993456047))) {
						sGepCode = ItemMaster.getFutureCode(1, false);
					}
					
					// After the code, the loop below pads the entry to 9 characters, so each code
					// takes the same width.
					inter_buf.append(sGepCode);
					
					// 종목코드를 9자리로 채운다
					for (int nT = sGepCode.length(); nT < 9; nT++)
						inter_buf.append(StringDecryptor.decryptBytesVariant01(new byte[0], 2072441234, -2093236032));
				}
				
				// Different prefixes are added before one-digit and two-digit sequence numbers;
				// numbers from 100 on get none. Example: nF 4 gives 5 with the first prefix, nF 41
				// gives 42 with the second.
				if (nF + 1 < 10)
					inter_buf.append(StringDecryptor.decryptBytesVariant03(1549245887, 1570367845, new byte[0]));
				else if ((nF + 1) > 9 && (nF + 1) < 100)
					inter_buf.append(StringDecryptor.decryptBytesVariant05(1116522441, new byte[0], 1449684356, -463356511));
				
				// The number is the absolute position plus one, not the offset in the range.
				// Example: nStart 20 numbers its first entry 21.
				inter_buf.append(nF + 1);
				
				// A non-null market other than one specific constant is converted by
				// IntrManager.GetSendMarketGubun; null or that constant gets a fixed filler
				// instead.
				sGepCode = itemData.itemtype;
						
				if( sGepCode != null && !sGepCode.equals(StringDecryptor.decryptBytesVariant04(new byte[0], 1685140955, 655133179, -1919493135)) ) {
					inter_buf.append( IntrManager.GetSendMarketGubun(itemData.itemtype) );
				} else {
					inter_buf.append(StringDecryptor.decryptBytesVariant01(new byte[0], 2072441234, -2093236032));
				}
			}
			
			// Two inputs on the same record: the entry count, then the packed string. The count is
			// nLast - nStart. Example: nStart 10 and nLast 20 send count 10 with entries numbered
			// 11 to 20.
			manager.setDataValue(0,	(isCurPrice ? StringDecryptor.decryptBytesVariant01(new byte[0], 1216500745, -449261305) : StringDecryptor.decryptBytesVariant05(-225224718, new byte[0], 395038966, -959623402)), StringDecryptor.decryptBytesVariant12(-408636085, 1328865274, -159978689, 1507162035, new byte[0]), StringDecryptor.decryptBytesVariant10(-2015656384, 1929397874, new byte[0], -86748851, -1627851080), 0, String.valueOf(nLast - nStart));
			manager.setDataValue(0,	(isCurPrice ? StringDecryptor.decryptBytesVariant01(new byte[0], 1216500745, -449261305) : StringDecryptor.decryptBytesVariant05(-225224718, new byte[0], 395038966, -959623402)), StringDecryptor.decryptBytesVariant12(-408636085, 1328865274, -159978689, 1507162035, new byte[0]), StringDecryptor.decryptBytesVariant04(new byte[0], 1520559912, 1560661271, 1404310726), 0, inter_buf.toString());
			// Sent on the same TR code the inputs were written to, since both follow isCurPrice.
			manager.RequestData((isCurPrice ? StringDecryptor.decryptBytesVariant01(new byte[0], 1216500745, -449261305) : StringDecryptor.decryptBytesVariant05(-225224718, new byte[0], 395038966, -959623402)));
		}
	}
	
	/**
	 * 그룹의 전체 종목 시세를 조회한다
	 * @param manager		DataManager
	 * @param intrGroupData		InterestGroupData
	 */
	public void requestData(DataManager manager, InterestGroupData intrGroupData) {
		// Same packing as requestDataRange over the whole group, numbered from 1.
		if (manager == null) {
			return;
		}
		
		// Memo and title rows are counted too, so the count sent equals childData.size().
		final int nCount = intrGroupData.childData.size();
		
		StringBuffer inter_buf = new StringBuffer();
		
		for (int nF = 0; nF < nCount; nF++) {
			
			InterestItemData itemData = intrGroupData.childData.get(nF);
			
			String sGepCode = itemData.itemcode;
			
			if( itemData.memoType != 0 ) {
				inter_buf.append(StringDecryptor.decryptBytesVariant10(1241295330, -424753816, new byte[0], -2107046589, 923005081));
			} else {
				if( sGepCode.equals(StringDecryptor.decryptBytesVariant10(-139830733, -205958114, new byte[0], 2132733322, -993456047))) {
					sGepCode = ItemMaster.getFutureCode(1, false);
				}
				
				inter_buf.append(sGepCode);
				
				// 종목코드를 9자리로 채운다
				for (int nT = sGepCode.length(); nT < 9; nT++)
					inter_buf.append(StringDecryptor.decryptBytesVariant01(new byte[0], 2072441234, -2093236032));
			}
			
			if (nF + 1 < 10)
				inter_buf.append(StringDecryptor.decryptBytesVariant03(1549245887, 1570367845, new byte[0]));
			else if ((nF + 1) > 9 && (nF + 1) < 100)
				inter_buf.append(StringDecryptor.decryptBytesVariant05(1116522441, new byte[0], 1449684356, -463356511));
			
			inter_buf.append(nF + 1);
			
			sGepCode = itemData.itemtype;
			
			if( sGepCode != null && !sGepCode.equals(StringDecryptor.decryptBytesVariant04(new byte[0], 1685140955, 655133179, -1919493135)) ) {
				inter_buf.append( IntrManager.GetSendMarketGubun(itemData.itemtype) );
			} else {
				inter_buf.append(StringDecryptor.decryptBytesVariant01(new byte[0], 2072441234, -2093236032));
			}
			
		}

		// Count and packed string go to the same record as in requestDataRange, with the count
		// here being the full item count.
		manager.setDataValue(0,	(isCurPrice ? StringDecryptor.decryptBytesVariant01(new byte[0], 1216500745, -449261305) : StringDecryptor.decryptBytesVariant05(-225224718, new byte[0], 395038966, -959623402)), StringDecryptor.decryptBytesVariant12(-408636085, 1328865274, -159978689, 1507162035, new byte[0]), StringDecryptor.decryptBytesVariant10(-2015656384, 1929397874, new byte[0], -86748851, -1627851080), 0, String.valueOf(nCount));
		manager.setDataValue(0,	(isCurPrice ? StringDecryptor.decryptBytesVariant01(new byte[0], 1216500745, -449261305) : StringDecryptor.decryptBytesVariant05(-225224718, new byte[0], 395038966, -959623402)), StringDecryptor.decryptBytesVariant12(-408636085, 1328865274, -159978689, 1507162035, new byte[0]), StringDecryptor.decryptBytesVariant04(new byte[0], 1520559912, 1560661271, 1404310726), 0, inter_buf.toString());
		manager.RequestData((isCurPrice ? StringDecryptor.decryptBytesVariant01(new byte[0], 1216500745, -449261305) : StringDecryptor.decryptBytesVariant05(-225224718, new byte[0], 395038966, -959623402)));
	}

	/**
	 * IntrInfo의 앞에서부터 nCount개 종목의 시세를 조회한다
	 * @param manager		DataManager
	 * @param nCount		int
	 * @param strItemGroupData		IntrInfo
	 */
	public void requestData(DataManager manager, int nCount, IntrInfo strItemGroupData) {
		// Packs the first nCount entries directly from an IntrInfo rather than from loaded group
		// data; nCount is taken as given and not compared with the info's item count.
		if( manager == null ) {
			return;
		}

		{
			StringBuffer inter_buf = new StringBuffer();
			
			for (int nF = 0; nF < nCount; nF++) {
				IntrItemInfo info = strItemGroupData.GetIntrItemInfo(nF);
				
				String sGepCode = info.GetItemCode();
				
				// GetItemType serves the role memoType has in the group-based methods: non-zero
				// sends the placeholder.
				if( info.GetItemType() != 0 ) {
					inter_buf.append(StringDecryptor.decryptBytesVariant10(1241295330, -424753816, new byte[0], -2107046589, 923005081));
				} else {
					if( sGepCode.equals(StringDecryptor.decryptBytesVariant10(-139830733, -205958114, new byte[0], 2132733322, -993456047))) {
						sGepCode = ItemMaster.getFutureCode(1, false);
					}
					
					inter_buf.append(sGepCode);
					
					// 종목코드를 9자리로 채운다
					for (int nT = sGepCode.length(); nT < 9; nT++)
						inter_buf.append(StringDecryptor.decryptBytesVariant01(new byte[0], 2072441234, -2093236032));
				}
				
				if (nF + 1 < 10)
					inter_buf.append(StringDecryptor.decryptBytesVariant03(1549245887, 1570367845, new byte[0]));
				else if ((nF + 1) > 9 && (nF + 1) < 100)
					inter_buf.append(StringDecryptor.decryptBytesVariant05(1116522441, new byte[0], 1449684356, -463356511));
				
				// Numbered from 1 in entry order, with the same one-digit and two-digit prefixes
				// as requestDataRange.
				inter_buf.append(nF + 1);
				
				sGepCode = info.GetMarketGubun();
				
				if( sGepCode != null && !sGepCode.equals(StringDecryptor.decryptBytesVariant04(new byte[0], 1685140955, 655133179, -1919493135)) ) {
					inter_buf.append( IntrManager.GetSendMarketGubun(info.GetMarketGubun()) );
				} else {
					inter_buf.append(StringDecryptor.decryptBytesVariant01(new byte[0], 2072441234, -2093236032));
				}
			}
			
			// The count sent is nCount, which matches the number of entries packed above.
			manager.setDataValue(0,	(isCurPrice ? StringDecryptor.decryptBytesVariant01(new byte[0], 1216500745, -449261305) : StringDecryptor.decryptBytesVariant05(-225224718, new byte[0], 395038966, -959623402)), StringDecryptor.decryptBytesVariant12(-408636085, 1328865274, -159978689, 1507162035, new byte[0]), StringDecryptor.decryptBytesVariant10(-2015656384, 1929397874, new byte[0], -86748851, -1627851080), 0, String.valueOf(nCount));
			manager.setDataValue(0,	(isCurPrice ? StringDecryptor.decryptBytesVariant01(new byte[0], 1216500745, -449261305) : StringDecryptor.decryptBytesVariant05(-225224718, new byte[0], 395038966, -959623402)), StringDecryptor.decryptBytesVariant12(-408636085, 1328865274, -159978689, 1507162035, new byte[0]), StringDecryptor.decryptBytesVariant04(new byte[0], 1520559912, 1560661271, 1404310726), 0, inter_buf.toString());
			manager.RequestData((isCurPrice ? StringDecryptor.decryptBytesVariant01(new byte[0], 1216500745, -449261305) : StringDecryptor.decryptBytesVariant05(-225224718, new byte[0], 395038966, -959623402)));
		}
	}

	/**
	 * IntrInfo의 nStart부터 nLast 전까지 종목의 시세를 조회한다
	 * @param manager		DataManager
	 * @param nStart		int
	 * @param nLast			int
	 * @param strItemGroupData		IntrInfo
	 */
	public void requestRangeData(DataManager manager, int nStart, int nLast, IntrInfo strItemGroupData) {
		// IntrInfo version of requestDataRange: the range covers nStart to nLast-1, numbering uses
		// the absolute position plus one, and the count sent is nLast - nStart.
		if( manager == null ) {
			return;
		}

		{
			StringBuffer inter_buf = new StringBuffer();

			for (int nF = nStart; nF < nLast; nF++) {
				IntrItemInfo itemData = strItemGroupData.GetIntrItemInfo(nF);
				
				String sGepCode = itemData.GetItemCode();
								
				if( itemData.GetItemType() != 0 ) {
					inter_buf.append(StringDecryptor.decryptBytesVariant10(1241295330, -424753816, new byte[0], -2107046589, 923005081));
				} else {
					if( sGepCode.equals(StringDecryptor.decryptBytesVariant10(-139830733, -205958114, new byte[0], 2132733322, -993456047))) {
						sGepCode = ItemMaster.getFutureCode(1, false);
					}
					
					inter_buf.append(sGepCode);
					
					// 종목코드를 9자리로 채운다
					for (int nT = sGepCode.length(); nT < 9; nT++)
						inter_buf.append(StringDecryptor.decryptBytesVariant01(new byte[0], 2072441234, -2093236032));
				}
				
				if (nF + 1 < 10)
					inter_buf.append(StringDecryptor.decryptBytesVariant03(1549245887, 1570367845, new byte[0]));
				else if ((nF + 1) > 9 && (nF + 1) < 100)
					inter_buf.append(StringDecryptor.decryptBytesVariant05(1116522441, new byte[0], 1449684356, -463356511));
				
				inter_buf.append(nF + 1);
				
				sGepCode = itemData.GetMarketGubun();
						
				if( sGepCode != null && !sGepCode.equals(StringDecryptor.decryptBytesVariant04(new byte[0], 1685140955, 655133179, -1919493135)) ) {
					inter_buf.append( IntrManager.GetSendMarketGubun(itemData.GetMarketGubun()) );
				} else {
					inter_buf.append(StringDecryptor.decryptBytesVariant01(new byte[0], 2072441234, -2093236032));
				}
			}
			
			manager.setDataValue(0,	(isCurPrice ? StringDecryptor.decryptBytesVariant01(new byte[0], 1216500745, -449261305) : StringDecryptor.decryptBytesVariant05(-225224718, new byte[0], 395038966, -959623402)), StringDecryptor.decryptBytesVariant12(-408636085, 1328865274, -159978689, 1507162035, new byte[0]), StringDecryptor.decryptBytesVariant10(-2015656384, 1929397874, new byte[0], -86748851, -1627851080), 0, String.valueOf(nLast - nStart));
			manager.setDataValue(0,	(isCurPrice ? StringDecryptor.decryptBytesVariant01(new byte[0], 1216500745, -449261305) : StringDecryptor.decryptBytesVariant05(-225224718, new byte[0], 395038966, -959623402)), StringDecryptor.decryptBytesVariant12(-408636085, 1328865274, -159978689, 1507162035, new byte[0]), StringDecryptor.decryptBytesVariant04(new byte[0], 1520559912, 1560661271, 1404310726), 0, inter_buf.toString());
			manager.RequestData((isCurPrice ? StringDecryptor.decryptBytesVariant01(new byte[0], 1216500745, -449261305) : StringDecryptor.decryptBytesVariant05(-225224718, new byte[0], 395038966, -959623402)));
		}
	}
	
	/**
	 * 요청했던 리얼데이터를 모두 취소한다
	 */
	public void cancelRealData( ) {
		// Cancels eleven real-time registrations on trDataManager, covering each type
		// requestRealData can register, both the domestic set and the foreign set; needs
		// loadDataManager first.
		trDataManager.cancelRealData(StringDecryptor.decryptBytesVariant08(new byte[0], 563208135, 604034288, -1249591877, 897078968));
		trDataManager.cancelRealData(StringDecryptor.decryptBytesVariant10(997563003, -2063872411, new byte[0], -200685332, 1188509729));
		trDataManager.cancelRealData(StringDecryptor.decryptBytesVariant03(-1604358768, 993518711, new byte[0]));
		trDataManager.cancelRealData(StringDecryptor.decryptBytesVariant03(-1283390525, -1153383477, new byte[0]));
		trDataManager.cancelRealData(StringDecryptor.decryptBytesVariant07(2037659119, -1042088044, -800134287, new byte[0]));
		trDataManager.cancelRealData(StringDecryptor.decryptBytesVariant10(1845135002, 429468071, new byte[0], 337272039, 1036182585));
		trDataManager.cancelRealData(StringDecryptor.decryptBytesVariant08(new byte[0], 1478414756, -789816542, 1434911766, 1766433936));
		trDataManager.cancelRealData(StringDecryptor.decryptBytesVariant02(-200661909, new byte[0], -1528175267));
		trDataManager.cancelRealData(StringDecryptor.decryptBytesVariant12(723923336, -604771482, -690858336, 365446481, new byte[0]));
		trDataManager.cancelRealData(StringDecryptor.decryptBytesVariant06(296475727, 1363922810, new byte[0], -1901871147));
		trDataManager.cancelRealData(StringDecryptor.decryptBytesVariant10(1964094087, -1366707775, new byte[0], -204052454, -388294897));
		
	}
	
	/**
	 * 리얼데이터를 요청한다
	 * @param manager		DataManager
	 * @param isDomestic		boolean
	 * @param strFlag			String
	 */
	public void requestRealData(DataManager manager, boolean isDomestic, String strFlag) {
		// Cancels earlier subscriptions, subscribes a general feed and, when SET_FOREIGN_ENTER_USE
		// is set, a second one, then writes per-market record inputs for each item of the current
		// group and subscribes the domestic or foreign feeds.
		if( manager == null ) {
			return;
		}

		// Cancelling first drops feeds registered for a previous group before the new group's
		// records are set.
		cancelRealData();
		
		manager.requestRealData(StringDecryptor.decryptBytesVariant07(2037659119, -1042088044, -800134287, new byte[0]));
		
		// The second general feed depends only on the setting, not on the group's items.
		if(InterestSettingData.SET_FOREIGN_ENTER_USE) {
			manager.requestRealData(StringDecryptor.decryptBytesVariant10(1964094087, -1366707775, new byte[0], -204052454, -388294897));
		}
		
		IntrInfo info = null;
		
		// 즐겨찾기 그룹이면 히스토리 정보에서 조회
		if( strCurGKey.equals(StringDecryptor.decryptBytesVariant09(-1070174398, new byte[0], -1902275671, -227071670, -1849706914))) {
			info = IntrManager.getInstance().GetHistoryInfoFromKeyValue(strCurGKey);
		} else 
		{
			info = IntrManager.getInstance().GetItemListFromGepKey(strCurGKey);
		}
		
		// With no info only the general subscriptions above stay active.
		if( info == null ) {
			return;
		}

		int out_size = info.GetIntrItemCount();
		
		{
			// 시장구분별 리얼데이터 레코드 인덱스
			int	nS1=0, nS2=0, nF1 = 0, nF2 = 0, nPDH = 0;
			
			// Each item's market picks the feed; the strFlag value is written into that feed's
			// record.
			for (int n1 = 0; n1 < out_size; n1++) {
				String inter1_code = info.GetIntrItemInfo(n1).GetMarketGubun();
				
				// Each market has its own counter, so records inside a feed are numbered from 0 in
				// item order. Example: markets A, B, A give A records 0 and 1 and B record 0.
				if( isDomestic ) {
					// Domestic mode handles two markets; items of any other market get no
					// real-time record.
					if( inter1_code.equals(StringDecryptor.decryptBytesVariant04(new byte[0], 1547758076, -1853372119, -1316164281)) ) {
						manager.setDataValue(1, StringDecryptor.decryptBytesVariant03(-1604358768, 993518711, new byte[0]),
								StringDecryptor.decryptBytesVariant10(-216620269, -1456068146, new byte[0], 1026976413, -763616152), StringDecryptor.decryptBytesVariant04(new byte[0], 1520559912, 1560661271, 1404310726), nS1++, strFlag);
					} else if (inter1_code.equals(StringDecryptor.decryptBytesVariant03(1207066238, 713256146, new byte[0])) ) {
						manager.setDataValue(1, StringDecryptor.decryptBytesVariant03(-1283390525, -1153383477, new byte[0]),
								StringDecryptor.decryptBytesVariant10(-216620269, -1456068146, new byte[0], 1026976413, -763616152), StringDecryptor.decryptBytesVariant04(new byte[0], 1520559912, 1560661271, 1404310726), nS2++, strFlag);
					}
				} else {
					// Foreign mode maps five markets to five feeds. The first three feeds share
					// one field name, and the last two each use their own.
					if (inter1_code.equals(StringDecryptor.decryptBytesVariant04(new byte[0], 1547758076, -1853372119, -1316164281))) {
						manager.setDataValue(1, StringDecryptor.decryptBytesVariant08(new byte[0], 563208135, 604034288, -1249591877, 897078968),
								StringDecryptor.decryptBytesVariant10(-216620269, -1456068146, new byte[0], 1026976413, -763616152), StringDecryptor.decryptBytesVariant04(new byte[0], 1520559912, 1560661271, 1404310726), nS1++, strFlag);
					} else if (inter1_code.equals(StringDecryptor.decryptBytesVariant03(1207066238, 713256146, new byte[0]))) {
						manager.setDataValue(1, StringDecryptor.decryptBytesVariant10(997563003, -2063872411, new byte[0], -200685332, 1188509729),
								StringDecryptor.decryptBytesVariant10(-216620269, -1456068146, new byte[0], 1026976413, -763616152), StringDecryptor.decryptBytesVariant04(new byte[0], 1520559912, 1560661271, 1404310726), nS2++, strFlag);
					} else if (inter1_code.equals(StringDecryptor.decryptBytesVariant05(455743581, new byte[0], -1033087628, -235109816))) {
						manager.setDataValue(1, StringDecryptor.decryptBytesVariant02(-200661909, new byte[0], -1528175267),
								StringDecryptor.decryptBytesVariant10(-216620269, -1456068146, new byte[0], 1026976413, -763616152), StringDecryptor.decryptBytesVariant04(new byte[0], 1520559912, 1560661271, 1404310726), nF1++, strFlag);
					} else if (inter1_code.equals(StringDecryptor.decryptBytesVariant04(new byte[0], -1350004440, 1811530012, -1658630512))) {
						manager.setDataValue(1, StringDecryptor.decryptBytesVariant12(723923336, -604771482, -690858336, 365446481, new byte[0]),
								StringDecryptor.decryptBytesVariant10(-216620269, -1456068146, new byte[0], 1026976413, -763616152), StringDecryptor.decryptBytesVariant04(new byte[0], -1897090527, -59603787, -1911020479), nF2++, strFlag);
					} else if (inter1_code.equals(StringDecryptor.decryptBytesVariant06(-1049510034, 139773745, new byte[0], 840886283))) {
						manager.setDataValue(1, StringDecryptor.decryptBytesVariant06(296475727, 1363922810, new byte[0], -1901871147),
								StringDecryptor.decryptBytesVariant10(-216620269, -1456068146, new byte[0], 1026976413, -763616152), StringDecryptor.decryptBytesVariant04(new byte[0], -822680049, -1721970593, -2144956149), nPDH++, strFlag);
					}
				}
			}
			
			// Subscriptions are sent after all record inputs are written. In foreign mode two of
			// the subscribed feeds get no per-item records from the loop above.
			if( isDomestic ) {
				manager.requestRealData(StringDecryptor.decryptBytesVariant03(-1604358768, 993518711, new byte[0]));
				manager.requestRealData(StringDecryptor.decryptBytesVariant03(-1283390525, -1153383477, new byte[0]));
			} else {
				manager.requestRealData(StringDecryptor.decryptBytesVariant08(new byte[0], 563208135, 604034288, -1249591877, 897078968));
				manager.requestRealData(StringDecryptor.decryptBytesVariant10(997563003, -2063872411, new byte[0], -200685332, 1188509729));
				manager.requestRealData(StringDecryptor.decryptBytesVariant10(1845135002, 429468071, new byte[0], 337272039, 1036182585));
				manager.requestRealData(StringDecryptor.decryptBytesVariant08(new byte[0], 1478414756, -789816542, 1434911766, 1766433936));
				manager.requestRealData(StringDecryptor.decryptBytesVariant02(-200661909, new byte[0], -1528175267));
				manager.requestRealData(StringDecryptor.decryptBytesVariant12(723923336, -604771482, -690858336, 365446481, new byte[0]));
				manager.requestRealData(StringDecryptor.decryptBytesVariant06(296475727, 1363922810, new byte[0], -1901871147));
			}
		}
	}

	/**
	 * IDataEvent를 추가한다( TR 데이터가 도착되면 이벤트를 호출한다.)
	 * @param listener		OnInterestDataEventListener
	 */
	public void addOnInterestDataEventListener(OnInterestDataEventListener listener) {
		// Compares by reference, so a listener already in the list is not added a second time.
		boolean bAdd = true;
		for (int i = 0; i < eventListeners.size(); i++) {
			if (eventListeners.get(i) == listener) {
				bAdd = false;
			}
		}
		
		if (bAdd) {
			eventListeners.add(listener);
		}
	}
	
	/**
	 * 기존 IDataEvent를 모두 삭제하고 지정한 것만 등록한다
	 * @param listener		OnInterestDataEventListener
	 */
	public void setOnInterestDataEventListener(OnInterestDataEventListener listener) {
		// Clears the list, then adds without the repeat check; a null listener is stored and later
		// skipped by notifyListeners.
		cleanInterestDataEventListener();
		eventListeners.add(listener);
	}

	/**
	 * IDataEvent를 삭제한다
	 * @param listener		OnInterestDataEventListener
	 */
	public void removeOnInterestDataEventListener(OnInterestDataEventListener listener) {
		// Removes only the first entry with the same reference.
		for (int i = 0; i < eventListeners.size(); i++) {
			if (eventListeners.get(i) == listener) {
				eventListeners.remove(i);
				break;
			}
		}
	}
	
	/**
	 * IDataEvent를 전부 삭제한다
	 */
	public void cleanInterestDataEventListener() {
		// Empties the list; replies that arrive afterwards still update mDatas but notify no one.
		eventListeners.clear();
	
	}

	/**
	 * TR데이터의 OutBlock에서 추천그룹 종목을 가져온다
	 * @param trCode		String
	 * @param outBlock		String	 
	 */
	public void getOutBlockDatafromTR(String trCode, String outBlock) {
		StringDecryptor.decryptBytesVariant04(new byte[0], 1685140955, 655133179, -1919493135);
		StringDecryptor.decryptBytesVariant04(new byte[0], 1685140955, 655133179, -1919493135);
		// The reply's request id, read from its TR processor, leads to the recommended-group index
		// stored by requestTR_Recommand, so the rows land in the group that made the request even
		// if curGPos has changed since.
		int reqID = ((TranDataProc)trDataManager.getTranProc(false, trCode)).getReqID();
		int data_idx = mRequetTRIDMap.get(reqID);
		// 요청한 추천그룹의 Data를 Clear
		mDatas.get(2).childData.get(data_idx).childData.clear();
		String itemCode, itemName;
		// The group's previous items are cleared first, so each row of this reply becomes one item
		// with code, name and a market type that ItemMaster derives from the code.
		final int out_size = trDataManager.getDataCount(0, trCode, outBlock);
		for (int i = 0; i < out_size; i++) {
			itemCode = trDataManager.getDataValue(0, trCode, outBlock,
					StringDecryptor.decryptBytesVariant04(new byte[0], 1520559912, 1560661271, 1404310726), i);
			itemName = trDataManager.getDataValue(0, trCode, outBlock,
					StringDecryptor.decryptBytesVariant08(new byte[0], 302340038, 854085362, -1240003104, -794637724), i);
			
			InterestItemData itemData = new InterestItemData();
			itemData.itemcode = itemCode;
			itemData.itemname = itemName;
			itemData.itemtype = ItemMaster.getMarketType(itemCode);
			
			mDatas.get(2).childData.get(data_idx).childData.add(itemData);
		}
	}

	/**
	 * 계좌 TR데이터의 OutBlock에서 종목을 가져온다
	 * @param trCode		String
	 * @param outBlock		String
	 */
	public void getOutBlockDatafromTR_3110(String trCode, String outBlock) {
		StringDecryptor.decryptBytesVariant04(new byte[0], 1685140955, 655133179, -1919493135);
		StringDecryptor.decryptBytesVariant04(new byte[0], 1685140955, 655133179, -1919493135);
				
		// 현재 계좌그룹의 Data를 Clear
		mDatas.get(3).childData.get(curGPos).childData.clear();
		String itemCode, itemName;
		// Account replies have no request-id mapping; rows go into account group curGPos, so
		// curGPos has to still point at the requested account when the reply arrives.
		final int out_size = trDataManager.getDataCount(0, trCode, outBlock);
		for (int i = 0; i < out_size; i++) {
			itemCode = trDataManager.getDataValue(0, trCode, outBlock,
					StringDecryptor.decryptBytesVariant04(new byte[0], -120901410, -1506263444, -1728387983), i);
			itemName = trDataManager.getDataValue(0, trCode, outBlock,
					StringDecryptor.decryptBytesVariant06(1575841744, 1832120593, new byte[0], -1897472119), i);
			
			// Only rows whose code maps to one of the same two markets the domestic real-time set
			// handles are kept; the rest are skipped.
			if (!ItemMaster.getMarketType(itemCode).equals(StringDecryptor.decryptBytesVariant04(new byte[0], 1547758076, -1853372119, -1316164281))
					&& !ItemMaster.getMarketType(itemCode).equals(StringDecryptor.decryptBytesVariant03(1207066238, 713256146, new byte[0]))) {
				continue;
			}
			
			InterestItemData itemData = new InterestItemData();
			itemData.itemcode = itemCode;
			itemData.itemname = itemName;
			itemData.itemtype = ItemMaster.getMarketType(itemData.itemcode);
			
			mDatas.get(3).childData.get(curGPos).childData.add(itemData);
		}
	}

	/**
	 * TR 데이터가 도착 후 이벤트
	 * @param trCode		String
	 * @param trSeq			int
	 */
	
	public void onReceiveTranData(String trCode, int trSeq) {
		// Seven recommendation TR codes go to getOutBlockDatafromTR and the account TR to
		// getOutBlockDatafromTR_3110; each reads the output block named by the TR code plus a
		// fixed suffix. Any other code is logged and returns without notifying listeners.
		if(trCode.equals(trCodeE4210) ||
				trCode.equals(trCodeE4220) || trCode.equals(trCodeE4262) ||
				trCode.equals(trCodeE4263) || trCode.equals(trCodeE4250) ||
				trCode.equals(trCodeE4264) || trCode.equals(trCodeE4265)) {
			getOutBlockDatafromTR(trCode, trCode + StringDecryptor.decryptBytesVariant07(523642452, 1775965259, -1026041248, new byte[0]));
		} else if(trCode.equals(trCodeAccount) ) {
			getOutBlockDatafromTR_3110(trCode, trCode + StringDecryptor.decryptBytesVariant12(339407248, 886378724, -924517891, 2014417677, new byte[0]));
		} else {
			TRACE.e(StringDecryptor.decryptBytesVariant10(-1901862433, -1482854208, new byte[0], -1810129308, -951411652), String.format(StringDecryptor.decryptBytesVariant02(-1872345148, new byte[0], 945940456), trCode));
			return;
		}
		
		// 이벤트 형태로 변경
		notifyListeners();
	}

	/**
	 * Removes the request-id entry once the TR completes, so mRequetTRIDMap does not keep finished
	 * requests. When the processor is not a TranDataProc the entry stays.
	 */
	public void onReceiveTranComplete(String trCode, int trSeq) {
		// 완료된 요청의 그룹 위치 기록을 지운다
		Object tranProc = trDataManager.getTranProc(false, trCode);
		if( tranProc instanceof TranDataProc ) {
			mRequetTRIDMap.remove(((TranDataProc) tranProc).getReqID());
		}
	}

	/**
	 * TR 데이터 오류 이벤트
	 * @param trCode		String
	 * @param trResult		int
	 */
	public void onReceiveTranError(String trCode, int trResult) {
		// Shows the failing TR code in a long Toast; needs formMgr to be set.
		Toast.makeText(formMgr.getActivity(), trCode, Toast.LENGTH_LONG).show();
	}

	/**
	 * Form name passed to FormFactory in loadDataManager to create trDataManager.
	 */
	private final String dataManagerFormName = StringDecryptor.decryptBytesVariant05(74575409, new byte[0], -1638745163, 1358780648);
	
	/**
	 * TR codes matched in onReceiveTranData. requestTR_Recommand takes its own set of request
	 * codes and maps them onto these senders.
	 */
	private final String	trCodeE4210		= StringDecryptor.decryptBytesVariant06(-814889891, 1355692141, new byte[0], 1626622885);
	private final String	trCodeE4220		= StringDecryptor.decryptBytesVariant11(-112110897, -470661945, -105289187, new byte[0], 475762314);
	private final String	trCodeE4262		= StringDecryptor.decryptBytesVariant02(-872994350, new byte[0], 1289063330);
	private final String	trCodeE4263		= StringDecryptor.decryptBytesVariant07(2028797586, -425010099, -1318618315, new byte[0]);
	private final String	trCodeE4264		= StringDecryptor.decryptBytesVariant09(557377138, new byte[0], 594213574, 1447763460, -1888517762);
	private final String	trCodeE4265		= StringDecryptor.decryptBytesVariant05(1735923939, new byte[0], -1733427660, -499707979);
	private final String	trCodeE4250		= StringDecryptor.decryptBytesVariant04(new byte[0], -1629361153, -652526111, 1600668507);
	/**
	 * Account TR code, sent by requestTR_AccountData and routed to getOutBlockDatafromTR_3110.
	 */
	private final String	trCodeAccount	= StringDecryptor.decryptBytesVariant06(-164549384, -1322961310, new byte[0], 586097694);

	// 각 TR의 입력 블록
	private final String	fieldNameE4210	= StringDecryptor.decryptBytesVariant06(367870790, 1903380433, new byte[0], 1366774533);
	/**
	 * Input record names; each Request_TR_* method writes its fields into the record paired with
	 * its TR code.
	 */
	private final String	fieldNameE4220	= StringDecryptor.decryptBytesVariant01(new byte[0], 1684606288, -1486971703);

	private final String	fieldNameE4263	= StringDecryptor.decryptBytesVariant09(-400397371, new byte[0], -584885766, -357505423, 1314979875);
	private final String	fieldNameE4264	= StringDecryptor.decryptBytesVariant11(-591599742, 2076464313, -1690453626, new byte[0], 1419376613);
	private final String	fieldNameE4265	= StringDecryptor.decryptBytesVariant03(-395030813, 1163996303, new byte[0]);
	private final String	fieldNameE4250	= StringDecryptor.decryptBytesVariant11(1074456698, 1732423749, -1808958757, new byte[0], 783094897);
	private final String	fieldNameAccount= StringDecryptor.decryptBytesVariant09(1141738828, new byte[0], -1401954600, -2097973414, 1598771961);

	/**
	 * E4210 조회
	 * @param in_sdate		int
	 * @return int
	 */

	public int Request_TR_E4210(int in_sdate) {
		// Writes two inputs, a fixed value and the mode from E4210InputItem, then sends. Returns
		// the request id from RequestData, which requestTR_Recommand treats as failure when it is
		// -1.
		trDataManager.setDataValue(0, trCodeE4210, fieldNameE4210, StringDecryptor.decryptBytesVariant12(-655224662, 1358135862, -759333068, -1876258237, new byte[0]), 0, StringDecryptor.decryptBytesVariant05(1116522441, new byte[0], 1449684356, -463356511));
		trDataManager.setDataValue(0, trCodeE4210, fieldNameE4210, StringDecryptor.decryptBytesVariant10(-1322740286, -1574941495, new byte[0], 1065455810, -1051630169), 0, String.valueOf(in_sdate));

		return trDataManager.RequestData(trCodeE4210);
	}

	/**
	 * E4220 조회
	 * @return int
	 */
	public int Request_TR_E4220() {
		// Writes one fixed input and sends.
		trDataManager.setDataValue(0, trCodeE4220, fieldNameE4220, StringDecryptor.decryptBytesVariant03(1604732184, -1591938726, new byte[0]), 0, StringDecryptor.decryptBytesVariant05(1116522441, new byte[0], 1449684356, -463356511));

		return trDataManager.RequestData(trCodeE4220);
	}

	/**
	 * E4250WithType 조회
	 * @param firstValue		String
	 * @param index		String
	 * @return int
	 */
	public int Request_TR_E4250WithType(String firstValue, String index) {
		// Writes ten inputs, two of them from the parameters, then sends. Nothing in this class
		// calls it, though replies on this TR are handled by onReceiveTranData.
		trDataManager.setDataValue(0, trCodeE4250, fieldNameE4250, StringDecryptor.decryptBytesVariant03(1604732184, -1591938726, new byte[0]), 0, StringDecryptor.decryptBytesVariant05(1116522441, new byte[0], 1449684356, -463356511));
		trDataManager.setDataValue(0, trCodeE4250, fieldNameE4250, StringDecryptor.decryptBytesVariant02(960404881, new byte[0], -400212391), 0, firstValue);
		trDataManager.setDataValue(0, trCodeE4250, fieldNameE4250, StringDecryptor.decryptBytesVariant04(new byte[0], 61531955, -682759061, 1522238694), 0, StringDecryptor.decryptBytesVariant06(1654574331, 1477293368, new byte[0], 1703092163));
		trDataManager.setDataValue(0, trCodeE4250, fieldNameE4250, StringDecryptor.decryptBytesVariant01(new byte[0], -249705084, -1474481813), 0, StringDecryptor.decryptBytesVariant01(new byte[0], -982767958, 1529308727));
		trDataManager.setDataValue(0, trCodeE4250, fieldNameE4250, StringDecryptor.decryptBytesVariant07(1535504138, 2126254820, 1866642806, new byte[0]), 0, StringDecryptor.decryptBytesVariant03(1403676951, -466343114, new byte[0]));
		trDataManager.setDataValue(0, trCodeE4250, fieldNameE4250, StringDecryptor.decryptBytesVariant12(-710429071, 409668966, -1004240501, -1626954262, new byte[0]), 0, StringDecryptor.decryptBytesVariant01(new byte[0], -1417310141, -1244939229));
		trDataManager.setDataValue(0, trCodeE4250, fieldNameE4250, StringDecryptor.decryptBytesVariant07(279448143, -1878261719, -445318243, new byte[0]), 0, StringDecryptor.decryptBytesVariant04(new byte[0], 1685140955, 655133179, -1919493135));
		trDataManager.setDataValue(0, trCodeE4250, fieldNameE4250, StringDecryptor.decryptBytesVariant02(-171172103, new byte[0], -720212715), 0, StringDecryptor.decryptBytesVariant04(new byte[0], 1685140955, 655133179, -1919493135));
		trDataManager.setDataValue(0, trCodeE4250, fieldNameE4250, StringDecryptor.decryptBytesVariant12(1852764569, 1653707022, -1802190922, 2052417882, new byte[0]), 0, index);
		trDataManager.setDataValue(0, trCodeE4250, fieldNameE4250, StringDecryptor.decryptBytesVariant09(1278495154, new byte[0], 762227896, -445402651, -1615914477), 0, StringDecryptor.decryptBytesVariant01(new byte[0], -1417310141, -1244939229));
		
		return trDataManager.RequestData(trCodeE4250);
	}

	/**
	 * E4262 조회
	 * @return int
	 */
	public int Request_TR_E4262() {
		// Sends without writing any input in this method.
		return trDataManager.RequestData(trCodeE4262);
	}

	/**
	 * E4263 조회
	 * @return int
	 */
	public int Request_TR_E4263() {
		// Writes two fixed inputs and sends.
		trDataManager.setDataValue(0, trCodeE4263, fieldNameE4263, StringDecryptor.decryptBytesVariant03(1604732184, -1591938726, new byte[0]), 0, StringDecryptor.decryptBytesVariant04(new byte[0], 346588445, 323582362, -1428968682));
		trDataManager.setDataValue(0, trCodeE4263, fieldNameE4263, StringDecryptor.decryptBytesVariant01(new byte[0], 847004960, -1266222157), 0, StringDecryptor.decryptBytesVariant06(1386148637, 1099619444, new byte[0], -1307358107));
		
		return trDataManager.RequestData(trCodeE4263);
	}

	/**
	 * E4264WithType 조회
	 * @param firstValue		String
	 * @param index		String
	 * @return int
	 */
	public int Request_TR_E4264WithType(String firstValue, String index) {
		// Same ten-input layout as E4250 on its own record; requestTR_Recommand picks firstValue
		// and index from the request code.
		trDataManager.setDataValue(0, trCodeE4264, fieldNameE4264, StringDecryptor.decryptBytesVariant03(1604732184, -1591938726, new byte[0]), 0, StringDecryptor.decryptBytesVariant05(1116522441, new byte[0], 1449684356, -463356511));
		trDataManager.setDataValue(0, trCodeE4264, fieldNameE4264, StringDecryptor.decryptBytesVariant02(960404881, new byte[0], -400212391), 0, firstValue);
		trDataManager.setDataValue(0, trCodeE4264, fieldNameE4264, StringDecryptor.decryptBytesVariant04(new byte[0], 61531955, -682759061, 1522238694), 0, StringDecryptor.decryptBytesVariant06(1654574331, 1477293368, new byte[0], 1703092163));
		trDataManager.setDataValue(0, trCodeE4264, fieldNameE4264, StringDecryptor.decryptBytesVariant01(new byte[0], -249705084, -1474481813), 0, StringDecryptor.decryptBytesVariant01(new byte[0], -982767958, 1529308727));
		trDataManager.setDataValue(0, trCodeE4264, fieldNameE4264, StringDecryptor.decryptBytesVariant07(1535504138, 2126254820, 1866642806, new byte[0]), 0, StringDecryptor.decryptBytesVariant03(1403676951, -466343114, new byte[0]));
		trDataManager.setDataValue(0, trCodeE4264, fieldNameE4264, StringDecryptor.decryptBytesVariant12(-710429071, 409668966, -1004240501, -1626954262, new byte[0]), 0, StringDecryptor.decryptBytesVariant01(new byte[0], -1417310141, -1244939229));
		trDataManager.setDataValue(0, trCodeE4264, fieldNameE4264, StringDecryptor.decryptBytesVariant07(279448143, -1878261719, -445318243, new byte[0]), 0, StringDecryptor.decryptBytesVariant04(new byte[0], 1685140955, 655133179, -1919493135));
		trDataManager.setDataValue(0, trCodeE4264, fieldNameE4264, StringDecryptor.decryptBytesVariant02(-171172103, new byte[0], -720212715), 0, StringDecryptor.decryptBytesVariant04(new byte[0], 1685140955, 655133179, -1919493135));
		trDataManager.setDataValue(0, trCodeE4264, fieldNameE4264, StringDecryptor.decryptBytesVariant12(1852764569, 1653707022, -1802190922, 2052417882, new byte[0]), 0, index);
		trDataManager.setDataValue(0, trCodeE4264, fieldNameE4264, StringDecryptor.decryptBytesVariant09(1278495154, new byte[0], 762227896, -445402651, -1615914477), 0, StringDecryptor.decryptBytesVariant01(new byte[0], -1417310141, -1244939229));
		
		return trDataManager.RequestData(trCodeE4264);
	}

	/**
	 * E4265WithType 조회
	 * @param value		String
	 * @return int
	 */
	public int Request_TR_E4265WithType(String value) {
		// Writes five inputs, one of them from value, and sends.
		trDataManager.setDataValue(0, trCodeE4265, fieldNameE4265, StringDecryptor.decryptBytesVariant03(1604732184, -1591938726, new byte[0]), 0, StringDecryptor.decryptBytesVariant04(new byte[0], 346588445, 323582362, -1428968682));
		trDataManager.setDataValue(0, trCodeE4265, fieldNameE4265, StringDecryptor.decryptBytesVariant12(-655224662, 1358135862, -759333068, -1876258237, new byte[0]), 0, value);
		trDataManager.setDataValue(0, trCodeE4265, fieldNameE4265, StringDecryptor.decryptBytesVariant09(737578035, new byte[0], 1204725905, -1705973210, -515177226), 0, StringDecryptor.decryptBytesVariant01(new byte[0], -982767958, 1529308727));
		trDataManager.setDataValue(0, trCodeE4265, fieldNameE4265, StringDecryptor.decryptBytesVariant07(1535504138, 2126254820, 1866642806, new byte[0]), 0, StringDecryptor.decryptBytesVariant03(1403676951, -466343114, new byte[0]));
		trDataManager.setDataValue(0, trCodeE4265, fieldNameE4265, StringDecryptor.decryptBytesVariant01(new byte[0], 847004960, -1266222157), 0, StringDecryptor.decryptBytesVariant06(1386148637, 1099619444, new byte[0], -1307358107));
		
		return trDataManager.RequestData(trCodeE4265);
	}

	/**
	 * 지정된 코드에 해당하는 추천그룹 TR을 조회한다
	 * @param trCode		String
	 * @param groupIndex		int	 (-1이면 현재 그룹 위치)
	 * @return boolean
	 */
	
	public boolean requestTR_Recommand(String trCode, int groupIndex) {

		// Maps a request code to a TR sender. Six codes go to E4210 with the mode from
		// E4210InputItem, six go to E4264 with varying first values and index values, and one code
		// each goes to E4220, E4262, E4263 and E4265.
		int reqId = -1;

		if (trCode.equals(StringDecryptor.decryptBytesVariant07(-19202431, -307824004, -1502510536, new byte[0]))) {
			reqId = Request_TR_E4210(E4210InputItem(trCode));
		} else if (trCode.equals(StringDecryptor.decryptBytesVariant08(new byte[0], 340862128, 1051736629, -914037299, -1406644182))) {
			reqId = Request_TR_E4210(E4210InputItem(trCode));
		} else if (trCode.equals(StringDecryptor.decryptBytesVariant02(713856528, new byte[0], -591582335))) {
			reqId = Request_TR_E4210(E4210InputItem(trCode));
		} else if (trCode.equals(StringDecryptor.decryptBytesVariant01(new byte[0], 516641356, -652194610))) {
			reqId = Request_TR_E4210(E4210InputItem(trCode));
		} else if (trCode.equals(StringDecryptor.decryptBytesVariant12(-1643355190, -913471668, 66766445, 1704144308, new byte[0]))) {
			reqId = Request_TR_E4220();
		} else if (trCode.equals(StringDecryptor.decryptBytesVariant09(1061560106, new byte[0], 1176873705, -1378392590, -647143508))) {
			reqId = Request_TR_E4262();
		} else if (trCode.equals(StringDecryptor.decryptBytesVariant10(2121857825, 515058651, new byte[0], -1949522412, 455520389))) {
			reqId = Request_TR_E4263();
		} else if (trCode.equals(StringDecryptor.decryptBytesVariant02(-733793410, new byte[0], -685234797))) {
			reqId = Request_TR_E4264WithType(StringDecryptor.decryptBytesVariant01(new byte[0], -1417310141, -1244939229),
					StringDecryptor.decryptBytesVariant07(-1111338366, 122412441, -64749849, new byte[0]));
		} else if (trCode.equals(StringDecryptor.decryptBytesVariant02(412918975, new byte[0], 1420739213))) {
			reqId = Request_TR_E4264WithType(StringDecryptor.decryptBytesVariant06(1654574331, 1477293368, new byte[0], 1703092163),
					StringDecryptor.decryptBytesVariant07(-1111338366, 122412441, -64749849, new byte[0]));
		} else if (trCode.equals(StringDecryptor.decryptBytesVariant09(470813827, new byte[0], 1936081863, 768122844, 2055817062))) {
			reqId = Request_TR_E4264WithType(StringDecryptor.decryptBytesVariant01(new byte[0], -1417310141, -1244939229),
					StringDecryptor.decryptBytesVariant09(-236849355, new byte[0], -1844628265, 1336616525, 833310051));
		} else if (trCode.equals(StringDecryptor.decryptBytesVariant12(281053108, 1477004764, -2127898715, 703102968, new byte[0]))) {
			reqId = Request_TR_E4264WithType(StringDecryptor.decryptBytesVariant06(1654574331, 1477293368, new byte[]{100}, 1703092163),
					StringDecryptor.decryptBytesVariant09(-236849355, new byte[0], -1844628265, 1336616525, 833310051));
		} else if (trCode.equals(StringDecryptor.decryptBytesVariant06(1980695096, 258113779, new byte[0], -800804063))) {
			reqId = Request_TR_E4264WithType(StringDecryptor.decryptBytesVariant01(new byte[0], -1417310141, -1244939229),
					StringDecryptor.decryptBytesVariant09(-236849355, new byte[0], -1844628265, 1336616525, 833310051));
		} else if (trCode.equals(StringDecryptor.decryptBytesVariant06(-1104561560, 78727580, new byte[0], -2076726664))) {
			reqId = Request_TR_E4264WithType(StringDecryptor.decryptBytesVariant06(1654574331, 1477293368, new byte[]{100}, 1703092163),
					StringDecryptor.decryptBytesVariant09(-236849355, new byte[0], -1844628265, 1336616525, 833310051));
		} else if (trCode.equals(StringDecryptor.decryptBytesVariant06(-1097635616, 1582661801, new byte[0], -148508675))) {
			reqId = Request_TR_E4265WithType(StringDecryptor.decryptBytesVariant01(new byte[0], -1417310141, -1244939229));
		} else if (trCode.equals(StringDecryptor.decryptBytesVariant12(435676577, -1438282216, 1434089066, 1087580812, new byte[0]))) {
			reqId = Request_TR_E4210(E4210InputItem(trCode));
		} else if (trCode.equals(StringDecryptor.decryptBytesVariant05(-1602452108, new byte[0], 2086053872, -1356779382))) {
			reqId = Request_TR_E4210(E4210InputItem(trCode));
		} else {
			// An unknown code sends nothing and returns false.
			return false;
		}

		// On success the request id is mapped to the target group, groupIndex or curGPos when -1,
		// for getOutBlockDatafromTR to use when the reply arrives.
		if (reqId != -1) {
			// 요청 ID별로 결과를 넣을 그룹 위치를 기억한다
			mRequetTRIDMap.put(reqId, groupIndex == -1 ? curGPos : groupIndex);
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Request id to recommended-group index; written by requestTR_Recommand, read by
	 * getOutBlockDatafromTR, and cleared per id in onReceiveTranComplete.
	 */
	HashMap<Integer, Integer> mRequetTRIDMap = new HashMap<Integer, Integer>();

	/**
	 * E4210 입력 항목 값을 구한다
	 * @param trCode		String
	 * @return int	해당 없으면 -1
	 */
	public int E4210InputItem(String trCode) {
		// Maps the six E4210 request codes used by requestTR_Recommand to the modes 1, 2, 3, 5, 7
		// and 8; any other code gives -1.
		if( trCode.equals(StringDecryptor.decryptBytesVariant07(-19202431, -307824004, -1502510536, new byte[0])))
			return 1;
		else
		if( trCode.equals(StringDecryptor.decryptBytesVariant08(new byte[0], 340862128, 1051736629, -914037299, -1406644182)))
			return 2;
		else
		if( trCode.equals(StringDecryptor.decryptBytesVariant12(435676577, -1438282216, 1434089066, 1087580812, new byte[0])))
			return 3;
		else
		if( trCode.equals(StringDecryptor.decryptBytesVariant05(-1602452108, new byte[0], 2086053872, -1356779382)))
			return 5;
		else
		if( trCode.equals(StringDecryptor.decryptBytesVariant02(713856528, new byte[0], -591582335)))
			return 7;
		else
		if( trCode.equals(StringDecryptor.decryptBytesVariant01(new byte[0], 516641356, -652194610)))
			return 8;
		
		return -1;
	}
	
	
	/**
	 * TR용 DataManager를 생성하고 수신 listener를 등록한다
	 */
		
	public void loadDataManager() {
		// When FormFactory returns null, trDataManager stays null and no listeners are registered.
		trDataManager = FormFactory.getDataManager(Util.getMainActivity(), dataManagerFormName);

		if( trDataManager == null ) {
			return;
		}
		
		
		// Registers this instance for data, completion and error callbacks from trDataManager,
		// which routes replies into onReceiveTranData, onReceiveTranComplete and
		// onReceiveTranError.
		trDataManager.setOnReceiveTranDataListener(this);
		trDataManager.setOnReceiveTranCompleteListener(this);
		trDataManager.setOnReceiveTranErrorListener(this);
	}

	/**
	 * 해당하는 그룹데이터 셋을 내려준다
	 * @param nC		int	카테고리 인덱스
	 * @param strGroupKey		String
	 * @return InterestGroupData
	 */
	public InterestGroupData findGroupData(int nC, String strGroupKey) {
		// Searches only category nC with a case-insensitive key match and returns the first group
		// found, or null.
		ArrayList<InterestGroupData> pool = mDatas.get(nC).childData;
		
		for ( int i = 0; i < pool.size(); i++) {
			InterestGroupData one = pool.get(i);
			if( one.groupkey.equalsIgnoreCase(strGroupKey)) {
				return one;
			}
		}
		
		return null;
	}

	public ArrayList<InterestCategoryData> getDatas() {
		// Returns the live list, not a copy; loadGroupData later swaps in a new list, and destroy
		// empties this one.
		return mDatas;
	}

	/**
	 * 편집 가능한 그룹인지 여부 (관심그룹 카테고리만 편집 가능)
	 * @param nCategory		int
	 * @param nGroup		int
	 * @return boolean
	 */
	public boolean isEditableGroup(int nCategory, int nGroup) {
		// Only category 1, the registered interest groups, is editable; nGroup does not affect the
		// result.
		return 1 == nCategory;
	}

	/**
	 * 그룹key로 편집 가능 여부
	 * @param groupkey		String
	 * @return boolean
	 */
	public boolean isEditableGroup(String groupkey) {
		// Resolves the key's category through GetOwnCategoryPositionFromKey, so a favourite copy
		// answers for its original group.
		return isEditableGroup(GetOwnCategoryPositionFromKey(groupkey), GetOwnGroupPositionFromKey(groupkey));
	}

	/**
	 * 인덱스로 해당그룹 존재 여부
	 * @param nE		int
	 * @param nGroup		int
	 * @return boolean
	 */
	public boolean isExistGroup(int nE, int nGroup) {
		int nCategoryPos = GetOwnCategoryPositionFromKey(nE, nGroup);
		int nGroupPos = GetOwnGroupPositionFromKey(nCategoryPos, nGroup);
		return nCategoryPos >= 0 && nGroupPos >= 0;
	}

	/**
	 * 그룹key로 해당그룹 존재 여부
	 * @param groupkey		String
	 * @return boolean
	 */
	public boolean isExistGroup(String groupkey) {
		// Exists when both lookups succeed; the favourites key counts as existing at (0, 0).
		int nCategoryPos = GetOwnCategoryPositionFromKey(groupkey);
		int nGroupPos = GetOwnGroupPositionFromKey(groupkey);
		return nCategoryPos >= 0 && nGroupPos >= 0;
	}
	
	public InterestGroupData getSearchInterestGroupDataFromGroupKey(String strGroupKey) {
		return null;
	}
	
	/**
	 * 계좌 TR을 조회한다
	 * @param accountNo		String
	 * @param accountPwd		String
	 * @return int
	 */
	public int requestTR_AccountData(String accountNo, String accountPwd) {
		// Writes three inputs, the account number, a fixed value and the password, then sends. The
		// reply is stored by getOutBlockDatafromTR_3110 into account group curGPos.
		trDataManager.setDataValue(0, trCodeAccount, fieldNameAccount, StringDecryptor.decryptBytesVariant05(-1709164197, new byte[0], 134418205, -18202725), 0, accountNo);
		trDataManager.setDataValue(0, trCodeAccount, fieldNameAccount, StringDecryptor.decryptBytesVariant12(1439291373, -528698499, -1942194602, 1782271132, new byte[0]), 0, StringDecryptor.decryptBytesVariant01(new byte[0], 2072441234, -2093236032));
		trDataManager.setDataValue(0, trCodeAccount, fieldNameAccount, StringDecryptor.decryptBytesVariant12(-614204259, 2075376236, 1271446705, -562721799, new byte[0]), 0, accountPwd);
		
		return trDataManager.RequestData(trCodeAccount);
	}

	/**
	 * 싱글톤 인스턴스를 해제한다
	 */
	public void cleanAll() {
		// Only drops the shared reference; mDatas and the listeners of this instance stay as they
		// are.
		cleanInstance();
	}

	/**
	 * 그룹데이터를 비우고 싱글톤 인스턴스를 해제한다
	 */
	public void destroy() {
		// Clearing first also empties the list for anyone who still holds it from getDatas, before
		// the instance is dropped.
		if( mDatas != null ) {
			mDatas.clear();
		}
		mDatas = null;

		cleanInstance();
	}

	/**
	 * 종목 히스토리를 제목 항목과 함께 그룹에 추가한다
	 * @param data		InterestGroupData
	 * @param type		int
	 */
	public void setFavHistoryItem(InterestGroupData data, int type) {
		// Adds a title row with memoType 1 and the caption from getHistoryTitle, then one row per
		// code in that history, with name and market from ItemMaster.
		ArrayList<IStructItemCode> arrItemName = LinkData.getCodeHistory(type);
		
		String types = getHistoryTitle(type);

		// Group Item Title
		InterestItemData childData = new InterestItemData();
		// memoType 1 makes the quote requests pack a placeholder for this row instead of a code.
		childData.memoType = 1;
		childData.memoCaption = types;
		data.childData.add(childData);

		String item;
		
		// Items keep the history's order; memoType keeps its default here, so these rows are sent
		// as codes.
		for( int i=0; i<arrItemName.size(); i++ ) {
			item = arrItemName.get(i).getCode();
			
			childData = new InterestItemData();
			childData.itemcode = item;
			childData.itemname = ItemMaster.getItemName(childData.itemcode);
			childData.itemtype = ItemMaster.getMarketType(childData.itemcode);
			
			data.childData.add(childData);
		}
	}
	

	/**
	 * 히스토리 종류별 제목을 가져온다
	 * @param type		int
	 * @return String
	 */
	public String getHistoryTitle(int type) {
		// Titles exist for types 1, 2, 4 and 8, the types loadFavGroupData passes; any other value
		// gets a fixed default string.
		if( type == 1) {
			return StringDecryptor.decryptBytesVariant06(1551587353, 1174365568, new byte[0], -1768667776); 
		}else if( type == 2) {
			return StringDecryptor.decryptBytesVariant03(-420706562, 445091028, new byte[0]); 
		}else if( type == 4) {
			return StringDecryptor.decryptBytesVariant07(-532329368, 40463205, -711837945, new byte[0]); 
		}else if( type == 8) {
			return StringDecryptor.decryptBytesVariant08(new byte[0], -623817602, -2132116704, -1376229035, 889288759); 
		}
		return StringDecryptor.decryptBytesVariant04(new byte[0], 1685140955, 655133179, -1919493135); 
	}


}
