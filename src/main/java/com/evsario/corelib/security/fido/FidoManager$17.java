package com.evsario.corelib.security.fido;

import com.evsario.corelib.transaction.DSO915002;
import com.evsario.corelib.transaction.Transaction;
import com.evsario.corelib.util.TRACE;
import com.evsario.corelib.util.Util;

import unnamed.StringDecryptor;

class FidoManager$17 implements Transaction.$OnReceivedListener {
   final DSO915002 transaction;
   final FidoManager manager;

   FidoManager$17(FidoManager fidoManager, DSO915002 dsoTransaction) {
      this.manager = fidoManager;
      this.transaction = dsoTransaction;
   }

   @Override
   public void onReceived(boolean isError) {
      TRACE.d(StringDecryptor.decryptBytesVariant08(new byte[] {}, -788772249, 1791429552, -109693416, 292483177), StringDecryptor.decryptBytesVariant07(-511930364, -1476164090, -401668588, new byte[] {}) + isError);
      if(!isError) {
         DSO915002.$OUTPUT output = (DSO915002.$OUTPUT)this.transaction.output;
         this.manager.processExchangeNo(output.nn_rcgn_exch_no.trim(), StringDecryptor.decryptBytesVariant09(-257213321, new byte[] {51}, -1122888717, 1159221662, 662415794));
      } else {
         String errorMessage = this.transaction.getErrorMessage();
         if(errorMessage == null || errorMessage.trim().length() == 0) {
            errorMessage = StringDecryptor.decryptBytesVariant12(-684169625, -527711389, 1520048466, -1580286735, new byte[] {});
         }

         Util.showAlert(Util.getMainActivity(), StringDecryptor.decryptBytesVariant03(-766589647, 1937026719, new byte[] {}), errorMessage.trim());
         this.manager.sendResult(StringDecryptor.decryptBytesVariant06(-381737402, -241650830, new byte[] {-126, -14}, -1028239584), StringDecryptor.decryptBytesVariant02(1315469528, new byte[0], 1499219088));
      }

   }
}
