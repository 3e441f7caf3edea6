package com.obtenia.vestframework;

import androidx.fragment.app.Fragment;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Map;

/**
 * Test doubles for the modules of later issues, handed to ARouter's tables as the generated
 * tables would hand the real ones: a service answering by method name (else 0/false/null), and a
 * blank page for a tab path.
 */
final class TestServices {

    static void provide(Class<?> service, Map<String, Object> answers) throws Exception {
        Object impl = Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] {service}, (proxy, m, args) -> {
            switch (m.getName()) {
                case "hashCode": return System.identityHashCode(proxy);
                case "equals": return proxy == args[0];
                case "toString": return service.getName();
                default:
            }
            if (answers.containsKey(m.getName())) return answers.get(m.getName());
            Class<?> r = m.getReturnType();
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (r == long.class) return 0L;
            return null;
        });
        String path = "/test/" + service.getSimpleName();
        RouteMeta meta = RouteMeta.build(RouteType.PROVIDER, impl.getClass(), path, "test", null, -1, Integer.MIN_VALUE);
        table("providersIndex").put(service.getName(), meta);
        table("routes").put(path, meta);
        table("providers").put(impl.getClass(), impl);
    }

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
