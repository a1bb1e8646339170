/*
 * Queues analytics requests and sends each one as an HTTP request on a single low-priority
 * background thread, with a device agent header, a login cookie and an optional referer.
 * getInstance lazily builds the singleton, whose constructor reads device info and starts the
 * sender. setDataLogAnalysis wraps its arguments in a basket and hands it to
 * addHttpSendDataBasket, which appends it under the shared lock and calls notifyAll. The sender
 * thread's run loop waits on that lock, removes baskets first-in first-out and passes each to
 * sendHttpSendDataBasket, which builds the URL with getScriptUrl and the headers with
 * getAgentInfo, getCookie and getReferer. The senderThread reference acts as the stop flag that
 * release and stopSender clear.
 */
package com.evsario.corelib.net.http;

import com.evsario.corelib.shared.LinkData;
import com.evsario.corelib.shared.data.SessionInfo;
import com.evsario.corelib.util.BASE64;
import com.evsario.corelib.util.StringUtil;
import com.evsario.corelib.util.SystemUtil;
import com.evsario.corelib.util.TRACE;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import unnamed.StringDecryptor;

public class RequestLogAnalysis
{
	/**
	 * Created on the first getInstance call and kept for the life of the process; releaseInstance
	 * stops its sender but does not reset this reference.
	 */
	private static RequestLogAnalysis instance;

	private static final String lookupKeyOne = StringDecryptor.decryptBytesVariant04(new byte[]{}, -1772125772,
		2081744052,
		790196482);
	private static final String lookupKeyTwo = StringDecryptor.decryptBytesVariant05(2128776832, new byte[]{}, -905499823,
		1996432647);
	/**
	 * Only this key appears in the shown code, where getCookie appends it between the extra login
	 * data and the login token.
	 */
	private static final String lookupKeyThree = StringDecryptor.decryptBytesVariant06(195733681, 213538093, new byte[]{}, -149850925);
	
	/**
	 * Assigned and started by the constructor; every queued basket goes through this one sender
	 * thread.
	 */
	private static HttpBackgroundSender backgroundSender = null;

	/**
	 * These three values make up the agent header and are read again by initDefaultSetting, which
	 * the constructor calls.
	 */
	private String osVersion = SystemUtil.getOSVersion();
	private String deviceModel = SystemUtil.getDeviceModel();
	private String appVersion = SystemUtil.getAppVersionText2();
	/**
	 * The four login fields start with the same StringDecryptor value that getReferer and
	 * getScriptUrl use as their fallback, and applyLoginInfo overwrites them before each cookie is
	 * built.
	 */
	private String loginId = StringDecryptor.decryptBytesVariant05(-1606689796, new byte[0], -1777671357, -1411394750);
	private String loginType = StringDecryptor.decryptBytesVariant05(-1606689796, new byte[0], -1777671357, -1411394750);
	private String extraLoginData = StringDecryptor.decryptBytesVariant05(-1606689796, new byte[0], -1777671357, -1411394750);
	private String loginToken = StringDecryptor.decryptBytesVariant05(-1606689796, new byte[0], -1777671357, -1411394750);

	/**
	 * Holds one request's parts as given to setDataLogAnalysis; getScriptUrl calls isEmpty or
	 * equalsIgnoreCase on referer and extraParams, so both must be non-null.
	 */
	class HttpSendDataBasket
	{
		private String host = null;
		private String path= null;
		private String extraParams = null;
		private String referer = null;
		private String scriptId = null;
	}

	class HttpBackgroundSender implements Runnable
	{
		/**
		 * The wait in run starts at 100 ms and doubles on each wake, capped at 30000 ms: 100, 200,
		 * 400 and so on up to 25600, then 51200 is cut to 30000.
		 */
		private static final int INITIAL_RETRY_INTERVAL	= 100;
		private static final int MAX_RETRY_INTERVAL		= 30000;

		/**
		 * Guards basketQueue and is also the monitor that waitSignal waits on and wakeSignal
		 * notifies.
		 */
		private Object lock = new Object();
		private int retryInterval = INITIAL_RETRY_INTERVAL;
		private ArrayList<HttpSendDataBasket> basketQueue = new ArrayList<HttpSendDataBasket>();
		/**
		 * Cleared by interruptThread and by run on exit; run leaves its loop once this no longer
		 * refers to the running thread.
		 */
		private Thread senderThread = null;
		protected String logTag = HttpBackgroundSender.class.getSimpleName();

		public HttpBackgroundSender()
		{
			// Replaces the simple class name with a StringDecryptor value, which startSender also
			// uses as the thread name.
			this.logTag = StringDecryptor.decryptBytesVariant02(-1134691644, new byte[0], -262420849);
		}

