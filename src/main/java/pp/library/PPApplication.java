package pp.library;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import pp.library.Broadcast.PPBroadcast;

/**
 * Application base. It leaves the splash screen and handles a rejected token through the local
 * broadcasts of Action.
 */
public abstract class PPApplication extends Application {

    private static PPApplication app;

    public static PPApplication app() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Action.ACTION_FINISH_WELCOME_SCREEN);
        filter.addAction(Action.TOKEN_INVALID_ACTION);
        PPBroadcast.registerLocalReceiver(receiver, filter);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Action.ACTION_FINISH_WELCOME_SCREEN.equals(intent.getAction())) {
                startFirstActivity();
            } else if (Action.TOKEN_INVALID_ACTION.equals(intent.getAction())) {
                onInvalidTokenID();
            }
        }
    };

    /**
     * Opens the screen that follows the splash.
     */
    public abstract void startFirstActivity();

    /**
     * Called when the server reports that the token is no longer valid.
     */
    public abstract void onInvalidTokenID();
}
