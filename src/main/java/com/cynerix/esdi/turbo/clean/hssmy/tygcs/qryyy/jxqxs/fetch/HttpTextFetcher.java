/*
 * Downloads a URL with a single GET and returns the body as text. It returns null on a non-200
 * status, a missing entity or any exception. fetch builds a new client through createHttpClient
 * for each call and shuts down its connection manager before returning, so no connection outlives
 * a fetch.
 */
package com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.fetch;

import android.content.Context;

import com.cynerix.esdi.turbo.clean.StringDecryptor;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class HttpTextFetcher {
	private String url;
	private byte[] payload = null;
	private Context context = null;
	
	public HttpTextFetcher(Context context, String url, byte[] payload){
		this.context=context;
		this.url=url;
		this.payload=payload;
	}
	
	public static synchronized HttpClient createHttpClient(Context context)
	{			
		BasicHttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, StringDecryptor.decrypt(""));
		HttpProtocolParams.setUseExpectContinue(params, false);
		// A timeout of 45,000 ms applies to waiting for a pooled connection, to connecting and to
		// each socket read. A stalled server therefore raises an exception, which fetch turns into
		// its failure result.
		ConnManagerParams.setTimeout(params, 45*1000);
		ConnManagerParams.setMaxTotalConnections(params, 2);
		HttpConnectionParams.setConnectionTimeout(params, 45*1000);
		HttpConnectionParams.setSoTimeout(params, 45*1000);		
		SchemeRegistry schReg = new SchemeRegistry();
		// Only one scheme is registered, on port 80 with a plain socket factory. A URL with any
		// other scheme makes execute throw, and fetch catches that.
		schReg.register(new Scheme(StringDecryptor.decrypt(""), PlainSocketFactory.getSocketFactory(), 80));
		ThreadSafeClientConnManager tscm = new ThreadSafeClientConnManager(params, schReg); 
		return new DefaultHttpClient(tscm, params);
	}
	
	public String fetch(){
		HttpGet get = new HttpGet(url);
		HttpClient client = null;
		String textResult = null;
		try{		
			client  = createHttpClient(context);
			HttpResponse response = client.execute(get);		
			if(response.getStatusLine().getStatusCode()!=200){
				textResult = null;
			}else{
				HttpEntity entity = response.getEntity();
				if(entity != null){
					// BufferedHttpEntity reads the whole body into memory before EntityUtils
					// decodes it with the named charset.
					textResult = EntityUtils.toString(new BufferedHttpEntity(entity), StringDecryptor.decrypt(""));
				}else{
					textResult = null;
				}
			}
			client.getConnectionManager().shutdown();			
			return textResult;
		}catch(Exception e){
			e.printStackTrace();
			// The request is aborted to release its connection. client is still null if
			// createHttpClient itself threw.
			get.abort();
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
		// This line is reached only after an exception. It returns whatever textResult held at
		// that moment, usually null.
		return textResult;	
	}
}
