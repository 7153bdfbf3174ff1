package app.gallery;

import java.io.File;
import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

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
                Intrinsics.checkNotNullParameter(file, "a");
                Intrinsics.checkNotNullParameter(file2, "b");
                String name = file.getName();
                String name2 = file2.getName();
                Intrinsics.checkNotNullExpressionValue(name2, "getName(...)");
                // Case 0 sorts by name, ascending; cases 1 and 2 sort by lastModified, oldest and
                // newest first.
                return name.compareTo(name2);
            case 1:
                File file3 = (File)obj;
                File file4 = (File)obj2;
                Intrinsics.checkNotNullParameter(file3, "o1");
                Intrinsics.checkNotNullParameter(file4, "o2");
                return Integer.valueOf(Long.compare(file3.lastModified(), file4.lastModified())).intValue();
            case 2:
                File file5 = (File)obj;
                File file6 = (File)obj2;
                Intrinsics.checkNotNullParameter(file5, "o1");
                Intrinsics.checkNotNullParameter(file6, "o2");
                return Integer.valueOf(Long.compare(file6.lastModified(), file5.lastModified())).intValue();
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
            default:
                File file16 = (File)obj;
                // Name descending.
                return ((File)obj2).getName().compareTo(file16.getName());
        }
    }
}
