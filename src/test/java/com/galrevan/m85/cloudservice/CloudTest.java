package com.galrevan.m85.cloudservice;

import static com.galrevan.m85.cloudservice.Example.events;
import static com.galrevan.m85.cloudservice.Example.idle;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Parcel;

import com.galrevan.m85.cloudservice.bean.Loc;
import com.galrevan.m85.cloudservice.bean.Vin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class CloudTest {
    /**
     * The application shadow exposes the live service connections, which loseService and the
     * unbind checks use.
     */
    private final ShadowApplication system = shadowOf(RuntimeEnvironment.getApplication());
    /**
     * Its callbacks go through Example.Ipc, so they land in the shared events list as "connected",
     * "response ..." and "disconnected".
     */
    private final CloudServiceImpl cloud = new CloudServiceImpl(RuntimeEnvironment.getApplication(), "test",
            new Example.Ipc());

    @Before
    public void setUp() {
        // events is a static list shared by every test, so it must be emptied first or earlier
        // output would break the order checks.
        events.clear();
        // Each test binds to a freshly set-up service whose callback map starts empty.
        Example.host();
    }

    /**
     * Simulates the service dying by calling the first bound connection directly, which assumes
     * exactly one binding exists. get(0) throws if nothing is bound.
     */
    private void loseService() {
        system.getBoundServiceConnections().get(0).onServiceDisconnected(Example.CLOUD);
    }

    @Test
    public void screenConnectsOnCreateAndUnbindsOnDestroy() {
        ActivityController<Example.Screen> screen = Robolectric.buildActivity(Example.Screen.class).create();
        idle();
        assertEquals(asList("screen reply ping", "screen sent true"), events);
        screen.destroy();
        assertTrue(system.getBoundServiceConnections().isEmpty());
    }

    @Test
    public void screenRequestsOnlyWhileConnected() {
        ActivityController<Example.Screen> controller = Robolectric.buildActivity(Example.Screen.class).create();
        Example.Screen screen = controller.get();
        assertFalse(screen.request("early"));
        idle();
        assertTrue(screen.request("hi"));
        loseService();
        assertFalse(screen.request("late"));
        // The refused "early" and "late" requests leave no reply in the list.
        assertEquals(asList("screen reply ping", "screen sent true", "screen reply hi", "screen disconnected"), events);
        controller.destroy();
        assertTrue(system.getBoundServiceConnections().isEmpty());
    }

    @Test
    public void serviceRequestsOnlyWhileConnected() {
        assertFalse(cloud.request("early"));
        cloud.bindService();
        idle();
        assertTrue(cloud.request("hi"));
        loseService();
        assertFalse(cloud.request("late"));
        assertEquals(asList("connected", "response hi", "disconnected"), events);
        cloud.unbindService();
        assertTrue(system.getBoundServiceConnections().isEmpty());
    }

    @Test
    public void serviceConnectsGivesVinAndLocAndUnbinds() {
        System.setProperty("cloudservice.vin", "VIN1");
        System.setProperty("cloudservice.lat", "1.5");
        // While unbound, the client still returns objects, with a null value and a 0 latitude.
        assertNull(cloud.getVin().getVin());
        assertEquals(0, cloud.getLoc().getLatitude(), 0);
        cloud.bindService();
        idle();
        // No request is sent here, so only the connection is recorded.
        assertEquals(asList("connected"), events);
        assertEquals("VIN1", cloud.getVin().getVin());
        assertEquals(1.5, cloud.getLoc().getLatitude(), 0);
        cloud.unbindService();
        assertTrue(system.getBoundServiceConnections().isEmpty());
    }

    @Test
    public void vinAndLocCrossAParcelWhole() {
        Vin vin = new Vin();
        vin.setVin("VIN1");
        Loc loc = new Loc();
        loc.setLatitude(1.5);
        loc.setLongitude(2.5);
        // Both objects share one parcel, so the Loc read only succeeds if Vin reads exactly what
        // it wrote. setDataPosition(0) rewinds the parcel before reading.
        Parcel parcel = Parcel.obtain();
        vin.writeToParcel(parcel, 0);
        loc.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals("VIN1", Vin.CREATOR.createFromParcel(parcel).getVin());
        loc = Loc.CREATOR.createFromParcel(parcel);
        assertEquals(1.5, loc.getLatitude(), 0);
        assertEquals(2.5, loc.getLongitude(), 0);
    }
}
