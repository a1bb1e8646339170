package com.evsario.corelib.security.fido;

import com.evsario.corelib.transaction.DSO915005;
import com.evsario.corelib.transaction.Transaction;
import com.evsario.corelib.util.Util;

class FidoManager$6 implements Transaction.$OnReceivedListener {
	final DSO915005 transaction;
	final FidoManager manager;

	FidoManager$6(FidoManager fidoManager, DSO915005 dsoTransaction) {
		this.manager = fidoManager;
		this.transaction = dsoTransaction;
	}

	@Override
	public void onReceived(boolean isError) {
		if(!isError) {
			manager.handleDSO915005Output((DSO915005.$OUTPUT)transaction.output);
		} else {
			String errorMessage = transaction.getErrorMessage();
			if(errorMessage != null && errorMessage.trim().length() > 0) {
				Util.showAlert(Util.getMainActivity(), null, errorMessage.trim());
			}
			manager.sendResult(FidoManager.RESULT_FAIL, errorMessage);
		}
	}
}
