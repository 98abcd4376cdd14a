/*
 * Builds a URL-encoded query from name-value pairs and sends it with HttpURLConnection, either
 * appended to the URL or as a form body. It reads the whole reply and parses it as a JSONObject,
 * returning null on any failure.
 */
package com.caltevan.myefrt.folder.lck.newacc.pstr;

import android.util.Log;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class JSONParser {

    /**
     * Sends the params as the query of a "GET" or as the form body of a "POST", and returns the
     * reply parsed as a JSONObject, or null when the request or the parse fails.
     */
    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        try {
            StringBuilder query = new StringBuilder();
            for (NameValuePair param : params) {
                // A separator goes before every pair except the first, so name, email and regId
                // become name=a&email=b&regId=c.
                if (query.length() > 0) {
                    query.append('&');
                }
                // A null value is sent as an empty one, for example email= with nothing after it.
                String value = param.getValue() == null ? "" : param.getValue();
                query.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }

            HttpURLConnection connection;
            // Any method other than exactly "POST" is treated as a GET.
            if (method.equals("POST")) {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(query.toString().getBytes("UTF-8"));
                }
            } else {
                // With no params the URL still ends in a bare "?".
                connection = (HttpURLConnection) new URL(url + "?" + query).openConnection();
            }

            // Opening the input stream is what sends a GET request and waits for the reply.
            // disconnect runs in finally on success and on failure.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int length;
                // read returns -1 at end of stream, which ends the loop.
                while ((length = in.read(buffer)) > 0) {
                    reply.write(buffer, 0, length);
                }
                // The reply must be a JSON object. An array or plain text throws JSONException,
                // which the catch below turns into null.
                return new JSONObject(reply.toString("UTF-8"));
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            // Every exception, including HTTP error codes that make getInputStream throw, is
            // logged and reported only as null.
            Log.e("JSONParser", "Request to " + url + " failed: " + e);
            return null;
        }
    }
}
