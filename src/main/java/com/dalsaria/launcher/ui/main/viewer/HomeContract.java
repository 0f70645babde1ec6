package com.dalsaria.launcher.ui.main.viewer;

import com.dalsaria.launcher.dal.http.response.VideoDataResponse;
import com.dalsaria.launcher.ui.base.mvp.IPresenter;
import com.dalsaria.mvparchitecture.viewer.MvpView;

/**
 * Contract for the home video area. The view shows video data, titles, details and errors; the
 * presenter drives time and video loading.
 */
public interface HomeContract {

    interface Viewer extends MvpView {
        /**
         * 显示播放视频的必要信息。
         */
        void showVideos(VideoDataResponse videos);

        void showVideoTitle(String title);

        /**
         * 显示播放视频的对象，以及该视频需要显示的信息。
         */
        void showVideoDetails(String videoTitle, String url, String desc);

        void showVideoError(String title, String message, String key);
    }

    interface Presenter extends IPresenter {
        void updateTime();

        void subscribeTime();

        void loadVideos();

        void refreshVideos();

        void stopVideos();

        void showVideoPrompt(String title, String message);

    }
}
