/*
 * Plays the video whose URI string arrives in the "PathVideo" extra, full screen with standard
 * media controls and a back button. Window features are set before the content view. The VideoView
 * is then given its controller and URI and started.
 */
package com.soltevo.downloadsocialsaver;

import app.listeners.ClickListener;

import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.VideoCompletionListener;
import app.ui.VideoPreparedListener;

public class VideoPlayerActivityStatus extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must come before setContentView, because Android only accepts window feature requests
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_video_player_status);

        VideoView videoView = findViewById(R.id.VideoView);
        String videoPath = getIntent().getStringExtra("PathVideo");

        ImageView backButton = findViewById(R.id.imageViewBack);


        backButton.setOnClickListener(new ClickListener(this, 9));

        // Any exception while building the controller or parsing and loading the URI is printed,
        // and the screen stays open without playback.
        try {
            MediaController mediaController = new MediaController(this);
            mediaController.setAnchorView(videoView);
            Uri uriPath = Uri.parse(videoPath);

            videoView.setMediaController(mediaController);
            videoView.setVideoURI(uriPath);
            videoView.start();
            videoView.setOnPreparedListener(new VideoPreparedListener());
            videoView.setOnCompletionListener(new VideoCompletionListener());

        } catch (Exception e) {
            e.printStackTrace();

        }

    }
}
