package com.quareren.bangouweb.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quareren.bangouweb.R;

/**
 * Shows one photo large: the "bitmap" extra (the small picture that was tapped, may be null) at
 * once, then the full picture from the "uri" extra. A tap closes the screen.
 */
public class PicActivity extends BaseActivity {

    private SimpleDraweeView imgPic;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pic);
    }

    @Override
    public void initView() {
        imgPic = (SimpleDraweeView) findViewById(R.id.img_pic);
    }

    @Override
    public void initData() {
        Bitmap bitmap = getIntent().getParcelableExtra("bitmap");
        // The sender turns its drawing cache off right after sending, which may recycle this bitmap
        // where the intent is not copied.
        if (bitmap != null && !bitmap.isRecycled()) {
            imgPic.getHierarchy().setPlaceholderImage(new BitmapDrawable(getResources(), bitmap));
        }
        String uri = getIntent().getStringExtra("uri");
        if (uri != null) {
            imgPic.setImageURI(Uri.parse(uri));
        }
    }

    @Override
    public void addListener() {
        imgPic.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
