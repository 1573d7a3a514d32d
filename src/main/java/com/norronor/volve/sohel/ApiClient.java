package com.norronor.volve.sohel;

import com.norronor.volve.AppController;
import com.norronor.volve.R;

import retrofit2.Retrofit;

/**
 * Holds the one Retrofit instance. The base URL is the string resource base_url.
 */
public class ApiClient {
    private static Retrofit retrofit;

    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppController.getInstance().getString(R.string.base_url))
                    .build();
        }
        return retrofit;
    }
}
