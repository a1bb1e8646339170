/*
 * Manages on-device storage for a content update: it creates and clears a fixed set of folders
 * through FileIOUtil, reads checksum list files line by line into caller-supplied maps, reads
 * version strings from those lists or from a file's timestamp, unpacks a zipped list to its final
 * name, and moves or saves files. Most methods get the FileIOUtil singleton from a Context and
 * return false when it is null or a stream cannot be opened, so callers should check the boolean.
 * For the main list, a copy on external storage takes precedence and the app's assets are the
 * fallback. CRCFileInfo is the out-parameter that the version lookups reset and then fill.
 */
package com.evsario.corelib.update;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.evsario.corelib.util.FileIOUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.zip.ZipInputStream;

import unnamed.StringDecryptor;

public class UpdateUtil {

	/**
	 * These codes run from 10 to 20 with gaps, and none of them is read by the methods in this
	 * class.
	 */
	public static final int MSG_UPD_START = 10;
	public static final int MSG_UPD_DOWN_CRC = 13;
	public static final int MSG_UPD_PROC_CRC = 14;
	public static final int MSG_UPD_DOWN_FILE = 15;
	public static final int MSG_UPD_PROC_FILE = 16;
	public static final int MSG_UPD_CANCELLED = 17;
	public static final int MSG_UPD_FINISHED = 18;
	public static final int MSG_UPD_DOWNLOAD = 20;

	/**
	 * 2048000 is 2000 × 1024. unzipFile does not consult it and copies in 1024-byte chunks.
	 */
	public static final int MAX_UNZIP_DATA = 2048000;
	public static final String LOG_TAG = StringDecryptor.decryptBytesVariant10(966629596, 601285353, new byte[] {}, -1939438408, 2024903249);

	public static final String TEMP_DOWNLOAD_FOLDER = StringDecryptor.decryptBytesVariant06(-491903792, 1486247140, new byte[] {}, 1781987551);

	public static boolean m_isFolderClear = false;
	public static final String MAIN_FILEPATH = StringDecryptor.decryptBytesVariant11(1135906502, -1505736410, -430400064, new byte[] {}, -1549933215);
	public static final String MASTER_FILEPATH = StringDecryptor.decryptBytesVariant05(-1534668493, new byte[] {}, -1638285564, 614980723);

	public static final String VER_MAIN_FILENAME = StringDecryptor.decryptBytesVariant10(556591282, -87047439, new byte[] {}, -1360735412, -27323070);
	public static final String VER_MASTER_FILENAME = StringDecryptor.decryptBytesVariant05(760604076, new byte[] {}, 610428745, 1037988270);

	public static final String RESOURCE_CRC_FILENAME = StringDecryptor.decryptBytesVariant07(2118208914, 1380363364, 450505519, new byte[] {});
	public static final String THEME_CRC_FILENAME = StringDecryptor.decryptBytesVariant07(-281227176, 359757186, -1504016670, new byte[] {});
	public static final String SOUND_CRC_FILENAME = StringDecryptor.decryptBytesVariant09(1945724530, new byte[] {}, 494489097, 1067415660, -145379837);
	public static final String HTML_CRC_FILENAME = StringDecryptor.decryptBytesVariant09(1904605365, new byte[] {}, 915085887, -29570977, -1072221113);

	public static final String CRC_FILE_EXTENSION = StringDecryptor.decryptBytesVariant11(1594156572, -1958550680, 1553674405, new byte[] {}, -439983665);
	public static final String CRC_VERSION_KEY = StringDecryptor.decryptBytesVariant11(-1570558130, -1240398574, 791703752, new byte[] {}, 291334468);
	public static final String ZIP_FILE_EXTENSION = StringDecryptor.decryptBytesVariant11(507691406, -1944497017, -1136093249, new byte[] {}, 2093062569);
	public static final String MASTER_FILE_EXTENSION = StringDecryptor.decryptBytesVariant09(-1559590596, new byte[] {}, -1684982744, -1641428654, 1452455010);

