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
 * The ordering is picked by switching_field, and each case casts to its own element type. Use each
 * comparator only on the type its case expects.
 */
public final class SortComparator implements Comparator {
    public final int switching_field;

    public SortComparator(int i) {
        this.switching_field = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int i = -1;
        int i2 = 0;
        switch(this.switching_field) {
            case 0:
                File file = (File)obj;
                File file2 = (File)obj2;
                W6.h_2.e(file, "a");
                W6.h_2.e(file2, "b");
                String name = file.getName();
                String name2 = file2.getName();
                W6.h_2.d(name2, "getName(...)");
                // Case 0 sorts by name, ascending; cases 1 and 2 sort by lastModified, oldest and
                // newest first.
                return name.compareTo(name2);
            case 1:
                File file3 = (File)obj;
                File file4 = (File)obj2;
                W6.h_2.e(file3, "o1");
                W6.h_2.e(file4, "o2");
                return Integer.valueOf(Long.compare(file3.lastModified(), file4.lastModified())).intValue();
            case 2:
                File file5 = (File)obj;
                File file6 = (File)obj2;
                W6.h_2.e(file5, "o1");
                W6.h_2.e(file6, "o2");
                return Integer.valueOf(Long.compare(file6.lastModified(), file5.lastModified())).intValue();
            case 3:
                r0.s_2 item = (r0.s_2)obj;
                r0.s_2 item2 = (r0.s_2)obj2;
                // The arguments are swapped, so the larger G sorts first.
                return item2.G - item.G;
            case 4:
                Integer integer = (Integer)obj;
                Integer integer2 = (Integer)obj2;
                // -1 sorts first
                if (integer.intValue() == -1) {
                    if (integer2.intValue() == -1) {
                        i = 0;
                    }
                } else if (integer2.intValue() == -1) {
                    i = 1;
                } else {
                    // Other values sort ascending; 3 against 7 gives -4.
                    i = integer.intValue() - integer2.intValue();
                }
                return i;
            case 5:
                T_2 ordering = F0.q_2.j;
                // Every pair ties, so a stable sort keeps the input order.
                return 0;
            case 6:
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
                return w_2.f(F0.p_2.c((F0.p_2) Collections.max(list3, new SortComparator(9)),
                        (F0.p_2) Collections.max(list4, new SortComparator(9)))).a(list3.size(), list4.size())
                        .b((F0.p_2) Collections.max(list3, new SortComparator(10)),
                        (F0.p_2) Collections.max(list4, new SortComparator(10)), new SortComparator(10)).e();
            case 8:
                List list5 = (List)obj;
                List list6 = (List)obj2;
                // Only the first elements decide; an empty list throws.
                return ((F0.m) list5.get(0)).c((F0.m) list6.get(0));
            case 9:
                return F0.p_2.c((F0.p_2)obj, (F0.p_2)obj2);
            case 10:
                F0.p_2 candidate = (F0.p_2)obj;
                F0.p_2 candidate2 = (F0.p_2)obj2;
                T_2 ordering2;
                if (candidate.D && candidate.G) {
                    ordering2 = F0.q_2.j;
                } else {
                    ordering2 = F0.q_2.j.a();
                }
                w_2 chain = y_2.a;
                int score = candidate.H;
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
            case 13:
                byte[] bytes = (byte[])obj;
                byte[] bytes2 = (byte[])obj2;
                // Equal lengths compare byte by byte, otherwise the shorter array sorts first
                if (bytes.length == bytes2.length) {
                    for (int j = 0; j < bytes.length; j++) {
                        byte b = bytes[j];
                        byte b2 = bytes2[j];
                        if (b != b2) {
                            // The first differing byte decides, compared as signed values: 1
                            // against -1 gives 2, so -1 sorts first.
                            return b - b2;
                        }
                    }
                    return i2;
                }
                // Length 2 against length 5 gives -3.
                i2 = bytes.length - bytes2.length;
                return i2;
            case 14:
                d1.d_2 element = (d1.d_2)obj;
                // The arguments are swapped, so the larger b sorts first.
                return Integer.compare(((d1.d_2)obj2).b, element.b);
            case 15:
                k1.e_2 element2 = (k1.e_2)obj;
                k1.e_2 element3 = (k1.e_2)obj2;
                return Integer.compare(element2.a.b, element3.a.b);
            case 16:
                k1.d_2 element4 = (k1.d_2)obj;
                k1.d_2 element5 = (k1.d_2)obj2;
                return Long.compare(element4.b, element5.b);
            case 17:
                n1.y_2 element6 = (n1.y_2)obj;
                n1.y_2 element7 = (n1.y_2)obj2;
                // Descending by b, then ascending by c, then ascending by d.
                int compare = Integer.compare(element7.b, element6.b);
                if (compare == 0) {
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
                    compare2 = element9.c.compareTo(element8.c);
                    if (compare2 == 0) {
                        compare2 = element9.d.compareTo(element8.d);
                    }
                }
                return compare2;
            case 19:
                // Cases 19 to 22 behave the same: the newer lastModified sorts first, and equal
                // times tie.
                File file7 = (File)obj;
                long lastModified = file7.lastModified();
                File file8 = (File)obj2;
                if (lastModified <= file8.lastModified()) {
                    if (file7.lastModified() < file8.lastModified()) {
                        i = 1;
                    } else {
                        i = 0;
                    }
                }
                return i;
            case 20:
                File file9 = (File)obj;
                long lastModified2 = file9.lastModified();
                File file10 = (File)obj2;
                if (lastModified2 <= file10.lastModified()) {
                    if (file9.lastModified() < file10.lastModified()) {
                        i = 1;
                    } else {
                        i = 0;
                    }
                }
                return i;
            case 21:
                File file11 = (File)obj;
                long lastModified3 = file11.lastModified();
                File file12 = (File)obj2;
                if (lastModified3 <= file12.lastModified()) {
                    if (file11.lastModified() < file12.lastModified()) {
                        i = 1;
                    } else {
                        i = 0;
                    }
                }
                return i;
            case 22:
                File file13 = (File)obj;
                long lastModified4 = file13.lastModified();
                File file14 = (File)obj2;
                if (lastModified4 <= file14.lastModified()) {
                    if (file13.lastModified() < file14.lastModified()) {
                        i = 1;
                    } else {
                        i = 0;
                    }
                }
                return i;
            case 23:
                File file15 = (File)obj;
                // Newest first, the same result as cases 19 to 22.
                return Long.compare(((File)obj2).lastModified(), file15.lastModified());
            case 24:
                s0_2 first = (s0_2)obj;
                s0_2 second = (s0_2)obj2;
                // Both elements must be G_2 instances, or the cast throws.
                return ((G_2) first).a.compareTo(((G_2) second).a);
            case 25:
                File file16 = (File)obj;
                // Name descending.
                return ((File)obj2).getName().compareTo(file16.getName());
            default:
                File file17 = (File)obj;
                File file18 = (File)obj2;
                String name3 = file17.getName();
                int prefixLength = z5.a_2.f;
                // Only the first prefixLength characters are compared; a shorter name throws
                // StringIndexOutOfBoundsException.
                return name3.substring(0, prefixLength).compareTo(file18.getName().substring(0, prefixLength));
        }
    }
}
