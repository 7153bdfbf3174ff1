/*
 * Runs an in-app browser screen made of a custom action-bar url bar, a start page of shortcuts, a
 * WebView area and a download bar. Tabs are WebViews kept in the static
 * SaverBrowserActivity.openTabs list, with launchCount as the selected index. onCreateView picks,
 * restores or creates the current tab from that list and the fragment arguments, and the static
 * currentWebView is the tab that every other method acts on. A link reaches the download service
 * through showDownloadBar, which stores activeDownloadUrl, and then startDownload, which checks
 * permission and the service's url list before starting Downloader_service. When permission is
 * missing, the url waits in pendingDownloadUrl until onRequestPermissionsResult retries it, and a
 * preference listener registered in onCreateView and removed in onDestroy keeps homePageUrl
 * current.
 */
package app.downloader.ui;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import B3.r_2;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.downloader.web.AppWebViewClient;
import app.downloader.web.SaverWebView;
import app.downloader.web.TabChromeClient;
import app.listeners.TikTokDownloadListener;
import app.navigation.NavigationItemListener;
import app.ui.adapters.HistoryClickListener;
import app.ui.adapters.QualityAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.material.navigation.NavigationView;
import com.drasavik.hd.videodownloader.all.video.downloader.R;
import com.drasavik.hd.videodownloader.all.video.downloader.activities.HistorySaveActivity;
import com.drasavik.hd.videodownloader.all.video.downloader.browser.SaverBrowserActivity;
import com.drasavik.hd.videodownloader.all.video.downloader.models.RapidApiModelClass;
import com.drasavik.hd.videodownloader.all.video.downloader.service.Downloader_service;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;


/**
 * Listens to the default shared preferences between onCreateView and onDestroy, and reacts only to
 * the home page key.
 */
