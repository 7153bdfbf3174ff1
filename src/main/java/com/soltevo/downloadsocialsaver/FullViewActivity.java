/*
 * Shows a swipeable full-screen pager over image files passed in the launching intent, with
 * delete, open, share and back buttons. onCreate reads the file list and start position from the
 * extras, builds a GalleryPagerAdapter over that same list and attaches the button listeners.
 * removeImageAt shrinks the shared list, refreshes the pager and leaves the screen once nothing
 * remains. Other classes reach the inherited back handling through callSuperBackPressed.
 */
package com.soltevo.downloadsocialsaver;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;

import app.gallery2.GalleryPagerAdapter;

import app.ui.FullViewClickListener;
import app.ui.PageListener;
import app.ui.binding.FabPagerBinding;

import util.Utils;

import handler.ImageClickListener;

public class FullViewActivity extends AppCompatActivity {
    public FabPagerBinding binding;
    /**
     * Shared by reference with the pager adapter, so a removal here is what the adapter shows
     * after notifyDataSetChanged.
     */
    public ArrayList imageFiles;
    public int position = 0;
    public FullViewActivity activity;
    public GalleryPagerAdapter pagerAdapter;

    // Lets other classes run the inherited back handling of this activity.
    public static void callSuperBackPressed(FullViewActivity activity) {
        activity.superOnBackPressed();
    }

    /**
     * The index must be valid in imageFiles. The adapter is notified after the removal so the
     * pager drops that page. The size check runs last, so deleting the final image (1 entry to 0)
     * closes the activity.
     */
    public final void removeImageAt(int position) {
        imageFiles.remove(position);
        pagerAdapter.notifyDataSetChanged();
        Utils.showToast(activity,getResources().getString(R.string.message_image_removed));
        if (imageFiles.size() == 0) {
            super.onBackPressed();
        }

    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_full_view);
        this.activity=this;
        if(getIntent().getExtras() != null) {
            imageFiles = (ArrayList) getIntent().getSerializableExtra("ImageDataFile");
            // A missing "Position" extra starts the pager at the first page.
            position = getIntent().getIntExtra("Position", 0);
        }

        GalleryPagerAdapter newAdapter = new GalleryPagerAdapter();

        newAdapter.context = this;
        newAdapter.files = imageFiles;
        newAdapter.activity = this;
        newAdapter.inflater = LayoutInflater.from(this);
        pagerAdapter = newAdapter;
        binding.pager.setAdapter(newAdapter);
        // Called after setAdapter, since the pager can only move to a page its adapter provides.
        binding.pager.setCurrentItem(position);
        binding.pager.setOnPageChangeListener(new PageListener(this, 0));
        binding.deleteButton.setOnClickListener(new FullViewClickListener(this, 0));
        binding.openButton.setOnClickListener(new FullViewClickListener(this, 1));
        binding.shareButton.setOnClickListener(new FullViewClickListener(this, 2));
        binding.backButton.setOnClickListener(new ImageClickListener(this, 10));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if(menuItem.getItemId() == android.R.id.home) {
            // The Home item closes the screen, and the event is still passed on to the superclass.
            super.onBackPressed();
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.activity=this;
    }

    /**
     * super.onBackPressed can only be called from inside this class, so callSuperBackPressed goes
     * through this private wrapper.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
