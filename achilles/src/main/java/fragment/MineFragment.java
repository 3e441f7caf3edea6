/*
 * Mine tab that shows one of two strings depending on AdManager's isVip.
 */
package fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.daihu.jiaolvceshi.R;

import admanager.AdManager;

/**
 * The mine tab: whether the user has VIP.
 */
public class MineFragment extends Fragment {

    public MineFragment() {
        super(R.layout.fragment_mine);
    }

    @Override
    public void onResume() {
        super.onResume();
        View view = getView();
        // The text is refreshed on every resume rather than once at creation, so returning to the
        // tab shows a changed flag; getView is null when no view exists, and then nothing is set.
        if (view != null) {
            ((TextView) view.findViewById(R.id.tv_vip)).setText(AdManager.getInstance().isVip() ? R.string.vip_on : R.string.vip_off);
        }
    }
}
