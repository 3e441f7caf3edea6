/*
 * Holds the nullable string settings nested inside the config response, each defaulting to null.
 */
package com.dalvorix.accelerator.model.net

data class ConfigBean(
    val um_key:String?=null,
    val um_channel:String?=null,
    val ks_splash:String?=null,
    val ks_interstitial:String?=null,
    val ks_feed:String?=null,
    val ks_reward:String?=null,
    val resource_base_url:String?=null,)
