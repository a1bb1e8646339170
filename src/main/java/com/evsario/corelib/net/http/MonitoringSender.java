/*
 * Keeps one shared instance that gathers device and app details, builds log reports, and queues
 * them for a background thread that sends each one to a server as URL-encoded parameters in the
 * HTTP request body. The first getInstance call picks the server URL, reads the app version and
 * starts the sender thread. sendAppsuitLog adds a stack trace to the report, and sendCrashLog adds
 * output read from an external process; both insert the report at the front of the queue and wake
 * the thread. The run loop wakes on a signal or after a growing timeout, then sends every queued
 * report. setDeviceScreenInfo and setMonitoringScreen fill fields that buildDeviceInfo reads when
 * a report is built, so they only show up in reports built after those calls.
 */
package com.evsario.corelib.net.http;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.Window;

import com.evsario.corelib.shared.data.SessionInfo;
import com.evsario.corelib.util.ConfigUtil;
import com.evsario.corelib.util.SystemUtil;
import com.evsario.corelib.util.TRACE;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import net.midou.lib.__String;

import unnamed.StringDecryptor;

public class MonitoringSender {
	
	/**
	 * Created lazily by getInstance and cleared by releaseInstance, after which the next
	 * getInstance builds a fresh instance and sender thread.
	 */
	private static MonitoringSender instance = null;
	/**
	 * Static, so release and both send methods go through whichever sender the most recent
	 * constructor created.
	 */
	private static $HttpBackgroundSender backgroundSender = null;
	private final String osVersion = Build.VERSION.RELEASE;
	private final String deviceModel = android.os.Build.MODEL;
	/**
	 * Keeps this initial value only if the package version lookup in the constructor throws.
	 */
	private String appVersion = StringDecryptor.DecryptStringV12(-386883944, -406969283, 988567378, -2057957218, new byte[0]);
	/**
	 * Read once when the instance is created, so a later change of address does not reach
	 * buildDeviceInfo.
	 */
	private String localIp = SystemUtil.getLocalIP();
	/**
	 * The constructor overwrites this through initDefaultSetting, because field initializers run
	 * before the constructor body.
	 */
	private String serverUrl = StringDecryptor.DecryptStringV4(new byte[]{}, 538536292, -1715731415, 1944981354);
	
	/**
	 * Stay at this initial value until setDeviceScreenInfo is called with an Activity.
	 */
	private String screenWidth = StringDecryptor.DecryptStringV12(-386883944, -406969283, 988567378, -2057957218, new byte[0]);
	private String screenHeight = StringDecryptor.DecryptStringV12(-386883944, -406969283, 988567378, -2057957218, new byte[0]);
	
	/**
	 * Replaced only by setMonitoringScreen.
	 */
	private String networkType = StringDecryptor.DecryptStringV12(-386883944, -406969283, 988567378, -2057957218, new byte[0]);
	private String carrierName = StringDecryptor.DecryptStringV12(-386883944, -406969283, 988567378, -2057957218, new byte[0]);
	private String locale = StringDecryptor.DecryptStringV12(-386883944, -406969283, 988567378, -2057957218, new byte[0]);
	
	/**
	 * Holds the context from the first getInstance call after a release; releaseInstance does not
	 * clear it.
	 */
	private static Context appContext = null;
	/**
	 * 액티비티를 제외한 환경 정보를 초기화 한다.
	 */
	private MonitoringSender(Context context) {
		// Runs after the field initializers, so the server URL depends on SessionInfo.isTestMode
		// at construction time.
		initDefaultSetting();
		try {
			// On failure the error is only logged and appVersion keeps its initial value, so
			// construction still completes.
			appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;                  
		} catch (Exception e) {
			TRACE.e(1,
					StringDecryptor.DecryptStringV5(-1248488688, new byte[]{}, -292849644, -1223629432),
					StringDecryptor.DecryptStringV6(185833136, 1237463567, new byte[]{}, 196969050));
		}
		// The thread is started here because both addHttpSendDataBasket overloads drop their input
		// while the thread is not alive.
		backgroundSender = new $HttpBackgroundSender();
		backgroundSender.startThread();
	}
	
