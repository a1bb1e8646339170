package com.evsario.corelib.security.fido;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.evsario.corelib.util.Util;

import unnamed.StringDecryptor;

class FidoManager$21 implements DialogInterface.OnClickListener {
   final FidoManager manager;

   FidoManager$21(FidoManager fidoManager) {
      this.manager = fidoManager;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      Intent intent = new Intent(StringDecryptor.decryptBytesVariant11(-1948176455, -509717763, 2040919991, new byte[] {}, -464340228));
      intent.setData(Uri.parse(StringDecryptor.decryptBytesVariant06(-404961838, -1291668048, new byte[] {}, 2145773594)));
      Util.getMainActivity().startActivity(intent);
      dialog.dismiss();
   }
}
