/*
 * Loads a user's interest groups and then the items of one group from server transactions, and
 * feeds them into the IntrManager given to the constructor. SetIntrGrpImport sends the group-list
 * request; its callback rebuilds k_listTemp, registers each group with the manager and posts the
 * joined keys and names to the main view. SetIntrGrpItemImport needs that list first: it picks the
 * group whose key matches a stored config value, or else the first group, and requests that
 * group's items. The item records are then cut into codes and inserted under the group. Outcomes
 * are reported through the manager's SetImportResultData and SetImportItemResultData.
 */
package com.evsario.corelib.shared.InterestManager;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.WindowManager;

import com.evsario.corelib.shared.ItemMaster.IStructItemCode;
import com.evsario.corelib.shared.LinkData;
import com.evsario.corelib.transaction.DSO318021;
import com.evsario.corelib.transaction.DSO318030;
import com.evsario.corelib.transaction.Transaction;
import com.evsario.corelib.util.ConfigUtil;
import com.evsario.corelib.util.TRACE;
import com.evsario.corelib.util.Util;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringDecryptor;

public class IntrMngReqInfo {


	// 상수 정의
	private static final int ZERO_CODE = 0;
	private static final int ONE_CODE = 1;
	private static final int TWO_CODE = 2;
	private static final int THREE_CODE = 3;
	private static final int FORTY_FIVE_LENGTH = 45;
	private static final int SEVENTY_THREE_LENGTH = 73;
	private static final int TWO_HUNDRED_LIMIT = 200;
	public Context m_context = null;	

	private ProgressDialog progressDialog = null;
	/**
	 * The only mode value that SetIntrGrpImport and getTempGroupList accept; any other mode is
	 * rejected.
	 */
	private int			   k_mode  =	ZERO_CODE;

	/**
	 * Key of the group whose items are requested. It is set in SetIntrGrpItemImport and parsed
	 * with Integer.parseInt in requestGroupItems, so it must hold a numeric string by then.
	 */
	private String	k_grpkey	=	StringDecryptor.decryptBytesVariant04(new byte[0], -1120292970, -1159082641, -137379583);
	private String	k_grpname	=	StringDecryptor.decryptBytesVariant04(new byte[0], -1120292970, -1159082641, -137379583);
	private int		progressState	=	ZERO_CODE;
	/**
	 * Holds either the number of selected groups in k_listTemp or the size of the list given to
	 * setTempExportGroup, whichever ran last.
	 */
	private int		k_sum	=	ZERO_CODE;
	private int		k_itmcnt=	ZERO_CODE;
	private int		progressMode	=	ZERO_CODE;
	/**
	 * Set only by setTempExportGroup and read by isSelectedGroup, which dereferences it without a
	 * null check, so it must be set first.
	 */
	private List<IntrGroupInfo> k_listData	=	null;
	/**
	 * Groups from the last successful group-list response. It is null before that and after
	 * releaseRequestInfo, and SetIntrGrpItemImport refuses to run while it is null or empty.
	 */
	private List<IntrGroupInfo> k_listTemp	= 	null;
	private int		k_index	=	ZERO_CODE;
	private String	k_grpokno=	StringDecryptor.decryptBytesVariant04(new byte[0], -1120292970, -1159082641, -137379583);
	private String	k_userid=	StringDecryptor.decryptBytesVariant04(new byte[0], -1120292970, -1159082641, -137379583);

	private String	k_msg	=	StringDecryptor.decryptBytesVariant12(1803746706, 215439162, -808866952, -295641554,
		new byte[]{});
	private String	k_error	=	StringDecryptor.decryptBytesVariant11(1026683066, 1489457797, 265869237, new byte[]{}, 627382682);
	/**
	 * Reported as the group import result when the mode is rejected or the group-list transaction
	 * fails.
	 */
	String	k_failMsg	=	StringDecryptor.decryptBytesVariant09(1653882835, new byte[]{}, -1955340964, -907457840, -481409092);

