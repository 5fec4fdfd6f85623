/*
 * Holds a bounded queue of frames between a producer that calls put for each frame and a consumer
 * that calls take. put counts every call and admits only every Nth frame, where N grows from 1 to
 * 4 as the queue fills. A slow consumer therefore thins the input instead of blocking the
 * producer. take waits up to 200 ms for a frame.
 */
package com.cytalin.face.idcardcaptorsdk.capture;

import com.cytalin.face.idcardcaptorsdk.log.Logger;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

/** 抽帧拿图 */
public class FrameBuffer {
    private LinkedBlockingDeque<Frame> queue;
    private int capacity;
    private long warmupEndMillis = System.currentTimeMillis();
    private Long putCount = 0L;
    private Object lock = new Object();

    public FrameBuffer(int capacity) {
        this.queue = new LinkedBlockingDeque<>(capacity);
        this.capacity = capacity;
    }

    public boolean put(Frame frame) {
        boolean ret = false;
        try {
            if (queue != null) {
                // The counter grows on every call, including frames that are then rejected, so
                // sampling follows arrival order and not what was queued.
                putCount++;
                boolean mustToRecognize = shouldSample(putCount);
                boolean warmingUp = isWarmingUp();
                if (mustToRecognize && !warmingUp) {
                    // offer returns false instead of blocking when the queue is at capacity, so
                    // the frame is simply dropped.
                    ret = queue.offer(frame);
                }
            }

        } catch (NullPointerException e) {
            Logger.error("FrameBuffer","buffer put:", e);
        }
        return ret;
    }

    public Frame take() throws InterruptedException {
        Frame ret = null;
        if (queue != null) {
            try {
                // Returns null after 200 ms with nothing queued; an interrupt while waiting
                // propagates as InterruptedException.
                Frame frame = queue.poll(200, TimeUnit.MILLISECONDS);
                if (frame != null) {
                    ret = frame;
                }
            } catch (NullPointerException e) {
                Logger.error("FrameBuffer", "buffer take: ", e);
            }
        }
        return ret;
    }

    /**
     * Whether the current time is still before the warm-up end time.
     */
    private boolean isWarmingUp() {
        return System.currentTimeMillis() < warmupEndMillis;
    }

    private boolean shouldSample(long serialId) {
        long defaultRate = 100000;

        // length of queue now.
        int queueSize = queue.size();
        long backoffRate = defaultRate;
        // free is the fraction of capacity in use. With capacity 10 and 6 queued it is 0.6, giving
        // rate 2, so only even-numbered puts pass. With 9 queued the rate is 4, so every fourth
        // put passes.
        float free = 1.f * queueSize / capacity;
        if (free < 0.5) {
            backoffRate = 1;
        } else if (free >= 0.5 && free < 0.8) { // 50% - 80%
            backoffRate = 2;
        } else if (free >= 0.8 && free < 0.9) { // 80% - 90%
            backoffRate = 3;
        } else if (free >= 0.9) { // 90% - 100%
            backoffRate = 4;
        }

        return serialId % backoffRate == 0;
    }
}
