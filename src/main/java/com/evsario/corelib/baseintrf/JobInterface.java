/*
 * Integer codes for connection mode, job step identifiers and job result, plus a hook that sets
 * the package name.
 */
package com.evsario.corelib.baseintrf;

public interface JobInterface {

	int PROC_CONNECT_NOMAL = 0;
	int PROC_RECONNECT = 1;

	int JOB_SCREEN_LOAD = 0;
	int JOB_VERSION_CHECK = 1;
	int JOB_KEY_EXCHANGE = 2;
	int JOB_RECONNECT_LOGIN = 3;
	int JOB_MASTER_DATA = 4;
	int JOB_CODE_GUARD = 5;

	int JOB_FAIL = 102;
	int JOB_SUCCESS = 101;

	void setPackageName();

}
