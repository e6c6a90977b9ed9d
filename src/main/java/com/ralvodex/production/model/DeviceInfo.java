/*
 * Wraps a device id fixed at construction; the final field cannot change.
 */
package com.ralvodex.production.model;

public class DeviceInfo {

    private final String deviceId;

    public DeviceInfo(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
