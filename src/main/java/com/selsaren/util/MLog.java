/*
 * Static debug, error and warning entry points whose bodies run only while the shared PRINT_LOG
 * flag is true; FileUtil also reads this flag to decide whether to print stack traces.
 */
package com.selsaren.util;

public class MLog {
	/**
	 * Public and mutable, so one assignment switches logging on or off for every caller at
	 * runtime; it starts false.
	 */
	public static boolean PRINT_LOG = false;
	
	public static void d(String message){
		if (PRINT_LOG) {
			// Frame 0 is this method, because that is where the Throwable is created, so frame 1
			// is the caller whose file and method name are combined.
			Throwable thr = new Throwable();
			String fromString = thr.getStackTrace()[1].getFileName() + "::" + thr.getStackTrace()[1].getMethodName() + "()";
		}
	}

	public static void d(String tag, String message){
		if (PRINT_LOG) {
		}
	}

	public static void e(String message){
		if (PRINT_LOG) {
			Throwable thr = new Throwable();
			String fromString = thr.getStackTrace()[1].getFileName() + "::" + thr.getStackTrace()[1].getMethodName() + "()";
		}
	}
	
	public static void e(String tag, String message){
		if (PRINT_LOG) {
		}
	}
	
	public static void w(String message){
		if (PRINT_LOG) {
			Throwable thr = new Throwable();
			String fromString = thr.getStackTrace()[1].getFileName() + "::" + thr.getStackTrace()[1].getMethodName() + "()";
		}
	}

	public static void w(String tag, String message){
		if (PRINT_LOG) {
		}
	}
}
