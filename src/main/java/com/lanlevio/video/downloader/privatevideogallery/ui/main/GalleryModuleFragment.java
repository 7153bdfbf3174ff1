/*
 * Fragment that shows one gallery section. onCreateView binds the layout, reads the section number
 * and directory mode from its arguments and attaches to an activity-scoped GalleryModuleViewModel.
 * It then registers two observers and a lifecycle-scoped job, wires swipe-to-refresh and styles
 * the action bar. Loading goes through permissionLoadData, which either launches the
 * storage-permission request or calls loadData directly; the permission result handler may then
 * call loadData. loadData reads directoryM, filterMenuString and positionFrag at call time, so
 * these fields must be set before a load starts. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.lanlevio.video.downloader.privatevideogallery.ui.main;

import permission.PermissionResultCallback;

import app.gallery.FragmentLifecycleJob;
import app.gallery.GalleryAdapter;
import app.gallery.GalleryAdapterProvider;
import app.gallery.GalleryFlowBuilder;
import app.gallery.GalleryModuleViewModel;
import app.gallery.GalleryStateLambda;

import androidx.lifecycle.ViewModelProvider;

import kotlin.Lazy;
import kotlin.LazyKt;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.lanlevio.video.downloader.privatevideogallery.R;
import com.lanlevio.video.downloader.privatevideogallery.datastore.DataStoreGalleryManager;
import com.lanlevio.video.downloader.privatevideogallery.model.DirectoryM;

import databinding.GalleryModuleBinding;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import swipe.SwipeRefreshCallback;

import observers.GalleryObserver;

import java.util.Map;

public final class GalleryModuleFragment extends Fragment {

    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * newInstance writes this key, but onCreateView reads the same text as a literal; the two must
     * stay equal, or every fragment falls back to PUBLIC.
     */
    private static final String ARG_DIRECTORY = "directory";
    /**
     * Obtained from the activity's ViewModelStore, so fragments of one activity share this
     * instance; it is null until onCreateView runs.
     */
    public GalleryModuleViewModel galleryModuleViewModel;
    /**
     * Cleared in onDestroyView so the fragment does not keep the old view tree once its view is
     * gone.
     */
    private GalleryModuleBinding _binding;

    /**
     * Registered in the constructor, because AndroidX requires registerForActivityResult before
     * the fragment is created. RequestMultiplePermissions delivers a Map from permission name to a
     * Boolean grant flag.
     */
    private final ActivityResultLauncher requestPermissionLauncher;
    /**
     * The adapter is created on the first getAdapter call, not when the fragment is constructed.
     */
    private final Lazy adapterDelegate;

    /**
     * Section index passed to every load; it is set from the arguments and later updated by
     * onSectionChanged.
     */
    private int positionFrag;
    /**
     * Copy of positionFrag, taken at each swipe refresh.
     */
    private int positionFragswipe;

    public DataStoreGalleryManager userManager;

    private DirectoryM directoryM;
    /**
     * Passed unchanged to every load; it stays date1 until the setter replaces it.
     */
    private String filterMenuString;

    public GalleryModuleFragment() {
        // This default is overwritten in onCreateView, where missing or unknown arguments give
        // PUBLIC rather than PRIVATE.
        this.directoryM = DirectoryM.PRIVATE;
        this.filterMenuString = "date1";
        this.adapterDelegate = LazyKt.lazy(GalleryAdapterProvider.INSTANCE);

        // Initialize requestPermissionLauncher here
        this.requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new PermissionResultCallback(this, 16));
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
        Intrinsics.checkNotNullParameter(filterMenuString, "<set-?>");
        this.filterMenuString = filterMenuString;
    }

    public final DirectoryM getDirectoryM() {
        return directoryM;
    }

    public final void setDirectoryM(DirectoryM directoryM) {
        Intrinsics.checkNotNullParameter(directoryM, "<set-?>");
        this.directoryM = directoryM;
    }

    public final GalleryAdapter getAdapter() {
        return (GalleryAdapter) this.adapterDelegate.getValue();
    }

    public final GalleryModuleBinding getBinding() {
        GalleryModuleBinding galleryModuleBinding = this._binding;
        // Throws if called before onCreateView or after onDestroyView, since _binding is null
        // outside that window.
        Intrinsics.checkNotNull(galleryModuleBinding);
        return galleryModuleBinding;
    }

    /**
     * Set in onCreateView; before that the field is null and
     * Intrinsics.throwUninitializedPropertyAccessException is called instead.
     */
    public final DataStoreGalleryManager getUserManager() {
        DataStoreGalleryManager dataStoreGalleryManager = this.userManager;
        if (dataStoreGalleryManager != null) {
            return dataStoreGalleryManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("userManager");
        // Never reached, because the call above always throws; the return only satisfies Java's
        // rule that a value be returned.
        return null;
    }

    public final void setUserManager(DataStoreGalleryManager dataStoreGalleryManager) {
        Intrinsics.checkNotNullParameter(dataStoreGalleryManager, "<set-?>");
        this.userManager = dataStoreGalleryManager;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this._binding = null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_gallery_module, container, false);
        // Each required child is looked up by ID, and a missing one fails at once with its
        // resource name, before any binding exists.
        LinearLayout emptyView = ViewBindings.findChildViewById(view, R.id.gallery_empty_view);
        if (emptyView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.gallery_empty_view)));
        }
        // The inflated root itself is cast, so the layout's top element must be a
        // ConstraintLayout.
        ConstraintLayout rootLayout = (ConstraintLayout) view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.gallery_recycler_view);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.gallery_recycler_view)));
        }
        SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(view, R.id.gallery_swipe_refresh);
        if (swipeRefreshLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.gallery_swipe_refresh)));
        }
        this._binding = new GalleryModuleBinding(rootLayout, emptyView, recyclerView, swipeRefreshLayout);
        ConstraintLayout root = getBinding().root;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");

        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        // A fresh store manager is created on each view creation; getUserManager throws until this
        // line has run.
        setUserManager(new DataStoreGalleryManager(context));
        Bundle positionArguments = getArguments();
        // Without arguments the section is 0 here, while the view model below receives 1 as its
        // fallback.
        this.positionFrag = positionArguments != null ? positionArguments.getInt(ARG_SECTION_NUMBER) : 0;

        Bundle arguments = getArguments();
        String directoryName = arguments != null ? arguments.getString("directory") : null;
        // Exact, case-sensitive match against enum names: for example "SELECT" gives SELECT, while
        // "select" or null gives PUBLIC.
        if (directoryName != null && directoryName.equals(DirectoryM.SELECT.name())) {
            directoryM = DirectoryM.SELECT;
        } else if (directoryName != null && directoryName.equals(DirectoryM.PRIVATE.name())) {
            directoryM = DirectoryM.PRIVATE;
        } else {
            directoryM = DirectoryM.PUBLIC;
        }

        // Initialize ViewModel and observe LiveData
        FragmentActivity activity = this.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
        this.galleryModuleViewModel = new ViewModelProvider(activity.getViewModelStore(),
                activity.getDefaultViewModelProviderFactory(),
                activity.getDefaultViewModelCreationExtras())
                .get(GalleryModuleViewModel.class);
        Bundle sectionArguments = getArguments();
        // Because the fallback here is 1 and not 0, a fragment created without arguments holds
        // different values in positionFrag and in sectionNumber.
        galleryModuleViewModel.sectionNumber.setValue(sectionArguments != null ? sectionArguments.getInt(ARG_SECTION_NUMBER) : 1);
        // Observing with the view lifecycle owner detaches the observer when the view is
        // destroyed, so a recreated view does not get duplicate observers.
        galleryModuleViewModel.menuState.observe(getViewLifecycleOwner(), new GalleryObserver(this, 0));

        // Launch a job in the view's lifecycle scope
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
        // Launched in the view's lifecycle scope, so the job is cancelled when the view is
        // destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FragmentLifecycleJob(this, null, 0));

        galleryModuleViewModel.menuStateLive.observe(getViewLifecycleOwner(), new GalleryObserver(this, 1));
        // Must run after _binding is set above, because initSwipe reads the binding.
        initSwipe();

        setActionBar();
        return root;
    }
    /**
     * section must be non-null. Only the stored position changes; nothing is reloaded here.
     */
    private static final void applySectionChanged(GalleryModuleFragment galleryModuleFragment, Integer section) {
        Intrinsics.checkNotNullParameter(galleryModuleFragment, "this$0");
        Intrinsics.checkNotNull(section);
        galleryModuleFragment.positionFrag = section;
    }
    /**
     * Static, with the fragment passed explicitly as the first argument, so code outside this
     * class can reach the private handler.
     */
    public static final void onSectionChanged(GalleryModuleFragment galleryModuleFragment, Integer section) {
        applySectionChanged(galleryModuleFragment, section);
    }
    /**
     * The Boolean is ignored: any emission, true or false, starts a permission-checked load.
     */
    private static final void applyLoadTriggered(GalleryModuleFragment galleryModuleFragment, Boolean reload) {
        Intrinsics.checkNotNullParameter(galleryModuleFragment, "this$0");
        galleryModuleFragment.permissionLoadData();
    }
    public static final void onLoadTriggered(GalleryModuleFragment galleryModuleFragment, Boolean reload) {
        applyLoadTriggered(galleryModuleFragment, reload);
    }
    /**
     * The host must be an AppCompatActivity with an action bar, or the cast and the check below fail.
     */
    private void setActionBar() {
        this.setHasOptionsMenu(true);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        Intrinsics.checkNotNull(activity);
        ActionBar actionBar = activity.getSupportActionBar();
        Intrinsics.checkNotNull(actionBar);

        // Show the action bar if it is currently hidden
        if (!actionBar.isShowing()) {
            actionBar.show();
        }

        // The second argument is a mask, so each call changes only one flag: this clears
        // SHOW_HOME, the next sets SHOW_TITLE and the third clears SHOW_CUSTOM, leaving all other
        // flags untouched.
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_HOME);
        // DISPLAY_SHOW_TITLE shows the title set below.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE, ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_CUSTOM);

        // setting new title value at title-field
        actionBar.setTitle("Gallery");
        Drawable drawable = ContextCompat.getDrawable(requireContext(), R.drawable.apps_action_bar_primary_drawable);
        actionBar.setBackgroundDrawable(drawable);
    }

    private void initSwipe() {
        GalleryModuleBinding binding = this.getBinding();
        SwipeRefreshLayout swipeRefreshLayout = binding.swipeRefreshLayout;
        if (swipeRefreshLayout != null) {
            // The fragment and this binding are handed over at registration, so a refresh works on
            // the binding that exists now.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshCallback(6, this, binding));
        }
    }

    private static final void applySwipeRefresh(GalleryModuleFragment galleryModuleFragment, GalleryModuleBinding galleryModuleBinding) {
        Intrinsics.checkNotNullParameter(galleryModuleFragment, "this$0");
        Intrinsics.checkNotNullParameter(galleryModuleBinding, "$this_apply");
        // Records the section the refresh came from before the reload starts.
        galleryModuleFragment.positionFragswipe = galleryModuleFragment.positionFrag;
        // The spinner is stopped right after this call rather than when loading ends, because
        // permissionLoadData only starts a permission request or a coroutine and then returns.
        galleryModuleFragment.permissionLoadData();
        SwipeRefreshLayout swipeRefreshLayout = galleryModuleBinding.swipeRefreshLayout;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
    public static final void onSwipeRefresh(GalleryModuleFragment galleryModuleFragment, GalleryModuleBinding galleryModuleBinding) {
        applySwipeRefresh(galleryModuleFragment, galleryModuleBinding);
    }

    /**
     * Does nothing beyond Intrinsics.throwUninitializedPropertyAccessException while the view model
     * is unset.
     */
    private void loadData() {
        GalleryModuleViewModel galleryModuleViewModel = this.galleryModuleViewModel;
        if (galleryModuleViewModel != null) {
            Context context = requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
            DirectoryM directoryM = getDirectoryM();
            String filterMenuString = getFilterMenuString();
            int positionFrag = getPositionFrag();
            GalleryStateLambda onLoaded = new GalleryStateLambda(this, 0);
            // Reuse the view model's stored coroutine scope, creating it on first use
            CoroutineScope scope = ViewModelKt.getViewModelScope(galleryModuleViewModel);
            // The arguments are read now, so later changes to directoryM, filterMenuString or
            // positionFrag affect only the next load. The job runs in the view model's scope, so
            // it can outlive this fragment's view.
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new GalleryFlowBuilder(galleryModuleViewModel, context, directoryM, filterMenuString, positionFrag, onLoaded));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("galleryModuleViewModel");
        }
    }
    public static final void handlePermissionResult(GalleryModuleFragment galleryModuleFragment, Map result) {
        applyPermissionResult(galleryModuleFragment, result);
    }
    private static final void applyPermissionResult(GalleryModuleFragment galleryModuleFragment, Map result) {
        Intrinsics.checkNotNullParameter(galleryModuleFragment, "this$0");
        // A missing entry counts as denied: for example, a map with only READ set to true yields
        // writeGranted false and readGranted true.
        Boolean write = (Boolean) result.get("android.permission.WRITE_EXTERNAL_STORAGE");
        boolean writeGranted = write != null ? write.booleanValue() : false;
        Boolean read = (Boolean) result.get("android.permission.READ_EXTERNAL_STORAGE");
        boolean readGranted = read != null ? read.booleanValue() : false;
        // From API 33 on, the results are ignored and data loads anyway. Below that, both flags
        // must be true, or a short toast is shown and nothing loads.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            galleryModuleFragment.loadData();
            return;
        }
        if (writeGranted && readGranted) {
            galleryModuleFragment.loadData();
            return;
        }
        Toast.makeText(galleryModuleFragment.requireActivity(), "Storage permissions denied", Toast.LENGTH_SHORT).show();
    }

    public final void permissionLoadData() {
        // Both permissions must already be granted to skip the request; if either one is missing,
        // both are requested together.
        if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            this.requestPermissionLauncher.launch(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"});
        } else {
            loadData();
        }
    }

    /**
     * Creates the fragment with its arguments already set, so onCreateView can read the section
     * and the directory name. Only an exact DirectoryM name selects that mode, and any other
     * string makes the fragment load as PUBLIC.
     */
    public static GalleryModuleFragment newInstance(int sectionNumber, String directoryMStr) {
        Intrinsics.checkNotNullParameter(directoryMStr, "directoryMStr");
        GalleryModuleFragment galleryModuleFragment = new GalleryModuleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(GalleryModuleFragment.ARG_SECTION_NUMBER, sectionNumber);
        bundle.putString(GalleryModuleFragment.ARG_DIRECTORY, directoryMStr);
        galleryModuleFragment.setArguments(bundle);
        return galleryModuleFragment;
    }

}
