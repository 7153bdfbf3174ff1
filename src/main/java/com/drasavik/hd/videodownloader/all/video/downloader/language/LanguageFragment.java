/*
 * Shows the language names as a plain list. A tap saves the matching code, applies it as the
 * app-wide locale, then starts IntroActivity and finishes the host activity. Names and codes come
 * from two parallel string arrays, so a tap at position p uses codes[p].
 */
package com.drasavik.hd.videodownloader.all.video.downloader.language;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;
import androidx.fragment.app.Fragment;

import com.drasavik.hd.videodownloader.all.video.downloader.R;
import com.drasavik.hd.videodownloader.all.video.downloader.activities.IntroActivity;

/** The language list: a choice is stored, becomes the app's locale, and the intro follows. */
public final class LanguageFragment extends Fragment {
    public static final String PREFS = "app_start";
    public static final String KEY_LANGUAGE = "language";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_language, container, false);
        ListView list = view.findViewById(R.id.languageList);
        String[] names = getResources().getStringArray(R.array.language_names);
        String[] codes = getResources().getStringArray(R.array.language_codes);
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, names));
        // The two arrays must share length and order; if codes is shorter, tapping a later name
        // throws ArrayIndexOutOfBoundsException.
        list.setOnItemClickListener((parent, item, position, id) -> choose(codes[position]));
        return view;
    }

    private void choose(String code) {
        // Written with apply so the tap does not wait on disk, into the file name that SplashTask
        // also uses for PREFS.
        requireContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_LANGUAGE, code).apply();
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(code));
        startActivity(new Intent(requireContext(), IntroActivity.class));
        requireActivity().finish();
    }
}
