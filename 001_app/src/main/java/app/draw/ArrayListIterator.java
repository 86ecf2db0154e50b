/*
 * Read-only iterator over an ArrayList that passes traversal to the list's own iterator and
 * rejects remove with UnsupportedOperationException.
 */
package app.draw;

import java.util.ArrayList;
import java.util.Iterator;

final class ArrayListIterator implements Iterator {

    private final Iterator iterator;

    ArrayListIterator(ArrayList list) {
        iterator = list.iterator();
    }

    public boolean hasNext() {
        return iterator.hasNext();
    }

    public Object next() {
        return iterator.next();
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }
}
