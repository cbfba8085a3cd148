import java.util.Vector;

/**
 * Vector whose add, insert, remove, lookup and clear methods are redeclared final and
 * synchronized, each delegating straight to Vector; other inherited methods are not overridden.
 */
public final class SyncVector extends Vector {
    public final synchronized void addElement(Object value) {
        super.addElement(value);
    }

    public final synchronized void insertElementAt(Object obj, int index) {
        super.insertElementAt(obj, index);
    }

    public final synchronized void removeElementAt(int index) {
        super.removeElementAt(index);
    }

    public final synchronized boolean removeElement(Object obj) {
        return super.removeElement(obj);
    }

    public final synchronized Object elementAt(int index) {
        return super.elementAt(index);
    }

    public final synchronized void removeAllElements() {
        super.removeAllElements();
    }
}
