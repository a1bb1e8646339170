package com.evsario.corelib.security.fido;

import android.content.DialogInterface;

class FidoManager$24 implements DialogInterface.OnClickListener {
   final FidoManager manager;

   FidoManager$24(FidoManager fidoManager) {
      this.manager = fidoManager;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
