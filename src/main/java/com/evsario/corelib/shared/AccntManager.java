/*
 * Keeps one shared, in-memory list of AccountInfo records plus two lookup tables, productNames and
 * goodsTypes, which initManager fills from text files read from SD storage or, failing that, from
 * app assets. Accounts are added, replaced, found and removed by account number, and addAccount
 * sets each record's job name from productNames. The list order can be saved to an order file
 * whose first line is the encoded login id and whose other lines are encoded account numbers.
 * arrangeAccountOrder and getAccountOrder use that file only when its first line decodes to the
 * caller's login id. getInstance alone gives a manager with empty tables, so initManager must run
 * before product or goods lookups.
 */
package com.evsario.corelib.shared;

import android.content.Context;

import com.evsario.corelib.security.SecManager;
import com.evsario.corelib.shared.data.AccountInfo;
import com.evsario.corelib.util.FileIOUtil;
import com.evsario.corelib.util.TRACE;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Vector;

import unnamed.StringDecryptor;

public class AccntManager
{
	private static final String LOG_TAG 				= StringDecryptor.decrypt(-812874550, 1675868831, new byte[]{});
	public static final int FILEIO_BUFFERSIZE 			= 8 * 1024;
	private static final String PRODUCT_NAME_FILENAME 	= StringDecryptor.decrypt(71955477, new byte[]{}, -255393913, 973480397);
	private static final String GOODS_TYPE_FILENAME 	= StringDecryptor.decrypt(new byte[]{}, 1136052376, 914971696, -1786664077);
	public static final String ACCOUNT_ORDER_FILENAME 	= StringDecryptor.decrypt(-1307881599, -300816749, new byte[]{}, -989237778, -856368519);

	private static AccntManager instance 	= null;
	private Vector<AccountInfo> accounts 	= new Vector<AccountInfo>();
	private HashMap<String, String> productNames 	= new HashMap<String, String>();
	private HashMap<String, String> goodsTypes 	= new HashMap<String, String>();
	/**
	 * Cached selection; getCurrAccountInfo falls back to the first account and caches it while
	 * this is null.
	 */
	private AccountInfo currAccount 		= null;
	
	/**
	 * Creates an empty manager on first call without loading any tables; initManager is the path
	 * that also loads goodsTypes and productNames.
	 */
	public static AccntManager getInstance()
	{
		if (instance == null) {
			instance = new AccntManager();
		}
		return instance;
	}

	/**
	 * Empties the old instance's account list and replaces the instance with a fresh one, then
	 * loads goods types before product names; a file that cannot be opened leaves its table empty.
	 */
	public static void initManager(Context context)
	{
		if (instance != null) {
			instance.resetManager();
			instance = null;
		}

		instance = new AccntManager();
		instance.loadGoodsTypes(context);
		instance.loadProductNames(context);
	}

