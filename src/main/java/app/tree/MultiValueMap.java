/*
 * A two-level map in which each key owns an inner HashMap from subkey to value. put creates the
 * inner map on first use and remove deletes it once it empties, so an outer key normally exists
 * only while it has at least one subkey.
 */
package app.tree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class MultiValueMap {
	private HashMap entries;

	public MultiValueMap() {
		entries = new HashMap();
	}

	public List getAllValues() {
		List r = new ArrayList();
		// Flattens every inner map into one list; the order follows HashMap iteration and is not
		// stable.
		for (HashMap i : (Collection<HashMap>)entries.values()) {
			r.addAll(i.values());
		}
		return r;
	}

	public List getValues( Object key) {
		HashMap l = (HashMap)entries.get( key);
		// Returns a fresh copy, or null (not an empty list) when the key is unknown.
		if ( l != null && l.size() > 0) {
			List a = new ArrayList( l.values());
			return a;
		} else {
			return null;
		}
	}

	public boolean isEmpty() {
		return entries.isEmpty();
	}

	/**
	 * Returns the value previously held under this key and subkey, or null for a new pair.
	 */
	public Object put( Object key, Object subkey, Object value) {
		if ( entries.containsKey( key)) {
			HashMap l = (HashMap)entries.get( key);
			return l.put( subkey, value);
		} else {
			HashMap<Object, Object> l = new HashMap();
			l.put( subkey, value);
			entries.put( key, l);
			return null;
		}
	}
	
	public boolean remove( Object key, Object subkey) {
		if ( entries.containsKey( key)) {
			HashMap l = (HashMap)entries.get( key);
			Object i = l.remove( subkey);
			if ( i != null) {
				if ( l.size() == 0) {
					entries.remove( key);
				}
				return true;
			}
		}
		return false;
	}
}
