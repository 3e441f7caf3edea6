/*
 * Lists the travel modes a route can be planned for.
 */
package com.obtenia.ydl_map.activity

enum class RouteType { DRIVE, RIDE, WALK }
