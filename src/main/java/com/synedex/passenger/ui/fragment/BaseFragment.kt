/*
 * Gives fragments a view binding created by reflection from the subclass's type argument, then
 * runs initUI followed by initData once the view exists. It also keeps the restored state bundle
 * and offers an AppViewModel stored at application scope, so all fragments reading it share one
 * instance.
 */
package com.synedex.passenger.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import com.synedex.passenger.PassengerApp
import com.synedex.passenger.viewmodel.AppViewModel

import java.lang.reflect.ParameterizedType

abstract class BaseFragment<VB : ViewBinding> : Fragment() {
    private var _binding: VB? = null
    private var hasInitData = false

    /**
     * Throws if read before onCreateView has inflated the view.
     */
    val binding: VB get() = _binding!!
    var savedInstanceState: Bundle? = null
    /**
     * Created on first access, which needs an attached activity; PassengerApp acts as the
     * ViewModelStoreOwner, so the model outlives single activities.
     */
    val shareViewModel: AppViewModel by lazy {
        requireActivity().run {
            val app = this.application as PassengerApp
            ViewModelProvider(app, ViewModelProvider.AndroidViewModelFactory(app)).get(AppViewModel::class.java)
        }
    }

    // Inflates the binding class given as the first type argument via its static inflate method
    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Works only when the concrete class extends BaseFragment directly with a concrete binding
        // type; otherwise these casts fail.
        val bindingClass: Class<VB> = (this.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VB>
        // The null receiver calls the static method; attachToParent is false because the fragment
        // manager adds the returned root itself.
        _binding = bindingClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java).invoke(null, layoutInflater, container, false) as VB
        return binding.root
    }

    /**
     * onViewCreated runs before this callback, so the field is not yet set while initUI and
     * initData execute.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        this.savedInstanceState = savedInstanceState
        super.onActivityCreated(savedInstanceState)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        initData()
    }

    open fun initData() {}

    abstract fun initUI()
}
