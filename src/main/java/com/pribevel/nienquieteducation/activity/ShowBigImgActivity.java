/*
 * Shows a single image, loaded by Glide from the imgurl intent extra, and closes when the image is
 * tapped.
 */
package com.pribevel.nienquieteducation.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pribevel.nienquieteducation.R;

public class ShowBigImgActivity extends Activity {


    private ImageView image_at_show;
    private String imgurl;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_big_img);
        image_at_show = (ImageView) findViewById(R.id.image_at_show);
        // The starting intent must carry an extras bundle; getExtras() returns null otherwise, and
        // this call then throws.
        imgurl = getIntent().getExtras().getString("imgurl");

        try {
            Glide.with(this).load(imgurl).into(image_at_show);

        } catch (Exception e) {
        }


        // Tapping the image closes the viewer, so the screen needs no separate back control.
        image_at_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

}
