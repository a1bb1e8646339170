package com.evsario.corelib.security.fido;

import com.evsario.corelib.transaction.DSO915003;
import com.evsario.corelib.transaction.Transaction;
import com.evsario.corelib.util.Util;

class FidoManager$5 implements Transaction.$OnReceivedListener {
	final DSO915003 transaction;
	final FidoManager manager;

	FidoManager$5(FidoManager fidoManager, DSO915003 dsoTransaction) {
		this.manager = fidoManager;
		this.transaction = dsoTransaction;
	}

	@Override
	public void onReceived(boolean isError) {
		if(!isError) {
			manager.signOutput = (DSO915003.$OUTPUT)transaction.output;
			manager.requestFidoApp(manager.signOutput.fido_cert_req_msg);
		} else {
			String errorMessage = transaction.getErrorMessage();
			if(errorMessage != null && errorMessage.trim().length() > 0) {
				Util.showAlert(Util.getMainActivity(), null, errorMessage.trim());
			}
			manager.sendResult(FidoManager.RESULT_FAIL, errorMessage);
		}
	}
}
