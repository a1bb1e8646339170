/*
 * Holds a server reply as one result code plus an ordered list of message strings. Setting the
 * code decides whether the result counts as OK, and getFullResMessage joins the messages back into
 * one string.
 */
package com.evsario.corelib.security.Cert;

import java.util.ArrayList;

import unnamed.StringDecryptor;

public class NetResult
{
    /**
     * Starts false and is changed only in setResCode, which can set it to true but never back to
     * false.
     */
    private boolean ok = false;
    private String resCode = StringDecryptor.decryptBytesVariant03(443208657, -211692360, new byte[0]);
    private ArrayList<String> resMessages = new ArrayList<String>();
    
    public String getFullResMessage() 
    {
        final int length = this.getLength();
        
        if (length == 0) {
            return null;
        }
        
        String s = this.getResMessage(0);
        for (int i = 1; i < length; ++i) {
            // Puts the StringDecryptor separator between entries, so messages a, b, c come back as
            // a, separator, b, separator, c.
            s = s + StringDecryptor.decryptBytesVariant11(694579087, -1834180478, -1947569874, new byte[]{  }, 900757139) + this.getResMessage(i);
        }
        
        return s;
    }
    
    public int getLength() {
        return this.resMessages.size();
    }
    
    public String getResCode() {
        return this.resCode;
    }
    
    public String getResMessage(final int index) {
        return this.resMessages.get(index);
    }
    
    public boolean isOk() {
        return this.ok;
    }
    
    public void setResCode(final String resCode) {
        this.resCode = resCode;
        // Either of the two StringDecryptor codes matches regardless of letter case.
        if (this.resCode.equalsIgnoreCase(StringDecryptor.decryptBytesVariant10(656964736, -1485057213, new byte[] { -115, 10 }, -59450488, 2051643190)) || this.resCode.equalsIgnoreCase(StringDecryptor.decryptBytesVariant01(new byte[]{  }, -1983426807, 588422690))) {
            this.ok = true;
        }
    }
    
    public void setResMessage(final String message) {
        this.resMessages.add(message);
    }
}
