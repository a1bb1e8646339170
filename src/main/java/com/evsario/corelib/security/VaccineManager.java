package com.evsario.corelib.security;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evsario.corelib.util.MsgUtil;

import kr.co.zenvenix.vguard2.VGuard;

/**
 * Starts the anti-malware engine (VGuard; the host does so when ConfigUtil's auto-vaccine setting
 * is on) and relays its steps to the host handler as MsgUtil's vaccine messages (arg1 = result):
 * engine load -> MESSAGE_RUN_VACCINE, update -> MESSAGE_UPDATE_VACCINE, licence check ->
 * MESSAGE_CHECK_VACCINE (1 authorized, 0 refused), end -> MESSAGE_FINISH_VACCINE.
 */
public class VaccineManager {
	private VaccineManager() {
	}

	/** @return the VGuard worker thread */
	public static Thread startVaccine(Context context, final Handler hostHandler) {
		VGuard.hostAppname = context.getPackageName();
		Handler relay = new Handler(Looper.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				int what;
				switch (msg.what) {
				case VGuard.MSG_ENGINE:
					what = MsgUtil.MESSAGE_RUN_VACCINE;
					break;
				case VGuard.MSG_UPDATE:
					what = MsgUtil.MESSAGE_UPDATE_VACCINE;
					break;
				case VGuard.MSG_LICENSE:
					what = MsgUtil.MESSAGE_CHECK_VACCINE;
					break;
				default:
					what = MsgUtil.MESSAGE_FINISH_VACCINE;
					break;
				}
				hostHandler.sendMessage(hostHandler.obtainMessage(what, msg.arg1, 0));
				return true;
			}
		});
		return VGuard.getInstance().start(context, relay, false);
	}

	/** What a vaccine message that reached the host tells, or null for any other message. */
	public static String describe(Message msg) {
		switch (msg.what) {
		case MsgUtil.MESSAGE_RUN_VACCINE:
			return "vaccine engine: " + msg.arg1;
		case MsgUtil.MESSAGE_UPDATE_VACCINE:
			return "vaccine update: " + msg.arg1;
		case MsgUtil.MESSAGE_CHECK_VACCINE:
			return "vaccine licence: " + (msg.arg1 == 1 ? "authorized" : "refused");
		case MsgUtil.MESSAGE_FINISH_VACCINE:
			return "vaccine finished";
		default:
			return null;
		}
	}
}