	/**
	 * Reads goodsTypes pairs from the SD copy of the file, falling back to the asset copy; it
	 * returns quietly if neither opens or a read fails.
	 */
	private void loadGoodsTypes(Context context) 
	{
		InputStream istream = null;
		FileIOUtil fileUtil = FileIOUtil.getInstance(context);
		if (fileUtil == null) {
			return;
		}

		istream = fileUtil.getInputStreamFromSD(GOODS_TYPE_FILENAME);
		if (istream == null) {
			istream = fileUtil.getInputStreamFromAsset(GOODS_TYPE_FILENAME);
			if (istream == null) {
				return;
			}
		}

		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(istream, StringDecryptor.decrypt(new byte[]{}, -91326690, 482690174, -104179199, 108036430)), FILEIO_BUFFERSIZE);
			String buffer = null;
			String[] tokens;
			while (true) {
				buffer = reader.readLine();
				if (buffer == null) {
					break;
				}
				
				// Lines whose trimmed text equals the decrypted comparison value are skipped, and
				// so are lines starting with '#' or '['.
				if (buffer.trim().equals(StringDecryptor.decrypt(-466087353, 1571753403, -2071193401, 911688970, new byte[0])) == true) {
					continue;
				}
				
				if (buffer.charAt(0) == '#' || buffer.charAt(0) == '[') {
					continue;
				}
				
				// Only the first two fields are stored, trimmed, and a later line with the same
				// key overwrites the earlier value.
				tokens = buffer.split(StringDecryptor.decrypt(new byte[]{32}, 607960291, -1741996498));
				if (tokens.length < 2) {
					continue;
				}
				goodsTypes.put(tokens[0].trim(), tokens[1].trim());
			}
			reader.close();
			istream.close();
		} catch (IOException e) {
			return;
		}
	}

	/**
	 * Nothing is stored until a line containing the decrypted marker text is seen; the marker line
	 * itself is skipped, and reading stops at the next line that starts with '['.
	 */
	private void loadProductNames(Context context) 
	{
		InputStream istream = null;
		
		FileIOUtil fileUtil = FileIOUtil.getInstance(context);
		if (fileUtil == null) {
			return;
		}
		
		istream = fileUtil.getInputStreamFromSD(PRODUCT_NAME_FILENAME);
		if (istream == null) {
			istream = fileUtil.getInputStreamFromAsset(PRODUCT_NAME_FILENAME);
			if (istream == null) {
				return;
			}
		}

		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(istream, StringDecryptor.decrypt(new byte[]{}, -91326690, 482690174, -104179199, 108036430)), FILEIO_BUFFERSIZE);
			String buffer = null;
			boolean started = false;
			while (true) {
				buffer = reader.readLine();
				if (buffer == null) {
					break;
				}
				
				if (buffer.indexOf(StringDecryptor.decrypt(2024539891, 404416173, 712937314, new byte[]{}, -887730936)) != -1) {
					started = true;
					continue;
				}
				
				if (started && buffer.length() > 0 && buffer.charAt(0) == '[') {
					break;
				}
				
				if (started == true && buffer.trim().equals(StringDecryptor.decrypt(-466087353, 1571753403, -2071193401, 911688970, new byte[0])) == false) {
					// Columns 0 to 10 hold the key and column 12 onward the value, with column 11
					// skipped. For a 20-character line the key is characters 0-10 trimmed and the
					// value characters 12-19 trimmed; lines of 11 characters or fewer are ignored.
					if (buffer.length() > 11) {
						productNames.put(buffer.substring(0, 11).trim(), buffer.substring(12).trim());
					}
				}
			}
			reader.close();
			istream.close();
		} catch (IOException e) {
			return;
		}
	}

	// Moves every account with the given number to the block starting at start; returns the position after that block.
	private int groupAccountsByNo(int start, String accountNo) 
	{
		int count = start;
		
		// Returns -1 when start is past the end, which both callers treat as the signal to stop
		// grouping.
		if (count >= accounts.size()) {
			return -1;
		}
		
		for (int i = start; i < accounts.size(); i++) {
			if ((accounts.get(i)).m_strAccountNo.equals(accountNo)) {
				if (i != count) {
					// For [A,B,A,C] with start 0 and number A, index 0 matches and count becomes
					// 1. Index 2 is then moved to 1, giving [A,A,B,C], count becomes 2, and 2 is
					// returned. Moving from i down to count shifts the skipped elements right by
					// one, so the element after i stays at i+1 and the loop misses none.
					accounts.insertElementAt(accounts.remove(i), count);
				}
				count += 1;
			}
		}
		return count;
	}

	public static AccountInfo newAccount() 
	{
		return new AccountInfo();
	}

	/**
	 * Clears and nulls the list and both tables, then drops the instance, so the next getInstance
	 * builds an empty manager with no tables loaded.
	 */
	public static void releaseManager() 
	{
		if (instance == null) {
			return;
		}

		if (instance.accounts != null) {
			instance.accounts.removeAllElements();
		}

		if (instance.productNames != null) {
			instance.productNames.clear();
		}

		if (instance.goodsTypes != null) {
			instance.goodsTypes.clear();
		}

		instance.accounts 		= null;
		instance.productNames 	= null;
		instance.goodsTypes 	= null;
		instance 				= null;
	}

	/**
	 * Sets the job name from productNames through m_strJobSect. It then replaces the first entry
	 * with the same account number in place, keeping its position, or appends when there is none.
	 */
	public void addAccount(AccountInfo info)
	{
		info.m_strJobName = getAccountProductName(info);
		
		int index = getAccountIndex(info.m_strAccountNo);
		if (index >= 0) {
			accounts.set(index, info);
		} else {
			accounts.add(info);
		}
	}

	public void addAccount(String accountNo, String accountPwd, String m_strAccountName, String m_strRegisterType, String m_strWrap, String productNo) 
	{
		AccountInfo info 	= new AccountInfo();
		info.m_strAccountNo = accountNo;
		info.m_strAccountPwd = accountPwd;
		info.m_strAccountName = m_strAccountName;
		info.m_strRegisterType = m_strRegisterType;
		info.m_strWrap = m_strWrap;
		// The product number goes into m_strJobSect, the key getAccountProductName uses.
		info.m_strJobSect = productNo;
		addAccount(info);
	}

	/**
	 * Each plain account number in orders pulls its matching accounts into the next block, and
	 * unlisted accounts end up after all blocks in their former relative order. Returns false only
	 * for a null or empty list, and true otherwise, even when grouping stopped early.
	 */
	public boolean applyAccountOrder(Vector<String> orders) 
	{
		if (orders == null) {
			return false;
		}

		if (orders.size() <= 0) {
			return false;
		}

		int count = 0;
		for (int i = 0; i < orders.size(); i++) {
			count = groupAccountsByNo(count, orders.get(i));
			if (count < 0) {
				break;
			}
		}
		return true;
	}

	/**
	 * Reads the order file and applies it only when the first line decodes to loginId. Every later
	 * line is decoded and grouped like applyAccountOrder. A missing file, a read error or another
	 * login leaves the list unchanged.
	 */
	public void arrangeAccountOrder(Context context, String loginId) 
	{
		FileIOUtil fileIO = FileIOUtil.getInstance(context);
		if (fileIO == null) {
			return;
		}

		InputStream istream = fileIO.getInputStreamFromSD(StringDecryptor.decrypt(-1267356652, -1617090643, new byte[]{}));
		if (istream == null) {
			return;
		}

		Vector<String> orders = new Vector<String>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(istream, StringDecryptor.decrypt(new byte[]{}, -91326690, 482690174, -104179199, 108036430)));
			String line = null;
			while ((line = reader.readLine()) != null) {
				orders.add(line);
			}
			
			reader.close();
		} catch (IOException e) {
			return;
		}

		if (orders.size() <= 0) {
			return;
		}

		String id = SecManager.getDecodeText(orders.get(0));
		if (id.equals(loginId) == false) {
			return;
		}

		int count = 0;
		for (int i = 1; i < orders.size(); i++) {
			count = groupAccountsByNo(count, SecManager.getDecodeText(orders.get(i)));
			if (count < 0) {
				break;
			}
		}
	}

	/**
	 * Removes only the first entry with that account number.
	 */
	public void deleteAccount(String accountNo) 
	{
		int index = getAccountIndex(accountNo);
		if (index >= 0) {
			accounts.remove(index);
		}
	}

	/**
	 * Returns null for any index outside the list, which covers every index when the list is
	 * empty.
	 */
	public AccountInfo getAccount(int index) 
	{
		if (accounts.size() < 1) {
			return null;
		}

		if (index < 0 || index >= accounts.size()) {
			return null;
		}

		return accounts.get(index);
	}

	
	public AccountInfo getAccount(String accountNo) 
	{
		for (int i = 0; i < accounts.size(); i++) {
			if ((accounts.get(i)).m_strAccountNo.equals(accountNo)) {
				return accounts.get(i);
			}
		}
		return null;
	}

	public int getAccountCount() 
	{
		return accounts.size();
	}

	public int getAccountIndex(String accountNo)
	{
		for (int i = 0; i < accounts.size(); i++) {
			if ((accounts.get(i)).m_strAccountNo.equals(accountNo)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the first matching account's name, or the decrypted fallback value when none
	 * matches.
	 */
	public String getAccountName(String accountNo) 
	{
		for (int i = 0; i < accounts.size(); i++) {
			if ((accounts.get(i)).m_strAccountNo.equals(accountNo)) {
				return (accounts.get(i)).m_strAccountName;
			}
		}
		return StringDecryptor.decrypt(-466087353, 1571753403, -2071193401, 911688970, new byte[0]);
	}

	/**
	 * Appends the lines after the header to orders still encoded, and only when the header decodes
	 * to loginId. reorderAccountOrder decodes each entry, so this output can be passed straight to
	 * it.
	 */
	public void getAccountOrder(Vector<String> orders, Context context, String loginId) 
	{
		FileIOUtil fileIO = FileIOUtil.getInstance(context);
		if (fileIO == null) {
			return;
		}

		InputStream istream = fileIO.getInputStreamFromSD(StringDecryptor.decrypt(-1267356652, -1617090643, new byte[]{}));
		if (istream == null) {
			return;
		}

		Vector<String> strings = new Vector<String>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(istream, StringDecryptor.decrypt(new byte[]{}, -91326690, 482690174, -104179199, 108036430)));
			String line = null;
			while ((line = reader.readLine()) != null) {
				strings.add(line);
			}
			
			reader.close();
		} catch (IOException e) {
			return;
		}

		if (strings.size() <= 0) {
			return;
		}

		String id = SecManager.getDecodeText(strings.get(0));
		if (id.equals(loginId) == false) {
			return;
		}

		for (int i = 1; i < strings.size(); i++) {
			orders.add(strings.get(i));
		}
	}

	/**
	 * An unknown m_strJobSect or a null info gives the decrypted fallback value.
	 */
	public String getAccountProductName(AccountInfo info) 
	{
		if (info != null) {
			String job_sect = info.m_strJobSect;
			if (productNames.containsKey(job_sect) == true) {
				return productNames.get(job_sect);
			}
		}
		return StringDecryptor.decrypt(-466087353, 1571753403, -2071193401, 911688970, new byte[0]);
	}

	public String getAccountProductName(String accountNo) 
	{
		AccountInfo info = getAccount(accountNo);
		if (info == null) {
			return StringDecryptor.decrypt(-466087353, 1571753403, -2071193401, 911688970, new byte[0]);
		}
		return getAccountProductName(info);
	}

	/**
	 * Once set, the cached record is returned even if the list later changes; it stays null while
	 * the list is empty.
	 */
	public AccountInfo getCurrAccountInfo() 
	{
		if (currAccount == null) {
			if (accounts.size() > 0) {
				currAccount = accounts.get(0);
			}
		}
		return currAccount;
	}

	public String getGoodsTypeWithKey(String key)
	{
		if (goodsTypes.containsKey(key) == true) {
			return goodsTypes.get(key);
		}
		return StringDecryptor.decrypt(-466087353, 1571753403, -2071193401, 911688970, new byte[0]);
	}

	public boolean isAccountExist(String accountNo)
	{
		for (int i = 0; i < accounts.size(); i++) {
			if ((accounts.get(i)).m_strAccountNo.equals(accountNo)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * When procCode differs from the decrypted code value, accountNo, procCode and productCode are
	 * joined and must match a stored number exactly. Otherwise the first three characters of each
	 * stored number are compared with accountNo and everything from index 5 with productCode,
	 * ignoring characters 3 and 4. For an 8-character number, characters 0-2 and 5-7 are compared.
	 */
	public boolean isAccountExist(String accountNo, String procCode, String productCode) 
	{
		if (procCode.equals(StringDecryptor.decrypt(new byte[]{}, 591415103, -1417515002, 1102973626, 1330157349)) == false) {
			StringBuilder builder = new StringBuilder().append(accountNo).append(procCode).append(productCode);
			return isAccountExist(builder.toString());
		}
		
		for (int i = 0; i < accounts.size(); i++) {
			String strAccount = accounts.get(i).m_strAccountNo;
			String code1 = strAccount.substring(0, 3);
			String code2 = strAccount.substring(5);
			if (code1.equals(accountNo) == true && code2.equals(productCode) == true) {
				return true;
			}
		}
		return false;
	}

	public boolean isDirectAccountExist() 
	{
		for (int i = 0; i < accounts.size(); i++) {
			if (accounts.get(i).isDirectAccount() == true) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Entries in orders are encoded account numbers; each is decoded and looked up, and unknown
	 * ones are skipped. Accounts not named in orders are dropped from the list, and the new order
	 * is then written to the order file.
	 */
	public void reorderAccountOrder(Vector<String> orders, Context context, String loginId) 
	{
		if (orders == null) {
			return;
		}

		if (orders.size() == 0) {
			return;
		}

		Vector<AccountInfo> infos = new Vector<AccountInfo>();
		for (int i = 0; i < orders.size(); i++) {
			AccountInfo info = getAccount(SecManager.getDecodeText(orders.get(i)));
			if (info != null)
				infos.add(info);
		}
		// infos is collected first because resetManager empties the list that getAccount searches.
		resetManager();
		accounts.addAll(infos);
		saveAccountOrderList(context, loginId);
	}

	public void resetManager() 
	{
		accounts.removeAllElements();
	}

	/**
	 * Writes the encoded loginId on the first line, then one encoded account number per line in
	 * current list order; write errors are ignored.
	 */
	public void saveAccountOrderList(Context context, String loginId) 
	{
		FileIOUtil fileIO = FileIOUtil.getInstance(context);
		if (fileIO == null) {
			return;
		}

		OutputStream ostream = fileIO.getOutputStreamFromSD(StringDecryptor.decrypt(-1267356652, -1617090643, new byte[]{}));
		if (ostream == null) {
			return;
		}

		try {
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(ostream, StringDecryptor.decrypt(new byte[]{}, -91326690, 482690174, -104179199, 108036430)));

			writer.write(SecManager.getEncodeText(loginId));
			writer.newLine();
			for (int i = 0; i < accounts.size(); i++) {
				writer.write(SecManager.getEncodeText(accounts.get(i).m_strAccountNo));
				writer.newLine();
			}
			writer.close();
		} catch (IOException e) {}
	}

	/**
	 * The caller's vector itself becomes the account list after the previous one is cleared, so
	 * later changes to it show up here.
	 */
	public void setAccountList(Vector<AccountInfo> list)
	{
		if (accounts != null) {
			accounts.clear();
		}
		accounts = list;
	}

	/**
	 * Updates the password pair on every account whose number and job name both match; the job
	 * name is the product name that addAccount set.
	 */
	public void setAccountPwd(String accountNo, String job, String pwd, String encPwd) 
	{
		for (int i = 0; i < accounts.size(); i++) {
			AccountInfo info = accounts.get(i);
			if (info != null) {
				if (info.m_strAccountNo.equals(accountNo) == true && info.m_strJobName.equals(job) == true) {
					info.setAccountPwd(pwd);
					info.setAccountEncPwd(encPwd);
				}
			}
		}
	}

	public void setCurrAccountInfo(AccountInfo info) 
	{
		currAccount = info;
	}

	public void writeLog() 
	{
		// Logs the account count, then each index with the record's toString.
		TRACE.d(LOG_TAG, StringDecryptor.decrypt(-103140238, new byte[]{}, -345016025, -2045610441) + accounts.size());
		for (int i = 0; i < accounts.size(); i++) {
			TRACE.d(LOG_TAG, StringDecryptor.decrypt(132718155, new byte[]{}, 1341844302) + i + StringDecryptor.decrypt(-639107478, new byte[]{}, 2089221027, -690257065) + accounts.get(i).toString());
		}
	}
}
