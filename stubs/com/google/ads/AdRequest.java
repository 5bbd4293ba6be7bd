/*
 * Stand-in for the AdMob AdRequest, which no package registry serves.
 * Only its Gender enum is used, to say whose name or sign is asked for.
 */
package com.google.ads;

public class AdRequest {
    public enum Gender {
        MALE, FEMALE
    }
}