public class BrowserFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Shown with a starting progress of 10 by loadUrl and hidden by showHomePage.
     */
    public ProgressBar pageProgressBar;
    /**
     * Static, so it is shared by every instance of this fragment and survives recreation. It is
     * set by onCreateView and by the new-tab menu item, and cleared in onDestroy only by the
     * instance it points back to.
     */
    public static SaverWebView currentWebView;
    /**
     * Comes from the inflated toolbarView, not from the fragment layout, so it exists only after
     * onCreateView has set the custom action bar view.
     */
    public EditText urlEditText;
    /**
     * Made visible by showDownloadBar, and hidden again on every exit of startDownload and in
     * onDestroy.
     */
    public RelativeLayout downloadBar;
    /**
     * showInterstitialAd checks it for null, so the fragment works while nothing has been
     * assigned.
     */
    public D3.a_2 interstitialAd;
    public ImageButton moreButton;
    /**
     * Assigned in onCreateView and used for toasts and for the dialog in onStart, which runs after
     * onCreateView.
     */
    public FragmentActivity hostActivity;
    public ImageButton reloadButton;
    public ImageView searchIcon;
    public View toolbarView;
    /**
     * Static url offered by the download bar. showDownloadBar sets it, and startDownload and
     * onDestroy reset it to null.
     */
    public static String activeDownloadUrl;
    public LinearLayout startPageLayout;
    public FrameLayout webViewContainer;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    /**
     * Read from the "downloadLimitKey" string preference only in onCreateView.
     * onSharedPreferenceChanged does not refresh it, so a change takes effect on the next
     * onCreateView.
     */
    public static int downloadLimit = 1;
    /**
     * Starts from "HomePageKey" in onCreateView and is refreshed by onSharedPreferenceChanged
     * while the listener is registered.
     */
    public static String homePageUrl = "https://www.google.com";

    public TextView shortcutOne;
    public TextView shortcutTwo;

    public EditText searchEditText;

    /**
     * Holds the url of a download that was blocked for lack of permission, so that
     * onRequestPermissionsResult can start it once access is granted.
     */
    public String pendingDownloadUrl = null;


    /**
     * In this file it is only set, to false, in the restore branch of onCreateView.
     */
    public boolean isFreshPage = false;

    /**
     * In this file it is only set, to true, when onCreateView restores an existing tab.
     */
    public boolean isRestoredTab = false;


    public String lastUrl = "";

    /**
     * Filled from the model title in showDownloadOptions whenever the model has one.
     */
    public String videoTitle = "";

    /**
     * Obtained from the clipboard system service in onCreateView, so it stays null until the view
     * has been created.
     */
    public ClipboardManager clipboardManager = null;


    /**
     * Static helper that takes the fragment explicitly. It does nothing while interstitialAd is
     * null.
     */
    public static void showInterstitialAd(BrowserFragment browserFragment) {

        // requireActivity throws when the fragment is detached, and that exception, like any from
        // the ad call, is swallowed here.
        try{
            D3.a_2 ad = browserFragment.interstitialAd;
            if (ad != null) {
                ad.b(browserFragment.requireActivity());
            }
        }catch (Exception e){

        }

    }

    /**
     * Shows a progress dialog, then builds a resolver url for pageUrl and hands the result to
     * LinkResolverListener together with the fragment and the dialog.
     */
    public static void requestDownloadLink(BrowserFragment fragment, String pageUrl) {

        try {

            // The dialog is created before the request, so the listener receives it and can close
            // it when the response arrives.
            ProgressDialog progressDialog = new ProgressDialog(fragment.requireActivity());
            progressDialog.setMessage("Generating Download Link...");
            // Touching outside closes the dialog, but the request still goes on.
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.show();

            String access_key = "YOUR_API_KEY";
            String url = PreferenceManager.getDefaultSharedPreferences(fragment.requireActivity())
                    .getString("linkResolverHost", "https://api.example") + "/getApiResponseGrtFast.php?url="
                    + URLEncoder.encode(String.valueOf(pageUrl), "UTF-8") + "&key=" + access_key;

            r_2 request = new r_2();

            // build the request with empty maps and send it to the callback
            request.z = 2;
            request.B = new HashMap<>();
            request.C = new HashMap<>();
            request.D = new HashMap<>();
            request.A = url;
            request.z = 2;

            // The values 27 and false go to LinkResolverListener as they stand.
            request.c().b(new LinkResolverListener(
                    fragment,
                    progressDialog, 27,
                    false
            ));
        } catch (Exception e) {
            // URLEncoder.encode with a named charset declares a checked exception, which ends up
            // here along with any other failure.
            Log.e("YourFragmentClass", "Exception: " + e.getMessage());
        }
    }


    /**
     * Builds a cancelable dialog without a title from the download_dailog layout.
     */
    public static void showInfoDialog(BrowserFragment browserFragment) {

        Dialog dialog = new Dialog(browserFragment.requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.download_dailog);

        TextView infoText = dialog.findViewById(R.id.info_channel);
        final TextView downloadButton = (TextView) dialog.findViewById(R.id.DownloadButton);
        TextView cancelButton = (TextView) dialog.findViewById(R.id.canclButton);
        // LinkMovementMethod makes links inside the info text clickable.
        infoText.setMovementMethod(LinkMovementMethod.getInstance());

        // Both buttons get a DialogDismissListener on the same dialog, with codes 0 and 1 kept
        // apart.
        downloadButton.setOnClickListener(new DialogDismissListener(dialog, 0));
        cancelButton.setText("Cancel");
        cancelButton.setOnClickListener(new DialogDismissListener(dialog, 1));

        dialog.show();
    }

    // Turns typed text into a URL, or into a Google search URL when it is no web address
    public static String toSearchOrUrl(String url) {

        String fullUrl = url;
        if (!url.startsWith("http://") && !url.startsWith("https://"))
            fullUrl = "http://" + url;

        // The match is tested on the text with the scheme added, so a bare host still counts as a
        // web address.
        if (!Patterns.WEB_URL.matcher(fullUrl).matches()) {
            return "https://www.google.com/search?q=" + url;
        }

        return fullUrl;
    }

    /**
     * Creates one configured tab. The caller must add it to openTabs and to webViewContainer
     * itself.
     */
    public final SaverWebView createWebView() {
        // getActivity is null once the fragment is detached, so this must run while it is
        // attached.
        FragmentActivity activity = getActivity();
        SaverWebView webView = new SaverWebView(activity);

        // Back references the WebView keeps. onDestroy compares browserFragment with this before
        // clearing currentWebView.
        webView.hostActivity = activity;
        webView.browserFragment = this;


        webView.getSettings().setJavaScriptEnabled(true);

        // A wide viewport together with overview mode loads pages zoomed out to fit the screen
        // width.
        webView.getSettings().setUseWideViewPort(true);

        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setDomStorageEnabled(true);
        // Mobile user-agent string. The desktop-mode toggle in onOptionsItemSelected sets the same
        // string back when it is switched off, so both must be kept equal.
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 5.0; Nexus 5 Build/LPX13D) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/38.0.2125.102 Mobile Safari/537.36");

        webView.setHorizontalScrollBarEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        // The client, the chrome client and the download listener each receive this WebView, so
        // callbacks can reach it and, through it, this fragment.
        webView.setWebViewClient(new AppWebViewClient(webView, 2));
        webView.setWebChromeClient(new TabChromeClient(webView));
        webView.setDownloadListener(new TikTokDownloadListener(webView, 1));

        return webView;
    }

    /** Offers url in the download bar, which NavClickListener 10 then downloads. */
    public final void showDownloadBar(String url) {
        // Static field, so the offered url is seen by any instance until startDownload or
        // onDestroy clears it.
        activeDownloadUrl = url;
        downloadBar.setVisibility(View.VISIBLE);
        // The blink animation is loaded again and restarted on each call, so a new url restarts
        // it.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.download_bar_blink);
        downloadBar.setBackgroundResource(R.drawable.download_bar_background);
        downloadBar.startAnimation(animation);
    }

    /**
     * Starts a download only with READ_MEDIA_VIDEO or WRITE_EXTERNAL_STORAGE granted, checked in
     * that order. Without either, the url is parked in pendingDownloadUrl and
     * onRequestPermissionsResult retries it with an empty title. Every exit path clears
     * activeDownloadUrl and hides downloadBar, so the bar never outlives the request. title
     * must not be null because isEmpty is called on it.
     */
    public final void startDownload(String url, String title) {
        Intent downlaoderIntent;
        // READ_MEDIA_VIDEO is checked first. Where the platform does not grant it, the check falls
        // through to the older WRITE_EXTERNAL_STORAGE permission.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED){
            boolean isAlreadyDownloading = false;

            // Static list of urls the service holds. When it is null the duplicate check is
            // skipped and the download starts.
            ArrayList<String> urls = Downloader_service.urls;
            if (urls!=null) {
                Iterator<String> iterator = urls.iterator();
                // Stops as soon as a match is found, so only the first equal url matters.
                while (iterator.hasNext() && !isAlreadyDownloading) {
                    // A null url never matches, so it is never reported as a duplicate. The
                    // loop stops at the first equal url.
                    if (android.text.TextUtils.equals(iterator.next(), url) && url != null) {
                        isAlreadyDownloading = true;
                    }
                }
                // A duplicate ends the call with a toast, and no intent is sent.
                if (isAlreadyDownloading) {
                    Toast.makeText(hostActivity, "this file is Already downlaoding", Toast.LENGTH_SHORT).show();
                    activeDownloadUrl = null;
                    downloadBar.setVisibility(View.GONE);
                    return;
                }
            }
            // The intent is only built here, and the service is started after both permission
            // branches join.
            downlaoderIntent = new Intent(getActivity(), Downloader_service.class);
            // An empty title adds no "videoName" extra, which is what happens for the retry from
            // onRequestPermissionsResult.
            if (!title.isEmpty()) {
                downlaoderIntent.putExtra("videoName", title);
            }

        }
        else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Same duplicate check and intent as the READ_MEDIA_VIDEO branch, reached only when
            // that permission is not granted.
            boolean isAlreadyDownloading = false;

            ArrayList<String> urls = Downloader_service.urls;
            if (urls!=null) {
                Iterator<String> iterator = urls.iterator();
                while (iterator.hasNext() && !isAlreadyDownloading) {
                    if (android.text.TextUtils.equals(iterator.next(), url) && url != null) {
                        isAlreadyDownloading = true;
                    }
                }
                if (isAlreadyDownloading) {
                    Toast.makeText(hostActivity, "this file is Already downlaoding", Toast.LENGTH_SHORT).show();
                    activeDownloadUrl = null;
                    downloadBar.setVisibility(View.GONE);
                    return;
                }
            }
            downlaoderIntent = new Intent(getActivity(), Downloader_service.class);
            if (!title.isEmpty()) {
                downlaoderIntent.putExtra("videoName", title);
            }
        }
        else{
            // The url must be stored before asking for permission, because the result arrives
            // later in onRequestPermissionsResult.
            pendingDownloadUrl = url;
            // Either shows a rationale dialog or sends the system request with code 1000,
            // depending on shouldShowRequestPermissionRationale.
            requestStoragePermission();
            activeDownloadUrl = null;
            downloadBar.setVisibility(View.GONE);
            return;
        }

        // putExtra returns the same intent, so the url travels under "key" next to any
        // "videoName".
        getActivity().startService(downlaoderIntent.putExtra("key", url));
        Toast.makeText(hostActivity, "Downloading...", Toast.LENGTH_SHORT).show();
        // Reached only after the service was started, with the same clean-up as the early returns.
        activeDownloadUrl = null;
        downloadBar.setVisibility(View.GONE);
    }

    /**
     * Loads the given url in the current tab and shows the web view instead of the start page.
     *
     * @param url
     */
    public final void loadUrl(String url) {
        // Each step runs in order, so an exception, for example from a host that is not an
        // AppCompatActivity, leaves the earlier steps applied and is then swallowed.
        try {
            WebView webView = currentWebView;
            // With no current tab the call does nothing, and the url bar keeps its old text.
            if (webView != null) {
                webView.loadUrl(url);
                currentWebView.requestFocus();
                urlEditText.setText(url);
                pageProgressBar.setVisibility(View.VISIBLE);
                // Gives a visible start value before page progress updates arrive.
                pageProgressBar.setProgress(10);
                startPageLayout.setVisibility(View.GONE);
                webViewContainer.setVisibility(View.VISIBLE);
                // Styles the action bar and shows it again, because showHomePage hides it.
                ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                Drawable background = ContextCompat.getDrawable(requireContext(), R.drawable.page_toolbar_background);
                actionBar.setBackgroundDrawable(background);
                ((AppCompatActivity) getActivity()).getSupportActionBar().show();
            }
        } catch (Exception e) {
        }
    }

    public final void showHomePage() {
        try {
            // When the current tab is not already blank it is switched to about:blank, so the
            // start page has no live page behind it.
            WebView webView = currentWebView;
            if (webView != null && webView.getOriginalUrl() == null || !currentWebView.getOriginalUrl().equals("about:blank")) {
                currentWebView.loadUrl("about:blank");
            }
        } catch (Exception e) {
            // Any failure in the first attempt ends here, and about:blank is loaded again only
            // when a tab exists.
            try {
                WebView webView = currentWebView;
                if (webView != null) {
                    webView.loadUrl("about:blank");
                }
            } catch (Exception e1) {
            }
        }
        // The start page has no page progress and no action bar, and loadUrl undoes both.
        pageProgressBar.setVisibility(View.GONE);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.hide();

        // Start page buttons
        View tabsButton = startPageLayout.findViewById(R.id.start_page_tabs);
        // Listeners are attached again on every call. Codes 0 to 14 each appear once in this file
        // (0 to 7 for shortcuts here, 8 to 12 in onCreateView, 13 and 14 here), so
        // NavClickListener can tell the callers apart.
        tabsButton.setOnClickListener(new NavClickListener(this, 13));
        ((ImageButton) startPageLayout.findViewById(R.id.start_page_more)).setOnClickListener(new NavClickListener(this, 14));
        EditText startSearchText = (EditText) startPageLayout.findViewById(R.id.start_page_search);
        // Both search fields are cleared, so the start page never shows an old query.
        startSearchText.setText("");
        startSearchText.setOnEditorActionListener(new UrlEditorActionListener(this, startSearchText));
        // Cleared together with the start search so the toolbar shows no stale address.
        urlEditText.setText("");
        // Shortcut listeners 0 to 7 follow the order of the shortcut views in the start page.
        startPageLayout.findViewById(R.id.shortcut_facebook).setOnClickListener(new NavClickListener(this, 0));
        startPageLayout.findViewById(R.id.shortcut_instagram).setOnClickListener(new NavClickListener(this, 1));
        startPageLayout.findViewById(R.id.shortcut_vimeo).setOnClickListener(new NavClickListener(this, 2));
        startPageLayout.findViewById(R.id.shortcut_imdb).setOnClickListener(new NavClickListener(this, 3));
        startPageLayout.findViewById(R.id.shortcut_bitchute).setOnClickListener(new NavClickListener(this, 4));
        startPageLayout.findViewById(R.id.shortcut_tiktok).setOnClickListener(new NavClickListener(this, 5));
        startPageLayout.findViewById(R.id.shortcut_whatsapp).setOnClickListener(new NavClickListener(this, 6));
        startPageLayout.findViewById(R.id.shortcut_whatsapp_business).setOnClickListener(new NavClickListener(this, 7));
    }

    /**
     * Called when a download lacks permission and from onCreateView when write access is not
     * granted.
     */
    public final void requestStoragePermission(){
        // The rationale is checked only for WRITE_EXTERNAL_STORAGE. Its ok button goes to
        // PermissionDialogListener code 0.
        if(ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            AlertDialog dailog = new AlertDialog.Builder(getActivity())
                    .setTitle("Write Permittion required")
                    .setMessage("To write downlaoded Video in storage we need write permittions")
                    .setPositiveButton("ok", new PermissionDialogListener(this, 0))
                    .setNegativeButton("cancel", new app.dialogs.DialogCancelListener(4))
                    .create();
            dailog.show();

        }
        else {
            // The order of this array matters: onRequestPermissionsResult reads index 1 as
            // WRITE_EXTERNAL_STORAGE and index 2 as READ_MEDIA_VIDEO, so reordering it breaks the
            // retry.
            requestPermissions(new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_IMAGES
            }, 1000);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The framework calls this only because onCreateView calls setHasOptionsMenu(true).
        inflater.inflate(R.menu.menu_browser_main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Preferences are read before the view is built, so downloadLimit and homePageUrl are set
        // before any tab loads.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String downloadLimitpref = prefs.getString("downloadLimitKey", "1");

        if (downloadLimitpref != null) {
            // parseInt throws NumberFormatException for stored text that is not a number, and that
            // would abort onCreateView.
            downloadLimit = Integer.parseInt(downloadLimitpref);
        }
        homePageUrl = prefs.getString("HomePageKey", "https://www.google.com");

        // The matching unregister is in onDestroy, not in onDestroyView.
        prefs.registerOnSharedPreferenceChangeListener(this);


        ///////////////Initialise Start
        final View v = inflater.inflate(R.layout.fragment_browser, container, false);
        // Read once and used only to choose which tab becomes current.
        final Bundle args = this.getArguments();

        //enable setHasOptionsMenu(true)
        setHasOptionsMenu(true);

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        // With a zero value and a mask, setDisplayOptions clears only the masked flag, so these
        // two lines hide the home icon and the title and leave other options as they are.
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_HOME);
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);

        // Custom toolbar with the url bar
        toolbarView = LayoutInflater.from(getActivity()).inflate(R.layout.toolbar_layout_insta, null);

        actionBar.setCustomView(toolbarView);
        // Turns on only the custom-view flag, so the toolbar replaces the default title area.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);


        //////////////Find view by id,

        hostActivity = getActivity();
        // The url field and the reload button live in toolbarView, and every other view comes from
        // the fragment layout v.
        urlEditText = (EditText) toolbarView.findViewById(R.id.edit_text_url);

        // Each tab's WebView is inserted at index 0 of this container.
        webViewContainer = (FrameLayout) v.findViewById(R.id.fragment_container);


        pageProgressBar = (ProgressBar) v.findViewById(R.id.pageProgresBar);


        reloadButton = (ImageButton) toolbarView.findViewById(R.id.buttonReloadPage);

        downloadBar = (RelativeLayout) v.findViewById(R.id.download_layout);

        moreButton = (ImageButton) v.findViewById(R.id.button_more_action_browser);

        startPageLayout = (LinearLayout) v.findViewById(R.id.start_page_container);
        searchIcon = (ImageView) v.findViewById(R.id.searchicon);

        drawerLayout = (DrawerLayout) v.findViewById(R.id.browser_drawer_layout);
        navigationView = (NavigationView) v.findViewById(R.id.browser_nav_view);

        // A null tint list shows the drawer icons in their own colors.
        navigationView.setItemIconTintList(null);


        // Code 11 is kept for reload and is not shared with any other listener here.
        reloadButton.setOnClickListener(new NavClickListener(this, 11));

        // Enter key on the url bar
        urlEditText.setOnEditorActionListener(new UrlEditorActionListener(this, urlEditText));


        searchIcon.setOnClickListener(new NavClickListener(this, 12));

        // One listener with code 20 handles every drawer item.
        navigationView.setNavigationItemSelectedListener(new NavigationItemListener(this, 20));


        // Obtained from the activity, so it needs the fragment to be attached.
        clipboardManager = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);



        shortcutOne = v.findViewById(R.id.youtube_shortcut);
        shortcutTwo = v.findViewById(R.id.tiktok_shortcut);

        searchEditText = (EditText) v.findViewById(R.id.edit_text_search);

        shortcutOne.setOnClickListener(new NavClickListener(this, 8));
        shortcutTwo.setOnClickListener(new NavClickListener(this, 9));


        // Load the interstitial ad
        FragmentActivity activity = getActivity();
        k1.a_2 adConfig = new k1.a_2(12);
        D3.a_2.a(activity, "", new s3.d_2(adConfig), new InterstitialAdCallback(this));


        ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_MEDIA_VIDEO);
        // Only write access decides whether permission is asked for when the view is created.
        boolean hasWriteStoragePerm = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        // The request is also made again from startDownload if a download still lacks permission.
        if(!hasWriteStoragePerm){
            requestStoragePermission();
        }


        // openTabs is static on SaverBrowserActivity and outlives this fragment. null means first
        // launch, empty means every tab was closed, the addNewTab argument opens one more tab, and
        // anything else restores the tab at index launchCount. The addNewTab argument wins on a
        // first launch too, so a link that starts the app opens.
        boolean addNewTab = args != null && args.containsKey("addNewTab") && args.getBoolean("addNewTab", false);
        // Creating an empty list here makes a first launch with addNewTab skip the first-launch
        // branch and go to the new-tab branch.
        if (SaverBrowserActivity.openTabs == null && addNewTab) SaverBrowserActivity.openTabs = new ArrayList();
        ArrayList openTabs = SaverBrowserActivity.openTabs;
        // First launch: exactly one tab, at index 0, with the start page shown over a hidden
        // container.
        if (openTabs == null) {
            SaverBrowserActivity.openTabs = new ArrayList();
            // The new tab is both the only entry in openTabs and the current tab.
            SaverBrowserActivity.openTabs.add(createWebView());
            currentWebView = (SaverWebView) SaverBrowserActivity.openTabs.get(0);

            webViewContainer.addView(currentWebView, 0);
            // The WebView is attached but hidden, so the start page is what the user sees.
            webViewContainer.setVisibility(View.GONE);

            startPageLayout.setVisibility(View.VISIBLE);
            showHomePage();
        }
        // tab list is empty, so add a new tab and show the start page
        else if (openTabs.size() == 0 && !addNewTab) {

            // Drops the old tab view, if any, from the container before the new tab is inserted.
            webViewContainer.removeView(currentWebView);

            currentWebView = createWebView();

            SaverBrowserActivity.openTabs.add(currentWebView);
            // The new tab is the only entry, so launchCount becomes 0.
            SaverBrowserActivity.launchCount = SaverBrowserActivity.openTabs.indexOf(currentWebView);

            // Show the new tab in the container.
            webViewContainer.addView(currentWebView, 0);

            webViewContainer.setVisibility(View.GONE);

            // Display the home page.
            startPageLayout.setVisibility(View.VISIBLE);
            showHomePage();
        }
        // A new tab was requested, optionally with a url to open.
        else if (args != null && args.containsKey("addNewTab") && args.getBoolean("addNewTab", false)) {
            // New tab requested: it is appended and selected. For example, with three tabs already
            // open launchCount becomes 3.
            webViewContainer.removeView(currentWebView);

            currentWebView = createWebView();

            SaverBrowserActivity.openTabs.add(currentWebView);
            // indexOf of the tab just appended equals size minus one.
            SaverBrowserActivity.launchCount = SaverBrowserActivity.openTabs.indexOf(currentWebView);

            // Show the new tab in the container.
            webViewContainer.addView(currentWebView, 0);
            currentWebView.requestFocus();

            // A url argument is loaded directly, without toSearchOrUrl and without the url bar
            // update that loadUrl performs.
            if (args.containsKey("url") && args.getString("url") != null) {
                currentWebView.loadUrl(args.getString("url"));
            } else {
                // Without a url the new tab shows the start page.
                webViewContainer.setVisibility(View.GONE);
                startPageLayout.setVisibility(View.VISIBLE);
                showHomePage();
            }

        }
        // Restore the selected tab.
        else {
            // Only reached with a non-empty list and no addNewTab, and launchCount must then be a
            // valid index, or get throws IndexOutOfBoundsException.
            currentWebView = (SaverWebView) SaverBrowserActivity.openTabs.get(SaverBrowserActivity.launchCount);


            // A restored WebView may still sit in the container of an earlier fragment instance. A
            // view can have only one parent, so addView below would throw without this removal.
            if (currentWebView.getParent() != null) {
                ((ViewGroup) currentWebView.getParent()).removeView(currentWebView);
            }

            // A restored tab shows the close icon on the reload button.
            reloadButton.setImageResource(R.drawable.close);
            isFreshPage = false;
            isRestoredTab = true;

            // Inserted at index 0, the same place used when new tabs are created.
            webViewContainer.addView(currentWebView, 0);

            // A tab that never loaded has no original url, and then neither the url bar nor the
            // start page is updated.
            if (currentWebView != null && currentWebView.getOriginalUrl() != null) {
                // A tab on a real page shows its current url. A tab left on about:blank returns to
                // the start page.
                if (currentWebView.getOriginalUrl() == null || !currentWebView.getOriginalUrl().equals("about:blank")) {
                    urlEditText.setText(currentWebView.getUrl());
                } else {
                    // Display the home page.
                    webViewContainer.setVisibility(View.GONE);
                    // The start page covers the hidden container.
                    startPageLayout.setVisibility(View.VISIBLE);
                    showHomePage();
                }
            }

        }


        // more actions button
        moreButton.setOnClickListener(new NavClickListener(this, 10));


        // Every branch above has set currentWebView, so it is not null here.
        currentWebView.setCurruntInstanceOfBrowserFragment(this);


        return v;
    }

    // shows the warning until its preference key is stored
    @Override
    public void onStart() {

        // Taken before super.onStart, so the dialog below uses the activity this fragment is
        // attached to.
        final FragmentActivity activity = getActivity();
        // A private preferences file whose name comes from a string resource, separate from the
        // default preferences used elsewhere.
        SharedPreferences sharedPreferences = activity.getSharedPreferences(getResources().getString(R.string.boradcast_pref),
                Context.MODE_PRIVATE);

        String grant_permittion = getString(R.string.grant_foss_browser);
        // Only the presence of the key is tested, not its value, so any stored value ends the
        // warning.
        if (!sharedPreferences.contains(grant_permittion)) {
            // The ok button goes to PermissionDialogListener with code 1, not the code 0 used by
            // the storage rationale.
            AlertDialog dailog = new AlertDialog.Builder(hostActivity)
                    .setTitle("WARNING !")
                    .setMessage("Due to some legal restrictions the youtube videos can not be downloaded.")
                    .setPositiveButton("ok", new PermissionDialogListener(this, 1))
                    .show();


        }

        // The dialog is shown before super.onStart, and this order is kept.
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // The static tab is dropped so the next onCreateView picks it from openTabs, unless a newer
        // instance (after a rotation) has taken it already. The WebView itself stays in that list.
        if (currentWebView != null && currentWebView.browserFragment == this) currentWebView = null;
        // The download bar and its static url are reset together, so a new instance starts without
        // an offer.
        downloadBar.setVisibility(View.GONE);
        activeDownloadUrl = null;
        // Must use the same default preferences that onCreateView registered with.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the current tab is paused. Other WebViews in openTabs are not touched here.
        if (currentWebView != null) currentWebView.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors onPause for the current tab only.
        if (currentWebView != null) currentWebView.onResume();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The local copy hides the field of the same name within this method.
        final FragmentActivity hostActivity = this.hostActivity;
        int itemId = item.getItemId();

        // Back returns to the start page unless the tab is already blank, and does nothing when
        // the tab never loaded.
        if (R.id.browser_back_menu_item == itemId) {
            WebView webView = currentWebView;
            if (webView != null) {
                // A tab that never loaded has no original url and is left as it is.
                if (webView.getOriginalUrl() != null) {
                    if (webView.getOriginalUrl() == null || webView.getOriginalUrl().equals("about:blank")) {
                        return true;
                    }
                    // Start page shown, container hidden, the same view change used by the tab
                    // branches.
                    webViewContainer.setVisibility(View.GONE);
                    startPageLayout.setVisibility(View.VISIBLE);
                    showHomePage();

                    urlEditText.setText("");
                }
            } else {
                // Reached only when there is no current tab.
                Toast.makeText(hostActivity, "Something went wrong. Reload the page", Toast.LENGTH_SHORT).show();
            }
        } else if (R.id.browser_newTab_menu_item == itemId) {
            // The same steps as the new-tab branch of onCreateView without a url, so the new tab
            // opens on the start page.
            webViewContainer.removeView(currentWebView);

            currentWebView = createWebView();

            SaverBrowserActivity.openTabs.add(currentWebView);
            // For example, with two tabs open the new one is appended at index 2 and becomes the
            // selected tab.
            SaverBrowserActivity.launchCount = SaverBrowserActivity.openTabs.indexOf(currentWebView);

            // Show the new tab in the container.
            webViewContainer.addView(currentWebView, 0);
            currentWebView.requestFocus();

            webViewContainer.setVisibility(View.GONE);
            startPageLayout.setVisibility(View.VISIBLE);
            showHomePage();

            // Rebuilds the options menu after the tab switch.
            getActivity().invalidateOptionsMenu();
        } else if ((R.id.browser_desktop_mode == itemId || R.id.browser_find_menu_item == itemId) && currentWebView == null) {
            // Desktop mode and find need a WebView. Without one they show the back item's toast.
            Toast.makeText(hostActivity, "Something went wrong. Reload the page", Toast.LENGTH_SHORT).show();
        } else if (R.id.browser_desktop_mode == itemId) {
            // The checked state of the item is the only record of desktop mode. A checked item
            // means desktop mode is on, so this branch switches back.
            if (item.isChecked()) {
                item.setChecked(false);

                // The same mobile string that createWebView sets, so the tab returns to its
                // initial state.
                WebSettings webSettings = currentWebView.getSettings();
                String mobileUserAgent = "Mozilla/5.0 (Linux; Android 5.0; Nexus 5 Build/LPX13D) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/38.0.2125.102 Mobile Safari/537.36";
                webSettings.setUserAgentString(mobileUserAgent);
                // Reload is needed because the user agent only applies to new requests.
                currentWebView.reload();
            } else {
                // Switches to desktop mode and marks the item, so the next tap takes the branch
                // above.
                item.setChecked(true);
                if (currentWebView != null) {
                    WebSettings webSettings = currentWebView.getSettings();

                    // Desktop User-Agent
                    String desktopUserAgent = "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:40.0) Gecko/20100101 Firefox/40.1";
                    webSettings.setUserAgentString(desktopUserAgent);

                    // Reload the current webpage to apply the new User-Agent
                    currentWebView.reload();
                }
            }
        } else if (R.id.browser_find_menu_item == itemId) {
            // An empty initial search, with true opening the keyboard for the find bar.
            currentWebView.showFindDialog("", true);
        } else if (R.id.browser_forward_menu_item == itemId) {
            // Forward needs both a tab and history ahead of it, and otherwise only a toast is
            // shown.
            if (currentWebView != null && currentWebView.canGoForward()) {
                currentWebView.goForward();
            } else {
                Toast.makeText(hostActivity, "Already on the last page", Toast.LENGTH_SHORT).show();
            }
        } else if (R.id.browser_history_menu_item == itemId) {
            // Opens the history screen and then finishes the host activity, so back does not
            // return here.
            Intent i = new Intent(hostActivity, HistorySaveActivity.class);
            startActivity(i);
            getActivity().finish();
        } else if (R.id.browser_switch_menu_item == itemId) {
            // Swaps this fragment out of container R.id.fc for the tab chooser.
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.tab_chooser_enter, R.anim.tab_chooser_exit, 0, 0);
            // No back-stack entry is added, so back does not return to this fragment.
            transaction.replace(R.id.fc, new TabChooserFragment());
            transaction.commit();
        }
        // Every branch, handled or not, ends by returning the result of super.
        return super.onOptionsItemSelected(item);
    }



    /**
     * Shows a bottom sheet with the model's details and a two-column grid of the media options
     * from medias.
     */
    public final void showDownloadOptions(ArrayList medias, FragmentActivity activity, RapidApiModelClass model) {
        final BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.MyDialogTheme);
        dialog.setContentView(R.layout.bottom_sheet_download);

        // Initialize views
        TextView videoNameTextView = dialog.findViewById(R.id.video_name_textview);
        // Every view lookup may return null, so each use below is guarded.
        TextView videoUrlTextView = dialog.findViewById(R.id.video_url_textview);
        TextView videoDurationTextView = dialog.findViewById(R.id.recommendations_textview);
        ImageView videoThumbnail = dialog.findViewById(R.id.video_thumbnail);

        Button SaveToGellary = dialog.findViewById(R.id.download_as_file_button_bottom_sheet);
        Button ClipBoardButton = dialog.findViewById(R.id.copy_to_clipboard_button_bottom_sheet);


        // Set data
        if (model.getSource() != null && videoNameTextView != null) {
            videoNameTextView.setText(model.getSource());
        }
        // The title goes to video_url_textview and is also kept in videoTitle for later use.
        if (model.getTitle() != null && videoUrlTextView != null) {
            videoUrlTextView.setText(model.getTitle());
            videoTitle = model.getTitle();
        }
        // The thumbnail is loaded through Glide only when a thumbnail url exists and the image
        // view is present.
        if (model.getThumbnail() != null) {
            RequestManager requestManager = Glide.with(activity);
            String thumbnail = model.getThumbnail();
            RequestBuilder<Drawable> thumbnailRequest = requestManager.as(Drawable.class).load(thumbnail);
            if(videoThumbnail != null) {
                thumbnailRequest.into(videoThumbnail);
            }
        }
        if (model.getDuration() != null) {
            if(videoDurationTextView != null) {
                videoDurationTextView.setText(model.getDuration());
                videoDurationTextView.setVisibility(View.GONE);
            }

        } else {
            if(videoDurationTextView != null) {
                videoDurationTextView.setVisibility(View.GONE);
            }
        }

        // Initialize and set the RecyclerView

        RecyclerView videoQualityRecyclerView = (RecyclerView) dialog.findViewById(R.id.recycler_view_bottom_sheet);
        if(videoQualityRecyclerView != null) {
            // Two columns of quality choices.
            videoQualityRecyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
            // The adapter gets the medias list and this fragment, so a choice can call back into
            // it.
            videoQualityRecyclerView.setAdapter(new QualityAdapter(activity, medias, this));
        }

        // Closing by an outside touch is disabled, so only the buttons or back close the sheet.
        dialog.setCanceledOnTouchOutside(false);

        // Set dialog window attributes
        Window window = dialog.getWindow();
        if (window != null) {
            // Full width, with height that wraps the content.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawableResource(R.color.quality_sheet_window_background);
        }

        // Listeners are attached after show, which still takes effect because clicks are handled
        // later.
        dialog.show();

        // Set button click listeners
        if (SaveToGellary != null)
            SaveToGellary.setOnClickListener(new HistoryClickListener(this, dialog, activity, 1));
        // Gets the same DialogDismissListener code 1 as the cancel button of showInfoDialog.
        if (ClipBoardButton != null)
            ClipBoardButton.setOnClickListener(new DialogDismissListener(dialog, 1));
    }


    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Only code 1000, the code used by requestStoragePermission, is handled.
        switch (requestCode) {
            case 1000:
                // if request is cancelled, the result arrays are empty
                // Index 1 is WRITE_EXTERNAL_STORAGE, index 2 READ_MEDIA_VIDEO: startDownload accepts either.
                if ((grantResults.length > 2) && (grantResults[1] == PackageManager.PERMISSION_GRANTED || grantResults[2] == PackageManager.PERMISSION_GRANTED)) {
                    // The retry passes an empty title, so startDownload adds no "videoName" extra.
                    if(pendingDownloadUrl != null)
                        startDownload(pendingDownloadUrl, "");
                }
                // Returns whether or not a download was retried.
                return;
            }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Called for every changed key in the default preferences while the listener is
        // registered.
        try {
            // Only the "HomePageKey" key updates homePageUrl. Any exception is swallowed.
            if (key != null && key.equals("HomePageKey")) {
                // The current homePageUrl serves as the default, so a missing key keeps the
                // previous value.
                homePageUrl = prefs.getString("HomePageKey", homePageUrl);
            }
        } catch (Exception e) {
        }
    }

}
