/*
 * A final subclass of com.bumptech.glide.c_2 that declares nothing further.
 */
package app.text;

public final class ChipTextFont extends com.bumptech.glide.c_2 {
}
