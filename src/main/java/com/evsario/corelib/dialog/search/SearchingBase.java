/*
 * Holds the dialog, root view, context and list view shared by search helpers; inits replaces the
 * dialog and view pair, and releaseListView drops the list view.
 */
package com.evsario.corelib.dialog.search;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.evsario.corelib.dialog.SearchingDialog;

public class SearchingBase {
	protected View view;
	protected SearchingDialog dialog;
	protected Context context;
	protected ListView listView;
	
	public void inits(SearchingDialog searchDialog, View _view){
		if(dialog != null) dialog = null;
		if(view != null) view = null;
		
		dialog = searchDialog;
		view = _view;
	}
	protected void releaseListView(){
		listView = null;
	}
}
