/*
 * DataManager subclass that ignores the given Context and passes null to its parent constructor.
 */
package com.evsario.corelib.net;

import android.content.Context;

import com.evsario.corelib.data.DataManager;

public class MainDataManager extends DataManager {

	public MainDataManager(Context _context) {
		super(null);
	}
}
