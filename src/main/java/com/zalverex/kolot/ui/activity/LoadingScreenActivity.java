/*
 * Shows a rotating loading image for three seconds, then checks connectivity on a background
 * thread and asks the server for a Handshake. A non-null handshake whose id is not "0" opens
 * WebActivity with the handshake URL under KEY_URL. Every other outcome (offline, failed or
 * unsuccessful request, or id "0") opens MatchScreenActivity and passes on the incoming SEX extra.
 * Both paths finish this activity, and onDestroy drops the delayed start if it has not fired yet.
 */
package com.zalverex.kolot.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalverex.kolot.R;
import com.zalverex.kolot.data.net.Handshake;
import com.zalverex.kolot.data.net.ServerService;
import com.zalverex.kolot.utils.Utils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LoadingScreenActivity extends AppCompatActivity {

    /**
     * Intent extra key for the URL handed to WebActivity; MainActivity uses the same key for its
     * own redirect.
     */
    public static final String KEY_URL = "url";

    @BindView(R.id.loading_img)
    ImageView load;

    /**
     * Created during construction on the main thread, so the delayed runnable below runs on the UI
     * thread.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading_screen);
        ButterKnife.bind(this);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The request below blocks (execute), so it runs on a new thread rather than on
                // the UI thread the handler posts to.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        if(Utils.isOnline(LoadingScreenActivity.this)) {
                            Handshake handshake = executeRequest();

                            // executeRequest returns null on an I/O error or a non-success HTTP
                            // status, and both fall back to the match screen.
                            if (handshake == null) {
                                showMatchScreenActivity();
                                return;
                            }

                            // Only an id other than "0" leads to the web screen; "0" takes the
                            // same route as a failed request.
                            if (!handshake.getId().equals("0")) {
                                Log.d("TAG", "handshake");
                                Intent intent = new Intent(LoadingScreenActivity.this, WebActivity.class);
                                intent.putExtra(LoadingScreenActivity.KEY_URL, handshake.getUrl());
                                startActivity(intent);
                                finish();
                            } else {
                                showMatchScreenActivity();
                            }
                        } else {
                            showMatchScreenActivity();
                        }
                    }
                }).start();
            }
        }, 3000);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_center);
        load.startAnimation(animation);
    }

    @Override
    protected void onDestroy() {
        // Cancels the 3000 ms runnable if the activity is destroyed before it fires; a thread that
        // has already started keeps running.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Builds a new OkHttp client with 3-second connect and read timeouts and a Gson-converting
     * Retrofit instance on every call. It then runs the handshake synchronously with the
     * R.string.hash resource and this device's id. It must run off the main thread.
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
        // An IOException leaves response null, and a non-success status also gives null, so
        // callers only need one null check.
        return response != null && response.isSuccessful() ? response.body() : null;
    }

    private void showMatchScreenActivity() {
        Intent intent = new Intent(this, MatchScreenActivity.class);
        // Forwards the SEX extra unchanged, or -1 when the launching intent had none.
        intent.putExtra(MatchScreenActivity.SEX, getIntent().getIntExtra(MatchScreenActivity.SEX, -1));
        startActivity(intent);
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font handling applies to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
