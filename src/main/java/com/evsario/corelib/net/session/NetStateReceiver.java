/*
 * Watches Wi-Fi signal and connectivity broadcasts, along with phone signal strength, and writes
 * the readings into NetEnv and the NetStateTracer display. A background check thread decides when
 * to ask the main activity to reconnect. Events set a countdown, m_nNetConnectCheckCount, and the
 * disconnect and timeout flags. The thread wakes once a second, and while the countdown is
 * positive it polls the connection state every 100 ms. It sends MESSAGE_NETWORK_RECONNECT when
 * SystemUtil gives a reason or a disconnect was flagged, then clears the countdown and both flags.
 * One instance lives in a static field, managed by startNetStateReceiver and stopNetStateReceiver;
 * the countdown and flags are shared between the calling threads and the check thread.
 */
package com.evsario.corelib.net.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.evsario.corelib.net.util.NetEnv;
import com.evsario.corelib.net.view.NetStateTracer;
import com.evsario.corelib.util.MsgUtil;
import com.evsario.corelib.util.SystemUtil;
import com.evsario.corelib.util.TRACE;
import com.evsario.corelib.util.Util;
import com.stealien.const_;

import java.util.Set;

public class NetStateReceiver extends BroadcastReceiver implements Runnable {
	public static final String	LOG_TAG = "네트워크";
	
	// netcheck
	private static int NET_CHECK_INTERVAL = 1000; 	// 1 sec
	/**
	 * Pause between polls within one countdown, so 30 polls span at least about 3 seconds and 50
	 * polls about 5 seconds.
	 */
	private static int NET_CONNCHECK_INTERVAL = 100;	// 100 milli sec
	/**
	 * Countdown started by a connectivity change or a transaction timeout.
	 */
	private static int NET_CONNECT_CHECK_COUNT = 30;
	/**
	 * Longer countdown, used when a disconnect starts a new check.
	 */
	private static int NET_CONNECT_CHECK_COUNT2 = 50;
	
	private static NetStateReceiver ms_instance = null;

	/**
	 * Returns true whenever the instance exists and is marked connected, even if the instance
	 * method ignores the event because the check thread is not running.
	 */
	public static boolean setNetStateDisconnected() {
		synchronized(const_.S2(4416)) {
			if (ms_instance == null)
				return false;
			if (!ms_instance.m_isConnected)
				return false;
			
			ms_instance.setNetworkConnectionDisconnected();
			return true;
		}
	}
	
	public static void setNetStateTimeout() {
		synchronized(const_.S2(4417)) {
			if (ms_instance == null)
				return;
			if (!ms_instance.m_isConnected)
				return;
			
			ms_instance.setNetworkTransactionTimeout();
		}
	}
	
	/**
	 * Creates the instance on first use, registers it (a no-op when it is already registered) and
	 * marks it connected, so the static setters take effect.
	 */
	public static void startNetStateReceiver(Context context) {
		synchronized(const_.S2(4424)) {
			if (ms_instance == null)
				ms_instance = new NetStateReceiver();
			
			ms_instance.registerNetStateReceiver(context);
			
			ms_instance.m_isConnected = true;
		}
	}
	
	public static void stopNetStateReceiver(Context context) {
		synchronized(const_.S2(4425)) {
			if (ms_instance == null)
				return;
			
			ms_instance.m_isConnected = false;
			
			if (ms_instance.isConnectionExist())
				return;
			
			// Unregistering also tells the check thread to stop and drops the stored context
			// before the instance reference is cleared.
			ms_instance.unregisterNetStateReceiver(context);
			ms_instance = null;
		}		
	}
	
	/**
	 * Set by startNetStateReceiver and cleared by stopNetStateReceiver; the static setters do
	 * nothing while it is false.
	 */
	private boolean		m_isConnected		= false;
	/**
	 * Keeps a second registerNetStateReceiver call from registering twice or starting a second
	 * check thread.
	 */
	private boolean		m_isRegistered		= false;
	
	private Thread		m_threadCheck		= null;
	/**
	 * Set by the check thread itself when it begins running, so events that arrive between start()
	 * and the first run are ignored by the setters.
	 */
	private boolean		m_isThreadSwitch	= false;
	
	/**
	 * Polls left in the current check; a positive value means a check is pending or running.
	 */
	private int			m_nNetConnectCheckCount = 0;
	private boolean		m_isNetDisconnected = false;
	private boolean		m_isNetTimeout 		= false;
	private Context		m_context			= null;
	
