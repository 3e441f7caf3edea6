/* Part of the NIM UIKit stand-in (the NetEase IM UI kit is not served): the base the chat pages call, plain and working. */
package com.welreno.nimbase.common.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.welreno.nimbase.common.fragment.TFragment;

/** The base of the IM pages: sets their title bar and shows their fragment. */
public abstract class UI extends AppCompatActivity {

    /** The page's title bar; a page with its own title bar view takes it here. */
    public void setToolBar(int toolBarId) {
    }

    /** Shows the fragment in its container (a TFragment's container id) and hands it back. */
    public Fragment switchContent(Fragment fragment) {
        // A TFragment goes into the container id it carries, which is 0 if setContainerId never
        // ran; any other fragment fills the activity's content view.
        int container = fragment instanceof TFragment ? ((TFragment) fragment).getContainerId() : android.R.id.content;
        // Replace drops whatever that container held. commitNow finishes before returning, so the
        // fragment is attached when handed back. It throws once the activity's state has been
        // saved.
        getSupportFragmentManager().beginTransaction().replace(container, fragment).commitNow();
        return fragment;
    }
}
