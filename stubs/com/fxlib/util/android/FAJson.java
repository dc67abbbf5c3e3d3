package com.fxlib.util.android;

// Replacement for fxlib's FAJson, which no registry serves: a JSONObject read from an asset file.

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class FAJson extends JSONObject {

    public FAJson(Context context, String assetPath) throws IOException, JSONException {
        super(read(context, assetPath));
    }

    private static String read(Context context, String assetPath) throws IOException {
        try (InputStream in = context.getAssets().open(assetPath)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
