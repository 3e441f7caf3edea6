package com.welreno.dynamic.publishTrend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obtenia.ydlcommon.base.BaseActivity;
import com.welreno.common.tools.ToastUtils2;
import com.welreno.dynamic.publishTrend.fragment.PublishQuestionAndTrendFragment;

/**
 * Hosts the publish page (/trend/publish): a voice post or a question, as the extra bundle's
 * "dynamic_question" asks (1 a post, 2 a question); the bundle also carries the chosen topic and
 * planet, or the link a post shares.
 */
@Route(path = "/trend/publish")
public class PublishTrendActivity extends BaseActivity {

    /** A post sharing the link url (with its cover and title). */
    public static Intent newIntent(Activity activity, String url, String cover, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("ext_url", url);
        bundle.putString("ext_cover", cover);
        bundle.putString("ext_title", title);
        return new Intent(activity, PublishTrendActivity.class).putExtra("bundle", bundle);
    }

    /** A post sharing an article. */
    public static Intent newIntentForArticle(Activity activity, String url, String cover, String title) {
        Intent intent = newIntent(activity, url, cover, title);
        intent.getBundleExtra("bundle").putString("ext_type", "article");
        return intent;
    }

    /** A post sharing an FM programme (extType 1). */
    public static Intent newIntentForFm(Activity activity, String url, String cover, String title, int extType) {
        Intent intent = newIntent(activity, url, cover, title);
        intent.getBundleExtra("bundle").putString("ext_type", String.valueOf(extType));
        return intent;
    }

    @Override
    protected int layoutResId() {
        return 0;
    }

    @Override
    protected void initDataAndEvent() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        boolean question = bundle != null && bundle.getInt("dynamic_question") == 2;
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, PublishQuestionAndTrendFragment.newInstance(
                        question ? PublishQuestionAndTrendFragment.TYPE_QUESTION : PublishQuestionAndTrendFragment.TYPE_TREND))
                .commit();
    }

    public void showToast(String msg) {
        ToastUtils2.show(msg);
    }
}
