/*
 * Adds nothing to BaseFileProvider; all behaviour comes from the superclass.
 */
package com.calronix.achilles.utils;

import fileprovider.BaseFileProvider;

public class UpdateFileProvider extends BaseFileProvider {
}
