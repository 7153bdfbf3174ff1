/*
 * Comparator whose ordering is chosen at construction by an integer; each case casts both
 * arguments to its own element type and compares one or more of their fields. Case 7 creates new
 * instances for cases 9 and 10 to find each list's maximum and to break ties. Any number without a
 * case, such as 0 to 2, 4, 13 or 19 to 23, falls to the default file-name comparison.
 */
package app.gallery;

import c5.T_2;
import c5.w_2;
import c5.y_2;

import w5.G_2;
import w5.s0_2;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The library comparators (Media3 track selection, Guava orderings) that R8 merged into SortComparator;
 * no job reaches them, so they stay here, out of the build (pom excludes).
 * The ordering is picked by switching_field, and each case casts to its own element type. Use each
 * comparator only on the type its case expects.
 */
public final class SortComparatorLibrary implements Comparator {
    /**
     * Set only in the constructor, so an instance keeps one ordering for its whole life.
     */
    public final int switching_field;

    public SortComparatorLibrary(int i) {
        this.switching_field = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int i = -1;
        int i2 = 0;
        switch(this.switching_field) {
            case 3:
                r0.s_2 item = (r0.s_2)obj;
                r0.s_2 item2 = (r0.s_2)obj2;
                // The arguments are swapped, so the larger G sorts first.
                return item2.G - item.G;
            case 5:
                T_2 ordering = F0.q_2.j;
                // Every pair ties, so a stable sort keeps the input order.
                return 0;
            case 6:
                // Collections.max needs the elements of both lists to be mutually Comparable, and
                // each list's largest element must be an F0.f_2.
                List list = (List)obj;
                List list2 = (List)obj2;
                // Lists compare by their largest element; Collections.max throws
                // NoSuchElementException on an empty list.
                return ((F0.f_2) Collections.max(list)).c((F0.f_2) Collections.max(list2));
            case 7:
                List list3 = (List)obj;
                List list4 = (List)obj2;
                // Lists are compared by their maximum under case 9, then by size, then by their
                // maximum under case 10. Empty lists throw.
                return w_2.f(F0.p_2.c((F0.p_2) Collections.max(list3, new SortComparatorLibrary(9)),
                        (F0.p_2) Collections.max(list4, new SortComparatorLibrary(9)))).a(list3.size(), list4.size())
                        .b((F0.p_2) Collections.max(list3, new SortComparatorLibrary(10)),
                        (F0.p_2) Collections.max(list4, new SortComparatorLibrary(10)), new SortComparatorLibrary(10)).e();
            case 8:
                List list5 = (List)obj;
                List list6 = (List)obj2;
                // Only the first elements decide; an empty list throws.
                return ((F0.m) list5.get(0)).c((F0.m) list6.get(0));
            case 9:
                // Case 7 uses this same static F0.p_2.c as its first step.
                return F0.p_2.c((F0.p_2)obj, (F0.p_2)obj2);
            case 10:
                F0.p_2 candidate = (F0.p_2)obj;
                F0.p_2 candidate2 = (F0.p_2)obj2;
                T_2 ordering2;
                // Only the first argument's D and G pick the direction: with both true, ordering2
                // is F0.q_2.j itself, otherwise j.a().
                if (candidate.D && candidate.G) {
                    ordering2 = F0.q_2.j;
                } else {
                    ordering2 = F0.q_2.j.a();
                }
                w_2 chain = y_2.a;
                int score = candidate.H;
                // H is compared twice: first under an ordering chosen by candidate.E.V (j.a() when
                // true, k otherwise), and then, after I, under ordering2. All three orderings come
                // from the first argument, so swapping the arguments can change which flags are
                // read.
                return chain.b(score, candidate2.H, candidate.E.V ? F0.q_2.j.a() : F0.q_2.k)
                        .b(candidate.I, candidate2.I, ordering2).b(score, candidate2.H, ordering2).e();
            case 11:
                G0.o_2 entry = (G0.o_2)obj;
                G0.o_2 entry2 = (G0.o_2)obj2;
                return entry.a - entry2.a;
            case 12:
                G0.o_2 entry3 = (G0.o_2)obj;
                G0.o_2 entry4 = (G0.o_2)obj2;
                // Float.compare gives NaN and -0.0 a fixed place, unlike < and >.
                return Float.compare(entry3.c, entry4.c);
            case 14:
                d1.d_2 element = (d1.d_2)obj;
                // The arguments are swapped, so the larger b sorts first.
                return Integer.compare(((d1.d_2)obj2).b, element.b);
            case 15:
                k1.e_2 element2 = (k1.e_2)obj;
                k1.e_2 element3 = (k1.e_2)obj2;
                // Ascending by the nested a.b; a null a throws NullPointerException.
                return Integer.compare(element2.a.b, element3.a.b);
            case 16:
                k1.d_2 element4 = (k1.d_2)obj;
                k1.d_2 element5 = (k1.d_2)obj2;
                // Ascending by the long b: for b values 5 and 9 the result is negative, so 5 sorts
                // first.
                return Long.compare(element4.b, element5.b);
            case 17:
                n1.y_2 element6 = (n1.y_2)obj;
                n1.y_2 element7 = (n1.y_2)obj2;
                // Descending by b, then ascending by c, then ascending by d.
                int compare = Integer.compare(element7.b, element6.b);
                if (compare == 0) {
                    // Two elements with equal b fall back to c in ascending order. c and d must be
                    // non-null, or compareTo throws.
                    compare = element6.c.compareTo(element7.c);
                    if (compare == 0) {
                        compare = element6.d.compareTo(element7.d);
                    }
                }
                return compare;
            case 18:
                n1.y_2 element8 = (n1.y_2)obj;
                n1.y_2 element9 = (n1.y_2)obj2;
                // Descending by a, then by c, then by d.
                int compare2 = Integer.compare(element9.a, element8.a);
                if (compare2 == 0) {
                    // Unlike case 17, the ties here are broken in descending order too, because
                    // the second argument's c and d call compareTo.
                    compare2 = element9.c.compareTo(element8.c);
                    if (compare2 == 0) {
                        compare2 = element9.d.compareTo(element8.d);
                    }
                }
                return compare2;
            case 24:
                s0_2 first = (s0_2)obj;
                s0_2 second = (s0_2)obj2;
                // Both elements must be G_2 instances, or the cast throws.
                return ((G_2) first).a.compareTo(((G_2) second).a);
            default:
                File file17 = (File)obj;
                File file18 = (File)obj2;
                String name3 = file17.getName();
                // Example with prefixLength 8: "abcdefgh1.jpg" sorts before "abcdefgx2.jpg"
                // because h is less than x, and "abcdefgh9.jpg" ties with "abcdefgh1.jpg" because
                // characters after the eighth are ignored.
                int prefixLength = z5.a_2.f;
                // Only the first prefixLength characters are compared; a shorter name throws
                // StringIndexOutOfBoundsException.
                return name3.substring(0, prefixLength).compareTo(file18.getName().substring(0, prefixLength));
        }
    }
}
