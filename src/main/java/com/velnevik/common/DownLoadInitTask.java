/*
 * Downloads a configuration file in the background by POSTing an empty form to the URL passed as
 * the first argument. A successful response body is streamed into init-android.xml in the app's
 * private files directory. ParseXmlFile then reads that file, and a local broadcast with
 * initChange set to true reports the change. The task always returns null, and onPostExecute does
 * nothing.
 */
package com.velnevik.common;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;

import com.velnevik.icolleague2.utils.ICHttpClient;
import com.velnevik.icolleague2.utils.initdata.ParseXmlFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownLoadInitTask extends AsyncTask<String, Void,InputStream>{
	public Context mContext;
	/**
	 * The client comes from the ICHttpClient singleton, so its settings are shared with the app's
	 * other requests.
	 */
	public OkHttpClient okHttpClient = ICHttpClient.getInstance().getClient();
	public DownLoadInitTask(Context mContext) {
		super();
		this.mContext = mContext;
	}


	@Override
	protected InputStream doInBackground(String... params) {
        // Only the first argument is read, and calling execute with no arguments throws here.
        String url = params[0];
		Request.Builder requstBuiler = new Request.Builder();
        FormBody.Builder builder = new FormBody.Builder();
		requstBuiler.url(url);
		requstBuiler.post(builder.build());
		Call call = okHttpClient.newCall(requstBuiler.build());
		InputStream is = null;
		try {
			 Response response = call.execute();
			 try {
				 // A response that is not successful skips both the save and the broadcast, and no
				 // error is reported.
				 if (response.isSuccessful()) {
					 is = response.body().byteStream();
					 save(mContext, is);
			         saveAssetsConfig(mContext);
				 }
			 } finally {
				 // The body is closed on both the success and failure paths, which also ends the
				 // stream handed to save.
				 response.body().close();
			 }
		} catch (IOException e) {
			e.printStackTrace();
		}
        return null;
	}
	
	@Override
	protected void onPostExecute(InputStream result) {
	}
	
	/**
	 * Replaces any existing init-android.xml with the stream's bytes, copied in 1024-byte chunks
	 * until read returns -1; the output stream is closed even if a read or write fails.
	 */
	public void save(Context context, InputStream is) throws IllegalArgumentException, IllegalStateException, IOException {
        File xmlFile = new File(context.getFilesDir(), "init-android.xml");
        if (xmlFile.exists()) {
            xmlFile.delete();
        }
        FileOutputStream outStream = new FileOutputStream(xmlFile);
        try {
        int len = 0;
        byte[] buffer = new byte[1024];
        int num = 0;
        while (true) {
            num++;
            len = is.read(buffer);
            if (len == -1) {
                break;
            }
            outStream.write(buffer, 0, len);
        }
        outStream.flush();
        } finally {
        outStream.close();
        }
    }
	
	/**
	 * The broadcast is sent only after parsing, so the receiver sees a file that has already been
	 * processed.
	 */
	private void saveAssetsConfig(Context context) {
        ParseXmlFile parseXmlFile = new ParseXmlFile();
        parseXmlFile.parseXml(context);
        Intent intent = new Intent("com.velnevik.icolleague.CustomDialog_RECEIVER_ACTION");
        intent.putExtra("initChange", true);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
