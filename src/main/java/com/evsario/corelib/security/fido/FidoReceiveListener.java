/*
 * Callback interface that hands a received data Bundle to its implementer.
 */
package com.evsario.corelib.security.fido;

import android.os.Bundle;

public interface FidoReceiveListener {

    void onReceivedData(Bundle bundle);
}
