/*
 * Sends a POST with an optional string body using commons-httpclient, and keeps a 200 response
 * body in content for getContent. Every call first resets content to a fixed placeholder, so after
 * a redirect the placeholder is what getContent returns. A 301 or 302 prints the Location header
 * and returns the status code without a second request. Any other non-200 status throws, and a 200
 * returns the code after reading the body.
 */
package com.mellator.net;

import java.text.NumberFormat;
import java.util.Random;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;

public class HttpConnection {
	HttpClient httpClient = new HttpClient();

	private String content;

	public int requestPost(String url,String data) throws Exception{
		content="无任何内容";
		UTF8PostMethod putMethod = new UTF8PostMethod(url);
		if (data != null) {
			putMethod.setRequestBody(data);
		}
		// Blocks until the response status line arrives; I/O errors propagate to the caller, since
		// the method declares Exception.
		int statusCode = httpClient.executeMethod(putMethod);
		if (statusCode == HttpStatus.SC_MOVED_TEMPORARILY
				|| statusCode == HttpStatus.SC_MOVED_PERMANENTLY
				) {// 遇到重定向
			// 读取新的URL地址
			Header locationHeader = putMethod.getResponseHeader("location");
			String location = null;
			if (locationHeader != null) {
				location = locationHeader.getValue();
				System.out.println("The page was redirected to:" + location);
			} else {
				System.err.println("Location field value is null.");
			}
		}else{
			if (statusCode != HttpStatus.SC_OK) {
				// Any other non-200 status releases the connection and raises an exception.
				putMethod.releaseConnection();
				throw new Exception("Method failed: "+ putMethod.getStatusLine());
			}else{
				// 获得响应流对象
				byte[] responseBody = putMethod.getResponseBody();//读取为字节数组
				// Decodes with the platform default charset, not with the charset named in the
				// response.
				content = new String(responseBody);
				System.out.println(content);
				// 释放连接
				putMethod.releaseConnection();
				return statusCode;
			}
		}
		return statusCode;
	}

	public static class UTF8PostMethod extends PostMethod {
		public UTF8PostMethod(String url) {
			super(url);
		}

		// 固定使用GB2312作为请求字符集
		public String getRequestCharSet() {
			// The request body is encoded with this charset when it is converted to bytes.
			return "GB2312";
		}
	}	
		
	public String getContent(){
		return content;
	}	
	
	public static void main(String[] args) throws Exception{
		String url = "http://api.pachube.com/v2/feeds/26556.csv?_method=PUT&key=YOUR_API_KEY";
		Random random = new Random();
		NumberFormat nf = NumberFormat.getInstance(); 
		nf.setMaximumFractionDigits(2); 
		double temp = 38+random.nextDouble();
		double wind = 2+random.nextDouble();
		// With temp 38.4712 and wind 2.9051, at most two fraction digits give "1,38.47\n 2,2.91".
		String data = "1,"+nf.format(temp)+"\n"+" 2,"+nf.format(wind);
		HttpConnection hc = new HttpConnection();
		hc.requestPost(url, data);
	}

}
