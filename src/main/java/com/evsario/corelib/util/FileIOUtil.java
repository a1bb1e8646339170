/*
 * Resolves app-relative paths and does the app's file work: byte, text and object reads and
 * writes, zip and unzip, bitmap saving, asset and raw resource streams. The constructor reads the
 * external storage state once into sdReadable and sdWritable, and picks basePath and appFilesPath
 * by whether the SDK level is above P. Most public methods prepend basePath to the caller's
 * relative path and then pass it through getFile. Above P, getFile roots the path in the app's
 * external files directory; otherwise it uses the path as given. getInstance() returns null until
 * getInstance(Context) or initialize has run, and again after close.
 */
package com.evsario.corelib.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import unnamed.StringDecryptor;

/**
 * One shared object holds the path roots and storage flags; the static instance field is what the
 * static accessors hand out.
 */
public class FileIOUtil
{
	/**
	 * Selectors for nImgType in SaveImageFile and SaveScreenShotImageFile; any other value makes
	 * SaveImageFile return its path without compressing anything.
	 */
	public static final int IMGTYPE_PNG = 0;
	public static final int IMGTYPE_JPG = 1;
	/**
	 * Folder and file name fragments decoded once at class load. Several path methods below repeat
	 * the same StringDecryptor calls with the same arguments inline instead of reading these
	 * fields.
	 */
	public final static String FOLDER_SCREEN = StringDecryptor.decryptBytesVariant08(new byte[0], -1827421952, -1667507162, 1808315178, -1374921864);
	public final static String FOLDER_QUERY = StringDecryptor.decryptBytesVariant05(1019127965, new byte[0], 308950866, 1120263229);
	public final static String FOLDER_SYSTEM = StringDecryptor.decryptBytesVariant02(2087159799, new byte[0], -62573122);
	public final static String FOLDER_PICKER = StringDecryptor.decryptBytesVariant08(new byte[0], -1775631044, -344872483, 1669446809, -259548794);
	public final static String FOLDER_MASTER = StringDecryptor.decryptBytesVariant01(new byte[0], -1177634616, -307478985);
	public final static String FOLDER_HTML = StringDecryptor.decryptBytesVariant12(-929906412, -1173565753, -1252597619, -1589577478, new byte[0]);
	public final static String FOLDER_THEME = StringDecryptor.decryptBytesVariant10(-1629807698, -404427987, new byte[0], 925409280, -220413837);
	public final static String FOLDER_SOUND = StringDecryptor.decryptBytesVariant01(new byte[0], 1874883198, 1580978146);
	public final static String FOLDER_USERS = StringDecryptor.decryptBytesVariant01(new byte[0], -1772772568, -1783753474);
	public final static String FOLDER_TEMP = StringDecryptor.decryptBytesVariant09(-66365635, new byte[0], -239734588, -469467852, 1390346004);
	public final static String FOLDER_IMAGE = StringDecryptor.decryptBytesVariant09(-1550041965, new byte[0], -1355155976, 2078956866, 1129925437);
	public final static String FOLDER_VERSION = StringDecryptor.decryptBytesVariant10(-1527078728, -1306337167, new byte[0], 187009222, -1456645037);
	public final static String FOLDER_CSS = StringDecryptor.decryptBytesVariant06(1769284738, 129846595, new byte[0], 1493504503);
	public final static String FOLDER_SCRIPT = StringDecryptor.decryptBytesVariant06(-1480800328, -38848174, new byte[0], -1111960397);
	public final static String FOLDER_THEME_TG = StringDecryptor.decryptBytesVariant05(-923562119, new byte[0], 985773507, -495800286);
	public final static String FOLDER_IMAGE_TG = StringDecryptor.decryptBytesVariant08(new byte[0], 318724128, 1345787654, -1341327889, 725431231);
	public final static String FOLDER_TEMPIMAGE_TG = StringDecryptor.decryptBytesVariant05(1762735080, new byte[0], 33234472, -1427159038);
	public final static String FOLDER_PKG_TG = StringDecryptor.decryptBytesVariant08(new byte[0], 1545194240, 1035572733, 651718205, 1597473515);
	public final static String IMG_NINEPATCH = StringDecryptor.decryptBytesVariant07(-1960236652, -1146868211, 1642370704, new byte[0]);
	/**
	 * Set only in the constructor: each is an Environment directory's absolute path plus the same
	 * decoded suffix.
	 */
	public String ENV_SDPATH;
	public String ENV_ROOTDIR;
	public String ENV_DATADIR;
	public String ENV_CACHEDIR;
	public String ENV_EXTSTATE;
	public final String PKG_NAME;
	/**
	 * Static and unsynchronized. The constructor assigns it itself, so every new FileIOUtil
	 * becomes the shared instance at once.
	 */
	static FileIOUtil instance = null;
	/**
	 * Fixed at construction from the storage state at that moment; later mount changes are only
	 * seen after initialize.
	 */
	private boolean sdReadable;
	private boolean sdWritable;
	private Context context;
	/**
	 * Prefix for relative paths. Above P it is the same decoded value the methods return as their
	 * failure result.
	 */
	private String basePath;
	/**
	 * Final and assigned in both constructor branches: the internal files directory up to P, a
	 * package-named folder under ENV_SDPATH above P.
	 */
	private final String appFilesPath;

