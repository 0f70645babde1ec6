/*
 * Keeps ten direct-app slots in the injected KeyValueStore under the keys direct_application_key1
 * to direct_application_key10. refreshItems turns the slots into GeneralItems and pushes them to
 * the view. An empty value means the slot is unset, so clearApp writes an empty string rather than
 * removing the key.
 */
package com.dalsaria.launcher.ui.set.direct;

import android.text.TextUtils;

import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.ui.base.mvp.BasePresenter;
import com.dalsaria.mvparchitecture.viewer.MvpView;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import javax.inject.Inject;

public class DirectAppPresenter extends BasePresenter implements DirectAppContract.Presenter{


    @Inject
    KeyValueStore appConfigInteractor;




    private WeakReference<DirectAppContract.Viewer> viewer;


    @Inject
    public DirectAppPresenter(MvpView mvpView){
        getAppComponent().inject(this);
        viewer=new WeakReference<>((DirectAppContract.Viewer)mvpView);
        bind(mvpView);
    }


    /**
     * Builds a map keyed 1 to 10. An unset slot becomes an ADD_ICON item labelled with its number
     * key, and a set slot becomes an APP item holding the package name.
     */
    public void refreshItems(){
        HashMap<Integer, GeneralItem> generalItemHashMap=new HashMap<Integer, GeneralItem>();

        int count=10;

        for(int i = 0; count > i; i++){

            String packageName= appConfigInteractor.getString("direct_application_key"+(i+1));

            GeneralItem generalItem = new GeneralItem();

            if( TextUtils.isEmpty( packageName ) ){
                generalItem.setType("ADD_ICON");
                // The remainder maps slot 10 to key 0. For example, i = 9 gives the label suffix
                // (9 + 1) % 10 = 0, matching the last remote key, while slots 1 to 9 keep their
                // own number.
                generalItem.setAppAlias("数字键"+((i+1)%10));
            }else {

                generalItem.setType("APP");
                generalItem.setPackageName(packageName);
            }
            generalItemHashMap.put(i+1,generalItem);
        }
        viewer.get().showItems(generalItemHashMap);

    }


    public void bindApp(Integer index, String packageName){
        appConfigInteractor.putString("direct_application_key"+index,packageName);
    }

    public void clearApp(Integer index){
        // An empty string reads as unset both here, in refreshItems, and in DirectAppLauncher,
        // because all of them test with TextUtils.isEmpty.
        appConfigInteractor.putString("direct_application_key"+index,"");
    }


}
