package com.evsario.corelib.security.fido;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class FidoManager$3 extends Handler {
	final FidoManager manager;

	FidoManager$3(FidoManager fidoManager) {
		super(Looper.getMainLooper());
		this.manager = fidoManager;
	}

	@Override
	public void handleMessage(Message msg) {
		if(msg.what == FidoIncomingService.MESSAGE_TYPE_FIDO_RECV_DATA) {
			manager.onReceivedData(msg.getData());
		} else {
			super.handleMessage(msg);
		}
	}
}
