/*
 * Wraps the same remote service for owners that supply a Context, an app name and an IPC listener,
 * then call bindService() and later unbindService(). On connection it stores the ICloudService
 * proxy, registers a callback under the app name and calls ipc.connected(). Pushed data is
 * forwarded to ipc.response(). A disconnect clears the proxy and calls ipc.disconnected().
 * request(), getVin() and getLoc() all read the stored proxy, so without a connection they return
 * false or fresh Vin and Loc objects.
 */
package com.galrevan.m85.cloudservice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.galrevan.m85.cloudservice.bean.Loc;
import com.galrevan.m85.cloudservice.bean.Vin;

public class CloudServiceImpl {
    protected String TAG = CloudServiceImpl.class.getSimpleName();
    private ICloudService iCloudService;
    private IPC ipc;
    private Context context;
    private String app;

    public CloudServiceImpl(Context context, String app, IPC ipc) {
        this.context = context;
        this.app = app;
        this.ipc = ipc;
    }

    private ServiceConnection mAIDLConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i(TAG, "onServiceConnected");
            iCloudService = ICloudService.Stub.asInterface(service);
            try {
                // A failed registration is only logged, and ipc.connected() still follows.
                iCloudService.registCallBack(app, callBack);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            ipc.connected();

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e(TAG, "onServiceDisconnected");
            iCloudService = null;
            ipc.disconnected();
        }
    };

    private ICallBack callBack = new ICallBack.Stub() {
        @Override
        public void response(String data) throws RemoteException {
            ipc.response(data);
        }
    };


    /**
     * 请求数据
     */
    public boolean request(String data) {
        if (iCloudService == null)
            return false;
        try {
            iCloudService.request(data);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 获取vin码
     */
    public Vin getVin() {
        Vin vin = new Vin();
        try {
            // With no connection, or on a RemoteException, the freshly built Vin is returned in
            // place of remote data.
            if (iCloudService != null)
                vin = iCloudService.getVin();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return vin;
    }

    /**
     * 获取Loc详情
     */
    public Loc getLoc() {
        Loc loc = new Loc();
        try {
            // This uses the same fallback as getVin(): a new Loc is returned when there is no
            // connection or when the call throws.
            if (iCloudService != null)
                loc = iCloudService.getLoc();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return loc;
    }

    public void bindService() {
        Log.e(TAG, "bindAIDLService");
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.galrevan.m85.cloudservice",
                "com.galrevan.m85.cloudservice.CloudService"));
        intent.setPackage("com.galrevan.m85.cloudservice");
        // BIND_AUTO_CREATE lets the bind start the service. The IPC callbacks arrive later through
        // mAIDLConnection, not from this call.
        context.bindService(intent, mAIDLConnection, Context.BIND_AUTO_CREATE);
    }

    public void unbindService() {
        try {
            // The catch covers unbinding a connection the context no longer holds.
            context.unbindService(mAIDLConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Implemented by the owner to follow the connection state and receive pushed data; connected()
     * is called only after callback registration has been attempted.
     */
    public interface IPC {
        void connected();

        void response(String data);

        void disconnected();
    }
}
