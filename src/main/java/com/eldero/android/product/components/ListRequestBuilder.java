package com.eldero.android.product.components;

import android.content.Context;

import com.eldero.android.product.util.UrlResolver;
import com.lidroid.xutils.DbUtils;

/**
 * Builds the paged request URL of the splash list interface.
 */
public class ListRequestBuilder {

    public ListRequestBuilder(Context context, DbUtils db) {
    }

    /**
     * Without the client fields, which UrlResolver.resolve appends.
     */
    public String build(String page, String pageSize) {
        return UrlResolver.getInstance().getSplashUrl() + "?page=" + page + "&pagesize=" + pageSize;
    }
}
