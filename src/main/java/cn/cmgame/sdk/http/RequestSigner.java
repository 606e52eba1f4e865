/*
 * Computes a Base64 HMAC-SHA1 signature over the path, secret, method and sorted query string,
 * keyed by the secret followed by &.
 */
package cn.cmgame.sdk.http;

import cn.cmgame.sdk.crypto.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class RequestSigner {

	public  String getKey(){
		return key;
	}

	private static final String HMAC_SHA1_ALGORITHM = "HmacSHA1";

	private String secret;
	private String signingKey;
	private String key;

	public RequestSigner(String key,String secret) {
		this.key = key;
		this.secret = secret;
		this.signingKey = this.secret + "&";
	}

	public String sign(String path, String method, RequestParams params){
		StringBuilder sb = new StringBuilder();
		// Example: path /a, secret s, method POST and the single param x=1 give /a+s+POST+x=1;
		// with no params, the string ends in +.
		sb.append(path).append('+').append(secret).append('+')
				.append(method).append('+');
		
		String query = params.toSortedQueryString();
		sb.append(query==null?"":query);

		String signature = null;

		try {

			SecretKeySpec signingKey = new SecretKeySpec(this.signingKey.getBytes("UTF-8"), HMAC_SHA1_ALGORITHM);

			Mac mac = Mac.getInstance(HMAC_SHA1_ALGORITHM);

			mac.init(signingKey);
			// Any CRLF the encoder emits is removed so that the value fits in a single header.
			signature = Base64.encode(mac.doFinal(sb.toString().getBytes("UTF-8"))).replace("\r\n", "");

		} catch (UnsupportedEncodingException e) {
		} catch (InvalidKeyException e) {
		} catch (NoSuchAlgorithmException e) {
		}

		// If any of the caught exceptions occurs, this is null, and BaseRequest then skips the two
		// signature headers.
		return signature;
	}
}
