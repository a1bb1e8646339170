/*
 * Loads the app's menu definitions from text files into memory and answers lookups on them. For
 * each file it tries external storage first and falls back to the bundled asset. initManager is
 * the entry point: it clears the old data, then builds the main menu tree and its screen-number
 * map, the flat side menu, the web-menu map and domain settings, the help texts and the user's
 * menu groups. The user groups can be edited in memory and written back to storage. The static
 * init, underInit and waitInit methods let this loading run on a background thread, and callers
 * wait on it before reading. Every collection stays null until initManager has run.
 */
package com.evsario.corelib.shared;

import android.content.Context;

import com.evsario.corelib.dev.DevDefine;
import com.evsario.corelib.shared.data.CaptionButtonItem;
import com.evsario.corelib.shared.data.MainMenuItem;
import com.evsario.corelib.shared.data.ScreenMenuInfo;
import com.evsario.corelib.shared.data.SessionInfo;
import com.evsario.corelib.shared.data.UserMenuItem;
import com.evsario.corelib.util.ConfigUtil;
import com.evsario.corelib.util.FileIOUtil;
import com.evsario.corelib.util.TRACE;
import com.evsario.corelib.util.ThreadRunnable;
import com.evsario.corelib.util.Util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Set;
import java.util.Vector;

import unnamed.StringDecryptor;

/**
 * Menu data lives on the single instance, while the badge counters and the background-init flags
 * are static and shared by all callers.
 */
public class MenuManager
{
	// define user screen menu info
	public static final String MENU_SYSTEM_FOLDER = StringDecryptor.decryptBytesVariant06(-785206723, -973094063, new byte[0], -468360170);
	public static final String MENU_USERS_FOLDER = StringDecryptor.decryptBytesVariant10(-598738088, -1961992940, new byte[0], 674151139, 1666161513);
	public static final String MAINMENU_FILENAME = StringDecryptor.decryptBytesVariant12(1664183468, 194241784, -1242373570, 1909416518, new byte[0]);
	public static final String SIDEMENU_FILENAME = StringDecryptor.decryptBytesVariant01(new byte[0], 1731277831, 692390586);
	public static final String GROUPMENU_FILENAME = StringDecryptor.decryptBytesVariant04(new byte[0], 1346904235, -953615778, 996527943);
	private static final String unusedMenuFileName = StringDecryptor.decryptBytesVariant12(1743430579, -960616336, -1568163820, -1248266183, new byte[0]);
	public static final String MENUHELP_FILENAME = StringDecryptor.decryptBytesVariant01(new byte[0], -862254478, 686243520);
	public static final String WEBMENU_FILENAME = StringDecryptor.decryptBytesVariant10(-420220492, 1076064454, new byte[0], -2141956615, 984675942);
	
	/**
	 * These login-specific variants are chosen through SessionInfo, with MOTU login checked before
	 * non-member login and the plain file names as the last case.
	 */
	public static final String MAINMENU_MOTU_FILENAME = StringDecryptor.decryptBytesVariant05(1771441165, new byte[0], 1920953622, 944225180);
	public static final String GROUPMENU_MOTU_FILENAME = StringDecryptor.decryptBytesVariant08(new byte[0], 2617389, -1163471827, -1482377705, 1776591482);
	public static final String MAINMENU_NONMEMBER_FILENAME = StringDecryptor.decryptBytesVariant03(1124265625, -168231798, new byte[0]);
	public static final String GROUPMENU_NONMEMBER_FILENAME = StringDecryptor.decryptBytesVariant08(new byte[0], 1778286424, -1608637878, 824346422, 2074594257);
	
	public static final String FUNCTION_BACK = StringDecryptor.decryptBytesVariant01(new byte[0], -1156902440, -522465035);
	public static final String FUNCTION_INTR = StringDecryptor.decryptBytesVariant09(-1471014107, new byte[0], -724883345, -1449320472, -697307365);
	public static final String FUNCTION_SEARCH = StringDecryptor.decryptBytesVariant05(-1698283664, new byte[0], 1697928996, -580167441);
	public static final String FUNCTION_REFRESH = StringDecryptor.decryptBytesVariant07(1098025052, -1899445623, 1945802969, new byte[0]);
	public static final String FUNCTION_LOGINLOGOUT = StringDecryptor.decryptBytesVariant03(-2146406160, -1483921306, new byte[0]);
	
	
	/**
	 * Sets how many group vectors initManager creates and how many labels getUserMenuGroup
	 * produces. It is a mutable static, and changing it after initManager does not resize
	 * userMenus.
	 */
	public static int MAX_GROUP_MENU = 4;
	
	
	/**
	 * Created lazily by getInstance and kept for the life of the process; releaseManager clears
	 * its data but not the instance itself.
	 */
	private static MenuManager instance = null;
	
	
	/**
	 * Flat map from screen number to main menu item, filled by parseMainMenuTree. It holds only
	 * items that are not big menus, and the first item seen for a number wins. The user menu
	 * loaders and search rely on it to resolve screen numbers.
	 */
	private HashMap<String, MainMenuItem> mainMenuItems = null;
	private HashMap<String, CaptionButtonItem> captionButtonItems = null;
	/**
	 * Root of the main menu tree, built with a null item. Its direct children are the top-level
	 * menus, and indexes into them are used by getScreenMenuInfo(int) and the first-menu index.
	 */
	private ScreenMenuInfo mainMenuInfo = null;
	
	/**
	 * Side menu lookup by screen number; unlike mainMenuItems, a later line with the same number
	 * replaces the earlier one.
	 */
	private HashMap<String, MainMenuItem> sideMenuItems = null;
	private ScreenMenuInfo sideMenuInfo = null;
	
	/**
	 * One vector of items per group, indexed by the group number read from the user menu file;
	 * initManager creates MAX_GROUP_MENU empty vectors.
	 */
	private Vector<Vector<UserMenuItem>> userMenus = null;
	/**
	 * Group names in the order their headers were read. saveUserMenuFile reads it by group index,
	 * so the two lists are expected to line up by position.
	 */
	private Vector<String> userGroupNames = null;
	/**
	 * Key-to-value map from the web menu file, replaced with a fresh map on each parse; isWebMenu
	 * reads it.
	 */
	private HashMap<String, String> webMenuMap = null;
	
	// 첫 번째 메뉴 화면 인덱스
	public int m_n1stMenuIndex = -1;
	
	/**
	 * Buffer size shared by every reader and writer in this class.
	 */
	public final int FILEIO_BUFFERSIZE = 8192;
	
	// 도움말 매핑 정보 (buttonId, helpText)
	private HashMap<String, String> helpTexts = null;
	
	/**
	 * Name of the menu file loaded most recently; initManager compares it with the login's main
	 * menu file to decide whether to reload. loadSideMenuFile also assigns it, so after
	 * initManager runs it holds the side menu file name.
	 */
	private String currentMenuFileName;
	
	/**
	 * Seeds the file name with a StringDecryptor constant so that the first equalsIgnoreCase in
	 * initManager has a non-null value to compare.
	 */
	private MenuManager()
	{
		currentMenuFileName = StringDecryptor.decryptBytesVariant08(new byte[0], -1732786551, -1771126771, 753284471, 642485905);
	}
	
	/**
	 * Returns false when no FileIOUtil exists or the file is found neither in storage nor in the
	 * assets. Otherwise it parses the whole stream into mainMenuInfo, starting at level 1 with no
	 * parent item. The same relative path under MENU_SYSTEM_FOLDER is tried in both places.
	 */
	private boolean loadMainMenuFile(Context context) throws IOException
	{
		FileIOUtil fileIoUtil = FileIOUtil.getInstance(context);
		if (fileIoUtil == null)
		{
			return false;
		}
		// Records which login-specific file is being loaded, for the reload check in initManager.
		currentMenuFileName = 
			SessionInfo.isMotuLogin() 			? MAINMENU_MOTU_FILENAME :
			SessionInfo.isNonMemberLogin() 		? MAINMENU_NONMEMBER_FILENAME : MAINMENU_FILENAME;
		String FullFileName = MENU_SYSTEM_FOLDER + currentMenuFileName;
		InputStream mainMenuIS = fileIoUtil.getInputStreamFromSD(FullFileName);
		if (mainMenuIS == null)
		{
			mainMenuIS = fileIoUtil.getInputStreamFromAsset(MENU_SYSTEM_FOLDER + currentMenuFileName);
		}
		
		if (mainMenuIS == null) 
		{
			return false;
		}
		
		// Every reader and writer in this class uses the same StringDecryptor charset name, so the
		// files must be stored in that encoding.
		BufferedReader isr = new BufferedReader(new InputStreamReader(mainMenuIS, StringDecryptor.decryptBytesVariant12(393179898, 1415387048, -533592526, 785373782, new byte[0])), FILEIO_BUFFERSIZE);
		
		// The return value is ignored because the recursion reads the stream until it ends or
		// until a line is malformed.
		parseMainMenuTree(isr, mainMenuInfo, 1, null);
		
		isr.close();
		mainMenuIS.close();
		isr = null;
		mainMenuIS = null;
		
		return true;
	}
	
	/**
	 * Same storage-then-asset lookup as the main menu, but parsed as a flat list into
	 * sideMenuInfo.
	 */
	private boolean loadSideMenuFile(Context context) throws IOException
	{
		FileIOUtil fileIoUtil = FileIOUtil.getInstance(context);
		if (fileIoUtil == null)
		{
			return false;
		}
		// Overwrites the main menu file name that loadMainMenuFile stored just before.
		currentMenuFileName = SIDEMENU_FILENAME;
		String FullFileName = MENU_SYSTEM_FOLDER + currentMenuFileName;
		InputStream sideMenuIS = fileIoUtil.getInputStreamFromSD(FullFileName);
		if (sideMenuIS == null)
		{
			sideMenuIS = fileIoUtil.getInputStreamFromAsset(MENU_SYSTEM_FOLDER + currentMenuFileName);
		}
		
		if (sideMenuIS == null) 
		{
			return false;
		}
		
		BufferedReader isr = new BufferedReader(new InputStreamReader(sideMenuIS, StringDecryptor.decryptBytesVariant12(393179898, 1415387048, -533592526, 785373782, new byte[0])), FILEIO_BUFFERSIZE);
		
		parseSideMenuTree(isr, sideMenuInfo, 1, null);
		
		isr.close();
		sideMenuIS.close();
		isr = null;
		sideMenuIS = null;
		
		return true;
	}
	
	/**
	 * Loads the web menu file from storage or assets and hands it to parseWebMenuConfig, which
	 * rebuilds webMenuMap and may change the DevDefine domains.
	 */
	private boolean loadWebMenuFile(Context context) throws IOException
	{
		FileIOUtil fileIoUtil = FileIOUtil.getInstance(context);
		if (fileIoUtil == null)
		{
			return false;
		}
		String webMenuFileName = WEBMENU_FILENAME;
		String FullFileName = MENU_SYSTEM_FOLDER + webMenuFileName;
		InputStream mainMenuIS = fileIoUtil.getInputStreamFromSD(FullFileName);
		if (mainMenuIS == null)
		{
			mainMenuIS = fileIoUtil.getInputStreamFromAsset(MENU_SYSTEM_FOLDER + webMenuFileName);
		}
		
		if (mainMenuIS == null) 
		{
			return false;
		}
		
		BufferedReader isr = new BufferedReader(new InputStreamReader(mainMenuIS, StringDecryptor.decryptBytesVariant12(393179898, 1415387048, -533592526, 785373782, new byte[0])), FILEIO_BUFFERSIZE);
		
		// Reads the stream to its end; lines it cannot split are skipped.
		parseWebMenuConfig(isr);
		
		isr.close();
		mainMenuIS.close();
		isr = null;
		mainMenuIS = null;
		
		return true;
	}
	