	/**
	 * Reported as the item import result after every record of an item response has been inserted.
	 */
	private String	KMsg1	=	StringDecryptor.decryptBytesVariant05(124851249, new byte[]{}, -1307236734, -1463086044);
	/**
	 * Reported as the item import result when no group list exists yet, the group key is negative,
	 * or the item transaction fails.
	 */
	String	KMsg2	=	StringDecryptor.decryptBytesVariant07(-1022990002, -489931879, 1526192115, new byte[]{});
	private String	KMsg3	=	StringDecryptor.decryptBytesVariant02(-211174511, new byte[]{}, -2086636387);
	private String	KMsg4	=	StringDecryptor.decryptBytesVariant06(-808428044, 785804434, new byte[]{}, -1453586526);
	private String	KMsg5	=	StringDecryptor.decryptBytesVariant05(-1480794950, new byte[]{}, -291074863, 811597921);
	IntrManager intrManager;
	/**
	 * Every result and every group or item goes to im, so it must not be null.
	 */
	public IntrMngReqInfo(IntrManager im){
		intrManager = im;
	}

	private boolean alwaysTrue() {return true;}

	/**
	 * Clears the manager's error text, sends the group-list transaction keyed by a value read from
	 * LinkData, and returns at once. The groups arrive later in the listener, not in the return
	 * value.
	 */
	private boolean requestGroupList(){
		
		progressState = ZERO_CODE;
		intrManager.errorMsgSetData(StringDecryptor.decryptBytesVariant04(new byte[0], -1120292970, -1159082641, -137379583));

		DSO318030 dso = new DSO318030();
		((DSO318030.$INPUT) dso.input).htsid = LinkData.getData(StringDecryptor.decryptBytesVariant04(new byte[]{}, -1286653859, 1331042095, -866203484));
		
		int ret = dso.requestData(new Transaction.$OnReceivedListener() {
			@Override
			public void onReceived(boolean isError) {
				
				// On success the output goes to handleGroupResponse. On error the transaction's
				// message is stored and k_failMsg is reported, and k_listTemp keeps whatever it
				// held before.
				if (!isError) {
					handleGroupResponse((DSO318030.$OUTPUT) dso.output);	
				}else 
				{
					intrManager.errorMsgSetData(dso.getErrorMessage());
					intrManager.SetImportResultData(k_failMsg);
				}
			}
		});				
	
		// True only when requestData accepted the request with a non-negative code; a true result
		// says nothing yet about the response.
		return (ret >= 0) ? true : false;
	}
	

	/**
	 * Replaces k_listTemp with a fresh list built from the response, registering each group with
	 * the manager as it goes.
	 */
	final void handleGroupResponse(DSO318030.$OUTPUT output) {
		
		if(k_listTemp != null)
		{
			k_listTemp = null;
		}
		 // grpcnt drives the loop, so output.list must hold at least that many entries or get
		 // throws IndexOutOfBoundsException.
		 int k_grpcnt = output.grpcnt;
		
		 k_listTemp = new ArrayList<IntrGroupInfo>();
		 
		 String kValue = StringDecryptor.decryptBytesVariant04(new byte[0], -1120292970, -1159082641, -137379583);
		 String kText  = StringDecryptor.decryptBytesVariant04(new byte[0], -1120292970, -1159082641, -137379583);
		 
		 for (int i = 0; i < k_grpcnt; i++) {	

			String k_grpno = output.list.get(i).grpno;
			String k_grpnm = output.list.get(i).grpnm;
			int   k_grporder = output.list.get(i).grporder;
			String k_grpdate = output.list.get(i).grpdate;
			
			IntrGroupInfo intrGroup = new IntrGroupInfo(k_grpnm,k_grpno,k_grporder,k_grpdate);
			k_listTemp.add(intrGroup);

			intrManager.MakeIntrGroupFromGrpKey(k_grpnm,k_grpno);

			// The first group starts both strings and each later one is appended after a
			// separator. For example, keys " 01", "02" and "03 " give kValue as "01", separator,
			// "02", separator, "03", each trimmed.
			if(i == ZERO_CODE){
				kValue  = k_grpno.trim();
				kText   = k_grpnm.trim();			
			}else{
				kValue += StringDecryptor.decryptBytesVariant09(-845304632, new byte[]{}, -156661911, -661583887, 1472882738) + k_grpno.trim();	
				kText  += StringDecryptor.decryptBytesVariant09(-845304632, new byte[]{}, -156661911, -661583887, 1472882738) + k_grpnm.trim();
			}
		}
	
		 // A response with grpcnt zero reports k_error and sends nothing to the main view; the
		 // empty list it leaves makes SetIntrGrpItemImport refuse.
		 if( k_listTemp.size() > 0)
		 {
			 intrManager.SetImportResultData(k_msg);
			 Util.getIMainView().sendMessage(StringDecryptor.decryptBytesVariant03(1035297497, 766749819, new byte[]{}), kValue, kText);
		 }
		 else
		 {
			 intrManager.SetImportResultData(k_error);
		 }		

		return;
	}

