/*
 * Base for fragments that bind their layout with data binding and hand the binding a view model
 * that observes the fragment. onCreateView inflates the binding once and returns the same root for
 * every later view. onViewCreated attaches each new view's lifecycle owner, but wires the model
 * and the subclass observers only while viewModel is still null, so that wiring happens once per
 * fragment instance.
 */
package adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.engine.sdk.base.BaseLifeCycleModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Data-bound fragment, the counterpart of BaseLifeCycleActivity. The steps run in this order:
 * initParam, initContentView (the layout to bind), initVariableId, the view model, initDataObserver,
 * initViewObservable; all but initParam with the first view only, whose binding the fragment keeps.
 * The view model comes from initViewModel, or else from the second type argument, scoped to this
 * fragment so that fragments of one class keep their own data.
 */
public abstract class BaseFragment<B extends ViewDataBinding, VM extends BaseLifeCycleModel> extends Fragment
        implements Initializable {

    /**
     * Created by the first onCreateView and reused until onDestroy; it is null before then, so
     * subclasses read it from initDataObserver or later.
     */
    public B binding;
    public VM viewModel;
    /**
     * Binding variable that receives viewModel; it is 0 unless a subclass overrides
     * initVariableId.
     */
    public int variableId;

    public abstract int initContentView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState);

    public int initVariableId() {
        return 0;
    }

    /**
     * Return a model here to skip the reflective lookup in onViewCreated; the default null selects
     * that lookup.
     */
    public VM initViewModel() {
        return null;
    }

    @Override
    public void initParam() {
    }

    @Override
    public void initViewObservable() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // One binding for the fragment's life, as an activity has one layout: a view made again (a
        // pager's page left far and come back to) is its root, already set up, with its list
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState),
                    container, false, DataBindingUtil.getDefaultComponent());
        }
        return binding.getRoot();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before the early return because each new view brings a new view lifecycle owner;
        // without it, LiveData bound in a recreated layout would stop updating.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        if (viewModel != null) {
            // the kept binding was set up, and the observers that live with this fragment added,
            // with the first view: once more, each answer would reach the page again
            return;
        }
        variableId = initVariableId();
        viewModel = initViewModel();
        if (viewModel == null) {
            Class modelClass = BaseLifeCycleModel.class;
            // Reads the direct superclass only. For X extends BaseFragment<XBinding, XModel>,
            // argument 1 is XModel; when that superclass isn't parameterized, BaseLifeCycleModel
            // itself is requested.
            Type type = getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                modelClass = (Class<VM>) ((ParameterizedType) type).getActualTypeArguments()[1];
            }
            // Scoped to this fragment's ViewModelStore, so the same instance survives
            // configuration changes but is not shared with other fragments.
            viewModel = (VM) ViewModelProviders.of(this).get(modelClass);
        }
        // Observes the fragment's lifecycle, not the view's, so it is added once together with the
        // model.
        getLifecycle().addObserver(viewModel);
        binding.setVariable(variableId, viewModel);
        initDataObserver();
        initViewObservable();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // binding is still null when no view was ever created.
        if (binding != null) {
            binding.unbind();
        }
    }
}
