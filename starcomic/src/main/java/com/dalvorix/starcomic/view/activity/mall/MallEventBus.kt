/*
 * Provides one lazily created EventBus instance, separate from EventBus.getDefault().
 */
package com.dalvorix.starcomic.view.activity.mall

import org.greenrobot.eventbus.EventBus

data object MallEventBus {
    val instance: EventBus by lazy { EventBus() }
}
