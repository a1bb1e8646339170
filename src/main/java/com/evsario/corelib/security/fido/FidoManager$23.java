package com.evsario.corelib.security.fido;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.evsario.corelib.util.Util;

import unnamed.StringDecryptor;

class FidoManager$23 implements DialogInterface.OnClickListener {
   final FidoManager manager;

   FidoManager$23(FidoManager fidoManager) {
      this.manager = fidoManager;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      Intent intent = new Intent(StringDecryptor.decryptBytesVariant08(new byte[] {}, 229012978, 2844170, -706672677, -698226366));
      intent.setData(Uri.parse(StringDecryptor.decryptBytesVariant10(152624487, 25968131, new byte[] {}, -434698113, 1345985239)));
      Util.getMainActivity().startActivity(intent);
      dialog.dismiss();
   }
}
