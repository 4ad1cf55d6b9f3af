/*
 * Posts a byte body to a provisioning URL and returns the server's reply bytes, or an error
 * response string encoded as bytes. The constructor picks the URL and falls back to
 * CommonFunction's provision URL when none is given. connect reads the query string and the DF48
 * api name from the shared UrlConverter, which hashProvisionData updates from the device id and
 * app id, so that call comes first. For HTTPS, connect only proceeds when the URL contains the
 * expected host pattern; it then uses the custom hostname verifier and checks each X509
 * certificate's validity period. Plain HTTP skips both checks.
 */
package com.allavik.android.roampayapi4x.library;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.apache.http.conn.ConnectTimeoutException;

public class Network {

	private String provisionURL="";
	private final String contentType = "application/octet-stream";
	private UrlConverter urlProvisionData= new UrlConverter();
	private byte[] urlData;
	/**
	 * The value is in milliseconds, so the default is 60 seconds.
	 */
	private int connectionTimeout=60000;
	private static final String patternHttpsHost = "paygateway.example";
	// Constructor
	public Network(byte[] urlData, String provisionURL){
		this.urlData = urlData;
		// A null or empty argument selects the shared provision URL.
		if (provisionURL==null || provisionURL.compareTo("")==0)
			this.provisionURL=CommonFunction.getProvisionUrl();
		else
			this.provisionURL=provisionURL;
	}
	public void setTimeout(int connectionTimeout)
	{
		// The argument is in seconds, so setTimeout(30) gives 30000 ms for both the connect and
		// read timeouts.
		this.connectionTimeout =connectionTimeout*1000;
	}
	public void hashProvisionData(String deviceUniqueId, String appId){
		urlProvisionData.hashUrlData(deviceUniqueId,appId);
	}
	public byte[] connect(){

		// apiName is read before the try so that every error path can tag its reply with the
		// calling API.
		String apiName = (String) urlProvisionData.getUrlHashData().get("DF48");
		try{
			String urlString = urlProvisionData.getUrlString();
			// The hashed fields travel in the query string, while urlData is sent separately as
			// the POST body.
			URL url = new URL(provisionURL + "?" + urlString);
			if (provisionURL.toLowerCase().startsWith("https")){
				// The match is case-insensitive. A URL outside the pattern returns "4911" without
				// opening any connection.
				if (!provisionURL.toLowerCase().contains(patternHttpsHost)){
					return CommonFunction.errorResponseCodeString(apiName, "4911").getBytes();
				}
				HttpsURLConnection conn = null;
				byte[] buffer = null;
				try{
					conn =(HttpsURLConnection) url.openConnection();
					// Disable keepAlive
					System.setProperty("http.keepAlive", "false");
					conn.setHostnameVerifier(ALWAYS_VERIFY);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setDoInput(true);
					conn.setUseCaches(false);
					conn.setAllowUserInteraction(false);
					conn.setRequestProperty("Content-Type", "text/xml");
					conn.setRequestProperty("Accept", contentType);
					conn.setRequestProperty("Content-Length", "" + urlData.length);
					conn.setConnectTimeout(connectionTimeout);
					conn.setReadTimeout(connectionTimeout);
					// Write request body
					OutputStream output = conn.getOutputStream();
					output.write(urlData);
					output.flush();
					// getResponseCode sends the request and blocks until the status line arrives
					// or the read timeout expires.
					int rc = conn.getResponseCode();
					CommonFunction.log("ServerResponse", "HTTPS Server response code = " + rc);
					// Check validity period of each server certificate
					Certificate[] certs = conn.getServerCertificates();
					// checkValidity throws CertificateExpiredException or
					// CertificateNotYetValidException, which the catches below turn into "4911".
					// This runs before the status is examined, so it applies to non-200 replies
					// too.
					for (Certificate cert: certs){
						if (cert instanceof X509Certificate){
							X509Certificate x509Cert = (X509Certificate)cert;
							x509Cert.checkValidity();
						}
					}
					if (rc == 200) {
						// Read input stream data
						InputStream is = conn.getInputStream();
						DataInputStream dis = new DataInputStream(is);
						byte[] data = new byte[1024];
						ByteArrayOutputStream dos = new ByteArrayOutputStream();
						int byteRead = 0;
						// The body is read in chunks of up to 1024 bytes until the stream reports
						// -1, then collected into one array.
						while((byteRead = dis.read(data, 0, 1024)) != -1) {
							dos.write(data, 0, byteRead);
						}
						dis.close();
						buffer = dos.toByteArray();
						if (buffer == null){
							buffer = CommonFunction.errorResponseCodeString(apiName, "4901").getBytes();
							CommonFunction.log("Network", "HTTPS response is null");
						}
					} 
					else{
						// Return error respond
						buffer = CommonFunction.errorResponseCodeString(apiName, "4910").getBytes();
					}
				}
				catch(ConnectTimeoutException ce){
					ce.printStackTrace();
					buffer = CommonFunction.errorResponseCodeString(apiName, "4900").getBytes();
				}
				catch(SocketTimeoutException e){
					e.printStackTrace();
					buffer = CommonFunction.errorResponseCodeString(apiName, "4900").getBytes();
				}
				catch(IOException ie){
					ie.printStackTrace();
					buffer = CommonFunction.errorResponseCodeString(apiName, "4911").getBytes();
				}
				catch(java.security.cert.CertificateExpiredException cce){
					cce.printStackTrace();
					buffer = CommonFunction.errorResponseCodeString(apiName, "4911").getBytes();
				}
				catch(java.security.cert.CertificateNotYetValidException cce){
					cce.printStackTrace();
					buffer = CommonFunction.errorResponseCodeString(apiName, "4911").getBytes();
				}
				catch(java.security.cert.CertificateException cce){
					cce.printStackTrace();
					buffer = CommonFunction.errorResponseCodeString(apiName, "4911").getBytes();
				}
				// Disconnecting here covers the success path and every caught failure alike.
				if (conn != null)
					conn.disconnect();
				return buffer;
			}
			else{
				// The plain HTTP path sends the body as application/octet-stream and performs no
				// host or certificate checks.
				HttpURLConnection conn = null;
				byte[] buffer = null;
				try{
					conn =(HttpURLConnection) url.openConnection();
					conn.setReadTimeout(connectionTimeout); //milliseconds
					conn.setConnectTimeout(connectionTimeout);
					Log.d("test",conn.getURL().toString());
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setDoInput(true);
					conn.setUseCaches(false);
					conn.setRequestProperty("Content-Type", contentType);
					conn.setRequestProperty("Accept", contentType);
					conn.setRequestProperty("Content-Length", "" + urlData.length);
					// Write request body
					OutputStream output = conn.getOutputStream();
					output.write(urlData);
					output.flush();
					int rc = conn.getResponseCode();
					Log.i("test", "Server response code=" + rc);
					// A non-200 status on this path returns "4901", whereas the HTTPS path uses
					// "4910".
					if (rc == 200) {
						// Read input stream data
						InputStream is = conn.getInputStream();
						DataInputStream dis = new DataInputStream(is);
						byte[] data = new byte[1024];
						ByteArrayOutputStream dos = new ByteArrayOutputStream();
						int byteRead = 0;
						
							while((byteRead = dis.read(data, 0, 1024)) != -1) {
								dos.write(data, 0, byteRead);
							}
							dis.close();
							buffer = dos.toByteArray();
							System.out.println(conn.getContentLength()+"");
							if (buffer == null){
								// Return error respond
								buffer = CommonFunction.errorResponseCodeString(apiName, "4901").getBytes();
								Log.i("test", "Server: HTTP response is null");
							}
						}
						 else{
							// Return error respond
							buffer = CommonFunction.errorResponseCodeString(apiName, "4901").getBytes();
						}
					conn.disconnect();
				}
				catch(ConnectTimeoutException e){
					e.printStackTrace();
					buffer = CommonFunction.errorResponseCodeString(apiName, "4900").getBytes();
				}
				catch (IOException e) {
					e.printStackTrace();
					buffer = CommonFunction.errorResponseCodeString(apiName, "4900").getBytes();
				}
				if (conn != null)
					conn.disconnect();
				return buffer;
			}
		}
		catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return CommonFunction.errorResponseCodeString(apiName, "4901").getBytes();
	}
	// Accepts only hosts matching the expected pattern that also pass standard hostname verification
	private final HostnameVerifier ALWAYS_VERIFY = new HostnameVerifier() {
		public boolean verify(String hostname, SSLSession session) {
			CommonFunction.log("HostnameVerifier", hostname);
   			if (hostname.toLowerCase().contains(patternHttpsHost))
				return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
			else
				return false;
		}
	};
}
