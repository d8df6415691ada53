/*
 * Maps an upgrade-check response body to UpgradeInfo with Gson, serving as an OkGo converter.
 */
package com.mirino.h5game;

import com.google.gson.Gson;
import com.mirino.h5game.bean.UpgradeInfo;
import com.lzy.okgo.convert.Converter;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class UpgradeConverter implements Converter<UpgradeInfo> {

    @Override
    public UpgradeInfo convertResponse(Response response) throws IOException {
        return parseUpgradeInfo(response);
    }

    public UpgradeInfo parseUpgradeInfo(Response response) throws IOException {
        ResponseBody body = response.body();
        String jsonString = null;
        // A missing body leaves the string null, and Gson returns null for null input, so the
        // result is null rather than an exception.
        if (null != body) {
            jsonString = body.string();
        }
        Gson gson = new Gson();
        return gson.fromJson(jsonString, UpgradeInfo.class);
    }
}
