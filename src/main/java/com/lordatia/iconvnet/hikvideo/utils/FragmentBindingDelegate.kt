package com.lordatia.iconvnet.hikvideo.utils

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FragmentBindingDelegate<VB : ViewBinding>(private val clazz: Class<VB>) :
    ReadOnlyProperty<Fragment, VB> {
    private var _binding: VB? = null
    private var isInitialized: Boolean = false
    private val binding
        get() = _binding!!

    override fun getValue(thisRef: Fragment, property: KProperty<*>): VB {
        // Binding happens on first access for each view and needs the fragment's view to exist, otherwise
        // requireView throws.
        if (!isInitialized) {
            // 添加 lifecycle observer，在 view 销毁时将 binding 引用置空，以避免内存泄漏
            thisRef.viewLifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroyView() {
                    // Clears the reference when the view is destroyed and resets the
                    // isInitialized flag, so a later access binds the new view again.
                    _binding = null
                    isInitialized = false
                }
            })
            // Calls the generated static bind(View) of the binding class by reflection.
            val method = clazz.getMethod("bind", View::class.java)
            _binding = method.invoke(null, thisRef.requireView()) as VB
            isInitialized = true
        }
        return binding
    }
}
