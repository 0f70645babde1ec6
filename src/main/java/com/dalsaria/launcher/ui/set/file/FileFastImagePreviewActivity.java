/*
 * Image viewer that pages through a list of file paths passed in the launching intent, starting at
 * a given index. A ViewPager shows the images. Swipes and D-pad keys both update the shared index
 * currentPosition. updatePageIndicator redraws the counter and arrows and then calls loadPage,
 * which moves the pager. The pager's scroller is swapped by reflection for one with a 300 ms
 * duration.
 */
package com.dalsaria.launcher.ui.set.file;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.launcher.control.layout.FitRelativeLayout;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.ui.base.BaseActivity;
import com.dalsaria.launcher.ui.set.file.adapter.ImagePagerAdapter;
import com.dalsaria.launcher.util.FontManager;
import com.dalsaria.launcher.widget.viewpage.transformer.PageTransformer;
import com.renlevel.tvlauncher.R;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class FileFastImagePreviewActivity extends BaseActivity {

    @BindView(R.id.img_wallpaper)
    FitImageView imgWallpaper;

    @BindView(R.id.arrow_left)
    FitImageView arrowLeft;
    @BindView(R.id.arrow_right)
    FitImageView arrowRight;

    @BindView(R.id.position)
    FitTextView mPosition;
    @BindView(R.id.num)
    FitTextView num;

    @BindView(R.id.root_view)
    FitRelativeLayout rootView;

    @BindView(R.id.image_viewPage)
    ViewPager viewPager;

    private ArrayList<String> imagePaths;
    private int currentPosition;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this activity from a non-activity context. The
     * paths travel under the extra key datas and the index under position.
     */
    public static void start(Context context, ArrayList<String> datas, int position) {
        Intent intent = new Intent(context, FileFastImagePreviewActivity.class);
        intent.putStringArrayListExtra("datas", datas);
        intent.putExtra("position", position);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_fast_image_preview);
        ButterKnife.bind(this);
        // The position defaults to 0 when the extra is absent, and the path list is null when its
        // extra is missing.
        currentPosition = getIntent().getIntExtra("position", 0);
        imagePaths = getIntent().getStringArrayListExtra("datas");

        mPosition.setTypeface(FontManager.getInstance().getTypeface());
        num.setTypeface(FontManager.getInstance().getTypeface());

        initView();
        updatePageIndicator(currentPosition);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Replaces the private mScroller field with a FixedSpeedScroller. Any reflection failure
        // is only printed, and the pager keeps its existing scroller.
        try {
            Field mScroller;
            mScroller = com.dalsaria.launcher.widget.viewpage.ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            com.dalsaria.launcher.widget.viewpage.ViewPager.FixedSpeedScroller scroller = new com.dalsaria.launcher.widget.viewpage.ViewPager.FixedSpeedScroller(viewPager.getContext(),
                    new DecelerateInterpolator());
            mScroller.set(viewPager, scroller);
            scroller.setScrollDuration(300);
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewPager.setAdapter(new ImagePagerAdapter(imagePaths));
        viewPager.setPageTransformer(false, new PageTransformer());
        viewPager.setCurrentItem(currentPosition);
        // Up to six pages on each side of the current one stay created, so neighbouring images are
        // ready when moving.
        viewPager.setOffscreenPageLimit(6);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes keep currentPosition in step with the pager. updatePageIndicator then
                // calls setCurrentItem with the page that is already shown.
                currentPosition = position;
                updatePageIndicator(currentPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // At either end a toast is shown and the position stays the same.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (currentPosition > 0) {
                // setCurrentItem in loadPage also fires onPageSelected, which stores the same
                // index again. Example: pressing left at index 2 goes to index 1.
                currentPosition--;
                updatePageIndicator(currentPosition);
            } else {
                showToast("已经是第一张");
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // Example: with 5 images the last index is 4, so pressing right at 4 shows the toast,
            // and pressing right at 3 moves to 4.
            if (currentPosition >= imagePaths.size() - 1) {
                showToast("到了最后一张");
            } else {
                currentPosition++;
                updatePageIndicator(currentPosition);
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        // The key is passed on to the superclass in every case, including after finish() for back.
        return super.onKeyDown(keyCode, event);
    }

    private void updatePageIndicator(int position) {
        mPosition.setText(String.valueOf(position + 1));
        // The total falls back to 0 when there is no list. Example: with 3 images, index 0 hides
        // the left arrow, and index 2 hides the right arrow.
        num.setText(String.valueOf(imagePaths == null ? 0 : imagePaths.size()));
        arrowLeft.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        arrowRight.setVisibility(position == imagePaths.size() - 1 ?
                View.GONE : View.VISIBLE);

        loadPage(position);
    }

    private void loadPage(int currentPage) {
        try {
            currentPosition = currentPage;
            // An index out of range lands in the catch and is only printed. A missing file only
            // shows a toast, and the pager still moves to that page.
            File file = new File(imagePaths.get(currentPosition));
            if (!file.exists()) {
                showToast("文件不存在");
            }
            viewPager.setCurrentItem(currentPage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
