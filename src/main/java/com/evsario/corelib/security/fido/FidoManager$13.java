package com.evsario.corelib.security.fido;

import com.evsario.corelib.transaction.CNV7FF232;
import com.evsario.corelib.transaction.Transaction;
import com.evsario.corelib.util.TRACE;
import com.evsario.corelib.util.Util;
import com.evsario.corelib.view.dialog.MessageDialog;

import unnamed.StringDecryptor;

class FidoManager$13 implements Transaction.$OnReceivedListener {
   final String value;
   final CNV7FF232 transaction;
   final FidoManager manager;

   FidoManager$13(FidoManager fidoManager, CNV7FF232 cnvTransaction, String requestValue) {
      this.manager = fidoManager;
      this.transaction = cnvTransaction;
      this.value = requestValue;
   }

   @Override
   public void onReceived(boolean isError) {
      TRACE.d(StringDecryptor.decryptBytesVariant07(524268438, -2034311363, -86183673, new byte[] {}), StringDecryptor.decryptBytesVariant02(-497545732, new byte[] {}, 1236359187) + isError);
      if(!isError) {
         this.manager.handleCNV7FF232Output((CNV7FF232.$OUTPUT)this.transaction.output, this.value);
      } else {
         String errorMessage = this.transaction.getErrorMessage();
         boolean containsMarker = errorMessage != null && errorMessage.contains(StringDecryptor.decryptBytesVariant09(-1438192723, new byte[] {}, -1176083303, -124641372, -206927097));
         if(containsMarker) {
            errorMessage = errorMessage.replace(StringDecryptor.decryptBytesVariant09(-1438192723, new byte[] {}, -1176083303, -124641372, -206927097), StringDecryptor.decryptBytesVariant06(-583468466, 2030285153, new byte[0], -2048069221));
            MessageDialog dialog = new MessageDialog(Util.getMainActivity());
            dialog.setTitle(StringDecryptor.decryptBytesVariant12(-1324235499, -1024991160, -321602287, -1830941838, new byte[] {}));
            dialog.setMessage(errorMessage);
            dialog.setPositiveButton(StringDecryptor.decryptBytesVariant03(-2085790876, 515263171, new byte[] {}), new FidoManager$13$1(this));
            dialog.setNegativeButton(StringDecryptor.decryptBytesVariant08(new byte[] {}, 1014986454, -581798246, 72407017, 1717699272), new FidoManager$13$2(this));
            dialog.show();
         } else {
            if(errorMessage == null || errorMessage.trim().length() == 0) {
               errorMessage = StringDecryptor.decryptBytesVariant04(new byte[] {}, -1144702047, 1236228175, -1390210872);
            }

            Util.showAlert(Util.getMainActivity(), StringDecryptor.decryptBytesVariant12(-1324235499, -1024991160, -321602287, -1830941838, new byte[] {}), errorMessage.trim());
         }

         this.manager.sendResult(StringDecryptor.decryptBytesVariant07(-280688814, 1068729416, -1193539407, new byte[] {}), StringDecryptor.decryptBytesVariant06(-583468466, 2030285153, new byte[0], -2048069221));
      }

   }
}