	private FileIOUtil(Context context)
	{
		sdReadable = false;
		sdWritable = false;
		// Publishing before the fields are filled means getInstance(Context) and initialize end up
		// with this object even apart from their own assignment.
		instance = this;

		this.context = context;
		ENV_EXTSTATE = Environment.getExternalStorageState();
		ENV_SDPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + StringDecryptor.decryptBytesVariant06(1628566684, -1149602405, new byte[0], 1911763141);
		ENV_ROOTDIR = Environment.getRootDirectory().getAbsolutePath() + StringDecryptor.decryptBytesVariant06(1628566684, -1149602405, new byte[0], 1911763141);
		ENV_DATADIR = Environment.getDataDirectory().getAbsolutePath() + StringDecryptor.decryptBytesVariant06(1628566684, -1149602405, new byte[0], 1911763141);
		ENV_CACHEDIR = Environment.getDownloadCacheDirectory().getAbsolutePath() + StringDecryptor.decryptBytesVariant06(1628566684, -1149602405, new byte[0], 1911763141);
		PKG_NAME = this.context.getPackageName();

		// Up to P, paths are absolute under external storage, so basePath carries the full folder.
		// Above P, getFile prepends getExternalFilesDir itself, so basePath is the shared decoded
		// value and appFilesPath holds the package folder.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)
		{
			basePath = ENV_SDPATH + StringDecryptor.decryptBytesVariant05(734809600, new byte[0], 1415048460, -927794505) + PKG_NAME + StringDecryptor.decryptBytesVariant06(1628566684, -1149602405, new byte[0], 1911763141);
			appFilesPath = this.context.getFilesDir().getAbsolutePath();
		}
		else
		{
			basePath = StringDecryptor.decryptBytesVariant12(-847666959, 672483655, 580854855, -1242684409, new byte[] {});
			appFilesPath = ENV_SDPATH + StringDecryptor.decryptBytesVariant05(734809600, new byte[0], 1415048460, -927794505) + PKG_NAME + StringDecryptor.decryptBytesVariant05(2065998474, new byte[0], -1041689529, -33745313);
		}

		// The state string is compared once; two of the decoded values give read and write, a
		// third gives read only, and anything else gives neither.
		if ((ENV_EXTSTATE.equals(StringDecryptor.decryptBytesVariant03(1946062780, -437499732, new byte[0]))) || (ENV_EXTSTATE.equals(StringDecryptor.decryptBytesVariant01(new byte[0], 1554750125, 1597341872))))
		{
			// Read/Write can be both.
			sdWritable = sdReadable = true;
		}
		else if (ENV_EXTSTATE.equals(StringDecryptor.decryptBytesVariant09(-957157040, new byte[0], 1216012704, -2098333525, -369946851)))
		{
			// Read-only
			sdReadable = true;
			sdWritable = false;
		}
		else
		{
			// cannot read or write
			sdWritable = sdReadable = false;
		}
	}

