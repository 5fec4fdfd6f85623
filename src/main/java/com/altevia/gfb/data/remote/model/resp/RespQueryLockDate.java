package com.altevia.gfb.data.remote.model.resp;

/**
 * Holds a single int, unlockedDate, which reads 0 until setUnlockedDate assigns it.
 */
public class RespQueryLockDate {

    private int unlockedDate;

    public int getUnlockedDate() {
        return unlockedDate;
    }

    public void setUnlockedDate(int unlockedDate) {
        this.unlockedDate = unlockedDate;
    }
}
