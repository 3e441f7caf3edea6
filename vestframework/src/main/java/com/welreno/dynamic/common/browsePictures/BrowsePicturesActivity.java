package com.welreno.dynamic.common.browsePictures;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.LogUtils;
import com.luck.picture.lib.photoview.PhotoView;
import com.obtenia.ydl_image.module.ImageLoader2;
import com.obtenia.ydlcommon.base.BaseActivity;
import com.obtenia.ydlcommon.data.http.RxTransformers;
import com.obtenia.ydlcommon.ui.ParcelableImage;
import com.welreno.common.tools.ToastUtils2;
import com.welreno.dynamic.R;
import com.welreno.dynamic.common.tool.ImageSaveCallback;
import com.welreno.dynamic.common.tool.ImageSaveTask;
import com.welreno.dynamic.model.Command;

import api.AdService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager of images. browse_type "browse" saves and records a visit, "preview" deletes
 * and returns the edited list, and "member" only views.
 */
public class BrowsePicturesActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


    private ViewPager viewPager;
    private List<PhotoView> photoViews;
    private TextView saveText, numberText;
    private ImageView backButton;
    MyAdapter adapter;
    boolean changed;
    private ArrayList<ParcelableImage> images = new ArrayList<ParcelableImage>();

    String browseType;

    String trendId;

    int currentPosition;

    @Override
    protected int layoutResId() {
        // Returns 0 here and the layout is set by hand in onCreate.
        return 0;
    }

    @Override
    protected void initDataAndEvent() {

    }

    private Handler messageHandler = new Handler() {

        @SuppressLint("WrongConstant")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Save results are posted from the worker thread to this main-thread handler,
                // because the progress dialog and toast must run on the UI thread.
                case 21004:
                    dismissProgressDialog();
                    ToastUtils2.showToast("保存成功");
                    break;
                case 21005:
                    dismissProgressDialog();
                    ToastUtils2.showToast("保存失败");
                    break;
            }

        }
    };

    private void recordVisit() {
        Observable observable = AdService.userAndTrendVisit(new Command.UserAndTrendVisitCmd("2", trendId))
                .subscribeOn(Schedulers.io());
        observable.compose(RxTransformers.resultData())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    onVisitResult(o);
                }, e -> {
                    onVisitError((Throwable) e);
                });
    }

    private static void onVisitResult(Object object) throws Exception {
    }

    private void onVisitError(Throwable throwable) throws Exception {
        AdService.handleError(this, throwable);
    }

    private void finishWithResult() {
        // Only preview mode returns data. It sends the change flag and the remaining images inside
        // a bundle on the launching intent.
        if ("browse".equals(browseType)) {
        } else if ("preview".equals(browseType)) {
            Intent data = getIntent();
            Bundle bundle = new Bundle();
            data.putExtra("chane_state", changed);
            bundle.putParcelableArrayList("publish_img", images);
            data.putExtra("bundle", bundle);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    private void setTranslucentStatus() {
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic_activity_browse_pictures);
        viewPager = (ViewPager) findViewById(R.ViewIds.browse_pictures_vp);
        backButton = (ImageView) findViewById(R.ViewIds.browse_pictures_back_iv);
        numberText = (TextView) findViewById(R.ViewIds.browse_pictures_num_tv);
        saveText = (TextView) findViewById(R.ViewIds.browse_pictures_save_tv);
        setTranslucentStatus();
        //获取图片路径
        Intent intent = getIntent();
        browseType = intent.getStringExtra("browse_type");
        Bundle bundle = intent.getBundleExtra("allTrendImages_bd");
        // The bundle is used without a null check, so the caller must always supply
        // "allTrendImages_bd". A missing inner list just leaves the pager empty.
        ArrayList<ParcelableImage> tempList = bundle.getParcelableArrayList("allTrendImages");
        if (tempList != null) {
            images.addAll(tempList);
        }
        int position = 0;
        if ("browse".equals(browseType)) {
            // Only browse and preview read the start position. Member mode always opens at the
            // first image.
            position = currentPosition = intent.getIntExtra("position", 0);
            saveText.setText("保存");
            trendId = intent.getStringExtra("trend_id");
            recordVisit();
        } else if ("preview".equals(browseType)) {
            position = currentPosition = intent.getIntExtra("position", 0);
            saveText.setText("删除");
        } else if ("member".equals(browseType)) {
            saveText.setVisibility(View.GONE);
            numberText.setVisibility(View.GONE);
        }

        photoViews = new ArrayList<PhotoView>();
        // One PhotoView per image. The views and the images must stay index-aligned, because
        // removeItem drops from both lists.
        for (int i = 0; i < images.size(); i++) {
            PhotoView pv = new PhotoView(this);
            photoViews.add(pv);
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("browse".equals(browseType)) {
                    ImageSaveTask saveTask = new ImageSaveTask(
                            BrowsePicturesActivity.this,
                            images.get(currentPosition).image_url,
                            new ImageSaveCallback() {
                                @Override
                                public void onSaveSuccess(Bitmap bitmap) {
                                    messageHandler.sendEmptyMessage(21004);
                                }

                                @Override
                                public void onFileSaved(File file) {

                                }

                                @Override
                                public void onError() {
                                    messageHandler.sendEmptyMessage(21005);
                                }
                            });
                    showProgressDialog(null);
                    // The save runs on a plain thread. Its callbacks reach the UI only through
                    // messageHandler.
                    new Thread(saveTask).start();
                } else if ("preview".equals(browseType)) {
                    changed = true;
                    // After a removal the next image moves into the current index, so the counter
                    // keeps the same number while the total drops. Removing the last image closes
                    // the screen with the result.
                    if (images.size() > 1) {
                        if (currentPosition < images.size() - 1) {
                            adapter.removeItem(currentPosition);
                            numberText.setText(
                                    (currentPosition + 1) + "/" + images.size());
                        } else {
                            adapter.removeItem(currentPosition);
                            numberText.setText(
                                    (currentPosition + 1) + "/" + images.size());
                        }
                    } else {
                        adapter.removeItem(currentPosition);
                        finishWithResult();
                    }

                }
            }
        });
        numberText.setText((position + 1) + "/" + images.size());
        if (adapter == null) {
            // The adapter holds this activity's images list itself, so removals made through the
            // adapter also change what finishWithResult returns.
            adapter = new MyAdapter(BrowsePicturesActivity.this, photoViews, images);
        } else {
            adapter.notifyDataSetChanged();
        }
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(position);
    }

    @Override
    protected void onDestroy() {
        if (messageHandler != null) {
            // Drops pending save messages so a save that finishes late does not touch a destroyed
            // activity.
            messageHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    // 预览图片的适配器
    public class MyAdapter extends PagerAdapter {

        private Context context;
        private List<ParcelableImage> images;
        // 图片所在的全局容器
        private List<PhotoView> photoViews;

        public MyAdapter(Context context, List<PhotoView> photoViews,
                         List<ParcelableImage> images) {
            super();
            this.context = context;
            this.photoViews = photoViews;
            this.images = images;
        }

        // 删除指定位置的页面;
        @Override
        public void destroyItem(View container, int position, Object object) {
            View view = (View) object;
            ((ViewPager) container).removeView(view);
        }

        /**
         * Removes from the activity's list, which is the same object the adapter keeps.
         */
        public void removeItem(int position) {
            BrowsePicturesActivity.this.images.remove(position);
            photoViews.remove(position);
            notifyDataSetChanged();
        }

        public void setPhotoViews(List<PhotoView> photoViews) {
            this.photoViews = photoViews;
            notifyDataSetChanged();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            if (container.getContext() != null && images.get(position).image_url != null) {
                LogUtils.e(images.get(position).image_url);
            }
            ImageLoader2.with(context)
                    .load(images.get(position).image_url)
                    .error(R.drawable.dynamic_default_img)
                    .into(photoViews.get(position));
            photoViews.get(position).setOnPhotoTapListener((view, x, y) -> {
                onPhotoTap(view, x, y);
            });
            ((ViewPager) container).addView(photoViews.get(position), 0);

            return photoViews.get(position);
        }

        private void onPhotoTap(ImageView view, float x, float y) {
            finishWithResult();
        }

        @Override
        public int getCount() {
            return photoViews.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page, which a removal needs
            // so the pages shift into place.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, so the pages are rebuilt from the intent data.
            return null;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes through finishWithResult so that preview deletions are sent back to the
            // caller.
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        numberText.setText((position + 1) + "/" + images.size());
    }

}
