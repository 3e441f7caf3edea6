/*
 * Shows a list of images full screen in a swipeable pager, one PhotoView per image, with a page
 * counter and one action whose meaning depends on the "browse_type" extra. In browse mode the
 * action saves the current image on a background thread, and a main-thread Handler turns the
 * callback into a toast. In preview mode it deletes the current image, and the edited list is
 * returned as the activity result. In member mode the action and the counter are hidden. The
 * activity and its adapter share the images and photoViews lists, index for index, and
 * currentPosition picks the entry the action works on.
 */
package com.obtenia.ydlcommon.actions.imagepicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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

import com.blankj.utilcode.util.UriUtils;
import com.luck.picture.lib.photoview.PhotoView;
import com.obtenia.ydl_image.module.ImageLoader2;
import com.obtenia.ydlcommon.R;
import com.obtenia.ydlcommon.base.BaseActivity;
import com.obtenia.ydlcommon.ui.ParcelableImage;
import com.welreno.common.tools.ToastUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BrowsePicturesActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private ImageView backButton;
    private TextView numberText;
    private TextView saveText;
    private ArrayList<ParcelableImage> images = new ArrayList<>();

    public static final int MSG_SAVE_SUCCESS = 21004;
    public static final int MSG_SAVE_FAILURE = 21005;
    /**
     * Set once any image is deleted in preview mode and returned in the result under
     * "chane_state".
     */
    boolean stateChanged;
    String trendId;
    private List<PhotoView> photoViews;
    String browseType;
    MyAdapter adapter;
    /**
     * Index of the shown page. It is taken from the "position" extra in browse and preview modes
     * and is otherwise 0, then updated on each page change.
     */
    int currentPosition;

    /**
     * Created on the thread that constructs the activity, so messages sent from the save thread
     * are handled there, where the progress dialog and toasts can be touched. Both cases dismiss
     * the dialog that was shown before the save started.
     */
    private Handler handler = new Handler() {
        @SuppressLint({"WrongConstant", "HandlerLeak"})
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SAVE_SUCCESS:
                    dismissProgressDialog();
                    ToastUtils2.showContextToast(BrowsePicturesActivity.this, "保存成功");
                    break;

                case MSG_SAVE_FAILURE:
                    dismissProgressDialog();
                    ToastUtils2.showContextToast(BrowsePicturesActivity.this, "保存失败");
                    break;
            }
        }
    };

    /**
     * Only preview mode sets a result. It reuses the launching intent, adding the change flag and
     * the current, possibly shortened, image list under "publish_img" inside a "bundle" extra.
     * Other modes finish without calling setResult, so the caller sees RESULT_CANCELED.
     */
    private void finishWithResult() {
        if ("preview".equals(browseType)) {
            Intent intent = getIntent();
            Bundle bundle = new Bundle();
            intent.putExtra("chane_state", stateChanged);
            bundle.putParcelableArrayList("publish_img", images);
            intent.putExtra("bundle", bundle);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    protected int layoutResId() {
        return 0;
    }

    @Override
    protected void initDataAndEvent() {

    }

    private void setTranslucentStatus() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.platform_activity_browse_pictures);
        viewPager = findViewById(R.id.browse_pictures_vp);
        backButton = findViewById(R.id.browse_pictures_back_iv);
        numberText = findViewById(R.id.browse_pictures_num_tv);
        saveText = findViewById(R.id.browse_pictures_save_tv);
        setTranslucentStatus();
        Intent intent = getIntent();
        browseType = intent.getStringExtra("browse_type");
        // The caller must supply the "allTrendImages_bd" bundle, since getParcelableArrayList is
        // called on it directly. The list inside it may be absent, which leaves the pager empty.
        ArrayList<ParcelableImage> newImages = intent.getBundleExtra("allTrendImages_bd")
                .getParcelableArrayList("allTrendImages");
        if (newImages != null) {
            images.addAll(newImages);
        }
        if ("browse".equals(browseType)) {
            currentPosition = intent.getIntExtra("position", 0);
            saveText.setText("保存");
            trendId = intent.getStringExtra("trend_id");
        } else if ("preview".equals(browseType)) {
            currentPosition = intent.getIntExtra("position", 0);
            saveText.setText("删除");
        } else if ("member".equals(browseType)) {
            saveText.setVisibility(View.GONE);
            numberText.setVisibility(View.GONE);
        }
        photoViews = new ArrayList<>();
        // Views are created up front so that index i in photoViews pairs with index i in images;
        // removals must touch both lists together.
        for (int i = 0; i < images.size(); i++) {
            PhotoView photoView = new PhotoView(this);
            photoViews.add(photoView);
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finishWithResult();
            }
        });
        saveText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if ("browse".equals(browseType)) {
                    SaveImageTask saveTask = new SaveImageTask(BrowsePicturesActivity.this, images
                            .get(currentPosition).image_url, new CreateExamsRequest() {
                        @Override
                        public void onSaveFailed() {
                            handler.sendEmptyMessage(MSG_SAVE_FAILURE);
                        }

                        @Override
                        public void onFileSaved(File file) {

                        }

                        @Override
                        public void onBitmapSaved(Bitmap bitmap) {
                            handler.sendEmptyMessage(MSG_SAVE_SUCCESS);
                        }
                    });
                    // The progress dialog is shown before the thread starts and is dismissed only
                    // by the handler's success or failure message.
                    showProgressDialog(null);
                    new Thread(saveTask).start();
                } else if ("preview".equals(browseType)) {
                    stateChanged = true;
                    // Whichever branch runs, the entry at currentPosition is removed from both
                    // lists and the counter is redrawn with the new total. For example, deleting
                    // at index 1 of three images leaves two and shows "2/2".
                    if (images.size() > 1) {
                        if (currentPosition < images.size() - 1) {
                            adapter.removeItem(currentPosition);
                            numberText.setText(currentPosition + 1 + "/" + images.size());
                        } else {
                            adapter.removeItem(currentPosition);
                            numberText.setText(currentPosition + 1 + "/" + images.size());
                        }
                    } else {
                        // Deleting the last remaining image closes the screen at once, returning
                        // an empty list with the change flag set.
                        adapter.removeItem(currentPosition);
                        finishWithResult();
                    }
                }
            }
        });
        numberText.setText((currentPosition + 1) + "/" + images.size());
        if (adapter == null) {
            adapter = new MyAdapter(this, photoViews, images);
        } else {
            adapter.notifyDataSetChanged();
        }
        // The adapter works on the same photoViews and images lists as the activity, so its
        // removeItem and the counter read the same data.
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(BrowsePicturesActivity.this);
        viewPager.setCurrentItem(this.currentPosition);
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Drops pending save messages so no toast or dialog call runs after the activity is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and ends the screen the same way as the back button, so preview
        // edits are returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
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
        this.currentPosition = position;
        numberText.setText(currentPosition + 1 + "/" + images.size());
    }

    public class MyAdapter extends PagerAdapter {
        private Context context;
        private List<PhotoView> photoViews;
        private List<ParcelableImage> images;

        public MyAdapter(Context context, List<PhotoView> photoViews, List<ParcelableImage> images) {
            this.context = context;
            this.photoViews = photoViews;
            this.images = images;
        }

        @Override
        public int getCount() {
            return photoViews.size();
        }

        /**
         * index must be valid for both lists. Removal from the activity's list also changes this
         * adapter's images, since it is the same list object passed in onCreate.
         */
        public void removeItem(int index) {
            BrowsePicturesActivity.this.images.remove(index);
            photoViews.remove(index);
            notifyDataSetChanged();

        }

        /**
         * A replacement list must have one view per entry in images, since instantiateItem indexes
         * both with the same position.
         */
        public void setPhotoViews(List<PhotoView> photoViews) {
            this.photoViews = photoViews;
            notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager drop and rebuild every page after
            // notifyDataSetChanged, so after a removal each page is bound again by its new index.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            View view = (View) object;
            ((ViewPager) container).removeView(view);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // image_url is treated as a local file path and turned into a Uri; if loading fails,
            // the default drawable is shown instead.
            Uri imageUri = UriUtils.file2Uri(new File(images.get(position).image_url));
            ImageLoader2.with(context).load(imageUri).error(R.drawable.platform_default_img).into(photoViews.get(position));
            photoViews.get(position).setOnPhotoTapListener((view, x, y) -> onPhotoTap(view, x, y));
            ((ViewPager) container).addView(photoViews.get(position), 0);
            return photoViews.get(position);
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        private void onPhotoTap(ImageView view, float x, float y) {
            // A tap on a photo closes the screen with the same result that back and the back key
            // return in preview mode.
            finishWithResult();
        }
    }
}
