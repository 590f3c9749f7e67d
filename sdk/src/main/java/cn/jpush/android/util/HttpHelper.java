/*
 * Performs the SDK's HTTP work. It offers retrying downloads of text and bytes, a gzipped JSON
 * POST to a report URL with its own TLS trust and signed headers, and an authenticated text read.
 * Header names and values, charset and protocol names come from the `strings` table, which the
 * static block fills by unmasking, so every method depends on that block having run. postJson
 * takes its URL from ReportCache, checks it with validateServerUrl and opens it through
 * openConnectionWithProxy. It then installs an SSLContext from createSslContext and signs the body
 * through setAuthHeaders, which readTextFromUrl also uses. Failures come back as null, marker
 * strings or int codes, never as thrown exceptions.
 */
package cn.jpush.android.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONObject;

/**
 * Has only static methods and static state; the nested CertTrustManager and an anonymous
 * HostnameVerifier are the only objects it creates besides connections and streams.
 */
public final class HttpHelper
{
	/**
	 * Holds 41 decoded entries, so every index read below, from 0 to 40, is in range; entry
	 * positions carry the meaning, so reordering the encoded array changes every header and
	 * marker.
	 */
	private static final String[] strings;
	
	// Decodes the masked string table
	static {
		String[] encoded = {
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			""
		};
		strings = new String[encoded.length];
		// Decodes each entry once at class load; the methods below read the table without further
		// checks.
		for (int i = 0; i < encoded.length; i++) {
			strings[i] = unmask(encoded[i]);
		}
	}
	