	/**
	 * Requests the items of group k_grpkey. A non-numeric key throws NumberFormatException here,
	 * and a negative key reports KMsg2 without sending anything.
	 */
	private void requestGroupItems() {

		intrManager.errorMsgSetData(StringDecryptor.decryptBytesVariant04(new byte[0], -1120292970, -1159082641, -137379583));
		int ikey = Integer.parseInt(k_grpkey);
		if (ikey < ZERO_CODE) {
			intrManager.SetImportItemResultData(KMsg2);
			return;
		}
		
		progressState = ZERO_CODE;
		intrManager.errorMsgSetData(StringDecryptor.decryptBytesVariant04(new byte[0], -1120292970, -1159082641, -137379583));
		
		TRACE.e(StringDecryptor.decryptBytesVariant11(-1073286767, 1141516560, -1489422133, new byte[]{}, 924019584), StringDecryptor.decryptBytesVariant10(169981484, -656686175, new byte[]{}, 389415439, -970320307));

		// request the items of the selected group
		DSO318021 dso = new DSO318021();
		DSO318021.$INPUT input = (DSO318021.$INPUT) dso.input;
		input.htsid  = LinkData.getData(StringDecryptor.decryptBytesVariant04(new byte[]{}, -1286653859, 1331042095, -866203484));
		input.grpno = k_grpkey;	

		// The return code of requestData is not checked here. Success or failure is reported only
		// from the listener.
		dso.requestData(new Transaction.$OnReceivedListener() {

			@Override
			public void onReceived(boolean isError){
			
				if (!isError) 
				{
					TRACE.e(StringDecryptor.decryptBytesVariant11(181481363, -613189825, -625355514, new byte[]{}, 602507958), StringDecryptor.decryptBytesVariant04(new byte[]{}, -499668742, 536131065, -914541820));
					handleItemResponse((DSO318021.$OUTPUT) dso.output);
					
				} else 
				{

				    TRACE.e(StringDecryptor.decryptBytesVariant11(181481363, -613189825, -625355514, new byte[]{}, 602507958), StringDecryptor.decryptBytesVariant12(1382409310, -2057791734, 1893970620, -846253650,
						new byte[]{}) + isError + StringDecryptor.decryptBytesVariant06(1081980265, 936994733, new byte[]{}, -968187189)
						+ dso.getErrorCode() + StringDecryptor.decryptBytesVariant02(-79710257, new byte[]{}, -1131162366) + dso.getErrorMessage());							
				
					// The transaction's error message is stored before KMsg2 is reported, so the
					// manager can show why the item import failed.
					intrManager.errorMsgSetData(dso.getErrorMessage());
					intrManager.SetImportItemResultData(KMsg2);
					
				}
			}
		});		

	}


