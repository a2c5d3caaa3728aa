// Stand-in for the head unit's cloud service app: echoes each request to every registered
// callback; the VIN and location come from the system properties cloudservice.vin, .lat, .lng.
package com.galrevan.m85.cloudservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.galrevan.m85.cloudservice.bean.Loc;
import com.galrevan.m85.cloudservice.bean.Vin;

import java.util.HashMap;
import java.util.Map;

public class CloudService extends Service {
    private final Map<String, ICallBack> callBacks = new HashMap<>();

    @Override
    public IBinder onBind(Intent intent) {
        return new ICloudService.Stub() {
            @Override
            public void registCallBack(String app, ICallBack callBack) {
                callBacks.put(app, callBack);
            }

            @Override
            public void request(String data) throws RemoteException {
                for (ICallBack callBack : callBacks.values())
                    callBack.response(data);
            }

            @Override
            public Vin getVin() {
                Vin vin = new Vin();
                vin.setVin(System.getProperty("cloudservice.vin"));
                return vin;
            }

            @Override
            public Loc getLoc() {
                Loc loc = new Loc();
                loc.setLatitude(Double.parseDouble(System.getProperty("cloudservice.lat", "0")));
                loc.setLongitude(Double.parseDouble(System.getProperty("cloudservice.lng", "0")));
                return loc;
            }
        };
    }
}