		public void addHttpSendDataBasket(HttpSendDataBasket basket)
		{
			// A basket added while no sender thread is running is dropped, not kept for a later
			// start.
			if( false == isAlive() ) return;

			synchronized( this.lock )
			{
				this.basketQueue.add(basket);
			}

			// Wakes the waiting sender so the basket goes out at once instead of after the current
			// backoff wait.
			this.wakeSignal();
		}

		/**
		 * Adds the whole list under a single lock acquisition, so its baskets stay together and in
		 * order in the queue.
		 */
		public void addHttpSendDataBasket(ArrayList<HttpSendDataBasket> basketList)
		{
			if( false == isAlive() ) return;

			synchronized( this.lock )
			{
				this.basketQueue.addAll(basketList);
			}

			this.wakeSignal();
		}

		/**
		 * 큐 에있는 httpSendDataBasket 초기화한다.
		 */
		public void clearArrayHttpSendDataBasket()
		{
			synchronized( this.lock )
			{
				this.basketQueue.clear();
			}
		}

		/**
		 * Has the same effect as clearArrayHttpSendDataBasket.
		 */
		public void initArrayHttpSendDataBasket()
		{
			synchronized( this.lock )
			{
				this.basketQueue.clear();
			}
		}

		/**
		 * 쓰레드에 인터럽트 신호를 보낸다.
		 * @param isInterrupted : false 이면 쓰레드에 인터럽트 신호를 보내고, true 이면 대기 중인 쓰레드를 깨우기만 한다.
		 */
		public void interruptThread(boolean isInterrupted)
		{
			if( null == this.senderThread ) return;

			// With false the thread is woken, interrupted and its reference cleared, so run exits
			// on its next check even if the InterruptedException thrown by wait has reset the
			// interrupted flag.
			if( false == isInterrupted && null != this.senderThread )
			{
				this.wakeSignal();
				try
				{
					this.senderThread.interrupt();
					this.senderThread = null;
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}

			this.wakeSignal();
		}

		/**
		 * Returns false when no thread is set, when its interrupt flag is set, or when it has
		 * finished.
		 */
		public boolean isAlive()
		{
			if( null == this.senderThread ) return false;

			if( true == this.senderThread.isInterrupted() ) return false;

			return this.senderThread.isAlive();
		}

		public HttpSendDataBasket popHttpSendDataBasket()
		{
			try
			{
				synchronized( this.lock )
				{
					if( 0 < this.basketQueue.size() )
					{
						// Removing index 0 gives first-in first-out order; an empty queue returns
						// null, which ends the draining loop in run.
						return this.basketQueue.remove(0);
					}
					else
					{
						return null;
					}
				}
			}
			catch( IndexOutOfBoundsException e )
			{
				e.printStackTrace();
			}

			return null;
		}

		@Override
		public void run()
		{
			Thread myThread = Thread.currentThread();

			// waitSignal also returns true on timeout and after an interrupt, so the loop runs
			// again after each wake, timed out or notified.
			while( this.waitSignal(myThread, this.retryInterval) )
			{
				if( MAX_RETRY_INTERVAL > this.retryInterval )
				{
					/**
					 * 대기할 때마다 재전송 대기 시간을 두배씩 증가 시킴
					 */
					this.retryInterval *= 2;
					if( MAX_RETRY_INTERVAL < this.retryInterval )
					{
						this.retryInterval = MAX_RETRY_INTERVAL;
					}

				}

				// Stops when stopSender cleared the reference, or when startSender has put a newer
				// thread in place of this one.
				if( null == this.senderThread || myThread != this.senderThread ||
					myThread.isInterrupted() )
				{
					break;
				}

				try
				{
					HttpSendDataBasket basket = null;
					// Drains every queued basket in one pass; an exception leaves the rest of the
					// queue for the next wake.
					while( null != (basket = this.popHttpSendDataBasket()) )
					{
						this.sendHttpSendDataBasket(basket);
						/**
						 * 전송 성공시 다시 최초로 초기화 시킨다.
						 */
						this.retryInterval = INITIAL_RETRY_INTERVAL;
					}
				}
				catch( IOException e )
				{
					TRACE.e(this.logTag, StringDecryptor.decryptBytesVariant06(1736845465, -53937322, new byte[]{}, 713221103));
					e.printStackTrace();
				}
				catch( Exception e )
				{
					TRACE.e(this.logTag, StringDecryptor.decryptBytesVariant11(71046230, 307003146, -1187005823, new byte[]{}, 2038732472));
					e.printStackTrace();
				}
			}

			// Only clears the reference when it still points to this thread, so a replacement
			// started by startSender keeps its own.
			if( myThread == this.senderThread )
			{
				this.senderThread = null;
			}

			/*
			 * thread 종료시 큐초기화
			 */
			this.clearArrayHttpSendDataBasket();

			TRACE.e(this.logTag, StringDecryptor.decryptBytesVariant06(1216679960, -756520618, new byte[]{}, 1068813591));
		}

		public void sendHttpSendDataBasket( HttpSendDataBasket basket ) throws IOException
		{
			if( null == basket )
			{
				// A null basket is logged and skipped without sending anything.
				TRACE.e(this.logTag, StringDecryptor.decryptBytesVariant12(-1498920145, 103564007, -1953231985, -287659073, new byte[]{}));
				return;
			}

			try
			{
				String scriptUrl = getScriptUrl(basket);
				String referer = getReferer(basket);

				TRACE.i(StringDecryptor.decryptBytesVariant11(-1038667871, 1805291648, -2071624073, new byte[]{}, 1981061167), StringDecryptor.decryptBytesVariant06(712164487, 571195774, new byte[]{}, -900132686) + scriptUrl);
				TRACE.i(StringDecryptor.decryptBytesVariant11(-1038667871, 1805291648, -2071624073, new byte[]{}, 1981061167), StringDecryptor.decryptBytesVariant07(426268470, 483259796, -155310375, new byte[]{}) + getAgentInfo());
				// 로그인 정보가 담긴 쿠키 값은 로그에 남기지 않는다.
				TRACE.i(StringDecryptor.decryptBytesVariant11(-1038667871, 1805291648, -2071624073, new byte[]{}, 1981061167), StringDecryptor.decryptBytesVariant03(-664800505, -915778701, new byte[]{}) + "***");
				TRACE.i(StringDecryptor.decryptBytesVariant11(-1038667871, 1805291648, -2071624073, new byte[]{}, 1981061167), StringDecryptor.decryptBytesVariant05(1294502971, new byte[]{}, 1661058188, -1592949524) + referer);

				// The full URL is a StringDecryptor prefix followed by the getScriptUrl result.
				URL url = new URL(StringDecryptor.decryptBytesVariant05(1931284093, new byte[]{}, -1095757589, 764279888) + scriptUrl);
				HttpURLConnection connection = (HttpURLConnection)url.openConnection();
				// Reads time out after 10 s and connects after 15 s, so one stuck request holds
				// the sender thread for a bounded time.
				connection.setReadTimeout(10000);
				connection.setConnectTimeout(15000);
				connection.setRequestMethod(StringDecryptor.decryptBytesVariant11(411615106, -1064880246, -85830127, new byte[]{}, 1853090446));
				connection.setRequestProperty(StringDecryptor.decryptBytesVariant04(new byte[]{}, 1295645445, -1838567257, 603036348), getAgentInfo());
				// getCookie calls applyLoginInfo, so each request carries the login state read on
				// the sender thread at send time.
				connection.setRequestProperty(StringDecryptor.decryptBytesVariant01(new byte[]{}, 694836584, 445062839), getCookie());
				// The referer header is only set when getReferer returned a non-empty value.
				if (false == StringUtil.isEmpty(referer))
				{
					connection.setRequestProperty(StringDecryptor.decryptBytesVariant07(-1352697478, -547562598, -109078670, new byte[]{}), referer);
				}

				connection.connect();
				// Reading the response message waits for the server's reply, so each request
				// completes before the next basket is taken.
				String resultMessage = connection.getResponseMessage();

				TRACE.i(StringDecryptor.decryptBytesVariant11(-1038667871, 1805291648, -2071624073, new byte[]{}, 1981061167), StringDecryptor.decryptBytesVariant09(-1141801339, new byte[]{}, 165147671, -811857605, -632111012) + resultMessage);
			}
			catch( IOException e )
			{
				// Connection and I/O failures are logged here and not thrown, so run's IOException
				// handler does not see them.
				TRACE.i(StringDecryptor.decryptBytesVariant11(-1038667871, 1805291648, -2071624073, new byte[]{}, 1981061167), StringDecryptor.decryptBytesVariant01(new byte[]{}, 317252833, 679965324) + e.getMessage());
			}

		}

		public void startSender()
		{
			if( null != this.senderThread )
			{
				this.interruptThread(false);
			}
			// The new thread runs this same Runnable, so it shares the queue, lock and
			// retryInterval with any earlier thread.
			this.senderThread = new Thread(HttpBackgroundSender.this);
			this.senderThread.setName(this.logTag);
			// Minimum priority keeps sending from competing with the application's other threads.
			this.senderThread.setPriority(Thread.MIN_PRIORITY);
			this.senderThread.start();
		}

		public void stopSender()
		{
			//쓰레드 상태에 상관없이 일단 동작하지 않도록 한다.
			clearArrayHttpSendDataBasket();
			// The queue is cleared first, so the thread wakes to find nothing to send and exits.
			this.interruptThread(false);
		}

		public boolean waitSignal(Thread thread)
		{
			// A timeout of 0 makes Object.wait block until wakeSignal notifies.
			return this.waitSignal(thread, 0L);
		}

		public boolean waitSignal(Thread thread, long timeout)
		{
			// A missing or already-interrupted thread returns false at once, and the run loop
			// ends.
			if( null == thread ) return false;

			if( true == thread.isInterrupted() ) return false;

			/**
			 * 전송 실패후 시간을 최대 30초까지만 대기 하도록 한다.
			 */
			if( MAX_RETRY_INTERVAL < timeout )
			{
				timeout = MAX_RETRY_INTERVAL;
			}

			try
			{
				synchronized( this.lock )
				{
					this.lock.wait(timeout);
				}
			}
			catch( InterruptedException e )
			{
				// 잠깐 멈춰있는 상태에서 interrupt 호출될 경우, 예외가 발생한다.
			}
			catch( IllegalMonitorStateException e )
			{
				// 무시하고 계속 진행한다.
			}
			catch( Exception e )
			{
				e.printStackTrace();
				return false;
			}

			return true;
		}

		public void wakeSignal()
		{
			try
			{
				synchronized( this.lock )
				{
					this.lock.notifyAll();
				}
			}
			catch( IllegalMonitorStateException e )
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Private, so instances are only made through getInstance; the sender starts here and runs
	 * until release.
	 */
	private RequestLogAnalysis()
	{
		initDefaultSetting();
		backgroundSender = new HttpBackgroundSender();
		backgroundSender.startSender();
	}

	public static RequestLogAnalysis getInstance()
	{
		if( null == instance )
		{
			instance = new RequestLogAnalysis();
		}

		return instance;
	}

	public static void releaseInstance()
	{
		instance.release();
	}

	/**
	 * loginId is the Base64 of a LinkData value whose key depends on a comparison: if one
	 * StringDecryptor value equals the LinkData value for a second key, the token's key is looked
	 * up instead of that second key.
	 */
	public void applyLoginInfo()
	{
		BASE64 base64 = new BASE64(false);

		this.loginId = base64.encode(LinkData.getData(StringDecryptor.decryptBytesVariant05(-1606689796, new byte[0], -1777671357, -1411394750)
				.equals(LinkData.getData(StringDecryptor.decryptBytesVariant01(new byte[]{}, -1379627368,
				-1230384010))) ? StringDecryptor.decryptBytesVariant07(987025933, 1800539796, 308310112, new byte[]{}) : StringDecryptor.decryptBytesVariant01(new byte[]{}, -1379627368,
				-1230384010)));
		this.loginToken = base64.encode(LinkData.getData(StringDecryptor.decryptBytesVariant07(987025933, 1800539796, 308310112, new byte[]{})));

		// Maps login kinds 100 to 800 to a login-type string; any other kind leaves the previous
		// loginType unchanged.
		switch( SessionInfo.getLoginKind() )
		{
		case 100:
			this.loginType = StringDecryptor.decryptBytesVariant07(483702285, -248536152, 581480626, new byte[]{});
			break;

		case 200:
			this.loginType = StringDecryptor.decryptBytesVariant02(-978921099, new byte[]{}, 1156146216);
			break;

		case 800:
			this.loginType = StringDecryptor.decryptBytesVariant08(new byte[]{}, 540268497, -1376252180, -815145584, -1413209540);
			break;

		case 300:
			this.loginType = StringDecryptor.decryptBytesVariant12(-319478995, 1136258720, -1709049303, -1641027726, new byte[]{});
			break;

		case 500:
			this.loginType = StringDecryptor.decryptBytesVariant04(new byte[]{}, -472650556, -1241892084, -276757456);
			break;

		case 600:
			this.loginType = StringDecryptor.decryptBytesVariant02(-532390626, new byte[]{}, -2126091134);
			break;

		case 700:
			this.loginType = StringDecryptor.decryptBytesVariant01(new byte[]{}, -386301831, -1048514322);
			break;

		case 400:
			this.loginType = StringDecryptor.decryptBytesVariant01(new byte[]{}, 728347005, -817247998);
			break;

		default:
			break;
		}
		// Stored as returned by LinkData, without the Base64 encoding used for loginId and
		// loginToken.
		this.extraLoginData = LinkData.getData(StringDecryptor.decryptBytesVariant06(-813610644, -1665027844, new byte[]{}, -437080461));
	}

	public String getAgentInfo()
	{
		StringBuilder builder = new StringBuilder();
		// Builds the agent string from a prefix and the OS version, device model and app version,
		// with the same separator between each of them.
		builder.append(StringDecryptor.decryptBytesVariant07(-1544784867, -1289976665, 1424648507, new byte[]{})).append(osVersion).append(StringDecryptor.decryptBytesVariant04(new byte[]{}, 1929237324, -1946158930, 1134808126)).append(deviceModel).append(StringDecryptor.decryptBytesVariant04(new byte[]{}, 1929237324, -1946158930, 1134808126)).append(appVersion);
		return builder.toString();
	}

	public String getCookie()
	{
		this.applyLoginInfo();
		StringBuilder builder = new StringBuilder();
		// The cookie joins loginId, loginType, extraLoginData, lookupKeyThree and loginToken, each
		// after its own StringDecryptor label.
		builder.append(StringDecryptor.decryptBytesVariant02(1080641497, new byte[]{}, -924003880)).append(loginId).append(StringDecryptor.decryptBytesVariant04(new byte[]{}, 409071392, -1045116524, 1927179389)).append(loginType).append(StringDecryptor.decryptBytesVariant05(2005857702, new byte[]{}, -2032308109, 1796084729)).append(extraLoginData).append(StringDecryptor.decryptBytesVariant01(new byte[]{}, 264254994, -894798522)).append(lookupKeyThree).append(StringDecryptor.decryptBytesVariant10(1277892746, 1919609125, new byte[]{}, -1105481239, -869257639)).append(loginToken);
		return builder.toString();
	}

	public String getReferer(HttpSendDataBasket basket)
	{
		// An empty referer is replaced by the shared fallback value, and sendHttpSendDataBasket
		// then skips the referer header.
		return (basket.referer.isEmpty() ? StringDecryptor.decryptBytesVariant05(-1606689796, new byte[0], -1777671357, -1411394750) : basket.referer);
	}

	public String getScriptUrl(HttpSendDataBasket basket)
	{
		StringBuilder builder = new StringBuilder();
		// Joins host, path and scriptId with separators; a fixed suffix follows when the referer
		// matches one constant ignoring case, then extraParams with its own prefix when it is not
		// empty.
		builder.append(StringDecryptor.decryptBytesVariant01(new byte[]{}, -1199079328, 145408088)).append(basket.host).append(StringDecryptor.decryptBytesVariant03(-417779947, -1784774844, new byte[]{})).append(basket.path).append(StringDecryptor.decryptBytesVariant10(1246147368, -412057984, new byte[]{}, 186587993, 1250541169)).append(basket.scriptId).append((basket.referer.equalsIgnoreCase(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1193666774, 1625661358, -1197031387, -1308445541)) ? StringDecryptor.decryptBytesVariant01(new byte[]{}, -505553298, 1781577354) : StringDecryptor.decryptBytesVariant05(-1606689796, new byte[0], -1777671357, -1411394750))).append((basket.extraParams.isEmpty() ? StringDecryptor.decryptBytesVariant05(-1606689796, new byte[0], -1777671357, -1411394750) : StringDecryptor.decryptBytesVariant01(new byte[]{}, 1313336042, 1346321305)
				+ basket.extraParams));
		return builder.toString();
	}

	public void initDefaultSetting()
	{
		this.osVersion = SystemUtil.getOSVersion();
		this.deviceModel = SystemUtil.getDeviceModel();
		this.appVersion = SystemUtil.getAppVersionText2();
	}

	/**
	 * After this, getInstance still returns the same instance, but new baskets are dropped because
	 * the sender's isAlive check fails.
	 */
	public void release()
	{
		this.backgroundSender.stopSender();
	}

	/**
	 * Only queues the request; it is sent later on the sender thread, and nothing reports back
	 * whether it was sent.
	 */
	public void setDataLogAnalysis(String host, String path, String extraParams, String referer, String scriptId)
	{
		HttpSendDataBasket basket = new HttpSendDataBasket();
		basket.host = host;
		basket.path = path;
		basket.extraParams = extraParams;
		basket.referer = referer;
		basket.scriptId = scriptId;

		this.backgroundSender.addHttpSendDataBasket(basket);
	}
}
