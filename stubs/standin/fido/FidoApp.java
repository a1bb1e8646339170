package standin.fido;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;

/**
 * Stand-in for the outside FIDO app (a sign-in service on the device, not available here). It
 * takes the request Intent FidoManager sends, signs the request message with a fresh one-time EC
 * P-256 key (SHA256withECDSA) and answers through the app's FidoIncomingService (bound by the
 * package and class the Intent names): result code "0000", the Base64 signature as the response
 * message, the Base64 X.509 one-time public key and the issuer value "standin". A user who
 * refuses (setRefuse(true)) gets result code "9998" and no message.
 */
public final class FidoApp {
    public static final String RESULT_SUCCESS = "0000";
    public static final String RESULT_REFUSED = "9998";
    public static final String ISSUER = "standin";
    /** what of the message sent to FidoIncomingService (anything but its register code 5000) */
    public static final int MESSAGE_ANSWER = 1;

    private static boolean refuse = false;

    private FidoApp() {
    }

    public static void setRefuse(boolean r) {
        refuse = r;
    }

    /** The answer Bundle to a request Intent. */
    public static Bundle answer(Intent request) throws Exception {
        Bundle b = new Bundle();
        if (refuse) {
            b.putString("resultCode", RESULT_REFUSED);
            return b;
        }
        String msg = request.getStringExtra("requestMsg");
        KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
        g.initialize(new ECGenParameterSpec("secp256r1"));
        KeyPair pair = g.generateKeyPair();
        Signature s = Signature.getInstance("SHA256withECDSA");
        s.initSign(pair.getPrivate());
        s.update(msg == null ? new byte[0] : msg.getBytes(StandardCharsets.UTF_8));
        b.putString("resultCode", RESULT_SUCCESS);
        b.putString("responseMsg", Base64.encodeToString(s.sign(), Base64.NO_WRAP));
        b.putString("oneTimePublicKey", Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP));
        b.putString("issuerValue", ISSUER);
        return b;
    }

    /** Binds the service the request names, sends the answer and unbinds; the answer, or null when the bind fails. */
    public static Bundle handle(Context context, Intent request) throws Exception {
        final Bundle data = answer(request);
        Intent bind = new Intent();
        bind.setComponent(new ComponentName(request.getStringExtra("replyPackage"), request.getStringExtra("replyService")));
        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Message m = Message.obtain(null, MESSAGE_ANSWER);
                m.setData(data);
                try {
                    new Messenger(service).send(m);
                } catch (RemoteException e) {
                    throw new IllegalStateException(e);
                }
                context.unbindService(this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        return context.bindService(bind, conn, Context.BIND_AUTO_CREATE) ? data : null;
    }
}
