/*
 * Callback taking a position and a File; @Keep protects it from shrinking.
 */
package com.soltevo.downloadsocialsaver.all_interfaces;

import androidx.annotation.Keep;

import java.io.File;

@Keep
public interface FileListClickInterface {
    void getPosition(int position, File file);
}
