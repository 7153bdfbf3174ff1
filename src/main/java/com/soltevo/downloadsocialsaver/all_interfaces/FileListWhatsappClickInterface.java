/*
 * Callback taking only a position; @Keep protects it from shrinking.
 */
package com.soltevo.downloadsocialsaver.all_interfaces;

import androidx.annotation.Keep;

@Keep
public interface FileListWhatsappClickInterface {
    void getPosition(int position);
}
