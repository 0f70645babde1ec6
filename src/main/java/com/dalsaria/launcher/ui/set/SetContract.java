/*
 * Pairs a method-less Viewer with a Presenter contract for a settings screen. The presenter has
 * seven numbered on/off options, each with a getter and a setter, plus a list of hour-format
 * labels, the selected index, a save by label, and an app lock key.
 */
package com.dalsaria.launcher.ui.set;

import com.dalsaria.launcher.ui.base.mvp.BaseView;
import com.dalsaria.mvparchitecture.viewer.MvpView;

import java.util.List;

public interface SetContract {

    /**
     * Adds nothing to MvpView. CurrencySetPresenter's constructor casts its view to this type.
     */
    interface Viewer extends MvpView {
    }

    interface Presenter extends BaseView{
        //第一个选项
        boolean isOptionOne();

        /**
         * The setters take a boxed Boolean, so null can be passed in.
         * CurrencySetPresenter.setOptionFour unboxes it.
         */
        void setOptionOne(Boolean checked);

        //第二个选项
        boolean isOptionTwo();

        void setOptionTwo(Boolean checked);

        //第三个选项
        boolean isOptionThree();

        void setOptionThree(Boolean checked);

        //第四个选项
        boolean isOptionFour();

        void setOptionFour(Boolean checked);

        //第五个选项
        boolean isOptionFive();

        void setOptionFive(Boolean checked);

        //第六个选项
        boolean isOptionSix();

        void setOptionSix(Boolean checked);

        //第七个选项
        boolean isOptionSeven();

        void setOptionSeven(Boolean checked);

        //默认条目的集合
        List<String> getHourLabels();

        //当前选中条目
        int getSelectedIndex();

        //设置默认条目
        void saveHourFormat(String label);

        //返回应用锁的密钥
        String getAppLockKey();
    }
}
