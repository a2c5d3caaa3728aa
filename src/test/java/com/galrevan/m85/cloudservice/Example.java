/*
 * Serves both as a runnable demo and as the shared fixture for CloudTest. host maps the CLOUD
 * component to the binder of a Robolectric-created CloudService, so bind calls reach it. idle
 * drains the main looper to deliver connections. print logs each event to stdout and to events.
 * Screen and Ipc are the two client kinds, and each prints every callback it gets. run binds both
 * kinds, requests, reads the VIN and location, then unbinds.
 */
package com.galrevan.m85.cloudservice;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;

import com.galrevan.m85.cloudservice.bean.Loc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Runs the library against the stand-in service: see README.md. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    /**
     * CloudTest passes this same name to onServiceDisconnected when it simulates the service being
     * lost.
     */
    static final ComponentName CLOUD = new ComponentName("com.galrevan.m85.cloudservice",
            CloudService.class.getName());
    /**
     * Set with -Drequest. CloudTest's expected events assume the default "ping".
     */
    static final String REQUEST = System.getProperty("request", "ping");
    /**
     * Static and never cleared here, so callers clear it between runs.
     */
    static final List<String> events = new ArrayList<>();

    static void print(String event) {
        System.out.println(event);
        events.add(event);
    }

    /** The head unit's part: binding the cloud service gets the stand-in. */
    static void host() {
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(CLOUD,
                Robolectric.setupService(CloudService.class).onBind(null));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static class Screen extends CloudActivity {
        @Override
        protected void cloudServiceConnected() {
            // The printed value is request's result, so an echoed reply is printed before this
            // line.
            print("screen sent " + request(REQUEST));
        }

        @Override
        protected void cloudServiceDisconnected() {
            print("screen disconnected");
        }

        @Override
        protected void response(String data) {
            print("screen reply " + data);
        }

        @Override
        protected String getApp() {
            return "example.screen";
        }
    }

    static class Ipc implements CloudServiceImpl.IPC {
        @Override
        public void connected() {
            print("connected");
        }

        @Override
        public void response(String data) {
            print("response " + data);
        }

        @Override
        public void disconnected() {
            print("disconnected");
        }
    }

    @Test
    public void run() {
        host();
        ActivityController<Screen> screen = Robolectric.buildActivity(Screen.class).setup();
        idle();

        CloudServiceImpl cloud = new CloudServiceImpl(RuntimeEnvironment.getApplication(), "example", new Ipc());
        cloud.bindService();
        idle();
        print("sent " + cloud.request(REQUEST));
        print("vin " + cloud.getVin().getVin());
        Loc loc = cloud.getLoc();
        print("loc " + loc.getLatitude() + "," + loc.getLongitude());
        // The client is unbound before the activity is destroyed, so the two bindings end in the
        // reverse order of their creation.
        cloud.unbindService();
        screen.destroy();
    }
}
