/*
 * Puts two tag-to-id pairs into a raw map; when both tags are equal, the second id wins.
 */
package registry;

import java.util.HashMap;

/** Fills a tag to layout-id lookup two entries at a time (outlined from the generated mapper). */
public final class LayoutRegistry {
    private LayoutRegistry() {
    }

    public static void register(int firstId, HashMap map, String firstTag, int secondId, String secondTag) {
        map.put(firstTag, firstId);
        map.put(secondTag, secondId);
    }
}
