/*
 * Reads a URL's body as UTF-8 text over HttpURLConnection and returns it as one string.
 */
package com.misavio.lovesmsmessages.json;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class JSONfunctions {

    /**
     * The body at url as text, or an empty string when the fetch fails.
     */
    public static String getJSONfromURL(String url) {
        StringBuilder result = new StringBuilder();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators, so each line gets a '\n' back; for example,
                // "a\r\nb" becomes "a\nb\n".
                result.append(line).append('\n');
            }
            reader.close();
            connection.disconnect();
        } catch (Exception e) {
            Log.e("log_tag", "Error fetching " + url + ": " + e);
            return "";
        }
        return result.toString();
    }
}
