package com.misavio.lovesmsmessages.json;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class LoadAssets {

    /**
     * The text of an asset file, or null when it can't be read.
     */
    public static String loadJSONFromAsset(Context context, String fileName) {
        try {
            InputStream is = context.getAssets().open(fileName);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
