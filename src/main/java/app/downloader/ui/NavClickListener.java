/*
 * Dispatches a click on a browser toolbar or shortcut view by the actionId fixed at construction,
 * acting on the shared BrowserFragment. Ids 0–4 load fixed site addresses, 5–7 start other
 * activities, and 8–9 fill and check the search field. Id 10 starts a download of the static
 * BrowserFragment.activeDownloadUrl, ids 11–13 drive stop/reload, the drawer and the tab chooser,
 * and any other id opens an overflow menu handled by OverflowMenuListener. Several branches read
 * static fields such as currentWebView and activeDownloadUrl, so the result depends on what the
 * fragment last stored there.
 */
package app.downloader.ui;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.drasavik.hd.videodownloader.all.video.downloader.R;

import com.soltevo.downloadsocialsaver.WhatsappActivity;
import com.drasavik.hd.videodownloader.all.video.downloader.activities.TikaTokaActivity;

import app.dialogs.DialogCancelListener;
import dialog.DownloadConfirmListener;
import app.ui.MediaLoadTask;

/**
 * Handles click events for the main browser toolbar buttons and navigation shortcuts.
 */
public final class NavClickListener implements View.OnClickListener {
    public final BrowserFragment fragment;
    public final int actionId; // 0=facebook, 1=instagram, 2=vimeo, 3=imdb, 4=bitchute, 5=tiktok, 6=whatsapp, 7=whatsapp-business, 8=paste clipboard, 9=check link, 10=download, 11=stop/reload, 12=drawer, 13=tabs, default=overflow menu

