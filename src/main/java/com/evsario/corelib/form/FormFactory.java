/*
 * Turns screen definition files into parsed TBXML trees and builds the FormManager or DataManager
 * that runs them, and it also prepares the script function tables of every control type. A form
 * file is looked up first on the SD card and then in the assets, has its first five bytes
 * restored, and is unzipped. If no packed file exists, the plain file is read as is.
 * createFormManager then builds either a plain FormManager or a subclass named in the file, which
 * it loads by reflection under the class path that initLibrary sets. Control setup can run on a
 * background thread: underInitControl starts it, waitInitControl joins it, and
 * releaseUnderInitControl resets it, all through the two shared static fields.
 */
package com.evsario.corelib.form;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Handler;

import com.evsario.corelib.control.CtlAccount;
import com.evsario.corelib.control.CtlButton;
import com.evsario.corelib.control.CtlCalendar;
import com.evsario.corelib.control.CtlCandle;
import com.evsario.corelib.control.CtlCellBong;
import com.evsario.corelib.control.CtlChange;
import com.evsario.corelib.control.CtlChartEx;
import com.evsario.corelib.control.CtlChkButton;
import com.evsario.corelib.control.CtlCombo;
import com.evsario.corelib.control.CtlContainer;
import com.evsario.corelib.control.CtlEditText;
import com.evsario.corelib.control.CtlForm;
import com.evsario.corelib.control.CtlFormTab;
import com.evsario.corelib.control.CtlFormTabPage;
import com.evsario.corelib.control.CtlGesture;
import com.evsario.corelib.control.CtlGrid;
import com.evsario.corelib.control.CtlHogaTable;
import com.evsario.corelib.control.CtlImage;
import com.evsario.corelib.control.CtlItemCode;
import com.evsario.corelib.control.CtlItemLabel;
import com.evsario.corelib.control.CtlLabel;
import com.evsario.corelib.control.CtlLinkForm;
import com.evsario.corelib.control.CtlMapChart;
import com.evsario.corelib.control.CtlMultiBong;
import com.evsario.corelib.control.CtlPieChart;
import com.evsario.corelib.control.CtlRadioGroup;
import com.evsario.corelib.control.CtlTab;
import com.evsario.corelib.control.CtlTabPage;
import com.evsario.corelib.control.CtlTable;
import com.evsario.corelib.control.CtlWebView;
import com.evsario.corelib.data.DataManager;
import com.evsario.corelib.form.group.FormGroupObject4Script;
import com.evsario.corelib.shared.ItemMaster.ItemMaster;
import com.evsario.corelib.util.FileIOUtil;
import com.evsario.corelib.util.TRACE;
import com.evsario.corelib.util.ThreadRunnable;
import com.evsario.corelib.util.Util;
import com.evsario.corelib.view.FormDialog;
import com.evsario.corelib.view.FormPopup;
import com.mvigs.engine.form.ScriptObject;
import com.mvigs.engine.parser.TBXML;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.zip.ZipInputStream;

import unnamed.StringDecryptor;

public class FormFactory {
	//Ctl 초기화 Thread
	protected static Thread controlInitThread = null;
	/**
	 * Created with no Looper argument, so it binds to the Looper of the thread that first loads
	 * this class. That thread must have a Looper (normally the main thread), or class
	 * initialisation fails.
	 */
	protected static Handler mainHandler = new Handler();
	
	/**
	 * Becomes true only once initControl(Context) has completed without throwing. waitInitControl
	 * reports this flag, so false means setup either failed or never ran.
	 */
	protected static boolean controlInitialized  = false;
	
	// Class Path
	public static String ms_sFormClasssPath = null;
	
	public static void destroyForm( final FormManager formManager ){
		if( formManager == null ) return;
		// The teardown is posted so that it always runs on the handler's thread, whichever thread
		// calls this method.
		mainHandler.post( new Runnable() {
			public void run() {
				try{
					Object frameView = formManager.getFrameView();
					// The visible container is hidden before the manager is destroyed. Each step
					// has its own try, so destroy still runs when hiding throws.
					if( frameView instanceof FormDialog ){
						((FormDialog)frameView).hideDialog();
					}else if( frameView instanceof FormPopup ){
						((FormPopup) frameView).hidePopup();
					}
				}catch( Exception e ){
					e.printStackTrace();
				}
				try{
					formManager.destroy();
				}catch( Exception e ){
					e.printStackTrace();
				}
				System.gc();
			}
		});
	}

