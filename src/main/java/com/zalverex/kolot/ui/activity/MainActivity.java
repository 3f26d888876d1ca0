/*
 * Entry screen that registers Crashlytics, hides the sign-in button, and at once sends the same
 * handshake request as LoadingScreenActivity on a background thread. A handshake with an id other
 * than "0" opens WebActivity on top with its URL; otherwise the request has no visible effect.
 * After three seconds the button appears, and a tap opens LoadingScreenActivity when online or
 * shows a toast when not. This activity never finishes itself, so it stays in the back stack under
 * whatever it starts.
 */
package com.zalverex.kolot.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.zalverex.kolot.R;
import com.zalverex.kolot.data.net.Handshake;
import com.zalverex.kolot.data.net.ServerService;
import com.zalverex.kolot.utils.Utils;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivity extends AppCompatActivity {

    private static final String TAG = "MainActivity";

    @BindView(R.id.sign_in_btn)
    TextView signIn;

    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fabric.with(this, new Crashlytics());

        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);

        // The button starts hidden and disabled until the delayed runnable below reveals it after
        // 3000 ms.
        signIn.setVisibility(View.GONE);
        signIn.setEnabled(false);

        new Thread(new Runnable() {
            @Override
            public void run() {
                Handshake handshake = executeRequest();
                // Silent on failure: a null result or an id of "0" leaves the user on this screen
                // with no message.
                if (handshake == null || handshake.getId().equals("0"))
                    return;
                Log.d("TAG", "handshake");
                Intent intent = new Intent(MainActivity.this, WebActivity.class);
                intent.putExtra(LoadingScreenActivity.KEY_URL, handshake.getUrl());
                startActivity(intent);
            }
        }).start();



        // Posted to the main-thread handler, so changing signIn's visibility here happens on the
        // UI thread.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                signIn.setVisibility(View.VISIBLE);
                signIn.setEnabled(true);
            }
        }, 3000);


    }

    /**
     * Same request as LoadingScreenActivity.executeRequest: 3-second timeouts, a blocking call,
     * and null on an I/O error or a non-success status.
     */
    private Handshake executeRequest() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(3 , TimeUnit.SECONDS)
                .connectTimeout(3 , TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.example")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ServerService serverService = retrofit.create(ServerService.class);

        Response<Handshake> response = null;
        try {
            response = serverService.getHandshake(getResources().getString(R.string.hash), Utils.getDeviceId(this)).execute();
        } catch (IOException e) {
             Log.e("TAG", Log.getStackTraceString(e));
        }
        return response != null && response.isSuccessful() ? response.body() : null;
    }

    @OnClick(R.id.sign_in_btn)
    public void signIn() {
        // Connectivity is checked at tap time; LoadingScreenActivity checks it again before
        // sending its own request.
        if(Utils.isOnline(this)) {
            Intent intent = new Intent(MainActivity.this, LoadingScreenActivity.class);
            startActivity(intent);
        } else {
            Toast.makeText(this, "no internet", Toast.LENGTH_SHORT).show();
        }
        Log.d("TAG", "signIn");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