	/**
	 * Parses jongcnt fixed-width records of 14 bytes from jonglist. Byte 12 of each record is a
	 * type marker that selects which slice of bytes 0 to 11 holds the code, and every slice ends
	 * at byte 11.
	 */
	final void handleItemResponse(DSO318021.$OUTPUT output) 
	{
		String itmtype="",itmcode="",data="";
		
		int kcnt = output.jongcnt;
				
		for (int i = 0; i < kcnt; i++) 
		{			
			// Record i starts at i times 14. For example, i = 2 gives jp = 28, with the marker at
			// byte 40 and the code area at bytes 28 to 39.
			int jp = i * 14;
			//jonggb
			itmtype = new String(output.jonglist, jp + 0, ONE_CODE);
			//itmcode
			itmcode = new String(output.jonglist, jp + THREE_CODE, TWO_CODE);			
			//data
			data	= new String(output.jonglist, jp + 12, ONE_CODE);
			
			// For this first set of markers the code is bytes 4 to 11. It is then cut to its first
			// 5 characters when its first character equals one particular marker.
			if(StringDecryptor.decryptBytesVariant01(new byte[]{48}, 209886960, -110013482).equals(data) ||
				StringDecryptor.decryptBytesVariant02(-1490768621, new byte[]{}, 1061441965).equals(data) ||	
				StringDecryptor.decryptBytesVariant12(-1998531644, -679972146, 648927977, 138649998, new byte[]{}).equals(data) ||	
				StringDecryptor.decryptBytesVariant04(new byte[]{}, -740726950, -808283615, -1821482204).equals(data) ||		
				StringDecryptor.decryptBytesVariant10(2077860515, -1375127340, new byte[]{}, 827513605, -1449034268).equals(data) ||		
				StringDecryptor.decryptBytesVariant08(new byte[]{}, -1871703722, 1015678809, -129450805, 1422116969).equals(data) ||		
				StringDecryptor.decryptBytesVariant03(-918435557, 1820072637, new byte[]{}).equals(data))
			{

				itmcode = new String(output.jonglist, jp + 4 , 8);	
				if(StringDecryptor.decryptBytesVariant10(124547831, 138500312, new byte[]{}, -1366902225, 1806254841).equals(itmcode.substring(0, 1)))
					itmcode = itmcode.substring(0,0+5);
				
			}
			else if( StringDecryptor.decryptBytesVariant07(-1355168842, 1461652457, -1643235805, new byte[]{}).equals(data) ||
				StringDecryptor.decryptBytesVariant07(489862327, -1321494278, -229824497, new byte[]{}).equals(data) ||			
				StringDecryptor.decryptBytesVariant09(1478757951, new byte[]{}, -1307183125, 866864206, -1391216687).equals(data))
			{		
				// Code is the last 4 bytes of the code area, bytes 8 to 11.
				itmcode = new String(output.jonglist, jp + 8 , 4);

			}
			else if( StringDecryptor.decryptBytesVariant06(-615816905, 2036710604, new byte[]{}, -597829755).equals(data) )
			{		
				// Code is bytes 7 to 11 of the record.
				itmcode = new String(output.jonglist, jp + 7 , 5);

			}
			else if( StringDecryptor.decryptBytesVariant02(-972187911, new byte[]{}, 211802492).equals(data) )
			{		
				// Code is bytes 2 to 11 of the record.
				itmcode = new String(output.jonglist, jp + 2 , 10).trim();

			}
			else if( StringDecryptor.decryptBytesVariant11(-1098460343, 105780199, -823820748, new byte[]{}, 1911955748).equals(data) )
			{		
				// Code is bytes 3 to 11 of the record.
				itmcode = new String(output.jonglist, jp + THREE_CODE , 9).trim();

			}
			else if( StringDecryptor.decryptBytesVariant10(-990333570, -1711263019, new byte[]{}, -3246182, 1506431230).equals(data) || 
				StringDecryptor.decryptBytesVariant08(new byte[]{}, -1137919570, -471075701, -1848208700, -1327298919).equals(data) || 
				StringDecryptor.decryptBytesVariant05(2049749986, new byte[]{}, 2002184217, -1206196121).equals(data) )
			{ // 12자리 코드
			
				// Code is the whole code area, bytes 0 to 11.
				itmcode = new String(output.jonglist, jp + 0 , 12);				
			}	
			else
			{ //six data
			
				// Any marker not matched above takes bytes 6 to 11. The byte-to-String constructor
				// decodes with the platform default charset.
				itmcode = new String(output.jonglist, jp + 6 , 6);
			}
			
			// Removes padding spaces so the inserted code holds only its significant characters.
			itmcode = itmcode.trim();
			
			//add
			intrManager.InsertIntrItem(itmcode,data,k_grpkey);
		
		}
		
		// Stores the raw record bytes on the group. GetIntrInfoFromKeyValue must find the group
		// registered earlier through MakeIntrGroupFromGrpKey.
		intrManager.GetIntrInfoFromKeyValue(k_grpkey).SetJongList(output.jonglist);
		
		intrManager.SetImportItemResultData(KMsg1);

	}

