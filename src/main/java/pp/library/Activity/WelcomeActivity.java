/*
 * Splash screen with a skip label that counts down from five seconds. A handler checks the elapsed
 * time every 100 ms. When time runs out or the label is tapped, it sends
 * ACTION_FINISH_WELCOME_SCREEN as a local broadcast, and the activity finishes itself once paused.
 */
package pp.library.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import pp.library.Action;
import pp.library.R;

public class WelcomeActivity extends AppCompatActivity {

    /**
     * Countdown length in milliseconds; MAX_TIME / 1000 gives the 5 shown at start.
     */
    private static final int MAX_TIME = 5000;
    private long startTick = 0;
    private final static int HANDLE_COUNT_DOWN = 1;
    private TextView tvSkip;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        startTick = SystemClock.elapsedRealtime();
        handler.sendEmptyMessageDelayed(HANDLE_COUNT_DOWN,100);
        tvSkip = (TextView) findViewById(R.id.tvSkip);
        tvSkip.setText(String.format(getString(R.string.STR_SKIP), String.valueOf(MAX_TIME / 1000)));
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the polling, so a tap does not also trigger the timeout broadcast.
                handler.removeMessages(HANDLE_COUNT_DOWN);
                localBroadcastManager.sendBroadcast(new Intent(Action.ACTION_FINISH_WELCOME_SCREEN));
            }
        });
        init();
    }


    LocalBroadcastManager localBroadcastManager;


    /**
     * Places the skip label at 1600/1920 of the height of a 1080x1920 design, as if the image were
     * scaled to screen width and cropped evenly top and bottom. For 1080x1776: newHeight 1920,
     * topMargin_ = 1600 - 72 = 1528, bottomMargin 248. For height 2340: newHeight 1950,
     * bottomMargin 390.
     */
    public void init() {
        int height = getResources().getDisplayMetrics().heightPixels;
        int width = getResources().getDisplayMetrics().widthPixels;
        if (height < 1920) {
            int newHeight = width * 1920 / 1080;
            int topMargin_ = newHeight * 1600 / 1920 - (newHeight - height) / 2;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tvSkip.getLayoutParams();
            layoutParams.bottomMargin = height - topMargin_;
            tvSkip.setLayoutParams(layoutParams);
        } else {
            int newHeight = height * 1600 / 1920;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tvSkip.getLayoutParams();
            layoutParams.bottomMargin = height - newHeight;
            tvSkip.setLayoutParams(layoutParams);
        }
    }


    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == HANDLE_COUNT_DOWN) {
                // The label shows whole seconds left, computed with integer division; after 2300
                // ms it shows 5 - 2 = 3. Once past MAX_TIME the broadcast is sent and no new
                // message is queued.
                long timeOut = SystemClock.elapsedRealtime() - startTick;
                if (timeOut > MAX_TIME) {
                    localBroadcastManager.sendBroadcast(new Intent(Action.ACTION_FINISH_WELCOME_SCREEN));
                } else {
                    handler.sendEmptyMessageDelayed(HANDLE_COUNT_DOWN,100);
                    tvSkip.setText(String.format(getString(R.string.STR_SKIP), String.valueOf(MAX_TIME / 1000 - (int) timeOut / 1000)));
                }
                return true;
            }
            return false;
        }
    });


    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Finishes as soon as the screen is covered, so returning to the app never shows the
        // splash again.
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes pending ticks so the countdown cannot broadcast after the activity stops.
        handler.removeMessages(HANDLE_COUNT_DOWN);
    }
}
