/*
 * Runs a Qibla compass screen. A CompassSensor reports heading changes through onCompassChanged,
 * which turns the dial against the heading and the needle toward qiblaAngle. onCreate wires the
 * sensor and applies optional look, ad and text settings from CompassConfig.instance. When
 * ipLocation is on, it also looks up an approximate position by IP to set qiblaAngle and the
 * location caption. onStart and onStop register and unregister the accelerometer and magnetometer
 * listeners, so headings arrive only while the screen is visible. Until a location response
 * succeeds, qiblaAngle stays 0 and the needle turns exactly with the dial.
 */
package com.bridetor.compass.activities;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import lib.admanager.compass.CompassConfig;
import lib.admanager.compass.location.IpLocation;
import lib.admanager.compass.sensor.CompassSensor;

import com.bridetor.compass.R;
import com.bridetor.compass.ipapi.IPApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.net.HttpURLConnection;

public class CompassActivity extends AppCompatActivity implements CompassSensor.CompassListener {

    public CompassSensor compassSensor;
    public ImageView needleView;
    public ImageView backgroundView;
    public ImageView kabeView;
    public TextView text;
    public TextView degreeText;

    /**
     * The bearing in degrees that the needle is offset by, which stays 0 unless the location
     * request succeeds.
     */
    public float qiblaAngle;
    /**
     * The caption text stays empty until a location arrives, so at most the no-sensor message
     * shows.
     */
    public String locationText = "";
    public Retrofit retrofit;

    public static void start(Context context){
        context.startActivity(new Intent(context, CompassActivity.class));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass);

        this.needleView = findViewById(R.id.compass_needle);
        this.kabeView = findViewById(R.id.kabe);
        this.backgroundView = findViewById(R.id.compass_bg);
        this.text = findViewById(R.id.maInformation);
        this.degreeText = findViewById(R.id.degreeText);


        compassSensor = new CompassSensor(this);
        compassSensor.listener = this;
        if (compassSensor != null) {
            compassSensor.refresh();
        }

