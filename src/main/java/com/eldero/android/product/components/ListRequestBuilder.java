package com.eldero.android.product.components;

import android.content.Context;

import com.eldero.android.product.util.UrlResolver;
import com.lidroid.xutils.DbUtils;

/**
 * Builds the paged request URL of the splash list interface.
 */
public class ListRequestBuilder {

    Context context;
    DbUtils db;

    public ListRequestBuilder(Context context, DbUtils db) {
        this.context = context;
        this.db = db;
    }

    /**
     * 拼装闪屏列表接口地址（不含客户端公共参数，由 UrlResolver.resolve 附加）
     */
    public String build(String page, String pageSize) {
        return UrlResolver.getInstance().getSplashUrl() + "?page=" + page + "&pagesize=" + pageSize;
    }
}
