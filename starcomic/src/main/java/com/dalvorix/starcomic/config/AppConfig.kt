/*
 * Declares an empty singleton object that holds no settings or members.
 */
package com.dalvorix.starcomic.config

object AppConfig {

}
