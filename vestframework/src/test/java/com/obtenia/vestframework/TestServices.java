package com.obtenia.vestframework;

import androidx.fragment.app.Fragment;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * A blank page for a tab path of a later issue (the message tab), handed to ARouter's tables as the generated tables
 * would hand the real one.
 */
final class TestServices {

    static void page(String path, Class<? extends Fragment> page) throws Exception {
        table("routes").put(path, RouteMeta.build(RouteType.FRAGMENT, page, path, path.split("/")[1], null, -1, Integer.MIN_VALUE));
    }

    @SuppressWarnings("unchecked")
    private static Map<Object, Object> table(String name) throws Exception {
        Field field = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField(name);
        field.setAccessible(true);
        return (Map<Object, Object>) field.get(null);
    }

    /** A tab page of a later issue. */
    public static class Page extends Fragment {
    }
}
