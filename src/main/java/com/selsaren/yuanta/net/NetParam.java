/*
 * Holds the fields a caller fills before a NetManager request; each request method reads only the
 * subset its body needs.
 */
package com.selsaren.yuanta.net;

import android.content.Context;

public class NetParam {
	public Context mContext;

	public String p_no;
	public String app_ver;
    /**
     * Defaults to "0" and is sent as phoneType unless the caller changes it.
     */
    public String dev_type = "0";
    public String app_id;
	public String cusNo;
    
	public String auth_type;
	public String app_type_id;

    public String join_type;

    public String crypto_k;
    public String ct_id;

    public String bbook_no;
    public String authFlag;
    public String auth_token;
    public String push_token;
    public String pwd;

    public String certSN;

    public String cert_crypto_k;
    public String cert_ct_id;
    public String cert_pwd;

}
