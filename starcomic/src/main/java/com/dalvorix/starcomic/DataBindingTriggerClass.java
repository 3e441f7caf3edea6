/*
 * Declares an empty public class with no fields or methods.
 */
package com.dalvorix.starcomic;

public class DataBindingTriggerClass {}
