/*
 * Keeps Hashtable's behaviour but makes clear, remove, put and get final synchronized overrides,
 * each locking this table and passing straight to the superclass.
 */
import java.util.Hashtable;

public final class SynchronizedHashtable extends Hashtable {
	@Override
	public final synchronized void clear() {
		super.clear();
	}
	
	@Override
	public final synchronized Object remove(Object key) {
		return super.remove(key);
	}
	
	@Override
	public final synchronized Object put(Object key, Object value) {
		return super.put(key, value);
	}
	
	@Override
	public final synchronized Object get(Object key) {
		return super.get(key);
	}
}
