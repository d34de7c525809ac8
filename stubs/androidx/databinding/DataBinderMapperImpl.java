// Stand-in for the data-binding runtime (androidx.databinding), which no registry serves. The
// build tool would generate this class inside the app; here it loads the app's mapper by name.
package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The app's mapper and, through collectDependencies, every mapper it depends on. */
class DataBinderMapperImpl extends DataBinderMapper {
    private final List<DataBinderMapper> mappers = new ArrayList<>();

    DataBinderMapperImpl() {
        Set<Class<?>> seen = new LinkedHashSet<>();
        try {
            add((DataBinderMapper) Class.forName("app.binding.LayoutBinderMapper")
                    .getDeclaredConstructor().newInstance(), seen);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("the app's binding mapper is missing", e);
        }
    }

    private void add(DataBinderMapper mapper, Set<Class<?>> seen) {
        if (seen.add(mapper.getClass())) {
            mappers.add(mapper);
            for (DataBinderMapper dependency : mapper.collectDependencies()) {
                add(dependency, seen);
            }
        }
    }

    /**
     * Only this overload walks the mappers. The real merged mapper also walks them for
     * getLayoutId, convertBrIdToString and the array overload, which here give 0 or null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }
}
