/*
 * Outermost wrapper of the config response; its data field defaults to null.
 */
package com.dalvorix.accelerator.model.net

data class Config(val data: DataBean?=null)
