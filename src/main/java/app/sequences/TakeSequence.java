/*
 * Pairs a source Sequence with a count of elements to take. Counts below zero are rejected when it
 * is built, and iteration is handed to a TakeIterator made from this object.
 */
package app.sequences;

import collections.TakeIterator;

import java.util.Iterator;

public final class TakeSequence implements Sequence {
    public final Sequence source;
    public final int count;

    public TakeSequence(Sequence source, int count) {


        this.source = source;
        this.count = count;

        // A count of 0 passes this check. A count of −1 throws, with the message "count must be
        // non-negative, but was -1.".
        if (count < 0) throw new IllegalArgumentException(("count must be non-negative, but was " + count + '.').toString());

    }

    @Override
    public final Iterator iterator() {
        return new TakeIterator(this);
    }
}
