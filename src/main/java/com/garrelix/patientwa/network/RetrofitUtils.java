/*
 * Lazily builds one Retrofit-backed ApiService on the first call and returns that instance
 * afterwards. Gson converts the bodies, and the RxJava2 adapter lets service methods return
 * Observables.
 */
package com.garrelix.patientwa.network;

import com.garrelix.patientwa.R;
import com.garrelix.patientwa.application.App;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one ApiService of the app; the base URL is the base_url setting.
 */
public class RetrofitUtils {
    private static ApiService apiService;

    /**
     * synchronized makes the null check and the creation atomic, so concurrent first callers still
     * build one instance. App.application must be set before the first call.
     */
    public static synchronized ApiService getApiService() {
        if (apiService == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(App.application.getString(R.string.base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            apiService = retrofit.create(ApiService.class);
        }
        return apiService;
    }
}
