/*
 * Pages a ViewPager through an array of image addresses, one inflated page per entry.
 * instantiateItem builds the page, starts the image load with a GuideImageListener bound to that
 * page's ImageView, adds the page to the container and returns the page view itself as the key.
 * isViewFromObject relies on that identity, and destroyItem removes the same view.
 */
package com.eldero.android.product.application.control.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eldero.android.R;
import com.eldero.android.platform.util.ImageLoaderUtil;

public class GuidePagerAdapter extends PagerAdapter {
    private String[] images;
    private Context context;

    public GuidePagerAdapter(Context context, String[] images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This identity test holds because instantiateItem returns the page view itself as the key
        // object.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.product_guid_item, null);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.guid1_img);
        ImageLoaderUtil.loadImage(images[position], imageView, new GuideImageListener(this, imageView));
        container.addView(itemView);
        return itemView;
    }
}
