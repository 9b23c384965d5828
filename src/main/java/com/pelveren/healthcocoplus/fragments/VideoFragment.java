/*
 * Loads a doctor's video through AsyncImageLoader and plays it in a VideoView under a
 * MediaController. onCreateView inflates the layout first. onActivityCreated then reads the
 * DoctorVideos record from the activity intent, binds the views and starts the loader. The
 * loader's path callback, onImageLoaded, attaches the file and controller and starts playback.
 * onPrepared applies savedPosition on every preparation, and configuration changes switch
 * fullscreen on or off by orientation.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.DoctorVideos;
import com.pelveren.healthcocoplus.enums.PelveRenFileType;

import unnamed.AsyncImageLoader;
import unnamed.CommonUtils;
import unnamed.DiagramViewBinder;
import org.parceler.Parcels;

/**
 * Plays the doctor video passed in the launching intent. This fragment is handed to
 * AsyncImageLoader as its DiagramViewBinder, and playback begins in onImageLoaded once a
 * non-blank path arrives.
 */
public class VideoFragment extends PelveRenFragment implements MediaPlayer.OnPreparedListener, DiagramViewBinder {

    public VideoView videoView;
    public MediaController mediaController;
    public DoctorVideos doctorVideo;
    /**
     * Offset in milliseconds that onPrepared passes to seekTo; start is called there only while it
     * is 0.
     */
    public int savedPosition = 0;
    public ProgressBar horizontalProgress;
    public ProgressBar circularProgress;

    /**
     * Must run after onCreateView has set rootView, because bindViews looks the views up in it;
     * the listener and the loader need videoView and doctorVideo set first.
     */
    public void initVideo() {
        doctorVideo = Parcels.unwrap(activity.getIntent().getParcelableExtra
                ("doctorVideo"));
        bindViews();
        setPreparedListener();
        startVideoPlayback();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initVideo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_video, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    public void setPreparedListener() {
        videoView.setOnPreparedListener(this);
    }

    public void bindViews() {
        videoView = (VideoView) rootView.findViewById(R.id.video_view);
        horizontalProgress = (ProgressBar) rootView.findViewById(R.id.progress_loading_horizontal);
        circularProgress = (ProgressBar) rootView.findViewById(R.id.progress_loading_circular);
    }

    public final void startVideoPlayback() {
        // The null check lets the loader start at most once per fragment instance; the controller
        // created here is later reused by onImageLoaded and the size-change listener.
        if (mediaController == null) {
            mediaController = new MediaController(activity);
            mediaController.setAnchorView(videoView);
            // The cache file name is derived from the video URL, and the same URL is the task's
            // only argument; both progress bars are handed to the loader.
            new AsyncImageLoader(activity, this, PelveRenFileType.DOCTOR_VIDEO, CommonUtils.getFileNameFromUrl(doctorVideo.getVideoUrl()),
                    circularProgress, horizontalProgress).execute(doctorVideo.getVideoUrl());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Hide the status bar in landscape.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // With FLAG_FULLSCREEN as the mask, only the fullscreen bit can change, and the value
            // does not contain it, so the bit ends up cleared and the status bar returns;
            // orientations other than these two leave the window flags as they are.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        videoView.seekTo(savedPosition);
        if (savedPosition == 0)
            videoView.start();
        // Re-anchoring on each size change keeps the controller placed against the view once the
        // video's dimensions are known or change.
        mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                mediaController.setAnchorView(videoView);
            }
        });

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The position is saved under CurrentPosition, and playback pauses as the state is saved.
        outState.putInt("CurrentPosition", videoView.getCurrentPosition());
        videoView.pause();
    }

    @Override
    public void onImageLoaded(String filePath) {
        // A null or blank path skips playback entirely, leaving the view with no source and no
        // controller.
        if (!CommonUtils.isNullOrBlank(filePath)) {
            videoView.setVideoPath(filePath);
            videoView.setMediaController(mediaController);
            videoView.requestFocus();
            videoView.start();
        }
    }

    @Override
    public void onImageLoadCancelled() {

    }
}
