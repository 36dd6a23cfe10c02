package com.eldero.android.product.components.base.splash.model;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Parses the splash list answer {"infolist":[{"text","infoimg"}]} and keeps a non-empty result in the database.
 */
public class SplashListParser {

    Context context;
    DbUtils db;

    public SplashListParser(Context context, DbUtils db) {
        this.context = context;
        this.db = db;
    }

    /**
     * 解析闪屏接口返回值；解析失败或为空时返回空集合，非空时替换数据库中保存的闪屏实体
     */
    public ArrayList<SplashEntity> parse(String json) {
        ArrayList<SplashEntity> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.optJSONArray("infolist");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.optJSONObject(i);
                    if (item == null) {
                        continue;
                    }
                    SplashEntity entity = new SplashEntity();
                    entity.setText(item.optString("text", ""));
                    entity.setInfoImg(item.optString("infoimg", ""));
                    list.add(entity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
        if (list.size() > 0 && db != null) {
            // 新数据替换旧的缓存
            try {
                db.deleteAll(SplashEntity.class);
                db.saveAll(list);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
