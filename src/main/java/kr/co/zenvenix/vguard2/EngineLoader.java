package kr.co.zenvenix.vguard2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;

import com.stealien.const_;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * 엔진 업데이트 모듈
 */
class EngineLoader {

	/** 엔진 파일명 */
	private static String engineFileName = const_.S3(7345);

	/** 엔진 대체 파일명 */
	private static String engineFileAltName = const_.S3(7346);

	/** 엔진 라이브러리 파일명 */
	private static String libraryFileName = const_.S3(7347);

	/** 제외되는 SMS API 모듈 파일명 */
	private static String dexsmsExemptName = const_.S3(7348);

	/** 엔진 파일 경로 */
	private static String baseDir;

	/** AssetManager */
	private static AssetManager assetManager;

	/** Asset 디렉토리 파일명 */
	private static String[] assetNames = { const_.S3(7344) };

	/** 헤더 검사 기준 정수값 */
	private static int expectedHash = 806439760;

	/** 엔진 파일명 */
	private static String primaryEngineName = const_.S3(7349);

	/** 엔진 파일명 */
	private static String secondaryEngineName = const_.S3(7350);

	/**
	 * 아키텍쳐와 엔진파일명을 대입하는 함수
	 * 
	 * @param aFlag
	 *            아키텍쳐
	 * @return 0 실행성공
	 */
	private static int selectEngineByCode(int aFlag) {
		System.err.println(const_.S3(7351)
				+ Integer.toString(aFlag));

		// Codes 4 and 5 keep whatever names are already set. 0 and any unlisted code take the
		// default pair. Always returns 0.
		switch (aFlag) {
		case 1:
			primaryEngineName = const_.S3(7358);
			secondaryEngineName = const_.S3(7359);
			break;
		case 3:
			primaryEngineName = const_.S3(7354);
			secondaryEngineName = const_.S3(7355);
			break;
		case 2:
			primaryEngineName = const_.S3(7356);
			secondaryEngineName = const_.S3(7357);
			break;
		case 4:
		case 5:
			break;
		default:
			primaryEngineName = const_.S3(7352);
			secondaryEngineName = const_.S3(7353);
			break;
		}

		return 0;
	}