	/**
	 * The context is used only when no instance exists; later calls ignore the argument and return
	 * the existing instance.
	 */
	public static MonitoringSender getInstance(Context context) {
		if(instance == null){
			MonitoringSender.appContext = context; 
			instance = new MonitoringSender(appContext);
		}
		return instance;
	}
	
	/**
	 * Reads the session user id on each call, so a report carries the user at send time rather
	 * than at queue time.
	 */
	private String getUserId() {
		String userId = ConfigUtil.getSessionUserId();
		return (userId.isEmpty() ? StringDecryptor.DecryptStringV2(1418011424, new byte[]{}, 2084037046) : userId);
	}
	
	/**
	 * Runs an external command and reads its output line by line. It keeps lines that are newer
	 * than the prefix saved by the previous run, then saves the last kept line as the next run's
	 * marker. If the result has both required substrings, it is written to a second file and
	 * returned. Any failure returns the same default string used for empty fields.
	 */
	private static String collectCrashLog(Context context) {

		StringDecryptor.DecryptStringV8(new byte[]{}, 2129852696, 1217003080, 236717679, -1493316869);
		StringDecryptor.DecryptStringV2(-1683640532, new byte[]{}, 666162110);

		Process process = null;

		try {
			// If the command cannot start, the method logs, returns the default string, and leaves
			// both files untouched.
			process = Runtime.getRuntime().exec(StringDecryptor.DecryptStringV4(new byte[]{}, -1661815855, -23876512, -404541278));
		} catch (Exception e) {
			TRACE.w(StringDecryptor.DecryptStringV8(new byte[]{}, -878015106, 655064507, 2145175871, -1048754830),
					StringDecryptor.DecryptStringV11(-1539783349, 1531123388, 342746104, new byte[]{}, 1979688206) + e.getLocalizedMessage());
			e.printStackTrace();
			return StringDecryptor.DecryptStringV12(-386883944, -406969283, 988567378, -2057957218, new byte[0]);
		}
		StringBuilder log = new StringBuilder();

		try {
			String line;
			String lastLine = StringDecryptor.DecryptStringV12(-386883944, -406969283, 988567378, -2057957218, new byte[0]);
			String dtCompare = StringDecryptor.DecryptStringV12(-386883944, -406969283, 988567378, -2057957218, new byte[0]);

			// 1. 마지막 파일 읽기
			File file = new File(context.getFilesDir(),
					StringDecryptor.DecryptStringV9(-1396145810, new byte[]{}, 12849425, -319408351, -216323381));
			// This file holds the last line kept by the previous call; without it every line that
			// passes the marker filter is kept.
			if(file.exists()) {
				RandomAccessFile fileHandler = new RandomAccessFile(file, StringDecryptor.DecryptStringV3(-1181808756, 1281728320, new byte[]{}));               
				// The whole file is read into one array sized by its length, which is cast to int.
				byte[] b = new byte[(int)fileHandler.length()];              
				fileHandler.readFully(b);
				fileHandler.close();
				dtCompare = __String.toString(b);
				// Keeps everything up to 14 characters past the marker: a marker at index 5 keeps
				// the first 19 characters, and a missing marker (index -1) keeps 13. A file
				// shorter than that throws, and the outer catch returns the default string.
				dtCompare = dtCompare.substring(0, (dtCompare.indexOf(StringDecryptor.DecryptStringV5(2032001062, new byte[]{}, -1088542947, -1264483358)) + 14));               
			}

			// 2. 로그 읽음
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), $DEFINE.BUFFER_SIZE);
			while ((line = bufferedReader.readLine()) != null) {
				// Lines that contain this string are dropped whatever their prefix.
				if (line.indexOf(StringDecryptor.DecryptStringV6(-1106082966, 685462899, new byte[]{}, 1475184157)) < 0) {
					// With no saved prefix, or when a line is too short to compare, the line is
					// kept as is.
					if(dtCompare.length() <= 0 || line.length() < dtCompare.length()) {
						log.append(line);
						log.append(StringDecryptor.DecryptStringV12(1965710949, -1841177462, -121019540, -382384923, new byte[]{}));
						lastLine = line;
						continue;
					}

					// Compares the line's prefix with the saved prefix as plain strings, and only
					// a strictly greater prefix is kept. With saved "B7", a line starting "C1" is
					// kept, while lines starting "B7" or "A9" are dropped.
					if(line.substring(0, dtCompare.length()).compareTo(dtCompare) > 0) {
						log.append(line);
						log.append(StringDecryptor.DecryptStringV12(1965710949, -1841177462, -121019540, -382384923, new byte[]{}));
						lastLine = line;
						continue;
					}
				}
			}

