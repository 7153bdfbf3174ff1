/*
 * Data binding mapper for the single layout activity_player_media. LAYOUT_IDS links that layout
 * resource to local id 1. getDataBinder checks that the root view carries the expected tag, maps
 * its 13 child views, builds an ActivityPlayerMediaBindingImpl, stores it on the view under
 * R.id.dataBinding, and requests the first bind. getLayoutId turns the tag back into the layout,
 * and collectDependencies adds the base adapters mapper.
 */
package com.lanlevio.video.downloader.privatevideogallery;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

import java.util.ArrayList;
import java.util.List;

import playerbinding.ActivityPlayerMediaBinding;
import playerbinding.ActivityPlayerMediaBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {


    /**
     * SparseIntArray.get returns 0 for a missing key, so any layout other than
     * activity_player_media gives 0. That fails the > 0 test and ends in null.
     */
    public static final SparseIntArray LAYOUT_IDS;

    static {
        SparseIntArray ids = new SparseIntArray(1);
        LAYOUT_IDS = ids;
        ids.put(R.layout.activity_player_media, 1);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList dependencies = new ArrayList(1);
        dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return dependencies;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            if (localizedLayoutId == 1) {
                // The tag must be exactly "layout/activity_player_media_0", the same string
                // getLayoutId accepts. A wrong tag throws, while a missing tag already failed at
                // 273.
                if (!"layout/activity_player_media_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for activity_player_media is invalid. Received: " + tag);
                }
                // mapViews fills a 13-slot array from the view tree, using viewsWithIds. The fixed
                // indices below pick each typed view out of that array.
                Object[] views = ActivityPlayerMediaBinding.mapViews(view, 13, ActivityPlayerMediaBindingImpl.viewsWithIds);
                ImageButton unusedButton = (ImageButton) views[5];
                ActivityPlayerMediaBindingImpl binding = new ActivityPlayerMediaBindingImpl(view, (ImageButton) views[3],
                        (LinearLayout)views[8],
                        (ImageButton)views[12],
                        (ImageButton)views[6],
                        (ImageButton)views[11],
                        (ImageButton)views[7],
                        (PlayerView) views[1],
                        (ImageButton)views[10],
                        (ImageButton)views[9],
                        (LinearLayout)views[2],
                        (TextView) views[4]);
                // The flags are set to -1 first, then reset to 1 inside the binding's monitor.
                // requestRebind then schedules the first bind from that state.
                binding.dirtyFlags = -1L;
                ((ConstraintLayout) views[0]).setTag(null);
                // Storing the binding under R.id.dataBinding on the root view ties the binding to
                // that view.
                view.setTag(R.id.dataBinding, binding);
                synchronized (binding) {
                    binding.dirtyFlags = 1L;
                }
                binding.requestRebind();
                return binding;
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The multi-root form only throws when every check passes except the tag: there are views,
        // the layout is known, and the first view has no tag. Empty arrays, unknown layouts and
        // tagged first views all return null.
        if (views.length == 0 || LAYOUT_IDS.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public final int getLayoutId(String tag) {
        // Any other tag, including null, gives 0.
        return "layout/activity_player_media_0".equals(tag) ? R.layout.activity_player_media : 0;
    }

    /** The layout binds no variables, so only the id 0 of all properties has a name. */
    @Override
    public final String convertBrIdToString(int localId) {
        return localId == 0 ? "_all" : null;
    }
}
