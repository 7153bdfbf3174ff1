/*
 * Orders files, integers or byte arrays, with the ordering fixed by the kind given at
 * construction. For files, kind 0 sorts by name A to Z, the default sorts Z to A, kind 1 puts the
 * oldest modification time first, and kinds 2, 19 to 22 and 23 put the newest first. Kind 4 sorts
 * integers with -1 ahead of all others, and kind 13 sorts byte arrays by length, then content.
 */
package app.gallery;

import java.io.File;
import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

/**
 * The ordering is picked by kind, and each case casts to its own element type. Use each
 * comparator only on the type its case expects.
 */
public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Branches that set no result return this -1, which is how case 4 and cases 19 to 22
        // signal that the first argument sorts first.
        int result = -1;
        int difference = 0;
        switch(this.kind) {
            case 0:
                File file = (File)first;
                File file2 = (File)second;
                Intrinsics.checkNotNullParameter(file, "a");
                Intrinsics.checkNotNullParameter(file2, "b");
                String name = file.getName();
                String name2 = file2.getName();
                Intrinsics.checkNotNullExpressionValue(name2, "getName(...)");
                // String.compareTo is case-sensitive by UTF-16 code unit, so "Zed" sorts before
                // "apple".
                return name.compareTo(name2);
            case 1:
                File file3 = (File)first;
                File file4 = (File)second;
                Intrinsics.checkNotNullParameter(file3, "o1");
                Intrinsics.checkNotNullParameter(file4, "o2");
                // Long.compare yields -1, 0 or 1 without the overflow that subtracting two longs
                // could cause; boxing to Integer leaves the value unchanged.
                return Integer.valueOf(Long.compare(file3.lastModified(), file4.lastModified())).intValue();
            case 2:
                File file5 = (File)first;
                File file6 = (File)second;
                Intrinsics.checkNotNullParameter(file5, "o1");
                Intrinsics.checkNotNullParameter(file6, "o2");
                // The arguments are swapped, so the newest file sorts first.
                return Integer.valueOf(Long.compare(file6.lastModified(), file5.lastModified())).intValue();
            case 4:
                Integer integer = (Integer)first;
                Integer integer2 = (Integer)second;
                // -1 sorts first
                if (integer.intValue() == -1) {
                    // Worked: (-1, -1) gives 0, (-1, 5) keeps -1, (5, -1) gives 1 and (3, 7) gives
                    // 3 - 7 = -4.
                    if (integer2.intValue() == -1) {
                        result = 0;
                    }
                } else if (integer2.intValue() == -1) {
                    result = 1;
                } else {
                    result = integer.intValue() - integer2.intValue();
                }
                return result;
            case 13:
                byte[] bytes = (byte[])first;
                byte[] bytes2 = (byte[])second;
                // Equal lengths compare byte by byte, otherwise the shorter array sorts first
                if (bytes.length == bytes2.length) {
                    for (int j = 0; j < bytes.length; j++) {
                        byte b = bytes[j];
                        byte b2 = bytes2[j];
                        if (b != b2) {
                            // Bytes compare as signed values, so [1, 2] against [1, 5] gives 2 - 5
                            // = -3, and -128 sorts before 0.
                            return b - b2;
                        }
                    }
                    return difference;
                }
                // For example [9] against [0, 0] gives 1 - 2 = -1, whatever the contents.
                difference = bytes.length - bytes2.length;
                return difference;
            case 19:
                File file7 = (File)first;
                long lastModified = file7.lastModified();
                File file8 = (File)second;
                // A newer first file skips this block and returns -1, an older one gives 1 and
                // equal times give 0; for times 200 and 100 the result is -1.
                if (lastModified <= file8.lastModified()) {
                    if (file7.lastModified() < file8.lastModified()) {
                        result = 1;
                    } else {
                        result = 0;
                    }
                }
                return result;
            // Cases 20, 21 and 22 repeat the ordering of case 19 step for step.
            case 20:
                File file9 = (File)first;
                long lastModified2 = file9.lastModified();
                File file10 = (File)second;
                if (lastModified2 <= file10.lastModified()) {
                    if (file9.lastModified() < file10.lastModified()) {
                        result = 1;
                    } else {
                        result = 0;
                    }
                }
                return result;
            case 21:
                File file11 = (File)first;
                long lastModified3 = file11.lastModified();
                File file12 = (File)second;
                if (lastModified3 <= file12.lastModified()) {
                    if (file11.lastModified() < file12.lastModified()) {
                        result = 1;
                    } else {
                        result = 0;
                    }
                }
                return result;
            case 22:
                File file13 = (File)first;
                long lastModified4 = file13.lastModified();
                File file14 = (File)second;
                if (lastModified4 <= file14.lastModified()) {
                    if (file13.lastModified() < file14.lastModified()) {
                        result = 1;
                    } else {
                        result = 0;
                    }
                }
                return result;
            case 23:
                File file15 = (File)first;
                // Same order as case 2, newest first, without the boxing.
                return Long.compare(((File)second).lastModified(), file15.lastModified());
            default:
                File file16 = (File)first;
                // Any kind not listed, such as 3 or 5, lands here, casts both arguments to File
                // and sorts names in reverse, so "b.mp4" comes before "a.mp4".
                return ((File)second).getName().compareTo(file16.getName());
        }
    }
}
