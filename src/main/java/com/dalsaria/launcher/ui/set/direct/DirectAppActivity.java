/*
 * Lets the user bind an app to each of ten number-key slots. Clicking a slot stores its number in
 * index and opens a SelectAppDialog, whose callback, onAppSelected, binds the chosen package to
 * that slot. onItemMenu clears the slot instead. After each change, presenter.refreshItems reads
 * all ten slots and calls back showItems, which routes each entry to its view by key. Because
 * index is the only state carried from the click to the dialog callback, a click has to come
 * before a selection.
 */
package com.dalsaria.launcher.ui.set.direct;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.control.view.FitGeneralItemView;
import com.dalsaria.launcher.ui.base.BaseActivity;
import com.dalsaria.launcher.ui.set.direct.dialog.SelectAppDialog;
import com.renlevel.tvlauncher.R;

import java.util.HashMap;

import javax.inject.Inject;

public class DirectAppActivity extends BaseActivity implements FitGeneralItemView.ItemActionListener, DirectAppContract.Viewer,SelectAppDialog.OnAppSelectedListener {

    @BindView(R.id.activity_direct_app1_fgv)
    FitGeneralItemView fitGeneralItemView1;

    @BindView(R.id.activity_direct_app2_fgv)
    FitGeneralItemView fitGeneralItemView2;

    @BindView(R.id.activity_direct_app3_fgv)
    FitGeneralItemView fitGeneralItemView3;

    @BindView(R.id.activity_direct_app4_fgv)
    FitGeneralItemView fitGeneralItemView4;

    @BindView(R.id.activity_direct_app5_fgv)
    FitGeneralItemView fitGeneralItemView5;

    @BindView(R.id.activity_direct_app6_fgv)
    FitGeneralItemView fitGeneralItemView6;

    @BindView(R.id.activity_direct_app7_fgv)
    FitGeneralItemView fitGeneralItemView7;

    @BindView(R.id.activity_direct_app8_fgv)
    FitGeneralItemView fitGeneralItemView8;

    @BindView(R.id.activity_direct_app9_fgv)
    FitGeneralItemView fitGeneralItemView9;

    @BindView(R.id.activity_direct_app10_fgv)
    FitGeneralItemView fitGeneralItemView10;

    /**
     * Created on the first click and reused after that, so the listener is registered only once.
     */
    SelectAppDialog appDialog;

    /**
     * Slot number from 1 to 10, set by onItemClick or onItemMenu. It stays null until the first of
     * these runs.
     */
    Integer index;
    /**
     * Holds the last selected package; only onAppSelected writes it.
     */
    String packageName;

    @Inject
    DirectAppPresenter presenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, DirectAppActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // ButterKnife.bind has to run before initView, because the ten view fields are null until
        // then. The inject call has to come before refreshItems, which uses presenter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_application);
        ButterKnife.bind(this);

        getViewerComponent().inject(this);
        initView();
        presenter.refreshItems();


    }

    private void initView(){

        // All ten views report to this activity, so the handlers below tell them apart by
        // comparing view references.
        fitGeneralItemView1.setOnFitGeneralItemViewListener(this);
        fitGeneralItemView2.setOnFitGeneralItemViewListener(this);
        fitGeneralItemView3.setOnFitGeneralItemViewListener(this);
        fitGeneralItemView4.setOnFitGeneralItemViewListener(this);
        fitGeneralItemView5.setOnFitGeneralItemViewListener(this);
        fitGeneralItemView6.setOnFitGeneralItemViewListener(this);
        fitGeneralItemView7.setOnFitGeneralItemViewListener(this);
        fitGeneralItemView8.setOnFitGeneralItemViewListener(this);
        fitGeneralItemView9.setOnFitGeneralItemViewListener(this);
        fitGeneralItemView10.setOnFitGeneralItemViewListener(this);

    }

    @Override
    public void showItems(HashMap<Integer, GeneralItem> generalItemHashMap) {

        // Keys 1 to 10 go to the view with the same number, and any other key is ignored. HashMap
        // iteration order does not matter, because each key has its own view.
        for(Integer key:generalItemHashMap.keySet()){
            GeneralItem generalItem= generalItemHashMap.get(key);
            if(key == 1 ){
                fitGeneralItemView1.setGeneralItem(generalItem);
            }else if(key == 2 ){
                fitGeneralItemView2.setGeneralItem(generalItem);
            }else if(key == 3 ){
                fitGeneralItemView3.setGeneralItem(generalItem);
            }else if(key == 4 ){
                fitGeneralItemView4.setGeneralItem(generalItem);
            }else if(key == 5 ){
                fitGeneralItemView5.setGeneralItem(generalItem);
            }else if(key == 6 ){
                fitGeneralItemView6.setGeneralItem(generalItem);
            }else if(key == 7 ){
                fitGeneralItemView7.setGeneralItem(generalItem);
            }else if(key == 8 ){
                fitGeneralItemView8.setGeneralItem(generalItem);
            }else if(key == 9 ){
                fitGeneralItemView9.setGeneralItem(generalItem);
            }else if(key == 10 ){
                fitGeneralItemView10.setGeneralItem(generalItem);
            }
        }

    }



    @Override
    public void onItemLongClick(View view) {

    }

    @Override
    public void onItemClick(View view) {

        // The view reference is mapped to its slot number. For a view that is none of the ten,
        // index keeps its previous value.
        if(view==fitGeneralItemView1){
            index=1;
        }else if(view==fitGeneralItemView2){
            index=2;
        }else if(view==fitGeneralItemView3){
            index=3;
        }else if(view==fitGeneralItemView4){
            index=4;
        }else if(view==fitGeneralItemView5){
            index=5;
        }else if(view==fitGeneralItemView6){
            index=6;
        }else if(view==fitGeneralItemView7){
            index=7;
        }else if(view==fitGeneralItemView8){
            index=8;
        }else if(view==fitGeneralItemView9){
            index=9;
        }else if(view==fitGeneralItemView10){
            index=10;
        }

        // The dialog is built lazily and kept, so later clicks only show it again.
        if(appDialog==null){
            appDialog=new SelectAppDialog(this);
            appDialog.setOnAppSelectedListener(this);
        }

        appDialog.show();
    }

    @Override
    public void onItemKeyUp(View view) {

    }

    @Override
    public void onItemMenu(View view) {

        // Same reference-to-number mapping as onItemClick. Clearing writes an empty string, and
        // the refresh then shows the slot as an add icon.
        if(view==fitGeneralItemView1){
            index=1;
        }else if(view==fitGeneralItemView2){
            index=2;
        }else if(view==fitGeneralItemView3){
            index=3;
        }else if(view==fitGeneralItemView4){
            index=4;
        }else if(view==fitGeneralItemView5){
            index=5;
        }else if(view==fitGeneralItemView6){
            index=6;
        }else if(view==fitGeneralItemView7){
            index=7;
        }else if(view==fitGeneralItemView8){
            index=8;
        }else if(view==fitGeneralItemView9){
            index=9;
        }else if(view==fitGeneralItemView10){
            index=10;
        }
        presenter.clearApp(index);

        presenter.refreshItems();

    }


    @Override
    public void onAppSelected(String packageName) {

        // Uses the index set by the click that opened the dialog. For example, clicking the third
        // view sets index 3, so bindApp writes direct_application_key3, and refreshItems reads it
        // back and shows the app in that view.
        this.packageName=packageName;
        presenter.bindApp(index,packageName);
        presenter.refreshItems();

    }
}
