package com.app.vivobee1.Data;

import android.app.Application;
import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** A plan read from the server's JSON survives the Parcel that carries it between the plan screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SimPlanInfoTest {
    @Test
    public void planFromServerSurvivesParcel() {
        SimPlanInfo plan = new Gson().fromJson("{\"PlanID\":3,\"PlanName\":\"Bee Gold\",\"Price\":19.99,"
                + "\"MonthValidity\":1,\"Flag\":\"Hot\",\"ExpiryDate\":\"2027-01-15T00:00:00\"}", SimPlanInfo.class);
        Parcel parcel = Parcel.obtain();
        plan.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        SimPlanInfo copy = SimPlanInfo.CREATOR.createFromParcel(parcel);
        assertEquals(3, copy.getId());
        assertEquals("Bee Gold", copy.getName());
        assertEquals(19.99f, copy.getPrice(), 0.001f);
        assertEquals("2027-01-15T00:00:00", copy.getExpiryDate());
    }
}
