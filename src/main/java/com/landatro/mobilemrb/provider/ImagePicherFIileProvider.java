/*
 * FileProvider subclass with no added behaviour; everything is inherited.
 */
package com.landatro.mobilemrb.provider;

import androidx.core.content.FileProvider;

public class ImagePicherFIileProvider extends FileProvider {
}