	public static final String IGNORE_MEDIA_FILE = StringDecryptor.decryptBytesVariant10(-1272465805, -260478178, new byte[] {}, -1791960201, -419500012);
	public static final String FONT_EOT_FILE = StringDecryptor.decryptBytesVariant10(-685354345, 1320662926, new byte[] {}, 780211971, 2052436938);
	public static final String FONT_TTF_FILE = StringDecryptor.decryptBytesVariant09(94511637, new byte[] {}, -1460807960, 464151532, 1117905453);
	public static final String FONT_WOFF_FILE = StringDecryptor.decryptBytesVariant08(new byte[] {}, 1186167517, -685027501, -560565918, 379162275);

	/**
	 * Unlike the constants above, these three names are not final and can be reassigned at
	 * runtime. getFileCRCVersion reads MAIN_CRC_FILENAME again on every call.
	 */
	public static String MAIN_CRC_FILENAME = StringDecryptor.decryptBytesVariant06(-300790716, -1247169367, new byte[] {}, 1351673888);
	public static String MASTER_CRC_FILENAME = StringDecryptor.decryptBytesVariant03(724894746, -1118153376, new byte[] {});
	public static String SCREEN_CRC_FILENAME = StringDecryptor.decryptBytesVariant07(-1892088852, 651609469, -935921295, new byte[] {});

	public static boolean copyFontFile(Context context) {

		return true;
	}

	/**
	 * The result does not depend on nCRCType, because every type yields the same string from
	 * StringDecryptor.
	 */
	public static String getCRCFileName(int nCRCType) {
		return StringDecryptor.decryptBytesVariant06(-1369222713, 1065237955, new byte[0], -670431424);
	}

	public static void setCRCFileNameForApp() {
	}

