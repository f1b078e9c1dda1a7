/*
 * A static flag, so every caller in the process shares one value; it is false until something sets
 * it.
 */
package com.beldenix.Amharic_Keyboard.service;

/**
 * Whether the clipboard history has just been cleared (set by clearClipboard, read and reset on the next copy).
 */
public class ClipboardState {
    public static boolean cleared;
}
