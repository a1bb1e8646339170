package com.evsario.corelib.security.fido;

import android.content.DialogInterface;

import com.evsario.corelib.util.ConfigUtil;

import unnamed.StringDecryptor;

class FidoManager$14 implements DialogInterface.OnClickListener {
   final FidoManager manager;

   FidoManager$14(FidoManager fidoManager) {
      this.manager = fidoManager;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      String configValue = ConfigUtil.getString(StringDecryptor.decryptBytesVariant07(833717345, 150158271, 309218111, new byte[] {}), StringDecryptor.decryptBytesVariant03(-1563456264, -137196688, new byte[] {}));
      this.manager.setPending(false);
      this.manager.reqFidoJoin(this.manager.userInfo.UserId, configValue, true);
      dialog.dismiss();
   }
}
