/*
 * Wraps either a Sequence (kind 0) or a List (any other kind) as an Iterable, so the same loop can
 * walk either one. iterator() casts source to match kind.
 */
package app.sequences;

import java.util.Iterator;
import java.util.List;

public final class IterableWrapper implements Iterable {
   public final int kind;
   public final Object source;

   public IterableWrapper(Object source, int kind) {
      this.kind = kind;
      this.source = source;
   }

   @Override
   public final Iterator iterator() {
      switch (kind) {
         case 0:
            return ((Sequence) this.source).iterator();
         default:
            return ((List) this.source).iterator();
      }
   }
}
