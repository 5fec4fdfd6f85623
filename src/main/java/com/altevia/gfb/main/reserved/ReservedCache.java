/*
 * Keeps the latest city level and query result in memory and writes each one through to
 * GestureManager string storage, so they can be restored later. The setters write to storage and
 * the getters read back from it when the in-memory field is empty. clear and remove drop both the
 * stored entry and the field. All callers share the one instance returned by getInstance.
 */
package com.altevia.gfb.main.reserved;

import android.content.Context;
import android.text.TextUtils;

import com.altevia.gfb.data.remote.model.resp.RespCities;
import com.altevia.gfb.entities.ReservedResult;
import com.altevia.utils.storage.GestureManager;

public class ReservedCache implements CacheContract {
  private RespCities.CitiesLevelResp cityLevel;
  private ReservedResult reservedResult;

  @Override public void init(Context context) {

  }

  /**
   * Holder class: the instance is created on the first getInstance call, and JVM class
   * initialisation makes that creation happen exactly once.
   */
  private static class InstanceHolder {
    private static final ReservedCache instance = new ReservedCache();

  }

  public static ReservedCache getInstance() {
    return InstanceHolder.instance;
  }

  private ReservedCache() {
  }

  /**
   * Null values and values equal to the current one are ignored, so storage is written only on a
   * real change; the stored form is the object's toString.
   */
  public void setCityLevel(RespCities.CitiesLevelResp cityLevel) {
    if (cityLevel != null && !cityLevel.equals(this.cityLevel)) {
      GestureManager.getInstance().putString("cityLevel", cityLevel.toString());
      this.cityLevel = cityLevel;
    }
  }

  public void setReservedResult(ReservedResult reservedResult) {
    if (reservedResult != null && !reservedResult.equals(this.reservedResult)) {
      GestureManager.getInstance().putString("reservedResult", reservedResult.toString());
      this.reservedResult = reservedResult;
    }
  }

  /**
   * When nothing is held, it tries to rebuild the value from the stored string. If convert yields
   * null, the setter ignores it and null is returned.
   */
  public RespCities.CitiesLevelResp getCityLevel() {
    if (cityLevel == null) {
      setCityLevel(RespCities.CitiesLevelResp.convert(GestureManager.getInstance().getString("cityLevel", "")));
    }
    return cityLevel;
  }

  public ReservedResult getReservedResult() {
    if (reservedResult == null) {

      setReservedResult(ReservedResult.convert(GestureManager.getInstance().getString("reservedResult", "")));
    }
    return reservedResult;
  }

  @Override public void clear() {
    remove("cityLevel");
    remove("reservedResult");
    this.cityLevel = null;
    this.reservedResult = null;
  }

  /**
   * Keys other than the two known ones are only removed from storage.
   */
  public void remove(String key) {
    GestureManager.getInstance().remove(key);

    if (TextUtils.equals("cityLevel", key)) {
      this.cityLevel = null;
    }

    if (TextUtils.equals("reservedResult", key)) {
      this.reservedResult = null;
    }
  }
}
