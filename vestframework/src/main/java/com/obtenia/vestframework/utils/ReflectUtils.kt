/*
 * Reflection check for a field declared by the class itself; inherited fields do not count.
 */
package com.obtenia.vestframework.utils

object ReflectUtils {
    /** True when [type] declares a field named [name]. */
    @JvmStatic
    fun hasField(type: Class<*>, name: String): Boolean = type.declaredFields.any { it.name == name }
}
