/*
 * Runs a name search over a list of ItemCode off the UI thread and hands the matches to a
 * listener. Callers set the list with setSearchItem and the listener with initSearchTask before
 * execute(key). doInBackground keeps entries whose upper-cased name contains the key, or returns
 * the list unfiltered when the key equals a fixed keyword or no list is set. m_isRunning and
 * m_isStop track the pass and a stop request, and releaseSearchTask drops both references.
 */
package com.evsario.corelib.dialog.search;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.evsario.corelib.shared.ItemMaster.ItemCode;

import java.util.ArrayList;

import unnamed.StringDecryptor;

public class ItemSearchAsyncTask extends AsyncTask<String, Integer, ArrayList<ItemCode>> {
	private ArrayList<ItemCode> items;
	private OnItemSearchResultListener resultListener;
	
	public interface OnItemSearchResultListener{
		void onItemSearchResult(ArrayList<ItemCode> arrData);
	}
	/**
	 * m_isRunning marks the background pass as started and m_isStop asks the loop to end;
	 * onPostExecute resets both.
	 */
	public boolean m_isRunning = false, m_isStop = false;
	
	@Override
	protected ArrayList<ItemCode> doInBackground(String... params) {
		m_isRunning = true;
		String searchKey = params[0];
		ArrayList<ItemCode> arrData;
		// the list as the search began; releaseSearchTask may clear the field meanwhile
		ArrayList<ItemCode> items = this.items;
		if(searchKey.equals(StringDecryptor.decryptBytesVariant12(473558426,-77760616,1465040608,377918019,new byte[0]))||items==null){
			arrData = items;
		}else{
			arrData = new ArrayList<ItemCode>();
			
			for(int i = 0; i < items.size(); i++){
				// Checked before each item; when set, the scan ends and the matches found so far
				// are returned.
				if(m_isStop==true){
					break;
				}
				ItemCode item = items.get(i);
				
				// Only the name is upper-cased: "Abc" becomes "ABC" and matches key "BC" but not
				// "bc".
				if(item.getName().toUpperCase().contains(searchKey))
					arrData.add(item);
			}
		}
		return arrData;
	}
	@Override
	protected void onPostExecute(ArrayList<ItemCode> result) {
		m_isStop = false;
		m_isRunning = false;
		if(resultListener != null) {
			resultListener.onItemSearchResult(result);
		}
	}
	@SuppressLint("NewApi")
	@Override
	protected void onCancelled(ArrayList<ItemCode> result) {
		if(m_isRunning)
			m_isStop = true;
		super.onCancelled(result);
	}
	/**
	 * @param _resultListener
	 * 
	 * @see OnItemSearchResultListener
	 */
	public void initSearchTask(OnItemSearchResultListener _resultListener){
		resultListener = _resultListener;
	}
	public boolean isRunning(){
		// Reports AsyncTask status rather than m_isRunning, so it is true from execute until the
		// finish callbacks run.
		return (this.getStatus() == Status.RUNNING)? true : false; 
	}
	/**
	 * releaseSearchTask
	 * 
	 * listener null, items null<br>
	 * SearchTask 해제
	 */
	public void releaseSearchTask(){
		resultListener = null;
		items = null;
	}
	/**
	 * @param arrData
	 * 
	 * items에 검색할 리스트 설정
	 */
	public void setSearchItem(ArrayList<ItemCode> arrData){
		items = arrData;
	}
}
