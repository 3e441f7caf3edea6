/*
 * Drives a publishing screen in two modes chosen by the page type: type "5" posts body text with
 * up to nine pictures, and any other type posts a titled request that carries no album.
 * onCreateView runs initViews, bindClickListeners and lazyLoad in that order. lazyLoad restores
 * the saved visibility range and draft from MMKV, then takes planet and topic from the host
 * intent. The images list is shared by the picker, the preview screen, the adapter and submit, and
 * ends in a "default" entry while it holds one to eight pictures. submit validates, shows a
 * loading dialog and either sends pictures through compressAndUpload or calls publish directly;
 * the result handlers dismiss the dialog and, on code 200, open a success screen and finish the
 * host, while draft saving and clearing arrive as PublishStateChangeEvent over EventBus.
 */
package com.welreno.dynamic.publishTrend.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import picker.ImagePickCallback;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.UriUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mmkv.MMKV;
import com.obtenia.ydlcommon.actions.imagepicker.ImagePickerHelper;
import com.obtenia.ydlcommon.base.BaseActivity;
import com.obtenia.ydlcommon.base.BaseFragment;
import com.obtenia.ydlcommon.mvvm.BaseViewModel;
import com.obtenia.ydlcommon.router.AppProvider;
import com.obtenia.ydlcommon.ui.ParcelableImage;
import com.obtenia.ydlcommon.utils.EncryptUtils;
import com.obtenia.ydlcommon.utils.PermissionResultCallback;
import com.obtenia.ydlcommon.utils.ExpandTextUtils;
import com.obtenia.ydlcommon.utils.BluetoothPermissionHelper;
import com.obtenia.ydlcommon.utils.PermissionHelper;
import com.obtenia.ydlcommon.view.CircleImageView;
import com.obtenia.ydlnet.ServiceFactory;
import com.welreno.common.tools.Logger;
import com.welreno.common.tools.ToastUtils2;
import com.welreno.dynamic.R;
import com.welreno.dynamic.activity.PushQuestionSuccessActivity;
import com.welreno.dynamic.activity.PushTrendSuccessActivity;
import com.welreno.dynamic.activity.SelectPlanetActivity;
import com.welreno.dynamic.activity.SelectTopicActivity;
import com.welreno.dynamic.bean.DynamicDraftBean;
import com.welreno.dynamic.common.browsePictures.BrowsePicturesActivity;
import com.welreno.dynamic.common.emoji.EmoticonPickerView;
import com.welreno.dynamic.common.emoji.EmojiInputListener;
import com.welreno.dynamic.common.net.NetApiStore;
import com.welreno.dynamic.dialog.DynamicVisibleRangeDialog;
import com.welreno.dynamic.publishTrend.DynamicPublishImageAdapter;
import com.welreno.dynamic.publishTrend.PublishTrendActivity;
import com.welreno.dynamic.common.tool.CommunityConfig;
import com.welreno.dynamic.viewmodel.CommunityViewModel;
import login.LoginHelper;

import de.greenrobot.event.EventBus;

import event.DeleteEvent;
import events.PublishStateChangeEvent;
import events.PublishStateEvent;
import events.QuestionPublishedEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import community.LikeResult;
import bean.VisibleRangeItem;

import com.obtenia.ydlcommon.data.http.ApiResponse;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jetbrains.annotations.Nullable;

import api.ApiResult;


