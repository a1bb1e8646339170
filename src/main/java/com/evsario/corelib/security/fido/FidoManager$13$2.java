package com.evsario.corelib.security.fido;

import android.content.DialogInterface;

class FidoManager$13$2 implements DialogInterface.OnClickListener {
   final FidoManager$13 receivedListener;

   FidoManager$13$2(FidoManager$13 listener) {
      this.receivedListener = listener;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
