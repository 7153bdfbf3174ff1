package app.ui;

import java.util.HashMap;

import registry.LayoutRegistry;

public abstract class LayoutIdMap {
  public static final HashMap LAYOUT_IDS = new HashMap<>(8);

  static {
    // Each call registers two layouts, each id followed by its layout name, giving eight entries
    // in all.
    LayoutRegistry.register(2131558428, LAYOUT_IDS, "layout/activity_full_view_0",
        2131558429, "layout/activity_gallery_0");
    LayoutRegistry.register(2131558442, LAYOUT_IDS, "layout/activity_whatsapp_0",
        2131558474, "layout/dialog_whatsapp_permission_0");
    LayoutRegistry.register(2131558493, LAYOUT_IDS, "layout/fragment_history_0",
        2131558496, "layout/fragment_whatsapp_image_0");
    LayoutRegistry.register(2131558507, LAYOUT_IDS, "layout/items_file_view_0",
        2131558508, "layout/items_whatsapp_view_0");
  }
}
