/*
 * Middle layer of the config response, wrapping an optional ConfigBean.
 */
package com.dalvorix.accelerator.model.net

data class DataBean(val config: ConfigBean?=null)