	/**
	 * Stores phone signal strength in NetEnv.ms_n3GStrength on the GSM 0..31 scale and refreshes
	 * the tracer.
	 */
	private PhoneStateListener m_listenerPhoneState = new PhoneStateListener() {
		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength) {
			int dBm = 99;

			if (signalStrength.isGsm()) { 
				// GSM readings already use the 0..31 scale, with 99 for unknown.
				dBm = signalStrength.getGsmSignalStrength(); 
			} else { 
				dBm = -1; 
				
				// The CDMA reading is preferred, and the EVDO reading is used only when CDMA gives
				// no negative value; for example -85 dBm becomes round((−85 + 113) / 2) = 14, -113
				// becomes 0 and -51 becomes 31.
				if (signalStrength.getCdmaDbm() < 0) dBm = signalStrength.getCdmaDbm(); 
				else if (signalStrength.getEvdoDbm() < 0) dBm = signalStrength.getEvdoDbm(); 
				
				// convert dBm to the GSM 0..31 scale, 99 when unknown
				dBm = dBm < 0 ? Math.round((dBm + 113.0F) / 2.0F) : 99; 
			}
			
			NetEnv.ms_n3GStrength = dBm;
			NetStateTracer.updateNetStateTracer();
		}
	};
	
	public NetStateReceiver() {
	}
	
	/**
	 * Builds one formatted entry per extra key, naming the class of its value or a placeholder
	 * when the value is null; a null intent or an intent without extras gives a fixed string.
	 */
	private String getIntentString(Intent intent) {
		if (intent == null)
			return const_.S2(4403);
		
		Bundle bd = intent.getExtras();
		
		if (bd == null)
			return const_.S2(4404);
		
		String strRet = "";
		Set<String> keys = bd.keySet();
		
		for (String key : keys) {
			Object value = bd.get(key);
			String strTypeName = const_.S2(4406);
			if (value != null)
				strTypeName = value.getClass().getCanonicalName();
			strRet += String.format(const_.S2(4405), key, strTypeName);
		}
		
		return strRet;
	}

	/**
	 * Maps the five WifiManager state constants to labels; any other code is wrapped between two
	 * fixed strings.
	 */
	private String getWifiStateString(int state) {
		switch (state) {
		case WifiManager.WIFI_STATE_DISABLING:
			return const_.S2(4413);

		case WifiManager.WIFI_STATE_DISABLED:
			return const_.S2(4412);

		case WifiManager.WIFI_STATE_ENABLING:
			return const_.S2(4411);

		case WifiManager.WIFI_STATE_ENABLED:
			return const_.S2(4410);

		case WifiManager.WIFI_STATE_UNKNOWN:
			return const_.S2(4409);
		}
		
		return const_.S2(4407) + state + const_.S2(4408);
	}
	
	/**
	 * Only the CONNECTED and DISCONNECTED states of mobile and Wi-Fi networks are handled, and
	 * other types and states are ignored. A mobile disconnect while NetEnv still reports 3G as
	 * connected is treated as a disconnect; every other handled change restarts the short
	 * countdown.
	 */
	private void handleConnectivityChanged(Context context, Intent intent) {
		NetworkInfo info = (NetworkInfo) intent.getParcelableExtra(const_.S2(4414));
		if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			if (info.getState() == NetworkInfo.State.CONNECTED
					|| info.getState() == NetworkInfo.State.DISCONNECTED) {
				// 3G info
				NetStateTracer.updateNetStateTracer();
				if (SystemUtil.ms_envNet != null
					&& SystemUtil.ms_envNet.is3GConnected()
					&& info.getState() == NetworkInfo.State.DISCONNECTED) {
					setNetworkConnectionDisconnected();
				} else {
					setNetworkConnectionChanged();
				}
			}
		} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			if (info.getState() == NetworkInfo.State.CONNECTED
				|| info.getState() == NetworkInfo.State.DISCONNECTED) {
				NetStateTracer.updateNetStateTracer();
				setNetworkConnectionChanged();
			}
			
		}
	}
	
	private void handleWifiRSSIChanged(Context context, Intent intent) {
		// The RSSI is taken as 0 when the extra is missing.
		int nRSSI = intent.getIntExtra(const_.S2(4415), 0);
		NetEnv.setWifiStrength(nRSSI);
		NetStateTracer.updateNetStateTracer();
	}
	
	/**
	 * Counts a reconnect in NetEnv only while the check thread is running.
	 */
	private void incNetworkReconnectTime() {
		if (m_isThreadSwitch == false)
			return;
		
		NetEnv.ms_nReconnect++;
		NetStateTracer.updateNetStateTracer();
	}
	
	public boolean isConnectionExist() {
		return m_isConnected;
	}	
	
	/**
	 * Resets the countdown to 30 even when a check is already under way, which extends it.
	 */
	private void setNetworkConnectionChanged() {
		TRACE.d(const_.S2(4418), const_.S2(4419));
		
		if (m_isThreadSwitch == false)
			return;
		
		m_nNetConnectCheckCount = NET_CONNECT_CHECK_COUNT;
	}
	
	/**
	 * Marks a disconnect and keeps any running countdown, starting a 50-poll countdown only when
	 * none is running; returns false only when the check thread is not running.
	 */
	private boolean setNetworkConnectionDisconnected() {
		TRACE.d(const_.S2(4420), const_.S2(4421));
		
		if (m_isThreadSwitch == false)
			return false;
		
		m_isNetDisconnected = true;
		if (m_nNetConnectCheckCount > 0)
			return true;
		
		m_nNetConnectCheckCount = NET_CONNECT_CHECK_COUNT2;
		return true;
	}
	
	/**
	 * Every timeout is counted in NetEnv.ms_nTimeoutCount while the thread runs, but the timeout
	 * flag is not set while a disconnect is pending, because that path already leads to a
	 * reconnect request.
	 */
	private void setNetworkTransactionTimeout() {
		TRACE.d(const_.S2(4422), const_.S2(4423));

		if (m_isThreadSwitch == false)
			return;
		
		NetEnv.ms_nTimeoutCount++;
		NetStateTracer.updateNetStateTracer();
		
		if (m_isNetDisconnected)
			return;
		
		m_isNetTimeout = true;
		if (m_nNetConnectCheckCount > 0)
			return;
		
		m_nNetConnectCheckCount = NET_CONNECT_CHECK_COUNT;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Dispatches on the action string, and actions other than the two handled are ignored.
		String strAction = intent.getAction();
		
		if (strAction.equals(const_.S2(4426))) {
			handleWifiRSSIChanged(context, intent);
		} else if (strAction.equals(const_.S2(4427))) {
			handleConnectivityChanged(context, intent);
		}
	}
	
	/**
	 * Registers the broadcast receiver and the telephony listener, resets NetEnv.ms_nConnectReason
	 * to 0, seeds the Wi-Fi strength from the current connection and starts the check thread.
	 */
	public void registerNetStateReceiver(Context context) {
		if (m_isRegistered)
			return;
		
		NetEnv.ms_nConnectReason = 0;
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(const_.S2(4428));
		filter.addAction(const_.S2(4429));
		context.registerReceiver(this, filter);
		
		TelephonyManager manager = (TelephonyManager) context
				.getSystemService(const_.S2(4430));
		manager.listen(m_listenerPhoneState, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
		
		WifiManager wifiManager = (WifiManager)context.getSystemService(const_.S2(4431));
		if (wifiManager != null) {
			WifiInfo wInfo = wifiManager.getConnectionInfo();
			if (wInfo != null) {
				NetEnv.setWifiStrength(wInfo.getRssi());
			}			
		}
		
		m_context = context;
		m_threadCheck = new Thread(this);
		m_threadCheck.setName(const_.S2(4432));
		m_threadCheck.start();
		
		m_isRegistered = true;
	}
	
	@Override
	public void run() {
		m_isThreadSwitch = true;
		
		while (m_isThreadSwitch) {
			try {
				Thread.sleep(NET_CHECK_INTERVAL);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
			// Nothing is pending, so the thread just sleeps again.
			if (m_nNetConnectCheckCount <= 0)
				continue;
			
			// While a connection attempt is already in progress, the pending check and both flags
			// are dropped, so this receiver does not request a second reconnect.
			if (NetEnv.isConnecting()) {
				m_nNetConnectCheckCount = 0;
				m_isNetDisconnected = false;
				m_isNetTimeout = false;
				continue;
			}		

			// Polls until the countdown runs out or a reconnect is sent; a null state uses up one
			// poll without the 100 ms pause.
			while (m_nNetConnectCheckCount > 0) {
				m_nNetConnectCheckCount--;
				NetEnv env = SystemUtil.getConnectionState(m_context);
				if (env == null) {
					continue;
				}

				// Stopping is checked here during polling and again by the outer loop after each
				// one-second sleep.
				if (m_isThreadSwitch == false)
					return;
				
				// -1 means no reconnect is needed; the timeout flag is passed on so that a timeout
				// can affect the decision.
				int nReason = SystemUtil.getRequiredReconnect(env, m_isNetTimeout);
				
				if (nReason != -1
					|| m_isNetDisconnected) {
					// A reason from SystemUtil takes precedence and is sent as arg1, while a
					// flagged disconnect on its own sends reason 1.
					if (nReason != -1) {
						TRACE.e(const_.S2(4433), const_.S2(4434) + nReason);
						
						Util.getMainActivity().sendMessage(MsgUtil.MESSAGE_NETWORK_RECONNECT, nReason, 0);
					} else if (m_isNetDisconnected) {
						TRACE.e(const_.S2(4435), const_.S2(4436) + nReason);
						
						Util.getMainActivity().sendMessage(MsgUtil.MESSAGE_NETWORK_RECONNECT, 1, 0);						
					}
					
					// Clearing the countdown ends the inner loop after this poll's pause.
					m_isNetDisconnected = false;
					m_isNetTimeout = false;
					m_nNetConnectCheckCount = 0;
				}

				try {
					Thread.sleep(NET_CONNCHECK_INTERVAL);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				
			}
		}
	}
	
	/**
	 * The check thread is only told to stop by clearing m_isThreadSwitch; it is neither
	 * interrupted nor joined, so it can finish its current sleep or poll after this returns.
	 */
	public void unregisterNetStateReceiver(Context context) {
		if (!m_isRegistered)
			return;
		
		m_context = null;
		
		if (m_threadCheck != null) {
			m_isThreadSwitch = false;
			m_threadCheck = null;
		}
		
		try {
			context.unregisterReceiver(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		TelephonyManager manager = (TelephonyManager) context
				.getSystemService(const_.S2(4437));
		manager.listen(m_listenerPhoneState, PhoneStateListener.LISTEN_NONE);
		
		m_isRegistered = false;
	}
}
