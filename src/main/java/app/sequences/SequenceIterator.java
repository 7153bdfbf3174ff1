/*
 * One Iterator class with two modes chosen by the constructor. Kind 0 lazily maps a
 * TransformSequence: pending holds the source iterator and each next applies the transform. Kind 1
 * walks a structure of yC nodes: pending is an ArrayDeque stack of AD nodes, and current holds the
 * vC that the next call returns. Neither mode supports remove.
 */
package app.sequences;

import com.google.android.gms.internal.ads.AD;
import com.google.android.gms.internal.ads.vC;
import com.google.android.gms.internal.ads.yC;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class SequenceIterator implements Iterator {
   /**
    * Set by the constructor that is used: 0 for the TransformSequence form, 1 for the yC form.
    * Every method switches on it.
    */
   public final int kind;
   /**
    * In kind 0, this is the TransformSequence whose transform is applied. In kind 1, it is the
    * element to return next, and null once iteration has ended.
    */
   public Object current;
   public final Object pending;

   public SequenceIterator(TransformSequence sequence) {
      kind = 0;
      current = sequence;
      pending = sequence.source.iterator();
   }

   /**
    * Returns the element saved in current, then finds the following one before returning. It pops
    * an AD, takes its D, and descends through C, pushing each AD it passes, until it reaches a
    * non-AD. Results whose k() is 0 are skipped by repeating this step. An empty or absent stack
    * makes current null, which is what hasNext reports as the end.
    */
   public vC takeAndAdvance() {
      vC result = (vC)this.current;
      if (result == null) {
         throw new NoSuchElementException();
      } else {
         vC current;
         do {
            ArrayDeque pending = (ArrayDeque)this.pending;
            yC node;
            if (pending == null || pending.isEmpty()) {
               current = null;
               break;
            }

            AD pop = (AD)pending.pop();
            node = pop.D;
            // Descend along the left branches, remembering each inner node
            while(node instanceof AD) {
               pending.push(node);
               node = ((AD)node).C;
            }

            current = (vC)node;
         } while(current.k() == 0);

         this.current = current;
         return result;
      }
   }

   @Override
   public final boolean hasNext() {
      // Kind 0 has no lookahead and asks the source iterator directly. Kind 1 already holds the
      // next element in current.
      switch (kind) {
         case 0:
            return ((Iterator)this.pending).hasNext();
         default:
            return this.current != null;
      }
   }

   @Override
   public final Object next() {
      switch (kind) {
         case 0:
            return ((TransformSequence)this.current).transform.invoke(((Iterator)this.pending).next());
         default:
            return takeAndAdvance();
      }
   }

   @Override
   public final void remove() {
      switch (kind) {
         case 0:
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
         default:
            throw new UnsupportedOperationException();
      }
   }

   /**
    * Sets up kind 1. An AD root gets a stack sized from its F, holding the root and every AD along
    * the C chain. The first non-AD reached becomes current. Any other root is used directly as the
    * first element, with no stack.
    */
   public SequenceIterator(yC root) {
      kind = 1;
      vC first;
      if (root instanceof AD) {
         AD node = (AD)root;
         ArrayDeque deque = new ArrayDeque<>(node.F);
         pending = deque;
         deque.push(node);
         yC child;
         AD branch;
         for (child = node.C; child instanceof AD; child = branch.C) {
            branch = (AD)child;
            ((ArrayDeque)pending).push(branch);
         }
         first = (vC)child;
      } else {
         pending = null;
         first = (vC)root;
      }
      current = first;
   }
}
