/*
 * A remark option: its title and a mutable checked flag.
 */
package com.quabenix.common.model

class Remark(val title: String? = null, var isChecked: Boolean = false)
