package com.evsario.corelib.security.fido;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

class FidoManager$2 implements ServiceConnection {
	final FidoManager manager;

	FidoManager$2(FidoManager fidoManager) {
		this.manager = fidoManager;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		manager.onServiceConnected(new Messenger(service));
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		manager.onServiceDisconnected();
	}
}
