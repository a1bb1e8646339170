/*
 * Sends the inherited POST request and parses the reply body into a NetResult. The body has one
 * substring replaced, is logged through TRACE, and is then split on a delimiter set, with the
 * first token as the result code and the rest as messages. A lone token that is not one of two
 * recognized codes is kept as a message under a fixed fallback code instead.
 */
package com.evsario.corelib.security.Cert;

import com.evsario.corelib.util.TRACE;

import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.util.StringTokenizer;

import unnamed.StringDecryptor;

public class NetServerConnector extends ServerConnector
{
    public NetServerConnector(final String url) throws MalformedURLException {
        super(url);
    }
    
    public NetServerConnector(final String url, final int timeout) throws MalformedURLException {
        super(url, timeout);
    }
    
    public NetResult getNetResponse() throws ProtocolException {
        final NetResult netResult = new NetResult();
        final String response = super.getResponse().replace(StringDecryptor.decryptBytesVariant03(482330231, 1651766985, new byte[]{  }), StringDecryptor.decryptBytesVariant06(-1983645483, -841108095, new byte[0], 1469138653));
        TRACE.d(StringDecryptor.decryptBytesVariant07(1909346823, 489786846, -1625585354, new byte[]{  }), StringDecryptor.decryptBytesVariant03(-1651697662, 1277519931, new byte[]{  }) + response);
        final StringTokenizer stringTokenizer = new StringTokenizer(response, StringDecryptor.decryptBytesVariant11(771323737, -544538959, -750260516, new byte[]{  }, -363056479));
        // An empty or delimiter-only body makes nextToken throw NoSuchElementException, which is
        // unchecked and is not wrapped in ProtocolException.
        final String nextToken = stringTokenizer.nextToken();
        // For example, a body made of a code, a delimiter and some text gives that code as the
        // result code and the text as the only message.
        if (nextToken.equals(StringDecryptor.decryptBytesVariant09(1624110831, new byte[] { -112, -57 }, 2069600208, 1375793931, 1103093324)) || nextToken.equals(StringDecryptor.decryptBytesVariant11(-622670234, 511817458, -1658325450, new byte[0], -3342063)) || stringTokenizer.hasMoreTokens()) {
            netResult.setResCode(nextToken);
            while (stringTokenizer.hasMoreTokens()) {
                netResult.setResMessage(stringTokenizer.nextToken());
            }
        }
        else {
            netResult.setResCode(StringDecryptor.decryptBytesVariant04(new byte[]{  }, -1762936055, 1894895094, 827711361));
            netResult.setResMessage(nextToken);
        }
        
        return netResult;
    }
}
