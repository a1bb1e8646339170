package com.evsario.corelib.security.fido;

import com.evsario.corelib.transaction.CNV7FF231;
import com.evsario.corelib.transaction.Transaction;
import com.evsario.corelib.util.Util;

class FidoManager$4 implements Transaction.$OnReceivedListener {
	final CNV7FF231 transaction;
	final FidoManager manager;

	FidoManager$4(FidoManager fidoManager, CNV7FF231 cnvTransaction) {
		this.manager = fidoManager;
		this.transaction = cnvTransaction;
	}

	@Override
	public void onReceived(boolean isError) {
		if(!isError) {
			manager.userInfo = (CNV7FF231.$OUTPUT)transaction.output;
			manager.requestFidoApp(manager.userInfo.FidoCertReqMsg);
		} else {
			String errorMessage = transaction.getErrorMessage();
			if(errorMessage != null && errorMessage.trim().length() > 0) {
				Util.showAlert(Util.getMainActivity(), null, errorMessage.trim());
			}
			manager.sendResult(FidoManager.RESULT_FAIL, errorMessage);
		}
	}
}
