/*
 * Ordered list of name/value pairs, which may repeat names, used for request parameters, signing
 * input and extra headers. toQueryString keeps insertion order; toSortedQueryString sorts a copy
 * with PairComparator. The map constructor flattens nested maps into bracketed keys. Values are
 * joined as they are, without URL encoding.
 */
package cn.cmgame.sdk.http;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RequestParams {

	ArrayList<NameValuePair> params =  new ArrayList<NameValuePair>();
	/**
	 * Removes and returns only the first pair with that name; calling remove during iteration is
	 * harmless because the method returns immediately afterwards.
	 */
	public NameValuePair removePair(String key) {
		Iterator<NameValuePair> iterator = params.iterator();
		while(iterator.hasNext()){
			NameValuePair pair = iterator.next();
			if(pair.getName().equals(key)){
				params.remove(pair);
				return pair;
			}
		}
		return null;
	}

	public RequestParams() {
		
	}
	public RequestParams(Map<String,Object> map) {
        addAll(map, null);
        
    }
	public RequestParams(RequestParams originalParams) {
		// Copies the list but shares the pair objects, so later puts on either instance do not
		// affect the other.
		params.addAll(originalParams.getPairs());
	}

	public List<NameValuePair> getPairs() {
		// Returns the live list; BaseRequest appends to it directly, so callers can change this
		// object's contents.
		return params;
	}

	/**
	 * When a name repeats, the first match wins; a null or empty key returns null.
	 */
	public String getValue(String key) {
		if (params!=null && !TextUtils.isEmpty(key)) {
			for (NameValuePair pair : params) {
				if (key.equals(pair.getName())) {
					return pair.getValue();
				}
			}
		}

		return null;
	}

	/**
	 * Returns true when one of the parameters has the name as specified by
	 * <code>key</code>.
	 */
	public boolean containsKey(String key) {
		if (params!=null && !TextUtils.isEmpty(key)) {
			for (NameValuePair pair : params) {
				if (key.equals(pair.getName())) {
					return true;
				}
			}
		}
		return false;
	}
	
	public List<NameValuePair> getSortedPairs() {
        List<NameValuePair> sortedParams = new ArrayList<NameValuePair>();
        // Sorting a copy keeps the insertion order in params for toQueryString.
        sortedParams.addAll(params);
        Collections.sort(sortedParams, new PairComparator());
        return sortedParams;
    }
	
	public void put(String k,String v) {
		params.add(new BasicNameValuePair(k, v));
	}
	
    /**
     * Returns a query string with all the parameters.
     * 
     * @return A string containing all the parameters, in a query string
     *         format, or null if there are none.
     */
    public String toQueryString() {
    	
        return joinPairs(getPairs());
    }
    
    public String toSortedQueryString() {
        return joinPairs(getSortedPairs());
    }
    
    /**
     * Returns null rather than an empty string when there are no pairs; a null value yields the
     * name and = alone, e.g. a=1 and b=null give a=1&b=.
     */
    private static String joinPairs(List<NameValuePair> pairs) {
    	StringBuilder sb = null;
        for (NameValuePair pair : pairs) {
            if (sb == null) {
                sb = new StringBuilder();
            } else {
                sb.append('&');
            }
            sb.append(pair.getName());
            sb.append('=');
            if (pair.getValue()!=null)
            sb.append(pair.getValue());
        }
        return sb!=null?sb.toString():null;
    }

    /**
     * @param source   Map of params to add
     * @param keystack Stacked keys so far, joined into a string with [] notation (e.g. "item[attr]")
     */
    private void addAll(Map<String, Object> source, String keystack) {
        Iterator it = source.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pairs = (Map.Entry) it.next();

            String key = (String) pairs.getKey();
            Object value = pairs.getValue();
            if (keystack!=null) {
                // Example: {item: {attr: 5}} becomes the pair item[attr]=5, and deeper maps add
                // further brackets.
                key = keystack + "[" + key + "]";
            }
            if (value instanceof Map) {
            	Map<String, Object> map = asMap(value);
                addAll(map, key);
            } else {
                // A null non-map value throws a NullPointerException here.
                put(key, value.toString());
            }
        }
    }
    private final Map<String, Object> asMap(Object object) {
	    return (Map<String, Object>) object;
	}
	
}
