/*
 * Relays data bundles to one registered client through a Messenger-based bound service. A client
 * binds, then sends a message with what equal to MESSAGE_TYPE_REGISTER and its own Messenger in
 * replyTo. Any later message of another type has its data bundle forwarded to that client as a
 * MESSAGE_TYPE_FIDO_RECV_DATA message. The handler and the service share the client field, so
 * registering again replaces the earlier client.
 */
package com.evsario.corelib.security.fido;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import org.kftc.finance.library.KFTCConst;

import unnamed.StringDecryptor;

public class FidoIncomingService extends Service implements KFTCConst {
    public static final int MESSAGE_TYPE_REGISTER = 5000;
    public static final int MESSAGE_TYPE_FIDO_RECV_DATA = 5001;

    final Messenger serviceMessenger = new Messenger(new $IncommingHandler());

    /**
     * Stays null until a register message arrives, and forwarding sends nothing while it is null.
     */
    Messenger clientMessenger = null;


    class $IncommingHandler extends Handler {
        private void sendToClient(Bundle bundle) {
            if (clientMessenger == null) {
                StringDecryptor.decryptBytesVariant02(1779597744, new byte[]{}, -647840500);
                StringDecryptor.decryptBytesVariant09(1835275031, new byte[]{}, 971551414, -1992954009, -1760062755);
            } else {
                Message msg = Message.obtain(null, MESSAGE_TYPE_FIDO_RECV_DATA);
                msg.setData(bundle);
                try {
                    // If the send fails with a RemoteException, for example because the client
                    // process has died, the error is printed and the message is lost, and the
                    // client stays registered.
                    clientMessenger.send(msg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MESSAGE_TYPE_REGISTER) {
                // A register message without replyTo sets this back to null.
                clientMessenger = msg.replyTo;
            } else {
                sendToClient(msg.getData());
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Every binding client gets the same binder, so they all share one handler and one
        // registered client.
        return serviceMessenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
