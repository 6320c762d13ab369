/*
 * Instrumentation test that only logs LogLevel.DEBUG's lower-cased name, "debug", and asserts
 * nothing.
 */
package com.velnevik.test;

import android.test.AndroidTestCase;
import android.util.Log;

import com.velnevik.icolleague2.utils.log.LogLevel;

public class LogUtilTest extends AndroidTestCase {
	
	public void testLogLever(){
	
		Log.i("icolleague2.TAG", "LogLevel-Name:"+LogLevel.DEBUG.name().toLowerCase());
		
	}

}
