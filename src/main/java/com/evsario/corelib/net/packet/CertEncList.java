/*
 * Holds two lookup tables read from text files. One maps six-character codes to integer
 * certificate types, and the other is a set of service-code prefixes. getInstance builds the
 * shared instance lazily, and its constructor runs loadList, which turns the rows returned by
 * loadFormFile into the two maps. clearList drops both the maps and the instance, so the next
 * getInstance reads the files again.
 */
package com.evsario.corelib.net.packet;

import com.evsario.corelib.util.FileIOUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.StringDecryptor;

public class CertEncList{
	private static CertEncList instance;
	private HashMap<String,String> certTypes;
	private HashMap<String,String> securityCodes;
	public CertEncList()
	{
		certTypes= new HashMap<String,String>();
		securityCodes = new HashMap<String,String>();
		loadList();
	}
	public static void clearList()
	{
		if(instance != null)
		{
			instance.clear();
		}
		instance = null;
	}
	public static CertEncList getInstance(){
		if(instance==null)
		{
			instance = new CertEncList();			
		}
		return instance;
	}

	public void clear(){
		certTypes=null;
		securityCodes=null;
		
	}

	public int getCertType(String szBSTI)
	{
		// Returns 0 when the code is absent or clear has nulled the maps. A stored value that is
		// not an integer makes Integer.valueOf throw NumberFormatException.
		int nCertType = 0;
		if (certTypes != null)
		{
			String szTemp = certTypes.get(szBSTI);
			if (szTemp != null)
			{
				nCertType = Integer.valueOf(szTemp); 
			}
		}
		return nCertType;
	}
	public boolean isSecurity(String szServiceCode)
	{
		// Only the first three characters are looked up, so only list lines exactly three
		// characters long can match. A code shorter than three characters throws
		// StringIndexOutOfBoundsException.
		String szKey = szServiceCode.substring(0, 3);
		if (securityCodes != null)
		{
			String szTemp = securityCodes.get(szKey);
			if (szTemp != null)
				return true;
		}
		return false;
	}	

	// Reads the list from the SD card, falling back to the assets; blank lines and '#' lines are skipped.
	public ArrayList<String> loadFormFile(String szFileName)
	{
		InputStream in;
		try{
			FileIOUtil fileutil = FileIOUtil.getInstance();
			in = fileutil.getInputStreamFromSD(StringDecryptor.decryptBytesVariant08(new byte[]{}, 596664462, 1426872159, 1827683964, 600563612) + szFileName);
			if (in == null)
			{
				in = fileutil.getInputStreamFromAsset(StringDecryptor.decryptBytesVariant08(new byte[]{}, 596664462, 1426872159, 1827683964, 600563612) + szFileName);
				
				if (in == null)
					return null;
			}
			
			ArrayList<String> rows = new ArrayList<String>();
			
			InputStreamReader is = new InputStreamReader(in, StringDecryptor.decryptBytesVariant07(2024731846, -1775359496, 2027242971, new byte[]{}));
			BufferedReader reader = new BufferedReader(is);
			String line;
			while ((line = reader.readLine()) != null)
			{
				// Trimming first means indented comment lines are skipped too, and callers get
				// null both for a missing file and for a read failure.
				line = line.trim();
				if(line.length()>0 && line.charAt(0) != '#')
					rows.add(line);
			}
			reader.close();
			is.close();
			return rows;
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}

	public void loadList()
	{
		ArrayList<String> rows = loadFormFile(
				StringDecryptor.decryptBytesVariant12(-1767443042, 1051286453, -1565822564, -1524923640,
						new byte[]{}));
		ArrayList<String> rows2 = loadFormFile(
				StringDecryptor.decryptBytesVariant05(-796464558, new byte[]{}, -393225558,
						968644498));
		if (rows != null && rows.size() > 0)
		{
			for (String line : rows)
			{
				// Each row needs at least seven characters: the key is characters 0 to 5 and the
				// value starts at 7, skipping one separator at 6. So "123456,2" stores "123456" ->
				// "2", and a shorter row throws out of the constructor.
				String szBSTI = line.substring(0, 6);
				String szVal = line.substring(6+1);
				certTypes.put(szBSTI, szVal);
			}
		}
		if (rows2 != null && rows2.size() > 0)
		{
			for (String line : rows2)
			{
				// isSecurity tests only whether the key is present, so the value stored here does
				// not affect lookups.
				securityCodes.put(line,StringDecryptor.decryptBytesVariant12(-887765356, 272954313, -999290349, 812707100,
						new byte[]{}));
			}
		}

	}
}
