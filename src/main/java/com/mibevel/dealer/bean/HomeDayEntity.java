/*
 * Holds three int counts, one for each label in the note above the fields, with getters and
 * setters that only read or assign them. A count that is never assigned reads 0, so an absent
 * value looks the same as a real zero.
 */
package com.mibevel.dealer.bean;

public class HomeDayEntity {

    /**
     * countAppoint : 预约
     * countLiving : 到店
     * countPendingAppoint : 待预约
     */

    public int countAppoint;
    public int countLiving;
    public int countPendingAppoint;

    public int getCountAppoint() {
        return countAppoint;
    }

    public void setCountAppoint(int countAppoint) {
        this.countAppoint = countAppoint;
    }

    public int getCountLiving() {
        return countLiving;
    }

    public void setCountLiving(int countLiving) {
        this.countLiving = countLiving;
    }

    public int getCountPendingAppoint() {
        return countPendingAppoint;
    }

    public void setCountPendingAppoint(int countPendingAppoint) {
        this.countPendingAppoint = countPendingAppoint;
    }
}