	/**
	 * Only a mode equal to k_mode starts the group request, and the result is requestGroupList's.
	 * Any other mode reports k_failMsg and returns false.
	 */
	public boolean SetIntrGrpImport(int mode)
	{

		if(mode == k_mode)
		{
			return requestGroupList();
		}
		else
		{				
			intrManager.SetImportResultData(k_failMsg);
		}
		
		return false;
	}

	/**
	 * Both return statements give false, even after a request is sent, so callers must wait for
	 * the item import result instead of using the return value.
	 */
	public boolean SetIntrGrpItemImport(int mode)
	{	
		if (k_listTemp == null || k_listTemp.isEmpty())
		{
			// 그룹 목록을 아직 받지 못함 (SetIntrGrpImport 성공 전)
			intrManager.SetImportItemResultData(KMsg2);
			return false;
		}
		// Resets the progress counters before counting selected groups into k_sum.
		progressMode   = TWO_CODE;
		k_itmcnt 	   = 0;
		k_sum		   = ZERO_CODE;
		
		for(int i = 0 ;i < k_listTemp.size(); i++)
		{
			IntrGroupInfo group = k_listTemp.get(i);
			if(group.GetSelected())
				k_sum++;
		}
		progressState = ZERO_CODE;
		k_userid = LinkData.getData(StringDecryptor.decryptBytesVariant04(new byte[]{}, -1286653859, 1331042095, -866203484));
		
		 // Reads the stored group key, with a default, from the config; the loop below looks for
		 // the group with that key.
		 String grpKey = ConfigUtil.getEnvData(StringDecryptor.decryptBytesVariant07(1689006686, 666496927, 965497575, new byte[]{}), StringDecryptor.decryptBytesVariant04(new byte[0], -1120292970, -1159082641, -137379583));
		
		 // Stays 0 when no key matches, so the first group is used as the fallback.
		 int k_idx = 0;
		for(int k = 0 ; k < k_listTemp.size() ; k++)
		{	
			IntrGroupInfo group = k_listTemp.get(k);
	
		
			if(grpKey.equals(group.GetGrpKey()))
			{
				k_idx = k;
				break;	
			}
		}

		IntrGroupInfo temp = k_listTemp.get(k_idx);
		k_grpkey = temp.GetGrpKey();
		k_grpname  = temp.GetGrpName();
		
		
		// Unless the stored key equals one of two particular values, an index of 0 writes the
		// first group's key back to the config. Both a real match on group 0 and a failed lookup
		// give index 0, and later calls then find that group.
		if(!(StringDecryptor.decryptBytesVariant11(1380488157, 1864079645, -254555332, new byte[]{}, -401602323).equals(grpKey) ||
			StringDecryptor.decryptBytesVariant04(new byte[]{}, -8005922, 1866265199, -1865307382).equals(grpKey)))
		{			
			if(k_idx == 0 && k_listTemp != null)
				ConfigUtil.setString(StringDecryptor.decryptBytesVariant07(1689006686, 666496927, 965497575, new byte[]{}), k_listTemp.get(0).GetGrpKey());
		}
		
		// Always true here, because the guard at the top already returned for an empty list.
		if( k_listTemp.size() > 0)
		{
			requestGroupItems();
		}
	

		return false;
	}	
	
