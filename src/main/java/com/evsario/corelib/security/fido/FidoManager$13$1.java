package com.evsario.corelib.security.fido;

import android.content.DialogInterface;

import com.evsario.corelib.util.MsgUtil;
import com.evsario.corelib.util.Util;

import unnamed.StringDecryptor;

class FidoManager$13$1 implements DialogInterface.OnClickListener {
   final FidoManager$13 receivedListener;

   FidoManager$13$1(FidoManager$13 listener) {
      this.receivedListener = listener;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      Util.getIMainView().sendMessage(MsgUtil.MESSAGE_OPEN_SCREEN, StringDecryptor.decryptBytesVariant02(785361462, new byte[] {}, -596944249));
      Util.getIMainView().sendMessage(StringDecryptor.decryptBytesVariant04(new byte[] {}, 2125499679, -1032715044, -643246561), null, null);
      dialog.dismiss();
   }
}
