package com.fenrotia.utils;

/**
 * What the game asks of the platform that hosts it: ads and sharing.
 */
public interface ActionResolver {
    void showAds(boolean show);

    void share();

    void showInterAds();

    /**
     * Paired with resetInterClosed, which clears what this reports.
     */
    boolean wasInterClosed();

    void resetInterClosed();

    int getInterAdFrequency();
}