	/**
	 * Loading, saving, resetting and deleting all use this name, so each login type keeps its own
	 * user group file.
	 */
	private String getUserMenuFileName()
	{
		if (SessionInfo.isMotuLogin())
		{
			return  GROUPMENU_MOTU_FILENAME;
		}
		else if (SessionInfo.isNonMemberLogin())
		{
			return  GROUPMENU_NONMEMBER_FILENAME;
		}
		else
		{
			return  GROUPMENU_FILENAME;
		}
	}
	
	/**
	 * Reads the user group file: from storage under MENU_USERS_FOLDER, or else the asset under
	 * MENU_SYSTEM_FOLDER. A line starting with '[' is a group header. Every other line is a
	 * one-character type flag followed by a screen number. Because items are resolved through
	 * mainMenuItems, this must run after loadMainMenuFile. Screen numbers missing from the map are
	 * dropped, and so are duplicates within a group.
	 */
	private boolean loadUserMenuFromSd(Context context) throws IOException 
	{
		FileIOUtil fileIoUtil = FileIOUtil.getInstance(context);
		if (fileIoUtil == null)
		{
			return false;
		}
		String userFileName = getUserMenuFileName();
		InputStream userMenuIS = fileIoUtil.getInputStreamFromSD(MENU_USERS_FOLDER + userFileName);
		if (userMenuIS == null)
		{
			// With nothing in storage, the bundled default for this login type is used instead.
			userMenuIS = fileIoUtil.getInputStreamFromAsset(MENU_SYSTEM_FOLDER + userFileName);
		}
		
		if (userMenuIS == null) 
		{
			return false;
		}
		
		BufferedReader isr = new BufferedReader(new InputStreamReader(userMenuIS, StringDecryptor.decryptBytesVariant12(393179898, 1415387048, -533592526, 785373782, new byte[0])), FILEIO_BUFFERSIZE);
		String lineString;
		String strMenuNo = StringDecryptor.decryptBytesVariant08(new byte[0], -1732786551, -1771126771, 753284471, 642485905);
		String strScreenNo = StringDecryptor.decryptBytesVariant08(new byte[0], -1732786551, -1771126771, 753284471, 642485905);
		int nGroup = 0;
		
		while ((lineString = isr.readLine()) != null)
		{
			lineString = lineString.trim();
			if (lineString.length() <= 0)
			{
				continue;
			}
			
			// A group header holds the group number between '[' and the first separator character,
			// then the group name after that separator.
			if (lineString.charAt(0) == '[')
			{ // group index
				// A header without the separator makes indexOf return -1, and substring then
				// throws StringIndexOutOfBoundsException. That exception is not an IOException, so
				// initManager does not catch it.
				strMenuNo = lineString.substring(1, lineString.indexOf(StringDecryptor.decryptBytesVariant02(1765385899, new byte[]{-39}, 355368207)));
				strMenuNo = new String(strMenuNo.getBytes(StringDecryptor.decryptBytesVariant12(393179898, 1415387048, -533592526, 785373782, new byte[0])), StringDecryptor.decryptBytesVariant12(393179898, 1415387048, -533592526, 785373782, new byte[0]));
				// A non-numeric group number throws NumberFormatException. Item lines that come
				// before any header stay in group 0.
				nGroup = Integer.parseInt(strMenuNo);
				
				strScreenNo = lineString.substring(lineString.indexOf(StringDecryptor.decryptBytesVariant02(1765385899, new byte[]{-39}, 355368207))
						+ 1, lineString.length()); // 그룹명
				// Names are appended in file order, not placed at the parsed group number, so a
				// file that skips a group number shifts the later names.
				userGroupNames.add(strScreenNo);
				
				continue;
			}
			
			{ // menu type, id
				// Character 0 is the type flag, and a '0' marks a system item. The rest of the
				// line is the screen number.
				strMenuNo = lineString.substring(0, 1);
				strScreenNo 	= lineString.substring(1);
				
				MainMenuItem pMainMenuItem = getMainMenuItem(strScreenNo);
				if (pMainMenuItem == null)
				{
					continue;
				}
				
				if (!getUserMenuExist(nGroup, strScreenNo))
				{
					// addUserMenu returns false and drops the item when nGroup is outside
					// userMenus, so numbers at or above MAX_GROUP_MENU are ignored.
					addUserMenu(nGroup, new UserMenuItem((strMenuNo.charAt(0) == '0') ? true : false, pMainMenuItem));
				}
			}
		}
		isr.close();
		userMenuIS.close();
		isr = null;
		userMenuIS = null;
        // nGroup now holds the number of the last header read. If it is 0, meaning no headers or
        // only group 0, every default group is merged in from the asset. If it is 2, only default
        // group 3 is added. For example, a saved file whose last header is group 2 gets the
        // bundled group 3 appended.
        if (nGroup == 0)
            loadDefaultUserMenu(context, 0);
        else if (nGroup == 2)
            loadDefaultUserMenu(context, 1);
		return true;
	}
	
	/**
	 * Reads only the bundled asset. With typeofLogin 0 it replaces all group names and adds the
	 * items of every group except group 0. With typeofLogin 1 it adds only group 3's name and
	 * items. getUserMenuExist skips screen numbers already present, so items loaded from storage
	 * are kept and are not doubled.
	 */
	private boolean loadDefaultUserMenu(Context context, int typeofLogin) throws IOException
	{
		// 0:무조건 1:그룹3
		FileIOUtil fileIoUtil = FileIOUtil.getInstance(context);
		if (fileIoUtil == null)
		{
			return false;
		}
		String userFileName = getUserMenuFileName();
		InputStream userMenuIS = fileIoUtil.getInputStreamFromAsset(MENU_SYSTEM_FOLDER + userFileName);
		if (userMenuIS == null)
		{
			return false;
		}
		
		BufferedReader isr = new BufferedReader(new InputStreamReader(userMenuIS, StringDecryptor.decryptBytesVariant12(393179898, 1415387048, -533592526, 785373782, new byte[0])), FILEIO_BUFFERSIZE);
		String lineString;
		String strMenuNo = StringDecryptor.decryptBytesVariant08(new byte[0], -1732786551, -1771126771, 753284471, 642485905);
		String strScreenNo = StringDecryptor.decryptBytesVariant08(new byte[0], -1732786551, -1771126771, 753284471, 642485905);
		int nGroup = 0;
		
		// Only the names are cleared here; items that loadUserMenuFromSd already placed in the
		// group vectors stay.
		if (typeofLogin == 0)
			userGroupNames.removeAllElements();
		
		while ((lineString = isr.readLine()) != null)
		{
			lineString = lineString.trim();
			if (lineString.length() <= 0)
			{
				continue;
			}
			
			if (lineString.charAt(0) == '[')
			{ // group index
				strMenuNo = lineString.substring(1, lineString.indexOf(StringDecryptor.decryptBytesVariant02(1765385899, new byte[]{-39}, 355368207)));
				strMenuNo = new String(strMenuNo.getBytes(StringDecryptor.decryptBytesVariant12(393179898, 1415387048, -533592526, 785373782, new byte[0])), StringDecryptor.decryptBytesVariant12(393179898, 1415387048, -533592526, 785373782, new byte[0]));
				nGroup = Integer.parseInt(strMenuNo);
				strScreenNo = lineString.substring(lineString.indexOf(StringDecryptor.decryptBytesVariant02(1765385899, new byte[]{-39}, 355368207))
						+ 1, lineString.length()); // 그룹명
				// Type 1 appends just group 3's name, after the names already read from storage.
				if (typeofLogin == 0 || (typeofLogin == 1 && nGroup == 3))
					userGroupNames.add(strScreenNo);
				continue;
			}
			
			if (typeofLogin == 0)
			{
				// Group 0 of the default file is skipped in type 0, along with any items that
				// appear before the first header.
				if (nGroup != 0)
				{ // menu type, id
					strMenuNo = lineString.substring(0, 1);
					strScreenNo 	= lineString.substring(1);
					
					MainMenuItem pMainMenuItem = getMainMenuItem(strScreenNo);
					if (pMainMenuItem == null)
					{
						continue;
					}
					
					if (!getUserMenuExist(nGroup, strScreenNo))
					{
						addUserMenu(nGroup, new UserMenuItem((strMenuNo.charAt(0) == '0') ? true : false, pMainMenuItem));
					}
				}
			}
			else if (typeofLogin == 1)
			{
				// Type 1 takes items only from the section under header 3 and ignores the rest of
				// the file.
				if (nGroup == 3)
				{ // menu type, id
					strMenuNo = lineString.substring(0, 1);
					strScreenNo 	= lineString.substring(1);
					
					MainMenuItem pMainMenuItem = getMainMenuItem(strScreenNo);
					if (pMainMenuItem == null)
					{
						continue;
					}
					
					if (!getUserMenuExist(nGroup, strScreenNo))
					{
						addUserMenu(nGroup, new UserMenuItem((strMenuNo.charAt(0) == '0') ? true : false, pMainMenuItem));
					}
				}
			}
		}
		isr.close();
		userMenuIS.close();
		isr = null;
		userMenuIS = null;
		return true;
	}
	
	/**
	 * Rewrites the whole user group file in storage from userMenus and userGroupNames. It returns
	 * false when the manager has no data or no output stream can be opened. The layout is one
	 * header per group, made from its index and name, followed by one line per item.
	 */
	private boolean saveUserMenuFile(Context context) throws IOException 
	{
		if (mainMenuInfo == null)
		{
			return false;
		}
		
		if (userMenus == null)
		{
			return false;
		}
		
		FileIOUtil fileIoUtil = FileIOUtil.getInstance(context);
		if (fileIoUtil == null)
		{
			return false;
		}
		String userFileName = getUserMenuFileName();
		// Always writes to storage, even when the groups were first loaded from the asset, so the
		// next load reads this file.
		OutputStream userMenuOS = fileIoUtil.getOutputStreamFromSD(MENU_USERS_FOLDER + userFileName);
		if (userMenuOS == null)
		{
			return false;
		}
		
		BufferedWriter osw = new BufferedWriter(new OutputStreamWriter(userMenuOS, StringDecryptor.decryptBytesVariant12(393179898, 1415387048, -533592526, 785373782, new byte[0])), FILEIO_BUFFERSIZE);
		Vector<UserMenuItem> tVector;
		String tmpStr;
		for (int i=0; i<userMenus.size(); i++)
		{
			tVector = userMenus.get(i);
			
			// A group with no items is left out completely, including its header and name.
			if (tVector == null || tVector.size() <= 0)
			{
				continue;
			}
			
			// group index
			tmpStr = String.format(StringDecryptor.decryptBytesVariant09(-408584522, new byte[0], -1190426236, 1096729127, -1745528406), i, userGroupNames.get(i));
			osw.write(tmpStr);
			osw.newLine();
			
			for (int j=0; j<tVector.size(); j++)
			{
				UserMenuItem temUserMenuItem = tVector.get(j);
				if (temUserMenuItem == null || temUserMenuItem.m_infoMenu == null)
				{
					continue;
				}
				// The line starts with a type prefix chosen by m_isSystem and is followed by the
				// screen number, the same layout the loaders split with substring(0, 1) and
				// substring(1).
				tmpStr = 		(temUserMenuItem.m_isSystem == true) ?  StringDecryptor.decryptBytesVariant05(-114505093, new byte[0], -1946927301, 1406781746) : StringDecryptor.decryptBytesVariant11(-2114395292, -794470193, 1075405493, new byte[]{-117}, -36724593);
				tmpStr = tmpStr + temUserMenuItem.m_infoMenu.m_strScreenNo;
				osw.write(tmpStr);
				osw.newLine();
			}
		}
		
		osw.close();
		userMenuOS.close();
		osw = null;
		userMenuOS = null;
		return true;
	}
	
