/*
 * Wraps another map and reports size changes: clear, put, putAll and remove compare the size
 * before and after the delegate call and, when it differs, post a runnable through
 * TravianApplication that passes the new size to every registered listener. Reads and the
 * entrySet, keySet and values views go straight to the delegate, so changes made through those
 * views are not reported.
 */
package com.telvinex.traviankingdoms.util;

import androidx.annotation.NonNull;

import com.telvinex.traviankingdoms.TravianApplication;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class CallbackHashMap<K,V> extends AbstractMap<K,V> {

	private final Map<K, V> mDelegate;
	private ArrayList<OnSizeChangedListener> mOnSizeChangedListeners = new ArrayList<>();

	public interface OnSizeChangedListener {
		void onCallbackMapSizeChanged(int newSize);
	}

	public CallbackHashMap(Map<K, V> delegate){
		mDelegate = delegate;
	}

	private void callOnSizeChangedListeners(final int sizeNew, final int sizeOld) {
		// Only real size changes notify: replacing the value of an existing key keeps the size at
		// 3 and stays silent, while adding a new key takes it from 3 to 4 and listeners receive 4.
		if (sizeOld != sizeNew) {
			TravianApplication.postRunnable(new Runnable() {
				@Override
				public void run() {
					for (OnSizeChangedListener onSizeChangedListener : mOnSizeChangedListeners) {
						// sizeNew is captured at the time of the change, so a listener that runs
						// after further changes still sees that earlier count.
						onSizeChangedListener.onCallbackMapSizeChanged(sizeNew);
					}
				}
			});
		}
	}

	public void addOnSizeChangedListener(OnSizeChangedListener onSizeChangedListener) {
		mOnSizeChangedListeners.add(onSizeChangedListener);
	}

	@Override
	public void clear() {
		int sizeOld = size();
		mDelegate.clear();
		callOnSizeChangedListeners(size(), sizeOld);
	}

	@Override
	public boolean containsKey(Object key) {
		return mDelegate.containsKey(key);
	}

	@Override
	public boolean containsValue(Object value) {
		return mDelegate.containsValue(value);
	}

	@Override
	public Set<Entry<K, V>> entrySet() {
		return mDelegate.entrySet();
	}

	@Override
	public V get(Object key) {
		return mDelegate.get(key);
	}

	@Override
	public boolean isEmpty() {
		return mDelegate.isEmpty();
	}

	@NonNull
	@Override
	public Set<K> keySet() {
		return mDelegate.keySet();
	}

	@Override
	public V put(K key, V value) {
		int sizeOld = size();
		V val = mDelegate.put(key, value);
		callOnSizeChangedListeners(size(), sizeOld);
		return val;
	}

	@Override
	public void putAll(Map<? extends K, ? extends V> map) {
		int sizeOld = size();
		mDelegate.putAll(map);
		callOnSizeChangedListeners(size(), sizeOld);
	}

	@Override
	public V remove(Object key) {
		int sizeOld = size();
		V val = mDelegate.remove(key);
		callOnSizeChangedListeners(size(), sizeOld);
		return val;
	}

	public void removeOnSizeChangedListener(OnSizeChangedListener onSizeChangedListener) {
		mOnSizeChangedListeners.remove(onSizeChangedListener);
	}

	@Override
	public int size() {
		return mDelegate.size();
	}

	@NonNull
	@Override
	public Collection<V> values() {
		return mDelegate.values();
	}
}
