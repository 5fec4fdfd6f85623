/*
 * Drives the reservation query screen against ApiService. loadReservedInfo fetches and sorts the
 * city list, sendCaptcha fetches a token whose image the view shows, queryResult fetches the form
 * definition for a city, and submitQuery posts the filled form together with the token. Each
 * reply's data is a JSON string that Gson decodes into RespReserved, and its status code picks the
 * branch. A successful submit is parsed into a ReservedResult, stored in ReservedCache with the
 * city level, and shown. showError types are 0 for the captcha, 1 for form loading and 2 for
 * submission.
 */
package com.altevia.gfb.main.reserved;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.altevia.gfb.data.remote.api.ApiService;
import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqReservedCommon;
import com.altevia.gfb.data.remote.model.resp.RespCities;
import com.altevia.gfb.data.remote.model.resp.RespReserved;
import com.altevia.gfb.data.remote.model.resp.RespReservedToken;
import com.altevia.gfb.entities.ReservedResult;
import com.altevia.gfb.main.RetryFragment;
import com.altevia.gfb.main.base.BasePresenter;
import com.altevia.gfb.main.base.ResponseCallback;
import com.altevia.utils.JsonUtils;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

class ReservedPresenterImpl extends BasePresenter<ReservedContract.ReservedView>
    implements ReservedContract.ReservedPresenter {

  /**
   * Set by the view before submitting; parseResult reads its city name, and a successful submit
   * stores it in ReservedCache.
   */
  private RespCities.CitiesLevelResp cityLevel;
  private RespReservedToken token;                  //验证码对象
  /**
   * Last form definition decoded by queryResult.
   */
  private RespReserved.Result result;
  private boolean tokenFetched; //验证码是否获取到
  private final ApiService apiService;
  private final Gson gson = new Gson();

  ReservedPresenterImpl(ApiService apiService, ReservedContract.ReservedView view) {
    super(view);
    this.apiService = apiService;
  }

  @Override public void setCityLevel(RespCities.CitiesLevelResp cityLevel) {
    this.cityLevel = cityLevel;
  }

  RespReservedToken getToken() {
    return token;
  }

  boolean isTokenFetched() {
    return tokenFetched;
  }

  /**
   * The reply data is itself a JSON string. On status "0" its Result holds a JSON array of cities,
   * which is decoded, sorted and shown. On status "1", a network error or a status error, a retry
   * listener is installed that reruns this method.
   */
  @Override public void loadReservedInfo() {
    Call<GFBResponse<String>> call = apiService.queryCities(new ReqReservedCommon("HF", null));

    call.enqueue(new ResponseCallback<String>(view) {

      @Override protected void onSuccess(GFBResponse<String> reservedResponse) {
        String body = reservedResponse.getData();
        RespReserved result = gson.fromJson(body, RespReserved.class);
        switch (result.getStatusCode()) {
          case "0":
            view.hideEmptyView();
            String cityJsonArray = result.getResult();
            // The TypeToken keeps the generic List<RespCities> type, which Gson needs to build
            // each element as a RespCities.
            Type citiesResult = new TypeToken<List<RespCities>>() {
            }.getType();
            List<RespCities> citiesList = gson.fromJson(cityJsonArray, citiesResult);
            sortCities(citiesList);
            view.showCities(citiesList);
            break;
          case "1":
            view.setRetryListener(new RetryFragment.RetryListener() {
              @Override public void onRetry() {
                loadReservedInfo();
              }
            });
          default:
            break;
        }
      }

      @Override protected void onError(String ex) {
        super.onError(ex);
        view.setRetryListener(new RetryFragment.RetryListener() {
          @Override public void onRetry() {
            loadReservedInfo();
          }
        });
      }

      @Override
      protected void onStatusError(GFBResponse<String> reservedResponse) {
        super.onStatusError(reservedResponse);
        view.setRetryListener(new RetryFragment.RetryListener() {
          @Override public void onRetry() {
            loadReservedInfo();
          }
        });
      }
    });
    trackCall(call);
  }

  @Override public void sendCaptcha(String reqType, String cityCode) {
    // Cleared before the request, so it turns true only once this request's reply arrives. It
    // becomes true for any successful reply, even one whose token reports failure.
    tokenFetched = false;
    Call<GFBResponse<RespReservedToken>> tokenCall = apiService.advanceToken(new ReqReservedCommon(reqType,
        cityCode));
    tokenCall.enqueue(new ResponseCallback<RespReservedToken>(view, false) {
      @Override
      protected void onSuccess(GFBResponse<RespReservedToken> tokenResponse) {
        tokenFetched = true;
        token = tokenResponse.getData();
        // The captcha is shown only when the token reports success and carries a Base64 image;
        // otherwise the same message as a failed request is shown.
        if (token.isSuccess() && !TextUtils.isEmpty(token.getRandomCodeBase64())) {
          view.showCaptcha();
        } else {
          view.showError(0, "验证码获取失败，请重新获取！");
        }
      }

      @Override
      protected void onStatusError(GFBResponse<RespReservedToken> tokenResponse) {
        super.onStatusError(tokenResponse);
        view.showError(0, "验证码获取失败，请重新获取！");
      }

      @Override
      protected void onError(String ex) {
        super.onError(ex);
        view.showError(0, "验证码获取失败，请重新获取！");
      }
    });
    trackCall(tokenCall);
  }

  @Override public void queryResult(String reqType, String cityCode) {
    Call<GFBResponse<String>> call = apiService.advanceFormSetting(new ReqReservedCommon(reqType, cityCode));
    call.enqueue(new ResponseCallback<String>(view) {
      @Override
      protected void onSuccess(GFBResponse<String> reservedResponse) {
        String body = reservedResponse.getData();
        RespReserved respReserved = gson.fromJson(body, RespReserved.class);
        String resultJson = respReserved.getResult();
        switch (respReserved.getStatusCode()) {
          // The form definition is a JSON string inside Result, so it is decoded a second time and
          // kept in the result field.
          case "0":
            result = gson.fromJson(resultJson, RespReserved.Result.class);
            view.showResult(result);
            break;
          case "1":
          default:
            view.showError(1, respReserved.getStatusDescription());
            break;
        }
      }
    });
    trackCall(call);
  }

  /**
   * @param reqType 请求类型
   * @param cityCode 城市代码
   */
  public void submitQuery(RespReserved.Result result, String[] values, String reqType,
      String cityCode) {
    // Needs a token from a successful sendCaptcha, because getTokenValue is called without a null
    // check. The capacity covers three fixed keys plus one per value. Values are matched by
    // position to the form parameters of the first form setting, so values needs at least that
    // many entries. For parameters P1 and P2 with values {"a","b"}, the map holds reqType,
    // cityCode, token, P1=a and P2=b.
    Map<String, String> infos = new HashMap<>(values.length + 3);
    infos.put("reqType", reqType);
    infos.put("cityCode", cityCode);
    infos.put("token", token.getTokenValue());
    // Starts at -1 because it is pre-incremented before each use, giving indexes 0, 1, 2 and so
    // on.
    int i = -1;
    for (RespReserved.RespFormParam param: result.getFormSettings().get(0).getFormParams()) {
      //参数编码，具体以返回内容为准
      infos.put(param.getParameterCode(), values[++i]);
    }

    Call<GFBResponse<String>> call = apiService.login(infos);
    call.enqueue(new ResponseCallback<String>(view) {
      @Override
      protected void onSuccess(GFBResponse<String> reservedResponse) {
        String body = reservedResponse.getData();
        RespReserved respReserved = gson.fromJson(body, RespReserved.class);
        switch (respReserved.getStatusCode()) {
          // On status "0" the whole body is parsed into a ReservedResult, and the city level and
          // result are cached before being shown. A missing field throws JSONException, which is
          // reported as a type-2 error.
          case "0":
            try {
              ReservedResult r = parseResult(body);
              ReservedCache.getInstance().setCityLevel(cityLevel);
              ReservedCache.getInstance().setReservedResult(r);
              view.showQueryResult(r);
            } catch (JSONException e) {
              e.printStackTrace();
              view.showError(2, respReserved.getStatusDescription());
            }
            break;
          case "1":
            view.showError(2, respReserved.getStatusDescription());
            break;
          // Any other status code leaves the view unchanged.
          default:
            break;
        }
      }

      @Override
      protected void onStatusError(GFBResponse<String> reservedResponse) {
        super.onStatusError(reservedResponse);
        view.showError(2, reservedResponse.getMsg());
      }
    });
    trackCall(call);
  }

  /**
   * 根据省份将城市排序
   */
  private void sortCities(List<RespCities> citiesList) {
    // Cities whose province code is "#" come first, and the rest follow in string order of
    // province code, so codes "34", "#", "11" end up as "#", "11", "34". Collections.sort is
    // stable, so cities with equal codes keep the server's order.
    Collections.sort(citiesList, new Comparator() {
      @Override public int compare(Object o1, Object o2) {
        return compareCities((RespCities) o1, (RespCities) o2);
      }

      public int compareCities(RespCities city1, RespCities city2) {
        boolean first = city1.getProvinceCode().equals("#");
        boolean second = city2.getProvinceCode().equals("#");
        if (first || second) {
          return first == second ? 0 : (first ? -1 : 1);
        }
        return city1.getProvinceCode().compareTo(city2.getProvinceCode());
      }
    });
  }

  /**
   * EndTime is read from the top level of the response, and the three amounts from the object
   * encoded as a string under Result. The address comes from cityLevel, so setCityLevel must have
   * been called with a non-null value first.
   */
  private ReservedResult parseResult(String response) throws JSONException {
    ReservedResult result = new ReservedResult();
    JSONObject responseJson = new JSONObject(response);
    JSONObject statusResult = new JSONObject(JsonUtils.getJsonString(response, "Result"));
    result.setQueryDate(responseJson.getString("EndTime"));
    result.setCompanyMonthPayAmount(statusResult.getDouble("CompanyMonthPayAmount"));
    result.setPersonalMonthPayAmount(statusResult.getDouble("PersonalMonthPayAmount"));
    result.setTotalAmount(statusResult.getDouble("TotalAmount"));
    result.setAddress(cityLevel.getCityName());
    return result;
  }
}