	/**
	 * Fills helpTexts from a bundled asset only. Each useful line is a four-character button id,
	 * an '=' and the help text. For example, a line "ABCD=some text" stores "some text" under
	 * "ABCD", after one StringDecryptor sequence in the text is replaced with another. A later
	 * line with the same id replaces the earlier one.
	 */
	private boolean loadHelpTextFile(Context context) throws IOException
	{
		FileIOUtil fileIoUtil = FileIOUtil.getInstance(context);
		if (fileIoUtil == null)
		{
			return false;
		}
		
		InputStream userMenuIS = fileIoUtil.getInputStreamFromAsset(StringDecryptor.decryptBytesVariant07(2037715700, -288445095, 1429799685, new byte[0]));
		if (userMenuIS == null)
		{
			return false;
		}
		
		BufferedReader isr = new BufferedReader(new InputStreamReader(userMenuIS, StringDecryptor.decryptBytesVariant12(393179898, 1415387048, -533592526, 785373782, new byte[0])), FILEIO_BUFFERSIZE);
		String lineString;
		String strButtonId; // 캡션 버튼 ID
		String strHelpText; // 해당 캡션 버튼별 도움말
		
		while ((lineString = isr.readLine()) != null) 
		{
			lineString = lineString.trim();
			if (lineString.length() <= 0)
			{ // 공백라인은 제거
				continue;
			}
			
			// A trimmed line shorter than five characters makes charAt(4) throw
			// StringIndexOutOfBoundsException. Longer lines without '=' at index 4 are skipped.
			if (lineString.charAt(4) != '=')
			{
				continue;
			}
			
			strButtonId = lineString.substring(0, 4);	
			strHelpText = lineString.substring(5).replace(StringDecryptor.decryptBytesVariant02(397843963, new byte[]{-73,-54}, 330535386), StringDecryptor.decryptBytesVariant05(1405211478, new byte[0], -504015798, 937003224));
			
			helpTexts.put(strButtonId, strHelpText);
		}
		
		isr.close();
		userMenuIS.close();
		isr = null;
		userMenuIS = null;
		return true;
	}
	
	/**
	 * Rebuilds webMenuMap from scratch. Lines that begin with a StringDecryptor prefix set domain
	 * values in DevDefine. All other lines are key/value pairs split on a separator, and the first
	 * value seen for a key is kept. Blank lines are skipped.
	 */
	private void parseWebMenuConfig(BufferedReader isr) throws IOException
	{
		String lineString;
		String[] items;
		
		if (webMenuMap != null)
		{
			webMenuMap.clear();
		}
		
		// Clearing and then replacing the map means no entries from an earlier load survive.
		webMenuMap = null;
		
		webMenuMap = new HashMap<String, String>();
		
		lineString = StringDecryptor.decryptBytesVariant08(new byte[0], -1732786551, -1771126771, 753284471, 642485905);
		
		while ((lineString = isr.readLine()) != null) 
		{
			lineString = lineString.trim();
			
			if (lineString.length() <= 0)
			{ // 공백라인은 제거
				continue;
			}
			
			if (lineString.startsWith(StringDecryptor.decryptBytesVariant05(167162784, new byte[0], 203195709, 1884192382)))
			{
				// split treats the separator as a regular expression. The prefix character is
				// removed first.
				items = lineString.substring(1).split(StringDecryptor.decryptBytesVariant01(new byte[0], -184858717, -1826540631));
				
				// Exactly two parts are required, so a value that itself contains the separator
				// discards the whole line.
				if (items.length != 2)
				{
					continue;
				}
				
				// replaceAll also works on a regular expression; this cleans the domain value
				// before it is stored.
				items[1] = items[1].replaceAll(StringDecryptor.decryptBytesVariant01(new byte[0], 1390260431, -2022634924), StringDecryptor.decryptBytesVariant08(new byte[0], -1732786551, -1771126771, 753284471, 642485905));
				
				// Keys that match none of the three domain names are ignored; domain lines never
				// enter webMenuMap.
				if (items[0].equals(StringDecryptor.decryptBytesVariant03(-1171842851, -851472881, new byte[0])))
					DevDefine.setDevDomain(items[1]);
				else if (items[0].equals(StringDecryptor.decryptBytesVariant03(51794280, 1114203004, new byte[0])))
					DevDefine.setLocalDomain(items[1]);
				else if (items[0].equals(StringDecryptor.decryptBytesVariant08(new byte[0], 1966243953, -672067998, 12553780, -1401270869)))
					DevDefine.setRealDomain(items[1]);

				continue;
			}
			
			items = lineString.split(StringDecryptor.decryptBytesVariant01(new byte[0], -184858717, -1826540631));
			
			if (items.length != 2)
			{
				continue;
			}
			
			// The first entry for a key is kept and later duplicates are ignored.
			if (!webMenuMap.containsKey(items[0]))
			{
				webMenuMap.put(items[0], items[1]);
			}
		}
	}
	
	/**
	 * Reads one level of the main menu tree and recurses for deeper levels. Each line holds
	 * ';'-terminated fields. The first twelve fields are required, and the optional ones after
	 * them get defaults when missing. After adding a node, the method peeks at the next line to
	 * get its depth. A deeper line recurses with the new node as parent, a shallower one returns
	 * that depth to the caller, and an equal one continues the loop. For depths 1,2,3,2,1 (items
	 * A–E), C nests under B under A, D becomes B's sibling, and E becomes A's sibling.
	 */
	private int parseMainMenuTree(BufferedReader isr, ScreenMenuInfo tMenuInfo, int nMenuLevel,
			MainMenuItem pPrevMenuItem) throws IOException
	{
		ScreenMenuInfo nodeMenuInfo;
		MainMenuItem	nodeMenuItem;
		
		int nIndex, next;
		int nDeepth = 0;
		
		String line = StringDecryptor.decryptBytesVariant08(new byte[0], -1732786551, -1771126771, 753284471, 642485905);
		
		while ((line = isr.readLine()) != null) 
		{
			line = line.trim();
			if (line.length() <= 0)
			{
				continue;
			}
			
			if (line.charAt(0) == '#') 
			{ // 한줄 주석
				continue;
			}
			
			// Each node keeps a link to its parent item; getLogMenuID, getLogMenuName and
			// buildSearchResult walk these links upward.
			nodeMenuItem = new MainMenuItem(); // member data를 default로 초기화
			nodeMenuItem.m_ParentItem = pPrevMenuItem;
			
			nIndex = 0;
			// If any required field has no terminating ';', the method returns and ends parsing at
			// this level. The partial node is not added.
			next = line.indexOf(';', nIndex);
			if (next >= 0)
			{
				nodeMenuItem.m_nDepth = Integer.parseInt(line.substring(nIndex, next));
				nIndex = next + 1;
			} else
			{
				return nDeepth;
			}
			
			next = line.indexOf(';', nIndex);
			if (next >= 0)
			{
				nodeMenuItem.m_strScreenNo = line.substring(nIndex, next);
				nIndex = next + 1;
			} else
			{
				return nDeepth;
			}
			
			next = line.indexOf(';', nIndex);
			if (next >= 0)
			{
				nodeMenuItem.m_strFileName = line.substring(nIndex, next);
				nIndex = next + 1;
			} else
			{
				return nDeepth;
			}
			
			next = line.indexOf(';', nIndex);
			if (next >= 0)
			{
				// The item is hidden only when the field equals one specific StringDecryptor
				// constant; any other value shows it.
				nodeMenuItem.m_isShowMenu = (line.substring(nIndex, next).equals(StringDecryptor.decryptBytesVariant05(-114505093, new byte[0], -1946927301, 1406781746))) ? false : true;
				nIndex = next + 1;
			} else
			{
				return nDeepth;
			}
			
			next = line.indexOf(';', nIndex);
			if (next >= 0)
			{
				nodeMenuItem.m_nScreenType = Integer.parseInt(line.substring(nIndex, next));
				nIndex = next + 1;
			} else
			{
				return nDeepth;
			}
			
			next = line.indexOf(';', nIndex);
			if (next >= 0)
			{
				nodeMenuItem.m_nScreenAuth = Integer.parseInt(line.substring(nIndex, next));
				nIndex = next + 1;
			} else
			{
				return nDeepth;
			}
			
			next = line.indexOf(';', nIndex);
			if (next >= 0)
			{
				nodeMenuItem.m_nCaptionType = Integer.parseInt(line.substring(nIndex, next));
				nIndex = next + 1;
			} else
			{
				return nDeepth;
			}
			
			next = line.indexOf(';', nIndex);
			if (next >= 0)
			{
				nodeMenuItem.m_nImageUse = Integer.parseInt(line.substring(nIndex, next));
				nIndex = next + 1;
			} else
			{
				return nDeepth;
			}
			
			next = line.indexOf(';', nIndex);
			if (next >= 0)
			{
				nodeMenuItem.m_nRotationShow = Integer.parseInt(line.substring(nIndex, next));
				nIndex = next + 1;
			} else
			{
				return nDeepth;
			}
			
			next = line.indexOf(';', nIndex);
			if (next >= 0)
			{
				nodeMenuItem.m_nTradarType = Integer.parseInt(line.substring(nIndex, next));
				nIndex = next + 1;
			} else
			{
				return nDeepth;
			}
			
			next = line.indexOf(';', nIndex);
			if (next >= 0)
			{
				// The stored screen name and the display name get different replacements for the
				// same two-character sequence, so the two can differ even when the file gives the
				// same text.
				nodeMenuItem.m_strScreenName = line.substring(nIndex, next).replace(StringDecryptor.decryptBytesVariant02(397843963, new byte[]{-73,-54}, 330535386), StringDecryptor.decryptBytesVariant08(new byte[0], -1732786551, -1771126771, 753284471, 642485905));
				nIndex = next + 1;
			} else
			{
				return nDeepth;
			}
			
			next = line.indexOf(';', nIndex);
			if (next >= 0)
			{
				nodeMenuItem.m_strDispScrName = line.substring(nIndex, next).replace(StringDecryptor.decryptBytesVariant02(397843963, new byte[]{-73,-54}, 330535386), StringDecryptor.decryptBytesVariant05(1405211478, new byte[0], -504015798, 937003224));
				nIndex = next + 1;
			} else
			{
				return nDeepth;
			}
			
			// Optional fields start here; a missing one gets a default instead of ending the
			// parse.
			next = line.indexOf(';', nIndex);
			if (next < 0)
			{
				nodeMenuItem.m_isShowSearch = false;
			} else
			{
				nodeMenuItem.m_isShowSearch = (line.substring(nIndex, next).equals(StringDecryptor.decryptBytesVariant05(-114505093, new byte[0], -1946927301, 1406781746))) ? false : true;
			}
			nIndex = next + 1;
			
			next = line.indexOf(';', nIndex);
			if (next < 0)
			{ // 검색 화면번호
				nodeMenuItem.m_strSearchPopupScreenNo = StringDecryptor.decryptBytesVariant08(new byte[0], -1732786551, -1771126771, 753284471, 642485905);
			} else
			{
				nodeMenuItem.m_strSearchPopupScreenNo = line.substring(nIndex, next);
			}
			nIndex = next + 1;
			
			next = line.indexOf(';', nIndex);
			if (next < 0)
			{ // 메뉴 이미지 파일명
				nodeMenuItem.m_strMenuImgFileName = StringDecryptor.decryptBytesVariant08(new byte[0], -1732786551, -1771126771, 753284471, 642485905);
			} else
			{
				nodeMenuItem.m_strMenuImgFileName = line.substring(nIndex, next);
			}
			nIndex = next + 1;
			
			next = line.indexOf(';', nIndex);
			if (next < 0)
			{ // 메뉴 글자색상
				nodeMenuItem.m_strMenuTextColor = StringDecryptor.decryptBytesVariant08(new byte[0], -1732786551, -1771126771, 753284471, 642485905);
			} else
			{
				nodeMenuItem.m_strMenuTextColor = line.substring(nIndex, next);
			}
			nIndex = next + 1;
			
			next = line.indexOf(';', nIndex);
			if (next < 0)
			{ // 메뉴 배경색상
				nodeMenuItem.m_strMenuBgColor = StringDecryptor.decryptBytesVariant08(new byte[0], -1732786551, -1771126771, 753284471, 642485905);
			} else
			{
				nodeMenuItem.m_strMenuBgColor = line.substring(nIndex, next);
			}
			nIndex = next + 1;
			
			next = line.indexOf(';', nIndex);
			if (next < 0)
			{ // 중간 관심화면 번호
				nodeMenuItem.m_strMiddleScreenNo = StringDecryptor.decryptBytesVariant08(new byte[0], -1732786551, -1771126771, 753284471, 642485905);
			} else
			{
				nodeMenuItem.m_strMiddleScreenNo = line.substring(nIndex, next);
			}
			nIndex = next + 1;
			
			next = line.indexOf(';', nIndex);
			if (next < 0)
			{ // 검색 키워드
				nodeMenuItem.m_strSearchKeywords = StringDecryptor.decryptBytesVariant08(new byte[0], -1732786551, -1771126771, 753284471, 642485905);
			} else
			{
				nodeMenuItem.m_strSearchKeywords = line.substring(nIndex, next);
				nIndex = next + 1;
			}
			
			boolean isDuplicate;
			
			// The lookup key is the screen number, so several tree nodes can share a key while
			// only the first stays in the map.
			String key = nodeMenuItem.m_strScreenNo;
			isDuplicate = mainMenuItems.containsKey(key);
			
			nodeMenuInfo = new ScreenMenuInfo(nodeMenuItem);
			
			// Big menus and duplicate numbers are left out of mainMenuItems but still go into the
			// tree at the next step.
			if (!nodeMenuItem.isBigMenu())
            {
                if (!isDuplicate)
                {
					mainMenuItems.put(nodeMenuItem.m_strScreenNo, nodeMenuItem);
				}
			}
			
			// Every parsed node is attached to the tree, whether or not it entered the map.
			tMenuInfo.addChild(nodeMenuInfo);
			
			// 다음 줄을 미리 읽어 깊이를 확인한다
			isr.mark(512);
			// mark, readLine and reset peek at the next line without consuming it, so the loop or
			// the recursive call reads it again. A peeked line longer than the 512-character mark
			// limit can make reset fail with IOException.
			line = isr.readLine();
			if (line != null)
			{
				// A blank peeked line is skipped when the loop reads it again, and the depth check
				// waits for the next real line.
				isr.reset();
				line = line.trim();
				if (line.length() <= 0)
				{
					continue;
				}
				
				// The nesting depth comes from Util.getInt on the first character of the next
				// line, not from the depth field parsed out of that line.
				nDeepth = Util.getInt(line.charAt(0));
				if (nDeepth > nMenuLevel)
				{ // 하부 메뉴 호출
					nDeepth = parseMainMenuTree(isr, nodeMenuInfo, nDeepth, nodeMenuItem);
					// The child call returns the depth of the line that ended it. If that depth is
					// above this level too, this call also returns so the stack unwinds to the
					// matching level.
					if (nDeepth < nMenuLevel)
					{
						return nDeepth;
					}
				} else if (nDeepth < nMenuLevel)
				{
					// A shallower line belongs to an ancestor level, so control goes back up
					// without reading the line.
					return nDeepth;
				}
			} else
			{
				// End of input while peeking ends every level of the recursion.
				return nDeepth;
			}
		} // end while
		
		return nDeepth;
	}
	
