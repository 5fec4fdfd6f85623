/*
 * Per-thread timer gated by TimingConfig. tick stores the start time, tack returns the elapsed
 * milliseconds and clears the start, and lap records a named TimeRecord, then restarts.
 * drainRecords returns the collected records and starts a fresh list. When timing is disabled,
 * each method returns early with -1 or an empty list.
 */
package com.taobao.weex.timing;

import com.taobao.weex.utils.WXLogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Stopwatch {

  /**
   * Each thread has its own Stopwatch, created on its first tick or drainRecords.
   */
  private static final ThreadLocal<Stopwatch> instance = new ThreadLocal<>();

  private long tickNanos;

  private long tickMillis;

  private List<TimeRecord> records = new ArrayList<>();

  private static void ensureInstance() {
    if(instance.get() == null) {
      instance.set(new Stopwatch());
    }
  }

  public static void tick() {
    if(!TimingConfig.isEnabled()) {
      return;
    }
    try{
      ensureInstance();
      // A nonzero start means tack was not called since the last tick; the warning is logged and
      // the start is overwritten.
      if(instance.get().tickNanos != 0) {
        WXLogUtils.w("Stopwatch", "Stopwatch is not reset");
      }
      instance.get().tickNanos = System.nanoTime();
      instance.get().tickMillis = System.currentTimeMillis();
    }catch(Throwable e){
      e.printStackTrace();
    }
  }

  public static void lap(String name){
    if(!TimingConfig.isEnabled()) {
      return;
    }
    try{
      TimeRecord record = new TimeRecord();
      // Before any tick on this thread the instance is null, and the resulting exception is caught
      // and printed with no record added.
      long startMillis = instance.get().tickMillis;
      double elapsedMillis = tackAndRestart();
      record.name = name;
      record.elapsedMillis = elapsedMillis;
      record.startMillis = startMillis;
      instance.get().records.add(record);
    }catch(Throwable e){
      e.printStackTrace();
    }
  }

  public static List<TimeRecord> drainRecords(){
    if(!TimingConfig.isEnabled()) {
      return Collections.emptyList();
    }
    tack();
    ensureInstance();
    // The old list goes to the caller and is replaced, so later laps never reach it.
    List<TimeRecord> result = instance.get().records;
    instance.get().records = new ArrayList<>();
    return result;
  }

  public static double tack() {
    if(!TimingConfig.isEnabled()) {
      return -1;
    }
    try{
      long startNanos = instance.get().tickNanos;
      if (startNanos == 0) {
        WXLogUtils.w("Stopwatch", "Should call Stopwatch.tick() before Stopwatch.tack() called");
      }
      long endNanos = System.nanoTime();
      // Cleared so the next tick does not warn.
      instance.get().tickNanos = 0;
      return nanosToMillis(endNanos - startNanos);
    }catch(Throwable e){
      e.printStackTrace();
    }
    return -1;

  }

  public static long getTickMillis(){
    if(!TimingConfig.isEnabled()) {
      return -1;
    }
    try{
      return instance.get().tickMillis;
    }catch(Throwable e){
      e.printStackTrace();
    }
    return -1;

  }

  public static double tackAndRestart() {
    double elapsedMillis = tack();
    tick();
    return elapsedMillis;
  }

  public static double nanosToMillis(long nanos) {
    // For example, 2,500,000 ns gives 2.5 ms.
    return nanos / 1000000.0;
  }

  public static double elapsedMillisSince(long nanos) {
    return nanosToMillis(System.nanoTime() - nanos);
  }

  public static class TimeRecord{
    public String name;
    public double elapsedMillis;
    public long startMillis;
  }


}