	/**
	 * Returns true whenever it called mkdirs, whatever mkdirs reported. It returns false when
	 * something already exists at the path or a SecurityException is thrown, so callers see false
	 * for a folder that is already there.
	 */
	private boolean ensureDirectory(String sDir)
	{
		try
		{
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P)
			{
				// getFile will prepend the external files directory on its own, so the
				// appFilesPath prefix is swapped out first; otherwise that directory would appear
				// twice in the resolved path.
				if (sDir.contains(appFilesPath))
				{
					sDir = sDir.replace(appFilesPath, StringDecryptor.decryptBytesVariant12(-847666959, 672483655, 580854855, -1242684409, new byte[] {}));
				}
			}

			// check folder is directory
			File dir = getFile(sDir);
			if (!dir.isDirectory() && !dir.exists())
			{
				dir.mkdirs();
				return true;
			}
		}
		catch (SecurityException e)
		{
		}
		return false;
	}

	/**
	 * Depth-first: files are deleted, subfolders are recursed into, then the folder itself is
	 * removed. The result is whether the folder is gone afterwards, so any child that could not be
	 * deleted makes it false.
	 */
	private boolean deleteRecursively(File dir)
	{
		File[] fileList = dir.listFiles();
		for (int i = 0; i < fileList.length; i++)
		{
			if (fileList[i].isFile())
			{
				fileList[i].delete();
			}
			else if (fileList[i].isDirectory())
			{
				deleteRecursively(fileList[i]); // 재귀함수호출
			}
		}
		dir.delete(); // 폴더 자체 삭제
		return !dir.exists();
	}

	/**
	 * Recurses into folders and writes one entry per regular file; folders get no entry of their
	 * own, so empty folders are not stored. It returns true only for a written file, and false for
	 * a folder even when its children were written; ZipFolder ignores the result.
	 */
	private boolean addFileToZip(File file, String rootPath, ZipOutputStream zout) throws IOException
	{
		if (file.isDirectory())
		{
			File[] files = file.listFiles();
			for (int i = 0; i < files.length; i++)
			{
				addFileToZip(files[i], rootPath, zout);
			}
		}
		else
		{
			try
			{
				String currentFilePath = file.getPath();
				int sepIndex = currentFilePath.lastIndexOf('/');
				// Cuts off the root and its separator to make the entry name relative, e.g. root
				// "/a/b" and file "/a/b/c/d.txt" give "c/d.txt".
				String filename = currentFilePath.substring(rootPath.length() + 1, currentFilePath.length());

				FileInputStream fin = new FileInputStream(file);
				BufferedInputStream bin = new BufferedInputStream(fin);

				ZipEntry ze = new ZipEntry(filename);
				ze.setTime(file.lastModified());
				zout.putNextEntry(ze);
				byte[] buffer = new byte[2048];
				// Copies in 2048-byte chunks until read returns -1, so files of any size stream
				// through a fixed buffer.
				while (true)
				{
					int byteCount = bin.read(buffer, 0, 2048);
					if (byteCount == -1)
					{
						break;
					}
					zout.write(buffer, 0, byteCount);
				}
				zout.closeEntry();// close entry

				bin.close();
				return true;
			}
			catch (FileNotFoundException e)
			{
				// Only a missing file is absorbed here; other IOExceptions propagate to ZipFolder,
				// which then returns false.
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * ZipInputStream.read returns -1 at the end of the current entry, not of the archive, so each
	 * call writes exactly one entry. The finally block closes only the output file and leaves the
	 * zip stream open for getNextEntry.
	 */
	private void writeStreamToFile(ZipInputStream in, File out) throws IOException
	{
		FileOutputStream fos = null;
		try
		{
			fos = new FileOutputStream(out);
			byte[] buffer = new byte[2048];
			while (true)
			{
				int byteCount = in.read(buffer);
				if (byteCount != -1)
				{
					fos.write(buffer, 0, byteCount);
				}
				else
				{
					break;
				}
			}
		}
		finally
		{
			if (fos != null)
			{
				fos.close();
			}
		}
	}

	public static FileIOUtil getInstance()
	{
		return instance;
	}

	/**
	 * Creates the instance on first call only; the context passed on later calls is ignored while
	 * an instance exists.
	 */
	public static FileIOUtil getInstance(Context _context)
	{
		if (instance == null)
		{
			instance = new FileIOUtil(_context);
		}
		return instance;
	}

	/**
	 * Always builds a fresh instance, which re-reads the storage state and recomputes both path
	 * roots.
	 */
	public static void initialize(Context _context)
	{
		instance = null;
		instance = new FileIOUtil(_context);
	}

	/**
	 * The path goes to getFile as given, without basePath. The buffer is sized from file.length()
	 * cast to int. The loop repeats because one read may return fewer bytes: a 5000-byte file
	 * might arrive as 4096 then 904, leaving offset at 5000.
	 */
	public byte[] GetBytesFromFile(String appendFilePath) throws IOException
	{
		File file = getFile(appendFilePath);
		InputStream instream = new FileInputStream(file);
		byte[] buffer = new byte[(int) file.length()];

		int offset = 0;
		int numRead = 0;
		while (offset < buffer.length && (numRead = instream.read(buffer, offset, buffer.length - offset)) >= 0)
		{
			offset += numRead;
		}

		// Ensure all the bytes have been read in
		if (offset < buffer.length)
		{
			throw new IOException(StringDecryptor.decryptBytesVariant11(-1124833804, 793858550, -190714569, new byte[0], 1124178592) + file.getName());
		}

		// Close the input stream and return bytes
		instream.close();
		return buffer;
	}

	/**
	 * Rewrites a path that contains a marker fragment into a path under getAppFilePath(). The
	 * failure value is returned when storage is unreadable or when the path contains the same
	 * fragment as IMG_NINEPATCH. The markers are tested in a fixed order and the first match wins.
	 */
	public String GetImageFilePath(String strFilePath)
	{
		String fullDirectoryPath = strFilePath;
		String strPathException = StringDecryptor.decryptBytesVariant12(-847666959, 672483655, 580854855, -1242684409, new byte[] {});
		if (sdReadable)
		{
			if (strFilePath.indexOf(StringDecryptor.decryptBytesVariant07(-1960236652, -1146868211, 1642370704, new byte[0])) == -1)
			{
				// Same arguments as FOLDER_IMAGE_TG, FOLDER_TEMPIMAGE_TG and FOLDER_PKG_TG. The
				// substrings below cut the marker's length from the start of the path, so each
				// marker is expected at index 0.
				int nStartImage = strFilePath.indexOf(StringDecryptor.decryptBytesVariant08(new byte[0], 318724128, 1345787654, -1341327889, 725431231));
				int nStartTgPath = strFilePath.indexOf(StringDecryptor.decryptBytesVariant05(1762735080, new byte[0], 33234472, -1427159038));
				int nStartMagazinePkg = strFilePath.indexOf(StringDecryptor.decryptBytesVariant08(new byte[0], 1545194240, 1035572733, 651718205, 1597473515));
				if (nStartImage != -1)
				{
					String strTemp = strFilePath.substring(StringDecryptor.decryptBytesVariant08(new byte[0], 318724128, 1345787654, -1341327889, 725431231).length(), strFilePath.length());

					// The image marker is replaced by the FOLDER_IMAGE fragment.
					fullDirectoryPath = getAppFilePath() + StringDecryptor.decryptBytesVariant09(-1550041965, new byte[0], -1355155976, 2078956866, 1129925437) + strTemp;
				}
				else if (nStartTgPath != -1)
				{
					String strTemp = strFilePath.substring(StringDecryptor.decryptBytesVariant05(1762735080, new byte[0], 33234472, -1427159038).length(), strFilePath.length());

					// The temp-image marker is replaced by the FOLDER_USERS fragment plus a
					// further decoded piece.
					fullDirectoryPath = getAppFilePath() + StringDecryptor.decryptBytesVariant01(new byte[0], -1772772568, -1783753474) + StringDecryptor.decryptBytesVariant11(-1951437331, -1548057629, -716114846, new byte[0], -1110674764) + strTemp;
				}
				else if (nStartMagazinePkg != -1)
				{
					String strTemp = strFilePath.substring(StringDecryptor.decryptBytesVariant08(new byte[0], 1545194240, 1035572733, 651718205, 1597473515).length(), strFilePath.length());

					// The package marker is dropped, leaving the rest directly under the app file
					// path.
					fullDirectoryPath = getAppFilePath() + strTemp;
				}
				else
				{
					// The FOLDER_THEME_TG marker maps to the FOLDER_THEME fragment; a path with no
					// marker at all is placed whole under the FOLDER_IMAGE fragment.
					if (strFilePath.indexOf(StringDecryptor.decryptBytesVariant05(-923562119, new byte[0], 985773507, -495800286)) != -1)
					{
						String strTemp = strFilePath.substring(StringDecryptor.decryptBytesVariant05(-923562119, new byte[0], 985773507, -495800286).length(), strFilePath.length());
						fullDirectoryPath = getAppFilePath() + StringDecryptor.decryptBytesVariant10(-1629807698, -404427987, new byte[0], 925409280, -220413837) + strTemp;
					}
					else
					{
						fullDirectoryPath = getAppFilePath() + StringDecryptor.decryptBytesVariant09(-1550041965, new byte[0], -1355155976, 2078956866, 1129925437) + strFilePath;
					}
				}
			}
			else
			{
				fullDirectoryPath = strPathException;
			}
		}
		else
		{
			fullDirectoryPath = strPathException;
		}

		return fullDirectoryPath;
	}

	/**
	 * A path that already contains the FOLDER_USERS fragment only gets basePath; any other path
	 * gets basePath plus the FOLDER_TEMP fragment. Unreadable storage yields the decoded fallback
	 * used across this class.
	 */
	public String GetTempPath(String strFilePath)
	{
		String strPathException = StringDecryptor.decryptBytesVariant12(-847666959, 672483655, 580854855, -1242684409, new byte[] {});
		if (sdReadable)
		{
			if (strFilePath.indexOf(StringDecryptor.decryptBytesVariant01(new byte[0], -1772772568, -1783753474)) != -1)
			{
				strFilePath = basePath + strFilePath;
			}
			else
			{
				strFilePath = basePath + StringDecryptor.decryptBytesVariant09(-66365635, new byte[0], -239734588, -469467852, 1390346004) + strFilePath;
			}
		}
		else
		{
			strFilePath = StringDecryptor.decryptBytesVariant09(1995436745, new byte[0], 1962297781, -575910224, 1786587675);
		}

		return strFilePath;
	}

	/**
	 * Same rule as GetTempPath, except the fragment inserted into paths that lack FOLDER_USERS is
	 * FOLDER_USERS itself.
	 */
	public String GetUserPath(String strFilePath)
	{
		String strPathException = StringDecryptor.decryptBytesVariant12(-847666959, 672483655, 580854855, -1242684409, new byte[] {});
		if (sdReadable)
		{
			if (strFilePath.indexOf(StringDecryptor.decryptBytesVariant01(new byte[0], -1772772568, -1783753474)) != -1)
			{
				strFilePath = basePath + strFilePath;
			}
			else
			{
				strFilePath = basePath + StringDecryptor.decryptBytesVariant01(new byte[0], -1772772568, -1783753474) + strFilePath;
			}
		}
		else
		{
			strFilePath = StringDecryptor.decryptBytesVariant09(1995436745, new byte[0], 1962297781, -575910224, 1786587675);
		}
		
		return strFilePath;
	}

	public Object ReadSerializedObj(String appendFilePath) throws IOException, ClassNotFoundException
	{
		
		// The path is not prefixed with basePath. A missing file returns null rather than
		// throwing.
		File pFile = getFile(appendFilePath);
		if (pFile.exists() != true)
		{
			return null;
		}

		FileInputStream fin = new FileInputStream(pFile);
		ObjectInputStream objOutStream = new ObjectInputStream(fin);
		// Reads one object, which the caller must cast; the stored class has to be on the
		// classpath or ClassNotFoundException is thrown.
		Object readObject = objOutStream.readObject();
		objOutStream.close();
		fin.close();
		return readObject;
	}

	public String SaveImageFile(Bitmap bitmap, String strFileName, int nImgType)
	{
		String strSuccessfulModifiedPath = StringDecryptor.decryptBytesVariant12(-847666959, 672483655, 580854855, -1242684409, new byte[] {});
		// getOutputStreamFromSD adds basePath and creates the parent folder before opening.
		OutputStream foutputStream = getOutputStreamFromSD(ResourceManager.getPathImage() + strFileName);
		if (foutputStream == null)
		{
			return strSuccessfulModifiedPath;
		}
		try
		{
			// The returned path is fixed before compression, so it is returned even when compress
			// throws or the type is unknown.
			if (sdReadable)
			{
				strSuccessfulModifiedPath = basePath + ResourceManager.getPathImage() + strFileName;
			}
			else
			{
				strSuccessfulModifiedPath = StringDecryptor.decryptBytesVariant09(1995436745, new byte[0], 1962297781, -575910224, 1786587675);
			}

			Bitmap.CompressFormat _compressFormat;
			switch (nImgType)
			{
			case IMGTYPE_PNG:
				_compressFormat = Bitmap.CompressFormat.PNG;
				break;
			case IMGTYPE_JPG:
				_compressFormat = Bitmap.CompressFormat.JPEG;
				break;
			default:
				return strSuccessfulModifiedPath;
			}
			// Quality 100; PNG ignores this value, and JPEG uses its highest setting.
			bitmap.compress(_compressFormat, 100, foutputStream);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return strSuccessfulModifiedPath;
	}

	/**
	 * Writes to the public Pictures directory rather than under basePath. It returns the absolute
	 * file path on success and the failure value otherwise.
	 */
	public String SaveScreenShotImageFile(Bitmap pBitmap, String strFileName, int nImgType)
	{
		boolean bDirectoryCreate = false;
		if (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).exists())
		{
			bDirectoryCreate = true;
		}
		else
		{
			// makeDirectoryOnSD returns false when storage is not writable, and also when the
			// folder appears between the exists check and the call.
			bDirectoryCreate = makeDirectoryOnSD(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath());
		}

		if (bDirectoryCreate)
		{
			File pTargetFile = new File(
					Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) +
							StringDecryptor.decryptBytesVariant06(1628566684, -1149602405, new byte[0], 1911763141) + strFileName);

			try
			{
				FileOutputStream pFileOutputStream = new FileOutputStream(pTargetFile);

				switch (nImgType)
				{
				case FileIOUtil.IMGTYPE_PNG:
					pBitmap.compress(Bitmap.CompressFormat.PNG, 100, pFileOutputStream);
					break;
				case FileIOUtil.IMGTYPE_JPG:
					pBitmap.compress(Bitmap.CompressFormat.JPEG, 100, pFileOutputStream);
					break;
				}
				pFileOutputStream.flush();
				pFileOutputStream.close();
				// Announces the new file with a broadcast whose action is a decoded value,
				// carrying the file's Uri.
				Intent pBroadcastIntent = new Intent(
						StringDecryptor.decryptBytesVariant04(new byte[0], 296305525, -455476581, 1516100153), Uri.fromFile(pTargetFile));
				context.sendBroadcast(pBroadcastIntent);
				return pTargetFile.getAbsolutePath();
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return StringDecryptor.decryptBytesVariant12(-847666959, 672483655, 580854855, -1242684409, new byte[] {});
	}

	/**
	 * 저장한 오브젝트를 읽어오기 위해서는 해당 클래스에 직렬화를 해야 한다.
	 */
	public void SaveSerializedObj(String appendFilePath, Object values) throws IOException
	{
		// -- 디렉토리 확인후, 폴더 생성
		File file = getFile(appendFilePath);
		// Missing parent folders are made with mkdirs directly, so the SDK path swap done in
		// ensureDirectory does not happen here.
		File nfile = file.getParentFile();
		if (nfile.exists() != true)
		{
			nfile.mkdirs();
		}

		// An existing file is overwritten.
		FileOutputStream fout = new FileOutputStream(file);
		ObjectOutputStream objOutStream = new ObjectOutputStream(fout);
		objOutStream.writeObject(values);
		objOutStream.flush();
		objOutStream.close();
		fout.close();
	}

	/**
	 * Reads the archive from basePath plus the source path. Each entry goes to basePath plus the
	 * target, a decoded separator and the entry name. It returns false only when the archive
	 * cannot be opened or an IOException occurs; skipped entries or failed folder creation still
	 * give true.
	 */
	public boolean UnZip(String argSrcZipPath, String argDstTargetPath)
	{
		try
		{
			InputStream in = getInputStreamFromSD(argSrcZipPath);
			if (in == null)
			{
				return false;
			}
			ZipInputStream zis = new ZipInputStream(in);
			ZipEntry entry = null;

			while ((entry = zis.getNextEntry()) != null)
			{
				
				String filename = entry.getName();

				// skip entries that would climb out of the target folder
				if (("/" + filename.replace('\\', '/') + "/").contains("/../"))
				{
					// The backslashes were made forward slashes and the name wrapped in slashes,
					// so "x/../y" becomes "/x/../y/" and is skipped, while "..x/y" becomes
					// "/..x/y/" and is kept.
					continue;
				}

				File out = getFile(basePath + argDstTargetPath + StringDecryptor.decryptBytesVariant05(-1176081453, new byte[0], -938270868, 2051774996) + filename);
				if (entry.isDirectory())
				{
					// makeFolderOnSD adds basePath only when the path does not already contain it.
					makeFolderOnSD(out.getAbsolutePath());
				}
				else
				{
					makeFolderOnSD(out.getParent());
					// Writes only the current entry's bytes; the next getNextEntry call moves past
					// them.
					writeStreamToFile(zis, out);
				}
			}
			zis.close();
			in.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return false;
		}

		return true;
	}

	public boolean ZipFolder(String argSrcDirectoryPath, String argDstZipPath)
	{
		try
		{
			// getFileOnSD returns null both for unreadable storage and for a missing folder.
			File targetFile = getFileOnSD(argSrcDirectoryPath);
			if (targetFile == null)
			{
				return false;
			}
			OutputStream fileOutStream = getOutputStreamFromSD(argDstZipPath);
			BufferedOutputStream bout = new BufferedOutputStream(fileOutStream);
			ZipOutputStream zout = new ZipOutputStream(bout);
			// Deflate level on the 0 to 9 scale.
			zout.setLevel(8);
			// Passing the folder's own path as the root makes every entry name relative to that
			// folder.
			addFileToZip(targetFile, targetFile.getPath(), zout);
			// finish writes the archive's central directory before the streams are closed.
			zout.finish();
			zout.close();
			bout.close();
			fileOutStream.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return false;
		}

		return true;
	}

	public void close()
	{
		// Clears the shared reference only if this is still the current instance, so closing an
		// older object leaves a newer one in place.
		if (instance == this)
		{
			instance = null;
		}
	}

	public void createFile(String fileName, String content)
	{
		// 파일생성
		File file = getFile(fileName);
		FileOutputStream os = null;

		try
		{
			// An existing file is left untouched and only a toast with decoded text is shown.
			// Otherwise content is written in the platform default charset, and the path is not
			// prefixed with basePath.
			if (file.exists())
			{
				String toastText = StringDecryptor.decryptBytesVariant05(766147202, new byte[0], 843148579, -739759209);
				Toast.makeText(this.context, toastText, Toast.LENGTH_SHORT).show();
			}
			else
			{
				os = new FileOutputStream(file);
				os.write(content.getBytes());
				os.close();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Up to P this is basePath. Above P it is appFilesPath plus the separator suffix.
	 */
	public String getAppFilePath()
	{
		String appFilePath = basePath;
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P)
		{
			appFilePath = appFilesPath + StringDecryptor.decryptBytesVariant06(1628566684, -1149602405, new byte[0], 1911763141);
		}
		return appFilePath;
	}

	/**
	 * Only prepends basePath; nothing is checked on disk.
	 */
	public String getDefaultUPDateSDPath(String _strPath)
	{
		if (sdReadable)
		{
			_strPath = basePath + _strPath;

		}
		else
		{
			_strPath = StringDecryptor.decryptBytesVariant09(1995436745, new byte[0], 1962297781, -575910224, 1786587675);

		}
		return _strPath;
	}

	/**
	 * Every path-taking method funnels through here. Above P even an absolute string becomes a
	 * child of getExternalFilesDir(null); if that call returns null, File treats the string as a
	 * path on its own.
	 */
	public File getFile(String _path)
	{
		File _file = null;
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P)
		{
			_file = new File(context.getExternalFilesDir(null), _path);
		}
		else
		{
			_file = new File(_path);
		}
		return _file;
	}

	/**
	 * Returns null when there is no context or openFd throws for any reason, such as a missing or
	 * compressed asset.
	 */
	public AssetFileDescriptor getFileDescriptorFromAsset(String _path)
	{
		if (context == null)
		{
			return null;
		}
		AssetFileDescriptor openFd = null;

		try
		{
			// get filestream from assets
			AssetManager assetManager = context.getAssets();
			openFd = assetManager.openFd(_path);
		}
		catch (Exception e)
		{
			openFd = null;
		}
		return openFd;
	}

	/**
	 * Returns a File under basePath, or under the fallback path when storage is unreadable. It
	 * creates the parent folder as a side effect but neither creates the file nor checks that it
	 * exists.
	 */
	public File getFileFromSD(String _path)
	{
		if (sdReadable)
		{
			_path = basePath + _path;
		}
		else
		{
			_path = StringDecryptor.decryptBytesVariant09(1995436745, new byte[0], 1962297781, -575910224, 1786587675);
		}

		File targetFile = null;
		try
		{
			targetFile = getFile(_path);
			String parentPath = targetFile.getParent();
			if (parentPath != null)
			{
				ensureDirectory(parentPath);
			}
		}
		catch (Exception e)
		{
			TRACE.e(1, StringDecryptor.decryptBytesVariant05(-125787435, new byte[0], 1616484744, -1098646918), e.getMessage());
			targetFile = null;
		}
		return targetFile;
	}

	/**
	 * dir랑 파라미터를 주면 해당 서브슈더 까지의 전체 경로를 가져옴
	 */
	public String getFileFullDirectory(String dir, String fileName)
	{
		// Depth-first search below basePath plus dir for the first file whose name equals
		// fileName. Folders are recursed into before names are compared, so a folder with that
		// name is never returned. A missing folder makes listFiles return null; the exception is
		// caught and the failure value is returned.
		File file = getFileFromSD(dir);
		try
		{

			File[] files = file.listFiles(new FileFilter()
			{
				public boolean accept(File file)
				{
					return true;
				}
			});

			for (int i = 0; i < files.length; i++)
			{

				if (files[i].isDirectory())
				{
					// Each level passes a relative path, which getFileFromSD prefixes with
					// basePath again.
					String found = getFileFullDirectory(dir + StringDecryptor.decryptBytesVariant06(1628566684, -1149602405, new byte[0], 1911763141) + files[i].getName(), fileName);
					if (found.length() > 0)
					{
						return found;
					}
				}
				else if (fileName.equals(files[i].getName()))
				{
					return files[i].getPath();
				}
			}

		}
		catch (Exception e)
		{

			e.printStackTrace();
		}
		return StringDecryptor.decryptBytesVariant12(-847666959, 672483655, 580854855, -1242684409, new byte[] {});
	}

	public FileInputStream getFileInputStream(String fullPath, String fileName)
	{
		// fullPath and fileName are joined with no separator, so fullPath must end with one. A
		// missing file yields null.
		File pTargetFile = getFile(fullPath + fileName);

		FileInputStream fos = null;
		try
		{
			if (pTargetFile.exists())
			{
				fos = new FileInputStream(pTargetFile);
			}
		}
		catch (FileNotFoundException e1)
		{
			e1.printStackTrace();
		}
		return fos;
	}

	/**
	 * 파일리스트를 가져옴.
	 */
	public ArrayList<String> getFileNameListFromFolder(String SDCardPath)
	{
		// 파일명을 읽어 옵니다.
		File list = getFile(SDCardPath);
		// The path is used without basePath. Null, not an empty list, comes back when the folder
		// is missing or unreadable. Names equal to the shared failure value are left out.
		ArrayList<String> fileNameList = new ArrayList<String>();
		File[] saveList = list.listFiles();

		if (saveList == null)
		{
			return null;
		}

		for (File tempFile : saveList)
		{
			String filename = tempFile.getName();
			if (!filename.equals(StringDecryptor.decryptBytesVariant12(-847666959, 672483655, 580854855, -1242684409, new byte[] {})))
			{
				fileNameList.add(filename);
			}
		}
		return fileNameList;
	}

	/**
	 * Null when storage is unreadable or nothing exists at basePath plus the path; an existing
	 * folder is returned as well as a file.
	 */
	public File getFileOnSD(String argFileAccessPath)
	{
		if (!sdReadable)
		{
			return null;
		}

		File pTargetFile = null;
		argFileAccessPath = basePath + argFileAccessPath;
		try
		{
			pTargetFile = getFile(argFileAccessPath);
			if (!pTargetFile.exists())
			{
				pTargetFile = null;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			pTargetFile = null;
		}
		return pTargetFile;
	}

	/**
	 * Returns the basePath-prefixed string, not the path getFile resolved, and only when it
	 * exists; otherwise null.
	 */
	public String getFilePathOnSD(String argFileAccessPath)
	{
		if (!sdReadable)
		{
			return null;
		}

		String strTargetPath = null;
		argFileAccessPath = basePath + argFileAccessPath;
		try
		{
			File pFile = getFile(argFileAccessPath);
			if (pFile.exists())
			{
				strTargetPath = argFileAccessPath;
			}
		}
		catch (Exception e)
		{
			strTargetPath = null;
		}
		return strTargetPath;
	}

	/**
	 * Returns null on any failure. The caller owns the stream and must close it.
	 */
	public InputStream getInputStreamFromAsset(String _path)
	{
		if (context == null)
		{
			return null;
		}
		InputStream input = null;
		try
		{
			// get filestream from assets
			AssetManager assetManager = context.getAssets();
			input = assetManager.open(_path);
		}
		catch (Exception e)
		{
			input = null;
		}
		return input;
	}

	public InputStream getInputStreamFromLocal(String inputPath)
	{
		if (context == null)
		{
			return null;
		}
		InputStream pInputStream = null;

		// Up to P the path is made absolute under the internal files directory. Above P getFile
		// roots it in the external files directory instead.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)
		{
			inputPath = appFilesPath + StringDecryptor.decryptBytesVariant06(1628566684, -1149602405, new byte[0], 1911763141) + inputPath;
		}
		try
		{
			File pFile = getFile(inputPath);
			pInputStream = new FileInputStream(pFile);
		}
		catch (Exception e)
		{
			pInputStream = null;
		}
		return pInputStream;
	}

	public InputStream getInputStreamFromRaw(String _resName)
	{
		if (context == null)
		{
			return null;
		}
		try
		{
			Resources resources = context.getResources();

			// 읽어들일 파일의 리소스 ID값을 획득한다.
			int resourceId = resources.getIdentifier(_resName, StringDecryptor.decryptBytesVariant10(-1383346926, 757714121, new byte[0], 581740410, 791211436), PKG_NAME);

			// 입력스트림을 연다.
			return resources.openRawResource(resourceId);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * With unreadable storage the fallback path is opened instead, which normally fails and yields
	 * null.
	 */
	public InputStream getInputStreamFromSD(String argFileAccessPath)
	{
		if (sdReadable)
		{
			argFileAccessPath = basePath + argFileAccessPath;
		}
		else
		{
			argFileAccessPath = StringDecryptor.decryptBytesVariant09(1995436745, new byte[0], 1962297781, -575910224, 1786587675);
		}

		InputStream pTargetInputStream = null;

		try
		{
			File targetFile = getFile(argFileAccessPath);
			pTargetInputStream = new FileInputStream(targetFile);
		}
		catch (Exception e)
		{
			pTargetInputStream = null;
		}
		return pTargetInputStream;
	}

	/**
	 * Creates the parent folder, then opens a stream that truncates any existing file. Null is
	 * returned on any failure.
	 */
	public OutputStream getOutputStreamFromSD(String argFileAccessPath)
	{
		if (sdReadable)
		{
			argFileAccessPath = basePath + argFileAccessPath;
		}
		else
		{
			argFileAccessPath = StringDecryptor.decryptBytesVariant09(1995436745, new byte[0], 1962297781, -575910224, 1786587675);
		}

		OutputStream pTargetOutputStream = null;

		try
		{
			File targetFile = getFile(argFileAccessPath);

			String parentPath = targetFile.getParent();
			if (parentPath != null)
			{
				ensureDirectory(parentPath);
			}
			pTargetOutputStream = new FileOutputStream(targetFile);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			pTargetOutputStream = null;
		}
		return pTargetOutputStream;
	}

	/**
	 * Same as the overload above, except that isAppend true keeps existing content and failures
	 * are not printed.
	 */
	public OutputStream getOutputStreamFromSD(String argFileAccessPath, boolean isAppend)
	{
		if (sdReadable)
		{
			argFileAccessPath = basePath + argFileAccessPath;
		}
		else
		{
			argFileAccessPath = StringDecryptor.decryptBytesVariant09(1995436745, new byte[0], 1962297781, -575910224, 1786587675);
		}

		OutputStream pTargetOutputStream = null;

		try
		{
			File targetFile = getFile(argFileAccessPath);

			String parentPath = targetFile.getParent();
			if (parentPath != null)
			{
				ensureDirectory(parentPath);
			}
			pTargetOutputStream = new FileOutputStream(targetFile, isAppend);
		}
		catch (Exception e)
		{
			pTargetOutputStream = null;
		}
		return pTargetOutputStream;
	}

	public boolean getSDReadable()
	{
		return sdReadable;
	}

	public boolean getSDWritable()
	{
		return sdWritable;
	}

	public boolean isSDCardReadWritable()
	{
		return (sdReadable && sdWritable);
	}

	/**
	 * The path is used without basePath. It reports false for a folder that already exists, as
	 * ensureDirectory does.
	 */
	public boolean makeDirectoryOnSD(String argDirectoryPath)
	{
		if (!sdWritable)
		{
			return false;
		}

		
		return ensureDirectory(argDirectoryPath);
	}

	/**
	 * basePath is prepended only when the path does not already contain it: with basePath B, "x"
	 * becomes "Bx", while a path that contains B is left as is.
	 */
	public boolean makeFolderOnSD(String argDirectoryPath)
	{
		if (!sdWritable)
		{
			return false;
		}

		String strSuccessfulModifiedPath = StringDecryptor.decryptBytesVariant12(-847666959, 672483655, 580854855, -1242684409, new byte[] {});

		if (argDirectoryPath.contains(basePath) == false)
		{
			argDirectoryPath = basePath + argDirectoryPath;
		}

		return ensureDirectory(argDirectoryPath);
	}

	/**
	 * Needs both flags. An existing destination is deleted first; the parent folder is created
	 * only when the destination is absent. The result is renameTo's, which is false when the move
	 * cannot be done as a rename.
	 */
	public boolean moveFileOnSD(String argSrcFilePath, String argDstTargetFilePath)
	{
		if (sdReadable && sdWritable)
		{
			argSrcFilePath = basePath + argSrcFilePath;
			argDstTargetFilePath = basePath + argDstTargetFilePath;

			try
			{
				File file = getFile(argSrcFilePath);

				if (!file.exists())
				{
					return false;
				}

				File newFile = getFile(argDstTargetFilePath);

				if (newFile.exists())
				{
					newFile.delete();
				}
				else
				{
					String parentPath = newFile.getParent();
					if (parentPath != null)
					{
						ensureDirectory(parentPath);
					}
				}

				return file.renameTo(newFile);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		return false;
	}

	/**
	 * Reads char by char in the platform default charset. A missing file or an IOException gives
	 * the failure value.
	 */
	public String read(String argFileAccessPath)
	{
		if (sdReadable)
		{
			argFileAccessPath = basePath + argFileAccessPath;
		}
		else
		{
			argFileAccessPath = StringDecryptor.decryptBytesVariant09(1995436745, new byte[0], 1962297781, -575910224, 1786587675);
		}

		String strSuccessfulModifiedPath = StringDecryptor.decryptBytesVariant12(-847666959, 672483655, 580854855, -1242684409, new byte[] {});

		File fileReadTarget = getFile(argFileAccessPath);

		if (fileReadTarget.exists())
		{
			StringBuilder strBuilder = new StringBuilder();
			FileReader fileInputReader;
			try
			{
				fileInputReader = new FileReader(fileReadTarget);

				int readChar;
				while ((readChar = fileInputReader.read()) > 0)
				{
					strBuilder.append((char) readChar);
				}

				return strBuilder.toString();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}

		return strSuccessfulModifiedPath;
	}

	public String read(String argFileAccessPath, String argReadString)
	{
		if (sdReadable)
		{
			argFileAccessPath = basePath + argFileAccessPath;
		}
		else
		{
			argFileAccessPath = StringDecryptor.decryptBytesVariant09(1995436745, new byte[0], 1962297781, -575910224, 1786587675);
		}

		String strSuccessfulModifiedPath = StringDecryptor.decryptBytesVariant12(-847666959, 672483655, 580854855, -1242684409, new byte[] {});

		File fileReadTarget = getFile(argFileAccessPath);

		if (fileReadTarget.exists())
		{
			StringBuilder strBuilder = new StringBuilder();
			BufferedReader fileInputReader;
			try
			{
				// argReadString names the charset; an unknown name throws
				// UnsupportedEncodingException, an IOException, so the failure value is returned.
				fileInputReader = new BufferedReader(new InputStreamReader(new FileInputStream(fileReadTarget), argReadString));

				int readChar;
				while ((readChar = fileInputReader.read()) > 0)
				{
					strBuilder.append((char) readChar);
				}

				return strBuilder.toString();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}

		return strSuccessfulModifiedPath;
	}

	/**
	 * Returns true even when the file is absent or delete fails; false comes only from unwritable
	 * storage or an exception.
	 */
	public boolean removeFileFromSD(String argFileAccessPath)
	{
		if (!sdWritable)
		{
			return false;
		}

		File pTargetFile = null;
		argFileAccessPath = basePath + argFileAccessPath;
		try
		{
			pTargetFile = getFile(argFileAccessPath);
			if (pTargetFile != null)
			{
				pTargetFile.delete();
			}
		}
		catch (Exception e)
		{
			return false;
		}
		return true;
	}

	/**
	 * Gives deleteRecursively's result. A missing folder makes listFiles return null, and the
	 * caught exception turns that into false.
	 */
	public boolean removeFolderOnSD(String argDirectoryPath)
	{
		if (!sdWritable)
		{
			return false;
		}

		argDirectoryPath = basePath + argDirectoryPath;
		try
		{
			File rmFolder = getFile(argDirectoryPath);
			return deleteRecursively(rmFolder);
		}
		catch (Exception e)
		{
			return false;
		}
	}
}
