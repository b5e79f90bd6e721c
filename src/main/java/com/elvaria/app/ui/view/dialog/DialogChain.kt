/*
 * Runs a list of DialogInterceptor objects one at a time. Each proceed call hands the next
 * interceptor this chain and moves the index on, so the following interceptor runs only when
 * proceed is called again, for example by the interceptor it was given to. When the index reaches
 * the end, proceed releases the list, and after that every call returns at once. Builder collects
 * distinct interceptors in insertion order.
 */
package com.elvaria.app.ui.view.dialog

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class DialogChain(
    private val activity: FragmentActivity?,
    private val fragment: Fragment?,
    private var interceptors: MutableList<DialogInterceptor>?
) {
    /**
     * Only ever increases, so no interceptor runs twice.
     */
    private var index = 0
    fun release() {
        interceptors?.clear()
        interceptors = null
    }

    fun proceed() {
        val interceptorList = interceptors ?: return

        // With two interceptors, the calls at index 0 and 1 run them, and the third call finds
        // index equal to size and releases the list.
        if (index in interceptorList.indices) {
            val interceptor = interceptorList[index]
            index += 1
            interceptor.intercept(this)
        } else if (index == interceptorList.size) {
            release()
        }
    }


    open class Builder(private val chainId: Int) {
        // chainId is used as the initial capacity of the list
        private val interceptorList  by lazy(LazyThreadSafetyMode.NONE) { ArrayList<DialogInterceptor>(chainId) }
        private var activity: FragmentActivity? = null
        private var fragment: Fragment? = null
        private val interceptors: ArrayList<DialogInterceptor>
            get() = this.interceptorList

        fun setActivity(activity: FragmentActivity): Builder {
            this.activity = activity
            return this
        }

        fun addInterceptor(interceptor: DialogInterceptor): Builder {
            // contains uses equals, so an interceptor equal to one already added is skipped.
            if (!interceptors.contains(interceptor)) {
                interceptors.add(interceptor)
            }
            return this
        }

        fun build(): DialogChain {
            // The builder's own list is handed over without a copy, so release on the chain also
            // empties this builder's list.
            return DialogChain(activity, fragment, interceptors)
        }
    }

    companion object {
        @JvmStatic
        fun builder(id: Int):Builder {
            return Builder(id)
        }
    }
}
