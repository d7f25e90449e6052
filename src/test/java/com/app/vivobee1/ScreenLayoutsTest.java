package com.app.vivobee1;

import android.app.Activity;
import android.view.View;

import com.app.vivobee1.Account.LoginActivity;
import com.app.vivobee1.Main.MainActivity;
import com.app.vivobee1.PlanAndVas.MySimAcountActivity;
import com.app.vivobee1.TopUp.TopUpCardActivity;

import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertNotNull;

/** The layouts of screens of several areas hold every view their code binds. */
public class ScreenLayoutsTest extends AppTestCase {

    @Test
    public void screensFindTheirViews() throws Exception {
        assertViewsBound(start(LoginActivity.class));
        logIn(ALICE);
        assertViewsBound(start(MainActivity.class));
        assertViewsBound(start(TopUpCardActivity.class));
        assertViewsBound(start(MySimAcountActivity.class));
    }

    private static void assertViewsBound(Activity activity) throws Exception {
        for (Field field : activity.getClass().getDeclaredFields()) {
            if (View.class.isAssignableFrom(field.getType())) {
                field.setAccessible(true);
                assertNotNull(activity.getClass().getSimpleName() + "." + field.getName(), field.get(activity));
            }
        }
    }
}
