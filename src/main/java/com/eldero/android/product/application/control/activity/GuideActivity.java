package com.eldero.android.product.application.control.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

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

        // Universal Image Loader 的 drawable 资源地址
        String[] images = new String[] { "drawable://" + R.drawable.guide1, "drawable://" + R.drawable.guide2,
                "drawable://" + R.drawable.guide3 };
        ViewPager viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        viewPager.setAdapter(new GuidePagerAdapter(this, images));

        findViewById(R.id.guide_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 记录引导页已展示，进入主界面
                SpUtil.put(GuideActivity.this, "guide_shown", true);
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(getPackageName(), AppConfig.homeActivityName));
                startActivity(intent);
                finish();
            }
        });
    }
}
