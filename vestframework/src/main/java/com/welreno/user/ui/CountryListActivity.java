/*
 * Shows a country list fetched from the user API, highlights the row whose code equals the
 * userCountryCode extra, and returns the tapped country to the caller before closing.
 * initDataAndEvent reads the extra, binds the views and calls init, which builds the adapter over
 * the shared mCountryList and starts the request. On success the rows are appended to that same
 * list and the adapter is notified; on failure the error text is shown as a toast. The extra must
 * be read before init, because the adapter keeps its own copy of the code from construction.
 */
package com.welreno.user.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obtenia.ydlcommon.base.BaseActivity;
import com.obtenia.ydlcommon.data.http.ErrorConsumer;
import com.obtenia.ydlcommon.data.http.RxTransformers;
import com.obtenia.ydlcommon.utils.StatusBarUtils;
import com.obtenia.ydlcommon.utils.remind.RemindToast;
import com.welreno.user.R;
import com.welreno.user.http.UserApi2;
import com.welreno.user.http.response.CountryListResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import com.obtenia.ydlcommon.bean.StatusViewOptions;

import org.jetbrains.annotations.NotNull;

/**
 * 国家列表
 */
public class CountryListActivity extends BaseActivity {

    ListView mCountryLV;

    ImageView ivClose;

    /**
     * 请求的国家列表
     */
    private List<CountryListResponse.Country> mCountryList = new ArrayList<>();

    private CountryAdapter mCountryAdapter;

    /**
     * Holds null when the launching intent lacks the extra, in which case no row is highlighted.
     */
    String user_country_code;

    /**
     * Appends rather than replaces, so each successful response adds its rows to the list. The
     * throws clause matches the RxJava Consumer signature used by subscribe.
     */
    private void addCountries(CountryListResponse countryListResponse) throws Exception {
        mCountryList.addAll(countryListResponse.getCountryList());
        mCountryAdapter.notifyDataSetChanged();
    }

    /**
     * 关闭
     *
     * @param view view
     */
    private void onCloseClick(View view) {
        // Passes 0 for no enter animation and the slide-out-to-bottom animation for the exit,
        // matching the item-selected path.
        overridePendingTransition(0, R.anim.platform_slide_out_to_bottom);
        finish();
    }

    @SuppressLint("CheckResult")
    public void getData() {
        // The request is subscribed on the IO scheduler and observed on the main thread, so
        // addCountries can safely touch the adapter.
        UserApi2.getInstance().getCountryList()
                .subscribeOn(Schedulers.io())
                .compose(RxTransformers.resultData())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::addCountries, new ErrorConsumer() {
                    @Override
                    public void accept(@NotNull String err) {
                        RemindToast.show(err);
                    }
                });
    }

    void init() {
        // The adapter receives the same list instance, so rows added later by addCountries appear
        // once notifyDataSetChanged runs.
        mCountryAdapter = new CountryAdapter(mCountryList, this, user_country_code);
        mCountryLV.setAdapter(mCountryAdapter);
        getData();
    }

    @Override
    protected void initDataAndEvent() {
        StatusBarUtils.setTransparent(this, null);

        user_country_code = getIntent().getStringExtra("userCountryCode");

        mCountryLV = findViewById(R.id.country_lv);
        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(view -> onCloseClick(view));
        init();
    }

    @Override
    protected int layoutResId() {
        return R.layout.user_activity_country_list;
    }

    @NotNull
    @Override
    public StatusViewOptions getStatusViewOptions() {
        return new StatusViewOptions(true, true);
    }

    /**
     * Inner class so that onItemSelected can call the activity's setResult,
     * overridePendingTransition and finish.
     */
    public class CountryAdapter extends BaseAdapter {
        private List<CountryListResponse.Country> mCountryList;
        private Context mContext;
        private String user_country_code;

        public CountryAdapter(List<CountryListResponse.Country> countryList, Context context, String code) {
            mCountryList = countryList;
            mContext = context;
            user_country_code = code;
        }

        @Override
        public int getCount() {
            return mCountryList.size();
        }

        @Override
        public Object getItem(int position) {
            return mCountryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call, so each row starts from the layout's default
            // colours.
            View v = LayoutInflater
                    .from(mContext)
                    .inflate(R.layout.user_item_country_phone_code, parent, false);
            TextView tvName = v.findViewById(R.id.tv_name);
            TextView tvCode = v.findViewById(R.id.tv_code);
            final CountryListResponse.Country country = mCountryList.get(position);
            tvName.setText(country.getName());
            // Every "00" in the code is removed before the plus sign is prepended, e.g. "0086"
            // becomes "+86".
            String codeStr = "+" + country.getCode().replace("00", "");
            tvCode.setText(codeStr);

            // Compares the raw server code, not the displayed form, so the extra must use the same
            // format, e.g. "0086".
            if (country.getCode().equals(user_country_code)) {
                // Only matching rows get the highlight colour; others keep the freshly inflated
                // defaults.
                tvName.setTextColor(Color.parseColor("#1DA1F2"));
                tvCode.setTextColor(Color.parseColor("#1DA1F2"));
            }

            v.setOnClickListener(view -> onItemSelected(country, view));
            return v;
        }

        private void onItemSelected(CountryListResponse.Country country, View view) {
            Intent data = new Intent();
            // Returns the raw code plus both names, so the caller receives the unstripped code
            // rather than the "+" form.
            data.putExtra("code", country.getCode());
            data.putExtra("name", country.getName());
            data.putExtra("en_name", country.getEn_name());
            // The caller reads the three extras under result code 45, and the activity closes with
            // the same slide-down exit used by the close button.
            setResult(45, data);
            overridePendingTransition(0, R.anim.platform_slide_out_to_bottom);
            finish();
        }
    }
}