	/**
	 * XORs each character with a five-value cycle picked by its index modulo 5; for example, the
	 * character at index 7 uses 88 because 7 % 5 = 2. Applying it twice restores the input, and
	 * the result is interned so equal decoded strings share one instance.
	 */
	private static String unmask(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 124;
					break;
				case 1:
					mask = 102;
					break;
				case 2:
					mask = 88;
					break;
				case 3:
					mask = 72;
					break;
				default:
					mask = 77;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
	
    /**
     * Fetches url with the connection's default method and returns the body on 2xx. It returns a
     * marker string from the table for handled 4xx, 5xx and other codes, and another marker once
     * six attempts have thrown. It returns null when interrupted or for a 4xx outside the listed
     * codes. Only thrown failures are retried, with a fixed sleep of intervalTime between
     * attempts.
     */
    public static String requestText(String url, long intervalTime) {
    	String returnStr = null;
    	HttpURLConnection conn = null;
    	int retryCount = 0;
    	InputStream is = null;
    	String responseStr = null;
    	int responseCode = -1;
    	boolean connError = false;
    	Logger.logDebug();
    	
    	if(5000L < 200L || 5000L > 60000L) {
    		intervalTime = 2000L;
    	}
    	
        // Each pass opens a fresh connection; connError is reset so only a failure thrown in this
        // pass leads to a retry.
        do {
            connError = false;
            
            try {
                conn = (HttpURLConnection)new URL(url)
                    .openConnection();
                conn.addRequestProperty(strings[38], strings[36]);
                
                conn.setRequestProperty(strings[12], strings[39]);
                
                // Build.VERSION.SDK is the API level as a string; below level 8 a system property
                // from the table is set before the request goes out.
                int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
                
                if(sdkVersion < 8) {
                	System.setProperty(strings[7], strings[8]);
                }
                
                // getResponseCode sends the request and reads the status line; a network failure
                // throws here and is caught below as a retryable error.
                responseCode = conn.getResponseCode();
                
                Logger.logTrace();
                
                // Only status 200 reads the body, so another 2xx such as 204 is still treated as
                // success below but returns null.
                if(responseCode == 200) {
                		is = conn.getInputStream();
                		responseStr = new String(StreamUtils.readAll(is), strings[5]);
                }
            } catch (SSLPeerUnverifiedException e) {
    			Logger.logError(strings[40], strings[34]);
    			connError = true;
            } catch (Exception e) {
            	Logger.logException();
                connError = true;
            } catch (AssertionError e) {
				new StringBuilder(strings[2]).append(e.toString());
				Logger.logError();
				connError = true;
			} finally {
                if (is != null) {
                    try {
                       is.close();
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                
                if (conn != null) {
                    conn.disconnect();
                }
            }
            
            // Any status that was actually received ends the loop; only thrown failures fall
            // through to the retry step.
            if(!connError) {
		        if(responseCode >= 200 && responseCode < 300)
		        {
		        	returnStr = responseStr;
		        	break;
		        } else if(responseCode >= 400 && responseCode < 500) {
		        	if(400 == responseCode){
		        		Logger.logDebug();
		            	returnStr = strings[29];
		        	}else if(401 == responseCode){
		        		Logger.logDebug();
		            	returnStr = strings[31];
		        	}else if(404 == responseCode){
		        		Logger.logDebug();
		            	returnStr = strings[31];
		        	}else if(406 == responseCode){
		        		Logger.logDebug();
		            	returnStr = strings[31];
		        	}else if(408 == responseCode){
		        		Logger.logDebug();
		            	returnStr = strings[31];
		        	}else if(409 == responseCode){
		        		Logger.logDebug();
		            	returnStr = strings[31];
		        	}
            	
    	        	break;
		        } else if(responseCode >= 500 && responseCode < 600) {
		        	new StringBuilder(strings[33]).append(responseCode).append(strings[35]).append(url);
		        	Logger.logDebug();
		        	returnStr = strings[31];
    	        	break;
		        } else {
		        	new StringBuilder(strings[37]).append(responseCode).append(strings[35]).append(url);
		        	Logger.logDebug();
		        	returnStr = strings[31];
    	        	break;
		        }
            }
            
            // The post-increment compares the old count: failures with counts 0 to 4 sleep and
            // retry, and the failure with count 5 (the sixth attempt) returns strings[32].
            if((retryCount++) >= 5) {
            	returnStr = strings[32];
            	break;
            }
            
            try {
                Thread.sleep(intervalTime);
            }
            catch (InterruptedException e1) {
                Thread.currentThread().interrupt();
                break;
            }
        } while (true);
        
        return returnStr;
    }
    
    /**
     * Calls fetchBytes up to four times while it returns null. fetchBytes already retries thrown
     * failures itself, so this can make up to 24 connection attempts. Statuses such as 404 also
     * give null and are therefore repeated four times.
     */
    public static byte[] downloadBytes(String url) {
    	byte[] bytes = null;

		int retryCount = 0;
		while(retryCount < 4) {
			bytes = fetchBytes(url, 5000);
			
			if(bytes == null) {
				retryCount++;
			} else {
				break;
			}
		}
		
		return bytes;
    }
    
    /**
     * Downloads url as bytes and returns them only when a 200 response was fully read; every other
     * status, an empty body or a short read returns null. Thrown failures retry with a linearly
     * growing sleep.
     */
    private static byte[] fetchBytes(String url, long intervalTime) {
       	HttpURLConnection conn = null;
    	byte[] returnBytes = null;
    	int retryCount = 0;
    	InputStream is = null;
    	byte[] responseByte = null; 
    	int responseCode = -1;
    	boolean connError = false;
    	
    	if(5000L < 200L || 5000L > 60000L) {
    		intervalTime = 2000L;
    	}
    	
    	Logger.logDebug();
    	
        do {
        	connError = false;
	        
            // Reset each pass so a length from an earlier attempt never validates a later body.
            int retFileSize = 0;
            try {
                conn = (HttpURLConnection)new URL(url).openConnection();
                
                conn.setRequestProperty(strings[12], strings[39]);
                conn.addRequestProperty(strings[38], strings[36]);
                
                int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
                
                if(sdkVersion < 8) {
                	System.setProperty(strings[7], strings[8]);
                }
                
                responseCode = conn.getResponseCode();
                
		        Logger.logTrace();
                
                if(responseCode == 200) {
                	// getContentLength returns -1 when the server sends no length, which passes
                	// the completeness check below.
                	retFileSize = conn.getContentLength();
                	
                	is = conn.getInputStream();
                	
                	if(is != null) {
                		responseByte = StreamUtils.readAll(is);
                	}
                }
            } catch (SSLPeerUnverifiedException e) {
    			Logger.logError(strings[40], strings[34]);
    			connError = true;
            } catch (Exception e) {
            	Logger.logException();
                connError = true;
            } finally {
                if (is != null) {
                    try {
                       is.close();
                    }
                    catch (IOException e) {
                    }
                }
                
                if (conn != null) {
                    conn.disconnect();
                }
            }
            
            if(!connError) {
		        if(200 == responseCode)
		        {
		        	try {
		        		// A declared length of 0 ends with null rather than an empty array; the
		        		// catch also covers a null responseByte when no stream was returned.
		        		if(retFileSize == 0) {
		        			Logger.logDebug();
		        			break;
		        		}
		        		
		        		// Rejects truncated bodies: for example, Content-Length 1000 with only 800
		        		// bytes read gives null.
		        		if(responseByte.length >= retFileSize) {
		        			returnBytes = responseByte;
		        			break;
		        		} else {
		        			Logger.logDebug();
		        			break;
		        		}
		        	} catch (Exception e) {
		        		Logger.logException();
		        		break;
		        	}
		        } else if(400 == responseCode) {
	        		Logger.logDebug();
		            break;
		        } else if(404 == responseCode) {
	        		Logger.logDebug();
		            break;
		        } else {
		        	new StringBuilder(strings[37]).append(responseCode).append(strings[35]).append(url);
		        	Logger.logDebug();
    	        	break;
		        }
            }
            
            // As in requestText, the count is compared before incrementing, so there are at most
            // six attempts.
            if((retryCount++) >= 5) {
            	break;
            }
            
            try {
                // The sleep grows with the attempt: with 5000 ms the waits are 5, 10, 15, 20 and
                // 25 seconds, 75 seconds in total before giving up.
                Thread.sleep((retryCount) * intervalTime);
            }
            catch (InterruptedException e1) {
                Thread.currentThread().interrupt();
                break;
            }
        } while (retryCount <= 5);
        
        return returnBytes;
    }
    
    /**
     * Prepares a connection for readTextFromUrl: it turns off caching, sets two headers from the
     * table and uses 30-second connect and read timeouts. A null connection is logged and
     * otherwise ignored.
     */
    public static void configureConnection(final HttpURLConnection connection)
	{
		if (connection == null)
		{
			Logger.logError();
			return;
		}
		
		connection.setUseCaches(false);
		connection.setRequestProperty(strings[20], strings[21]);
		connection.setRequestProperty(strings[22], strings[5]);
		
		connection.setConnectTimeout(30000);
		connection.setReadTimeout(30000);
	}
    
    /**
     * Returns true for null or empty text and for four marker strings; strings[29], [31] and [32]
     * are the markers requestText returns, so a caller can pass its result straight in.
     */
    public static boolean isErrorMessage(String responseStr) {
    	boolean isError = false;
    	
    	if(TextUtils.isEmpty(responseStr) || responseStr.equals(strings[31]) || responseStr.equals(strings[29]) || responseStr.equals(strings[32]) || responseStr.equals(strings[30])) {
    		isError = true;
    	}
    	
    	return isError;
    }
    
    /**
     * Accepts a non-empty URL when it is plain http and ReportCache.matchesServerUrl recognises
     * it; otherwise it must be https. An https URL that matches is therefore rejected.
     */
    private static boolean validateServerUrl(String url)
    {
    	Logger.logTrace();
    	
    	if(StringUtils.isEmpty(url)) {
    		return false;
    	}
    	
    	if(ReportCache.matchesServerUrl(url)) {
    		if(!URLUtil.isHttpUrl(url)) {
    			Logger.logError();
    			return false;
    		}
    		return true;
    	}
    	
    	if(!URLUtil.isHttpsUrl(url)) {
    		Logger.logError();
    		return false;
    	}
    	return true;
    }
	
	/**
	 * Sends jsonObj gzipped to ReportCache.getReportUrl() and maps the outcome to a code. It
	 * passes through 200, 401, 404 and 429, maps any 5xx to 500 and any other status to -5. It
	 * returns -1 for a rejected URL, no connection or a failed response read, -2 for an empty
	 * body, -3 when signing fails and -4 when encoding or sending fails. The loop runs a second
	 * time only once, after a specific send failure.
	 */
	public static int postJson(Context context, JSONObject jsonObj)
	{
		// Becomes true at most once; the second pass then uses platform-default TLS trust instead
		// of the single-certificate manager.
		boolean sslFallback = false;
		while(true)
		{
			// Read on every pass, so the retry uses whatever URL ReportCache holds at that moment.
			final String urlString = ReportCache.getReportUrl();
			Logger.logTrace();
			
			if(!validateServerUrl(urlString)) {
				return -1;
			}
			
			HttpURLConnection connection = openConnectionWithProxy(context, urlString);
			
			if(connection == null) {
				return -1;
			}
			
			if(connection instanceof HttpsURLConnection) {
				HttpsURLConnection httpsConn = (HttpsURLConnection)connection;
				
				// A null TrustManager array makes the context use the platform's default trust,
				// and no custom hostname verifier is set on this path. If setup throws, the
				// connection keeps its default socket factory.
				if(sslFallback) {
					try {
						SSLContext sslContext = SSLContext.getInstance(strings[4]);
						sslContext.init(null, null, new SecureRandom());
						httpsConn.setSSLSocketFactory(sslContext.getSocketFactory());
					} catch(Exception e) {
						e.printStackTrace();
					}
				} else {
					// The hostname verifier is installed only when the custom context could be
					// built; a null context leaves both platform defaults in place.
					SSLContext sslContext = createSslContext();
				
					if(sslContext != null) {
						httpsConn.setSSLSocketFactory(sslContext.getSocketFactory());
						httpsConn.setHostnameVerifier(new HostnameVerifier(){
							// Decodes its own five-entry table with a different mask cycle; for
							// example, character 6 is XORed with 116 because 6 % 5 = 1.
							private final String[] strings = unmaskAll(new String[] { "", "", "", "", "" });
							
							// Decodes the masked string table of this verifier
							private String[] unmaskAll(String[] encoded)
							{
								String[] decoded = new String[encoded.length];
								for (int i = 0; i < encoded.length; i++) {
									char[] chars = encoded[i].toCharArray();
									for (int j = 0; j < chars.length; j++) {
										int mask;
										switch (j % 5) {
											case 0:
												mask = 60;
												break;
											case 1:
												mask = 116;
												break;
											case 2:
												mask = 72;
												break;
											case 3:
												mask = 100;
												break;
											default:
												mask = 67;
												break;
										}
										chars[j] = (char) (chars[j] ^ mask);
									}
									decoded[i] = new String(chars).intern();
								}
								return decoded;
							}
							
							@Override
							public boolean verify(String hostname, SSLSession session)
							{
								// Accepts a host only when it starts with the table prefix; a null
								// hostname is always rejected.
								if(hostname != null && hostname.startsWith(strings[2])) {
									new StringBuilder(strings[1]).append(hostname).append(strings[3]);
									Logger.logDebug();
									return true;
								}
							
								new StringBuilder(strings[0]).append(hostname).append(strings[4]);
								Logger.logDebug();
								return false;
							}
						});
					}
				}
			}
			
			// Both timeouts are 30 seconds, so a stalled server ends the call with -1 or -4 rather
			// than blocking indefinitely.
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setUseCaches(false);
			
			int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
            
            if(sdkVersion < 8) {
            	System.setProperty(strings[7], strings[8]);
            }
            
            try {
            	// The method name comes from the table; if it is refused, the trace is printed and
            	// the request continues with the connection's default method.
            	connection.setRequestMethod(strings[6]);
            } catch(ProtocolException e) {
            	e.printStackTrace();
            }
			
			String stringToSign = "";
			
			if(jsonObj != null) {
				stringToSign = jsonObj.toString();
			}
			
			// Checked before any header or body work, so a null or empty JSON object gives -2
			// without touching the network.
			if(StringUtils.isEmpty(stringToSign)) {
				Logger.logDebug();
				return -2;
			}
			
			// The signature is computed over the uncompressed JSON text, while the bytes sent are
			// the gzipped form.
			if(!setAuthHeaders(connection, context, stringToSign)) {
				Logger.logDebug();
				return -3;
			}
			
			try {
				// Determine the raw bytes to be transmitted
				byte[] outputBytes = stringToSign.getBytes(strings[5]);
			
				// The GZIP stream must be closed before toByteArray, because close writes the
				// trailer; reading earlier would give a truncated archive.
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				OutputStream gzos = new GZIPOutputStream(baos);
				gzos.write(outputBytes);
				gzos.close();
			
				byte[] compressed = baos.toByteArray();
				baos.close();
			
			
				// The length header carries the compressed size; for example, 300 bytes of JSON
				// that compress to 180 bytes are announced as 180.
				connection.setRequestProperty(strings[3], String.valueOf(compressed.length));
			
				final OutputStream writer = connection.getOutputStream();
			
				writer.write(compressed);
				writer.flush();
				writer.close();
			} catch(UnsupportedEncodingException e) {
				e.printStackTrace();
				return -4;
			} catch(java.io.IOException e) {
				e.printStackTrace();
				connection.disconnect();
				// Retries once with default trust when the exception text, which is its class name
				// plus message, starts with strings[9]; any other IOException, or a second
				// failure, returns -4.
				if(!sslFallback && e.toString() != null && e.toString().startsWith(strings[9])) {
					sslFallback = true;
					continue;
				} else {
					return -4;
				}
			}
		
			try
			{
				// Reading the status completes the exchange; a failure here returns -1 and never
				// triggers the trust fallback.
				final int responseCode = connection.getResponseCode();
			
				Logger.logDebug();
			
				switch (responseCode)
				{
					case 200:
						return 200;
					
					case 404:
						return 404;
					
					case 401:
						//authentication failure...
						Logger.logInfo();
						return 401;
					case 429:
						return 429;
					default:
					break;
				}

				// Integer division groups 500 to 599, for example 503 / 100 = 5; anything else
				// unhandled, such as 302, gives -5.
				if (responseCode / 100 == 5)
				{
					return 500;
				}
				else
				{
					return -5;
				}
			} catch (final ProtocolException ex) {
				new StringBuilder(strings[0]).append(ex.getMessage());
				Logger.logError();
				return -1;
			} catch (final IOException ex) {
				new StringBuilder(strings[1]).append(ex.getMessage());
				Logger.logError();
				return -1;
			} catch (AssertionError e) {
				new StringBuilder(strings[2]).append(e.toString());
				Logger.logError();
				return -1;
			} finally {
				// Runs on every return inside the try as well, so the connection is always
				// released once the response is read.
				if (connection != null) {
					connection.disconnect();
				}
			}
		}
	}
	
	/**
	 * Adds the fixed headers, the app key and an authorization header built as the strings[18]
	 * prefix plus ReportCache.encodeString of a token. A null payload uses
	 * ReportCache.getAuthToken; otherwise the token is ReportCache.signPayload(payload). It
	 * returns false when the connection is null or the token or its encoding is empty, and headers
	 * set before that point stay on the connection.
	 */
	private static boolean setAuthHeaders(final HttpURLConnection connection, final Context context, final String payload)
	{
		if (connection == null) {
			Logger.logError();
			return false;
		}
		
		connection.setRequestProperty(strings[15], strings[11]);
		connection.setRequestProperty(strings[12], strings[13]);
		connection.setRequestProperty(strings[17], strings[13]);
		connection.setRequestProperty(strings[10], PushUtils.getAppKey(context));

		final String token;
		
		if(payload == null) {
			token = ReportCache.getAuthToken();
		} else {
			token = ReportCache.signPayload(payload);
		}
		
		if(StringUtils.isEmpty(token)) {
			Logger.logDebug();
			return false;
		}
		
		final String encoded = ReportCache.encodeString(token);
		
		if(StringUtils.isEmpty(encoded)) {
			Logger.logDebug();
			return false;
		}

		final String authHeader = strings[18] + encoded;
		
		connection.setRequestProperty(strings[14], authHeader);
		connection.setRequestProperty(strings[16], strings[5]);
		
		return true;
	}

	
	/**
	 * Opens url directly unless the permission named by strings[27] is granted, the active network
	 * is not WiFi and its extra info equals one of three table values. In that case it routes
	 * through an HTTP proxy at strings[23] on port 80. It returns null for a malformed URL or an
	 * IOException.
	 */
	public static HttpURLConnection openConnectionWithProxy(final Context context, final String url)
	{
		HttpURLConnection httpConnection = null;
		
		try
		{
			final URL urlObj = new URL(url);
			
			if(PackageManager.PERMISSION_GRANTED == context.getPackageManager().checkPermission(strings[27], context.getPackageName())) {
				ConnectivityManager connectMgr = (ConnectivityManager)context.getSystemService(strings[28]);
				NetworkInfo networkInfo = connectMgr.getActiveNetworkInfo();
				
				if(networkInfo != null && networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
					String extraInfo = networkInfo.getExtraInfo();
	
					if(extraInfo != null && (extraInfo.equals(strings[24]) || extraInfo.equals(strings[25]) || extraInfo.equals(strings[26]))) {
						
						final InetSocketAddress addr = new InetSocketAddress(strings[23], 80);
						final Proxy uProxy = new Proxy(Proxy.Type.HTTP, addr);
	
						httpConnection = (HttpURLConnection)urlObj.openConnection(uProxy);
					}else{
						httpConnection = (HttpURLConnection)urlObj.openConnection();
					}
				}else{
					httpConnection = (HttpURLConnection)urlObj.openConnection();
				}
			}else{
				httpConnection = (HttpURLConnection)urlObj.openConnection();
			}
		} catch(final MalformedURLException ex) {
			ex.printStackTrace();
		} catch(final IOException ex){
			ex.printStackTrace();
		}
		
		return httpConnection;
	}
	
	/**
	 * Performs an authenticated request signed with payload null and returns the body text only on
	 * HTTP 200; other statuses and I/O failures give null. Each line is appended with "\n", so
	 * line endings become \n and a trailing newline is always added. The reader uses the platform
	 * default charset.
	 */
	public static String readTextFromUrl(Context context, String url)
	{
		HttpURLConnection conn = null;
		InputStream is = null;
		
		try {
			final URL address = new URL(url);
            conn = (HttpURLConnection) address.openConnection();
            configureConnection(conn);
            
            if(!setAuthHeaders(conn, context, null)) {
            	Logger.logWarn();
            	return null;
            }

            conn.connect();

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();

                if (is != null) {
                    final BufferedReader br = new BufferedReader(new InputStreamReader(is));

                    final StringBuilder sb = new StringBuilder();
                    String line;

                    while ((line = br.readLine()) != null) {
                        sb.append(line + "\n");
                    }

                    final String responseBody = sb.toString();

                    // An empty body is logged but still returned as "", which callers can tell
                    // apart from the null failure result.
                    if ((responseBody == null) || (responseBody.equals("")))
                    {
                    	Logger.logWarn();
                    	return responseBody;
                    }

                    return responseBody;
                } else {
                    return null;
                }
            } else {
            	Logger.logWarn();
                return null;
            }
        } catch (final ProtocolException ex) {
        	new StringBuilder(strings[0]).append(ex);
        	Logger.logWarn();
        } catch (final IOException ex) {
        	new StringBuilder(strings[19]).append(ex);
        	Logger.logWarn();
        } finally {
            if (is != null) {
                try {
                	is.close();
                } catch (final IOException ignore) {
                	
                }
            }

            if (conn != null) {
                conn.disconnect();
            }
        }

        return null;
	}
	
    /**
     * Builds a context for the protocol named by strings[4] that trusts only through
     * CertTrustManager. The null key manager argument means no client certificate is offered. Any
     * failure returns null, which postJson treats as keeping the defaults.
     */
    private static SSLContext createSslContext()
    {
        try {
            SSLContext sslContext = SSLContext.getInstance(strings[4]);
            Logger.logDebug();
            sslContext.init(null, new TrustManager[]{new CertTrustManager()}, new SecureRandom());
            return sslContext;
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Trusts server chains that the platform X509 manager accepts when its trust store holds just
     * one certificate, parsed from strings[1] in the format named by strings[2].
     */
    private final static class CertTrustManager implements X509TrustManager
    {
        /**
         * Set once in the constructor to the factory's first X509TrustManager; it remains null if
         * any step there throws, and both delegating methods read it.
         */
        private X509TrustManager defaultTrustManager;
        
        private static final String[] strings;
        
        // Decodes the masked string table of this trust manager
        static {
            String[] encoded = { "", "", "" };
            strings = new String[encoded.length];
            for (int i = 0; i < encoded.length; i++) {
                strings[i] = unmask(encoded[i]);
            }
        }
        
        /**
         * Uses the same XOR scheme as the outer unmask but with its own mask cycle, so the two
         * tables are not interchangeable.
         */
        private static String unmask(String encoded) {
            char[] chars = encoded.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int mask;
                switch (i % 5) {
                    case 0:
                        mask = 27;
                        break;
                    case 1:
                        mask = 31;
                        break;
                    case 2:
                        mask = 43;
                        break;
                    case 3:
                        mask = 73;
                        break;
                    default:
                        mask = 118;
                        break;
                }
                chars[i] = (char) (chars[i] ^ mask);
            }
            return new String(chars).intern();
        }
        
        /**
         * load(null, null) initialises an empty key store, so the single entry stored under alias
         * strings[0] is the only trust anchor. getBytes uses the platform default charset.
         */
        CertTrustManager() {
            try {
                String publicKey = strings[1];
                CertificateFactory certificatefactory = CertificateFactory.getInstance(strings[2]);
                InputStream inputstream = new ByteArrayInputStream(publicKey.getBytes());
                X509Certificate x509certificate = (X509Certificate)certificatefactory.generateCertificate(inputstream);
                inputstream.close();
                KeyStore.TrustedCertificateEntry trustedcertificateentry = new KeyStore.TrustedCertificateEntry(x509certificate);
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                keyStore.load(null, null);
                keyStore.setEntry(strings[0], trustedcertificateentry, null);
                
                TrustManagerFactory tmFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmFactory.init(keyStore);
                TrustManager[] trustManagers = tmFactory.getTrustManagers();
                for (int i = 0; i < trustManagers.length; i++) {
                    TrustManager tm = trustManagers[i];
                    if (tm instanceof X509TrustManager) {
                        defaultTrustManager = ((X509TrustManager) tm);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        /**
         * Performs no check, so no client chain is rejected; only server checks matter for the
         * connections opened here.
         */
        public void checkClientTrusted(X509Certificate[] aX509Certificate, String authType)
            throws CertificateException
        {
        }
        
        /**
         * Throws CertificateException when the chain does not validate against the single stored
         * certificate, which makes the handshake fail in postJson.
         */
        public void checkServerTrusted(X509Certificate[] aX509Certificate, String authType)
            throws CertificateException
        {
            Logger.logDebug();
            defaultTrustManager.checkServerTrusted(aX509Certificate, authType);
        }
        
        /**
         * Reports the issuers accepted by the delegate, which come from the one-certificate store.
         */
        public X509Certificate[] getAcceptedIssuers()
        {
            return defaultTrustManager.getAcceptedIssuers();
        }
    }

}
