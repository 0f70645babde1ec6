package com.dalsaria.launcher.ui.main.viewer;

import com.dalsaria.launcher.dal.http.response.VideoDataResponse;
import com.dalsaria.launcher.ui.base.mvp.IPresenter;
import com.dalsaria.mvparchitecture.viewer.MvpView;

/**
 * Contract for the home video area. The view shows video data, the clock and the clean result;
 * the presenter drives time, video loading and the clean.
 */
public interface HomeContract {

    interface Viewer extends MvpView {
        /**
         * 显示播放视频的必要信息。
         */
        void showVideos(VideoDataResponse videos);

        void showCleanResult(String text);

        /**
         * Shows the week, time and date, then subscribes to the clock's ticks.
         */
        void showTime(String week, String time, String date);

        void showTimeTick(String week, String time, String date);
    }

    interface Presenter extends IPresenter {
        void updateTime();

        void subscribeTime();

        void loadVideos();

        void scheduleHourlyTimeUpdate();

        void cleanBackgroundApps();

        void showVideoPrompt(String title, String message);

    }
}
