/*
 * Turns a Sequence into a List by draining its iterator once. The size decides the result:
 * EmptyLists.INSTANCE for no elements, ListFactory.listOf for one, and a new ArrayList for two or
 * more.
 */
package app.sequences;

import collections.EmptyLists;
import listutil.ListFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SequenceHelpers extends SequenceBase {


    public static List toList(Sequence sequence) {
        Iterator iterator = sequence.iterator();
        if (!iterator.hasNext()) {
            return EmptyLists.INSTANCE;
        } else {


            Object element = iterator.next();
            Iterable result;
            // A second hasNext check separates the one-element case, which never allocates an
            // ArrayList. For example, a three-element sequence adds its first element at 65 and
            // the other two in the loop.
            if (!iterator.hasNext()) {


                result = ListFactory.listOf(element);


            } else {
                ArrayList arrayList = new ArrayList();
                arrayList.add(element);
                while (iterator.hasNext()) {
                    arrayList.add(iterator.next());
                }

                result = arrayList;
            }

            return (List) result;
        }
    }
}
