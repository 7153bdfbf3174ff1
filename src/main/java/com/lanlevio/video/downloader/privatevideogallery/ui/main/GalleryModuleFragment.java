package com.lanlevio.video.downloader.privatevideogallery.ui.main;

import permission.PermissionResultCallback;

import app.gallery.FragmentLifecycleJob;
import app.gallery.GalleryAdapter;
import app.gallery.GalleryAdapterProvider;
import app.gallery.GalleryLoadJob;
import app.gallery.GalleryModuleCompanion;
import app.gallery.GalleryModuleViewModel;
import app.gallery.GalleryStateLambda;

import provider.HandlerHolder;

import I6.c_2;
import I6.g_2;

import compat.ContextCompatHelper;
import J.f_2;

import accessibility.AccessibilityUtils;

import W6.h_2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.session.b_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.X_2;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.h0_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanlevio.video.downloader.privatevideogallery.R;
import com.lanlevio.video.downloader.privatevideogallery.datastore.DataStoreGalleryManager;
import com.lanlevio.video.downloader.privatevideogallery.model.DirectoryM;

import databinding.GalleryModuleBinding;

import f7.F_2;
import f7.l0_2;
import f7.w_2;
import f7.x_2;

import swipe.SwipeRefreshCallback;

import observers.GalleryObserver;

import java.util.HashMap;
import java.util.Map;

import appbar.ActionBarDelegate;
import appbar.MainActivity;

import k7.o_2;

import m7.d_2;

import M6.i_2;

import widget.ToolbarWrapper;

/**
 * Shows the gallery for one section and one DirectoryM, both taken from the arguments set in
 * newInstance.
 */
public final class GalleryModuleFragment extends Fragment {

    public static final GalleryModuleCompanion Companion = new GalleryModuleCompanion();
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * onCreateView reads this key as the literal "directory", so the two must stay equal.
     */
    private static final String ARG_DIRECTORY = "directory";
    public GalleryModuleViewModel galleryModuleViewModel;
    private GalleryModuleBinding _binding;

    private final h.c_2 requestPermissionLauncher;
    private final c_2 adapterDelegate;

    private int positionFrag;
    private int positionFragswipe;

    public DataStoreGalleryManager userManager;

    private DirectoryM directoryM;
    private String filterMenuString;

    /**
     * The permission launcher is registered here because registerForActivityResult must be called
     * before the fragment is created. PRIVATE is only a placeholder, since onCreateView always
     * overwrites directoryM.
     */
    public GalleryModuleFragment() {
        this.directoryM = DirectoryM.PRIVATE;
        this.filterMenuString = "date1";
        this.adapterDelegate = b_2.v(GalleryAdapterProvider.INSTANCE);

        // Initialize requestPermissionLauncher here
        h.c_2 launcher = registerForActivityResult(new X_2(1), new PermissionResultCallback(this, 16));

        // Assign the launcher to the private field
        this.requestPermissionLauncher = launcher;
    }

    public final int getPositionFrag() {
        return positionFrag;
    }

    public final void setPositionFrag(int positionFrag) {
        this.positionFrag = positionFrag;
    }

    public final int getPositionFragswipe() {
        return this.positionFragswipe;
    }

    public final void setPositionFragswipe(int positionFragswipe) {
        this.positionFragswipe = positionFragswipe;
    }

    public final String getFilterMenuString() {
        return filterMenuString;
    }

    public final void setFilterMenuString(String filterMenuString) {
        h_2.e(filterMenuString, "<set-?>");
        this.filterMenuString = filterMenuString;
    }

    public final DirectoryM getDirectoryM() {
        return directoryM;
    }

    public final void setDirectoryM(DirectoryM directoryM) {
        h_2.e(directoryM, "<set-?>");
        this.directoryM = directoryM;
    }

    public final GalleryAdapter getAdapter() {
        return (GalleryAdapter) ((g_2) this.adapterDelegate).a();
    }

