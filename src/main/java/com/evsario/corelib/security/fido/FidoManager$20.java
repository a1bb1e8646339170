package com.evsario.corelib.security.fido;

import android.content.DialogInterface;

class FidoManager$20 implements DialogInterface.OnClickListener {
   final FidoManager manager;

   FidoManager$20(FidoManager fidoManager) {
      this.manager = fidoManager;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