			// 3. 마지막 파일 저장
			if(lastLine.length() != 0) {
				if(file.exists()) file.delete();            
				file.createNewFile();   
				FileOutputStream fos = new FileOutputStream(file); 
				fos.write(lastLine.getBytes());
				fos.close();
			}

			bufferedReader.close();
		
		} catch (Exception e) {
			TRACE.w(StringDecryptor.DecryptStringV8(new byte[]{}, -878015106, 655064507, 2145175871, -1048754830),
					StringDecryptor.DecryptStringV11(-1539783349, 1531123388, 342746104, new byte[]{}, 1979688206) + e.getLocalizedMessage());
			e.printStackTrace();
			return StringDecryptor.DecryptStringV12(-386883944, -406969283, 988567378, -2057957218, new byte[0]);
		} 

		String resultStr = log.toString();

		//필요한 정보가 포함되어 있지 않은 경우 중지
		if(resultStr.indexOf(StringDecryptor.DecryptStringV2(-1238083011, new byte[]{}, 2000089010)) < 0
				|| resultStr.indexOf(StringDecryptor.DecryptStringV2(-1414853939, new byte[]{}, -1660316386)) < 0) {
			TRACE.w(StringDecryptor.DecryptStringV8(new byte[]{}, -878015106, 655064507, 2145175871, -1048754830),
					StringDecryptor.DecryptStringV8(new byte[]{}, -633860405, 1386509801, -1898886518, 1372322448));
			return StringDecryptor.DecryptStringV12(-386883944, -406969283, 988567378, -2057957218, new byte[0]);
		}

		//파일로 저장
		try {
			// The output file is deleted and recreated, so it only ever holds the latest collected
			// text.
			File file = new File(context.getFilesDir(),
					StringDecryptor.DecryptStringV12(-1167844828, 1775192567, 1059077788, 295949538, new byte[]{}));

			if(file.exists()) {
				file.delete();
			}
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(resultStr.getBytes());
			fos.close();
		} catch (IOException e) {
			TRACE.w(StringDecryptor.DecryptStringV8(new byte[]{}, -878015106, 655064507, 2145175871, -1048754830),
					StringDecryptor.DecryptStringV11(-1539783349, 1531123388, 342746104, new byte[]{}, 1979688206) + e.getLocalizedMessage());
			e.printStackTrace();
			return StringDecryptor.DecryptStringV12(-386883944, -406969283, 988567378, -2057957218, new byte[0]);
		}

		StringDecryptor.DecryptStringV8(new byte[]{}, 2129852696, 1217003080, 236717679, -1493316869);
		StringDecryptor.DecryptStringV5(-834899569, new byte[]{}, -682599859, -1752330278);

		return resultStr;
	}

	/**
	 * 로그 전송 데이터
	 */
	class $HttpSendDataBasket {
		/**
		 * Every field starts as null; sendBasket passes each through String.valueOf, so an unset
		 * field is sent as the text "null".
		 */
		public $HttpSendDataBasket() {
			this.content = null;
			this.logType = null;
			this.model = null;
			this.osVersion = null;
			this.extraLog = null;
			this.appVersion = null;
			this.deviceInfo= null;
		}
		
		/**
		 * The outer class reads and writes these private fields directly when it builds and sends
		 * a report.
		 */
		private String content = null;
		private String logType = null;
		private String model = null;
		private String osVersion = null;
		private String extraLog = null;
		private String appVersion = null;
		private String deviceInfo= null;
	}
	
	/**
	 * 로그 전송 백그라운드 스레드
	 */
	class $HttpBackgroundSender implements Runnable {

		/**
		 * Guards basketQueue and also serves as the monitor the run loop waits on and that
		 * notifyWaiters signals.
		 */
		private Object lock = new Object();
		/**
		 * Backoff between wake-ups. The waits run 100, 200, 400 and so on up to 25600 ms, then
		 * 51200 is capped to 30000; it goes back to 100 after each sent report.
		 */
		private int retryDelay = MIN_RETRY_MS;
		private static final int MIN_RETRY_MS = 100;
		private static final int MAX_RETRY_MS = 30000;

		
		// 데이터 관리 
		private ArrayList<$HttpSendDataBasket> basketQueue = new ArrayList<$HttpSendDataBasket>();
		
		/**
		 * 스레드
		 */
		private Thread senderThread = null;
		/**
		 * Replaced in the constructor; it names the thread and tags this class's trace output.
		 */
		protected String threadName = $HttpBackgroundSender.class.getSimpleName();
		
		/**
		 * 전송 백그라운드 스레드 생성자
		 */
		public $HttpBackgroundSender() {
			threadName = StringDecryptor.DecryptStringV10(-1310095038, 685999927, new byte[]{}, -1999225792, -1073021743);
		}
		
		/**
		 * 백그라운드 스레드에 대한 sleep.
		 * 큐에 데이터가 추가되거나, 종료하라는 시그널을 받을때까지 대기한다.
		 */
		private boolean waitOn(Thread target, long delay) {
			// Returns false for a missing or interrupted thread, which ends the run loop. A delay
			// of 0 waits until notified, and longer delays are capped at 30000 ms. An
			// InterruptedException is swallowed and true is returned, so the run loop then relies
			// on senderThread having been cleared or replaced to stop.
			if(null == target) {
				return false;
			}
			
			if(target.isInterrupted()) {
				return false;
			}

			// setup the maximum delay
			if(MAX_RETRY_MS < delay) {
				delay = MAX_RETRY_MS;
			}

			try {
				synchronized(lock) {
					lock.wait(delay);
				}

			} catch (IllegalMonitorStateException e) {
			} catch (InterruptedException ie) {

			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

			return true;
		}
		
		/**
		 * 데이터가 큐에 추가됐을때, 백그라운드 스레드를 깨울
		 */
		private void notifyWaiters() {
			try {
				synchronized(lock) {
					lock.notifyAll();
				}
			} catch (IllegalMonitorStateException e) {
				e.printStackTrace();
			}
		}

		/**
		 * 여러개의 데이터를 큐에 추가
		 */
		public void addHttpSendDataBasket(ArrayList<$HttpSendDataBasket> httpSendDataBaskets){
			// first, check if the sender thread is still running...
			if(!isThreadAlive()) {
				// When the thread is stopped or never started, the reports are discarded without
				// notice.
				return;
			}
			// Appended under the lock because the sender thread removes entries from the same list
			// at the same time.
			synchronized(lock){
				basketQueue.addAll(httpSendDataBaskets);
			}
			notifyWaiters();
		}
		
		/**
		 * 하나의 데이터를 큐에 추가
		 */
		public void addHttpSendDataBasket(boolean bFirst, $HttpSendDataBasket httpSendDataBasket){
			// first, check if the sender thread is still running...
			if(!isThreadAlive()) {
				return;
			}
			// Both send methods pass true, so the newest report goes out before older queued ones.
			if(bFirst){
				synchronized(lock){
					basketQueue.add(0, httpSendDataBasket);
				}
			} else {
				synchronized(lock){
					basketQueue.add(httpSendDataBasket);
				}
			}
			notifyWaiters();
		}
		
		/**
		 * 큐를 초기화
		 */
		public void initArrayHttpSendDataBasket(){
			// Empties the queue but leaves the thread running.
			synchronized(lock){
				basketQueue.clear();
			}
		}
		
		/**
		 * 큐에서 하나의 전송 데이터 삭제
		 */
		private $HttpSendDataBasket pollBasket(){
			// The size check and the removal share one lock hold, so another thread cannot empty
			// the list between them; null means the queue is empty.
			try{
				synchronized(lock){
					if(0 < basketQueue.size()){
						return basketQueue.remove(0);
					}
				}
			}
			catch(IndexOutOfBoundsException e){
				e.printStackTrace();
			}
			
			return null;
		}
		
		/**
		 * 모든 데이터 삭제
		 */
		private void clearBasketList() {
			synchronized(lock) {
				basketQueue.clear();
			}
		}
		
		/**
		 * 백그라운드 스레드 중지
		 */
		private void stopThread(boolean yield){
			// With yield true it only wakes the thread. With false it also interrupts the thread
			// and clears senderThread, which the run loop checks and uses to exit.
			if(senderThread == null) 
				return;
			
			if(!yield && senderThread != null) {
				notifyWaiters();
				try {
					senderThread.interrupt();
					senderThread = null;
				} catch (Exception e) { 
					e.printStackTrace();
				}
			}
			
			notifyWaiters();
		}
		
		/**
		 * 백그라운드 스레드 생성 및 실행
		 */
		private void startThread(){
			// An existing thread is stopped first; its run loop then sees that senderThread no
			// longer refers to it and exits.
			if(senderThread != null) 
				stopThread(false);
			
			senderThread = new Thread(this);
			senderThread.setName(threadName);
			// Lowest priority keeps sending from competing with the UI thread.
			senderThread.setPriority(Thread.MIN_PRIORITY); // little impact over the UIThread
			senderThread.start();
		}
		
		/**
		 * 백그라운드 스레드 체크
		 */
		private boolean isThreadAlive() {
			// False before startThread, after stopThread, and after the run loop exits, since run
			// clears senderThread on exit.
			if(senderThread == null) 
				return false;

			return (true != senderThread.isInterrupted())
					&& senderThread.isAlive()
					;
		}
		
		/**
		 * A delay of 0 means the caller waits until notifyWaiters is called, with no timeout.
		 */
		public boolean waitSignal(Thread target) {
			return waitOn(target, 0);
		}
		
		/**
		 * 백그라운드 스레드 종료
		 */
		private void shutdown(){
			// The queue is cleared before stopping so that reports still pending are discarded
			// rather than sent.
			clearBasketList();
			stopThread(false);
		}
		
		/**
		 * 전송 데이터 구성 및 전송
		 */
		private void sendBasket($HttpSendDataBasket httpSendDataBasket) throws IOException {
			// A null report is logged and skipped, without touching the backoff.
			if(null == httpSendDataBasket) {
				TRACE.e(threadName, StringDecryptor.DecryptStringV8(new byte[]{}, -646942240, -49289403, -634662605, -1786494745));
				return;
			}
			
			try{
				// Opens a new connection for each report, with a 10 s read timeout and a 15 s
				// connect timeout.
				URL url = new URL(serverUrl);
				HttpURLConnection conn = (HttpURLConnection)url.openConnection();        
				conn.setReadTimeout(10000);
				conn.setConnectTimeout(15000);
				conn.setRequestMethod(StringDecryptor.DecryptStringV4(new byte[]{}, -1844810717, -178313909, -1106230536));
				conn.setDoOutput(true);
	
				// 전송할 데이터 처리
				final String content = httpSendDataBasket.content;
				final String logType = httpSendDataBasket.logType;
				final String model = httpSendDataBasket.model;
				final String osVersion = httpSendDataBasket.osVersion;
				final String extraLog = httpSendDataBasket.extraLog;
				final String appVersion = httpSendDataBasket.appVersion;
				final String deviceInfo = httpSendDataBasket.deviceInfo;
				final String userId = getUserId();
				
				final String charset = StringDecryptor.DecryptStringV5(-1236802845, new byte[]{}, 2053544498, -2091400990);
				StringBuffer sbParam = new StringBuffer();
				// Each parameter is a fixed prefix followed by its value, URL-encoded in the same
				// charset that later turns the whole body into bytes.
				sbParam.append(StringDecryptor.DecryptStringV4(new byte[]{}, 1804476371, 404914394, 18402972)).append(URLEncoder.encode(String.valueOf(userId), charset));
				sbParam.append(StringDecryptor.DecryptStringV4(new byte[]{}, -2088509771, 444012825, 1659204902)).append(URLEncoder.encode(String.valueOf(SessionInfo.getMediaCode()), charset));
				sbParam.append(StringDecryptor.DecryptStringV11(-101124537, 1354778497, 305361058, new byte[]{}, 1872083650)).append(URLEncoder.encode(String.valueOf(logType), charset));
				sbParam.append(StringDecryptor.DecryptStringV6(1111935541, 217075002, new byte[]{}, -1823351523)).append(URLEncoder.encode(String.valueOf(content), charset));
				sbParam.append(StringDecryptor.DecryptStringV3(2093684671, -290765606, new byte[]{})).append(URLEncoder.encode(String.valueOf(model), charset));
				sbParam.append(StringDecryptor.DecryptStringV4(new byte[]{}, -1389005886, -46351873, -1286721257)).append(URLEncoder.encode(String.valueOf(osVersion), charset));
				sbParam.append(StringDecryptor.DecryptStringV10(-773162347, 1016587359, new byte[]{}, -698796212, -378863550)).append(URLEncoder.encode(String.valueOf(extraLog), charset));
				sbParam.append(StringDecryptor.DecryptStringV8(new byte[]{}, 1112127819, -588606714, -2106071404, 1394314518)).append(URLEncoder.encode(String.valueOf(appVersion), charset));
				sbParam.append(StringDecryptor.DecryptStringV1(new byte[]{}, -1450302815, -309204902)).append(URLEncoder.encode(String.valueOf(deviceInfo), charset));

				// getOutputStream already opens the connection, so the later connect() call has no
				// effect.
				byte[] bytes = sbParam.toString().getBytes(charset);
				OutputStream out = conn.getOutputStream();
				out.write(bytes);
				out.flush();
				out.close();
				
				conn.connect();
				
				// Reading the response message waits for the server's reply; only that message is
				// logged.
				String resMsg = conn.getResponseMessage();
				TRACE.i(StringDecryptor.DecryptStringV1(new byte[]{-116, 60, 42}, 838335988, -822312793),
						StringDecryptor.DecryptStringV2(583550601, new byte[]{}, -1974049278) + resMsg);
				
			}catch (IOException e) {
				TRACE.i(StringDecryptor.DecryptStringV1(new byte[]{}, 838335988, -822312793),
						StringDecryptor.DecryptStringV3(1409844018, -297897207, new byte[]{}) + e.getMessage());
			}
		}
		
		/**
		 * 백그라운드 스레드 실행
		 */
		@Override
		public void run() {
			Thread current = Thread.currentThread();
			$HttpSendDataBasket httpSendDataBasket = null;
			
			// The loop goes on while waitOn returns true, whether it woke from a signal or from
			// the timeout.
			while(waitOn(current, retryDelay)){
				if(MAX_RETRY_MS > retryDelay){
					retryDelay *= 2;
					if(MAX_RETRY_MS < retryDelay){
						retryDelay = MAX_RETRY_MS;
					}
				}
				
				// Exits when stopThread has cleared senderThread or startThread has replaced it,
				// so only the newest thread keeps draining.
				if(null == senderThread) {
					break;
				} else if(current != senderThread) {
					break;
				}
				
				if(current.isInterrupted()) {
					break;
				}

				// poll the queue for entries to send
				try{
					httpSendDataBasket = null;
					
					// Drains the whole queue on each wake-up, not just one report.
					while((httpSendDataBasket = pollBasket()) != null) {
						sendBasket(httpSendDataBasket);
						
						// reset the retry timer
						retryDelay = MIN_RETRY_MS;
					}
				} catch(IOException e) {
					TRACE.e(threadName, StringDecryptor.DecryptStringV12(1270066834, 1680744092, -959861047, -614793026, new byte[]{}));
					e.printStackTrace();
				} catch(Exception e) {
					TRACE.e(threadName, StringDecryptor.DecryptStringV5(-1558088785, new byte[]{}, -2062403347, -195199662));
					e.printStackTrace();
				}//end try
			}//end while
			
			// Clears the reference only if it still points to this thread, so a newer thread's
			// reference survives.
			if(null != senderThread
			&& current == senderThread) {
				senderThread = null;
			}
			
			// Reports still queued when the thread exits are discarded.
			clearBasketList();
			TRACE.e(threadName, StringDecryptor.DecryptStringV10(167503685, -662962212, new byte[]{}, -793481096, 1142329950));
		}
	};

	
	/**
	 * Stops the sender thread and drops the instance, so the next getInstance uses a new context
	 * and starts a new thread.
	 */
	public static void releaseInstance() {   
		if (instance != null) {
			instance.release();
			instance = null;
		}
	}
	
	/**
	 * Public and reads isTestMode at call time. Since sendBasket reads serverUrl for each report,
	 * calling it again redirects every later send.
	 */
	public void initDefaultSetting() {
		serverUrl = SessionInfo.isTestMode()
				? StringDecryptor.DecryptStringV7(-1991791168, 1577192965, -2092311701, new byte[]{})
				: StringDecryptor.DecryptStringV4(new byte[]{}, 538536292, -1715731415, 1944981354);
  	}
	
	public void release(){
		// Goes through the static sender, which is the one created by the most recent constructor.
		backgroundSender.shutdown();
    }
    
    /**
	 * 백그라운드 스레드로 로그 전송 요청
	 */
	public void sendAppsuitLog(String message) {

		$HttpSendDataBasket httpSendDataBasket = new $HttpSendDataBasket();
		httpSendDataBasket.content = message;
		// Same call as in sendCrashLog, but with a one-element array instead of an empty one.
		byte[] arrParam = {(byte)0xAC};
		httpSendDataBasket.logType = StringDecryptor.DecryptStringV11(1632639705,290958393,1387864410,arrParam,-528758656);
		// 단말 정보 추가
		httpSendDataBasket.model = deviceModel;
		httpSendDataBasket.osVersion = osVersion;
		httpSendDataBasket.appVersion = appVersion;
		httpSendDataBasket.deviceInfo = buildDeviceInfo();
		
		//최근 100줄의 스택 추적을 추가
		String log = StringDecryptor.DecryptStringV12(-386883944, -406969283, 988567378, -2057957218, new byte[0]);
        StackTraceElement[] elements = (new Throwable()).getStackTrace();
        int MAXLINE = 100;
        if (elements != null) {
        	if(elements.length > 100) MAXLINE = 100;
        	else MAXLINE = elements.length;
            for (int i = 0; i < MAXLINE; i++) {
                log += elements[i];
            }
        }
        httpSendDataBasket.extraLog = log;
        
		backgroundSender.addHttpSendDataBasket(true, httpSendDataBasket);
    }
	
	/**
	 * Joins the fields in a fixed order with the same separator between each. Screen, carrier and
	 * network values are whatever has been set by the time the report is built.
	 */
	private String buildDeviceInfo() {
		StringBuffer sb = new StringBuffer();
		
		sb.append(deviceModel).append(StringDecryptor.DecryptStringV3(-649961470, -223780724, new byte[]{}));
        sb.append(osVersion).append(StringDecryptor.DecryptStringV3(-649961470, -223780724, new byte[]{}));
        sb.append(appVersion).append(StringDecryptor.DecryptStringV3(-649961470, -223780724, new byte[]{}));
        sb.append(StringDecryptor.DecryptStringV2(-1759226389, new byte[]{}, 320860055)).append(StringDecryptor.DecryptStringV3(-649961470, -223780724, new byte[]{}));
        sb.append(android.os.Build.VERSION.SDK_INT+"").append(StringDecryptor.DecryptStringV3(-649961470, -223780724, new byte[]{}));
        sb.append(StringDecryptor.DecryptStringV1(new byte[]{}, 1636043462, 306071147)).append(StringDecryptor.DecryptStringV3(-649961470, -223780724, new byte[]{}));
        sb.append(localIp).append(StringDecryptor.DecryptStringV3(-649961470, -223780724, new byte[]{}));
        sb.append(screenWidth).append(StringDecryptor.DecryptStringV3(-649961470, -223780724, new byte[]{}));
        sb.append(screenHeight).append(StringDecryptor.DecryptStringV3(-649961470, -223780724, new byte[]{}));
        sb.append(carrierName).append(StringDecryptor.DecryptStringV3(-649961470, -223780724, new byte[]{}));
        sb.append(networkType);
        
        return sb.toString();
	}
	
    /**
     * collectCrashLog runs on the caller's thread, including the process read and file writes;
     * only the network send happens in the background.
     */
    public void sendCrashLog(Context context) {
		StringDecryptor.DecryptStringV8(new byte[]{}, 2129852696, 1217003080, 236717679, -1493316869);
		StringDecryptor.DecryptStringV10(834432441, -803110884, new byte[]{}, -670788203, -1324601004);
		
    	// When collection fails, this is the default string and the report is still queued.
    	String log = collectCrashLog(context);
		
    	$HttpSendDataBasket httpSendDataBasket = new $HttpSendDataBasket();
		httpSendDataBasket .content = StringDecryptor.DecryptStringV12(1201330528, 1361003066, 186121288, 1058134287, new byte[]{});
		byte[] arrParam = {};
		httpSendDataBasket.logType = StringDecryptor.DecryptStringV11(1632639705,290958393,1387864410,arrParam,-528758656);
		httpSendDataBasket.model = deviceModel;
		httpSendDataBasket.osVersion = osVersion;
		httpSendDataBasket.extraLog = log;
		httpSendDataBasket.appVersion = appVersion;
		httpSendDataBasket.deviceInfo = buildDeviceInfo();

		backgroundSender.addHttpSendDataBasket(true, httpSendDataBasket);
	}
	
    /**
	 * 단말 스크린 정보를 세팅
	 */
	public void setDeviceScreenInfo(Activity activity) {		
		// The visible frame is filled in, but the stored size comes from the default display's
		// getWidth and getHeight.
		Rect rectgle= new Rect();
        Window window= activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
        
        Display display = activity.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        
        screenWidth  = String.valueOf(width);
        screenHeight = String.valueOf(height); 
	}
	
	/**
	 * The cid argument is stored in the locale field.
	 */
	public void setMonitoringScreen(String networkType, String carrierName,String cid){
		this.networkType = networkType;
		this.carrierName = carrierName;
		this.locale      = cid;
	}
    
    /**
	 * 데이터 처리 및 앱로그 참조 정의
	 */
	private interface $DEFINE {
		/**
		 * 1024 * 512 = 524288, the character buffer size collectCrashLog uses to read the process
		 * output.
		 */
		int BUFFER_SIZE =  1024*512;
	    String FILENAME_LASTLOG = StringDecryptor.DecryptStringV11(-1938231596,565992687,1474277708,new byte[]{},70565063);
	    String FILENAME_NEWLOG = StringDecryptor.DecryptStringV3(-775172067,-1567989679,new byte[]{});
	    String EXCEPTION_KEYNAME = StringDecryptor.DecryptStringV9(-832878586,new byte[]{},-105171003,1708138085,-96395191);
	    String PACKAGE_START_NM = StringDecryptor.DecryptStringV11(34312376,-1807875555,1829488097,new byte[]{},-1413375435);
	}
}
