/*
 * Singleton entry point that runs the engine start sequence on one background thread. start keeps
 * the application context, loads VGuardPrefs and spawns the worker. The worker prepares the
 * engine, runs the update, checks the licence, reports the licence status and posts one handler
 * message per step, ending with MSG_FINISH. The static host fields must be set before start,
 * because runSteps reads AuthKey and hostAppname while it runs.
 */
package kr.co.zenvenix.vguard2;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

/**
 * 백신 엔진 시작 클래스. 호스트 앱이 서버 설정과 인증키를 정한 뒤 start 를 부르면 작업 스레드에서
 * 엔진 준비, 업데이트, 라이선스 인증을 차례로 실행하고 각 결과를 handler 로 보낸다
 * (what = MSG_*, arg1 = 결과). 라이선스 결과는 VGuardReporter 로 서버에 보고한다.
 */
public class VGuard {
	/** 업데이트/보고 서버 주소와 포트 (HTTP, SSL) */
	public static String hostIP = "";
	public static int hostPort = 0;
	public static int hostClosureSSLPort = 0;
	/** 서버에 알리는 앱 이름 (비어 있으면 패키지명) */
	public static String hostAppname = "";
	/** 라이선스 인증키 */
	public static String AuthKey = "";

	/** EngineLoader.prepareEngine 결과 (0~5) */
	public static final int MSG_ENGINE = 1;
	/** UpdateManager 업데이트 결과 */
	public static final int MSG_UPDATE = 2;
	/** 라이선스 인증 결과 (1 인증, 0 거부) */
	public static final int MSG_LICENSE = 3;
	/** 모든 단계 종료 */
	public static final int MSG_FINISH = 4;

	private static VGuard instance;

	private Context context;
	private String deviceId;

	public static synchronized VGuard getInstance() {
		if (instance == null) {
			instance = new VGuard();
		}
		return instance;
	}

	public String DeviceId() {
		// AuthUtil is asked only while no id is cached and a context exists, so a call before
		// start returns an empty string.
		if ((deviceId == null || deviceId.length() == 0) && context != null) {
			deviceId = AuthUtil.getDeviceId(context);
		}
		return deviceId == null ? "" : deviceId;
	}

	/**
	 * 엔진 준비, 업데이트, 라이선스 인증을 작업 스레드에서 시작한다.
	 *
	 * @return 작업 스레드
	 */
	public Thread start(Context context, final Handler handler, final boolean canModifyChannel) {
		// Keeps the application context, which outlives any activity passed in.
		this.context = context.getApplicationContext();
		VGuardPrefs.load(this.context);
		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				runSteps(handler, canModifyChannel);
			}
		}, "VGuard");
		worker.start();
		return worker;
	}

	private void runSteps(Handler handler, boolean canModifyChannel) {
		int engine = EngineLoader.prepareEngine(context);
		send(handler, MSG_ENGINE, engine);

		UpdateManager updateManager = new UpdateManager(context);
		int update;
		// 4: the pattern engine needs a new version first
		if (engine == 4 && updateManager.runPreUpdate(context, AuthKey) <= 0) {
			// A pre-update that returns 0 or less skips runUpdate, and MSG_UPDATE then carries 0.
			update = 0;
		} else {
			update = updateManager.runUpdate(context, AuthKey, canModifyChannel);
		}
		send(handler, MSG_UPDATE, update);

		boolean authorized = false;
		try {
			// Blocks this worker until the licence task finishes. An exception, a null result or a
			// non-Boolean result leaves authorized false.
			Object result = new LicenseAuthTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get();
			authorized = Boolean.TRUE.equals(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String appName = hostAppname.equals("") ? context.getPackageName() : hostAppname;
		new VGuardReporter(context).reportStatus(authorized ? 1 : 0, AuthKey, DeviceId(), appName,
				"license not authorized");
		send(handler, MSG_LICENSE, authorized ? 1 : 0);

		send(handler, MSG_FINISH, 0);
	}

	private static void send(Handler handler, int what, int result) {
		if (handler != null) {
			// arg1 carries the step's result; arg2 is always 0.
			handler.sendMessage(handler.obtainMessage(what, result, 0));
		}
	}
}
