/*
 * Declares two integer constants, 1 and 2, that tell message kinds apart by value.
 */
package com.brasanix.mfg.diagnostic.presentation.adbmodule.transfer;

public class Message {
    public static final int INSTALLING_PROGRESS = 1;
    public static final int PUSH_PART = 2;
}
