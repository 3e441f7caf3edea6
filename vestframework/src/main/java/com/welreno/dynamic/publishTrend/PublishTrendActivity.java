/*
 * Hosts one PublishQuestionAndTrendFragment: initDataAndEvent picks its page from the extra
 * bundle, wires the title bar to it and registers with EventBus. PublishStateEvent turns the
 * publish button on or off; a back press first closes the emoticon picker, then offers the draft
 * dialog, whose answer goes out as a PublishStateChangeEvent before the page finishes.
 */
package com.welreno.dynamic.publishTrend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obtenia.ydlcommon.base.BaseActivity;
import com.welreno.dynamic.R;
import com.welreno.dynamic.databinding.DynamicActivityTrendBinding;
import com.welreno.dynamic.publishTrend.fragment.PublishQuestionAndTrendFragment;

import de.greenrobot.event.EventBus;
import events.PublishStateChangeEvent;
import events.PublishStateEvent;

/**
 * Hosts the publish page (/trend/publish): a voice post or a question, as the extra bundle's
 * "dynamic_question" asks (1 a post, 2 a question); the bundle also carries the chosen topic and
 * planet, or the link a post shares. The title bar's publish button sends the page, enabled while
 * it holds text; leaving a page with text asks whether to keep it as a draft.
 */
@Route(path = "/trend/publish")
public class PublishTrendActivity extends BaseActivity {

    private DynamicActivityTrendBinding binding;
    private PublishQuestionAndTrendFragment fragment;

    /** A post sharing the link url (with its cover and title). */
    public static Intent newIntent(Activity activity, String url, String cover, String title) {
        // The three values go into a nested bundle stored under the "bundle" extra, the key
        // initDataAndEvent reads; nothing sets "dynamic_question" here, so these intents open the
        // post page.
        Bundle bundle = new Bundle();
        bundle.putString("ext_url", url);
        bundle.putString("ext_cover", cover);
        bundle.putString("ext_title", title);
        return new Intent(activity, PublishTrendActivity.class).putExtra("bundle", bundle);
    }

    /** A post sharing an article. */
    public static Intent newIntentForArticle(Activity activity, String url, String cover, String title) {
        Intent intent = newIntent(activity, url, cover, title);
        // getBundleExtra returns the bundle already stored in the intent, so writing into it adds
        // ext_type without rebuilding the extras.
        intent.getBundleExtra("bundle").putString("ext_type", "article");
        return intent;
    }

    /** A post sharing an FM programme (extType 1). */
    public static Intent newIntentForFm(Activity activity, String url, String cover, String title, int extType) {
        Intent intent = newIntent(activity, url, cover, title);
        // extType is stored as text, so 1 becomes "1"; the article case puts the word "article"
        // under the same key.
        intent.getBundleExtra("bundle").putString("ext_type", String.valueOf(extType));
        return intent;
    }

    @Override
    protected int layoutResId() {
        return R.layout.dynamic_activity_trend;
    }

    @Override
    protected void initDataAndEvent() {
        // Binds to the first child of the content frame, so the layout named by layoutResId must
        // already be set when this runs.
        binding = DynamicActivityTrendBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // A missing bundle or any value other than 2 gives the post page; for example, a bundle
        // without the key reads 0 and opens the post.
        boolean question = bundle != null && bundle.getInt("dynamic_question") == 2;
        // The fragment's page "6" is the question (a title, postAnswer), "5" the post (publishVoiceList).
        fragment = (PublishQuestionAndTrendFragment) PublishQuestionAndTrendFragment.newInstance(question ? "6" : "5");
        // commitNow attaches the fragment before this method returns, rather than on a later frame
        // as commit would.
        getSupportFragmentManager().beginTransaction().replace(R.id.view_pager, fragment).commitNow();
        binding.tabLayout.setText(question ? R.string.dynamic_publish_question : R.string.dynamic_publish_trend);
        binding.questionTip.setVisibility(question ? View.VISIBLE : View.GONE);
        binding.questionTip.setOnClickListener(v -> fragment.showQuestionTip());
        binding.publishTrendSureTv.setEnabled(false);
        binding.publishTrendSureTv.setOnClickListener(v -> fragment.submit());
        binding.mBackIv.setOnClickListener(v -> onBackPressed());
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(PublishStateEvent event) {
        binding.publishTrendSureTv.setEnabled(event.getCanPublish());
    }

    @Override
    public void onBackPressed() {
        // The order matters: an open emoticon picker takes the first back press, only a page with
        // content gets the draft dialog, and an empty page just finishes.
        if (fragment.isEmoticonShowing()) {
            fragment.hideEmoticonPicker();
        } else if (fragment.hasContent()) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.dynamic_publish_keep_draft)
                    .setPositiveButton(R.string.dynamic_publish_keep, (d, w) -> leave(true))
                    .setNegativeButton(R.string.dynamic_publish_drop, (d, w) -> leave(false))
                    .show();
        } else {
            finish();
        }
    }

    private void leave(boolean saveDraft) {
        // The event is posted before finish, so subscribers hear the keep or drop choice while the
        // page still exists.
        EventBus.getDefault().post(new PublishStateChangeEvent(saveDraft));
        finish();
    }

    /** A message over the page (the fragment's short title). */
    public void showToast(String msg) {
        binding.tvCoustomToastView.setText(msg);
        binding.tvCoustomToastView.setVisibility(View.VISIBLE);
        binding.tvCoustomToastView.postDelayed(() -> binding.tvCoustomToastView.setVisibility(View.GONE), 2000);
    }

    @Override
    protected void onDestroy() {
        // Pairs the register in initDataAndEvent; without it EventBus would keep a reference to
        // the finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
