package com.galrevan.m85.cloudservice.bean;

parcelable Loc;