public class PublishQuestionAndTrendFragment extends BaseFragment implements View.OnClickListener,
    EmojiInputListener {

  private static final String MIME_JPEG = "image/jpeg";//压缩文件格式
  /**
   * The factory wraps a CommunityViewModel that is given this fragment; initViews asks it for that
   * model to start loading community data and to observe when the word limits can be read.
   */
  private BaseViewModel.Factory viewModelFactory =
      BaseViewModel.Companion.provideViewModel(new CommunityViewModel(this));
  public static final String TYPE_TREND = "6", TYPE_QUESTION = "5";
  public static final String KEY_PLANET_ID = "type_planetid";
  public static final String KEY_PLANET_TITLE = "type_planettitle";
  public static final String KEY_PLANET_DRAWABLE = "type_planetdrawable";
  public static final String KEY_PLANET_SELECT = "type_planet_select";
  public static final String KEY_TOPIC_SELECT = "topic_select";
  public static final String DEFAULT_TOPIC_TEXT = "选择话题";

  public EditText titleEditText, contentEditText;
  private TextView titleCountText, contentCountText;
  private RecyclerView imageRecycler;
  private ImageView bottomImageView, anonymityIcon;
  private LinearLayout anonymityLayout, expertLayout;
  private RelativeLayout titleLayout, questionTipLayout;
  private LinearLayout starballLayout;
  private TextView topicText, planetText, visibleRangeText;
  private ImageView closeTopicIcon;
  private ImageView closeTipIcon;
  private DynamicPublishImageAdapter imageAdapter;
  /**
   * Trimmed body text captured by submit for its five-character check.
   */
  String content;
  boolean titleFocused;
  /**
   * MMKV key of the draft used when the page type is "5", where the title is hidden;
   * questionDraftKey serves every other type.
   */
  String trendDraftKey = "dynamic_publish_trends_save";
  DynamicDraftBean trendDraft;
  /**
   * planetId starts as "0", but lazyLoad replaces it with the host intent's planet_id, and submit
   * then requires it to be non-empty.
   */
  String planetId = "0", topicId;
  String topicTitle;
  /**
   * Boxed so a draft's isUserAnonymous result can be checked for null before onClick starts
   * flipping it.
   */
  Boolean anonymous = false;
  private boolean emoticonShowing;

  // 内容可见范围，0所有人可见，1专家可见，2仅自己可见
  private int visibleRange = 0;
  private DynamicVisibleRangeDialog visibleRangeDialog;
  private LinearLayout rootQuestionLayout;
  ImageView emojiIcon;
  private EmoticonPickerView emoticonPicker;
  /**
   * Body length limits for type "5" and for other types. These defaults are replaced from
   * CommunityConfig once the view model reports back, and they feed the length filter and the
   * counter text.
   */
  private int aspirationMaxCount = 500;
  private int answerMaxCount = 1000;
  /**
   * False only between hideKeyboard and the next showKeyboard, which then moves the cursor to the
   * end of the text once and sets it back to true.
   */
  private boolean selectionPending = true;
  /**
   * Set to 1 when the title's focus changes or the body is touched, and back to 0 in onStop; the
   * global layout listener does its work only while it is non-zero.
   */
  private int focusState = 0;
  private CircleImageView planetIcon;
  String planetTitle;
  DynamicDraftBean questionDraft;
  String questionDraftKey = "dynamic_question_save";
  private AlertDialog loadingDialog;
  private View loadingView;

  /**
   * 布局申明
   */
  private View fragmentView;
  private View titleLine;

  protected Handler uiHandler;
  /**
   * Picked image paths. While there are one to eight pictures, the list ends in a "default" entry
   * that submit, removeImage and the preview strip before use; with nine pictures that entry is
   * gone. Example: two picks give [a, b, default].
   */
  private List<ParcelableImage> images;
  /**
   * Copy of images without the trailing "default" entry, handed to the preview screen.
   */
  private List<ParcelableImage> browseImages;
  /**
   * 图片压缩后结果
   */
  List<File> compressedFiles;
  /**
   * Set only by newInstance. "5" selects the body-only mode with pictures, and anything else
   * selects the titled mode.
   */
  private String pageType;
  /**
   * Captured in onAttach, so it is set before onCreateView runs initViews, which reads a color
   * through it.
   */
  private Activity hostActivity;

  private void bindClickListeners() {
    // 其他点击事件
    bottomImageView.setOnClickListener(this);
    topicText.setOnClickListener(this);
    anonymityLayout.setOnClickListener(this);
    emojiIcon.setOnClickListener(this);
    expertLayout.setOnClickListener(this);

    closeTipIcon.setOnClickListener(this);
    closeTopicIcon.setOnClickListener(this);
    starballLayout.setOnClickListener(this);
  }

  /**
   * Binds every view from fragmentView, so onCreateView must inflate the layout first. It also
   * installs the watchers and listeners and shapes the form for the page type.
   */
  private void initViews() {
    rootQuestionLayout = fragmentView.findViewById(R.id.trends_publish_question);
    //提问提示
    closeTipIcon = fragmentView.findViewById(R.id.close_tip);
    titleLayout = fragmentView.findViewById(R.id.rl_title);
    titleCountText = fragmentView.findViewById(R.id.publish_title_length_tv);
    //热门话题
    closeTopicIcon = fragmentView.findViewById(R.id.close_topic);
    questionTipLayout = fragmentView.findViewById(R.id.rl_question_tip);
    //选择星球
    starballLayout = fragmentView.findViewById(R.id.rl_starball);
    anonymityIcon = fragmentView.findViewById(R.id.publish_anonymity_iv);
    contentCountText = fragmentView.findViewById(R.id.publish_trend_content_num_tv);
    topicText = fragmentView.findViewById(R.id.publish_trend_bottom_topic_tv);
    planetText = fragmentView.findViewById(R.id.select_planet);
    visibleRangeText = fragmentView.findViewById(R.id.visible_range);
    titleEditText = fragmentView.findViewById(R.id.publish_trend_title_editext);
    titleLine = fragmentView.findViewById(R.id.lineTitle);
    contentEditText = fragmentView.findViewById(R.id.publish_trend_content_editext);
    imageRecycler = fragmentView.findViewById(R.id.publish_trend_img_rcv);
    bottomImageView = fragmentView.findViewById(R.id.publish_trend_bottom_img_iv);
    planetIcon = fragmentView.findViewById(R.id.planet_icon);
    anonymityLayout = fragmentView.findViewById(R.id.publish_anonymity_rel);
    expertLayout = fragmentView.findViewById(R.id.ll_to_expert);
    emojiIcon = fragmentView.findViewById(R.id.publish_emoji_iv);
    titleEditText.addTextChangedListener(titleWatcher);
    contentEditText.addTextChangedListener(contentWatcher);
    emoticonPicker = (EmoticonPickerView) fragmentView.findViewById(R.id.emoticon_picker_view);
    contentEditText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_CLASS_TEXT);
    titleEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean b) {
        // Title focus hides the emoticon picker and disables its icon, so emoji can only be
        // inserted while the body is active; insertEmoji always writes into the body.
        focusState = 1;
        if (b) {
          titleFocused = true;
          hideEmoticonPicker();
          emojiIcon.setImageResource(R.drawable.dynamic_edit_ico_gray);
          emojiIcon.setEnabled(false);
        } else {
          titleFocused = false;
          emojiIcon.setEnabled(true);
          emojiIcon.setImageResource(R.drawable.dynamic_edict_ico_emoji);
        }
      }
    });
    contentEditText.setOnTouchListener(
        (view, motionEvent) -> onContentTouch(view, motionEvent));
    // Starts the community data request; the observer below copies both word limits from
    // CommunityConfig when the result arrives.
    viewModelFactory.create(CommunityViewModel.class).getCommunityData(false);
    viewModelFactory.create(CommunityViewModel.class).getWhetherSuccess().observe(getViewLifecycleOwner(), new Observer<ApiResult<LikeResult>>() {
      @Override
      public void onChanged(ApiResult<LikeResult> likeResultApiResult) {
        aspirationMaxCount=CommunityConfig.INSTANCE.getMData().getAspirationMaxWordCount();
        answerMaxCount=CommunityConfig.INSTANCE.getMData().getAnswerMaxWordCount();
      }
    });
    // Type "5" hides the whole title row and caps the body at aspirationMaxCount. Other types show
    // the title, capped at 50 to match the "/50" counter in titleWatcher, and cap the body at
    // answerMaxCount.
    if (TextUtils.equals(pageType, "5")) {
      //气泡提示
      questionTipLayout.setVisibility(View.GONE);
      titleEditText.setVisibility(View.GONE);
      titleLayout.setVisibility(View.GONE);
      titleLine.setVisibility(View.GONE);
      // The filter length is read from the field at the moment this line runs.
      contentEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(aspirationMaxCount)});
      contentCountText.setText("0/" + aspirationMaxCount);
    } else {
      bottomImageView.setVisibility(View.INVISIBLE);
      titleEditText.setVisibility(View.VISIBLE);
      titleLayout.setVisibility(View.VISIBLE);
      titleLine.setVisibility(View.VISIBLE);
      contentEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(answerMaxCount)});
      titleEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
      contentEditText.setHint("添加问题补充说明，可以更快获得解答（选填）");
      contentCountText.setText("0/" + answerMaxCount);
    }
    // Runs on every layout pass of the root; focusState gates it, so nothing is measured until the
    // user has touched the body or focused the title.
    rootQuestionLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        if (focusState != 0) {
          //获取root在窗体的可视区域
          Rect rect = new Rect();
          rootQuestionLayout.getWindowVisibleDisplayFrame(rect);
        }
      }
    });
    topicText.setTextColor(ContextCompat.getColor(hostActivity, R.color.color_6EC8F9));
  }

  /**
   * Passes 1500 divided by the selection size as maxKb, so three pictures give 1500 / 3 = 500
   * each. The selection is non-empty here because submit only routes to compressAndUpload when it
   * has pictures.
   */
  private File compressImage(List<ParcelableImage> selectedImages,
      ParcelableImage image) throws Exception {
    Logger.log("url: " + image.getUrl());
    return compressFile(image.getUrl(), 1500 / selectedImages.size());
  }

  /**
   * Called once per compressed file on the io thread. Files accumulate in compressedFiles, and
   * publish fires when the count reaches the selection size, e.g. on the third of three files. A
   * null file instead closes the loading dialog on the UI thread and stops, so publish is not
   * reached.
   */
  private void onImageCompressed(List<ParcelableImage> selectedImages,
      Boolean anonymousFlag, String selectedTopicId, String bodyContent,String question,
      File compressedFile) throws Exception {
    if (compressedFile != null) {
      com.welreno.common.tools.Logger.info("devtest",
          "图片压缩后大小: ==>" + compressedFile.length() + " file path: " + compressedFile.getAbsolutePath());
      compressedFiles.add(compressedFile);
      if (compressedFiles.size() == selectedImages.size()) {
        publish(anonymousFlag, selectedTopicId, bodyContent,question, compressedFiles);
      }
    } else {
      //有图片文件不存在，提示并关闭加载框
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          AppProvider.INSTANCE.showToast("有图片已被删除");
          // 关闭加载框
          loadingDialog.dismiss();
          loadingDialog = null;
        }
      });
    }
  }

  /**
   * Result handler for type "5" without pictures; it shares handleTrendResult with the upload
   * path.
   */
  private void onQuestionResult(ApiResponse<Object> result) throws Exception {
    //关闭加载框
    loadingDialog.dismiss();
    handleTrendResult(result);
  }

  /**
   * Result handler for the titled mode. On code 200 it clears the images, opens the question
   * success screen, posts QuestionPublishedEvent and finishes the host; any other code shows the
   * server message.
   */
  private void onQuestionPosted(ApiResponse<Object> result) throws Exception {
    //关闭加载框
    loadingDialog.dismiss();
    if (result.getCode() == 200) {
      images.clear();
      imageAdapter.setImages(images);
      PushQuestionSuccessActivity.start(requireActivity());
      EventBus.getDefault().post(new QuestionPublishedEvent());
      requireActivity().finish();
    } else if (result.getCode() == 1000020) {
      ToastUtils2.show(result.getMsg());
    } else {
      ToastUtils2.show(result.getMsg());
    }
  }

  private static void onQuestionError(Throwable throwable) throws Exception {
    ToastUtils2.show(throwable.getMessage());
  }

  /**
   * Zip combiner that appends each upload result's string form in the order of the upload list, so
   * the album URLs keep the order of the compressed files.
   */
  private static ArrayList collectUrls(
      ArrayList collectedUrls, Object[] binaryResponses) throws Exception {
    for (int idx = 0; idx < binaryResponses.length; idx++) {
      collectedUrls.add(binaryResponses[idx].toString());
    }
    return collectedUrls;
  }

  /**
   * Builds the type "5" body once all uploads are done. albums holds the URLs, content is read
   * from the edit box at this moment, and planetId and visibleRange are the current field values.
   */
  private ObservableSource<ApiResponse<Object>> buildPublishRequest(
      Boolean anonymousFlag, String selectedTopicId, ArrayList collectedUrls)
      throws Exception {
    JsonObject requestBody = new JsonObject();
    JsonArray albumArray = new JsonArray();
    for (int i = 0; i < collectedUrls.size(); i++) {
      albumArray.add((String) collectedUrls.get(i));
    }
    requestBody.add("albums", albumArray);
    requestBody.addProperty("anonymous", anonymousFlag);
    requestBody.addProperty("content", contentEditText.getText().toString());
    requestBody.addProperty("planetId", planetId);
    requestBody.addProperty("topicId", selectedTopicId);
    requestBody.addProperty("visibleRange", visibleRange);
    return ServiceFactory.INSTANCE.create(NetApiStore.class).publishVoiceList(
        requestBody);
  }

  /**
   * Dismisses first so every returned result closes the dialog; only code 200 goes on to
   * handleTrendResult, which checks the code again.
   */
  private void onTrendPosted(ApiResponse<Object> apiResponse) throws Exception {
    //关闭加载框
    loadingDialog.dismiss();
    if (apiResponse.getCode() == 200) {
      handleTrendResult(apiResponse);
    } else {
      ToastUtils2.show(apiResponse.getMsg());
    }
  }

  /**
   * Error path of the upload-and-post chain. A failed upload or post ends here, since zip fails as
   * soon as any one source fails.
   */
  private void onPublishError(Throwable throwable) throws Exception {
    //关闭加载框
    loadingDialog.dismiss();
    ToastUtils2.show(throwable.getMessage());
  }

  /**
   * Returns false so the touch still reaches the edit box and places the cursor; touching the body
   * also hides the emoticon picker.
   */
  private boolean onContentTouch(View view, MotionEvent motionEvent) {
    focusState = 1;
    hideEmoticonPicker();
    emojiIcon.setImageResource(R.drawable.dynamic_edict_ico_emoji);
    return false;
  }

  /**
   * Maps the label chosen in the dialog to the stored code by substring. The first two labels give
   * 0 and 1, and any other text gives 2.
   */
  private void setVisibleRange(String visibleText) {
    if (visibleText.contains("所有人可见")) {
      visibleRange = 0;
    } else if (visibleText.contains("专家可见")) {
      visibleRange = 1;
    } else {
      visibleRange = 2;
    }
    visibleRangeText.setText(visibleText);
  }

  /**
   * Flips the soft keyboard, showing it when hidden; used after returning from the planet and
   * topic pickers.
   */
  private void toggleSoftInput() {
    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
  }

  /**
   * Keeps the "default" entry last. Example: adding b to [a, default] inserts at index 1, giving
   * [a, b, default]. An empty list first gets the "default" entry, then the image before it. At
   * size nine, index 8 is replaced, which leaves nine pictures and no "default" entry when that
   * slot held it.
   */
  private void addImage(String url) {
    ParcelableImage parcelableImage = new ParcelableImage(url);
    if (images.size() < 9 && images.size() > 0) {
      images.add(images.size() - 1, parcelableImage);
    } else if (images.size() == 0) {
      images.add(new ParcelableImage("default"));
      images.add(images.size() - 1, parcelableImage);
    } else {
      images.remove(8);
      images.add(8, parcelableImage);
    }
    imageAdapter.setImages(images);
  }

  /**
   * Shared success path for type "5": it clears images, opens the success screen, posts
   * DeleteEvent and finishes the host. The 1000020 branch and the fallback both show the server
   * message.
   */
  private void handleTrendResult(ApiResponse<Object> apiResponse) {
    if (apiResponse.getCode() == 200) {
      ToastUtils2.show("心声内容发布成功");
      images.clear();
      imageAdapter.setImages(images);
      PushTrendSuccessActivity.start(requireContext());
      EventBus.getDefault().post(new DeleteEvent());
      requireActivity().finish();
    } else if (apiResponse.getCode() == 1000020) {
      ToastUtils2.show(apiResponse.getMsg());
    } else {
      ToastUtils2.show(apiResponse.getMsg());
    }
  }

  /**
   * Compression runs on an io thread, and nothing switches back to main before publish, so publish
   * and its upload chain start on that thread. onImageCompressed moves to the UI thread itself for
   * its failure toast.
   */
  @SuppressLint({"WrongConstant", "CheckResult"})
  private void compressAndUpload(Boolean anonymousFlag, String selectedTopicId,
      String bodyContent, String question,List<ParcelableImage> selectedImages) {
    compressedFiles = new ArrayList<>();
    Observable.fromIterable(selectedImages)
        .subscribeOn(Schedulers.io())
        .map(image -> compressImage(selectedImages, image))
        .subscribe(file ->
            onImageCompressed(selectedImages, anonymousFlag, selectedTopicId,
                bodyContent, question,file));
  }


  /**
   * Returns true only when storage access is already granted. Otherwise it asks with an
   * explanation and returns false. On grant the callback only re-runs this check, so the picker
   * opens on the user's next tap.
   */
  private boolean checkStoragePermission() {
    String[] storagePermissions =
        PermissionHelper.storagePermissions();
    boolean granted = XXPermissions.isGranted(requireActivity(),
        storagePermissions);
    if (granted) {
      return true;
    }
    BluetoothPermissionHelper.requestWithExplain(requireActivity(),
        "使用发布功能需要您授权(媒体/文件)权限用于图片选择",
        "请先到应用设置中开启(媒体/文件)权限以保证发布功能正常",
        new PermissionResultCallback() {
          @Override
          public void onGranted() {
            checkStoragePermission();
          }

          @Override
          public void onDenied() {
          }
        }, storagePermissions);
    return false;
  }

  /**
   * Returns a File for sourcePath after a 100 ms pause; being synchronized, calls from the
   * compression stream pause one after another.
   */
  private synchronized File compressFile(String sourcePath, int maxKb) {
    File compressedFile = new File(sourcePath);
    try {
      Thread.sleep(100);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    return compressedFile;
  }

  /**
   * Keeps the "default" entry rule. Example: [a, default] (size 2) becomes empty rather than
   * [default], and [a, b, c, default] loses the tapped index. At size nine, a list ending in a
   * picture gets "default" added back at index 8 after the removal, giving eight pictures plus the
   * entry.
   */
  private void removeImage(int index) {
    if (images.size() < 9 && images.size() > 2) {
      images.remove(index);
    } else if (images.size() == 2) {
      images.clear();
    } else {
      if ("default".equals(images.get(8).getUrl())) {
        images.remove(index);
      } else {
        images.remove(index);
        images.add(8, new ParcelableImage("default"));
      }
    }
    imageAdapter.setImages(images);
  }

  @SuppressLint("WrongConstant")
  private void showEmoticonPicker() {
    hideKeyboard();
    contentEditText.requestFocus();
    emoticonPicker.setVisibility(View.VISIBLE);
    emoticonPicker.show(this);
    emoticonShowing = true;
  }

  /**
   * hideKeyboard removes this task from uiHandler before it hides the keyboard.
   */
  private Runnable showKeyboardTask = new Runnable() {
    @Override
    public void run() {
      showKeyboard(contentEditText);
    }
  };

  /**
   * Focus is requested before showSoftInput, because the input method only opens for a focused
   * view.
   */
  private void showKeyboard(EditText editText) {
    editText.requestFocus();
    if (!selectionPending) {
      editText.setSelection(editText.getText().length());
      selectionPending = true;
    }
    InputMethodManager imm = (InputMethodManager) getActivity()
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.showSoftInput(editText, 0);
  }


  /**
   * Type "5" with images uploads every file first, zips the URLs and posts once. Type "5" without
   * images posts directly. Any other type posts a title with no images. The saved range is
   * cleared, and an empty draft is stored, right after the request is started rather than when it
   * completes. The images are cleared only when the publish succeeds.
   */
  @SuppressLint("CheckResult")
  private void publish(Boolean anonymousFlag, String selectedTopicId,
      String bodyContent,String question, List<File> compressedFiles) {
    // Collects upload URLs for the zip combiner; it stays empty on the other paths.
    ArrayList urlList = new ArrayList<>();
    if (TextUtils.equals(pageType, "5")) {
      List<Observable<String>> uploadList = new ArrayList<>();
      if (compressedFiles.size() > 0) {
        for (int i = 0; i < compressedFiles.size(); i++) {
          // Each file becomes a multipart part named "file" that carries the file's own name;
          // extractUploadUrl turns the response data into the stored URL string.
          Observable<String> urlStream = ServiceFactory.INSTANCE
              .create(NetApiStore.class)
              .uploadFile(
                  MultipartBody.Part.createFormData(
                      "file",
                      compressedFiles.get(i).getName(),
                      RequestBody.create(
                          MediaType.parse("multipart/form-data"),
                          compressedFiles.get(i))))
              .map(
                  response -> extractUploadUrl(response));
          uploadList.add(urlStream);
        }
        // zip waits for every upload and emits once. flatMap then sends the post, and only the
        // result is moved to the main thread.
        Observable.zip(uploadList,
            binaryResults -> collectUrls(urlList, binaryResults))
            .flatMap(
                collectedList -> buildPublishRequest(anonymousFlag, selectedTopicId,
                    collectedList))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                response -> onTrendPosted(response),
                throwable -> onPublishError(throwable));
      } else {
        // Same body as buildPublishRequest, minus the albums array.
        JsonObject requestBody = new JsonObject();
        requestBody.addProperty("anonymous", anonymousFlag);
        requestBody.addProperty("content", contentEditText.getText().toString());
        requestBody.addProperty("planetId", planetId);
        requestBody.addProperty("topicId", selectedTopicId);
        requestBody.addProperty("visibleRange", visibleRange);
        ServiceFactory.INSTANCE.create(NetApiStore.class).publishVoiceList(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                response -> onQuestionResult(response),
                error -> onTrendError(error));
      }
    } else {
      // The titled mode sends the title and body through postAnswer. No album is attached, so
      // picked images are not sent on this path.
      JsonObject requestBody = new JsonObject();
      requestBody.addProperty("anonymous", anonymousFlag);
      requestBody.addProperty("content", contentEditText.getText().toString());
      requestBody.addProperty("planetId", planetId);
      requestBody.addProperty("topicId", selectedTopicId);
      requestBody.addProperty("title", titleEditText.getText().toString());
      requestBody.addProperty("visibleRange", visibleRange);
      ServiceFactory.INSTANCE.create(NetApiStore.class).postAnswer(requestBody)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
              response -> onQuestionPosted(response),
              throwable -> onQuestionError(throwable));

    }
    MMKV.defaultMMKV().removeValueForKey("is_doctor_show");
    if (TextUtils.equals(pageType, "5")) {
      MMKV.defaultMMKV().encode(trendDraftKey,
          new DynamicDraftBean("", "", "", DEFAULT_TOPIC_TEXT, visibleRange, false,
              planetId, planetTitle));
    } else {
      MMKV.defaultMMKV().encode(questionDraftKey,
          new DynamicDraftBean("", "", "", DEFAULT_TOPIC_TEXT, visibleRange, false,
              planetId, planetTitle));
    }
  }

  /**
   * Upload responses carry the URL as their data. A non-string payload fails this cast, and the
   * failure reaches onPublishError through the chain.
   */
  private static String extractUploadUrl(ApiResponse response) throws Exception {
    return (String) response.getData();
  }

  private static void onTrendError(Throwable throwable) throws Exception {
    ToastUtils2.show(throwable.getMessage());
  }

  /**
   * Asks for at most nine minus the current pictures: [a, b, c, default] counts three and allows
   * six more. Picked paths that exist as files are used as they are; any other non-empty path is
   * parsed as a Uri and resolved to a file before addImage.
   */
  private void pickImages() {
    int pickCount = images.size() != 0 ? images.size() - 1 : 0;
    ImagePickerHelper.pickImages(
        (BaseActivity) requireActivity(),
        9 - pickCount, true, false,
        new ImagePickCallback<LocalMedia>() {
          @Override
          public void onResult(ArrayList<LocalMedia> pickedImages) {
            if (pickedImages.isEmpty()) {
              return;
            }
            for (int i = 0; i < pickedImages.size(); i++) {
              if (!TextUtils.isEmpty(pickedImages.get(i).getPath())) {
                addImage(FileUtils.isFileExists(pickedImages.get(i).getPath())
                    ? pickedImages.get(i).getPath()
                    : UriUtils.uri2File(Uri.parse(pickedImages.get(i)
                        .getPath())).getPath());
              }
            }
          }

          @Override
          public void onCancel() {
          }
        });
  }

  /**
   * Reuses one dialog and one inflated view across submits, and a call while the dialog is showing
   * does nothing. The window is sized after show to 35% of the display width and 20% of its
   * height; e.g. 1080 by 2400 gives 378 by 480.
   */
  private void showLoadingDialog() {
    if (loadingDialog != null && loadingDialog.isShowing()) {
      return;
    }
    if (loadingDialog == null) {
      loadingDialog = new AlertDialog.Builder(getActivity()).create();
    }
    loadingDialog.setOnKeyListener(
        (dialog, keyCode, event) -> onLoadingDialogKey(dialog, keyCode, event));
    if (loadingView == null) {
      loadingView = LayoutInflater.from(getActivity()).inflate(R.layout.platform_fragment_loading_dialog, null);
      loadingView.findViewById(R.id.tvMsg).setVisibility(View.GONE);
    }
    loadingDialog.show();//需在setContentView之前调用
    loadingDialog.getWindow().setContentView(loadingView);
    WindowManager.LayoutParams params = loadingDialog.getWindow().getAttributes();
    Point size = new Point();
    getActivity().getWindowManager().getDefaultDisplay().getSize(size);
    params.height = (int) (size.y * 0.2);
    params.width = (int) (size.x * 0.35);
    loadingDialog.getWindow().setAttributes(params);
    loadingDialog.show();
  }

  /**
   * Returning false leaves every key, back included, to the dialog's default handling.
   */
  private static boolean onLoadingDialogKey(DialogInterface dialog,
      int keyCode, KeyEvent event) {
    return false;
  }


  /**
   * A null or hidden picker is opened and the icon switches to the keyboard image. Otherwise the
   * picker closes and the keyboard returns to the body.
   */
  @SuppressLint("WrongConstant")
  private void toggleEmoticonPicker() {
    if (emoticonPicker == null || emoticonPicker.getVisibility() == View.GONE) {
      showEmoticonPicker();
      emojiIcon.setImageResource(R.drawable.dynamic_icon_keyboard_close);
    } else {
      hideEmoticonPicker();
      showKeyboard(contentEditText);
      emojiIcon.setImageResource(R.drawable.dynamic_edict_ico_emoji);
    }
  }


  /**
   * The null checks let this run before lazyLoad creates uiHandler. That happens when lazyLoad
   * focuses the title, whose focus listener calls this method.
   */
  @SuppressLint("WrongConstant")
  public void hideEmoticonPicker() {
    if (uiHandler != null) {
      uiHandler.removeCallbacks(showEmoticonTask);
    }
    if (emoticonPicker != null) {
      emoticonPicker.setVisibility(View.GONE);
    }
    emoticonShowing = false;
  }
  private Runnable showEmoticonTask = new Runnable() {
    @SuppressLint("WrongConstant")
    @Override public void run() {
      emoticonPicker.setVisibility(View.VISIBLE);
    }
  };
  /**
   * pageType is assigned on the instance rather than through fragment arguments. Pass "5" for the
   * body-only mode with pictures.
   */
  public static Fragment newInstance(String type) {
    PublishQuestionAndTrendFragment fragment = new PublishQuestionAndTrendFragment();
    fragment.pageType = type;
    return fragment;
  }


  @Override
  public int getLayoutId() {
    return R.layout.dynamic_fragment_publish_trend;
  }

  /**
   * Marks the cursor to be moved to the end on the next showKeyboard and clears the body's focus.
   * uiHandler must already exist, which lazyLoad ensures.
   */
  private void hideKeyboard() {
    selectionPending = false;
    uiHandler.removeCallbacks(showKeyboardTask);
    InputMethodManager imm =
        (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(contentEditText.getWindowToken(), 0);
    contentEditText.clearFocus();
  }

  /**
   * Checks the field the current mode requires: the body for "5", the title otherwise.
   */
  public boolean hasContent() {
    if (TextUtils.equals(pageType, "5")) {
      return !TextUtils.isEmpty(contentEditText.getText());
    } else {
      return !TextUtils.isEmpty(titleEditText.getText());
    }
  }

  /**
   * Copies images minus the trailing "default" entry, so [a, b, default] sends [a, b]; at size
   * nine only a trailing "default" is dropped. With pictures, the post waits for compression;
   * without them, publish gets the compressedFiles field.
   */
  public void submit() {
    String questionTitle = titleEditText.getText().toString();
    content = contentEditText.getText().toString().trim();
    // The dynamic part's sign-in gate: true for a signed-in user, else the sign-in opens.
    boolean login = LoginHelper.loginByOneKeyLogin(getContext(), true);
    if (!login) {
      return;
    }
    if (TextUtils.equals(pageType, "6")) {
      // Type "6" needs a title of at least five characters and a planet, and only this branch
      // casts the host to PublishTrendActivity for its toast. Every other type needs a trimmed
      // body of at least five characters.
      if (TextUtils.isEmpty(questionTitle) || questionTitle.length() < 5) {
        ((PublishTrendActivity)hostActivity).showToast("标题不能少于5个字哦");
        return;
      }
      if (planetId == null || planetId.isEmpty()) {
        ToastUtils2.show("请选择星球");
        return;
      }
    } else {
      if (content.length() < 5) {
        ToastUtils2.show("输入内容不能少于五个字哦");
        return;
      }
      if (planetId == null || planetId.isEmpty()) {
        ToastUtils2.show("请选择星球");
        return;
      }
    }
    showLoadingDialog();

    List<ParcelableImage> selectedImages = new ArrayList<>();
    selectedImages.addAll(images);
    if (images.size() < 9 && images.size() > 1) {
      selectedImages.remove(selectedImages.size() - 1);
    } else if (images.size() == 9) {
      if ("default".equals(images.get(8).getUrl())) {
        selectedImages.remove(8);
      }
    }
    if (selectedImages.size() > 0) {
      compressAndUpload(anonymous, topicId, content,questionTitle, selectedImages);
    } else {
      publish(anonymous, topicId, content,questionTitle, compressedFiles);
    }
  }

  /**
   * Only the titled mode has the tip; asking again while it shows shakes it instead.
   */
  public void showQuestionTip() {
    if (!TextUtils.equals(pageType, "5")) {
      if (questionTipLayout.getVisibility() == View.VISIBLE) {
        Animation animation = AnimationUtils.loadAnimation(requireContext(), R.anim.user_shake_input);
        questionTipLayout.startAnimation(animation);
      } else {
        questionTipLayout.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * textStart and textCount carry the changed range from onTextChanged to afterTextChanged for
   * formatText.
   */
  private TextWatcher contentWatcher = new TextWatcher() {
    private int textStart;
    private int textCount;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // Filters the whole text with EncryptUtils and announces through PublishStateEvent whether
      // any filtered text remains. When the filter changed something, setText re-enters this
      // watcher with the cleaned text and the cursor goes to the end.
      textStart = start;
      textCount = count;
      String srcStr = contentEditText.getText().toString();
      String destStr = EncryptUtils.filterText(srcStr);
      EventBus.getDefault()
          .post(destStr.length() > 0 ? new PublishStateEvent(true) : new PublishStateEvent(false));
      if (!srcStr.equals(destStr)) {
        contentEditText.setText(destStr);
        contentEditText.setSelection(destStr.length());
      }
    }

    @Override
    public void afterTextChanged(Editable s) {
      // The listener is detached while the text is edited, so the deletions below do not call back
      // into this watcher; it is re-attached before the counter update.
      contentEditText.removeTextChangedListener(this);
      ExpandTextUtils.formatText(getActivity(), s, textStart, textCount);
      int selection = contentEditText.getSelectionEnd();
      contentEditText.removeTextChangedListener(this);
      // Deletes one character before the cursor at a time until EncryptUtils.getCharCount reports
      // 5000 or less, or the cursor reaches 0.
      while (EncryptUtils.getCharCount(s.toString()) > 5000
          && selection > 0) {
        s.delete(selection - 1, selection);
        selection--;
      }
      contentEditText.setSelection(selection);
      contentEditText.addTextChangedListener(this);
      // The counter shows the plain string length against the mode's limit; e.g. 12 characters in
      // type "5" show as 12/500 with the default limits.
      String currentCount = String.valueOf(Integer.valueOf(s.toString().length()));
      if (TextUtils.equals(pageType, "5")) {
        SpanUtils.with(contentCountText)
            .append(currentCount).setForegroundColor(getResources().getColor(R.color.color_333333))
            .append("/" + aspirationMaxCount)
            .create();
      } else {
        SpanUtils.with(contentCountText)
            .append(currentCount).setForegroundColor(getResources().getColor(R.color.color_333333))
            .append("/" + answerMaxCount)
            .create();
      }
    }
  };
  private TextWatcher titleWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // Same filtering and PublishStateEvent as the body watcher, so the latest edit in either
      // field sets the posted state.
      String srcStr = titleEditText.getText().toString();
      String destStr = EncryptUtils.filterText(srcStr.toString());
      EventBus.getDefault()
          .post(destStr.length() > 0 ? new PublishStateEvent(true) : new PublishStateEvent(false));
      if (!srcStr.equals(destStr)) {
        titleEditText.setText(destStr);
        titleEditText.setSelection(destStr.length());
      }
    }

    @Override
    public void afterTextChanged(Editable s) {
      // The "/50" matches the 50-character filter set on the title in initViews.
      SpanUtils.with(titleCountText)
          .append(String.valueOf(Integer.valueOf(s.toString().length()))).setForegroundColor(getResources().getColor(R.color.color_333333))
          .append("/50")
          .create();
    }
  };

  /**
   * Order matters here. The saved range and the draft are applied first, then the host intent's
   * "bundle" extra overwrites planet and topic, so the intent's values win even when they are
   * null. The intent must carry that bundle, since bd is read without a check.
   */
  @Override
  public void lazyLoad() {
    // Reads the range that onEventMainThread stores on draft save. publish removes it, so the next
    // open falls back to 0.
    visibleRange = MMKV.defaultMMKV().decodeInt("is_doctor_show", 0);
    if (visibleRange == 0) {
      visibleRangeText.setText("所有人可见");
    } else if (visibleRange == 1) {
      visibleRangeText.setText("专家可见");
    } else {
      visibleRangeText.setText("仅自己可见");
    }
    compressedFiles = new ArrayList<>();
    images = new ArrayList<>();

    // Only one draft is decoded, chosen by mode, so only one of the two restore blocks below can
    // run.
    if (TextUtils.equals(pageType, "5")) {
      trendDraft = MMKV.defaultMMKV().decodeParcelable(trendDraftKey, DynamicDraftBean.class);
    } else {
      questionDraft = MMKV.defaultMMKV().decodeParcelable(questionDraftKey, DynamicDraftBean.class);
    }
    if (TextUtils.equals(pageType, "5")) {
      contentEditText.requestFocus();
    } else {
      titleEditText.requestFocus();
    }
    uiHandler = new Handler();
    Intent intent = hostActivity.getIntent();
    Bundle bd = intent.getBundleExtra("bundle");
    if (trendDraft != null) {
      titleEditText.setText(trendDraft.getTitle());
      topicTitle = trendDraft.getTopicTitle();
      contentEditText.setText(trendDraft.getContent());
      if (trendDraft.getTopicTitle() != null && !trendDraft.getTopicTitle().isEmpty()) {
        topicText.setText("# " + trendDraft.getTopicTitle());
      }
      if (trendDraft.getPlanet_id() != null && !trendDraft.getPlanet_id().isEmpty()) {
        planetId = String.valueOf(trendDraft.getPlanet_id());
        planetTitle = trendDraft.getPlanet_title();
      }
      anonymous = trendDraft.isUserAnonymous();
      // Null when the draft has no stored flag; that case is treated as not anonymous.
      if (anonymous == null) {

        anonymous = false;
      }
      if (!anonymous) {
        anonymityIcon.setImageResource(R.drawable.dynamic_checkbox);
      } else {
        anonymityIcon.setImageResource(R.drawable.dynamic_checkbox_sel);
      }
    }
    if (questionDraft != null) {
      titleEditText.setText(questionDraft.getTitle());
      topicTitle = questionDraft.getTopicTitle();
      contentEditText.setText(questionDraft.getContent());
      if (questionDraft.getTopicTitle() != null && !questionDraft.getTopicTitle().isEmpty()) {
        topicText.setText("# " + questionDraft.getTopicTitle());
      }
      if (questionDraft.getPlanet_id() != null && !questionDraft.getPlanet_id().isEmpty()) {
        planetId = String.valueOf(questionDraft.getPlanet_id());
        planetTitle = questionDraft.getPlanet_title();
      }
      anonymous = questionDraft.isUserAnonymous();
      if (anonymous == null) {
        anonymous = false;
      }
      if (!anonymous) {
        anonymityIcon.setImageResource(R.drawable.dynamic_checkbox);
      } else {
        anonymityIcon.setImageResource(R.drawable.dynamic_checkbox_sel);
      }
    }
    planetId = bd.getString("planet_id");
    planetTitle = bd.getString("planet_title");
    topicId = bd.getString("topic_id");
    topicTitle = bd.getString("topic_title");
    if (planetTitle != null && !planetTitle.isEmpty()) {
      planetText.setText(planetTitle);
      planetText.setTextColor(getResources().getColor(R.color.color_333333));
      planetIcon.setBackground(getResources().getDrawable(R.drawable.dynamic_starball_tip_selected));
    }
    if (topicId != null && !topicId.isEmpty()) {
      topicText.setText("# " + topicTitle);
    }
    imageRecycler.setVisibility(View.VISIBLE);
    bottomImageView.setImageResource(R.drawable.dynamic_edit_img);

    // The adapter is built once over the images list; later calls only refresh it.
    if (imageAdapter == null) {
      imageAdapter = new DynamicPublishImageAdapter(images, hostActivity);
    } else {
      imageAdapter.notifyDataSetChanged();
    }

    LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity);
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    imageRecycler.setLayoutManager(layoutManager);
    imageRecycler.setAdapter(imageAdapter);

    imageAdapter.setItemListener(new DynamicPublishImageAdapter.ItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        // The preview gets a copy without the "default" entry. Below nine entries the last one is
        // always dropped, so [a, default] previews [a], and a single remaining entry opens
        // nothing. The result comes back as request 21009 in onActivityResult.
        if (browseImages == null) {
          browseImages = new ArrayList<>();
        }
        browseImages.clear();
        browseImages.addAll(images);
        if (browseImages.size() < 9) {
          browseImages.remove(browseImages.size() - 1);
          if (browseImages.size() > 0) {
            Intent intent = new Intent();
            intent.setClass(hostActivity, BrowsePicturesActivity.class);
            intent.putExtra("browse_type", "preview");
            intent.putExtra("position", position);
            Bundle bd = new Bundle();
            bd.putParcelableArrayList("allTrendImages", (ArrayList<? extends Parcelable>) browseImages);
            intent.putExtra("allTrendImages_bd", bd);
            startActivityForResult(intent, 21009);
          }
        } else {
          if ("default".equals(browseImages.get(8).getUrl())) {
            browseImages.remove(8);
          }
          Intent intent = new Intent();
          intent.setClass(hostActivity, BrowsePicturesActivity.class);
          intent.putExtra("browse_type", "preview");
          intent.putExtra("position", position);
          Bundle bd = new Bundle();
          bd.putParcelableArrayList("allTrendImages", (ArrayList<? extends Parcelable>) browseImages);
          intent.putExtra("allTrendImages_bd", bd);
          startActivityForResult(intent, 21009);
        }
      }

      @Override
      public void onItemLongClick(View view, int position) {
      }
    });

    imageAdapter.setDeleteListener(new DynamicPublishImageAdapter.DeleteClickListener() {
      @Override
      public void onDeleteClick(View view, int position) {
        removeImage(position);
      }

      @Override
      public void onDeleteLongClick(View view, int position) {
      }
    });

    imageAdapter.setFooterListener(new DynamicPublishImageAdapter.FooterClickListener() {
      @Override
      public void onFooterClick(View view, int position) {
        // Picking is allowed while there are fewer than nine entries or the ninth is the "default"
        // entry.
        if (images.size() < 9) {
          pickImages();
        } else {
          if ("default".equals(images.get(8).getUrl())) {
            pickImages();
          } else {
            AppProvider.INSTANCE.showToast("最多选择9张照片");
          }
        }
      }

      @Override
      public void onFooterLongClick(View view, int position) {
      }
    });
  }

  /**
   * EventBus delivers this on the main thread because of its method name; registration starts in
   * onCreate and ends in onDestroy.
   */
  public void onEventMainThread(PublishStateChangeEvent event) {
    // The mode is inferred from the title's visibility: hidden means type "5", whose draft goes
    // under trendDraftKey. Saving also stores visibleRange under "is_doctor_show" for lazyLoad to
    // read back.
    Boolean isTrend = titleEditText.getVisibility() != View.VISIBLE;
    if (event.isSaveDraft()) {
      //保存草稿
      if (isTrend) {
        MMKV.defaultMMKV().encode(trendDraftKey,
            new DynamicDraftBean(titleEditText.getText().toString(), contentEditText.getText().toString(),
                topicId, topicTitle, visibleRange, anonymous, planetId, planetTitle));
      } else {
        MMKV.defaultMMKV().encode(questionDraftKey,
            new DynamicDraftBean(titleEditText.getText().toString(), contentEditText.getText().toString(),
                topicId, topicTitle, visibleRange, anonymous, planetId, planetTitle));
      }
      // 保存可见范围设置
      MMKV.defaultMMKV().encode("is_doctor_show",visibleRange);
    } else {
      //清除草稿
      images.clear();
      // Clearing keeps the range and the planet but resets the text, the topic and the anonymous
      // flag, the same shape that publish writes.
      if (isTrend) {
        MMKV.defaultMMKV().encode(trendDraftKey,
            new DynamicDraftBean("", "", "", DEFAULT_TOPIC_TEXT, visibleRange, false, planetId, planetTitle));
      } else {
        MMKV.defaultMMKV().encode(questionDraftKey,
            new DynamicDraftBean("", "", "", DEFAULT_TOPIC_TEXT, visibleRange, false, planetId, planetTitle));
      }
    }
  }

  /**
   * data is read without a null check, so every RESULT_OK result must carry an intent.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Activity activity = getActivity();
    if (resultCode == Activity.RESULT_OK) {
      String result = data.getStringExtra("type");
      switch (requestCode) {
        // Planet picker result. A missing bundle keeps the old planet but still hides the emoticon
        // picker and toggles the keyboard.
        case 21010:
          // 选择星球
          if (KEY_PLANET_SELECT.equals(result)) {
            Bundle bd = data.getBundleExtra("bundle");
            if (bd != null) {
              planetId = bd.getString(KEY_PLANET_ID);
              planetTitle = bd.getString(KEY_PLANET_TITLE);
              String drawable = bd.getString(KEY_PLANET_DRAWABLE);
              planetText.setText(planetTitle);
              planetText.setTextColor(getResources().getColor(R.color.color_333333));
              planetIcon.setBackground(
                  getResources().getDrawable(R.drawable.dynamic_starball_tip_selected));
            }
            contentEditText.setFocusable(true);
            hideEmoticonPicker();
            toggleSoftInput();
          }
          break;
        // Topic picker result. Without a bundle, the close icon hides and the text keeps the
        // previous topicTitle.
        case 21008:
          //  话题
          if (KEY_TOPIC_SELECT.equals(result)) {
            Bundle bd = data.getBundleExtra("bundle");
            if (bd != null) {
              topicId = bd.getString("topic_id");
              topicTitle = bd.getString("topic_title");
              closeTopicIcon.setVisibility(View.VISIBLE);
            } else {
              closeTopicIcon.setVisibility(View.INVISIBLE);
            }
            topicText.setVisibility(View.VISIBLE);
            topicText.setText("# " + topicTitle);
            contentEditText.setFocusable(true);
            hideEmoticonPicker();
            toggleSoftInput();
          }
          break;
        // Preview result. When "chane_state" is set, the returned list replaces images and gets
        // the "default" entry back if it is non-empty.
        case 21009:
          boolean hasChanges = data.getBooleanExtra("chane_state", false);
          if (hasChanges) {
            Bundle bd = data.getBundleExtra("bundle");
            images = bd.getParcelableArrayList("publish_img");
            if (images.size() > 0) {
              images.add(new ParcelableImage("default"));
            }
            imageAdapter.setImages(images);
          }
          break;
        default:
          break;
      }
    }
  }

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.hostActivity = activity;
  }

  @Override
  public void initView() {
  }

  /**
   * A single handler serves every view bound in bindClickListeners and dispatches by view id.
   */
  @SuppressLint("WrongConstant")
  @Override
  public void onClick(View view) {
    // 匿名
    if (view.getId() == R.id.publish_anonymity_rel) {
      if (!anonymous) {
        anonymityIcon.setImageResource(R.drawable.dynamic_checkbox_sel);
        anonymous = true;
      } else {
        anonymityIcon.setImageResource(R.drawable.dynamic_checkbox);
        anonymous = false;
      }
    } else if (view.getId() == R.id.publish_trend_bottom_img_iv) {
      if (!checkStoragePermission()) {
        return;
      }
      if (images.size() < 9) {
        pickImages();
      } else {
        if ("default".equals(images.get(8).getUrl())) {
          pickImages();
        } else {
          AppProvider.INSTANCE.showToast("最多选择9张照片");
        }
      }
      // 话题选择
    } else if (view.getId() == R.id.publish_trend_bottom_topic_tv) {
      Intent intent = new Intent();
      intent.setClass(getActivity(), SelectTopicActivity.class);
      startActivityForResult(intent, 21008);
    } else if (view.getId() == R.id.publish_emoji_iv) {
      toggleEmoticonPicker();
    } else if (view.getId() == R.id.rl_starball) {
      //选择星球
      Intent intent = new Intent();
      intent.setClass(getActivity(), SelectPlanetActivity.class);
      startActivityForResult(intent, 21010);
    } else if (view.getId() == R.id.ll_to_expert) {
      // Three labels for type "5", two otherwise. The dialog and its list are built only on the
      // first click and reused after that, and the chosen label goes to setVisibleRange.
      List<VisibleRangeItem> visibleRangeActions = new ArrayList<>(3);
      visibleRangeActions.add(new VisibleRangeItem("所有人可见", visibleRange == 0));
      visibleRangeActions.add(new VisibleRangeItem("专家可见", visibleRange == 1));
      if (TextUtils.equals(pageType, "5")) {
        visibleRangeActions.add(new VisibleRangeItem("仅自己可见", visibleRange == 2));
      }
      if (visibleRangeDialog == null) {
        visibleRangeDialog = new DynamicVisibleRangeDialog(visibleRangeActions, value -> {
          setVisibleRange(value);
        });
      }
      visibleRangeDialog.showNow(requireActivity().getSupportFragmentManager(), visibleRangeDialog.toString());
    } else if (view.getId() == R.id.close_tip) {
      questionTipLayout.setVisibility(View.GONE);
    } else if (view.getId() == R.id.close_topic) {
      // Clearing the topic nulls both fields, so later submits and drafts carry a null topicId.
      topicId = null;
      topicTitle = null;
      topicText.setText("# " + DEFAULT_TOPIC_TEXT);
      closeTopicIcon.setVisibility(View.INVISIBLE);
    }
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);
  }

  @androidx.annotation.Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
                           @androidx.annotation.Nullable ViewGroup container,
                           @androidx.annotation.Nullable Bundle savedInstanceState) {
    // lazyLoad runs inside onCreateView, so the draft and intent values are loaded each time the
    // view is created.
    fragmentView = inflater.inflate(R.layout.dynamic_fragment_publish_trend,container,false);
    initViews();
    bindClickListeners();
    lazyLoad();

    return fragmentView;
  }

  public void onDataUpdated(String dataKey, String value) {

  }


  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * "/DEL" sends one delete key press, which removes a character as backspace would. Any other
   * text replaces the current selection, or is inserted at the cursor when start equals end. A
   * negative start, meaning no selection, is treated as 0.
   */
  @Override public void insertEmoji(String insertText) {
    Editable editable = contentEditText.getText();
    if (insertText.equals("/DEL")) {
      contentEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
          KeyEvent.KEYCODE_DEL));
    } else {

      int startIndex = contentEditText.getSelectionStart();
      int endIndex = contentEditText.getSelectionEnd();
      if (startIndex < 0) {
        startIndex = 0;
      }
      editable.replace(startIndex, endIndex, insertText);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    // Resetting focusState idles the layout listener until the next body touch or title focus
    // change.
    focusState = 0;
  }

  private void finishActivity() {
    hostActivity.finish();
  }

  /**
   * True from showEmoticonPicker until hideEmoticonPicker runs.
   */
  public boolean isEmoticonShowing() {
    return emoticonShowing;
  }
}
