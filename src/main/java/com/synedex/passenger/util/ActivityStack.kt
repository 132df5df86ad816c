/*
 * Keeps a process-wide stack of live Activity objects: addActivity pushes them and removeActivity
 * drops them, so callers can look up, finish or unwind screens from anywhere. The backing stack is
 * created only inside the lazy singleton, so getInstance must run before any other member touches
 * mActivityStack. Lookups by class compare exact runtime classes, while finishToActivity also
 * matches a stacked activity whose class is a superclass of the requested one.
 */
package com.synedex.passenger.util

import android.app.Activity
import java.util.Stack

class ActivityStack {

    companion object {
        /**
         * Being lateinit, reading this before getInstance has run throws
         * UninitializedPropertyAccessException.
         */
        lateinit var mActivityStack: Stack<Activity>

        @get:JvmName("lazyInstance")
        private val instance: ActivityStack by lazy {
            mActivityStack = Stack<Activity>()
            ActivityStack()
        }

        fun getInstance(): ActivityStack {
            return instance
        }
    }


    fun addActivity(activity: Activity) {
        mActivityStack.add(activity)
    }

    fun removeActivity(activity: Activity) {
        mActivityStack.remove(activity)
    }

    fun finishAllActivity() {
        while (!mActivityStack.empty()) {
            // Pops from the top, so activities finish newest first and the stack ends empty.
            mActivityStack.pop()?.finish()
        }
    }

    fun finishActivity(cls: Class<*>) {
        // Iterates a copy because finishActivity removes entries from the stack during the loop.
        mActivityStack.toList().forEach {
            if (it.javaClass == cls) {
                finishActivity(it)
            }
        }
    }

    fun finishActivity(activity: Activity) {
        mActivityStack.remove(activity)
        activity.finish()
    }

    fun checkActivity(cls: Class<*>): Boolean {
        mActivityStack.forEach {
            if (it.javaClass == cls) {
                return true
            }
        }
        return false
    }

    fun <T> findActivity(cls: Class<T>): T? {
        mActivityStack.forEach {
            if (it.javaClass == cls) {
                return it as T
            }
        }
        return null
    }


    fun findTopActivity(): Activity {
        // The top is the last pushed element; an empty stack throws here.
        return mActivityStack[mActivityStack.lastIndex]
    }

    /**
     * 关闭到当前某个界面
     */
    fun <T : Activity> finishToActivity(actCls: Class<T>, isIncludeSelf: Boolean): Boolean {
        var list: MutableList<Activity> = mutableListOf()
        // Walks from the top down, for example with stack [A, B, C] and actCls A: isIncludeSelf
        // true finishes C and B and returns true, false finishes only B, and no match finishes
        // nothing and returns false.
        for (i in mActivityStack.lastIndex downTo 0) {
            val aty = mActivityStack[i]
            if (aty.javaClass.isAssignableFrom(actCls)) {
                list.forEach {
                    it.finish()
                }
                return true
            } else if (i == mActivityStack.lastIndex && isIncludeSelf) {
                list.add(aty)
            } else if (i != mActivityStack.lastIndex) {
                list.add(aty)
            }
        }
        return false
    }

}
