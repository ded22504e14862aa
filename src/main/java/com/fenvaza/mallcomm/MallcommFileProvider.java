/*
 * Exposes androidx FileProvider under this app's own class name.
 */
package com.fenvaza.mallcomm;

import androidx.core.content.FileProvider;

public class MallcommFileProvider extends FileProvider {
}
