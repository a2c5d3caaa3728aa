/*
 * Base activity that binds to a fixed service component in the com.galrevan.m85.cloudservice
 * package when it is created and unbinds when it is destroyed. Once connected, it turns the binder
 * into an ICloudService proxy and registers a callback under the name from getApp(). It then calls
 * cloudServiceConnected(). Results that the service pushes back through that callback go to the
 * subclass's response(). request() forwards data only while a proxy is held, and a disconnect
 * clears the proxy.
 */
package com.galrevan.m85.cloudservice;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

public abstract class CloudActivity extends AppCompatActivity {
    protected String TAG = getClass().getSimpleName();
    private ICloudService iCloudService;



    private ServiceConnection mAIDLConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i(TAG, "onServiceConnected");
            // Until this assignment runs, iCloudService is null and request() returns false.
            iCloudService = ICloudService.Stub.asInterface(service);
            try {
                // A failed registration is only logged, and cloudServiceConnected() is still
                // called, so the subclass may be connected yet receive no responses.
                iCloudService.registCallBack(getApp(), callBack);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            cloudServiceConnected();

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e(TAG, "onServiceDisconnected");
            iCloudService = null;
            cloudServiceDisconnected();
        }
    };

    private ICallBack callBack = new ICallBack.Stub() {
        @Override
        public void response(String data) throws RemoteException {
            CloudActivity.this.response(data);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindAIDLService();
    }

    @Override
    protected void onDestroy() {
        // This call is paired with the bind in onCreate, so the service connection is released
        // along with the activity.
        unbindAIDLService();
        super.onDestroy();
    }

    /**
     * 绑定云端服务
     */
    private void bindAIDLService() {
        Log.e(TAG, "bindAIDLService");
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.galrevan.m85.cloudservice",
                "com.galrevan.m85.cloudservice.CloudService"));
        intent.setPackage("com.galrevan.m85.cloudservice");
        bindService(intent, mAIDLConnection, BIND_AUTO_CREATE);
    }

    /**
     * 解绑云端服务
     */
    private void unbindAIDLService() {
        unbindService(mAIDLConnection);
    }

    protected abstract void cloudServiceConnected();

    protected abstract void cloudServiceDisconnected();

    protected abstract void response(String data);
    protected abstract String getApp();
    /**
     * 请求数据
     */
    public boolean request(String data) {
        // Returns false both before connection and when the remote call throws, so callers cannot
        // tell those two cases apart.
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


}
