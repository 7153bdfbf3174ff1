package app.downloader.ui;

import app.receiver.FragmentReceiver;

import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.hd.videodownloader.all.video.downloader.R;
import com.drasavik.hd.videodownloader.all.video.downloader.browser.SaverBrowserActivity;

import java.util.ArrayList;

import androidx.recyclerview.widget.DefaultItemAnimator;

import app.ui.adapters.ContentAdapter;

/**
 * Fragment for choosing browser tabs.
 */
public class TabChooserFragment extends Fragment {

    public RecyclerView tabList;
    public FragmentReceiver receiver;

    /**
     * Inflates the options menu.
     *
     * @param menu     The options menu in which you place your items.
     * @param inflater The MenuInflater object that can be used to inflate
     *                 any menu views.
     */
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.chooser_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Creates the fragment's view, sets up the action bar and the list of tabs.
     *
     * @param inflater  LayoutInflater for a view hierarchy.
     * @param container If non-null, this is the parent view that the
     *                  fragment's UI should be attached to.
     * @param savedInstanceState the previously saved state of the instance
     * @return The view for the fragment's UI.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_chooser, container, false);

        setHasOptionsMenu(true);
        setHasOptionsMenu(true);

        // Set up the action bar for this fragment
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        // Show the action bar unless it is already fully visible
        if (!actionBar.isShowing()) {
            actionBar.show();
        }
        // Clears the home flag while turning the title flag on. The download list screen keeps the
        // home flag instead.
        actionBar.setDisplayOptions(
                0,
                ActionBar.DISPLAY_SHOW_HOME);
        actionBar.setDisplayOptions(
                ActionBar.DISPLAY_SHOW_TITLE,
                ActionBar.DISPLAY_SHOW_TITLE);
        // Set after the DISPLAY_SHOW_TITLE call above, so the toolbar shows the new title.
        actionBar.setTitle("Choose Tab");
        actionBar.setDisplayOptions(
                0,
                ActionBar.DISPLAY_SHOW_CUSTOM);
        // requireContext throws IllegalStateException if the fragment is not attached.
        Drawable background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.abc_ab_bottom_solid_dark_holo);
        actionBar.setBackgroundDrawable(background);

        // Initialize UI components
        tabList = view.findViewById(R.id.tabList);

        // Set up the RecyclerView with a LinearLayoutManager and ContentAdapter
        Activity hostActivity = getActivity();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(hostActivity);
        tabList.setItemAnimator(new DefaultItemAnimator());
        tabList.setLayoutManager(linearLayoutManager);
        ContentAdapter adapter = new ContentAdapter(1);
        // The adapter gets the same list object, not a copy. Clearing or trimming openTabs in the
        // menu actions changes what this adapter holds.
        adapter.items = SaverBrowserActivity.openTabs;
        tabList.setAdapter(adapter);

        // Scroll to the current tab position
        tabList.smoothScrollToPosition(SaverBrowserActivity.launchCount);

        // Set up the FragmentReceiver to receive events related to tab selection
        receiver = new FragmentReceiver(this, 11);

        // Register receiver for "tabChoosed" action
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Use ContextCompat.registerReceiver (not exported) for newer Android versions
            ContextCompat.registerReceiver(getActivity(), receiver, new IntentFilter("tabChoosed"), ContextCompat.RECEIVER_NOT_EXPORTED);
        } else {
            // Use registerReceiver for older Android versions
            getActivity().registerReceiver(receiver, new IntentFilter("tabChoosed"));
        }

        // Return the inflated view
        return view;
    }

    /**
     * Called when the fragment is no longer in use.
     */
    @Override
    public final void onDestroy() {
        // Unregister the FragmentReceiver
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Called when a menu item is selected.
     *
     * @param item The menu item that was selected.
     * @return boolean, return false to allow normal menu processing to
     * proceed, true to consume it here.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // Handle different menu item actions
        if (item.getItemId() == R.id.tab_all) {
            // The current index is reset with the list so it never points past an empty list.
            SaverBrowserActivity.openTabs.clear();
            SaverBrowserActivity.launchCount = 0;

            // Open a new BrowserFragment with default settings
            BrowserFragment browserFragment = new BrowserFragment();
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fc, browserFragment);
            transaction.commit();

        } else if (item.getItemId() == R.id.tab_close) {
            // Keep only the current tab
            ArrayList openTabs = SaverBrowserActivity.openTabs;
            Object currentTab = null;
            // launchCount is used as the index of the current tab. If it is at or past the end,
            // nothing is kept. For example, with 3 tabs and launchCount 3, the list ends up empty.
            if (openTabs.size() > SaverBrowserActivity.launchCount) {
                currentTab = openTabs.get(SaverBrowserActivity.launchCount);
            }
            openTabs.clear();
            if (currentTab != null) {
                openTabs.add(currentTab);
            }
            // The kept tab, if any, is now at index 0, so the index is reset to match.
            SaverBrowserActivity.launchCount = 0;

            // Open a new BrowserFragment with default settings
            BrowserFragment browserFragment = new BrowserFragment();
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fc, browserFragment);
            transaction.commit();

        } else if (item.getItemId() == R.id.tab_new) {
            // Create a new BrowserFragment with "addNewTab" as true
            Fragment browserFragment = new BrowserFragment();
            Bundle bundle = new Bundle();
            // Only this branch passes arguments. The other two menu actions start the browser
            // fragment without a bundle.
            bundle.putBoolean("addNewTab", true);
            browserFragment.setArguments(bundle);

            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fc, browserFragment);
            transaction.commit();
        }

        // The result of super is returned even for the items handled above, so those items are not
        // reported as consumed.
        return super.onOptionsItemSelected(item);
    }
}
