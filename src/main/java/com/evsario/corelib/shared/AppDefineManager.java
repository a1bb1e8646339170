/*
 * Loads a definition text file, from SD storage or else from app assets, into groups of InfoData
 * key/value entries indexed by a type field, and answers lookups inside a group. Each usable line
 * is split on DELIMITER into type, key and an optional value. init must run before lookups, since
 * getInstance only creates an empty holder, and release drops both the data and the instance.
 */
package com.evsario.corelib.shared;

import android.content.Context;
import android.text.TextUtils;

import com.evsario.corelib.util.FileIOUtil;
import com.evsario.corelib.util.TRACE;
import com.evsario.corelib.util.Util;
import com.evsario.corelib.view.dialog.InfoData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import net.midou.lib.__String;

import unnamed.StringDecryptor;

public class AppDefineManager 
{
	private final String LOG_TAG = StringDecryptor.decrypt(1728211832, 1366292188, 1451310511, new byte[]{}, 1126724052);

	private final String DELIMITER = StringDecryptor.decrypt(1992465173, new byte[]{}, -2112610672, 985497364, 1119463055);
	private final String RESERVED_DELIMITER = StringDecryptor.decrypt(-631665814, -1975299538, new byte[]{20});
	private final int BUFFER_SIZE = 8 * 1024;

	private static AppDefineManager instance = null;

	/**
	 * Maps each line's first field to its entries in file order; duplicate keys within a type are
	 * all kept, and lookups return the first.
	 */
	private HashMap<String, ArrayList<InfoData>> defines = new HashMap<String, ArrayList<InfoData>>();

	private AppDefineManager() 
	{

	}

	public static AppDefineManager getInstance()
	{
		if (instance == null) {
			instance = new AppDefineManager();
		}
		return instance;
	}

	/**
	 * Returns false when no file utility or stream is available; I/O errors reach init, which logs
	 * them.
	 */
	private boolean loadDefines(Context context) throws IOException 
	{
		InputStream istream = null;
		
		FileIOUtil fileIO = FileIOUtil.getInstance(context);
		if (fileIO == null) {
			return false;
		}

		istream = fileIO.getInputStreamFromSD(StringDecryptor.decrypt(1180127867, new byte[]{}, -1780205917, -168996287, 323797207));
		if (istream == null) {
			istream = fileIO.getInputStreamFromAsset(StringDecryptor.decrypt(1180127867, new byte[]{}, -1780205917, -168996287, 323797207));
		}

		if (istream == null) {
			return false;
		}

		BufferedReader reader = new BufferedReader(new InputStreamReader(istream, __String.DEFAULT_CHARSET), BUFFER_SIZE);

		parseDefines(reader);

		reader.close();
		istream.close();
		return true;
	}

	private void parseDefines(BufferedReader reader) throws IOException 
	{
		if (reader == null) {
			return;
		}

		while (true) {
			String buffer = reader.readLine();
			if (buffer == null) {
				break;
			}
			
			buffer = buffer.trim();
			if ( buffer.length() <= 0 ) {
				continue;
			}
			
			//Comment 무시
			if ( buffer.charAt(0) == '#' ) {
				continue;
			}
			
			// split treats DELIMITER as a regular expression. Lines with fewer than two fields are
			// skipped.
			String[] tokens = buffer.split(DELIMITER);
			if ( tokens == null || tokens.length < 2) {
				continue;
			}
			
			String key 		= tokens[1].trim();
			// With only two fields the value is the key itself, taken untrimmed, while a third
			// field is trimmed and any later fields are ignored. The type in tokens[0] is not
			// trimmed, so lookups must match it exactly.
			String value 	= (tokens.length > 2) ? tokens[2].trim() : tokens[1];
			
			InfoData info = new InfoData(key, value);
						
			if ( defines.containsKey(tokens[0]) == false ) {
				defines.put(tokens[0], new ArrayList<InfoData>());
			}
			
			defines.get(tokens[0]).add(info);
		}
	}

	private interface $DEFINE
	{
		String FILE_DEFINE 				= StringDecryptor.decrypt(-685097305, -158405030, new byte[]{}, -1376191253);
		
		String TYPE_SCREEN			 	= StringDecryptor.decrypt(-386460764, -2093078871, -839819581, -926371260, new byte[]{});
		String TYPE_PACKAGE 			= StringDecryptor.decrypt(1814943321, -1003915821, -1233875675, 999885909, new byte[]{30, 55});
		String TYPE_ETC 				= StringDecryptor.decrypt(-425091041, new byte[]{15, 61}, 1890801619, -680692203);
		String TYPE_START_SCREEN 		= StringDecryptor.decrypt(815573114, 551035007, new byte[]{}, -1001710765);
	}
	
	/**
	 * Returns EMPTY_STRING when either argument is empty, no data is held or nothing matches.
	 */
	public String getDefineInfo(String type, String key) 
	{
		if (TextUtils.isEmpty(type) == true || TextUtils.isEmpty(key) == true)
			return __String.EMPTY_STRING;

		if (defines == null || defines.get(type) == null) {
			return __String.EMPTY_STRING;
		}

		for (InfoData info : defines.get(type)) {
			if (info.getKey().equals(key)) {
				return info.getValue();
			}
		}

		return __String.EMPTY_STRING;
	}

	public String getEtcData(String key) 
	{
		return getDefineInfo(StringDecryptor.decrypt(new byte[]{15, 71}, 884993143, 1476059412), key);
	}

	/**
	 * The resource id is resolved to its string through the main activity before lookup;
	 * EMPTY_STRING comes back when there is no main activity.
	 */
	public String getFileName(int resididx) 
	{
		if ( Util.getMainActivity() != null ) {
			String resid = Util.getMainActivity().getString(resididx);
			return getFileName(resid);
		}
		return __String.EMPTY_STRING;
	}

	public String getFileName(String resid) 
	{
		return getDefineInfo(StringDecryptor.decrypt(2071535189, -1328732731, 31302285, new byte[]{}, -437964396), resid);
	}

	public String getStartScreenNo(String key) 
	{
		return getDefineInfo(StringDecryptor.decrypt(-754135201, -1678775950, 1000412296, new byte[]{-15, 63}), key);
	}

	/**
	 * Any exception during loading is logged as a warning, and entries parsed before it stay in
	 * place.
	 */
	public void init(Context context) {
		try {
			loadDefines(context);
		} catch (Exception e) {
			TRACE.w(LOG_TAG, StringDecryptor.decrypt(-1799693170, 942671127, 2109829409, new byte[]{}, -1082818174) + e.getLocalizedMessage());
		}
	}

	/**
	 * After release, getDefineInfo on a reference kept earlier returns EMPTY_STRING, and
	 * getInstance builds a new empty manager that needs init again.
	 */
	public  void release()
	{
		if (defines!=null) {
			defines.clear();
		}

		defines = null;
		instance = null;
	}
}
