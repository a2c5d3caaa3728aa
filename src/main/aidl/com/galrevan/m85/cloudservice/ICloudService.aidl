package com.galrevan.m85.cloudservice;

import com.galrevan.m85.cloudservice.ICallBack;
import com.galrevan.m85.cloudservice.bean.Loc;
import com.galrevan.m85.cloudservice.bean.Vin;

interface ICloudService {
    void registCallBack(String app, ICallBack callBack);

    void request(String data);

    Vin getVin();

    Loc getLoc();
}
