package com.galrevan.m85.cloudservice;

interface ICallBack {
    void response(String data);
}
