package app.downloader.ui;

import app.receiver.FragmentReceiver;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.drasavik.hd.videodownloader.all.video.downloader.R;

import app.ui.adapters.DownloadListAdapter;

import app.tasks.DelayedTask;

import app.listeners.ClickListener;


/**
 * The DownloadProgressFragment displays the list of downloads in progress.
 */
public class DownloadProgressFragment extends Fragment {
    /**
     * Static, so each onCreateView replaces the adapter that other code reaches through this field
     * with the newest one.
     */
    public static DownloadListAdapter adapter;
    public ImageView actionButton;
    public RelativeLayout placeholder;
    public FrameLayout adContainer;
    public FragmentReceiver receiver;

    /**
     * Called to create and return the view hierarchy associated with the fragment.
     *
     * @param inflater LayoutInflater for a view hierarchy.
     * @param container If non-null, this is the parent view that the fragment's
     *                  UI should be attached to.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     * @return The view for the fragment's UI.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating the layout
        View view = inflater.inflate(R.layout.download_list, container, false);

        // Initializing views
        placeholder = view.findViewById(R.id.drawable_view);
        adContainer = view.findViewById(R.id.ad_container);
        actionButton = view.findViewById(R.id.action_button);

        FragmentActivity activity = getActivity();

        // Initializing adapter
        adapter = new DownloadListAdapter();
        // The context is set before the adapter is attached to the list below.
        adapter.context = activity;

        // Setting up ListView
        ListView downloadList = view.findViewById(R.id.download_list);
        downloadList.setAdapter(adapter);

        // Setting up FragmentReceiver for download service updates; the one of an earlier view of
        // this fragment goes first
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        receiver = new FragmentReceiver(this, 12);

        // Registering the receiver for different Android versions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Use the flagged registerReceiver for newer Android versions
            getActivity().registerReceiver(receiver, new IntentFilter("adapter_downloader_service"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Use registerReceiver for older Android versions
            getActivity().registerReceiver(receiver, new IntentFilter("adapter_downloader_service"));
        }

        // Run a delayed task after 500 ms
        Handler handler = new Handler();
        // The no-argument Handler posts to the looper of the calling thread, here the main thread.
        // The task runs 500 ms after view creation, even if the view is gone by then.
        handler.postDelayed(new DelayedTask(this, 2), 500);

        // Setting up action button click listener
        actionButton.setOnClickListener(new ClickListener(this, 10));

        // Setting up custom action bar
        setHasOptionsMenu(true);
        AppCompatActivity mainActivity = (AppCompatActivity) getActivity();
        ActionBar bar = mainActivity.getSupportActionBar();
        // Reset unconditionally, unlike the tab chooser, which resets only when the bar is not
        // fully visible.
        bar.show();
        // Keeps the home flag on, where the tab chooser clears it.
        bar.setDisplayOptions(
                ActionBar.DISPLAY_SHOW_HOME,
                ActionBar.DISPLAY_SHOW_HOME);
        bar.setDisplayOptions(
                ActionBar.DISPLAY_SHOW_TITLE,
                ActionBar.DISPLAY_SHOW_TITLE);
        bar.setDisplayOptions(
                0,
                ActionBar.DISPLAY_SHOW_CUSTOM);
        Drawable background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.abc_ab_bottom_solid_dark_holo);
        bar.setBackgroundDrawable(background);
        // The toolbar and its accessibility pane get "In Progress" while the title flag is on.
        bar.setTitle("In Progress");

        return view;
    }

    /**
     * Called when the fragment is being destroyed.
     */
    @Override
    public final void onDestroy() {
        // Unregister the service receiver
        getActivity().unregisterReceiver(receiver);

        super.onDestroy();
    }
}
