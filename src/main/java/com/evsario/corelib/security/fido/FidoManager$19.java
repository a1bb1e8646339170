package com.evsario.corelib.security.fido;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.evsario.corelib.util.Util;

import unnamed.StringDecryptor;

class FidoManager$19 implements DialogInterface.OnClickListener {
   final FidoManager manager;

   FidoManager$19(FidoManager fidoManager) {
      this.manager = fidoManager;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      Intent intent = new Intent(StringDecryptor.decryptBytesVariant12(-2021369837, -1478178119, 1871884140, 1034606303, new byte[] {}));
      intent.setData(Uri.parse(StringDecryptor.decryptBytesVariant10(1945796224, -2072555272, new byte[] {}, -1311384601, -1326055442)));
      Util.getMainActivity().startActivity(intent);
      dialog.dismiss();
   }
}
