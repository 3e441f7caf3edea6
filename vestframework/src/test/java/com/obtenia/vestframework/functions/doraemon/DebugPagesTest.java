/*
 * Robolectric tests that build the environment-setting and Flutter-proxy activities and read their
 * text views. environment() builds a fresh EnvironmentSettingActivity on every call, so the label
 * shows the EnvironmentUtils setting as it stands when the page is created. The first test
 * therefore reads the default label, sets the environment, and builds the page again. The proxy
 * test types into the edit field, clicks the change button, and reads the result in the same view
 * each time.
 */
package com.obtenia.vestframework.functions.doraemon;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;
import com.obtenia.vestframework.R;
import com.obtenia.vestframework.functions.doraemon.toolsPage.EnvironmentSettingActivity;
import com.obtenia.vestframework.functions.doraemon.toolsPage.FlutterProxySettingActivity;
import com.obtenia.ydlcommon.utils.EnvironmentUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The debug pages (opened by nothing in the program): the environment shown, the Flutter proxy kept. */
@RunWith(RobolectricTestRunner.class)
public class DebugPagesTest {

    @Test
    public void aChosenEnvironmentIsShownOverTheConfiguredOne() {
        assertEquals("当前：线上环境", environment());
        // The page reads this setting when it is created, so the second environment() call builds
        // a new page to see it. The value set is the key "auto_test", while the label shows the
        // name that goes with it.
        EnvironmentUtils.setEnvironment("auto_test");
        assertEquals("当前：测试环境", environment());
    }

    @Test
    public void theProxyIsKeptAndAnEmptyOneFails() {
        FlutterProxySettingActivity page = Robolectric.buildActivity(FlutterProxySettingActivity.class).setup().get();
        TextView shown = page.findViewById(R.id.flutter_proxy_ip);
        assertEquals("还没有设置代理IP", shown.getText().toString());
        ((EditText) page.findViewById(R.id.ip_edit)).setText("10.0.2.2:8888");
        // The click takes whatever the edit field holds at that moment, so the text is set first.
        page.findViewById(R.id.ip_change).performClick();
        assertEquals("10.0.2.2:8888", shown.getText().toString());
        ((EditText) page.findViewById(R.id.ip_edit)).setText("");
        // An empty entry replaces the shown proxy with the failure text, so the earlier value is
        // no longer displayed.
        page.findViewById(R.id.ip_change).performClick();
        assertEquals("设置失败", shown.getText().toString());
    }

    /**
     * A new page is built on each call rather than kept, so every call reflects the current
     * environment setting.
     */
    private static String environment() {
        EnvironmentSettingActivity page = Robolectric.buildActivity(EnvironmentSettingActivity.class).setup().get();
        return ((TextView) page.findViewById(R.id.current_environment)).getText().toString();
    }
}
