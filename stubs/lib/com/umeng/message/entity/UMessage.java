/*
 * Plain stand-in for Umeng push (com.umeng.message), a push service that is not rebuilt.
 */
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

/** A pushed message; extra holds its custom keys (the app reads target_url). */
public class UMessage {
    public Map<String, String> extra = new HashMap<>();
}
