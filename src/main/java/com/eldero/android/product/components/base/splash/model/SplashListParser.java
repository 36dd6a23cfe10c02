package com.eldero.android.product.components.base.splash.model;

import static com.eldero.android.product.components.base.indexFrame.model.IndexFrameModel.replaceAll;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.DbUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Parses the splash list answer {"infolist":[{"text","infoimg"}]} and keeps a non-empty result in the database.
 */
public class SplashListParser {

    DbUtils db;

    public SplashListParser(Context context, DbUtils db) {
        this.db = db;
    }

    /**
     * An empty list when the JSON is bad or empty; a non-empty list replaces the saved SplashEntity rows.
     */
    public ArrayList<SplashEntity> parse(String json) {
        ArrayList<SplashEntity> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            JSONArray jsonArray = new JSONObject(json).optJSONArray("infolist");
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.optJSONObject(i);
                if (item != null) {
                    SplashEntity entity = new SplashEntity();
                    entity.setText(item.optString("text", ""));
                    entity.setInfoImg(item.optString("infoimg", ""));
                    list.add(entity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (list.size() > 0) {
            replaceAll(db, SplashEntity.class, list);
        }
        return list;
    }
}
