package com.evsario.corelib.security.fido;

import android.content.DialogInterface;

import com.evsario.corelib.util.Util;

import unnamed.StringDecryptor;

class FidoManager$15 implements DialogInterface.OnClickListener {
   final FidoManager manager;

   FidoManager$15(FidoManager fidoManager) {
      this.manager = fidoManager;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      Util.showAlert(Util.getMainActivity(), StringDecryptor.decryptBytesVariant09(1401231161, new byte[] {}, -1935616196, 1242868308, 562203711), StringDecryptor.decryptBytesVariant10(2092881971, 1329053704, new byte[] {}, 1338099806, 1471904125));
   }
}
