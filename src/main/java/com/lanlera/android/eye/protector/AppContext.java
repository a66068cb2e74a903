/*
 * Holds one process-wide Context in a static field; getAppContext returns null until setAppContext
 * has been called.
 */
package com.lanlera.android.eye.protector;

import android.content.Context;

public class AppContext {

	
		private static Context appContext;
		
		
		//getter and setter
		public static void setAppContext(Context context){
			
			appContext = context;
		}
		
		public static Context getAppContext(){
			return appContext;
		}
	
}