        if(getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Image and colour fields are resource ids, and 0 means keep the layout's default;
        // textColor applies to both text views.
        CompassConfig config = CompassConfig.instance;
        if(config!=null){
            if(config.ads != null){
                config.ads.showTop(this,findViewById(R.id.top));
                config.ads.showBottom(this,findViewById(R.id.bottom));
            }

            if(config.title!=null){
                setTitle(config.title);
            }

            if(config.backgroundColor != 0) {
                findViewById(R.id.root).setBackgroundColor(ContextCompat.getColor(this, config.backgroundColor));
            }
            if(config.textColor!=0){
                degreeText.setTextColor(ContextCompat.getColor(this, config.textColor));
                text.setTextColor(ContextCompat.getColor(this, config.textColor));
            }
            if(config.needleImage!=0){
                needleView.setImageResource(config.needleImage);
            }
            if(config.backgroundImage!=0){
                backgroundView.setImageResource(config.backgroundImage);
            }
            if(config.kabeImage!=0){
                kabeView.setImageResource(config.kabeImage);
            }

            // The Retrofit instance is built once and reused. enqueue runs the request off the
            // main thread, and on Android Retrofit delivers the callbacks on the main thread, so
            // they can touch views directly.
            if(config.ipLocation) {
                if (retrofit == null) {
                    retrofit = new Retrofit.Builder()
                            .baseUrl("http://ip-api.com/")
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                }
                IPApi apis = retrofit.create(IPApi.class);
                apis.ip().enqueue(new Callback<IpLocation>() {
                    @Override
                    public void onResponse(Call<IpLocation> call, Response<IpLocation> response) {
                        // Only a 200 response with a body updates the angle and caption and
                        // reveals the Kaaba image, and any other outcome keeps the previous
                        // values.
                        if(response.body()!=null && response.code() == HttpURLConnection.HTTP_OK){
                            // Qibla direction; the Kaaba's latitude and longitude are given in radians
                            double lat = response.body().latitude * Math.PI / 180.0;
                            // deltaLon is the fixed longitude minus the device's, both in radians.
                            // atan2(sin Δλ, cos φ·tan φk − sin φ·cos Δλ) is the initial
                            // great-circle bearing from the device toward that fixed point,
                            // measured clockwise from north.
                            double deltaLon = 0.6946410422937431 - response.body().longitude * Math.PI / 180.0;
                            double h = Math.sin(deltaLon);
                            double leng = Math.cos(lat) * Math.tan(0.3735004599267865) - Math.cos(deltaLon) * Math.sin(lat);
                            // The radian result is converted to degrees and rounded to a whole
                            // number, so 0.7 rad becomes 40.
                            qiblaAngle = Math.round(Math.atan2(h, leng) * 57.29577951308232);
                            locationText = response.body().locationName;
                            kabeView.setVisibility(View.VISIBLE);
                        }
                        if (compassSensor != null) {
                            compassSensor.refresh();
                        }
                    }
                    @Override
                    public void onFailure(Call<IpLocation> call, Throwable t) {
                        if (compassSensor != null) {
                            compassSensor.refresh();
                        }
                    }
                });
            }

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Without a sensor no events will arrive, so one callback is pushed with the stored values to
     * show the no-sensor caption. Both sensors are then registered at SENSOR_DELAY_GAME.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (compassSensor != null) {
            if (compassSensor.noSensor && compassSensor.listener != null) {
                compassSensor.listener.onCompassChanged(compassSensor.lastAzimuth, compassSensor.azimuth, compassSensor.noSensor);
            }
            compassSensor.sensorManager.registerListener(compassSensor, compassSensor.accelerometer, SensorManager.SENSOR_DELAY_GAME);
            compassSensor.sensorManager.registerListener(compassSensor, compassSensor.magnetometer, SensorManager.SENSOR_DELAY_GAME);
        }
        if (compassSensor != null) {
            compassSensor.refresh();
        }
    }

    /**
     * Unregisters the listener from every sensor registered in onStart, so no headings arrive
     * while the screen is hidden.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (compassSensor != null) {
            compassSensor.sensorManager.unregisterListener(compassSensor);
        }
    }


    /**
     * The needle's angle is qiblaAngle minus the heading, and the dial's is minus the heading.
     * With azimuth 30 and qiblaAngle 100, the dial turns -30° and the needle 70°, which puts the
     * needle 100° clockwise from the dial's north. The degree text can go negative: azimuth 10
     * with qiblaAngle 40 shows -30°.
     */
    @Override
    public void onCompassChanged(float previousAzimuth, float azimuth, boolean noSensor) {
        // The cast truncates toward zero: azimuth 100.7 with qiblaAngle 40 shows 60°.
        degreeText.setText(((int) (azimuth - qiblaAngle)) + "°");
        for (NeedleRotation needleRotation : new NeedleRotation[]{new NeedleRotation(needleView, qiblaAngle - previousAzimuth, qiblaAngle - azimuth), new NeedleRotation(backgroundView, -previousAzimuth, -azimuth)}) {
            Animation rotateAnimation = new RotateAnimation(needleRotation.fromAngle, needleRotation.toAngle,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // Zero duration with fillAfter makes each rotation an instant jump that persists.
            // RELATIVE_TO_SELF with 0.5 rotates each view about its own centre.
            rotateAnimation.setDuration(0L);
            rotateAnimation.setRepeatCount(0);
            rotateAnimation.setFillAfter(true);
            needleRotation.view.startAnimation(rotateAnimation);
        }
        // Without a sensor, the no-sensor message is appended after the location name with a
        // space, even when the name is empty.
        if(noSensor){
            text.setText(locationText+ " " +getString(R.string.compass_no_sensor));
        }else{
            text.setText(locationText);
        }
    }

    /**
     * Pairs a view with the start and end angles, in degrees, for one rotation in
     * onCompassChanged.
     */
    public class NeedleRotation {
        public View view;
        public float fromAngle;
        public float toAngle;

        public NeedleRotation(View view, float fromAngle, float toAngle) {
            this.view = view;
            this.fromAngle = fromAngle;
            this.toAngle = toAngle;
        }
    }


}
