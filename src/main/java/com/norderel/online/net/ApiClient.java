/*
 * Keeps the login session in static fields and uses it to sign and send HTTP POST requests to the
 * server base read from ServerConfig. saveSession stores the salt, the user id and the offset
 * between server and local clocks; saveTokens stores the account and tokens; saveCredentials then
 * copies them into preferences. getSignKey derives a key from account, salt and core token, which
 * sign and addSignature hash into requests. postForm sends form-encoded bodies, while uploadFile
 * and uploadPics send multipart bodies through openPostConnection; all three read replies with
 * readResponse, which unzips gzip bodies through gunzip. Every field is static, so all callers
 * share one session.
 */
package com.norderel.online.net;

import android.content.Context;
import android.text.TextUtils;

import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.model.Data;
import com.norderel.online.model.Pic;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.crypto.CipherUtil;
import com.norderel.online.util.crypto.HashUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

public class ApiClient {
	/**
	 * Milliseconds, as setConnectTimeout expects; it bounds only opening the connection, not
	 * reading the reply.
	 */
	private static final int CONNECT_TIMEOUT = 15000;

	private static String account;//账号
	private static String salt;//盐
	private static String userId;//用户id{服务器}
	private static String token;//令牌
	private static String tokenId;//tokenID{服务器}
	private static String coreToken;//核心令牌
	/**
	 * Cached derived key; when it is empty or null, getSignKey derives it again on its next call.
	 */
	private static String signKey;//签名
	private static String version;//版本号
	private static String userName;//用户名
	private static String password;//密码
	private static String deviceId;//手机ID
	/**
	 * Seconds to add to the local clock to get server time; saveSession sets it and
	 * currentTimestamp adds it.
	 */
	private static long timeOffset = 0;

	public static String getUserName() {
		return userName;
	}

	public static void setUserName(String userName) {
		ApiClient.userName = userName;
	}

	public static String getDeviceId() {
		return deviceId;
	}

	public static void setDeviceId(String deviceId) {
		ApiClient.deviceId = deviceId;
	}

	public static String getPassword() {
		return password;
	}

	public static void setPassword(String password) {
		ApiClient.password = password;
	}

	public static void setAccount(String account) {
		ApiClient.account = account;
		// the sign key is derived from the account: one cached before no longer fits
		ApiClient.signKey = "";
	}

	public static String getAccount() {
		return account;
	}

	public static String getSalt() {
		return salt;
	}

	public static void setSalt(String salt) {
		ApiClient.salt = salt;
	}

	public static String getUserId() {
		return userId;
	}

	public static void setUserId(String userId) {
		ApiClient.userId = userId;
	}

	public static String getToken() {
		return token;
	}

	public static void setToken(String token) {
		ApiClient.token = token;
	}

	public static String getTokenId() {
		return tokenId;
	}

	public static void setTokenId(String tokenId) {
		ApiClient.tokenId = tokenId;
	}

	public static String getCoreToken() {
		return coreToken;
	}

	public static void setCoreToken(String coreToken) {
		ApiClient.coreToken = coreToken;
		// the sign key is derived from the core token: one cached before no longer fits
		ApiClient.signKey = "";
	}

	public static long getTimeOffset() {
		return timeOffset;
	}

	public static void setTimeOffset(long timeOffset) {
		ApiClient.timeOffset = timeOffset;
	}

	public static void setSignKey(String signKey) {
		ApiClient.signKey = signKey;
	}

	public static String getSignKey() {
		// Derived lazily and then cached; setAccount and setCoreToken empty the cache, but setSalt
		// does not, so a salt changed after derivation is not used until the cache is emptied.
		if (TextUtils.isEmpty(signKey)) {
			String account = ApiClient.getAccount();
			String salt = ApiClient.getSalt();
			try {
				// With a salt, the account is replaced by hash(salt+account) before it is used as
				// the cipher key; without one, the plain account is the key.
				if (!TextUtils.isEmpty(salt)) {
					account = HashUtil.hash(salt+account);
				}
				// The core token is the encrypted content and the account, or its hash, is the
				// key; if encryption throws, signKey keeps its empty or null value and that value
				// is returned.
				signKey = ApiClient.encrypt(ApiClient.getCoreToken(), account);
			} catch (Exception e) {
				e.printStackTrace();
			}	
		}
		return signKey;
	}

