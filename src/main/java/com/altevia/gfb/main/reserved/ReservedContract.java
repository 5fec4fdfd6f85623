/*
 * Contract between the reservation screen and its presenter. The presenter loads cities, fetches a
 * captcha and the query form, and submits the query. The view is told to show cities, the form,
 * the captcha, a query result, or an error tagged with an integer type.
 */
package com.altevia.gfb.main.reserved;

import com.altevia.gfb.data.remote.model.resp.RespCities;
import com.altevia.gfb.data.remote.model.resp.RespReserved;
import com.altevia.gfb.entities.ReservedResult;
import com.altevia.gfb.main.base.BaseView;
import com.altevia.gfb.main.base.Presenter;

import java.util.List;

public interface ReservedContract {
  interface ReservedView extends BaseView<ReservedPresenter> {

    void showError(int type, String msg);

    void showResult(RespReserved.Result result);

    void showQueryResult(ReservedResult result);

    void showCities(List<RespCities> citiesList);

    void showCaptcha();
  }

  interface ReservedPresenter extends Presenter {

    void loadReservedInfo();

    void setCityLevel(RespCities.CitiesLevelResp cityLevel);

    void sendCaptcha(String reqType, String cityCode);

    void queryResult(String reqType, String cityCode);
  }
}
