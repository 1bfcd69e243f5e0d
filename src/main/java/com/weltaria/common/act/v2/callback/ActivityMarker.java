/*
 * Empty marker type, accepted by ActivityDelegate.attachListener, which does nothing with it.
 */
package com.weltaria.common.act.v2.callback;

public interface ActivityMarker {
}
