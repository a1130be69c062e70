/*
 * Blocking HTTP calls on HttpURLConnection. doGet turns a map into a query string and doPost sends
 * a form-encoded body. Both go through open, which rebuilds the URL with its path percent-encoded,
 * and through read, which requires status 200 and decodes the body with charset. Non-200 replies
 * and malformed URLs surface as ClientProtocolException, other I/O failures as IOException. read
 * disconnects the connection whether or not it succeeds.
 */
package com.cynorio.unit;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * 网络请求工具：GET参数拼在地址后，POST参数以表单提交，返回应答正文
 */
public class HttpUtil {
	/**
	 * Used for the query and form encoding, the POST content type and decoding the reply. It is
	 * public and mutable, so a change affects every later call.
	 */
	public static String charset = "UTF-8";

	public static String doGet(String url, Map<String, String> params) throws ClientProtocolException, IOException {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		// For example, a map holding a mapped to "1 2" gives "?a=1+2", and an empty map gives no
		// "?" at all. The query is appended after open has re-encoded the path, so it is not
		// encoded twice.
		String query = list.isEmpty() ? "" : "?" + URLEncodedUtils.format(list, charset);
		return read(open(url, query));
	}

	/**
	 * The body uses the same encoding as doGet's query, for example park=1&car= followed by a pk,
	 * as the tests' booking helper sends.
	 */
	public static String doPost(String url, List<NameValuePair> params) throws ClientProtocolException, IOException {
		HttpURLConnection conn = open(url, "");
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
		// getOutputStream opens the connection. The whole body must be written and the stream
		// closed before read asks for the response code.
		OutputStream out = conn.getOutputStream();
		out.write(URLEncodedUtils.format(params, charset).getBytes(charset));
		out.close();
		return read(conn);
	}

	// 地址中的中文（如车号）按UTF-8编码后再连接
	private static HttpURLConnection open(String url, String query) throws ClientProtocolException, IOException {
		URL u = new URL(url);
		try {
			// The multi-argument URI constructor quotes characters that are illegal in a path,
			// such as Chinese car numbers, and toASCIIString turns them into UTF-8 percent
			// escapes. getPort is -1 when the url has no port, which the constructor treats as
			// none. The url's own query and fragment are dropped, so parameters must arrive
			// through the query argument.
			URI uri = new URI(u.getProtocol(), null, u.getHost(), u.getPort(), u.getPath(), null, null);
			return (HttpURLConnection) new URL(uri.toASCIIString() + query).openConnection();
		} catch (URISyntaxException e) {
			throw new ClientProtocolException(e);
		}
	}

	private static String read(HttpURLConnection conn) throws ClientProtocolException, IOException {
		try {
			// getResponseCode sends a GET request if nothing has been sent yet. Any code other
			// than 200 throws, with the code and URL in the message.
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new ClientProtocolException("HTTP " + code + " " + conn.getURL());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// Copies in 4096-byte chunks until read returns -1, then decodes all the bytes at
			// once, so a multi-byte character split across two chunks is still decoded correctly.
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				bos.write(buf, 0, n);
			}
			in.close();
			return bos.toString(charset);
		} finally {
			// Runs on success and on every exception above, so each connection is released exactly
			// once.
			conn.disconnect();
		}
	}
}
