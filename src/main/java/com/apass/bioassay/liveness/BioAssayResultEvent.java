package com.apass.bioassay.liveness;

/**
 * 活体检测结果, posted on EventBus once a detection ends; picData is the face photo (JPEG) when it
 * succeeded, else null.
 */
public class BioAssayResultEvent {

    private final boolean success;
    private final byte[] picData;

    /**
     * On every failure path, SampleStartActivity posts success false with picData null.
     */
    public BioAssayResultEvent(boolean success, byte[] picData) {
        this.success = success;
        this.picData = picData;
    }

    public boolean isSuccess() {
        return success;
    }

    public byte[] getPicData() {
        return picData;
    }
}