	/**
	 * Shows an indeterminate, cancellable dialog over the main activity without dimming it. Index
	 * 0 selects one message and any other index a second message. As an Android dialog, it has to
	 * be shown from the UI thread.
	 */
	public void addProgressDialog(int index){
		progressDialog	=	new ProgressDialog(Util.getMainActivity());
		progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		if (index == 0) {
			progressDialog.setMessage(StringDecryptor.decryptBytesVariant10(-1846797861, 1352483093, new byte[]{}, -1548573394, 2020031954)); 
		}
		else{
			progressDialog.setMessage(StringDecryptor.decryptBytesVariant02(1333119421, new byte[]{}, -976123726));
		}
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	/**
	 * Builds a history group in the manager. For each of the arguments 1, 2, 4 and 8 to
	 * LinkData.getCodeHistory, in that order, it adds a memo entry and then every non-null code
	 * returned. It returns false in every case.
	 */
	public boolean getCodeHistory() {
		intrManager.MakeHistoryGroupFromGrpKey(StringDecryptor.decryptBytesVariant12(-644537117, -750761232, -94648676, 1691061328, new byte[]{}), 
			StringDecryptor.decryptBytesVariant09(-1308900988, new byte[]{}, -431949956, -2087884433, -1836260117));
		
		intrManager.SetHistoryItemMemoAdd(StringDecryptor.decryptBytesVariant07(597831053, 1751991796, 261207148, new byte[]{}), 
			StringDecryptor.decryptBytesVariant09(-1308900988, new byte[]{}, -431949956, -2087884433, -1836260117));
		
		ArrayList<IStructItemCode> histories = LinkData.getCodeHistory(ONE_CODE);
		for(int k=0; k<histories.size(); k++) {
			IStructItemCode history = histories.get(k);
			if(history != null) {
				intrManager.InsertHistoryItem(history.getCode(), StringDecryptor.decryptBytesVariant09(-1308900988, new byte[]{}, -431949956, -2087884433, -1836260117));
			}//if			
		}//for
				
		intrManager.SetHistoryItemMemoAdd(StringDecryptor.decryptBytesVariant08(new byte[]{}, 1810182286, 367707898, -1038047884, -1351027728), 
			StringDecryptor.decryptBytesVariant09(-1308900988, new byte[]{}, -431949956, -2087884433, -1836260117));
		
		histories = LinkData.getCodeHistory(TWO_CODE);
		for(int k=0; k<histories.size(); k++) {
			IStructItemCode history = histories.get(k);
			if(history != null) {
				intrManager.InsertHistoryItem(history.getCode(), StringDecryptor.decryptBytesVariant09(-1308900988, new byte[]{}, -431949956, -2087884433, -1836260117));
			}//if			
		}//for
			
		intrManager.SetHistoryItemMemoAdd(StringDecryptor.decryptBytesVariant05(1392988098, new byte[]{}, 337411569, 401720011), 
			StringDecryptor.decryptBytesVariant09(-1308900988, new byte[]{}, -431949956, -2087884433, -1836260117));
		
		histories = LinkData.getCodeHistory(4);
		for(int k=0; k<histories.size(); k++) {
			IStructItemCode history = histories.get(k);
			if(history != null) {
				intrManager.InsertHistoryItem(history.getCode(),StringDecryptor.decryptBytesVariant09(-1308900988, new byte[]{}, -431949956, -2087884433, -1836260117));
			}//if			
		}//for
				
		intrManager.SetHistoryItemMemoAdd(StringDecryptor.decryptBytesVariant02(737579552, new byte[]{}, 520766435), 
			StringDecryptor.decryptBytesVariant09(-1308900988, new byte[]{}, -431949956, -2087884433, -1836260117));
		
		histories = LinkData.getCodeHistory(8);
		for(int k=0; k<histories.size(); k++) {
			IStructItemCode history = histories.get(k);
			if(history != null) {
				intrManager.InsertHistoryItem(history.getCode(), StringDecryptor.decryptBytesVariant09(-1308900988, new byte[]{}, -431949956, -2087884433, -1836260117));
			}//if			
		}//for	
		
		return false;
	}	
	
	/**
	 * Returns the list object itself, not a copy, so changes to selections made by the caller are
	 * seen by SetIntrGrpItemImport.
	 */
	public List<IntrGroupInfo> getTempGroupList(int mode){
		
		if(mode == k_mode)
			return k_listTemp;
		else		
			return null;
	}

	/**
	 * Answers from the first non-null entry with a matching key and returns false when no entry
	 * matches.
	 */
	public boolean isSelectedGroup(String grpkey){
		
		for( int i = 0; i < k_listData.size() ; i++){
			IntrGroupInfo data = k_listData.get(i);
			if( data != null && data.GetGrpKey().equals(grpkey)){
				return data.GetSelected();
			}
		}

		return false;

	}

	/**
	 * After this, SetIntrGrpItemImport reports KMsg2 until a new group-list response arrives.
	 */
	public void releaseRequestInfo()
	{
		if(k_listTemp != null)
		{
			k_listTemp	= null;		
		}		
	}

	/**
	 * Keeps the caller's list as k_listData and sets k_sum to its size, so a null list throws
	 * here.
	 */
	public void setTempExportGroup(List<IntrGroupInfo> temp){		
		k_listData = temp;
		k_sum = k_listData.size();
	}

}
