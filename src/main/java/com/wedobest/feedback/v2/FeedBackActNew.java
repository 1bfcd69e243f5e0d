package com.wedobest.feedback.v2;

import com.wedobest.feedback.FeedBackAct;

/**
 * The V2 flows' web screen: the same title and page.
 */
public class FeedBackActNew extends FeedBackAct {
}