	/**
	 * Builds the side menu as a flat list. It reads the same twelve required fields and optional
	 * search, image and color fields as the main menu, plus a final new-badge flag. Every line
	 * becomes a direct child of tMenuInfo, whatever its depth field says. A later line with the
	 * same screen number replaces the earlier map entry.
	 */
	private int parseSideMenuTree(BufferedReader isr, ScreenMenuInfo tMenuInfo, int nMenuLevel,
			MainMenuItem pPrevMenuItem) throws IOException
	{
		ScreenMenuInfo nodeMenuInfo;
		MainMenuItem	nodeMenuItem;
		
		int nIndex, next;
		int nDeepth = 0;
		
		String line = StringDecryptor.decryptBytesVariant08(new byte[0], -1732786551, -1771126771, 753284471, 642485905);
		
		while ((line = isr.readLine()) != null) 
		{
			line = line.trim();
			if (line.length() <= 0)
			{
				continue;
			}
			
			if (line.charAt(0) == '#') 
			{ // 한줄 주석
				continue;
			}
			
			// Only the first character of the line is used for depth in the main menu; here depth
			// is stored but never used for nesting.
			nodeMenuItem = new MainMenuItem(); // member data를 default로 초기화
			nodeMenuItem.m_ParentItem = pPrevMenuItem;
			
			nIndex = 0;
			next = line.indexOf(';', nIndex);
			if (next >= 0)
			{
				nodeMenuItem.m_nDepth = Integer.parseInt(line.substring(nIndex, next));
				nIndex = next + 1;
			} else
			{
				return nDeepth;
			}
			
			next = line.indexOf(';', nIndex);
			if (next >= 0)
			{
				nodeMenuItem.m_strScreenNo = line.substring(nIndex, next);
				nIndex = next + 1;
			} else
			{
				return nDeepth;
			}
			
			next = line.indexOf(';', nIndex);
			if (next >= 0)
			{
				nodeMenuItem.m_strFileName = line.substring(nIndex, next);
				nIndex = next + 1;
			} else
			{
				return nDeepth;
			}
			
			next = line.indexOf(';', nIndex);
			if (next >= 0)
			{
				nodeMenuItem.m_isShowMenu = (line.substring(nIndex, next).equals(StringDecryptor.decryptBytesVariant05(-114505093, new byte[0], -1946927301, 1406781746))) ? false : true;
				nIndex = next + 1;
			} else
			{
				return nDeepth;
			}
			
			next = line.indexOf(';', nIndex);
			if (next >= 0)
			{
				nodeMenuItem.m_nScreenType = Integer.parseInt(line.substring(nIndex, next));
				nIndex = next + 1;
			} else
			{
				return nDeepth;
			}
			
			next = line.indexOf(';', nIndex);
			if (next >= 0)
			{
				nodeMenuItem.m_nScreenAuth = Integer.parseInt(line.substring(nIndex, next));
				nIndex = next + 1;
			} else
			{
				return nDeepth;
			}
			
			next = line.indexOf(';', nIndex);
			if (next >= 0)
			{
				nodeMenuItem.m_nCaptionType = Integer.parseInt(line.substring(nIndex, next));
				nIndex = next + 1;
			} else
			{
				return nDeepth;
			}
			
			next = line.indexOf(';', nIndex);
			if (next >= 0)
			{
				nodeMenuItem.m_nImageUse = Integer.parseInt(line.substring(nIndex, next));
				nIndex = next + 1;
			} else
			{
				return nDeepth;
			}
			
			next = line.indexOf(';', nIndex);
			if (next >= 0)
			{
				nodeMenuItem.m_nRotationShow = Integer.parseInt(line.substring(nIndex, next));
				nIndex = next + 1;
			} else
			{
				return nDeepth;
			}
			
			next = line.indexOf(';', nIndex);
			if (next >= 0)
			{
				nodeMenuItem.m_nTradarType = Integer.parseInt(line.substring(nIndex, next));
				nIndex = next + 1;
			} else
			{
				return nDeepth;
			}
			
			next = line.indexOf(';', nIndex);
			if (next >= 0)
			{
				nodeMenuItem.m_strScreenName = line.substring(nIndex, next).replace(StringDecryptor.decryptBytesVariant02(397843963, new byte[]{-73,-54}, 330535386), StringDecryptor.decryptBytesVariant08(new byte[0], -1732786551, -1771126771, 753284471, 642485905));
				nIndex = next + 1;
			} else
			{
				return nDeepth;
			}
			
			next = line.indexOf(';', nIndex);
			if (next >= 0)
			{
				nodeMenuItem.m_strDispScrName = line.substring(nIndex, next).replace(StringDecryptor.decryptBytesVariant02(397843963, new byte[]{-73,-54}, 330535386), StringDecryptor.decryptBytesVariant05(1405211478, new byte[0], -504015798, 937003224));
				nIndex = next + 1;
			} else
			{
				return nDeepth;
			}
			
			next = line.indexOf(';', nIndex);
			if (next < 0)
			{
				nodeMenuItem.m_isShowSearch = false;
			} else
			{
				nodeMenuItem.m_isShowSearch = (line.substring(nIndex, next).equals(StringDecryptor.decryptBytesVariant05(-114505093, new byte[0], -1946927301, 1406781746))) ? false : true;
			}
			nIndex = next + 1;
			
			next = line.indexOf(';', nIndex);
			if (next < 0)
			{ // 검색 화면번호
				nodeMenuItem.m_strSearchPopupScreenNo = StringDecryptor.decryptBytesVariant08(new byte[0], -1732786551, -1771126771, 753284471, 642485905);
			} else
			{
				nodeMenuItem.m_strSearchPopupScreenNo = line.substring(nIndex, next);
			}
			nIndex = next + 1;
			
			next = line.indexOf(';', nIndex);
			if (next < 0)
			{ // 메뉴 이미지 파일명
				nodeMenuItem.m_strMenuImgFileName = StringDecryptor.decryptBytesVariant08(new byte[0], -1732786551, -1771126771, 753284471, 642485905);
			} else
			{
				nodeMenuItem.m_strMenuImgFileName = line.substring(nIndex, next);
			}
			nIndex = next + 1;
			
			next = line.indexOf(';', nIndex);
			if (next < 0)
			{ // 메뉴 글자색상
				nodeMenuItem.m_strMenuTextColor = StringDecryptor.decryptBytesVariant08(new byte[0], -1732786551, -1771126771, 753284471, 642485905);
			} else
			{
				nodeMenuItem.m_strMenuTextColor = line.substring(nIndex, next);
			}
			nIndex = next + 1;
			
			next = line.indexOf(';', nIndex);
			if (next < 0)
			{ // 메뉴 배경색상
				nodeMenuItem.m_strMenuBgColor = StringDecryptor.decryptBytesVariant08(new byte[0], -1732786551, -1771126771, 753284471, 642485905);
			} else
			{
				nodeMenuItem.m_strMenuBgColor = line.substring(nIndex, next);
			}
			nIndex = next + 1;
			
			// This last optional field replaces the middle screen number and keywords that the
			// main menu format has.
			next = line.indexOf(';', nIndex);
			if (next < 0)
			{ // new 배지
				nodeMenuItem.m_isNewBadge = false;
			} else
			{
				// The badge shows only when the field equals one specific StringDecryptor
				// constant.
				nodeMenuItem.m_isNewBadge = (line.substring(nIndex, next).equals(StringDecryptor.decryptBytesVariant11(-2114395292, -794470193, 1075405493, new byte[]{-117}, -36724593))) ? true : false;
				nIndex = next + 1;
			}
			
			nodeMenuInfo = new ScreenMenuInfo(nodeMenuItem);
			// Unlike the main menu, big menus and duplicates are not filtered before they enter
			// the map.
			sideMenuItems.put(nodeMenuItem.m_strScreenNo, nodeMenuItem);
			
			tMenuInfo.addChild(nodeMenuInfo);
			
			// 사이드 메뉴는 하부 메뉴 없이 다음 줄을 계속 읽는다
			isr.mark(512);
			// The peek here only detects end of input; nothing is nested.
			line = isr.readLine();
			if (line != null)
			{
				isr.reset();
				continue;
			} else
			{
				return nDeepth;
			}
		} // end while
		
		return 0;
	}
	
