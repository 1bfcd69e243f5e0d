package com.weltaria.common.act.v2;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's live activities, in the order they were created; the newest is the current one.
 */
public class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public synchronized void push(Activity activity) {
        activities.add(activity);
    }

    /**
     * Drops the activities that have been destroyed.
     */
    public synchronized void removeDestroyed() {
        activities.removeIf(Activity::isDestroyed);
    }

    public synchronized Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}
