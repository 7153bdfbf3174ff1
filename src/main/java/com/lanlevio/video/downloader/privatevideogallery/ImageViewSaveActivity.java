/*
 * A single ImageView built in code fills the screen, fitted to center and loaded from a file Uri,
 * and the title is the file name. The "path" extra is required, because new File with a null
 * string throws NullPointerException.
 */
package com.lanlevio.video.downloader.privatevideogallery;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

/** Shows the gallery image whose absolute path arrives as the "path" extra, titled with its name. */
public final class ImageViewSaveActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File file = new File(getIntent().getStringExtra("path"));
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageURI(Uri.fromFile(file));
        setContentView(imageView);
        setTitle(file.getName());
    }
}