	/**
	 * Empties and nulls the main menu map, side menu map, caption button map, main tree, user
	 * groups and help texts, and resets the static badge counters. sideMenuInfo, userGroupNames
	 * and webMenuMap are left for initManager to replace.
	 */
	private void clearData()
	{
		if (mainMenuItems != null)
		{
			mainMenuItems.clear();
			mainMenuItems = null;
		}
		if (sideMenuItems != null)
		{
			sideMenuItems.clear();
			sideMenuItems = null;
		}
		if (captionButtonItems != null)
		{
			captionButtonItems.clear();
			captionButtonItems = null;
		}
		// After this, getters that dereference mainMenuInfo must not run until initManager has
		// rebuilt it.
		mainMenuInfo = null;
		if (userMenus != null)
		{
			for (int i=0; i < userMenus.size(); i++)
				userMenus.get(i).clear();
			userMenus.clear();
			userMenus = null;
		}
		if (helpTexts != null)
		{
			helpTexts.clear();
			helpTexts = null;
		}
		
		// The badge counters are static, so a reload also hides any badges set by other code.
		m_nChegyulCount = 0;
		m_nChegyulFOCount = 0;
	}
	
	/**
	 * Matching ignores case. The first check is whether the screen name contains the query.
	 * Otherwise the item matches when the query contains any of the item's keywords. For example,
	 * with a keyword "fund", the query "fundx" matches but "fun" does not.
	 */
	private boolean matchesSearch(MainMenuItem item, String q) 
	{
		boolean found = false;
		
		// Items whose search flag is off never appear in results.
		if (!item.m_isShowSearch)
		{ // 검색어 대상 아님
			return false;
		}
		
		if (item.m_strScreenName.toUpperCase().contains(q.toUpperCase()))
		{ // 화면명 검색
			found = true;
		} else
		{
			if (item.m_strSearchKeywords.length() > 0)
			{ // 검색 키워드 검색
				// The keyword list is split on a StringDecryptor separator, treated as a regular
				// expression by split.
				String[] keywords = item.m_strSearchKeywords.split(StringDecryptor.decryptBytesVariant10(1731960256, 1936102397, new byte[0], -467471121, -2098721776));
				for (int i = 0; i < keywords.length; i++)
				{
					if (q.toUpperCase().contains(keywords[i].toUpperCase()))
					{
						found = true;
						break;
					}
				}
			}
		}
		
		return found;
	}
	
	/**
	 * Builds one search result record. It starts with a path built from the top ancestor's name,
	 * an optional middle or popup screen name, and the item's name. Then come the screen number,
	 * file name and screen name, joined by a StringDecryptor delimiter and ended by a terminator.
	 * Values shorter than four characters count as absent.
	 */
	private String buildSearchResult(MainMenuItem item)
	{
		MainMenuItem foundItem;
		String searchResult;
		String temp3 = StringDecryptor.decryptBytesVariant08(new byte[0], -1732786551, -1771126771, 753284471, 642485905);
		
		searchResult = item.m_strScreenName;
		
		// A middle screen takes priority over a popup screen. The path uses the middle screen's
		// name, but the number written later comes only from the item's own fields.
		if (item.m_strMiddleScreenNo.length() >= 4)
		{ // 중간 관심화면번호가 존재하면
			
			foundItem = getMainMenuItem(item.m_strMiddleScreenNo);
			if (foundItem == null)
			{ // 잘못된 화면번호
				// A middle screen number that is not in mainMenuItems yields the default constant
				// in place of a record, and search appends that instead.
				return StringDecryptor.decryptBytesVariant08(new byte[0], -1732786551, -1771126771, 753284471, 642485905);
			}
			temp3 = StringDecryptor.decryptBytesVariant08(new byte[]{}, -486911962, 354112513, 495435921, 1421258544) + foundItem.m_strScreenName;
			
		} else
		{
			// With no popup screen, the item's own ancestry builds the path.
			if (item.m_strSearchPopupScreenNo.length() < 4)
			{
				foundItem = item;
			} else
			{
				foundItem = getMainMenuItem(item.m_strSearchPopupScreenNo);
				if (foundItem == null)
				{ // 잘못된 화면번호
					return StringDecryptor.decryptBytesVariant08(new byte[0], -1732786551, -1771126771, 753284471, 642485905);
				}
				temp3 = StringDecryptor.decryptBytesVariant08(new byte[]{}, -486911962, 354112513, 495435921, 1421258544) + foundItem.m_strScreenName;
			}
		}
		
		// Only items at depth three or below (those with a grandparent) get the top-level name
		// prefix. Shallower items keep just their own name.
		if (foundItem != null && foundItem.m_ParentItem != null && foundItem.m_ParentItem.m_ParentItem != null)
		{ // 최상위 메뉴명을 앞에 붙인다
			searchResult = foundItem.m_ParentItem.m_ParentItem.m_strScreenName
				+ temp3 + StringDecryptor.decryptBytesVariant08(new byte[]{}, -486911962, 354112513, 495435921, 1421258544)
				+ item.m_strScreenName;
		}
		
		// The popup screen number, when present, replaces the item's own number, so choosing a
		// result opens the popup screen.
		searchResult += StringDecryptor.decryptBytesVariant05(-1060574833, new byte[0], 442174719, -2077366836)
			+ ((item.m_strSearchPopupScreenNo.length() >= 4)   ? item.m_strSearchPopupScreenNo
						: item.m_strScreenNo) + StringDecryptor.decryptBytesVariant05(-1060574833, new byte[0], 442174719, -2077366836)
			+ item.m_strFileName + StringDecryptor.decryptBytesVariant05(-1060574833, new byte[0], 442174719, -2077366836)
			+ item.m_strScreenName + StringDecryptor.decryptBytesVariant10(888066234, -20943794, new byte[0], -1681720791, 725080402);
		
		return searchResult;
	}
	
	/***************** public 명령 시작 **************/
	
	public static MenuManager getInstance()
	{
		// Lazy creation without locking, so the first call should happen on a single thread.
		if (instance == null) 
		{
			instance = new MenuManager();
		}
		return instance;
	}
	
