/*
 * A Set that stores each element as both key and value of a WeakHashMap and answers almost every
 * query, removal and conversion through that map's key set. Its contents, size and iteration are
 * therefore whatever the map holds at the time of the call. The constructors only choose the map's
 * initial capacity and load factor, and the Collection constructor fills the map through addAll
 * once it exists.
 */
package com.telvinex.traviankingdoms.util.concurrent;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public class WeakHashSet<E> extends AbstractSet<E> implements Set<E> {
	/**
	 * The key set of this map is the set's contents; every constructor replaces this initial map
	 * with its own.
	 */
	WeakHashMap<E, E>	backingStore = new WeakHashMap<E, E>();
 
	public WeakHashSet() {
		backingStore = new WeakHashMap<E, E>();
	}
 
 
	/**
	 * Null is rejected here, and true is returned only when the element had no mapping before, so
	 * adding an equal element twice yields true then false.
	 */
	public boolean add(E o) {
		if (o == null) {
			throw new NullPointerException();
		}
		return backingStore.put(o, o) == null;    // See Map.put returns null if there is no old mapping.
	}
 
 
	@SuppressWarnings("unchecked")
	@Override
	public boolean addAll(Collection c) {
		boolean add = false;
		// Call put on every object of the collection
		for (Object o : c) {
			// The result is ORed across the loop, so it is true if any put returned something
			// other than the very same object reference.
			add |= backingStore.put((E) o, (E) o) != o;
		}
		return add;
	}
 
 
	@Override
	public void clear() {
		backingStore.clear();
	}
 
 
	@Override
	protected Object clone() throws CloneNotSupportedException {
		// Always throws, so a copy has to be made through the Collection constructor instead.
		throw new CloneNotSupportedException();
	}
 
 
	@Override
	public boolean contains(Object o) {
		return backingStore.containsKey(o);
	}
 
 
	@Override
	public boolean containsAll(Collection c) {
		return backingStore.keySet().containsAll(c);
	}
 
 
	@Override
	public boolean equals(Object o) {
		return backingStore.keySet().equals(o);
	}
 
 
	@Override
	public int hashCode() {
		return backingStore.keySet().hashCode();
	}
 
 
	@Override
	public boolean isEmpty() {
		return backingStore.keySet().isEmpty();
	}
 
 
	@Override
	public Iterator<E> iterator() {
		// This is the key set's iterator, so removing through it removes the mapping from the
		// backing map.
		return backingStore.keySet().iterator();
	}
 
 
	@Override
	public boolean remove(Object o) {
		return backingStore.keySet().remove(o);
	}
 
 
	@Override
	public boolean removeAll(Collection c) {
		return backingStore.keySet().removeAll(c);
	}
 
 
	@Override
	public boolean retainAll(Collection c) {
		return backingStore.keySet().retainAll(c);
	}
 
 
	@Override
	public int size() {
		return backingStore.keySet().size();
	}
 
 
	@Override
	public Object[] toArray() {
		return backingStore.keySet().toArray();
	}
 
 
	@Override
	public String toString() {
		return backingStore.keySet().toString();
	}
 
 
	@Override
	public <T> T[] toArray(T[] a) {
		return backingStore.keySet().toArray(a);
	}
	
	
	public WeakHashSet( Collection c )
    {
        // Sizes the map so that c.size() entries fit under a 0.75 load factor, with a floor of 16:
        // 30 elements give 30/0.75+1 = 41, while 5 elements give 7, which is raised to 16.
        int M = Math.max( (int) (c.size() / .75f) + 1, 16);
        backingStore = new WeakHashMap<E, E>(M) ;
        // Must run after the map is created, because addAll writes into backingStore.
        this.addAll( c );
    }
   
    
    public WeakHashSet( int M, float f )
    {
        backingStore = new WeakHashMap<E, E>(M, f) ;
       
    }
   
    public WeakHashSet( int M )
    {
        backingStore = new WeakHashMap<E, E>(M) ;
    }

}
