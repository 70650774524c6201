/*
 * Each helper finds the generated binding class's static inflate(LayoutInflater) by reflection and
 * calls it with a null receiver. The Activity and Dialog versions inflate lazily and set the
 * content view on first access, while inflateBinding inflates at once without attaching. bindView
 * hands fragments a delegate that binds their existing view.
 */
package com.lordatia.iconvnet.hikvideo.utils

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

inline fun <reified VB : ViewBinding> Activity.inflate(): Lazy<VB> {
    return lazy {
        val method = VB::class.java.getMethod("inflate", LayoutInflater::class.java)
        val binding = method.invoke(null, layoutInflater) as VB
        setContentView(binding.root)
        binding
    }
}

inline fun <reified VB : ViewBinding> Dialog.inflate(): Lazy<VB> {
    return lazy {
        val method = VB::class.java.getMethod("inflate", LayoutInflater::class.java)
        val binding = method.invoke(null, layoutInflater) as VB
        setContentView(binding.root)
        binding
    }
}

inline fun <reified VB : ViewBinding> inflateBinding(layoutInflater: LayoutInflater): VB {
    val method = VB::class.java.getMethod("inflate", LayoutInflater::class.java)
    return method.invoke(null, layoutInflater) as VB
}


inline fun <reified VB : ViewBinding> Fragment.bindView() =
    FragmentBindingDelegate(VB::class.java)