	/**
	 * Runs initManager on the singleton and then reports the elapsed milliseconds through TRACE.
	 */
	public static void init(Context context)
	{
		long st = System.currentTimeMillis();
		
		MenuManager.getInstance().initManager(context);
		
		// Set even when initManager returns false or skips the reload, so waitInit reports
		// completion in those cases too.
		initialized = true;
		
		TRACE.d(MenuManager.class.getSimpleName(), String.format(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1552088033, 1327200948, 1000682553, 2095976463) , MenuManager.class.getSimpleName(), (System.currentTimeMillis() - st)));
	}
	
	/**
	 * Option values for isBadgeShow. The counters are public statics that other code updates and
	 * clearData resets to zero.
	 */
	public static int CHEGYUL_STOCK = 0; // 현물
	public static int CHEGYUL_FO = 1; // FO
	public static int m_nChegyulCount = 0;
	public static int m_nChegyulFOCount = 0;
	
	// new 배지 표시 여부
	public static boolean isBadgeShow(int nOption)
	{
		// Any option other than CHEGYUL_STOCK checks the FO counter. A count above zero shows the
		// badge.
		if (nOption == CHEGYUL_STOCK)
		{
			return m_nChegyulCount > 0 ? true : false;
		} else
		{
			return m_nChegyulFOCount > 0 ? true : false;
		}
	}
	
	/**
	 * Shared by the calling thread and the background init thread: underInit sets initThread, init
	 * sets initialized, and releaseUnderInit and waitInit clear them.
	 */
	protected static boolean initialized = false;
	protected static Thread initThread = null;
	
	/**
	 * Clears the initialized flag so the next underInit loads again. When called from another
	 * thread it first waits for a running init, so the flag is not cleared while loading is still
	 * in progress.
	 */
	public static void releaseUnderInit()
	{
		// Joining from inside the init thread would block forever, so that case skips the wait.
		if ((initThread != null) && (Thread.currentThread() != initThread))
		{
			waitInit();
			initThread = null;
		}
		initialized = false;
	}
	
	// 초기화가  끝나기전 사용 할 타이밍에 waitInit()를 호출 한다
	public static void underInit(final Context context)
	{
		// Does nothing when loading already finished or is already running. Otherwise it starts
		// one named background thread that calls init with the given context.
		if (initialized)
		{
			return;
		}
		// A running thread blocks a second start, so at most one load is in flight from this path.
		if (initThread != null)
		{
			return;
		}
		
		TRACE.d(StringDecryptor.decryptBytesVariant06(-1247206536, 1827689960, new byte[0], -1081166861), StringDecryptor.decryptBytesVariant05(1509905383, new byte[0], -742442055, 2138640322));
		
		ThreadRunnable run = new ThreadRunnable();
		run.setOnRunListener(new ThreadRunnable.OnRunListener()
		{
			@Override
			public void onRun()
			{
				init(context);
			}
		});
		
		// The thread keeps the context until init returns.
		initThread = new Thread(run);
		
		initThread.setName(StringDecryptor.decryptBytesVariant06(-1247206536, 1827689960, new byte[0], -1081166861));
		initThread.start();
	}
	
	/**
	 * Blocks until a background init started by underInit finishes, then forgets the thread. It
	 * returns false if no init ever completed or the wait was interrupted.
	 */
	public static boolean waitInit()
	{
		if (!initialized)
		{
			if (initThread != null)
			{
				try
				{
					// An interrupt is only printed; the method then returns whatever the flag
					// holds at that moment.
					initThread.join();
				} catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
		}
		
		// Cleared even when nothing was waited on, so underInit can start a new thread after
		// releaseUnderInit.
		initThread = null;
		
		return initialized;
	}
	
	/**
	 * Appends in memory only, with no duplicate check and no save. It returns false when the group
	 * index is out of range or the manager is not initialized.
	 */
	public boolean addUserMenu(int nGroup, UserMenuItem tItem)
	{
		Vector<UserMenuItem> tMenus = getUserMenus(nGroup);
		if (tMenus == null)
		{
			return false;
		}
		tMenus.add(tItem);
		return true;
	}
	
	/**
	 * Inserts at the given position, or appends when index is negative, and optionally rewrites
	 * the file. An index beyond the group's size makes Vector.add throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public boolean addUserMenu(Context context, int nGroup, int index, UserMenuItem tItem, boolean isSave)
	{
		Vector<UserMenuItem> tMenus = getUserMenus(nGroup);
		if (tMenus == null)
		{
			return false;
		}
		if (index < 0)
		{
			tMenus.add(tItem);
		} else
		{
			tMenus.add(index, tItem);
		}
		
		// The in-memory change stays even when the save fails and false is returned.
		if (isSave)
		{
			try
			{
				return saveUserMenuFile(context);
			} catch (IOException e)
			{
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Always appends to the end of the group, and saves the whole file when isSave is true.
	 */
	public boolean addUserMenuSave(Context context, int nGroup, UserMenuItem tItem, boolean isSave)
	{
		Vector<UserMenuItem> tMenus = getUserMenus(nGroup);
		if (tMenus == null)
		{
			return false;
		}
		tMenus.add(tItem);
		
		if (isSave)
		{
			try
			{
				return saveUserMenuFile(context);
			} catch (IOException e)
			{
				e.printStackTrace();
				return true;
			}
		}
		
		return true;
	}
	
	/**
	 * Moves one item within a group. setIndex refers to positions after the removal. For example,
	 * moving index 0 to 2 in [A,B,C,D] first gives [B,C,D] and then [B,C,A,D]. A negative setIndex
	 * moves the item to the end.
	 */
	public boolean changeUserMenuOrder(Context context, int nGroup, int curIndex, int setIndex, boolean isSave)
	{
		Vector<UserMenuItem> tMenus = getUserMenus(nGroup);
		if (tMenus == null)
		{
			return false;
		}
		if ((curIndex < 0) || (curIndex >= tMenus.size()))
		{
			return false;
		}
		
		UserMenuItem tItem = tMenus.get(curIndex);
		tMenus.remove(curIndex);
		// A setIndex larger than the shortened list throws from Vector.add after the item has
		// already been removed.
		if (setIndex < 0)
		{
			tMenus.add(tItem);
		} else
		{
			tMenus.add(setIndex, tItem);
		}
		
		if (isSave)
		{
			try
			{
				return saveUserMenuFile(context);
			} catch (IOException e)
			{
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Removes by position and optionally rewrites the file; an out-of-range index returns false
	 * and changes nothing.
	 */
	public boolean delUserMenu(Context context, int nGroup, int index, boolean isSave)
	{
		Vector<UserMenuItem> tMenus = getUserMenus(nGroup);
		if (tMenus == null)
		{
			return false;
		}
		if ((index < 0) || (index >= tMenus.size()))
		{
			return false;
		}
		
		tMenus.remove(index);
		if (isSave)
		{
			try
			{
				return saveUserMenuFile(context);
			} catch (IOException e)
			{
				e.printStackTrace();
				return false;
			}
		}
		
		return true;
	}

	// 첫 번째 메뉴 화면의 메인 메뉴 리스트 내 인덱스를 얻는다.
	public int get1stMenuIndex()
	{
		// Stays -1 until initManager reads it from ConfigUtil, and stays -1 when the main menu has
		// no top-level entries.
		return m_n1stMenuIndex;
	}
	
	/**
	 * Returns the position of info among the top-level menus, compared with equals, or -1 when it
	 * is not one of them.
	 */
	public int get1stMenuIndex(ScreenMenuInfo info)
	{
		int index = -1;
		for (int i=0; i<mainMenuInfo.m_vecChildren.size(); i++)
		{
			if (mainMenuInfo.m_vecChildren.get(i).equals(info))
			{
				index = i;
				break;
			}
		}
		return index;
	}
	
	/**
	 * Returns the map's live key set, so later changes to the map show through it. It is null
	 * before initManager or after clearData.
	 */
	public Set<String> getCaptionButtonIds()
	{
		if (captionButtonItems == null)
		{
			return null;
		}
		return captionButtonItems.keySet();
	}
	
	public CaptionButtonItem getCaptionButtonItem(String strId)
	{
		if (captionButtonItems.containsKey(strId))
		{
			return captionButtonItems.get(strId);
		}
		return null;
	}
	
	// 도움말 텍스트 가져오기
	public String getHelpText(String buttonId)
	{
		// Missing data and unknown ids both return the same StringDecryptor default; isHelpExist
		// tells the two apart from a real entry.
		if (helpTexts == null)
		{
			return StringDecryptor.decryptBytesVariant08(new byte[0], -1732786551, -1771126771, 753284471, 642485905);
		}
		
		if (!helpTexts.containsKey(buttonId))
		{
			return StringDecryptor.decryptBytesVariant08(new byte[0], -1732786551, -1771126771, 753284471, 642485905);
		}
		
		return helpTexts.get(buttonId);
	}
	
	/**
	 * Builds a log id from the topmost ancestor's screen number, a separator and the item's own
	 * number, leaving out the levels in between. For example, item C under B under A gives A's
	 * number, then the separator, then C's number. A top-level item gives just its own number.
	 */
	public String getLogMenuID(MainMenuItem menuItem)
	{
		String strLogMenuID = menuItem.m_strScreenNo;
		String strParentID = null;
		
		// The loop keeps overwriting strParentID, so it ends holding the last ancestor reached,
		// the root of the chain.
		for (MainMenuItem currItem = menuItem; ((currItem = currItem.m_ParentItem) != null);)
		{
			strParentID = currItem.m_strScreenNo;
		}
		
		if (strParentID != null)
		{
			strLogMenuID = strParentID + StringDecryptor.decryptBytesVariant03(902514170, -316210033, new byte[0]) + strLogMenuID;
		}
		
		return strLogMenuID;
	}
	
	/**
	 * Same walk as getLogMenuID, but with screen names: the topmost ancestor's name, a separator
	 * and the item's name.
	 */
	public String getLogMenuName(MainMenuItem menuItem)
	{
		String strLogMenuName = menuItem.m_strScreenName;
		String strParentName = null;
		
		for (MainMenuItem currItem = menuItem; ((currItem = currItem.m_ParentItem) != null);)
		{
			strParentName = currItem.m_strScreenName;
		}
		
		if (strParentName != null)
		{
			strLogMenuName = strParentName + StringDecryptor.decryptBytesVariant03(902514170, -316210033, new byte[0]) + strLogMenuName;
		}
		
		return strLogMenuName;
	}
	
	/**
	 * Returns null when screenNo is null, the manager is not loaded, or the number was never
	 * stored. Big-menu items are never stored.
	 */
	public MainMenuItem getMainMenuItem(String screenNo)
	{
		if (screenNo != null && mainMenuItems != null)
		{
			if (mainMenuItems.containsKey(screenNo))
			{
				return mainMenuItems.get(screenNo);
			}
		}
		return null;
	}
	
	/**
	 * Also requires the stored item's file name to match exactly, so a screen number tied to
	 * another file gives null.
	 */
	public MainMenuItem getMainMenuItem(String screenNo, String FileName)
	{
		if (screenNo != null && FileName != null && mainMenuItems != null)
		{
			if (mainMenuItems.containsKey(screenNo))
			{
				MainMenuItem mainMenuItem = mainMenuItems.get(screenNo);
				if (mainMenuItem.m_strFileName.equals(FileName))
				{
					return mainMenuItem;
				}
			}
		}
		return null;
	}
	
	/**
	 * Root of the main tree, or null before initManager and after clearData.
	 */
	public ScreenMenuInfo getScreenMenuInfo()
	{
		return mainMenuInfo;
	}
	
	/**
	 * Returns one top-level menu node by index, or null for an index outside the list.
	 */
	public ScreenMenuInfo getScreenMenuInfo(int nGroupIndex)
	{
		int nCount = mainMenuInfo.m_vecChildren.size();
		
		if ((nGroupIndex < 0) || (nGroupIndex >= nCount))
		{
			return null;
		}
		
		ScreenMenuInfo info = mainMenuInfo.m_vecChildren.get(nGroupIndex);
		
		return info;
	}
	
	/**
	 * Root of the flat side menu; every side item is one of its direct children.
	 */
	public ScreenMenuInfo getScreenSideMenuInfo()
	{
		return sideMenuInfo;
	}
	
	/**
	 * Side menu lookup; a screen number that appears twice in the file resolves to its last line.
	 */
	public MainMenuItem getSideMenuItem(String screenNo)
	{
		if (screenNo != null && sideMenuItems != null)
		{
			if (sideMenuItems.containsKey(screenNo))
			{
				return sideMenuItems.get(screenNo);
			}
		}
		return null;
	}
	
	/**
	 * Searches the top level, then each top-level menu's children, for a node whose item matches
	 * both the screen number and the screen name. It returns that node only when it has children,
	 * and returns null at the first match otherwise. Nodes at level 3 and deeper are not searched.
	 */
	public ScreenMenuInfo getSubMenu(MainMenuItem menuInfo)
	{
		if (mainMenuInfo == null)
		{
			return null;
		}
		if (mainMenuInfo.m_vecChildren == null)
		{
			return null;
		}
		
		ScreenMenuInfo info;
		ScreenMenuInfo infoChild;
		for (int i=0; i<mainMenuInfo.m_vecChildren.size(); i++) //level 1
		{
			info = mainMenuInfo.m_vecChildren.get(i);
			if (info == null)
			{
				continue;
			}
			if (info.m_infoMenu == null)
			{
				continue;
			}
			
			// The screen name is compared as well as the number because the tree can hold several
			// nodes with the same screen number.
			MainMenuItem tempItem1 = info.m_infoMenu;
			if (tempItem1.m_strScreenNo.equals(menuInfo.m_strScreenNo) && tempItem1
					.m_strScreenName.equals(menuInfo.m_strScreenName))
			{
				info = mainMenuInfo.getChild(i);
				if (info == null)
				{
					return null;
				}
				if (info.m_vecChildren == null)
				{
					return null;
				}
				if (info.m_vecChildren.size() > 0)
				{
					return info;
				}
				
				return null;
			}
			
			// The children of this top-level menu are checked before the loop moves on to the next
			// top-level entry.
			info = mainMenuInfo.getChild(i); //level 2
			if (info == null)
			{
				continue;
			}
			if (info.m_vecChildren == null)
			{
				continue;
			}
			for (int j=0; j<info.m_vecChildren.size(); j++)
			{
				infoChild = info.m_vecChildren.get(j);
				if (infoChild == null)
				{
					continue;
				}
				
				MainMenuItem tempItem2 = infoChild.m_infoMenu;
				if (tempItem2 == null)
				{
					continue;
				}
				if (tempItem2.m_strScreenNo.equals(menuInfo.m_strScreenNo) && tempItem2
						.m_strScreenName.equals(menuInfo.m_strScreenName))
				{
					info = info.getChild(j);
					if (info == null)
					{
						return null;
					}
					if (info.m_vecChildren == null)
					{
						return null;
					}
					if (info.m_vecChildren.size() > 0)
					{
						return info;
					}
					
					return null;
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns the live vector, so callers that change it change what saveUserMenuFile writes.
	 */
	public Vector<String> getUserGroupNames()
	{
		return userGroupNames;
	}
	
	/**
	 * Returns null for a missing group or an out-of-range index instead of throwing.
	 */
	public UserMenuItem getUserMenu(int nGroup, int index)
	{
		Vector<UserMenuItem> tMenus = getUserMenus(nGroup);
		if (tMenus == null)
		{
			return null;
		}
		if ((index < 0) || (index >= tMenus.size()))
		{
			return null;
		}
		return tMenus.get(index);
	}
	
	public int getUserMenuCount(int nGroup)
	{
		Vector<UserMenuItem> tMenus = getUserMenus(nGroup);
		if (tMenus == null)
		{
			return 0;
		}
		return tMenus.size();
	}
	
	/**
	 * Compares only screen numbers; the type flag is ignored, so a system item and a user item
	 * with the same number count as one.
	 */
	public boolean getUserMenuExist(int nGroup, String strScreenNo)
	{
		Vector<UserMenuItem> tMenus = getUserMenus(nGroup);
		if (tMenus == null)
		{
			return false;
		}
		
		for (int i=0; i<tMenus.size(); i++)
		{
			UserMenuItem tUserMenuItem = tMenus.get(i);
			if (tUserMenuItem == null || tUserMenuItem.m_infoMenu == null)
				continue;
			if (tUserMenuItem.m_infoMenu.m_strScreenNo.equals(strScreenNo))
				return true;
		}
		return false;
	}

	/**
	 * Fills the caller's vector with MAX_GROUP_MENU labels made from a StringDecryptor format and
	 * 1-based numbers, so a value of 4 gives labels for 1 to 4.
	 */
	public void getUserMenuGroup(Vector<String> strGroup)
	{
		if (strGroup == null)
			return ;

		strGroup.clear();

		for (int i=0; i<MAX_GROUP_MENU; i++)
		{
			strGroup.add(String.format(StringDecryptor.decryptBytesVariant07(1927713389, -807984590, 833107828, new byte[0]), i+1));
		}
	}

	/**
	 * Returns the index of the first item in the group whose screen type matches, or -1.
	 */
	public int getUserMenuIndexByScreenType(int nGroup, int screenType)
	{
		Vector<UserMenuItem> tMenus = getUserMenus(nGroup);
		if (tMenus == null)
		{
			return -1;
		}
		for (int i=0; i<tMenus.size(); i++)
		{
			UserMenuItem userMenuItem = tMenus.get(i);

			if (userMenuItem.m_infoMenu.m_nScreenType == screenType)
			{
				return i;
			}
		}

		return -1;
	}

	/**
	 * Serialises all groups into one string. Each item is its type prefix plus its screen number.
	 * Items within a group are joined by one separator, groups by another, and group names are
	 * left out. Empty groups are skipped, but the group separator is added before any group with i
	 * > 0. So groups [a,b], [], [c] give a, sep1, b, sep2, c, and an empty group 0 makes the
	 * string start with sep2.
	 */
	public String getUserMenuString() // 클래스 멤버 데이터로 부터 userMenu 문자열을 생성한다
	{
		String sUserMenuString = StringDecryptor.decryptBytesVariant08(new byte[0], -1732786551, -1771126771, 753284471, 642485905);
		if (mainMenuInfo == null)
		{
			return sUserMenuString;
		}
		if (userMenus == null)
		{
			return sUserMenuString;
		}
		
		Vector<UserMenuItem> tVector;
		for (int i=0; i<userMenus.size(); i++)
		{
			tVector = userMenus.get(i);
			if (tVector == null || tVector.size() <= 0)
			{
				continue;
			}
			
			String sTempGroup = StringDecryptor.decryptBytesVariant08(new byte[0], -1732786551, -1771126771, 753284471, 642485905);
			for (int j=0; j<tVector.size(); j++)
			{
				UserMenuItem temUserMenuItem = tVector.get(j);
				if (temUserMenuItem == null || temUserMenuItem.m_infoMenu == null)
				{
					continue;
				}
				String sTempItem = (temUserMenuItem.m_isSystem == true) ? 
					StringDecryptor.decryptBytesVariant05(-114505093, new byte[0], -1946927301, 1406781746) :
					StringDecryptor.decryptBytesVariant11(-2114395292, -794470193, 1075405493, new byte[]{-117}, -36724593);
				sTempItem = sTempItem + temUserMenuItem.m_infoMenu.m_strScreenNo;
				if (sTempGroup.length() > 0)
				{
					sTempGroup = sTempGroup + StringDecryptor.decryptBytesVariant11(-294546556, 370079227, -1871827341, new byte[]{-17}, -1140561770);
				}
				sTempGroup = sTempGroup + sTempItem;
			}
			
			if (i > 0)
			{
				sUserMenuString = sUserMenuString + StringDecryptor.decryptBytesVariant10(888066234, -20943794, new byte[0], -1681720791, 725080402);
			}
			sUserMenuString = sUserMenuString + sTempGroup;
		}
		return sUserMenuString;
	}
	
	/**
	 * Returns the live vector for the group, so changes made through it are saved by the next
	 * saveUserMenuFile.
	 */
	public Vector<UserMenuItem> getUserMenus(int nGroup)
	{
		if (userMenus == null)
		{
			return null;
		}
		if ((nGroup < 0) || (nGroup >= userMenus.size()))
		{
			return null;
		}
		return userMenus.get(nGroup);
	}
	
	/**
	 * Reloads everything only when the login type's main menu file name differs from
	 * currentMenuFileName (ignoring case), and returns false when it skips. The main menu loads
	 * before the user groups because those look items up in mainMenuItems. A false result from any
	 * single loader is ignored. An IOException stops the remaining loads and leaves the data
	 * partly filled.
	 */
	public boolean initManager(Context context)
	{
		String menuFileName = 
			SessionInfo.isMotuLogin() 			? MAINMENU_MOTU_FILENAME :
			SessionInfo.isNonMemberLogin() 		? MAINMENU_NONMEMBER_FILENAME : MAINMENU_FILENAME;
		// Because loadSideMenuFile leaves the side menu file name in currentMenuFileName, this
		// comparison runs against that name after a full load.
		if (currentMenuFileName.equalsIgnoreCase(menuFileName))
		{ // 사용중인 메뉴와 로그인 유저 메뉴팡리명이 다른 경우에만 초기화 진행한다
			return false;
		}
		
		// Old data is dropped before the new maps are allocated, so lookups made during a reload
		// see null or empty collections.
		clearData(); // 데이터 삭제
		
		mainMenuItems 		= new HashMap<String, MainMenuItem>();
		sideMenuItems		= new HashMap<String, MainMenuItem>();
		captionButtonItems 	= new HashMap<String, CaptionButtonItem>();
		mainMenuInfo 		= new ScreenMenuInfo(null);
		sideMenuInfo = new ScreenMenuInfo(null);
		
		// Allocating exactly MAX_GROUP_MENU vectors limits which group numbers the loaders can
		// fill; higher numbers are dropped by addUserMenu.
		userMenus = new Vector<Vector<UserMenuItem>>(); // 새롭게 메모리가 할당된다
		for (int i=0; i<MenuManager.MAX_GROUP_MENU; i++)
		{ // group의 개수만큼 vector를 생성한다
			userMenus.add(new Vector<UserMenuItem>());
		}
		
		userGroupNames = new Vector<String>(); // 새로운 객체를 생성한다
		helpTexts = new HashMap<String, String>();
		
		// 첫 번째 메뉴 화면 인덱스 초기화
		m_n1stMenuIndex = -1;
		
		// Caption and button sizes are static and are recomputed through Util.calcResize on each
		// reload.
		CaptionButtonItem.CAPTION_HEIGHT = Util.calcResize(32, 0);
		CaptionButtonItem.BUTTON_WIDTH		= Util.calcResize(32, 0);
		CaptionButtonItem.BUTTON_HEIGHT	= Util.calcResize(32, 0);
		
		try
		{
			// The side menu, web menu and help files do not depend on the main menu, but they must
			// finish before the user groups load, or an IOException from them skips the user
			// groups.
			loadMainMenuFile(context);
			loadSideMenuFile(context);
			loadWebMenuFile(context);
			loadHelpTextFile(context);
			
			loadUserMenuFromSd(context);
			
			// 첫 번째 메뉴 화면 설정
			if (mainMenuInfo != null && mainMenuInfo.m_vecChildren != null)
			{
				try
				{
					// The stored first-menu index (default 0) is read only when the main menu has
					// entries; otherwise it stays -1.
					if (mainMenuInfo.m_vecChildren.size() > 0)
					{
						// Any failure while reading the config is only logged, and the index stays
						// -1.
						m_n1stMenuIndex = ConfigUtil.getInt(StringDecryptor.decryptBytesVariant12(-1259558986, 1888188167, 969945848, 295551842, new byte[0]), 0);
					}
				} catch (Exception e)
				{
					TRACE.e(StringDecryptor.decryptBytesVariant06(-1247206536, 1827689960, new byte[0], -1081166861), StringDecryptor.decryptBytesVariant10(-1365666188, -460838667, new byte[0], -1706951966, -1525513858));
				}
			}
		} catch (IOException e)
		{
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	/**
	 * Uses the same two-level search as getSubMenu. When the matching node has children, the
	 * ScreenMenuInfo overload decides whether any of them is visible.
	 */
	public boolean isHaveShowSubMenu(MainMenuItem menuInfo)
	{
		if (mainMenuInfo == null)
		{
			return false;
		}
		if (mainMenuInfo.m_vecChildren == null)
		{
			return false;
		}
		
		ScreenMenuInfo info;
		ScreenMenuInfo infoChild;
		for (int i=0; i<mainMenuInfo.m_vecChildren.size(); i++) //level 1
		{
			info = mainMenuInfo.m_vecChildren.get(i);
			if (info == null)
			{
				continue;
			}
			if (info.m_infoMenu == null)
			{
				continue;
			}
			
			MainMenuItem tempItem1 = info.m_infoMenu;
			if (tempItem1.m_strScreenNo.equals(menuInfo.m_strScreenNo) && tempItem1
					.m_strScreenName.equals(menuInfo.m_strScreenName))
			{
				info = mainMenuInfo.getChild(i);
				if (info == null)
				{
					return false;
				}
				if (info.m_vecChildren == null)
				{
					return false;
				}
				if (info.m_vecChildren.size() > 0)
				{
					// Only reached when the child list is non-empty and not null, which the
					// overload needs because it reads m_vecChildren directly.
					return isHaveShowSubMenu(info);
				}
				
				return false;
			}
			
			info = mainMenuInfo.getChild(i); //level 2
			if (info == null)
			{
				continue;
			}
			if (info.m_vecChildren == null)
			{
				continue;
			}
			for (int j=0; j<info.m_vecChildren.size(); j++)
			{
				infoChild = info.m_vecChildren.get(j);
				if (infoChild == null)
				{
					continue;
				}
				
				MainMenuItem tempItem2 = infoChild.m_infoMenu;
				
				if (tempItem2 == null)
				{
					continue;
				}
				
				if (tempItem2.m_strScreenNo.equals(menuInfo.m_strScreenNo) && tempItem2
						.m_strScreenName.equals(menuInfo.m_strScreenName))
				{
					info = info.getChild(j);
					if (info == null)
					{
						return false;
					}
					if (info.m_vecChildren == null)
					{
						return false;
					}
					if (info.m_vecChildren.size() > 0)
					{
						return isHaveShowSubMenu(info);
					}
					
					return false;
				}
			}
		}
		return false;
	}
	
	// 현재 메뉴가 보여야하는지 판단 (level 3 처리)
	public boolean isHaveShowSubMenu(ScreenMenuInfo info)
	{
		// Looks up to two levels below info. It returns true at the first visible direct child or
		// visible child of a child, and false when none is visible. It also checks the node
		// returned by getChild(j) and that node's children. info.m_vecChildren must not be null.
		ScreenMenuInfo lev3Info;
		ScreenMenuInfo lev3Child;
		for (int j=0; j<info.m_vecChildren.size(); j++)
		{
			lev3Info = info.m_vecChildren.get(j);
			if (lev3Info == null)
			{
				continue;
			}
			if (lev3Info.m_infoMenu == null)
			{
				continue;
			}
			
			if (lev3Info.m_infoMenu.m_isShowMenu)
			{
				return true;
			}
			
			// If a child is hidden, the search continues into that child's own children before
			// moving to the next sibling.
			lev3Child = info.getChild(j);
			if (lev3Child == null)
			{
				continue;
			}
			if (lev3Child.m_infoMenu == null)
			{
				continue;
			}
			
			if (lev3Child.m_infoMenu.m_isShowMenu)
			{
				return true;
			}
			
			if (lev3Child.m_vecChildren == null)
			{
				continue;
			}
			
			for (int k=0; k<lev3Child.m_vecChildren.size(); k++)
			{
				lev3Info = lev3Child.m_vecChildren.get(k);
				if (lev3Info == null)
				{
					continue;
				}
				if (lev3Info.m_infoMenu == null)
				{
					continue;
				}
				
				if (lev3Info.m_infoMenu.m_isShowMenu)
				{
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Same search as getSubMenu, but returns only whether the matched node has children, without
	 * checking whether any are visible.
	 */
	public boolean isHaveSubMenu(MainMenuItem menuInfo)
	{
		if (mainMenuInfo == null)
		{
			return false;
		}
		if (mainMenuInfo.m_vecChildren == null)
		{
			return false;
		}
		
		ScreenMenuInfo info;
		ScreenMenuInfo infoChild;
		for (int i=0; i<mainMenuInfo.m_vecChildren.size(); i++) //level 1
		{
			info = mainMenuInfo.m_vecChildren.get(i);
			if (info == null)
			{
				continue;
			}
			if (info.m_infoMenu == null)
			{
				continue;
			}
			
			MainMenuItem tempItem1 = info.m_infoMenu;
			if (tempItem1.m_strScreenNo.equals(menuInfo.m_strScreenNo) && tempItem1
					.m_strScreenName.equals(menuInfo.m_strScreenName))
			{
				info = mainMenuInfo.getChild(i);
				if (info == null)
				{
					return false;
				}
				if (info.m_vecChildren == null)
				{
					return false;
				}
				if (info.m_vecChildren.size() > 0)
				{
					return true;
				}
				
				return false;
			}
			
			info = mainMenuInfo.getChild(i); //level 2
			if (info == null)
			{
				continue;
			}
			if (info.m_vecChildren == null)
			{
				continue;
			}
			for (int j=0; j<info.m_vecChildren.size(); j++)
			{
				infoChild = info.m_vecChildren.get(j);
				if (infoChild == null)
				{
					continue;
				}
				
				MainMenuItem tempItem2 = infoChild.m_infoMenu;
				if (tempItem2 == null)
				{
					continue;
				}
				if (tempItem2.m_strScreenNo.equals(menuInfo.m_strScreenNo) && tempItem2
						.m_strScreenName.equals(menuInfo.m_strScreenName))
				{
					info = info.getChild(j);
					if (info == null)
					{
						return false;
					}
					if (info.m_vecChildren == null)
					{
						return false;
					}
					if (info.m_vecChildren.size() > 0)
					{
						return true;
					}
					
					return false;
				}
			}
		}
		return false;
	}
	
	// 도움말 존재 여부
	public boolean isHelpExist(String buttonId)
	{
		// Returns false before initManager has created the help map, as well as for unknown ids.
		if (helpTexts == null)
		{
			return false;
		}
		return helpTexts.containsKey(buttonId);
	}
	
	/**
	 * Returns the web menu value for id, or a StringDecryptor default when the id is not mapped.
	 */
	public String isWebMenu(String id)
	{
		if (webMenuMap.containsKey(id))
		{
			return webMenuMap.get(id);
		}
		return StringDecryptor.decryptBytesVariant08(new byte[0], -1732786551, -1771126771, 753284471, 642485905);
	}
	
	/**
	 * Clears the data but leaves currentMenuFileName unchanged. initManager skips reloading while
	 * that name still matches the login's main menu file.
	 */
	public void releaseManager()
	{
		clearData();
	}
	
	/**
	 * Empties every group and, when delFile is true, deletes the stored group file so the reload
	 * reads the bundled default. The reload appends group names to userGroupNames without clearing
	 * them here.
	 */
	public void resetUserMenu(Context context, boolean delFile)
	{
		if (userMenus != null)
		{
			for (int i=0; i<userMenus.size(); i++)
			{
				Vector<UserMenuItem> tMenus = userMenus.get(i);
				tMenus.clear();
			}
		}
		
		if (delFile)
		{
			FileIOUtil fileIoUtil = FileIOUtil.getInstance(context);
			if (fileIoUtil != null)
			{
				String userMenuFolder = MENU_USERS_FOLDER + getUserMenuFileName();
				fileIoUtil.removeFileFromSD(userMenuFolder);
			}
		}
		// A load failure is only printed, which can leave the groups empty.
		try
		{
			loadUserMenuFromSd(context);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns every matching search record joined in tree order, or an empty buffer for an empty
	 * query. It always reads the singleton's tree.
	 */
	public String search(String id)
	{
		MenuManager menuManager = MenuManager.getInstance();
		ScreenMenuInfo listMenu = menuManager.getScreenMenuInfo();
		StringBuffer retValue = new StringBuffer();
		
		String q = id;
		if (q.length() > 0)
		{
			ScreenMenuInfo info1;
			ScreenMenuInfo info2;
			for (int i=0; i<listMenu.m_vecChildren.size(); i++) //level 1
			{
				info1 = listMenu.m_vecChildren.get(i);
				for (int j=0; j<info1.m_vecChildren.size(); j++)
				{
					info2 = info1.m_vecChildren.get(j); //level 2
					// The last top-level menu is searched at level 2. Every other top-level menu
					// is searched only at level 3, so their level-2 nodes never match.
					if (i == listMenu.m_vecChildren.size() - 1)
					{ // 마지막 대메뉴는 level 2까지만 검색한다
						MainMenuItem tempItem = info2.m_infoMenu;
						if (matchesSearch(tempItem, q))
						{
							retValue.append(buildSearchResult(tempItem));
						}
					} else
					{
						for (int k=0; k<info2.m_vecChildren.size(); k++)
						{
							ScreenMenuInfo info3 = info2.m_vecChildren.get(k); //level 3
							
							MainMenuItem tempItem = info3.m_infoMenu;
							
							if (matchesSearch(tempItem, q))
							{
								retValue.append(buildSearchResult(tempItem));
							}
						}
					}
				}
			}
		} // end if
		
		return retValue.toString();
	}
	
	// 첫 번째 메뉴 화면의 메인 메뉴 리스트 내 인덱스를 설정한다.
	public boolean set1stMenuIndex(int index)
	{
		// Returns true and saves the index to ConfigUtil only when it changes; setting the same
		// value writes nothing.
		boolean bFlag = m_n1stMenuIndex != index;
		m_n1stMenuIndex = index;
		
		if (bFlag)
		{
			// 변경된 경우 옵션 정보에 저장
			ConfigUtil.setInt(StringDecryptor.decryptBytesVariant12(-1259558986, 1888188167, 969945848, 295551842, new byte[0]), index);
		}
		
		return bFlag;
	}
	
	/**
	 * Writes a serialised group string straight to the stored file without touching userMenus. It
	 * takes effect on the next loadUserMenuFromSd. Groups come from splitting on one
	 * StringDecryptor separator and items on another, and each item is written as one line
	 * unchanged. Each group's header is made from its position alone, with no group name.
	 */
	public void setUserMenuString(Context context, String userMenuString)
		throws IOException
	{
		if (userMenuString == null)
		{
			return;
		}
		if (userMenuString.equals(StringDecryptor.decryptBytesVariant08(new byte[0], -1732786551, -1771126771, 753284471, 642485905)))
		{
			return;
		}
		
		// The string is split on a StringDecryptor separator that split treats as a regular
		// expression.
		String[] arrayUserMenu =
			userMenuString.split(StringDecryptor.decryptBytesVariant10(1731960256, 1936102397, new byte[0], -467471121, -2098721776));
		
		FileIOUtil fileIoUtil = FileIOUtil.getInstance(context);
		if (fileIoUtil == null)
		{
			return;
		}
		String userFileName = getUserMenuFileName();
		OutputStream userMenuOS = fileIoUtil.getOutputStreamFromSD(MENU_USERS_FOLDER + userFileName);
		if (userMenuOS == null)
		{
			return;
		}
		
		BufferedWriter osw = new BufferedWriter(new OutputStreamWriter(userMenuOS, StringDecryptor.decryptBytesVariant12(393179898, 1415387048, -533592526, 785373782, new byte[0])),
			FILEIO_BUFFERSIZE);
		String strScreenNo;
		for (int i=0; i<arrayUserMenu.length; i++)
		{
			String[] arrayUserMenuItem = arrayUserMenu[i].split(StringDecryptor.decryptBytesVariant11(-294546556, 370079227, -1871827341, new byte[]{-17}, -1140561770));
			if (arrayUserMenuItem.length > 0)
			{
				// The header number is the group's position in the string, so an empty position
				// still uses up a group number.
				strScreenNo = String.format(StringDecryptor.decryptBytesVariant07(-1709187544, 499624145, 1167105195, new byte[0]), i);
				osw.write(strScreenNo);
				osw.newLine();
				
				for (int j=0; j<arrayUserMenuItem.length; j++)
				{
					osw.write(arrayUserMenuItem[j]);
					osw.newLine();
				}
			}
		}
		osw.close();
		userMenuOS.close();
		osw = null;
		userMenuOS = null;
	}
	
	/**
	 * Replaces a whole group with the caller's vector, by reference, and saves the file when
	 * isSave is true.
	 */
	public boolean setUserMenus(Context context, int nGroup, Vector<UserMenuItem> tUserMenu, boolean isSave)
	{
		if ((nGroup < 0) || (nGroup >= userMenus.size()))
		{
			return false;
		}
		userMenus.set(nGroup, tUserMenu);
		if (isSave)
		{
			try
			{
				return saveUserMenuFile(context);
			} catch (IOException e)
			{
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}

	/**
	 * Reorders and renames the groups: position i gets the group that had number oldIdx[i] and the
	 * name newNames[i]. For example, with oldIdx {"2","0","1"}, if the saved current group was 0
	 * it becomes 1. Groups not listed are dropped. Arrays of different lengths return before
	 * anything changes.
	 */
	public void updateUserGroupNameAndIndex(Context context, String[] oldIdx, String[] newNames)
	{
		if (oldIdx.length != newNames.length)
		{
			return;
		}
		
		// The old groups are collected into a new vector so that moving one group does not disturb
		// the indexes still to be read from the old list.
		Vector<Vector<UserMenuItem>> newuserMenus = new Vector<Vector<UserMenuItem>>();
		userGroupNames.clear();
		
		// The current group index is read once before the loop, so it is remapped at most once, to
		// the group's new position.
		int nGroup = ConfigUtil.getMenuGroupIndex();
		for (int i = 0; i < oldIdx.length; i++)
		{
			// Integer.valueOf throws NumberFormatException for a non-numeric entry, after names
			// have already been cleared. An out-of-range number adds null, which saveUserMenuFile
			// skips.
			newuserMenus.add(getUserMenus(Integer.valueOf(oldIdx[i]).intValue()));
			userGroupNames.add(newNames[i]);
			
			if (nGroup == Integer.valueOf(oldIdx[i]).intValue())
			{
				ConfigUtil.setMenuGroupIndex(i);
			}
		}
		
		// The new vector has only oldIdx.length entries, which can be fewer than MAX_GROUP_MENU.
		userMenus = newuserMenus;
		try
		{
			// The new order is saved at once; a failed save is only printed, and memory keeps the
			// new order.
			saveUserMenuFile(context);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
