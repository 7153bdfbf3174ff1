/*
 * Hosts the in-app browser: a BrowserFragment sits in the container R.id.fc, with a bottom
 * navigation bar whose selections go to a NavigationItemHandler. onCreate picks the first fragment
 * from the launching intent: a new tab for a passed URL, a URL rebuilt from a VIEW intent, or a
 * plain browser. It then may request the notification permission through the launcher that the
 * constructor registers. onBackPressed uses the static BrowserFragment.currentWebView and the
 * fragment's start page and web view container to step back through page history before letting
 * the activity close.
 */
package com.drasavik.hd.videodownloader.all.video.downloader.browser;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.drasavik.hd.videodownloader.all.video.downloader.R;

import java.util.ArrayList;

import app.media.ScaledValue;

import navigation.NavigationItemHandler;

import app.downloader.ui.BrowserFragment;

public class SaverBrowserActivity extends AppCompatActivity {

    /**
     * Found in onCreate; onBackPressed uses it to mark the browser item after swapping a fragment
     * back.
     */
    public BottomNavigationView bottomNavigation;
    public static int launchCount;
    public static ArrayList openTabs;

    /**
     * Final, so it can only be assigned in the constructor; onCreate launches it for the
     * notification permission.
     */
    public final ActivityResultLauncher<String> permissionLauncher;

    /**
     * Registration happens here, before the lifecycle reaches STARTED, which a lifecycle-bound
     * register call requires.
     */
    public SaverBrowserActivity()
    {
        ActivityResultContracts.RequestPermission contract = new ActivityResultContracts.RequestPermission();
        ScaledValue callback = new ScaledValue(16);
        // Registers the launcher used for the notification permission request
        permissionLauncher = registerForActivityResult(contract, callback);
    }

    @Override
    public final void onBackPressed() {
        // Back on any screen other than the browser puts a fresh BrowserFragment in the container
        // and selects the browser item, so back returns to the browser instead of leaving the
        // activity.
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.fc);

        if (!(f instanceof BrowserFragment)) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction backStackRecord = fragmentManager.beginTransaction();

            backStackRecord.replace(R.id.fc, new BrowserFragment());
            backStackRecord.commit();
            bottomNavigation.setSelectedItemId(R.id.browser);
        } else {

            BrowserFragment browserFragment = (BrowserFragment) f;


            // The web view is shared through a static field, so with no page loaded, or no history
            // to go back to, the default back behaviour applies.
            if (BrowserFragment.currentWebView != null)
            {
                if (BrowserFragment.currentWebView.canGoBack()) {
                    try {
                        WebView webView = BrowserFragment.currentWebView;
                        // When the page being left is a blank page, going back returns to real
                        // content, so the web view replaces the start page and the action bar is
                        // hidden.
                        if (webView != null && webView.getOriginalUrl() != null && BrowserFragment.currentWebView.getOriginalUrl().equals("about:blank")) {
                            BrowserFragment.currentWebView.goBack();
                            browserFragment.startPageLayout.setVisibility(View.GONE);
                            browserFragment.webViewContainer.setVisibility(View.VISIBLE);
                            ((AppCompatActivity) browserFragment.getActivity()).getSupportActionBar().hide();
                        } else {
                            // After going back, a null or blank original URL means the step landed
                            // on the empty page, so the start page is shown again in place of the
                            // web view.
                            BrowserFragment.currentWebView.goBack();
                            if (BrowserFragment.currentWebView.getOriginalUrl() == null || BrowserFragment.currentWebView.getOriginalUrl().equals("about:blank")) {
                                browserFragment.startPageLayout.setVisibility(View.VISIBLE);
                                browserFragment.webViewContainer.setVisibility(View.GONE);
                                browserFragment.showHomePage();
                            }
                        }
                    } catch (Exception e) {
                    }
                } else
                {

                        super.onBackPressed();

                }
            } else {
                super.onBackPressed();
            }
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.saver_browser_activity);


        bottomNavigation = (BottomNavigationView) findViewById(R.id.bottomNavigation);
        getSupportFragmentManager().findFragmentById(R.id.fc);


        Intent intent = getIntent();

        Fragment f;

        // A new-tab request gets a BrowserFragment whose arguments carry the flag and the intent's
        // URL; that URL is null if the "url" extra is missing.
        if (intent.hasExtra("addNewTab")) {

            f = new BrowserFragment();
            String url = intent.getStringExtra("url");


            Bundle bundle = new Bundle();
            bundle.putBoolean("addNewTab", true);
            bundle.putString("url", url);
            f.setArguments(bundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
            backStackRecord.replace(R.id.fc, f);
            backStackRecord.commit();

            bottomNavigation.setSelectedItemId(0);

        } else {
            if ("android.intent.action.VIEW".equals(intent.getAction())) {
                String dataUrl;
                if (getIntent().getData() != null) {
                    // Get the scheme and data separately from the intent.
                    String scheme = getIntent().getData().getScheme();
                    String schemeSpecificPart = getIntent().getData().getEncodedSchemeSpecificPart();
                    // The scheme-specific part already starts with "//". The fragment is not part of it.
                    String uriFragment = getIntent().getData().getEncodedFragment();
                    dataUrl = scheme + ":" + schemeSpecificPart + (uriFragment != null ? "#" + uriFragment : "");
                } else {
                    dataUrl = null;
                }
                System.out.println("stringExtra = " + dataUrl);
                // A VIEW intent without data opens the browser with no arguments, the same as a
                // normal launch.
                if (dataUrl != null) {
                    f = new BrowserFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("addNewTab", true);
                    bundle.putString("url", dataUrl);
                    f.setArguments(bundle);
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
                    backStackRecord.replace(R.id.fc, f);
                    backStackRecord.commit();
                } else {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
                    backStackRecord.replace(R.id.fc, new BrowserFragment());
                    backStackRecord.commit();
                }
            } else {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
                backStackRecord.replace(R.id.fc, new BrowserFragment());
                backStackRecord.commit();
            }

            bottomNavigation.setSelectedItemId(R.id.browser);
        }

        // The listener is attached after the initial setSelectedItemId calls, so those selections
        // do not reach the handler.
        bottomNavigation.setOnNavigationItemSelectedListener(new NavigationItemHandler(this,17));

        // The notification permission exists only from Android 13 (API 33). It is requested only
        // when not yet granted; when shouldShowRequestPermissionRationale returns true, the user
        // has denied it before and no request is made here.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU&&ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED&&!shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
            permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
        }
    }


}
