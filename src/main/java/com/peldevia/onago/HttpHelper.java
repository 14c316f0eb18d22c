/*
 * Sends HTTP GET requests to a device at a fixed host and turns the replies into text, booleans,
 * numbers, a stream or a bitmap, passing every URL through cameraUrl first. fetchText reads only a
 * short head of a reply, and hasCmdValue, sendCommand and getCmdValue scan that head with plain
 * string searches for <Cmd> elements instead of an XML parser. fetchPageText reads a whole reply
 * in the Content-Type charset, openStream hands back the live response stream and records its
 * length in contentLength, and downloadBitmap decodes the body as an image. Most failures are
 * logged or swallowed and come back as null, false or a fallback value.
 */
package com.peldevia.onago;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * HTTP 请求的封装
 */
public class HttpHelper {
	/**
	 * Static, so it is shared by all instances and overwritten by each openStream call; it holds
	 * the most recent stream's length, and getContentLength gives -1 when the reply has no known
	 * length.
	 */
	public static float contentLength = 0;

	/**
	 * The camera's fixed host, replaced by the camera.host system property (host or host:port)
	 * when it is set, so a run can point the app at a stand-in camera.
	 */
	static URL cameraUrl(String urlString) throws MalformedURLException {
		String host = System.getProperty("camera.host");
		// String.replace swaps every occurrence of the fixed host text, so a URL without that text
		// passes through unchanged.
		return new URL(host == null ? urlString : urlString.replace("192.168.1.254", host));
	}
	/**
	 * Looks only between the first <Cmd> and the first </Cmd> of the reply head: for a reply
	 * starting <Cmd>2002</Cmd> the slice is <Cmd>2002, which contains 2002, so the result is true;
	 * a null reply gives false.
	 */
	public boolean hasCmdValue(String urls,String cmdId){
		String html=fetchText(urls);
		if(html!=null){
		String cmdOpenTag="<Cmd>";
		int cmdStart=html.indexOf(cmdOpenTag);
		int cmdEnd=html.indexOf("</Cmd>");
		if (cmdStart>=0&&cmdEnd>=0) {
				String cmdText=html.substring(cmdStart,cmdEnd);
				if (cmdText.contains(cmdId)) {
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * True when the reply head holds both <Cmd> and </Cmd>, in either order; a failed or empty
	 * fetch gives false, and nothing else in the reply is checked.
	 */
	public boolean sendCommand(String urls){
		String html=fetchText(urls);
		if(html!=null){
		String cmdOpenTag="<Cmd>";
		int cmdStart=html.indexOf(cmdOpenTag);
		int cmdEnd=html.indexOf("</Cmd>");
		if (cmdStart>=0&&cmdEnd>=0) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Narrows the reply step by step: from the exact <Cmd>id</Cmd> element, then from the first
	 * <itemTag> after it, up to </itemTag>, and parses the text after the last '>'. For
	 * <Cmd>2002</Cmd><Status>3</Status> with itemTag Status the last slice is >3, which parses to
	 * 3.0.
	 */
	public  double getCmdValue(String urls,String cmdId,String itemTag){
		String html=fetchText(urls);
		if(html!=null){
			String cmdOpenTag="<Cmd>";
			String itemOpenTag="<"+itemTag+">";
			String cmdElement=cmdOpenTag+cmdId+"</Cmd>";
			if (html!=null&&html.indexOf(cmdElement)>=0) {
				html=html.substring(html.indexOf(cmdElement),html.length());
				if (html.indexOf(itemOpenTag)>=0) {
					html=html.substring(html.indexOf(itemOpenTag),html.length());
					if (html.indexOf(">")>=0&&html.indexOf("</"+itemTag+">")>=0) {
						html=html.substring(html.indexOf(">"),html.indexOf("</"+itemTag+">"));
						if (html.lastIndexOf(">")>=0) {
							if (html.lastIndexOf(">")+1<html.length()) {
								return Double.parseDouble(html.substring(html.lastIndexOf(">")+1,html.length()));
							}
						}
					}
				}
			}
			
			
		}
		// Returned when the fetch fails, the element or tag is missing, or no text follows the
		// tag; non-numeric text instead makes parseDouble throw NumberFormatException.
		return 255.1;
	}
	
	/**
	 * 读取输入流中的全部字节，读完后关闭流
	 * 
	 * @param inputStream
	 * @return
	 */

	public static byte[] readBytes(InputStream inputStream) throws IOException {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = inputStream.read(buffer)) != -1) {
			byteArrayOutputStream.write(buffer, 0, len);
		}
		byteArrayOutputStream.close();
		inputStream.close();
		return byteArrayOutputStream.toByteArray();
	}
	/**
	 * The "charset" key matches with or without spaces around it, as in "text/html; charset=GBK".
	 * Without one, null is returned and the caller falls back to UTF-8.
	 */
	private String parseCharset(String contentType) { 
		String charset = null; 
		String[] pairs = contentType.split(";");
		for(String pair:pairs ){
			String[] keyAndValue = pair.split("=");
			// Parts such as text/html, or ones with more than one '=', are skipped, and the first
			// charset pair found wins.
			if (keyAndValue.length!=2) {
				continue;
			}else if (keyAndValue[0].trim().equals("charset")) {
				charset = keyAndValue[1];
				break;
			}
		}
		return charset;
	}
	public String fetchPageText(String urlString) {
		String html = null;
		HttpURLConnection connection = null;
		try {
			connection=(HttpURLConnection) cameraUrl(urlString).openConnection();
			if (connection == null) {
				return null;
			}
		} catch (Exception e2) {
			Log.i("tag", "getInput str error");
			return null;
		}
		try {
			connection.setDoInput(true);
			// Five seconds to connect, ten times the 500 ms used by the other request helpers.
			connection.setConnectTimeout(5000);
			connection.setRequestMethod("GET");
			connection.setRequestProperty("accept", "*/*");
			connection.getRequestProperty("location");
			connection.getResponseCode();
			connection.connect();
			connection.getInputStream();
			String charset ="UTF-8";
			String contentType = connection.getHeaderField("Content-Type");
			if (contentType !=null) {
				String parsedCharset = parseCharset(contentType);
				if (parsedCharset != null) {
					charset = parsedCharset;
				}
			}
			// An unknown charset name raises UnsupportedEncodingException, which is an
			// IOException, so the method then returns null.
			BufferedReader br =new BufferedReader(new InputStreamReader(connection.getInputStream(),charset));
			StringBuilder sb = new StringBuilder();
			String line = null;
			// readLine drops line breaks, so the returned text has all lines joined with nothing
			// between them.
			while ((line= br.readLine())!=null) {
				sb.append(line);
			}
			br.close();
			connection.disconnect();
			html = sb.toString();
			Log.d("s1 lenth is ",String.valueOf(html.length()));
			Log.d("", html);
		} catch (IOException e) {
		}
		return html;
	}
	// 只读取响应的前 1024 字节
	public String fetchText(String urlString) {
		String html = null;
		HttpURLConnection connection = null;
		try {
			URL url = cameraUrl(urlString);
			connection=(HttpURLConnection) url.openConnection();
			if (connection == null) {
				return null;
			}
		} catch (Exception e2) {
			Log.i("tag", "getInput str error");
			return null;
		}
		try {
			connection.setDoInput(true);
			connection.setConnectTimeout(500);
			connection.setRequestMethod("GET");
			connection.setRequestProperty("accept", "*/*");
			connection.getRequestProperty("location");
			connection.getResponseCode();
			connection.connect();
			InputStream is = connection.getInputStream();
			// A reply of 1500 bytes keeps only its first 1024, so a <Cmd> tag past that point is
			// never seen by the parsing helpers.
			byte[] buffer = new byte[1024];
			int count = 0;
			// A reply may come in several pieces: read until the buffer is full or the reply ends.
			int n;
			while (count < buffer.length && (n = is.read(buffer, count, buffer.length - count)) > 0) {
				count += n;
			}
			if (count>0) {
				try {
                    Thread.sleep(1);
               } catch (InterruptedException e) {
               }
				// Decoded with the platform default charset, not the Content-Type charset that
				// fetchPageText uses.
				html = new String(buffer, 0, count);
				connection.disconnect();
				is.close();
			}else {
				connection.disconnect();
				is.close();
				return null;
			}
		} catch (IOException e3) {
		}
		return html;
	}

	public InputStream openStream(String urlString) {
		InputStream is = null;
		HttpURLConnection connection = null;
		try {
			URL url = cameraUrl(urlString);
			Log.i("tag", "getInput start2");
			connection=(HttpURLConnection) url.openConnection();
			if (connection == null) {
				return null;
			}
		} catch (Exception e2) {
			Log.i("tag", "getInput str error");
			return null;
		}
		try {
			connection.setDoInput(true);
			connection.setConnectTimeout(500);
			connection.setRequestMethod("GET");
			connection.setRequestProperty("accept", "*/*");
			connection.getRequestProperty("location");
			connection.getResponseCode();
			connection.connect();
			is = connection.getInputStream();
			contentLength = connection.getContentLength();
			// A length of zero or below, including -1 for unknown, is only logged; the stream is
			// still returned.
			if (contentLength <= 0) {
				Log.e("1111111111   value", "length = 无法获知文件大小 " );
		    }else{
		    	Log.e("1111111111   value", "length = "+  String.valueOf(contentLength));
		    }
		   if (is ==null) {
			   Log.e("1111111111   value", "length = stream is null" );
		   }
		   
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The connection stays open behind the returned stream, and the caller must read and close
		// it; null means the request could not be made.
		return is;
	}
	
	@SuppressLint("NewApi")
	public Bitmap downloadBitmap(String urlString){
		Bitmap bitmap = null;
		HttpURLConnection connection = null;
		try {
			URL url = cameraUrl(urlString);
			Log.i("tag", "getInput bitmap");
			connection=(HttpURLConnection) url.openConnection();
			if (connection == null) {
				return null;
			}
		} catch (Exception e2) {
			Log.i("tag", "getInput str error");
			return null;
		}
		try {
			connection.setDoInput(true);
			connection.setConnectTimeout(500);
			connection.setRequestMethod("GET");
			connection.setRequestProperty("accept", "*/*");
			connection.getRequestProperty("location");
			connection.getResponseCode();
			connection.connect();
			InputStream is = connection.getInputStream();
			byte[]b = readBytes(is);
			// decodeByteArray returns null for bytes it cannot decode as an image, so a non-image
			// reply also yields null.
			bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (bitmap !=null) {
			Log.e("getInputBitmap getInputBitmapgetInputBitmap",String.valueOf(bitmap.getByteCount()));
		}else {
            Log.e("11111111111111111111  66","********** getInputBitmap is nul null null null ");
        }
		return bitmap;
	}
}
