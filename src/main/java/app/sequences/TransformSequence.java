/*
 * Maps a source Sequence lazily through a Transformer. Each iterator is a kind-0 SequenceIterator,
 * which calls transform on every source element only when next is called.
 */
package app.sequences;

import functions.Transformer;

import java.util.Iterator;

public final class TransformSequence implements Sequence {
    public final Sequence source;
    public final Transformer transform;

    public TransformSequence(Sequence source, Transformer transform) {
        this.source = source;
        this.transform = transform;
    }

    @Override
    public final Iterator iterator() {
        return new SequenceIterator(this);
    }
}
