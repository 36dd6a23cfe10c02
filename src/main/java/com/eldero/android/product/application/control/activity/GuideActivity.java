package com.eldero.android.product.application.control.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.eldero.android.R;
import com.eldero.android.platform.util.SpUtil;
import com.eldero.android.product.application.control.adapter.GuidePagerAdapter;
import com.eldero.android.product.util.AppConfig;

/**
 * First-start guide: pages of bundled images and a button that opens the home screen.
 */
public class GuideActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_guide);

        String[] images = { "drawable://" + R.drawable.guide1, "drawable://" + R.drawable.guide2,
                "drawable://" + R.drawable.guide3 };
        ViewPager viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        viewPager.setAdapter(new GuidePagerAdapter(this, images));

        findViewById(R.id.guide_start).setOnClickListener(v -> {
            SpUtil.put(this, "guide_shown", true);
            startActivity(new Intent().setComponent(new ComponentName(getPackageName(), AppConfig.homeActivityName)));
            finish();
        });
    }
}
