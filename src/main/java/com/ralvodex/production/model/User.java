/*
 * Holds audit data for a saved record through setters only: the creator's role, the creator and
 * modifier ids, the created and modified times as longs, the IP address and the device info.
 */
package com.ralvodex.production.model;

/** Who made or changed a record, and from which device. */
public class User {

    private int CreatedByRole;
    private String CreatedBy;
    private String ModifiedBy;
    /**
     * The times are longs, unlike the string dates of MandateStatus.
     * Utility.getCurrentDateTimeInMiliseconds_KYC returns epoch milliseconds of this type.
     */
    private long CreatedDate;
    private long ModifiedDate;
    private String IPAddress;
    private DeviceInfo DeviceInfo;

    public void setCreatedByRole(int createdByRole) {
        CreatedByRole = createdByRole;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public void setModifiedBy(String modifiedBy) {
        ModifiedBy = modifiedBy;
    }

    public void setCreatedDate(long createdDate) {
        CreatedDate = createdDate;
    }

    public void setModifiedDate(long modifiedDate) {
        ModifiedDate = modifiedDate;
    }

    public void setIPAddress(String IPAddress) {
        this.IPAddress = IPAddress;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        DeviceInfo = deviceInfo;
    }
}
