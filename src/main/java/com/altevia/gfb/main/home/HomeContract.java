/*
 * Declares the main screen's view and presenter pair: the view is handed data through showData,
 * and the presenter, driven by the view, requests home-page or personal-page data.
 */
package com.altevia.gfb.main.home;

import com.altevia.gfb.main.base.BaseView;

public interface HomeContract{

    /**
     * 负责和activity交互
     */
    interface View2 extends BaseView<Presenter> {

        /**
         * 展示主界面相关数据
         *
         * @param data 要展示的数据
         */
        void showData(Object data);
    }

    /**
     * 由View调用，负责与model通信
     */
    interface Presenter extends com.altevia.gfb.main.base.Presenter {

        /**
         * 请求主界面相关数据
         */
        void loadHomeData();


        /**
         * 请求我的界面相关数据
         */
        void loadMineData();

    }

}