    public NavClickListener(@NonNull BrowserFragment fragment, int actionId) {
        this.fragment = fragment;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View v) {
        BrowserFragment f = fragment;
        switch (actionId) {
            // Ids 0 to 4 only pass a fixed address to loadUrl; unlike id 10, no connectivity check
            // is made first.
            case 0:
                f.loadUrl("https://www.facebook.com/");
                break;
            case 1:
                f.loadUrl("https://www.instagram.com/");
                break;
            case 2:
                f.loadUrl("https://vimeo.com/watch");
                break;
            case 3:
                f.loadUrl("https://www.imdb.com");
                break;
            case 4:
                f.loadUrl("https://www.bitchute.com");
                break;
            case 5:
                f.startActivity(new Intent(f.getActivity(), TikaTokaActivity.class));
                break;
            // Ids 6 and 7 open the same activity and differ only in the "filter" extra; both call
            // showInterstitialAd after startActivity.
            case 6:
                f.startActivity(new Intent(f.getActivity(), WhatsappActivity.class).putExtra("filter", "whatsapp"));
                BrowserFragment.showInterstitialAd(f);
                break;
            case 7:
                f.startActivity(new Intent(f.getActivity(), WhatsappActivity.class).putExtra("filter", "business"));
                BrowserFragment.showInterstitialAd(f);
                break;
            case 8:
                // Copies the first clip item's text into the search field, and a missing or empty
                // clip clears the field. Any exception is swallowed and leaves the field
                // unchanged, for example requireActivity on a detached fragment or toString on a
                // null getText from a non-text clip.
                try {
                    TextView textView = f.searchEditText;
                    f.requireActivity();
                    ClipData primaryClip = f.clipboardManager.getPrimaryClip();
                    String text;
                    if (primaryClip == null || primaryClip.getItemCount() <= 0) {
                        text = "";
                    } else {
                        text = primaryClip.getItemAt(0).getText().toString();
                    }
                    textView.setText(text);
                } catch (Exception e) {
                    // ignore
                }
                break;
            case 9: {
                // The checks run in order: empty input, then the Patterns.WEB_URL match, then host
                // keywords. Only a string that passes the pattern and contains none of the
                // keywords reaches requestDownloadLink.
                String searchQuery = f.searchEditText.getText().toString();
                if (searchQuery.isEmpty()) {
                    Toast.makeText(f.getActivity(), f.getResources().getString(R.string.link_empty), Toast.LENGTH_SHORT).show();
                } else if (Patterns.WEB_URL.matcher(searchQuery).matches()) {
                    // This is a plain substring test on the lowercased input, so a keyword
                    // anywhere in the URL, including its path or query, refuses it. The short
                    // keyword "youtu" already covers the two longer keywords that begin with it.
                    boolean isYoutube = searchQuery.toLowerCase().contains("youtube")
                            || searchQuery.toLowerCase().contains("youtu")
                            || searchQuery.toLowerCase().contains("yt3")
                            || searchQuery.toLowerCase().contains("yt.be")
                            || searchQuery.toLowerCase().contains("ytimg.com")
                            || searchQuery.toLowerCase().contains("googlevideo.com")
                            || searchQuery.toLowerCase().contains("gvt1.com")
                            || searchQuery.toLowerCase().contains("video.google.com")
                            || searchQuery.toLowerCase().contains("youtu.be");
                    if (isYoutube) {
                        Toast.makeText(f.getActivity(), "Sorry this video cannot be able to downloader. Due to Policy", Toast.LENGTH_SHORT).show();
                    } else {
                        if (searchQuery.toLowerCase().contains("facebook") || searchQuery.toLowerCase().contains("fb")) {
                            // no separate handling for Facebook links
                        }
                        BrowserFragment.requestDownloadLink(f, searchQuery);
                    }
                } else {
                    Toast.makeText(f.getActivity(), f.getResources().getString(R.string.link_invalid), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 10: {
                // A null from getActiveNetworkInfo means no active network and counts as offline,
                // which only shows the final toast.
                ConnectivityManager cm = (ConnectivityManager) f.hostActivity
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
                if (isConnected) {
                    // b is called on the stored interstitialAd only when one is present; in either
                    // case the download path below still runs.
                    D3.a_2 interstitialAd = f.interstitialAd;
                    if (interstitialAd != null) {
                        interstitialAd.b(f.getActivity());
                    } else {
                        Log.d("TAG", "The interstitial ad wasn't ready yet.");
                    }
                    // A null activeDownloadUrl means no link has been captured, and the user gets
                    // a toast instead of a dialog.
                    boolean hasDownloadUrl = BrowserFragment.activeDownloadUrl != null;
                    if (hasDownloadUrl) {
                        String downloadUrl = BrowserFragment.activeDownloadUrl;
                        String lastSegment = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
                        if (BrowserFragment.activeDownloadUrl.contains("vimeo.com")) {
                            // Only an all-digit last segment starts MediaLoadTask. For any other
                            // segment, the break leaves the switch without showing a message.
                            if (!lastSegment.matches("\\d+")) {
                                break; // break out of this case
                            }
                            new MediaLoadTask(f).execute(BrowserFragment.activeDownloadUrl);
                        } else {
                            EditText editText = new EditText(f.hostActivity);
                            editText.setMaxLines(1);
                            editText.setSingleLine();
                            editText.setHorizontallyScrolling(true);

                            String url = BrowserFragment.activeDownloadUrl;
                            String urlExtension = MimeTypeMap.getFileExtensionFromUrl(url);
                            // The suggested name comes from URLUtil.guessFileName, and only the
                            // part before its last dot is put in the field. For example,
                            // ".../clip.mp4" gives "clip.mp4" and the field shows "clip".
                            String fileName = URLUtil.guessFileName(url, null, urlExtension);
                            editText.setText(fileName.subSequence(0, fileName.lastIndexOf(".")));

                            // The positive button passes this listener and the editable field to
                            // DownloadConfirmListener, so that listener sees whatever name the
                            // user typed. Cancel uses DialogCancelListener with id 5.
                            AlertDialog.Builder builder = new AlertDialog.Builder(f.hostActivity)
                                    .setTitle("Download Video")
                                    .setMessage("Are you sure you want to download?")
                                    .setView(editText)
                                    .setPositiveButton("Download", new DownloadConfirmListener(this, editText))
                                    .setNegativeButton("Cancel", new DialogCancelListener(5));
                            builder.show();
                        }
                    } else {
                        Toast.makeText(f.hostActivity, "Something went Wrong Try again", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(f.hostActivity, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 11:
                // Id 11 depends on two fragment flags. While isRestoredTab is false and
                // isFreshPage is true, a click stops loading, flips both flags and switches the
                // icon to reload, and once isRestoredTab is true, later clicks reload the page.
                // When both flags are false, or currentWebView is null, the click does nothing.
                WebView web = BrowserFragment.currentWebView;
                if (web != null) {
                    if (!f.isRestoredTab) {
                        if (f.isFreshPage) {
                            web.stopLoading();
                            f.isRestoredTab = true;
                            f.isFreshPage = false;
                            f.reloadButton.setImageResource(R.drawable.reload_page);
                        }
                    } else {
                        web.reload();
                    }
                }
                break;
            case 12: {
                // Toggles the start-side drawer, closing it with animation when open and opening
                // it otherwise.
                boolean isDrawerOpen = f.drawerLayout.isDrawerOpen(GravityCompat.START);
                DrawerLayout layout = f.drawerLayout;
                if (isDrawerOpen) {
                    layout.closeDrawer(GravityCompat.START, true);
                } else {
                    layout.openDrawer(GravityCompat.START);
                }
                break;
            }
            case 13: {
                // Replaces the fc container with a new TabChooserFragment, using the tab-chooser
                // enter and exit animations and no pop animations. commit schedules the
                // transaction rather than running it immediately, so showInterstitialAd is called
                // before the swap happens.
                FragmentManager fragmentManager = f.getActivity().getSupportFragmentManager();
                fragmentManager.getClass();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.tab_chooser_enter, R.anim.tab_chooser_exit, 0, 0);
                transaction.replace(R.id.fc, new TabChooserFragment());
                transaction.commit();
                BrowserFragment.showInterstitialAd(f);
                break;
            }
            default: {
                // The menu is anchored to the clicked view. Its listener is attached after show,
                // which still takes effect for item clicks made later.
                PopupMenu popupMenu = new PopupMenu(f.hostActivity, v);
                popupMenu.getMenuInflater().inflate(R.menu.menu_start_page, popupMenu.getMenu());
                popupMenu.show();
                popupMenu.setOnMenuItemClickListener(new OverflowMenuListener(f));
                break;
            }
        }
    }
}