	public static String getVersion() {
		// Built once as "Android_" + name + "_0_" + code; clearSession empties it, so the next
		// call rebuilds it.
		if (TextUtils.isEmpty(version)) {
			setVersion("Android_"+OnLineApp.getVersionName()+"_0_"+OnLineApp.getVersionCode());
		}
		return version;
	}

	private static void setVersion(String version) {
		ApiClient.version = version;
	}

	// 对请求内容进行utf-8编码
	public static String urlEncode(String content) {
		String result = "";
		// Null or empty input yields "" instead of an encoded string; UTF-8 is always supported,
		// so the catch is not reached in practice.
		if (!(content == null || "".equals(content))) {
			try {
				result = URLEncoder.encode(content, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Gzip解压缩
	 */
	public static String gunzip(byte[] compressedData) {
		// Returns null for null or empty input, not an empty string.
		if (compressedData == null || compressedData.length == 0) {
			return null;
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[256];
		ByteArrayInputStream bais = new ByteArrayInputStream(compressedData);
		GZIPInputStream inflaterInputStream;
		// Reads 256 bytes at a time until read returns -1; on an IOException, for example on input
		// that is not gzip, the bytes decoded so far, possibly none, are returned.
		try {
			inflaterInputStream = new GZIPInputStream(bais);
			while (true) {
				int len = inflaterInputStream.read(buf);
				if (len < 0) {
					break;
				}
				bos.write(buf, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Decodes with the platform default charset.
		return bos.toString();
	}

	public static String encrypt(String content, String key) throws Exception {
		return CipherUtil.encrypt(content, key);
	}

	public static String currentTimestamp() {
		// Local time in whole seconds plus timeOffset: a local clock at 990 with an offset of 10
		// gives "1000".
		long now = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
		String result = Long.toString(now + ApiClient.getTimeOffset());
		return result;
	}

	public static String sign(String token) {
		// The token, then the hash of the user id, then the sign key, are joined in that order and
		// hashed.
		String signature = HashUtil.hash(token
				+ HashUtil.hash(ApiClient.getUserId())
				+ ApiClient.getSignKey());
		return signature;
	}

	/**
	 * 保存session,salt time
	 */
	public static void saveSession(Data data) {
		if (data != null) {
			// The offset is server time minus local time in seconds: a server nTime of 1000 read
			// while the local clock shows 990 gives 10, so later timestamps run 10 seconds ahead.
			// Null data leaves every field unchanged.
			int userid = data.getnUserID();
			long timestamp = (data.getnTime()
					- TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
			setSalt(data.getStrSalt());
			setUserId(String.valueOf(userid));
			setTimeOffset(timestamp);
		}
	}
	/**
	 * 保存tokens
	 */
	public static void saveTokens(Data data,String account) {
		if (data != null) {
			int tokenIds = data.getnTokenID();
			String token = data.getStrToken();
			String coreToken = data.getStrCoreToken();
			// setAccount and setCoreToken each empty the cached sign key, so the next getSignKey
			// derives it from this account and core token. Null data changes nothing.
			setAccount(account);
			setToken(token);
			setTokenId(String.valueOf(tokenIds));
			setCoreToken(coreToken);
		}
	}
	/**
	 * 保存密码
	 * @param password
	 */
	public static void saveCredentials(Data data,String account,String password) {
		if (data != null) {
			// Values come from the static fields, not from data, which is only checked for null;
			// Integer.valueOf throws NumberFormatException when the user id or token id is empty
			// or null, so saveSession and saveTokens must run first.
			PrefsUtil.putStringByRes(R.string.OnLine_strSalt, ApiClient.getSalt());//盐
			PrefsUtil.putLongByRes(R.string.OnLine_nTime, ApiClient.getTimeOffset());//校正时间
			PrefsUtil.putIntByRes(R.string.OnLine_USERID, Integer.valueOf(ApiClient.getUserId()));//用户id
			PrefsUtil.putStringByRes(R.string.OnLine_strToken, ApiClient.getToken());//令牌
			PrefsUtil.putIntByRes(R.string.OnLine_nTokenID, Integer.valueOf(ApiClient.getTokenId()));//tokenid
			PrefsUtil.putStringByRes(R.string.OnLine_strCoreToken, ApiClient.getCoreToken());//核心令牌
			PrefsUtil.putStringByRes(R.string.OnLine_strAccount, account);//account
			PrefsUtil.putStringByRes(R.string.OnLine_strPswd, password);//密码
		}
	}

	/**
	 * 给请求参数加上签名
	 * 
	 * @param params
	 */
	public static TreeMap<String, String> addSignature(TreeMap<String, String> params) {
		// All four values are read before params is changed, so strHash covers only the caller's
		// params; nTokenID and T are added after hashing, and T carries the same timestamp that
		// was hashed.
		String tokenId = ApiClient.getTokenId();
		String timestamp = ApiClient.currentTimestamp();
		String userId = ApiClient.getUserId();
		String signKey = ApiClient.getSignKey();
		// A null map becomes an empty one, so the hash then covers only the prefix values.
		if (params == null) {
			params = new TreeMap<String, String>();
		}
		params.put("strHash", buildSignature(tokenId, signKey, timestamp,
				userId, params));
		params.put("nTokenID", tokenId);
		params.put("T", timestamp);
		return params;
	}

	private static String buildSignature(String tokenId, String signKey,
			String timestamp, String userId, TreeMap<String, String> params) {
		// The input is tokenId, signKey, timestamp and userId run together, then key=value pairs
		// in the TreeMap's sorted key order, with values URL-encoded and empty values skipped. For
		// example, tokenId 7, key k, time 100, user 3 and params {b="x y", a=""} give
		// "7k1003b=x+y" before hashing.
		StringBuilder builder = new StringBuilder("");
		builder.append(tokenId);
		builder.append(signKey);
		builder.append(timestamp);
		builder.append(userId);
		int paramsStart = builder.length();
		if (params != null && params.size() > 0) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				String entryValue = entry.getValue();
				if (!TextUtils.isEmpty(entryValue)) {
					builder.append(entry.getKey()).append("=")
							.append(urlEncode(entryValue)).append("&");
				}
			}
			// Drops the trailing & only when a pair was appended, so the prefix keeps its last
			// character when every value is empty.
			if (builder.length() > paramsStart) {
				builder.deleteCharAt(builder.length() - 1);
			}
		}
		return HashUtil.hash(builder.toString());
	}

	public static String uploadFile(String url, TreeMap<String, String> params,
			byte[] files, String paramName, String fileName) {
		String result = "";
		String iri = ServerConfig.getServerUrl() + url;
		// The params are signed before anything is written, so the signature fields go out as
		// ordinary parts.
		final TreeMap<String, String> signatureParams = ApiClient.addSignature(params);
		// A random boundary, passed to the Content-Type header and written between the parts.
		final String BOUNDARY = UUID.randomUUID().toString();
		DataOutputStream outputStream = null;
		InputStream is = null;
		HttpURLConnection con = null;
		try {
			con = openPostConnection(iri, BOUNDARY);
			outputStream = new DataOutputStream(con.getOutputStream());
			if (signatureParams != null) {
				StringBuilder builder = new StringBuilder();
				// Each signed param, including strHash, nTokenID and T, becomes its own form-data
				// part: a boundary line, a header, a blank line, the value and a CRLF. The builder
				// is cleared on each pass, so it holds one header at a time.
				for (Map.Entry<String, String> entry : signatureParams.entrySet()) {
					builder.append(String.format("Content-Disposition: form-data; name=\"%s\"\r\n\r\n", entry.getKey()));
					outputStream.writeBytes("--" + BOUNDARY + "\r\n");
					outputStream.writeBytes(builder.toString());
					// Values are encoded with the default charset, while writeBytes keeps only the
					// low eight bits of each char, so names written with it arrive intact only
					// when they are ASCII.
					outputStream.write(entry.getValue().getBytes());
					outputStream.writeBytes("\r\n");
					builder.delete(0, builder.length());
				}
			}
			outputStream.writeBytes("--" + BOUNDARY + "\r\n");
			outputStream.writeBytes("Content-Disposition: form-data; name=\"" + paramName + "\"; filename=\"" + fileName + "\"\r\n");
			outputStream.writeBytes("\r\n");
			int bytesRead, bufferSize;
			byte[] buffer;
			bufferSize = 1024;
			buffer = new byte[bufferSize];
			is = new ByteArrayInputStream(files);
			// The byte array is copied in 1 KB chunks, then followed by a CRLF and the closing
			// boundary that ends in "--".
			while ((bytesRead = is.read(buffer)) != -1) {
				outputStream.write(buffer, 0, bytesRead);
			}
			outputStream.writeBytes("\r\n");
			outputStream.writeBytes("--" + BOUNDARY + "--\r\n");
			outputStream.flush();
			con.getOutputStream().flush();
			// A status other than 200 comes back as its code, for example "500".
			result = readResponse(con);
			con.disconnect();
		} catch (ConnectException e) {
			result = "请求超时";
			e.printStackTrace();
		} catch (IOException e) {
			result = "网络断开";
			e.printStackTrace();
		} finally {
			try {
				if (outputStream != null) {
					outputStream.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	public static String uploadPics(String url, TreeMap<String, String> params,
			List<Pic> pics) {
		InputStream is = null;
		byte[] buffer;
		int bytesRead, bufferSize;
		bufferSize = 1024;
		String result = "";
		String iri = ServerConfig.getServerUrl() + url;
		final TreeMap<String, String> signatureParams = ApiClient.addSignature(params);
		DataOutputStream outputStream = null;
		final String BOUNDARY = UUID.randomUUID().toString();
		HttpURLConnection con = null;
		try {
			con = openPostConnection(iri, BOUNDARY);
			outputStream = new DataOutputStream(con.getOutputStream());
			if (signatureParams != null) {
				StringBuilder builder = new StringBuilder();
				for (Map.Entry<String, String> entry : signatureParams.entrySet()) {
					builder.append(String.format("Content-Disposition: form-data; name=\"%s\"\r\n\r\n", entry.getKey()));
					outputStream.writeBytes("--" + BOUNDARY + "\r\n");
					outputStream.writeBytes(builder.toString());
					outputStream.write(entry.getValue().getBytes());
					outputStream.writeBytes("\r\n");
					builder.delete(0, builder.length());
				}
			}
			if (pics != null) {
				// Each picture becomes a part named after its folder name, with its file name as
				// the filename and its bytes read from its path; this header is written as UTF-8,
				// so non-ASCII names keep their characters. A null list sends only the params.
				for (Pic pic : pics) {
					outputStream.writeBytes("--" + BOUNDARY + "\r\n");
					outputStream.write(("Content-Disposition: form-data; name=\"" + pic.getStrFolderName() + "\"; filename=\"" + pic.getStrFileName() + "\"\r\n").getBytes("UTF-8"));
					outputStream.writeBytes("\r\n");
					buffer = new byte[bufferSize];
					is = new FileInputStream(new File(pic.getStrFilePath()));
					while ((bytesRead = is.read(buffer)) != -1) {
						outputStream.write(buffer, 0, bytesRead);
					}
					// Each file stream is closed after it has been copied, before the next picture
					// opens its own.
					is.close();
					outputStream.writeBytes("\r\n");
					outputStream.flush();
				}
			}
			outputStream.writeBytes("--" + BOUNDARY + "--\r\n");
			con.getOutputStream().flush();
			result = readResponse(con);
			con.disconnect();
		} catch (ConnectException e) {
			result = "请求超时";
			e.printStackTrace();
		} catch (IOException e) {
			result = "网络断开";
			e.printStackTrace();
		} finally {
			try {
				if (outputStream != null) {
					outputStream.flush();
					outputStream.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Used by both uploads: it sets POST without caching, the connect timeout, the session headers
	 * and a multipart Content-Type that carries the boundary; unlike postForm, it sends no Version
	 * header.
	 */
	private static HttpURLConnection openPostConnection(String urlString,String BOUNDARY) throws IOException {
		URL url = new URL(urlString);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setDoInput(true);
		connection.setDoOutput(true);
		connection.setUseCaches(false);
		connection.setRequestMethod("POST");
		connection.setConnectTimeout(CONNECT_TIMEOUT);
		connection.setRequestProperty("TIME", ApiClient.currentTimestamp());
		connection.setRequestProperty("UID", ApiClient.getUserId());
		connection.setRequestProperty("TOKENID", ApiClient.getTokenId());
		connection.setRequestProperty("TOKEN", ApiClient.getToken());
		connection.setRequestProperty("Accept-Encoding", "gzip");
		connection.setRequestProperty("Connection", "Keep-Alive");
		connection.setRequestProperty("Charset", "UTF-8");
		connection.setRequestProperty("Accept-Language", "zh-CN");
		connection.setRequestProperty("Content-Type","multipart/form-data;boundary=" + BOUNDARY);
		return connection;
	}

	/**
	 * 清除session
	 */
	public static void clearSession() {
		// Empties every session field except account and timeOffset; setCoreToken already empties
		// signKey, and the empty version makes getVersion rebuild it on next use.
		ApiClient.setCoreToken("");
		ApiClient.setSignKey("");
		ApiClient.setToken("");
		ApiClient.setTokenId("");
		ApiClient.setUserId("");
		ApiClient.setSalt("");
		ApiClient.setVersion("");
		ApiClient.setUserName("");
		ApiClient.setPassword("");
		ApiClient.setDeviceId("");
	}

	/**
	 * post form
	 */
	public static String postRequest(Context context,String url, TreeMap<String, String> params) {
		// Signs params with the current session, then sends them through postForm.
		TreeMap<String, String> signatureParams = addSignature(params);
		String responseStr = postForm(url, signatureParams);
		return responseStr;
	}

	/**
	 * post form
	 */
	public static String postForm(String url, TreeMap<String, String> params) {
		URL iri;
		HttpURLConnection con = null;
		String responseStr = "";
		// The body is built before connecting, so Content-Length can carry its byte count.
		StringBuffer sb = buildQuery(params, "UTF-8");
		byte[] postByte = sb.toString().getBytes();
		try {
			iri = new URL(ServerConfig.getServerUrl() + url);
			con = (HttpURLConnection) iri.openConnection();
			con.setConnectTimeout(CONNECT_TIMEOUT);
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.setUseCaches(false);
			con.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			con.setRequestProperty("Content-Length",
					String.valueOf(postByte.length));
			con.setRequestProperty("TIME", ApiClient.currentTimestamp());
			con.setRequestProperty("UID", ApiClient.getUserId());
			con.setRequestProperty("TOKENID", ApiClient.getTokenId());
			con.setRequestProperty("TOKEN", ApiClient.getToken());
			con.setRequestProperty("Version", ApiClient.getVersion());
			con.setRequestProperty("Accept-Encoding", "gzip");
			con.getOutputStream().write(postByte);
			responseStr = readResponse(con);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return responseStr;
	}

	// 将参数拼接为表单编码字符串
	public static StringBuffer buildQuery(Map<String, String> params, String enc) {
		StringBuffer paramStr = new StringBuffer();
		try {
			// Unlike buildSignature, null values are sent as empty, empty values are kept, and
			// entries follow the map's own iteration order.
			for (Map.Entry<String, String> entry : params.entrySet()) {
				paramStr.append(entry.getKey())
						.append("=")
						.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), enc))
						.append("&");
			}
			// Removes the trailing &; for an empty map the index is -1 and throws, and a null map
			// throws when it is iterated, so in both cases the catch returns an empty buffer.
			paramStr.deleteCharAt(paramStr.length() - 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return paramStr;
	}

	/**
	 * 从connection中读取返回值
	 * 
	 * @param con
	 * @return
	 * @throws IOException
	 */
	public static String readResponse(HttpURLConnection con) throws IOException {
		String responseStr = "";
		// The status is read first; any code other than 200 is returned as text, for example
		// "404".
		int rc = con.getResponseCode();
		if (rc == HttpURLConnection.HTTP_OK) {
			InputStream is = con.getInputStream();
			final String encoding = con.getContentEncoding();
			// An uncompressed body is read one byte at a time and decoded as UTF-8.
			if (encoding == null) {// non-compressed response
				ByteArrayOutputStream rawBytes = new ByteArrayOutputStream();
				int cur;
				while ((cur = is.read()) != -1) {
					rawBytes.write(cur);
				}
				responseStr = rawBytes.toString("UTF-8");
			} else if (encoding.equals("gzip")) {// 是否是GZIP压缩
				byte[] tempbytes = new byte[1024];
				int count = -1;
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				while ((count = is.read(tempbytes)) != -1) {
					bos.write(tempbytes, 0, count);
				}
				responseStr = gunzip(bos.toByteArray());
			}
			if (is != null) {
				is.close();
			}
		} else {
			responseStr = String.valueOf(rc);
		}
		return responseStr;
	}
}
