package com.talvalia.myviocetranslate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talvalia.myviocetranslate.util.ComEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the share image; its button sends the image through the system share sheet and reports
 * the new share count to TaskActivity.
 */
public class ShareImageActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        findViewById(R.id.btn_share).setOnClickListener(v -> share());
    }

    private void share() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/png");
        send.putExtra(Intent.EXTRA_STREAM, Uri.parse("android.resource://" + getPackageName() + "/drawable/share_image"));
        startActivity(Intent.createChooser(send, "分享到"));
        int sharecount = getSharedPreferences("MyShare", MODE_PRIVATE).getInt("share_text", 0) + 1;
        EventBus.getDefault().post(new ComEvent(sharecount));
        finish();
    }
}
