/*
 * Plays the video named by the path extra in a VideoView with standard media controls. The
 * imagePath thumbnail covers the view until the player is prepared. A missing thumbnail only hides
 * the placeholder, but a missing or empty path shows a toast and closes the screen before any
 * playback setup. Playback errors show a toast and leave the screen open, and the close button
 * finishes the activity.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.view.CustomToast;

/**
 * 播放视频：播放 path 指向的视频；imagePath（视频缩略图）在视频准备好之前占位显示。
 */
public class VideoPlayActivity extends Activity implements View.OnClickListener {

    private VideoView videoView;
    private ImageView placeholder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_play_activity);
        videoView = (VideoView) findViewById(R.id.video_view);
        placeholder = (ImageView) findViewById(R.id.placeholder_imageview);
        findViewById(R.id.close_textview).setOnClickListener(this);

        String imagePath = getIntent().getStringExtra("imagePath");
        if (imagePath != null && !"".equals(imagePath)) {
            Glide.with(this).load(imagePath).into(placeholder);
        } else {
            placeholder.setVisibility(View.GONE);
        }
        String path = getIntent().getStringExtra("path");
        // Checked after the thumbnail load, so the thumbnail request may already be started when
        // an invalid path closes the screen.
        if (path == null || "".equals(path)) {
            CustomToast.show(this, "视频地址无效");
            finish();
            // Returning here keeps the listeners, setVideoURI and start from running on a
            // finishing activity.
            return;
        }
        videoView.setMediaController(new MediaController(this));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Fires once the media is ready, which uncovers the video under the thumbnail.
                placeholder.setVisibility(View.GONE);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                CustomToast.show(VideoPlayActivity.this, "视频播放失败");
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and the toast is the only feedback.
                return true;
            }
        });
        videoView.setVideoURI(Uri.parse(path));
        videoView.start();
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
