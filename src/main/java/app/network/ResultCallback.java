/*
 * Parses a raw suggestion response by hand with Gson and always ends in exactly one of onResult or
 * onNoResult.
 */
package app.network;

import app.ui.listener.SuggestionResultCallback;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reads a suggestion answer, a JSON array whose second element lists the suggestions (each a
 * string, or an array that starts with one), and hands the strings on.
 */
public final class ResultCallback implements Callback<ResponseBody> {
    public final SuggestionResultCallback callback;

    public ResultCallback(SuggestionResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        List<String> suggestions = new ArrayList<>();
        // try-with-resources closes the body, even when parsing throws.
        try (ResponseBody body = response.body()) {
            if (response.isSuccessful() && body != null) {
                JsonArray answer = new JsonParser().parse(body.string()).getAsJsonArray();
                // Example: ["q",["a",["b",1]]] gives a and then b. A malformed answer throws into
                // the catch below.
                for (JsonElement item : answer.get(1).getAsJsonArray()) {
                    suggestions.add(item.isJsonArray() ? item.getAsJsonArray().get(0).getAsString() : item.getAsString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An HTTP failure, a parse error or an empty list all end in onNoResult. Suggestions read
        // before an error occurred are still delivered.
        if (suggestions.isEmpty()) {
            callback.onNoResult();
        } else {
            callback.onResult(suggestions);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        callback.onNoResult();
    }
}
