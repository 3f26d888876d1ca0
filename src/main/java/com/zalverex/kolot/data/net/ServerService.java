/*
 * Declares the Retrofit GET endpoint that fetches a Handshake, sending the token string and device
 * id as the key_token and device_id query parameters.
 */
package com.zalverex.kolot.data.net;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ServerService {

    @GET("/admindir/activity.php")
    Call<Handshake> getHandshake(@Query(value = "key_token") String hash,
                                 @Query(value = "device_id" ) String deviceId);

}