	/**
	 * Asset 디렉토리에서 모듈을 복사하고 엔진 검증 및 실행을 담당하는 함수
	 * 
	 * @param context
	 *            Context
	 * @return
	 *         <li>0 : 패턴 파일 검사 완료
	 *         <li>1 : 초기화 성공
	 *         <li>2 : 엔진패턴 초기화 실패
	 *         <li>3 : 엔진구동 오류
	 *         <li>4 : 패턴엔진 버전업필요
	 *         <li>5 : context 없음
	 */
	public static int prepareEngine(Context context) {
		final int SUCCESS = 1;
		final int RESET_TABLE = 2;
		final int ENGINE_ERROR = 3;
		final int UPDATE_NEEDED = 4;

		EngineVerifyThread aTask;
		EngineLoadThread aTask1;
		int ret = 0;

		if (context == null) {
			return 5;
		}

		/* 아키텍쳐 별 엔진 종류 결정 */
		ret = initEngine(context);

		/* 엔진 경로 설정 */
		baseDir = context.getApplicationInfo().dataDir + const_.S3(7360);

		// Engine names must be chosen (initEngine above) before any path below is built. The
		// update flag picks which engine thread runs and how its result maps to a return code.
		if (VGuardPrefs.getUpdateFlag() == false) {
			// extractAssets overwrites the shared baseDir with its own directory, so the hash
			// paths below use that directory, not the one set above.
			ret = extractAssets(context, 0);
			if (ret == 0) {
				return ENGINE_ERROR;
			}

			/* 엔진 파일 해시 계산 */
			String firstFilePath = baseDir + primaryEngineName;
			String firstHash = UpdateManager.computeFileHash(firstFilePath,
					const_.S3(7361));

			String secondFilePath = baseDir
					+ secondaryEngineName;
			String secondHash = UpdateManager.computeFileHash(secondFilePath,
					const_.S3(7362));

			/* 엔진 스레드 실행 후 최대 5초 대기 */
			aTask1 = new EngineLoadThread(context, firstHash, secondHash);
			aTask1.start();

			try {
				// Waits at most 5 seconds, and the result is read even if the thread is still
				// running.
				aTask1.join(5000L);
			} catch (Exception e) {
				System.out.println(const_.S3(7363));
				e.printStackTrace();
			}

			ret = aTask1.getResult();

			// Results 0, 1 and 3 return at once. Any other value falls through to the pattern file
			// check.
			if (ret == 0) {
				return SUCCESS;
			} else if (ret == 1) {
				return ENGINE_ERROR;
			} else if (ret == 3) {
				return UPDATE_NEEDED;
			}
		} else {
			/* 엔진 경로 설정 */
			File firstFile = new File(baseDir + engineFileName);
			File secondFile = new File(baseDir + engineFileAltName);

			// Assets are re-extracted only when either fixed-name engine file is missing.
			if (!firstFile.exists() || !secondFile.exists()) {
				/* Asset 디렉토리 백신 파일 리스트 복사 */
				ret = extractAssets(context, 0);
				if (ret == 0) {
					return ENGINE_ERROR;
				}
			}

			/* 추가 파일이 없으면 Asset에서 복사 */
			File extraFile = new File(baseDir + const_.S3(7364));
			if (!extraFile.exists()) {
				ret = copyAssetFile(context, const_.S3(7365));
				if (ret == 0) {
					return ENGINE_ERROR;
				}
			}

			/* SSL Factory 백업 */
			SSLSocketFactory oldFactory = HttpsURLConnection
					.getDefaultSSLSocketFactory();

			/* 엔진 스레드 실행 후 최대 5초 대기 */
			aTask = new EngineVerifyThread(context);
			// The default factory saved above is process-wide. It is put back after the wait,
			// whether or not the thread finished.
			aTask.start();

			try {
				aTask.join(5000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			/* SSL Factory 복구 */
			HttpsURLConnection.setDefaultSSLSocketFactory(oldFactory);

			System.out.println(const_.S3(7366));

			// -1, 0 and 1 return at once. Other values fall through to the pattern file check.
			ret = aTask.getResult();

			/* 엔진 결과 처리 */
			if (ret == -1) {
				return ENGINE_ERROR;
			} else if (ret == 0) {
				return SUCCESS;
			} else if (ret == 1) {
				return UPDATE_NEEDED;
			}

		}
		/* 패턴 파일 체크 */
		ret = verifyPatternFile(baseDir);
		// 0 (abnormal list) or -1 (payload check failed) triggers the update-directory check. A 0
		// from that check means the table must be reset.
		if (ret <= 0) {
			if (baseDir == null || baseDir.equals("")) {
				baseDir = context.getApplicationInfo().dataDir
						+ const_.S3(7367);
			}

			ret = new UpdateManager().verifyUpdateDirectory(baseDir
					+ const_.S3(7368), baseDir, context, 0);
			if (ret == 0) {
				return RESET_TABLE;
			}

		}
		return 0;
	}

	/**
	 * Native 라이브러리 파일을 준비하여 로드하는 함수
	 * 
	 * @param context
	 *            Context
	 * @return 1 성공, 0 실패
	 */
	public static int loadNativeLibrary(Context context) {
		if (context != null) {
			baseDir = context.getApplicationInfo().dataDir
					+ const_.S3(7382);
		} else {
			System.err.println(const_.S3(7381));
			return 0;
		}

		try {
			File engineFile = new File(baseDir + engineFileName);
			File libraryFile = new File(baseDir + libraryFileName);

			// When the engine file exists it is copied over the library file on every call. A
			// failed copy returns before loading.
			if (engineFile.exists()) {
				if (copyFile(baseDir + engineFileName, baseDir
						+ libraryFileName) == 0) {
					return 0;
				}
			}

			if (!libraryFile.exists()) {
				System.out
						.println("[LoadDBA] library file is not exist, return error");
				return 0;
			}

			// System.load needs an absolute path. Only UnsatisfiedLinkError is caught here.
			System.load(baseDir + libraryFileName);

		} catch (UnsatisfiedLinkError e) {
			System.out.println(const_.S3(7383));
			return 0;
		}
		return 1;
	}

	/**
	 * 보안 모듈과 Asset의 지정한 파일을 복사하는 함수
	 * 
	 * @param context
	 *            Context
	 * @param kind
	 *            복사하고자하는 파일 종류 (0 ~ 3)
	 * @return
	 *         <li>1 : 엔진 파일 복사 성공
	 *         <li>0 : 엔진 파일 복사 오류
	 */
	public static int extractAssets(Context context, int kind) {
		String firstFilePath;
		String secondFilePath;
		String firstEngineFile;
		String secondEngineFile;

		boolean success = true;
		int copyCount = 0;
		int fileLen = 0;

		if (context == null) {
			return 0;
		}

		/* 엔진 경로 설정 */
		baseDir = context.getApplicationInfo().dataDir + const_.S3(7369);

		/* Asset 디렉토리 정보 불러오기 */
		assetManager = context.getResources().getAssets();
		if (assetManager == null) {
			System.err.println(const_.S3(7370));

			return 0;
		}

		/* Asset 디렉토리 파일 정보 Parsing */
		try {
			fileLen = assetManager.list("").length;
			assetNames = new String[fileLen];

			assetNames = assetManager.list("");

			/* Asset 디렉토리 파일 Copy */
			for (int i = 0; i < fileLen; i++) {

				// kind selects the file set (see matchesEngineKind). Copying stops at the first
				// failure.
				if (isEngineFileKind(assetNames[i], kind)) {
					String name = assetNames[i];
					copyCount++;

					if (copyAssetFile(context, name) == 0) {
						System.err.println("moveEngine is failed");
						success = false;
						break;
					}
				}
			}

			// Set and saved after the loop even when a copy failed. An IOException while listing
			// skips it.
			VGuardPrefs.setAppLockEnabled(true);
			VGuardPrefs.savePreferences(context);

		} catch (IOException e) {
			e.printStackTrace();
			success = false;
		}

		// No matching asset counts as failure, even without an error.
		if (copyCount == 0) {
			return 0;
		}

		/* 엔진 파일을 지정된 이름으로 복사 */
		if (success != false && kind != 1) {
			firstFilePath = baseDir + getPrimaryEngineName();
			secondFilePath = baseDir + getSecondaryEngineName();

			firstEngineFile = baseDir + engineFileName;
			secondEngineFile = baseDir + engineFileAltName;

			File firstFile = new File(firstFilePath);
			File secondFile = new File(secondFilePath);

			int ret1 = -1;
			int ret2 = -1;

			if (firstFile.exists() && !firstFilePath.equals(firstEngineFile)) {
				ret1 = copyFile(firstFilePath, firstEngineFile);
			}

			if (secondFile.exists() && !secondFilePath.equals(secondEngineFile)) {
				ret2 = copyFile(secondFilePath, secondEngineFile);
			}

			if (ret1 == 0 || ret2 == 0) {

				System.err.println(const_.S3(7371));
				return 0;
			}
		}

		if (success) {
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * Asset 디렉토리에서 내용물 복사하는 함수
	 * 
	 * @param context
	 *            Context
	 * @param filename
	 *            복사하고자하는 파일명
	 * @return
	 *         <li>1 : 엔진 파일 복사 성공
	 *         <li>0 : 엔진 파일 복사 오류
	 */
	private static int copyAssetFile(Context context, String filename) {
		InputStream in = null;
		FileOutputStream fos = null;
		FileOutputStream fos2 = null;
		boolean handled = false;
		boolean closeFailed = false;

		try {
			// baseDir must already exist: mkdir creates only the last level, and both outputs are
			// written under baseDir.
			File dataDir = new File(baseDir);
			File backupDir = new File(baseDir + const_.S3(7372));

			if (backupDir.exists() == false) {
				backupDir.mkdir();
			}

			File outFile1 = new File(dataDir, filename);
			File outFile2 = new File(backupDir, filename);

			in = assetManager.open(filename, AssetManager.ACCESS_BUFFER);
			// The whole asset is buffered in memory. An empty asset returns 0, which means
			// failure.
			long size = in.available();
			byte[] buffer;

			if (size == 0) {
				return 0;
			} else if (size <= 0) {
				return 1;
			}

			buffer = new byte[(int) size];
			in.read(buffer);
			in.close();

			fos = new FileOutputStream(outFile1);
			fos.write(buffer);

			// The same bytes go to baseDir and to the backup subdirectory.
			fos2 = new FileOutputStream(outFile2);
			fos2.write(buffer);

			handled = true;
		} catch (IOException e) {
			handled = true;
			System.out.println("Exception - moveEngine position 1");

			return 0;
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				if (fos2 != null) {
					fos2.close();
				}
			} catch (IOException e) {
				/* 예외 전파 중인 경우와 일반 종료의 메시지를 구분 */
				System.out
						.println(handled ? const_.S3(7373) : const_.S3(7374));
				closeFailed = true;
			}
		}

		// A close failure turns a finished copy into a failure.
		if (closeFailed) {
			return 0;
		}
		return 1;
	}

	/**
	 * 파일의 내용을 검증하는 함수
	 * 
	 * @param filePath
	 *            백신 파일 경로
	 * @return
	 *         <li>1 : 정상
	 *         <li>0 : 비정상
	 *         <li>-1 : 파일 검증 실패
	 */
	public static int verifyPatternFile(String filePath) {
		if (filePath == null || filePath.equals("")) {
			System.err.println(const_.S3(7376));
			return 0;
		}

		System.err.println(const_.S3(7375));
		UpdateManager aUpdateManager = new UpdateManager();

		// The payload check runs first. Failing it returns -1 before the list is read.
		if (!aUpdateManager.verifyPayloadFile(88455, filePath)) {
			return -1;
		}

		BufferedReader mReader = null;

		try {
			boolean isMediaScanned = VGuardPrefs.getMediaScannedFlag();

			// The list is read as plain text from dexcfg.zip under filePath, so filePath must end
			// with a separator.
			mReader = new BufferedReader(new FileReader(filePath
					+ "dexcfg.zip"));

			String line;
			String[] values;

			int headerMatchCount = 0;
			int passCount = 0;
			int exceptCount = 0;
			int abnomalCount = 0;
			int engineNameCount = 0;

			int pos = 0;
			int pos2 = 0;

			// The first four lines are a header and only the first is checked. A shorter file
			// yields null lines, which never match.
			while (pos < 4) {
				line = mReader.readLine();
				if (pos == 0 && matchesExpectedHash(line)) {
					headerMatchCount++;
				}
				pos++;
			}

			// Rows are comma-separated, with the file name in column 0 and the expected hash in
			// column 3.
			while ((line = mReader.readLine()) != null) {
				if (((line.contains("lib") == true && line
						.split(",").length >= 3) || line
						.contains("dex") == true
						&& line.split(",").length >= 3)
						&& (line.split(",")[pos2] != null
								|| !line.split(",")[pos2].equals(""))
						&& (line.split(",")[2] != null
								|| !line.split(",")[pos2].equals(""))) {

					values = line.split(",");

					if (values[pos2].equals("dexsym.zip")
							|| values[pos2].equals("dexsky.dba")) {
						exceptCount++;
					}
					if (values[pos2].equals(engineFileAltName)
							|| values[pos2].equals(engineFileName)) {
						engineNameCount++;
					}

					// dexsms rows count only after a media scan, and only when they are not the
					// exempt name. Excluded names never count.
					if ((!values[pos2].startsWith("dexsms")
							|| (isMediaScanned && !values[pos2]
									.equals(dexsmsExemptName)))
							&& !isExcludedFile(values[pos2])) {
						// isFileValid returns false only when the row has at least four columns,
						// the file exists and its hash equals column 3. So abnomalCount counts
						// verified rows, and passCount counts missing, mismatched or short rows.
						if (!isFileValid(values, baseDir)) {
							abnomalCount++;
						} else {
							passCount++;
						}
					}
				}
			}
			mReader.close();

			int returnValue = 0;
			// Normal only when the header line matched, exactly two rows name an excepted file,
			// and exactly two name a fixed engine file. No counted row may be missing or
			// mismatched, and at least four must match their hash.
			if (headerMatchCount == 1 && exceptCount == 2 && engineNameCount == 2) {
				if (passCount > 0 || abnomalCount < 4) {
					System.out.println("BasePatternFile is abnormal state");
				} else {
					returnValue = 1;
					System.out.println("BasePatternFile is normal state");
					return returnValue;
				}
			} else {
				System.out.println("BasePatternFile is abnormal state1");
			}

			returnValue = 0;
			return returnValue;

		} catch (IOException e) {
			return 0;
		}
	}

	/**
	 * 파일을 복사하는 함수 (Path for Original & New file)
	 * 
	 * @param sourceFile
	 *            원본 파일 경로
	 * @param targetFile
	 *            대상 파일 경로
	 * @return
	 *         <li>1 : 성공
	 *         <li>0 : 실행 오류
	 */
	private static int copyFile(String sourceFile, String targetFile) {
		if (sourceFile == null || sourceFile.equals("") || targetFile == null
				|| targetFile.equals("")) {
			System.err.println(const_.S3(7377));
			return 0;
		}

		InputStream in = null;
		OutputStream out = null;
		boolean closeFailed = false;

		try {
			File source = new File(sourceFile);
			File target = new File(targetFile);

			in = new FileInputStream(source);
			// The target is truncated and overwritten. Data is copied in 1 KB chunks until read
			// returns 0 or -1.
			out = new FileOutputStream(target, false);

			int read = 0;
			byte[] buffer = new byte[1024];

			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}

		} catch (Exception e) {
			System.out.println("filecopy error");
			return 0;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				closeFailed = true;
			}
		}

		if (closeFailed) {
			return 0;
		}
		return 1;
	}

	/**
	 * 파일 정보의 파일이 없거나 해시값이 다른지 검사하는 함수
	 * 
	 * @param values
	 *            파일정보
	 * @param filePath
	 *            파일 경로
	 * @return
	 *         <li>false : 파일이 존재하고 해시값이 일치하거나 해시값 정보가 없음
	 *         <li>true : 그 외
	 */
	public static boolean isFileValid(String[] values, String filePath) {
		boolean isValid = true;
		String fileName;

		if (values == null || values.length < 4) {
			return true;
		}
		if (filePath == null || filePath.equals("")) {
			return true;
		}
		fileName = values[0];

		// File(filePath, name) and checkFileHash's filePath + name refer to the same file only
		// when filePath ends with a separator.
		File file = new File(filePath, fileName);
		if (file.exists()) {
			isValid = checkFileHash(values, filePath);
		}

		return isValid;
	}

	/**
	 * ABI 정보에 맞는 엔진 종류를 결정하는 함수
	 * 
	 * @param
	 *            <li>Context : 수행 Context
	 * @return <li>N/A
	 */
	private static void detectAbiAndSetEngine(Context context) {
		String abi = null;
		String[] abiList = getAbiList();

		// Above API 19 the ABI comes from the native library directory, falling back to a default
		// name. Older releases scan the APK's lib/ folders.
		if (Build.VERSION.SDK_INT > 19) {
			abi = getNativeLibDir(context);
			if (abi != null) {
				System.err.println(const_.S3(7399)
						+ abi);
			} else {
				System.err
						.println(const_.S3(7400));
				abi = const_.S3(7398);
			}
		} else {
			abi = findMatchingAbi(context, abiList);
		}

		System.err.println(const_.S3(7401)
				+ abi);
		// Bit 1 comes from one marker. 2 or 4 is added only when a second marker is absent, and
		// never both. For example 1 + 2 = 3, so the code ranges from 0 to 5.
		int arch = 0;
		if (abi.contains(const_.S3(7402))) {
			arch += 1;
		}
		if (!abi.contains(const_.S3(7403))) {
			if (abi.contains(const_.S3(7404))) {
				arch += 2;
			} else if (abi.contains(const_.S3(7405))) {
				arch += 4;
			}
		}

		selectEngineByCode(arch);
	}

	/**
	 * 아키텍쳐에 맞는 엔진 파일명을 설정하는 함수
	 * 
	 * @param
	 *            <li>Context : 수행 Context
	 * @return
	 *         <li>0 : 항상 0
	 */
	private static int initEngine(Context context) {
		detectAbiAndSetEngine(context);
		return 0;
	}

	/**
	 * 엔진 파일명을 주어진 폼에 맞게 변경하는 함수
	 * 
	 * @param
	 *            <li>String : 원본 엔진 파일명
	 * @return
	 *         <li>변환파일명
	 */
	public static String mapEngineName(String name) {
		String aName = name;

		// The secondary name is checked first, and names matching neither pass through unchanged.
		// name must not be null.
		if (name.equals(getSecondaryEngineName())) {
			aName = engineFileAltName;

		} else if (name.equals(getPrimaryEngineName())) {
			aName = engineFileName;
		}

		return aName;
	}

	/* 엔진 파일명이 변경될 이름을 갖는지 (mapEngineName 이 다른 이름을 주는지) */
	public static boolean hasMappedName(String name) {
		return !mapEngineName(name).equals(name);
	}

	/**
	 * 파일 해시값이 기록된 값과 다른지 검사하는 함수
	 * 
	 * @param
	 *            <li>String[] values : 파일정보
	 *            <li>String : 유효성검사 파일 경로
	 * @return
	 *         <li>true : 파일 해시값이 일치하지 않음 (인자가 null인 경우 포함)
	 *         <li>false : 파일 해시값이 일치하거나 해시값 정보가 없음
	 */
	private static boolean checkFileHash(String[] values, String filePath) {
		if (values == null || filePath == null) {
			return true;
		}

		// Rows without a column 3 count as matching.
		if (values.length <= 3 || values[3] == null) {
			return false;
		}

		String hashValue = UpdateManager.computeFileHash(filePath
				+ values[0], const_.S3(7390));

		// Exact, case-sensitive comparison against column 3.
		if (!hashValue.equals(values[3])) {
			return true;
		}

		return false;
	}

	/**
	 * 설정된 엔진 파일명이 정상적인지 검사하는 함수
	 * 
	 * @param
	 *            <li>String : 파일명
	 * @return
	 *         <li>true : 정상적인 파일명
	 *         <li>false : 비정상 파일명
	 */
	public static boolean isCurrentEngineFile(String name) {
		// name must not be null. It must carry one of two prefixes and equal a current engine
		// name.
		if ((name.startsWith(const_.S3(7406)) || name
				.startsWith(const_.S3(7407)))
				&& (name.equals(getPrimaryEngineName()) || name
						.equals(getSecondaryEngineName()))) {
			return true;
		}
		return false;
	}

	/**
	 * 파일명이 지정한 종류에 해당하는지 검사하는 함수
	 * 
	 * @param
	 *            <li>String : 파일명
	 *            <li>int : 종류
	 * @return
	 *         <li>true : 해당함
	 *         <li>false : 해당하지 않음
	 */
	private static boolean isEngineFileKind(String name, int kind) {
		return matchesEngineKind(name, kind);
	}

	/**
	 * 파일명이 지정한 종류에 해당하는지 검사하는 함수
	 * 
	 * @param
	 *            <li>String : 파일명
	 *            <li>int : 종류
	 * @return
	 *         <li>true : 해당함
	 *         <li>false : 해당하지 않음
	 */
	private static boolean matchesEngineKind(String name, int kind) {
		if (kind == 0) {

			return name != null && (name.equals(getSecondaryEngineName())
					|| name.equals(getPrimaryEngineName()));

		}

		if (kind == 1) {
			if (name == null || !name.startsWith(const_.S3(7386))) {
				return false;
			}
			if (isExcludedFile(name)) {
				return false;
			}
			return true;
		}

		else if (kind == 2) {

			// Kind 2 takes every file with this prefix except excluded ones. An excluded name
			// still passes when it is a current engine name.
			if (name != null && name.startsWith(const_.S3(7387))) {
				if (isExcludedFile(name)) {
					if (name.equals(getSecondaryEngineName())) {
						return true;
					}
					if (name.equals(getPrimaryEngineName())) {
						return true;
					}
					return false;
				}
				return true;
			}
			return false;

		}

		else if (kind == 3) {

			return name != null && name.equals(const_.S3(7388));
		} else {
			System.out.println(const_.S3(7389));
		}
		return false;
	}

	/**
	 * APK의 lib 디렉토리에서 ABI 목록과 일치하는 항목을 찾는 함수
	 * 
	 * @param
	 *            <li>Context : 수행 Context
	 *            <li>String[] : ABI 목록
	 * @return
	 *         <li>일치하는 ABI, 없으면 기본값
	 */
	private static String findMatchingAbi(Context context, String[] abis) {
		String returnAbi = const_.S3(7380);
		String dataDir = context.getApplicationInfo().sourceDir;

		HashMap<String, Short> directories = new HashMap<String, Short>();

		try {
			ZipFile zf = new ZipFile(dataDir);
			Enumeration<?> ze = zf.entries();

			while (ze.hasMoreElements()) {
				ZipEntry ent = ((ZipEntry) ze.nextElement());
				String fileName = ent.getName();

				if (fileName.startsWith("lib/")) {
					// For example lib/armeabi-v7a/libx.so becomes armeabi-v7a. Only the first
					// folder under lib/ is kept, and duplicates collapse in the map.
					if (fileName.contains("arm") || fileName.contains("x86")) {
						String directoryName = fileName.substring(0,
								fileName.lastIndexOf("/"));
						directoryName = directoryName.replace("lib/", "");

						if (directoryName.contains("/")) {
							directoryName = directoryName.substring(0,
									directoryName.indexOf("/"));
						}
						directories.put(directoryName, ((short) (0)));
					}
				}
			}

			zf.close();
		} catch (IOException e) {
			// A read error keeps the folders found so far.
			e.printStackTrace();
		}

		if (directories.isEmpty()) {
			return returnAbi;
		}

		// Device ABI order sets preference: the first listed ABI present in the APK wins. If none
		// is present, the default is kept.
		for (int i = 0; i < abis.length; i++) {
			if (directories.containsKey(abis[i])) {
				returnAbi = abis[i];
				break;
			}
		}

		return returnAbi;
	}

	/* Build.SUPPORTED_ABIS 목록 */
	@SuppressLint("NewApi")
	private static String[] getSupportedAbis() {
		return Build.SUPPORTED_ABIS;
	}

	/**
	 * 현재 클라이언트 CPU ABI 목록을 읽어오는 함수
	 * 
	 * @param
	 * @return
	 *         <li>String[] : ABI 목록
	 */
	private static String[] getAbiList() {
		String abiList[];

		// Build.SUPPORTED_ABIS exists from API 21. Older releases give only CPU_ABI and CPU_ABI2.
		if (Build.VERSION.SDK_INT < 21) {
			abiList = new String[2];

			abiList[0] = Build.CPU_ABI.toLowerCase(Locale.getDefault());
			abiList[1] = Build.CPU_ABI2.toLowerCase(Locale.getDefault());
		} else {
			abiList = getSupportedAbis();
		}

		return abiList;
	}

	/* nativeLibraryDir 경로에서 ABI 이름 추출 */
	@SuppressLint("NewApi")
	private static String getNativeLibDir(Context context) {
		String dirPath = null;
		try {
			dirPath = context.getApplicationContext().getApplicationInfo().nativeLibraryDir;
		} catch (Exception e) {
			dirPath = null;
		}
		if (dirPath != null) {
			// Keeps the text starting four characters after the marker's index, then cuts it at
			// the next marker.
			dirPath = dirPath.substring(dirPath.indexOf(const_.S3(7391)) + 4,
					dirPath.length());
			if (dirPath.contains(const_.S3(7392))) {
				dirPath = dirPath
						.substring(0, dirPath.indexOf(const_.S3(7393)));
			}
			// Only a result naming one of two known ABIs is returned. Anything else gives null, so
			// the caller uses its default.
			if (dirPath.contains(const_.S3(7394)) || dirPath.contains(const_.S3(7395))) {
				return dirPath;
			} else {
				return null;
			}
		}
		return null;
	}

	/**
	 * 엔진 파일 제외 목록에 대한 검사를 수행하는 함수
	 * 
	 * @param
	 *            <li>name : 파일명
	 * @return
	 *         <li>true : 제외 대상 파일명
	 *         <li>false : 제외 대상 아님
	 */
	public static boolean isExcludedFile(String name) {
		// name must not be null.
		if (name.startsWith(const_.S3(7396))
				|| name.startsWith(const_.S3(7397))) {
			return true;
		}
		return false;
	}

	/**
	 * 문자열을 역순 16진수 문자열로 변환하여 기준값과 비교하는 함수
	 * 
	 * @param
	 *            <li>String value : 검사할 문자열
	 * @return
	 *         <li>false : 기준값과 일치하지 않음
	 *         <li>true : 기준값과 일치함
	 */
	public static boolean matchesExpectedHash(String value) {
		if (value == null) {
			return false;
		}

		char[] string;
		StringBuffer strbuf = new StringBuffer();
		int i;

		string = value.toCharArray();

		// Characters are taken in reverse and each is written as hex without padding. For example
		// "AB" gives "42" then "41", which is "4241". The result must equal the hex form of
		// expectedHash.
		for (i = string.length - 1; i > -1; i--) {
			strbuf.append(Integer.toHexString(string[i]));
		}

		if (strbuf.toString().equals(Integer.toHexString(expectedHash))) {
			return true;
		}
		return false;
	}

	/**
	 * primaryEngineName 변수값을 반환하는 함수
	 * 
	 * @param
	 *            <li>N/A
	 * @return
	 *         <li>String : primaryEngineName 변수값
	 */
	public static String getPrimaryEngineName() {
		// A name without one of the allowed prefixes is cleared to an empty string. It stays
		// cleared until selectEngineByCode assigns it again.
		if (primaryEngineName.equals("")
				|| !(primaryEngineName.startsWith(const_.S3(7378)) || primaryEngineName
						.startsWith(const_.S3(7379)))) {
			primaryEngineName = "";
		}

		return primaryEngineName;
	}

	/**
	 * secondaryEngineName 변수값을 반환하는 함수
	 * 
	 * @param
	 *            <li>N/A
	 * @return
	 *         <li>String : secondaryEngineName 변수값 String
	 */
	public static String getSecondaryEngineName() {
		// Same rule as getPrimaryEngineName, with its own prefixes.
		if (secondaryEngineName.equals("")
				|| !(secondaryEngineName.startsWith(const_.S3(7384)) || secondaryEngineName
						.startsWith(const_.S3(7385)))) {
			secondaryEngineName = "";
		}

		return secondaryEngineName;
	}
}
