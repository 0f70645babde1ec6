/*
 * Turns a RecommendAppBean's two entry lists into AppVm wrappers and merges them into one app
 * list, with a package-name list kept alongside it. loadRecommend and loadList, or the two
 * setters, fill the recommend and list fields. buildPackageNames reads both fields, so it has to
 * run after them.
 */
package com.dalsaria.launcher.ui.necessary.vm;

import android.support.annotation.NonNull;

import com.dalsaria.launcher.bll.vm.BaseVm;
import com.dalsaria.launcher.dal.http.pojo.RecommendAppBean;

import java.util.ArrayList;
import java.util.List;

public class RecommendAppBeanVm extends BaseVm<RecommendAppBean>{
    /**
     * Rebuilt by buildPackageNames as the recommend wrappers followed by the list wrappers.
     * packageNames.get(i) belongs to appList.get(i).
     */
    private List<AppVm> appList = new ArrayList<>();
    private List<String> packageNames = new ArrayList<>();
    private List<AppVm> recommend;
    private List<AppVm> list;

    public RecommendAppBeanVm(@NonNull RecommendAppBean recommendAppBean) {
        super(recommendAppBean);
    }

    public List<AppVm> getAppList() {
        return appList;
    }

    /**
     * When recommend is null, returns a new empty list that is not stored, so anything added to it
     * is lost.
     */
    public List<AppVm> getRecommend(){
        if(recommend == null){
            return new ArrayList<>();
        }
        return recommend;
    }

    /**
     * Stays null until loadList or setList has run.
     */
    public List<AppVm> getList(){
        return list;
    }

    public void loadRecommend(){
        // Each call replaces the whole list with fresh wrappers, which drops any checked or
        // progress state on the old ones.
        recommend = new ArrayList<>();
        recommend.clear();
        // If the model's recommend is null, the for-each throws NullPointerException.
        List<RecommendAppBean.AppDemoBean> temp = getModel().recommend;
        AppVm appVm;
        for(RecommendAppBean.AppDemoBean appDemoBean : temp){
            appVm = new AppVm(appDemoBean);
            appVm.setType(1000);
            recommend.add(appVm);
        }
    }

    public void loadList(){
        list = new ArrayList<>();
        list.clear();
        List<RecommendAppBean.AppDemoBean> temp = getModel().list;
        AppVm appVm;
        for(RecommendAppBean.AppDemoBean appDemoBean : temp){
            appVm = new AppVm(appDemoBean);
            appVm.setType(1001);
            list.add(appVm);
        }
    }

    public void setRecommend(List<AppVm> recommend) {
        this.recommend = recommend;
    }

    public void setList(List<AppVm> list) {
        this.list = list;
    }

    /**
     * Both recommend and list must be set first, or addAll throws on null. Like appList,
     * packageNames is rebuilt on every call.
     */
    public void buildPackageNames(){
        appList.clear();
        packageNames.clear();
        appList.addAll(recommend);
        appList.addAll(list);
        int size = appList.size();
        for (int i = 0; i < size; i++) {
            RecommendAppBean.AppDemoBean appDemoBean = appList.get(i).getModel();
            // Lower-cases and then trims, so " Com.Foo.App " becomes "com.foo.app". A null
            // packname throws here.
            packageNames.add(appDemoBean.packname.toLowerCase().trim());
        }
    }

    public List<String> getPackageNames() {
        return packageNames;
    }
}
