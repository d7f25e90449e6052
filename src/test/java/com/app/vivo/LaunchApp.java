package com.app.vivo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.vivobee1.AppTestCase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import pp.library.Activity.WelcomeActivity;

/**
 * The README's start command (not part of the test suite): the host launches the app's launcher
 * activity with the backend stand-in running, lets the splash finish, starts the screen the app
 * asked for and prints it.
 */
public class LaunchApp extends AppTestCase {
    @Test
    public void launch() {
        start(WelcomeActivity.class);
        idleFor(6000);
        Activity screen = start(nextStarted());
        List<String> texts = new ArrayList<>();
        collectTexts(screen.getWindow().getDecorView(), texts);
        System.out.println("Screen reached: " + screen.getClass().getName());
        System.out.println("Texts shown: " + texts);
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