    /**
     * Valid only between onCreateView and onDestroyView, because _binding is cleared when the view
     * is destroyed.
     */
    public final GalleryModuleBinding getBinding() {
        GalleryModuleBinding galleryModuleBinding = this._binding;
        h_2.b(galleryModuleBinding);
        return galleryModuleBinding;
    }

    /**
     * Set in onCreateView; before that the field is null and h_2.h is called instead.
     */
    public final DataStoreGalleryManager getUserManager() {
        DataStoreGalleryManager dataStoreGalleryManager = this.userManager;
        if (dataStoreGalleryManager != null) {
            return dataStoreGalleryManager;
        }
        h_2.h("userManager");
        return null;
    }

    public final void setUserManager(DataStoreGalleryManager dataStoreGalleryManager) {
        h_2.e(dataStoreGalleryManager, "<set-?>");
        this.userManager = dataStoreGalleryManager;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drop the binding so a fragment kept on the back stack does not hold its destroyed view
        // hierarchy.
        this._binding = null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        h_2.e(inflater, "inflater");
        // The three lookups below throw with the resource name of the missing view, so layout IDs
        // must match. The layout root must be a ConstraintLayout for the cast below.
        View view = inflater.inflate(2131558491, container, false);
        LinearLayout layout = (LinearLayout) com.bumptech.glide.c_2.n(view, 2131361799);
        if (layout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131361799)));
        }
        ConstraintLayout rootLayout = (ConstraintLayout) view;
        RecyclerView recyclerView = (RecyclerView) com.bumptech.glide.c_2.n(view, 2131362493);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362493)));
        }
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) com.bumptech.glide.c_2.n(view, 2131362610);
        if (swipeRefreshLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362610)));
        }
        this._binding = new GalleryModuleBinding(rootLayout, layout, recyclerView, swipeRefreshLayout);
        ConstraintLayout root = getBinding().root;
        h_2.d(root, "getRoot(...)");

        Context requireContext = requireContext();
        h_2.d(requireContext, "requireContext(...)");
        setUserManager(new DataStoreGalleryManager(requireContext));
        Bundle positionArguments = getArguments();
        // Without arguments positionFrag starts at 0.
        this.positionFrag = positionArguments != null ? positionArguments.getInt(ARG_SECTION_NUMBER) : 0;

        Bundle arguments = getArguments();
        // Only an exact match of SELECT or PRIVATE is accepted; null, unknown or differently cased
        // strings all fall back to PUBLIC.
        String string = arguments != null ? arguments.getString("directory") : null;
        if (string != null && string.equals(DirectoryM.SELECT.name())) {
            directoryM = DirectoryM.SELECT;
        } else if (string != null && string.equals(DirectoryM.PRIVATE.name())) {
            directoryM = DirectoryM.PRIVATE;
        } else {
            directoryM = DirectoryM.PUBLIC;
        }

        // Initialize ViewModel and observe LiveData
        FragmentActivity activityVmOwner = this.requireActivity();
        h_2.d(activityVmOwner, "requireActivity(...)");
        // The view model is scoped to the activity, so every GalleryModuleFragment in it shares
        // one instance and each one overwrites sectionNumber.
        this.galleryModuleViewModel = (GalleryModuleViewModel) new HandlerHolder(activityVmOwner.getViewModelStore(),
                activityVmOwner.z(),
                activityVmOwner.getDefaultViewModelCreationExtras())
                .get(GalleryModuleViewModel.class);
        GalleryModuleViewModel gallViewModel = galleryModuleViewModel;
        Bundle sectionArguments = getArguments();
        // Without arguments sectionNumber is set to 1.
        gallViewModel.sectionNumber.g(sectionArguments != null ? sectionArguments.getInt(ARG_SECTION_NUMBER) : 1);
        // Observers are tied to the view lifecycle, so they stop with the view and are not stacked
        // when the view is recreated.
        galleryModuleViewModel.menuState.d(getViewLifecycleOwner(), new GalleryObserver(this, 0));

        // Launch a job in the view's lifecycle scope
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        h_2.d(viewLifecycleOwner, "getViewLifecycleOwner(...)");
        // This job runs in the view's lifecycle scope and is cancelled when the view is destroyed.
        x_2.m(h0_2.f(viewLifecycleOwner), (M6.i_2) null, 0, new FragmentLifecycleJob(this, null, 0), 3);

        galleryModuleViewModel.menuStateLive.d(getViewLifecycleOwner(), new GalleryObserver(this, 1));
        initSwipe();

        setActionBar();
        return root;
    }
    /**
     * num must be non-null. Only the stored position changes; nothing is reloaded here.
     */
    private static final void applySectionChanged(GalleryModuleFragment galleryModuleFragment, Integer num) {
        h_2.e(galleryModuleFragment, "this$0");
        h_2.b(num);
        galleryModuleFragment.positionFrag = num;
    }
    public static final void onSectionChanged(GalleryModuleFragment galleryModuleFragment, Integer num) {
        applySectionChanged(galleryModuleFragment, num);
    }
    /**
     * The Boolean is ignored; every emission reloads, going through the permission check first.
     */
    private static final void applyLoadTriggered(GalleryModuleFragment galleryModuleFragment, Boolean bool) {
        h_2.e(galleryModuleFragment, "this$0");
        galleryModuleFragment.permissionLoadData();
    }
    public static final void onLoadTriggered(GalleryModuleFragment galleryModuleFragment, Boolean bool) {
        applyLoadTriggered(galleryModuleFragment, bool);
    }
    /**
     * The host must be MainActivity with an action bar, or the cast and the check below fail.
     */
    private void setActionBar() {
        this.setHasOptionsMenu(true);
        MainActivity mainActivity = (MainActivity) getActivity();
        h_2.b(mainActivity);
        ActionBarDelegate actionBar = mainActivity.getSupportActionBar();
        h_2.b(actionBar);

        // Show the action bar if it is currently hidden
        int height = actionBar.containerView.getHeight();
        // Shows the bar when it is hidden, or when its hide offset reaches its full height. A
        // height of 0 skips the offset test.
        if (!actionBar.nowShowing || height != 0 && actionBar.overlayLayout.getActionBarHideOffset() >= height) {
            actionBar.show();
        }

        actionBar.setDisplayOptions(0, 2);
        // Bit 8 is set here, and it is the bit tested below before the title reaches the toolbar.
        actionBar.setDisplayOptions(8, 8);
        actionBar.setDisplayOptions(0, 16);


        ToolbarWrapper toolbarWrapper = (ToolbarWrapper) actionBar.decorToolbar;
        // titleSet is set first so the accessibility pane title below is also applied.
        toolbarWrapper.titleSet = true;
        // setting new title value at title-field
        toolbarWrapper.title = "Gallery";

        if ((toolbarWrapper.displayOptions & 8) != 0) {
            Toolbar toolbar = toolbarWrapper.toolbar;
            toolbar.setTitle("Gallery");
            if (toolbarWrapper.titleSet) {
                AccessibilityUtils.setAccessibilityPaneTitle(toolbar.getRootView(), "Gallery");
            }
        }
        Drawable drawable = ContextCompatHelper.getDrawable(requireContext(), R.drawable.apps_action_bar_primary_drawable);
        actionBar.containerView.setPrimaryBackground(drawable);
    }

    private void initSwipe() {
        GalleryModuleBinding binding = this.getBinding();
        SwipeRefreshLayout swipeRefreshLayout = binding.swipeRefreshLayout;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshCallback(6, this, binding));
        }
    }

    private static final void applySwipeRefresh(GalleryModuleFragment galleryModuleFragment, GalleryModuleBinding galleryModuleBinding) {
        h_2.e(galleryModuleFragment, "this$0");
        h_2.e(galleryModuleBinding, "$this_apply");
        // Remembers which section was showing when the refresh started.
        galleryModuleFragment.positionFragswipe = galleryModuleFragment.positionFrag;
        galleryModuleFragment.permissionLoadData();
        SwipeRefreshLayout swipeRefreshLayout = galleryModuleBinding.swipeRefreshLayout;
        // The indicator is cleared right away and does not wait for the load started above, which
        // may still be waiting on permissions.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
    public static final void onSwipeRefresh(GalleryModuleFragment galleryModuleFragment, GalleryModuleBinding galleryModuleBinding) {
        applySwipeRefresh(galleryModuleFragment, galleryModuleBinding);
    }

    /**
     * Does nothing beyond h_2.h while the view model is unset.
     */
    private void loadData() {
        GalleryModuleViewModel galleryModuleViewModel = this.galleryModuleViewModel;
        if (galleryModuleViewModel != null) {
            Context requireContext = requireContext();
            h_2.d(requireContext, "requireContext(...)");
            DirectoryM directoryM = getDirectoryM();
            String filterMenuString = getFilterMenuString();
            int positionFrag = getPositionFrag();
            GalleryStateLambda onLoaded = new GalleryStateLambda(this, 0);
            // Reuse the view model's stored coroutine scope, creating it on first use
            HashMap tags = galleryModuleViewModel.a;
            Object storedScope;
            if (tags == null) {
                storedScope = null;
            } else {
                synchronized (tags) {
                    storedScope = galleryModuleViewModel.a.get("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY");
                }
            }
            w_2 scope = (w_2) storedScope;
            if (scope == null) {
                l0_2 job = x_2.b();
                d_2 dispatcher = F_2.a;
                i_2 scopeContext = h5.b_2.s(job, o_2.a.E);
                scope = (w_2) galleryModuleViewModel.c(new androidx.lifecycle.h_2(scopeContext),
                        "androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY");
            }
            // The load runs in the activity-scoped view model's scope, so it can continue after
            // this fragment's view is gone.
            x_2.m(scope, null, 0,
                    new GalleryLoadJob(galleryModuleViewModel, requireContext, directoryM, filterMenuString, positionFrag, onLoaded, null), 3);
        } else {
            h_2.h("galleryModuleViewModel");
        }
    }
    public static final void handlePermissionResult(GalleryModuleFragment galleryModuleFragment, Map map) {
        applyPermissionResult(galleryModuleFragment, map);
    }
    private static final void applyPermissionResult(GalleryModuleFragment galleryModuleFragment, Map map) {
        h_2.e(galleryModuleFragment, "this$0");
        // A permission missing from the result map counts as denied.
        Boolean bool = (Boolean) map.get("android.permission.WRITE_EXTERNAL_STORAGE");
        boolean booleanValue = bool != null ? bool.booleanValue() : false;
        Boolean bool2 = (Boolean) map.get("android.permission.READ_EXTERNAL_STORAGE");
        boolean booleanValue2 = bool2 != null ? bool2.booleanValue() : false;
        // From API 33 the result is ignored and data always loads, because these storage
        // permissions are superseded by media permissions there. Below 33 both must be granted.
        if (Build.VERSION.SDK_INT >= 33) {
            galleryModuleFragment.loadData();
            return;
        }
        if (booleanValue && booleanValue2) {
            galleryModuleFragment.loadData();
            return;
        }
        Toast.makeText(galleryModuleFragment.requireActivity(), "Storage permissions denied", Toast.LENGTH_SHORT).show();
    }

    public final void permissionLoadData() {
        // Anything other than 0 from either check requests both permissions. The result goes to
        // the callback registered in the constructor.
        if (f_2.a(requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != 0 || f_2.a(requireContext(), "android.permission.READ_EXTERNAL_STORAGE") != 0) {
            this.requestPermissionLauncher.a(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"});
        } else {
            loadData();
        }
    }

    /**
     * directoryMStr should be a DirectoryM name(); any other value makes the fragment show PUBLIC.
     */
    public static GalleryModuleFragment newInstance(int sectionNumber, String directoryMStr) {
        h_2.e(directoryMStr, "directoryMStr");
        GalleryModuleFragment galleryModuleFragment = new GalleryModuleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(GalleryModuleFragment.ARG_SECTION_NUMBER, sectionNumber);
        bundle.putString(GalleryModuleFragment.ARG_DIRECTORY, directoryMStr);
        galleryModuleFragment.setArguments(bundle);
        return galleryModuleFragment;
    }

}