	/**
	 * Returns true at once, before any folder is deleted; completion is signalled only through
	 * callback.onFolderCleared, which AsyncTask runs on the UI thread in onPostExecute. Callers
	 * that need the folders gone must wait for the callback, and a null callback is accepted.
	 * AsyncTask requires execute to be called from the main thread.
	 */
	public static boolean clearFolder(final Context context, final OnFolderClearListener callback) {
		new AsyncTask() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected Object doInBackground(Object... params) {
				FileIOUtil fileIOUtil = FileIOUtil.getInstance(context);
				// If FileIOUtil cannot be obtained, nothing is deleted, but onPostExecute still
				// runs and the callback still fires.
				if (fileIOUtil != null) {
					fileIOUtil.removeFolderOnSD(StringDecryptor.decryptBytesVariant02(1638218139, new byte[] {}, -1902502549));
					fileIOUtil.removeFolderOnSD(StringDecryptor.decryptBytesVariant06(1346434568, 215429478, new byte[] {}, -692549576));
					fileIOUtil.removeFolderOnSD(StringDecryptor.decryptBytesVariant08(new byte[] {}, -1684960956, 22344613, -1744252767, -702411024));

					fileIOUtil.removeFolderOnSD(StringDecryptor.decryptBytesVariant08(new byte[] {}, -1629199036, -362625144, 585111713, -1581709590));
					fileIOUtil.removeFolderOnSD(StringDecryptor.decryptBytesVariant07(683546675, 498966447, 748317891, new byte[] {}));
					fileIOUtil.removeFolderOnSD(StringDecryptor.decryptBytesVariant07(1924203802, 1268110959, 1264075223, new byte[] {}));
					fileIOUtil.removeFolderOnSD(StringDecryptor.decryptBytesVariant03(1314758146, 2051090153, new byte[] {}));
					fileIOUtil.removeFolderOnSD(StringDecryptor.decryptBytesVariant06(-539987898, 129221450, new byte[] {}, -2011294311));
					fileIOUtil.removeFolderOnSD(StringDecryptor.decryptBytesVariant08(new byte[] {}, 1929040744, 562006660, -2046882700, -523974631));
					fileIOUtil.removeFolderOnSD(StringDecryptor.decryptBytesVariant02(1143003206, new byte[] {}, -151301592));
					fileIOUtil.removeFolderOnSD(StringDecryptor.decryptBytesVariant01(new byte[] {}, 925055824, 910312258));

					fileIOUtil.removeFolderOnSD(StringDecryptor.decryptBytesVariant09(-634161429, new byte[] {}, -621165864, -1833790316, -336620057));
				}


				// onPostExecute ignores this value. It exists because doInBackground must return
				// an Object.
				return new Integer(0);
			}

			@Override
			protected void onPostExecute(Object param) {
				if (callback != null)
					callback.onFolderCleared();
				super.onPostExecute(param);

			}
		}.execute();
		return true;
	}

	/**
	 * Runs synchronously on the calling thread and returns false only when FileIOUtil is
	 * unavailable. The result of each makeFolderOnSD call is not checked, so true does not prove
	 * that every folder exists.
	 */
	public static boolean initFolder(Context context) {
		// create download folder on sd card
		FileIOUtil fileIOUtil = FileIOUtil.getInstance(context);
		if (fileIOUtil == null)
			return false;
		fileIOUtil.makeFolderOnSD(StringDecryptor.decryptBytesVariant01(new byte[] {}, -340574763, -919461380));
		fileIOUtil.makeFolderOnSD(StringDecryptor.decryptBytesVariant02(764707359, new byte[] {}, -1537588627));
		fileIOUtil.makeFolderOnSD(StringDecryptor.decryptBytesVariant06(493850327, 10314203, new byte[] {}, 1248386025));
		fileIOUtil.makeFolderOnSD(StringDecryptor.decryptBytesVariant06(578006520, 75700337, new byte[] {}, 406625773));
		fileIOUtil.makeFolderOnSD(StringDecryptor.decryptBytesVariant01(new byte[] {}, -1767448339, -672510639));
		fileIOUtil.makeFolderOnSD(StringDecryptor.decryptBytesVariant07(-1529393618, 1804743884, -204116570, new byte[] {}));
		fileIOUtil.makeFolderOnSD(StringDecryptor.decryptBytesVariant10(1988728724, 1072289700, new byte[] {}, -159922522, 1216913646));

		fileIOUtil.makeFolderOnSD(StringDecryptor.decryptBytesVariant03(-230750747, -2073071317, new byte[] {}));
		fileIOUtil.makeFolderOnSD(StringDecryptor.decryptBytesVariant03(-1054271389, -1357321728, new byte[] {}));

		// Same StringDecryptor arguments as the folder prefix that getFileCRCVersion puts before
		// MAIN_CRC_FILENAME, so the main checksum list lives in this folder.
		fileIOUtil.makeFolderOnSD(StringDecryptor.decryptBytesVariant02(-531448359, new byte[] {}, 783818141));
		// Same arguments as the trailing folder name in copyOldPathUserFiles, which moves entries
		// into this folder under the app files path.
		fileIOUtil.makeFolderOnSD(StringDecryptor.decryptBytesVariant06(-1633667453, -1201557511, new byte[] {}, -1865142327));
		fileIOUtil.makeFolderOnSD(StringDecryptor.decryptBytesVariant11(1175815905, -475564381, -802986715, new byte[] {}, -61826207));

		// Same arguments as TEMP_DOWNLOAD_FOLDER, so this creates that folder.
		fileIOUtil.makeFolderOnSD(StringDecryptor.decryptBytesVariant06(-491903792, 1486247140, new byte[] {}, 1781987551));

		// Same arguments as IGNORE_MEDIA_FILE. Writing the single byte 32 (an ASCII space) makes
		// the file exist and be non-empty. A write failure is only printed, and the method still
		// returns true.
		OutputStream out = fileIOUtil.getOutputStreamFromSD(StringDecryptor.decryptBytesVariant10(-1272465805, -260478178, new byte[] {}, -1791960201, -419500012), false);
		if (out != null) {
			try {
				out.write(32);
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	public static BufferedReader getCurrentCRCReader(Context context, String crcFileName) {
		return null;
	}


	/**
	 * Reads from external storage only, with no asset fallback. Parsed items are added to the
	 * caller's map without clearing it first, keyed by m_strFileName, so a later line with the
	 * same name replaces the earlier entry. Lines rejected by setData are dropped after clearData.
	 * Any exception returns false, and the map may already be partly filled.
	 */
	public static boolean getMasterFileList(Context context, String crcFileName, HashMap<String, MasterFileItem> fileList) {
		FileIOUtil fileIOUtil = FileIOUtil.getInstance(context);
		if (fileIOUtil == null)
			return false;

		InputStream in = fileIOUtil.getInputStreamFromSD(crcFileName);
		if (in == null)
			return false;
		BufferedReader buffReader = null;

		String line = null;
		try {
			// 100 is the reader's buffer size in characters, not a line limit, so readLine still
			// returns longer lines whole. The other readers here use the same charset arguments.
			buffReader = new BufferedReader(new InputStreamReader(in, StringDecryptor.decryptBytesVariant11(-660914628, 342995509, -1162165751, new byte[] {}, 1675773242)), 100);
			while ((line = buffReader.readLine()) != null) {
				MasterFileItem item = new MasterFileItem();
				if (item.setData(line))
					fileList.put(item.m_strFileName, item);
				else
					item.clearData();
			}
			buffReader.close();
			in.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;


	}

	/**
	 * Works like getMasterFileList, but with an asset fallback for the main list, keys taken from
	 * m_strFilePath, and the version header skipped. Only IOException is caught here, so a runtime
	 * exception thrown from setData reaches the caller. An existing key is overwritten by the
	 * later line.
	 */
	public static boolean getCRCFileList(Context context, String crcFileName, boolean isMainCRCFile, HashMap<String, CRCFileItem> fileList) {
		FileIOUtil fileIOUtil = FileIOUtil.getInstance(context);
		if (fileIOUtil == null)
			return false;


		BufferedReader buffReader = null;
		InputStream in = fileIOUtil.getInputStreamFromSD(crcFileName);
		// A list on external storage overrides an asset of the same name. The fallback applies
		// only when isMainCRCFile is true.
		if (in == null && isMainCRCFile)
			in = fileIOUtil.getInputStreamFromAsset(crcFileName);
		if (in == null)
			return false;

		String line = null;
		try {
			buffReader = new BufferedReader(new InputStreamReader(in, StringDecryptor.decryptBytesVariant11(-660914628, 342995509, -1162165751, new byte[] {}, 1675773242)), 100);
			while ((line = buffReader.readLine()) != null) {
				// skip the version header line
				if (line.startsWith(StringDecryptor.decryptBytesVariant11(-1570558130, -1240398574, 791703752, new byte[] {}, 291334468))) {
					continue;
				}
				CRCFileItem item = new CRCFileItem();
				if (item.setData(line))
					fileList.put(item.m_strFilePath, item);
				else
					item.clearData();
			}
			buffReader.close();
			in.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Always reads the main checksum list at the prefix folder plus MAIN_CRC_FILENAME, falling
	 * back to assets for the main list. It discards the first line as the header. Only lines that
	 * split into exactly four fields are checked: if field 0 equals filePath, field 3 becomes the
	 * version and the method returns true at once. If a line splits into [p, a, b, v] with p equal
	 * to filePath, m_strFileVersion becomes v. When nothing matches, it still returns true, and
	 * the version keeps its initData default.
	 */
	public static boolean getFileCRCVersion(FileIOUtil fileIOUtil, String filePath, boolean isMainCRCFile, CRCFileInfo fileInfo, String searchFilePath) {
		if (fileIOUtil == null || fileInfo == null)
			return false;
		// Resetting first means a failed or unmatched lookup leaves the default version and size
		// 0, never the result of an earlier call.
		fileInfo.initData();
		InputStream in = fileIOUtil.getInputStreamFromSD(StringDecryptor.decryptBytesVariant02(-531448359, new byte[] {}, 783818141) + MAIN_CRC_FILENAME);
		if (in == null && isMainCRCFile)
			in = fileIOUtil.getInputStreamFromAsset(StringDecryptor.decryptBytesVariant02(-531448359, new byte[] {}, 783818141) + MAIN_CRC_FILENAME);
		if (in == null)
			return false;
		String line = null;
		try {
			BufferedReader buffReader = new BufferedReader(new InputStreamReader(in, StringDecryptor.decryptBytesVariant11(-660914628, 342995509, -1162165751, new byte[] {}, 1675773242)), 100);
			buffReader.readLine();
			while ((line = buffReader.readLine()) != null) {
				// String.split treats its argument as a regular expression, so the separator is
				// matched as a pattern.
				String[] tmp = line.split(StringDecryptor.decryptBytesVariant08(new byte[] {}, 1271097834, -742865226, -1523287161, -777670756));
				if (tmp.length == 4) {
					if (filePath.equals(tmp[0])) {
						fileInfo.m_strFileVersion = tmp[3];
						return true;
					}
				}


			}
			buffReader.close();
			in.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Only the first line is read. If it begins with the version key, the version is the rest of
	 * that line: a first line made of the key followed by 57 yields 57. An empty file, or a first
	 * line without the key, still returns true with the default version.
	 */
	public static boolean getMainCRCVersion(FileIOUtil fileIOUtil, String crcFileName, boolean isMainCRCFile, CRCFileInfo fileInfo) {
		if (fileIOUtil == null || fileInfo == null)
			return false;
		fileInfo.initData();
		InputStream in = fileIOUtil.getInputStreamFromSD(crcFileName);
		if (in == null && isMainCRCFile)
			in = fileIOUtil.getInputStreamFromAsset(crcFileName);
		if (in == null)
			return false;

		String line = null;
		try {
			BufferedReader buffReader = new BufferedReader(new InputStreamReader(in, StringDecryptor.decryptBytesVariant11(-660914628, 342995509, -1162165751, new byte[] {}, 1675773242)), 100);
			line = buffReader.readLine();
			if (line != null) {
				if (line.startsWith(StringDecryptor.decryptBytesVariant11(-1570558130, -1240398574, 791703752, new byte[] {}, 291334468))) {
					fileInfo.m_strFileVersion = line.substring(StringDecryptor.decryptBytesVariant11(-1570558130, -1240398574, 791703752, new byte[] {}, 291334468).length());
				}
			}
			buffReader.close();
			in.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Takes the version from file metadata rather than content: the last-modified time is
	 * formatted with the pattern from StringDecryptor in the default locale and time zone, and the
	 * size comes from File.length. It returns false only when getFileOnSD returns null. For a File
	 * whose path does not exist, java.io.File reports 0 for both values, so the version becomes
	 * the formatted epoch.
	 */
	public static boolean getMasterCRCFileInfo(FileIOUtil fileIOUtil, String crcFileName, CRCFileInfo fileInfo) {
		if (fileIOUtil == null || fileInfo == null)
			return false;
		fileInfo.initData();
		File f = fileIOUtil.getFileOnSD(crcFileName);
		if (f != null) {
			SimpleDateFormat dateFmt = new SimpleDateFormat(StringDecryptor.decryptBytesVariant09(1219692552, new byte[] {}, -1023668197, -2058522950, 589740594));
			fileInfo.m_strFileVersion = dateFmt.format(new Date(f.lastModified()));
			fileInfo.m_nFileSize = f.length();
			return true;
		}
		return false;
	}

	/**
	 * Expects the archive at crcFileName plus the same suffix as ZIP_FILE_EXTENSION, and writes
	 * only the first entry's bytes to crcFileName itself. The casts require FileIOUtil to return
	 * file streams; otherwise a ClassCastException escapes, because only IOException is caught. An
	 * archive with no entries returns false and stays in place.
	 */
	public static boolean unzipFile(Context context, String crcFileName) {
		FileIOUtil fileIOUtil = FileIOUtil.getInstance(context);
		if (fileIOUtil == null)
			return false;
		FileInputStream in;
		try {
			in = (FileInputStream) fileIOUtil.getInputStreamFromSD(crcFileName + StringDecryptor.decryptBytesVariant11(507691406, -1944497017, -1136093249, new byte[] {}, 2093062569));
			if (in == null)
				return false;
			FileOutputStream out = (FileOutputStream) fileIOUtil.getOutputStreamFromSD(crcFileName);
			if (out == null) {
				if (in != null)
					in.close();
				return false;
			}
			ZipInputStream zin = new ZipInputStream(in);
			if (zin.getNextEntry() == null) {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
				return false;
			}
			int size = 0;
			byte[] buffer = new byte[1024];
			// read returns -1 at the end of the entry, which ends the loop. A 2500-byte entry is
			// copied as 1024, 1024 and then 452 bytes.
			while ((size = zin.read(buffer)) > 0) {
				out.write(buffer, 0, size);
			}
			zin.closeEntry();

			if (in != null)
				in.close();
			if (out != null)
				out.close();
			// The archive is removed only after both streams have closed without error, so a
			// failure during the copy leaves it on storage.
			fileIOUtil.removeFileFromSD(crcFileName + StringDecryptor.decryptBytesVariant11(507691406, -1944497017, -1136093249, new byte[] {}, 2093062569));
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean moveFile(Context context, String srcFile, String dstFile) {
		FileIOUtil fileIOUtil = FileIOUtil.getInstance(context);
		if (fileIOUtil == null)
			return false;
		// Path handling and overwrite rules are those of moveFileOnSD. This method only supplies
		// the FileIOUtil instance.
		return fileIOUtil.moveFileOnSD(srcFile, dstFile);
	}

	/**
	 * Paths are built by plain concatenation, so both folder strings must end with a separator:
	 * "a/" plus "x.dat" gives "a/x.dat". Subfolders are handed to moveFile like files. The result
	 * of each move is ignored, and the method returns true whenever the source exists.
	 */
	public static boolean moveFolder(Context context, String srcFolder, String dstFolder) {

		File f1 = new File(srcFolder);
		File f2 = new File(dstFolder);
		if (f1.exists()) {
			File[] lstFiles = f1.listFiles();
			for (int i = 0; i < lstFiles.length; i++) {
				moveFile(context, srcFolder + lstFiles[i].getName(), dstFolder + lstFiles[i].getName());
			}
			return true;
		}
		return false;
	}

	/**
	 * Writes the first size bytes of buffer. A size larger than the buffer makes write throw
	 * IndexOutOfBoundsException, which is not caught. Whether an existing file is replaced depends
	 * on getOutputStreamFromSD.
	 */
	public static boolean saveFile(Context context, String filePath, byte[] buffer, int size) {
		FileIOUtil fileIOUtil = FileIOUtil.getInstance(context);
		if (fileIOUtil == null)
			return false;
		FileOutputStream fos = null;
		try {
			fos = (FileOutputStream) fileIOUtil.getOutputStreamFromSD(filePath);
			if (fos == null)
				return false;
			fos.write(buffer, 0, size);
			fos.close();
		} catch (IOException e) {
			return false;
		}
		return true;
	}

	public static void copyOldPathUserFiles() {
		// API level 29 and above only. The old root is the external storage path plus the package
		// name, and the new root is the app file path. Both end in the same folder name used by
		// initFolder.
		if(Build.VERSION.SDK_INT > 28) {
			try {
				String om_root = FileIOUtil.getInstance().ENV_SDPATH + StringDecryptor.decryptBytesVariant08(new byte[] {}, -1250970911, -927651577, -72923441, 926053752) + FileIOUtil.getInstance().PKG_NAME + StringDecryptor.decryptBytesVariant06(-67653578, 648518849, new byte[] {-56}, 12709270) + StringDecryptor.decryptBytesVariant06(-1633667453, -1201557511, new byte[] {}, -1865142327);
				String nm_root = FileIOUtil.getInstance().getAppFilePath() + StringDecryptor.decryptBytesVariant06(-1633667453, -1201557511, new byte[] {}, -1865142327);

				File f= new File(om_root);
				if(f.exists()) {
					File[] userPaths = f.listFiles();
					for(File userPath : userPaths ) {
						// renameTo results are ignored, so an entry that cannot be moved stays
						// under the old root.
						userPath.renameTo(new File(nm_root + userPath.getName()));
					}
					// File.delete removes a directory only when it is empty, so the old root
					// remains if any entry failed to move. Any exception, including a null
					// listing, is printed and swallowed.
					f.delete();
				}
			} catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Called once per clearFolder run, on the UI thread, after the deletions have finished.
	 */
	public interface OnFolderClearListener {
		public void onFolderCleared();
	}

	/**
	 * Reusable out-parameter. initData restores exactly the field initializer values (the same
	 * StringDecryptor arguments and size 0), so one instance can serve several lookups in turn.
	 */
	public static class CRCFileInfo {
		public String m_strFileVersion = StringDecryptor.decryptBytesVariant10(-120235401, 1101645678, new byte[0], -1848705770, 2062384115);
		public long m_nFileSize = 0;

		public void initData() {
			m_strFileVersion = StringDecryptor.decryptBytesVariant10(-120235401, 1101645678, new byte[0], -1848705770, 2062384115);
			m_nFileSize = 0;
		}
	}
}
