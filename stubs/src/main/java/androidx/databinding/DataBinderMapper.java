package androidx.databinding;

import android.view.View;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for androidx.databinding:databinding-runtime (no version served): maps a layout id to
 * its generated binding class.
 */
public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
