/*
 * Maps data-binding layout ids and tags to their binding classes. getDataBinder knows four
 * layouts: one from com.welreno.home and three from com.welreno.im. Each binds the given view with
 * the given component, and any other id gives null. The array form delegates to the single-view
 * form.
 */
package androidx.databinding;

import android.view.View;
import com.welreno.home.R;
import com.welreno.home.databinding.HomeCourseItemViewBinding;

/**
 * The app's data-binding mapper, which the data-binding compiler writes for each app: the
 * binding of each of the app's data-binding layouts.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.home_course_item_view) {
            return HomeCourseItemViewBinding.bind(view, component);
        }
        if (layoutId == com.welreno.im.R.layout.im_calendar_view) {
            return com.welreno.im.databinding.ImCalendarViewBinding.bind(view, component);
        }
        if (layoutId == com.welreno.im.R.layout.im_calendar_dialog) {
            return com.welreno.im.databinding.ImCalendarDialogBinding.bind(view, component);
        }
        if (layoutId == com.welreno.im.R.layout.im_nim_ui_title_bar_bottom) {
            return com.welreno.im.databinding.ImNimUiTitleBarBottomBinding.bind(view, component);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Exactly one view is delegated. Any other length, including zero, gives null.
        return views.length == 1 ? getDataBinder(component, views[0], layoutId) : null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Only this one tag resolves. Every other tag gives 0, including tags for the three im
        // layouts.
        return "layout/home_course_item_view_0".equals(tag) ? R.layout.home_course_item_view : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // No BR ids are named, so every id gives null.
        return null;
    }
}
