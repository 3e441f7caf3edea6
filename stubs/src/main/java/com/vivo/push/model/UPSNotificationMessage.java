// Stand-in for the vivo push SDK's notification message (not served): no push reaches this host, nothing makes one.
package com.vivo.push.model;

/**
 * Has no fields or getters, unlike the vivo SDK's class, which carries the notification's content.
 */
public class UPSNotificationMessage {
}
