package cn.cmgame.sdk.http;

import java.util.Comparator;

import org.apache.http.NameValuePair;

/**
 * Orders parameters by name, for the sorted query string that RequestSigner signs.
 */
public class PairComparator implements Comparator<NameValuePair> {

	@Override
	public int compare(NameValuePair a, NameValuePair b) {
		// Compares UTF-16 code units, so "Z" sorts before "a"; equal names give 0 and a stable
		// sort keeps their order.
		return a.getName().compareTo(b.getName());
	}
}
