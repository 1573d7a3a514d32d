package com.norronor.volve.sohel;

import android.content.Context;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs a server call in the background and hands its reply body to a Helper on the main thread.
 * A failed call or a reply outside 2xx hands on the literal "error".
 */
public class JSONParser {
    private Context context;

    public JSONParser(Context context) {
        this.context = context;
    }

    public void parseRetrofitRequest(Call<ResponseBody> call, final Helper helper) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = "error";
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        body = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                helper.backResponse(body);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                S.E("request failed : " + t);
                helper.backResponse("error");
            }
        });
    }
}
