/*
 * Sends JSON POST requests to the backend and hands back parsed JSON objects. post starts a new
 * thread for each call, and request does the blocking HTTP exchange on that thread, with read
 * draining the response stream. The result or error is then posted to the main looper, so
 * callbacks may touch views directly. The only shared state is the base URL and the main-thread
 * handler.
 */
package com.nordanor.android.en.source.network.api;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.androidnetworking.error.ANError;

/**
 * The app's backend, reached over HTTP at a base URL. Each request is a JSON POST made off the
 * main thread; its callback runs on the main thread.
 */
public class ApiService {

    public interface Callback {
        void onSuccess(JSONObject response);

        /**
         * @param error the networking error (ANError), with the backend's message when it sent one
         */
        void onError(Throwable error);
    }

    private final String baseUrl;
    /**
     * Bound to the main looper, so whichever thread posts to it, the callback runs on the UI
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ApiService(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void post(String path, JSONObject body, Callback callback) {
        // Each request gets its own plain thread, with no pool or queue, so concurrent calls run
        // in parallel and may finish in any order.
        new Thread(() -> {
            try {
                JSONObject response = request(path, body);
                mainHandler.post(() -> callback.onSuccess(response));
            } catch (ANError error) {
                mainHandler.post(() -> callback.onError(error));
            }
        }).start();
    }

    private JSONObject request(String path, JSONObject body) throws ANError {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // For a status of 400 or above, the error stream is read instead. A 404 with
            // {"message":"Not found"} becomes ANError("Not found"), and a 404 with {} becomes
            // "HTTP 404".
            int code = connection.getResponseCode();
            JSONObject response = new JSONObject(read(code < 400 ? connection.getInputStream() : connection.getErrorStream()));
            if (code >= 400) {
                throw new ANError(response.optString("message", "HTTP " + code));
            }
            return response;
        } catch (IOException | JSONException e) {
            // Network failures and bodies that are not a JSON object are also turned into ANError,
            // so they reach onError.
            throw new ANError(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies 4096 bytes at a time, then decodes all collected bytes as UTF-8 in one step, so
        // multi-byte characters split across chunks still decode correctly.
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