	/**
	 * 스크린 정의 정보만을 가진 dataManager
	 * @param context
	 * @param screenFile
	 * @return
	 */
	public static DataManager getDataManager(Activity context,String screenFile){
		// Any parse or lookup error is logged and turns into a null return, so callers must check
		// for null.
		try{
			TBXML tbxml = loadTBXML(context,screenFile);
			TBXML.TBXMLElement rootXMLElement = tbxml.rootXMLElement();
			// Only the child of the root that sits at the TYPE_DATAIO_INFO slot of FILTER_TREE is
			// handed to the manager, together with the whole tree.
			TBXML.TBXMLElement treexml = tbxml.childElement(MapTokenFilter.FILTER_TREE[MapTokenFilter.TYPE_DATAIO_INFO], rootXMLElement);
			DataManager dataManager = new DataManager(null);
			dataManager.setXmlInfo(tbxml, treexml);
			return dataManager;
		}catch(Exception e){
			String errMsg = e.getMessage();
			TRACE.e(1, StringDecryptor.decryptBytesVariant03(1103578091, -537476200, new byte[]{}), String.format(StringDecryptor.decryptBytesVariant02(-246388372, new byte[]{}, -93329187), errMsg) );
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 폼매니저 가져오기
	 * @param activity
	 * @param parentManager
	 * @param ownerManager
	 * @param screenFile
	 * @return
	 */
	public static FormManager getFormManager( Activity activity, FormManager parentManager, FormManager ownerManager, String screenFile ){
		try{
			if( parentManager != null ){
				//부모 폼이 tran 요청 상태(1)면 tran 대기 상태(2)로 전환
				if (parentManager.tranReqState == 1) {
					parentManager.tranReqState = 2;
				}
			}
			
			// Loading can fail in two ways: the file is missing, or the manager cannot be created.
			// Both give null, and neither leaves anything to clean up.
			TBXML tbxml = loadTBXML( activity, screenFile );
			if( tbxml == null ){
				return null;
			}
			FormManager formManager = createFormManager( activity, parentManager, tbxml, ownerManager );
			if( formManager == null ){
				return null;
			}
			// replaceAll reads formFileExtension as a regular expression, so any regex
			// metacharacters in it take effect. The resulting name is what the manager keeps as
			// its screen file.
			screenFile = screenFile.replaceAll(formFileExtension, StringDecryptor.decryptBytesVariant10(2095374431, -1556567518, new byte[0], 1095852532, 1252303839));
			formManager.setScreenFile(screenFile);

			// The owner has already been passed to the constructor, and it is set again here on
			// the finished manager.
			formManager.setOwnerFormMngr(ownerManager);
			return formManager;
		}catch( Exception e ){
			String errMsg = e.getMessage();
			TRACE.e(1, StringDecryptor.decryptBytesVariant03(1103578091, -537476200, new byte[]{}), String.format(StringDecryptor.decryptBytesVariant02(-246388372, new byte[]{}, -93329187), errMsg) );
			e.printStackTrace();
		}
		return null;
	}
	

	/**
	 * 폼매니저 가져오기
	 * @param activity
	 * @param parentManager
	 * @param ownerManager
	 * @param screenFile
	 * @param formName
	 * @return
	 */
	public static FormManager getFormManagerWithLoad( Activity activity, FormManager parentManager, FormManager ownerManager, String screenFile, String formName ){
		try{
			FormManager formManager = getFormManager( activity, parentManager, ownerManager, screenFile );
			if( formManager == null ){
				return null;
			}
			
			// This returns null when loadForm reports failure, even though a manager was created.
			if( !formManager.loadForm( formName ) ){
				return null;
			}
			return formManager;
		}catch( Exception e ){
			String errMsg = e.getMessage();
			TRACE.e(1, StringDecryptor.decryptBytesVariant03(1103578091, -537476200, new byte[]{}), String.format(StringDecryptor.decryptBytesVariant02(-246388372, new byte[]{}, -93329187), errMsg) );
			e.printStackTrace();
		}
		return null;
	}
	
	private static FormManager createFormManager( Activity activity, FormManager parentManager, TBXML tbxml, FormManager ownerManager ){
		TBXML.TBXMLElement rootXMLElement = tbxml.rootXMLElement();
		TBXML.TBXMLElement fileTreeXMLElement = tbxml.childElement(MapTokenFilter.FILTER_TREE[MapTokenFilter.TYPE_MAP_INFO], rootXMLElement);
		
		// The name of the manager class comes from an attribute of the map-info element. If it is
		// null or empty, the default FormManager is used.
		String managerName = tbxml.valueOfAttributeForElement(StringDecryptor.decryptBytesVariant08(new byte[]{}, 1520099696, 752869205, -1828037941, -111676719), fileTreeXMLElement);
		FormManager formManager = null;
		if( managerName == null || managerName.length() == 0 ){
			formManager = new FormManager();
			// The default manager needs an explicit initForm call. A reflected subclass instead
			// gets the same four arguments through its constructor.
			formManager.initForm( activity, parentManager, tbxml, ownerManager );
			return formManager;
		}else{
			ClassLoader loader = activity.getClassLoader();
			try {
				Class classObj = null;
				// The class name is a prefix, then a fixed separator, then managerName. The prefix
				// is the path set by setFormClassPath when there is one, and the app package name
				// otherwise.
				String managerClass =  ms_sFormClasssPath == null ?
						activity.getPackageName()+StringDecryptor.decryptBytesVariant06(1926694923, -168047596, new byte[]{}, 2004005879)+managerName : ms_sFormClasssPath+StringDecryptor.decryptBytesVariant06(1926694923, -168047596, new byte[]{}, 2004005879)+managerName;
				classObj = loader.loadClass( managerClass );
				if( classObj == null ){
					return null;
				}
				
				// The subclass must declare a public constructor taking (Activity, FormManager,
				// TBXML, FormManager). Otherwise getConstructor throws and the method returns
				// null.
				Constructor constructor = classObj.getConstructor( new Class<?>[]{ Activity.class, FormManager.class, TBXML.class, FormManager.class } );
				formManager = (FormManager)constructor.newInstance( new Object[]{ activity, parentManager, tbxml, ownerManager } );
				if( formManager == null ){
					return null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return formManager;
	}
	
	/**
	 * The size is looked up in the same order as openFormStream, SD card first and then the asset.
	 * It is 0 for a null activity or a missing asset, and it is truncated to int.
	 */
	private static int getFormFileSize( Activity activity, String fileName ){
		if( activity != null ){
			FileIOUtil fileIO = FileIOUtil.getInstance(activity);
			String filePath = String.format(StringDecryptor.decryptBytesVariant06(470184803, -1709570818, new byte[]{}, -657216485), fileIO.getFileOnSD(getFilePath() + fileName) );
			File file = new File( filePath );
			if( file.exists() ){
				return (int)file.length();
			}
			
			AssetManager assets = activity.getAssets();
			long size = 0;
			try {
				AssetFileDescriptor fd = assets.openFd(getFilePath() + fileName);
				size = fd.getLength();
			} catch (IOException e) {
				e.printStackTrace();
				return 0;
			}
			return (int)size;
		}
		return 0;
	}
	
	/**
	 * This prefix is shared by the size lookup and the stream lookup, so both resolve names
	 * against the same folder.
	 */
	private static String getFilePath(){
		return StringDecryptor.decryptBytesVariant08(new byte[]{}, -2138285355, 1961284129, 1815493196, 1355950963);
	}
	
	private static InputStream openFormStream( Activity activity, String fileName ){
		if( activity != null ){
			String filePath = getFilePath() + fileName;
			// The substitution is applied before either location is tried, so the SD path and the
			// asset path always match.
			filePath = filePath.replace( StringDecryptor.decryptBytesVariant04(new byte[]{101, 126}, 1879587652, -1001000790, 1542925), StringDecryptor.decryptBytesVariant05(-146751183, new byte[]{}, 1529845099, 788388262) );
			
			//sd카드에 다운로드된 폼이 있는지 먼저 체크하고, 없으면 assets폴더 체크
			FileIOUtil fileIO = FileIOUtil.getInstance(activity);
			InputStream sdInputStream = fileIO.getInputStreamFromSD( filePath );
			if (sdInputStream != null) {
				return sdInputStream;
			}
			
			AssetManager assets = activity.getAssets();
			InputStream inStream = null;
			try {
				//access mode: ACCESS_BUFFER 버퍼에 저장한다.
				inStream = assets.open(filePath, AssetManager.ACCESS_BUFFER);
			} catch (IOException e) {
				return null;
			}
			return inStream;
		}
		return null;
	}
	
	/**
	 * 폼 파일을 읽어 TBXML로 변환 (앞 5바이트를 복원한 뒤 zip 해제)
	 * @param context
	 * @param screenFile
	 * @return
	 */
	public static TBXML loadTBXML( Activity context, String screenFile ){
		try{

			// Name choice: a name that already has the replacement extension is kept. A name with
			// formFileExtension has it swapped for the replacement. Any other name is cut at the
			// first match of a fixed marker, but only when that match comes after position 0, and
			// then gets the replacement extension.
			String formFileName = screenFile.contains(formFileExtensionReplacement) ? screenFile : screenFile.contains( formFileExtension ) ? screenFile.replaceAll(formFileExtension, formFileExtensionReplacement) : ((screenFile.indexOf(StringDecryptor.decryptBytesVariant06(299848122, 1835794775, new byte[]{}, -2106762779))>0? screenFile.substring(0,screenFile.indexOf(StringDecryptor.decryptBytesVariant06(299848122, 1835794775, new byte[]{}, -2106762779))):screenFile)+formFileExtensionReplacement);

			byte[] uncryptFile = null;
			int uncryptSize = 0;
			
			String sFileName = formFileName;
			InputStream inputStream = openFormStream( context, sFileName );
			if( inputStream != null ){
				int fileLength = inputStream.available();
				byte[] formStream = new byte[ fileLength ];
				Util.memset( formStream, 0, fileLength );
				inputStream.read( formStream, 0, fileLength );
				inputStream.close();

				// The bytes are flipped with XOR 0xFF, so 0x00 becomes 0xFF and 0x5A becomes 0xA5,
				// and running it again undoes it. Only bytes 0 to 4 change; a file shorter than 5
				// bytes makes this loop throw.
				for(int i=0 ; i<5 ; i++){
					formStream[i] = (byte)(formStream[i] ^ 0XFF);
				}

				ByteArrayInputStream byis = new ByteArrayInputStream(formStream);
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				ZipInputStream zipInputStream = new ZipInputStream(byis);
				// Only the first entry of the archive is read, and any later entries are ignored.
				zipInputStream.getNextEntry(); 

				byte[] b = new byte[1024]; 
				int size = 0; 
				int totalSize = 0; 
				// ZipInputStream.read returns -1 at the end of the entry. With a 1024-byte buffer,
				// 0 never comes back, so the loop stops exactly at the end.
				while((size = zipInputStream.read(b)) > 0){
					os.write(b, 0, size);
					totalSize += size;
				}
				zipInputStream.closeEntry(); 
				uncryptFile = os.toByteArray();
				uncryptSize = totalSize;

			}else{
				// This fallback uses the unchanged screenFile name and treats the bytes as plain
				// XML, with no byte restore or unzip.
				inputStream = openFormStream(context, screenFile);
				if( inputStream == null ){
					return null;
				}
				int fileLength = inputStream.available();
				uncryptFile = new byte[ fileLength ];
				Util.memset( uncryptFile, 0, fileLength );
				uncryptSize = inputStream.read( uncryptFile, 0, fileLength );
				inputStream.close();
			}

			// For a packed file, uncryptSize equals the array length. In the plain path, it is the
			// count that read returned.
			return new TBXML( uncryptFile, uncryptSize );
		}catch( Exception e ){
			String errMsg = e.getMessage();
			TRACE.e(1, StringDecryptor.decryptBytesVariant03(1103578091, -537476200, new byte[]{}), String.format(StringDecryptor.decryptBytesVariant02(-246388372, new byte[]{}, -93329187), errMsg) );
			e.printStackTrace();
		}
		return null;
	}
	
	public static boolean initLibrary( Activity activity, String formClassPath ){
		// The class path is set before the native library loads, so it takes effect even when this
		// returns false.
		FormFactory.setFormClassPath(formClassPath);
		try{
			System.loadLibrary(StringDecryptor.decryptBytesVariant03(-1979600073, -200699687, new byte[]{} ));
		}catch( Exception | UnsatisfiedLinkError e ){
			return false;
		}
		return true;
	}
	
	public static void initControl(){
		System.currentTimeMillis();
		// The ScriptObject is local and is not returned. Any lasting effect comes from what
		// initializeExt and each createFunctionMap call do with it.
		ScriptObject scriptObject = new ScriptObject();
		scriptObject.initializeExt();
		CtlButton.createFunctionMap(scriptObject);
		CtlChkButton.createFunctionMap(scriptObject);
		CtlCombo.createFunctionMap(scriptObject);
		CtlGrid.createFunctionMap(scriptObject);
		CtlEditText.createFunctionMap(scriptObject);
		CtlForm.createFunctionMap(scriptObject);
		CtlLabel.createFunctionMap(scriptObject);
		CtlTab.createFunctionMap(scriptObject);
		CtlTabPage.createFunctionMap(scriptObject);
		CtlFormTab.createFunctionMap(scriptObject);
		CtlFormTabPage.createFunctionMap(scriptObject);
		CtlLinkForm.createFunctionMap(scriptObject);
		CtlTable.createFunctionMap(scriptObject);
		CtlHogaTable.createFunctionMap(scriptObject);
		CtlItemCode.createFunctionMap(scriptObject);
		CtlItemLabel.createFunctionMap(scriptObject);
		CtlCalendar.createFunctionMap(scriptObject);
		CtlWebView.createFunctionMap(scriptObject);
		CtlImage.createFunctionMap(scriptObject);
		CtlMapChart.createFunctionMap(scriptObject);
		CtlChartEx.createFunctionMap(scriptObject);
		CtlAccount.createFunctionMap(scriptObject);
		CtlRadioGroup.createFunctionMap(scriptObject);
		CtlChange.createFunctionMap(scriptObject);
		CtlContainer.createFunctionMap(scriptObject);
		CtlMultiBong.createFunctionMap(scriptObject);
		CtlCellBong.createFunctionMap(scriptObject);
		CtlCandle.createFunctionMap(scriptObject);
		CtlPieChart.createFunctionMap(scriptObject);
		CtlGesture.createFunctionMap(scriptObject);

		
		// The non-control script targets are registered after every control type.
		DataManager.createFunctionMap(scriptObject);
		ItemMaster.createFunctionMap(scriptObject);
		FormGroupObject4Script.createFunctionMap(scriptObject);
	}
	
	/**
	 * The flag is set only if initControl() returns normally. An exception skips the assignment,
	 * and waitInitControl will then report false.
	 */
	public static void initControl( final Context bot ){
		System.currentTimeMillis();
		initControl();
		controlInitialized = true;
	}
	
	public static void  underInitControl( final Context bot ){
		// A second call does nothing while a thread exists or after setup has finished, so at most
		// one setup thread is started.
		if( controlInitialized ){
			return;
		}
		if( controlInitThread != null ){
			return;
		}
		
		ThreadRunnable runnable = new ThreadRunnable();
		runnable.setOnRunListener( new ThreadRunnable.OnRunListener () {
			public void onRun() {
				initControl( bot );
			}
		});
		controlInitThread = new Thread( runnable );
		controlInitThread.setName(StringDecryptor.decryptBytesVariant03(1103578091, -537476200, new byte[]{}));
		controlInitThread.start();
	}
	
	public static void releaseUnderInitControl(){
		// This skips joining when called from the setup thread itself, because a thread joining
		// itself would wait forever.
		if( controlInitThread != null && Thread.currentThread() != controlInitThread ){
			waitInitControl();
			controlInitThread = null;
		}
		// Clearing the flag lets a later underInitControl run the setup again.
		controlInitialized = false;
	}

	public static boolean waitInitControl(){
		if( !controlInitialized && controlInitThread != null ){
			try {
				// join blocks until the setup thread ends, whether it ended by finishing or by
				// throwing.
				controlInitThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// The reference is cleared even when no join happened, so a thread that failed is not
		// waited on twice.
		controlInitThread = null;
		return controlInitialized;
	}
	
	public static void setFormClassPath( String formClassPath ){
		ms_sFormClasssPath = formClassPath;
	}

	private static final String formFileExtension = StringDecryptor.decryptBytesVariant11(452267228, 433241298, 1842997280, new byte[]{}, -788988648);
	private static final String formFileExtensionReplacement = StringDecryptor.decryptBytesVariant05(-75979669, new byte[]{}, 1129179213, 292227000);
}
