package com.peltetia.secondnumberapps.activity;

/**
 * Stand-in for the ad network's back-press hook: there is no ad to show.
 */
public class BackPressHandler {
    public static void handle() {
    }
}
