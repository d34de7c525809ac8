/*
 * Inflates the subclass's layout without attaching it, because the fragment manager adds the
 * returned view to the container itself. It then calls initViews once the view exists, passing the
 * saved state so subclasses can restore from it.
 */
package app.dealer.core.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/** A page made from getLayoutId(); initViews runs once its view exists. */
abstract class BaseFragment : Fragment() {

    abstract fun getLayoutId(): Int

    abstract fun initViews(savedInstanceState: Bundle?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(savedInstanceState)
    }
}
