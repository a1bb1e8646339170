package com.evsario.corelib.security.fido;

import com.evsario.corelib.transaction.DSO915004;
import com.evsario.corelib.transaction.Transaction;
import com.evsario.corelib.util.TRACE;
import com.evsario.corelib.util.Util;

import unnamed.StringDecryptor;

class FidoManager$18 implements Transaction.$OnReceivedListener {
   final String value;
   final DSO915004 transaction;
   final FidoManager manager;

   FidoManager$18(FidoManager fidoManager, DSO915004 dsoTransaction, String requestValue) {
      this.manager = fidoManager;
      this.transaction = dsoTransaction;
      this.value = requestValue;
   }

   @Override
   public void onReceived(boolean isError) {
      TRACE.d(StringDecryptor.decryptBytesVariant02(-1058459556, new byte[] {}, -801703077), StringDecryptor.decryptBytesVariant09(1509025453, new byte[] {}, -1460894919, 1640897186, -1046532337) + isError);
      if(!isError) {
         this.manager.handleDSO915004Output((DSO915004.$OUTPUT)this.transaction.output, this.value);
      } else {
         String errorMessage = this.transaction.getErrorMessage();
         if(errorMessage == null || errorMessage.trim().length() == 0) {
            errorMessage = StringDecryptor.decryptBytesVariant02(-395324700, new byte[] {}, 1323766086);
         }

         Util.showAlert(Util.getMainActivity(), StringDecryptor.decryptBytesVariant05(-102467355, new byte[] {}, 2019954936, 686637224), errorMessage.trim());
         this.manager.sendResult(StringDecryptor.decryptBytesVariant02(1517093334, new byte[] {}, -1903931467), StringDecryptor.decryptBytesVariant10(1239077252, 1893995572, new byte[0], 695975937, -1501043695));
      }

   }
}
