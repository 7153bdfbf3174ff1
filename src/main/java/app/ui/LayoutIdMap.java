/*
 * Fills a static map with layout ids and their "layout/..._0" tag strings once, when the class is
 * first loaded. Each LayoutRegistry.register call passes the shared map with two id and tag pairs,
 * so the four calls register eight layouts in all.
 */
package app.ui;

import java.util.HashMap;

import registry.LayoutRegistry;

import com.soltevo.downloadsocialsaver.R;

public abstract class LayoutIdMap {
  public static final HashMap LAYOUT_IDS = new HashMap<>(8);

  static {
    LayoutRegistry.register(R.layout.activity_full_view, LAYOUT_IDS, "layout/activity_full_view_0",
        R.layout.activity_gallery, "layout/activity_gallery_0");
    LayoutRegistry.register(R.layout.activity_whatsapp, LAYOUT_IDS, "layout/activity_whatsapp_0",
        R.layout.dialog_whatsapp_permission, "layout/dialog_whatsapp_permission_0");
    LayoutRegistry.register(R.layout.fragment_history, LAYOUT_IDS, "layout/fragment_history_0",
        R.layout.fragment_whatsapp_image, "layout/fragment_whatsapp_image_0");
    LayoutRegistry.register(R.layout.items_file_view, LAYOUT_IDS, "layout/items_file_view_0",
        R.layout.items_whatsapp_view, "layout/items_whatsapp_view_0");
  }
}
