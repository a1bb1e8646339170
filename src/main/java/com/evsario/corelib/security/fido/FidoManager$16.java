package com.evsario.corelib.security.fido;

import com.evsario.corelib.transaction.DSO915001;
import com.evsario.corelib.transaction.Transaction;
import com.evsario.corelib.util.TRACE;
import com.evsario.corelib.util.Util;

import unnamed.StringDecryptor;

class FidoManager$16 implements Transaction.$OnReceivedListener {
   final DSO915001 transaction;
   final FidoManager manager;

   FidoManager$16(FidoManager fidoManager, DSO915001 dsoTransaction) {
      this.manager = fidoManager;
      this.transaction = dsoTransaction;
   }

   @Override
   public void onReceived(boolean isError) {
      TRACE.d(StringDecryptor.decryptBytesVariant01(new byte[] {}, 543388946, 1533033065), StringDecryptor.decryptBytesVariant07(731161730, -1726235152, -104328688, new byte[] {}) + isError);
      if(!isError) {
         this.manager.regAskOutput = (DSO915001.$OUTPUT)this.transaction.output;
         this.manager.showRegAskMessage(this.manager.regAskOutput.fido_reg_ask_msg);
      } else {
         String errorMessage = this.transaction.getErrorMessage();
         if(errorMessage == null || errorMessage.trim().length() == 0) {
            errorMessage = StringDecryptor.decryptBytesVariant09(-1553055030, new byte[] {}, 1747469753, -1836110388, 563939647);
         }

         Util.showAlert(Util.getMainActivity(), StringDecryptor.decryptBytesVariant02(1833797399, new byte[] {}, 319487487), errorMessage.trim());
         this.manager.sendResult(StringDecryptor.decryptBytesVariant02(-360913472, new byte[] {}, 1499879180), StringDecryptor.decryptBytesVariant07(537472140, -1565355007, 1480280630, new byte[0]));
      }

   }
}
