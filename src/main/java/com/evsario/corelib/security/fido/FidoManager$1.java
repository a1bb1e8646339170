package com.evsario.corelib.security.fido;

import java.util.TimerTask;

class FidoManager$1 extends TimerTask {
	final FidoManager manager;

	FidoManager$1(FidoManager fidoManager) {
		this.manager = fidoManager;
	}

	@Override
	public void run() {
		manager.isBusy = false;
	}
}
